// Stand-in for the host program's ready-made texts.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.resources.Utilities;

public class Keys {

    public static final String Calcular = Utilities.getString("Calcular");
    public static final String Cerrar = Utilities.getString("Cerrar");
}
