/*
 * Builds the charts and tables for a historical report that plots up to four percentage indicators
 * per subsystem across an ordered list of periods. The constructor copies the selection and data
 * from a DefaultTimeSeriesChartData, then builds the title, the period categories, two charts (one
 * keyed by period names, one by period index) and finally the name and nickname tables. For each
 * indicator, a chart gets the measured series, a hidden linear-regression series drawn in the same
 * colors, and goal series where goals are enabled. Call order matters: title and xpointList must
 * exist before createChart, and createChart fills ssToLrColors, which getRows reads afterwards.
 */
package cl.cgs.histauue.ide.dialog;

import cl.cgs.histauue.ide.model.AUUEGoalsGapTableModel;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.KPIFailureCostPerformance;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.GoalManager;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.histstatistics.ide.chart.RegresionRenderer;
import cl.cgs.histstatistics.ide.chart.RegresionRow;
import cl.cgs.rmes.utilities.chart.timeseries.AbstractTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UINameNickTableModel;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.math.LRForReport;
import cl.cgs.rmes.utilities.title.TitleGetter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.jfree.chart.renderer.category.CategoryItemRenderer;

public class TimeSeriesChartDataAUUE extends AbstractTimeSeriesChartData
{
	private transient PluginLogger logger=PluginServices.getLogger(TimeSeriesChartDataAUUE .class);
	private List<PluginIndicator> pluginIndicatorList;
	/**
	 * Appended after every title part; createTitle then trims the end of the text by deleting its
	 * final character.
	 */
	private final String separator=Utilities.getString("A-U-UE-separator");
	/**
	 * Whether goal lines are wanted for each indicator, keyed by the indicator singletons;
	 * getDatasetGoals unboxes the value it gets here, so every indicator it looks up must be one
	 * of the four keys put by initGoals.
	 */
	private Map<IIndicator,Boolean> mapIndicatorsGoals=new HashMap<IIndicator,Boolean>();
	/**
	 * Holds only the goal-gap tables of indicators whose goal flag is on; initGoals builds it from
	 * the caller's map rather than keeping that map.
	 */
	Map<PluginIndicator,JTable> mapPiToTables;


