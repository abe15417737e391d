// Stand-in for the host program's dialog comparing the failure rates of a subsystem's children.
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.UnitsManager;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/** One bar per child: its failure rate in the display unit. Modal. */
public class FailureRateSummaryDialog extends JDialog {

    public FailureRateSummaryDialog(MainForm owner, PCalculator pc, Subsystem ss) {
        super(owner, Utilities.getString("Grafico_comparativo_de_Tasa_de_Fallas"), true);
        String rateTitle = "λ [1/" + UnitsManager.getFailRateUnitString() + "]";
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (Subsystem child : ss.getSubsystems()) {
            dataset.addValue(UnitsManager.transformFailRateUnit(pc.getFailureRate(child)), rateTitle, child.getName());
        }
        JFreeChart chart = ChartFactory.createBarChart(ss.getName(), Utilities.getString("Subsistema"), rateTitle,
                dataset, PlotOrientation.VERTICAL, false, true, false);
        getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton close = new JButton(Keys.Cerrar);
        close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        new ListenerDialogCloseAction(this).registerCloseKey();
    }

    public void showMe() {
        setSize(600, 450);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
