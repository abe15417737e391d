/*
 * Copies the sheet's CIP value into the equipment's user maintenance cost and shows the name
 * stored under the Costo_de_Intervencion_Promedio key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class CRIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Costo_de_Intervencion_Promedio");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserMaintencaneCost(is.getCIP());
    }
}
