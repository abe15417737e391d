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
 *  'MTBF - MTTR'.  
 **/
public class TimeSeriesChartDataMtbfMttr extends AbstractTimeSeriesChartData {	
	
	private transient PluginLogger log = PluginServices.getLogger( TimeSeriesChartDataMtbfMttr.class );

	private List<PluginIndicator> pluginIndicatorList;
	private final IContainerIndicators confComparativaInstance;	
	
	private String metricPeriodName;
	
	// Constructor ---------------------------------------------------------------------------------------------------
	
	/**
	 * @param dtscd  datos para el grafico
	 * @param metricPeriodName  nombre del periodo mediciones 
	 **/
	public TimeSeriesChartDataMtbfMttr( final DefaultTimeSeriesChartData  dtscd 
			                          , boolean logoBg 
			                          , final String metricPeriodName ) {
		//
		//  Copia de datos relevantes 
		piToSubsystems   = dtscd.getSelectedSubsystems();
		from             = dtscd.getFrom();
		to               = dtscd.getTo();
		this.metricPeriodName = metricPeriodName;
		pluginData       = dtscd.getPluginData();
		confComparativaInstance = dtscd.getIndicators();
		// createChart reads entries 1 and 2, so the list must hold at least three indicators.
		pluginIndicatorList =  this.pluginData.getOrdererIndicators();
		// Must be set before createXPointsNoIndex and createChart, which both read it.
		this.intvList  		  =  this.pluginData.getOrdererIntervals();
		
		xpointList  = createXPointsNoIndex();
		
		//
		//  Dos graficos, uno sin indexar y otro con las series indexadas.
		noIndexMesChart = createChart( false, logoBg );
		// Same data twice: this chart uses the integers 1..n as categories, the other uses the
		// period names.
		indexMesChart   = createChart( true , logoBg );
		//
		//  Tablas de periodos
		final String prdsName                = Utilities.getString( "Periodo" );
		final String prdsValue               = Utilities.getString( "Valor" );
		final List<UISimpleRow> periodsRows  = this.getPeriodsRows();
		final JTable            prdsNameTable = new JTable( new UISimpleTableModel( periodsRows, prdsName, prdsValue ) );
		// Each table gets its own model, but both models are built over the same periodsRows list.
		final JTable            prdsNickTable = new JTable( new UISimpleTableModel( periodsRows, prdsName, prdsValue ) );

	    nameTableList = new ArrayList<JTable>(); 
	    nameTableList.add( prdsNameTable );
	    //
	    nickTableList = new ArrayList<JTable>();
	    nickTableList.add( prdsNickTable );
	}   
	
	
	private List<PeriodPoint> createXPointsNoIndex() {
		//
		//  El nombre-punto en el eje 'x'
		final List<PeriodPoint> xpoints = new ArrayList<PeriodPoint>( intvList.size() + 20 );
		//
		//  El nombre-punto de 'x' corresponde al nombre
		//  del intervalo, el ordinal de 'x' primera posicion '1',
		//  usuario habla periodos 1,2,...'n'.
		for ( int j=0; j<intvList.size(); ++j ) {
			final String pName = IntervalUtilities.getFormatName( intvList.get( j ) ); 
			// The ordinal starts at 1, so the first interval becomes point 1, matching the indexed
			// chart's categories.
			xpoints.add( new PeriodPoint( pName, j+1 ) );
		}
		//
		return xpoints;
	}
	
