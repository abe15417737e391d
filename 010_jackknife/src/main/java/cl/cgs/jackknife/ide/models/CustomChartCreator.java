package cl.cgs.jackknife.ide.models;

import cl.cgs.jackknife.ide.gui.FailureModeListSelectorDialog;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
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
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.jfree.chart.annotations.XYTextAnnotation;

/**
 * Holds state between calls: fmList is filled, pruned and reordered in place, showLabelCount only
 * grows, and mapFailureToListTuples and dataSetUnsorted are replaced on each
 * createFailureModeDataset call.
 */
public class CustomChartCreator {

	private static final transient PluginLogger logger = PluginServices.getLogger(CustomChartCreator.class);

	// Data structures
	private Map<FailureMode, List<Tuple>> mapFailureToListTuples;
	private boolean showFmListDialog;

	private List<FailureMode> fmList;
	private boolean disabledLogn;
	private Workspace ws;
	private MesXYDataset dataSetUnsorted;
	/**
	 * Number of top critical subsystems found in the data. Only sortListSsByTopCriticals increases
	 * it, and the first showLabelCount series built by createDataset get visible labels.
	 */
	private int showLabelCount = 0;

	public CustomChartCreator(boolean showFmListDialog, List<FailureMode> fmList, boolean disabledLogn, Workspace ws, boolean useLogoBg) {
		this.showFmListDialog = showFmListDialog;
		this.fmList = fmList;
		this.disabledLogn = disabledLogn;
		this.ws = ws;
	}

	public MesXYChart createNullPlot(String title) {

		MesXYChart mesChart = new MesXYChart();
		mesChart.setTitle(title);
		mesChart.setLegendNotVisible();
		MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
		if (disabledLogn) {
			mesChart.setDomainTitle("n");
			mesChart.addRangeAxis(axis, "mttr");
		} else {
			mesChart.setDomainTitle("ln(n)");
			mesChart.addRangeAxis(axis, "ln(mttr)");
		}

		XYTextAnnotation text = new XYTextAnnotation(Utilities.getString("No_hay_datos"), 0.5, 0.5);
		String nameFont = text.getFont().getFamily();
		int styleFont = Font.BOLD;
		int size = 28;
		text.setFont(new Font(nameFont, styleFont, size));			 
		mesChart.addTextAnnotation(text);
		return mesChart;
	}

	public MesXYChart createPlot(String title, MesXYDataset dataset, JackKnifeDispData gdd, ShapeType shapeType) {
		MesXYChart mesChart = new MesXYChart(false);

		// Set Title
		mesChart.setTitle(title);

		// Add AXIS
		MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
		if (disabledLogn) {
			mesChart.setDomainTitle("n");
			mesChart.addRangeAxis(axis, "mttr");
		} else {
			mesChart.setDomainTitle("ln(n)");
			mesChart.addRangeAxis(axis, "ln(mttr)");
		}

		// Add DATASET
		MesXYDispRendData data = new MesXYDispRendData();
		data.setColorSpectrum(new DefaultColorSpectrum());
		switch (shapeType) {
		case POINTS:
			data.setDispersionShape(DispersionShape.POINT);
			break;
		case CIRCLES:
			data.setDispersionShape(DispersionShape.CIRCLE);
			break;
		case SHAPES:
			data.setDispersionShape(DispersionShape.AUTO);
			break;
		case NICK:
			data.setDispersionShape(DispersionShape.NICK);
			// NICK turns on every series label. This overrides the per-series visibility that
			// createDataset set from showLabelCount.
			for (MesSeriesI serie : dataset.getSeries()) {
				serie.setLabelVisible(true);
			}
			break;
		default:
			break;
		}

		MesXYRendererI renderer = MesXYRendererFactory.createDispRenderer(data);
		mesChart.addDataset(axis, dataset, renderer);

		// Add affinities lines
		double xMark = gdd.getMediaOfNumberOfCorrectiveMaintenance();
		double yMark = gdd.getMttrMedia();
		mesChart.addDomainMark(xMark, Color.BLUE, "");
		mesChart.addRangeMark(yMark, Color.BLUE, "");

		// Set a fixed min and max to avoid axis to resize itself
		double[] fixedRange = getFixedMinAndMaxRange(dataset, 0.1);
		mesChart.getDomainAxis().getAxis().setRange(fixedRange[0], fixedRange[1]);

		return mesChart;
	}

