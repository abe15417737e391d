// Stand-in for the host program's columns of the Jack-Knife table.
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.resources.Utilities;

public interface GeneralConstants {

    String[] COL_NAMES = {Utilities.getString("N_Correctivas"), Utilities.getString("MTTR") + " [h]", "ln(n)", "ln(mttr)"};

    int[] COL_WIDTHS = {120, 120, 120, 120};

    ICellManager[] COL_MANAGERS = {new IntegerCellManager(), new DoubleCellManager(3, false),
        new DoubleCellManager(3, false), new DoubleCellManager(3, false)};
}
