// Stand-in for the host program's Jack-Knife chart input: the points of the chosen subsystems and their means.
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;
import java.util.Map;

/** The means are of the plotted values (ln n and ln MTTR unless ln is off), over the points with n and MTTR above 0. */
public class JackKnifeDispData {

    private final Date from;
    private final Date to;
    private final Map<Subsystem, DispData> data;
    private boolean disableUseLn;

    public JackKnifeDispData(Date from, Date to, Map<Subsystem, DispData> data) {
        this.from = from;
        this.to = to;
        this.data = data;
    }

    /** The live map. */
    public Map<Subsystem, DispData> getData() {
        return data;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public void setDisableUseLn(boolean disableUseLn) {
        this.disableUseLn = disableUseLn;
    }

    public double getMediaOfNumberOfCorrectiveMaintenance() {
        return mean(true);
    }

    public double getMttrMedia() {
        return mean(false);
    }

    private double mean(boolean ofN) {
        double sum = 0;
        int count = 0;
        for (DispData d : data.values()) {
            if (d != null && d.getNumberOfCorrectiveMaintenance() > 0 && d.getMttr() > 0) {
                double v = ofN ? d.getNumberOfCorrectiveMaintenance() : d.getMttr();
                sum += disableUseLn ? v : Math.log(v);
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }
}
