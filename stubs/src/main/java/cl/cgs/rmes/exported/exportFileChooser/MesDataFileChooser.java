// Stand-in for the host program's chosen export file and format.
package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MesDataFileChooser {

    private final File file;
    private final String extension;
    private final FileFilter filter;

    public MesDataFileChooser(File file, String extension) {
        this(file, extension, null);
    }

    public MesDataFileChooser(File file, String extension, FileFilter filter) {
        this.file = file;
        this.extension = extension;
        this.filter = filter;
    }

    /** The chosen path, with the extension added when it lacks it. */
    public String getExportableFileName() {
        String path = file.getAbsolutePath();
        return path.toLowerCase().endsWith("." + extension) ? path : path + "." + extension;
    }

    public File getFile() {
        return new File(getExportableFileName());
    }

    public FileFilter getFilter() {
        return filter;
    }
}
