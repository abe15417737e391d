// Stand-in for the host program's stop-grid columns, each with the text key of its header.
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.resources.Utilities;

public enum TupleField {
    DATE("Fecha"),
    DURATION("Duracion_[h]"),
    TYPE("Tipo"),
    DETENTION("Detencion_de_Sistema"),
    FAILURE_MODE("Modo_de_Falla"),
    SYMPTOM("Sintoma"),
    CAUSE("Causa"),
    COST("Costo"),
    ORDER("Orden_de_Trabajo"),
    NICK("Nickname");

    private final String key;

    TupleField(String key) {
        this.key = key;
    }

    public String getName() {
        return Utilities.getString(key);
    }
}
