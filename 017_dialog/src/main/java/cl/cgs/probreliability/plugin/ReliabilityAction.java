/*
 * Opens ReliabilityMainDialog for the context's selected chain. All instances share one icon,
 * loaded when the class is initialised, and the constructors choose the title. A
 * ProbabilisticException raised while building the dialog is shown as an error with its translated
 * message. A PluginContextException is shown as a warning asking the user to select a workspace.
 */
package cl.cgs.probreliability.plugin;

import cl.cgs.probreliability.ide.dialog.ReliabilityMainDialog;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ReliabilityAction 
	extends 
		AbstractAction {
	
	private PluginContext context;
	
	private static final transient String ICON_PATH = "/icons";
	private static final transient String ICON_FILE = "inf_probab_reliability.png";
	private static final transient Icon   ICON = PluginServices.getInstance().getIcon(ICON_PATH, ICON_FILE, ReliabilityAction.class);
	private static final transient String PLUGIN_NAME = Utilities.getString("Confiabilidad");
	
	public ReliabilityAction( String title, PluginContext ctx ) {
		super( title, ICON );
		this.context = ctx;
	}
	
	/**
	 * true gives the plugin name as the title, used for the menu. false gives an empty title, so
	 * the toolbar button shows only the icon.
	 */
	public ReliabilityAction( boolean title, PluginContext ctx ) {
		this( title ? PLUGIN_NAME : "" , ctx );
	}
	
	public void actionPerformed( ActionEvent evt ) {
		try {		
			// Any PluginContextException, whether thrown here or by the dialog, ends in the
			// workspace warning below.
			Chain chain = context.getSelectedChain();
			ReliabilityMainDialog dialog = new ReliabilityMainDialog( chain );
			dialog.showMe();
		} catch ( ProbabilisticException e ) {
			// Thrown by the dialog's calculator, e.g. for an equipment without MTBF.
			Utilities.showError( context.getMainForm(), e.getI18NMessage() );
		} catch ( PluginContextException e ) {
			Utilities.showWarn( context.getMainForm(), Utilities.getString( "Debe_seleccionar_un_espacio_de_trabajo" ) );
		}
	}
	
	public Object getValue( String key ) {
		// "ShortDescription" is the value of Action.SHORT_DESCRIPTION, so this supplies the
		// tooltip on each lookup.
		if ( key.equals( "ShortDescription" ) )
			return Utilities.getString( "Reporte_de_Confiabilidad" );
		else
			return super.getValue( key );
	}
}
