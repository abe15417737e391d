/*
 * Builds the jackknife scatter charts and their datasets. Each series holds one point, the ln of
 * the corrective maintenance count against the ln of the MTTR, for a subsystem or a failure mode.
 * createDataset reads precomputed per-subsystem figures. createElementsDataset instead gathers
 * tuples within a date range, groups them by failure mode through setFailureModesList and derives
 * the count and MTTR itself. Both can order the series by quadrant around the means and then by
 * descending x+y. The plot methods draw a dataset with the chosen shape, blue marks at the mean x
 * and y, and a padded x-axis range.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.jackknife.ide.gui.FailureModeListSelectorDialog;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.color.DefaultColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.dataset.MesPointI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.renderer.DispersionShape;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYDispRendData;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.data.Range;

/**
 * Use this class to create all types of charts of jackknife 
 * 
 */
public class ElementsChartCreator {

    //Logger
    private static final transient PluginLogger logger = PluginServices.getLogger( ElementsChartCreator.class );

    //All failures modes and tuples associated
    private Map<FailureMode, List<Tuple>> mapFailureToListTuples;
    
    /**
     * Read only when the failure mode list arrives empty. If true, the filled list is shown in a
     * FailureModeListSelectorDialog before the tuples are classified.
     */
    private boolean showFailureModeListDialog = false;
    /**
     * Held by reference, so when setFailureModesList fills an empty list, the caller's own list
     * gains the failure modes found.
     */
    private List<FailureMode> listFailureModes = null;

    public ElementsChartCreator( boolean showFailureModeListDialog, List<FailureMode> listFailureModes ) {
        this.showFailureModeListDialog = showFailureModeListDialog;
        this.listFailureModes = listFailureModes; 
    }

    /**
     * Create a chart when don't is data.
     * @param title
     * @return 
     */
    public MesXYChart createNullPlot( String title ) {
        // Builds a placeholder chart with the same axis titles as the data plots. It has no legend
        // and no dataset, only a message.
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle( title );
        mesChart.setLegendNotVisible();
        mesChart.setDomainTitle( "ln(n)" );
        MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis( axis, "ln(mttr)" );

        // The message is anchored at data point (0.5, 0.5). It keeps the annotation's default font
        // family but is set bold at size 28.
        XYTextAnnotation text = new XYTextAnnotation( Utilities.getString( "No_hay_datos" ), 0.5, 0.5 );
        String nameFont = text.getFont().getFamily();
        int styleFont = Font.BOLD;
        int size = 28;
        text.setFont( new Font( nameFont, styleFont, size ) );
        mesChart.addTextAnnotation( text );

        return mesChart;
    }

    /**
     * Create a Jackknife plot
     * @param title
     * @param dataset
     * @param gdd
     * @param shapeType
     * @return 
     */
    public MesXYChart createPlot( String title, MesXYDataset dataset, JackKnifeDispData gdd, ShapeType shapeType ) {

        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle( title );
        //Nombre del eje x
        mesChart.setDomainTitle( "ln(n)" );
        MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
        //nombre eje y
        mesChart.addRangeAxis( axis, "ln(mttr)" );
        
        MesXYDispRendData data = new MesXYDispRendData();
        data.setColorSpectrum( new DefaultColorSpectrum() );

        // Each ShapeType maps to one DispersionShape. NICK also makes every series label visible;
        // this changes the dataset's own series objects, so the change remains after the chart is
        // built.
        switch ( shapeType ) {
            case POINTS:
                data.setDispersionShape( DispersionShape.POINT );
                break;
            case CIRCLES:
                data.setDispersionShape( DispersionShape.CIRCLE );
                break;
            case SHAPES:
                data.setDispersionShape( DispersionShape.AUTO );
                break;
            case NICK:
                data.setDispersionShape( DispersionShape.NICK );
                //Set labels visibility as true
                for ( MesSeriesI serie : dataset.getSeries() ) {
                    serie.setLabelVisible( true );
                }
                break;
        }

        MesXYRendererI renderer = MesXYRendererFactory.createDispRenderer( data );
        mesChart.addDataset( axis, dataset, renderer );

        // The blue cross lines sit at the plain average of the first-point coordinates, which is
        // the mean of the ln values. With x values 0, 1 and 2, the domain mark lands at 1.0.
        double xMark = getNumberLnMedia( dataset.getSeries() );
        double yMark = getMttrLnMedia( dataset.getSeries() );
        logger.debug( "xMark: " + xMark );
        logger.debug( "yMark: " + yMark );

        //Centros de números
        mesChart.addDomainMark( xMark, Color.BLUE, "" );
        mesChart.addRangeMark( yMark, Color.BLUE, "" );

        //Seteo de rangos según tamaño
        double[] fixedRange = getFixedMinAndMaxRange( dataset, 0.1 );
        mesChart.getDomainAxis().getAxis().setRange( fixedRange[ 0 ], fixedRange[ 1 ] );
        return mesChart;
    }

