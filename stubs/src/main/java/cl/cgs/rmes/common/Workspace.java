// Stand-in for the host program's workspace: one chain and the form that shows it.
package cl.cgs.rmes.common;

import cl.cgs.rmes.ide.main.WorkspaceForm;

import java.io.File;

public class Workspace {

    private final Chain chain;
    private final File file;
    private WorkspaceForm form;

    public Workspace(Chain chain, File file) {
        this.chain = chain;
        this.file = file;
    }

    public Chain getChain() {
        return chain;
    }

    public File getFile() {
        return file;
    }

    /** The navigation form of this workspace, made on first use. */
    public synchronized WorkspaceForm getForm() {
        if (form == null) {
            form = new WorkspaceForm(this);
        }
        return form;
    }
}
