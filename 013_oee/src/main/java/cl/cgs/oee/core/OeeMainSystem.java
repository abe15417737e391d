package cl.cgs.oee.core;

import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.plugin.OeeData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.plugins.PluginException;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe al sistema de Calculo de OEE
 */
public class OeeMainSystem {

    /**
     * referencia a la instancia Singleton
     */
    private static OeeMainSystem instance;

    /**
     * Tipos de baches considerados para el calculo del tiempo de baches para OEE
     */
    private OeeTupleType ttValues[];

    /**
     * ClassLoader a usar al momento de serializar las clases de OEE
     */
    private ClassLoader classLoader;

    /**
     * datos de OEE asociados a un Subsistema
     */
    private Map<Subsystem, OeeData> ssToData;

    /**
     * construye una instancia Singleton de OEE
     */
    private OeeMainSystem() {
        // The array length sets how many OeeLossData slots each OeeResultData creates.
        ttValues = new OeeTupleType[] { OeeTupleType.DCE, OeeTupleType.PPP, OeeTupleType.MP, OeeTupleType.MC, OeeTupleType.DO, OeeTupleType.DONP,
                OeeTupleType.DDL, OeeTupleType.MPO, };

    }

    public static OeeMainSystem getInstance() {
        // Created lazily on the first call. Every later call returns the same instance.
        instance = (instance == null) ? new OeeMainSystem() : instance;
        return instance;
    }

    /**
     * @return the ttValues
     */
    public OeeTupleType[] getTtValues() {
        return ttValues;
    }

    /**
     * @param classLoader the classLoader to set
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * @return the classLoader
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * inicia OEE
     */
    public void init(Chain chain) {

        // Replaces any earlier map, so edits not yet written by save are dropped.
        ssToData = new HashMap<Subsystem, OeeData>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {
            @Override
            public void visit(Subsystem ss) {
                OeeData pluginData = null;
                // Every visited subsystem gets an entry, whether plugin data is missing, null or
                // fails to load. That is why getModel and save can look it up.
                try {
                    pluginData = (OeeData) ss.getPluginData("mes.oee.report");
                    pluginData = (pluginData == null) ? new OeeData() : pluginData;
                } catch (PluginException ex) {
                    pluginData = new OeeData();
                }
                ssToData.put(ss, pluginData);

            }
        });

    }

    /**
     * @return Modelo de datos de OEE de un Subsistema
     */
    public OeeFailureModeModel getModel(Subsystem ss) {
        // init must run first and ss must have been visited by it. Otherwise get returns null.
        return ssToData.get(ss).getModel();
    }

    /**
     * almacena los parametros de OEE
     */
    public void save(Chain chain) {
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {
            @Override
            public void visit(Subsystem ss) {
                // Subsystems added after init have no entry, so null is stored for them.
                OeeData pluginData = ssToData.get(ss);
                ss.putPluginData("mes.oee.report", pluginData);
            }
        });
    }

    /**
     * @return indice asociado al tipo de bache
     */
    public int getIndex(OeeTupleType tt) {
        return tt.getIndex();
    }

}