    private Range fixLowerRange( Range range ) {
        double lowerBound = range.getLowerBound();
        if ( lowerBound >= 0 ) {
            if ( lowerBound >= 0.5 ) {
                lowerBound = lowerBound - 1.0;
            }
        }
        return new Range( lowerBound, range.getUpperBound() );
    }

    /**
     * Create a Failure Mode Plot
     * @param title
     * @param dataset
     * @param shapeType
     * @return 
     */
    public MesXYChart createFailureModePlot( String title, MesXYDataset dataset, ShapeType shapeType ) {
        // Uses the same steps as createPlot but has no JackKnifeDispData argument, so only the
        // dataset drives the marks and the range.
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle( title );
        //Nombre del eje x
        mesChart.setDomainTitle( "ln(n)" );
        MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
        //nombre eje y
        mesChart.addRangeAxis( axis, "ln(mttr)" );

        MesXYDispRendData data = new MesXYDispRendData();
        data.setColorSpectrum( new DefaultColorSpectrum() );

        switch ( shapeType ) {
            case POINTS:
                data.setDispersionShape( DispersionShape.POINT );
                break;
            case CIRCLES:
                data.setDispersionShape( DispersionShape.CIRCLE );
                break;
            case SHAPES:
                data.setDispersionShape( DispersionShape.AUTO );
                break;
            case NICK:
                data.setDispersionShape( DispersionShape.NICK );
                //Set labels visibility as true
                for ( MesSeriesI serie : dataset.getSeries() ) {
                    serie.setLabelVisible( true );
                }
                break;
        }


        MesXYRendererI renderer = MesXYRendererFactory.createDispRenderer( data );
        mesChart.addDataset( axis, dataset, renderer );

        double xMark = getNumberLnMedia( dataset.getSeries() );
        double yMark = getMttrLnMedia( dataset.getSeries() );
        logger.debug( "xMark: " + xMark );
        logger.debug( "yMark: " + yMark );

        //Centros de números
        mesChart.addDomainMark( xMark, Color.BLUE, "" );
        mesChart.addRangeMark( yMark, Color.BLUE, "" );

        //Seteo de rangos según tamaño
        double[] fixedRange = getFixedMinAndMaxRange( dataset, 0.1 );
        mesChart.getDomainAxis().getAxis().setRange( fixedRange[ 0 ], fixedRange[ 1 ] );

        return mesChart;
    }

    /**
     * Scans the x of every point, widens both ends by 10 percent away from zero, then adds the
     * offset outward. Example: x from 0.7 to 2.3 with offset 0.1 gives 0.63-0.1=0.53 and
     * 2.53+0.1=2.63.
     */
    private double[] getFixedMinAndMaxRange( MesXYDataset dataset, double offset ) {
        List<MesSeriesI> series = dataset.getSeries();
        double max = 0;
        double min = Double.MAX_VALUE;
        for ( MesSeriesI serie : series ) {
            for ( MesPointI point : serie.getPointsList() ) {
                double x = ((MesXYPoint) point).getX();
                if ( x > max ) {
                    max = x;
                }
                if ( x < min ) {
                    min = x;
                }
            }
        }
        // Multiplying by 0.9 or 1.1 according to the sign moves a nonzero bound outward. A minimum
        // of -1.0 becomes -1.1. A minimum of exactly 0 (one maintenance, ln 1) stays 0 before the
        // offset is applied.
        if ( min > 0 ) {
            min = min * 0.9;
        } else {
            min = min * 1.1;
        }
        if ( max > 0 ) {
            max = max * 1.1;
        } else {
            max = max * 0.9;
        }
        double[] range = new double[2];
        range[ 0 ] = min - offset;
        range[ 1 ] = max + offset;
        return range;
    }