	private MesCategoryChart createChart( boolean indexed, boolean logoBg ) {
		//
		//  MTBF como barras y MTTR como lineas, cada uno en su eje.
		final MesCategoryChart mesChart = new MesCategoryChart( logoBg );
		mesChart.setTitle( "MTBF - MTTR" );
		//
		mesChart.setDomainTitle( Utilities.getString( "Periodos" ) + " (" + this.metricPeriodName + ")"  );
		//
		mesChart.applyArialChartTheme();
		if ( !indexed ) {
			// Only the chart with period names rotates its domain labels.
			mesChart.spinDomainAxisLabels();
		}

		//
		//  Los 2 ejes a considerar
		final MesNumberAxis axis_mtbf = confComparativaInstance.getAxis( 1 );
		final MesNumberAxis axis_mttr = confComparativaInstance.getAxis( 2 );
		//
		//  Creacion de ejes
		mesChart.addRangeAxis( axis_mtbf, "MTBF[H]" );
		mesChart.addRangeAxis( axis_mttr, "MTTR[H]" );
		//
		//  Dataset puede ser nulo si lista de subsistemas para indicador viene nula o sin datos.
		final PluginIndicator piMttr = pluginIndicatorList.get( 2 );
		final MesCategoryDataset mttrDataset = getDataset( piMttr, indexed );	
		if ( mttrDataset != null && mttrDataset.getSeriesCount() != 0 ) {
			final int  seriesCount                = mttrDataset.getSeriesCount();
			final Color[] colors                    = new Color[ seriesCount ];
			for ( int i=0; i<seriesCount; ++i ) {
				// Lines use the inverse palette while bars use getMesColor, both by series index.
				colors[i] = MesColorFactory.getMesColorInverse(i); 
			}
			final MesCategoryRendererI rendererMttr = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer( colors );
			final CategoryItemRenderer categoryRenderer                 = rendererMttr.getRenderer();
			//
			//  Set de linea mas grueso (<-- line series thickness <-)
			for ( int i=0; i<seriesCount; ++i ) {
				// A stroke is set for every series index from 0 to seriesCount-1.
				categoryRenderer.setSeriesStroke( i, new BasicStroke( 3.0f ) );
			}
			//  Agregar dataset con su renderer
			mesChart.addDataset( axis_mttr, mttrDataset, rendererMttr );
		} else {
			log.info("Sin data set para utilizaci\u00f3n efectiva");
		}
		
		//
		//  MTBF como barras
		final PluginIndicator piMtbf               = pluginIndicatorList.get( 1 );
		final MesCategoryDataset mtbfDataset       = getDataset( piMtbf, indexed );	
		//
		if ( mtbfDataset != null && mtbfDataset.getSeriesCount() != 0 ) {
			final MesCategoryRendererI rendererMtbf = MesCategoryRendererFactory.createBarRenderer();
			// The cast holds only while createBarRenderer wraps a BarRenderer; otherwise it throws
			// ClassCastException.
			final BarRenderer renderer               = (BarRenderer) rendererMtbf.getRenderer();
			
			renderer.setBarPainter( new MesBarPainter() );
			
			renderer.setShadowVisible( false );
			
			//  Es necesario setear color a cada serie.
			final List<MesSeriesI> mtbfSerieList = mtbfDataset.getSeries();
			// The color is set on each series in getSeries order, not on the renderer.
			int i = 0;
			for ( MesSeriesI serie : mtbfSerieList ) {
				serie.setColor( MesColorFactory.getMesColor( i ) );
				++i; 
			}
			//  Agregar dataset con su renderer
			mesChart.addDataset( axis_mtbf, mtbfDataset, rendererMtbf );
		} else {
			log.info("Sin data set para utilizaci\u00f3n efectiva");
		}
		
		return mesChart;
	}

	
	private MesCategoryDataset getDataset( final PluginIndicator pi, boolean indexed ) {
		//
		//  Para el indicador se obtiene la lista de subsistemas 
		//  asociados. Los buckets-dataset se crean 
		//  por indicador.
		
		//  Buscar conjunto de subsistemas 
		MesCategoryDataset dataset = null;
		// A null or empty list makes this method return null, which createChart tests before
		// adding a dataset.
		final List<Subsystem> ssList = piToSubsystems.get( pi );
		
		//
		//  Puede ser nula (no hay subsistemas asociados
		//  al indicador).
		if ( ssList != null && !ssList.isEmpty() ) {
			dataset = new MesCategoryDataset(pi.getName());
			final IContainerIndicators cci = confComparativaInstance;
			//
			//  Construir - arreglo de 'y' (valores por intervalo) para 
			//  el subsistema 'ss' y agregar a dataset  
			for ( Subsystem ss : ssList ) {
				// The plot symbol suffix marks which indicator the subsystem's series belongs to,
				// since both datasets share one chart.
				final MesCategorySeries serie = new MesCategorySeries( ss.getName() + cci.getPlotSymbol(pi) );
				//
				//  Un valor por intervalo
				for ( int j=0; j<intvList.size(); ++j ) {
					// The category is Integer j+1 when indexed, else the PeriodPoint at j;
					// xpointList must have the same length and order as intvList.
					final Comparable<?>  xPoint = indexed ? new Integer( j+1 ) : xpointList.get( j );
					
					final IInterval  intv = intvList.get( j );
									
					// Each series gets exactly one value per interval, in interval order.
					final double value = this.pluginData.getValue(ss, pi, intv);
				    
					serie.add( xPoint, value );
				}
				//
				//  Agregar la serie del subsistema al dataset
				dataset.addSeries( serie );
			}
		}
		
		return dataset;
	}
	
	@Override
	public String getReportHeader() {
		return Keys.REPORTE_MTBF_MTTR;
	}

	@Override
	public String getReportTitle() {
		// Header and title both return the same key.
		return Keys.REPORTE_MTBF_MTTR;
	}

	@Override
	public String getReportSubtitle() {
		return "";
	}
}
