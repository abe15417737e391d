/*
 * Runs the failure-mode calculation for a set of subsystems over a date range and wraps the result
 * in an hours chart and a count chart. The constructor takes its inputs from a parameter map and
 * rejects missing ones. process then calculates, builds one table model and one chart data object,
 * filters them, and creates both charts from that shared data. getResult packs the outputs into a
 * map. process must run before getResult, or every returned value is null.
 */
package cl.cgs.failuremode.plugin;

import cl.cgs.failuremode.ide.chart.FailureModeChart;
import cl.cgs.failuremode.ide.chart.FailureModeChartData;
import cl.cgs.failuremode.ide.chart.FailureModeType;
import cl.cgs.failuremode.ide.gui.FailureModesUtilities;
import cl.cgs.failuremode.ide.models.FailureModesTableModel;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FmParetoData;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FailureModePlotFmService {

	private List<Subsystem> ssList;
	private Date from;
	private Date to;
	private Workspace ws;
	private int limitFmCount = 0;
	private FailureModeChart uiChartHours;
	private FailureModeChart uiChartCount;
	private MesChart chartHours;
	private MesChart chartCount;
	private Boolean useNicknames;
	private UISimpleTableModel tableIndexModel;
	private boolean[] listFilters;

	public FailureModePlotFmService(Map<String, Object> params) {
		super();

		ssList = (List<Subsystem>) params.get("in_ss_list");
		from = (Date) params.get("in_from");
		to = (Date) params.get("in_to");
		ws = (Workspace) params.get("in_ws");
		listFilters = (boolean[]) params.get("listFilters");
		// Unboxing means the map must hold an Integer under "limitFmCount". A missing key throws
		// NullPointerException here, before the named null checks below run.
		limitFmCount = (Integer) params.get("limitFmCount");
		useNicknames = (Boolean) params.get("useNicknames");
		// A missing "useNicknames" entry selects the plain charts at index 0 in process.
		if(useNicknames==null){
			useNicknames=false;
		}
		if (ssList == null) {
			throw new RuntimeException("parametro 'sslist' nulo");
		}
		if (from == null) {
			throw new RuntimeException("parametro 'from' nulo");
		}
		if (to == null) {
			throw new RuntimeException("parametro 'to' nulo");
		}
		if (ws == null) {
			throw new RuntimeException("parametro 'ws' nulo");
		}
	}

	public void process() {

		// The task runs on the calling thread, and its list is read only after run returns.
		FailureModesCalculateTask task = new FailureModesCalculateTask(ssList, from, to, ws.getChain(), listFilters);
		task.run();
		List<FmParetoData> listFmParetoData = task.getFmParetoDataList();

		FailureModesTableModel model = new FailureModesTableModel(Keys.Modo_de_Falla);
		model.setFmParetoDataList(listFmParetoData);

		FailureModeChartData chartData = new FailureModeChartData();
		chartData.setModel(model);
		chartData.setFrom(from);
		chartData.setTo(to);

		// The shared chart data is filtered before either chart is built, so both charts see the
		// same remaining rows.
		FailureModesUtilities.removeInvalidFMData(chartData);

		uiChartHours = new FailureModeChart(chartData, model.getName(), FailureModeType.HOURS, limitFmCount);
		uiChartCount = new FailureModeChart(chartData, model.getName(), FailureModeType.COUNT, limitFmCount);
		
		// With nicknames on, the chart at index 1 of each FailureModeChart is used and the index
		// table comes from the hours chart. Otherwise tableIndexModel stays null and getResult
		// returns it as null.
		if(useNicknames){
			chartHours = uiChartHours.getMesChartAt(1);
			chartCount = uiChartCount.getMesChartAt(1);
			tableIndexModel =  uiChartHours.getTableModelIndex();
		}else{
			chartHours = uiChartHours.getMesChartAt(0);
			chartCount = uiChartCount.getMesChartAt(0);
		}
		

	}

	public Map<String, Object> getResult() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("out_uichart_hours",uiChartHours);
		map.put("out_uichart_count",uiChartCount);
		map.put("out_meschart_hours",chartHours);
		map.put("out_meschart_count",chartCount);
		map.put("out_tableIndexModel",tableIndexModel);
		return map;
	}

}