	public MesXYChart createFailureModePlot(String title, MesXYDataset dataset, ShapeType shapeType) {
		MesXYChart mesChart = new MesXYChart();

		// Set Title
		mesChart.setTitle(title);

		// Add AXIS
		MesNumberAxis axis = MesAxisFactory.createDefaultAxis();
		mesChart.setDomainTitle("ln(n)");
		mesChart.addRangeAxis(axis, "ln(mttr)");

		// Add DATASET
		MesXYDispRendData data = new MesXYDispRendData();
		data.setColorSpectrum(new DefaultColorSpectrum());

		switch (shapeType) {
		case POINTS:
			data.setDispersionShape(DispersionShape.POINT);
			break;
		case CIRCLES:
			data.setDispersionShape(DispersionShape.CIRCLE);
			break;
		case SHAPES:
			data.setDispersionShape(DispersionShape.AUTO);
			break;
		case NICK:
			data.setDispersionShape(DispersionShape.NICK);
			for (MesSeriesI serie : dataset.getSeries()) {
				serie.setLabelVisible(true);
			}
			break;
		default:
			break;
		}

		MesXYRendererI renderer = MesXYRendererFactory.createDispRenderer(data);
		mesChart.addDataset(axis, dataset, renderer);

		// Add affinity lines
		double xMark = getNumberLnMedia(dataset.getSeries());
		double yMark = getMttrLnMedia(dataset.getSeries());
		mesChart.addDomainMark(xMark, Color.BLUE, "");
		mesChart.addRangeMark(yMark, Color.BLUE, "");

		// Set a fixed min and max to avoid axis to resize itself
		double[] fixedRange = getFixedMinAndMaxRange(dataset, 0.1);
		mesChart.getDomainAxis().getAxis().setRange(fixedRange[0], fixedRange[1]);

		return mesChart;
	}

	/**
	 * Widens the x extent by 10% away from zero, then by offset. For x from 2 to 5 with offset 0.1
	 * this gives 1.7 to 5.6. For a minimum of -3 the lower bound is -3.4.
	 */
	private double[] getFixedMinAndMaxRange(MesXYDataset dataset, double offset) {
		List<MesSeriesI> series = dataset.getSeries();
		// max starts at 0, so the upper bound is never below offset. With no points, min stays at
		// Double.MAX_VALUE and the lower bound ends up above the upper.
		double max = 0;
		double min = Double.MAX_VALUE;
		for (MesSeriesI serie : series) {
			for (MesPointI point : serie.getPointsList()) {
				double x = ((MesXYPoint) point).getX();
				if (x > max) {
					max = x;
				}
				if (x < min) {
					min = x;
				}
			}
		}

		if (min > 0) {
			min *= .9;
		} else {
			min *= 1.1;
		}

		if (max > 0) {
			max *= 1.1;
		} else {
			max *= 0.9;
		}

		double[] range = new double[2];
		range[0] = min - offset;
		range[1] = max + offset;

		return range;
	}

