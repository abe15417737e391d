/*
 * Shows a jack-knife chart of failure modes for a set of subsystems and date range, and rebuilds
 * it whenever the user changes a display option. The constructor builds the widgets, sets their
 * localized text and then draws the first chart. Every change to the label or shape combo, the
 * sort box or the four category boxes calls update, which throws away the current
 * FailureModeChartPanel and builds a new one from the same stored inputs. Export and the getters
 * read from whichever chart panel was built last.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.IReportable;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Class for the Jack-Knife chart of failure modes.
 * 
 */
public class JackKnifeFailureModeChartPanel extends JPanel implements IReportable{
	/**
	 * Used only by export, to record the exception before the user sees a generic error message.
	 */
	private final static transient PluginLogger logger=PluginServices.getLogger(JackKnifeFailureModeChartPanel.class);

	/**
	 * May be null; it is passed to every rebuilt chart panel, and the close key is registered only
	 * when it is non-null.
	 */
	private JDialog parentDialog;
	
	/**
	 * Day/month/year pattern used only for the two date labels in the info area.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Replaced on every update call and set for the first time during construction, so the getters
	 * and export always act on the newest chart.
	 */
	private FailureModeChartPanel ccPanel;
	
	/**
	 * Set to true while initValues fills the combos, so the combo listeners skip the rebuild their
	 * own setup events would otherwise start.
	 */
	private boolean creating;
	
	/**
	 * Passed unchanged to each rebuilt chart panel.
	 */
	private List<Subsystem> ssList;
	
	/**
	 * Passed unchanged to the chart and the exported report; only the on-screen label for this end
	 * date is shifted back one day.
	 */
	private Date from;
	private Date to;
	
	/**
	 * Sent as true (if given so) only to the first chart; initValues clears it afterwards, so
	 * later rebuilds pass false.
	 */
	private boolean showFmListDialog = true;
	
	/**
	 * The same list instance is handed to every chart panel and returned by getFailureModesList.
	 */
	private List<FailureMode> fmList = new ArrayList<FailureMode>();
	
	private Workspace ws;
	
	private boolean logoBackground = true;
	
	/**
	 * The four category boxes are read by getVisibles; checkSort gives the sort flag for each
	 * rebuild.
	 */
	private javax.swing.JCheckBox checkAgudo;
	private javax.swing.JCheckBox checkBajoControl;
	private javax.swing.JCheckBox checkCronico;
	private javax.swing.JCheckBox checkCronicoAgudo;
	private javax.swing.JCheckBox checkSort;
	private javax.swing.JComboBox comboLabelType;
	private javax.swing.JComboBox comboShapeType;
	/**
	 * Uses a CardLayout holding three cards; the week card, added first, is the one shown and
	 * holds the from/to labels filled by initValues.
	 */
	private javax.swing.JPanel infoPanel;
	private javax.swing.JLabel labelKeyFrom;
	private javax.swing.JLabel labelKeyTo;
	private javax.swing.JLabel labelMonthClose;
	private javax.swing.JLabel labelMonthCloseFromValue;
	private javax.swing.JLabel labelMonthCloseToValue;
	private javax.swing.JLabel labelMonthToDay;
	private javax.swing.JLabel labelMonthToDayValue;
	private javax.swing.JLabel labelValueFrom;
	private javax.swing.JLabel labelValueTo;
	private javax.swing.JLabel labelYearClose;
	private javax.swing.JLabel labelYearCloseFromValue;
	private javax.swing.JLabel labelYearCloseToValue;
	private javax.swing.JLabel labelYearToDay;
	private javax.swing.JLabel labelYearToDayValue;
	private javax.swing.JPanel panelChart;
	private javax.swing.JPanel panelChoose;
	private javax.swing.JPanel panelDayToWeek;
	private javax.swing.JPanel panelMonthClosed;
	private javax.swing.JPanel panelMonthInfo;
	private javax.swing.JPanel panelMonthToDay;
	private javax.swing.JPanel panelOptions;
	private javax.swing.JPanel panelTools;
	private javax.swing.JPanel panelType;
	private javax.swing.JPanel panelWeekClosed;
	private javax.swing.JPanel panelWeekInfo;
	private javax.swing.JPanel panelYearClosed;
	private javax.swing.JPanel panelYearInfo;
	private javax.swing.JPanel panelYearToDay;
	
