package cl.cgs.oee.core;

import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Definicion del Catalogo de modos de Fallas definidos dentro de un Subsistema
 */
public class OeeFailureModeCatalog implements ODBPersistent {

    /**
     * Modes are stored as references, so their content is saved through each mode's own persist.
     */
    private List<OeeFailureMode> failureModeList;

    public OeeFailureModeCatalog() {
        failureModeList = new ArrayList<OeeFailureMode>();
    }

    /**
     * @return the failureModeList
     */
    public List<OeeFailureMode> getFailureModeList() {
        // Returns the live list, so callers' changes are persisted.
        return failureModeList;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        // Agregamos la referencia a los modos de fallas 
        e.addReferencesGroup("failureModeList", "failureMode", failureModeList, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "POSFailureModeCatalog";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {

        // Only the number of tuple types is used, as the initial capacity of the list.
        OeeTupleType[] values = OeeTupleType.values();
        int n = values.length;

        // capacidad inicial segun la cantidad de tipos de baches
        failureModeList = new ArrayList<OeeFailureMode>(n);
        // Restaura la lista de referencias ...
        e.getReferencesGroup("failureModeList", failureModeList, ctx);
    }

    /**
     * @return Lista de nombres de los modos de fallas definidos dentro de este catalogo
     */
    public List<String> getFailureModeNameList() {
        // Names come out in list order and may repeat or be null if the modes allow it.
        int n = failureModeList.size();
        List<String> names = new ArrayList<String>(n);
        for (OeeFailureMode fmode : failureModeList) {
            names.add(fmode.getName());
        }
        return names;
    }

}
