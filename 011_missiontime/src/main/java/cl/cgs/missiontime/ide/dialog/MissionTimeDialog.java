/*
 * Shows a modal dialog where the user picks a running-time instant and a next-stop instant, then
 * recomputes and displays mission-time data for a list of equipment rows. The running time is
 * either the current time cut to the minute or a manual date, hour and minute. The next stop is
 * either one date common to all equipment or set per equipment on calendar plot panels. The
 * constructor builds the widgets, applies texts and then seeds the dates. Rows lacking a last
 * power-up get a manual one, and the Model, table model and the global and one-by-one plot views
 * are built from the same row list. The Update button validates power-up dates, pushes dates into
 * the Model and refreshes the table and plots. Export writes the plots, paired two per image, plus
 * the table into a report file.
 */
package cl.cgs.missiontime.ide.dialog;

import cl.cgs.missiontime.exception.MissionTimeDateException;
import cl.cgs.missiontime.ide.panel.CalendarPlotPanel;
import cl.cgs.missiontime.ide.panel.GlobalPlotPanel;
import cl.cgs.missiontime.ide.panel.OneByOnePlotPanel;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.missiontime.model.MissionTimeTableLayer;
import cl.cgs.missiontime.model.MissionTimeTableModel;
import cl.cgs.missiontime.model.Model;
import cl.cgs.missiontime.utils.PluginDateFormatter;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import com.toedter.calendar.JDateChooser;
import com.toedter.components.JSpinField;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Opened with APPLICATION_MODAL modality, so showMe blocks the calling code until the dialog is
 * disposed by the Close button, the window close box or the registered close key.
 */
public class MissionTimeDialog extends JDialog {

    /**
     * Receives the start and end times of each update and any export failure; the export button
     * handler logs AWTException through java.util.logging instead.
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(MissionTimeDialog.class);

    /**
     * Calculator handed to the Model and to both plot panels; the dialog itself calls no method on
     * it.
     */
    private PCalculator pc;
    /**
     * Equipment rows given by the caller; this same reference is passed to the Model, the table
     * model and both plot panels, and setLastPowerUpDatesManual changes rows in it before any of
     * them is built.
     */
    private List<MissionTimeTableTreeRow> listRows;

    /**
     * Built once in initValues from the rows and the initial running-time and common next-stop
     * dates; each update pushes new dates into it, and its row list is what the table and plots
     * are refreshed from.
     */
    private Model model;
    /**
     * Created in initValues, after initComponents has already selected the automatic radio, so the
     * default selection survives grouping.
     */
    private ButtonGroup groupRunningTime;
    /**
     * Groups the common and by-equipment next-stop radios; by-equipment starts selected, which
     * decides the branch buttonUpdate takes.
     */
    private ButtonGroup groupNextDetention;
    /**
     * View holding every CalendarPlotPanel at once; shown in panelGraphics while checkGlobal is
     * selected and also the source of the panels exported in addExportablePlot.
     */
    private GlobalPlotPanel globalPanel;
    /**
     * View showing one CalendarPlotPanel at a time, reached through getShowingPanel; shown while
     * checkGlobal is cleared.
     */
    private OneByOnePlotPanel byOnePanel;

    /**
     * Layer shared by the table cell renderer and ExportableTableCreator, so the exported table is
     * built with the same layer the screen renderer uses.
     */
    private MissionTimeTableLayer tableLayer;
    /**
     * Table model over listRows; it replaces the placeholder model from initComponents, and
     * buttonUpdate fires a structure change on it after recomputing.
     */
    private MissionTimeTableModel tableModel;

    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonUpdate;
    /**
     * Selected at start; every handler branches on it to reach either all of globalPanel's
     * calendar panels or only byOnePanel's showing panel.
     */
    private JCheckBox checkGlobal;
    /**
     * Date part of the common next stop; initValues sets it to tomorrow, and
     * getNextDetentionCommon combines it with the next-stop hour and minute fields.
     */
    private JDateChooser dateChooserNextDetention;
    /**
     * Date part of the manual running time, read only while the manual radio is selected.
     */
    private JDateChooser dateChooserRunningTime;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel labelNextDetentionHour;
    private JLabel labelNextDetentionMinute;
    private JLabel labelRunningTimeDefault;
    private JLabel labelRunningTimeHours;
    private JLabel labelRunningTimeMinute;
    private JPanel paneNextDetentionTime;
    private JPanel panelButtons;
    private JPanel panelByEquipment;
    private JPanel panelCommonToEquipment;
    private JPanel panelGraphics;
    private JPanel panelRunningTime;
    private JPanel panelRunningTimeAutomatic;
    private JPanel panelRunningTimeManual;
    private JPanel panelTable;
    private JPanel panelTime;
    private JRadioButton radioNextDetentionByEquipment;
    private JRadioButton radioNextDetentionComon;
    private JRadioButton radioRunningTimeAutomatic;
    private JRadioButton radioRunningTimeManual;
    private JScrollPane scrollTableMissionTime;
    private JSpinField spinFieldNextDetentionHour;
    private JSpinField spinFieldNextDetentionMinute;
    private JSpinField spinFieldRunningTimeHour;
    private JSpinField spinFieldRunningTimeMinute;
    private JTable tableMissionTime;

