/*
 * Dispatches a named request plus a parameter map to critical-analysis computations and returns a
 * new result map with one service-specific key. "getCSA" walks the chain from its root with a
 * simple visitor and returns the data it gathered. "saveCSA" attaches two numbers as plugin data
 * to a subsystem. "calculateCrit" propagates over the interval, then runs
 * CriticalAnalysisCalculator. "calculateRiskBlocks" and "calculateGraph" share one pipeline:
 * compute plugin data, rebuild the columns field with initColumns, visit the chosen subtree with
 * those columns, then run the risk-block calculator, returning either its risk list or a chart.
 * Any other name throws RuntimeException.
 */
package cl.cgs.criticalanalysis.plugin;

import cl.cgs.criticalanalysis.ide.ide.CriticalAnalysisPlotDialog;
import cl.cgs.criticalanalysis.ide.ide.CriticalAnalysisRiskBlocksCalculator;
import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisCalculatorSimpleVisitor;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.ex.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Define the service for this plugin
 */
public class CriticalAnalysisPluginService implements IPluginService {

    /**
     * Rebuilt by initColumns on each risk-block or graph request; the same array goes to the
     * visitor, the risk-block calculator and, for graphs, the plot dialog, so all of them work on
     * one set of columns.
     */
    private TTSsColumn[] columns;
    /**
     * Holds a model over the whole chain root that every column is attached to; it is assigned
     * only in initColumns and not read elsewhere in this class.
     */
    private TTSsModel treeModel;

    private static final PluginLogger logger = PluginServices.getLogger(CriticalAnalysisPluginService.class );

    /**
     * Create a new service for this plugin;
     */
    public CriticalAnalysisPluginService() {
    }

