/*
 * Builds, once at construction, a map from each TupleTypeCause id to the display name its
 * decorator gives, then answers lookups in both directions. The id "D" is treated specially:
 * getIds leaves it out, getId reports it as "-", and getName accepts "-" in its place. Array order
 * follows HashMap iteration rather than enum order.
 */
package cl.cgs.typesconfigurator.utilities;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.ITupleCauseDecorator;
import cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause.TupleCauseDecoratorFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Clase utilitaria para tratar las causas de las tuplas.
 *
 */
public class TupleCauseUtils {

    /**
     * Keyed by cause id; if two causes shared an id, the later one would overwrite the earlier.
     */
    private Map<String, String> namesMap;

    /**
     * Generar el mapa con los códigos  y los nombres de las causas.
     *
     */
    public TupleCauseUtils() {
        this.namesMap = new HashMap<String, String>();
        ITupleCauseDecorator decorator =
                TupleCauseDecoratorFactory.getDecorator();
        for (TupleTypeCause tupleCause : TupleTypeCause.values()) {
            this.namesMap.put(tupleCause.getId(),
                    decorator.getCauseName(tupleCause));
        }
    }

    /**
     * Includes the name for "D", unlike getIds, so the two arrays can differ in length and their
     * indexes need not line up.
     */
    public String[] getNames() {
        return this.namesMap.values().toArray(new String[this.namesMap.size()]);
    }

    /**
     * Obtener los códigos de las causas, no incluye el código "D".
     *
     * @return Arreglo de Strings con los códigos.
     */
    public String[] getIds() {
        Set<String> set = this.namesMap.keySet();
        // Sized for every id, then trimmed to the count kept. For example, ids A, B and D fill two
        // slots, and copyOf returns [A, B]. The comparison ignores case, so "d" is dropped too.
        String returnIds[] = new String[this.namesMap.size()];
        int cont = 0;
        for (String id : set.toArray(new String[this.namesMap.size()])) {
            if (!id.equalsIgnoreCase("D")) {
                returnIds[cont] = id;
                cont = cont + 1;
            }
        }
        return Arrays.copyOf(returnIds, cont);

    }

    public String getName(String id) {
        // Apart from "-", lookup is exact and case-sensitive. An unknown id returns null, and a
        // null id throws.
        if (id.equals("-")) {
            id = "D";
        }
        return this.namesMap.get(id);
    }

    public String getId(String name) {
        for (Iterator<Map.Entry<String, String>> iter =
                this.namesMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            // The match ignores case, and the first entry in map order wins if names repeat; null
            // is returned when nothing matches.
            if (entry.getValue().equalsIgnoreCase(name)) {
                if (entry.getKey().equalsIgnoreCase("D")) {
                    return "-";
                }
                return entry.getKey();
            }
        }
        return null;
    }
}
