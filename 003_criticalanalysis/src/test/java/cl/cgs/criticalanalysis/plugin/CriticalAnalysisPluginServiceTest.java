/*
 * Service and dialog tests for the criticalanalysis plug-in. Before each test, workspace builds
 * the line, makes it the active workspace, loads the plug-ins and takes the service registered as
 * "mes.criticalanalysis". Service tests call serve with an operation name and a parameter map and
 * read results from the returned map by key. Dialog tests open modal windows with invokeLater,
 * poll for them with showing, reach their parts with find, and dispose them at the end. The fields
 * are rebuilt for every test because JUnit creates a new instance per test, so the tuples added in
 * workspace do not pile up.
 */
package cl.cgs.criticalanalysis.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.criticalanalysis.ide.ide.CostsDialog;
import cl.cgs.criticalanalysis.ide.ide.CostsDialogFM;
import cl.cgs.criticalanalysis.ide.ide.CriticalAnalysisMainDialog;
import cl.cgs.criticalanalysis.ide.ide.RiskDispersionFMChartDialog;
import cl.cgs.criticalanalysis.ide.ide.costschart.RiskAnalysisChart;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.jfree.chart.plot.CategoryPlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A line of a crusher and a belt over March 2025 (744 h), the failure cost 1000 $ an hour. The
 * crusher (manual figures, intervention cost 300) stops for an MCM of 2 h and an MP of 3 h; the belt
 * (figures from its history) for two MCI of 2 h and 1 h that cost 500 and 300.
 */
public class CriticalAnalysisPluginServiceTest {

