package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeData;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.interval.IntervalRuntimeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SINGLETON
 */
public enum CriticalFailureManager {

    /**
     * This single enum constant holds shared state. The selections and maps below are global to
     * every caller of Instance.
     */
    Instance;

    private static final PluginLogger log=PluginServices.getLogger(CriticalFailureManager.class);

    private ClassLoader classLoader;
    public transient IInterval selectedInterval;
    public transient Subsystem selectedSubsystem;
    /**
     * These are caches keyed by subsystem or failure mode. mapSsToPluginData is filled lazily by
     * getCriticalFailureObject.
     */
    public transient Map<CriticalFailureMode, CfmDataContainer> mapCfmToDataContainer = new HashMap<>();
    public transient Map<Subsystem, CriticalFailureModeData> mapSsToPluginData = new HashMap<>();
    public transient Map<Subsystem, CriticalFailureMode> mapSsToCfm = new HashMap<>();

    /**
     * Regresa la fecha final del ultimo plan de acci√≥n.
     *
     * @param ss
     * @return
     * @throws CriticalFailureModeNoActionPlanException
     */
    public Date getDateEndLastActionPlan(Subsystem ss) throws CriticalFailureModeNoActionPlanException {

        // The "last" plan is the one with the latest getDateInit. On a tie, the earlier plan in
        // list order wins, because after() is strict. Any exception becomes
        // CriticalFailureModeNoActionPlanException, including an empty list at get(0) and a null
        // date.
        try {
            List<CriticalFailureActionPlan> listActionPlans = getCriticalFailureObject(ss).getListActionPlans();
            CriticalFailureActionPlan lastActionPlan = listActionPlans.get(0);
            for (CriticalFailureActionPlan actionPlan : listActionPlans) {
                if (actionPlan.getDateInit().after(lastActionPlan.getDateInit())) {
                    lastActionPlan = actionPlan;
                }
            }
            return lastActionPlan.getDateEnd();
        } catch (Exception ex) {
            throw new CriticalFailureModeNoActionPlanException("Sin plan de accion");
        }

    }

    /**
     * Metodo que consigue el objeto del Plugin Data y le define su variable de
     * CriticalFailure si no lo tiene
     *
     * @param ss
     * @return
     */
    public CriticalFailureObject getCriticalFailureObject(Subsystem ss) {
        // Lookup order is the cache first, then the subsystem's plugin data, then a new empty
        // object. A newly created object is stored only in mapSsToPluginData, so later calls for
        // the same subsystem get that same instance back.
        CriticalFailureModeData pluginData = mapSsToPluginData.get(ss);
        if (pluginData == null) {
            pluginData = getPluginData(ss);
        }
        if (pluginData == null) {
            CriticalFailureObject cfo = new CriticalFailureObject();
            pluginData = new CriticalFailureModeData();
            pluginData.setData(cfo);
        }//FIN SI NO TIENE CFO
        mapSsToPluginData.put(ss, pluginData);
        return pluginData.getData();
    }

    public void closeActionPlans(CriticalFailureActionPlanRow row) {

        // Only a row whose avance equals exactly 1 (100%) can close plans.
        if (row.getAvance() == 1) {
            List<CriticalFailureActionPlan> listAp = getActionPlansList(row);
            for (CriticalFailureActionPlan ap : listAp) {
                // Closing sets the plan's status to false and clears vulnerability on both its
                // failure modes and the plan itself.
                if (checkCloseCondition(row, ap)) {
                    ap.setStatus(false);
                    uncheckVulnerability(ap.getListFm());
                    ap.clearVulnerability();
                }//FIN SI PUEDO CERRAR PLAN DE ACCION
            }//FIN FOR APLANES
        }//FIN SI EL AVANCE ES 100%

    }

    public void uncheckVulnerability(List<CriticalFailureMode> listFm) {
        for (CriticalFailureMode cfm : listFm) {
            cfm.setVulnerable(false);
        }//FIN FOR FMs
    }

    /**
     * Obtiene la lista con todos los planes cerrados por la acci√≥n que se pasa
     * por parametro.
     *
     * @param row
     * @return
     */
    public List<CriticalFailureActionPlan> getActionPlansClosedByActionRow(CriticalFailureActionPlanRow row, CriticalFailureActionPlan aplan) {

        List<CriticalFailureActionPlan> returnActionPlanList = new ArrayList<>();
        if (row.getAvance() == 1) {
            List<CriticalFailureActionPlan> listAp = getActionPlansList(row);
            for (CriticalFailureActionPlan ap : listAp) {
                // The plan passed as aplan is excluded by equals(), so it never appears in the
                // result.
                if (!ap.equals(aplan)) {
                    if (checkCloseCondition(row, ap)) {
                        returnActionPlanList.add(ap);
                    }//FIN SI PUEDO CERRAR PLAN DE ACCION
                }
            }//FIN FOR APLANES
        }//FIN SI EL AVANCE ES 100%
        return returnActionPlanList;
    }

