// Stand-in for the host program's base of a period chart: the charts by period number and by period name.
package cl.cgs.rmes.utilities.chart.timeseries;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

public abstract class AbstractTimeSeriesChartData {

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

    /** One row per period: its number on the numbered chart and its name. */
    public List<UISimpleRow> getPeriodsRows() {
        List<UISimpleRow> rows = new ArrayList<UISimpleRow>();
        for (int j = 0; j < intvList.size(); j++) {
            rows.add(new UISimpleRow(j + 1, IntervalUtilities.getFormatName(intvList.get(j))));
        }
        return rows;
    }

    /** 0: the chart with numbered periods; 1: the chart with named periods. */
    public MesChart getMesChartAt(int index) {
        return index == 0 ? indexMesChart : noIndexMesChart;
    }

    public abstract String getReportHeader();

    public abstract String getReportTitle();

    public abstract String getReportSubtitle();
}
