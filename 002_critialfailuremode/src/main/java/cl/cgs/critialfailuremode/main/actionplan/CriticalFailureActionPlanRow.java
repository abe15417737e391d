/*
 * Holds one row of an action plan, linking a characteristic of a failure mode to a cause, an
 * action, a person in charge, a notice, a work order, start and end dates and a progress value.
 * Edits go through a scratch copy: setTempData snapshots the six editable fields into dataTemp,
 * the *Temp accessors read and change that copy, and save writes it back. The *Temp accessors and
 * getStatusTemp therefore need setTempData to have run first. getStatus turns progress and end
 * date into a label, and compareTo places rows included in the plan ahead of the others.
 */
package cl.cgs.critialfailuremode.main.actionplan;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.tinet.ishikawa.to.Caracteristicas;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.Date;

public class CriticalFailureActionPlanRow implements ODBPersistent,
		Comparable<CriticalFailureActionPlanRow> {

	/**
	 * Also the text returned by toString.
	 */
	private String id;

	private Caracteristicas caracteristica;

	private String causa = "-";

	private String accion = "-";

	private String responsable = "-";

	private String avisoSAP = "";

	private String OT = "";

	/**
	 * Both dates default to the moment the row is created.
	 */
	private Date fechaInicio = new Date();

	private Date fechaTermino = new Date();

	/**
	 * getStatus treats exactly 1 as closed, and getClone resets it to 0.
	 */
	private double avance = 0;

	private CriticalFailureMode failureMode;

	/**
	 * The owner is persisted under the reference name "actionPlan"; actionPlanCloser is neither
	 * persisted nor restored.
	 */
	private CriticalFailureActionPlan actionPlanOwner;
	private CriticalFailureActionPlan actionPlanCloser;

	/**
	 * Not persisted; it is the only input to compareTo.
	 */
	private transient boolean includeInAp;

	/**
	 * Null until setTempData runs; every *Temp accessor dereferences it.
	 */
	private transient CfmRowTemporal dataTemp;

	/**
	 * Set to true only on copies made by getClone.
	 */
	public transient boolean cloned = false;

	@Override
	public String toString() {
		return id;
	}

	/**
	 * The copy shares the characteristic, failure mode and Date objects, gets progress 0, and has
	 * no owner or closer. It is appended to failureMode.getListRows(), so failureMode must be set,
	 * and each call adds one more row to that list.
	 */
	public CriticalFailureActionPlanRow getClone() {
		CriticalFailureActionPlanRow clone = new CriticalFailureActionPlanRow();
		clone.setId(id);
		clone.setCaracteristica(caracteristica);
		clone.setCausa(causa);
		clone.setAccion(accion);
		clone.setResponsable(responsable);
		clone.setAvisoSAP(avisoSAP);
		clone.setOT(OT);
		clone.setFechaInicio(fechaInicio);
		clone.setFechaTermino(fechaTermino);
		clone.setFailureMode(failureMode);
		clone.setAvance(0);
		clone.cloned = true;
		// Append clon
		failureMode.getListRows().add(clone);
		return clone;
	}

	public Caracteristicas getCaracteristica() {
		return caracteristica;
	}

	public void setCaracteristica(Caracteristicas caracteristica) {
		this.caracteristica = caracteristica;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the failureMode
	 */
	public CriticalFailureMode getFailureMode() {
		return failureMode;
	}

	/**
	 * @param failureMode
	 *            the failureMode to set
	 */
	public void setFailureMode(CriticalFailureMode failureMode) {
		this.failureMode = failureMode;
	}

	/**
	 * @return the causa
	 */
	public String getCausa() {
		return causa;
	}

	/**
	 * @param causa
	 *            the causa to set
	 */
	public void setCausa(String causa) {
		this.causa = causa;
	}

	/**
	 * @return the accion
	 */
	public String getAccion() {
		return accion;
	}

	/**
	 * @param accion
	 *            the accion to set
	 */
	public void setAccion(String accion) {
		this.accion = accion;
	}

	/**
	 * @return the responsable
	 */
	public String getResponsable() {
		return responsable;
	}

	/**
	 * @param responsable
	 *            the responsable to set
	 */
	public void setResponsable(String responsable) {
		this.responsable = responsable;
	}

	/**
	 * @return the avisoSAP
	 */
	public String getAvisoSAP() {
		return avisoSAP;
	}

	/**
	 * @param avisoSAP
	 *            the avisoSAP to set
	 */
	public void setAvisoSAP(String avisoSAP) {
		this.avisoSAP = avisoSAP;
	}

	/**
	 * @return the oT
	 */
	public String getOT() {
		return OT;
	}

	/**
	 * @param oT
	 *            the oT to set
	 */
	public void setOT(String oT) {
		OT = oT;
	}

	/**
	 * @return the fechaInicio
	 */
	public Date getFechaInicio() {
		return fechaInicio;
	}

	/**
	 * @param fechaInicio
	 *            the fechaInicio to set
	 */
	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	/**
	 * @return the fechaTermino
	 */
	public Date getFechaTermino() {
		return fechaTermino;
	}

	/**
	 * @param fechaTermino
	 *            the fechaTermino to set
	 */
	public void setFechaTermino(Date fechaTermino) {
		this.fechaTermino = fechaTermino;
	}

	/**
	 * @return the avance
	 */
	public double getAvance() {
		return avance;
	}

	/**
	 * @param avance
	 *            the avance to set
	 */
	public void setAvance(double avance) {
		this.avance = avance;
	}

	/**
	 * @return the action plan
	 */
	public CriticalFailureActionPlan getActionPlanOwner() {
		return actionPlanOwner;
	}

	/**
	 * @param parentActionPlan
	 *            the action plan to set
	 */
	public void setActionPlanOwner(CriticalFailureActionPlan parentActionPlan) {
		this.actionPlanOwner = parentActionPlan;
	}

	/**
	 * @return the actionPlanCloser
	 */
	public CriticalFailureActionPlan getActionPlanCloser() {
		return actionPlanCloser;
	}

	/**
	 * @param actionPlanCloser
	 *            the actionPlanCloser to set
	 */
	public void setActionPlanCloser(CriticalFailureActionPlan actionPlanCloser) {
		this.actionPlanCloser = actionPlanCloser;
	}

	/**
	 * @return the includeInAp
	 */
	public boolean isIncludeInAp() {
		return includeInAp;
	}

	/**
	 * @param includeInAp
	 *            the includeInAp to set
	 */
	public void setIncludeInAp(boolean includeInAp) {
		this.includeInAp = includeInAp;
	}

	public String getStatus(Date dateReference) {
		// Only the reference date is truncated to midnight. With an end date of the 10th at
		// midnight, any time on the 10th gives Atiempo and any time on the 11th gives Atraso.
		dateReference = DateUtilities
				.setHourMinutesSecondsMilisToZero(dateReference);
		// Progress takes priority: a row at exactly 1 is Cerrado even when its end date is past. A
		// null end date gives "-".
		if (avance == 1)
			return RowStatus.Cerrado.getName();
		else if (fechaTermino != null) {
			if (dateReference.after(fechaTermino))
				return RowStatus.Atraso.getName();
			else
				return RowStatus.Atiempo.getName();
		} else
			return "-";
	}

	/**
	 * Applies the same rules as getStatus, but to the values in dataTemp, so a label can be shown
	 * for edits that have not been saved.
	 */
	public String getStatusTemp(Date dateReference) {
		dateReference = DateUtilities
				.setHourMinutesSecondsMilisToZero(dateReference);
		if (dataTemp.avance == 1)
			return RowStatus.Cerrado.getName();
		else if (dataTemp.fechaTermino != null) {
			if (dateReference.after(dataTemp.fechaTermino))
				return RowStatus.Atraso.getName();
			else
				return RowStatus.Atiempo.getName();
		} else
			return "-";
	}

	/**
	 * Stores the attributes and the references to failure mode, owner and characteristic; the
	 * closer, includeInAp, cloned and dataTemp are not written.
	 */
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = ctx.createElement(getDescriptorName());
		element.setAttribute("id", id);
		element.setReference("failureMode", failureMode, ctx);
		element.setReference("actionPlan", actionPlanOwner, ctx);
		element.setAttribute("causa", causa);
		element.setAttribute("accion", accion);
		element.setAttribute("responsable", responsable);
		element.setAttribute("avisoSAP", avisoSAP);
		element.setAttribute("OT", OT);
		element.setAttribute("fechaInicio", fechaInicio);
		element.setAttribute("fechaTermino", fechaTermino);
		element.setAttribute("avance", avance);
		element.setReference("caracteristica", caracteristica, ctx);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "CriticalFailureActionPlanRow";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		id = e.getAttribute("id", "");
		failureMode = (CriticalFailureMode) e.getReference("failureMode", ctx,
				true);
		actionPlanOwner = (CriticalFailureActionPlan) e.getReference(
				"actionPlan", ctx, true);
		// Missing text fields come back as "", not the "-" that a new row starts with; missing
		// dates come back as now and missing progress as 0.
		causa = e.getAttribute("causa", "");
		accion = e.getAttribute("accion", "");
		responsable = e.getAttribute("responsable", "");
		avisoSAP = e.getAttribute("avisoSAP", "");
		OT = e.getAttribute("OT", "");
		fechaInicio = e.getAttributeAsDate("fechaInicio", new Date());
		fechaTermino = e.getAttributeAsDate("fechaTermino", new Date());
		avance = e.getAttributeAsDouble("avance", 0);
		caracteristica = (Caracteristicas) e.getReference("caracteristica", ctx);
	}

	/**
	 * A row with includeInAp set sorts before one without, giving -1 when only this row is
	 * included, 1 when only the other is, and 0 when both match. Example: ordering [out, in, out]
	 * puts the included row first.
	 */
	@Override
	public int compareTo(CriticalFailureActionPlanRow o) {
		if (isIncludeInAp() && o.isIncludeInAp())
			return 0;
		else if (!isIncludeInAp() && !o.isIncludeInAp())
			return 0;
		else if (!isIncludeInAp() && o.isIncludeInAp())
			return 1;
		else if (isIncludeInAp() && !o.isIncludeInAp())
			return -1;
		else
			return 0;
	}

	/**
	 * Status labels, localized once through Utilities.getString when the enum is first used.
	 */
	private enum RowStatus {
		Atraso(Utilities.getString("Atraso")), Atiempo(
				Utilities.getString("A_tiempo")), Cerrado(
				Utilities.getString("Cerrado"));

		private String statusName;

		RowStatus(String name) {
			this.statusName = name;
		}

		public String getName() {
			return this.statusName;
		}

		@Override
		public String toString() {
			return getName();
		}

	}

	/**
	 * Scratch copy of the six fields edited through the *Temp accessors; id, characteristic,
	 * cause, action and links are not in it and are edited directly.
	 */
	private class CfmRowTemporal {
		transient String responsable = "-";

		transient String avisoSAP = "";

		transient String OT = "";

		transient Date fechaInicio = new Date();

		transient Date fechaTermino = new Date();

		transient double avance = 0;

		CfmRowTemporal() {

		}
	}

	/**
	 * Each *Temp accessor throws NullPointerException if setTempData has not been called.
	 */
	public String getResponsableTemp() {
		return dataTemp.responsable;
	}

	public void setResponsableTemp(String responsable) {
		dataTemp.responsable = responsable;
	}

	public String getAvisoSAPTemp() {
		return dataTemp.avisoSAP;
	}

	public void setAvisoSAPTemp(String avisoSAP) {
		dataTemp.avisoSAP = avisoSAP;
	}

	public String getOTTemp() {
		return dataTemp.OT;
	}

	public void setOTTemp(String oT) {
		dataTemp.OT = oT;
	}

	public Date getFechaInicioTemp() {
		return dataTemp.fechaInicio;
	}

	public void setFechaInicioTemp(Date fechaInicio) {
		dataTemp.fechaInicio = fechaInicio;
	}

	public Date getFechaTerminoTemp() {
		return dataTemp.fechaTermino;
	}

	public void setFechaTerminoTemp(Date fechaTermino) {
		dataTemp.fechaTermino = fechaTermino;
	}

	public double getAvanceTemp() {
		return dataTemp.avance;
	}

	public void setAvanceTemp(double avance) {
		dataTemp.avance = avance;
	}

	/**
	 * Copies the scratch values back onto the row. dataTemp is kept afterwards, so a later save
	 * without a new setTempData writes the same values again.
	 */
	public void save() {
		if (dataTemp != null) {
			setResponsable(dataTemp.responsable);
			setAvisoSAP(dataTemp.avisoSAP);
			setOT(dataTemp.OT);
			setFechaInicio(dataTemp.fechaInicio);
			setFechaTermino(dataTemp.fechaTermino);
			setAvance(dataTemp.avance);
		} else {
			// Reached when save is called before any setTempData.
			throw new RuntimeException(
					"Fallo total de la existencia! guardando datos temporales inexistentes!");
		}
	}

	/**
	 * Replaces any earlier scratch copy, discarding unsaved edits. The dates are copied as
	 * references to the same Date objects the row holds.
	 */
	public void setTempData() {
		dataTemp = new CfmRowTemporal();
		dataTemp.responsable = getResponsable();
		dataTemp.avisoSAP = getAvisoSAP();
		dataTemp.OT = getOT();
		dataTemp.fechaInicio = getFechaInicio();
		dataTemp.fechaTermino = getFechaTermino();
		dataTemp.avance = getAvance();
	}

}
