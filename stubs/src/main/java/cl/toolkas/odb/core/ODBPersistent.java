// Stand-in for the toolkas object store's persistent object: writes itself to an element and reads itself back.
package cl.toolkas.odb.core;

/**
 * An implementer needs a no-argument constructor (it may be private): reading makes the object
 * through it, then calls restore.
 */
public interface ODBPersistent {

    /** The element holding this object's attributes and references, made by ctx.createElement. */
    ODBElement persist(ODBContext ctx) throws ODBException;

    /** The name of this kind of element. */
    String getDescriptorName();

    void restore(ODBElement e, ODBContext ctx) throws ODBException;

    /** A deep copy: this object's graph written to the store and read back as new objects. */
    default ODBPersistent duplicate() {
        try {
            ClassLoader loader = getClass().getClassLoader();
            return (ODBPersistent) new ODBContext(loader).fromXml(new ODBContext(loader).toXml(this));
        } catch (ODBException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
