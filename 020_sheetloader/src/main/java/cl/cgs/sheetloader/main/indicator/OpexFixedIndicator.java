/*
 * Copies the sheet's fixed Opex into the equipment's user fixed Opex and shows the name stored
 * under the Opex_Fijo key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class OpexFixedIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Opex_Fijo");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserOpexFixed(is.getOpexFixed());
    }
}