	public TimeSeriesChartDataAUUE(DefaultTimeSeriesChartData defaultTimeSeriesChartData,
			boolean plotGoalsAvail, boolean plotGoalsUsage, boolean plotGoalsEffUsage, boolean plotGoalsPerformance,
			 Map<PluginIndicator, JTable> mapPiToTables)
	{
		// Must come first: createChart reads mapIndicatorsGoals through getDatasetGoals, and the
		// loop at the end of this constructor reads this.mapPiToTables.
		initGoals(plotGoalsAvail,plotGoalsUsage, plotGoalsEffUsage, plotGoalsPerformance,mapPiToTables);

		// These four values are assigned to inherited fields shared with the rest of the
		// chart-data hierarchy.
		piToSubsystems=defaultTimeSeriesChartData.getSelectedSubsystems();
		from=defaultTimeSeriesChartData.getFrom();
		to=defaultTimeSeriesChartData.getTo();
		pluginData=defaultTimeSeriesChartData.getPluginData();

		pluginIndicatorList=pluginData.getOrdererIndicators();
		intvList=pluginData.getOrdererIntervals();
		// Created before the charts are built, because createChart records in it the colour given
		// to each subsystem's series for every indicator.
		ssToLrColors=new HashMap<PluginIndicator,Map<Subsystem,Color>>();

		// Must precede createChart, which uses the title for the chart and for the range axis
		// label, and which reads xpointList in the non-indexed datasets.
		title=createTitle();
		xpointList=createXPointsNoIndex();

		noIndexMesChart=createChart(false);
		// Each createChart call replaces every indicator's colour map, so the colours later read
		// by getRows come from this indexed chart.
		indexMesChart=createChart(true);

		String name=Utilities.getString("Nombre");
		String nick=Utilities.getString("Nickname");
		String lreg=Utilities.getString("Regresion_Lineal");

		String prdsName=Utilities.getString("Periodo");
		String prdsValue=Utilities.getString("Valor");

		// Runs only after both charts exist, since each row takes its colour from ssToLrColors.
		List<RegresionRow> regRows=getRows();
		JTable indexedNameTable=new JTable(new UINameNickTableModel(true, regRows,name,lreg));
		JTable indexedNickTable=new JTable(new UINameNickTableModel(false,regRows,nick,lreg));

		List<UISimpleRow> periodsRows=getPeriodsRows();
		JTable prdsNameTable=new JTable(new UISimpleTableModel(periodsRows,prdsName,prdsValue));
		// Both period tables use the same rows and headers, because the period list has no
		// nickname form.
		JTable prdsNickTable=new JTable(new UISimpleTableModel(periodsRows,prdsName,prdsValue));

		indexedNameTable.setDefaultRenderer(Object.class, new RegresionRenderer(regRows));
		indexedNickTable.setDefaultRenderer(Object.class, new RegresionRenderer(regRows));

		nameTableList=new ArrayList<JTable>();
		nameTableList.add(indexedNameTable);
		nameTableList.add(prdsNameTable);

		nickTableList=new ArrayList<JTable>();
		nickTableList.add(indexedNickTable);
		nickTableList.add(prdsNickTable);

		// The caller must supply a table with an AUUEGoalsGapTableModel for each indicator whose
		// goal flag is on; the name list gets that table and the nickname list gets a copy built
		// from a cloned model.
		for(PluginIndicator pi:this.mapPiToTables.keySet())
		{
			JTable tableName=this.mapPiToTables.get(pi);
			nameTableList.add(tableName);

			AUUEGoalsGapTableModel modelName=(AUUEGoalsGapTableModel) tableName.getModel();
			// Cloning keeps setUseNicks from changing the model shown in the name table.
			AUUEGoalsGapTableModel modelNick=modelName.clone();
			modelNick.setUseNicks(true);

			JTable tableNick=new JTable(modelNick);
			tableNick.setName(tableName.getName());

			nickTableList.add(tableNick);
		}
	}

	/**
	 * Records the four goal flags, then keeps only the caller's tables for flagged indicators; for
	 * example, with only the availability flag true, mapPiToTables ends up with just that
	 * indicator's entry.
	 */
	private void initGoals(boolean avail, boolean usage, boolean effUsage, boolean performance, Map<PluginIndicator,JTable> mapPiToTables)
	{
		mapIndicatorsGoals.put(Avail.getInstance(), avail);
		mapIndicatorsGoals.put(Usage.getInstance(), usage);
		mapIndicatorsGoals.put(EffectiveUsage.getInstance(), effUsage);
		mapIndicatorsGoals.put(KPIFailureCostPerformance.getInstance(), performance);

		this.mapPiToTables=new HashMap<PluginIndicator, JTable>();
		for(PluginIndicator pi:AUUEHistIndicators.getInstance().getOrderIndicators())
		{
			IIndicator indicator=AUUEHistIndicators.getInstance().getMesIndicator(pi);
			boolean useGoal=this.mapIndicatorsGoals.get(indicator);
			if(useGoal)
			{
				this.mapPiToTables.put(pi,mapPiToTables.get(pi));
			}
		}
	}

	/**
	 * Gives one category per interval, labelled with the formatted interval name and numbered from
	 * 1, matching the 1-based x values used by the indexed and regression series.
	 */
	private List<PeriodPoint> createXPointsNoIndex()
	{
		List<PeriodPoint> xpoints=new ArrayList<PeriodPoint>();
		for(int j=0;j<intvList.size();j++)
		{
			String pName=IntervalUtilities.getFormatName(intvList.get(j));
			xpoints.add(new PeriodPoint(pName,j+1));
		}
		return xpoints;
	}

