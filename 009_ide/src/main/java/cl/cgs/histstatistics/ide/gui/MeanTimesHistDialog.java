/*
 * Builds a modal Swing dialog that computes historical mean-time statistics for the selected chain
 * over a period picked in a calendar panel. Results appear in two tree-table sets, absolute and
 * relative, with one tab per indicator. Construction creates the widgets, replaces placeholder
 * texts, picks the indicator container by flavor, and builds one TTSsModel/TTPanel pair per
 * indicator for each set. Calculate takes the interval cutter from the calendar, runs
 * MeanTimesHistMesTask, and fills both sets through display, which rebuilds the columns and writes
 * the values per subsystem. Plot and export stay disabled until a calculation yields absolute
 * data, because they read intervalCutter and the stored plugin data.
 */
package cl.cgs.histstatistics.ide.gui;

import cl.cgs.histstatistics.ide.chart.TimeSeriesChartDataStatistic;
import cl.cgs.histstatistics.ide.gui.cellManager.MeanTimesCellManagerFactory;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistElabraIndicators;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;
import cl.cgs.rmes.ide.cell.manager.TendencyCellManager;
import cl.cgs.rmes.ide.common.calendar.HistoricFullCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * The Abs and Rel arrays are parallel: position i in the model, panel and tab-panel arrays always
 * belongs to indicator i of indicators, so every loop over indicators can index them directly.
 */
@SuppressWarnings("serial")
public class MeanTimesHistDialog extends JDialog {

	private HistoricFullCalendarPanel calendarPanel;
	/**
	 * Sized to indicators.size() in initAbsolute; each model is rooted at the chain's root
	 * subsystem and is rebuilt column by column on every display.
	 */
	private TTSsModel[] treeModelAbs;
	private TTPanel[] treePanelAbs;
	private JPanel[] panelAbs;
	/**
	 * Relative counterparts of the absolute arrays, filled by initRelative with the same indexing
	 * by indicator.
	 */
	private TTSsModel[] treeModelRel;
	private TTPanel[] treePanelRel;
	private JPanel[] panelRel;
	private Workspace ws;
	private Chain chain;
	private IContainerIndicators indicators;
	/**
	 * Result of the last completed task; stays null until a calculation returns absolute data,
	 * which is why the plot and export buttons start disabled.
	 */
	private PluginCalculatorPeriodData pluginDataAbs;
	private PluginCalculatorPeriodData pluginDataRel;
	/**
	 * Replaced at the start of every calculate; chart data and export reports take their from/to
	 * dates from its full interval, so those handlers need at least one calculate first.
	 */
	private IIntervalCutter intervalCutter = null;
	/**
	 * True only after a calculation that returned absolute data; the hours/days radios use it to
	 * decide whether to recalculate. A run stopped by the user leaves the previous value.
	 */
	private boolean calculated = false;
	private JButton buttonCalculate;
	private JButton buttonClose;
	private JButton buttonExportAbs;
	private JButton buttonExportRel;
	private JButton buttonPlotAbs;
	private JButton buttonPlotRel;
	private JPanel panelAbsolute;
	private JPanel panelButtons;
	private JPanel panelButtonsAbs;
	private JPanel panelButtonsRel;
	private JPanel panelCalendarContainer;
	private JPanel panelCenter;
	private JPanel panelHoursDays;
	private JPanel panelRelative;
	private JPanel panelReport;
	private JRadioButton radioDays;
	private ButtonGroup radioGroup;
	private JRadioButton radioHours;
	private JTabbedPane tabbedAbsolute;
	private JTabbedPane tabbedMain;
	private JTabbedPane tabbedRelative;

	/**
	 * The workspace and chain come from the plugin context, and the context getters may throw
	 * PluginContextException. The init order matters: initComponents creates every widget,
	 * initI18NResources overwrites their placeholder texts, and initValues needs the tabbed panes
	 * and panelHoursDays to exist already.
	 */
	public MeanTimesHistDialog(PluginContext context) throws PluginContextException {
		super(context.getMainForm(), Utilities.getString("Indicadores_estadisticos"), true);

		this.ws = context.getSelectedWorkspace();
		this.chain = context.getSelectedChain();

		// Se inicializan los componentes
		initComponents();
		initI18NResources();
		initValues();

		// Hooks the dialog to the close key handled by ListenerDialogCloseAction, in addition to
		// the close button.
		ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
		dialogCloseActionListener.registerCloseKey();
	}

