// Stand-in for the host program's calendar of one range, with no periods.
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class HistoricIntervalCalendarPanel extends JPanel {

    private final JSpinner from;
    private final JSpinner to;

    /** On the active workspace. */
    public HistoricIntervalCalendarPanel() {
        this(MainSystem.getInstance().getActiveWorkspace());
    }

    /** The range starts on the workspace's stops; a workspace without stops gets the last year. */
    public HistoricIntervalCalendarPanel(Workspace ws) {
        super(new FlowLayout(FlowLayout.LEFT));
        Date[] range = DateUtilities.getLimitsDate(ws.getChain().getRootSubsystem());
        if (range == null) {
            Calendar cal = Calendar.getInstance();
            Date now = cal.getTime();
            cal.add(Calendar.YEAR, -1);
            range = new Date[]{cal.getTime(), now};
        }
        from = spinner(range[0]);
        to = spinner(range[1]);
        add(new JLabel(Utilities.getString("Desde")));
        add(from);
        add(new JLabel(Utilities.getString("Hasta")));
        add(to);
    }

    private static JSpinner spinner(Date date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
        return spinner;
    }

    public Date getFrom() {
        return (Date) from.getValue();
    }

    public void setFrom(Date date) {
        from.setValue(date);
    }

    public Date getTo() {
        return (Date) to.getValue();
    }

    public void setTo(Date date) {
        to.setValue(date);
    }

    /** Throws when the range is empty or reversed. */
    public IInterval getSimpleInterval() throws CalendarException {
        if (!getFrom().before(getTo())) {
            throw new CalendarException(Utilities.getString("La_fecha_de_inicio_debe_ser_anterior_a_la_de_termino"));
        }
        return IntervalFactory.create(getFrom(), getTo());
    }
}
