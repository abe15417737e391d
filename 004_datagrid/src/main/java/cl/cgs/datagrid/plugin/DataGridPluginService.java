/*
 * Serves one named operation: it takes a list of subsystems from the parameter map, builds a
 * JFreeChart from it and returns the chart under a fixed key. Any other method name, and any
 * failure while building the chart, ends in a RuntimeException.
 */
package cl.cgs.datagrid.plugin;

import cl.cgs.datagrid.ide.ide.actions.DataGridTuplesGraphCreator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.IPluginService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;

public class DataGridPluginService implements IPluginService {

	public static final String METHOD = "createChart";
	public static final String PARAM_LISTSUBSYSTEMS = "listSubsystems";
	public static final String RETURN_JFREECHART = "jfreeChart";
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> serve(String method, Map<String, Object> params) {
		// A compareTo result of zero means the method name matches exactly.
		if (method.compareTo(METHOD) == 0) {
			try{
				// Unchecked cast: elements of the wrong type only fail later, when they are used.
				List<Subsystem> listSubsystems = (List<Subsystem>) params.get(PARAM_LISTSUBSYSTEMS);
				JFreeChart jfreeChart = DataGridTuplesGraphCreator.createChart(listSubsystems);
				Map<String, Object> result = new HashMap<String, Object>();
				result.put(RETURN_JFREECHART, jfreeChart);
				return result;
			}catch (Exception ex){
				// Any failure, checked or not, is wrapped, so callers only need to handle
				// RuntimeException.
				throw new RuntimeException(ex);
			}
		} else {
			 throw new RuntimeException("Servicio desconocido: " + method);
		}
	}

}
