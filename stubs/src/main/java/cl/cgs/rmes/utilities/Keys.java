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
    public static final String Actualizar = Utilities.getString("Actualizar");
    public static final String Acumulado = Utilities.getString("Acumulado");
    public static final String Archivo_exportado_correctamente = Utilities.getString("Archivo_exportado_correctamente");
    public static final String Desde = Utilities.getString("Desde");
    public static final String Disponibilidad = Utilities.getString("Disponibilidad");
    public static final String Hasta = Utilities.getString("Hasta");
    public static final String Periodo = Utilities.getString("Periodo");
    public static final String REPORTE_AUUE_EFF_USAGE = Utilities.getString("REPORTE_AUUE_EFF_USAGE");
    public static final String REPORTE_MTBF_MTTR = Utilities.getString("REPORTE_MTBF_MTTR");
    public static final String Utilizacion_Efectiva = Utilities.getString("Utilizacion_Efectiva");
    public static final String Todos = Utilities.getString("Todos");
    public static final String Costo_Intervencion_Promedio = Utilities.getString("Costo_Intervencion_Promedio");
    public static final String Capacidad_Productiva = Utilities.getString("Capacidad_Productiva");
    public static final String Capex = Utilities.getString("Capex");
    public static final String Opex_Fijo = Utilities.getString("Opex_Fijo");
    public static final String Opex_Variable = Utilities.getString("Opex_Variable");
    public static final String Tiempo_de_Operacion = Utilities.getString("Tiempo_de_Operacion");
    public static final String Datos_exportados_correctamente = Utilities.getString("Datos_exportados_correctamente");
    public static final String Datos_importados_correctamente = Utilities.getString("Datos_importados_correctamente");
    public static final String Fichero_invalido = Utilities.getString("Fichero_invalido");
}
