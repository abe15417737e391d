// Stand-in for the host program's ready-made texts.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.resources.Utilities;

public class Keys {

    public static final String Calcular = Utilities.getString("Calcular");
    public static final String Cerrar = Utilities.getString("Cerrar");
    public static final String Confiabilidad = Utilities.getString("Confiabilidad");
    public static final String Costos_de_Mantencion = Utilities.getString("Costos_de_Mantencion");
    public static final String Exportar = Utilities.getString("Exportar");
    public static final String Grafico_Confiabilidad = Utilities.getString("Grafico_Confiabilidad");
    public static final String Grafico_Tasa_de_Fallas = Utilities.getString("Grafico_Tasa_de_Fallas");
    public static final String Tasa_de_Fallas = Utilities.getString("Tasa_de_Fallas");
    public static final String anho = Utilities.getString("anho");
}
