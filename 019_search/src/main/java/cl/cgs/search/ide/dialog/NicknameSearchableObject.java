/*
 * Key extractor that makes the search index subsystems by their nickname.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Subsystem;

public class NicknameSearchableObject implements SearchableKeyI{

    
    @Override
    public String getKey(Subsystem collector) {
        return collector.getNickname();
    }
}