    /**
     * Encuentra todos los planes de acciones que tienen en su lista el row. Y
     * los remueve si es que no es el owner.
     *
     * @param row
     */
    public void removeClosedRowFromPlans(CriticalFailureActionPlanRow row) {

        if (row.getAvance() == 1) {
            List<CriticalFailureActionPlan> listAp = getActionPlansList(row);
            for (CriticalFailureActionPlan plan : listAp) {
                // This is an identity comparison. The row is kept in its closer and owner plans
                // and removed from every other open plan that lists it.
                if (plan != row.getActionPlanCloser() && plan != row.getActionPlanOwner()) {
                    plan.getListRows().remove(row);
                }//FIN SI EL PLAN NO ES EL PADRE NI EL ITEM DEL OBJECT
            }//FIN FOR PLANES
        }//FIN SI EL AVANCE DEL ROW ACTUAL ES 1

    }

    /**
     * This searches only the open plans of selectedSubsystem, not a subsystem passed in.
     * selectedSubsystem must be set before any row-based method is called.
     */
    public List<CriticalFailureActionPlan> getActionPlansList(CriticalFailureActionPlanRow row) {
        List<CriticalFailureActionPlan> listAps = getActionPlansListOpen(selectedSubsystem);
        List<CriticalFailureActionPlan> listReturn = new ArrayList<>();
        if (listAps == null) {
            return listReturn;
        }
        for (CriticalFailureActionPlan ap : listAps) {
            if (ap.getListRows().contains(row)) {
                listReturn.add(ap);
            }
        }//FIN FOR APLANES
        return listReturn;
    }

    /**
     *
     * @param row
     * @param ap
     * @return boolean_condicion
     */
    public boolean checkCloseCondition(CriticalFailureActionPlanRow row, CriticalFailureActionPlan ap) {
        // The result is true only when the plan contains the row, the row is at avance 1, and
        // every other row of the plan is at 1 or more. For example, rows at 1, 1 and 0.5 give
        // false. Rows are compared by identity.
        boolean BOOLEAN_CONDICION;
        if (ap.getListRows().contains(row) && row.getAvance() == 1) {
            if (ap.getListRows().size() == 1) {
                BOOLEAN_CONDICION = true;
            } else {
                BOOLEAN_CONDICION = true;
                for (CriticalFailureActionPlanRow rowAp : ap.getListRows()) {
                    if (rowAp.getAvance() < 1 && row != rowAp) {
                        BOOLEAN_CONDICION = false;
                        break;
                    }//FIN SI NO SOY YO Y ALGUIEN POR DEBAJO DE 100%, CAGAMOS...
                }//FIN FOR ACTIONPLANROW
            }//FIN SI NO ES EL UNICO
        } else {
            BOOLEAN_CONDICION = false;
        }//FIN ELSE SI ES QUE NO CONTIENE EL ROW O EL AVANCE NO ES 100%
        return BOOLEAN_CONDICION;
    }

    /**
     * Obtiene los modos de fallo de un subsistema.
     *
     * @param ss
     * @param sortByGLD
     * @return
     */
    public List<CriticalFailureMode> getFailureModes(Subsystem ss, boolean sortByGLD) {
        // Failure modes are gathered from all plans, open and closed. A mode listed in two plans
        // appears twice. Sorting uses CriticalFailureMode's order, which puts the highest GLD017
        // first.
        List<CriticalFailureMode> listFm = new ArrayList<>();
        List<CriticalFailureActionPlan> listActionPlans = getActionPlansList(ss);
        for (CriticalFailureActionPlan plan : listActionPlans) {
            listFm.addAll(plan.getListFm());
        }
        if (sortByGLD) {
            Collections.sort(listFm);
        }
        return listFm;
    }

    /**
     * Obtiene el plugin data de un subsistema.
     *
     * @param ss
     * @return
     */
    private CriticalFailureModeData getPluginData(Subsystem ss) {
        CriticalFailureModeData pluginData = null;

        try {

            // A PluginException is treated as "no plugin data" and yields null, so the caller
            // creates a new object.
            pluginData = (CriticalFailureModeData) ss.getPluginData("mes.criticalfailuremode");
        } catch (PluginException ex) {
            log.debug(ss.getName() + " - Sin pluginData, creando nueva info...");
        }
        return pluginData;
    }

