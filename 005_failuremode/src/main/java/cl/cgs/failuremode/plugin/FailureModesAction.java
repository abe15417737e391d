/*
 * Swing action that opens the failure-mode query dialog after checking the main system's current
 * selection. actionPerformed does nothing when there is no active workspace. It shows an error
 * dialog when more than one display is selected or when no subsystem is selected. Otherwise it
 * creates and shows a FailureModesMainDialog for the stored plugin context. The icon and the
 * default label are static fields, resolved once when the class loads.
 */
package cl.cgs.failuremode.plugin;

import cl.cgs.failuremode.ide.gui.FailureModesMainDialog;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Accion q muestra el grafico de pareto de modos de falla para un subsistema y un período determinado
 * 
 */
public class FailureModesAction extends AbstractAction {

	private static PluginLogger logger = PluginServices.getLogger(FailureModesAction.class.getName());
	private ClassLoader classloader;
	/**
	 * The icon is looked up under /icons, relative to the FailureModesPlugin class.
	 */
	private static final Icon icon = PluginServices.getInstance().getIcon("/icons", "plugin_failuremodes.png",
			FailureModesPlugin.class);
	private static final String name = Utilities.getString("M.Falla");
	private PluginContext context;

	/*
	 * 
	 * constructor
	 */
	public FailureModesAction(String title, PluginContext ctx) {
		super(title, icon);
		context = ctx;
	}

	/*
	 * 
	 * constructor
	 */
	public FailureModesAction(PluginContext ctx) {
		super(name, icon);
		context = ctx;
	}

	/*
	 * 
	 * constructor
	 */
	public FailureModesAction(PluginContext ctx, ClassLoader classLoader) {
		super(name, icon);
		context = ctx;
		classloader = classLoader; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// validar el espacio de trabajo
		if (MainSystem.getInstance().getActiveWorkspace() == null) {	
			return;
		}

		Subsystem subSys = MainSystem.getInstance().getActiveWorkspace().getForm().getSelectedSubsystem();
		// The multi-selection test runs first, so selecting several displays gives that message
		// even when a subsystem is also selected.
		if (MainSystem.getInstance().getActiveWorkspace().getForm().getSelectedDisplays().size() > 1) {
			JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
					Utilities.getString("Debe_seleccionar_solo_un_equipo_o_una_configuracion_en_el_espacio_de_trabajo"),
					Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		} else if (subSys == null) {
			JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
					Utilities.getString("Debe_seleccionar_un_equipo_o_una_configuracion_en_el_espacio_de_trabajo"),
					Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			// mostrar el formulario de consultas y configuracion
			FailureModesMainDialog dialog = new FailureModesMainDialog(context);
			dialog.showMe();

		} catch (PluginContextException ex) {
			logger.debug("Error", ex);
			JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), ex.getMessage(),
					Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}

	}

	@Override
	public Object getValue(String key) {
		// Returns a localized tooltip for SHORT_DESCRIPTION on every call; every other key gets
		// the value stored through the constructors.
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			return Utilities.getString("Modos_de_Falla");
		}
		return super.getValue(key);
	}

}
