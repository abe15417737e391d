/*
 * Copies the sheet's Capex value into the equipment's user Capex and shows the name stored under
 * the Capex key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class CapexIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Capex");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserCapex(is.getCapex());
    }
}
