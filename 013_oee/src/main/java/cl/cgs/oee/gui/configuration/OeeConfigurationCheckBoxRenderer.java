package cl.cgs.oee.gui.configuration;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer de la columna "Usar": dibuja el indicador de uso como un checkBox. Las filas que no se
 * pueden cambiar (MPO y Capacidad) se muestran deshabilitadas.
 */
public class OeeConfigurationCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	public OeeConfigurationCheckBoxRenderer(){
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setSelected(Boolean.TRUE.equals(value));
		
		//la fila se deshabilita si el modelo no permite editar el uso
		setEnabled(table.isCellEditable(row, column));
		
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
