package cl.cgs.confiabilidadcomparativa.gui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stacks the report's chart rows, one under the other: availability and effective usage, then
 * MTBF and MTTR.
 */
public class PanelReporteConfiabilidadComparativa extends JPanel {

    public PanelReporteConfiabilidadComparativa() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
