package cl.cgs.mixmaintenance.ide.models;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the Double cells of the chart dialog's hours and count tables: each cell formatted
 * by its column, as MixTableExportLayer exports it, right aligned.
 */
public class MMTableCellRenderer extends DefaultTableCellRenderer {

	private MixTableExportLayer layer = new MixTableExportLayer();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		int modelColumn = table.convertColumnIndexToModel(column);
		String text = layer.getCellManagerAt(row, modelColumn).format(value);
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		return label;
	}
}
