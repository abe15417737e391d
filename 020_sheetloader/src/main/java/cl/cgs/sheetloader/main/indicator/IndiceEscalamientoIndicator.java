/*
 * Copies the sheet's escalation index into the equipment's user escalation index and shows the
 * name stored under the Indice_de_Escalamiento key.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public class IndiceEscalamientoIndicator implements IImportIndicator {

    @Override
    public String getName() {
        return Utilities.getString("Indice_de_Escalamiento");
    }

    @Override
    public void update(Equipment eq, ImportedSheet is) {
        eq.setUserIndiceEscalamiento(is.getIndiceEscalamiento());
    }
}
