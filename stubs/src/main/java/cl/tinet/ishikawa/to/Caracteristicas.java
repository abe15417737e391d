// Stand-in for the Ishikawa library's characteristic: one cause of a diagram with one action on it.
package cl.tinet.ishikawa.to;

import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

public class Caracteristicas implements ODBPersistent {

    private String causa1 = "";
    private String accion = "-";

    public Caracteristicas() {
    }

    public Caracteristicas(String causa1, String accion) {
        this.causa1 = causa1;
        this.accion = accion;
    }

    /** The same cause and action under the same failure mode give the same id. */
    public String getId(String fmId) {
        return fmId + "/" + causa1 + "/" + accion;
    }

    public String getCausa1() {
        return causa1;
    }

    public String getAccion() {
        return accion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Caracteristicas && ((Caracteristicas) o).causa1.equals(causa1)
                && ((Caracteristicas) o).accion.equals(accion);
    }

    @Override
    public int hashCode() {
        return causa1.hashCode() * 31 + accion.hashCode();
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("causa1", causa1);
        e.setAttribute("accion", accion);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "Caracteristicas";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        causa1 = e.getAttribute("causa1", "");
        accion = e.getAttribute("accion", "-");
    }
}
