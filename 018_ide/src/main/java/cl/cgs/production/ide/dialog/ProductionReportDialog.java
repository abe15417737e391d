/*
 * Builds a modal report dialog with four tabs, each holding one report panel built from the same
 * ProductionDialog. It logs how long building the panels took, then sizes, centers and shows
 * itself. The tabs and their host panels are created first and their titles localized next. Only
 * then are the report panels added, so each one can receive this dialog as its owning window.
 * Because the dialog is modal and shown from its constructor, construction returns only after the
 * user has closed it.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.ex.ProductionException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * It is the one that shows the report - with tables and graphics - of 
 * production.
 */
public class ProductionReportDialog extends JDialog {

    static transient PluginLogger logger = PluginServices.getLogger(
            ProductionReportDialog.class.getName());

    public static final int columnWidth0 = 200;
    public static final int columnWidthDefault = 150;
    private JPanel mainPanel;
    private JPanel panelOEE;
    private JPanel panelProduction;
    private JPanel panelProductivity;
    private JPanel panelRealVsGoalRatio;
    private JTabbedPane tabbedPane;

    public ProductionReportDialog(Frame parent,
            ProductionDialog parentDialog) throws ProductionException {
        // Passing true makes the dialog modal; the title given here is replaced when
        // initComponents calls setTitle.
        super(parent, Utilities.getString("Reporte_de_Produccion") + "!!!",
                true);

        // The two timestamps bracket setup and the construction of the four report panels, and
        // their difference is logged as hours, minutes and seconds.
        Date initDate = new Date();
        logger.info("Hora de inicio " + initDate);

        // initComponents must run first, because initInternationalization sets titles by tab index
        // 0 to 3 and those tabs exist only after initComponents adds them.
        initComponents();
        initInternationalization();

        ListenerDialogCloseAction dialogCloseActionListener =
                new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();

        // Each panel gets the parent dialog as its data source and this dialog as its window;
        // ProductionTablePanel, for one, disposes this dialog from its Close button. A
        // ProductionException from any panel stops construction before the dialog is shown.
        panelProduction.add(new ProductionTablePanel(parentDialog, this));
        panelProductivity.add(new ProductivityTablePanel(parentDialog, this));
        panelOEE.add(new OEEPanel(parentDialog, this));
        panelRealVsGoalRatio.add(new RealVsGoalProductionTablePanel(
                parentDialog, this));

        Date endDate = new Date();
        logger.info("Hora de termino " + endDate + " - Duración: " +
                DurationUtil.getMillisToHoursMinutesSeconds(initDate,
                        endDate));

        // setVisible(true) on a modal dialog blocks the calling thread until the dialog closes.
        showMe();
    }

    /**
     * Replaces the size computed by pack in initComponents with the large plugin dialog size, then
     * centers the dialog on the screen because the reference component is null.
     */
    public final void showMe() {
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initInternationalization() {
        tabbedPane.setTitleAt(0, Utilities.getString("Produccion"));
        tabbedPane.setTitleAt(1, Utilities.getString("Productividad"));
        tabbedPane.setTitleAt(2, Utilities.getString(
                "Overall_Equipment_Effectiveness"));
        tabbedPane.setTitleAt(3, Utilities.getString(
                "Produccion_real_vs_Produccion_meta"));
    }

    private void initComponents() {
        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        panelProduction = new JPanel();
        panelProductivity = new JPanel();
        panelOEE = new JPanel();
        panelRealVsGoalRatio = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Reporte_de_Produccion"));
        
        getContentPane().setLayout(new BoxLayout(
                getContentPane(), BoxLayout.Y_AXIS));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));

        panelProduction.setLayout(new BoxLayout(
                panelProduction, BoxLayout.Y_AXIS));
        tabbedPane.addTab("Producción", panelProduction);
        panelProductivity.setLayout(new BoxLayout(panelProductivity, 
                BoxLayout.Y_AXIS));
        tabbedPane.addTab("Productividad", panelProductivity);
        panelOEE.setLayout(new BoxLayout(panelOEE, 
                BoxLayout.Y_AXIS));
        tabbedPane.addTab("Overall Equipment Effectiveness", panelOEE);
        panelRealVsGoalRatio.setLayout(new BoxLayout(
                panelRealVsGoalRatio, BoxLayout.Y_AXIS));
        tabbedPane.addTab("Tasa de Produccion", 
                panelRealVsGoalRatio);

        mainPanel.add(tabbedPane);

        getContentPane().add(mainPanel);
        
        pack();
    }
}
