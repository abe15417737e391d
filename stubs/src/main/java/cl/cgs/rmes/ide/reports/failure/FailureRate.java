// Stand-in for the host program's failure rate of the probabilistic models and its equation panel.
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.main.UnitsManager;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** The laws are exponential: the failure rate is the constant 1/MTBF, whatever the age. */
public class FailureRate {

    /** Failures per hour at the age of t hours. */
    public static double getFailureRate(PCalculator pc, Equipment eq, double t) {
        return pc.getFailureRate(eq);
    }

    /** The rate's equation, λ(t) = λ, and the value of λ in the display unit. */
    public static JPanel getInfoPanel(PCalculator pc, Subsystem ss) {
        double rate = UnitsManager.transformFailRateUnit(pc.getFailureRate(ss));
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Ecuacion_tasa_de_fallas")));
        panel.add(new JLabel("λ(t) = λ", SwingConstants.CENTER));
        panel.add(new JLabel("λ = " + RmesNumberFormat.format(3, rate) + " [1/" + UnitsManager.getFailRateUnitString()
                + "]", SwingConstants.CENTER));
        return panel;
    }
}
