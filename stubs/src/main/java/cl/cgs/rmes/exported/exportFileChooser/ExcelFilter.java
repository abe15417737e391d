// Stand-in for the host program's file filter of Excel reports.
package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExcelFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
    }

    @Override
    public String getDescription() {
        return "Excel (*.xls)";
    }
}
