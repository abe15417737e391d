/*
 * Builds two category charts of the same data: one labelled with formatted period names and one
 * labelled with ordinals 1..n. Each chart shows the indicator at position 0 of the ordered list as
 * coloured bars and the one at position 3 as thick lines, both on a single percent axis. The
 * constructor copies state from a DefaultTimeSeriesChartData, then builds x points, both charts
 * and the period tables. This order matters because getDataset reads intvList and xpointList.
 */
package cl.cgs.confiabilidadcomparativa.gui.chart;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.timeseries.AbstractTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 *  Implementaci&oacute;n de 'AbstractTimeSeriesChartData' para 
 *  'Disponibilidad - Utilizaci&oacute;n Efectiva'.  
 **/
public class TimeSeriesChartDataAvailEffUsage extends AbstractTimeSeriesChartData {	
	
	/**
	 * Used only to log when an indicator has no dataset to draw.
	 */
	private transient PluginLogger log = PluginServices.getLogger( TimeSeriesChartDataAvailEffUsage.class );

	private List<PluginIndicator> pluginIndicatorList;
	private final String separator 							 = Utilities.getString( "A-U-UE-separator" );
	/**
	 * Supplies the range axis at position 0 and the plot symbol that is appended to each series
	 * name.
	 */
	private final IContainerIndicators confComparativaInstance;	
	
	/**
	 * Read by createChart for the domain title, so it is assigned before either chart is built.
	 */
	private String metricPeriodName;
	
	// Constructor ---------------------------------------------------------------------------------------------------
	
	/**
	 * @param dtscd  datos para el grafico
	 * @param metricPeriodName  nombre del periodo mediciones 
	 **/
	public TimeSeriesChartDataAvailEffUsage( final DefaultTimeSeriesChartData dtscd, boolean logoBg, final String metricPeriodName ) {
		//
		//  Copia de datos relevantes 
		this.piToSubsystems   = dtscd.getSelectedSubsystems();
		this.from             = dtscd.getFrom();
		this.to               = dtscd.getTo();
		this.metricPeriodName = metricPeriodName;
		this.pluginData       = dtscd.getPluginData();
		this.confComparativaInstance = dtscd.getIndicators();
		// createChart reads positions 0 and 3 of this list, so it needs at least four entries or
		// get throws IndexOutOfBoundsException.
		this.pluginIndicatorList =  this.pluginData.getOrdererIndicators(); 
		
		this.intvList  		  =  this.pluginData.getOrdererIntervals();
		
		// Must run after intvList is set and before createChart, since non-indexed datasets take
		// their categories from xpointList.
		this.xpointList   = createXPointsNoIndex();

		//
		//  Dos graficos, uno sin indexar y otro con las series indexadas.
		this.noIndexMesChart = createChart( false, logoBg );
		// Same data as the chart above, but categories are Integer ordinals instead of period
		// names.
		this.indexMesChart   = createChart( true , logoBg );
		//
		//  Tablas de periodos
		final String prdsName                = Utilities.getString( "Periodo" );
		final String prdsValue               = Utilities.getString( "Valor" );
		final List<UISimpleRow> periodsRows  = this.getPeriodsRows();
		// Both tables wrap the same row list; the first goes to nameTableList and the second to
		// nickTableList.
		final JTable            prdsNameTable = new JTable( new UISimpleTableModel( periodsRows, prdsName, prdsValue ) );
		final JTable            prdsNickTable = new JTable( new UISimpleTableModel( periodsRows, prdsName, prdsValue ) );

	    nameTableList = new ArrayList<JTable>(); 
	    nameTableList.add( prdsNameTable );
	    //
	    nickTableList = new ArrayList<JTable>();
	    nickTableList.add( prdsNickTable );
	}   
	
	
	/**
	 * Gives one PeriodPoint per interval, in interval order, with a 1-based ordinal. For example,
	 * three intervals yield ordinals 1, 2 and 3, each labelled with its interval's formatted name.
	 */
	private List<PeriodPoint> createXPointsNoIndex() {
		//
		//  El nombre-punto en el eje 'x'
		final List<PeriodPoint> xpoints = new ArrayList<PeriodPoint>( this.intvList.size() );
		//
		//  El nombre-punto de 'x' corresponde al nombre
		//  del intervalo, el ordinal de 'x' primera posicion '1',
		//  usuario habla periodos 1,2,...'n'.
		for ( int j=0;  j<this.intvList.size(); ++j ) {
			String pName = IntervalUtilities.getFormatName( this.intvList.get( j ) );
			
			xpoints.add( new PeriodPoint( pName, j+1 ) );
		}
		
		return xpoints;
	}
	
