/*
 * Strategy for reading the String key that a Subsystem is searched by.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Subsystem;

public interface SearchableKeyI {
    
    public String getKey(Subsystem collector);
    
}
