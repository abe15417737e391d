/*
 * Positions of the ten import indicators, numbered 0 to 9 with no gaps; ImportIndicatorFactory
 * maps each one to a class and loops over this range.
 */
package cl.cgs.sheetloader.main.indicator;

public interface ImportIndicatorConstants {

    public final int MTBF_INDEX = 0;
    public final int MTTR_INDEX = 1;
    public final int MTTI_INDEX = 2;
    public final int TO_INDEX = 3;
    public final int CR_INDEX = 4;
    public final int CAPEX_INDEX = 5;
    public final int OPEX_FIXED_INDEX = 6;
    public final int OPEX_VARIABLE_INDEX = 7;
    public final int INDICE_ESCALAMIENTO_INDEX = 8;
    public final int CAPACIDAD_INDEX = 9;
}