	private MesCategoryChart createChart(boolean indexed)
	{
		MesCategoryChart mesChart=new MesCategoryChart();
		mesChart.setTitle(title);

		mesChart.setDomainTitle(Utilities.getString("Periodos"));

		if(!indexed)
		{
			// Only the non-indexed chart calls spinDomainAxisLabels, because its categories are
			// period names rather than small numbers.
			mesChart.spinDomainAxisLabels();
		}

		MesNumberAxis axis=MesAxisFactory.createPorcentualAxis();
		// All datasets of every indicator share this single percentage axis, labelled with the
		// chart title followed by [%].
		mesChart.addRangeAxis(axis,title+""+"[%]");

		AUUEHistIndicators aUUEHistIndicators=AUUEHistIndicators.getInstance();
		for(int i=0;i<pluginIndicatorList.size();i++)
		{
			PluginIndicator pluginIndicator=pluginIndicatorList.get(i);
			List<Subsystem> ssList=piToSubsystems.get(pluginIndicator);

			ssToLrColors.put(pluginIndicator, new HashMap<Subsystem,Color>());

			MesCategoryDataset datasetIndicator=getDatasetIndicators(pluginIndicator,indexed);
			MesCategoryDataset datasetGoalIndicator=getDatasetGoals(pluginIndicator,indexed);

			// The regression dataset is added only when the indicator has measured series, so
			// trend lines never appear without their data.
			if(datasetIndicator!=null && datasetIndicator.getSeriesCount()!=0)
			{
				Color color=aUUEHistIndicators.getPlotColor(pluginIndicator,false);
				MesCategoryRendererI renderer=MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(color);
				
				mesChart.addDataset(axis,datasetIndicator,renderer);

				Color[] colorsRegression=renderer.getColors();

				int k=0;
				// Colours are assigned by position in ssList, which is the same order in which
				// getDatasetIndicators added the series, so colour k belongs to the k-th
				// subsystem; the renderer must return at least as many colours as there are
				// subsystems.
				for(Subsystem ss:ssList)
				{
					Map<Subsystem,Color> ssToColor=ssToLrColors.get(pluginIndicator);
					ssToColor.put(ss,colorsRegression[k++]);
				}

				// Reusing the measured colours lets each trend line match its subsystem's data
				// line; the order of regression series follows ssList as well.
				MesCategoryRendererI regRender=getRegresionRenderer(colorsRegression);
				MesCategoryDataset regDat=getDatasetRegression(pluginIndicator,indexed);

				mesChart.addDataset(axis,regDat,regRender);
			}

			if(datasetGoalIndicator!=null && datasetGoalIndicator.getSeriesCount()!=0)
			{
				Color colorGoals=aUUEHistIndicators.getPlotColor(pluginIndicator,true);

				MesCategoryRendererI renderer=MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(colorGoals);

				mesChart.addDataset(axis,datasetGoalIndicator,renderer);
			}
			
		}
		return mesChart;
	}

	/**
	 * Gives the first three series different dash patterns; for instance, series 0 is drawn 10
	 * units on and 6 off. Any later series keep the renderer's default stroke.
	 */
	private MesCategoryRendererI getRegresionRenderer(Color[] colors)
	{
		MesCategoryRendererI mesRender=MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(colors);
		CategoryItemRenderer jfreeRender=mesRender.getRenderer();

		jfreeRender.setSeriesStroke(0, createStroke(new float[]{10.0f,6.0f}));
		jfreeRender.setSeriesStroke(1, createStroke(new float[]{6.0f,6.0f}));
		jfreeRender.setSeriesStroke(2, createStroke(new float[]{2.0f,6.0f}));

		return mesRender;
	}

