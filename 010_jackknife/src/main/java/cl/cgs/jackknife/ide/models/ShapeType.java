/*
 * Marker styles for the scatter charts. The chart creator maps each one to a dispersion shape, and
 * NICK also turns on every series label.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.rmes.resources.Utilities;

public enum ShapeType {
    POINTS("Puntos"),
    CIRCLES("Circulo"),
    SHAPES("Formas"),
    NICK("Nickname");
    
    private String name;
    
    private ShapeType( String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return Utilities.getString(name);
    }
}
