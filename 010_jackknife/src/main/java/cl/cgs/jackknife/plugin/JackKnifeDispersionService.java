/*
 * Runs the jackknife dispersion calculation for a chain over an interval and turns the results for
 * a chosen set of subsystems into a chart panel. The constructor unpacks and checks a parameter
 * map, process computes and builds the panel, and getResult returns the panel and any calculation
 * exception under output keys. Callers must use the three in that order, as the plugin service
 * does.
 */
package cl.cgs.jackknife.plugin;

import cl.cgs.jackknife.ide.gui.JackKnifeCustomChartDialog;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor.PARAMS_JackKnife;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Servicio intermedio entre la definicion de parametros de entrada y salida
 * entre el plugin Jack Knife y la llamada a la API de jackknife
 */
public class JackKnifeDispersionService {

	/**
	 * The subsystems whose dispersion data goes into the chart, out of everything the calculator
	 * returns.
	 */
	private List<Subsystem> ssList;
        private List<Subsystem> listSsTopCriticals;
	private Workspace ws;
	private Chain chain;
	private IInterval interval;
	private JPanel panel;
	/**
	 * Holds a PropagationException or AllMetricCalculateException caught in process, and stays
	 * null when the calculation succeeds.
	 */
	private Exception exception;
        private int limitSsShow = -1;
        private boolean sortData = true; 

	JackKnifeDispersionService(Map<String, Object> params) {
		ssList = (List<Subsystem>) params.get(PARAMS_JackKnife.IN_SS_LIST);
                listSsTopCriticals =  (List<Subsystem>) params.get(PARAMS_JackKnife.IN_LIST_SS_TOP_CRITICALS);
		ws = (Workspace) params.get(PARAMS_JackKnife.IN_WS);
		chain = (Chain) params.get(PARAMS_JackKnife.IN_CHAIN);
		interval = (IInterval) params.get(PARAMS_JackKnife.IN_INTERVAL);
                Object sort = params.get(PARAMS_JackKnife.IN_SORTDATA);
                // A missing or non-Boolean value gives false, so the field's default of true never
                // survives construction.
                sortData = (sort instanceof Boolean) ? ((Boolean)sort).booleanValue() : false;
                Object limitSsObj=  params.get(PARAMS_JackKnife.IN_LIMIT_SS_SHOW);
        		// An absent value gives -1; a present value must be an Integer, or the cast
        		// throws.
        		limitSsShow = (limitSsObj !=null) ? ((Integer)limitSsObj).intValue():-1;

		// Only these four are required; the top criticals list is not checked and may be null.
		if (ssList == null)
			throw new RuntimeException("parametro 'sslist' nulo");
		if (chain == null)
			throw new RuntimeException("parametro 'chain' nulo");
		if (interval == null)
			throw new RuntimeException("parametro 'interval' nulo");
		if (ws == null)
			throw new RuntimeException("parametro 'ws' nulo");
	}

	void process() {
		try {
			HashMap<Subsystem, DispData> ssToDisp = new HashMap<Subsystem, DispData>();
			// The map is passed in empty and is filled by calculate.
			JackKnifeCalculator calculator = new JackKnifeCalculator(chain,
                            interval, null, ssToDisp);
			calculator.calculate();

			Map<Subsystem, DispData> ssToDispSelected = new HashMap<Subsystem, DispData>();
			for (Subsystem ss : ssList) {
				// A subsystem with no entry from the calculator is put with a null value, because
				// get returns null.
				ssToDispSelected.put(ss, ssToDisp.get(ss));
			}

			JackKnifeDispData data = new JackKnifeDispData(interval
					.getFromAsDate(), interval.getToAsDate(),
					ssToDispSelected);
			JackKnifeCustomChartDialog jackKnifeChartDialog = new JackKnifeCustomChartDialog(
					null, data, ws,limitSsShow,listSsTopCriticals,sortData);
			panel = jackKnifeChartDialog.getChartPanel();
			//// encender por default el diologo de check sets
			Component component = panel.getComponent(0);
			// Only the panel's first child is inspected; if it is a MesChartPanel, its series
			// check set is shown by default.
			if (component instanceof MesChartPanel) {
				MesChartPanel mesChartPanel = (MesChartPanel) component;
				mesChartPanel.setSeriesManagerCheckSetVisible(true);
			}
		} catch (PropagationException ex) {
			// On either exception, panel stays null and the error is handed back through getResult
			// instead of being thrown.
			exception = ex;
		} catch (AllMetricCalculateException ex) {
			exception = ex;
		}
	}

	Map<String, Object> getResult() {
		Map<String, Object> out = new HashMap<String, Object>();
		out.put(PARAMS_JackKnife.OUT_PANEL, panel);
		out.put(PARAMS_JackKnife.OUT_EXCEPTION, exception);
		return out;
	}
}
