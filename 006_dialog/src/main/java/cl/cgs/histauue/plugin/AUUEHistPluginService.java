package cl.cgs.histauue.plugin;

import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.IPluginService;

import java.util.HashMap;
import java.util.Map;

/**
 * The service of this plugin: "calculate" the availability, usage, effective usage and performance
 * of a chain per period.
 */
public class AUUEHistPluginService implements IPluginService {

	/**
	 * "calculate": params "chain" (Chain), "intervalCutter" (IIntervalCutter) and "hm"
	 * (ISsPropagator); the result holds "periodicData", the PluginCalculatorPeriodData. Any
	 * failure, a missing parameter included, comes out as a RuntimeException with its cause.
	 */
	public Map<String, Object> serve(String service, Map<String, Object> params) {
		if ("calculate".equals(service)) {
			try {
				Chain chain = (Chain) params.get("chain");
				IIntervalCutter intervalCutter = (IIntervalCutter) params.get("intervalCutter");
				ISsPropagator hm = (ISsPropagator) params.get("hm");
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("periodicData", AUUEHistCalculator.periodic(hm, chain, intervalCutter));
				return result;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		throw new IllegalArgumentException("Unknown service: " + service);
	}
}
