/*
 * Copies the nine critical-analysis indicator values of each visited subsystem from a calculator
 * result into the matching TTSsColumn entries, so the columns show what the calculator produced.
 * The subsystem-to-values map is taken from the container once, at construction, and visit only
 * reads it. Subsystems with no data either propagate the error or are skipped with a debug log,
 * depending on ignoreEmptyData.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Map;

public class CriticalAnalysisVisitor implements ISubsystemVisitor,CAConstansts {

    private static final PluginLogger logger = PluginServices.getLogger(CriticalAnalysisVisitor.class);
    
    /**
     * Indicator values per subsystem, as held by the calculator container when this visitor was
     * built.
     */
    private Map<Subsystem, Map<PluginIndicator, Double>> ssToData;
    private TTSsColumn[] columns;
    /**
     * Defaults to false, so the three-argument constructor rethrows when a subsystem has no data.
     */
    private boolean ignoreEmptyData;

    public CriticalAnalysisVisitor(IInterval interval, PluginCalculatorSimpleData pluginData, TTSsColumn[] columns) {
        this.columns = columns;
        this.ssToData = pluginData.getData();
        
    }
    
    public CriticalAnalysisVisitor(IInterval interval, PluginCalculatorSimpleData pluginData, TTSsColumn[] columns, boolean ignoreEmptyData) {
        // Runs the three-argument constructor first, then sets whether empty data is skipped.
        this(interval, pluginData, columns);
        this.ignoreEmptyData = ignoreEmptyData;
    }   

    @Override
    public void visit(Subsystem ss) {        
        try {
            // A subsystem with no map, or a map lacking an indicator, yields null, and unboxing it
            // into a double throws the NullPointerException caught below.
            Map<PluginIndicator, Double> piToValue = ssToData.get(ss);
            double unAvail = piToValue.get(CriticalAnalysisIndicators.UNAVAIL);
            double consequence = piToValue.get(CriticalAnalysisIndicators.CONSECUENCE);
            double incidence = piToValue.get(CriticalAnalysisIndicators.INCIDENCE);
            double failureCost = piToValue.get(CriticalAnalysisIndicators.FAILCOST);
            double csa = piToValue.get(CriticalAnalysisIndicators.CSA);
            double factorCsa = piToValue.get(CriticalAnalysisIndicators.FACTORCSA);
            double risk = piToValue.get(CriticalAnalysisIndicators.RISK);
            double cr = piToValue.get(CriticalAnalysisIndicators.CR);
            double cost = piToValue.get(CriticalAnalysisIndicators.COST);    
            
            // All nine values are read before any is written, so a missing indicator leaves every
            // column for ss unchanged. The indexes are the CAConstansts constants, reached through
            // CriticalAnalysisTableModel.
            columns[CriticalAnalysisTableModel.UNAVAIL].setValueAt(ss, unAvail);
            columns[CriticalAnalysisTableModel.CONSECUENCE].setValueAt(ss, consequence);
            columns[CriticalAnalysisTableModel.INCIDENCE].setValueAt(ss, incidence);
            columns[CriticalAnalysisTableModel.FAILCOST].setValueAt(ss, failureCost);
            columns[CriticalAnalysisTableModel.CSA].setValueAt(ss, csa);
            columns[CriticalAnalysisTableModel.FACTORCSA].setValueAt(ss, factorCsa);
            columns[CriticalAnalysisTableModel.RISK].setValueAt(ss, risk);
            columns[CriticalAnalysisTableModel.CR].setValueAt(ss, cr);
            columns[CriticalAnalysisTableModel.COST].setValueAt(ss, cost);
            
        } catch (NullPointerException ex) {
            // Only NullPointerException is caught: with ignoreEmptyData false it reaches the
            // caller, otherwise it is logged at debug level and the traversal goes on.
            if(!ignoreEmptyData){
                throw ex;
            }
            logger.debug("CriticalAnalysisVisitor - Datos vacios para: "+ss.getName()+" ...ignorando");
        }
    }
}
