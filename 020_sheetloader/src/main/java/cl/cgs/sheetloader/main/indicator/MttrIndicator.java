/*
 * Copies the sheet's MTTR into the equipment's user MTTR; its name is the fixed text MTTR rather
 * than a localized string.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class MttrIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return "MTTR";
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserMttr(is.getMttr());
    }
}
