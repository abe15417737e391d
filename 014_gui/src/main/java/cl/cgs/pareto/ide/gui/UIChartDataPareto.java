/*
 * Builds the charts and index tables for a pareto view of subsystems under one ParetoType, and
 * serves them through the IUIChartData card methods. The constructor sorts subsystems by total,
 * largest first, and gives each its position in that order as an index. It then builds three
 * charts, keyed by name, by nickname or by index point. Each chart stacks one bar series per
 * failure type under a cumulative-share line on a percent axis. Two plain cards have no tables,
 * and two indexed cards share the index chart, each with an index-to-name or index-to-nickname
 * table. With groupByName set, subsystems that share a name are merged into one bar and one line
 * point.
 */
package cl.cgs.pareto.ide.gui;

import cl.cgs.pareto.ide.models.ParetoData;
import cl.cgs.pareto.ide.models.ParetoFailureType;
import cl.cgs.pareto.ide.models.ParetoType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesPointI;
import cl.cgs.rmes.ide.chartThemes.dataset.SubsystemXPoint;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;

public class UIChartDataPareto implements IUIChartData {

    /**
     * These select the category key in createChart. NAME and NICK also serve as card numbers 0 and
     * 1 in getChartNames and getChartNick.
     */
    private static final int NAME = 0, NICK  = 1, INDEX = 2;
    private MesCategoryChart noIndexNameMesChart;
    private MesCategoryChart noIndexNickMesChart;
    private MesCategoryChart indexMesChart;
    private String stringType;
    private List<Subsystem> ssList;
    /**
     * Maps each subsystem to its position in ssList, counted from 0, together with its total. That
     * position is the index shown in the tables and on the INDEX chart.
     */
    private Map<Subsystem, SubsystemXPoint> ssToSsPoint;
    private ParetoChartData data;
    private ParetoType paretoType;
    private List<JTable> indexedNameTableList;
    private List<JTable> indexedNickTableList;
    /**
     * Filled on the first createBarDataset call when groupByName is set and reused by later calls,
     * so each name is merged only once across the three charts.
     */
    private List<Subsystem> listSsGroupedByName;
    boolean groupByName = false;

    public UIChartDataPareto(ParetoChartData data, ParetoType type, boolean groupByName) {
        this.data  = data;
        paretoType = type;
        this.groupByName = groupByName;
        
        // Order matters here: the sorted list feeds the index points, and both must exist before
        // any chart is built.
        ssList      = createSubsystemList();
        ssToSsPoint = createXPoints();

        // The NAME chart is built first, so in grouped mode its build is the one that does the
        // merging.
        noIndexNameMesChart = createChart(NAME);
        noIndexNickMesChart = createChart(NICK);
        indexMesChart = createChart(INDEX);

        String idx = Utilities.getString("Indice");
        String name = Utilities.getString("Nombre");
        String nick = Utilities.getString("Nickname");

        // Each table lists every subsystem in sorted order beside its index.
        JTable indexedNameTable = new JTable(new UISimpleTableModel(getIdxToNameRows(), idx, name));
        JTable indexedNickTable = new JTable(new UISimpleTableModel(getIdxToNickRows(), idx, nick));

        // With auto-resize off, the columns keep the widths 50 and 300 instead of stretching to
        // fit the table.
        indexedNameTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel columnModel = indexedNameTable.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(50);
        columnModel.getColumn(1).setPreferredWidth(300);

        indexedNickTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        columnModel = indexedNickTable.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(50);
        columnModel.getColumn(1).setPreferredWidth(300);

        indexedNameTableList = new ArrayList<JTable>();
        indexedNameTableList.add(indexedNameTable);
        indexedNickTableList = new ArrayList<JTable>();
        indexedNickTableList.add(indexedNickTable);
    }
    
    private List<Subsystem> createSubsystemList(){
        // Sorting a copy leaves the order of data's own list untouched. The sort is stable, so
        // equal totals keep their original order.
        List<Subsystem> auxSsList = new ArrayList<Subsystem>();
        auxSsList.addAll(data.getSsList());
        SubsystemParetoComparator spc = new SubsystemParetoComparator(data.getSsToPareto(), paretoType);
        Collections.sort(auxSsList, spc);
        return auxSsList;
    }
    
