// Stand-in for the host program's file chooser filter by extension.
package cl.cgs.rmes.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Folders and the files whose name ends with "." and the extension, in any case. */
public class ExtensionFilter extends FileFilter {

    private final String extension;
    private final String description;

    public ExtensionFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return description + " (*." + extension + ")";
    }
}
