/*
 * Picks whether series labels use a name or a short identifier; toString returns the localized
 * text for the display key.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.rmes.resources.Utilities;

public enum LabelType {
    NAME("Nombre"),
    NICK("Nickname");
    
    private String name;
    
    private LabelType( String name ) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return Utilities.getString(name);
    }
}
