/*
 * Defines the Swing action that opens the maintenance cost dialog for the plugin context it holds.
 * The label and icon are static and shared by every instance, and the tooltip comes from getValue.
 * actionPerformed does nothing unless there is an active workspace, and it reports dialog
 * construction errors on the main form.
 */
package cl.cgs.probcosts.plugin;

import cl.cgs.probcosts.ide.gui.CRMCMainDialog;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ChainReportMantencionCostsAction extends AbstractAction {

    private PluginLogger logger = PluginServices.getLogger(ChainReportMantencionCostsAction.class.getSimpleName());
    /**
     * Resolved once when the class loads and used as the action's label by both constructors.
     */
    private static final String name = Utilities.getString("Costos");
    /**
     * Loaded once, relative to this class, from the icons folder.
     */
    private static final Icon icon = PluginServices.getInstance().getIcon("/icons", "inf_probab_costos.png", ChainReportMantencionCostsAction.class);
    private PluginContext context;
    
    /**
     * Leaves context unset.
     */
    public ChainReportMantencionCostsAction() {
        super(name, icon);
    }
    
    /**
     * The loader argument is not stored.
     */
    public ChainReportMantencionCostsAction(PluginContext ctx,ClassLoader loader) {
        super(name,icon);
        this.context = ctx;
    }

    public void actionPerformed(ActionEvent e) {
        MainForm mf = MainSystem.getInstance().getMainForm();
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        // With no active workspace, the click is ignored with no message.
        if (ws != null) {
            try {
                // showMe blocks here until the modal dialog is closed.
                CRMCMainDialog dialog = new CRMCMainDialog(context);
                dialog.showMe();
            } catch (ProbabilisticException ex) {
                // Calculation errors are shown through their translated message and are not
                // logged.
                Utilities.showError(mf, ex.getI18NMessage());
            } catch (PluginContextException ex) {
                // Context errors are both logged and shown to the user.
                logger.error("Error en Plugin Chain Report Maintenance Costs", ex);
                Utilities.showException(mf, ex);
            }
        }
    }
    
	/**
	 * Return a value for the specified key. The case checked is the
	 * <code>Action.SHORT_DESCRIPTION</code>, to be able to translate the
	 * tooltips. In any other case, the superclass value is returned.
	 **/
	@Override
	public Object getValue(String key) {
		// Only the tooltip key is translated here, and NAME still comes from the superclass with
		// the "Costos" label.
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			// return the i18n string...
			return Utilities.getString("Costos_de_Mantencion");
		}
		return super.getValue(key);
	}

	
}