    /**
     * Create dataset of jackknife
     * @return 
     */
    public MesXYDataset createDataset( LabelType labelType, JackKnifeDispData generalData, boolean sortData ) {
        // Builds one single-point series per subsystem from the precomputed DispData, then hands
        // the list to sortSeries.
        MesXYDataset dataset = new MesXYDataset();
        Map<Subsystem, DispData> data = generalData.getData();
        Set<Subsystem> ssList = data.keySet();

        List<CustomChartXYSerie> seriesList = new ArrayList<>();

        for ( Subsystem ss : ssList ) {

            DispData dd = data.get( ss );
            // A zero MTTR or a zero count is skipped because Math.log(0) is negative infinity,
            // which would turn every mean computed from these series into infinity.
            if ( dd.getMttr() == 0 ) {
                continue;
            }
            if ( dd.getNumberOfCorrectiveMaintenance() == 0 ) {
                continue;
            }

            // NAME labels the series by the subsystem name; any other LabelType labels it by the
            // nickname.
            String text = labelType.equals( LabelType.NAME ) ? ss.getName() : ss.getNickname();
            CustomChartXYSerie serie = new CustomChartXYSerie( text );

            //Eje x
            double xAxis = Math.log( dd.getNumberOfCorrectiveMaintenance() );
            //Eje y
            double yAxis = Math.log( dd.getMttr() );
            // The point is x = ln(count), y = ln(MTTR). For example, 4 corrective maintenances
            // with an MTTR of 2.0 give (1.386, 0.693).
            serie.add( xAxis, yAxis );
            seriesList.add( serie );
        }

        // The loop follows the key set of the map returned by getData, so without sorting the
        // series come in that map's order.
        dataset = sortSeries( seriesList, generalData, sortData );
        return dataset;
    }

    /**
     * Needs an active workspace, because setFailureModesList reads the chain from MainSystem.
     * Every call also replaces the stored failure-mode map.
     */
    public MesXYDataset createElementsDataset( LabelType labelType, List<Subsystem> listSubsystems, Date from, Date to, boolean sortData ) {
        MesXYDataset dataset = new MesXYDataset();
        List<MesSeriesI> seriesList = new ArrayList<>();
        List<Tuple> tuplesFailureMode = new ArrayList<>();
        //Get all tuple of chain and filter by date
        for ( Subsystem ss : listSubsystems ) {
            // A subsystem with a null tuple list adds nothing. The others add only the tuples that
            // overlap the date range.
            List<Tuple> tempTuple = ss.getTuples();
            if ( tempTuple != null ) {
                tuplesFailureMode.addAll( filterTuplesByDate( tempTuple, from, to ) );
            }
        }
        // Must run before the loop, because getMttr and getNumberOfCorrectiveMaintenance read the
        // map it builds.
        setFailureModesList( tuplesFailureMode );
        for ( FailureMode failure : mapFailureToListTuples.keySet() ) {
            // NAME labels the series by the failure mode name; any other LabelType labels it by
            // the id.
            String text = labelType.equals( LabelType.NAME ) ? failure.getName() : failure.getId();
            CustomChartXYSerie serie = new CustomChartXYSerie( text );
            double mttr = getMttr( failure );
            // Infinity marks a failure mode with no corrective-maintenance tuple. Skipping it also
            // guarantees that the count below is at least 1, so its log is finite.
            if ( mttr == Double.POSITIVE_INFINITY ) {
                continue;
            }
            //Eje x
            double xAxis = Math.log( getNumberOfCorrectiveMaintenance( failure ) );
            //Eje y
            double yAxis = Math.log( mttr );
            serie.add( xAxis, yAxis );
            seriesList.add( serie );
        }
        //To sort the series (quadrants)
        dataset = sortFailureModeSeries( seriesList, sortData );
        return dataset;
    }

