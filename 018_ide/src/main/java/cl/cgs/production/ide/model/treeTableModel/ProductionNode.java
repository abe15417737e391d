/*
 * Nodes of a date tree for production values. The root holds a map from date to value, and
 * fillTreeNodes builds years (level 1), months (level 2) and days (level 3) under it from the
 * sorted dates. Day nodes carry the value for their date, while root, year and month nodes carry
 * -1, which the table model shows as a blank. With fullMonths, each month is padded with
 * null-valued day nodes for its missing days and sorted by day number. The expand, last-child and
 * selected flags are read and set by the tree table model and the panels.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

public class ProductionNode implements Comparable<ProductionNode>{

	static final transient Logger logger = Logger.getLogger(ProductionNode.class.getName());

	private List<ProductionNode> children;
	private ProductionNode parent;
	private String parentKey;
	private String key;
	private boolean doMustExpand;
	private int level;
	private boolean isRoot;
	private boolean isLastChild;
	private boolean isSelected;

	private Double production;
	private Map<Date,Double> realProduction;
	private Locale userLocale ;

	/**
	 * Root constructor: level 0, no parent. Only this constructor stores the date map that
	 * fillTreeNodes sorts.
	 */
	public ProductionNode(Map<Date,Double> realProduction){
		children = new ArrayList<ProductionNode>();
		level = 0;
		isRoot = true;
		isLastChild = false;
		parentKey = "";
		key = "";
		doMustExpand = true;
		parent = null;
		isSelected = false;
		userLocale = new Locale(Utilities.getString("es"),Utilities.getString("ES"));
		this.realProduction = realProduction;
		// -1 marks a node with no value to display.
		production = new Double(-1);
	}

	/**
	 * The caller gives the level; parentKey stays empty.
	 */
	public ProductionNode(String key, Double production, int level, ProductionNode parent){
		children = new ArrayList<ProductionNode>();
		parentKey = "";
		doMustExpand = true;
		userLocale = new Locale(Utilities.getString("es"),Utilities.getString("ES"));
		this.key = key;
		this.level = level;
		this.production = production;
		isRoot = false;
		isLastChild = false;
		this.parent = parent;
		isSelected = false;
	}

	public ProductionNode(String key, Double production, int level, String parentkey, ProductionNode parent){
		children = new ArrayList<ProductionNode>();
		doMustExpand = true;
		userLocale = new Locale(Utilities.getString("es"),Utilities.getString("ES"));
		isRoot = false;
		isLastChild = false;
		this.key = key;
		this.level = level;
		this.production = production;
		parentKey = parentkey;
		this.parent = parent;
		isSelected = false;
	}

	private List<Date> sortHashtable(){
		List<Date> v = new ArrayList<Date>(realProduction.keySet());
		Collections.sort(v);
		return v;
	}

	/**
	 * Adds a day node with null production for each day of calTemp's month that is not in
	 * daysOfTheMonth, then sorts the children by day. Example: in a 30-day month with days 3 and 7
	 * defined, 28 nodes are added and the children run from 1 to 30. With a null calTemp (no month
	 * opened yet) it does nothing.
	 */
	public void fillRemainingDaysOfTheMonth(ArrayList daysOfTheMonth, Calendar calTemp){
		if(calTemp == null ) return;

		int monthDays = calTemp.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int day = 1; day<=monthDays; day++)
			if (!dayIsDefined(day, daysOfTheMonth))
				this.children.add(
						new ProductionNode(
								new Integer(day).toString(),
								null,
								3,
								calTemp.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale),
								this ));
		Collections.sort(this.children);

	}

	private boolean dayIsDefined(int day,ArrayList<Integer> daysOfTheMonth){

		// Linear scan; each Integer is unboxed for the comparison.
		for(Integer iterator : daysOfTheMonth){
			if (day == iterator) return true;
			
		}
		return false;
	}

	/**************** Method for fill new structure tree ****************/
	// Fill the active root with all the structure
	public void fillTreeNodes(boolean fullMonths) {

		// Sorting the dates ascending means each year and month is opened once and days arrive in
		// order.
		List<Date> dates = sortHashtable();
		Calendar cal = Calendar.getInstance();
		Calendar calTemp = null;

		if(isRoot){
			this.children.clear();
			//keys de la tabla original a modificar
			int currentYear = 0;
			int currentMonth = 0;
			int currentDay = 0;
			//Nodos que iran encerrando lo dias
			ProductionNode year = new ProductionNode(null);
			// Placeholders give the first padding call a target; calTemp is still null then, so
			// they stay empty and are never attached.
			ProductionNode month = new ProductionNode(null);
			ProductionNode day = new ProductionNode(null);
			//Lista de dias definidos para el mes
			ArrayList<Integer> daysOfTheMonth = new ArrayList<Integer>();
			//Empezamos a recorre nuestro vector
			for(Iterator it = dates.iterator(); it.hasNext();){
				Date tempDate = (Date)it.next();
				cal.setTime(tempDate);

				//Existe un nuevo año?
				if (currentYear != cal.get(Calendar.YEAR)){

					//Completamos el mes para tener los dias vacios
					if(fullMonths){
						// Pads the month that is closing, before the new year replaces it.
						month.fillRemainingDaysOfTheMonth(daysOfTheMonth,calTemp);
						daysOfTheMonth.clear();
					}

					// A new year creates its year, month and first day nodes together and attaches
					// them down the chain.
					currentYear = cal.get(Calendar.YEAR);
					year = new ProductionNode(
							new Integer(currentYear).toString(),
							new Double(-1),1, "root", this);

					currentMonth = cal.get(Calendar.MONTH);
					month = new ProductionNode(
							cal.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale),
							new Double(-1),2, new Integer(currentYear).toString(), year);

					currentDay = cal.get(Calendar.DAY_OF_MONTH);
					day = new ProductionNode(
							new Integer(currentDay).toString(),
							realProduction.get(tempDate),3, cal.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale), month);
					//Encerramos el dia ene le mes
					month.children.add(day);
					//y lo seteamos como definido
					daysOfTheMonth.add(new Integer(currentDay));
					//Encerramos el mes en el año
					year.children.add(month);

					//Encerramos este ultimo a la lista de la estructura
					this.children.add(year);
					//GUARDAMOS EL MES ACTUAL
					calTemp = Calendar.getInstance();
					// calTemp keeps a date in the open month, which later supplies that month's
					// length and name for padding.
					calTemp.setTime(cal.getTime());
				}
				else{
					//es un nuevo mes?
					if(currentMonth != cal.get( Calendar.MONTH )){

						// A new month within the same year: pad the previous month, then open the
						// new one under the current year. Example: days 30 and 31 of a 31-day
						// month, then day 2 of the next; reaching day 2 adds days 1 to 29 to the
						// first month.
						if(fullMonths){
							month.fillRemainingDaysOfTheMonth(daysOfTheMonth,calTemp);
							daysOfTheMonth.clear();
						}


						currentMonth = cal.get(Calendar.MONTH);
						month = new ProductionNode(
								cal.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale),
								new Double(-1),2, new Integer(currentYear).toString(),
								year);

						currentDay = cal.get(Calendar.DAY_OF_MONTH);
						month.children.add(
								new ProductionNode(new Integer(currentDay).toString(),
										realProduction.get(tempDate), 3,
										cal.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale), month));
						//y lo seteamos como definido
						daysOfTheMonth.add(new Integer(currentDay));

						year.children.add(month);
						//GUARDAMOS EL MES ACTUAL
						calTemp = Calendar.getInstance();
						calTemp.setTime(cal.getTime());
					}
					else{

						// Same month: only a day node is added.
						currentDay = cal.get( Calendar.DAY_OF_MONTH );
						month.children.add( new ProductionNode(new Integer( currentDay ).toString(), realProduction.get( tempDate ),
								3, cal.getDisplayName(Calendar.MONTH,Calendar.LONG,userLocale), month ) );
						//y lo seteamos como definido
						daysOfTheMonth.add(new Integer(currentDay));
					}
				}
			}
			//tenemos que al final llenar el mes nuevamente
			if(fullMonths){
				// The last month has no later date to trigger its padding, so it is padded here.
				month.fillRemainingDaysOfTheMonth(daysOfTheMonth,calTemp);
				daysOfTheMonth.clear();
			}
		}
		else
			logger.info("No es raiz");
	}

	public void setSelected( boolean flag ){ isSelected = flag; }
	public boolean isSelected(){ return isSelected; }
	public ProductionNode getDirectParent(){ return parent; }
	public void setLastChild( boolean flag ){ isLastChild = flag; }
	public boolean isLastChild(){ return isLastChild; }

	public void setProduction(Double production){this.production = production;}

	/**
	 * Each child's level becomes this node's level plus one; parent links are left as they were.
	 */
	public void setChildren( List<ProductionNode> children )
	{
		ListIterator it = children.listIterator();
		while( it.hasNext() )
		{
			ProductionNode n = (ProductionNode) it.next();
			n.setLevel( level+1 );
			it.set( n );
		}
		this.children = children;
	}
	public List<ProductionNode> getChildren(){ return children; }

	/**
	 * Follows parent links up to the ancestor at parentLevel. Returns null for level 0, or for a
	 * level at or below this node's own depth. Example: a day (level 3) asked for level 1 starts
	 * at its month and steps once to the year.
	 */
	public ProductionNode getParent( int parentLevel )
	{
		if( parentLevel >= level ) return null;
		if( parentLevel == 0 ) return null;
		ProductionNode parentAux = this.getDirectParent();

		for( int i = level - 1; i > parentLevel; i-- )  parentAux = parentAux.getDirectParent();
		return parentAux;
	}

	public String toString()
	{
		return key;
	}

	public void updateExpand(){
		// Nodes without children never toggle, so a leaf's flag stays as it is.
		if( !this.getChildren().isEmpty() ) doMustExpand = !doMustExpand;
	}
	public boolean doMustExpand(){ return doMustExpand; }
	public String getKey(){
		return key;
	}
	public Double getProduction(){
		return production;
	}
	public String getParentKey(){
		return parentKey;
	}
	public int getLevel(){ return level; }
	public void setLevel( int level ){ this.level = level; }
	public boolean isRoot(){ return isRoot; }
	@Override
	public int compareTo(ProductionNode o) {
		// Keys are parsed as integers, so this ordering fits day nodes, which is how the padding
		// sort uses it.
		return new Integer(this.key).compareTo(new Integer(o.getKey()));
	}



}
