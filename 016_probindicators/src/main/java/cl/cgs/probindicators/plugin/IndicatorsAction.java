/*
 * Swing action that opens the indicators dialog for the chain selected in the plugin context. It
 * first checks that the chain's root subsystem has at least one subsystem and shows a message
 * instead when it is empty. A ProbabilisticException is shown as a localized error, and a
 * PluginContextException as a warning asking for a workspace. The icon and default name are static
 * and shared by all instances.
 */
package cl.cgs.probindicators.plugin;

import cl.cgs.probindicators.ide.dialog.IndicatorsMainDialog;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class IndicatorsAction 
	extends 
		AbstractAction {
	private static transient PluginLogger logger = PluginServices.getLogger(IndicatorsAction.class.getName());
	
	private PluginContext context;
	
	private static final transient String ICON_PATH = "/icons";
	private static final transient String ICON_FILE = "plugins.png";
	private static final transient Icon   ICON = PluginServices.getInstance().getIcon(ICON_PATH, ICON_FILE, IndicatorsAction.class);
	private static final transient String PLUGIN_NAME = Utilities.getString("Indicators");
	
	public IndicatorsAction( String title, PluginContext ctx ) {
		super( title, ICON );
		this.context = ctx;
	}
	
	public IndicatorsAction( PluginContext ctx ) {
		super( PLUGIN_NAME, ICON );
		this.context = ctx;
	}
	
	/**
	 * True gives the localized plugin name. False gives an empty name, which is what the plugin's
	 * toolbar action uses.
	 */
	public IndicatorsAction( boolean title,PluginContext ctx ) {
		this( title ? PLUGIN_NAME : "" , ctx );
	}
	
	/**
	 * Action constructor with the plugin name as title; the class loader is not used.
	 * @param ctx
	 * @param classLoader
	 */	
	public IndicatorsAction(PluginContext ctx, ClassLoader classLoader) {
		super(PLUGIN_NAME, ICON);
		this.context = ctx;
	}
	
	public void actionPerformed( ActionEvent evt ) {
		try {		
			// An empty list means there is no equipment to compute indicators for, so no dialog is
			// built.
			List<Subsystem> subsystems = context.getSelectedChain().getRootSubsystem().getSubsystems();
			if ( subsystems.isEmpty() ) {
				JOptionPane.showMessageDialog( context.getMainForm(), Utilities.getString( "Su_espacio_de_trabajo_debe_tener_al_menos_un_equipo" ) );
			} else {
				IndicatorsMainDialog dialog = new IndicatorsMainDialog( this.context );
				dialog.showMe();
			}
		} catch ( ProbabilisticException e ) {
			// Raised while building the dialog's model and calculator; its own localized message
			// is shown.
			Utilities.showError( context.getMainForm(), e.getI18NMessage() );
		} catch ( PluginContextException e ) {
			// Any PluginContextException, from reading the selected chain here or inside the
			// dialog constructor, ends as this warning asking to select a workspace.
			Utilities.showWarn( context.getMainForm(), Utilities.getString( "Debe_seleccionar_un_espacio_de_trabajo" ) );
		}
	}
	
	public Object getValue( String key ) {
		// "ShortDescription" is the Action.SHORT_DESCRIPTION key, so the tooltip text comes from
		// this localized string while every other key uses the stored values.
		if ( key.equals( "ShortDescription" ) )
			return Utilities.getString( "Indicadores_de_Confiabilidad_Disponibilidad_y_Costo_de_la_Falta" );
		else
			return super.getValue( key );
	}
}
