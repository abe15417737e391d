/*
 * Mutable holder for an Ishikawa node, a GLD017 value and a vulnerability flag; all fields are
 * transient and start unset.
 */
package cl.cgs.critialfailuremode.main.manager;

import cl.tinet.ishikawa.to.IshikawaNodo;

public class CfmDataContainer {
    
    private transient IshikawaNodo ishikawaNodo=null;
    private transient double GLD017=-1;
    /**
     * Stays null until setIsVulnerable is called, so unboxing the getter's result before then
     * throws NullPointerException.
     */
    private transient Boolean isVulnerable=null;
    
    public CfmDataContainer(){
        
    }

    public IshikawaNodo getIshikawaNodo() {
        return ishikawaNodo;
    }

    public void setIshikawaNodo(IshikawaNodo ishikawaNodo) {
        this.ishikawaNodo = ishikawaNodo;
    }

    public double getGLD017() {
        return GLD017;
    }

    public void setGLD017(double GLD017) {
        this.GLD017 = GLD017;
    }

    public Boolean isIsVulnerable() {
        return isVulnerable;
    }

    public void setIsVulnerable(boolean isVulnerable) {
        this.isVulnerable = isVulnerable;
    }
    
    
    
}