    /**
     * Filter tuple by date range
     * @param tuples
     * @param from
     * @param to
     * @return 
     */
    private List<Tuple> filterTuplesByDate( List<Tuple> tuples, Date from, Date to ) {
        // Keeps each tuple whose span intersects from..to as decided by
        // IntervalUtilities.intersectDoNotIncludeBorder. The span runs from the tuple's start to
        // that start plus its duration, counted in milliseconds.
        List<Tuple> returnTuples = new ArrayList<>();
        for ( Tuple tuple : tuples ) {
            Date tupleFrom = tuple.getFromAsDate();
            Date tupleTo = new Date( tupleFrom.getTime() + tuple.getDuration() );
            boolean intersect = IntervalUtilities.intersectDoNotIncludeBorder( tupleFrom, tupleTo, from, to );
            if ( intersect ) {
                returnTuples.add( tuple );
            }
        }
        return returnTuples;
    }

    /**
     * Get mttr media of all series 
     * @param seriesList
     * @return 
     */
    public double getMttrLnMedia( List<MesSeriesI> seriesList ) {
        // Averages the y of each series' first point, giving the mean of the ln(MTTR) values; y
        // values 1.0, 2.0 and 3.0 give 2.0. An empty list returns 0 instead of dividing by zero.
        // Every series needs a first point of type MesXYPoint.
        double n = 0.0;
        double sum = 0.0;
        for ( MesSeriesI serie : seriesList ) {
            MesXYPoint point = (MesXYPoint) serie.getPoint( 0 );
            sum += point.getY();
            n++;
        }
        if ( n > 0 ) {
            //Calcula el promedio
            return sum / n;
        }
        return 0;
    }

    /**
     * Get number of jackknife media of all series
     * @param seriesList
     * @return 
     */
    public double getNumberLnMedia( List<MesSeriesI> seriesList ) {
        // Does the same averaging over x, the ln of the counts; an empty list again yields 0.
        double n = 0.0;
        double sum = 0.0;
        for ( MesSeriesI serie : seriesList ) {
            MesXYPoint point = (MesXYPoint) serie.getPoint( 0 );
            sum += point.getX();
            n++;
        }
        if ( n > 0 ) {
            //Calcula el promedio
            return sum / n;
        }
        return 0;
    }

    /**
     * Counts the failure mode's tuples whose type is corrective maintenance. The mode must already
     * be a key of the map built by setFailureModesList.
     */
    private double getNumberOfCorrectiveMaintenance( FailureMode failure ) {
        double n = 0.0;
        List<Tuple> tuples = mapFailureToListTuples.get( failure );
        for ( Tuple tuple : tuples ) {
            if ( tuple.getTupleType().isMc() ) {
                n++;
            }
        }
        return n;
    }

    /**
     * Computes the mean corrective repair time. The durations of corrective tuples are summed in
     * milliseconds, converted by DurationUtil.getMillsToHours and divided by their count; a
     * converted total of 6.0 over 3 tuples gives 2.0.
     */
    private double getMttr( FailureMode failure ) {
        long timeMCinMilis = 0;
        double countMc = 0.0;
        List<Tuple> tuples = mapFailureToListTuples.get( failure );
        for ( Tuple tuple : tuples ) {
            if ( tuple.getTupleType().isMc() ) {
                timeMCinMilis += tuple.getDuration();
                countMc++;
            }
        }
        if ( countMc > 0 ) {
            double timeInHours = DurationUtil.getMillsToHours( timeMCinMilis );
            return timeInHours / countMc;
        }
        // Returns positive infinity rather than 0 when there is no corrective tuple, and
        // createElementsDataset uses that value to drop the failure mode.
        return Double.POSITIVE_INFINITY;
    }

