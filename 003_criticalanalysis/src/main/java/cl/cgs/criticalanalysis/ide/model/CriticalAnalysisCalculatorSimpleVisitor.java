/*
 * Computes the critical-analysis indicators of each visited subsystem over one interval and
 * collects them in a PluginCalculatorSimpleData container. The constructor runs once per chain: it
 * fixes the metric and the chain's Ci value, and builds the failure-cost map for every subsystem.
 * Each visit runs the shared metric for one subsystem, derives unavailability, incidence,
 * consequence, risk and total cost, and puts nine values keyed by CriticalAnalysisIndicators.
 * getData hands the filled container on once the traversal ends.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.criticalanalysis.plugin.CriticalAnalysisData;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.ex.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.fc.FCAvailType;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculator;
import cl.cgs.rmes.historicCoreImpl.fc.FCData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.List;
import java.util.Map;

public class CriticalAnalysisCalculatorSimpleVisitor implements ISubsystemSafeVisitor {

  private PluginCalculatorSimpleData spcData;
  private ISsPropagator propagator;
  private ISsMetric metric;
  private IInterval interval;
  private List<PluginIndicator> indList;
  private Map<Subsystem, FCData> fcData;
  private double cfh;
  private boolean useAvailMc;

  public CriticalAnalysisCalculatorSimpleVisitor(ISsPropagator propagator,
      Chain chain, IInterval interval,boolean useAvailMc) throws FCCalculatorException {

    metric = MetricFactory.getMetric();
    this.propagator = propagator;
    this.interval = interval;
    // cfh divides failure cost in visit; a zero value makes incidence 0 rather than dividing.
    cfh = chain.Ci();

    this.useAvailMc = useAvailMc;
    //Inicializacion de Contenedor de Datos
    indList = CriticalAnalysisIndicators.getOrderIndicators();
    spcData = new PluginCalculatorSimpleData(indList, interval);

    //FC    
    FCAvailType type = this.useAvailMc ? FCAvailType.AVAIL_MC : FCAvailType.AVAIL_MC_MP;
    // Failure costs for the whole chain are computed once here, using AVAIL_MC when useAvailMc is
    // true and AVAIL_MC_MP otherwise; visit only looks subsystems up in this map.
    fcData = FCCalculator.getInstance().calculate(chain, interval, type);

  }

  @Override
  public void visit(Subsystem ss) throws VisitException {

    try {
      //Agrego los calculos al SS-Data--------------
      metric.calculate(propagator, ss, interval);
      // The metric object is shared across all visits, so this reads the result of the calculate
      // call just made for ss. The availability kind matches the one chosen for failure cost.
      double avail = this.useAvailMc ? metric.getAvailabilityMc() : metric.getAvailability();
      double unAvail = 1 - avail;                 //Calculo Indisponibilidad
      // A subsystem with no entry in fcData gets null here, and the resulting exception is handled
      // by the catch below, so nothing is put for it.
      double failureCost = fcData.get(ss).getGlobal();  //Costo de la Falta
      double incidence = cfh != 0 ? failureCost / cfh : 0;  //Calculo Incidencia
      // factor is the unavailable time in hours. For example, unAvail 0.02 over a 1000-hour
      // interval gives 20, and with incidence 5, consequence is 5 / 20 = 0.25. A zero factor gives
      // consequence 0.
      double factor = unAvail * DurationUtil.getMillsToHours(interval.getDuration());
      double consequence = factor != 0 ? incidence / factor : 0;

      double crValue = getCR(ss);
      double csaValue = getCSA(ss);
      double factorCSAValue = getFactorCSA(ss);
      // Risk adds the CSA value to failure cost, and total cost adds the intervention cost; the
      // CSA factor is stored but enters neither sum.
      double riskValue = failureCost + csaValue;
      double costValue = failureCost + crValue;

      spcData.put(ss, CriticalAnalysisIndicators.UNAVAIL, unAvail);
      spcData.put(ss, CriticalAnalysisIndicators.CONSECUENCE, consequence);
      spcData.put(ss, CriticalAnalysisIndicators.INCIDENCE, incidence);
      spcData.put(ss, CriticalAnalysisIndicators.FAILCOST, failureCost);
      spcData.put(ss, CriticalAnalysisIndicators.CSA, csaValue);
      spcData.put(ss, CriticalAnalysisIndicators.FACTORCSA, factorCSAValue);
      spcData.put(ss, CriticalAnalysisIndicators.RISK, riskValue);
      spcData.put(ss, CriticalAnalysisIndicators.CR, crValue);
      spcData.put(ss, CriticalAnalysisIndicators.COST, costValue);

    } catch (Exception ex) {
      // Any failure for one subsystem is printed and swallowed, so the traversal continues and
      // that subsystem simply lacks some or all indicators.
      ex.printStackTrace();
    }
  }

  /**
   * Only equipment carries an intervention cost. A MANUAL data source uses the user-entered
   * maintenance cost, any other source uses CR from the imported data, and non-equipment
   * subsystems give 0. It is static because it needs no visitor state.
   */
  public static double getCR(Subsystem ss) {
    double crValue = 0;
    if (ss.isEquipment()) {
      Equipment eq = (Equipment) ss;
      if (eq.getDataSourceType() == EquipmentDataSourceType.MANUAL) {
        crValue = eq.getUserMaintenanceCost();
      } else {
        crValue = eq.getImportedData().getCR();
      }
    } else {
      crValue = 0;

    }
    return crValue;
  }

  /**
   * Reads CSA from the subsystem's plugin data under key mes.criticalanalysis; any exception while
   * fetching, casting or reading gives 0.
   */
  private double getCSA(Subsystem ss) {
    double CSAValue = 0;
    try {
      CriticalAnalysisData pluginData = (CriticalAnalysisData) ss.getPluginData("mes.criticalanalysis");
      CSAValue = pluginData.getCSA();
    } catch (Exception ex) {
      CSAValue = 0;
    }
    return CSAValue;
  }

  /**
   * Same lookup as getCSA, but for the CSA factor, again falling back to 0 on any exception.
   */
  private double getFactorCSA(Subsystem ss) {
    double factorCSAValue = 0;
    try {
      CriticalAnalysisData pluginData = (CriticalAnalysisData) ss.getPluginData("mes.criticalanalysis");
      factorCSAValue = pluginData.getFactorCSA();
    } catch (Exception ex) {
      factorCSAValue = 0;
    }
    return factorCSAValue;
  }

  /**
   * Returns the live container, which holds only the subsystems visited so far.
   */
  public PluginCalculatorSimpleData getData() {
    return spcData;
  }
}
