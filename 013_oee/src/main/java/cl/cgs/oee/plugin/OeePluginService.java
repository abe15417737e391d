/*
 * Answers the "calculate" service for other components. It pulls the chain, the selected subsystem
 * and the interval from the parameter map, then initializes the OeeMainSystem singleton with this
 * class's loader and the chain. It runs the calculation through an OeeMainDialog and returns that
 * dialog's report panel under "oeeReportPanel". Any other service name throws.
 */
package cl.cgs.oee.plugin;

import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.gui.OeeMainDialog;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

public class OeePluginService implements IPluginService{
	private static transient PluginLogger log = PluginServices.getLogger(OeePluginService.class);
	
	public Map<String, Object> serve(String service, Map<String, Object> params) {

		if (service.compareTo("calculate") == 0) {

			// Expected keys are "chain", "selectedSS" and "interval"; a missing chain fails with a
			// NullPointerException on the next line.
			Chain chain = (Chain) params.get("chain");
			Subsystem ssRoot = chain.getRootSubsystem();
			Subsystem selectedSS = (Subsystem) params.get("selectedSS");
			IInterval interval = (IInterval) params.get("interval");
			
			// Built with no owner frame; here it only computes and supplies the panel and is never
			// shown.
			OeeMainDialog oeeMainDialog = new OeeMainDialog(null, chain);
			// Uses the loader that loaded this class, not the one passed to OeePlugin.init.
			ClassLoader classLoader = this.getClass().getClassLoader();
			OeeMainSystem.getInstance().setClassLoader(classLoader);
			OeeMainSystem.getInstance().init(chain);
			
			oeeMainDialog.calculateForService(ssRoot, selectedSS, interval);
			
			JSplitPane oeeReportPanel = oeeMainDialog.getOeeReportPanel();
			
			Map<String,Object> result = new HashMap<String, Object>();
			result.put("oeeReportPanel", oeeReportPanel);
			
			
			return result;
		} else {
			// Unknown service names are reported as an unchecked exception rather than an empty
			// result.
			throw new RuntimeException("Servicio no encontrado: " + service);
		}
	}

}
