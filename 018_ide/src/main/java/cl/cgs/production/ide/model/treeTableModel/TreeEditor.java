/*
 * Cell editor for tree cells. Each edit builds a new TreePanel so the expand icon and check box
 * receive the click. The panel changes the node and model itself, so the editor just returns a
 * fixed false value.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TreeEditor extends AbstractCellEditor implements
                                                  TableCellEditor
{
	private boolean useCheckBox;
	private transient PluginLogger logger;
	public TreeEditor( boolean useCheckBox )
	{
		this.useCheckBox = useCheckBox;
		logger = PluginServices.getLogger( TreeEditor.class );
	}

	public Object getCellEditorValue()
	{
		return false;
	}

	public Component getTableCellEditorComponent( JTable table,
														   Object value,
														   boolean isSelected,
														   int row,
														   int column )
	{
		// Forces selection colours on the panel being edited.
		isSelected = true;
		TreePanel treePanel = new TreePanel( table, value, isSelected, row, useCheckBox );
		return treePanel.getPanel();
	}

}
