/*
 * Opens the search dialog for a plugin context as a Swing action, whether it is invoked from a
 * menu or a toolbar. A static flag stops a second dialog from being opened while one is marked
 * visible. If the dialog cannot be built because of a PluginContextException, the flag is cleared
 * and a localized message is shown over the main form.
 */
package cl.cgs.search.plugin;

import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.search.ide.dialog.SearchDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class SearchAction extends AbstractAction {

	private PluginContext context;	
	private static final transient Icon icon = 
		PluginServices.getInstance().getIcon("/icons","inf_probab_search.png",SearchAction.class);
	private static final transient String name = Utilities.getString("Busqueda");
	// Keeps a second search dialog from being opened while one is shown
	public static transient boolean VISIBLE = false;
			
	public SearchAction(String title, PluginContext ctx){
		super(title, icon);
		this.context = ctx;		
	}	
	
	public SearchAction(PluginContext ctx){
		super(name, icon);		
		this.context = ctx;
	}	
	
	/**
	 * Passing true gives the localized "Busqueda" label, and passing false gives an empty name.
	 * SearchPlugin uses false for the toolbar.
	 */
	public SearchAction(boolean title, PluginContext ctx){
		this(title ? Utilities.getString("Busqueda") : "", ctx);
	}
	
	public SearchAction(PluginContext ctx, ClassLoader loader){
		super(Utilities.getString("Search"), icon);
		this.context = ctx;
	}
	
	@Override
	public Object getValue(String key) {
		// The tooltip is always the localized "Busqueda", so an action built with an empty name
		// still has a tooltip.
		if(key.equals(AbstractAction.SHORT_DESCRIPTION))
			return Utilities.getString("Busqueda");
		return super.getValue(key);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {		
		try {
		    if(!VISIBLE){
		    	// The flag is set before the dialog is constructed, so a repeated click is
		    	// ignored.
		    	VISIBLE = true;
		    	new SearchDialog(context);
		    }
		} catch (PluginContextException exc) {
			// Clearing the flag lets a later click try again.
			VISIBLE = false;
			JOptionPane.showMessageDialog(context.getMainForm(), 
			    Utilities.getString("Debe_seleccionar_un_espacio_de_trabajo"));
		}            				
	}					
}
