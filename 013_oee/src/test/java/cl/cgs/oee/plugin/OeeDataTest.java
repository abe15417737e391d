/*
 * Checks that OeeData's text form carries a subsystem's OEE configuration: quality, performance,
 * capacity, the use flags and the failure modes of each catalogue. It also checks that text
 * without that configuration resets the model to its defaults.
 */
package cl.cgs.oee.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeFailureModeMetricType;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.configuration.OeeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class OeeDataTest {

    @BeforeEach
    public void loaderAsTheActionSetsIt() {
        // OeeMainSystem is a shared singleton; each test sets its class loader to this test
        // class's loader first.
        OeeMainSystem.getInstance().setClassLoader(getClass().getClassLoader());
    }

    @Test
    public void configurationSurvivesSerializeAndDeserialize() {
        OeeData data = new OeeData();
        OeeFailureModeModel model = data.getModel();
        model.setQuality(0.8);
        model.setPerformance(0.75);
        model.setInstantCapacity(250);
        model.setUse(OeeManager.INDEX_PPP, true);
        model.setUse(OeeManager.INDEX_DO, false);
        model.setUse(OeeManager.INDEX_QUALITY, true);
        model.getCatalog(OeeTupleType.DDL).getFailureModeList().add(new OeeFailureMode("Lluvia", 3, OeeFailureModeMetricType.YEAR, 12));
        model.getCatalog(OeeTupleType.MP).getFailureModeList().add(new OeeFailureMode("Aceite", 13, OeeFailureModeMetricType.MONTH, 0.3));
        model.getCatalog(OeeTupleType.MP).getFailureModeList().add(new OeeFailureMode("Motores", 3, OeeFailureModeMetricType.WEEK, 4));

        OeeData copy = new OeeData();
        // A fresh OeeData reads the serialized text, so everything compared below comes through
        // the text form.
        copy.deserialize(data.serialize());
        OeeFailureModeModel read = copy.getModel();
        assertEquals(Arrays.asList(0.8, 0.75, 250.0), Arrays.asList(read.getQuality(), read.getPerformance(), read.getInstantCapacity()));
        // The defaults with PPP (1) and quality (8) switched on and DO (5) switched off.
        assertEquals(Arrays.asList(true, true, true, true, true, false, true, false, true, false, true), uses(read));
        // Each mode is read back with its name, count, metric and hours, in the order it was
        // added; the duration 4 comes back as 4.0.
        assertEquals(Arrays.asList("Aceite 13 MONTH 0.3", "Motores 3 WEEK 4.0"), modes(read, OeeTupleType.MP));
        assertEquals(Arrays.asList("Lluvia 3 YEAR 12.0"), modes(read, OeeTupleType.DDL));
        for (OeeTupleType tt : Arrays.asList(OeeTupleType.DCE, OeeTupleType.PPP, OeeTupleType.MC, OeeTupleType.DO,
                OeeTupleType.DONP, OeeTupleType.MPO)) {
            // Types that were never edited come back with empty catalogues.
            assertTrue(modes(read, tt).isEmpty(), tt.name());
        }
    }

    @Test
    public void unreadableTextGivesTheDefaultConfiguration() {
        OeeData data = new OeeData();
        data.getModel().setQuality(0.5);
        // This text has no OEE configuration, so the model is replaced by the defaults and the
        // earlier quality of 0.5 is dropped.
        data.deserialize("<workspace/>");
        OeeFailureModeModel model = data.getModel();
        assertEquals(1.0, model.getQuality(), 0);
        // Every type used but PPP and MPO; neither quality nor performance
        assertEquals(Arrays.asList(true, false, true, true, true, true, true, false, false, false, true), uses(model));
        assertTrue(modes(model, OeeTupleType.MP).isEmpty());
    }

    private static List<Boolean> uses(OeeFailureModeModel model) {
        List<Boolean> use = new ArrayList<Boolean>();
        // Walks every parameter index from 0 up to NUMBER_OF_PARAMETERS.
        for (int param = 0; param < OeeManager.NUMBER_OF_PARAMETERS; param++) {
            use.add(model.isUse(param));
        }
        return use;
    }

    private static List<String> modes(OeeFailureModeModel model, OeeTupleType tt) {
        List<String> list = new ArrayList<String>();
        for (OeeFailureMode mode : model.getCatalog(tt).getFailureModeList()) {
            list.add(mode.getName() + " " + mode.getCount() + " " + mode.getMetric().name() + " " + mode.getDurInHours());
        }
        return list;
    }
}
