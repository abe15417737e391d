/*
 * Holds production and availability indicators over a series of periods as a Swing table. Each
 * indicator is a row: goal production, real production, difference to plan, % accomplishment,
 * availability, usage, plus availability and usage goals when goals are set. Column 0 holds the
 * label, column 1 the accumulated total, and columns from 2 onward the per-period values. Callers
 * fill the per-period arrays through setValueAt(row, col, metric), setAvailData, setUsageData and
 * the setGoals*Data methods, and the totals through the accumulated setters. Goals must be set
 * with setGoalsAvail/setGoalsUsage before calling setGoals*Data, which otherwise do nothing.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.production.ide.calculate.ProductionMetric;
import cl.cgs.production.ide.model.rowLayer.ProductionLayer;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ProductionModel extends AbstractTableModel {
	private static transient PluginLogger log = PluginServices.getLogger( ProductionModel.class );

	/**
	 * One name per period column; getColumnCount uses its length while the data arrays use the
	 * size given to initArrays, so the two should match or reads past the arrays throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String[] columNames;
	/**
	 * Count of leading fixed columns (label and accumulated) before the period data. getValueAt
	 * and getColumnName subtract it, so table column 5 reads array index 3.
	 */
	public static int COLUMN_SHIFT = 2;
	
	// información de producción
	protected Double[] metaProductionData;
	protected Double[] realProductionData;
	protected Double[] planDifferenceData;
	protected Double[] percentageData;
	
	protected Double accumulatedMetaProductionValue;
	protected Double accumulatedRealProductionValue;
	protected Double accumulatedPlanDifferenceValue;
	protected Double accumulatedPercentageValue;
	
	// información de disponibilidad
	protected Double[] availData;
	protected Double[] usageData;
	protected Double[] goalsAvailData;
	protected Double[] goalsUsageData;
	
	protected Double accumulatedAvailValue;
	protected Double accumulatedUsageValue;
	
 protected String units;
 
 /**
  * Read once per instance from the active workspace's chain, so construction needs MainSystem to
  * already have an active workspace.
  */
 protected String unitSymbol = MainSystem.getInstance().getActiveWorkspace()
   .getChain().getProductivityUnit(); // productivity units

	private Goal goalsAvail;
	private Goal goalsUsage;
	
	public ProductionModel(int size, String[] columnNames) {
		initArrays(size);
		setColumnNames(columnNames);
		initUnitSymbol();
	}
	
	private void initUnitSymbol() {
		// An empty symbol falls back to "unidades". The bracketed form, e.g. "t" becomes "[t]", is
		// appended to the labels of rows 0–2 and to the accumulated column header.
		unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
		units = "[" + unitSymbol + "]";
	}
	
	private void setColumnNames(String[] columnNames) {
		this.columNames = columnNames;
	}

	public int getColumnWidth(int col) {
		switch (col) {
			case 0:
				return 200;
			default:
				return 150;
		}
	}
	
	/**
	 * Fills rows 0–3 of the accumulated column from a single metric that covers the whole range.
	 */
	public void setAccumulatedValue( ProductionMetric metric )
	{
		this.accumulatedMetaProductionValue = metric.getMetaProductionValue();
		this.accumulatedRealProductionValue = metric.getRealProductionValue();
		this.accumulatedPlanDifferenceValue = metric.getProductionPlanDifference();
		this.accumulatedPercentageValue = metric.getProductionAccomplishmentPercentage();
	}
	
	/**
	 * Copies each cell of the row to the same period index. row.size() must not exceed the array
	 * size, and every cell must hold a Double, or a cast exception is raised.
	 */
	public void setAvailData( IRowData row )
	{
		for( int col = 0; col < row.size(); col++ )
			availData[col] = new Double( ((Double) row.getValueAt( col )).doubleValue() );
	}
	
	public void setAccumulatedAvailValue( IRowData row )
	{
		// Only column 1 of the row is used, and it must hold an AccumulatedValue; the boxed value
		// is unwrapped and rewrapped as a Double.
		this.accumulatedAvailValue  = new Double( ((AccumulatedValue) row.getValueAt( 1 )).getValue().doubleValue() );
	}
	
	public void setUsageData( IRowData row )
	{
		for( int col = 0; col < row.size(); col++ )
			usageData[col] = new Double( ((Double) row.getValueAt( col )).doubleValue() );
	}
	
	/**
	 * Writes one entry per interval from the cutter, in interval order. A period with no goal
	 * raises GoalNotSetForPeriodException and is stored as 0.0. Without an availability goal
	 * nothing is written, and the null entries still read as 0.0 in getValueAt.
	 */
	public void setGoalsAvailData( IIntervalCutter intervalCutter )
	{
		if( hasGoals() && goalsAvail != null )
		{
			List<IInterval> listIntervals = intervalCutter.getIntervalList();
			
			for( int col = 0; col < listIntervals.size(); col++ )
			{
				IInterval intrval = listIntervals.get( col );
				double value = 0.0d;
				try
				{
					value = goalsAvail.getGoalValue( intrval );
				}
				catch( GoalNotSetForPeriodException ex ) { }
				
				goalsAvailData[col] = new Double( value );
			}
		}
	}

	/**
	 * Same procedure as setGoalsAvailData, but using the usage goal and writing to goalsUsageData.
	 */
	public void setGoalsUsageData( IIntervalCutter intervalCutter )
	{
	
		if( hasGoals() && goalsUsage != null )
		{
			List<IInterval> listIntervals = intervalCutter.getIntervalList();
			
			for( int col = 0; col < listIntervals.size(); col++ )
			{
				IInterval intrval = listIntervals.get( col );
				double value = 0.0d;
				try
				{
					value = goalsUsage.getGoalValue( intrval );
				}
				catch( GoalNotSetForPeriodException ex ){ }
				
				goalsUsageData[col] = new Double( value );
			}
		}
	}
	
	public void setAccumulatedUsageValue( IRowData row )
	{
		this.accumulatedUsageValue  = new Double( ((AccumulatedValue) row.getValueAt( 1 )).getValue().doubleValue() );
	}
	
	/**
	 * @return the goalsAvail
	 */
	public Goal getGoalsAvail() {
		return goalsAvail;
	}

	/**
	 * @param goalsAvail the goalsAvail to set
	 */
	public void setGoalsAvail(final Goal goalsAvail) {
		this.goalsAvail = goalsAvail;
	}

	/**
	 * @return the goalsUsage
	 */
	public Goal getGoalsUsage() {
		return goalsUsage;
	}

	/**
	 * @param goalsUsage the goalsUsage to set
	 */
	public void setGoalsUsage(final Goal goalsUsage) {
		this.goalsUsage = goalsUsage;
	}


	/**
	 * Final because the constructor calls it, so a subclass cannot override it while construction
	 * is still running. Calling it again discards every per-period value but keeps the accumulated
	 * totals and goals.
	 */
	public final void initArrays(int size) {
		metaProductionData = new Double[size];
		realProductionData = new Double[size];
		planDifferenceData = new Double[size];
		percentageData = new Double[size];
		
		availData = new Double[size];
		usageData = new Double[size];
		goalsAvailData = new Double[size];
		goalsUsageData = new Double[size];
	}

	/**
	 * Here col is an array index with no COLUMN_SHIFT applied, unlike getValueAt. Only rows 0–3
	 * are handled; any other row is silently ignored.
	 */
	public void setValueAt(int row, int col, ProductionMetric metric) {
		switch (row) {
			case 0:
				metaProductionData[col] = new Double( 
					metric.getMetaProductionValue().doubleValue() );
				break;
			case 1:
				realProductionData[col] = new Double( 
					metric.getRealProductionValue().doubleValue() );
				break;
			case 2:
				double productionMetricDiference = metric.getProductionPlanDifference();
				planDifferenceData[col] = productionMetricDiference;
				break;
			case 3:
				percentageData[col] = new Double( 
					metric.getProductionAccomplishmentPercentage().doubleValue() );
		}
	}

	/**
	 * The column picks the source (label, total or period array) and the row picks the indicator,
	 * so the row order here must match the row order of the setters' arrays.
	 */
	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0: // mostrar enúnciado
				switch (row) {
					case 0: return Utilities.getString("Produccion_meta") + units;
					case 1: return Utilities.getString("Produccion_real") + units;
					case 2: return Utilities.getString("Diferencia_al_plan") + units;
					case 3: return Utilities.getString("%_de_cumplimiento");
					case 4: return Utilities.getString("Disponibilidad");
					case 5: return Utilities.getString("Utilizacion");
					case 6: return Utilities.getString("Metas_de_Disponibilidad");
					case 7: return Utilities.getString("Metas_de_Utilizacion");
					default: throw new RuntimeException("Fila inválida");
				}
				
			case 1: // mostrar acumulado
				switch (row) {
					case 0: return accumulatedMetaProductionValue;
					case 1: return accumulatedRealProductionValue;
					case 2: return accumulatedPlanDifferenceValue;
					case 3: return accumulatedPercentageValue;
					case 4: return accumulatedAvailValue;
					case 5: return accumulatedUsageValue;
					// Goal rows have no accumulated figure, so null is returned and the cell shows
					// no total.
					case 6: return null;
					case 7: return null;
					default: throw new RuntimeException("Fila inválida");
				}	
							
			default:
				// Turns the table column into an array index, e.g. column 2 becomes period 0.
				col = col - COLUMN_SHIFT;
				switch( row ) {
					case 0 : return metaProductionData[col];
					case 1 : return realProductionData[col];
					case 2 : return planDifferenceData[col];
					case 3 : return percentageData[col];
					case 4 : return availData[col];
					case 5 : return usageData[col];
					// Goal entries that were never filled, such as when no goal is set or
					// setGoals*Data was not called, are shown as 0.0 instead of null.
					case 6 : return goalsAvailData[col] == null ? new Double( 0.0 ) : goalsAvailData[col];
					case 7 : return goalsUsageData[col] == null ? new Double( 0.0 ) : goalsUsageData[col];
					default: throw new RuntimeException("Fila inválida");
				}
		}
	}

	public int getColumnCount() { return columNames.length + COLUMN_SHIFT; }

	/**
	 * The goal rows are the last two, so dropping them only cuts off rows 6 and 7 without
	 * renumbering the others.
	 */
	public int getRowCount() { 
		if( hasGoals() )
			return 8;
		else
			return 6;
	}

	/**
	 * True if either goal is set, which also shows both goal rows even when only one goal exists;
	 * the missing one reads as 0.0.
	 */
	public boolean hasGoals() { return goalsAvail != null || goalsUsage != null; }

	public String getColumnName(int column) {
		if (column == 0)
			return Utilities.getString("Indicador");
    if (column == 1) {
     return Utilities.getString("Acumulado") + units;
    }
    // Period headers come from columNames after skipping the two fixed columns, so column 2 is
    // named columNames[0].
    column = column - COLUMN_SHIFT;
		return columNames[column];
	}

	public Class getColumnClass(int col) { return Object.class; }

	/**
	 * Returns a new layer on each call; the vertical subclass overrides this to match its
	 * transposed layout.
	 */
	public ATableLayer getProductionLayer() {
	        return new ProductionLayer();
	    }
	/**
	 * @return the goalsAvailData
	 */
	public Double[] getGoalsAvailData() {
		return goalsAvailData;
	}

	/**
	 * @return the goalsUsageData
	 */
	public Double[] getGoalsUsageData() {
		return goalsUsageData;
	}
}