    private Map<Subsystem, SubsystemXPoint> createXPoints(){
        Map<Subsystem, ParetoData> ssToPareto = data.getSsToPareto();
        Map<Subsystem, SubsystemXPoint> auxSsToSsPoint  = new HashMap<Subsystem, SubsystemXPoint>();
        // Positions follow the sorted list: totals 6, 3 and 1 get indices 0, 1 and 2.
        int index = 0;
        for (Subsystem ss : ssList) {
            double value = ssToPareto.get(ss).getTotal(paretoType);
            auxSsToSsPoint.put(ss, new SubsystemXPoint(index, ss, value));
            index++;
        }
        return auxSsToSsPoint;
    }

    private List<UISimpleRow> getIdxToNameRows() {
        List<UISimpleRow> rowList = new ArrayList<UISimpleRow>();
        for (Subsystem ss : ssList) {
            String idx = Integer.toString(ssToSsPoint.get(ss).getIndex());
            String name = ss.getName();
            rowList.add(new UISimpleRow(idx, name));
        }
        return rowList;
    }

    private List<UISimpleRow> getIdxToNickRows() {
        List<UISimpleRow> rowList = new ArrayList<UISimpleRow>();
        for (Subsystem ss : ssList) {
            String idx = Integer.toString(ssToSsPoint.get(ss).getIndex());
            String nick = ss.getNickname();
            rowList.add(new UISimpleRow(idx, nick));
        }
        return rowList;
    }

    /**
     * Builds one series per failure type, each holding every subsystem's value for that type, and
     * keeps only the series that have a non-zero point.
     */
    private MesCategoryDataset createBarDataset(int type) {
        MesCategoryDataset dataset = new MesCategoryDataset(stringType);
        Map<Subsystem, ParetoData> mapSsToPareto = this.data.getSsToPareto();
        // Failure types are walked by number, from 0 up to this count, through getType.
        int tiposDetencion = ParetoFailureType.values().length;
        
        // agrupar por nombre?
        if (listSsGroupedByName == null) listSsGroupedByName = new ArrayList<Subsystem>();
        // The first subsystem seen with a name becomes that name's representative. Each later one
        // with the same name has its value for every failure type added into the representative's
        // array at the type's id, then updateTotals recomputes the totals. For example, two
        // subsystems with the same name and 2 and 3 hours of one type leave 5 in the first. The
        // sums are written into the ParetoData objects held in data's map.
        if (groupByName && listSsGroupedByName.isEmpty()) {
            Map<String, Subsystem> mapNameToSs = new HashMap<String, Subsystem>();
            // agrupar
            for (Subsystem ssNew : ssList) {
                Subsystem ssStored = mapNameToSs.get(ssNew.getName());
                if (ssStored != null) {
                    // repetido; agrupar
                    ParetoData dataNew = mapSsToPareto.get(ssNew);
                    ParetoData dataStored = mapSsToPareto.get(ssStored);
                    for (int j = 0; j < tiposDetencion; j++) {
                        ParetoFailureType failType = ParetoFailureType.getType(j);
                        double valueNew = dataNew.getValue(paretoType, failType);
                        double valueStored = dataStored.getValue(paretoType, failType);
                        valueStored += valueNew;
                        double[] arrayStored = dataStored.getArray(paretoType);
                        arrayStored[failType.getId()] = valueStored;
                    }
                    dataStored.updateTotals();
                } else {
                    // no hay grupos aun con este nombre; crear
                    mapNameToSs.put(ssNew.getName(), ssNew);
                }
            }
            // Map values come back in no set order, so the representatives are sorted again by
            // their merged totals, largest first.
            listSsGroupedByName = new ArrayList<Subsystem>(mapNameToSs.values());
            // ordenar agrupadas por barras
            SubsystemParetoComparator spc = new SubsystemParetoComparator(
                    mapSsToPareto, paretoType);
            Collections.sort(listSsGroupedByName, spc);
        }
        
        // barras por PFT
        for (int j = 0; j < tiposDetencion; j++) {
            ParetoFailureType failType = ParetoFailureType.getType(j);
            MesCategorySeries serie = new MesCategorySeries(failType.getPlotSymbol());

            // In grouped mode every chart type keys its categories by name, so all three charts
            // carry the same categories.
            if (groupByName) {
                for (Subsystem ss : listSsGroupedByName) {
                    ParetoData data = mapSsToPareto.get(ss);
                    double value = data.getValue(paretoType, failType);
                    String ssName = ss.getName();
                    switch (type) {
                        case NAME:
                            serie.add(ssName, value);
                            break;
                        case NICK:
                            serie.add(ssName, value);
                            break;
                        case INDEX:
                            serie.add(ssName, value);
                            break;
                        default:
                            // Unreachable with the three constants above; any other type fails at
                            // once.
                            throw new RuntimeException("Tipo desconocido: " + type);
                    }
                }
            } else {
                // Without grouping, NAME and NICK key categories by text, while INDEX keys them by
                // the subsystem's index point.
                for (Subsystem ss : ssList) {
                    SubsystemXPoint xPoint = ssToSsPoint.get(ss);
                    ParetoData data = mapSsToPareto.get(ss);
                    double value = data.getValue(paretoType, failType);
                    switch (type) {
                        case NAME:
                            serie.add(xPoint.getSubsystem().getName(), value);
                            break;
                        case NICK:
                            serie.add(xPoint.getSubsystem().getNickname(), value);
                            break;
                        case INDEX:
                            serie.add(xPoint, value);
                            break;
                        default:
                            throw new RuntimeException("Tipo desconocido: " + type);
                    }
                }
            }

            // A series whose values are all zero is left out of the dataset, so failure types with
            // no data get no bars.
            boolean exist = false;
            
            for (MesPointI point : serie.getPointsList()) {
                if (point.getY() != 0) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                serie.setColor(failType.getColor());
                dataset.addSeries(serie);
            }
        }
        return dataset;
    }
    
