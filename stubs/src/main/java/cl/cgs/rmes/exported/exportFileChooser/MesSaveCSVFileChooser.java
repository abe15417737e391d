// Stand-in for the host program's save dialog for CSV files.
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Dialog;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MesSaveCSVFileChooser {

    private final Dialog parent;

    public MesSaveCSVFileChooser(Dialog parent) {
        this.parent = parent;
    }

    /** Shows the dialog; null when the user cancels. */
    public MesDataFileChooser getData() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return new MesDataFileChooser(chooser.getSelectedFile(), "csv");
    }
}
