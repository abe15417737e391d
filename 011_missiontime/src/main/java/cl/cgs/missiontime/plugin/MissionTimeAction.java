/*
 * Opens the mission-time equipment selection dialog when the main system has an active workspace,
 * and turns the two failures the dialog can raise into messages on the main form: a calculator
 * error becomes an error box, and a context failure becomes a warning asking for a workspace. The
 * icon and the plugin name are loaded once, when the class initializes, and every instance shares
 * them.
 */
package cl.cgs.missiontime.plugin;

import cl.cgs.missiontime.ide.dialog.MissionTimeEquipmentSelectionDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Menu and toolbar action that opens the choice of equipments for a mission-time report.
 */
public class MissionTimeAction extends AbstractAction {

	private PluginContext context;

	private static final transient String ICON_PATH = "/icons";
	private static final transient String ICON_FILE = "mission_time.png";
	private static final transient Icon ICON = PluginServices.getInstance().getIcon(ICON_PATH, ICON_FILE, MissionTimeAction.class);
	private static final transient String PLUGIN_NAME = Utilities.getString("Mission_Time");

	public MissionTimeAction(String title, PluginContext ctx) {
		super(title, ICON);
		this.context = ctx;
	}

	/**
	 * True titles the action with the localized plugin name and false leaves the title empty; the
	 * icon is set either way.
	 */
	public MissionTimeAction(boolean title, PluginContext ctx) {
		this(title ? PLUGIN_NAME : "", ctx);
	}

	public void actionPerformed(ActionEvent evt) {
		// Without an active workspace the click does nothing and shows no message.
		if (MainSystem.getInstance().getActiveWorkspace() != null) {
			try {
				MissionTimeEquipmentSelectionDialog dialog = new MissionTimeEquipmentSelectionDialog(context);
				dialog.showMe();
			} catch (ProbabilisticException e) {
				// Thrown by the dialog's calculator, e.g. for an equipment without MTBF.
				Utilities.showError(context.getMainForm(), e.getI18NMessage());
			} catch (PluginContextException e) {
				Utilities.showWarn(context.getMainForm(), Utilities.getString("Debe_seleccionar_un_espacio_de_trabajo"));
			}
		}
	}

	public Object getValue(String key) {
		if (key.equals(Action.SHORT_DESCRIPTION))
			return Utilities.getString("Reporte_de_Mission_Time");
		else
			return super.getValue(key);
	}
}
