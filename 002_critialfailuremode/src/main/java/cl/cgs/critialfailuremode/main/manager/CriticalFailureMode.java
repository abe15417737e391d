/*
 * Represents one failure mode together with its score, flags, Ishikawa node and the action-plan
 * rows linked to it. persist writes each stored field to an ODB element and restore reads them
 * back by the same attribute names, so both methods must change together. compareTo ranks modes by
 * descending GLD017, so sorting a list puts the highest score first.
 */
package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.tinet.ishikawa.to.IshikawaNodo;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriticalFailureMode implements ODBPersistent,Comparable<CriticalFailureMode>{
    
	private String id;
    /**
     * -1 means no score; restore falls back to the same value when the attribute is missing.
     */
    private double GLD017=-1;
    private String name;
    private String cuadrante="";
    private boolean isManual=false;
    private IshikawaNodo ishikawa;
    private List<CriticalFailureActionPlanRow> listRows= new ArrayList<>();
    private boolean isVulnerable=false;
    
    /**
     * persist does not write it and restore does not read it, so it lives only in memory.
     */
    public transient boolean clicked=false;
    
    /**
     * Returns the map where the key is the id and the object is the list of acitonplanrows
     * containing it.
     * @return 
     */
    public Map<String,List<CriticalFailureActionPlanRow>> generateMapIdToRow(){
        Map<String,List<CriticalFailureActionPlanRow>> map = new HashMap<>();
        
        // Rows are grouped by id in list order: rows with ids A, B, A give A mapped to the first
        // and third row and B to the second.
        for(CriticalFailureActionPlanRow row : listRows){
            String idRow = row.getId();
            List<CriticalFailureActionPlanRow> list = map.get(idRow);
            // The first row with a given id creates its list; the put below stores it, and repeats
            // harmlessly for later rows.
            if(list==null){
                list = new ArrayList<>();
            }
            list.add(row);
            map.put(idRow, list);
        }
        return map;
    }
    
    
    public CriticalFailureMode(){
        
    }
    public CriticalFailureMode(String name){
        this.name=name;
    }
    



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    
    public List<CriticalFailureActionPlanRow> getListRows(){
	    return listRows;
    }
    
    public void setListRows(List<CriticalFailureActionPlanRow> listRows) {
        this.listRows = listRows;
    }

    public IshikawaNodo getIshikawa() {
        return ishikawa;
    }

    public void setIshikawa(IshikawaNodo ishikawa) {
        this.ishikawa = ishikawa;
    }

    public double getGLD017() {
        return GLD017;
    }

    public void setGLD017(double GLD017) {
        this.GLD017 = GLD017;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCuadrante() {
        return cuadrante;
    }

    public void setCuadrante(String cuadrante) {
        this.cuadrante = cuadrante;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setIsManual(boolean isManual) {
        this.isManual = isManual;
    }

    public boolean isVulnerable() {
        return isVulnerable;
    }

    public void setVulnerable(boolean vulnerable) {
        isVulnerable = vulnerable;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("id", id);
        e.setAttribute("GLD017", GLD017);
        e.setAttribute("name", name);
        e.setAttribute("cuadrante", cuadrante);
        e.setAttribute("isManual", isManual);
        e.setAttribute("isVulnerable", isVulnerable);
        // The Ishikawa node and the rows are stored as references through ctx rather than as
        // attributes.
        e.setReference("ishikawa", ishikawa, ctx);
        e.addReferencesGroup("listRows", "CriticalFailureActionPlanRow", listRows, ctx);
        return e;
    }

    public String getDescriptorName() {
        return "CriticalFailureMode";
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
	    // Missing attributes fall back to defaults: empty strings for text, -1.0 for GLD017 and
	    // false for both flags.
	    id=e.getAttribute("id","");
	    GLD017=e.getAttributeAsDouble("GLD017",-1.0);
	    name = e.getAttribute("name","");
	    cuadrante = e.getAttribute("cuadrante","");
	    isManual = e.getAttributeAsBoolean("isManual", false);
	    isVulnerable = e.getAttributeAsBoolean("isVulnerable", false);
	    ishikawa = (IshikawaNodo) e.getReference("ishikawa", ctx);
	    // A fresh list replaces whatever rows this instance held before the group is loaded into
	    // it.
	    listRows= new ArrayList<>();
	    e.getReferencesGroup("listRows", listRows, ctx);
    }

    @Override
    public int compareTo(CriticalFailureMode o) {
        // Arguments are swapped to sort descending: with this at 0.3 and o at 0.8,
        // Double.compare(0.8, 0.3) is positive, so o comes first.
        return Double.compare(o.getGLD017() , this.GLD017);
    }
    
    
}
