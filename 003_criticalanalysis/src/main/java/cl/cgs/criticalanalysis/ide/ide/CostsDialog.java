/*
 * Builds a modal table listing every subsystem of a chain with a CR value and two CSA values, and
 * writes the edited CSA values back into each subsystem's plugin data. The constructor lays out
 * the widgets and then calls initTable. initTable walks the subsystems of a SystemTreeData built
 * on the chain, turns each into a CostsRow, and places the rows behind a CostsTableModel. The
 * caller opens the dialog with showMe, which blocks until the dialog is disposed. Accept copies
 * the CSA and factor of every row into the subsystem's "mes.criticalanalysis" plugin data, while
 * Cancel only closes.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.ide.csafactor.CSAFactorSetterEditor;
import cl.cgs.criticalanalysis.ide.model.CostsTableModel;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisCalculatorSimpleVisitor;
import cl.cgs.criticalanalysis.ide.model.costos.CostsRow;
import cl.cgs.criticalanalysis.plugin.CriticalAnalysisData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.SystemTreeData;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CostsDialog extends JDialog
{
    private static transient PluginLogger logger =
        PluginServices.getLogger(CostsDialog.class.getName());
    
    /**
     * Holds one CostsRow per subsystem, in the order SystemTreeData returns them; Accept replaces
     * it with the model's row list.
     */
    private List<CostsRow> rows = new ArrayList<CostsRow>();
    private Chain chain;
    private JButton buttonAccept;
    private JButton buttonCancel;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel labelInfo;
    private JPanel panelButtons;
    private JPanel panelTable;
    private JTable table;
    
    public CostsDialog( Window parent, Chain chain)
    {
        super(parent, Utilities.getString("Costos_Seguridad_Ambiental"), Dialog.ModalityType.APPLICATION_MODAL );
        
        initComponents();
        // Must be set before initTable runs at the end of the constructor, because initTable
        // builds the subsystem list from this chain.
        this.chain = chain;
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        rows = new ArrayList<CostsRow>();
        TableColumn column = table.getColumnModel().getColumn(1);
        DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();
        tableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        column.setCellRenderer(tableCellRenderer);
        initTable();  
    }
    
    /**
     * Crea los objetos CostsRow para formar cada linea del modelo de la tabla
     */
    private void initTable()
    {
        SystemTreeData systemTree = new SystemTreeData( chain );
        List<Subsystem> subSystemsCollection = systemTree.getSubsystems();
        CostsRow row;
        for( Subsystem ss : subSystemsCollection )
        {
            // Only equipment nodes get a CR value from the calculator; every other subsystem shows
            // 0.0.
            double cr = 0.0;
            if( ss.getMesNodeType().isEquipment() )
            {
                cr = CriticalAnalysisCalculatorSimpleVisitor.getCR( ss );
            }
            
            double CSA;
            double factorCSA;
            // Any failure here, including a missing plugin entry that makes pluginData null and
            // getCSA throw, sets both values to 0.0, so one subsystem without data does not stop
            // the table from loading.
            try{
                CriticalAnalysisData pluginData = (CriticalAnalysisData) ss.getPluginData("mes.criticalanalysis");
                CSA = pluginData.getCSA();
                factorCSA = pluginData.getFactorCSA();            
            }
            catch( Exception ex )
            {
                CSA = 0.0;
                factorCSA = 0.0;
            }
            row = new CostsRow( ss , cr, CSA, factorCSA );
            rows.add( row );

        }
        // Replaces the placeholder model from initComponents; the column widths and the column 2
        // editor are set after this because they address the new model's columns.
        table.setModel( new CostsTableModel( rows ));
        setColumnsWidth();        
        // Clicks in column 2 open CSAFactorSetterEditor; the hand cursor hints that cells are
        // clickable.
        table.getColumnModel().getColumn(2).setCellEditor(new CSAFactorSetterEditor());
        table.setCursor( new Cursor( Cursor.HAND_CURSOR ));
        
    }
    
    /**
     * Ajusta el tamaño de las columnas de la tabla
     */
    private void setColumnsWidth()
    {
        TableColumnModel model = table.getColumnModel();
        // Each column's preferred width comes from CostsTableModel, looked up by column index.
        for( int i=0; i < model.getColumnCount(); i++ )
            model.getColumn( i ).setPreferredWidth( CostsTableModel.getColumnWidth( i ));
    }
    
    /**
     * Muestra este dialogo 
     */
    public void showMe()
    {
        // pack sizes the dialog to its layout and a null parent centers it on the screen; because
        // the dialog is application-modal, setVisible does not return until Accept or Cancel calls
        // dispose.
        pack();
        setLocationRelativeTo(null);        
        setVisible( true );
    }

    private void initComponents() {

        panelTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel2 = new JPanel();
        labelInfo = new JLabel();
        panelButtons = new JPanel();
        buttonAccept = new JButton();
        buttonCancel = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Replaces the title passed to the superclass constructor.
        setTitle(Utilities.getString("Costo_de_reparacion-Costo_de_seguridad_ambiental"));

        panelTable.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Tabla_de_costos")));
        panelTable.setMaximumSize(new Dimension(500, 600));
        panelTable.setMinimumSize(new Dimension(500, 600));
        panelTable.setPreferredSize(new Dimension(500, 600));
        panelTable.setLayout(new BorderLayout());

        // Placeholder model with four empty rows, discarded when initTable installs the real
        // model.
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

        jPanel2.setPreferredSize(new Dimension(555, 50));
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        labelInfo.setFont(new Font("Dialog", 0, 12));
        // Wrapping the text in html lets the long hint break across lines inside the label instead
        // of being cut off.
        labelInfo.setText("<html>"+  Utilities.getString("Haga_click_en_las_celdas_para_ingresar_el_Costo_de_Seguridad_Ambiental_de_cada_equipo.")+"</html>");
        jPanel2.add(labelInfo);

        panelTable.add(jPanel2, BorderLayout.PAGE_START);

        getContentPane().add(panelTable, BorderLayout.CENTER);

        panelButtons.setMaximumSize(new Dimension(500, 35));
        panelButtons.setPreferredSize(new Dimension(500, 35));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonAccept.setText("Aceptar");
        buttonAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAccept);

        buttonCancel.setText("Cancelar");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCancel);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * ACEPTAR: 
     * Obtiene desde el modelo de la tabla los valores de CSA de cada equipo
     * y los asigna a los subsystem
     * @param evt 
     */
    private void buttonAcceptActionPerformed(ActionEvent evt) { 
        // Reads the rows back from the table model, so the values typed into the cells are the
        // ones saved.
        rows = ((CostsTableModel)table.getModel()).getRowsDataVector();
        for( CostsRow row : rows )
        {
            logger.info( "(CostsDialog) Guardando CSA para --  Equipo: " + row.getSubsystem().getNickname() + " CSA: " + row.getCSA() + " Factor CSA" + row.getFactorCSA()  );
            CriticalAnalysisData pluginData ;
            // A PluginException or a null result leads to a fresh CriticalAnalysisData. Otherwise
            // the existing object is reused, which keeps its other fields and overwrites only CSA
            // and factor.
            try {
                pluginData = (CriticalAnalysisData) row.getSubsystem().getPluginData("mes.criticalanalysis");
            }
            catch( PluginException ex )
            {
                pluginData = new CriticalAnalysisData();
            }
            if( pluginData == null )
            {                
                pluginData = new CriticalAnalysisData();
            }
            pluginData.setCSA( row.getCSA() );
            pluginData.setFactorCSA( row.getFactorCSA() );
            logger.debug("Costos para: " + row.getSubsystem().getName() +
                " CSA: " + row.getCSA() + " Factor CSA: " + row.getFactorCSA());
            // Stored under the same key initTable reads, so reopening the dialog shows these
            // values.
            row.getSubsystem().putPluginData("mes.criticalanalysis", pluginData );
        }                
        // Disposing ends the modal wait in showMe.
        dispose();
    }

    /**
     * CANCELAR: No hace nada, solo cierra el dialogo.
     * @param evt 
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }    
}
