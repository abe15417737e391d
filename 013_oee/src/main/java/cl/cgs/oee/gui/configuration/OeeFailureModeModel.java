/*
 * Holds the OEE configuration state that the configuration panel and its table models edit: one
 * failure-mode catalog per tuple type, eleven use flags, and the quality, performance and
 * instant-capacity values. It saves itself through the ODB persistence API as a group of catalog
 * references plus plain attributes, and restore reads the same names back with defaults equal to
 * the constructor's. The OeeResultData instance is created here but is neither persisted nor
 * restored by the shown code.
 */
package cl.cgs.oee.gui.configuration;

import cl.cgs.oee.core.OeeFailureModeCatalog;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeResultData;
import cl.cgs.oee.core.OeeTupleType;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class OeeFailureModeModel implements ODBPersistent {
	private List<OeeFailureModeCatalog> catalogList;
	
	/**
	 * Indexed by the OeeManager INDEX_* constants, 0..10, matching the rows of the parameter
	 * table.
	 */
	private boolean[] use=new boolean[OeeManager.NUMBER_OF_PARAMETERS];
	
	private double quality;			//[0,1]
	private double performance;		//[0,1]
	private double instantCapacity;
	
	private OeeResultData resultData=new OeeResultData();
	
	
	public OeeFailureModeModel(){
		OeeTupleType[] values = OeeTupleType.values();
		int n=values.length;
		
		// One empty catalog per tuple type; getCatalog expects OeeMainSystem's index for each type
		// to fall within this list.
		catalogList=new ArrayList<OeeFailureModeCatalog>(n);
		for (int i = 0; i < n; i++) 
			catalogList.add(new OeeFailureModeCatalog());
		
		// By default every flag is on except PPP, MPO, performance and quality.
		for (int param=0; param<OeeManager.NUMBER_OF_PARAMETERS; param++) 
			use[param]=(param!=OeeManager.INDEX_PPP && 
						param!=OeeManager.INDEX_MPO &&
						param!=OeeManager.INDEX_PERFORMACE && 
						param!=OeeManager.INDEX_QUALITY); 

		quality=1;
		performance=1;
		instantCapacity=0;
	}
	
	public OeeFailureModeCatalog getCatalog(OeeTupleType tt){
		// Catalog position comes from OeeMainSystem's index for the type, not from the enum
		// ordinal.
		int index=OeeMainSystem.getInstance().getIndex(tt);
		return catalogList.get(index);
	}
	
	//--------------------------------------------------------------------------
	
	public double getQuality() {
		return quality;
	}

	public void setQuality(double quality) {
		this.quality = quality;
	}

	public double getPerformance() {
		return performance;
	}

	public void setPerformance(double performance) {
		this.performance = performance;
	}
	
	public double getInstantCapacity() {
		return instantCapacity;
	}

	public void setInstantCapacity(double instantCapacity) {
		this.instantCapacity = instantCapacity;
	}

	public boolean isUse(int param){
		return use[param];
	}

	public void setUse(int param, boolean value){
		this.use[param]=value;
	}
	
	public OeeResultData getResultData(){
		return resultData;
	}
	
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e=ctx.createElement(getDescriptorName());
		
		// Catalogs are written as references under the group "catalogList", and restore reads them
		// back under the same name.
		e.addReferencesGroup("catalogList", "catalog",catalogList, ctx);
		
		e.setAttribute("quality", quality);
		e.setAttribute("performance", performance);
		e.setAttribute("instantCapacity", instantCapacity);
		// Flags are stored as separate attributes "use0" to "use10", one per index.
		for (int param=0; param<use.length; param++)
			e.setAttribute("use"+param, use[param]);
		
		
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "POSFailureModeModel";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		//primero restauramos el catalogo de tipos...
		
		OeeTupleType[] values = OeeTupleType.values();
		
		int n=values.length;
		
		catalogList=new ArrayList<OeeFailureModeCatalog>(n);
		// The catalogs are read from the "catalogList" group into a new list, which replaces the
		// one built by the constructor.
		e.getReferencesGroup("catalogList", catalogList, ctx);
		for (int param=0; param<use.length; param++)
			use[param]=e.getAttributeAsBoolean("use"+param, use[param]);
		
		// Defaults 1, 1 and 0 match the constructor, so older saved data without these attributes
		// restores to the same state.
		quality=e.getAttributeAsDouble("quality", 1);
		performance=e.getAttributeAsDouble("performance", 1);
		instantCapacity=e.getAttributeAsDouble("instantCapacity", 0);
		
	}

	@Override
	public OeeFailureModeModel duplicate() {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
}
