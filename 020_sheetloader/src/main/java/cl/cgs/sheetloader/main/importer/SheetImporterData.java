package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.common.Equipment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an import will do, block by block in file order: the equipments of the plant whose
 * figures it updates, the blocks it creates at plant level, and the blocks it leaves out because
 * their identifier names a subsystem that is not an equipment.
 */
public class SheetImporterData {

    private final Map<Equipment, ImportedSheet> toUpdate = new LinkedHashMap<Equipment, ImportedSheet>();
    private final List<ImportedSheet> toCreate = new ArrayList<ImportedSheet>();
    private final List<ImportedSheet> notEquipments = new ArrayList<ImportedSheet>();

    public Map<Equipment, ImportedSheet> getToUpdate() {
        return toUpdate;
    }

    public List<ImportedSheet> getToCreate() {
        return toCreate;
    }

    public List<ImportedSheet> getNotEquipments() {
        return notEquipments;
    }
}
