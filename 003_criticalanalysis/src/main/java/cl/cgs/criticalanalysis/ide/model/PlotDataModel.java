package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Modelo que contiene la informacion del grafico de Analisis Critico
 *
 */
public class PlotDataModel implements CAConstansts{

    private transient PluginLogger logger = PluginServices.getLogger(PlotDataModel.class);
    private TTSsColumn[] columns;
    private Map<Subsystem, MesXYSeries> series;
    private MesXYDataset dataset;
    private double durationInHours;
    private double[] uRange;
    private double[] cRange;
    private double[] iRange;
    private boolean useNames;
    private List<Subsystem> listSubsystems;
    /**
     * The three series with the highest failure cost show their labels.
     */
    private final int showLabelsNumber = 3;

    /**
     * @param columns TTSsColumns
     * @param durationInHours Duracion de la simulacion en Horas.
     */
    public PlotDataModel(TTSsColumn[] columns, double durationInHours, boolean useNames) {

        this.columns = columns;
        this.durationInHours = durationInHours;
        uRange = new double[2];
        cRange = new double[2];
        iRange = new double[2];
        this.useNames = useNames;
    }

    /**
     * Crea el dataset a partir de la lista de elementos simulados, ordenados y
     * limitados por limitSsShow
     *
     * @param listSs Lista de elementos simulados (todos)
     * @param limitSsShow Limite de seies a mostrar (ordenadas por costo de
     * falta)
     */
    public void createDataset(List<Subsystem> listSs, int limitSsShow) {

        // Every call rebuilds all state. listSs must not be empty, since the range step reads
        // index 0. The columns must already hold Double values for every subsystem.
        listSubsystems = new ArrayList<Subsystem>();
        dataset = new MesXYDataset("Subsistemas", true);
        series = new HashMap<Subsystem, MesXYSeries>();
        //Limito Series
        limitSsShow = (limitSsShow > -1 && limitSsShow <= listSs.size()) ? limitSsShow : listSs.size();
        // Sized to the shown series, so the range bounds come from the filled entries. With none
        // shown, the whole list's zeros give bounds of 0.
        int size = limitSsShow > 0 ? limitSsShow : listSs.size();
        int i = 0;
        double[] arrayUnavail = new double[size];
        double[] arrayConseq = new double[size];

        //Ordeno por costo de falta
        listSs = sortSubsystemsByFailureCost(listSs);

        // A negative limit or one above the list size shows all subsystems; a limit of zero shows
        // none.
        for (int ssCount = 0; ssCount < limitSsShow; ssCount++) {

            Subsystem ss = listSs.get(ssCount);
            MesXYSeries serie;
            if (useNames) {
                serie = new MesXYSeries(ss.getName());
            } else {
                serie = new MesXYSeries(ss.getNickname());
            }
            //Llenado arrays para ordenar.
            arrayUnavail[i] = (Double) columns[UNAVAIL].getValueAt(ss);
            arrayConseq[i] = (Double) columns[CONSECUENCE].getValueAt(ss);
            //Puntos a la serie.
            serie.add(arrayUnavail[i], arrayConseq[i]);
            serie.setLabelVisible((ssCount < showLabelsNumber)?true:false);
            //Agrego serie al Dataset.               
            dataset.addSeries(serie);
            series.put(ss, serie);
            listSubsystems.add(ss);
            i++;

        }
       
        //Organizar valores para definir rango.
        Arrays.sort(arrayUnavail);
        Arrays.sort(arrayConseq);
        //Definicion rango.
        uRange[0] = depurateMin(arrayUnavail[0]);
        uRange[1] = depurateMax(arrayUnavail[size - 1]);
        cRange[0] = depurateMin(arrayConseq[0]);
        cRange[1] = depurateMax(arrayConseq[size - 1]);
        // Incidence bounds are consequence times unavailability times hours, the inverse of the
        // consequence calculation. For example, 0.55 and 0.5 over 720 hours give 198.
        iRange[0] = calculateIncidence(uRange[0], cRange[0]);
        iRange[1] = calculateIncidence(uRange[1], cRange[1]);
    }
    
    /**
     * Ordena una lista de subsistemas por costo de falta
     */
    private List<Subsystem> sortSubsystemsByFailureCost(List<Subsystem> listSs){
    
        List<FailureCostSsContainer> listContainers = new ArrayList<FailureCostSsContainer>();
        for (Subsystem ss:listSs){
            
            double failureCost = (Double) columns[FAILCOST].getValueAt(ss);
            FailureCostSsContainer container = new FailureCostSsContainer(ss, failureCost);
            listContainers.add(container);
        }
        
        Collections.sort(listContainers);
        List<Subsystem> listSsOrdered = new ArrayList<Subsystem>();
        for(FailureCostSsContainer container: listContainers){
            listSsOrdered.add(container.getSs());
        }
        
        return listSsOrdered;
    }

    /**
     * Pairs each subsystem with its failure cost, read once, for sorting.
     */
    private class FailureCostSsContainer implements Comparable<FailureCostSsContainer>{
        
        private Subsystem ss;
        private double failureCost;

        public FailureCostSsContainer(Subsystem ss, double failureCost) {
            this.ss = ss;
            this.failureCost = failureCost;
        }

        @Override
        public int compareTo(FailureCostSsContainer o) {
            // The reversed arguments sort by descending failure cost. Collections.sort is stable,
            // so ties keep their input order.
            return Double.compare(o.getFailureCost(), failureCost);
        }

        public Subsystem getSs() {
            return ss;
        }

        public double getFailureCost() {
            return failureCost;
        }       
        
    }
    
    public List<Subsystem> getListSubsystems() {
        return listSubsystems;
    }

    private double depurateMin(double value) {
        double val = value - (value * 0.1);
        return (val < 0) ? 0 : val;
    }

    private double depurateMax(double value) {
        double val = value + (value * 0.1);
        return (val > 1.) ? 1. : val;
    }

    private double calculateIncidence(double u, double c) {
        return c * u * durationInHours;
    }

    public MesXYDataset getDataset() {
        return dataset;
    }

    public Map<Subsystem, MesXYSeries> getSeries() {
        return series;
    }

    public double[] getUnavailabilityRange() {
        return uRange;
    }

    public double[] getConsequenceRange() {
        return cRange;
    }

    public double[] getIncidenceRange() {
        return iRange;
    }
}
