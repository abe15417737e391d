// Stand-in for the host program's file filter of HTML reports.
package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HtmlFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".html");
    }

    @Override
    public String getDescription() {
        return "HTML (*.html)";
    }
}
