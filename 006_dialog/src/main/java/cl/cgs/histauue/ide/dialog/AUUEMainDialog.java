/*
 * Shows historical availability, usage, effective usage and performance indicators for the
 * subsystems of the selected chain in a modal dialog, with one tree table per tab. Calculate takes
 * the interval cutter from the calendar panel, runs AUUEHistTask with an indeterminate progress
 * display, and then display() fills each tab's model with a tendency column, an accumulated column
 * and one column per interval. Plot and export work from the subsystems checked in each tab and
 * from the data and cutter of the last calculation. When "by time" is checked, the impacts of
 * fraction-machine subsystems are set to equal shares for the run and restored afterwards. Tab
 * index, tree-model index and position in the ordered indicator list are assumed to be the same
 * number.
 */
package cl.cgs.histauue.ide.dialog;

import cl.cgs.histauue.ide.model.AUUEGoalsGapTableModel;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.KPIFailureCostPerformance;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.TendencyCellManager;
import cl.cgs.rmes.ide.common.calendar.HistoricFullCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.goals.tablemodel.UtilitiesGoals;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTExportAction;
import cl.cgs.rmes.ide.treeTableRefactor.action.TTGraficarAction;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.title.TitleGetter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public class AUUEMainDialog extends JDialog {

	/**
	 * Singleton indicator set; its size decides in initValues how many tree models, tree panels
	 * and panel slots exist.
	 */
	private AUUEHistIndicators container = AUUEHistIndicators.getInstance();
	private HistoricFullCalendarPanel calendarPanel;
	/**
	 * The arrays are indexed by tab position, and display() pairs index i with the i-th indicator
	 * from pluginData.getOrdererIndicators(), so both orders must agree.
	 */
	private TTSsModel[] treeModel;
	private TTPanel[] treePanel;
	private JPanel[] panel;

	private Workspace ws;
	private Chain chain;

	/**
	 * Result of the last calculation, or null before the first one or when the task returned none;
	 * display(), getChartData() and createTablesGoalsGap() read it without a null check.
	 */
	private PluginCalculatorPeriodData pluginData;


	private List<TTExportAction> exportList;
	private List<TTGraficarAction> graficarList;

	/**
	 * Set only by a calculation; export and getChartData read its full interval, so the export and
	 * plot buttons start disabled.
	 */
	private IIntervalCutter intervalCutter = null;

	/**
	 * Interval values start after the tendency and accumulated columns, so interval j lands in
	 * model column j + 2; the third interval (j = 2) goes to column 4.
	 */
	private static final int COLUMN_SHIFT = 2;
	/**
	 * These tab indices follow the order of addTab calls in initComponents; changing that order
	 * without these constants mislabels tabs and mixes indicators.
	 */
	private static final int TAB_AVAIL = 0;
	private static final int TAB_USAGE = 1;
	private static final int TAB_EFFUSAGE = 2;
	private static final int TAB_RENDIMIENTO = 3;
	private static final int COL_TENDENCY = 0;
	private static final int COL_ACCUMULATED = 1;

	/**
	 * Original impacts saved by adjustFractions and written back by goBackToOriginal; it is
	 * cleared at the start of each adjustment.
	 */
	private Map<Subsystem, Double> impactBackup = new HashMap<Subsystem, Double>();

	/**
	 * Order matters: initComponents must create the widgets before initI18NResources sets their
	 * texts and initValues adds the calendar and trees into the panels.
	 */
	public AUUEMainDialog(final PluginContext context)
			throws PluginContextException {
		super(context.getMainForm(), Utilities
				.getString("Disponibilidad/Utilizacion/UtilizacionEfectiva"),
				true);
		// ws is needed by the calendar panel and chain by the tree models, both built later in
		// initValues.
		this.ws = context.getSelectedWorkspace();
		this.chain = context.getSelectedChain();
		initComponents();
		initI18NResources();
		initFESTNameBinding();

		initValues();

		ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(
				this);
		dialogCloseActionListener.registerCloseKey();

		// The targets checkbox is hidden, so its action handler cannot be reached from the dialog
		// itself.
		checkTargets.setVisible(false);

	}

	/**
	 * Replaces the placeholder texts set in initComponents with localized ones; the tab titles use
	 * the TAB_* indices, so they depend on the addTab order.
	 */
	private void initI18NResources() {
		this.buttonCalculate.setText(Keys.Calcular);
		this.buttonClose.setText(Keys.Cerrar);
		this.buttonExporter.setText(Keys.Exportar);
		this.buttonPlot.setText(Keys.Graficar);

		this.tabbedPane.setTitleAt(TAB_AVAIL,
				TitleGetter.getAvailabilityTitle());
		this.tabbedPane.setTitleAt(TAB_USAGE, TitleGetter.getUsageTitle());
		this.tabbedPane.setTitleAt(TAB_EFFUSAGE,
				TitleGetter.getEffectiveUsageTitle());
		this.tabbedPane.setTitleAt(TAB_RENDIMIENTO,
				TitleGetter.getRendimientoTitle());

		this.checkTargets.setText(Keys.get("Incluir_Targets"));
		this.checkTime.setText(Keys.get("Por_Tiempo"));

		this.checkGoalsAvail.setText(Keys.Disponibilidad);
		this.checkGoalsUsage.setText(Keys.Utilizacion);
		this.checkGoalsEffUsage.setText(Keys.Utilizacion_Efectiva);
		this.checkGoalsPerformance.setText(Keys.Rendimiento);
	}

	/**
	 * Builds the calendar panel and one tree table per indicator, each with export and plot
	 * actions in its popup menu.
	 */
	private void initValues() {

		this.calendarPanel = new HistoricFullCalendarPanel(this, this.ws);
		this.panelCalendarContainer.add(calendarPanel, BorderLayout.CENTER);

		int n = this.container.size();
		this.treeModel = new TTSsModel[n];
		this.treePanel = new TTPanel[n];
		// Four panel slots are filled by fixed index, while the loop below adds a tree panel into
		// panel[i] for every i below n, so it expects n to match the four tabs.
		this.panel = new JPanel[n];
		this.panel[TAB_AVAIL] = this.panelAvail;
		this.panel[TAB_USAGE] = this.panelUsage;
		this.panel[TAB_EFFUSAGE] = this.panelEffectiveUsage;
		this.panel[TAB_RENDIMIENTO] = this.panelRendimiento;

		// Plotting stays off until a calculation returns data.
		this.buttonPlot.setEnabled(false);
		// Exporting stays off until a calculation has set the interval cutter.
		this.buttonExporter.setEnabled(false);

		this.exportList = new ArrayList<TTExportAction>();
		this.graficarList = new ArrayList<TTGraficarAction>();

		// Every tab's model starts from the same root subsystem, so all tabs show the same
		// subsystem tree with different values.
		Subsystem ssRoot = this.chain.getRootSubsystem();
		for (int i = 0; i < n; i++) {
			this.treeModel[i] = new TTSsModel(ssRoot);
			// The export and plot actions are stored in lists at the same index as their tree
			// model, which lets the calculate handler configure them by position.
			TTObject treeTable = new TTObject(this.treeModel[i], true);
			TTExportAction exportar = new TTExportAction(treeTable);
			this.exportList.add(exportar);
			treeTable.addPopupMenu(exportar);
			TTGraficarAction graficar = new TTGraficarAction(treeTable);
			this.graficarList.add(graficar);
			treeTable.addPopupMenu(graficar);
			this.treePanel[i] = new TTPanel(this, treeTable);
			this.treePanel[i].setAdjust(false);
			this.treePanel[i].updateColumnWidths();
			this.panel[i].add(this.treePanel[i]);
			setMouseClickPopupListener(treeTable, exportar);
			setMouseClickPopupListener(treeTable, graficar);
		}
	}

	/**
	 * On mouse release, selects the row under the pointer only if it is not already selected, so a
	 * click inside a multi-row selection keeps it. The action is then enabled only for column 2
	 * and beyond, which are the interval columns; a click on the tendency (0) or accumulated (1)
	 * column disables it.
	 */
	private void setMouseClickPopupListener(TTObject table,
			final AbstractAction action) {
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				JTable source = (JTable) e.getSource();
				int row = source.rowAtPoint(e.getPoint());
				int column = source.columnAtPoint(e.getPoint());
				if (!source.isRowSelected(row)) {
					source.changeSelection(row, column, false, false);
				}
				if (column < 2) {
					action.setEnabled(false);
				} else {
					action.setEnabled(true);
				}
			}
		});
	}

	/**
	 * The size comes from the shared plugin-dialog size and a null parent centers it on screen;
	 * since the dialog is modal, setVisible(true) blocks until it closes.
	 */
	public void showMe() {
		Dimension dimension = Utilities.getLargeSizeForPluginDialog();
		this.setSize(dimension);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/**
	 * True when at least one of the four tabs has a checked subsystem; the plot handler warns the
	 * user otherwise.
	 */
	public boolean isPlotable() {
		if (this.treeModel[TAB_AVAIL].getCheckedData().isEmpty()
				&& this.treeModel[TAB_USAGE].getCheckedData().isEmpty()
				&& this.treeModel[TAB_EFFUSAGE].getCheckedData().isEmpty()
				&& this.treeModel[TAB_RENDIMIENTO].getCheckedData().isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds the columns of each tab for the current intervals, then, for every subsystem in the
	 * result map and every indicator, writes the tendency, the accumulated value and one value per
	 * interval into the matching model.
	 */
	private void display() {
		List<PluginIndicator> listIndicators = this.pluginData
				.getOrdererIndicators();
		List<IInterval> listIntervals = this.pluginData.getOrdererIntervals();

		// The number of indicators drives the loop, so there must be no more of them than tree
		// models.
		for (int i = 0; i < listIndicators.size(); i++) {
			PluginIndicator pi = listIndicators.get(i);
			treeModel[i].clear();
			createColumns(this.treeModel[i], pi, listIntervals);
		}

		Map<Subsystem, PluginCalculatorPeriodManager> ssToPcpm = this.pluginData
				.getSubsystemToDataMap();
		for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> entry : ssToPcpm
				.entrySet()) {
			Subsystem ss = entry.getKey();
			for (int i = 0; i < listIndicators.size(); i++) {
				PluginIndicator indicator = listIndicators.get(i);

				TTSsModel model = this.treeModel[i];
				TTPanel panelIndicator = this.treePanel[i];

				// The regression's integer tendency goes in column 0 (shown by
				// TendencyCellManager) and the accumulated value in column 1.
				int tendency = pluginData.getRegresion(ss, indicator)
						.getTendency();
				model.setModelValueAt(tendency, ss, COL_TENDENCY);
				double acum = pluginData.getAcumValue(ss, indicator);
				model.setModelValueAt(acum, ss, COL_ACCUMULATED);

				for (int column = 0; column < listIntervals.size(); column++) {
					IInterval interval = listIntervals.get(column);
					// For interval index 0 the value goes to model column 0 + COLUMN_SHIFT = 2,
					// the first period column created by createColumns.
					double value = pluginData.getValue(ss, indicator, interval);
					model.setModelValueAt(value, ss, column + COLUMN_SHIFT);
				}
				model.fireTableStructureChanged();
				panelIndicator.updateColumnWidths();
			}
		}
	}

	/**
	 * Builds one goals-gap table per indicator, fed by the subsystems checked in that indicator's
	 * tab and the ordered intervals. Each table is named "<indicator name> <plot symbol>" and
	 * keyed by its indicator for the chart.
	 */
	public Map<PluginIndicator, JTable> createTablesGoalsGap() {
		List<PluginIndicator> listIndicators = this.pluginData
				.getOrdererIndicators();
		List<IInterval> listIntervals = this.pluginData.getOrdererIntervals();
		Map<PluginIndicator, JTable> mapPiToTable = new HashMap<PluginIndicator, JTable>();
		for (int i = 0; i < listIndicators.size(); i++) {
			PluginIndicator pluginIndicator = listIndicators.get(i);
			AUUEGoalsGapTableModel modelGoalsGap = new AUUEGoalsGapTableModel(
					pluginIndicator, pluginData, this.treeModel[i]
							.getCheckedData(), listIntervals);
			JTable table = new JTable(modelGoalsGap);
			String tableName = pluginIndicator.getName() + " "
					+ AUUEHistIndicators.getInstance().getPlotSymbol(
							pluginIndicator);
			table.setName(tableName);
			mapPiToTable.put(pluginIndicator, table);
		}
		return mapPiToTable;
	}

	/**
	 * Column order is tendency (width 80), accumulated (100), then one column per interval (150)
	 * in list order; COL_TENDENCY, COL_ACCUMULATED and COLUMN_SHIFT all rely on this order.
	 */
	private void createColumns(TTSsModel model, PluginIndicator indicator,
			List<IInterval> intvList) {
		model.clear();

		TTSsColumn columnTendency = new TTSsColumn();
		columnTendency.setName(Keys.Tendencia);
		columnTendency.setWidth(80);
		columnTendency.setDefaultManager(new TendencyCellManager());
		model.addColumn(columnTendency);
		columnTendency.setModel(model);

		// A single cell manager is shared by the accumulated and all period columns.
		DoubleCellManager doubleCellManager = new DoubleCellManager(
				3, true);

		TTSsColumn columnAcc = new TTSsColumn();
		columnAcc.setName(Keys.Acumulado + " [" + indicator.getName() + "]");
		columnAcc.setWidth(100);
		columnAcc.setDefaultManager(doubleCellManager);
		model.addColumn(columnAcc);
		columnAcc.setModel(model);

		for (IInterval intv : intvList) {
			String intvName = IntervalUtilities.getFormatName(intv);
			TTSsColumn periodColumn = new TTSsColumn();
			periodColumn.setName(intvName);
			periodColumn.setWidth(150);
			periodColumn.setDefaultManager(doubleCellManager);
			model.addColumn(periodColumn);
			periodColumn.setModel(model);
		}
	}

	/**
	 * The chart gets, for each indicator, the subsystems checked in the matching tab, plus the
	 * date range of the full interval of the last calculation's cutter.
	 */
	private DefaultTimeSeriesChartData getChartData() {
		DefaultTimeSeriesChartData data = new DefaultTimeSeriesChartData(
				this.pluginData, AUUEHistIndicators.getInstance());
		List<PluginIndicator> indList = this.pluginData.getOrdererIndicators();
		for (int i = 0; i < indList.size(); i++) {
			PluginIndicator pi = indList.get(i);
			data.setSubsystemsFor(pi, treeModel[i].getCheckedData());
		}
		data.setFrom(this.intervalCutter.getFullInterval().getFromAsDate());
		data.setTo(this.intervalCutter.getFullInterval().getToAsDate());

		return data;
	}

	/**
	 * Walks the tree in pre-order and, under every fraction-type node, saves each child
	 * subsystem's impact and replaces it with an equal share, 1/n. With 4 subsystems each gets
	 * 0.25; with none the inner loop does nothing, so there is no division by zero.
	 */
	private void adjustFractions() {
		this.impactBackup.clear();
		Subsystem ssRoot = this.chain.getRootSubsystem();
		ssRoot.preOrden(new IMesNodeVisitor() {
			public void visit(IMesNode node) {
				if (node.getMesNodeType().isFraction()) {
					// Nodes whose type reports isFraction() are taken to be FractionMachine
					// instances; any other class there would throw ClassCastException.
					FractionMachine fm = (FractionMachine) node;
					List<Subsystem> subsystems = fm.getSubsystems();
					int n = subsystems.size();
					for (Subsystem ss : subsystems) {
						double impact = ss.getImpact();
						impactBackup.put(ss, impact);
						ss.setImpact(1.0 / (double) n);
					}
				}
			}
		});
	}

	/**
	 * Writes back the impacts saved by adjustFractions; it must follow an adjustFractions call on
	 * the same tree, because every subsystem it visits is looked up in impactBackup.
	 */
	private void goBackToOriginal() {
		Subsystem ssRoot = this.chain.getRootSubsystem();
		ssRoot.preOrden(new IMesNodeVisitor() {
			public void visit(IMesNode node) {
				if (node.getMesNodeType().isFraction()) {
					FractionMachine fm = (FractionMachine) node;
					List<Subsystem> subsystems = fm.getSubsystems();
					int n = subsystems.size();
					for (Subsystem ss : subsystems) {
						ss.setImpact(impactBackup.get(ss));
					}
				}
			}
		});
	}

	/**
	 * Builds the widget layout: a center panel with the tabbed report and, below it, the calendar
	 * container with the goal checkboxes on the west, plus a right-aligned button row at the
	 * bottom. The texts set here are placeholders that initI18NResources overwrites.
	 */
	private void initComponents() {
		panelCenter = new JPanel();
		this.panelReport = new JPanel();
		this.tabbedPane = new JTabbedPane();
		this.panelAvail = new JPanel();
		this.panelUsage = new JPanel();
		this.panelEffectiveUsage = new JPanel();
		this.panelRendimiento = new JPanel();
		this.panelCalendarContainer = new JPanel();
		this.jPanel1 = new JPanel();
		this.checkGoalsAvail = new JCheckBox();
		this.checkGoalsUsage = new JCheckBox();
		this.checkGoalsEffUsage = new JCheckBox();
		this.checkGoalsPerformance = new JCheckBox();
		this.panelButtons = new JPanel();
		this.checkTime = new JCheckBox();
		this.checkTargets = new JCheckBox();
		this.buttonExporter = new JButton();
		this.buttonCalculate = new JButton();
		this.buttonPlot = new JButton();
		this.buttonClose = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		this.panelCenter.setPreferredSize(new java.awt.Dimension(900, 500));
		this.panelCenter.setLayout(new BorderLayout());

		this.panelReport.setPreferredSize(new java.awt.Dimension(900, 450));
		this.panelReport.setLayout(new GridLayout(1, 2));

		this.tabbedPane.setMinimumSize(new java.awt.Dimension(76, 60));
		this.tabbedPane.setPreferredSize(new java.awt.Dimension(76, 60));

		this.panelAvail.setLayout(new BorderLayout());
		// The order of these addTab calls fixes the TAB_* indices.
		this.tabbedPane.addTab("<Disp>", this.panelAvail);

		// Unlike the other tabs, the usage tab lays out its children along a line instead of
		// filling the center.
		this.panelUsage.setLayout(new BoxLayout(this.panelUsage, BoxLayout.LINE_AXIS));
		this.tabbedPane.addTab("<Util>", this.panelUsage);

		this.panelEffectiveUsage.setLayout(new BorderLayout());
		this.tabbedPane.addTab("<Util_Neta>", this.panelEffectiveUsage);
		this.panelRendimiento.setLayout(new BorderLayout());
		this.tabbedPane.addTab("<Rendimiento>", this.panelRendimiento);

		this.panelReport.add(this.tabbedPane);

		this.panelCenter.add(this.panelReport, BorderLayout.CENTER);

		this.panelCalendarContainer.setLayout(new BorderLayout());

		this.jPanel1.setBorder(BorderFactory
				.createTitledBorder(Utilities.getString("Seleccion_de_metas")));
		this.jPanel1.setLayout(new BoxLayout(this.jPanel1, BoxLayout.Y_AXIS));

		this.checkGoalsAvail.setText("Disponibilidad");
		this.checkGoalsAvail
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.checkGoalsAvailActionPerformed(evt);
					}
				});
		this.jPanel1.add(this.checkGoalsAvail);

		this.checkGoalsUsage.setText("Utilización");
		this.checkGoalsUsage
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.checkGoalsUsageActionPerformed(evt);
					}
				});
		this.jPanel1.add(this.checkGoalsUsage);

		this.checkGoalsEffUsage.setText("Utilización Efectiva");
		this.checkGoalsEffUsage
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.checkGoalsEffUsageActionPerformed(evt);
					}
				});
		this.jPanel1.add(this.checkGoalsEffUsage);

		this.checkGoalsPerformance.setText("Rendimiento");
		this.checkGoalsPerformance
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.checkGoalsPerformanceActionPerformed(evt);
					}
				});
		this.jPanel1.add(this.checkGoalsPerformance);

		// The west slot holds the goal checkboxes; initValues later puts the calendar panel in the
		// center slot.
		this.panelCalendarContainer.add(this.jPanel1, BorderLayout.WEST);

		this.panelCenter.add(this.panelCalendarContainer, BorderLayout.SOUTH);

		getContentPane().add(this.panelCenter, BorderLayout.CENTER);

		this.panelButtons.setPreferredSize(new java.awt.Dimension(900, 33));
		this.panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		this.checkTime.setText("<Por_tiempo>");
		this.checkTime.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AUUEMainDialog.this.checkTimeActionPerformed(evt);
			}
		});
		this.panelButtons.add(this.checkTime);

		this.checkTargets.setText("<Incluir Targets>");
		this.checkTargets
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this.checkTargetsActionPerformed(evt);
					}
				});
		this.panelButtons.add(this.checkTargets);

		this.buttonExporter.setText("<Exportar>");
		this.buttonExporter.setPreferredSize(new java.awt.Dimension(100, 23));
		this.buttonExporter
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.buttonExporterActionPerformed(evt);
					}
				});
		this.panelButtons.add(this.buttonExporter);

		this.buttonCalculate.setText("<Calcular>");
		this.buttonCalculate.setMaximumSize(new java.awt.Dimension(84, 25));
		this.buttonCalculate.setMinimumSize(new java.awt.Dimension(84, 20));
		this.buttonCalculate.setPreferredSize(new java.awt.Dimension(84, 23));
		this.buttonCalculate
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this
								.buttonCalculateActionPerformed(evt);
					}
				});
		this.panelButtons.add(this.buttonCalculate);

		this.buttonPlot.setText("<Graficar>");
		this.buttonPlot.setMaximumSize(new java.awt.Dimension(84, 25));
		this.buttonPlot.setMinimumSize(new java.awt.Dimension(84, 20));
		this.buttonPlot.setPreferredSize(new java.awt.Dimension(84, 23));
		this.buttonPlot.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AUUEMainDialog.this.buttonPlotActionPerformed(evt);
			}
		});
		this.panelButtons.add(this.buttonPlot);

		this.buttonClose.setText("<Cerrar>");
		this.buttonClose.setMaximumSize(new java.awt.Dimension(84, 25));
		this.buttonClose.setMinimumSize(new java.awt.Dimension(84, 20));
		this.buttonClose.setPreferredSize(new java.awt.Dimension(84, 23));
		this.buttonClose
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						AUUEMainDialog.this.buttonCloseActionPerformed(evt);
					}
				});
		this.panelButtons.add(this.buttonClose);

		getContentPane().add(this.panelButtons, BorderLayout.PAGE_END);

		// pack() gives an initial size, which showMe replaces with the plugin dialog size.
		pack();
	}

	private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
	}

	/**
	 * Calculation flow: optionally equalize fraction impacts, read the interval cutter, run the
	 * task, show the data, and point every export and plot action at the new propagator and
	 * cutter; the finally block restores impacts on every path.
	 */
	private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// Impacts are changed before the task starts so the calculation sees the equal shares.
			if (this.checkTime.isSelected()) {
				adjustFractions();
			}

			// If the calendar cannot produce a cutter it throws CalendarException, and the catch
			// below leaves the cutter and the export button as they were.
			this.intervalCutter = this.calendarPanel.getIntervalCutter();
			this.buttonExporter.setEnabled(true);

			AUUEHistTask task = new AUUEHistTask(this, this.chain,
					this.intervalCutter);
			// task.getData() is read right after, so this call is expected to return only once the
			// task has finished.
			Utilities.runIndeterminateTask(this, task);
			this.pluginData = task.getData();
			// A null result leaves the tables as they were and turns the plot button off, but the
			// export and plot actions below are still pointed at this run's propagator and cutter.
			if (this.pluginData != null) {
				display();
				this.buttonPlot.setEnabled(true);
			} else {
				this.buttonPlot.setEnabled(false);
			}
			// The export and plot lists are filled in pairs in initValues, so the same index is
			// valid in both.
			for (int i = 0; i < this.exportList.size(); i++) {
				TTExportAction export = this.exportList.get(i);
				export.setValuesToUse(task.getPropagator(), this.intervalCutter,
						this);
				TTGraficarAction graficar = this.graficarList.get(i);
				graficar.setValuesToUse(task.getPropagator(),
						this.intervalCutter, this);
			}

		} catch (CalendarException ex) {
			// The return inside the catch still runs the finally block, so impacts are restored
			// even when the calendar input is rejected.
			Utilities.showWarn(this, ex.getMessage());
			return;
		} finally {
			if (this.checkTime.isSelected()) {
				goBackToOriginal();
			}
		}
	}

	/**
	 * Shows the chart only when some subsystem is checked in any tab; the wait cursor is set on
	 * both the main system and this dialog and reset in finally, even if building the chart
	 * throws.
	 */
	private void buttonPlotActionPerformed(java.awt.event.ActionEvent evt) {
		if (isPlotable()) {
			try {
				MainSystem.getInstance().waitCursorMode();
				setCursor(MainSystem.cursorWait);

				Map<PluginIndicator, JTable> mapPiToTables = createTablesGoalsGap();
				TimeSeriesChartDataAUUE auueChart = new TimeSeriesChartDataAUUE(
						getChartData(), this.checkGoalsAvail.isSelected(),
						this.checkGoalsUsage.isSelected(),
						this.checkGoalsEffUsage.isSelected(),
						this.checkGoalsPerformance.isSelected(), mapPiToTables);
				// If the localized title ends with the separator string, that last character is
				// dropped; a title ending in the separator becomes the same text without it. Only
				// a one-character separator can match, since a single character is compared.
				String title = Utilities
						.getString("Disponibilidad/Utilizacion/UtilizacionEfectiva");
				if (title
						.substring(title.length() - 1, title.length())
						.equals(Utilities
								.getString("A-U-UE-separator"))) {
					title = title.substring(0, title.length() - 1);
				}
				UIChartDialog dialog = new UIChartDialog(this, title,
						auueChart);
				dialog.showMe();
			} finally {
				setCursor(MainSystem.cursorDefault);
				MainSystem.getInstance().defaultCursorMode();
			}

		} else {
			String message = Utilities.getString("Debe_seleccionar_al_menos_un_equipo");
			Utilities.showWarn(this, message);
		}
	}

	/**
	 * Builds the report header and the date range from the last calculation's cutter, then wraps
	 * each tab's model in an export container named after its indicator.
	 */
	private void buttonExporterActionPerformed(java.awt.event.ActionEvent evt) {
		ExporterReportData reportData = new ExporterReportData();
		reportData.setReportHeader(Utilities.getString("Reporte_AUUE"));
		reportData.setReportTitle(Utilities.getString("Reporte_AUUE"));
		reportData.setReportSubtitle("");
		reportData.setReportFrom(this.intervalCutter.getFullInterval()
				.getFromAsDate());
		reportData.setReportTo(this.intervalCutter.getFullInterval().getToAsDate());

		AUUEHistIndicators aUUEHistIndicators = AUUEHistIndicators.getInstance();
		// Indicators come from the singleton's order, not from pluginData, so that order must
		// match the tab order for names and models to pair up.
		List<PluginIndicator> indList = aUUEHistIndicators.getOrderIndicators();
		TTExportContainer[] expContArray = new TTExportContainer[indList
				.size()];
		for (int i = 0; i < expContArray.length; i++) {
			PluginIndicator pi = indList.get(i);
			TTSsModel model = this.treeModel[i];
			TTExportContainer expCont = new TTExportContainer();
			expCont.setName(pi.getName());
			expCont.setModel(model);
			expContArray[i] = expCont;
		}

		TTExporterDialog expDialog = new TTExporterDialog(this, reportData,
				expContArray);
		expDialog.showMe();
	}

	/**
	 * Constructs the targets dialog with no owner only when the box becomes checked; unchecking
	 * does nothing.
	 */
	private void checkTargetsActionPerformed(java.awt.event.ActionEvent evt) {

		if (this.checkTargets.isSelected()) {

			new AUUETargetsDialog(null, true);
		}

	}

	/**
	 * Left empty; the checkbox state is read only when Calculate runs.
	 */
	private void checkTimeActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Each goal checkbox handler passes its checkbox, the subsystems checked in the matching tab
	 * and the matching indicator singleton to the shared goal selector.
	 */
	private void checkGoalsUsageActionPerformed(java.awt.event.ActionEvent evt) {
		JCheckBox check = (JCheckBox) evt.getSource();
		List<Subsystem> listSsGoals = this.treeModel[TAB_USAGE]
				.getCheckedData();

		UtilitiesGoals.getGoalFromSelectorMultiple(this, check, listSsGoals,
				Usage.getInstance());

	}

	private void checkGoalsEffUsageActionPerformed(
			java.awt.event.ActionEvent evt) {
		JCheckBox check = (JCheckBox) evt.getSource();
		UtilitiesGoals.getGoalFromSelectorMultiple(this, check,
				this.treeModel[TAB_EFFUSAGE].getCheckedData(),
				EffectiveUsage.getInstance());
	}

	private void checkGoalsAvailActionPerformed(
			java.awt.event.ActionEvent evt) {
		JCheckBox check = (JCheckBox) evt.getSource();
		UtilitiesGoals.getGoalFromSelectorMultiple(this, check,
				this.treeModel[TAB_AVAIL].getCheckedData(),
				Avail.getInstance());

	}

	private void checkGoalsPerformanceActionPerformed(
			java.awt.event.ActionEvent evt) {
		JCheckBox check = (JCheckBox) evt.getSource();
		UtilitiesGoals.getGoalFromSelectorMultiple(this, check,
				this.treeModel[TAB_RENDIMIENTO].getCheckedData(),
				KPIFailureCostPerformance.getInstance());
	}

	/**
	 * Widgets created in initComponents; they are null until it runs, which is why the constructor
	 * calls it first.
	 */
	private JButton buttonCalculate;
	private JButton buttonClose;
	private JButton buttonExporter;
	private JButton buttonPlot;
	private JCheckBox checkGoalsAvail;
	private JCheckBox checkGoalsEffUsage;
	private JCheckBox checkGoalsPerformance;
	private JCheckBox checkGoalsUsage;
	private JCheckBox checkTargets;
	private JCheckBox checkTime;
	private JPanel jPanel1;
	private JPanel panelAvail;
	private JPanel panelButtons;
	private JPanel panelCalendarContainer;
	private JPanel panelCenter;
	private JPanel panelEffectiveUsage;
	private JPanel panelRendimiento;
	private JPanel panelReport;
	private JPanel panelUsage;
	private JTabbedPane tabbedPane;


	/**
	 * Gives the calculate and export buttons fixed component names so they can be looked up by
	 * name.
	 */
	private void initFESTNameBinding() {
		this.buttonCalculate.setName("plugin.auue.calculate");
		this.buttonExporter.setName("plugin.auue.export");
	}
}