    /**
     * Rebuilds the failure-mode-to-tuples map from scratch. Each tuple's subsystem is found
     * through the chain's nickname map, and its failure mode through the chain's SimocaManager.
     */
    public void setFailureModesList( List<Tuple> tuplesFailureMode ) {
        mapFailureToListTuples = new HashMap<>();
        SimocaManager simocaManager = MainSystem.getInstance().getActiveWorkspace().getChain().getSimocaManager();
        Map<String, Subsystem> nicksMap = ChainHelper.getInstance().getNickMap( MainSystem.getInstance().getActiveWorkspace().getChain() );
        // Only a non-null, empty list is filled from the tuples. A list that already has entries
        // is used as given, so it limits which failure modes are charted.
        if ( listFailureModes != null && listFailureModes.isEmpty() ) {
            //Fill the list
            for ( Tuple tuple : tuplesFailureMode ) {
                Subsystem ss = nicksMap.get( tuple.getNickTuple() );
                String descr = simocaManager.getSymptomName( ss, tuple.getSymptomId() );
                // Candidate modes are built from the symptom id and its symptom name, and contains
                // relies on FailureMode.equals to skip duplicates.
                FailureMode fm = new FailureMode( tuple.getSymptomId(), descr );
                if ( !listFailureModes.contains( fm ) ) {
                    listFailureModes.add( fm );
                }
            }
            // The dialog receives the same list object, so it sees the modes just collected before
            // classification starts.
            if ( showFailureModeListDialog ) {
                FailureModeListSelectorDialog listSelectorDialog = new FailureModeListSelectorDialog( null, listFailureModes, true );
                listSelectorDialog.showMe();
            }
        }

        //Clasify the tuples
        for ( FailureMode failureMode : listFailureModes ) {
            // Every listed mode gets an entry even when no tuple matches; such an empty list later
            // yields an infinite MTTR, and the mode is skipped. The nested loop performs modes
            // times tuples lookups.
            List<Tuple> tuplesOfFailureMode = new ArrayList<>();
            for ( Tuple tuple : tuplesFailureMode ) {               
                Subsystem ss = nicksMap.get( tuple.getNickTuple() );
                // Classification uses the tuple's failure mode id, not the symptom id used when
                // filling the list. A tuple whose mode cannot be resolved is left out of every
                // list.
                FailureMode tupleFm = simocaManager.getFailureMode( ss, tuple.getFailureModeId() );
                if ( tupleFm != null && tupleFm.equals( failureMode ) ) {
                    tuplesOfFailureMode.add( tuple );
                }
            }
            mapFailureToListTuples.put( failureMode, tuplesOfFailureMode );
        }
    }

    /**
     * To sort the series (quadrants)
     * @param seriesList
     * @return 
     */
    private MesXYDataset sortFailureModeSeries( List<MesSeriesI> seriesList, boolean sortData ) {
        // Orders the series by quadrant around the means of the series themselves: upper right,
        // upper left, lower right, lower left. Each group is sorted by descending x+y through
        // CustomChartXYSerie.compareTo. Every element must be a CustomChartXYSerie because of the
        // cast below.
        MesXYDataset dataset = new MesXYDataset();
        if ( sortData ) {
            List<List<CustomChartXYSerie>> seriesListByQuadrant = new ArrayList<>();

            //Media
            double xDivision = getNumberLnMedia( seriesList );
            double yDivision = getMttrLnMedia( seriesList );

            // cuadrante 1
            List<CustomChartXYSerie> cuadrante_1 = new ArrayList<>();
            // cuadrante 2
            List<CustomChartXYSerie> cuadrante_2 = new ArrayList<>();
            // cuadrante 3
            List<CustomChartXYSerie> cuadrante_3 = new ArrayList<>();
            // cuadrante 4
            List<CustomChartXYSerie> cuadrante_4 = new ArrayList<>();

            seriesListByQuadrant.add( cuadrante_1 );
            seriesListByQuadrant.add( cuadrante_2 );
            seriesListByQuadrant.add( cuadrante_3 );
            seriesListByQuadrant.add( cuadrante_4 );

            for ( MesSeriesI serie : seriesList ) {
                CustomChartXYSerie customChartXYSerie = (CustomChartXYSerie) serie;
                MesXYPoint point = (MesXYPoint) customChartXYSerie.getPoint( 0 );
                double x = point.getX();
                double y = point.getY();

                // A point on either mean line matches no strict comparison and falls to the else
                // branch. With means (1, 1), the point (0.5, 1) goes to the first group.
                if ( x > xDivision && y > yDivision ) {
                    //Is en primer cuadrante
                    cuadrante_1.add( customChartXYSerie );

                } else if ( x < xDivision && y > yDivision ) {
                    //Is en segundo cuadrante
                    cuadrante_2.add( customChartXYSerie );

                } else if ( x > xDivision && y < yDivision ) {
                    //Is en tercer cuadrante
                    cuadrante_3.add( customChartXYSerie );

                } else if ( x < xDivision && y < yDivision ) {
                    //Is en cuarto cuadrante
                    cuadrante_4.add( customChartXYSerie );

                } else {
                    //Is en primer cuadrante
                    cuadrante_1.add( customChartXYSerie );
                }
            }

            //Ordenar cada lista 
            for ( List<CustomChartXYSerie> list : seriesListByQuadrant ) {
                // Sorting happens only within each group, so the group order holds: a lower-left
                // series never comes before an upper-right one.
                Collections.sort( list );
                //Agregar a la data 
                for ( CustomChartXYSerie serie : list ) {
                    dataset.addSeries( serie );
                }
            }
        } else {
            // Without sorting, the input order is kept.
            for ( MesSeriesI serie : seriesList ) {
                dataset.addSeries( serie );
            }
        }
        return dataset;
    }

