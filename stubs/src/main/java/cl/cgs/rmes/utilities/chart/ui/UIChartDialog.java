// Stand-in for the host program's chart window: one tab per chart content, and its export to HTML or Excel.
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class UIChartDialog extends JDialog {

    private final List<JPanel> chartPanels = new ArrayList<JPanel>();
    private final JPanel panelExtra = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JTabbedPane tabs = new JTabbedPane();

    public UIChartDialog(Dialog parent, String title, IUIChartData data) {
        this(parent, title, new IUIChartData[]{data});
    }

    public UIChartDialog(Dialog parent, String title, IUIChartData[] data) {
        super(parent, title, true);
        for (IUIChartData d : data) {
            UIChartPanel panel = new UIChartPanel(this, d);
            chartPanels.add(panel);
            tabs.addTab(d.getTitle(), panel);
        }
        JButton export = new JButton(Utilities.getString("Exportar"));
        export.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        JButton close = new JButton(Utilities.getString("Cerrar"));
        close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel south = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(export);
        buttons.add(close);
        south.add(panelExtra, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        new ListenerDialogCloseAction(this).registerCloseKey();
    }

    public List<JPanel> getChartPanels() {
        return chartPanels;
    }

    /** Room below the charts for the caller's own controls. */
    public JPanel getPanelExtra() {
        return panelExtra;
    }

    public void showMe() {
        setSize(Utilities.getRelativeSizeFromScreen(0.7, 0.8));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** The shown tab's shown card: its chart image and its tables. */
    private void export() {
        MesDataFileChooser file = new MesExporterSaveFileChooser(this,
                MesExporterSaveFileChooser.EXCEL + MesExporterSaveFileChooser.HTML).getData();
        if (file == null) {
            return;
        }
        ExportableReport report = ((UIChartPanel) tabs.getSelectedComponent()).getExportableReport();
        try {
            ExporterFactory.create(file.getFilter(), report, file.getFile()).export(file.getFile());
        } catch (ExporterException ex) {
            Utilities.showException(this, ex);
        }
    }
}