    /**
     * Metodo que devuelve el estado del plan de acci√≥n. Si la lista de planes
     * de acci√≥n es nula, devuelve SinPlan, sino devuelve Open si su lista se
     * encuentran planes de acci√≥n o Close…
     *
     * @param ss
     * @return
     */
    public CriticalFailureEnumStatus getStatus(Subsystem ss) {

        // SinPlan is returned when the object is null or holds no plan, and one open plan is enough
        // for Abierto.
        CriticalFailureObject cfo = getCriticalFailureObject(ss);

        if (cfo != null && !cfo.getListActionPlans().isEmpty()) {
            List<CriticalFailureActionPlan> listActionPlans = cfo.getListActionPlans();
            for (CriticalFailureActionPlan actionPlan : listActionPlans) {
                if (actionPlan.getStatus()) {
                    return CriticalFailureEnumStatus.Abierto;
                }//FIN SI LA LISTA TIENE ALGUNO ABIERTO
            }//FIN FOR PLANES ACCION
            return CriticalFailureEnumStatus.Cerrado;
        } else {
            return CriticalFailureEnumStatus.SinPlan;
        }//FIN ESLE SI EL CFO ESTA NULO

    }

    public double getGLD017(Subsystem ss) {
        // This is the maximum GLD017 across the plans, and 0 when there are no plans.
        if (getCriticalFailureObject(ss) != null) {
            return getCriticalFailureObject(ss).getGLD017();
        } else {
            return -1;
        }
    }

    /**
     * Obtiene el estado del plan de acci√≥n m√°s reciente de un sistema.
     *
     * @param ss
     * @return
     */
    public CriticalFailureEnumStatus getStatusLastActionPlan(Subsystem ss) {
        // Recency is decided by getDateInit with the same tie rule as getDateEndLastActionPlan. An
        // empty list yields SinPlan.
        List<CriticalFailureActionPlan> listActionPlans = getCriticalFailureObject(ss).getListActionPlans();
        if (listActionPlans.isEmpty()) {
            return CriticalFailureEnumStatus.SinPlan;
        }
        CriticalFailureActionPlan lastActionPlan = listActionPlans.get(0);
        for (CriticalFailureActionPlan actionPlan : listActionPlans) {
            if (actionPlan.getDateInit().after(lastActionPlan.getDateInit())) {
                lastActionPlan = actionPlan;
            }
        }
        if (lastActionPlan.getStatus()) {
            return CriticalFailureEnumStatus.Abierto;
        } else {
            return CriticalFailureEnumStatus.Cerrado;
        }
    }

    public CriticalFailureActionPlan getLastActionPlan(Subsystem ss) {
        List<CriticalFailureActionPlan> listActionPlans = getCriticalFailureObject(ss).getListActionPlans();
        if (listActionPlans.isEmpty()) {
            return null;
        }
        // Unlike getStatusLastActionPlan, recency here is decided by getDateEntry. On ties the
        // earliest plan in list order is kept.
        CriticalFailureActionPlan lastAp = listActionPlans.get(0);
        for (CriticalFailureActionPlan ap : listActionPlans) {
            if (ap.getDateEntry().after(lastAp.getDateEntry())) {
                lastAp = ap;
            }//FIN SI ES MAS RECIENTE
        }//FIN FOR APLANES
        return lastAp;
    }

    public List<CriticalFailureActionPlan> getActionPlansListOpen(Subsystem ss) {
        List<CriticalFailureActionPlan> listActionPlans = getCriticalFailureObject(ss).getListActionPlans();
        // This returns null rather than an empty list when the subsystem has no plans at all. Open
        // plans are sorted by CriticalFailureActionPlan's natural order.
        if (listActionPlans.isEmpty()) {
            return null;
        }
        List<CriticalFailureActionPlan> listReturn = new ArrayList<>();
        for (CriticalFailureActionPlan actionPlan : listActionPlans) {
            if (actionPlan.getStatus()) {
                listReturn.add(actionPlan);
            }
        }//FIN FOR APLANES
        Collections.sort(listReturn);
        return listReturn;
    }

    /**
     * Agrega un nuevo plan de accion al objeto Critical Failure.
     *
     * @param ss
     * @param ap
     * @return
     */
    public boolean addActionPlan(Subsystem ss, CriticalFailureActionPlan ap) {
        // This adds to the live list held by the subsystem's CriticalFailureObject, so the plan
        // shows up immediately in every later lookup.
        return getActionPlansList(ss).add(ap);
    }