    /**
     * Parses minute-precision timestamps in the JVM's default time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final Subsystem line = new Subsystem("Linea", "L1");
    private Chain chain;
    private IInterval march;
    private IPluginService service;

    @BeforeEach
    public void workspace() throws Exception {
        // Crusher downtime: 2 h MCM plus 3 h MP, 5 h in total.
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM, 0);
        stop(crusher, "2025-03-10 08:00", "2025-03-10 11:00", TupleType.MP, 0);
        // Belt downtime: 2 h plus 1 h, 3 h in total, at costs of 500 and 300, whose average is
        // 400.
        stop(belt, "2025-03-20 00:00", "2025-03-20 02:00", TupleType.MCI, 500);
        stop(belt, "2025-03-21 00:00", "2025-03-21 01:00", TupleType.MCI, 300);
        crusher.setUserMaintencaneCost(300);
        belt.setImportedDataSelected(true);
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        chain = new Chain("Planta", line);
        // At 1000 an hour the crusher's 5 h give a failure cost of 5000, the belt's 3 h give 3000,
        // and the line's total is 8000.
        chain.setFailureCostPerHour(1000);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        // The interval runs 31 days, which is 31 × 24 = 744 h, so the crusher's unavailability is
        // 5 / 744, about 0.00672.
        march = IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-04-01 00:00"));
        PluginCentral.getInstance().loadPlugins(getClass().getClassLoader());
        service = PluginCentral.getInstance().getPlugin("mes.criticalanalysis").getInstance().getPluginService();
    }

    /**
     * Stores the span as whole minutes since the epoch, truncated to int; these values lie well
     * inside the int range. Every tuple starts under failure mode "FM-1", and some tests reassign
     * it afterwards.
     */
    private void stop(Equipment eq, String from, String to, TupleType type, double cost) throws Exception {
        Tuple t = new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type);
        t.setCost(cost);
        t.setFailureModeId("FM-1");
        eq.getTuples().add(t);
    }

    /**
     * Builds the parameters shared by the service calls. "hm" takes the propagator from
     * PropagatorFactory, and useAvailMc switches the unavailability used for the failure cost (see
     * the last check of the first test).
     */
    private Map<String, Object> params(boolean useAvailMc) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hm", PropagatorFactory.getPropagator());
        params.put("chain", chain);
        params.put("interval", march);
        params.put("useAvailMc", useAvailMc);
        return params;
    }

    @Test
    public void calculateCritFillsTheNineColumnsAndWritesTheReport() throws Exception {
        // The double-brace initializer makes an anonymous HashMap subclass carrying the CSA, its
        // factor and the target subsystem.
        service.serve("saveCSA", new HashMap<String, Object>() {{
            put("valueCSA", 100.0);
            put("valueFactorCSA", 4.0);
            put("subsystem", crusher);
        }});
        PluginCalculatorSimpleData data = (PluginCalculatorSimpleData) service.serve("calculateCrit", params(false)).get("calculateCritOutput");
        Map<PluginIndicator, Double> ch = data.getData().get(crusher);
        // 5 h out of 744 h.
        assertEquals(5.0 / 744, ch.get(CriticalAnalysisIndicators.UNAVAIL), 1e-9);
        assertEquals(1.0, ch.get(CriticalAnalysisIndicators.CONSECUENCE), 1e-9);
        assertEquals(5.0, ch.get(CriticalAnalysisIndicators.INCIDENCE), 1e-9);
        assertEquals(5000.0, ch.get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        assertEquals(100.0, ch.get(CriticalAnalysisIndicators.CSA), 1e-9);
        assertEquals(4.0, ch.get(CriticalAnalysisIndicators.FACTORCSA), 1e-9);
        // The asserted figures fit RISK = FAILCOST + CSA (5000 + 100 = 5100) and COST = FAILCOST +
        // CR (5000 + 300 = 5300).
        assertEquals(5100.0, ch.get(CriticalAnalysisIndicators.RISK), 1e-6);
        assertEquals(300.0, ch.get(CriticalAnalysisIndicators.CR), 1e-9);
        assertEquals(5300.0, ch.get(CriticalAnalysisIndicators.COST), 1e-6);
        // The belt's CR is the average cost of its interventions; the line counts no CR.
        assertEquals(400.0, data.getData().get(belt).get(CriticalAnalysisIndicators.CR), 1e-9);
        // 5000 + 3000, the failure costs of the two equipments together.
        assertEquals(8000.0, data.getData().get(line).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        // The report's figures are the screen's: unavailability in %, the failure cost in $.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File("temp", "cran_01032025_01042025.xls")))) {
            // Scans every row of the first sheet and keeps the last one whose first cell reads
            // "1.1 Chancador". If none matches, the variable stays null and the next line fails
            // the test.
            Row crusherRow = null;
            for (Row row : book.getSheetAt(0)) {
                crusherRow = "1.1 Chancador".equals(String.valueOf(row.getCell(0))) ? row : crusherRow;
            }
            // The unavailability 5 / 744 written as a percentage: 0.672.
            assertEquals(0.672, crusherRow.getCell(1).getNumericCellValue(), 1e-9);
            assertEquals(5000.0, crusherRow.getCell(4).getNumericCellValue(), 1e-9);
        }
        // Corrective unavailability leaves the crusher's MP out.
        data = (PluginCalculatorSimpleData) service.serve("calculateCrit", params(true)).get("calculateCritOutput");
        // Only the 2 h MCM counts now: 2 × 1000 = 2000.
        assertEquals(2000.0, data.getData().get(crusher).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
    }

    @Test
    public void calculateRiskBlocksKeepsTheCostliestEquipmentsFirst() throws Exception {
        // This service takes the propagator as the caller propagated it.
        Map<String, Object> params = params(false);
        ((ISsPropagator) params.get("hm")).propagate(line, march);
        // N caps the number of blocks returned. With N = 1 only the crusher remains, since 5000
        // exceeds the belt's 3000.
        params.put("N", 1);
        List<RiskBlock> blocks = (List<RiskBlock>) service.serve("calculateRiskBlocks", params).get("calculateRiskBlocksOutputList");
        assertEquals(1, blocks.size());
        assertEquals(crusher, blocks.get(0).subsystem);
        params.put("N", 5);
        blocks = (List<RiskBlock>) service.serve("calculateRiskBlocks", params).get("calculateRiskBlocksOutputList");
        // N = 5 still gives two blocks, one per equipment, with the crusher first.
        assertEquals(2, blocks.size());
        assertEquals(belt, blocks.get(1).subsystem);
        // 3 h × 1000.
        assertEquals(3000.0, blocks.get(1).failCost, 1e-6);
        assertNotNull(blocks.get(1).uiChartHours);
        assertNotNull(blocks.get(1).panelDispersion);
    }

    @Test
    public void getCsaAndCalculateGraphServeThePropagatedChain() throws Exception {
        Map<String, Object> params = params(false);
        ((ISsPropagator) params.get("hm")).propagate(line, march);
        // The result is read from the chain that was just propagated.
        PluginCalculatorSimpleData data = (PluginCalculatorSimpleData) service.serve("getCSA", params).get("dataGetCSA");
        assertEquals(3000.0, data.getData().get(belt).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        params.put("N", 2);
        params.put("listSs", Arrays.<Subsystem>asList(line, crusher, belt));
        // Three subsystems are listed and limitSsShow is 2, so two series are drawn.
        params.put("limitSsShow", 2);
        MesXYChart chart = (MesXYChart) service.serve("calculateGraph", params).get("outputChart");
        // The iso-incidence curves, then one series a subsystem, the costliest first: the line,
        // the crusher, and the belt left out.
        MesDatasetI points = chart.getDatasetList().get(1);
        assertEquals("Chancador", points.getSeries().get(1).getName());
        // A point's x value is the subsystem's unavailability: 5 / 744 for the crusher.
        assertEquals(5.0 / 744, ((MesXYSeries) points.getSeries().get(1)).getX(0).doubleValue(), 1e-9);
        // The curves' bounds are 90% of the lowest shown: the crusher's unavailability, consequence 1.
        MesXYDataset curves = (MesXYDataset) chart.getDatasetList().get(0);
        // 0.9 × 5 / 744 is about 0.00605, and the range bound 0.9 × 1 is 0.9.
        assertEquals(0.9 * 5 / 744, curves.getDomainLowerBound(false), 1e-4);
        assertEquals(0.9, curves.getRangeLowerBound(false), 0.01);
        // An operation name the service does not handle ends in a RuntimeException.
        assertThrows(RuntimeException.class, () -> service.serve("calculate", params));
    }

    @Test
    public void costsDialogWritesTheCsaBackOnTheSubsystems() throws Exception {
        // showMe is started with invokeLater so a modal dialog cannot block the test thread, which
        // then polls for the window.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new CostsDialog(null, chain).showMe();
            }
        });
        CostsDialog dialog = null;
        // Polls up to 100 times, 100 ms apart, about 10 s; dialog stays null if the window never
        // shows.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof CostsDialog && w.isShowing()) {
                    dialog = (CostsDialog) w;
                }
            }
        }
        final JTable table = find(dialog, JTable.class, null);
        final AbstractButton accept = find(dialog, AbstractButton.class, "Aceptar");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Rows in tree order: the line, the crusher, the belt.
                table.getModel().setValueAt(250.0, 2, 1);
                // Row 2 is the belt, and columns 1 and 2 are its CSA and CSA factor. Accept then
                // writes the edited rows back to the subsystems.
                table.getModel().setValueAt(6.0, 2, 2);
                accept.doClick();
            }
        });
        // The serialized form begins "CSA#factor@". The crusher was not edited and keeps 0.0 for
        // both values.
        assertEquals("250.0#6.0@", ((CriticalAnalysisData) belt.getPluginData("mes.criticalanalysis")).serialize());
        assertEquals("0.0#0.0@", ((CriticalAnalysisData) crusher.getPluginData("mes.criticalanalysis")).serialize());
    }

    @Test
    public void failureModeEditorListsTheModesOfTheSubsystemItIsOpenedFor() throws Exception {
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-1", "Rotura"));
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-2", "Desgaste"));
        belt.getTuples().get(0).setFailureModeId("FM-2");
        // Both belt stops now belong to FM-2, so the belt's editor has exactly one row,
        // "Desgaste".
        belt.getTuples().get(1).setFailureModeId("FM-2");
        // The action is run on the event thread, and later, because the dialog it opens is modal.
        SwingUtilities.invokeLater(() -> new CriticalAnalysisAction(new PluginContext()).actionPerformed(null));
        final CriticalAnalysisMainDialog main = showing(CriticalAnalysisMainDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            HistoricIntervalCalendarPanel calendar = find(main, HistoricIntervalCalendarPanel.class, null);
            calendar.setFrom(march.getFromAsDate());
            calendar.setTo(march.getToAsDate());
        });
        // Calcular runs later on the event thread. The loop below waits up to about 10 s for the
        // calculation to enable the "Modos Falla" button.
        SwingUtilities.invokeLater(find(main, AbstractButton.class, "Calcular")::doClick);
        final AbstractButton failureModes = find(main, AbstractButton.class, "Modos Falla");
        for (int i = 0; i < 100 && !failureModes.isEnabled(); i++) {
            Thread.sleep(100);
        }
        TTSsModel model = (TTSsModel) find(main, JTable.class, null).getModel();
        // The crusher's editor first, cancelled; then the belt's in the same dialog.
        model.select(Arrays.<Subsystem>asList(crusher));
        // Opens the crusher's editor later. The find and showing in the next line run on the test
        // thread, and only the Cancelar click runs on the event thread.
        SwingUtilities.invokeLater(failureModes::doClick);
        SwingUtilities.invokeAndWait(find(showing(CostsDialogFM.class), AbstractButton.class, "Cancelar")::doClick);
        model.select(Arrays.<Subsystem>asList(belt));
        SwingUtilities.invokeLater(failureModes::doClick);
        CostsDialogFM editor = showing(CostsDialogFM.class);
        final JTable table = find(editor, JTable.class, null);
        assertEquals(1, table.getRowCount());
        SwingUtilities.invokeLater(() -> {
            // Row 0, column 1 sets the CSA factor of "Desgaste" to 6.
            table.getModel().setValueAt(6.0, 0, 1);
            find(editor, AbstractButton.class, "Aceptar").doClick();
        });
        // Accepting the editor opens the dispersion chart, which the test closes.
        showing(RiskDispersionFMChartDialog.class).dispose();
        // After "@" come the failure-mode entries, each as name#CSA factor#cost weight: here
        // Desgaste with factor 6.0 and weight 0.0.
        assertEquals("0.0#0.0@Desgaste#6.0#0.0", ((CriticalAnalysisData) belt.getPluginData("mes.criticalanalysis")).serialize());
        main.dispose();
    }

    @Test
    public void failureModeEditorAcceptsCostWeightsThatSumToExactlyOne() throws Exception {
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-1", "Rotura"));
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-2", "Desgaste"));
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-3", "Fuga"));
        // The crusher's stops now belong to FM-1, FM-2 and, after the new stop, FM-3, so the
        // editor lists three modes. The edits below assume they appear in that order.
        crusher.getTuples().get(1).setFailureModeId("FM-2");
        stop(crusher, "2025-03-15 00:00", "2025-03-15 01:00", TupleType.MCM, 0);
        crusher.getTuples().get(2).setFailureModeId("FM-3");
        SwingUtilities.invokeLater(() -> new CriticalAnalysisAction(new PluginContext()).actionPerformed(null));
        final CriticalAnalysisMainDialog main = showing(CriticalAnalysisMainDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            HistoricIntervalCalendarPanel calendar = find(main, HistoricIntervalCalendarPanel.class, null);
            calendar.setFrom(march.getFromAsDate());
            calendar.setTo(march.getToAsDate());
        });
        SwingUtilities.invokeLater(find(main, AbstractButton.class, "Calcular")::doClick);
        final AbstractButton failureModes = find(main, AbstractButton.class, "Modos Falla");
        for (int i = 0; i < 100 && !failureModes.isEnabled(); i++) {
            Thread.sleep(100);
        }
        ((TTSsModel) find(main, JTable.class, null).getModel()).select(Arrays.<Subsystem>asList(crusher));
        SwingUtilities.invokeLater(failureModes::doClick);
        CostsDialogFM editor = showing(CostsDialogFM.class);
        final JTable table = find(editor, JTable.class, null);
        // 0.34 + 0.56 + 0.1 is 100 %, though in doubles it comes to 1.0000000000000002.
        SwingUtilities.invokeLater(() -> {
            // Column 2 is each mode's weight in the failure cost.
            table.getModel().setValueAt(0.34, 0, 2);
            table.getModel().setValueAt(0.56, 1, 2);
            table.getModel().setValueAt(0.1, 2, 2);
            find(editor, AbstractButton.class, "Aceptar").doClick();
        });
        showing(RiskDispersionFMChartDialog.class).dispose();
        CriticalAnalysisData data = (CriticalAnalysisData) crusher.getPluginData("mes.criticalanalysis");
        // Fuga's weight is stored only if the editor accepted the three weights.
        assertEquals(0.1, data.getMapFailureModesToFactorCSA().get("Fuga").getFailureCostFactor(), 1e-9);
        main.dispose();
    }

    @Test
    public void mainDialogOpensOnAChainWithoutEquipments() throws Exception {
        // A chain with a single area and no equipments; the test passes if the main dialog still
        // shows.
        Subsystem plant = new Subsystem("Planta", "P");
        plant.addSubsystem(new Subsystem("Area", "A"));
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Vacia", plant), null));
        SwingUtilities.invokeLater(() -> new CriticalAnalysisAction(new PluginContext()).actionPerformed(null));
        CriticalAnalysisMainDialog main = showing(CriticalAnalysisMainDialog.class);
        assertNotNull(main);
        main.dispose();
    }

    @Test
    public void riskParetoLineIsZeroWhenNoSelectedSubsystemHasRisk() throws Exception {
        // Builds seven columns that hold 0.0 for every subsystem and passes them straight to
        // RiskAnalysisChart, with no service call. Each column is attached to the model both ways.
        TTSsModel model = new TTSsModel(line);
        TTSsColumn[] columns = new TTSsColumn[7];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new TTSsColumn();
            model.addColumn(columns[i]);
            columns[i].setModel(model);
            for (Subsystem ss : Arrays.<Subsystem>asList(line, crusher, belt)) {
                columns[i].setValueAt(ss, 0.0);
            }
        }
        CategoryPlot plot = new RiskAnalysisChart(Arrays.<Subsystem>asList(crusher, belt), columns, false).getChart().getChart().getCategoryPlot();
        // Dataset 0 is the accumulated share of the risk, one point a subsystem.
        assertEquals(0.0, plot.getDataset(0).getValue(0, 0).doubleValue(), 1e-9);
        // With every risk at 0 the total is 0, and the accumulated share of each of the two
        // subsystems must still be 0.
        assertEquals(0.0, plot.getDataset(0).getValue(0, 1).doubleValue(), 1e-9);
    }

    /**
     * Polls the window list from the test thread up to 100 times, 100 ms apart, and returns null
     * if no window of the type shows in about 10 s.
     */
    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Depth-first search that returns the first match, or null. When text is given the match is
     * cast to AbstractButton to compare its text, so text is only meant for button types; pass
     * null for anything else.
     */
    private static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
