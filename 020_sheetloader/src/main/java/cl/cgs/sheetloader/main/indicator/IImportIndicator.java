/*
 * Contract for one imported value: a display name and a copy of that value from the sheet to the
 * equipment.
 */
package cl.cgs.sheetloader.main.indicator;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.sheetloader.main.importer.ImportedSheet;

public interface IImportIndicator {

    public String getName();

    public void update(Equipment eq, ImportedSheet is);
}
