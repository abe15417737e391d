/*
 * Builds the OEE configuration screen: a three-column parameter table over the shared
 * OeeFailureModeModel, and beside it one tab per tuple type, each listing that type's failure
 * modes. Tab i, modelTypeOeeArray[i], tableTypeOeeArray[i] and ttValues[i] all refer to the same
 * tuple type, and the "+" and "-" buttons rely on that to find the catalog of the selected tab.
 * The buttons change the catalog's failure-mode list directly, then fire a data change on that
 * tab's model and refresh the tab title. initComponents must run before initValues, because
 * initValues uses the table and tabbed pane it creates.
 */
package cl.cgs.oee.gui.configuration;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeFailureModeCatalog;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellEditor;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class OeeConfigurationPanel extends JPanel {
    private OeeFailureModeModel data;
    private OeeConfigurationTableModel modelOee;
    private OeeConfigurationTypeTableModel[] modelTypeOeeArray;
    private JTable[] tableTypeOeeArray;
    private JButton buttonAdd;
    private JButton buttonDelete;
    private JPanel panelButtons;
    private JPanel panelOEE;
    private JPanel panelTableOEE;
    private JScrollPane scroll;
    private JTabbedPane tabbedFailureMode;
    private JTable tableOee;
    
    /**
     * Set during field initialization, before the constructor body runs, so initValues can already
     * size its arrays from it; its order decides the tab order.
     */
    private OeeTupleType[] ttValues=OeeMainSystem.getInstance().getTtValues();
    
    /** Creates new form OeeConfigurationPanel */
    public OeeConfigurationPanel(Window window, OeeFailureModeModel data){
        this.data=data;
        // Creates the widgets first; initValues then replaces the placeholder model of tableOee
        // and adds the tabs to tabbedFailureMode.
        initComponents();
    	initValues();
    		}
    
    private void initValues(){
        modelOee=new OeeConfigurationTableModel(data);
        
        // Replaces the placeholder four-column model that initComponents installed.
        tableOee.setModel(modelOee);
        
        tableOee.setDefaultRenderer(Object.class, 
				new DefaultTableCellRenderer(modelOee));

		tableOee.setDefaultEditor(Object.class, 
				new DefaultTableCellEditor(modelOee, 1));
		
		//ponemos el renderer y el editor de los checkBox para 
		//la primera columna
		
		TableColumn useColumn = tableOee.getColumnModel().getColumn(OeeManager.COLUMN_USE);
		// The use column gets its own checkbox renderer and editor, overriding the default
		// renderer and editor set on Object.class just above.
		useColumn.setCellRenderer(new OeeConfigurationCheckBoxRenderer());
		
        DefaultCellEditor cellEditor = new DefaultCellEditor(new JCheckBox());
        useColumn.setCellEditor(cellEditor);
        
        int n=ttValues.length;
        
        modelTypeOeeArray=new OeeConfigurationTypeTableModel[n];
        tableTypeOeeArray=new JTable[n];
        
        //creamos una tabla por cada fallo posible
        for (int i = 0; i < n; i++) {
        	OeeTupleType tt=ttValues[i];
        	// The catalog object held by data is shared with this table model, so edits made in
        	// the table change the catalog itself.
        	modelTypeOeeArray[i]=new OeeConfigurationTypeTableModel(data.getCatalog(tt));

        	tableTypeOeeArray[i]=new JTable(modelTypeOeeArray[i]);
        	
        	tableTypeOeeArray[i].setDefaultRenderer(Object.class, 
    				new DefaultTableCellRenderer(modelTypeOeeArray[i]));

    		tableTypeOeeArray[i].setDefaultEditor(Object.class, 
    				new DefaultTableCellEditor(modelTypeOeeArray[i], 1));
            
            JScrollPane scroll=new JScrollPane(tableTypeOeeArray[i]);
            scroll.setPreferredSize(new java.awt.Dimension(800, 100));
        	tabbedFailureMode.addTab(tt.name(), scroll);
        	// Sets the final title with the row count right after the tab is added, since addTab
        	// used only the bare type name.
        	updateTabTitle(i, tt);
        }
    }
    
    
    /**
     * Tab titles show the type name and the current number of failure modes, e.g. "DCE (3)"; both
     * buttons call this so the count follows adds and deletes.
     */
    private void updateTabTitle(int index, OeeTupleType tt){
    	OeeFailureModeCatalog catalog=data.getCatalog(tt);
    	int size=catalog.getFailureModeList().size();
    	
    	tabbedFailureMode.setTitleAt(index, tt.name()+" ("+Integer.toString(size)+")");
    	
    }
    
    
    /**
     * Only the main parameter table is exported; the per-type failure-mode tables are not included
     * in the list.
     */
    public List<IExportableObject> getExportebleObjects(){
        List<IExportableObject> list=new ArrayList<IExportableObject>();
        // The export title joins three keys with "/" as a path-like label.
        list.add(ExportableTableCreator.create(
        		Keys.Calidad+"/"+Keys.Rendimiento_OEE+"/"+Keys.Capacidad_Instantanea, modelOee));
        
        return list;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelOEE = new JPanel();
        panelTableOEE = new JPanel();
        scroll = new javax.swing.JScrollPane();
        tableOee = new javax.swing.JTable();
        tabbedFailureMode = new javax.swing.JTabbedPane();
        panelButtons = new javax.swing.JPanel();
        buttonAdd = new javax.swing.JButton();
        buttonDelete = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        panelOEE.setBorder(javax.swing.BorderFactory.createTitledBorder("OEE"));
        panelOEE.setLayout(new BorderLayout());

        panelTableOEE.setPreferredSize(new java.awt.Dimension(452, 250));
        panelTableOEE.setLayout(new javax.swing.BoxLayout(panelTableOEE, javax.swing.BoxLayout.LINE_AXIS));

        scroll.setPreferredSize(new java.awt.Dimension(452, 250));

        // Placeholder model; initValues replaces it with OeeConfigurationTableModel.
        tableOee.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scroll.setViewportView(tableOee);

        panelTableOEE.add(scroll);
        
        // Layout: parameter table on top (NORTH), the failure-mode tabs filling the centre, and
        // the +/- button column on the right (EAST).
        panelOEE.add(panelTableOEE, BorderLayout.NORTH);
        
        panelOEE.add(tabbedFailureMode, BorderLayout.CENTER);

        panelButtons.setLayout(new javax.swing.BoxLayout(panelButtons, javax.swing.BoxLayout.Y_AXIS));

        buttonAdd.setText("+");
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAdd);

        buttonDelete.setText("-");
        buttonDelete.setMaximumSize(new java.awt.Dimension(41, 23));
        buttonDelete.setMinimumSize(new java.awt.Dimension(41, 23));
        buttonDelete.setPreferredSize(new java.awt.Dimension(41, 23));
        buttonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDeleteActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDelete);

        panelOEE.add(panelButtons, BorderLayout.EAST);

        add(panelOEE);
    }// </editor-fold>//GEN-END:initComponents

    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddActionPerformed
        // The selected tab index selects the tuple type, model and table together, because they
        // were created in the same order in initValues.
        int index=tabbedFailureMode.getSelectedIndex();
    	OeeTupleType tt=ttValues[index];
    	OeeFailureModeCatalog catalog=data.getCatalog(tt);

    	List<String> names=catalog.getFailureModeNameList();
        // Builds the new mode's name from the prefix and the names already in the catalog, handing
        // both to Utilities.getDefaultName.
        String name=Utilities.getDefaultName("ModoFalla_", names);
        
        OeeFailureMode fmode=new OeeFailureMode(name);
    	List<OeeFailureMode> fmodeList=catalog.getFailureModeList();
    	
    	// Appends straight into the catalog's live list; the table model reads that list on every
    	// call, so it only needs the change notice below.
    	fmodeList.add(fmode);
    	modelTypeOeeArray[index].fireTableDataChanged();
    	
    	updateTabTitle(index, tt);
    }//GEN-LAST:event_buttonAddActionPerformed

    private void buttonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDeleteActionPerformed
        int index=tabbedFailureMode.getSelectedIndex();
        JTable table=tableTypeOeeArray[index];
        OeeConfigurationTypeTableModel tableModel=modelTypeOeeArray[index];
        int[] selectedRows = table.getSelectedRows();
        
        // Nothing selected means nothing to delete, and the tab title stays unchanged.
        if (selectedRows==null || selectedRows.length==0)
        	return;

    	OeeTupleType tt=ttValues[index];
    	OeeFailureModeCatalog catalog=data.getCatalog(tt);
    	
		List<OeeFailureMode> failureModeList=catalog.getFailureModeList();
		
		
		//IMPORTANTISIMO: cada eliminacion desplaza las filas siguientes una posicion,
		//por eso se resta la cantidad de filas ya eliminadas. Por ej. en una tabla con 4 elementos, elimino el 1 y el 2
		int n=selectedRows.length;
		for (int i = 0; i < n; i++) {
			// JTable returns the selected rows in ascending order, so each earlier removal moves
			// the later rows up by one. Example: with 4 rows and rows 1 and 2 selected, the first
			// pass removes index 1, and the second removes 2-1=1, which is the old row 2.
			int rowIndex=selectedRows[i]-i;
			failureModeList.remove(rowIndex);
		}
		
		tableModel.fireTableDataChanged();
		
    	updateTabTitle(index, tt);
		
    }//GEN-LAST:event_buttonDeleteActionPerformed
    
}
