// Stand-in for the host program's workspace store: reads the workspace XML file with the JDK's DOM.
package cl.cgs.rmes.common;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The file: &lt;workspace&gt; &gt; &lt;chain name&gt; &gt; one root &lt;subsystem name nickname&gt;
 * holding nested &lt;subsystem&gt; and &lt;equipment name nickname&gt; elements.
 */
public class WorkspaceReader {

    public static Workspace read(File file) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
            Element chainEl = firstChild(root, "chain");
            if (chainEl == null) {
                throw new IOException("No <chain> in " + file);
            }
            Element rootEl = firstChild(chainEl, "subsystem");
            if (rootEl == null) {
                throw new IOException("No root <subsystem> in " + file);
            }
            return new Workspace(new Chain(chainEl.getAttribute("name"), readSubsystem(rootEl)), file);
        } catch (SAXException ex) {
            throw new IOException(ex);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        }
    }

    private static Subsystem readSubsystem(Element el) {
        String name = el.hasAttribute("name") ? el.getAttribute("name") : null;
        String nickname = el.hasAttribute("nickname") ? el.getAttribute("nickname") : null;
        if ("equipment".equals(el.getTagName())) {
            return new Equipment(name, nickname);
        }
        Subsystem ss = new Subsystem(name, nickname);
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String tag = ((Element) n).getTagName();
                if ("subsystem".equals(tag) || "equipment".equals(tag)) {
                    ss.addSubsystem(readSubsystem((Element) n));
                }
            }
        }
        return ss;
    }

    private static Element firstChild(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                return (Element) n;
            }
        }
        return null;
    }
}
