/*
 * Routes a named service request to one of the two jackknife services: it builds the service from
 * the parameter map, runs process and returns its result map. Any other service name raises a
 * RuntimeException.
 */
package cl.cgs.jackknife.plugin;

import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor.PARAMS_JackKnife;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor.PARAMS_JackKnifeFailureMode;

import java.util.Map;

public class JackKnifePluginService implements IPluginService {

	@Override
	public Map<String, Object> serve(String service, Map<String, Object> params) {
		// compareTo returning 0 means an exact string match; a null service name throws a
		// NullPointerException here.
		if (service
				.compareTo(PARAMS_JackKnifeFailureMode.CALCULATE) == 0) {
			// solicita un calculo jackknife para diagrama de modos de fallos
			JackKnifeDispersionServiceFailureMode serv = new JackKnifeDispersionServiceFailureMode(
					params);
			serv.process();
			return serv.getResult();
		} else {
			if (service.compareTo(PARAMS_JackKnife.CALCULATE) == 0) {
				// solicita un calculo jackknife para graficar
				JackKnifeDispersionService serv = new JackKnifeDispersionService(
						params);
				serv.process();
				return serv.getResult();
			}
		}
		// Reached only when neither service key matched.
		throw new RuntimeException("Servicio no encontrado: " + service);
	}
}
