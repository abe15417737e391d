/*
 * Copies the sheet's MTTI into the equipment's user MTTI; its name is the fixed text MTTI rather
 * than a localized string.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class MttiIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return "MTTI";
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserMtti(is.getMtti());
    }
}