	/**
	 * Creator method.
	 * 
	 * @param dialog Parent dialog.
	 * @param from Initial date.
	 * @param to Final date.
	 * @param ssList List of subsystems.
	 * @param ws Workspace.
	 * @param showFmListDialog Show the failure modes dialog.
	 * @param logo Show the logo as background.
	 */
	public JackKnifeFailureModeChartPanel(JDialog dialog, Date from, Date to, List<Subsystem> ssList, Workspace ws, boolean showFmListDialog, boolean logo){
		super();
		this.parentDialog=dialog;
		this.from = from;
		this.to = to;
		this.ssList=ssList;
		this.ws = ws;
		this.showFmListDialog = showFmListDialog;
		this.logoBackground = logo;
		// Order matters: I18nResources and initValues use the widgets that initComponents creates,
		// and I18nResources overwrites the placeholder text set there.
		initComponents();
		I18nResources();
		initValues();
		// Without a dialog there is nothing to close, so no close key is registered.
		if(parentDialog != null){
			ListenerDialogCloseAction listener=new ListenerDialogCloseAction(parentDialog);
			listener.registerCloseKey();
		}
	}
	
	/**
	 * Replaces the placeholder captions of the from/to keys and the four category boxes with
	 * strings looked up through Utilities.getString.
	 */
	private void I18nResources(){
		this.labelKeyFrom.setText(Utilities.getString("Desde") + ": ");
		this.labelKeyTo.setText(Utilities.getString("Hasta") + ": ");
		this.checkAgudo.setText(Utilities.getString("Agudo"));
		this.checkCronicoAgudo.setText(Utilities.getString("Agudo_Cronico"));
		this.checkBajoControl.setText(Utilities.getString("Bajo_Control"));
		this.checkCronico.setText(Utilities.getString("Cronico"));
	}
	
	/**
	 * ccPanel is always set by the end of the constructor, so this returns the chart from the
	 * latest rebuild.
	 */
	public JPanel getChartPanel(){
		return this.ccPanel.getChartPanel();
	}
	
	/**
	 * Returns the Failure Modes List;
	 * 
	 * @return Returns the Failure Modes List.
	 */
	public List<FailureMode> getFailureModesList(){
		// Returns the live list shared with the chart panels, not a copy.
		return this.fmList;
	}
	
