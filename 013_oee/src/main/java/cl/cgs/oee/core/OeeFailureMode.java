package cl.cgs.oee.core;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

/**
 * Define un modo de falla de fiabilidad
 */
public class OeeFailureMode implements ODBPersistent {

    /**
     * modo de falla para agrupar todas las fallas en el historial
     */
    public static OeeFailureMode HISTORIC = new OeeFailureMode("historic", -1, null, -1);

    /**
     * nombre del modo de falla
     */
    private String name;

    /**
     * es una forma que tienen los modos de fallas de describir cuantas veces
     * por metrica (ejemplo: al mes) se realizan las actividades de mantencion que significa este modo de falla.
     */
    private int count;
    private OeeFailureModeMetricType metric;

    /**
     * este es el valor de tiempo que representa la duracion tipica (en horas) del suceso
     * descrito por este modo de fallas. Facilita la vida a la hora del calculo de perdidas.
     */
    private double durInHours;

    /**
     * Fields stay null or zero until restore or the setters fill them.
     */
    public OeeFailureMode() {
    }

    /**
     * modo de Falla con datos POR DEFECTO.
     * 
     * @param name nombre del modo de falla
     */
    public OeeFailureMode(String name) {
        // Defaults are once per month with a 1-hour duration, the same values restore falls back
        // to.
        this(name, 1, OeeFailureModeMetricType.MONTH, 1);
    }

    /**
     * Crea un modo de falla.
     * 
     * @param name nombre del modo de falla
     * @param count cantidad
     * @param metric metrica
     * @param durInHours time value in hours
     *            
     */
    public OeeFailureMode(String name, int count, OeeFailureModeMetricType metric, double durInHours) {
        super();
        this.name = name;
        this.count = count;
        this.metric = metric;
        this.durInHours = durInHours;
    }

    /**
     * @return nombre del modo de falla
     */
    public String getName() {
        return name;
    }

    /**
     * Setea el nombre del modo de falla
     * 
     * @param name nombre para el modo de falla
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the metric
     */
    public OeeFailureModeMetricType getMetric() {
        return metric;
    }

    /**
     * @param metric the metric to set
     */
    public void setMetric(OeeFailureModeMetricType metric) {
        this.metric = metric;
    }

    /**
     * @return the durInHours
     */
    public double getDurInHours() {
        return durInHours;
    }

    /**
     * @param durInHours the durInHours to set
     */
    public void setDurInHours(double durInHours) {
        this.durInHours = durInHours;
    }

    /**
     * Calcula las horas totales de este modo de falla
     * 
     * @param interval intervalo en el que se hace totalizacion
     * @param metricCount cantidad de unidades de la metrica dentro del intervalo
     * @return la cantidad de horas que este modo implica
     */
    public double getTotalHours(IInterval interval, double metricCount) {

        // Any mode whose name is "historic" is rejected, not only HISTORIC itself. The name must
        // be non-null here or compareTo throws.
        if (name.compareTo("historic") == 0) {
            throw new RuntimeException("Metodo no aplicable para Modo de Falla Historico");
        }

        // Example: count 2 per MONTH, metricCount 3 (months in the interval), durInHours 4 gives 2
        // * 3 * 4 = 24 hours. interval does not enter the result.
        return count * metricCount * durInHours;

    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("name", name);
        e.setAttribute("count", count);
        // Stores the enum constant name, not the localized getName(), so restore can read it back
        // with valueOf. metric must be non-null here.
        e.setAttribute("metricName", metric.name());
        e.setAttribute("durInHours", durInHours);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "POSFailureMode";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing name becomes "", so a restored mode never has a null name.
        name = e.getAttribute("name", "");
        count = e.getAttributeAsInt("count", 1);

        String metricName = e.getAttribute("metricName", OeeFailureModeMetricType.MONTH.name());

        // An unknown stored name makes valueOf throw IllegalArgumentException, which aborts the
        // restore.
        metric = OeeFailureModeMetricType.valueOf(metricName);

        durInHours = e.getAttributeAsDouble("durInHours", 1);
    }

}
