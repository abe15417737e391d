/*
 * Copies the sheet's variable Opex into the equipment's user variable Opex and shows the name
 * stored under the Opex_Variable key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class OpexVariableIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Opex_Variable");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserOpexVariable(is.getOpexVariable());
    }
}
