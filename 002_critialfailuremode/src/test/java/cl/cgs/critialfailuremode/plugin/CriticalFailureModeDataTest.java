/*
 * Round-trip test of CriticalFailureModeData. It builds one action plan holding one vulnerable
 * failure mode with a two-level Ishikawa diagram, plus one plan row that both the mode and the
 * plan point to and that points back to both. It serializes the data to text and reads it into a
 * fresh instance. It then checks the plan and mode fields, the diagram depth, the row's fields and
 * the shared object identities.
 */
package cl.cgs.critialfailuremode.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureObject;
import cl.tinet.ishikawa.to.Caracteristicas;
import cl.tinet.ishikawa.to.IshikawaNodo;
import cl.tinet.ishikawa.util.IshikawaConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class CriticalFailureModeDataTest {

    /** A plan with one vulnerable mode, its diagram and one action survives the text and back. */
    @Test
    public void plansSurviveSerializeAndDeserialize() {
        // The shared manager gets this test's class loader before any serializing takes place.
        CriticalFailureManager.Instance.setClassLoader(getClass().getClassLoader());
        CriticalFailureMode mode = new CriticalFailureMode("Fuga");
        mode.setId("FM-3");
        mode.setGLD017(6.5);
        mode.setCuadrante("AG CR");
        IshikawaNodo diagram = new IshikawaNodo("Fuga");
        // The diagram is root "Fuga", child "Sello", grandchild "Cambiar sello". Its first
        // converted characteristic gives the row's cause "Sello" and action "Cambiar sello", and
        // with the mode id it gives the row id "FM-3/Sello/Cambiar sello", as asserted below.
        diagram.agregarHijo("Sello").agregarHijo("Cambiar sello");
        mode.setIshikawa(diagram);
        mode.setVulnerable(true);
        mode.clicked = true;

        CriticalFailureActionPlan plan = new CriticalFailureActionPlan();
        plan.setName("Plan fuga");
        plan.setDefinition("Alta");
        plan.setDateEntry(new Date(1741000000000L));
        plan.setDateInit(new Date(1741100000000L));
        plan.setDateEnd(new Date(1742000000000L));
        // The first characteristic converted from the diagram supplies the row's id, cause and
        // action, and is itself stored in the row. The comparison at the end relies on the
        // characteristic read back being equal to this one.
        Caracteristicas cc = IshikawaConverter.nodoToCaracteristicas(diagram).get(0);
        CriticalFailureActionPlanRow row = new CriticalFailureActionPlanRow();
        row.setId(cc.getId("FM-3"));
        row.setFailureMode(mode);
        row.setCausa(cc.getCausa1());
        row.setAccion(cc.getAccion());
        row.setCaracteristica(cc);
        row.setActionPlanOwner(plan);
        row.setAvance(0.25);
        row.setFechaTermino(new Date(1741500000000L));
        // The row is now reachable both from the mode's list and from the plan's list. Together
        // with its references to the mode and the plan this forms a cycle that the text must
        // rebuild as single objects.
        mode.getListRows().add(row);
        plan.setListFm(new ArrayList<CriticalFailureMode>(Arrays.asList(mode)));
        plan.setListRows(new ArrayList<CriticalFailureActionPlanRow>(Arrays.asList(row)));
        // The plan's vulnerability is computed before serializing; the read plan must report it as
        // true.
        plan.setVulnerability();
        CriticalFailureObject cfo = new CriticalFailureObject();
        cfo.addActionPlan(plan);
        CriticalFailureModeData data = new CriticalFailureModeData();
        data.setData(cfo);

        CriticalFailureModeData read = new CriticalFailureModeData();
        read.deserialize(data.serialize());

        CriticalFailureActionPlan p = read.getData().getListActionPlans().get(0);
        assertEquals(Arrays.asList("Plan fuga", "Alta", true), Arrays.asList(p.getName(), p.getDefinition(), p.getStatus()));
        assertEquals(Arrays.asList(new Date(1741000000000L), new Date(1741100000000L), new Date(1742000000000L)),
                Arrays.asList(p.getDateEntry(), p.getDateInit(), p.getDateEnd()));
        CriticalFailureMode m = p.getListFm().get(0);
        assertEquals(Arrays.asList("FM-3", "Fuga", 6.5, "AG CR", true),
                Arrays.asList(m.getId(), m.getName(), m.getGLD017(), m.getCuadrante(), m.isVulnerable()));
        assertTrue(p.isVulnerable());
        // The object-level GLD017 read back equals the single mode's 6.5.
        assertEquals(6.5, read.getData().getGLD017(), 0);
        // Walks two levels down the read diagram to the grandchild "Cambiar sello".
        assertEquals("Cambiar sello", m.getIshikawa().getListaDeNodosHijos().get(0).getListaDeNodosHijos().get(0).getTexto());
        CriticalFailureActionPlanRow r = p.getListRows().get(0);
        assertEquals(Arrays.asList("FM-3/Sello/Cambiar sello", "Sello", "Cambiar sello", 0.25, new Date(1741500000000L)),
                Arrays.asList(r.getId(), r.getCausa(), r.getAccion(), r.getAvance(), r.getFechaTermino()));
        // the row, its mode and its plan are the same objects, as before
        assertSame(m, r.getFailureMode());
        assertSame(p, r.getActionPlanOwner());
        assertSame(r, m.getListRows().get(0));
        // Uses equals, so the characteristic rebuilt from the text must compare equal to the
        // original cc for the read mode.
        assertEquals(p.getListCaracteristicas(m), Arrays.asList(cc));
        assertFalse(p.getListCaracteristicas(m).isEmpty());
    }
}
