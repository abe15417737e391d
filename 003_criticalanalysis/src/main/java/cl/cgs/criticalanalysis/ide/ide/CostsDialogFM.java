/*
 * Shows a modal table of the given failure modes of one subsystem, where a CSA factor and a
 * failure cost factor can be entered for each. The values are saved into that subsystem's
 * "mes.criticalanalysis" plugin data, keyed by failure mode name. initTable reads any stored
 * factors into CostsRowFM rows behind a CostsTableModelFM. Accept, and also closing the window,
 * first check that the failure cost factors add up to at most 1.0 and only then call saveData.
 * After showMe returns, getShowChart tells the caller whether data was saved (true) or not
 * (false).
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.ide.csafactor.CSAFactorSetterEditor;
import cl.cgs.criticalanalysis.ide.model.CostsTableModel;
import cl.cgs.criticalanalysis.ide.model.CostsTableModelFM;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisFactorsFM;
import cl.cgs.criticalanalysis.ide.model.costos.CostsRowFM;
import cl.cgs.criticalanalysis.plugin.CriticalAnalysisData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import com.sun.net.httpserver.Filter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CostsDialogFM extends JDialog
{
    private static transient PluginLogger logger =
        PluginServices.getLogger(CostsDialogFM.class.getName());
    
    private List<CostsRowFM> rows = new ArrayList<CostsRowFM>();
    private Filter.Chain chain;
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel panelButtons;
    private JPanel panelTable;
    private JTable table;
    /**
     * One table row is built per entry, in list order.
     */
    private List<FailureMode> listFailureModes;
    /**
     * Subsystem whose plugin data is both read by initTable and written by saveData.
     */
    private Subsystem selectedSubsystem;
    /**
     * Set to true only by saveData and to false by Cancel; stays false when the dialog closes
     * without saving.
     */
    private boolean showChart = false;
    
    public CostsDialogFM( Window parent, List<FailureMode> listFailureModes, Subsystem selectedSubsystem ) {
        super(parent, Utilities.getString("Costos_Seguridad_Ambiental"), Dialog.ModalityType.APPLICATION_MODAL );
        initComponents();
        
        this.listFailureModes = listFailureModes;
        this.selectedSubsystem = selectedSubsystem;
                        
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        rows = new ArrayList<CostsRowFM>();
         
        // Runs after listFailureModes and selectedSubsystem are assigned, because it iterates the
        // list and reads the subsystem's plugin data.
        initTable();  
        
        // Alinear numeros a la derecha
        TableColumn column;
        // Starts at 1 so column 0 keeps its default renderer. This runs after initTable so the
        // renderers attach to the real model's columns.
        for( int i=1; i < table.getColumnCount(); i++ ){                
            column = table.getColumnModel().getColumn(i);
            DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();
            tableCellRenderer.setHorizontalAlignment( SwingConstants.RIGHT );
            column.setCellRenderer(tableCellRenderer);
        }        
               
        // Called last so that DO_NOTHING_ON_CLOSE replaces the DISPOSE_ON_CLOSE set in
        // initComponents.
        setWindowListeners();
    }
    
    private void setWindowListeners() 
    {
        // The window is not disposed automatically; windowClosing goes through the Accept check
        // instead, so closing with a sum over 1.0 shows the warning and leaves the dialog open.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowListener() {            
            public void windowClosed(WindowEvent e) {}
            public void windowActivated(WindowEvent e) {}
            public void windowClosing(WindowEvent e) {
                // Passing null works because the Accept handler never reads its event argument.
                jButton1ActionPerformed(null);
            }
            public void windowDeactivated(WindowEvent e) {}
            public void windowDeiconified(WindowEvent e) {}
            public void windowIconified(WindowEvent e) {}
            public void windowOpened(WindowEvent e) {}
        });
    }
    
    /**
     * Crea los objetos CostsRow para formar cada linea del modelo de la tabla
     */
    private void initTable()
    {        
        for( FailureMode failureMode : listFailureModes )
        {
             double factorCSA;
             double failureCostFactor;
            // Any failure, such as no plugin data or no map entry for this failure mode's name,
            // gives both factors 0.0.
            try{
                CriticalAnalysisData pluginData = (CriticalAnalysisData) selectedSubsystem.getPluginData("mes.criticalanalysis");
                CriticalAnalysisFactorsFM factors = pluginData.getMapFailureModesToFactorCSA().get( failureMode.getName() );
                factorCSA = factors.getFactorCSA();
                failureCostFactor = factors.getFailureCostFactor();
            }
            catch( Exception ex )
            {
                factorCSA = 0.0;
                failureCostFactor = 0.0;
            }
            CostsRowFM row = new CostsRowFM( failureMode , factorCSA, failureCostFactor );
            rows.add( row );

        }
        table.setModel( new CostsTableModelFM( rows ));
        setColumnsWidth();        
        // Here only column 1 uses CSAFactorSetterEditor.
        table.getColumnModel().getColumn(1).setCellEditor(new CSAFactorSetterEditor());
        table.setCursor( new Cursor( Cursor.HAND_CURSOR ));
        
    }
    
    /**
     * Ajusta el tamaño de las columnas de la tabla
     */
    private void setColumnsWidth()
    {
        TableColumnModel model = table.getColumnModel();
        // Widths are taken from CostsTableModel, looked up by column index.
        for( int i=0; i < model.getColumnCount(); i++ )
            model.getColumn( i ).setPreferredWidth( CostsTableModel.getColumnWidth( i ));
    }
    
    /**
     * Muestra este dialogo 
     */
    public void showMe()
    {
        pack();
        setLocationRelativeTo(null);        
        setVisible( true );
    }

    private void saveData()
    {
        CriticalAnalysisData pluginData ;
        // A PluginException or a null result starts from a new CriticalAnalysisData. Otherwise the
        // existing object is kept, together with map entries for failure modes not shown in this
        // table.
        try {
            pluginData = (CriticalAnalysisData) selectedSubsystem.getPluginData("mes.criticalanalysis");
        }
        catch( PluginException ex )
        {
            pluginData = new CriticalAnalysisData();
        }
        if( pluginData == null )
        {                
            pluginData = new CriticalAnalysisData();
        }     
        
        // Iterates the rows field, which relies on jButton1ActionPerformed having just reloaded it
        // from the table model.
        for( CostsRowFM row : rows )
        {
            // A new factors object replaces any earlier entry under the same name; if two failure
            // modes share a name, the later row wins.
            CriticalAnalysisFactorsFM factors = new CriticalAnalysisFactorsFM();
            factors.setFactorCSA( row.getFactorCSA() );
            factors.setFailureCostFactor( row.getFailureCostFactor() );
            pluginData.getMapFailureModesToFactorCSA().put( row.getName(), factors );            
        }        
        // Written under the same key that initTable reads, so reopening the dialog shows the saved
        // factors.
        selectedSubsystem.putPluginData("mes.criticalanalysis", pluginData );
        // Set before dispose so that the caller, released when the modal dialog closes, sees true.
        showChart = true;
        dispose();
    }

    public boolean getShowChart()
    {
        return showChart;
    }
    
    private void initComponents() {

        panelTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel1 = new JPanel();
        panelButtons = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelTable.setBorder(BorderFactory.createTitledBorder("Factor CSA para cada Modo de Falla"));
        panelTable.setPreferredSize(new Dimension(600, 650));
        panelTable.setLayout(new BorderLayout());

        table.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));
        panelTable.add(jPanel1, BorderLayout.PAGE_START);

        getContentPane().add(panelTable, BorderLayout.CENTER);

        panelButtons.setPreferredSize(new Dimension(600, 37));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButton1.setText(Utilities.getString("Aceptar"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton1);

        jButton2.setText(Utilities.getString("Cancelar"));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton2);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * The failure cost factors must sum to at most 1.0, meaning 100%. For example, 0.5, 0.3 and
     * 0.3 exceed 1.0 at the third row (1.1): a warning is shown, nothing is saved and the dialog
     * stays open. With no rows the sum is 0, so the data is saved and the dialog closes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) 
    { 
        // Reloads rows from the model so that both the check and saveData see the edited values.
        rows = ((CostsTableModelFM)table.getModel()).getRowsDataVector();
        BigDecimal total = BigDecimal.ZERO;
        if( rows.isEmpty() )
        {
            saveData();
            return;
        }
        for(int rowNumber=0; rowNumber < rows.size(); rowNumber++)
        {
            CostsRowFM row = rows.get(rowNumber);
            double fcFactor = row.getFailureCostFactor();
            // Converting through Double.toString adds each value as written in decimal, so 0.7 and
            // 0.3 sum to exactly 1.0 and pass; adding raw doubles can drift, as 0.1 + 0.2 gives
            // 0.30000000000000004.
            total = total.add( new BigDecimal( Double.toString( fcFactor ) ) );
            if( total.compareTo( BigDecimal.ONE ) > 0 )
            {
                Utilities.showWarn(this,Utilities.getString("La_suma_de_las_ponderaciones_no_debe_superar_el_100%."));
                break;
            }
            else if ( rowNumber == rows.size() -1 )
            {                
                saveData();      
            }
        }           
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Marks the dialog as cancelled; nothing is written to the plugin data.
        showChart = false;
        dispose();
    }
}