	/**
	 * Title indexes 0 and 1 depend on initComponents adding the absolute tab before the relative
	 * one.
	 */
	private void initI18NResources() {
		this.buttonPlotAbs.setText(Keys.Graficar);
		this.buttonExportAbs.setText(Keys.Exportar);
		this.buttonPlotRel.setText(Keys.Graficar);
		this.buttonExportRel.setText(Keys.Exportar);
		this.buttonCalculate.setText(Keys.Calcular);
		this.buttonClose.setText(Keys.Cerrar);
		this.tabbedMain.setTitleAt(0, Keys.Absoluto);
		this.tabbedMain.setTitleAt(1, Keys.Relativo);
		this.radioHours.setText(Keys.Horas);
		this.radioDays.setText(Keys.Dias);
	}

	/**
	 * The calendar panel is created here rather than in initComponents because it needs the
	 * workspace. panelHoursDays is built earlier but only placed now, to the east of the calendar.
	 */
	private void initValues() {
		this.calendarPanel = new HistoricFullCalendarPanel(this, this.ws);

		this.panelCalendarContainer.add(this.calendarPanel, BorderLayout.CENTER);
		this.panelCalendarContainer.add(this.panelHoursDays, BorderLayout.EAST);

		boolean elabra;
		// The ElAbra flavor selects a different indicator container; its size then fixes how many
		// tabs, models and panels both sets get.
		elabra = MainConfig.getInstance().getActualFlavor() == Flavor.ElAbra;

		if (elabra) {
			this.indicators = (IContainerIndicators) MeanTimesHistElabraIndicators.getInstance();
		} else {
			this.indicators = (IContainerIndicators) MeanTimesHistIndicators.getInstance();
		}

		// Must follow the indicator choice, since both methods size their arrays from
		// indicators.size().
		this.initAbsolute();
		this.initRelative();

		// Plot and export handlers dereference intervalCutter and the plugin data, which exist
		// only after a calculation, so these buttons remain off until then.
		this.buttonPlotAbs.setEnabled(false);
		this.buttonPlotRel.setEnabled(false);

		this.buttonExportAbs.setEnabled(false);
		this.buttonExportRel.setEnabled(false);
	}

	/**
	 * Adds one tab per indicator in indicator order, then creates a tree table for each tab. Tab
	 * i, model i and panel i therefore refer to the same indicator. With an empty container the
	 * arrays are empty and no tabs appear.
	 */
	private void initAbsolute() {
		int n = this.indicators.size();
		this.treeModelAbs = new TTSsModel[n];
		this.treePanelAbs = new TTPanel[n];
		this.panelAbs = new JPanel[n];

		for (int i = 0; i < n; i++) {
			PluginIndicator pi = this.indicators.getPluginIndicator(i);

			// Se crea el panel
			this.panelAbs[i] = new JPanel();
			this.panelAbs[i].setLayout(new BoxLayout(panelAbs[i], BoxLayout.X_AXIS));

			// Agregar panel al tab
			this.tabbedAbsolute.addTab(pi.getName(), this.panelAbs[i]);
		}

		Subsystem ssRoot = this.chain.getRootSubsystem();
		for (int i = 0; i < n; i++) {
			this.treeModelAbs[i] = new TTSsModel(ssRoot);

			TTObject treeTable = new TTObject(this.treeModelAbs[i], true);

			this.treePanelAbs[i] = new TTPanel(this, treeTable);
			this.treePanelAbs[i].setAdjust(false);
			this.treePanelAbs[i].updateColumnWidths();

			this.panelAbs[i].add(this.treePanelAbs[i]);
		}
	}

	/**
	 * Mirror of initAbsolute for the relative tab set, built from the same indicator order and the
	 * same root subsystem.
	 */
	private void initRelative() {
		int n = this.indicators.size();
		this.treeModelRel = new TTSsModel[n];
		this.treePanelRel = new TTPanel[n];
		this.panelRel = new JPanel[n];

		for (int i = 0; i < n; i++) {
			PluginIndicator pi = this.indicators.getPluginIndicator(i);

			// Se crea el panel
			this.panelRel[i] = new JPanel();
			this.panelRel[i].setLayout(new BoxLayout(panelRel[i], BoxLayout.X_AXIS));

			// Agregar panel al tab
			this.tabbedRelative.addTab(pi.getName(), this.panelRel[i]);
		}

		Subsystem ssRoot = this.chain.getRootSubsystem();
		for (int i = 0; i < n; i++) {
			this.treeModelRel[i] = new TTSsModel(ssRoot);

			TTObject treeTable = new TTObject(this.treeModelRel[i], true);

			this.treePanelRel[i] = new TTPanel(this, treeTable);
			this.treePanelRel[i].setAdjust(false);
			this.treePanelRel[i].updateColumnWidths();

			this.panelRel[i].add(this.treePanelRel[i]);
		}
	}

