/*
 * Implements PluginData, but clone, serialize and deserialize each throw
 * UnsupportedOperationException, so callers must not use them.
 */
package cl.cgs.search.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

public class SearchData implements PluginData {

	public PluginData clone(Subsystem cloned) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String serialize() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void deserialize(String s) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
