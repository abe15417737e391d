package cl.cgs.pareto.ide.gui;

import cl.cgs.pareto.ide.models.ParetoData;
import cl.cgs.rmes.common.Subsystem;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What the Pareto charts are drawn from: the subsystems to plot, their Pareto data and the period
 * of the calculation.
 */
public class ParetoChartData {

    private List<Subsystem> ssList;
    private Map<Subsystem, ParetoData> ssToPareto;
    private Date from;
    private Date to;

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public void setSsList(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    public Map<Subsystem, ParetoData> getSsToPareto() {
        return ssToPareto;
    }

    public void setSsToPareto(Map<Subsystem, ParetoData> ssToPareto) {
        this.ssToPareto = ssToPareto;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }
}
