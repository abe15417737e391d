/*
 * Holds one action plan for a set of critical failure modes: its rows of actions, entry and action
 * dates, open or closed state, and a stored vulnerability flag for each mode. setVulnerability
 * copies the current vulnerability of clicked modes into a map, and getVulnerability and
 * isVulnerable read only that map, not the live modes. Closing the plan through setStatus(false)
 * empties the map. toString builds a one-line summary whose GLD017 figure is the maximum across
 * the modes, and persist/restore move the fields through ODB.
 */
package cl.cgs.critialfailuremode.main.actionplan;

import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.tinet.ishikawa.to.Caracteristicas;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriticalFailureActionPlan implements ODBPersistent,
		Comparable<CriticalFailureActionPlan> {

	private static final transient PluginLogger log = PluginServices
			.getLogger(CriticalFailureActionPlan.class);

	/**
	 * Failure modes covered by the plan; setListFm keeps the given list instance itself, so a
	 * clone from getClone shares this list with the original.
	 */
	private List<CriticalFailureMode> listFm = new ArrayList<CriticalFailureMode>();

	/**
	 * Stored vulnerability for each mode, filled only by setVulnerability and emptied by
	 * clearVulnerability or by closing the plan.
	 */
	private Map<CriticalFailureMode, Boolean> mapCfmToVulnerability = new HashMap<CriticalFailureMode, Boolean>();

	/**
	 * Starts null and is only set through setDateEntry or restore; compareTo calls compareTo on
	 * it, so both plans being sorted need an entry date.
	 */
	private Date dateEntry = null;
	private Date dateInit = new Date();
	private Date dateEnd = new Date();
	/**
	 * True means open; persist writes it under the attribute name "finished" and restore reads it
	 * back with a default of true.
	 */
	private boolean statusOpen = true;

	private String name = "";

	private String definition = "";

	private String avisoSAP = "";

	private List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();

	private IInterval intervalAnalysis;

	/**
	 * Copies listFm by reference, definition and avisoSAP, and clones every row; name, dates,
	 * status, interval and the vulnerability map keep their defaults, so the copy is open with an
	 * empty map. Each row clone also adds itself to its failure mode's row list.
	 */
	public CriticalFailureActionPlan getClone() {
		CriticalFailureActionPlan ap = new CriticalFailureActionPlan();
		ap.setListFm(listFm);
		ap.setDefinition(definition);
		ap.setAvisoSAP(avisoSAP);
		List<CriticalFailureActionPlanRow> list = new ArrayList<CriticalFailureActionPlanRow>();
		for (CriticalFailureActionPlanRow row : listRows) {
			list.add(row.getClone());
		}
		ap.setListRows(list);
		return ap;
	}

	/**
	 * @return the listFm
	 */
	public List<CriticalFailureMode> getListFm() {
		return listFm;
	}

	/**
	 * @param listFm
	 *            the listFm to set
	 */
	public void setListFm(List<CriticalFailureMode> listFm) {
		this.listFm = listFm;

	}

	/**
	 * @return the definition
	 */
	public String getDefinition() {
		return definition;
	}

	/**
	 * @param definition
	 *            the definition to set
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the intervalAnalysis
	 */
	public IInterval getIntervalAnalysis() {
		return intervalAnalysis;
	}

	/**
	 * @param intervalAnalysis
	 *            the intervalAnalysis to set
	 */
	public void setIntervalAnalysis(IInterval intervalAnalysis) {
		this.intervalAnalysis = intervalAnalysis;
	}

	/**
	 * Example: listFm holds A (clicked, vulnerable) and B (not clicked), and the map holds B and C
	 * from earlier; afterwards A maps to true, B keeps its old value, and C is dropped because it
	 * left listFm.
	 */
	public void setVulnerability() {
		// Agregando datos
		for (CriticalFailureMode cfm : listFm) {
			// Only if is wanted
			if (cfm.clicked)
				mapCfmToVulnerability.put(cfm, cfm.isVulnerable());
		}
		// Removiendo datos en exceso
		for (CriticalFailureMode cfm : mapCfmToVulnerability.keySet().toArray(
				new CriticalFailureMode[0])) {
			if (!listFm.contains(cfm)) {
				mapCfmToVulnerability.remove(cfm);
			}
		}
	}

	public void clearVulnerability() {
		mapCfmToVulnerability.clear();
	}

	/**
	 * @return the dateEntry
	 */
	public Date getDateEntry() {
		return dateEntry;
	}

	/**
	 * @param dateEntry
	 *            the dateEntry to set
	 */
	public void setDateEntry(Date dateEntry) {
		this.dateEntry = dateEntry;
	}

	/**
	 * @return the dateInit
	 */
	public Date getDateInit() {
		return dateInit;
	}

	/**
	 * @param dateInit
	 *            the dateInit to set
	 */
	public void setDateInit(Date dateInit) {
		this.dateInit = dateInit;
	}

	/**
	 * @return the dateEnd
	 */
	public Date getDateEnd() {
		return dateEnd;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param dateEnd
	 *            the dateEnd to set
	 */
	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	/**
	 * @return the listRows
	 */
	public List<CriticalFailureActionPlanRow> getListRows() {
		return listRows;
	}

	/**
	 * @param listRows
	 *            the listRows to set
	 */
	public void setListRows(List<CriticalFailureActionPlanRow> listRows) {
		this.listRows = listRows;
	}

	/**
	 * @return the status
	 */
	public boolean getStatus() {
		return statusOpen;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(boolean status) {
		this.statusOpen = status;
		// Se borra toda la informacion de vulnerabilidades si es finalizado.
		if (!this.statusOpen)
			clearVulnerability();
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

	public boolean getVulnerability(CriticalFailureMode cfm) {
		// A mode with no entry reads as false, which also avoids unboxing a null Boolean.
		if (mapCfmToVulnerability.get(cfm) == null)
			return false;
		return mapCfmToVulnerability.get(cfm);
	}

	public boolean isVulnerable() {
		// Returns true as soon as one mode in listFm has a stored true; an empty list gives false.
		for (CriticalFailureMode cfm : listFm) {
			if (getVulnerability(cfm))
				return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Output has the shape "name - Ingresado: entry - Acciones: (init - end)  - Aviso: notice
		// - GLD017: value - Estado: status - Def.: definition", with the labels looked up through
		// Utilities.getString.
		StringBuilder sb = new StringBuilder();
		sb.append(getName());
		sb.append(" - ");
		sb.append(Utilities.getString("Ingresado"));
		sb.append(": ");
		sb.append(DateFormatRmes.getInstance().formatOnlyDateFormatB(
				getDateEntry()));
		sb.append(" - Acciones: ");
		sb.append("(");
		sb.append(DateFormatRmes.getInstance().formatOnlyDateFormatB(
				getDateInit()));
		sb.append(" - ");
		sb.append(DateFormatRmes.getInstance().formatOnlyDateFormatB(
				getDateEnd()));
		sb.append(") ");
		sb.append(" - ");
		sb.append(Utilities.getString("Aviso_1_SAP"));
		sb.append(": ");
		sb.append(getAvisoSAP());
		sb.append(" - ");
		sb.append(Utilities.getString("GLD017"));
		sb.append(": ");
		sb.append(RmesNumberFormat.format(1, getGLD017()));
		sb.append(" - ");
		sb.append(Utilities.getString("Estado"));
		sb.append(": ");
		sb.append(getStatusActionPlan());
		sb.append(" - ");
		sb.append(Utilities.getString("Def._Crit."));
		sb.append(": ");
		sb.append(getDefinition());
		return sb.toString();
	}

	/**
	 * Maps the boolean state to the display name of Abierto when open or Cerrado when closed.
	 */
	private String getStatusActionPlan() {
		boolean status = getStatus();
		if (status) {
			return CriticalFailureEnumStatus.Abierto.getName();
		} else {
			return CriticalFailureEnumStatus.Cerrado.getName();
		}
	}

	/**
	 * Starts from 0, so an empty list, or modes whose values are all 0 or below, gives 0; for
	 * modes at 0.4 and 1.2 the result is 1.2.
	 */
	public double getGLD017() {
		double maxGLD017 = 0;
		for (CriticalFailureMode fm : listFm) {
			if (fm.getGLD017() > maxGLD017) {
				maxGLD017 = fm.getGLD017();
			}
		}
		return maxGLD017;
	}

	/**
	 * A null mode returns the characteristic of every row; otherwise only rows whose mode is the
	 * same instance (compared with ==) count. Repeated characteristics stay in the list.
	 */
	public List<Caracteristicas> getListCaracteristicas(
			CriticalFailureMode cfm) {
		List<Caracteristicas> list = new ArrayList<Caracteristicas>();

		for (CriticalFailureActionPlanRow row : listRows) {
			if (cfm == null)
				list.add(row.getCaracteristica());
			else {
				if (row.getFailureMode() == cfm)
					list.add(row.getCaracteristica());
			}
		}
		return list;
	}

	/**
	 * Writes the dates, status and texts as attributes, the modes and rows as reference groups,
	 * and the vulnerability map keyed by mode references; intervalAnalysis is not written.
	 */
	@Override
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement element = odbc.createElement(getDescriptorName());
		element.setAttribute("dateEntry", dateEntry);
		element.setAttribute("dateInit", dateInit);
		element.setAttribute("dateEnd", dateEnd);
		element.setAttribute("finished", statusOpen);
		element.setAttribute("name", name);
		element.setAttribute("definition", definition);
		element.setAttribute("avisoSAP", avisoSAP);
		element.addReferencesGroup("listFm", "CriticalFailureMode", listFm, odbc);
		element.addReferencesGroup("listRows", "CriticalFailureActionPlanRow",
				listRows, odbc);
		element.addRefKeyMap("mapCfmToVulnerability", this.mapCfmToVulnerability,
				odbc);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "CriticalFailureActionPlan";
	}

	@Override
	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		dateInit = odbe.getAttributeAsDate("dateInit", new Date());
		dateEnd = odbe.getAttributeAsDate("dateEnd", new Date());
		statusOpen = odbe.getAttributeAsBoolean("finished", true);
		name = odbe.getAttribute("name", "");
		definition = odbe.getAttribute("definition", "");
		avisoSAP = odbe.getAttribute("avisoSAP", "");

		// Fresh lists are filled here, so lists obtained before restore are no longer the ones
		// this plan uses.
		listFm = new ArrayList<CriticalFailureMode>();
		odbe.getReferencesGroup("listFm", listFm, odbc);

		listRows = new ArrayList<CriticalFailureActionPlanRow>();
		odbe.getReferencesGroup("listRows", listRows, odbc);

		// Missing dates are restored as the current time rather than null.
		dateEntry = odbe.getAttributeAsDate("dateEntry", new Date());

		Map<CriticalFailureMode, Boolean> mapTemp = new HashMap<CriticalFailureMode, Boolean>();
		mapCfmToVulnerability = odbe.getRefKeyMap("mapCfmToVulnerability",
				mapTemp, Boolean.class, odbc);

	}

	/**
	 * Orders plans by entry date, earliest first.
	 */
	@Override
	public int compareTo(CriticalFailureActionPlan o) {
		return this.getDateEntry().compareTo(o.getDateEntry());
	}

}
