/*
 * Modal dialog that gathers a critical-failure-mode report from charts, tables and Ishikawa
 * diagrams built by the caller, shows them in a "charts" tab and a "tables" tab with an
 * observations box below, and exports them as a report. The constructor places the supplied
 * components into panels created by initComponents. When the user clicks export, getReport reads
 * those same panels and table models back and turns them into exportable images and tables. So the
 * panel layout built in the constructor is exactly what export walks, and changing one side means
 * changing the other. The report's date range comes from the shared CriticalFailureManager
 * instance.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.export.CriticalFailExportUtilities;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesExport;
import cl.tinet.ishikawa.diagrama.JPanelIshikawa;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartPanel;

public class CfmMainReportDialog extends javax.swing.JDialog
{

  /**
   * Used only to record the full exception when an export fails.
   */
  private static final PluginLogger log = PluginServices.getLogger (CfmMainReportDialog.class);
  private Subsystem ss;
  /**
   * Shared singleton; only its selectedInterval is read, at export time, to set the report's
   * from/to dates.
   */
  private CriticalFailureManager manager = CriticalFailureManager.Instance;
  /**
   * Model of the failure-modes table, kept so getReport can rebuild that table for export.
   */
  private AbstractTableModel modelJackKnife;
  /**
   * Model of the last action plan table; supplies the plan name for the border and the plan object
   * for the export title.
   */
  private CfmApRowModel modelLastActionPlan;
  /**
   * Kept after layout so export can iterate the open action plan tables again, in the same order
   * they are shown.
   */
  private List<JTable> listTablesActionPlan;
  private List<JPanelIshikawa> listIshikawas;
  /**
   * Built once in the constructor and reused as window title, report header and report title.
   */
  private String title;

  /**
   * Creates new form CfmMainReportDialog
   * @param parent
   * @param subsystem
   * @param chartAvail
   * @param chartGLD
   * @param jackKnifePanel
   * @param tableJackKnife
   * @param tableLastActionPlan
   * @param listTablesActionPlan
   * @param listIshikawas
   */
  public CfmMainReportDialog (JDialog parent, Subsystem subsystem, MesChart chartAvail, MesChart chartGLD,
      JPanel jackKnifePanel, JTable tableJackKnife, JTable tableLastActionPlan, List<JTable> listTablesActionPlan,
      List<JPanelIshikawa> listIshikawas)
  {
    // The dialog is modal (second argument true), so setVisible(true) in showMe blocks the caller
    // until the dialog is disposed.
    super (parent, true);
    // Must run before anything below, because it creates every panel and scroll pane the
    // constructor adds to; reordering would throw NullPointerException.
    initComponents ();
    initI18n ();
    this.ss = subsystem;
    // Requires a non-null subsystem, since its name is appended to the localized title.
    this.title = Utilities.getString ("Reporte_Analisis_de_Criticidad_Modos_de_Falla") + " – " + ss.getName ();
    this.setTitle (title);
    // Set MesChartPanels
    this.chartPanelAvail = new MesChartPanel (this, chartAvail);
    this.panelAvailConseq.add (chartPanelAvail);
    this.chartPanelGLD = new MesChartPanel (this, chartGLD);
    this.panelGLD.add (chartPanelGLD);
    // Set Chart panel
    if (jackKnifePanel != null)
    {
      this.panelJackKnife.add (jackKnifePanel);
    }
    // set Tables
    this.scrollTableJK.setViewportView (tableJackKnife);
    // The table's model must be an AbstractTableModel, otherwise this cast throws
    // ClassCastException.
    this.modelJackKnife = (AbstractTableModel) tableJackKnife.getModel ();
    this.scrollTableLastActionPlan.setViewportView (tableLastActionPlan);
    // Set titled border for the table
    this.modelLastActionPlan = (CfmApRowModel) tableLastActionPlan.getModel ();
    CfmApRowModel model = (CfmApRowModel) tableLastActionPlan.getModel ();
    // The last plan's model must hold a non-null action plan, because its name goes into the
    // border title.
    scrollTableLastActionPlan.setBorder (BorderFactory.createTitledBorder (Utilities.getString ("Ultimo_Plan_de_Accion") + ": " + model.getActionPlan ().getName ()));
    // set action plan tables
    this.listTablesActionPlan = listTablesActionPlan;
    // Builds one titled scroll pane per open action plan table.
    setActionPlansTables (this.listTablesActionPlan);
    // set ishikawas
    this.listIshikawas = listIshikawas;
    setIshikawaPanels (this.listIshikawas);
  }

  /**
   * Replaces the placeholder labels "<Cerrar>" and "<Exportar>" set in initComponents, so it must
   * run after that method.
   */
  private void initI18n ()
  {
    this.buttonClose.setText (Keys.Cerrar);
    this.buttonExport.setText (Keys.Exportar);
  }

  public final void showMe ()
  {
    // The fixed 950 by 800 size overrides the size from pack(); a null reference makes
    // setLocationRelativeTo center the dialog on the screen.
    Dimension dimension = new Dimension (950, 800);
    this.setSize (dimension);
    this.setLocationRelativeTo (null);
    this.setVisible (true);
  }

  /**
   * Each diagram component is parented to a throwaway panel and addNotify is called on it; only
   * its diagramaIshikawa field is placed in the dialog, inside a titled panel laid out
   * horizontally.
   */
  private void setIshikawaPanels (List<JPanelIshikawa> listIshikawas)
  {
    for (JPanelIshikawa ishikawa : listIshikawas)
    {
      JPanel panelTemp = new JPanel ();
      panelTemp.add (ishikawa);
      ishikawa.addNotify ();
      JPanel panel = new JPanel ();
      panel.setLayout (new BoxLayout (panel, BoxLayout.X_AXIS));
      panel.setBorder (BorderFactory.createTitledBorder (ishikawa.getTitulo ()));
      panel.add (ishikawa.diagramaIshikawa);
      // Each titled panel becomes one direct child of panelIshikawa; addIshikawasExportableObjects
      // later exports exactly these children, one image each.
      this.panelIshikawa.add (panel);
    }
  }

  /**
   * Each table goes into its own scroll pane titled with the plan name, stacked vertically because
   * panelActionPlansOpen uses a Y_AXIS BoxLayout.
   */
  private void setActionPlansTables (List<JTable> listTablesActionPlan)
  {
    for (JTable table : listTablesActionPlan)
    {
      // Set titled border
      CfmApRowModel model = (CfmApRowModel) table.getModel ();
      JScrollPane scroll = new JScrollPane ();
      scroll.setBorder (BorderFactory.createTitledBorder (Utilities.getString ("Plan_de_Accion") + ": "
          + model.getActionPlan ().getName ()));
      scroll.setViewportView (table);
      this.panelActionPlansOpen.add (scroll);
    }
  }

  /**
   * Adds objects in a fixed order: availability chart, GLD chart, jack knife chart, failure-modes
   * table, last action plan table, a section title, the open action plans, the Ishikawa images and
   * the observations table.
   */
  private ExportableReport getReport ()
  {
    // These two subtitles are fixed strings and do not go through Utilities.getString like the
    // other labels.
    String subtitle1 = "Superintendence Analysis & Improvement CH";
    String subtitle2 = "Manager Maintenance Concentrate Handling";
    // exportableReport creation
    ExportableReport eReport = new ExportableReport ();
    eReport.setHeader (this.title);
    eReport.setTitle (this.title);
    eReport.setSubtitle (subtitle1);
    eReport.setSubtitle2 (subtitle2);
    // Dates come from the manager's selected interval as it is when export runs, not when the
    // dialog was built.
    eReport.setFrom (manager.selectedInterval.getFromAsDate ());
    eReport.setTo (manager.selectedInterval.getToAsDate ());
    /*
     * Add to the report ExportableObjects
     */
    // Add first MesChartPanel
    ChartPanel AvailPanel = this.chartPanelAvail.getChartPanel ();
    ExportableImage exportableAvail = ExportableImageCreator.create (AvailPanel);
    exportableAvail.setWidth ("70%");
    eReport.addExportableObject (exportableAvail);
    // Add second MesChartPanel
    ChartPanel gldPanel = this.chartPanelGLD.getChartPanel ();
    ExportableImage exportableGLD = ExportableImageCreator.create (gldPanel);
    exportableGLD.setWidth ("70%");
    eReport.addExportableObject (exportableGLD);
    // Add Jack Knife Panels
    JPanel panel = (JPanel) this.panelJackKnife.getComponent (0);
    JPanel panel2 = (JPanel) panel.getComponent (0);
    MesChartPanel meschartPanel = (MesChartPanel) panel2.getComponent (0);
    ChartPanel chartPanel = meschartPanel.getChartPanel ();
    ExportableImage exportableJackKnife = ExportableImageCreator.create (chartPanel);
    exportableJackKnife.setWidth ("70%");
    eReport.addExportableObject (exportableJackKnife);
    // Add failure modes table
    ICellManager[] cellManagerJackKnife = CriticalFailExportUtilities.getCellManagerForJackKnife ();
    eReport.addExportableObject (CriticalFailExportUtilities.getTable (this.modelJackKnife, cellManagerJackKnife,
        Utilities.getString ("Listado_Modos_de_Falla")));
    // Add last action plan
    CriticalFailureActionPlan lastActionPlan = this.modelLastActionPlan.getActionPlan ();
    // Cell managers are built with the report's own dateFormatter, so dates in the action plan
    // tables follow the report's format; the same array is reused for every open plan below.
    ICellManager[] cellManagerActionPlan = CriticalFailExportUtilities.getCellManagerForActionPlans (eReport.dateFormatter);
    ExportableTable tableLastAP = CriticalFailExportUtilities.getTable (this.modelLastActionPlan, cellManagerActionPlan,
        Utilities.getString ("Ultimo_Plan_de_Accion") + ": " + lastActionPlan.toString ());
    // Only the last action plan table gets the bar option; the open plan tables added later do
    // not.
    tableLastAP.setUseBar (true);
    eReport.addExportableObject (tableLastAP);
    // Add table title
    ExportableTable expTableTitle = UtilitiesExport.getExportableTitle ("Listado Histórico de Planes de Acción Abiertos");
    eReport.addExportableObject (expTableTitle);
    // Add other action plans open
    addActionPlansOpenExportableObjects (eReport, cellManagerActionPlan);
    // Add Ishikawa panels
    addIshikawasExportableObjects (eReport);
    // add Observaciones
    ExportableTable exportableTable = new ExportableTable ("Observaciones");
    // The whole observations text is exported as a single cell in a single row, spanning the full
    // width.
    ExportableDataCell cell = new ExportableDataCell (textAreaObservaciones.getText (), new StringCellManager ());
    ExportableRow exportableRow = new ExportableRow ("");
    exportableRow.addExportableCell (cell);
    exportableTable.addExportableRow (exportableRow);
    exportableTable.addWidth ("100%");
    eReport.addExportableObject (exportableTable);

    return eReport;
  }

  /**
   * Exported titles use the plan's toString(), while the on-screen borders use getName(), so the
   * two can differ.
   */
  private void addActionPlansOpenExportableObjects (ExportableReport eReport, ICellManager[] cellManager)
  {
    for (JTable table : listTablesActionPlan)
    {
      CfmApRowModel model = (CfmApRowModel) table.getModel ();
      ExportableTable expTable = CriticalFailExportUtilities.getTable (model, cellManager, model.getActionPlan ()
          .toString ());
      eReport.addExportableObject (expTable);
    }
  }

  /**
   * Turns each child of panelIshikawa into a 70% wide image. Only the first image gets the section
   * heading as its name and a page jump before it; with three diagrams, the heading and page break
   * appear once, before the first.
   */
  private void addIshikawasExportableObjects (ExportableReport eReport)
  {
    // Print page jumps only the first time
    boolean pageJump = true;
    int i = 0;
    for (Component component : panelIshikawa.getComponents ())
    {
      JPanel panel = (JPanel) component;
      String name = "";
      if (i == 0)
        name = Utilities.getString ("Diagramas_Ishikawa_Modos_de_Falla");
      ExportableImage imageIshikawa = ExportableImageCreator.create (component, name);
      imageIshikawa.setWidth ("70%");
      eReport.addExportableObject (imageIshikawa);
      if (pageJump)
      {
        imageIshikawa.setPageJumpBefore (true);
        pageJump = false;
      }
      i++;
    }
  }

  /**
   * Lets the user choose a file and exports the report to it as HTML.
   */
  private void exportAction ()
  {
    // Only the HTML option is offered; the exporter is still chosen from whatever filter the
    // chooser returns.
    int options = MesExporterSaveFileChooser.HTML;
    MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser (this, options);
    MesDataFileChooser data = fc.getData ();
    // When getData returns null, nothing is exported and the cursors are not touched.
    if (data != null)
      try
      {
        // Sets the wait cursor on both the main system and this dialog; the finally block restores
        // both even when getReport or the export throws.
        MainSystem.getInstance ().waitCursorMode ();
        this.setCursor (MainSystem.cursorWait);
        ExportableReport eReport = this.getReport ();
        IExporter exporter = ExporterFactory.create (data.getFilter (), eReport, data.getFile ());
        exporter.export (data.getFile ());
        String message = Utilities.getString ("Archivo_exportado_exitosamente");
        Utilities.showInfo (this, message);
      }
      catch (Exception ex)
      {
        // The full exception goes to the log, while the user only sees a generic localized message
        // pointing to the log.
        CfmMainReportDialog.log.error ("Error", ex);
        String message = Utilities.getString ("Error_de_exportacion") + ". "
            + Utilities.getString ("Para_mas_informacion_favor_de_revisar_el_log");
        Utilities.showError (this, message);
      }
      finally
      {
        this.setCursor (MainSystem.cursorDefault);
        MainSystem.getInstance ().defaultCursorMode ();
      }
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  private void initComponents ()
  {// GEN-BEGIN:initComponents
    panelCenter = new javax.swing.JPanel ();
    jTabbedPane1 = new javax.swing.JTabbedPane ();
    scrollPlots = new javax.swing.JScrollPane ();
    panelPlots = new javax.swing.JPanel ();
    jPanel1 = new javax.swing.JPanel ();
    panelAvailConseq = new javax.swing.JPanel ();
    panelGLD = new javax.swing.JPanel ();
    panelJackKnife = new javax.swing.JPanel ();
    scrollTableJK = new javax.swing.JScrollPane ();
    jPanel2 = new javax.swing.JPanel ();
    panelIshikawa = new javax.swing.JPanel ();
    scrollTables = new javax.swing.JScrollPane ();
    panelTables = new javax.swing.JPanel ();
    panelActionPlansOpen = new javax.swing.JPanel ();
    panelLastActionPlans = new javax.swing.JPanel ();
    scrollTableLastActionPlan = new javax.swing.JScrollPane ();
    panelObservaciones = new javax.swing.JPanel ();
    jScrollPane1 = new javax.swing.JScrollPane ();
    textAreaObservaciones = new javax.swing.JTextArea ();
    panelButtons = new javax.swing.JPanel ();
    buttonExport = new javax.swing.JButton ();
    buttonClose = new javax.swing.JButton ();

    // Closing the window disposes the dialog, the same effect as the close button.
    setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    panelCenter.setLayout (new javax.swing.BoxLayout (panelCenter, javax.swing.BoxLayout.Y_AXIS));

    panelPlots.setLayout (new java.awt.BorderLayout ());

    jPanel1.setLayout (new javax.swing.BoxLayout (jPanel1, javax.swing.BoxLayout.Y_AXIS));

    panelAvailConseq.setBorder (javax.swing.BorderFactory.createTitledBorder ("Aporte de indisponibilidad del equipo al sistema evaluado"));
    panelAvailConseq.setLayout (new javax.swing.BoxLayout (panelAvailConseq, javax.swing.BoxLayout.LINE_AXIS));
    jPanel1.add (panelAvailConseq);

    panelGLD.setBorder (javax.swing.BorderFactory.createTitledBorder ("Impacto del equipo según GLD 17 al negocio"));
    panelGLD.setLayout (new javax.swing.BoxLayout (panelGLD, javax.swing.BoxLayout.LINE_AXIS));
    jPanel1.add (panelGLD);

    panelJackKnife.setBorder (javax.swing.BorderFactory.createTitledBorder ("Modos de fallas y vulnerabilidades JACK KNIFE"));
    panelJackKnife.setLayout (new javax.swing.BoxLayout (panelJackKnife, javax.swing.BoxLayout.LINE_AXIS));
    jPanel1.add (panelJackKnife);

    scrollTableJK.setBorder (javax.swing.BorderFactory.createTitledBorder ("Modos de Falla"));
    jPanel1.add (scrollTableJK);

    panelPlots.add (jPanel1, java.awt.BorderLayout.CENTER);

    jPanel2.setLayout (new javax.swing.BoxLayout (jPanel2, javax.swing.BoxLayout.Y_AXIS));

    panelIshikawa.setBorder (javax.swing.BorderFactory.createTitledBorder ("Gráficos Ishikawa Último Plan de Acción"));
    panelIshikawa.setLayout (new javax.swing.BoxLayout (panelIshikawa, javax.swing.BoxLayout.Y_AXIS));
    jPanel2.add (panelIshikawa);

    panelPlots.add (jPanel2, java.awt.BorderLayout.PAGE_START);

    scrollPlots.setViewportView (panelPlots);

    jTabbedPane1.addTab (Utilities.getString ("Graficos"), scrollPlots);

    // Caps the tables panel at 300 pixels high while letting it grow freely in width.
    panelTables.setMaximumSize (new java.awt.Dimension (32767, 300));
    panelTables.setLayout (new javax.swing.BoxLayout (panelTables, javax.swing.BoxLayout.Y_AXIS));

    panelActionPlansOpen.setBorder (javax.swing.BorderFactory.createTitledBorder ("Planes de Acción Abiertos"));
    panelActionPlansOpen.setLayout (new javax.swing.BoxLayout (panelActionPlansOpen, javax.swing.BoxLayout.Y_AXIS));
    panelTables.add (panelActionPlansOpen);

    panelLastActionPlans.setLayout (new javax.swing.BoxLayout (panelLastActionPlans, javax.swing.BoxLayout.LINE_AXIS));

    scrollTableLastActionPlan.setMaximumSize (new java.awt.Dimension (32767, 200));
    panelLastActionPlans.add (scrollTableLastActionPlan);

    panelTables.add (panelLastActionPlans);

    scrollTables.setViewportView (panelTables);

    jTabbedPane1.addTab (Utilities.getString ("Tablas"), scrollTables);

    panelCenter.add (jTabbedPane1);

    panelObservaciones.setBorder (javax.swing.BorderFactory.createTitledBorder (Utilities.getString ("Observaciones")));
    panelObservaciones.setLayout (new javax.swing.BoxLayout (panelObservaciones, javax.swing.BoxLayout.LINE_AXIS));

    textAreaObservaciones.setColumns (20);
    textAreaObservaciones.setRows (5);
    jScrollPane1.setViewportView (textAreaObservaciones);

    panelObservaciones.add (jScrollPane1);

    panelCenter.add (panelObservaciones);

    getContentPane ().add (panelCenter, java.awt.BorderLayout.CENTER);

    panelButtons.setLayout (new java.awt.FlowLayout (java.awt.FlowLayout.RIGHT));

    // Placeholder text; initI18n overwrites it with the localized label right after this method
    // returns.
    buttonExport.setText ("<Exportar>");
    buttonExport.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (java.awt.event.ActionEvent evt)
      {
        buttonExportActionPerformed (evt);
      }
    });
    panelButtons.add (buttonExport);

    buttonClose.setText ("<Cerrar>");
    buttonClose.addActionListener (new java.awt.event.ActionListener ()
    {
      public void actionPerformed (java.awt.event.ActionEvent evt)
      {
        buttonCloseActionPerformed (evt);
      }
    });
    panelButtons.add (buttonClose);

    getContentPane ().add (panelButtons, java.awt.BorderLayout.SOUTH);

    pack ();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Disposing ends the modal loop, so the blocked setVisible call in showMe returns.
   */
  private void buttonCloseActionPerformed (java.awt.event.ActionEvent evt)
  {
    this.dispose ();
  }

  private void buttonExportActionPerformed (java.awt.event.ActionEvent evt)
  {
    exportAction ();
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton buttonClose;
  private javax.swing.JButton buttonExport;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JPanel panelActionPlansOpen;
  private javax.swing.JPanel panelAvailConseq;
  private javax.swing.JPanel panelButtons;
  private javax.swing.JPanel panelCenter;
  private javax.swing.JPanel panelGLD;
  private javax.swing.JPanel panelIshikawa;
  private javax.swing.JPanel panelJackKnife;
  private javax.swing.JPanel panelLastActionPlans;
  private javax.swing.JPanel panelObservaciones;
  private javax.swing.JPanel panelPlots;
  private javax.swing.JPanel panelTables;
  private javax.swing.JScrollPane scrollPlots;
  private javax.swing.JScrollPane scrollTableJK;
  private javax.swing.JScrollPane scrollTableLastActionPlan;
  private javax.swing.JScrollPane scrollTables;
  private javax.swing.JTextArea textAreaObservaciones;
  /**
   * Declared in the generated block but assigned in the constructor, not in initComponents.
   */
  private MesChartPanel chartPanelAvail;
  private MesChartPanel chartPanelGLD;
  // End of variables declaration//GEN-END:variables
}
