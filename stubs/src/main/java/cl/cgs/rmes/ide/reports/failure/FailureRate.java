// Stand-in for the host program's failure rate of the probabilistic models and its equation panel.
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.distributions.RmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.main.UnitsManager;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * An equipment whose file names a law fails at the law's hazard at its age t; any other equipment
 * and a subsystem at the constant 1/MTBF, whatever the age.
 */
public class FailureRate {

    /** Failures per hour at the age of t hours. */
    public static double getFailureRate(PCalculator pc, Equipment eq, double t) {
        return pc.getFailureRate(eq, t);
    }

    /**
     * The rate's equation, after the law's name when there is one, and its parameters: a Weibull's
     * alpha and beta (and gamma), else λ(t) = λ and the value of λ in the display unit.
     */
    public static JPanel getInfoPanel(PCalculator pc, Subsystem ss) {
        RmesDistribution law = PCalculator.getLaw(ss);
        double rate = UnitsManager.transformFailRateUnit(pc.getFailureRate(ss));
        String equation = "λ(t) = λ";
        String values = "λ = " + RmesNumberFormat.format(3, rate) + " [1/" + UnitsManager.getFailRateUnitString() + "]";
        if (law instanceof RmesWeibull) {
            RmesWeibull w = (RmesWeibull) law;
            equation = "λ(t) = β/α (t/α)^(β-1)";
            values = "α = " + RmesNumberFormat.format(1, w.getAlpha()) + " [h], β = " + RmesNumberFormat.format(2, w.getBeta());
        } else if (law instanceof RmesWeibull3P) {
            RmesWeibull3P w = (RmesWeibull3P) law;
            equation = "λ(t) = β/α ((t-γ)/α)^(β-1), t ≥ γ";
            values = "α = " + RmesNumberFormat.format(1, w.getAlpha()) + " [h], β = " + RmesNumberFormat.format(2, w.getBeta())
                    + ", γ = " + RmesNumberFormat.format(1, w.getGamma()) + " [h]";
        }
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Ecuacion_tasa_de_fallas")));
        panel.add(new JLabel((law != null ? law.getName() + ": " : "") + equation, SwingConstants.CENTER));
        panel.add(new JLabel(values, SwingConstants.CENTER));
        return panel;
    }
}
