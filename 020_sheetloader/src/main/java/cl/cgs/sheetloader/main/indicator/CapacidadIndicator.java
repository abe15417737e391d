/*
 * Copies the sheet's productive capacity into the equipment's user capacity field and shows the
 * name stored under the Capacidad_Productiva key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class CapacidadIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Capacidad_Productiva");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserCapacidadProductiva(is.getCapacidadProductiva());
    }
}
