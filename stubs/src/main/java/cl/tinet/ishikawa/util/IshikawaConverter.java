// Stand-in for the Ishikawa library's converter of a diagram into its cause and action items.
package cl.tinet.ishikawa.util;

import cl.tinet.ishikawa.to.Caracteristicas;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.util.ArrayList;
import java.util.List;

public class IshikawaConverter {

    /**
     * One item per action under each cause of the effect, in the diagram's order; a cause without
     * actions gives one item with the action "-". No diagram gives none.
     */
    public static List<Caracteristicas> nodoToCaracteristicas(IshikawaNodo nodo) {
        List<Caracteristicas> list = new ArrayList<Caracteristicas>();
        if (nodo == null) {
            return list;
        }
        for (IshikawaNodo causa : nodo.getListaDeNodosHijos()) {
            if (causa.getListaDeNodosHijos().isEmpty()) {
                list.add(new Caracteristicas(causa.getTexto(), "-"));
            }
            for (IshikawaNodo accion : causa.getListaDeNodosHijos()) {
                list.add(new Caracteristicas(causa.getTexto(), accion.getTexto()));
            }
        }
        return list;
    }
}
