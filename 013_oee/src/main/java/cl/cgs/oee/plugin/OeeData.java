/*
 * Holds the failure-mode model the host keeps for a subsystem and turns it to and from XML through
 * PluginXmlSerializer. It uses the class loader read from OeeMainSystem when the object is
 * created. A clone duplicates the model. A failed save yields null, while a failed load falls back
 * to an empty model.
 */
package cl.cgs.oee.plugin;

import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.toolkas.odb.core.ODBException;

public class OeeData implements PluginData {

	private static transient PluginLogger log = PluginServices
			.getLogger(OeeData.class);

	private OeeFailureModeModel model;
	private ClassLoader classLoader;

	public OeeData() {
		model = new OeeFailureModeModel();
		// The loader is read once, at construction, so it is whatever the singleton held at that
		// moment.
		classLoader = OeeMainSystem.getInstance().getClassLoader();
	}

	public OeeFailureModeModel getModel() {
		return model;
	}

	public PluginData clone(Subsystem cloned) {
		// The copy takes its loader from the singleton again rather than from this instance.
		OeeData oeeData = new OeeData();
		oeeData.model = model.duplicate();
		return oeeData;
	}

	public String serialize() {
		try {
			return PluginXmlSerializer.serialize(model, classLoader);
		} catch (ODBException ex) {
			ex.printStackTrace();
			// Callers receive null rather than an exception when serialization fails.
			return null;
		}

	}

	public void deserialize(String s) {
		try {
			model = (OeeFailureModeModel) PluginXmlSerializer.deserialize(s,
					classLoader);
		} catch (ODBException ex) {
			log.error("No se pudo crear el modelo mediante la "
					+ "carga de deserialización," + "Se crea un modelo " + "nuevo manualmente\n", ex);
			// A failed load replaces the previous model with a new empty one, so getModel still
			// returns a model.
			model = new OeeFailureModeModel();
		}
	}

}
