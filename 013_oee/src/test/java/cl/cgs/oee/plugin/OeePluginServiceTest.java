/*
 * Calls the OEE plugin through the plugin registry as another module would: it passes a chain, the
 * selected subsystem and an interval, and checks the report panel that comes back. The
 * configuration is put on the subsystem as plugin data before the call, and the service builds
 * from it both the OEE table on the right of the split pane and the waterfall chart on the left. A
 * second test shows that an unknown operation name is refused.
 */
package cl.cgs.oee.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.configuration.OeeManager;
import cl.cgs.oee.gui.report.OeeOEETableModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.WorkspaceReader;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginCentral;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The crusher of oee-workspace.xml over March 2025, its configuration on the subsystem: PPP,
 * quality 95 % and performance 90 % used, no failure modes. Basic losses DCE 3 + PPP 5 + DDL 1
 * leave 735 h possible; MP 1, MC 2 + 1 and DO 4 leave 727 h effective; 10 % of them go to
 * performance (72.7 h), 5 % of the rest to quality (32.715 h), and 621.585 h remain.
 */
public class OeePluginServiceTest {

    @TempDir
    File dir;

    @Test
    public void calculateGivesTheOeeViewOfTheSubsystemAsked() throws Exception {
        // Copies the bundled workspace into the temp directory and reads it from there.
        File file = new File(dir, "ws.xml");
        try (InputStream in = getClass().getResourceAsStream("/oee-workspace.xml")) {
            Files.copy(in, file.toPath());
        }
        Chain chain = WorkspaceReader.read(file).getChain();
        Subsystem crusher = chain.getRootSubsystem().getSubsystems().get(0);
        OeeData data = new OeeData();
        OeeFailureModeModel model = data.getModel();
        model.setUse(OeeManager.INDEX_PPP, true);
        model.setUse(OeeManager.INDEX_QUALITY, true);
        model.setUse(OeeManager.INDEX_PERFORMACE, true);
        model.setQuality(0.95);
        model.setPerformance(0.9);
        // The service takes the configuration from the subsystem under OeePlugin.KEY. The use
        // flags for PPP, quality and performance are switched on before it is stored.
        crusher.putPluginData(OeePlugin.KEY, data);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("chain", chain);
        params.put("selectedSS", crusher);
        // From 2025-03-01 00:00 to 2025-04-01 00:00, which is 744 calendar hours.
        params.put("interval", IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-04-01 00:00")));
        // "calculate" is the operation name the service accepts; the result map holds the report
        // panel under "oeeReportPanel".
        Map<String, Object> result = service().serve("calculate", params);

        JSplitPane pane = (JSplitPane) result.get("oeeReportPanel");
        TableModel oee = find((Container) pane.getRightComponent(), JTable.class).getModel();
        assertEquals(OeeOEETableModel.class, oee.getClass());
        // Possible 735, MP 1, MC 3, DO 4, DONP 0, effective 727, quality loss 0.05 × 654.3 =
        // 32.715, performance loss 0.1 × 727 = 72.7, and equivalent 727 - 72.7 - 32.715 = 621.585.
        double[] hours = {735, 1, 3, 4, 0, 727, 32.715, 72.7, 621.585};
        assertEquals(hours.length, oee.getRowCount());
        for (int r = 0; r < hours.length; r++) {
            assertEquals(hours[r], (Double) oee.getValueAt(r, 1), 1e-9, String.valueOf(oee.getValueAt(r, 0)));
            // Column 2 is each row's share of the 735 possible hours.
            assertEquals(hours[r] / 735, (Double) oee.getValueAt(r, 2), 1e-12);
        }
        // The waterfall steps down from the possible time to the same 621.585 h
        CategoryDataset chart = find((Container) pane.getLeftComponent(), ChartPanel.class).getChart().getCategoryPlot().getDataset();
        assertEquals(735, chart.getValue(0, 0).doubleValue(), 1e-9);
        // Column 3 of the waterfall is the DO step, drawn as -4 h.
        assertEquals(-4, chart.getValue(0, 3).doubleValue(), 1e-9);
        assertEquals(621.585, chart.getValue(0, chart.getColumnCount() - 1).doubleValue(), 1e-9);
    }

    @Test
    public void anotherOperationIsRefused() throws Exception {
        // Any operation other than calculate, here "export", throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> service().serve("export", new HashMap<String, Object>()));
    }

    private IPluginService service() throws Exception {
        // Loading the plugins from the test classpath registers the OEE plugin under the id
        // "mes.oee.report", where its service is looked up.
        PluginCentral.getInstance().loadPlugins(getClass().getClassLoader());
        return PluginCentral.getInstance().getPlugin("mes.oee.report").getInstance().getPluginService();
    }

    /**
     * Returns the first component of the given type in depth-first order, or null when there is
     * none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
