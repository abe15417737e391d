/*
 * Copies the sheet's TO value into the equipment's user operation time and shows the name stored
 * under the Tiempo_de_Operacion key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class OperationTimeIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Tiempo_de_Operacion");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserOperationTime(is.getTO());
    }
}
