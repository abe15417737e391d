/*
 * Builds a Pareto chart of failure modes in two variants, one labelled by name and one by id, plus
 * an id-to-description table for the id variant, and exposes them as cards through IUIChartData.
 * The constructor builds everything at once. createChart combines a bar dataset of the type's
 * value per row with a line dataset of individual and cumulative impact shares. Both datasets are
 * drawn from the same sorted and optionally truncated copy of the model's pareto rows. getXPoint
 * supplies the category label, so both datasets of one chart share labels, and clicking a bar
 * opens a pie dialog for that row.
 */
package cl.cgs.failuremode.ide.chart;

import cl.cgs.failuremode.ide.gui.FailureModesPieChartDialog;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.FmParetoData;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ChartMouseAdapter;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;

public class FailureModeChart implements IUIChartData {

	private FailureModeChartData data;
	
	private String title;
	
	private FailureModeType type;

	/**
	 * Card 0 shows noIndexChart with name labels; card 1 shows indexChart with id labels, read
	 * against indexTable.
	 */
	private MesChart noIndexChart;
	private MesChart indexChart;
	
    private List<JTable> indexTableList;

	private PieListener pieListener;
	
	// Limitar la cantidad de fm a mostrar. Ordenados por Hora o Numero
	private int limitFmCount= 0;
	
	private JTable indexTable;
    private UISimpleTableModel indexTableModel;
	
	/**
	 * Charts and table are built once here from the model's current list; no method in this class
	 * rebuilds them afterwards.
	 */
	public FailureModeChart(FailureModeChartData data, String title, FailureModeType type, int limitFmCount) {
		this.data = data;
		this.title = title;
		this.type = type;
		this.limitFmCount = limitFmCount;

		this.noIndexChart = createChart(false);
		this.indexChart = createChart(true);
		
		String keyName = Utilities.getString("Id");
		String valueName = Utilities.getString("Descripcion");
		// The table lists every row and ignores limitFmCount, so it can hold ids that a truncated
		// chart does not show.
		indexTableModel = new UISimpleTableModel(getRows(), keyName,valueName);
		indexTable = new JTable(indexTableModel);
		indexTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel columnModel = indexTable.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(50);
		columnModel.getColumn(1).setPreferredWidth(200);
		
		indexTableList = new ArrayList<JTable>();
		indexTableList.add(indexTable);
		
		this.pieListener = new PieListener();
	}
	
	private MesCategoryChart createChart(boolean useIndex) {
		MesCategoryChart mesChart = new MesCategoryChart();
		mesChart.setTitle(type.getPlotTitle(title));
		mesChart.setDomainTitle(Keys.Descripcion+" (Id)"); //Es Descripcion porque el fm puede ser de un Evento o Sintoma
		// Only the name-labelled chart rotates its category labels; the id chart keeps them as
		// they are.
		if (!useIndex)
			mesChart.spinDomainAxisLabels();
		
		MesNumberAxis defAxis = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(defAxis, type.getName());
		MesNumberAxis perAxis = MesAxisFactory.createPorcentualAxis();
		mesChart.addRangeAxis(perAxis, "[%]");
		
		// Lines go on the percent axis and bars on the default axis named after the type;
		// createLineDataset returns null when a non-empty list totals zero.
		MesCategoryDataset lineDataset = createLineDataset(useIndex);
		MesCategoryRendererI lineRender = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(Color.RED);
		mesChart.addDataset(perAxis, lineDataset, lineRender);
		
		MesCategoryDataset defDataset = createBarDataset(useIndex);
		MesCategoryRendererI defRender = MesCategoryRendererFactory.createBarRenderer();
		mesChart.addDataset(defAxis, defDataset, defRender);
		
		return mesChart;
	}
		