    /**
     * To sort the series (quadrants)
     * @param seriesList
     * @param generalData
     * @return 
     */
    private MesXYDataset sortSeries( List<CustomChartXYSerie> seriesList, JackKnifeDispData generalData, boolean sortData ) {
        // Uses the same grouping and ordering as sortFailureModeSeries, but the dividing values
        // come from generalData's getMediaOfNumberOfCorrectiveMaintenance and getMttrMedia instead
        // of being averaged from the series.
        MesXYDataset dataset = new MesXYDataset();
        if ( sortData ) {
            List<List<CustomChartXYSerie>> seriesListByQuadrant = new ArrayList<>();

            //Media
            double xDivision = generalData.getMediaOfNumberOfCorrectiveMaintenance();
            double yDivision = generalData.getMttrMedia();

            // cuadrante 1
            List<CustomChartXYSerie> cuadrante_1 = new ArrayList<>();
            // cuadrante 2
            List<CustomChartXYSerie> cuadrante_2 = new ArrayList<>();
            // cuadrante 3
            List<CustomChartXYSerie> cuadrante_3 = new ArrayList<>();
            // cuadrante 4
            List<CustomChartXYSerie> cuadrante_4 = new ArrayList<>();

            seriesListByQuadrant.add( cuadrante_1 );
            seriesListByQuadrant.add( cuadrante_2 );
            seriesListByQuadrant.add( cuadrante_3 );
            seriesListByQuadrant.add( cuadrante_4 );

            for ( CustomChartXYSerie serie : seriesList ) {

                MesXYPoint point = (MesXYPoint) serie.getPoint( 0 );
                double x = point.getX();
                double y = point.getY();

                if ( x > xDivision && y > yDivision ) {
                    //Is en primer cuadrante
                    cuadrante_1.add( serie );

                } else if ( x < xDivision && y > yDivision ) {
                    //Is en segundo cuadrante
                    cuadrante_2.add( serie );

                } else if ( x > xDivision && y < yDivision ) {
                    //Is en tercer cuadrante
                    cuadrante_3.add( serie );

                } else if ( x < xDivision && y < yDivision ) {
                    //Is en cuarto cuadrante
                    cuadrante_4.add( serie );

                } else {
                    //Is en primer cuadrante
                    cuadrante_1.add( serie );
                }
            }

            //Ordenar cada lista 
            for ( List<CustomChartXYSerie> list : seriesListByQuadrant ) {
                Collections.sort( list );
                //Agregar a la data 
                for ( CustomChartXYSerie serie : list ) {
                    dataset.addSeries( serie );
                }
            }
        } else {
            for ( CustomChartXYSerie serie : seriesList ) {
                dataset.addSeries( serie );
            }
        }
        return dataset;
    }    
}
