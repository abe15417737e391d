package cl.cgs.failuremode.plugin;

import cl.cgs.rmes.plugins.IPluginService;

import java.util.Map;

public class FailureModePluginService implements IPluginService {


	@Override
	public Map<String, Object> serve(String service, Map<String, Object> params) {
		// evaluar cual servicio ha sido solicitado e invocar el metodo correspondiente
		if (service.compareTo("srv_plot_fm") == 0) {
			// The constructor also reads listFilters, limitFmCount and useNicknames from params.
			FailureModePlotFmService plot = new FailureModePlotFmService(params);
			plot.process();
			return plot.getResult();

		}
		throw new RuntimeException("Servicio no encontrado: " + service);
		// casos disponibles
		// "srv_plot_fm",parametros
		// 'in_ss_list': List<Subsystem>,
		// 'in_from': Date,
		// 'in_to': Date,
		// 'in_ws' : Workspace

		// retornos
		// 'out_uichart_hours': FailureModeChart
		// 'out_uichart_count': FailureModeChart
		// 'out_meschart_hours': MesChart
		// 'out_meschart_count': MesChart
		// 'out_tableIndexModel': UISimpleTableModel
	}

}
