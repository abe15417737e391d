/*
 * Copies the sheet's MTBF into the equipment's user MTBF; its name is the fixed text MTBF rather
 * than a localized string.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class MtbfIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return "MTBF";
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserMtbf(is.getMtbf());
    }
}
