/*
 * Builds the panel that draws one tree cell, for both the renderer and the editor. It holds one
 * indent label per level showing a blank or a vertical guide line, then an icon check box for
 * expand and collapse, then the node name as a check box or a label. Clicking the icon makes the
 * table's AbstractTreeModel toggle and rebuild rows from the stored row. Ticking the name sets the
 * node's selected flag, which getSelectedData collects. Backgrounds follow the table's selection
 * or normal colour.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TreePanel {

    static transient PluginLogger logger;
    static{
        logger= PluginServices.getLogger(TreePanel.class.getName());
    }

    private  String path = "/icons/treeTableIcons/";

    /**
     * The icons are loaded from the classpath each time a panel is built, and a panel is built for
     * every render and edit.
     */
    private ImageIcon openChain = new ImageIcon(getClass().getResource(path+"openChain.gif"));
    private ImageIcon openSubsystem = new ImageIcon(getClass().getResource(path+"openSubsystem.gif"));
    private ImageIcon closeChain = new ImageIcon(getClass().getResource(path+"closeChain.gif"));
    private ImageIcon closeSubsystem = new ImageIcon(getClass().getResource(path+"closeSubsystem.gif"));
    private ImageIcon lineSerial = new ImageIcon(getClass().getResource(path+"lineSerial2.gif"));
    private ImageIcon lineLastSerial = new ImageIcon(getClass().getResource(path+"lineLastSerial2.gif"));
    private ImageIcon blank = new ImageIcon(getClass().getResource(path+"blank.gif"));
    private ImageIcon verticalLine = new ImageIcon(getClass().getResource(path+"verticalLine.gif"));

    private JPanel panel;

    private JCheckBox icon;

    protected ProductionNode node;
    protected boolean useCheckBox;
    protected boolean update;
    protected JTable table;
    protected int row;
    protected Object value;
    protected boolean isSelected;
    protected int column;
    protected boolean isEditor;

    public TreePanel(JTable table, Object value, boolean isSelected, int row, boolean useCheckBox){
        this.table = table;
        this.row = row;
        this.useCheckBox = useCheckBox;
        this.value = value;
        this.isSelected = isSelected;
        node = (ProductionNode) value;
        panel = new JPanel();
        panel.setOpaque( true );
        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
        setBackground( panel, isSelected, table, row, column );

        int level = node.getLevel();



        // The root, at level 0, has no indent labels.
        if( level != 0 ){
            JLabel[] space = new JLabel[level];
            for( int i = 0; i < level; i++ ){
                space[i] = new JLabel();
                space[i].setName( "Label_espacion_" + i );
                space[i].setOpaque( true );
                // Slot i shows the guide line belonging to the ancestor at level i.
                space[i].setIcon( getSpaceIcon(node,i) );
                setBackground( space[i], isSelected,table, row, column );
                panel.add( space[i] );
            }
        }

        //ACA VA EL ICONO
        icon = new JCheckBox();
        // A JCheckBox is used so that clicking the icon fires action events.
        icon.setName( "Label_icono" );
        icon.addActionListener(new IconActionListener());
        icon.setOpaque( true );
        setBackground( icon, isSelected, table, row, column );
        updateIcon();
        panel.add( icon );

        if( useCheckBox ){
            JCheckBox label = new JCheckBox();
            label.setName( "Check_Subsistema" );
            label.addActionListener( new CheckActionListener( node, row ));
            label.setSelected( node.isSelected() );
            label.setOpaque( true );
            label.setText( node.toString() );
            setFont( label );
            label.setMinimumSize( new Dimension( 0, 0 ) );
            label.setMaximumSize( new Dimension( 300, 20 ) );
            setBackground( label, isSelected, table, row, column );
            panel.add( label );
        }
        else{
            JLabel label = new JLabel();
            label.setName( "Label_Subsistema" );
            label.setOpaque( true );
            label.setText( node.toString() );
            setFont( label );
            label.setVisible( true );
            label.setMinimumSize( new Dimension( 0, 0 ) );
            label.setMaximumSize( new Dimension( 300, 20 ) );
            setBackground( label, isSelected, table, row, column );
            panel.add( label );
        }
    }

    private void updateIcon(){
        // The root uses the chain icons; all other nodes use the subsystem or line icons.
        if( node.isRoot() ) icon.setIcon( getChainIcon(node) );
        else icon.setIcon( getSubsystemIcon(node) );
    }



    // ActionListener del checkbox
    private class CheckActionListener implements ActionListener
    {
        private ProductionNode node;
        private int row;

        public CheckActionListener( ProductionNode node, int row )
        {
            this.node = node;
            this.row = row;
        }

        public void actionPerformed( ActionEvent e )
        {
            JCheckBox check = (JCheckBox) e.getSource();
            // Copies the tick state onto the node.
            node.setSelected( check.isSelected() );
        }
    }

    private class IconActionListener implements ActionListener{

        public IconActionListener(){
        }

        public void actionPerformed(ActionEvent e){
            AbstractTreeModel tableModel = (AbstractTreeModel) table.getModel();
            // row is the row number captured when this panel was built. After updateRow rebuilds
            // the rows, the icon reflects the node's new expand flag.
            tableModel.updateRow( row );
            updateIcon();
        }

    }

    /* Give the correct icon if the node is part of its parent and it is the last
    child of this, and when it is not the most right element of the pane return a vertical line*/
    private ImageIcon getSpaceIcon(ProductionNode node, int level){
        // Slot 0 is always blank. Any other slot is blank if the ancestor at that level is a last
        // child, and a vertical line otherwise. Example: a day in the tree's last year is blank in
        // slots 0 and 1, and blank in slot 2 only if its month is the last in its year.
        if( level == 0  || (node.getParent( level ) != null && node.getParent( level ).isLastChild())  ) return blank;
        return verticalLine;
    }

    /* Give the correct icon open or close if it has children */
    private ImageIcon getChainIcon(ProductionNode node){
        // Open when the root's children are shown, closed when collapsed.
        if( node.doMustExpand() ) return openChain;
        return closeChain;
    }

    private ImageIcon getSubsystemIcon(ProductionNode node){
        // Months (level 2) and leaves get branch-line icons, the last child getting the end
        // variant. Other nodes, such as years, show open or closed icons from their expand flag.
        if( node.getLevel()==2 ){
            if( node.isLastChild() ) return lineLastSerial;
            else return lineSerial;
        }
        if( node.getChildren().isEmpty() ){
            if( node.isLastChild() ) return lineLastSerial;
            else return lineSerial;
        }
        if( node.doMustExpand() ) return openSubsystem;
        return closeSubsystem;
    }
    /* This method standardize the color in the row selected in the table*/
    private void setBackground( Component component, boolean isSelected, JTable table, int row, int column){
        // Both arguments to table colours come from the caller; column plays no part in the
        // choice.
        if( isSelected ) component.setBackground( table.getSelectionBackground() );
        else component.setBackground( table.getBackground() );
    }

    private void setFont( Component component ){
        Font font = component.getFont();
        // Drops bold or italic and keeps the font family and size.
        Font myFont = font.deriveFont( Font.PLAIN );
        component.setFont( myFont );
    }

    public JPanel getPanel(){ return panel; }

    public boolean getUpdate(){ return update; }

}
