package cl.cgs.criticalanalysis.ide.ide.csafactor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Picks a CSA factor from 0 to 10; the risk charts mark the factors 4 and 5.
 */
public class CSAFactorSetterEditor extends DefaultCellEditor {

    private static final int MAX_FACTOR = 10;

    public CSAFactorSetterEditor() {
        super(new JComboBox<Double>(factors()));
    }

    private static Double[] factors() {
        Double[] factors = new Double[MAX_FACTOR + 1];
        for (int i = 0; i <= MAX_FACTOR; i++) {
            factors[i] = (double) i;
        }
        return factors;
    }
}
