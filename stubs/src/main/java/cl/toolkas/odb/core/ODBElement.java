// Stand-in for the toolkas object store's element: one object's attributes and its groups of references to other objects.
package cl.toolkas.odb.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Attributes are kept as text (numbers as Java writes them, booleans as true/false); a null text
 * is not kept, so reading it gives the default. A group keeps the ids of the objects a list held,
 * in order; each object is stored once per graph, however many references reach it. A date is kept
 * as its milliseconds; a reference as a group of one item; a map with object keys as a group of its
 * keys and one attribute "name[i]" per value.
 */
public class ODBElement {

    private final String descriptorName;
    String id;
    String className;
    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    final Map<String, String> groupItems = new LinkedHashMap<String, String>();
    final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();

    ODBElement(String descriptorName) {
        this.descriptorName = descriptorName;
    }

    public String getDescriptorName() {
        return descriptorName;
    }

    public void setAttribute(String name, String value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, Integer.toString(value));
    }

    public void setAttribute(String name, double value) {
        attributes.put(name, Double.toString(value));
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, Boolean.toString(value));
    }

    public void setAttribute(String name, Date value) {
        setAttribute(name, value == null ? null : Long.toString(value.getTime()));
    }

    public Date getAttributeAsDate(String name, Date defaultValue) throws ODBException {
        String value = attributes.get(name);
        try {
            return value == null ? defaultValue : new Date(Long.parseLong(value));
        } catch (NumberFormatException ex) {
            throw new ODBException(descriptorName + "." + name + " is not a date: " + value, ex);
        }
    }

    /** Stores the object (an ODBPersistent, or null) and keeps its id under the name. */
    public void setReference(String name, Object o, ODBContext ctx) throws ODBException {
        addReferencesGroup(name, "reference", java.util.Collections.singletonList(o), ctx);
    }

    /** The object kept under the name, read back; null when there is none. */
    public Object getReference(String name, ODBContext ctx) throws ODBException {
        List<Object> list = new ArrayList<Object>();
        getReferencesGroup(name, list, ctx);
        return list.isEmpty() ? null : list.get(0);
    }

    /** As getReference; the flag (the host's lazy reading) changes nothing here. */
    public Object getReference(String name, ODBContext ctx, boolean lazy) throws ODBException {
        return getReference(name, ctx);
    }

    /** Stores the map's keys (ODBPersistent) as a group and each value as text. */
    public <K> void addRefKeyMap(String name, Map<K, ?> map, ODBContext ctx) throws ODBException {
        List<K> keys = new ArrayList<K>(map.keySet());
        addReferencesGroup(name, "key", keys, ctx);
        for (int i = 0; i < keys.size(); i++) {
            Object value = map.get(keys.get(i));
            setAttribute(name + "[" + i + "]", value == null ? null : value.toString());
        }
    }

    /** Fills the map given with the keys read back and their values (Boolean, String or Double) and returns it. */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getRefKeyMap(String name, Map<K, V> map, Class<V> valueClass, ODBContext ctx) throws ODBException {
        List<K> keys = new ArrayList<K>();
        getReferencesGroup(name, keys, ctx);
        for (int i = 0; i < keys.size(); i++) {
            String text = attributes.get(name + "[" + i + "]");
            Object value = text == null ? null : valueClass == Boolean.class ? Boolean.valueOf(text)
                    : valueClass == Double.class ? Double.valueOf(text) : text;
            map.put(keys.get(i), (V) value);
        }
        return map;
    }

    public String getAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public int getAttributeAsInt(String name, int defaultValue) throws ODBException {
        String value = attributes.get(name);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            throw new ODBException(descriptorName + "." + name + " is not an integer: " + value, ex);
        }
    }

    public double getAttributeAsDouble(String name, double defaultValue) throws ODBException {
        String value = attributes.get(name);
        try {
            return value == null ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            throw new ODBException(descriptorName + "." + name + " is not a number: " + value, ex);
        }
    }

    public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Stores each item of the list (each an ODBPersistent, or null) and keeps their ids under the
     * group's name; item names one entry of the group.
     */
    public void addReferencesGroup(String name, String item, List<?> list, ODBContext ctx) throws ODBException {
        List<String> ids = new ArrayList<String>();
        for (Object o : list) {
            if (o != null && !(o instanceof ODBPersistent)) {
                throw new ODBException(name + " holds a " + o.getClass().getName() + ", which is not persistent");
            }
            ids.add(ctx.store((ODBPersistent) o));
        }
        groupItems.put(name, item);
        groups.put(name, ids);
    }

    /** Adds the group's objects, read back, to the end of the list; a missing group adds none. */
    @SuppressWarnings("unchecked")
    public <T> void getReferencesGroup(String name, List<T> list, ODBContext ctx) throws ODBException {
        List<String> ids = groups.get(name);
        if (ids != null) {
            for (String refId : ids) {
                list.add((T) ctx.resolve(refId));
            }
        }
    }
}
