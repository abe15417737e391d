// Stand-in for the host program's subsystem: a node of the chain tree, with its name, nickname and children; a Swing tree node.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.RmesDistribution;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreeNode;

public class Subsystem implements TreeNode, IMesNode, IHistoricData {

    private final String name;
    private final String nickname;
    private Subsystem parent;
    private final List<Subsystem> subsystems = new ArrayList<Subsystem>();
    private final List<Tuple> tuples = new ArrayList<Tuple>();
    private MesNodeType mesNodeType = MesNodeType.PLAIN;
    private double impact = 1;
    private final Map<String, PluginData> pluginData = new LinkedHashMap<String, PluginData>();
    private final Map<String, String[]> storedData = new LinkedHashMap<String, String[]>();

    public Subsystem(String name, String nickname) {
        this.name = name;
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Subsystem getParent() {
        return parent;
    }

    public List<Subsystem> getSubsystems() {
        return subsystems;
    }

    /** The direct children, as getSubsystems. */
    public List<Subsystem> getChilds() {
        return subsystems;
    }

    public void addSubsystem(Subsystem child) {
        child.parent = this;
        subsystems.add(child);
    }

    /**
     * The data a plug-in keeps on this node under its key; null when it keeps none. Data read from
     * the workspace file is made on the first ask, through its class's no-argument constructor and
     * deserialize; PluginException when that fails.
     */
    public PluginData getPluginData(String key) throws PluginException {
        String[] stored = storedData.get(key);
        if (stored != null) {
            try {
                PluginData data = (PluginData) Class.forName(stored[0], true, Subsystem.class.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                data.deserialize(stored[1]);
                putPluginData(key, data);
            } catch (ReflectiveOperationException | RuntimeException ex) {
                throw new PluginException("Cannot read the data " + key + " of " + name + ": " + ex, ex);
            }
        }
        return pluginData.get(key);
    }

    public void putPluginData(String key, PluginData data) {
        storedData.remove(key);
        pluginData.put(key, data);
    }

    /** Data as the workspace file holds it: the class's name and the text its serialize wrote. */
    public void putStoredPluginData(String key, String className, String text) {
        pluginData.remove(key);
        storedData.put(key, new String[]{className, text});
    }

    /** For each key, the class's name and serialized text of the data to store; null data, or a null text, is left out. */
    public Map<String, String[]> getPluginDataToStore() {
        Map<String, String[]> map = new LinkedHashMap<String, String[]>();
        for (Map.Entry<String, PluginData> e : pluginData.entrySet()) {
            String text = e.getValue() == null ? null : e.getValue().serialize();
            if (text != null) {
                map.put(e.getKey(), new String[]{e.getValue().getClass().getName(), text});
            }
        }
        map.putAll(storedData);
        return map;
    }

    @Override
    public MesNodeType getMesNodeType() {
        return mesNodeType;
    }

    public void setMesNodeType(MesNodeType mesNodeType) {
        this.mesNodeType = mesNodeType;
    }

    /** The share of its parent's production this node carries inside a fraction machine. */
    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }

    /** The stops recorded on this node (an equipment's history). */
    @Override
    public List<Tuple> getTuples() {
        return tuples;
    }

    @Override
    public double getCR() {
        double sum = 0;
        int count = 0;
        for (Tuple t : tuples) {
            if (t.getCost() > 0) {
                sum += t.getCost();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /** This node's own history. */
    public IHistoricData getImportedData() {
        return this;
    }

    /** Only an equipment has a law of its own. */
    @Override
    public RmesDistribution getDistribution() {
        return null;
    }

    /** When the node last started again: the end of its last stop; null when it has none. */
    public Date getLastTuplePowerUp() {
        if (tuples.isEmpty()) {
            return null;
        }
        int last = Integer.MIN_VALUE;
        for (Tuple t : tuples) {
            last = Math.max(last, t.getTo());
        }
        return new Date(last * 60000L);
    }

    /**
     * The stage of the life cycle the node is in: 0 infant mortality, 1 useful life, 2 wear-out; a
     * subsystem's failure rate is the constant sum of its children's, which is the useful life.
     */
    public int getStage() {
        return 1;
    }

    /** The stage's name. */
    public String getStageString() {
        switch (getStage()) {
            case 0:
                return Equipment.inRunningString;
            case 2:
                return Equipment.wearAwayString;
            default:
                return Equipment.utilLifeString;
        }
    }

    public boolean isEquipment() {
        return false;
    }

    /** Visits this node, then each child's subtree in order. */
    public void preOrden(ISubsystemVisitor visitor) {
        visitor.visit(this);
        for (Subsystem child : subsystems) {
            child.preOrden(visitor);
        }
    }

    public void preOrden(IMesNodeVisitor<Subsystem> visitor) {
        visitor.visit(this);
        for (Subsystem child : subsystems) {
            child.preOrden(visitor);
        }
    }

    /** Visits each child's subtree in order, then this node. */
    public void postOrden(ISubsystemVisitor visitor) {
        for (Subsystem child : subsystems) {
            child.postOrden(visitor);
        }
        visitor.visit(this);
    }

    /** Visits each child's subtree in order, then this node. */
    public void postOrden(IMesNodeVisitor<Subsystem> visitor) {
        for (Subsystem child : subsystems) {
            child.postOrden(visitor);
        }
        visitor.visit(this);
    }

    /** Visits each child's subtree in order, then this node. */
    public void postOrdenSafe(ISubsystemSafeVisitor visitor) throws VisitException {
        for (Subsystem child : subsystems) {
            child.postOrdenSafe(visitor);
        }
        visitor.visit(this);
    }

    public Subsystem getChildAt(int childIndex) {
        return subsystems.get(childIndex);
    }

    public int getChildCount() {
        return subsystems.size();
    }

    public int getIndex(TreeNode node) {
        return subsystems.indexOf(node);
    }

    /** An equipment is a leaf of the chain. */
    public boolean getAllowsChildren() {
        return !isEquipment();
    }

    public boolean isLeaf() {
        return subsystems.isEmpty();
    }

    public Enumeration<Subsystem> children() {
        return Collections.enumeration(subsystems);
    }

    /** The text a tree shows for the node. */
    @Override
    public String toString() {
        return name;
    }
}
