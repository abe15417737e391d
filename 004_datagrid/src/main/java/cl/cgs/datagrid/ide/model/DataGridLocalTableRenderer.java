/*
 * Renders each data-grid cell as text in a single reused opaque JLabel. It converts the value type
 * that DataGridLocalTableModel.getValueAt returns for each field and colours the background by
 * selection and focus.
 */
package cl.cgs.datagrid.ide.model;

import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DataGridLocalTableRenderer implements TableCellRenderer {

	private JLabel label;
	private List<TupleField> fields;
	
	private final Color rowUnselected = Color.WHITE;
	private final Color rowSelected = new Color(240,243,249);
	private final Color rowCell = new Color(199, 206, 225);
	
	
	public DataGridLocalTableRenderer(List<TupleField> fields) {
		this.fields = fields;
		
		
		// One label serves every cell, and setOpaque(true) is needed for setBackground to be
		// painted.
		label = new JLabel();
		label.setOpaque(true);
	}



	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		// A null value renders as empty text.
		String valueStr = "";
		
		if (value != null){
			
			TupleField field = this.fields.get(column);
			
			switch (field) {

			case DATE:
				// DateFormat.getInstance formats in the default locale's short date and time
				// style.
				valueStr = DateFormat.getInstance().format((Date)value);			
				break;

			case DURATION:
				valueStr = (String)value;		
				break;
				
			case COST:
				// Cost arrives as a Double and is formatted here with 2 as the format argument,
				// whereas duration arrives already as text.
				valueStr = RmesNumberFormat.format(2, (Double)value);		
				break;
				
			case TYPE:
				valueStr = TupleTypeUtilities.getDisplayName((TupleType)value, true);		
				break;
				
			case DETENTION:
				valueStr = (String)value;		
				break;
				
			case FAILURE_MODE:
				valueStr = (String)value;		
				break;

			case SYMPTOM:
				valueStr = (String)value;		
				break;
				
			case CAUSE:
				valueStr = (String)value;		
				break;
				
			case ORDER:
				valueStr = (String)value;		
				break;
				
			case NICK:
				valueStr = (String)value;		
				break;
				
			default:
				throw new RuntimeException("Columna desconcida: " + column);
			}
		
		}
		
		label.setText(valueStr);

		Color color = null;
		// A focused cell gets rowCell whether it is selected or not; otherwise a selected row gets
		// rowSelected and every other row is white.
		if (isSelected) {
			color = (hasFocus) ? rowCell : rowSelected;
		} else {
			color = (hasFocus) ? rowCell : rowUnselected; 
		}

		label.setBackground(color);

		return label;
	}

}
