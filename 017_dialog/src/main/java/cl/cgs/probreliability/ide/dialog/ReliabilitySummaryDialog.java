/*
 * Modal dialog that shows a comparative reliability chart for a list of subsystems, built by
 * ReliabilitySummaryPanel from the given PCalculator. The constructor lays out the widgets, sets
 * the Close label, adds the chart panel, sizes to fit and shows itself. Because the dialog is
 * modal, construction does not return until the dialog is hidden or closed.
 */
package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ReliabilitySummaryDialog extends JDialog {

    public ReliabilitySummaryDialog(Window parent, PCalculator pc, List<Subsystem> ssList) {
        super(parent, Utilities.getString("Grafico_comparativo_de_Confiabilidad"), JDialog.DEFAULT_MODALITY_TYPE);
        initComponents();
        initI18NResources();
        // The panel gets this dialog as its parent window, and it is added after initComponents
        // has created chartPanel.
        ReliabilitySummaryPanel panel = new ReliabilitySummaryPanel(this, pc, ssList);
        chartPanel.add(panel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
    }

    private void initComponents() {

        chartPanel = new JPanel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        chartPanel.setLayout(new BoxLayout(chartPanel, BoxLayout.LINE_AXIS));

        getContentPane().add(chartPanel, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        // Equal minimum, preferred and maximum sizes keep the button at 100 by 26 pixels whatever
        // its label.
        buttonClose.setMaximumSize(new Dimension(100, 26));
        buttonClose.setMinimumSize(new Dimension(100, 26));
        buttonClose.setPreferredSize(new Dimension(100, 26));
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 408 by 427 dialog on the screen. The constructor's later pack and
        // setLocationRelativeTo replace this size and position.
        setBounds((screenSize.width-408)/2, (screenSize.height-427)/2, 408, 427);
    }

    /**
     * The Close button only hides the dialog, which releases the blocked constructor. The window's
     * close box also disposes it.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private JButton buttonClose;
    private JPanel chartPanel;
    private JPanel panelButtons;

}