	private MesCategoryChart createChart( boolean indexed, boolean logoBg ) {
				
		final MesCategoryChart mesChart = new MesCategoryChart( logoBg );
		final String chartTitle         = Keys.Disponibilidad + "/" + Keys.Utilizacion_Efectiva;
		mesChart.setTitle( chartTitle );
		mesChart.setDomainTitle( Utilities.getString( "Periodos" ) + " ("+ this.metricPeriodName +")");
		
		//
		mesChart.applyArialChartTheme();
		
		if ( !indexed ) {
			// Label rotation applies only to the chart whose categories are period names; the
			// indexed chart keeps its labels as they are.
			mesChart.spinDomainAxisLabels();
		}
		//
		//  Eje comun para disponibilidad y utilizacion efectiva.
		final MesNumberAxis axis_avail = confComparativaInstance.getAxis( 0 );
		// Both indicators are added against this one axis, so bars and lines share a single
		// percent scale.
		mesChart.addRangeAxis( axis_avail, chartTitle+"[%]" );
		//
		//  Dataset puede ser nulo si lista de subsistemas para indicador viene nula o sin datos.
		final PluginIndicator piEffUsage = pluginIndicatorList.get( 3 );
		final MesCategoryDataset effUsageDataset = getDataset( piEffUsage, indexed );	
		if ( effUsageDataset != null && effUsageDataset.getSeriesCount() != 0 ) {
			final int  seriesCount      = effUsageDataset.getSeriesCount();
			final Color[] colors        = new Color[ seriesCount ];
			for ( int i=0; i<seriesCount; ++i ) {
				// Lines use the inverse palette while bars below use getMesColor, so a line and a
				// bar at the same series index draw from different colour sequences.
				colors[i] = MesColorFactory.getMesColorInverse(i); 
			}
			
			final MesCategoryRendererI rendererEffUsage = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer( colors );
			final CategoryItemRenderer categoryRenderer = rendererEffUsage.getRenderer();
			//
			//  Set de linea mas grueso (<-- line series thickness <-)
			for ( int i=0; i<seriesCount; ++i ) {
				// One stroke per series index; series beyond seriesCount would keep the renderer's
				// default stroke.
				categoryRenderer.setSeriesStroke( i, new BasicStroke( 3.0f ) );
			}
			
			mesChart.addDataset( axis_avail, effUsageDataset, rendererEffUsage );
		} else {
			log.info("Sin data set para utilizaci\u00f3n efectiva");
		}
		
		//
		//  Disponibilidad como barras
		final PluginIndicator piAvail              = pluginIndicatorList.get( 0 );
		final MesCategoryDataset availDataset      = getDataset( piAvail, indexed );	
		//
		if ( availDataset != null && availDataset.getSeriesCount() != 0 ) {
			final MesCategoryRendererI rendererAvail = MesCategoryRendererFactory.createBarRenderer();
			// The cast relies on createBarRenderer returning a renderer whose getRenderer is a
			// BarRenderer.
			final BarRenderer renderer               = (BarRenderer) rendererAvail.getRenderer();
			
			renderer.setBarPainter( new MesBarPainter() );
			renderer.setShadowVisible( false );
			
			//
			//  Es necesario setear color a cada serie.
			final List<MesSeriesI> availSerieList = availDataset.getSeries();
			// Colours follow series position, which follows the order of the subsystem list used
			// in getDataset.
			int i = 0;
			for ( MesSeriesI serie : availSerieList ) {
				serie.setColor( MesColorFactory.getMesColor( i ) );
				++i; 
			}
			
			mesChart.addDataset( axis_avail, availDataset, rendererAvail );
		} else {
			log.info("Sin data set para disponibilidad");
		}
		
		
		return mesChart;
	}

	/**
	 * Returns null when the indicator has no subsystems mapped or the list is empty. Otherwise it
	 * returns one series per subsystem with one point per interval; for example, 2 subsystems and
	 * 4 intervals give 2 series of 4 values each.
	 */
	private MesCategoryDataset getDataset( final PluginIndicator pi, boolean indexed ) {
		//
		//  Para el indicador se obtiene la lista de subsistemas 
		//  asociados. Los buckets-dataset se crean 
		//  por indicador.
		MesCategoryDataset dataset = null;
		final List<Subsystem> ssList = piToSubsystems.get( pi );
		
		//
		//  Puede ser nula (no hay subsistemas asociados
		//  al indicador).
		if ( ssList != null && !ssList.isEmpty() ) {
			dataset = new MesCategoryDataset( pi.getName() );
			//
			//  Construir - arreglo de 'y' (valores por intervalo) para 
			//  el subsistema 'ss' y agregar a dataset  
			for ( Subsystem ss : ssList ) {
				// The plot symbol suffix distinguishes series of different indicators that share a
				// subsystem name.
				final MesCategorySeries serie = new MesCategorySeries( ss.getName() + confComparativaInstance.getPlotSymbol( pi ) );
				//
				//  Un valor por intervalo
				for ( int j=0; j<intvList.size(); ++j ) {
					// Category j is Integer j+1 when indexed, otherwise the PeriodPoint at the
					// same index, so both charts align point for point.
					final Comparable<?>  xPoint = indexed ? new Integer( j+1 ) : xpointList.get( j );
					
					final IInterval  intv = intvList.get( j );
								
					// Each point is looked up by subsystem, indicator and interval.
					final double value = this.pluginData.getValue( ss, pi, intv );
					
					serie.add( xPoint, value );
				}
				
				dataset.addSeries( serie );
			}
		}
		
		return dataset;
	}
	
	@Override
	public String getReportHeader() {
		// The header is a fixed key, while the title below is resolved through the localized
		// resources.
		return Keys.REPORTE_AUUE_EFF_USAGE;
	}

	@Override
	public String getReportTitle() {
		return Utilities.getString( "Reporte_AUUE_Eff_Usage" );
	}

	@Override
	public String getReportSubtitle() {
		// No subtitle is shown for this report.
		return "";
	}
}