	private MesCategoryDataset createBarDataset(boolean useIndex) {
		MesCategoryDataset barDataset = new MesCategoryDataset(title);
		List<FmParetoData> listRaw = data.getModel().getFmParetoDataList();
	    // Copies before sorting so this method does not reorder the model's list; for HOURS the
	    // comparator puts the longest duration first.
	    List<FmParetoData> listOrdered = new ArrayList<FmParetoData>(listRaw);
	    Collections.sort(listOrdered,type.getComparator());
	    
	    List<FmParetoData> listFinal = listOrdered;
	    // Truncation applies only when 0 < limitFmCount <= size; zero, a negative value or a limit
	    // above the row count keeps all rows. With a limit of 5 and 12 rows, the first five after
	    // sorting are kept.
	    if (limitFmCount > 0 && limitFmCount <= listOrdered.size()) {
	    	//Obtener los limitFmCount primer elementos
	    	listFinal = listOrdered.subList(0, limitFmCount);
	    }
	    
	    // An empty list yields a dataset with no series.
	    if (!listFinal.isEmpty()) {
    		MesCategorySeries serie = new MesCategorySeries(title);
			for (FmParetoData fmParetoData : listFinal) {
				
			    String xPoint = getXPoint(fmParetoData, useIndex);
			    // Bar height comes from type.getValue (hours or count), and the column key is a
			    // FailureModePoint so that a click can recover the row.
			    double yPoint = type.getValue(fmParetoData);
			    
			    FailureModePoint fmPoint = new FailureModePoint(xPoint, fmParetoData);
			    
			    serie.add(fmPoint, yPoint);
			}
			barDataset.addSeries(serie);
	    }
	    return barDataset;
	}
	
	/**
	 * Must use the same sort and truncation as createBarDataset so that both datasets list the
	 * same labels in the same order.
	 */
	private MesCategoryDataset createLineDataset(boolean useIndex) {
		MesCategoryDataset linesDataset = new MesCategoryDataset(title);
		List<FmParetoData> listRaw = data.getModel().getFmParetoDataList();
	    List<FmParetoData> listOrdered = new ArrayList<FmParetoData>(listRaw);
	    Collections.sort(listOrdered,this.type.getComparator());
	    
	    List<FmParetoData> listFinal = listOrdered;
	    if (limitFmCount > 0 && limitFmCount <= listOrdered.size()) {
	    	//Obtener los limitFmCount primer elementos
	    	listFinal = listOrdered.subList(0, limitFmCount);
	    }
	    
	    // The total covers only the shown rows, so the cumulative line ends at 1.0 on the last bar
	    // even when rows were cut. Durations stay in milliseconds here; the unit cancels in the
	    // ratios.
	    double totalCounts = 0;
	    if (!listFinal.isEmpty()) {
		    for (FmParetoData current : listFinal) {
					double value = 0;
					if (this.type.equals(FailureModeType.HOURS)) {
						value = current.getDurInMills();
					}
					else {
						value = current.getCount();
					}
					totalCounts += value;
		    }
	    }
	    
	    double valueInit = 0;
	    
	    if (!listFinal.isEmpty()) {
	    	// A non-empty list whose values total zero returns null rather than dividing by zero.
	    	if (totalCounts == 0) {
	    		return null;
	    	}
	    	MesCategorySeries acumSerie = new MesCategorySeries(Utilities.getString("%_Impacto_Acumulado"));
	    	MesCategorySeries indSerie = new MesCategorySeries(Utilities.getString("%_Impacto_Individual"));
	    	for (FmParetoData fmData : listFinal) {
	    		double valueCount;
				if (this.type.equals(FailureModeType.HOURS)) {
					valueCount = fmData.getDurInMills();
				}
				else {
					valueCount = fmData.getCount();
				}
				// Values 6, 3 and 1 give a total of 10: individual shares 0.6, 0.3, 0.1 and
				// cumulative 0.6, 0.9, 1.0, with valueInit carrying the running sum.
				double acumValue = (valueCount/totalCounts) + valueInit;
				double indValue = valueCount/totalCounts;
				valueInit += valueCount/totalCounts;
			
	    		// Line points are keyed by the plain label, which FailureModePoint.equals matches
	    		// against the bar keys.
	    		String xPoint = getXPoint(fmData, useIndex);
				acumSerie.add(xPoint,acumValue);
				indSerie.add(xPoint,indValue);
	    	}
	    	
	    	linesDataset.addSeries(acumSerie);
	    	linesDataset.addSeries(indSerie);
	    	
	    }
	    
	    return linesDataset;
	}
	
