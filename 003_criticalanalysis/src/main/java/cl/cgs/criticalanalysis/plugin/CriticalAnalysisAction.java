package cl.cgs.criticalanalysis.plugin;

import cl.cgs.criticalanalysis.ide.ide.CriticalAnalysisMainDialog;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * The Class CriticalAnalysisAction.
 */
public class CriticalAnalysisAction extends AbstractAction {

    /** The context. */
    private PluginContext context;
    /** The Constant icon. */
    private static final Icon icon = PluginServices.getInstance().getIcon(
            "/icons", //$NON-NLS-1$
            "crit_analysis.png", //$NON-NLS-1$
            CriticalAnalysisPlugin.class);
    /** The Constant name. */
    private static final String name = Utilities.getString("C_Analysis");

    /**
     * Instantiates a new critical analysis action.
     *
     * @param title the title
     * @param ctx the context ctx
     */
    public CriticalAnalysisAction(final String title, final PluginContext ctx) {
        super(title, icon);
        this.context = ctx;
    }

    /**
     * Instantiates a new critical analysis action.
     *
     * @param ctx the context ctx
     */
    public CriticalAnalysisAction(final PluginContext ctx) {

        super(name, icon);

        this.context = ctx;

    }

    /**
     * Instantiates a new critical analysis action.
     *
     * @param title whether the action shows its name
     * @param ctx the context ctx
     */
    public CriticalAnalysisAction(final boolean title, final PluginContext ctx) {
        // false gives an empty title but keeps the icon, for icon-only buttons.
        this(title ? name : "", ctx);
    }

    public CriticalAnalysisAction(final PluginContext ctx, ClassLoader classLoader) {
        super(name, icon);
        this.context = ctx;
    }

    /**
     * Opens the main dialog only when a workspace is selected and its root subsystem has at least
     * one child equipment. Otherwise it shows a message and opens nothing.
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        try {
            if (context.getSelectedChain().getRootSubsystem().getSubsystems().isEmpty()) {
                JOptionPane.showMessageDialog(context.getMainForm(), Utilities.getString("Su_espacio_de_trabajo_debe_tener_al_menos_un_equipo"));
            } else {
                CriticalAnalysisMainDialog dialog = new CriticalAnalysisMainDialog(context);
                dialog.showMe();
            }
        } catch (PluginContextException e) {
            JOptionPane.showMessageDialog(context.getMainForm(), Utilities.getString("Debe_seleccionar_un_espacio_de_trabajo"));
        }
    }

    /**
     * "ShortDescription" is the value of Action.SHORT_DESCRIPTION, so this supplies the tooltip
     * without storing it through putValue.
     */
    @Override
    public Object getValue(final String key) {
        if ("ShortDescription".equals(key)) {
            return Utilities.getString("Analisis_de_Criticidad");
        } else {
            return super.getValue(key);
        }
    }
}