    @Override
    public Map<String,Object> serve(String service,Map<String,Object> params){

        // compareTo returning 0 means an exact, case-sensitive match; a null service name throws
        // NullPointerException here, before any branch runs.
        if (service.compareTo("getCSA")==0){
            try{
                // A missing or wrongly typed "hm", "chain" or "interval" entry fails inside this
                // try and reaches the caller as a RuntimeException wrapping the original cause.
                ISsPropagator hm=(ISsPropagator)params.get("hm");
                Chain chain=(Chain)params.get("chain");
                IInterval interval=(IInterval)params.get("interval");
                CriticalAnalysisCalculatorSimpleVisitor visitor=new CriticalAnalysisCalculatorSimpleVisitor(hm,chain,interval,false);
                // The visitor walks the whole tree from the chain root in post-order, and its data
                // is read only after the walk has finished.
                chain.getRootSubsystem().postOrdenSafe(visitor);
                PluginCalculatorSimpleData data=visitor.getData();
                Map<String,Object> result=new HashMap<String, Object>();
                result.put("dataGetCSA",data);
                return result;

            }catch(Exception ex){
                throw new RuntimeException(ex);
            }


        }
        if (service.compareTo("saveCSA")==0){

            try{
                // Unboxing a missing "valueCSA" or "valueFactorCSA" throws NullPointerException,
                // which the catch below wraps like any other failure.
                double valueCSA=(Double)params.get("valueCSA");
                double valueFactorCSA=(Double)params.get("valueFactorCSA");
                Subsystem ss=(Subsystem)params.get("subsystem");
                CriticalAnalysisData pluginData=new CriticalAnalysisData();
                pluginData.setCSA(valueCSA);
                pluginData.setFactorCSA(valueFactorCSA);
                // The data is stored under the same KEY that CriticalAnalysisPlugin reports, tying
                // it to this plugin.
                ss.putPluginData(CriticalAnalysisPlugin.KEY,pluginData);
                Map<String,Object> result=new HashMap<String, Object>();
                // The true flag is returned only when storing finished without an exception.
                result.put("dataSaveCSA",true);
                return result;

            }catch(Exception ex){
                throw new RuntimeException(ex);
            }

        }

        if (service.compareTo("calculateCrit")==0){
            try{

                ISsPropagator hm=(ISsPropagator)params.get("hm");
                Chain chain=(Chain)params.get("chain");
                IInterval interval=(IInterval)params.get("interval");
                // Only the three checked exceptions are caught in this branch, so a missing
                // "useAvailMc" throws NullPointerException to the caller unwrapped.
                boolean useAvailMc=(Boolean)params.get("useAvailMc");
                // Propagation from the root over the interval runs first; the calculator then
                // receives the same propagator, chain and interval.
                hm.propagate(chain.getRootSubsystem(), interval);
                PluginCalculatorSimpleData pluginData=CriticalAnalysisCalculator.calculate(hm,chain,interval,useAvailMc);
                Map<String,Object> result=new HashMap<String, Object>();
                result.put("calculateCritOutput",pluginData);
                return result;

            } catch (PropagationException ex) {
                // Each checked failure is logged at SEVERE through java.util.logging and rethrown
                // as a RuntimeException whose message holds the service name and exception text,
                // with no cause attached.
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            } catch (VisitException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            } catch (FCCalculatorException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            }
        }

        if (service.compareTo("calculateRiskBlocks")==0){
            logger.debug("CriticalAnalysisPluginService - sirviendo: calculateRiskBlocks");
            try{

                ISsPropagator hm=(ISsPropagator)params.get("hm");
                Chain chain=(Chain)params.get("chain");
                IInterval interval=(IInterval)params.get("interval");
                boolean useAvailMc=(Boolean)params.get("useAvailMc");
                // "N" must be present; unboxing a missing value throws NullPointerException, which
                // is not among the caught types.
                int n=(Integer)params.get("N");
                // The workspace comes from the global MainSystem singleton, not from params.
                Workspace ws = MainSystem.getInstance().getActiveWorkspace();
                Subsystem configuration = (Subsystem)params.get("configuration");

                // Example: a null configuration, or one with zero children, is replaced by the
                // chain root, so the whole tree is processed.
                if(configuration==null || configuration.getChilds().isEmpty()){ // se trabajara sobre todo el arbol
                    logger.debug("Lista de equipos vacia, usando root");
                    configuration=chain.getRootSubsystem();
                }

                logger.debug("Lista de equipos: "+configuration.getChilds().toString());
                // Plugin data is computed over the whole chain, while the visitor below walks only
                // the chosen configuration subtree.
                PluginCalculatorSimpleData pluginData=CriticalAnalysisCalculator.calculate(hm,chain,interval,useAvailMc);
                // Columns must be rebuilt before the visitor is created, because the visitor
                // receives this array.
                initColumns(chain);

                CriticalAnalysisVisitor visitor = new CriticalAnalysisVisitor(interval, pluginData
                    , columns, true);
                // Pre-order walk of the chosen subtree, run before the risk-block calculator,
                // which receives the same columns.
                configuration.preOrden(visitor);

                CriticalAnalysisRiskBlocksCalculator calculator = new CriticalAnalysisRiskBlocksCalculator(
                    null, configuration, columns, n, interval.getFromAsDate(), interval.getToAsDate(), ws);
                calculator.calculate();

                Map<String,Object> result=new HashMap<String, Object>();
                // Failures inside calculate are read through getEx rather than thrown; when one is
                // set, the returned map is empty and has no "calculateRiskBlocksOutputList" entry.
                Exception ex = calculator.getEx();
                if(ex==null){
                    result.put("calculateRiskBlocksOutputList",calculator.getRiskList());
                }

                return result;
            } catch (VisitException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            } catch (FCCalculatorException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            }

        }

        if (service.compareTo("calculateGraph")==0){
            try{

                ISsPropagator hm=(ISsPropagator)params.get("hm");
                Chain chain=(Chain)params.get("chain");
                IInterval interval=(IInterval)params.get("interval");
                boolean useAvailMc=(Boolean)params.get("useAvailMc");
                
                // estas dos variables resumem el filtro que se muestra en el grafico de bloques de riesgo
                
                Object limitSsShow=params.get("limitSsShow");
                // Optional filter: when "limitSsShow" is absent, -1 is passed to the plot dialog;
                // a present value must be an Integer.
                int limitSs = limitSsShow!=null? (Integer)limitSsShow : -1 ;

                Workspace ws = MainSystem.getInstance().getActiveWorkspace();
                Subsystem configuration = (Subsystem)params.get("configuration");
                Date from = interval.getFromAsDate();
                Date to = interval.getToAsDate();

                if(configuration==null || configuration.getChilds().isEmpty()){// se trabajara sobre todo el arbol
                    logger.debug("Lista de equipos vacia, usando root");
                    configuration=chain.getRootSubsystem();
                }

                logger.debug("Lista de equipos: "+configuration.getChilds().toString());
                // Unchecked cast; the list is passed to the dialog as given, with no null check in
                // this class.
                List<Subsystem> listSs = (List<Subsystem>) params.get("listSs");
                int N=(Integer)params.get("N");
                PluginCalculatorSimpleData pluginData=CriticalAnalysisCalculator.calculate(hm,chain,interval,useAvailMc);
                initColumns(chain);

                CriticalAnalysisVisitor visitor = new CriticalAnalysisVisitor(interval, pluginData
                    , columns, true);
                configuration.preOrden(visitor);

                CriticalAnalysisRiskBlocksCalculator calculator = new CriticalAnalysisRiskBlocksCalculator(
                    null, configuration, columns, N, interval.getFromAsDate(), interval.getToAsDate(), ws);
                calculator.calculate();

                Map<String,Object> result=new HashMap<String, Object>();
                Exception ex = calculator.getEx();
                // The interval duration is converted to hours through DurationUtil and passed to
                // the dialog.
                double durationInHours = DurationUtil.getMillsToHours(interval.getDuration());
                if(ex==null){
                    // The dialog is created with a null parent only to build the chart;
                    // "outputChart" is present only when the calculator reported no exception.
                    CriticalAnalysisPlotDialog dialog = new CriticalAnalysisPlotDialog(null, columns
                            , listSs, durationInHours, from, to, limitSs);
                    MesChart chart = dialog.getChart(false);
                    result.put("outputChart",chart);
                }
            
                return result;
            } catch (VisitException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            } catch (FCCalculatorException ex) {
                Logger.getLogger(CriticalAnalysisPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("Excepcion en el servicio: "+service+" Excepcion: "+ex);
            }
        
        }

        // Reached for any name that matches none of the five services above.
        throw new RuntimeException("Servicio no encontrado: "+service);
    }

    /**
     * Inicia las columnas para uso del arbol.
     *
     * @param chain
     */
    private void initColumns(Chain chain) {
        // COL_NAMES sets the column count; COL_WIDTHS and COL_MANAGERS are read with the same
        // index, so each needs at least as many entries.
        int n = CAConstansts.COL_NAMES.length;
        columns = new TTSsColumn[n];
        for (int i=0;i<n;i++){
            columns[i] = new TTSsColumn();
            columns[i].setName(CAConstansts.COL_NAMES[i]);
            columns[i].setWidth(CAConstansts.COL_WIDTHS[i]);
            columns[i].setDefaultManager(CAConstansts.COL_MANAGERS[i]);
        }

        // creo un modelo general para tener todas las columnas.
        Subsystem ssRoot = chain.getRootSubsystem();
        // A new model over the chain root replaces any model from an earlier call, so each request
        // works on its own model.
        treeModel = new TTSsModel(ssRoot);

        // All columns are created before any is added to the model; each is then added and given a
        // reference back to that model.
        for (int i=0;i<n;i++){
            treeModel.addColumn(columns[i]);
            columns[i].setModel(treeModel);
        }
    }
}