	/**
	 * The id chart uses the failure mode's id and the name chart its name; rows without a failure
	 * mode fall back to the cause or symptom id or name.
	 */
	private String getXPoint(FmParetoData fmData, boolean useIndex) {
		String xPoint = "";
		FailureMode failureMode = fmData.getFm();
		if(useIndex) {
	    	//Indexado:
	    	if (failureMode!=null) {
	    		xPoint = failureMode.getId();
	    	} 
	    	else {
	    		xPoint = fmData.getCauseOrSymptomId();
	    	}
	    } 

	    else {
	    	//Sin Indexar
	    	if (failureMode!=null) {
	    		xPoint = failureMode.getName();
	    	} 
	    	else {
	    		xPoint = fmData.getCauseOrSymptomName();
	    	}
	    }
		return xPoint;
	}
	
	private List<UISimpleRow> getRows() {
		List<UISimpleRow> rows = new ArrayList<UISimpleRow>();
		List<FmParetoData> selectedData = data.getModel().getFmParetoDataList();
		// Sorts the model's list itself, not a copy, with the charts' comparator, so table rows
		// follow bar order.
		Collections.sort(selectedData, type.getComparator());
		for (FmParetoData fmData : selectedData) {
			String id = "";
			String name = "";
			FailureMode fm = fmData.getFm();
			if (fm != null) {
				id = fm.getId();
				name = fm.getName();
			} else {
				id = fmData.getCauseOrSymptomId();
				name = fmData.getCauseOrSymptomName();
			}
			rows.add(new UISimpleRow(id,name));	
		}
		return rows;
	}


	public JTable getTableIndex() {
		return indexTable;
	} 
	public UISimpleTableModel getTableModelIndex() {
		return indexTableModel;
	} 
	
	
// LISTENER ###################################################################

	private class PieListener extends ChartMouseAdapter {

		public void chartMouseClicked(ChartMouseEvent event) {

			ChartEntity entity = event.getEntity();
			// Only items whose column key is a FailureModePoint, which are the bar entries, open
			// the pie dialog; other entities are ignored.
			if (entity instanceof CategoryItemEntity) {
				CategoryItemEntity ciEntity = (CategoryItemEntity) entity;
				
				Comparable columnKey = ciEntity.getColumnKey();
				if (columnKey instanceof FailureModePoint) {
					FailureModePoint fmPoint = (FailureModePoint) columnKey;
					// The dialog gets no parent, and the clicked point carries the per-subsystem
					// totals it reads.
					FailureModesPieChartDialog pieChartDialog = new FailureModesPieChartDialog(null, fmPoint);
					pieChartDialog.showMe();
				}
				
			}
		}
	}

	@Override
	public String getTitle() {
		return type.getName();
	}

	@Override
	public String getReportHeader() {
		// Header and title build the same text: the chart word, the title, then the type name in
		// parentheses.
		return Keys.Grafico+" "+title+"("+type.getName()+")";
	}

	@Override
	public String getReportTitle() {
		return Keys.Grafico+" "+title+"("+type.getName()+")";
	}

	@Override
	public String getReportSubtitle() {
		return type.getName();
	}

	@Override
	public Date getReportFrom() {
		return data.getFrom();
	}
	
	@Override
	public Date getReportTo() {
		return data.getTo();
	}

	@Override
	public int getCardsCount() {
		// Must match the indices handled by getCardsNameAt and getMesChartAt; any other index
		// returns null there.
		return 2;
	}

	@Override
	public String getCardsNameAt(int cardIdx) {
		switch(cardIdx) {
			case 0: return Keys.Sin_Indexado;
			case 1: return Keys.Indexado;
		}
		return null;
	}

	@Override
	public MesChart getMesChartAt(int cardIdx) {
		switch(cardIdx) {
			case 0: return noIndexChart;
			case 1: return indexChart;
		}
		return null;
	}

	@Override
	public ChartMouseListener getChartMouseListenerAt(int cardIdx) {
		// The same listener serves both cards, whatever the index.
		return pieListener;
	}

	@Override
	public List<JTable> getTableListAt(int cardIdx) {
		switch(cardIdx) {
			// Only the id card has a table; card 0 and any other index get null.
			case 1: return indexTableList;
		}
		return null;
	}

	@Override
	public int getDefaultSelectedCard() {
		// The view opens on the id card.
		return 1;
	}

	@Override
	public String getTableNameAt(int cardIdx, int tableIdx) {
		switch(cardIdx) {
		case 1: 
			// Only table 0 of card 1 has a name, the chart title.
			switch(tableIdx) {
			case 0: return title;
			}
		}
		return null;
	}


}
