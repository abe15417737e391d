// Stand-in for the host program's critical block: an equipment with its failure cost, consequence and failure-mode views.
package cl.cgs.rmes.plugins.riskblock;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import javax.swing.JPanel;

public class RiskBlock {

    public Subsystem subsystem;
    public double failCost;
    public double consecuencia;
    public IUIChartData uiChartHours;
    public IUIChartData uiChartCount;
    public JPanel panelDispersion;

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public double getConsecuencia() {
        return consecuencia;
    }

    /** As the list of blocks shows it. */
    @Override
    public String toString() {
        return subsystem.getName();
    }
}
