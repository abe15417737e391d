package cl.cgs.pareto.plugin;

import cl.cgs.pareto.ide.gui.ParetoDialog;
import cl.cgs.pareto.ide.models.ParetoFailureType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves "calculate": the Pareto charts of the given subsystems, drawn by a hidden ParetoDialog.
 * params: "listSs" (List of Subsystem), "groupByName" (Boolean) and the optional "interval"
 * (IInterval; without it the dialog's calendar and checked rows decide). The callers pass no type
 * filter, so every stop type counts. Returns "chartHours" and "chartCount".
 */
public class ParetoPluginService implements IPluginService {

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> serve(String service, Map<String, Object> params) {
		if (service.compareTo("calculate") == 0) {
			try {
				ParetoDialog dialog = new ParetoDialog();
				IInterval interval = (IInterval) params.get("interval");
				if (interval != null) {
					dialog.setInterval(interval);
				}
				dialog.setListSs((List<Subsystem>) params.get("listSs"));
				boolean[] allTypes = new boolean[ParetoFailureType.COUNT];
				Arrays.fill(allTypes, true);
				dialog.setIsSelected(allTypes);
				dialog.calculateAndDisplay(false);
				dialog.generateChartAndDisplay(false, Boolean.TRUE.equals(params.get("groupByName")));
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("chartHours", dialog.getChartHours(false));
				result.put("chartCount", dialog.getChartCount(false));
				dialog.dispose();
				return result;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		throw new RuntimeException("Servicio no encontrado: " + service);
	}
}
