/*
 * Puts a RiskDispersionPanelFM in a dialog and shows it only when the panel produced a chart. The
 * panel and its chart are built in the constructor, so any failure mode list dialog runs before
 * showMe is called. showMe then either packs, centres and shows the window, or disposes it when
 * the chart is null.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;

import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;

@SuppressWarnings("serial")
public class RiskDispersionFMChartDialog extends JDialog {

    private RiskDispersionPanelFM panel;
    private javax.swing.JPanel panelDispersionFailureMode;

    public RiskDispersionFMChartDialog(JDialog parent, Subsystem selectedSubsystem,
            boolean modal, Date from, Date to, List<FailureMode> listFailureModes,
            boolean showFailureModeListDialog, LabelType labelType, TTSsColumn[] columns) {
        super(parent, modal);
        initComponents();
        panel = new RiskDispersionPanelFM(this, selectedSubsystem, from, to,
                listFailureModes, showFailureModeListDialog, labelType, columns);
        // With no chart the panel is never added, so the content pane stays empty.
        if (panel.getDispersionChart() != null) {
            panelDispersionFailureMode.add(panel);
        }

    }

    /**
     * Callers can always call showMe: when there is no chart, the dialog releases its window
     * instead of opening an empty one.
     */
    public final void showMe() {
        if (panel.getDispersionChart() != null) {
            pack();
            setLocationRelativeTo(null);
            setVisible(true);
        } else {
            dispose();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        panelDispersionFailureMode = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With LINE_AXIS both the content pane and the inner panel lay children out left to right,
        // and the chart panel sizes itself on pack.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        panelDispersionFailureMode.setLayout(new BoxLayout(panelDispersionFailureMode, BoxLayout.LINE_AXIS));
        getContentPane().add(panelDispersionFailureMode);

        pack();
    }

}
