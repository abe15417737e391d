// Stand-in for the host program's saving of a workspace: writes the plug-ins' data back into the workspace file.
package cl.cgs.rmes.common;

import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The file keeps what WorkspaceReader read from it; each subsystem's &lt;data key class&gt; elements
 * are replaced by the data its plug-ins keep now (serialize()). Subsystems are matched by their
 * nickname under their parent; ones the file does not hold are left out.
 */
public class WorkspaceWriter {

    public static void write(Workspace ws, File file) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(file);
            doc.setXmlStandalone(true);
            Element chainEl = child(doc.getDocumentElement(), "chain", null);
            Element rootEl = chainEl == null ? null : child(chainEl, "subsystem", null);
            if (rootEl == null) {
                throw new IOException("No root <subsystem> in " + file);
            }
            writeData(doc, rootEl, ws.getChain().getRootSubsystem());
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
        } catch (SAXException ex) {
            throw new IOException(ex);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        } catch (TransformerException ex) {
            throw new IOException(ex);
        }
    }

    private static void writeData(Document doc, Element el, Subsystem ss) throws IOException {
        List<Node> old = new ArrayList<Node>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "data".equals(((Element) n).getTagName())) {
                old.add(n);
            }
        }
        for (Node n : old) {
            Node blank = n.getPreviousSibling();
            if (blank != null && blank.getNodeType() == Node.TEXT_NODE && blank.getTextContent().trim().isEmpty()) {
                el.removeChild(blank);
            }
            el.removeChild(n);
        }
        Node first = el.getFirstChild();
        String indent = first != null && first.getNodeType() == Node.TEXT_NODE ? first.getTextContent() : "\n";
        for (String key : new TreeSet<String>(ss.getPluginDataKeys())) {
            PluginData data;
            try {
                data = ss.getPluginData(key);
            } catch (PluginException ex) {
                throw new IOException(ex);
            }
            if (data == null) {
                continue;
            }
            Element dataEl = doc.createElement("data");
            dataEl.setAttribute("key", key);
            dataEl.setAttribute("class", data.getClass().getName());
            dataEl.setTextContent(data.serialize());
            el.insertBefore(doc.createTextNode(indent), first);
            el.insertBefore(dataEl, first);
        }
        for (Subsystem child : ss.getSubsystems()) {
            Element childEl = child(el, child.isEquipment() ? "equipment" : "subsystem", child.getNickname());
            if (childEl != null) {
                writeData(doc, childEl, child);
            }
        }
    }

    /** The first child element with the tag (and the nickname, when given). */
    private static Element child(Element parent, String tag, String nickname) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())
                    && (nickname == null || nickname.equals(((Element) n).getAttribute("nickname")))) {
                return (Element) n;
            }
        }
        return null;
    }
}