	/**
	 * Sizes the dialog to the standard plugin size and centres it on the workspace form. Because
	 * the dialog is modal, setVisible does not return until it is closed.
	 */
	public void showMe() {
		Dimension dimension = Utilities.getStandardSizeForPlugin();
		setSize(dimension);

		setLocationRelativeTo(this.ws.getForm());

		setVisible(true);
	}

	/**
	 * Returns true as soon as any indicator model has at least one checked row. An empty array or
	 * a set of models with nothing checked yields false, which makes the plot handlers show a
	 * warning instead.
	 */
	public boolean isPlotable(TTSsModel[] ttModel) {
		for (TTSsModel model : ttModel) {
			if (!model.getCheckedData().isEmpty()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Works in two passes. The first clears each indicator model and rebuilds its columns from the
	 * ordered intervals. The second walks every subsystem in the plugin data and writes column 0
	 * as tendency, column 1 as the accumulated value and column j+2 as interval j. For example,
	 * with three intervals the columns run 0 to 4 and the third interval lands in column 4.
	 */
	private void display(PluginCalculatorPeriodData pluginData, TTSsModel[] ttModel, TTPanel[] ttPanel,
			ISsPropagator propagator) {
		List<IInterval> intvList = pluginData.getOrdererIntervals();

		for (int i = 0; i < this.indicators.size(); i++) {
			PluginIndicator pi = this.indicators.getPluginIndicator(i);

			ttModel[i].clear();
			this.createColumns(ttModel[i], pi, intvList, propagator);
		}

		Map<Subsystem, PluginCalculatorPeriodManager> map = pluginData.getSubsystemToDataMap();
		Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = map.entrySet();

		for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
			Subsystem ss = e.getKey();

			for (int i = 0; i < this.indicators.size(); i++) {
				PluginIndicator pi = this.indicators.getPluginIndicator(i);

				TTSsModel piModel = ttModel[i];
				TTPanel piPanel = ttPanel[i];

				// Tendency comes from the regression stored for this subsystem and indicator; the
				// accumulated value is read separately below.
				int tendency = pluginData.getRegresion(ss, pi).getTendency();
				double acum = pluginData.getAcumValue(ss, pi);

				// Values arrive in hours and are converted only when Days is selected. The radio
				// state is read at display time, so changing units requires running display again.
				if (this.radioDays.isSelected()) {
					acum = DurationUtil.getHoursToDays(acum);
				}

				piModel.setModelValueAt(tendency, ss, 0);
				piModel.setModelValueAt(acum, ss, 1);

				for (int j = 0; j < intvList.size(); j++) {
					IInterval intv = intvList.get(j);
					double value = pluginData.getValue(ss, pi, intv);

					if (this.radioDays.isSelected()) {
						value = DurationUtil.getHoursToDays(value);
					}

					piModel.setModelValueAt(value, ss, j + 2);
				}

				// Runs inside the inner loop, so the structure change and width update happen once
				// per subsystem for each indicator, not once per model.
				piModel.fireTableStructureChanged();
				piPanel.updateColumnWidths();
			}
		}
	}

	/**
	 * Column order here defines the indexes display writes to: tendency first, mean second, then
	 * one column per interval in list order. Each column is attached to the model after being
	 * added.
	 */
	private void createColumns(TTSsModel model, PluginIndicator ind, List<IInterval> intvList, ISsPropagator propagator) {
		model.clear();

		// Creamos la columna de tendencia
		TTSsColumn tendColumn = new TTSsColumn();
		tendColumn.setName(Keys.Tendencia);
		tendColumn.setWidth(80);
		tendColumn.setDefaultManager(new TendencyCellManager());

		model.addColumn(tendColumn);
		tendColumn.setModel(model);

		// Creamos la columna de promedio
		TTSsColumn acumColumn = new TTSsColumn();
		acumColumn.setName(Keys.Promedio);
		acumColumn.setWidth(100);
		acumColumn.setDefaultManager(new MeanTimeCellManager(2, false));

		model.addColumn(acumColumn);
		acumColumn.setModel(model);

		for (final IInterval intv : intvList) {
			// A fresh metric is taken for each interval. It is evaluated for every subsystem with
			// the task's propagator.
			final ISsMetric metric = MetricFactory.getMetric();

			String intvName = IntervalUtilities.getFormatName(intv);

			// Creamos la columna del periodo actual

			final TTSsColumn periodColumn = new TTSsColumn();
			periodColumn.setName(intvName);
			periodColumn.setWidth(150);

			model.addColumn(periodColumn);
			periodColumn.setModel(model);

			// Recorremos todos los subsistemas en post-orden
			Subsystem ssRoot = this.chain.getRootSubsystem();
			// Post-order visits children before their parent. For each subsystem the metric's MC
			// count chooses the cell manager for that subsystem's cell in this period column.
			ssRoot.postOrden(new ISubsystemVisitor() {
				@Override
				public void visit(Subsystem ss) {
					try {
						metric.calculate(propagator, ss, intv);
						double mcCount = metric.getMcCount();
						periodColumn.setCellManagerAt(ss, MeanTimesCellManagerFactory.create(mcCount));
					} catch (CalculateException ex) {
						ex.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Chart data is built from the given period data and indicator container. For each indicator
	 * it records the subsystems checked in model i. The date range comes from the full interval of
	 * the last interval cutter, so it must not run before a calculation.
	 */
	private DefaultTimeSeriesChartData getMeanTimesChartData(PluginCalculatorPeriodData pcpd, TTSsModel[] ttModel) {
		DefaultTimeSeriesChartData chartData = new DefaultTimeSeriesChartData(pcpd, this.indicators);

		for (int i = 0; i < this.indicators.size(); i++) {
			PluginIndicator pi = this.indicators.getPluginIndicator(i);
			chartData.setSubsystemsFor(pi, ttModel[i].getCheckedData());
		}

		chartData.setFrom(this.intervalCutter.getFullInterval().getFromAsDate());
		chartData.setTo(this.intervalCutter.getFullInterval().getToAsDate());
		return chartData;
	}

	/**
	 * Builds one export container per indicator, named after it and bound to model i, so the
	 * exported sheets follow the tab order.
	 */
	private TTExportContainer[] getExporterContainer(TTSsModel[] ttModel) {
		int n = this.indicators.size();
		TTExportContainer[] expContArray = new TTExportContainer[n];

		for (int i = 0; i < n; i++) {
			PluginIndicator pi = this.indicators.getPluginIndicator(i);

			TTExportContainer expCont = new TTExportContainer();
			expCont.setName(pi.getName());
			expCont.setModel(ttModel[i]);

			expContArray[i] = expCont;
		}

		return expContArray;
	}

	private void calculate() {
		try {
			// The calendar may throw CalendarException, which is shown as a warning and leaves all
			// data and buttons unchanged. The field is replaced before the task runs, so a stopped
			// run still changes the range later charts and exports use.
			this.intervalCutter = this.calendarPanel.getIntervalCutter();

			MeanTimesHistMesTask task = new MeanTimesHistMesTask(this, this.chain, this.intervalCutter, this.indicators);

			// The task's results are read right after this call returns.
			Utilities.runIndeterminateTask(this, task);

			// When the user stops the task, the previous results, the calculated flag and the
			// button states are kept.
			if (!task.isUserStop()) {

				this.pluginDataAbs = task.getDataAbs();
				// Relative data and the propagator are read only when absolute data exists. The
				// same propagator builds the period columns for both sets.
				this.calculated = this.pluginDataAbs != null;

				if (this.pluginDataAbs != null) {
					this.pluginDataRel = task.getDataRel();
					ISsPropagator propagator = task.getPropagator();

					this.display(this.pluginDataAbs, this.treeModelAbs, this.treePanelAbs, propagator);
					this.display(this.pluginDataRel, this.treeModelRel, this.treePanelRel, propagator);

					this.buttonPlotAbs.setEnabled(true);
					this.buttonPlotRel.setEnabled(true);
					this.buttonExportAbs.setEnabled(true);
					this.buttonExportRel.setEnabled(true);
				} else {
					this.buttonPlotAbs.setEnabled(false);
					this.buttonPlotRel.setEnabled(false);
					this.buttonExportAbs.setEnabled(false);
					this.buttonExportRel.setEnabled(false);
				}
			}
		} catch (CalendarException ex) {
			Utilities.showWarn(this, ex.getMessage());
		}
	}

	/**
	 * Creates the widget tree. Report tabs sit in the centre of panelCenter with the calendar
	 * container below them, and the Calculate/Close row sits at the bottom of the content pane.
	 * The texts in angle brackets are placeholders replaced by initI18NResources.
	 */
	private void initComponents() {

		panelHoursDays = new JPanel();
		radioHours = new JRadioButton();
		radioDays = new JRadioButton();
		radioGroup = new ButtonGroup();
		panelCenter = new JPanel();
		panelReport = new JPanel();
		tabbedMain = new JTabbedPane();
		panelAbsolute = new JPanel();
		tabbedAbsolute = new JTabbedPane();
		panelButtonsAbs = new JPanel();
		buttonExportAbs = new JButton();
		buttonPlotAbs = new JButton();
		panelRelative = new JPanel();
		tabbedRelative = new JTabbedPane();
		panelButtonsRel = new JPanel();
		buttonExportRel = new JButton();
		buttonPlotRel = new JButton();
		panelCalendarContainer = new JPanel();
		panelButtons = new JPanel();
		buttonCalculate = new JButton();
		buttonClose = new JButton();

		panelHoursDays.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Calcular_en")));
		panelHoursDays.setPreferredSize(new Dimension(200, 70));
		panelHoursDays.setLayout(new BoxLayout(panelHoursDays, BoxLayout.PAGE_AXIS));

		// The group makes Hours and Days exclusive. Hours starts selected, so values are shown in
		// hours until Days is chosen.
		radioGroup.add(radioHours);
		radioHours.setSelected(true);
		radioHours.setText("<Horas>");
		radioHours.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				radioHoursActionPerformed(evt);
			}
		});
		panelHoursDays.add(radioHours);

		radioGroup.add(radioDays);
		radioDays.setText("<D\u00EDas>");
		radioDays.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				radioDaysActionPerformed(evt);
			}
		});
		panelHoursDays.add(radioDays);

		// Closing the window disposes the dialog, the same as the Close button does.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		panelCenter.setPreferredSize(new Dimension(900, 500));
		panelCenter.setLayout(new BorderLayout());

		panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.LINE_AXIS));

		panelAbsolute.setLayout(new BorderLayout());

		tabbedAbsolute.setFont(new Font("Tahoma", 1, 11));
		panelAbsolute.add(tabbedAbsolute, BorderLayout.CENTER);

		panelButtonsAbs.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonExportAbs.setText("<Exportar>");
		buttonExportAbs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonExportAbsActionPerformed(evt);
			}
		});
		panelButtonsAbs.add(buttonExportAbs);

		buttonPlotAbs.setText("<Graficar>");
		buttonPlotAbs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonPlotAbsActionPerformed(evt);
			}
		});
		panelButtonsAbs.add(buttonPlotAbs);

		panelAbsolute.add(panelButtonsAbs, BorderLayout.SOUTH);

		// Added first, so it is tab index 0 for setTitleAt. Relativo, added later, is index 1.
		tabbedMain.addTab("<Absoluto>", panelAbsolute);

		panelRelative.setLayout(new BorderLayout());

		tabbedRelative.setBackground(new Color(0, 0, 0));
		tabbedRelative.setForeground(new Color(255, 0, 51));
		tabbedRelative.setFont(new Font("Tahoma", 1, 11));
		panelRelative.add(tabbedRelative, BorderLayout.CENTER);

		panelButtonsRel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonExportRel.setText("<Exportar>");
		buttonExportRel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonExportRelActionPerformed(evt);
			}
		});
		panelButtonsRel.add(buttonExportRel);

		buttonPlotRel.setText("<Graficar>");
		buttonPlotRel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonPlotRelActionPerformed(evt);
			}
		});
		panelButtonsRel.add(buttonPlotRel);

		panelRelative.add(panelButtonsRel, BorderLayout.SOUTH);

		tabbedMain.addTab("<Relativo>", panelRelative);

		panelReport.add(tabbedMain);

		panelCenter.add(panelReport, BorderLayout.CENTER);

		panelCalendarContainer.setLayout(new BorderLayout());

		panelCenter.add(panelCalendarContainer, BorderLayout.SOUTH);

		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelButtons.setPreferredSize(new Dimension(900, 33));
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonCalculate.setText("<Calcular>");
		buttonCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCalculateActionPerformed(evt);
			}
		});
		panelButtons.add(buttonCalculate);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		getContentPane().add(panelButtons, BorderLayout.SOUTH);

		// Packs to the preferred sizes here; showMe later overrides the size with the standard
		// plugin size.
		pack();
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		this.dispose();
	}

	/**
	 * The header and title come from the resource bundle, while the subtitle is a literal. The
	 * report dates come from the interval cutter, which this button can only reach after a
	 * successful calculation.
	 */
	private void buttonExportAbsActionPerformed(ActionEvent evt) {
		ExporterReportData reportData = new ExporterReportData();
		reportData.setReportHeader(Utilities.getString("Reporte_Estadistico"));
		reportData.setReportTitle(Utilities.getString("Reporte_Estadistico"));
		reportData.setReportSubtitle("Absoluto");
		reportData.setReportFrom(this.intervalCutter.getFullInterval().getFromAsDate());
		reportData.setReportTo(this.intervalCutter.getFullInterval().getToAsDate());

		TTExportContainer[] expContArray = getExporterContainer(this.treeModelAbs);

		TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
		expDialog.showMe();
	}

	private void buttonCalculateActionPerformed(ActionEvent evt) {
		calculate();
	}

	/**
	 * The wait cursor is set globally and on the dialog. The finally block restores both even if
	 * building the chart throws. The Days selection is passed along so the chart knows which unit
	 * the values use.
	 */
	private void buttonPlotAbsActionPerformed(ActionEvent evt) {
		if (this.isPlotable(this.treeModelAbs)) {
			try {
				MainSystem.getInstance().waitCursorMode();
				this.setCursor(MainSystem.cursorWait);

				DefaultTimeSeriesChartData mtChartData = this.getMeanTimesChartData(this.pluginDataAbs, this.treeModelAbs);
				TimeSeriesChartDataStatistic hc = new TimeSeriesChartDataStatistic(mtChartData, this.radioDays.isSelected());

				String title = Utilities.getString("Tiempos_Medios");
				UIChartDialog dialog = new UIChartDialog(this, title, hc);
				dialog.showMe();
			} finally {
				this.setCursor(MainSystem.cursorDefault);
				MainSystem.getInstance().defaultCursorMode();
			}
		} else {
			String message = Utilities.getString("Debe_seleccionar_al_menos_un_equipo");
			Utilities.showWarn(this, message);
		}
	}

	/**
	 * Same flow as the absolute plot, but using the relative period data and the relative models'
	 * checked rows.
	 */
	private void buttonPlotRelActionPerformed(ActionEvent evt) {
		if (this.isPlotable(this.treeModelRel)) {
			try {
				MainSystem.getInstance().waitCursorMode();
				this.setCursor(MainSystem.cursorWait);

				DefaultTimeSeriesChartData mtChartData = this.getMeanTimesChartData(this.pluginDataRel, this.treeModelRel);
				TimeSeriesChartDataStatistic hc = new TimeSeriesChartDataStatistic(mtChartData, this.radioDays.isSelected());

				String title = Utilities.getString("Tiempos_Medios");
				UIChartDialog dialog = new UIChartDialog(this, title, hc);
				dialog.showMe();
			} finally {
				this.setCursor(MainSystem.cursorDefault);
				MainSystem.getInstance().defaultCursorMode();
			}
		} else {
			String message = Utilities.getString("Debe_seleccionar_al_menos_un_equipo");
			Utilities.showWarn(this, message);
		}
	}

	/**
	 * Same as the absolute export, but with the relative models and the literal subtitle
	 * "Relativo".
	 */
	private void buttonExportRelActionPerformed(ActionEvent evt) {
		ExporterReportData reportData = new ExporterReportData();
		reportData.setReportHeader(Utilities.getString("Reporte_Estadistico"));
		reportData.setReportTitle(Utilities.getString("Reporte_Estadistico"));
		reportData.setReportSubtitle("Relativo");
		reportData.setReportFrom(this.intervalCutter.getFullInterval().getFromAsDate());
		reportData.setReportTo(this.intervalCutter.getFullInterval().getToAsDate());

		TTExportContainer[] expContArray = getExporterContainer(this.treeModelRel);

		TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
		expDialog.showMe();
	}

	/**
	 * Reruns the whole task rather than converting the shown values, because display reads the
	 * unit selection when it writes the cells. Before the first successful calculation it does
	 * nothing.
	 */
	private void radioHoursActionPerformed(ActionEvent evt) {
		if (this.calculated) {
			calculate();
		}
	}

	/**
	 * Same rule as the Hours radio: recalculate only once calculated is true.
	 */
	private void radioDaysActionPerformed(ActionEvent evt) {
		if (this.calculated) {
			calculate();
		}
	}

}
