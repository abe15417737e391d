/*
 * Read-only variant of the jack-knife table without the Id column, leaving six columns: mode name,
 * quadrant, manual flag, GLD017, Ishikawa and vulnerability. Cell values come from the same two
 * sources as CfmJackKnifeModel: the mode itself and its entry in the manager's
 * mapCfmToDataContainer. The container wins when it holds a value. There is no action plan here,
 * so vulnerability is decided only by the container and the mode.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.util.List;

public class CfmJackKnifeModelNoFModeId extends AbstractCfmJackKnifeTableModel {

    public CfmJackKnifeModelNoFModeId(List<CriticalFailureMode> list,double markX,double markY, MesXYDataset ds) {
        super(list, markX, markY, ds);
        // Indexes 0 to 5 hold the headers of the six columns, in the same order as the cases in
        // getValueAt.
        columnNames = new String[7];
        columnNames[0] = Keys.Modo_de_Falla;
        columnNames[1] = Utilities.getString("Cuadrante");
        columnNames[2] = Keys.Manual;
        columnNames[3] = Utilities.getString("GLD017");
        columnNames[4] = Utilities.getString("Ishikawa");
        columnNames[5] = Utilities.getString("Vulnerabilidad");
    }

    @Override
    public Object getValueAt(int row, int col) {
        CriticalFailureMode criticalFailureMode = listCritialFailureModes.get(row);
        switch (col) {
            case 0:
                return criticalFailureMode.getName();
            case 1:
                // Manual modes show "-" for the quadrant. For the others, the inherited
                // getCuadrante result is stored on the mode with setCuadrante on every read.
                if (criticalFailureMode.isManual()) {
                    return "-";
                }
                String cuadrante = getCuadrante(row);
                criticalFailureMode.setCuadrante(cuadrante);
                return cuadrante;
            case 2:
                if (criticalFailureMode.isManual()) {
                    return Keys.Si;
                } else {
                    return Keys.No;
                }
            case 3:
                CfmDataContainer container = 
                        manager.mapCfmToDataContainer.get(criticalFailureMode);
                // -1 in the container means no override, so the mode's own GLD017 is shown
                // instead. A container value of 2.0, for example, gives the text "2.0".
                if (container == null || (container != null && 
                        container.getGLD017() == -1D)) {
                    return Double.toString(criticalFailureMode.getGLD017());
                }
                return Double.toString(container.getGLD017());
            case 4:
                IshikawaNodo ishikawa = null;
                container = 
                        manager.mapCfmToDataContainer.get(criticalFailureMode);
                if (container != null) {
                    ishikawa = container.getIshikawaNodo();
                }
                if (ishikawa == null) {
                    ishikawa = criticalFailureMode.getIshikawa();
                }
                // The container's Ishikawa node wins over the mode's own node. Si requires the
                // chosen node to have at least one child node.
                if (ishikawa != null && !ishikawa.getListaDeNodosHijos().isEmpty()) {
                    return Keys.Si;
                } else {
                    return Keys.No;
                }
            case 5:
                container = 
                        manager.mapCfmToDataContainer.get(criticalFailureMode);
                // A null flag in the container means no override, so the mode's own isVulnerable
                // value is returned.
                if (container != null && container.isIsVulnerable() != null) {
                    return container.isIsVulnerable();
                }
                return criticalFailureMode.isVulnerable();
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Class getColumnClass(int col) {
        // The Boolean column class makes JTable render vulnerability as a check box, but it cannot
        // be toggled because isCellEditable always returns false.
        if (col == 5) {
            return Boolean.class;
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
