// Stand-in for the host program's base of a period chart: the charts by period number and by period name.
package cl.cgs.rmes.utilities.chart.timeseries;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UINameNickTableModel;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.jfree.chart.ChartMouseListener;

/** Card 0 names the periods on the axis; card 1 numbers them, with the periods table beside it. */
public abstract class AbstractTimeSeriesChartData implements IUIChartData {

    protected Map<PluginIndicator, List<Subsystem>> piToSubsystems;
    protected Date from;
    protected Date to;
    protected PluginCalculatorPeriodData pluginData;
    protected List<IInterval> intvList;
    protected List<PeriodPoint> xpointList;
    protected MesChart noIndexMesChart;
    protected MesChart indexMesChart;
    protected List<JTable> nameTableList;
    protected List<JTable> nickTableList;
    /** The chart's title, when it has one of its own. */
    protected String title;
    /** Per indicator, the colour of each subsystem's line, which its regression line shares. */
    protected Map<PluginIndicator, Map<Subsystem, Color>> ssToLrColors;

    /** A dashed line: dash and gap lengths in turn. */
    protected Stroke createStroke(float[] dash) {
        return new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    }

    /** One row per period: its number on the numbered chart and its name. */
    public List<UISimpleRow> getPeriodsRows() {
        List<UISimpleRow> rows = new ArrayList<UISimpleRow>();
        for (int j = 0; j < intvList.size(); j++) {
            rows.add(new UISimpleRow(j + 1, IntervalUtilities.getFormatName(intvList.get(j))));
        }
        return rows;
    }

    @Override
    public MesChart getMesChartAt(int cardIdx) {
        return cardIdx == 0 ? noIndexMesChart : indexMesChart;
    }

    @Override
    public String getTitle() {
        return title != null ? title : getReportTitle();
    }

    @Override
    public Date getReportFrom() {
        return from;
    }

    @Override
    public Date getReportTo() {
        return to;
    }

    @Override
    public int getCardsCount() {
        return 2;
    }

    @Override
    public String getCardsNameAt(int cardIdx) {
        return Utilities.getString(cardIdx == 0 ? "Sin_Indexado" : "Indexado");
    }

    @Override
    public ChartMouseListener getChartMouseListenerAt(int cardIdx) {
        return null;
    }

    @Override
    public List<JTable> getTableListAt(int cardIdx) {
        return cardIdx == 1 ? nameTableList : null;
    }

    @Override
    public int getDefaultSelectedCard() {
        return 1;
    }

    @Override
    public String getTableNameAt(int cardIdx, int tableIdx) {
        JTable table = getTableListAt(cardIdx).get(tableIdx);
        if (table.getName() != null) {
            return table.getName();
        }
        // A name table is named after its values (the regression); the others list the periods
        return table.getModel() instanceof UINameNickTableModel ? table.getModel().getColumnName(1) : Utilities.getString("Periodos");
    }
}
