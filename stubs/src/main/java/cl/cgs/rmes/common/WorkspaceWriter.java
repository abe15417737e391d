// Stand-in for the host program's workspace store, writing side: File > Save puts each subsystem's plug-in data into the workspace file.
package cl.cgs.rmes.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Writes the workspace back to its file: the file as it was read, with each subsystem's and
 * equipment's &lt;data key class&gt; elements replaced by the data it holds now (the text of its
 * serialize, in a CDATA section). The other figures are written as the file had them; nodes made
 * in memory since the reading (020's new equipments) are not written.
 */
public class WorkspaceWriter {

    /** file: the workspace's own, or a copy of it. */
    public static void write(Workspace workspace, File file) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(file);
            doc.setXmlStandalone(true);
            Element chainEl = children(doc.getDocumentElement(), "chain").get(0);
            writeData(doc, children(chainEl, "subsystem").get(0), workspace.getChain().getRootSubsystem());
            File tmp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(doc), new StreamResult(tmp));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IOException("Cannot write " + file + ": " + ex, ex);
        }
    }

    /** The element's old data out and the subsystem's in, then the same for the children, in order. */
    private static void writeData(Document doc, Element el, Subsystem ss) {
        for (Element old : children(el, "data")) {
            Node after = old.getNextSibling();
            if (after instanceof Text && after.getTextContent().trim().isEmpty()) {
                el.removeChild(after);
            }
            el.removeChild(old);
        }
        Node first = el.getFirstChild();
        boolean indented = first instanceof Text && first.getTextContent().trim().isEmpty();
        String indent = indented ? first.getTextContent() : "\n";
        Node before = indented ? first.getNextSibling() : first;
        for (Map.Entry<String, String[]> e : ss.getPluginDataToStore().entrySet()) {
            Element data = doc.createElement("data");
            data.setAttribute("key", e.getKey());
            data.setAttribute("class", e.getValue()[0]);
            data.appendChild(doc.createCDATASection(e.getValue()[1]));
            el.insertBefore(data, before);
            el.insertBefore(doc.createTextNode(indent), before);
        }
        List<Element> nodes = new ArrayList<Element>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ("subsystem".equals(n.getNodeName()) || "equipment".equals(n.getNodeName()))) {
                nodes.add((Element) n);
            }
        }
        List<Subsystem> subsystems = ss.getSubsystems();
        for (int i = 0; i < nodes.size() && i < subsystems.size(); i++) {
            writeData(doc, nodes.get(i), subsystems.get(i));
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
