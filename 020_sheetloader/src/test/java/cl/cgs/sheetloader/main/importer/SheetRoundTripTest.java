/*
 * Checks that figures survive a trip through each file format, and that repeated block identifiers
 * are reported. An exporter writes two equipments. SheetReader reads the file back, and
 * SheetImporter finds no duplicates, sorts the blocks into update and create, and imports them
 * into a second workspace. The figures of each target equipment are then compared with the
 * source's. A second test feeds a hand-written CSV with repeats to findDuplicate.
 */
package cl.cgs.sheetloader.main.importer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.sheetloader.main.exporter.SheetExporter;
import cl.cgs.sheetloader.main.indicator.ImportIndicatorFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Figures exported to a sheet and imported into another workspace come back the same. */
public class SheetRoundTripTest {

    @ParameterizedTest
    @ValueSource(strings = {"xml", "csv", "xls"})
    public void exportsAndImportsTheSameFigures(String extension, @TempDir File dir) throws Exception {
        Equipment crusher = equipment("Chancador", "CH-01", 1);
        // The comma and quotes in the name exercise CSV quoting both ways.
        Equipment belt = equipment("Correa, \"norte\"", "CV-01", 2);
        Subsystem line = new Subsystem("Linea", "L1");
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        Subsystem plant = new Subsystem("Planta", "PL");
        plant.addSubsystem(line);
        File file = new File(dir, "figuras." + extension);
        new SheetExporter(file, Arrays.asList(crusher, belt)).export();

        // the other workspace has the crusher without figures and no belt
        Equipment bare = new Equipment("Chancador", "CH-01");
        Subsystem otherLine = new Subsystem("Linea", "L1");
        otherLine.addSubsystem(bare);
        Subsystem otherPlant = new Subsystem("Planta", "PL");
        otherPlant.addSubsystem(otherLine);
        // A separate workspace, so that matching goes by nickname and not by shared objects.
        Workspace other = new Workspace(new Chain("Planta", otherPlant), null);

        List<ImportedSheet> sheets = new SheetReader(file).read();
        SheetImporter importer = SheetImporter.getInstance();
        assertEquals(Collections.emptyList(), importer.findDuplicate(sheets));
        SheetImporterData data = importer.createData(sheets, other);
        // CH-01 exists there and is updated, while CV-01 does not and is created.
        assertEquals(1, data.getToUpdate().size());
        assertEquals(1, data.getToCreate().size());
        importer.importData(other, data, ImportIndicatorFactory.createAll());

        // Compares all figures as arrays with zero tolerance, so fractions must come back exact in
        // every format, the texts of CSV included.
        assertArrayEquals(ImportedSheet.of(crusher).getFigures(), ImportedSheet.of(bare).getFigures(), 0);
        // the belt is new, at plant level
        assertEquals(2, otherPlant.getSubsystems().size());
        Equipment created = (Equipment) otherPlant.getSubsystems().get(1);
        assertSame(otherPlant, created.getParent());
        assertEquals("CV-01", created.getNickname());
        assertEquals("Correa, \"norte\"", created.getName());
        assertArrayEquals(ImportedSheet.of(belt).getFigures(), ImportedSheet.of(created).getFigures(), 0);
    }

    @Test
    public void findsTheRepeatedBlocksOnce(@TempDir File dir) throws Exception {
        File file = new File(dir, "repetidos.csv");
        try (OutputStream out = new FileOutputStream(file)) {
            // The lower-case header still finds the columns. The empty line is skipped, leaving 6
            // blocks: A three times, B twice and C once.
            out.write("bloque,mtbf\nA,1\nB,2\nA,3\n\nC,4\nA,5\nB,6\n".getBytes(StandardCharsets.UTF_8));
        }
        List<ImportedSheet> sheets = new SheetReader(file).read();
        assertEquals(6, sheets.size());
        // Each repeated identifier is listed once, A before B, however often it repeats.
        assertEquals(Arrays.asList("A", "B"), SheetImporter.getInstance().findDuplicate(sheets));
    }

    /** Ten distinct figures, fractions among them. */
    private static Equipment equipment(String name, String nickname, int k) {
        Equipment eq = new Equipment(name, nickname);
        // k scales every figure, so the two equipments differ in each one.
        eq.setUserMtbf(420.5 * k);
        eq.setUserMttr(6.25 * k);
        eq.setUserMtti(2.125 * k);
        eq.setUserOperationTime(21000 * k);
        eq.setUserMaintencaneCost(3500.75 * k);
        eq.setUserCapex(250000.1 * k);
        eq.setUserOpexFixed(12000.3 * k);
        eq.setUserOpexVariable(1.55 * k);
        eq.setUserIndiceEscalamiento(1.0312 * k);
        eq.setUserCapacidadProductiva(1200.9 * k);
        return eq;
    }
}
