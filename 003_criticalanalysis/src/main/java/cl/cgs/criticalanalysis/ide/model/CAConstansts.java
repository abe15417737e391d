/*
 * Shared column metadata for the critical-analysis tables: localized headers, cell managers and
 * widths sit in three parallel nine-entry arrays. The index constants pick a column out of them,
 * and implementing classes use those constants to address their own column arrays in the same
 * order.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface CAConstansts {

    /**
     * Entry k lines up with the index constant of value k below. For example, FAILCOST is 3 and
     * names the failure-cost header, and some labels get a unit suffix.
     */
    public static final String[] COL_NAMES = new String[]{
        Utilities.getString("Indisponibilidad")+" [%]",Utilities.getString("Consecuencia")+" [%]",
        Utilities.getString("Incidencia")+" [hrs]",Utilities.getString("Costo_de_la_Falta")+" [$]",
        Utilities.getString("Costo_seguridad_ambiental_(CSA)"),Utilities.getString("Factor_CSA"),
        Utilities.getString("Valor_de_Riesgo"),Utilities.getString("Costo_de_intervencion_promedio"),
        Utilities.getString("Costo_Total")+" [$]"
    };
    /**
     * All nine managers are DoubleCellManager with first argument 3; only the unavailability and
     * consequence entries pass true.
     */
    public static final ICellManager[] COL_MANAGERS = new ICellManager[]{
        new DoubleCellManager(3,true),new DoubleCellManager(3,true),new DoubleCellManager(3,false),
        new DoubleCellManager(3,false),new DoubleCellManager(3,false),new DoubleCellManager(3,false),
        new DoubleCellManager(3,false),new DoubleCellManager(3,false),new DoubleCellManager(3,false)
    };
    
    static final int[] COL_WIDTHS = new int[]{
        150,150,150,150,150,150,150,150,150
    };

    static final int UNAVAIL = 0;
    static final int CONSECUENCE = 1;
    static final int INCIDENCE = 2;
    static final int FAILCOST = 3;
    static final int CSA = 4;
    static final int FACTORCSA = 5;
    static final int RISK = 6;
    static final int CR = 7;
    static final int COST = 8;
}