	public MesXYDataset createDataset(LabelType labelType, JackKnifeDispData generalData, boolean sortData, HashMap<Integer, Boolean> map, int limitSsShow, List<Subsystem> listSsTopCriticals) {

		Map<Subsystem, DispData> data = generalData.getData();
		// Create a List of Series, with all series having only its name
		List<CustomChartXYSerie> seriesList = new ArrayList<CustomChartXYSerie>();
		// Removing through this entry set also removes the entries from the map returned by
		// getData().
		Set<Entry<Subsystem, DispData>> entrySet = data.entrySet();

		// delete entries with zero mttr or zero corrective maintenance
		filterData(entrySet);

		// set quantity of Subsystems we want to show in Jk
		List<Subsystem> listSs = sortListSsByTopCriticals(listSsTopCriticals, data); 
		// A negative limit means show all. A larger limit is capped at listSs.size(), because
		// listSs.get is called for every index below it.
		limitSsShow = limitSsShow > -1 ? Math.min(limitSsShow, listSs.size()) : listSs.size();

		for (int ssCount = 0; ssCount < limitSsShow; ssCount++) {
			Subsystem ss = listSs.get(ssCount);
			DispData dispersionData = data.get(ss);

			String text = labelType.equals(LabelType.NAME) ? ss.getName() : ss.getNickname(); 
			CustomChartXYSerie serie = new CustomChartXYSerie(text);

			double xAxis;
			double yAxis;
			if (disabledLogn) {
				xAxis = dispersionData.getNumberOfCorrectiveMaintenance();
				yAxis = dispersionData.getMttr();
			} else {
				xAxis = Math.log(dispersionData.getNumberOfCorrectiveMaintenance());
				yAxis = Math.log(dispersionData.getMttr());
			}

			serie.add(xAxis, yAxis);
			// Top critical subsystems come first in listSs, so only the ones actually present in
			// data get a label.
			serie.setLabelVisible(ssCount < showLabelCount);
			seriesList.add(serie);

		}
		// create a sorted MesXYDataset based on the parameter sortData
		return sortSeries(seriesList, generalData, sortData, map);
	}

	private List<Subsystem> sortListSsByTopCriticals(List<Subsystem> listSsTopCriticals, Map<Subsystem, DispData> data) {
		// Without a critical list, the order is the map's key order.
		List<Subsystem> listSs = new ArrayList<Subsystem>(Arrays.asList(data.keySet().toArray(new Subsystem[0])));
		if ( listSsTopCriticals == null ) {
			return listSs;
		}
		List<Subsystem> list = new ArrayList<Subsystem>();
		// Critical subsystems present in data go first in their given order.
		// showLabelCount grows only for those that were removed from listSs.
		for(Subsystem ssCritical : listSsTopCriticals) {
			if (listSs.remove(ssCritical)) {
				list.add(ssCritical);
				showLabelCount++;
			}
		}

		for(Subsystem ss : listSs) {
			list.add(ss);
		}
		return list;
	}