    /**
     * Returns the subsystems in sorted order, not the grouped list.
     */
    public List<Subsystem> getListSubsystems() {
        return ssList;
    }

    /**
     * Cumulative share line in ssList order, or in grouped order by name when groupByName. E.g.
     * totals 6, 3, 1 give 0.6, 0.9, 1.0.
     */
    private MesCategoryDataset createLineDataset(int type) {
        MesCategoryDataset xylineDataset = new MesCategoryDataset("%");
        Map<Subsystem, ParetoData> ssToPareto = data.getSsToPareto();

        //calcular el total del pareto
        double totalPareto = 0;
        // The grouped list is filled by createBarDataset, which createChart calls first. Before
        // that call the list is still null.
        List<Subsystem> lineSsList = groupByName ? listSsGroupedByName : ssList;
        for (Subsystem ss : lineSsList) {
            double value = ssToPareto.get(ss).getTotal(paretoType);
            totalPareto += value;
        }

        //calculo la probabilidad acumulada
        if (totalPareto != 0) {
            double acum = 0;
            MesCategorySeries serie = new MesCategorySeries("%");
            for (Subsystem ss : lineSsList) {
                SubsystemXPoint xPoint = ssToSsPoint.get(ss);
                double value = ssToPareto.get(ss).getTotal(paretoType);
                double prob = value / totalPareto;
                acum += prob;
                // Grouped points are keyed by name so they land on the same categories as the
                // grouped bars; xPoint is not used on this path.
                if (groupByName) {
                    serie.add(ss.getName(), acum);
                    continue;
                }
                switch (type) {
                    case NAME:
                        serie.add(xPoint.getSubsystem().getName(), acum);
                        break;
                    case NICK:
                        serie.add(xPoint.getSubsystem().getNickname(), acum);
                        break;
                    case INDEX:
                        serie.add(xPoint, acum);
                        break;
                    default:
                        throw new RuntimeException("Tipo desconocido: " + type);
                }
            }
            xylineDataset.addSeries(serie);
        }
        return xylineDataset;
    }

