package cl.cgs.failuremode.ide.chart;

import cl.cgs.failuremode.ide.models.FailureModesTableModel;

import java.util.Date;

/**
 * What a failure-mode chart is drawn from: the table model of a calculation and the period it
 * covers, shown as the chart report's dates.
 */
public class FailureModeChartData {

    private FailureModesTableModel model;
    private Date from;
    private Date to;

    public FailureModesTableModel getModel() {
        return model;
    }

    public void setModel(FailureModesTableModel model) {
        this.model = model;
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
