/*
 * File chooser filter for the import formats; directories always pass so the user can move through
 * folders.
 */
package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.resources.Utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Folders and every file SheetReader reads: .xml, .csv and .xls. */
public class AllImportFileFilter extends FileFilter {

    private static final String[] EXTENSIONS = {".xml", ".csv", ".xls"};

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased so PLANTA.CSV is accepted too; only the end of the name counts.
        String name = f.getName().toLowerCase();
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        // The description lists the same three extensions as EXTENSIONS.
        return Utilities.getString("Todos_los_formatos_de_importacion") + " (*.xml, *.csv, *.xls)";
    }
}
