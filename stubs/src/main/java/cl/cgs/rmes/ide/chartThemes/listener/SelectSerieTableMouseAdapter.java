// Stand-in for the host program's click on a series table: toggles the row's series shown or labelled.
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class SelectSerieTableMouseAdapter extends MouseAdapter {

    private final MesChart chart;

    public SelectSerieTableMouseAdapter(MesChart chart, MesXYDataset dataset) {
        this.chart = chart;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        if (!(table.getModel() instanceof SeriesTableI)) {
            return;
        }
        SeriesTableI model = (SeriesTableI) table.getModel();
        int row = table.convertRowIndexToModel(table.rowAtPoint(e.getPoint()));
        int col = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
        if (row < 0) {
            return;
        }
        MesSeriesI serie = model.getSerie(row);
        if (col == model.getVisibleColumn()) {
            serie.setVisible(!serie.isVisible());
        } else if (col == model.getLabelVisibleColumn()) {
            serie.setLabelVisible(!serie.isLabelVisible());
        } else {
            return;
        }
        ((AbstractTableModel) table.getModel()).fireTableRowsUpdated(row, row);
        chart.getChart().fireChartChanged();
    }
}
