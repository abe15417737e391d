/*
 * Table setup for two numeric columns, hours and count. The header keys, widths and cell managers
 * line up by position, and HOURS and NUMBER give each column's index.
 */
package cl.cgs.pareto.ide.gui;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.utilities.Keys;

public interface ParetoConstants {
    
    public static final String[] COL_NAMES = new String[]{
        Keys.Horas, Keys.Numero
    };
    
    public static final int[] COL_WIDTHS = new int[]{
        100, 100,
    };
    
    public static final ICellManager[] COL_MANAGERS = new ICellManager[]{
        new DoubleCellManager(3, false),
        new DoubleCellManager(3, false),
    };
    
    /**
     * These indices must match the order of the three arrays above.
     */
    public static final int HOURS  = 0;
    public static final int NUMBER = 1;
}
