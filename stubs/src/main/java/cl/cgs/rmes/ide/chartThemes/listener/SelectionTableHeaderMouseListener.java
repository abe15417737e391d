// Stand-in for the host program's click on a series table's header: shows or hides every series (or label) at once.
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

public class SelectionTableHeaderMouseListener extends MouseAdapter {

    private final MesChart chart;
    private final MesXYDataset dataset;
    private final boolean visibleColumn;
    private final boolean labelColumn;

    /** visibleColumn, labelColumn: whether a click on that column's header acts. */
    public SelectionTableHeaderMouseListener(MesChart chart, MesXYDataset dataset, boolean visibleColumn, boolean labelColumn) {
        this.chart = chart;
        this.dataset = dataset;
        this.visibleColumn = visibleColumn;
        this.labelColumn = labelColumn;
    }

    /** All on when any is off, else all off. */
    @Override
    public void mouseClicked(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        if (!(header.getTable().getModel() instanceof SeriesTableI)) {
            return;
        }
        SeriesTableI model = (SeriesTableI) header.getTable().getModel();
        int col = header.getTable().convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
        boolean visible = visibleColumn && col == model.getVisibleColumn();
        boolean label = labelColumn && col == model.getLabelVisibleColumn();
        if (!visible && !label) {
            return;
        }
        boolean allOn = true;
        for (MesSeriesI s : dataset.getSeries()) {
            allOn &= visible ? s.isVisible() : s.isLabelVisible();
        }
        for (MesSeriesI s : dataset.getSeries()) {
            if (visible) {
                s.setVisible(!allOn);
            } else {
                s.setLabelVisible(!allOn);
            }
        }
        ((AbstractTableModel) header.getTable().getModel()).fireTableDataChanged();
        chart.getChart().fireChartChanged();
    }
}
