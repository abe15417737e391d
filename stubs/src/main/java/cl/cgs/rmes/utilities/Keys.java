// Stand-in for the host program's ready-made texts.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.resources.Utilities;

public class Keys {

    public static final String Absoluto = Utilities.getString("Absoluto");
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
    public static final String Dias = Utilities.getString("Dias");
    public static final String Graficar = Utilities.getString("Graficar");
    public static final String Horas = Utilities.getString("Horas");
    public static final String Promedio = Utilities.getString("Promedio");
    public static final String Rendimiento = Utilities.getString("Rendimiento");
    public static final String Relativo = Utilities.getString("Relativo");
    public static final String Tendencia = Utilities.getString("Tendencia");
    public static final String Desde = Utilities.getString("Desde");
    public static final String Disponibilidad = Utilities.getString("Disponibilidad");
    public static final String Hasta = Utilities.getString("Hasta");
    public static final String Periodo = Utilities.getString("Periodo");
    public static final String REPORTE_AUUE_EFF_USAGE = Utilities.getString("REPORTE_AUUE_EFF_USAGE");
    public static final String REPORTE_MTBF_MTTR = Utilities.getString("REPORTE_MTBF_MTTR");
    public static final String Utilizacion = Utilities.getString("Utilizacion");
    public static final String Utilizacion_Efectiva = Utilities.getString("Utilizacion_Efectiva");
    public static final String Modo_de_Falla = Utilities.getString("Modo_de_Falla");
    public static final String Sintoma = Utilities.getString("Sintoma");
    public static final String Causa = Utilities.getString("Causa");
    public static final String Grafico = Utilities.getString("Grafico");
    public static final String Descripcion = Utilities.getString("Descripcion");
    public static final String Indexado = Utilities.getString("Indexado");
    public static final String Sin_Indexado = Utilities.getString("Sin_Indexado");
    public static final String por_hora = Utilities.getString("por_hora");
    public static final String por_numero = Utilities.getString("por_numero");
    public static final String No_existen_datos = Utilities.getString("No_existen_datos");
    public static final String Seleccione_al_menos_un_subsistema = Utilities.getString("Seleccione_al_menos_un_subsistema");
    public static final String Numero = Utilities.getString("Numero");
    public static final String Indexado_por_Nombre = Utilities.getString("Indexado_por_Nombre");
    public static final String Indexado_por_Nickname = Utilities.getString("Indexado_por_Nickname");
    public static final String Periodos = Utilities.getString("Periodos");
    public static final String Por_Nombre = Utilities.getString("Por_Nombre");
    public static final String Por_Nickname = Utilities.getString("Por_Nickname");
    public static final String Si = Utilities.getString("Si");
    public static final String No = Utilities.getString("No");

    /** The text of any key. */
    public static String get(String key) {
        return Utilities.getString(key);
    }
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
    public static final String Grafico_Jack_Knife = Utilities.getString("Grafico_Jack_Knife");
    public static final String Grafico_Jack_Knife_Modos_de_Falla = Utilities.getString("Grafico_Jack_Knife_Modos_de_Falla");
    public static final String Aceptar = Utilities.getString("Aceptar");
    public static final String Calidad = Utilities.getString("Calidad");
    public static final String Cantidad = Utilities.getString("Cantidad");
    public static final String Capacidad_Instantanea = Utilities.getString("Capacidad_Instantanea");
    public static final String Configuracion = Utilities.getString("Configuracion");
    public static final String Duracion = Utilities.getString("Duracion");
    public static final String Nombre = Utilities.getString("Nombre");
    public static final String Propiedad = Utilities.getString("Propiedad");
    public static final String Rendimiento_OEE = Utilities.getString("Rendimiento_OEE");
    public static final String Reporte = Utilities.getString("Reporte");
    public static final String Seleccione_un_subsistema = Utilities.getString("Seleccione_un_subsistema");
    public static final String Total = Utilities.getString("Total");
    public static final String Valor = Utilities.getString("Valor");
    public static final String Parametros = Utilities.getString("Parametros");
    public static final String Bloques = Utilities.getString("Bloques");
    public static final String Costo = Utilities.getString("Costo");
    public static final String Exportar_Seleccionado = Utilities.getString("Exportar_Seleccionado");
    public static final String Modos_de_falla = Utilities.getString("Modos_de_falla");
    public static final String Manual = Utilities.getString("Manual");
    public static final String Automatico = Utilities.getString("Automatico");
    public static final String Comun = Utilities.getString("Comun");
    public static final String Por_equipos = Utilities.getString("Por_equipos");
    public static final String Tiempo_Corrido_TC = Utilities.getString("Tiempo_Corrido_TC");
    public static final String Proxima_Detencion_TMP = Utilities.getString("Proxima_Detencion_TMP");
    public static final String Tabla_de_Disponibilidad_Utilizacion_Total_y_Productividad_de_Planta = Utilities.getString("Tabla_de_Disponibilidad_Utilizacion_Total_y_Productividad_de_Planta");
    public static final String Cancelar = Utilities.getString("Cancelar");
    public static final String Equipos = Utilities.getString("Equipos");
    public static final String Guardar = Utilities.getString("Guardar");
    public static final String Equipo = Utilities.getString("Equipo");
    public static final String Plan = Utilities.getString("Plan");
    public static final String Arbol = Utilities.getString("Arbol");
    public static final String Abierto = Utilities.getString("Abierto");
    public static final String Cerrado = Utilities.getString("Cerrado");
    public static final String Id = Utilities.getString("Id");
    public static final String Cuadrante = Utilities.getString("Cuadrante");
}
