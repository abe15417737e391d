package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.sheetloader.main.indicator.IImportIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brings a sheet's blocks into the workspace's chain. A block matches the subsystem whose
 * nickname is its identifier (exactly); a matched equipment has the chosen figures updated, an
 * unmatched block becomes a new equipment under the chain's root (the plant) with the chosen
 * figures.
 */
public class SheetImporter {

    private static final SheetImporter INSTANCE = new SheetImporter();

    public static SheetImporter getInstance() {
        return INSTANCE;
    }

    /** The identifiers found on more than one block, each once, in file order. */
    public List<String> findDuplicate(List<ImportedSheet> sheets) {
        Set<String> seen = new LinkedHashSet<String>();
        Set<String> repeated = new LinkedHashSet<String>();
        for (ImportedSheet sheet : sheets) {
            if (!seen.add(sheet.getId())) {
                repeated.add(sheet.getId());
            }
        }
        return new ArrayList<String>(repeated);
    }

    public SheetImporterData createData(List<ImportedSheet> sheets, Workspace ws) {
        final Map<String, Subsystem> byNickname = new HashMap<String, Subsystem>();
        ws.getChain().getRootSubsystem().preOrden(new IMesNodeVisitor<Subsystem>() {
            @Override
            public void visit(Subsystem ss) {
                if (ss.getNickname() != null && !byNickname.containsKey(ss.getNickname())) {
                    byNickname.put(ss.getNickname(), ss);
                }
            }
        });
        SheetImporterData data = new SheetImporterData();
        for (ImportedSheet sheet : sheets) {
            Subsystem ss = byNickname.get(sheet.getId());
            if (ss == null) {
                data.getToCreate().add(sheet);
            } else if (ss.isEquipment()) {
                data.getToUpdate().put((Equipment) ss, sheet);
            } else {
                data.getNotEquipments().add(sheet);
            }
        }
        return data;
    }

    public void importData(Workspace ws, SheetImporterData data, List<IImportIndicator> indicators) {
        for (Map.Entry<Equipment, ImportedSheet> e : data.getToUpdate().entrySet()) {
            update(e.getKey(), e.getValue(), indicators);
        }
        Subsystem plant = ws.getChain().getRootSubsystem();
        for (ImportedSheet sheet : data.getToCreate()) {
            Equipment eq = new Equipment(sheet.getName(), sheet.getId());
            update(eq, sheet, indicators);
            plant.addSubsystem(eq);
        }
    }

    private static void update(Equipment eq, ImportedSheet sheet, List<IImportIndicator> indicators) {
        for (IImportIndicator indicator : indicators) {
            indicator.update(eq, sheet);
        }
    }
}
