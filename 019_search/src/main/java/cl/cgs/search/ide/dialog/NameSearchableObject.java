/*
 * Key extractor that makes the search index subsystems by their name.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Subsystem;

public class NameSearchableObject implements SearchableKeyI{

    @Override
    public String getKey(Subsystem collector) {
        return collector.getName();
    }

}