	/**
	 * Reads the first four entries of pluginIndicatorList by position, so the list must hold at
	 * least four indicators, each with a subsystem list in piToSubsystems. At least one of them
	 * must have subsystems, or there is no text to trim. Example: with only usage and effective
	 * usage selected, the title is the usage title, separator, effective usage title, with its
	 * final character deleted.
	 */
	private String createTitle()
	{
		int availSize=piToSubsystems.get(pluginIndicatorList.get(0)).size();
		int usageSize=piToSubsystems.get(pluginIndicatorList.get(1)).size();
		int effUsageSize=piToSubsystems.get(pluginIndicatorList.get(2)).size();
		int rendimiento=piToSubsystems.get(pluginIndicatorList.get(3)).size();

		StringBuilder sbTitle=new StringBuilder("");

		if(availSize!=0)
		{
			sbTitle.append(TitleGetter.getAvailabilityTitle());
			sbTitle.append(separator);
		}
		if(usageSize!=0)
		{
			sbTitle.append(TitleGetter.getUsageTitle());
			sbTitle.append(separator);
		}
		if(effUsageSize!=0)
		{
			sbTitle.append(TitleGetter.getEffectiveUsageTitle());
			sbTitle.append(separator);
		}
		if(rendimiento!=0)
		{
			sbTitle.append(TitleGetter.getRendimientoTitle());
			sbTitle.append(separator);
		}
		sbTitle.deleteCharAt(sbTitle.length()-1);
		return sbTitle.toString();
	}
	
	/**
	 * Returns null when the indicator has no subsystems selected; otherwise returns one series per
	 * subsystem, named by the subsystem name plus the indicator's plot symbol, with one value per
	 * interval taken from pluginData.
	 */
	private MesCategoryDataset getDatasetIndicators(PluginIndicator pi,boolean indexed)
	{
		MesCategoryDataset dataset=null;

		List<Subsystem> ssList=piToSubsystems.get(pi);
		if(ssList!=null && !ssList.isEmpty())
		{
			dataset=new MesCategoryDataset(pi.getName());
			AUUEHistIndicators aUUEHistIndicators=AUUEHistIndicators.getInstance();

			for(Subsystem ss:ssList)
			{
				MesCategorySeries serie=new MesCategorySeries(ss.getName()+aUUEHistIndicators.getPlotSymbol(pi));

				for(int j=0;j<intvList.size();j++)
				{
					Comparable xPoint;
					if(indexed)
					{
						xPoint=new Integer(j+1);
					}
					else
					{
						xPoint=xpointList.get(j);
					}					
					IInterval intv=intvList.get(j);
					double value=pluginData.getValue(ss,pi,intv);

					serie.add(xPoint, value);
				}
				dataset.addSeries(serie);
			}			
		}
		return dataset;
	}

	/**
	 * Adds a series only for subsystems that have a goal and whose indicator has goals enabled;
	 * the returned dataset can be empty, which createChart skips.
	 */
	private MesCategoryDataset getDatasetGoals(PluginIndicator pi,boolean indexed)
	{
		MesCategoryDataset datasetGoals=null;

		List<Subsystem> ssList=piToSubsystems.get(pi);
		if(ssList!=null && !ssList.isEmpty())
		{
			datasetGoals=new MesCategoryDataset("Metas");
			AUUEHistIndicators aUUEHistIndicators=AUUEHistIndicators.getInstance();
			IIndicator indicator=aUUEHistIndicators.getMesIndicator(pi);
			
			for(Subsystem ss:ssList)
			{
				Goal goal=GoalManager.instance.getGoal(ss, indicator);

				boolean plotGoal=mapIndicatorsGoals.get(indicator) && goal!=null;

				if(plotGoal)
				{
					try
					{
						MesCategorySeries serieGoal=new MesCategorySeries(Utilities.getString("Meta")+" - "+
								ss.getName()+aUUEHistIndicators.getPlotSymbol(pi));

							// The series is added only after every period has a value, so a
							// GoalNotSetForPeriodException in any single period drops that
							// subsystem's whole goal series.
							for(int j=0;j<intvList.size();j++)
							{
								Comparable xPoint;
								if(indexed)
								{
									xPoint=new Integer(j+1);
								}
								else
								{
									xPoint=xpointList.get(j);
								}									
								IInterval intv=intvList.get(j);
								
								double valueGoal=goal.getGoalValue(intv);
								serieGoal.add(xPoint,valueGoal);
							}
							datasetGoals.addSeries(serieGoal);
					}
					catch(GoalNotSetForPeriodException ex)
					{
						// Both charts rebuild the goals, so the error is shown only while building
						// the non-indexed chart, which reports each missing goal once.
						if(!indexed)
						Utilities.showError(null, ex.getMessage()+" "+Utilities.getString("No_se_graficaran_las_metas_para_el_equipo")+
								" "+ss.getName()+" "+aUUEHistIndicators.getPlotSymbol(pi));
					}
				}				
			}			
		}

		return datasetGoals;
	}

