/*
 * Lets the user edit a currency text held in a JLabel that belongs to the caller. The constructor
 * builds the widgets, copies the label's current text into a text field and replaces the built-in
 * Spanish captions with localized strings. Accept writes a non-empty field back into that same
 * label and then closes, so the caller reads the result from its own label once the dialog is
 * gone; Cancel only closes.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CurrencyDialog extends JDialog
{
    /**
     * Label owned by the caller, used both as the starting value and as the place where an
     * accepted value is written.
     */
    private JLabel currencyLabel;
    private JButton acceptButton;
    private JButton cancelButton;
    private JTextField currencyText;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel panelButtons;
    private JLabel text;
    
    /**
     * initComponents must run first because initData writes into the widgets it creates, and
     * currencyLabel must be assigned before initData reads it; the close-key listener is
     * registered last, on the finished dialog.
     */
    public CurrencyDialog(JDialog parent, boolean modal, JLabel currencyLabel)
    {
        super(parent,modal);
        initComponents();
        this.currencyLabel = currencyLabel;
        initData();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }
    
    
    
    /**
     * Runs after initComponents and overwrites both the placeholder captions and the padding
     * spaces set there, so the field shows the label's text exactly.
     */
    private void initData() 
    {
        //Data.
        this.currencyText.setText(this.currencyLabel.getText());
        
        //I18N
        this.setTitle(Utilities.getString("Seteo_de_moneda"));
        this.text.setText(Utilities.getString("Ingrese_la_moneda_que_desea_ocupar"));
        this.acceptButton.setText(Utilities.getString("Aceptar"));
        this.cancelButton.setText(Utilities.getString("Cancelar"));
    }
    

    
    private void initComponents() 
    {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        text = new JLabel();
        currencyText = new JTextField();
        panelButtons = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seteo de moneda");
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        text.setText("Ingrese la moneda que desea ocupar ");
        jPanel2.add(text);

        // Temporary padding; initData replaces it with the label's text before the dialog can be
        // shown.
        currencyText.setText("            ");
        currencyText.setMinimumSize(new java.awt.Dimension(80, 25));
        currencyText.setPreferredSize(new java.awt.Dimension(80, 25));
        jPanel2.add(currencyText);
        jPanel1.add(jPanel2);
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        panelButtons.setPreferredSize(new java.awt.Dimension(400, 35));
        FlowLayout layout=new FlowLayout(FlowLayout.RIGHT);
        panelButtons.setLayout(layout);
        
        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                acceptButtonActionPerformed(evt);
            }
        });
        panelButtons.add(acceptButton);

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        panelButtons.add(cancelButton);
        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /**
     * Only a zero-length field leaves the label untouched; a text made only of spaces is not empty
     * and is copied as is. Both branches close the dialog.
     */
    private void acceptButtonActionPerformed(ActionEvent evt)
    {
        if (!this.currencyText.getText().isEmpty()) {
            this.currencyLabel.setText(currencyText.getText());
            this.dispose();
        }
        else{
            this.dispose();
        }
    }
  
  




   
    
}
