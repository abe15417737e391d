/*
 * Colours cells of a table drawn from the production layer. Each cell is first drawn by the
 * renderer of the cell manager the layer assigns to it; this class then sets only the background
 * of that component. When the model has goals, cells in columns 5 and 6 below the first row are
 * checked against the availability and usage goal arrays: red if the value is under its goal,
 * green if at or above it. Every other cell keeps the colour TableUtilities picks for its
 * selection and focus state.
 */
package cl.cgs.production.ide.model.tabledata;

import cl.cgs.production.ide.model.rowData.ProductionModel;
import cl.cgs.production.ide.model.rowData.ProductionModelVertical;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableRendererColor extends JLabel implements TableCellRenderer
{
	static transient PluginLogger logger;
    static
    {
        logger = PluginServices.getLogger( TableRendererColor.class.getName() );
    }
	private static Color colorUnder = Color.red;
	private static Color colorAbove = Color.green;

	private Double[] goalsAvailData;
	private Double[] goalsUsageData;

	protected ITableLayer layer;

	private ProductionModel model;

	/**
	 * The goal arrays and the layer are fetched once here. If the model later returns different
	 * arrays, this renderer keeps using the ones it got at construction.
	 */
	public TableRendererColor( ProductionModel model)
	{
		this.model = model;
		goalsAvailData = this.model.getGoalsAvailData();
		goalsUsageData = this.model.getGoalsUsageData();
		layer = this.model.getProductionLayer();
	}

	public Component getTableCellRendererComponent( JTable table,
													Object value,
													boolean isSelected,
													boolean hasFocus,
													int row,
													int column )
	{
		ProductionModelVertical model = (ProductionModelVertical) table.getModel();
		int rowShift = ProductionModelVertical.ROW_SHIFT;
		// The delegate renderer produces the component, so text, font and alignment come from the
		// cell manager, not from this JLabel.
		ICellManager manager = layer.getCellManagerAt( row, column );
		TableCellRenderer renderer = manager.getTableCellRenderer();
		Component c = renderer.getTableCellRendererComponent( table,
															  value,
															  isSelected,
															  hasFocus,
															  row,
															  column );

		Color color = TableUtilities.getColor( table, row, column, isSelected, hasFocus );
		// Goal colouring needs goals in the model, one of the two goal columns, and a row other
		// than the first.
		if( this.model.hasGoals() && (column == 5 || column == 6) && row > 0 )
		{
			// Cells in these columns must hold Double values, because the comparisons below unbox
			// them.
			Double valueDouble = (Double) value;
			setOpaque( true );

			double goal = 0.0;
			switch( column )
			{
				case 5:
					// The goal index is row minus ROW_SHIFT, and a null goal counts as 0. Example:
					// with a goal of 80.0, a value of 79.5 gets colorUnder and 80.0 gets
					// colorAbove.
					goal = goalsAvailData[ row - rowShift ] == null ? 0 : goalsAvailData[ row - rowShift ].doubleValue();
					if( valueDouble < goal )
					{
						color = colorUnder;
					}
					else
					{
						color = colorAbove;
					}
					break;
				case 6:
					// Same rule as column 5, but read from the usage goals.
					goal = goalsUsageData[ row - rowShift ] == null ? 0 : goalsUsageData[ row - rowShift ].doubleValue();
					if( valueDouble < goal )
					{
						color = colorUnder;
					}
					else
					{
						color = colorAbove;
					}
					break;
			}

		}


		c.setBackground( color );

		return c;
	}
}
