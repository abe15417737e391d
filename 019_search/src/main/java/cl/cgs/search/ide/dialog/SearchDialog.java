/*
 * Modeless dialog that finds a subsystem of the selected chain by name or by nickname and selects
 * it on the active workspace's navigation tree. The constructor builds two SearchableContainer
 * indexes, one per SearchType, and each walks the chain once. It then fills the list with every
 * key of the name index and shows the dialog. The radio buttons choose the active index through
 * radioName.isSelected(), and typing filters that index's sorted keys by prefix. A double-click or
 * the Go button maps the chosen key back to its Subsystem, and each close path sets
 * SearchAction.VISIBLE to false.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.main.NavigationTree;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.search.plugin.SearchAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class SearchDialog extends javax.swing.JDialog{

    private transient PluginLogger logger;
    /**
     * Chain that was selected in the plugin context when the dialog opened; both indexes are built
     * from it once, in the constructor only.
     */
    private Chain chain;
    /**
     * One index per search mode, keyed by radioName.isSelected(): true holds the NAME container
     * and false the NICKNAME one, so every lookup below passes that boolean straight in.
     */
    private Map<Boolean,SearchableContainer> hashSearchContainer;
    private ButtonGroup group = new ButtonGroup();
    /**
     * Model that listSearch actually shows; it replaces the placeholder model set in
     * initComponents and is refilled by fillBy and by the key filter.
     */
    private DefaultListModel listModel = new DefaultListModel();

    /** Creates new form SearchDialog */
    public SearchDialog(PluginContext context) throws PluginContextException {
        // The false flag makes the dialog modeless and owned by the main form, so the main window
        // stays usable while it is open.
        super(context.getMainForm(),Utilities.getString("Busqueda"),false);
        this.logger = PluginServices.getLogger(SearchDialog.class);
        this.chain = context.getSelectedChain();
        // Components must exist before the code below touches the radio buttons or the list.
        initComponents();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        // Both containers are built here, and each walks the whole chain; any null-key warning
        // they raise appears before the dialog is shown, with this dialog as its parent.
        this.hashSearchContainer = new HashMap<Boolean,SearchableContainer>();
        hashSearchContainer.put(true,new SearchableContainer(this,chain,SearchType.NAME));
        hashSearchContainer.put(false,new SearchableContainer(this,chain,SearchType.NICKNAME));
        this.group.add(radioName);
        this.group.add(radioNickname);
        // Name mode is the starting mode, which matches the true container used to fill the list
        // just below.
        radioName.setSelected(true);
        listSearch.setModel(listModel);
        fillBy(hashSearchContainer.get(true));
        pack();
        PluginServices.getInstance().centerOnScreen(this);
        // Because the dialog is shown from the constructor, creating a SearchDialog is enough to
        // open it; for a modeless dialog setVisible returns at once.
        this.setVisible(true);
    }
    
    /**
     * Replaces the list contents with all keys of the given container, in the ascending String
     * order the TreeSet iterates in. The text field is not read here, so after a mode switch the
     * list ignores any typed filter until the next key release.
     */
    private void fillBy(SearchableContainer container){
        listModel.removeAllElements();
        TreeSet<String> tree = container.getTreeSet();
        Iterator<String> itName = tree.iterator();
        while(itName.hasNext()){
            listModel.addElement(itName.next());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new JPanel();
        panelText = new JPanel();
        labelSearch = new JLabel();
        textSearch = new JTextField();
        splitPanel = new JSplitPane();
        panelScroll = new JPanel();
        scrollList = new JScrollPane();
        listSearch = new JList<>();
        panelSearch = new JPanel();
        scrollSearch = new JScrollPane();
        panelPath = new JPanel();
        jPanel2 = new JPanel();
        radioName = new JRadioButton();
        radioNickname = new JRadioButton();
        buttonGo = new JButton();
        buttonClose = new JButton();

        // Disposing on close fires windowClosed, so both window handlers below run and reset the
        // shared flag.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        panelMain.setLayout(new java.awt.BorderLayout());

        panelText.setPreferredSize(new java.awt.Dimension(500, 30));
        panelText.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelSearch.setText("Ingrese Busqueda");
        panelText.add(labelSearch);

        textSearch.setPreferredSize(new java.awt.Dimension(200, 20));
        textSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textSearchKeyReleased(evt);
            }
        });
        panelText.add(textSearch);

        panelMain.add(panelText, java.awt.BorderLayout.NORTH);

        // The divider sits 350 pixels from the left, which gives the result list most of the
        // width; nothing in this class adds content to the right-hand path panel.
        splitPanel.setDividerLocation(350);
        splitPanel.setDividerSize(4);
        panelScroll.setPreferredSize(new java.awt.Dimension(300, 100));
        panelScroll.setLayout(new java.awt.BorderLayout());

        // Designer placeholder items; the constructor swaps in listModel right after
        // initComponents returns.
        listSearch.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        listSearch.setMaximumSize(new java.awt.Dimension(32000, 32000));
        // A null preferred size lets the list size itself from its contents, so the scroll pane
        // can scroll through long result lists.
        listSearch.setPreferredSize(null);
        listSearch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                listSearchMouseClicked(evt);
            }
        });
        scrollList.setViewportView(listSearch);

        panelScroll.add(scrollList, java.awt.BorderLayout.CENTER);

        splitPanel.setLeftComponent(panelScroll);

        panelSearch.setLayout(new javax.swing.BoxLayout(panelSearch, javax.swing.BoxLayout.Y_AXIS));

        scrollSearch.setPreferredSize(new java.awt.Dimension(200, 200));
        panelPath.setLayout(new javax.swing.BoxLayout(panelPath, javax.swing.BoxLayout.Y_AXIS));
        scrollSearch.setViewportView(panelPath);

        panelSearch.add(scrollSearch);

        splitPanel.setRightComponent(panelSearch);

        panelMain.add(splitPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(500, 35));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        radioName.setText("Por Nombre");
        radioName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioNameActionPerformed(evt);
            }
        });
        jPanel2.add(radioName);

        radioNickname.setText("Por Nickname");
        radioNickname.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioNicknameActionPerformed(evt);
            }
        });
        jPanel2.add(radioNickname);

        buttonGo.setText("Ir");
        buttonGo.setMaximumSize(new java.awt.Dimension(63, 23));
        buttonGo.setMinimumSize(new java.awt.Dimension(63, 23));
        buttonGo.setPreferredSize(new java.awt.Dimension(63, 23));
        buttonGo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonGoActionPerformed(evt);
            }
        });
        jPanel2.add(buttonGo);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Cleared before dispose; dispose then also triggers formWindowClosed, which clears it
        // again.
        SearchAction.VISIBLE = false;
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Filters the active index by prefix using a range view of its sorted keys. The upper bound is
     * the typed text with its last character raised by one, so subSet, which includes its lower
     * bound and excludes its upper one, keeps the keys that start with the text. For example,
     * typing "Pu" gives the range from "Pu" up to "Pv", which keeps "Pu" and "Pump" but not "Pv1".
     * Matching follows String.compareTo, so it is case-sensitive.
     */
    private void textSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_textSearchKeyReleased
        String text = this.textSearch.getText();
        // The index follows the current radio selection, so filtering always searches the mode
        // that is shown.
        TreeSet<String> tree = hashSearchContainer.get(radioName.isSelected()).getTreeSet();
        SortedSet<String> sort;
        if(text.length() > 1){
            String s1 = text.substring(0, (text.length()-1));
            char s2 = text.charAt((text.length()-1));
            String end = s1+(char)(s2+1);
            sort = tree.subSet(text,end);
        }
        else{
            // A single character uses the same bound rule: "a" gives the range from "a" up to "b".
            if(text.length() == 1){
                String end = new Character((char)(text.charAt(0)+1)).toString();
                sort = tree.subSet(text,end);
            }
            else{
                // Empty text: every String compares at least as large as the empty string, so
                // tailSet("") lists the whole index.
                sort = tree.tailSet("");
            }
        }
        Iterator<String> it = sort.iterator();
        // The list is rebuilt on every key release, including keys that do not change the text.
        listModel.removeAllElements();
        while(it.hasNext()){
            listModel.addElement(it.next());            
        }
    }//GEN-LAST:event_textSearchKeyReleased

    private void radioNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioNameActionPerformed
        fillBy(hashSearchContainer.get(true));
}//GEN-LAST:event_radioNameActionPerformed

    private void radioNicknameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioNicknameActionPerformed
        fillBy(hashSearchContainer.get(false));
    }//GEN-LAST:event_radioNicknameActionPerformed

    private void listSearchMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_listSearchMouseClicked
        // Only a double-click on an actual row acts; a single click just selects the row.
        if (evt.getClickCount() == 2 && listSearch.getSelectedIndex() != -1) {
            SearchableContainer container = hashSearchContainer.get(radioName.isSelected());
            String value = (String)listSearch.getSelectedValue();
            // The list shows keys of the active index, so the key maps back to its Subsystem; with
            // duplicate keys this is whichever subsystem the container stored last.
            Subsystem ss = container.getHashtable().get(value);
            selectOnNavigationTree(ss);
            // Setting the text programmatically fires no keyReleased event, so the list keeps its
            // current contents.
            String key = container.getType().getKey(ss);
            textSearch.setText(key);
        }
    }//GEN-LAST:event_listSearchMouseClicked

    private void buttonGoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonGoActionPerformed
        // Same lookup as a double-click, but the key is not copied into the text field.
        int index = listSearch.getSelectedIndex();
        if(index != -1){
            SearchableContainer container = hashSearchContainer.get(radioName.isSelected());
            String value = (String)listSearch.getSelectedValue();
            Subsystem ss = container.getHashtable().get(value);
            selectOnNavigationTree(ss);
        }
        else{
            JOptionPane.showMessageDialog(this,"Seleccione un subsistema de la lista","Mensaje",JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_buttonGoActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        SearchAction.VISIBLE = false;
    }//GEN-LAST:event_formWindowClosed

    /**
     * Closing from the window frame fires windowClosing and then, once the window is disposed,
     * windowClosed, so the flag is cleared in both events.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
       SearchAction.VISIBLE = false;
    }//GEN-LAST:event_formWindowClosing

    /**
     * Selects the subsystem in the navigation tree of the active workspace, then calls the tree's
     * mousePressedActionPeformed with the same subsystem. The workspace is looked up on each call,
     * so it follows whichever workspace is active at that moment, not the one active when the
     * dialog opened.
     */
    private void selectOnNavigationTree(Subsystem ss){
        WorkspaceForm workspaceForm = MainSystem.getInstance().getActiveWorkspace().getForm();
        NavigationTree navigationTree = workspaceForm.getNavigationTree();
        navigationTree.setSelectedSubsystem(ss);
        navigationTree.mousePressedActionPeformed(ss);
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonClose;
    private JButton buttonGo;
    private JPanel jPanel2;
    private JLabel labelSearch;
    /**
     * Raw JList that holds the Strings from listModel; the handlers cast getSelectedValue to
     * String.
     */
    private JList listSearch;
    private JPanel panelMain;
    private JPanel panelPath;
    private JPanel panelScroll;
    private JPanel panelSearch;
    private JPanel panelText;
    private JRadioButton radioName;
    private JRadioButton radioNickname;
    private JScrollPane scrollList;
    private JScrollPane scrollSearch;
    private JSplitPane splitPanel;
    private JTextField textSearch;
    // End of variables declaration//GEN-END:variables
}
