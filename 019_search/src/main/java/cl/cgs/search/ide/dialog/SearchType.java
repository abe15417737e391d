/*
 * Lists the two search modes; each pairs a key extractor for a Subsystem with the localized
 * warning shown when that key is null. getType maps the dialog's name-radio boolean to NAME for
 * true and to NICKNAME otherwise, matching the keys of the dialog's index map.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

public enum SearchType {
    
    NAME(new NameSearchableObject(),Utilities.getString("Subsistemas_con_nombre_nulo_no_seran_agregados_a_la_busqueda")),
    NICKNAME(new NicknameSearchableObject(),Utilities.getString("Subsistemas_con_Nickname_nulo_no_seran_agregados_a_la_busqueda"));
    
    SearchableKeyI searchable;
    String message;
    
    private SearchType(SearchableKeyI searchable,String message){
        this.searchable = searchable;
        this.message = message;
    }
    
    public String getKey(Subsystem ss){
        return searchable.getKey(ss);
    }
    
    public String getMessage(){
        return message;
    }
    
    public static SearchType getType(boolean value){
        if(value){
            return NAME;
        }
        return NICKNAME;
    }
    
}
