// Stand-in for the host program's save dialog of reports, in the formats asked for.
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class MesExporterSaveFileChooser {

    public static final int EXCEL = 1;
    public static final int HTML = 2;

    private final Component parent;
    private final int formats;

    /** Every format. */
    public MesExporterSaveFileChooser(Component parent) {
        this(parent, EXCEL + HTML);
    }

    /** formats: EXCEL, HTML or their sum. */
    public MesExporterSaveFileChooser(Component parent, int formats) {
        this.parent = parent;
        this.formats = formats;
    }

    /** Shows the dialog; null when the user cancels. The file gets the chosen format's extension. */
    public MesDataFileChooser getData() {
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        if ((formats & HTML) != 0) {
            chooser.addChoosableFileFilter(new HtmlFilter());
        }
        if ((formats & EXCEL) != 0) {
            chooser.addChoosableFileFilter(new ExcelFilter());
        }
        chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        FileFilter filter = chooser.getFileFilter();
        return new MesDataFileChooser(chooser.getSelectedFile(), filter instanceof ExcelFilter ? "xls" : "html", filter);
    }
}
