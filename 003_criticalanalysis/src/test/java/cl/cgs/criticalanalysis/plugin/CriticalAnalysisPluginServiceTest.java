package cl.cgs.criticalanalysis.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.criticalanalysis.ide.ide.CostsDialog;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A line of a crusher and a belt over March 2025 (744 h), the failure cost 1000 $ an hour. The
 * crusher (manual figures, intervention cost 300) stops for an MCM of 2 h and an MP of 3 h; the belt
 * (figures from its history) for two MCI of 2 h and 1 h that cost 500 and 300.
 */
public class CriticalAnalysisPluginServiceTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final Subsystem line = new Subsystem("Linea", "L1");
    private Chain chain;
    private IInterval march;
    private IPluginService service;

    @BeforeEach
    public void workspace() throws Exception {
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM, 0);
        stop(crusher, "2025-03-10 08:00", "2025-03-10 11:00", TupleType.MP, 0);
        stop(belt, "2025-03-20 00:00", "2025-03-20 02:00", TupleType.MCI, 500);
        stop(belt, "2025-03-21 00:00", "2025-03-21 01:00", TupleType.MCI, 300);
        crusher.setUserMaintencaneCost(300);
        belt.setImportedDataSelected(true);
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        chain = new Chain("Planta", line);
        chain.setFailureCostPerHour(1000);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        march = IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-04-01 00:00"));
        PluginCentral.getInstance().loadPlugins(getClass().getClassLoader());
        service = PluginCentral.getInstance().getPlugin("mes.criticalanalysis").getInstance().getPluginService();
    }

    private void stop(Equipment eq, String from, String to, TupleType type, double cost) throws Exception {
        Tuple t = new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type);
        t.setCost(cost);
        t.setFailureModeId("FM-1");
        eq.getTuples().add(t);
    }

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
        service.serve("saveCSA", new HashMap<String, Object>() {{
            put("valueCSA", 100.0);
            put("valueFactorCSA", 4.0);
            put("subsystem", crusher);
        }});
        PluginCalculatorSimpleData data = (PluginCalculatorSimpleData) service.serve("calculateCrit", params(false)).get("calculateCritOutput");
        Map<PluginIndicator, Double> ch = data.getData().get(crusher);
        assertEquals(5.0 / 744, ch.get(CriticalAnalysisIndicators.UNAVAIL), 1e-9);
        assertEquals(1.0, ch.get(CriticalAnalysisIndicators.CONSECUENCE), 1e-9);
        assertEquals(5.0, ch.get(CriticalAnalysisIndicators.INCIDENCE), 1e-9);
        assertEquals(5000.0, ch.get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        assertEquals(100.0, ch.get(CriticalAnalysisIndicators.CSA), 1e-9);
        assertEquals(4.0, ch.get(CriticalAnalysisIndicators.FACTORCSA), 1e-9);
        assertEquals(5100.0, ch.get(CriticalAnalysisIndicators.RISK), 1e-6);
        assertEquals(300.0, ch.get(CriticalAnalysisIndicators.CR), 1e-9);
        assertEquals(5300.0, ch.get(CriticalAnalysisIndicators.COST), 1e-6);
        // The belt's CR is the average cost of its interventions; the line counts no CR.
        assertEquals(400.0, data.getData().get(belt).get(CriticalAnalysisIndicators.CR), 1e-9);
        assertEquals(8000.0, data.getData().get(line).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        assertEquals(new File("temp", "cran_01032025_01042025.xls").getAbsoluteFile(), data.getReportFile().getAbsoluteFile());
        assertTrue(data.getReportFile().length() > 0);
        // Corrective unavailability leaves the crusher's MP out.
        data = (PluginCalculatorSimpleData) service.serve("calculateCrit", params(true)).get("calculateCritOutput");
        assertEquals(2000.0, data.getData().get(crusher).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
    }

    @Test
    public void calculateRiskBlocksKeepsTheCostliestEquipmentsFirst() throws Exception {
        // This service takes the propagator as the caller propagated it.
        Map<String, Object> params = params(false);
        ((ISsPropagator) params.get("hm")).propagate(line, march);
        params.put("N", 1);
        List<RiskBlock> blocks = (List<RiskBlock>) service.serve("calculateRiskBlocks", params).get("calculateRiskBlocksOutputList");
        assertEquals(1, blocks.size());
        assertEquals(crusher, blocks.get(0).subsystem);
        params.put("N", 5);
        blocks = (List<RiskBlock>) service.serve("calculateRiskBlocks", params).get("calculateRiskBlocksOutputList");
        assertEquals(2, blocks.size());
        assertEquals(belt, blocks.get(1).subsystem);
        assertEquals(3000.0, blocks.get(1).failCost, 1e-6);
        assertNotNull(blocks.get(1).uiChartHours);
        assertNotNull(blocks.get(1).panelDispersion);
    }

    @Test
    public void getCsaAndCalculateGraphServeThePropagatedChain() throws Exception {
        Map<String, Object> params = params(false);
        ((ISsPropagator) params.get("hm")).propagate(line, march);
        PluginCalculatorSimpleData data = (PluginCalculatorSimpleData) service.serve("getCSA", params).get("dataGetCSA");
        assertEquals(3000.0, data.getData().get(belt).get(CriticalAnalysisIndicators.FAILCOST), 1e-6);
        params.put("N", 2);
        params.put("listSs", Arrays.<Subsystem>asList(crusher, belt));
        MesXYChart chart = (MesXYChart) service.serve("calculateGraph", params).get("outputChart");
        // The iso-incidence curves, then one series a subsystem, the costliest first.
        MesDatasetI points = chart.getDatasetList().get(1);
        assertEquals("Chancador", points.getSeries().get(0).getName());
        assertEquals(5.0 / 744, ((MesXYSeries) points.getSeries().get(0)).getX(0).doubleValue(), 1e-9);
        assertThrows(RuntimeException.class, () -> service.serve("calculate", params));
    }

    @Test
    public void costsDialogWritesTheCsaBackOnTheSubsystems() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new CostsDialog(null, chain).showMe();
            }
        });
        CostsDialog dialog = null;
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
                table.getModel().setValueAt(6.0, 2, 2);
                accept.doClick();
            }
        });
        assertEquals("250.0#6.0@", ((CriticalAnalysisData) belt.getPluginData("mes.criticalanalysis")).serialize());
        assertEquals("0.0#0.0@", ((CriticalAnalysisData) crusher.getPluginData("mes.criticalanalysis")).serialize());
    }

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