	/**
	 * Evaluates each subsystem's fitted line at x = 1..n; with slope 0.5 and intercept 80, period
	 * 1 gets 80.5 and period 3 gets 81.5.
	 */
	private MesCategoryDataset getDatasetRegression(PluginIndicator pi, boolean indexed)
	{
		MesCategoryDataset dataset=null;

		List<Subsystem> ssList=piToSubsystems.get(pi);
		if(ssList!=null && !ssList.isEmpty())
		{
			dataset=new MesCategoryDataset(pi.getName()+" - LR");
			AUUEHistIndicators aUUEHistIndicators=AUUEHistIndicators.getInstance();

			for(Subsystem ss:ssList)
			{
				LRForReport lr=pluginData.getRegresion(ss,pi);
				double m=lr.getSlope();
				double b=lr.getIntercept();

				String name=ss.getName()+" "+aUUEHistIndicators.getPlotSymbol(pi);
				MesCategorySeries serie=new MesCategorySeries(name+" - LR");
				// The trend series starts hidden, so the chart first shows only measured and goal
				// lines.
				serie.setVisible(false);

				for(int j=0;j<intvList.size();j++)
				{
					Comparable xPoint;
					if(indexed)
					{
						xPoint=new Integer(j+1);
					}
					else
					{
						xPoint=xpointList.get(j);
					}
					
					double value=(m*(j+1))+b;

					serie.add(xPoint, value);
					
				}
				dataset.addSeries(serie);
			}
		}
		return dataset;
	}	
	/**
	 * Builds one row per indicator and subsystem pair, in indicator order, holding the regression
	 * label text and the trend-line colour recorded by createChart; both name and nickname tables
	 * share these rows.
	 */
	private List<RegresionRow> getRows()
	{
		List<RegresionRow> rowList=new ArrayList<RegresionRow>();

		for(PluginIndicator pi:pluginIndicatorList)
		{
			List<Subsystem> ssList=piToSubsystems.get(pi);
			Map<Subsystem,Color> ssToColor=ssToLrColors.get(pi);
			
			AUUEHistIndicators aUUEHistIndicators=AUUEHistIndicators.getInstance();
			for(Subsystem ss:ssList)
			{
				LRForReport lr=pluginData.getRegresion(ss,pi);

				String plotSymbol=aUUEHistIndicators.getPlotSymbol(pi);

				String name=ss.getName()+" "+plotSymbol;
				String nick=ss.getNickname()+" "+plotSymbol;

				String value=lr.getRegressionTextLabel();

				rowList.add(new RegresionRow(name,nick,value,ssToColor.get(ss)));
			}
		}

		return rowList;
	}

	@Override
	public String getReportHeader()
	{
		return Utilities.getString("Reporte_AUUE");
	}

	@Override
	public String getReportTitle()
	{
		return Utilities.getString("Reporte_AUUE");
	}

	@Override
	public String getReportSubtitle()
	{
		return "";
	}
	
}
