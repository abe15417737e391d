// Stand-in for the host program's chosen export file.
package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

public class MesDataFileChooser {

    private final File file;
    private final String extension;

    public MesDataFileChooser(File file, String extension) {
        this.file = file;
        this.extension = extension;
    }

    /** The chosen path, with the extension added when it lacks it. */
    public String getExportableFileName() {
        String path = file.getAbsolutePath();
        return path.toLowerCase().endsWith("." + extension) ? path : path + "." + extension;
    }
}