    /**
     * Retira un plan de acci√≥n del critical failure object.
     *
     * @param ss
     * @param ap
     * @return
     */
    public boolean removeActionPlan(Subsystem ss, CriticalFailureActionPlan ap) {
        return getActionPlansList(ss).remove(ap);
    }

    public List<CriticalFailureActionPlan> getActionPlansList(Subsystem ss) {
        return getCriticalFailureObject(ss).getListActionPlans();
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * @param classLoader the classLoader to set
     */
    public void setClassLoader(final ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Obtiene el número de equipos que tienen al menos un plan de acción
     * vulnerable en un intervalo
     * @param ss
     * @param interval
     * @return 
     */
    public int getNumberOfEquipmentsWithActionPlanVulnerableInInterval(Subsystem ss, IInterval interval) {
        
        // This traverses ss in pre-order and counts only the Equipment nodes that have a
        // vulnerable plan intersecting the interval.
        CFMEquipmentIntervalVisitor visitor = new CFMEquipmentIntervalVisitor(interval);
        ss.preOrden(visitor);
		
        return visitor.getNumberOfEquipmentsWithVulnerabilityInInterval();
    }
	/**
	 * Determina si al menos un plan de acción del equipo indicado es vulnerable en el intervalo indicado
	 * @param ss
	 * @param interval
	 * @return 
	 */
	private boolean isActionPlanVulnerableInInterval(Subsystem ss, IInterval interval) {
            
            CriticalFailureObject criticalFailureObject = getCriticalFailureObject(ss);
            List<CriticalFailureActionPlan> listActionPlans = criticalFailureObject.getListActionPlans();
            
            for(CriticalFailureActionPlan actionPlan : listActionPlans) {
                
                Date fechaInicio = actionPlan.getDateInit();
                Date fechaTermino = actionPlan.getDateEnd();
                
                boolean isDateInInterval;
                
                try {
                    // If intersect throws IntervalRuntimeException, the check is retried with the
                    // plan widened to whole days. For example, 10:15 becomes 00:00:00.000 and an
                    // end of 14:00 becomes 23:59:59. An exception on the retry is not caught.
                    isDateInInterval = interval.intersect(fechaInicio, fechaTermino);
                }
                catch(IntervalRuntimeException e) {
                    
                    log.warn("Es posible que se trabaje con un archivo antiguo", e);
                    
                    fechaInicio = DateUtilities.setHourMinutesSecondsMilisToZero(fechaInicio);
                    fechaTermino = DateUtilities.setHourMinutesSeconds(fechaTermino, 23, 59, 59);
                    isDateInInterval = interval.intersect(fechaInicio, fechaTermino);
                }
                
                boolean isActionPlanVulnerable = actionPlan.isVulnerable();
                
                // The plan must both intersect the interval and be vulnerable. The first such plan
                // ends the search.
                if(isDateInInterval && isActionPlanVulnerable)
                    return true;
            }
            
            return false;

	} // fin isActionPlanVulnerableInInterval
	
	/**
	 * Visitor que cuenta los equipos de un subsistema que tienen al menos un
	 * plan de acción vulnerable en el intervalo indicado.
	 */
	private class CFMEquipmentIntervalVisitor implements IMesNodeVisitor {
		
		/**
		 * This is an inner class so that visit can call the manager's
		 * isActionPlanVulnerableInInterval. The count accumulates over a single traversal.
		 */
		private int numberOfEquipmentsWithVulnerabilityInInterval = 0;
		private IInterval interval;
		
		CFMEquipmentIntervalVisitor(IInterval interval) {
			
			this.interval = interval;
		}
		
		@Override
		public void visit(IMesNode node) {
			
			// Every visited node must be a Subsystem, otherwise this cast throws
			// ClassCastException.
			Subsystem ss = (Subsystem) node;
			
			// Vemos si ss es un equipo
			if(ss instanceof Equipment) {
				
				// Si tiene al menos un plan de acción vulnerable, incrementamos el numero
				if(isActionPlanVulnerableInInterval(ss, interval))
					numberOfEquipmentsWithVulnerabilityInInterval++;
			}
		} // fin method visit
		
		public int getNumberOfEquipmentsWithVulnerabilityInInterval() {
			
			return numberOfEquipmentsWithVulnerabilityInInterval;
		}
	} // fin class CFMEquipmentIntervalVisitor

}
