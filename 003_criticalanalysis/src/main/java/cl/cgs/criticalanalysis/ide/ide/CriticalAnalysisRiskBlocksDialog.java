/*
 * Shows a modal dialog that lists risk blocks on the left and shows the selected block in three
 * tabs: failure-mode hours chart, failure-mode count chart and dispersion panel. The caller must
 * call setRiskList before showMe. showMe then installs a list model over that list, hooks mouse
 * and key listeners, selects the first block and blocks until the dialog is closed.
 * updateForSelection leaves exactly one child in each tab. Export reads those children back, so an
 * exported report matches what the tabs currently show. The export button writes that report for
 * the selected block to an HTML or Excel file.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.IReportable;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.utilities.chart.ui.UIChartSplitterController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataListener;

public class CriticalAnalysisRiskBlocksDialog extends JDialog {

    /**
     * The list model built in initValues reads this list on every call, so it must be set before
     * showMe. Changes made to it later are not announced to the JList.
     */
    private List<RiskBlock> riskList;
    /**
     * One controller per chart tab is created in initValues. Every UIChartPanel built for that tab
     * across selections receives the same controller.
     */
    private UIChartSplitterController hoursController;
    private UIChartSplitterController countController;

    /**
     * Creates new form CriticalAnalysisRiskBlocksDialog
     */
    public CriticalAnalysisRiskBlocksDialog(Window parent) {
        // APPLICATION_MODAL makes setVisible in showMe block the calling code until the dialog is
        // disposed.
        super(parent, Utilities.getString("Bloques_Criticos"), JDialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        initI18NResources();
    }

    /**
     * Runs after initComponents and replaces its placeholder texts. Tab indexes 0 and 1 follow the
     * add order (hours, then count), and the third tab keeps its generated title.
     */
    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonExportSelected.setText(Keys.Exportar_Seleccionado);
        ((TitledBorder)scroll.getBorder()).setTitle(Utilities.getString("Bloques_Criticos"));
        tabbed.setTitleAt(0, Keys.Modos_de_falla + " (" + Keys.Horas + ")");
        tabbed.setTitleAt(1, Keys.Modos_de_falla + " (" + Keys.Cantidad + ")");
    }

    public void setRiskList(List<RiskBlock> riskList) {
        this.riskList = riskList;
    }

    private void initValues() {

        hoursController = new UIChartSplitterController();
        countController = new UIChartSplitterController();

        //init list:
        list.setModel(new ListModel() {

            @Override
            public int getSize() {
                return riskList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return riskList.get(index);
            }

            @Override
            public void addListDataListener(ListDataListener l) {
            }

            @Override
            public void removeListDataListener(ListDataListener l) {
            }
        });

        // The selection is read on mouse release and key release, so a drag and arrow-key
        // navigation also update the tabs.
        list.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                int selectedIndex = list.getSelectedIndex();
                // A release with nothing selected reports index -1 and is ignored.
                if (selectedIndex >= 0) {
                    updateForSelection(selectedIndex);
                }
            }
        });

        list.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                int selectedIndex = list.getSelectedIndex();
                if (selectedIndex >= 0) {
                    updateForSelection(selectedIndex);
                }
            }
        });

        // A null or empty list leaves nothing selected and the three tabs empty.
        if (riskList != null && !riskList.isEmpty()) {
            list.setSelectedIndex(0);
            updateForSelection(0);
        }

    }

    /**
     * Each tab is cleared before its new child is added, so component 0 is always the current
     * block's view, which getExportableReport relies on. The chart panels are rebuilt on every
     * selection. The dispersion JPanel is the block's own object, so selecting a block again
     * re-adds that same panel. updateUI refreshes each tab after the swap.
     */
    private void updateForSelection(int index) {
        RiskBlock rb = riskList.get(index);
        panelFmHours.removeAll();
        UIChartPanel uiChartHoursPanel = new UIChartPanel(this, rb.uiChartHours, false, hoursController);
        panelFmHours.add(uiChartHoursPanel);
        panelFmHours.updateUI();


        panelFmCount.removeAll();
        panelFmCount.add(new UIChartPanel(this, rb.uiChartCount, false, countController));
        panelFmCount.updateUI();

        panelFmDispersion.removeAll();
        panelFmDispersion.add(rb.panelDispersion);
        panelFmDispersion.updateUI();

    }

    /**
     * initValues needs riskList, and pack must follow it so the size fits the real content. A null
     * location centers the dialog on the screen.
     */
    void showMe() {
        initValues();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * With no selection the index is -1 and riskList.get throws. The export handler catches that
     * exception and shows it.
     */
    private ExportableReport getExportableReport() {
        int selectedIndex = list.getSelectedIndex();
        RiskBlock rb = riskList.get(selectedIndex);
        return getExportableReport(rb, selectedIndex);
    }

    /**
     * Builds the report from what the tabs display rather than from the block's fields. Title and
     * header use the same resource string, the subtitle joins the name and nickname, and the
     * nickname also names the sheet.
     */
    private ExportableReport getExportableReport(RiskBlock rb, int index) {
        System.out.println("here");
        ExportableReport er = new ExportableReport();
        er.setTitle(Utilities.getString("Reporte_Equipos_Criticos"));
        er.setSubtitle(rb.subsystem.getName() + " - " + rb.subsystem.getNickname());
        er.setHeader(Utilities.getString("Reporte_Equipos_Criticos"));
        er.setSheetName(rb.subsystem.getNickname());

        //from-to
        er.setDateFrom(null); //TODO fix this
        er.setDateTo(null); //TODO fix this

        //failmode hours:
        IReportable hours = (IReportable) panelFmHours.getComponent(0);
        //failmode count:
        IReportable count = (IReportable) panelFmCount.getComponent(0);
        //panel dispersion:
        JPanel panelDispersion = (JPanel) panelFmDispersion.getComponent(0);
        List<IExportableObject> hourList = hours.getExportableReport().getObjectsList();

        List<IExportableObject> countList = count.getExportableReport().getObjectsList();
        // The dispersion panel is exported as a single image object, not as chart data.
        IExportableObject expDispersion = ExportableImageCreator.create(panelDispersion);
        List<IExportableObject> dispList = new ArrayList<IExportableObject>();
        dispList.add(expDispersion);


        List<IExportableObject> objectsList = new ArrayList<IExportableObject>();
        objectsList.addAll(dispList); //jackknife first
        objectsList.addAll(countList); //then count
        objectsList.addAll(hourList); //then hours

        er.setObjectsList(objectsList);
        return er;
    }



    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        split = new JSplitPane();
        panelLeft = new JPanel();
        scroll = new JScrollPane();
        list = new JList<>();
        tabbed = new JTabbedPane();
        panelFmHours = new JPanel();
        panelFmCount = new JPanel();
        panelFmDispersion = new JPanel();
        panelButtons = new JPanel();
        buttonExportSelected = new JButton();
        buttonClose = new JButton();

        // Closing from the window frame disposes the dialog, the same as the close button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        split.setDividerLocation(200);
        split.setDividerSize(3);

        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.LINE_AXIS));

        // The placeholder title and list items below are replaced at runtime by initI18NResources
        // and initValues.
        scroll.setBorder(BorderFactory.createTitledBorder("<Bloques Criticos>"));

        list.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        scroll.setViewportView(list);

        panelLeft.add(scroll);

        split.setLeftComponent(panelLeft);

        panelFmHours.setLayout(new BoxLayout(panelFmHours, BoxLayout.LINE_AXIS));
        tabbed.addTab("Modo Falla (Horas)", panelFmHours);

        panelFmCount.setLayout(new BoxLayout(panelFmCount, BoxLayout.LINE_AXIS));
        tabbed.addTab("Modo Falla (Cantidad)", panelFmCount);

        panelFmDispersion.setLayout(new BoxLayout(panelFmDispersion, BoxLayout.LINE_AXIS));
        tabbed.addTab("Dispersion", panelFmDispersion);

        split.setRightComponent(tabbed);

        panelCenter.add(split, BorderLayout.CENTER);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExportSelected.setText("<Exportar Seleccionado>");
        buttonExportSelected.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportSelectedActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExportSelected);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonExportSelectedActionPerformed(ActionEvent evt) {
        //export
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // Null data means the chooser was cancelled, so nothing is exported.
        if (data != null) {
            try {
                // The wait cursor is set both application-wide and on this dialog. The finally
                // block restores both, even when the export fails.
                MainSystem.getInstance().waitCursorMode();
                setCursor(MainSystem.cursorWait);
                ExportableReport eReport = getExportableReport();
                // The exporter type is chosen from the filter the user picked in the chooser.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (Exception ex) {
                Utilities.showException(this, ex);
            } finally {
                setCursor(MainSystem.cursorDefault);
                MainSystem.getInstance().defaultCursorMode();
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonClose;
    private JButton buttonExportSelected;
    private JList list;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelFmCount;
    private JPanel panelFmDispersion;
    private JPanel panelFmHours;
    private JPanel panelLeft;
    private JScrollPane scroll;
    private JSplitPane split;
    private JTabbedPane tabbed;
    // End of variables declaration//GEN-END:variables
}