    /**
     * The order is required: initComponents creates every widget the later steps dereference, and
     * initValues reads the radios, date choosers and spin fields to compute the dates the Model is
     * built with, so it must run after both.
     */
    public MissionTimeDialog(Window parent, PCalculator pc, List<MissionTimeTableTreeRow> vectorData) {
        super(parent, Utilities.getString("Mission_Time"), Dialog.ModalityType.APPLICATION_MODAL);
        this.pc = pc;
        this.listRows = vectorData;
        initComponents();
        initI18NResources();
        initValues();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    /**
     * Size comes from the plugin's large-dialog size, overriding the packed size; the dialog is
     * centred on screen because of the null relative component, and setVisible blocks here because
     * the dialog is modal.
     */
    public void showMe() {
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Replaces the angle-bracket placeholder texts and border titles set in initComponents; the
     * two casts hold only because initComponents gives those panels titled borders, so changing
     * their border type would throw ClassCastException here.
     */
    private void initI18NResources() {
        buttonExport.setText(Keys.Exportar);
        buttonUpdate.setText(Keys.Actualizar);
        buttonClose.setText(Keys.Cerrar);
        radioRunningTimeManual.setText(Keys.Manual);
        radioRunningTimeAutomatic.setText(Keys.Automatico);
        radioNextDetentionComon.setText(Keys.Comun);
        radioNextDetentionByEquipment.setText(Keys.Por_equipos);
        ((TitledBorder) panelRunningTime.getBorder()).setTitle(Keys.Tiempo_Corrido_TC);
        ((TitledBorder) paneNextDetentionTime.getBorder()).setTitle(Keys.Proxima_Detencion_TMP);
    }

    private void initValues() {
        // Radios are added to these groups further down in this method; before that,
        // initComponents has already selected the automatic and by-equipment radios.
        groupRunningTime = new ButtonGroup();
        groupNextDetention = new ButtonGroup();

        // The global view is created early, but it receives the calculator and rows only in
        // setGrapichs, after the rows have been patched and the Model built.
        globalPanel = new GlobalPlotPanel(this);

        // The automatic-mode label shows the current date and time, formatted by the plugin
        // formatter, so the user sees what automatic means.
        String date = PluginDateFormatter.getDateAndTime(new Date());
        labelRunningTimeDefault.setText(date);
        Calendar calendar = GregorianCalendar.getInstance();
        // The next-stop hour and minute fields start at the current hour and minute; the
        // running-time hour and minute fields keep their initial values.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        spinFieldNextDetentionHour.setValue(hour);
        spinFieldNextDetentionMinute.setValue(minute);

        // Common next stop defaults to the same clock time tomorrow, for example a dialog opened
        // at 14:30 proposes tomorrow 14:30; the chooser also keeps the current seconds, which
        // getNextDetentionCommon does not reset.
        calendar.add(Calendar.DATE, 1);
        dateChooserNextDetention.setDate(calendar.getTime());
        // Running-time chooser starts on today, used only if the user switches to manual.
        dateChooserRunningTime.setDate(new Date());

        // Los equipos sin último encendido reciben uno manual, dos días antes del tiempo corrido
        setLastPowerUpDatesManual();

        // At this point the automatic radio is selected, so the Model starts from the current time
        // cut to the minute and from tomorrow's common next stop; the rows already carry the
        // manual power-ups set just above.
        model = new Model(pc, listRows, getDateRunningTimeDate(), getNextDetentionCommon());

        groupRunningTime.add(radioRunningTimeManual);
        groupRunningTime.add(radioRunningTimeAutomatic);
        groupNextDetention.add(radioNextDetentionByEquipment);
        groupNextDetention.add(radioNextDetentionComon);

        // Table model and layer are built after the rows are patched, so the first rendering
        // already shows the manual power-up dates.
        tableLayer = new MissionTimeTableLayer();
        tableModel = new MissionTimeTableModel(listRows);

        tableMissionTime.setModel(tableModel);
        // The layer-aware renderer is registered for Object.class, so JTable uses it for every
        // column whose class has no more specific renderer.
        tableMissionTime.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(tableLayer));

        // Brings the enabled state of the input fields in line with the default selections:
        // automatic running time greys out its manual fields, and by-equipment next stop greys out
        // the common fields.
        radioRunningTimeAutomatic.setSelected(true);
        setEnabledCalendarRunningTime(false);
        radioNextDetentionByEquipment.setSelected(true);
        setEnabledCalendarNextDetention(false);

        globalPanel.setGrapichs(pc, listRows);

        // The one-by-one view receives the calculator and rows in its constructor, unlike the
        // global view.
        byOnePanel = new OneByOnePlotPanel(this, pc, listRows);

        // Same view swap as checkGlobalActionPerformed; since checkGlobal starts selected, the
        // global view is shown first.
        if (checkGlobal.isSelected()) {
            panelGraphics.removeAll();
            panelGraphics.add(globalPanel);
            panelGraphics.updateUI();
        } else {
            panelGraphics.removeAll();
            panelGraphics.add(byOnePanel);
            panelGraphics.updateUI();
        }

        // Final text of the export button comes from the resource string, replacing the
        // Keys.Exportar value set in initI18NResources.
        buttonExport.setText(Utilities.getString("Exportar"));
    }

    /**
     * Only rows whose last power-up is null are touched: each is marked manual and gets a manual
     * power-up two days before the current running time, for example running time 08:15 on day D
     * gives 08:15 on day D-2; Calendar.add carries across month and year ends.
     */
    private void setLastPowerUpDatesManual() {
        for (MissionTimeTableTreeRow row : listRows) {
            if (row.getLastPowerUpDate() == null) {
                row.setLastWorkManual(true);
                Calendar calendar = GregorianCalendar.getInstance();
                // Called during initValues while the automatic radio is selected, so the base is
                // the current time cut to the minute, and it is computed again for each row.
                calendar.setTime(getDateRunningTimeDate());
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                row.setLastPowerUpDateManual(calendar.getTime());
            }
        }
    }

    /**
     * retorna la fecha seteada manualmente, o la fecha automatica que es la
     * hora actual
     */
    private Date getDateRunningTimeDate() {
        // The radio is read at call time, so initValues and each update get whichever source is
        // selected at that moment.
        if (radioRunningTimeAutomatic.isSelected()) {
            return getDateRunningTimeAutomatic();
        } else {
            return getDateRunningTimeManual();
        }
    }

    /**
     * Combines the chooser's date with the hour (0 to 23) and minute (0 to 59) spin fields and
     * zeroes seconds and milliseconds, so for example any time on day D with 7 and 5 gives day D
     * 07:05:00.000.
     */
    private Date getDateRunningTimeManual() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(dateChooserRunningTime.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, spinFieldRunningTimeHour.getValue());
        calendar.set(Calendar.MINUTE, spinFieldRunningTimeMinute.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Current time cut to the minute, for example 14:30:47.250 becomes 14:30:00.000, matching the
     * granularity of the manual path.
     */
    private Date getDateRunningTimeAutomatic() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Combines the next-stop chooser's date with its hour and minute fields; seconds and
     * milliseconds stay as stored in the chooser's date.
     */
    private Date getNextDetentionCommon() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(dateChooserNextDetention.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, spinFieldNextDetentionHour.getValue());
        calendar.set(Calendar.MINUTE, spinFieldNextDetentionMinute.getValue());
        return calendar.getTime();
    }

    /**
     * True while the next stop is set per equipment on the plot panels rather than by the common
     * date.
     */
    public boolean getNextDetentionByEquipment() {
        return radioNextDetentionByEquipment.isSelected();
    }

    /**
     * The date chooser is handled by switching each of its child components on or off, together
     * with the hour and minute fields and their labels; the automatic-time label gets the opposite
     * state, so only one of the two rows looks active.
     */
    private void setEnabledCalendarRunningTime(boolean flag) {
        int n = dateChooserRunningTime.getComponentCount();
        for (int i = 0; i < n; i++) {
            dateChooserRunningTime.getComponent(i).setEnabled(flag);
        }
        spinFieldRunningTimeHour.setEnabled(flag);
        spinFieldRunningTimeMinute.setEnabled(flag);
        labelRunningTimeHours.setEnabled(flag);
        labelRunningTimeMinute.setEnabled(flag);
        labelRunningTimeDefault.setEnabled(!flag);
    }

    /**
     * Same child-by-child switching as the running-time variant, for the common next-stop inputs;
     * there is no automatic label to invert here.
     */
    private void setEnabledCalendarNextDetention(boolean flag) {
        int n = dateChooserNextDetention.getComponentCount();
        for (int i = 0; i < n; i++) {
            dateChooserNextDetention.getComponent(i).setEnabled(flag);
        }
        spinFieldNextDetentionHour.setEnabled(flag);
        spinFieldNextDetentionMinute.setEnabled(flag);
        labelNextDetentionHour.setEnabled(flag);
        labelNextDetentionMinute.setEnabled(flag);
    }

    /**
     * Walks the global view's export panels two at a time, so each image holds a pair, and an odd
     * last panel is paired with null; for example five panels give three images: 1 with 2, 3 with
     * 4, and 5 alone.
     */
    public ExportableReport addExportablePlot(ExportableReport report) throws AWTException {
        List<JPanel> listData = globalPanel.getListPanelsExport();
        new ExportableImageCreator();
        JPanel calendarPlotPanel_1;
        JPanel calendarPlotPanel_2;
        Iterator<JPanel> it = listData.iterator();
        while (it.hasNext()) {
            calendarPlotPanel_1 = it.next();
            if (it.hasNext()) {
                calendarPlotPanel_2 = it.next();
                ExportableDualPanel aux = new ExportableDualPanel(this, calendarPlotPanel_1, calendarPlotPanel_2);
                report.addExportableObject(ExportableImageCreator.create(aux.getPanel()));
            } else {
                ExportableDualPanel aux = new ExportableDualPanel(this, calendarPlotPanel_1, null);
                report.addExportableObject(ExportableImageCreator.create(aux.getPanel()));
            }
        }
        // The dual panels took the chart panels out of the view; put them back.
        for (CalendarPlotPanel plotPanel : globalPanel.getListCalendarPlotPanels()) {
            plotPanel.add(plotPanel.getExportablePanel(), BorderLayout.CENTER);
        }
        // Revalidate makes the global view lay out the re-added chart panels.
        globalPanel.revalidate();
        return report;
    }

    /**
     * A null result from the save chooser skips everything; otherwise the report's title, header
     * and subtitle all use the same resource string.
     */
    private void export() throws AWTException {
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this);
        MesDataFileChooser data = fc.getData();
        if (data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                eReport.setTitle(Utilities.getString("Reporte_de_Mission_Time"));
                eReport.setHeader(Utilities.getString("Reporte_de_Mission_Time"));
                eReport.setSubtitle(Utilities.getString("Reporte_de_Mission_Time"));

                // The exported table is built from the same table model and layer as the screen
                // table, so it reflects the last update.
                ExportableTable table = ExportableTableCreator.create("", tableModel, tableLayer);
                table.setAlign(ExportableTable.TableAligment.CENTER);

                // Plot images are added to the report before the table.
                eReport = addExportablePlot(eReport);
                eReport.addExportableObject(table);

                // The factory picks the exporter from the chosen file filter, and the same file is
                // passed both to the factory and to export.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());

                // Success and failure messages are parented on the application's main form rather
                // than on this dialog.
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Archivo_exportado_exitosamente"),
                        Utilities.getString("Exportacion_exitosa"),
                        JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                // Any exception thrown while building or writing the report, including
                // AWTException from addExportablePlot, is logged here and reported with a generic
                // message that points to the log.
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                        Utilities.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The panel's radio choice for a manual last power-up is applied to it first, and only then is
     * the row's last power-up read. The pair of last power-up and running time must pass
     * IntervalUtilities.isValid, otherwise the exception names the equipment and stops the
     * caller's loop. Panels handled earlier in that loop have already been written to the Model.
     */
    private void updateModelData(CalendarPlotPanel panel, Date runningTimeDate) throws MissionTimeDateException {
        panel.setLastPowerUpManual(panel.getLastPowerUpSelectionRadio());
        MissionTimeTableTreeRow row = panel.getRow();

        Date lastPowerUpDate = row.getLastPowerUpDate();
        if (!IntervalUtilities.isValid(lastPowerUpDate, runningTimeDate)) {
            throw new MissionTimeDateException(row.getEquipment());
        }
        // The row gets the panel's next stop first, then the Model gets the running time; in
        // global mode this second call runs once per panel with the same date.
        model.updateData(panel.getRow(), panel.getNextDetention());
        model.updateData(runningTimeDate);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the widget tree: panelGraphics fills the centre, and the south holds the time
        // inputs and the table stacked vertically above a right-aligned button row; its
        // placeholder texts, titles and table model are replaced later by initI18NResources and
        // initValues.
        panelGraphics = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        panelTime = new JPanel();
        panelRunningTime = new JPanel();
        panelRunningTimeManual = new JPanel();
        radioRunningTimeManual = new JRadioButton();
        dateChooserRunningTime = new JDateChooser();
        spinFieldRunningTimeHour = new JSpinField();
        labelRunningTimeHours = new JLabel();
        spinFieldRunningTimeMinute = new JSpinField();
        labelRunningTimeMinute = new JLabel();
        panelRunningTimeAutomatic = new JPanel();
        radioRunningTimeAutomatic = new JRadioButton();
        labelRunningTimeDefault = new JLabel();
        paneNextDetentionTime = new JPanel();
        panelCommonToEquipment = new JPanel();
        radioNextDetentionComon = new JRadioButton();
        dateChooserNextDetention = new JDateChooser();
        spinFieldNextDetentionHour = new JSpinField();
        labelNextDetentionHour = new JLabel();
        spinFieldNextDetentionMinute = new JSpinField();
        labelNextDetentionMinute = new JLabel();
        panelByEquipment = new JPanel();
        radioNextDetentionByEquipment = new JRadioButton();
        panelTable = new JPanel();
        scrollTableMissionTime = new JScrollPane();
        tableMissionTime = new JTable();
        panelButtons = new JPanel();
        checkGlobal = new JCheckBox();
        buttonExport = new JButton();
        buttonUpdate = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes it, the same effect as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelGraphics.setBorder(BorderFactory.createTitledBorder(""));
        panelGraphics.setLayout(new BoxLayout(panelGraphics, BoxLayout.LINE_AXIS));
        getContentPane().add(panelGraphics, BorderLayout.CENTER);

        jPanel1.setLayout(new BorderLayout());

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        // A 1x2 grid places the running-time box and the next-stop box side by side at equal
        // width.
        panelTime.setMinimumSize(new Dimension(800, 82));
        panelTime.setLayout(new GridLayout(1, 2));

        panelRunningTime.setBorder(BorderFactory.createTitledBorder("Tiempo_Corrido_TC"));
        panelRunningTime.setPreferredSize(new Dimension(300, 72));
        panelRunningTime.setLayout(new BoxLayout(panelRunningTime, BoxLayout.Y_AXIS));

        // The very large maximum width lets BoxLayout stretch each input row horizontally while
        // its height stays capped at 25.
        panelRunningTimeManual.setMaximumSize(new Dimension(32777, 25));
        panelRunningTimeManual.setMinimumSize(new Dimension(140, 25));
        panelRunningTimeManual.setPreferredSize(new Dimension(350, 25));
        panelRunningTimeManual.setLayout(new BoxLayout(panelRunningTimeManual, BoxLayout.LINE_AXIS));

        radioRunningTimeManual.setText("<Manual>");
        radioRunningTimeManual.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioRunningTimeManual.setMaximumSize(new Dimension(195, 25));
        radioRunningTimeManual.setMinimumSize(new Dimension(40, 15));
        radioRunningTimeManual.setPreferredSize(new Dimension(40, 15));
        radioRunningTimeManual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRunningTimeManualActionPerformed(evt);
            }
        });
        panelRunningTimeManual.add(radioRunningTimeManual);

