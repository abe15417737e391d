// Stand-in for the host program's row action that charts the stops behind a cell.
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.EnumSet;

import javax.swing.JDialog;

/** The hours the row's subsystem lost to each stop type in the cell's period, as bars. */
public class TTGraficarAction extends TTCellAction {

    public TTGraficarAction(TTObject table) {
        super(Utilities.getString("Graficar"), table);
    }

    @Override
    void perform(Dialog parent, ISsPropagator hm, Subsystem ss, IInterval interval) {
        PropagationData data = hm.getPropagationDataRate(ss);
        String title = ss.getName() + " - " + IntervalUtilities.getFormatName(interval);
        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Horas"));
        for (FailureType type : FailureType.values()) {
            double hours = data.getHours(EnumSet.of(type));
            if (hours > 0) {
                serie.add(type.name(), hours);
            }
        }
        MesCategoryDataset dataset = new MesCategoryDataset(title);
        dataset.addSeries(serie);
        MesCategoryChart chart = new MesCategoryChart();
        chart.setTitle(title);
        chart.setDomainTitle(Utilities.getString("Tipo_de_detencion"));
        MesNumberAxis axis = new MesNumberAxis();
        chart.addRangeAxis(axis, Utilities.getString("Horas") + " [H]");
        chart.addDataset(axis, dataset, MesCategoryRendererFactory.createBarRenderer());
        JDialog dialog = new JDialog(parent, title, true);
        dialog.getContentPane().add(new MesChartPanel(dialog, chart), BorderLayout.CENTER);
        new ListenerDialogCloseAction(dialog).registerCloseKey();
        dialog.setSize(640, 480);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