	private void filterData(Set<Entry<Subsystem, DispData>> entrySet) {
		Iterator<Entry<Subsystem, DispData>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<Subsystem, DispData> entry = iterator.next();
			DispData dispersionData = entry.getValue();

			if (dispersionData.getMttr() == 0 || dispersionData.getNumberOfCorrectiveMaintenance() == 0) {
				iterator.remove();
			}
		}
	}

	/**
	 * May fill fmList and open the selection dialog through setFailureModesList. Failure modes
	 * without corrective tuples in the window are removed from fmList.
	 */
	public MesXYDataset createFailureModeDataset(LabelType labelType, List<Subsystem> listSubsystems, Date from, Date to, boolean sortData,
			HashMap<Integer, Boolean> map) {
		List<MesSeriesI> seriesList = new ArrayList<MesSeriesI>();

		// get failure modes
		List<Tuple> tuplesFailureMode = new ArrayList<Tuple>();
		for (Subsystem ss : listSubsystems) {
			List<Tuple> tuples = ss.getTuples();
			if (tuples != null) {
				tuplesFailureMode.addAll(filterTuplesByDate(tuples, from, to));
			}
		}
		setFailureModesList(tuplesFailureMode);
		for (FailureMode failure : mapFailureToListTuples.keySet()) {
			logger.debug(failure.getName());
			String text = labelType.equals(LabelType.NAME) ? failure.getName() : failure.getId(); 
			CustomChartXYSerie serie = new CustomChartXYSerie(text);
			double mttr = getMttr(failure);
			// getMttr returns positive infinity when a failure mode has no corrective tuples. Such
			// modes get no series and are dropped from fmList.
			if (mttr != Double.POSITIVE_INFINITY) {
				double xAxis;
				double yAxis;
				if (disabledLogn) {
					xAxis = getNumberOfCorrectiveMaintenance(failure);
					yAxis = mttr;
				} else {
					xAxis = Math.log(getNumberOfCorrectiveMaintenance(failure));
					yAxis = Math.log(mttr);
				}
				serie.add(xAxis, yAxis);
				serie.setId(failure.getId());
				seriesList.add(serie);
			} else {
				fmList.remove(failure);
			}

		}

		// create a sorted MesXYDataset based on the parameter sortData
		return sortFailureModeSeries(seriesList, sortData, map);
	}

	private List<Tuple> filterTuplesByDate(List<Tuple> tuples, Date from, Date to) {
		List<Tuple> returnTuples = new ArrayList<Tuple>();
		for (Tuple tuple : tuples) {
			Date tupleFrom = tuple.getFromAsDate();
			// Duration is in milliseconds, as getMttr converts it with getMillsToHours, so this is
			// the tuple's end time.
			Date tupleTo = new Date(tupleFrom.getTime() + tuple.getDuration());
			boolean intersect = IntervalUtilities.intersectDoNotIncludeBorder(tupleFrom, tupleTo, from, to);
			if (intersect) {
				returnTuples.add(tuple);
			}
		}
		return returnTuples;
	}

	/**
	 * Arithmetic mean of the y value of each series' first point; returns 0 for an empty list. For
	 * y values 1, 2 and 6 this returns 3.
	 */
	public double getMttrLnMedia(List<MesSeriesI> seriesList) {
		double n = 0.0;
		double sum = 0.0;
		for (MesSeriesI serie : seriesList) {
			MesXYPoint point = (MesXYPoint) serie.getPoint(0);
			sum += point.getY();
			n++;
		}
		if (n > 0) {
			return sum / n;
		}
		return 0;
	}

	/**
	 * Same as getMttrLnMedia but for x.
	 */
	public double getNumberLnMedia(List<MesSeriesI> seriesList) {
		double n = 0.0;
		double sum = 0.0;
		for (MesSeriesI serie : seriesList) {
			MesXYPoint point = (MesXYPoint) serie.getPoint(0);
			sum += point.getX();
			n++;
		}
		if (n > 0) {
			return sum / n;
		}
		return 0;
	}

	private double getNumberOfCorrectiveMaintenance(FailureMode failure) {
		double n = 0.0;
		List<Tuple> tuples = mapFailureToListTuples.get(failure);
		for (Tuple tuple : tuples) {
			if (tuple.getTupleType().isMc()) {
				n++;
			}
		}
		return n;
	}

	private double getMttr(FailureMode failure) {
		long timeMCinMilis = 0;
		double countMc = 0;
		List<Tuple> tuples = mapFailureToListTuples.get(failure);
		for (Tuple tuple : tuples) {
			if (tuple.getTupleType().isMc()) {
				timeMCinMilis += tuple.getDuration();
				countMc++;
			}
		}

		// Mean corrective duration in hours. For example, 3 corrective tuples totalling 9 hours
		// give 3.0.
		if (countMc > 0) {
			double timeInHours = DurationUtil.getMillsToHours(timeMCinMilis);
			return timeInHours / countMc;
		} else {
			return Double.POSITIVE_INFINITY;
		}
	}

	/**
	 * set the list and the map (fm -> list tuples)
	 * 
	 * @param tuplesFailureMode
	 */

	public void setFailureModesList(List<Tuple> tuplesFailureMode) {

		SimocaManager simocaManager = ws.getChain().getSimocaManager();

		Map<String, Subsystem> nicksMap = ChainHelper.getInstance().getNickMap(ws.getChain());
		mapFailureToListTuples = new HashMap<FailureMode, List<Tuple>>();

		// Failure modes are collected from the tuples only when fmList is non-null and empty. A
		// null fmList fails in the loop below, which iterates it.
		if (fmList != null && fmList.isEmpty()) {
			for (Tuple tuple : tuplesFailureMode) {
				Subsystem ss = nicksMap.get(tuple.getNickTuple()); // we search the ss
				FailureMode failureMode = simocaManager.getFailureMode(ss, tuple.getFailureModeId()); // we search the fm belonging to that ss
				if (failureMode != null) {
					if (!fmList.contains(failureMode)) {
						fmList.add(failureMode);
					}
				}
			}
			if (showFmListDialog) {
				// The dialog is given fmList itself.
				FailureModeListSelectorDialog listSelectorDialog = new FailureModeListSelectorDialog(null, fmList, true);
				listSelectorDialog.showMe();
			}

		}
		// Every failure mode in fmList gets an entry, even with no matching tuples. A tuple
		// matches when the failure mode resolved from its nick and failure mode id equals this
		// one.
		for (FailureMode failureMode : fmList) {
			List<Tuple> tuplesOfFailureMode = new ArrayList<Tuple>();
			for (Tuple tuple : tuplesFailureMode) {
				Subsystem ss = nicksMap.get(tuple.getNickTuple());

				FailureMode tupleFm = simocaManager.getFailureMode(ss, tuple.getFailureModeId());
				if (tupleFm != null) {
					if (tupleFm.equals(failureMode)) {
						tuplesOfFailureMode.add(tuple); // we add the tuple that belongs to the fm
					}
				}
			}
			mapFailureToListTuples.put(failureMode, tuplesOfFailureMode); // we create the map, containing every fm with its tuples
		}

	}

	/**
	 * Linear search by id; returns null when no failure mode matches.
	 */
	private FailureMode getFailureMode(String id) {
		for (FailureMode fm : fmList) {
			if (fm.getId().equals(id)) {
				return fm;
			}
		}
		return null;
	}

	private MesXYDataset sortFailureModeSeries(List<MesSeriesI> seriesList, boolean sortData, HashMap<Integer, Boolean> map) {
		// save the dataset unsorted
		dataSetUnsorted = setDataSetUnsorted(seriesList);

		// create the dataset whith values
		MesXYDataset dataset = new MesXYDataset();

		// if data must be sorted
		if (sortData) {

			// list of list of series, one list per quadrante (Quadrante_i -> list<serie>)
			List<List<CustomChartXYSerie>> seriesListByQuadrant = new ArrayList<List<CustomChartXYSerie>>();
			// get affinity points where lines intersect
			double xDivision = getNumberLnMedia(seriesList);
			// Divisions are the means of the plotted values, the same ones createFailureModePlot
			// draws as marks.
			double yDivision = getMttrLnMedia(seriesList);

			// create quadrants list
			List<CustomChartXYSerie> cuadrante_1 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_2 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_3 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_4 = new ArrayList<CustomChartXYSerie>();

			// add the quadrants to a list
			seriesListByQuadrant.add(cuadrante_1);
			seriesListByQuadrant.add(cuadrante_2);
			seriesListByQuadrant.add(cuadrante_3);
			seriesListByQuadrant.add(cuadrante_4);

			// fill the quadrants with the series
			for (MesSeriesI serie : seriesList) {
				CustomChartXYSerie customChartXYSerie = (CustomChartXYSerie) serie;
				MesXYPoint point = (MesXYPoint) customChartXYSerie.getPoint(0);
				double x = point.getX();
				double y = point.getY();

				// A point lying on a mean goes to the higher side. Quadrants are keyed 1 to 4 in
				// map, and a null map leaves visibility unchanged.
				if (x >= xDivision && y >= yDivision) {
					if (map != null) {
						customChartXYSerie.setVisible(map.get(1));
					}
					cuadrante_1.add(customChartXYSerie);
				} else if (x < xDivision && y >= yDivision) {
					if (map != null) {
						customChartXYSerie.setVisible(map.get(2));
					}
					cuadrante_2.add(customChartXYSerie);
				} else if (x >= xDivision && y < yDivision) {
					if (map != null) {
						customChartXYSerie.setVisible(map.get(3));
					}
					cuadrante_3.add(customChartXYSerie);
				} else if (x < xDivision && y < yDivision) {
					if (map != null) {
						customChartXYSerie.setVisible(map.get(4));
					}
					cuadrante_4.add(customChartXYSerie);
				}
			}

			List<FailureMode> listFmSorted = new ArrayList<FailureMode>();
			// orders the list of series of every quadrant, then add them to the dataSet
			for (List<CustomChartXYSerie> list : seriesListByQuadrant) {
				// sort the series
				Collections.sort(list);
				// add them sorted to the dataSet
				for (CustomChartXYSerie serie : list) {
					dataset.addSeries(serie);
					listFmSorted.add(getFailureMode(serie.getId()));
				}
			}
			// fmList is reordered to match the sorted series order, also by the sorted pass of
			// the unsorted branch, whose dataset keeps the list's order.
			copyFmList(listFmSorted);
		} else {
			// if data must not be sorted, dataset is set just with the list; the sorted pass
			// still applies map, so the unchecked quadrants stay hidden
			sortFailureModeSeries(seriesList, true, map);
			for (MesSeriesI serie : seriesList) {
				dataset.addSeries(serie);
			}
		}

		return dataset;
	}

	private void copyFmList(List<FailureMode> list) {
		fmList.clear();
		for (FailureMode fm : list) {
			fmList.add(fm);
		}
	}

	private MesXYDataset setDataSetUnsorted(List<MesSeriesI> seriesList) {
		MesXYDataset dataset = new MesXYDataset();
		for (MesSeriesI serie : seriesList) {

			dataset.addSeries(serie);
		}
		return dataset;
	}

	/**
	 * Null until createFailureModeDataset has run at least once.
	 */
	public MesXYDataset getDataSetUnsorted() {
		return dataSetUnsorted;
	}

	private MesXYDataset sortSeries(List<CustomChartXYSerie> seriesList, JackKnifeDispData generalData, boolean sortData, HashMap<Integer, Boolean> map) {

		// create the dataset whith values
		MesXYDataset dataset = new MesXYDataset();

		// if data must be sorted
		if (sortData) {

			// list of list of series, one list per quadrante (Quadrante_i -> list<serie>)
			List<List<CustomChartXYSerie>> seriesListByQuadrant = new ArrayList<List<CustomChartXYSerie>>();
			// get affinity points
			double xDivision = generalData.getMediaOfNumberOfCorrectiveMaintenance();
			double yDivision = generalData.getMttrMedia();
			// create quadrants list
			List<CustomChartXYSerie> cuadrante_1 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_2 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_3 = new ArrayList<CustomChartXYSerie>();
			List<CustomChartXYSerie> cuadrante_4 = new ArrayList<CustomChartXYSerie>();

			// add the quadrants to a list
			seriesListByQuadrant.add(cuadrante_1);
			seriesListByQuadrant.add(cuadrante_2);
			seriesListByQuadrant.add(cuadrante_3);
			seriesListByQuadrant.add(cuadrante_4);

			// fill the quadrants with the series
			for (CustomChartXYSerie serie : seriesList) {
				MesXYPoint point = (MesXYPoint) serie.getPoint(0);
				double x = point.getX();
				double y = point.getY();

				if (x >= xDivision && y >= yDivision) {
					if (map != null) {
						serie.setVisible(map.get(1));
					}
					cuadrante_1.add(serie);
				} else if (x < xDivision && y >= yDivision) {
					if (map != null) {
						serie.setVisible(map.get(2));
					}
					cuadrante_2.add(serie);
				} else if (x >= xDivision && y < yDivision) {
					if (map != null) {
						serie.setVisible(map.get(3));
					}
					cuadrante_3.add(serie);
				} else if (x < xDivision && y < yDivision) {
					if (map != null) {
						serie.setVisible(map.get(4));
					}
					cuadrante_4.add(serie);
				}
			}

			// orders the list of series of every quadrant, then add them to the dataSet
			for (List<CustomChartXYSerie> list : seriesListByQuadrant) {
				// sort the series
				Collections.sort(list);
				// add them sorted to the dataSet
				for (CustomChartXYSerie serie : list) {
					dataset.addSeries(serie);
				}
			}
		} else {
			// if data must not be sorted, dataset is set just with the list; the sorted pass
			// still applies map, so the unchecked quadrants stay hidden
			sortSeries(seriesList, generalData, true, map);
			for (CustomChartXYSerie serie : seriesList) {
				dataset.addSeries(serie);
			}
		}

		return dataset;
	}
}