        dateChooserRunningTime.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));
        dateChooserRunningTime.setMaximumSize(new Dimension(190, 25));
        panelRunningTimeManual.add(dateChooserRunningTime);

        // Maxima of 23 and 59 keep the running-time hour and minute within the ranges later set on
        // Calendar.HOUR_OF_DAY and MINUTE.
        spinFieldRunningTimeHour.setMaximum(23);
        spinFieldRunningTimeHour.setMaximumSize(new Dimension(35, 25));
        spinFieldRunningTimeHour.setMinimumSize(new Dimension(35, 24));
        spinFieldRunningTimeHour.setPreferredSize(new Dimension(35, 24));
        panelRunningTimeManual.add(spinFieldRunningTimeHour);

        labelRunningTimeHours.setText("Hrs");
        labelRunningTimeHours.setMaximumSize(new Dimension(25, 25));
        labelRunningTimeHours.setMinimumSize(new Dimension(25, 25));
        labelRunningTimeHours.setPreferredSize(new Dimension(25, 25));
        panelRunningTimeManual.add(labelRunningTimeHours);

        spinFieldRunningTimeMinute.setMaximum(59);
        spinFieldRunningTimeMinute.setMaximumSize(new Dimension(35, 25));
        spinFieldRunningTimeMinute.setMinimumSize(new Dimension(35, 24));
        spinFieldRunningTimeMinute.setPreferredSize(new Dimension(35, 24));
        panelRunningTimeManual.add(spinFieldRunningTimeMinute);

        labelRunningTimeMinute.setText("Min");
        labelRunningTimeMinute.setMaximumSize(new Dimension(26, 25));
        labelRunningTimeMinute.setMinimumSize(new Dimension(26, 25));
        labelRunningTimeMinute.setPreferredSize(new Dimension(26, 25));
        panelRunningTimeManual.add(labelRunningTimeMinute);

        panelRunningTime.add(panelRunningTimeManual);

        panelRunningTimeAutomatic.setMaximumSize(new Dimension(32777, 25));
        panelRunningTimeAutomatic.setMinimumSize(new Dimension(140, 25));
        panelRunningTimeAutomatic.setPreferredSize(new Dimension(350, 25));
        panelRunningTimeAutomatic.setLayout(new BoxLayout(panelRunningTimeAutomatic, BoxLayout.LINE_AXIS));

        // Automatic is selected here, so getDateRunningTimeDate returns the current time while
        // initValues builds the Model and patches the rows.
        radioRunningTimeAutomatic.setSelected(true);
        radioRunningTimeAutomatic.setText("<Automatico>");
        radioRunningTimeAutomatic.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioRunningTimeAutomatic.setMaximumSize(new Dimension(195, 25));
        radioRunningTimeAutomatic.setMinimumSize(new Dimension(40, 15));
        radioRunningTimeAutomatic.setPreferredSize(new Dimension(60, 15));
        radioRunningTimeAutomatic.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRunningTimeAutomaticActionPerformed(evt);
            }
        });
        panelRunningTimeAutomatic.add(radioRunningTimeAutomatic);

        panelRunningTimeAutomatic.add(labelRunningTimeDefault);

        panelRunningTime.add(panelRunningTimeAutomatic);

        panelTime.add(panelRunningTime);

        paneNextDetentionTime.setBorder(BorderFactory.createTitledBorder("Proxima_Detencion_TMP"));
        paneNextDetentionTime.setLayout(new BoxLayout(paneNextDetentionTime, BoxLayout.Y_AXIS));

        panelCommonToEquipment.setMaximumSize(new Dimension(32777, 25));
        panelCommonToEquipment.setMinimumSize(new Dimension(140, 25));
        panelCommonToEquipment.setPreferredSize(new Dimension(350, 25));
        panelCommonToEquipment.setLayout(new BoxLayout(panelCommonToEquipment, BoxLayout.LINE_AXIS));

        radioNextDetentionComon.setText("<Comun>");
        radioNextDetentionComon.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioNextDetentionComon.setMaximumSize(new Dimension(195, 25));
        radioNextDetentionComon.setMinimumSize(new Dimension(40, 15));
        radioNextDetentionComon.setPreferredSize(new Dimension(40, 15));
        radioNextDetentionComon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNextDetentionComonActionPerformed(evt);
            }
        });
        panelCommonToEquipment.add(radioNextDetentionComon);

        dateChooserNextDetention.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));
        dateChooserNextDetention.setMaximumSize(new Dimension(190, 25));
        dateChooserNextDetention.setMinimumSize(new Dimension(190, 25));
        panelCommonToEquipment.add(dateChooserNextDetention);

        // Same 23 and 59 bounds as the running-time fields, for the common next-stop hour and
        // minute.
        spinFieldNextDetentionHour.setMaximum(23);
        spinFieldNextDetentionHour.setMaximumSize(new Dimension(35, 25));
        spinFieldNextDetentionHour.setMinimumSize(new Dimension(35, 24));
        spinFieldNextDetentionHour.setPreferredSize(new Dimension(35, 24));
        panelCommonToEquipment.add(spinFieldNextDetentionHour);

        labelNextDetentionHour.setText("Hrs");
        labelNextDetentionHour.setMaximumSize(new Dimension(25, 25));
        labelNextDetentionHour.setMinimumSize(new Dimension(25, 25));
        labelNextDetentionHour.setPreferredSize(new Dimension(25, 25));
        panelCommonToEquipment.add(labelNextDetentionHour);

        spinFieldNextDetentionMinute.setMaximum(59);
        spinFieldNextDetentionMinute.setMaximumSize(new Dimension(35, 25));
        spinFieldNextDetentionMinute.setMinimumSize(new Dimension(35, 24));
        spinFieldNextDetentionMinute.setPreferredSize(new Dimension(35, 24));
        panelCommonToEquipment.add(spinFieldNextDetentionMinute);

        labelNextDetentionMinute.setText("Min");
        panelCommonToEquipment.add(labelNextDetentionMinute);

        paneNextDetentionTime.add(panelCommonToEquipment);

        panelByEquipment.setMaximumSize(new Dimension(32777, 25));
        panelByEquipment.setMinimumSize(new Dimension(140, 25));
        panelByEquipment.setPreferredSize(new Dimension(350, 25));
        panelByEquipment.setLayout(new BoxLayout(panelByEquipment, BoxLayout.LINE_AXIS));

        // By-equipment is the initial next-stop mode, so the common date fields start disabled and
        // updates read each panel's own next stop.
        radioNextDetentionByEquipment.setSelected(true);
        radioNextDetentionByEquipment.setText("<Por_equipos>");
        radioNextDetentionByEquipment.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioNextDetentionByEquipment.setMaximumSize(new Dimension(195, 25));
        radioNextDetentionByEquipment.setMinimumSize(new Dimension(40, 15));
        radioNextDetentionByEquipment.setPreferredSize(new Dimension(40, 15));
        radioNextDetentionByEquipment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNextDetentionByEquipmentActionPerformed(evt);
            }
        });
        panelByEquipment.add(radioNextDetentionByEquipment);

        paneNextDetentionTime.add(panelByEquipment);

        panelTime.add(paneNextDetentionTime);

        jPanel2.add(panelTime);

        panelTable.setPreferredSize(new Dimension(454, 200));
        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        // Placeholder four-column model, replaced by MissionTimeTableModel in initValues.
        tableMissionTime.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scrollTableMissionTime.setViewportView(tableMissionTime);

        panelTable.add(scrollTableMissionTime);

        jPanel2.add(panelTable);

        jPanel1.add(jPanel2, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Starting selected makes initValues put the global view into panelGraphics.
        checkGlobal.setSelected(true);
        checkGlobal.setText("<Global>");
        checkGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkGlobalActionPerformed(evt);
            }
        });
        panelButtons.add(checkGlobal);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonUpdate.setText("<Actualizar>");
        buttonUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        jPanel1.add(panelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        // Pack computes an initial size; showMe then replaces it with the plugin's large dialog
        // size.
        pack();
    }//GEN-END:initComponents

    /**
     * Only enables the manual fields; the manual date is read at update time, so switching radios
     * alone does not change the Model.
     */
    private void radioRunningTimeManualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRunningTimeManualActionPerformed
        setEnabledCalendarRunningTime(true);
    }//GEN-LAST:event_radioRunningTimeManualActionPerformed

    /**
     * Disables the manual fields; later updates use the current time cut to the minute.
     */
    private void radioRunningTimeAutomaticActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRunningTimeAutomaticActionPerformed
        setEnabledCalendarRunningTime(false);
    }//GEN-LAST:event_radioRunningTimeAutomaticActionPerformed

    /**
     * Enables the common next-stop fields and disables the per-equipment calendars, in one-by-one
     * mode only on the panel currently showing.
     */
    private void radioNextDetentionComonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioNextDetentionComonActionPerformed
        setEnabledCalendarNextDetention(true);
        if (checkGlobal.isSelected()) {
            List<CalendarPlotPanel> list = globalPanel.getListCalendarPlotPanels();
            for (int i = 0; i < list.size(); i++) {
                CalendarPlotPanel plotPanel = list.get(i);
                plotPanel.setEnabledCalendar(false);
            }
        } else {
            byOnePanel.getShowingPanel().setEnabledCalendar(false);
        }
    }//GEN-LAST:event_radioNextDetentionComonActionPerformed

    /**
     * Mirror of the common handler: disables the common fields and enables the per-equipment
     * calendars of the active view.
     */
    private void radioNextDetentionByEquipmentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioNextDetentionByEquipmentActionPerformed
        setEnabledCalendarNextDetention(false);
        if (checkGlobal.isSelected()) {
            List<CalendarPlotPanel> list = globalPanel.getListCalendarPlotPanels();
            for (int i = 0; i < list.size(); i++) {
                CalendarPlotPanel plotPanel = list.get(i);
                plotPanel.setEnabledCalendar(true);
            }
        } else {
            byOnePanel.getShowingPanel().setEnabledCalendar(true);
        }
    }//GEN-LAST:event_radioNextDetentionByEquipmentActionPerformed

    /**
     * The running time is captured once at the start so validation and recomputation use the same
     * instant; the automatic label is refreshed to the current time even when manual mode is
     * selected.
     */
    private void buttonUpdateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonUpdateActionPerformed
        setCursor(MainSystem.cursorWait);
        Date runningTimeDate = getDateRunningTimeDate();
        String date = PluginDateFormatter.getDateAndTime(new Date());
        labelRunningTimeDefault.setText(date);

        Date initDate = new Date();
        logger.info("Hora de inicio " + initDate);
        try {
            // A power-up set by hand is checked on every row before any row is recomputed.
            if (radioNextDetentionByEquipment.isSelected()) {
                if (checkGlobal.isSelected()) {
                    for (CalendarPlotPanel plotPanel : globalPanel.getListCalendarPlotPanels()) {
                        plotPanel.setLastPowerUpManual(plotPanel.getLastPowerUpSelectionRadio());
                    }
                } else {
                    byOnePanel.getShowingPanel().setLastPowerUpManual(byOnePanel.getShowingPanel().getLastPowerUpSelectionRadio());
                }
            }
            // Only rows flagged as manual are checked, and the first failing row aborts before the
            // Model is changed, so the table and plots keep their previous state.
            for (MissionTimeTableTreeRow row : model.getVectorMissionTimeTableTreeRow()) {
                if (row.isLastWorkManual() && !IntervalUtilities.isValid(row.getLastPowerUpDate(), runningTimeDate)) {
                    throw new MissionTimeDateException(row.getEquipment());
                }
            }
            // By-equipment mode feeds each panel's own next stop into the Model, over all panels
            // in global mode or only the showing panel otherwise.
            if (radioNextDetentionByEquipment.isSelected()) {
                if (checkGlobal.isSelected()) {
                    List<CalendarPlotPanel> list = globalPanel.getListCalendarPlotPanels();
                    for (int i = 0; i < list.size(); i++) {
                        CalendarPlotPanel plotPanel = list.get(i);
                        updateModelData(plotPanel, runningTimeDate);
                    }
                } else {
                    updateModelData(byOnePanel.getShowingPanel(), runningTimeDate);
                }
            } else { // Próxima detención común a todos los equipos
                // Common mode sets the same next stop for every row and then recomputes with the
                // running time and that next stop.
                Date nextDetention = getNextDetentionCommon();
                model.updateTimeNextDetention(nextDetention);
                model.updateData(runningTimeDate, nextDetention);
            }

            Date endDate = new Date();
            logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
            ((AbstractTableModel) tableMissionTime.getModel()).fireTableStructureChanged();
            // Plots are redrawn only after the table is told its structure changed, both from the
            // updated Model.
            updatePlot(model.getVectorMissionTimeTableTreeRow());
        } catch (MissionTimeDateException ex) {
            // Only MissionTimeDateException is caught here; it is shown to the user with the
            // equipment named in its message.
            Utilities.showError(this, ex.getMessage());
        }
        setCursor(MainSystem.cursorDefault);
    }

    /**
     * In global mode every calendar panel redraws; in one-by-one mode only the showing panel
     * redraws, and the view then refreshes its row.
     */
    public void updatePlot(List<MissionTimeTableTreeRow> vectorMissionTimeTableTreeRow) {
        if (checkGlobal.isSelected()) {
            List<CalendarPlotPanel> list = globalPanel.getListCalendarPlotPanels();
            for (int i = 0; i < list.size(); i++) {
                CalendarPlotPanel plotPanel = list.get(i);
                plotPanel.updatePlot();
            }
        } else {
            byOnePanel.getShowingPanel().updatePlot();
            byOnePanel.updateRow();
        }

    }

    /**
     * Disposing ends the modal loop, so the call to showMe returns.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Swaps the view in panelGraphics and then redraws it, so the newly shown view reflects the
     * latest Model data.
     */
    private void checkGlobalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkGlobalActionPerformed
        if (checkGlobal.isSelected()) {
            panelGraphics.removeAll();
            panelGraphics.add(globalPanel);
            panelGraphics.updateUI();
        } else {
            panelGraphics.removeAll();
            panelGraphics.add(byOnePanel);
            panelGraphics.updateUI();
        }
        updatePlot(model.getVectorMissionTimeTableTreeRow());
    }//GEN-LAST:event_checkGlobalActionPerformed

    /**
     * Exceptions other than AWTException are handled inside export.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        try {
            export();
        } catch (AWTException ex) {
            Logger.getLogger(MissionTimeDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_buttonExportActionPerformed

}
