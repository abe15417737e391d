// Stand-in for the host program's plug-in data serializer: an object graph through the toolkas object store, as XML text.
package cl.cgs.rmes.plugins;

import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

public class PluginXmlSerializer {

    /** The graph from o (an ODBPersistent) as the store's XML text. */
    public static String serialize(Object o, ClassLoader classLoader) throws ODBException {
        if (!(o instanceof ODBPersistent)) {
            throw new ODBException((o == null ? "null" : o.getClass().getName()) + " is not persistent");
        }
        return new ODBContext(classLoader).toXml((ODBPersistent) o);
    }

    /** The root object of the text, its classes found through the loader given. */
    public static Object deserialize(String s, ClassLoader classLoader) throws ODBException {
        return new ODBContext(classLoader).fromXml(s);
    }
}