    /**
     * Builds a chart with two datasets: stacked failure-type bars on a default axis, then the
     * cumulative line on a percent axis. The bars must be built first because they fill the
     * grouped list that the line reads.
     */
    private MesCategoryChart createChart(int type) {
        MesCategoryChart mesChart = new MesCategoryChart();
        mesChart.setTitle(paretoType.getName());
        mesChart.setDomainTitle(Utilities.getString("Equipos/Configuraciones"));

        /* Cuanta */

        //datos
        MesCategoryDataset paretoDataset = createBarDataset(type);
        //eje Y
        MesNumberAxis paretoAxis = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis(paretoAxis, paretoType.getName());
        //renderer
        MesCategoryRendererI paretoRenderer = MesCategoryRendererFactory.createStackedBarRenderer();

        //guardo todo
        mesChart.addDataset(paretoAxis, paretoDataset, paretoRenderer);

        /* Probabilidades */

        //datos
        MesCategoryDataset xylineDataset = createLineDataset(type);
        //eje Y
        MesNumberAxis lineAxis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(lineAxis, "%");
        //renderer
        MesCategoryRendererI lineRenderer = MesCategoryRendererFactory.createDefaultLineAndShapeRenderer();
        //guardo todo
        mesChart.addDataset(lineAxis, xylineDataset, lineRenderer);

        /* Configuracion del grafico */

        mesChart.spinDomainAxisLabels();
        // FORWARD draws dataset 0 first, so the line is painted over the bars.
        mesChart.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // Renderer 0 is the bar renderer. Its item labels show each value with one decimal, so
        // 12.345 reads as 12.3.
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.0")));

        return mesChart;
    }

    @Override
    public String getTitle() {
        return paretoType.getName();
    }

    @Override
    public String getReportHeader() {
        return Utilities.getString("Reporte_Pareto");
    }

    @Override
    public String getReportTitle() {
        return Utilities.getString("Reporte_Pareto");
    }

    @Override
    public String getReportSubtitle() {
        return Utilities.getString("Grafico_Pareto");
    }

    @Override
    public Date getReportFrom() {
        // The report period comes straight from the chart data.
        return data.getFrom();
    }

    @Override
    public Date getReportTo() {
        return data.getTo();
    }

    /**
     * Cards 0 to 3 are: by name, by nickname, indexed by name and indexed by nickname.
     */
    @Override
    public int getCardsCount() {
        return 4;
    }

    @Override
    public String getCardsNameAt(int cardIdx) {
        switch (cardIdx) {
            case 0:
                return Keys.Por_Nombre;
            case 1:
                return Keys.Por_Nickname;
            case 2:
                return Keys.Indexado_por_Nombre;
            case 3:
                return Keys.Indexado_por_Nickname;
            default:
                return null;
        }
    }

    @Override
    public MesChart getMesChartAt(int cardIdx) {
        // Both indexed cards show the same index chart and differ only in their table.
        switch (cardIdx) {
            case 0:
                return noIndexNameMesChart;
            case 1:
                return noIndexNickMesChart;
            case 2:
                return indexMesChart;
            case 3:
                return indexMesChart;
            default:
                return null;
        }
    }

    @Override
    public MesChart getChartNames() {
        // NAME and NICK equal 0 and 1, the card numbers of the plain name and nickname charts.
        return getMesChartAt(NAME);
    }

    @Override
    public MesChart getChartNick() {
        return getMesChartAt(NICK);
    }

    @Override
    public ChartMouseListener getChartMouseListenerAt(int cardIdx) {
        // No card has a mouse listener.
        return null;
    }

    @Override
    public List<JTable> getTableListAt(int cardIdx) {
        // Only the indexed cards carry tables, each as a one-element list.
        switch (cardIdx) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return indexedNameTableList;
            case 3:
                return indexedNickTableList;
            default:
                return null;
        }
    }

    @Override
    public int getDefaultSelectedCard() {
        // The view starts on the card indexed by name.
        return 2;
    }

    @Override
    public String getTableNameAt(int cardIdx, int tableIdx) {
        // On the indexed cards, table 0 is named after the card and table index 1 after periods.
        // The other cards have no table names.
        switch (cardIdx) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                switch (tableIdx) {
                    case 0:
                        return Keys.Indexado_por_Nombre;
                    case 1:
                        return Keys.Periodos;
                    default:
                        return null;
                }
            case 3:
                switch (tableIdx) {
                    case 0:
                        return Keys.Indexado_por_Nickname;
                    case 1:
                        return Keys.Periodos;
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}
