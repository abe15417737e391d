/*
 * Renders report table cells. A row whose first-column text matches one of the localized
 * time-total labels is drawn bold on light grey, and any other row plain on white. Selected cells
 * keep the table's selection background.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

public class OeeTableCellRenderer extends DefaultTableCellRenderer {

	public OeeTableCellRenderer(ITableLayer model) {
		super(model);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		JLabel rowlabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Column 0 must hold a String in every row, because the cast and the equals call need it.
		String labelStr = (String)table.getValueAt(row, 0);
		
		if(labelStr.equals(Keys.get("Tiempo_Calendario")) ||
		   labelStr.equals(Keys.get("Tiempo_Posible")) ||
		   labelStr.equals(Keys.get("Tiempo_Efectivo_Produccion")) ||
		   labelStr.equals(Keys.get("Tiempo_Equivalente_Produccion")) ){
			rowlabel.setFont(new Font("Tahoma",Font.BOLD,11));
			rowlabel.setBackground(isSelected ? table.getSelectionBackground() : Color.LIGHT_GRAY);
		}else{
			// Font and background are set in both branches because the same label is reused for
			// every cell.
			rowlabel.setFont(new Font("Tahoma",Font.PLAIN,11));
			rowlabel.setBackground(isSelected ? table.getSelectionBackground() : Color.WHITE);
		}
		
		return rowlabel;
		
	}
	

	
}
