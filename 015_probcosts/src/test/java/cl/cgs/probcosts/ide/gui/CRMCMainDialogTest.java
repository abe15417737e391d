/*
 * Checks the yearly maintenance cost shown by CRMCMainDialog and its Excel export. The test builds
 * a plant, then a line, then two equipments with user MTBF, MTTR and cost, and makes that the
 * active workspace. It opens the dialog on the event thread and reads the totals for the line and
 * the root from the tree-table model. It then unchecks the root row and clicks Exportar. While the
 * modal file chooser is open, the test polls for it from its own thread, picks the Excel filter
 * and approves a file. Finally it reads the written workbook with Apache POI.
 */
package cl.cgs.probcosts.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Yearly maintenance cost of a line of two equipments, shown on opening and exported to Excel. */
public class CRMCMainDialogTest {

    @Test
    public void showsAndExportsTheMaintenanceCosts(@TempDir File dir) throws Exception {
        Subsystem root = new Subsystem("Planta", "PL");
        Subsystem line = new Subsystem("Linea", "L1");
        root.addSubsystem(line);
        line.addSubsystem(equipment("Chancador", 400, 4, 2000));
        line.addSubsystem(equipment("Correa", 800, 2, 500));
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Planta", root), null));
        final CRMCMainDialog[] dialog = new CRMCMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new CRMCMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        // interventions a year, 8760 / (MTBF + MTTR), times their cost
        double crusher = 8760 / 404.0 * 2000;
        // About 21.68 × 2000 ≈ 43,366 for the crusher and 10.92 × 500 ≈ 5,461 for the belt,
        // roughly 48,828 in all.
        double belt = 8760 / 802.0 * 500;
        TTSsModel model = (TTSsModel) find(dialog[0], JTable.class, null).getModel();
        assertEquals(crusher + belt, (Double) model.getModelValueAt(line, 0), 1e-9);
        // The root holds only the line, so its total equals the line's.
        assertEquals(crusher + belt, (Double) model.getModelValueAt(root, 0), 1e-9);

        // Unchecks row 0, column 0; the exported sheet below shows this is the root.
        model.setValueAt(false, 0, 0);
        final AbstractButton export = find(dialog[0], AbstractButton.class, "Exportar");
        // invokeLater rather than invokeAndWait: the click opens a modal chooser, and waiting for
        // it here would block the very thread that has to answer it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                export.doClick();
            }
        });
        // The name has no extension; the file is read back as costos.xls.
        chooseExcel(new File(dir, "costos"));
        Sheet sheet;
        try (FileInputStream in = new FileInputStream(new File(dir, "costos.xls"))) {
            sheet = new HSSFWorkbook(in).getSheetAt(0);
        }
        // POI rows are 0-based: the title is in row 1, the header in row 4, and the line in row 5.
        assertEquals("Costos de Mantenimiento", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals("Costos de Mantencion [$/anho]", sheet.getRow(4).getCell(1).getStringCellValue());
        // the unchecked root is left out
        assertEquals("Linea", sheet.getRow(5).getCell(0).getStringCellValue());
        assertEquals(crusher + belt, sheet.getRow(5).getCell(1).getNumericCellValue(), 0.001);
        assertEquals("Correa", sheet.getRow(7).getCell(0).getStringCellValue());
        // The last row index is 7, so the sheet has 8 rows, ending with the belt.
        assertEquals(8, sheet.getLastRowNum() + 1);
        dialog[0].dispose();
    }

    private static Equipment equipment(String name, double mtbf, double mttr, double cost) {
        Equipment eq = new Equipment(name, name);
        eq.setUserMtbf(mtbf);
        eq.setUserMttr(mttr);
        eq.setUserMaintencaneCost(cost);
        return eq;
    }

    private static void chooseExcel(final File file) throws Exception {
        // Polls 200 times at 50 ms, about 10 s, for a showing JDialog that contains a
        // JFileChooser.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                final JFileChooser chooser = w instanceof JDialog && w.isShowing() ? find(w, JFileChooser.class, null) : null;
                if (chooser != null) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            for (FileFilter f : chooser.getChoosableFileFilters()) {
                                if ("Excel".equals(f.getDescription())) {
                                    chooser.setFileFilter(f);
                                }
                            }
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        }
                    });
                    // The empty task waits for the event thread to finish the export, which
                    // resumes once the chooser closes, so the file exists before it is read.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }
            }
        }
        throw new AssertionError("No file chooser");
    }

    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // The text check casts to AbstractButton, so text must be null when searching for any
            // other type.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
