/*
 * Shows a dialog with one checkbox per failure mode; pressing OK removes every unchecked mode from
 * the very list passed to the constructor, so the caller reads the result from its own list. The
 * constructor stores that list, builds the layout, sets the button texts and then runs initList,
 * which sorts the list in place and records each checkbox in a map keyed by its failure mode. Both
 * the select-all checkbox and the OK handler work only through that map. Entries are removed only
 * in the OK handler, and modes with id "-1" or "-2" start unchecked.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Dialog that displays a list of failure modes
 * to allow the user select or deselect specific failure modes
 */
public class FailureModeListSelectorDialog extends JDialog {
    
    private List<FailureMode> listFailureModes;
    /**
     * Keys are the objects from listFailureModes; if two entries are equal, the later checkbox
     * replaces the earlier one, and both entries then follow that single checkbox.
     */
    private Map<FailureMode, JCheckBox> mapCheckboxesToFailureModes;
    private JButton buttonOk;
    private JCheckBox checkboxSelectAll;
    private JPanel panelButtons;
    private JPanel panelList;
    private JScrollPane scrollpane;    
    
    /** 
     * Creates a dialog with the list of the failure modes
     * @param parent The frame that calls this dialog
     * @param listFailureModes The list of the failure modes
     * @param modal Indicates if this dialog will be modal
     */
    public FailureModeListSelectorDialog(final Frame parent, final List<FailureMode> listFailureModes, final boolean modal) {
        super(parent, modal);
        
        this.listFailureModes = listFailureModes;
        
        // initComponents must come first: the next step overwrites the placeholder texts it sets,
        // and initList adds rows to the panelList it creates.
        initComponents();
        initI18NResources();
        initList();
        
        final ListenerDialogCloseAction listener = new ListenerDialogCloseAction(this);
        listener.registerCloseKey();
    }
    
    /**
     * Initialize resource bundle for i18n
     */
    private void initI18NResources(){
        checkboxSelectAll.setText(Keys.Todos);
        buttonOk.setText(Keys.Aceptar);
    }
    
    /**
     * Packs again after the rows exist so the dialog fits them, and centres it on screen; for a
     * modal dialog setVisible returns only after dispose.
     */
    public void showMe(){
        pack();
        setLocationRelativeTo(null);
        setVisible(true);        
    } 
    
    /**
     * Initiates the failure modes list 
     */
    private void initList(){
        mapCheckboxesToFailureModes = new HashMap<FailureMode, JCheckBox>();
        // Sorts the caller's list in place, so its order changes even when nothing is removed;
        // FailureMode must be Comparable for this call.
        Collections.sort(listFailureModes);
        for (FailureMode failureMode : listFailureModes) {
            final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));            
            final String label = failureMode.getId() + " (" + failureMode.getName() + ")";            
            final JCheckBox checkbox = new JCheckBox(label, true);
            checkbox.setFont(new Font("Arial", Font.PLAIN, 9));
            // These two ids start unchecked, so pressing OK without touching anything removes
            // them, while select-all still shows checked.
            if (failureMode.getId().equals("-1") || failureMode.getId().equals("-2")) {
                checkbox.setSelected(false);
            }
            panel.add(checkbox);
            // Each row is fixed at 400x23, matching the 400-pixel scroll pane width.
            panel.setPreferredSize(new Dimension(400,23));
            panelList.add(panel);
            mapCheckboxesToFailureModes.put(failureMode, checkbox);
        }
    }
    
    /**
     * Creates the components and sets their layout programmatically
     */    
    private void initComponents() {
        scrollpane = new JScrollPane();
        panelList = new JPanel();
        panelButtons = new JPanel();
        checkboxSelectAll = new JCheckBox();
        buttonOk = new JButton();
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        scrollpane.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Modos_de_falla")));
        // The 400x600 size is applied before the rows exist; initList fills panelList later.
        scrollpane.setMinimumSize(new Dimension(400, 600));
        scrollpane.setPreferredSize(new Dimension(400, 600));
        panelList.setLayout(new BoxLayout(panelList, BoxLayout.PAGE_AXIS));
        scrollpane.setViewportView(panelList);
        
        getContentPane().add(scrollpane, BorderLayout.CENTER);
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        checkboxSelectAll.setSelected(true);
        checkboxSelectAll.setText("<Todos>");
        checkboxSelectAll.addActionListener(new ActionListener() {
            
            public void actionPerformed(final ActionEvent evt) {
                checkboxSelectAllActionPerformed(evt);
            }
        });
        panelButtons.add(checkboxSelectAll);
        
        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            
            public void actionPerformed(final ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);
        
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        
        pack();
    }
    
    /**
     * Removes not selected failure modes from the list
     * @param evt Event that starts the action
     */
    private void buttonOkActionPerformed(final ActionEvent evt) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<FailureMode> iterator = listFailureModes.iterator();
        while (iterator.hasNext()) {
            FailureMode failureMode = iterator.next();
            // Every list entry must have a map entry; a mode added to the list after initList
            // gives a null checkbox here.
            JCheckBox checkbox = mapCheckboxesToFailureModes.get(failureMode);
            if (checkbox.isSelected() == false) {
                iterator.remove();
            }
        }
        // Disposing closes the dialog and ends the wait of a modal showMe.
        dispose();
    }
    
    /**
     * Selects or deselects all failure modes, following the select-all checkbox
     * @param evt Event that starts the action
     */
    private void checkboxSelectAllActionPerformed(final ActionEvent evt) {
        // Copies the select-all state to every box, including the "-1" and "-2" ones; because
        // select-all starts checked, the first click unchecks every mode.
        for (JCheckBox checkbox : mapCheckboxesToFailureModes.values()) {
            checkbox.setSelected(checkboxSelectAll.isSelected());
        }
    }  
    
    
}
