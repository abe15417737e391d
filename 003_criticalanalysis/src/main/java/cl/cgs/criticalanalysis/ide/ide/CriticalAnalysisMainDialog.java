/*
 * Modal Swing dialog that runs a critical analysis over the selected chain's subsystem tree and
 * shows the results per subsystem in a tree table. The constructor takes the workspace and chain
 * from the plugin context, builds the generated layout, applies localized texts, then wires the
 * calendar, the columns, the tree model and the block spinner. Calculate runs a
 * CriticalAnalysisTask for the calendar interval, then a visitor walks the tree in pre-order to
 * fill the shared columns, and the model is refreshed. Only after that are the plot, risk,
 * failure-mode and risk-block controls enabled. Every report reads the checked rows, the same
 * columns array and the static from/to dates, so the last interval survives across dialog
 * instances.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisVisitor;
import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class CriticalAnalysisMainDialog extends javax.swing.JDialog implements CAConstansts {

    private transient static PluginLogger logger =
            PluginServices.getLogger(
			CriticalAnalysisMainDialog.class.getName());
    
    /**
     * Created in initValues rather than initComponents, so it is null until initValues has run.
     */
    private HistoricIntervalCalendarPanel calendarPanel;
    private TTPanel treePanel;
    private TTSsModel treeModel;
    private Chain chain;
    
	/**
	 * Static, so the interval is shared by every instance of this dialog: initValues keeps a value
	 * that is already set, and each successful calendar read in Calculate overwrites it.
	 */
	private static Date from;
	private static Date to;
    /**
     * Public and static, so it holds the chain value read by the most recently constructed dialog,
     * and other classes can see it.
     */
    public static double	CFH;
	/**
	 * Built once in initValues and shared with the tree model, the visitor, every report dialog
	 * and the risk-block task, so all of them see the same column order as COL_NAMES.
	 */
	private TTSsColumn[] columns;
	
	/**
	 * The same list instance is handed to every failure-mode chart dialog opened from this dialog.
	 */
	private List<FailureMode> listFailureModes =
			new ArrayList<FailureMode>();
	/**
	 * Kept only for the risk-block task.
	 */
	private Workspace ws;
    
    /**
     * The order matters: chain must be set before initValues reads its root subsystem, and
     * initComponents must run before the other two init methods because they touch the components
     * it creates.
     */
    public CriticalAnalysisMainDialog(PluginContext context)
		throws PluginContextException {
		
		// The plugin's main form is the owner and the true flag makes the dialog modal.
		super(context.getMainForm(),
			Utilities.getString("Critical_Analysis"),
			true);
		
		ws = context.getSelectedWorkspace();
		chain = context.getSelectedChain();
		CFH = chain.Ci();
        
        initComponents();
		initI18NResources();
		initValues();
        
		// Registers a close key on this dialog through the shared listener.
		ListenerDialogCloseAction dialogCloseActionListener =  new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();

    }
    
    /**
     * Le aplica el recurso de lenguaje correspondiente a todos lo componentes
     * de la interfaz gráfica.
     */
    private void initI18NResources() {
        buttonCalculate.setText(Utilities.getString("Calcular"));
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonPlot.setText(Utilities.getString("Graficar"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonCosts.setText(Utilities.getString("Costos"));
		buttonRisk.setText(Utilities.getString("Reporte"));
		checkCorrective.setText(
			Utilities.getString("Utilizar_Indisponibilidad_Correctiva"));
		buttonRiskBlocksReport.setText(Utilities.getString("Reporte"));
        ((TitledBorder)panelParameters.getBorder()).setTitle(Keys.Parametros);
    }

	/**
	 * Fills the calendar, builds the columns and tree model, and sizes the risk-block spinner to
	 * the number of equipment blocks found in the chain.
	 */
	private void initValues() {
		
		calendarPanel = new HistoricIntervalCalendarPanel();
		// The first opening takes the calendar panel's default dates. After a calculation, a new
		// dialog opens on the last calculated interval because the static fields are no longer
		// null.
		from = (from == null) ? calendarPanel.getFrom() : from;
		to = (to == null) ? calendarPanel.getTo() : to;
		calendarPanel.setFrom(from);
		calendarPanel.setTo(to);
		panelCalendarContainer.add(calendarPanel);
		
		// The widths and managers arrays are read with the length of the names array, so they must
		// be at least as long as COL_NAMES.
		int n = COL_NAMES.length;
		columns = new TTSsColumn[n];
		for (int i = 0; i < n; i++) {
			columns[i] = new TTSsColumn();
			columns[i].setName(COL_NAMES[i]);
			columns[i].setWidth(COL_WIDTHS[i]);
			columns[i].setDefaultManager(COL_MANAGERS[i]);
		}
		
		Subsystem ssRoot = chain.getRootSubsystem();
		treeModel = new TTSsModel(ssRoot);
		// Each column is added in order and given a back reference to the model, which is why the
		// model has to exist before this loop.
		for (int i = 0; i < n; i++) {
			treeModel.addColumn(columns[i]);
			columns[i].setModel(treeModel);
		}
        
        TTObject treeTable = new TTObject(treeModel, true);
		treePanel = new TTPanel(this,treeTable);
		panelReport.add(treePanel);
		
		// The plot needs calculated values, so it stays off until Calculate succeeds.
		buttonPlot.setEnabled(false);
		checkCorrective.setSelected(false);
		
		// A post-order walk over the whole tree; only equipment-type nodes are counted, so the
		// spinner bounds ignore the grouping subsystems.
		BlockCounter bc = new BlockCounter();
		ssRoot.postOrden(bc);
		int count = bc.getBlockCount();
		
		// The start value is capped at 5 and the range is [1, count]: 12 equipment blocks give 5
		// in [1, 12], 3 blocks give 3 in [1, 3]; with no blocks the range is [0, 0].
		int value = (count >= 5) ? 5 : count;
		SpinnerNumberModel model = new SpinnerNumberModel(value, Math.min(1, count), count, 1);
		spinnerRiskBlocks.setModel(model);
		
		// The label is built from the same count as the spinner maximum, so the two agree.
		String rbStr = Keys.Bloques + " [1, " + Integer.toString(count) + "]: ";
		labelRiskBlocks.setText(rbStr);
		
		// Risk-block reports depend on calculated columns, so they start disabled and Calculate
		// turns them on.
		enableRiskBlocksComponents(false);

	}

	/**
	 * Visitor that counts the nodes whose MesNodeType reports equipment. The counter starts at
	 * zero and is never reset, so each instance suits a single traversal.
	 */
	private class BlockCounter implements ISubsystemVisitor {
		
		int count = 0;
		
		public void visit(Subsystem node) {
			
			// The Subsystem is read through its IMesNode view to get the node type.
			IMesNode mesNode = node;			
			MesNodeType mesNodeType = mesNode.getMesNodeType();
			if (mesNodeType.isEquipment()) {
				count++;
			}
		}
		
		public int getBlockCount() {
			return count;
		}
	}

	/**
	 * Exports whatever the tree model holds at the moment, together with the static from/to dates.
	 * If Calculate has never run, those are the calendar defaults and the table has no calculated
	 * values. The subtitle is deliberately empty, and the export holds a single container.
	 */
	private void export() {
		
		ExporterReportData reportData = new ExporterReportData();		
		reportData.setReportHeader(Utilities.getString("Critical_Analysis"));
		reportData.setReportTitle(Utilities.getString("Critical_Analysis"));
		reportData.setReportSubtitle("");		
		reportData.setReportFrom(from);
		reportData.setReportTo(to);
				
		TTExportContainer[] expContArray = new TTExportContainer[1];
		TTExportContainer expCont = new TTExportContainer();
		expCont.setName(Utilities.getString("Critical_Analysis"));
		expCont.setModel(treeModel);
		expContArray[0] = expCont;
		
		TTExporterDialog expDialog =
			new TTExporterDialog(this, reportData, expContArray);
		expDialog.showMe();
	}
	
	/**
	 * Sizes the dialog with the large plugin size and centres it on the screen, since a null
	 * reference component centres it there. Because the dialog is modal, setVisible does not
	 * return until it is closed.
	 */
	public void showMe() {
		
		Dimension dimension = Utilities.getLargeSizeForPluginDialog();
		setSize(dimension);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * The spinner and its report button are always switched together, so the block count can't be
	 * changed while the report is unavailable.
	 */
	private void enableRiskBlocksComponents(boolean enable) {
		spinnerRiskBlocks.setEnabled(enable);
		buttonRiskBlocksReport.setEnabled(enable);
	}

    /**
     * Generated layout. The report panel fills the centre with the parameters below it, and the
     * buttons sit at the bottom in three titled groups. The angle-bracket texts are placeholders
     * that initI18NResources or initValues replace. The risk and failure-mode buttons start
     * disabled here, and Calculate enables them.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelCenter = new javax.swing.JPanel();
        panelReport = new javax.swing.JPanel();
        panelParameters = new javax.swing.JPanel();
        panelCalendarContainer = new javax.swing.JPanel();
        panelUnAvailMcContainer = new javax.swing.JPanel();
        checkCorrective = new javax.swing.JCheckBox();
        panelButtons = new javax.swing.JPanel();
        panelButtonsBlocks = new javax.swing.JPanel();
        labelRiskBlocks = new javax.swing.JLabel();
        spinnerRiskBlocks = new javax.swing.JSpinner();
        buttonRiskBlocksReport = new javax.swing.JButton();
        panelButtonsCSA = new javax.swing.JPanel();
        buttonFailureMode = new javax.swing.JButton();
        buttonCosts = new javax.swing.JButton();
        buttonRisk = new javax.swing.JButton();
        panelButtonsMain = new javax.swing.JPanel();
        buttonCalculate = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();
        buttonPlot = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes the dialog, but the static dates and CFH are kept.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setPreferredSize(new java.awt.Dimension(1000, 410));
        panelCenter.setLayout(new java.awt.BorderLayout());

        panelReport.setPreferredSize(new java.awt.Dimension(700, 400));
        panelReport.setLayout(new javax.swing.BoxLayout(panelReport, javax.swing.BoxLayout.LINE_AXIS));

        panelCenter.add(panelReport, java.awt.BorderLayout.CENTER);

        // Placeholder title; initI18NResources replaces it with Keys.Parametros.
        panelParameters.setBorder(javax.swing.BorderFactory.createTitledBorder("<Parametros>"));
        panelParameters.setLayout(new java.awt.BorderLayout());

        panelParameters.add(panelCalendarContainer, java.awt.BorderLayout.CENTER);

        checkCorrective.setText("<Utilizar Indisponibilidad Correctiva>");
        panelUnAvailMcContainer.add(checkCorrective);

        panelParameters.add(panelUnAvailMcContainer, java.awt.BorderLayout.SOUTH);

        panelCenter.add(panelParameters, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setPreferredSize(new java.awt.Dimension(1000, 70));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        panelButtonsBlocks.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Bloques_Criticos")));
        panelButtonsBlocks.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder; initValues replaces it with the real block range.
        labelRiskBlocks.setText("<Bloques [0,count]: >");
        panelButtonsBlocks.add(labelRiskBlocks);

        spinnerRiskBlocks.setMaximumSize(new java.awt.Dimension(80, 20));
        spinnerRiskBlocks.setMinimumSize(new java.awt.Dimension(80, 20));
        spinnerRiskBlocks.setPreferredSize(new java.awt.Dimension(80, 20));
        panelButtonsBlocks.add(spinnerRiskBlocks);

        buttonRiskBlocksReport.setText("<Reporte>");
        buttonRiskBlocksReport.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonRiskBlocksReport.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonRiskBlocksReport.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonRiskBlocksReport.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonRiskBlocksReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRiskBlocksReportActionPerformed(evt);
            }
        });

        panelButtonsBlocks.add(buttonRiskBlocksReport);

        panelButtons.add(panelButtonsBlocks);

        panelButtonsCSA.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Seguridad_Ambiental")));
        panelButtonsCSA.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // initI18NResources does not reassign this text, so this literal is what the user sees.
        buttonFailureMode.setText("Modos Falla");
        buttonFailureMode.setEnabled(false);
        buttonFailureMode.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonFailureMode.setMaximumSize(new java.awt.Dimension(110, 21));
        buttonFailureMode.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonFailureMode.setPreferredSize(new java.awt.Dimension(110, 21));
        buttonFailureMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonFailureModeActionPerformed(evt);
            }
        });

        panelButtonsCSA.add(buttonFailureMode);

        buttonCosts.setText("<Costos>");
        buttonCosts.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonCosts.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonCosts.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonCosts.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonCosts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCostsActionPerformed(evt);
            }
        });

        panelButtonsCSA.add(buttonCosts);

        buttonRisk.setText("<Reporte>");
        buttonRisk.setEnabled(false);
        buttonRisk.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonRisk.setMaximumSize(new java.awt.Dimension(80, 21));
        buttonRisk.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonRisk.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonRisk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRiskActionPerformed(evt);
            }
        });

        panelButtonsCSA.add(buttonRisk);

        panelButtons.add(panelButtonsCSA);

        panelButtonsMain.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Reporte_Principal")));
        panelButtonsMain.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonCalculate.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonCalculate.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonCalculate.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });

        panelButtonsMain.add(buttonCalculate);

        buttonExport.setText("<Exportar>");
        buttonExport.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonExport.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonExport.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonExport.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });

        panelButtonsMain.add(buttonExport);

        buttonPlot.setText("<Graficar>");
        buttonPlot.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonPlot.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonPlot.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonPlot.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonPlot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPlotActionPerformed(evt);
            }
        });

        panelButtonsMain.add(buttonPlot);

        buttonClose.setText("<Cerrar>");
        buttonClose.setMargin(new java.awt.Insets(1, 1, 1, 1));
        buttonClose.setMaximumSize(new java.awt.Dimension(100, 21));
        buttonClose.setMinimumSize(new java.awt.Dimension(10, 21));
        buttonClose.setPreferredSize(new java.awt.Dimension(80, 21));
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtonsMain.add(buttonClose);

        panelButtons.add(panelButtonsMain);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /**
     * Builds the risk-block report for the top n blocks, where n is the spinner value.
     */
    private void buttonRiskBlocksReportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRiskBlocksReportActionPerformed
		
		try {
			
			Subsystem ssRoot = chain.getRootSubsystem();
			// The cast holds because initValues installs an integer SpinnerNumberModel.
			int n = (Integer)spinnerRiskBlocks.getValue();
			// The dialog is created before the task, because the task receives it as a constructor
			// argument.
			CriticalAnalysisRiskBlocksDialog dialog =		
				new CriticalAnalysisRiskBlocksDialog(this);
			
			
			CriticalAnalysisRiskBlocksTask task =				
				new CriticalAnalysisRiskBlocksTask(
					dialog, ssRoot, columns, n, from, to, ws);
        
			// The task's results are read right after this call returns.
			Utilities.runIndeterminateTask(this, task);
			
			// If the user stopped the task, nothing is shown and no error is reported.
			if (!task.isUserStop()) {
				
				// Errors raised inside the task are stored on it rather than thrown, so they are
				// checked here. The outer catch covers failures while building the dialog or the
				// task.
				Exception ex = task.getEx();
				if (ex == null) {
			
					List<RiskBlock> riskList = task.getRiskList();
					dialog.setRiskList(riskList);
				
					dialog.showMe();
				
				} else {
					Utilities.showException(this, ex);
				}
			}
			
		} catch (Exception ex) {
			Utilities.showException(this, ex);
		}
		    
    }//GEN-LAST:event_buttonRiskBlocksReportActionPerformed

    /**
     * Only the first checked subsystem is charted. Any other checked rows are ignored, and with
     * none checked the user gets an info message.
     */
    private void buttonFailureModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFailureModeActionPerformed

        List<Subsystem> listSelected = treeModel.getCheckedData();
        if ((listSelected != null) && (!listSelected.isEmpty())) {
            
            Subsystem selected = listSelected.get(0);
            RiskDispersionFMChartDialog dialog =
                    new RiskDispersionFMChartDialog(
                    this, selected, true, from, to, listFailureModes,
                    true, LabelType.NAME, columns);

            dialog.showMe();

        } else {
            Utilities.showInfo(this, Utilities.getString("Debe_seleccionar_un_equipo"));
        }
    }//GEN-LAST:event_buttonFailureModeActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
		
		export();
    }//GEN-LAST:event_buttonExportActionPerformed

    /**
     * Passes every checked subsystem to the risk chart. With none checked, an error message is
     * shown instead.
     */
    private void buttonRiskActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRiskActionPerformed

        List<Subsystem> selected = treeModel.getCheckedData();
        if (!selected.isEmpty()) {
            RiskChartDialog dialog = new RiskChartDialog(this, selected, columns);
            dialog.showMe();
        } else {
            String message = Utilities.getString("Debe_seleccionar_subsistemas");
            Utilities.showError(this, message);
        }
    }//GEN-LAST:event_buttonRiskActionPerformed

    /**
     * Opens the costs dialog for the whole chain. It does not depend on Calculate, so this button
     * is enabled from the start.
     */
    private void buttonCostsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCostsActionPerformed

        CostsDialog dialog = new CostsDialog(this, chain);
        dialog.showMe();
    }//GEN-LAST:event_buttonCostsActionPerformed

    /**
     * Uses the static from/to dates, not the calendar panel. If the calendar was edited after the
     * last calculation, the plot still covers the calculated interval.
     */
    private void buttonPlotActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPlotActionPerformed

        IInterval interval = IntervalFactory.create(from, to);
        List<Subsystem> selected = treeModel.getCheckedData();
        if ((selected == null) || (selected.size() <= 0)) {
            String message = Utilities.getString("Debe_seleccionar_subsistemas");
            Utilities.showWarn(this, message);
        } else {

            // Converts the interval length from milliseconds to hours. For example, two days are
            // 172,800,000 ms, which gives 48.0 hours.
            double durationInHours = DurationUtil.getMillsToHours(interval.getDuration());
            int limitSsShow = -1;
            CriticalAnalysisPlotDialog plotDialog =
                    new CriticalAnalysisPlotDialog(this, columns, selected,
                    durationInHours, from, to, limitSsShow);
            plotDialog.showMe();
        }
    }//GEN-LAST:event_buttonPlotActionPerformed

    /**
     * Reads the interval from the calendar, runs the calculation task, then writes the results
     * into the tree columns.
     */
    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed

        try {
            // If the calendar input is invalid, a CalendarException jumps to the warning, and the
            // static dates and the table are left unchanged.
            IInterval interval = calendarPanel.getSimpleInterval();
            // The static dates are updated before the task runs, so they change even when the task
            // returns no data.
            from = interval.getFromAsDate();
            to = interval.getToAsDate();

            // The checkbox state is passed to the task as its useAvailMc flag.
            boolean useAvailMc = checkCorrective.isSelected();
            CriticalAnalysisTask task =
                    new CriticalAnalysisTask(this, chain, interval, useAvailMc);
            Utilities.runIndeterminateTask(this, task);

            PluginCalculatorSimpleData pluginData = task.getData();
            // With null data the table and the button states are left as they were.
            if (pluginData != null) {


                Subsystem ssRoot = chain.getRootSubsystem();
                CriticalAnalysisVisitor visitor =  new CriticalAnalysisVisitor(interval, pluginData, columns);

                // The visitor fills each subsystem's column values using the interval, the plugin
                // data and the shared columns. The model is refreshed only after the whole tree
                // has been visited.
                ssRoot.preOrden(visitor);
                treeModel.fireTableDataChanged();

                // Widths are recomputed after the refresh, so they fit the new values.
                treePanel.updateColumnWidths();
                buttonPlot.setEnabled(true);
                buttonRisk.setEnabled(true);
                buttonFailureMode.setEnabled(true);
                enableRiskBlocksComponents(true);


            }
            
        } catch (CalendarException ex) {
            Utilities.showWarn(this,ex.getMessage());
        }

    }//GEN-LAST:event_buttonCalculateActionPerformed

    /**
     * Disposes the dialog; the static interval is kept for the next dialog.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonCosts;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonFailureMode;
    private javax.swing.JButton buttonPlot;
    private javax.swing.JButton buttonRisk;
    private javax.swing.JButton buttonRiskBlocksReport;
    private javax.swing.JCheckBox checkCorrective;
    private javax.swing.JLabel labelRiskBlocks;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsBlocks;
    private javax.swing.JPanel panelButtonsCSA;
    private javax.swing.JPanel panelButtonsMain;
    private javax.swing.JPanel panelCalendarContainer;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelParameters;
    private javax.swing.JPanel panelReport;
    private javax.swing.JPanel panelUnAvailMcContainer;
    /**
     * The generated spinner's model is replaced in initValues with one bounded by the equipment
     * block count.
     */
    private javax.swing.JSpinner spinnerRiskBlocks;
    // End of variables declaration//GEN-END:variables
    
}
