/*
 * Turns the index constants into indicator objects and builds a new instance on every call. create
 * maps one index to its class. createAll builds the full list in index order, so each indicator's
 * list position equals its constant, for example position 4 holds the CRIndicator.
 */
package cl.cgs.sheetloader.main.indicator;

import java.util.ArrayList;
import java.util.List;

public class ImportIndicatorFactory implements ImportIndicatorConstants {

    public static IImportIndicator create(int id) {
        switch (id) {
            case MTBF_INDEX:
                return new MtbfIndicator();
            case MTTR_INDEX:
                return new MttrIndicator();
            case MTTI_INDEX:
                return new MttiIndicator();
            case TO_INDEX:
                return new OperationTimeIndicator();
            case CR_INDEX:
                return new CRIndicator();
            case CAPEX_INDEX:
                return new CapexIndicator();
            case OPEX_FIXED_INDEX:
                return new OpexFixedIndicator();
            case OPEX_VARIABLE_INDEX:
                return new OpexVariableIndicator();
            case INDICE_ESCALAMIENTO_INDEX:
                return new IndiceEscalamientoIndicator();
            case CAPACIDAD_INDEX:
                return new CapacidadIndicator();
        }
        // Any index outside 0 to 9 falls through the switch and raises an unchecked exception; for
        // example, create(10) throws with the message ending in 10.
        throw new RuntimeException("Indice desconocido: " + id);
    }

    public static List<IImportIndicator> createAll() {
        List<IImportIndicator> indicators = new ArrayList<>();
        // The bound of 10 must match the number of constants; raising it without adding a case
        // makes createAll throw once it reaches the new index.
        for (int i = 0; i < 10; i++) {
            indicators.add(ImportIndicatorFactory.create(i));
        }
        return indicators;
    }
}
