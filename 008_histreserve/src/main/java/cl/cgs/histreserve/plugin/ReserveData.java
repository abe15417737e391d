/*
 * Plugin data that keeps no state: clone and serialize return null, and deserialize ignores its
 * input.
 */
package cl.cgs.histreserve.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

public class ReserveData implements PluginData {

	public ReserveData() {
	}

	public PluginData clone(Subsystem cloned) {
		return null;
	}

	public String serialize() {
		return null;
	}

	public void deserialize(String data) {

	}

}
