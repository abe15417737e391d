// Stand-in for the host program's display names and order of the stop types.
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;

public class TupleTypeUtilities {

    private static final String[] DESCRIPTIONS = {"Correctiva_Electrica", "Correctiva_Instrumentacion",
        "Correctiva_Mecanica", "Correctiva_Control", "Correctiva_Lubricacion", "Correctiva_Hidraulica",
        "Correctiva_Vulcanizacion", "Preventiva", "Preventiva_de_Oportunidad", "Detencion_Operacional",
        "Detencion_Operacional_No_Programada", "Detencion_de_Linea", "Detencion_Causa_Externa",
        "Parada_Programada_de_Planta"};

    /** The type's place in listings: corrective first, then preventive, then the others. */
    public static int getOrder(TupleType type) {
        return type.ordinal();
    }

    /** The type's code, followed by its description when asked. */
    public static String getDisplayName(TupleType type, boolean withDescription) {
        return withDescription ? type.name() + " - " + Utilities.getString(DESCRIPTIONS[type.ordinal()]) : type.name();
    }
}
