// Stand-in for the host program's content of a chart window: report headings and cards of charts with their tables.
package cl.cgs.rmes.utilities.chart.interfaces;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.ChartMouseListener;

public interface IUIChartData {

    String getTitle();

    String getReportHeader();

    String getReportTitle();

    String getReportSubtitle();

    Date getReportFrom();

    Date getReportTo();

    int getCardsCount();

    String getCardsNameAt(int cardIdx);

    MesChart getMesChartAt(int cardIdx);

    ChartMouseListener getChartMouseListenerAt(int cardIdx);

    /** null when the card has no tables. */
    List<JTable> getTableListAt(int cardIdx);

    int getDefaultSelectedCard();

    String getTableNameAt(int cardIdx, int tableIdx);

    /** The chart with the subsystems by name. */
    default MesChart getChartNames() {
        return getMesChartAt(0);
    }

    /** The chart with the subsystems by nickname. */
    default MesChart getChartNick() {
        return getMesChartAt(1);
    }
}