	private void initValues(){
		labelValueFrom.setText(df.format(from));
		// The end date is shown one day earlier than stored; for example an end on the 10th is
		// labelled the 9th.
		labelValueTo.setText(df.format(adjustOnscreenToDayDate(to)));
		
		// removeAllItems, addItem and setSelectedItem all fire combo action events; the flag makes
		// those handlers return without rebuilding.
		creating = true;
		
		comboLabelType.removeAllItems();
		comboLabelType.addItem(LabelType.NAME);
		comboLabelType.addItem(LabelType.NICK);
		// addItem on an empty combo already selects the first item, so the explicit default
		// selection is still needed to pick NICK.
		comboLabelType.setSelectedItem(LabelType.NICK);
		
		comboShapeType.removeAllItems();
		comboShapeType.addItem(ShapeType.POINTS);
		comboShapeType.addItem(ShapeType.CIRCLES);
		comboShapeType.addItem(ShapeType.SHAPES);
		comboShapeType.addItem(ShapeType.NICK);
		comboShapeType.setSelectedItem(ShapeType.CIRCLES);
		
		creating = false;
		
		// First build: sorted, with a null visibility map instead of the checkbox states, and with
		// the caller's dialog flag.
		update(true, null);
		
		// Cleared only after the first chart is built, so the failure mode list dialog can appear
		// at most on that first build.
		this.showFmListDialog = false;
		
		// The category listeners are attached after the first build; each rebuild reads the
		// current sort box and all four category boxes.
		checkAgudo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update(checkSort(), getVisibles());
			}
		});
		
		checkCronicoAgudo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update(checkSort(), getVisibles());
			}
		});
		
		checkBajoControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update(checkSort(), getVisibles());
			}
		});
		
		checkCronico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				update(checkSort(), getVisibles());
			}
		});
	}
	
	// Keys: 1 acute-chronic, 2 acute, 3 chronic, 4 under control.
	private HashMap<Integer, Boolean> getVisibles(){
		// A new map is built on each call, holding the current state of the four boxes.
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		map.put(1, checkCronicoAgudo.isSelected());
		map.put(2, checkAgudo.isSelected());
		map.put(3, checkCronico.isSelected());
		map.put(4, checkBajoControl.isSelected());
		return map;
	}
	
	/**
	 * Updates the jack-knife chart panel.
	 */
	public void update(boolean sortData, HashMap<Integer, Boolean> map){
		// Reads the combos, discards the old chart and builds a new one from all stored inputs
		// plus the given sort flag and visibility map; the finally block restores the cursor even
		// if building the chart throws.
		try{
			MainSystem.getInstance().waitCursorMode();
			setCursor(MainSystem.cursorWait);
			// These casts hold because initValues fills the combos only with LabelType and
			// ShapeType values.
			LabelType  labelType = (LabelType)comboLabelType.getSelectedItem();
			ShapeType shapeType= (ShapeType)comboShapeType.getSelectedItem();
			// Clearing first keeps exactly one chart inside panelChart after the add.
			panelChart.removeAll();
			ccPanel = new FailureModeChartPanel(parentDialog, this.ssList, labelType, shapeType, from, to, sortData, this.showFmListDialog, this.fmList, map, this.ws, this.logoBackground);
			panelChart.add(ccPanel);
			// Refreshes the container so the newly added chart is laid out and painted.
			panelChart.updateUI();
		}finally{
			setCursor(MainSystem.cursorDefault);
			MainSystem.getInstance().defaultCursorMode();
		}
	}
	
	
	/**
	 * Calendar handles month and year borders, so an input on the 1st of a month yields the last
	 * day of the previous month.
	 */
	private Date adjustOnscreenToDayDate(Date date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR,-1);
		return calendar.getTime();
	}
	
	/**
	 * Export the chart and the table to a file.
	 */
	public void export(){
		// The sum of the two constants is passed to the chooser as its format options, offering
		// HTML and Excel.
		int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
		MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
		MesDataFileChooser data = fc.getData();
		// When the chooser returns no data, nothing is exported and no message is shown.
		if(data != null){
			try{
				MainSystem.getInstance().waitCursorMode();
				setCursor(MainSystem.cursorWait);
				ExportableReport eReport = getExportableReport();
				// The exporter is picked from the filter the user chose and receives the report
				// and the target file.
				IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
				exporter.export(data.getFile());
				String message = Utilities.getString("Archivo_exportado_exitosamente");
				Utilities.showInfo(this,message);
			}catch(Exception ex){
				logger.error("Error", ex);
				String message = Utilities.getString("Error_de_exportacion")+ ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
				Utilities.showError(this, message);
			}finally{
				setCursor(MainSystem.cursorDefault);
				MainSystem.getInstance().defaultCursorMode();
			}
		}
	}

	/**
	 * Builds a report with the same key for header and title, an empty subtitle and the stored,
	 * unshifted from/to dates, then adds the chart image followed by the data table.
	 */
	public ExportableReport getExportableReport() {

		ExportableReport eReport = new ExportableReport();
		eReport.setHeader(Keys.Grafico_Jack_Knife_Modos_de_Falla);
		eReport.setTitle(Keys.Grafico_Jack_Knife_Modos_de_Falla);
		eReport.setSubtitle("");
		eReport.setFrom(from);
		eReport.setTo(to);
		new ExportableImageCreator();
		// The image is taken from the current chart panel, so it matches what is on screen after
		// the last rebuild.
		ExportableImage imageExportable = ExportableImageCreator.create(ccPanel.getChartPanel());
		eReport.addExportableObject(imageExportable);
		ExportableTable table = createExpTable();
		eReport.addExportableObject(table);

		return eReport;
	}

	/**
	 * Copies the chart table into an exportable table: one header row, then one row per model row
	 * using only the first three model columns.
	 */
	private ExportableTable createExpTable() {
		JTable table = this.ccPanel.getTable();
		TableModel model = table.getModel();
		ExportableTable expTable = new ExportableTable("");

		int rowCount = model.getRowCount();
		// Parallel to colNames: index j picks the cell manager for column j, a string manager for
		// the name and DoubleCellManager for the two log columns.
		ICellManager[] colManagers = { new StringCellManager(),
				new DoubleCellManager(3, false),
				new DoubleCellManager(3, false)};
		String[] colNames = { Utilities.getString("Modo_de_Falla"), Utilities.getString("ln(n)"), Utilities.getString("ln(mttr)") };

		ExportableRow row = new ExportableRow("");
		StringCellManager strManager = new StringCellManager();
		// A single header-formatted manager is shared by all three header cells.
		strManager.getFormatter().setHeader(true);
		row.addExportableCell(new ExportableDataCell(colNames[0], strManager));
		row.addExportableCell(new ExportableDataCell(colNames[1], strManager));
		row.addExportableCell(new ExportableDataCell(colNames[2], strManager));
		expTable.addExportableRow(row);

		ExportableRow dataRow = new ExportableRow("");
		for (int i = 0; i < rowCount; i++) {
			dataRow = new ExportableRow("");
			// Only three columns are read, so the model must have at least three; any further
			// columns are left out of the export.
			for (int j = 0; j < colNames.length; j++) {
				Object value = model.getValueAt(i, j);
				ExportableDataCell cell = new ExportableDataCell(value,colManagers[j]);
				dataRow.addExportableCell(cell);
			}
			expTable.addExportableRow(dataRow);
		}
		return expTable;
	}

	/**
	 * Returns the current state of the sort box; it starts selected, matching the sorted first
	 * build.
	 */
	private boolean checkSort(){
		if(checkSort.isSelected()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Delegates to the current chart panel.
	 */
	public double getxMark(){
		return ccPanel.getxMark();
	}
	
	/**
	 * Delegates to the current chart panel.
	 */
	public double getyMark(){
		return ccPanel.getyMark();
	}
	
	/**
	 * Returns the dataset of the chart built by the last update.
	 */
	public MesXYDataset getDataset(){
		return ccPanel.getDataset();
	}
	
	/**
	 * Init components.
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents(){
		panelChart = new javax.swing.JPanel();
		panelChoose = new javax.swing.JPanel();
		panelTools = new javax.swing.JPanel();
		comboLabelType = new javax.swing.JComboBox();
		comboShapeType =new javax.swing.JComboBox();
		checkSort = new javax.swing.JCheckBox();
		panelOptions = new javax.swing.JPanel();
		infoPanel = new javax.swing.JPanel();
		panelWeekInfo =  new javax.swing.JPanel();
		panelDayToWeek =  new javax.swing.JPanel();
		labelKeyFrom = new javax.swing.JLabel();
		labelValueFrom = new javax.swing.JLabel();
		panelWeekClosed = new javax.swing.JPanel();
		labelKeyTo = new javax.swing.JLabel();
		labelValueTo = new javax.swing.JLabel();
		panelMonthInfo =  new javax.swing.JPanel();
		panelMonthToDay =  new javax.swing.JPanel();
		labelMonthToDay =   new javax.swing.JLabel();
		labelMonthToDayValue =   new javax.swing.JLabel();
		panelMonthClosed = new javax.swing.JPanel();
		labelMonthClose = new javax.swing.JLabel();
		labelMonthCloseFromValue = new javax.swing.JLabel();
		labelMonthCloseToValue = new javax.swing.JLabel();
		panelYearInfo =  new javax.swing.JPanel();
		panelYearToDay =  new javax.swing.JPanel();
		labelYearToDay =   new javax.swing.JLabel();
		labelYearToDayValue =   new javax.swing.JLabel();
		panelYearClosed = new javax.swing.JPanel();
		labelYearClose = new javax.swing.JLabel();
		labelYearCloseFromValue = new javax.swing.JLabel();
		labelYearCloseToValue = new javax.swing.JLabel();
		panelType = new javax.swing.JPanel();
		checkAgudo =  new javax.swing.JCheckBox();
		checkCronicoAgudo =  new javax.swing.JCheckBox();
		checkBajoControl =  new javax.swing.JCheckBox();
		checkCronico = new javax.swing.JCheckBox();

		// Chart in the center, and the tools and options strip along the bottom.
		setLayout(new java.awt.BorderLayout());

		// LINE_AXIS lets the single chart panel fill the row horizontally.
		panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));

		add(panelChart, java.awt.BorderLayout.CENTER);

		panelChoose.setLayout(new java.awt.BorderLayout());

		panelTools.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		comboLabelType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				comboLabelTypeActionPerformed(evt);
			}
		});

		panelTools.add(comboLabelType);

		comboShapeType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				comboShapeTypeActionPerformed(evt);
			}
		});

		panelTools.add(comboShapeType);

		// The rebuild on toggling comes from the action listener; the change listener's handler
		// does nothing.
		checkSort.setSelected(true);
		checkSort.setText("Ordenar");
		checkSort.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				checkSortStateChanged(evt);
			}
		});
		checkSort.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				checkSortActionPerformed(evt);
			}
		});

		panelTools.add(checkSort);

		panelChoose.add(panelTools, java.awt.BorderLayout.CENTER);

		panelOptions.setLayout(new java.awt.BorderLayout());
		infoPanel.setMaximumSize(new java.awt.Dimension(32767, 20));
		// Cards are shown by name; with no explicit show call the first card added, cardWeek, is
		// the visible one.
		infoPanel.setLayout(new java.awt.CardLayout());

		panelWeekInfo.setLayout(new java.awt.GridLayout(2, 0));

		panelDayToWeek.setMaximumSize(new java.awt.Dimension(32767, 20));
		panelDayToWeek.setLayout(new javax.swing.BoxLayout(panelDayToWeek, javax.swing.BoxLayout.LINE_AXIS));

		labelKeyFrom.setText("<Desde>");
		labelKeyFrom.setMaximumSize(new java.awt.Dimension(150, 15));
		labelKeyFrom.setMinimumSize(new java.awt.Dimension(150, 15));
		labelKeyFrom.setPreferredSize(new java.awt.Dimension(150, 15));
		panelDayToWeek.add(labelKeyFrom);

		labelValueFrom.setText("<From>");
		labelValueFrom.setMaximumSize(new java.awt.Dimension(150, 15));
		panelDayToWeek.add(labelValueFrom);

		panelWeekInfo.add(panelDayToWeek);

		panelWeekClosed.setMaximumSize(new java.awt.Dimension(32767, 20));
		panelWeekClosed.setLayout(new javax.swing.BoxLayout(panelWeekClosed, javax.swing.BoxLayout.LINE_AXIS));

		labelKeyTo.setText("<Hasta>");
		labelKeyTo.setMaximumSize(new java.awt.Dimension(150, 15));
		labelKeyTo.setMinimumSize(new java.awt.Dimension(150, 15));
		labelKeyTo.setPreferredSize(new java.awt.Dimension(150, 15));
		panelWeekClosed.add(labelKeyTo);

		labelValueTo.setText("<To>");
		labelValueTo.setMaximumSize(new java.awt.Dimension(150, 15));
		panelWeekClosed.add(labelValueTo);

		panelWeekInfo.add(panelWeekClosed);

		infoPanel.add(panelWeekInfo, "cardWeek");

		panelMonthInfo.setLayout(new java.awt.GridLayout(2,0));

		panelMonthToDay.setMaximumSize(new java.awt.Dimension(100, 15));
		panelMonthToDay.setLayout(new javax.swing.BoxLayout(panelMonthToDay, javax.swing.BoxLayout.LINE_AXIS));

		labelMonthToDay.setMaximumSize(new java.awt.Dimension(150, 15));
		labelMonthToDay.setMinimumSize(new java.awt.Dimension(150, 15));
		labelMonthToDay.setPreferredSize(new java.awt.Dimension(150, 15));
		panelMonthToDay.add(labelMonthToDay);

		panelMonthToDay.add(labelMonthToDayValue);

		panelMonthInfo.add(panelMonthToDay);

		panelMonthClosed.setLayout(new javax.swing.BoxLayout(panelMonthClosed, javax.swing.BoxLayout.LINE_AXIS));

		labelMonthClose.setText("jLabel1");
		labelMonthClose.setMaximumSize(new java.awt.Dimension(150, 15));
		labelMonthClose.setMinimumSize(new java.awt.Dimension(150, 15));
		labelMonthClose.setPreferredSize(new java.awt.Dimension(150, 15));
		panelMonthClosed.add(labelMonthClose);

		labelMonthCloseFromValue.setText("jLabel2");
		labelMonthCloseFromValue.setMaximumSize(new java.awt.Dimension(100, 15));
		panelMonthClosed.add(labelMonthCloseFromValue);

		labelMonthCloseToValue.setText("jLabel3");
		labelMonthCloseToValue.setMaximumSize(new java.awt.Dimension(100, 15));
		panelMonthClosed.add(labelMonthCloseToValue);

		panelMonthInfo.add(panelMonthClosed);

		infoPanel.add(panelMonthInfo, "cardMonth");
		panelYearInfo.setLayout(new java.awt.GridLayout(2,0));

		panelYearToDay.setLayout(new javax.swing.BoxLayout(panelYearToDay, javax.swing.BoxLayout.LINE_AXIS));

		labelYearToDay.setText("jLabel1");
		labelYearToDay.setMaximumSize(new java.awt.Dimension(150, 15));
		panelYearToDay.add(labelYearToDay);

		labelYearToDayValue.setText("jLabel2");
		labelYearToDayValue.setMaximumSize(new java.awt.Dimension(100, 15));
		panelYearToDay.add(labelYearToDayValue);

		panelYearInfo.add(panelYearToDay);

		panelYearClosed.setLayout(new javax.swing.BoxLayout(panelYearClosed, javax.swing.BoxLayout.LINE_AXIS));

		labelYearClose.setText("jLabel1");
		labelYearClose.setMaximumSize(new java.awt.Dimension(150, 15));
		panelYearClosed.add(labelYearClose);

		labelYearCloseFromValue.setText("jLabel2");
		labelYearCloseFromValue.setMaximumSize(new java.awt.Dimension(100, 15));
		panelYearClosed.add(labelYearCloseFromValue);

		labelYearCloseToValue.setText("jLabel3");
		labelYearCloseToValue.setMaximumSize(new java.awt.Dimension(100, 15));
		panelYearClosed.add(labelYearCloseToValue);

		panelYearInfo.add(panelYearClosed);

		infoPanel.add(panelYearInfo, "cardYear");

		panelOptions.add(infoPanel, java.awt.BorderLayout.WEST);

		// All four categories start selected, so every category is visible before the user changes
		// anything.
		checkAgudo.setSelected(true);
		checkAgudo.setText("Agudo");
		panelType.add(checkAgudo);

		checkCronicoAgudo.setSelected(true);
		checkCronicoAgudo.setText("Agudo_Cronico");
		panelType.add(checkCronicoAgudo);

		checkBajoControl.setSelected(true);
		checkBajoControl.setText("Bajo_Control");
		panelType.add(checkBajoControl);

		checkCronico.setSelected(true);
		checkCronico.setText("Cronico");
		panelType.add(checkCronico);

		panelOptions.add(panelType, java.awt.BorderLayout.EAST);

		panelChoose.add(panelOptions, java.awt.BorderLayout.SOUTH);

		add(panelChoose, java.awt.BorderLayout.SOUTH);

	}

	/**
	 * Ignored while initValues is filling the combos; otherwise rebuilds with the current sort and
	 * visibility settings.
	 */
	private void comboLabelTypeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!creating){
			this.update(checkSort(), getVisibles());
		}
	}

	/**
	 * Same guard and rebuild as the label combo.
	 */
	private void comboShapeTypeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!creating){
			this.update(checkSort(), getVisibles());
		}
	}

	private void checkSortStateChanged(javax.swing.event.ChangeEvent evt) {

	}

	/**
	 * Guarded by the creating flag like the combos, then rebuilds with the new sort state.
	 */
	private void checkSortActionPerformed(java.awt.event.ActionEvent evt) {
		if(!creating){
			this.update(checkSort(), getVisibles());
		}
	}
}
