/*
 * Backs the seven-column jack-knife table of critical failure modes, with one row per mode in the
 * inherited list. Each cell merges two sources: values stored on the CriticalFailureMode itself,
 * and overrides kept in the manager's mapCfmToDataContainer. A container value wins whenever it is
 * set. The vulnerability column is the only editable one. An edit writes into the mode's container
 * and marks the mode as clicked, and from then on the cell no longer shows the action plan's
 * value.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.util.List;

public class CfmJackKnifeModel extends AbstractCfmJackKnifeTableModel {

    private static final PluginLogger log = PluginServices.getLogger(CfmJackKnifeModel.class);
    private CriticalFailureActionPlan actionPlan;

    /**
     * These constants serve both as column indexes and as positions in columnNames, so headers and
     * cell values stay aligned as long as both are built from them.
     */
    private final int MODO_FALLA = 0;
    private final int ID = 1;
    private final int CUADRANTE = 2;
    private final int MANUAL = 3;
    private final int GLD017 = 4;
    private final int ISHIKAWA = 5;
    private final int VULNERABILIDAD = 6;

    /**
     * Set to true when a vulnerability edit is refused because no Ishikawa node is found, and set
     * back to false when an edit is accepted. It keeps its last value between edits.
     */
    public boolean showNoIshikawaMessage = false;

    /**
     * actionPlan may be null. In that case the vulnerability column never consults it.
     */
    public CfmJackKnifeModel(List<CriticalFailureMode> list,double markX,double markY, MesXYDataset ds, 
            CriticalFailureActionPlan actionPlan) {
        super(list, markX, markY, ds);
        this.actionPlan = actionPlan;
        columnNames = new String[7];
        columnNames[MODO_FALLA] = Keys.Modo_de_Falla;
        columnNames[ID] = Keys.Id;
        columnNames[CUADRANTE] = Utilities.getString("Cuadrante");
        columnNames[MANUAL] = Keys.Manual;
        columnNames[GLD017] = Utilities.getString("GLD017");
        columnNames[ISHIKAWA] = Utilities.getString("Ishikawa");
        columnNames[VULNERABILIDAD] = Utilities.getString("Vulnerabilidad");
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Edits to any other column, or with a non-Boolean value, are silently ignored.
        if (columnIndex == VULNERABILIDAD && value instanceof Boolean) {
            CriticalFailureMode cfm = listCritialFailureModes.get(rowIndex);
            CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);

            // An Ishikawa node on either the mode or its container is enough to allow the edit,
            // even a node with no children, which the ISHIKAWA column shows as No.
            if (cfm.getIshikawa() == null
                    && (container == null || container.getIshikawaNodo() == null)) {
                showNoIshikawaMessage = true;
            } else {
                CfmDataContainer dataTemp = manager.mapCfmToDataContainer.get(cfm);
                if (dataTemp == null) {
                    // When the mode has no container yet, a new one is created and put into the
                    // map below, so the edit is kept.
                    dataTemp = new CfmDataContainer();
                }
                dataTemp.setIsVulnerable((Boolean) value);
                // Marking the mode as clicked makes getValueAt prefer the stored flag over
                // actionPlan.getVulnerability from now on.
                cfm.clicked = true;
                manager.mapCfmToDataContainer.put(cfm, dataTemp);
                showNoIshikawaMessage = false;
            }
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        CriticalFailureMode cfm = listCritialFailureModes.get(row);
        switch (col) {
            case MODO_FALLA:
                return cfm.getName();
            case ID:
                return cfm.getId();
            case CUADRANTE:
                // Manual modes have no quadrant. For the others, the inherited getCuadrante result
                // is also written back onto the mode every time this cell is read.
                if (cfm.isManual()) {
                    return "-";
                }
                String cuadrante = getCuadrante(row);
                cfm.setCuadrante(cuadrante);
                return cuadrante;
            case MANUAL:
                if (cfm.isManual()) {
                    return Keys.Si;
                } else {
                    return Keys.No;
                }
            case GLD017:
                CfmDataContainer container = manager.mapCfmToDataContainer
                        .get(cfm);
                // A container GLD017 of -1 counts as unset. With -1.0 stored, the cell shows the
                // mode's own value, while a stored 3.5 is shown as "3.5".
                if (container == null || (container != null &&
                        container.getGLD017() == -1D)) {
                    return Double.toString(cfm.getGLD017());
                }
                return Double.toString(container.getGLD017());
            case ISHIKAWA:
                IshikawaNodo ishikawa = null;
                container = manager.mapCfmToDataContainer
                        .get(cfm);
                if (container != null) {
                    ishikawa = container.getIshikawaNodo();
                }
                // The container's node takes priority and the mode's own node is the fallback. The
                // cell reads Si only when the chosen node has at least one child.
                if (ishikawa == null) {
                    ishikawa = cfm.getIshikawa();
                }

                if (ishikawa != null && !ishikawa.getListaDeNodosHijos().isEmpty()) {
                    return Keys.Si;
                } else {
                    return Keys.No;
                }
            case VULNERABILIDAD:
                // Priority order is: the action plan's value while this row has not been edited,
                // then the container's flag when it is not null, then the mode's own flag.
                if (actionPlan != null && !cfm.clicked) {
                    return actionPlan.getVulnerability(cfm);
                }
                container = manager.mapCfmToDataContainer.get(cfm);
                if (container != null && container.isIsVulnerable() != null) {
                    return container.isIsVulnerable();
                }
                return cfm.isVulnerable();
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public Class getColumnClass(int col) {
        // Reporting Boolean lets JTable draw this column as a check box, matching the Boolean
        // values that getValueAt returns and that setValueAt accepts.
        if (col == VULNERABILIDAD) {
            return Boolean.class;
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == VULNERABILIDAD) {
            return true;
        }
        return false;
    }
}
