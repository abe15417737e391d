// Stand-in for the toolkas object store's context: one object graph as elements with ids, and its XML text.
package cl.toolkas.odb.core;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The text: &lt;odb root="1"&gt; holding one &lt;object id class descriptor&gt; per object of the
 * graph, each with its &lt;attribute name value/&gt; and &lt;group name item&gt; &gt;
 * &lt;ref id/&gt; (no id for a null item). Objects refer to each other only by id, so shared
 * objects stay shared and cycles close. Reading makes every object first (the class named, through
 * the context's class loader, and its no-argument constructor), then restores each once, the
 * objects a group names before the one that reads the group unless they reach back to it.
 */
public class ODBContext {

    private final ClassLoader classLoader;
    private final Map<ODBPersistent, String> ids = new IdentityHashMap<ODBPersistent, String>();
    private final Map<Integer, ODBElement> written = new TreeMap<Integer, ODBElement>();
    private final Map<String, ODBPersistent> objects = new HashMap<String, ODBPersistent>();
    private final Map<String, ODBElement> read = new HashMap<String, ODBElement>();
    private final Set<String> restored = new HashSet<String>();

    /** classLoader: the loader that finds the objects' classes when reading. */
    public ODBContext(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ODBElement createElement(String descriptorName) {
        return new ODBElement(descriptorName);
    }

    /** The object's id in this graph, writing it the first time; null for null. */
    String store(ODBPersistent o) throws ODBException {
        if (o == null) {
            return null;
        }
        String id = ids.get(o);
        if (id == null) {
            id = Integer.toString(ids.size() + 1);
            ids.put(o, id);
            ODBElement e = o.persist(this);
            if (e == null) {
                throw new ODBException(o.getClass().getName() + " wrote no element");
            }
            e.id = id;
            e.className = o.getClass().getName();
            written.put(Integer.valueOf(id), e);
        }
        return id;
    }

    /** The object read under the id, restored unless its restore is under way; null for null. */
    ODBPersistent resolve(String id) throws ODBException {
        if (id == null) {
            return null;
        }
        ODBPersistent o = objects.get(id);
        if (o == null) {
            throw new ODBException("No object with id " + id);
        }
        if (restored.add(id)) {
            o.restore(read.get(id), this);
        }
        return o;
    }

    /** The graph from root as XML text. */
    public String toXml(ODBPersistent root) throws ODBException {
        try {
            String rootId = store(root);
            Document doc = builder().newDocument();
            Element odb = doc.createElement("odb");
            odb.setAttribute("root", rootId);
            doc.appendChild(odb);
            for (ODBElement e : written.values()) {
                Element object = doc.createElement("object");
                object.setAttribute("id", e.id);
                object.setAttribute("class", e.className);
                object.setAttribute("descriptor", e.getDescriptorName());
                for (Map.Entry<String, String> a : e.attributes.entrySet()) {
                    Element attribute = doc.createElement("attribute");
                    attribute.setAttribute("name", a.getKey());
                    attribute.setAttribute("value", a.getValue());
                    object.appendChild(attribute);
                }
                for (Map.Entry<String, List<String>> g : e.groups.entrySet()) {
                    Element group = doc.createElement("group");
                    group.setAttribute("name", g.getKey());
                    group.setAttribute("item", e.groupItems.get(g.getKey()));
                    for (String refId : g.getValue()) {
                        Element ref = doc.createElement("ref");
                        if (refId != null) {
                            ref.setAttribute("id", refId);
                        }
                        group.appendChild(ref);
                    }
                    object.appendChild(group);
                }
                odb.appendChild(object);
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (ODBException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ODBException("Cannot write the graph of " + root.getClass().getName(), ex);
        }
    }

    /** The root object of the graph the text holds, with every object restored. */
    public ODBPersistent fromXml(String xml) throws ODBException {
        if (xml == null) {
            throw new ODBException("No text to read");
        }
        Element odb;
        try {
            odb = builder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception ex) {
            throw new ODBException("Not an object store text", ex);
        }
        if (!"odb".equals(odb.getTagName())) {
            throw new ODBException("Not an object store text: <" + odb.getTagName() + ">");
        }
        List<String> order = new ArrayList<String>();
        for (Element object : children(odb, "object")) {
            String id = object.getAttribute("id");
            objects.put(id, create(object.getAttribute("class")));
            ODBElement e = new ODBElement(object.getAttribute("descriptor"));
            e.id = id;
            e.className = object.getAttribute("class");
            for (Element a : children(object, "attribute")) {
                e.attributes.put(a.getAttribute("name"), a.getAttribute("value"));
            }
            for (Element g : children(object, "group")) {
                List<String> refs = new ArrayList<String>();
                for (Element ref : children(g, "ref")) {
                    refs.add(ref.hasAttribute("id") ? ref.getAttribute("id") : null);
                }
                e.groupItems.put(g.getAttribute("name"), g.getAttribute("item"));
                e.groups.put(g.getAttribute("name"), refs);
            }
            read.put(id, e);
            order.add(id);
        }
        ODBPersistent root = resolve(odb.getAttribute("root"));
        for (String id : order) {
            resolve(id);
        }
        return root;
    }

    private ODBPersistent create(String className) throws ODBException {
        try {
            Class<?> c = Class.forName(className, false, classLoader);
            if (!ODBPersistent.class.isAssignableFrom(c)) {
                throw new ODBException(className + " is not persistent");
            }
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return (ODBPersistent) k.newInstance();
        } catch (ODBException ex) {
            throw ex;
        } catch (ClassNotFoundException ex) {
            throw new ODBException("Class " + className + " not found by " + classLoader, ex);
        } catch (Exception ex) {
            throw new ODBException("Cannot make a " + className, ex);
        }
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
