// Stand-in for the host program's workspace store: reads the workspace XML file with the JDK's DOM.
package cl.cgs.rmes.common;

import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginData;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The file: &lt;workspace&gt; &gt; &lt;chain name missionTime failureCostPerHour productivityUnit productivity&gt; &gt; one root
 * &lt;subsystem name nickname kind impact&gt; (kind: plain, fraction or linear) holding nested
 * &lt;subsystem&gt; and &lt;equipment name nickname impact mtbf mttr mtti operationTime
 * maintenanceCost capacity law lambda alpha beta gamma&gt; elements; an equipment holds
 * its stops, &lt;tuple from to type failureMode symptom cause cost order&gt;. Named lists follow
 * the root: &lt;list name&gt; &gt; &lt;member nickname&gt;; so do the catalogues the stops name by id:
 * &lt;failureMode id name&gt;, &lt;symptom id name&gt;, &lt;cause id name&gt;. A subsystem or equipment
 * may hold plug-in data, &lt;data key class&gt;the text the class's serialize wrote&lt;/data&gt;
 * (WorkspaceWriter writes it), made into the object when the plug-in first asks for it.
 */
public class WorkspaceReader {

    /** Stop times in the file, in the machine's time zone. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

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
            Chain chain = new Chain(chainEl.getAttribute("name"), readSubsystem(rootEl));
            chain.setMissionTime(number(chainEl, "missionTime"));
            chain.setFailureCostPerHour(number(chainEl, "failureCostPerHour"));
            chain.setProductivityUnit(chainEl.getAttribute("productivityUnit"));
            chain.setProductivity(number(chainEl, "productivity"));
            readLists(chainEl, chain);
            readCatalogue(chainEl, chain.getSimocaManager());
            return new Workspace(chain, file);
        } catch (ParseException ex) {
            throw new IOException(ex);
        } catch (SAXException ex) {
            throw new IOException(ex);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        }
    }

    private static Subsystem readSubsystem(Element el) throws ParseException {
        String name = el.hasAttribute("name") ? el.getAttribute("name") : null;
        String nickname = el.hasAttribute("nickname") ? el.getAttribute("nickname") : null;
        Subsystem ss;
        if ("equipment".equals(el.getTagName())) {
            Equipment eq = new Equipment(name, nickname);
            eq.setUserMtbf(number(el, "mtbf"));
            eq.setUserMttr(number(el, "mttr"));
            eq.setUserMtti(number(el, "mtti"));
            eq.setUserOperationTime(number(el, "operationTime"));
            eq.setUserMaintencaneCost(number(el, "maintenanceCost"));
            eq.setUserCapacidadProductiva(number(el, "capacity"));
            readLaw(el, eq);
            ss = eq;
        } else {
            MesNodeType kind = el.hasAttribute("kind") ? MesNodeType.valueOf(el.getAttribute("kind").toUpperCase())
                    : MesNodeType.PLAIN;
            ss = kind.isFraction() ? new FractionMachine(name, nickname) : new Subsystem(name, nickname);
            ss.setMesNodeType(kind);
        }
        if (el.hasAttribute("impact")) {
            ss.setImpact(number(el, "impact"));
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                String tag = child.getTagName();
                if ("subsystem".equals(tag) || "equipment".equals(tag)) {
                    ss.addSubsystem(readSubsystem(child));
                } else if ("tuple".equals(tag)) {
                    ss.getTuples().add(readTuple(child, nickname));
                } else if ("data".equals(tag)) {
                    ss.putStoredPluginData(child.getAttribute("key"), child.getAttribute("class"), child.getTextContent());
                }
            }
        }
        return ss;
    }

    /**
     * law="exponential" (lambda, failures per hour; without it, fitted to the stops),
     * law="weibull" (alpha, beta) or law="weibull3p" (alpha, beta, gamma): the equipment's
     * figures then come from its law.
     */
    private static void readLaw(Element el, Equipment eq) {
        String law = el.getAttribute("law");
        if (law.isEmpty()) {
            return;
        }
        eq.setImportedDataSelected(true);
        if ("weibull".equals(law)) {
            eq.setLaw(new RmesWeibull(number(el, "alpha"), number(el, "beta")));
        } else if ("weibull3p".equals(law)) {
            eq.setLaw(new RmesWeibull3P(number(el, "alpha"), number(el, "beta"), number(el, "gamma")));
        } else if (el.hasAttribute("lambda")) {
            eq.setLaw(new RmesExponential(number(el, "lambda")));
        }
    }

    /**
     * &lt;data key class&gt;text&lt;/data&gt;: a plug-in's data on the node, made through the class's
     * no-argument constructor and deserialize(text). Data of a plug-in that is not here is left out.
     */
    private static Tuple readTuple(Element el, String nickname) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        int from = (int) (format.parse(el.getAttribute("from")).getTime() / 60000L);
        int to = (int) (format.parse(el.getAttribute("to")).getTime() / 60000L);
        Tuple t = new Tuple(from, to, TupleType.valueOf(el.getAttribute("type")));
        t.setFailureModeId(attribute(el, "failureMode"));
        t.setSymptomId(attribute(el, "symptom"));
        t.setCauseId(attribute(el, "cause"));
        t.setOrder(attribute(el, "order"));
        t.setCost(el.hasAttribute("cost") ? Double.parseDouble(el.getAttribute("cost")) : 0);
        t.setNickTuple(nickname);
        return t;
    }

    /** &lt;list name&gt; &gt; &lt;member nickname&gt;, after the tree; unknown nicknames are skipped. */
    private static void readLists(Element chainEl, Chain chain) {
        final Map<String, Subsystem> byNick = new HashMap<String, Subsystem>();
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                byNick.put(ss.getNickname(), ss);
            }
        });
        for (Node n = chainEl.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "list".equals(((Element) n).getTagName())) {
                ListOfSubsystems list = new ListOfSubsystems(((Element) n).getAttribute("name"));
                for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling()) {
                    if (m instanceof Element && byNick.containsKey(((Element) m).getAttribute("nickname"))) {
                        list.add(byNick.get(((Element) m).getAttribute("nickname")));
                    }
                }
                chain.getListOfSubsystems().add(list);
            }
        }
    }

    /** &lt;failureMode id name&gt;, &lt;symptom id name&gt; and &lt;cause id name&gt; under the chain. */
    private static void readCatalogue(Element chainEl, SimocaManager simoca) {
        for (Node n = chainEl.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element el = (Element) n;
                if ("failureMode".equals(el.getTagName())) {
                    simoca.addFailureMode(new FailureMode(el.getAttribute("id"), el.getAttribute("name")));
                } else if ("symptom".equals(el.getTagName())) {
                    simoca.addSymptom(el.getAttribute("id"), el.getAttribute("name"));
                } else if ("cause".equals(el.getTagName())) {
                    simoca.addCause(el.getAttribute("id"), el.getAttribute("name"));
                }
            }
        }
    }

    private static double number(Element el, String name) {
        return el.hasAttribute(name) ? Double.parseDouble(el.getAttribute(name)) : 0;
    }

    private static String attribute(Element el, String name) {
        return el.hasAttribute(name) ? el.getAttribute(name) : null;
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
