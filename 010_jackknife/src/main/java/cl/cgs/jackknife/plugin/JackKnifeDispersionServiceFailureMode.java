/*
 * Builds the failure mode jackknife chart for a list of subsystems between two dates and exposes
 * its parts as a result map. The constructor reads and checks the parameters, and process creates
 * the chart panel. getResult then reads the chart panel, failure mode list, x and y marks and
 * dataset from that panel, so process must run before getResult.
 */
package cl.cgs.jackknife.plugin;

import cl.cgs.jackknife.ide.gui.JackKnifeFailureModeChartPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor.PARAMS_JackKnifeFailureMode;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

/**
 * Servicio intermedio entre la definicion de parametros de entrada y salida
 * entre el plugin Jack Knife Failure Mode y la llamada a la API de jackknife
 */
public class JackKnifeDispersionServiceFailureMode {

	/**
	 * Not validated, so it is passed to the chart panel as given, null included.
	 */
	private JDialog dialog;
	private List<Subsystem> ssList;
	private Date from;
	private Date to;
	private Workspace ws;
	/**
	 * The map value always replaces this default; a null value is rejected below and a non-Boolean
	 * one fails the cast.
	 */
	private Boolean logoBackground = true;
	private JackKnifeFailureModeChartPanel panel;

	JackKnifeDispersionServiceFailureMode(Map<String, Object> params) {
		dialog = (JDialog) params
				.get(PARAMS_JackKnifeFailureMode.IN_DIALOG);
		ssList = (List<Subsystem>) params	.get(PARAMS_JackKnifeFailureMode.IN_SS_LIST);
		from = (Date)params.get(PARAMS_JackKnifeFailureMode.IN_FROM);
		to = (Date)params.get(PARAMS_JackKnifeFailureMode.IN_TO);
		ws = (Workspace) params.get(PARAMS_JackKnifeFailureMode.IN_WS);
		logoBackground = (Boolean)params.get(PARAMS_JackKnifeFailureMode.IN_LOGO_BACKGROUND);
		
                // Each required value is checked in turn, so the first missing one decides the
                // message.
                if(ssList == null) { throw new RuntimeException("parametro 'sslist' nulo");}
                if(from == null) { throw new RuntimeException("parametro 'from' nulo"); }
                if(to == null) { throw new RuntimeException("parametro 'to' nulo"); }
                if(ws == null) { throw new RuntimeException("parametro 'ws' nulo"); }
                if(logoBackground == null) { throw new RuntimeException("parametro 'logo_background' nulo");}

	}

	void process() {
		// The sixth argument is always false here; the other values come straight from the
		// constructor.
		this.panel = new JackKnifeFailureModeChartPanel(dialog, this.from, this.to, ssList, ws, false, logoBackground);
	}

	Map<String, Object> getResult() {
		Map<String, Object> out = new HashMap<String, Object>();
		// Every output is read from the panel built in process, so each call reflects that one
		// panel.
		out.put(PARAMS_JackKnifeFailureMode.OUT_PANEL, panel.getChartPanel());
		out.put(PARAMS_JackKnifeFailureMode.OUT_LIST_FM, panel.getFailureModesList());
		out.put(PARAMS_JackKnifeFailureMode.OUT_MARK_X, panel.getxMark());
		out.put(PARAMS_JackKnifeFailureMode.OUT_MARK_Y, panel.getyMark());
		out.put(PARAMS_JackKnifeFailureMode.OUT_DATASET, panel.getDataset());
		return out;
	}
}
