/*
 * Serves a plugin request by name, and only "calculate" is supported. That request reads its
 * inputs from the parameter map, runs MixMaintCalculator, feeds the result to a MixMaintDialog and
 * MixChartDialog, and returns the calculated data under "periodicData" and the chart panel under
 * "plot". Any other name throws a RuntimeException.
 */
package cl.cgs.mixmaintenance.plugin;

import cl.cgs.mixmaintenance.ide.gui.MixChartDialog;
import cl.cgs.mixmaintenance.ide.gui.MixMaintDialog;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MixMaintPluginService implements IPluginService{

    @Override
    public Map<String, Object> serve(final String service, final Map<String, Object> params) {
       // compareTo returns 0 only for identical strings; a null service name throws a
       // NullPointerException here.
       if( service.compareTo("calculate") == 0 ){
            try {
                // The expected keys are "hm", "chain", "workspace", "mainForma", "interval" and
                // "equipmentList". A missing key yields null, and a value of the wrong type throws
                // a ClassCastException.
                final ISsPropagator hm =(ISsPropagator) params.get("hm");
                final Chain chain =(Chain) params.get("chain");
                final Workspace ws =(Workspace) params.get("workspace");
                final MainForm mainForm =(MainForm) params.get("mainForma");
                final IInterval interval = (IInterval) params.get("interval");
                final List<Subsystem> list = (List<Subsystem>) params.get("equipmentList");
                final Map<String, Object> result = new HashMap<String, Object>();
                final PluginCalculatorSimpleData pluginData = MixMaintCalculator.calculate(hm, chain, interval);
                result.put("periodicData", pluginData);
                MixMaintDialog mixMaintDialog = new MixMaintDialog(chain, ws,
                        mainForm);
                mixMaintDialog.setFrom(interval.getFromAsDate());
                mixMaintDialog.setTo(interval.getToAsDate());
                // The dialog receives the data calculated above, together with the same interval.
                mixMaintDialog.runVisitor(interval, pluginData);
                final MixChartDialog chartDialog = new MixChartDialog(mixMaintDialog, list);
                // With the button panel hidden, only the chart panel cards are returned to the
                // caller.
                chartDialog.hideButtonPanel();
                result.put("plot", chartDialog.getPanelCards());
                return result;

            } catch (VisitException ex) {
                // The failure is logged and then rethrown unchecked, so callers receive a
                // RuntimeException wrapping the VisitException.
                Logger.getLogger(MixMaintPluginService.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
        throw new RuntimeException("Servicio no encontrado: " + service);
    }
    
}
