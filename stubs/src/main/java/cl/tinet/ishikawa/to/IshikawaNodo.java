// Stand-in for the Ishikawa library's diagram node: the effect at the root, its causes, and each cause's actions.
package cl.tinet.ishikawa.to;

import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class IshikawaNodo implements ODBPersistent {

    private String texto = "";
    private List<IshikawaNodo> hijos = new ArrayList<IshikawaNodo>();

    public IshikawaNodo() {
    }

    public IshikawaNodo(String texto) {
        this.texto = texto;
    }

    public String getTexto() {
        return texto;
    }

    /** The live list of children: the causes under the effect, the actions under a cause. */
    public List<IshikawaNodo> getListaDeNodosHijos() {
        return hijos;
    }

    /** Adds a child with the text and returns it. */
    public IshikawaNodo agregarHijo(String textoHijo) {
        IshikawaNodo hijo = new IshikawaNodo(textoHijo);
        hijos.add(hijo);
        return hijo;
    }

    /** A deep copy. */
    public IshikawaNodo copia() {
        IshikawaNodo c = new IshikawaNodo(texto);
        for (IshikawaNodo h : hijos) {
            c.hijos.add(h.copia());
        }
        return c;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("texto", texto);
        e.addReferencesGroup("hijos", "IshikawaNodo", hijos, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "IshikawaNodo";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        texto = e.getAttribute("texto", "");
        hijos = new ArrayList<IshikawaNodo>();
        e.getReferencesGroup("hijos", hijos, ctx);
    }

    @Override
    public String toString() {
        return texto;
    }
}
