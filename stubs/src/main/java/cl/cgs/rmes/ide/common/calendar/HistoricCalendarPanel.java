// Stand-in for the host program's historic calendar: a range and the length of its periods.
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutter;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class HistoricCalendarPanel extends JPanel {

    private static final String[] METRICS = {"Dias", "Semanas", "Meses", "Anhos"};
    private static final int[] FIELDS = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

    private final JSpinner from;
    private final JSpinner to;
    private final JComboBox<String> metric = new JComboBox<String>();

    /** Over the active workspace. */
    public HistoricCalendarPanel() {
        this(MainSystem.getInstance().getActiveWorkspace());
    }

    /** The range starts on the workspace's stops, by months; a workspace without stops gets the last year. */
    public HistoricCalendarPanel(Workspace ws) {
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
        for (String m : METRICS) {
            metric.addItem(Utilities.getString(m));
        }
        metric.setSelectedIndex(2);
        add(new JLabel(Utilities.getString("Desde")));
        add(from);
        add(new JLabel(Utilities.getString("Hasta")));
        add(to);
        add(new JLabel(Utilities.getString("Periodo")));
        add(metric);
    }

    private static JSpinner spinner(Date date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
        return spinner;
    }

    public Date getFromDate() {
        return (Date) from.getValue();
    }

    public Date getToDate() {
        return (Date) to.getValue();
    }

    public void setFromDate(Date date) {
        from.setValue(date);
    }

    public void setToDate(Date date) {
        to.setValue(date);
    }

    public String getTimeMetricName() {
        return (String) metric.getSelectedItem();
    }

    public TimeMetric getTimeMetric() {
        return TimeMetric.values()[metric.getSelectedIndex()];
    }

    /** Each period is one unit of the time metric. */
    public int getMetricsPerPeriod() {
        return 1;
    }

    /** Whether the range is a forward one. */
    public boolean checkCalendarData() {
        return getFromDate().before(getToDate());
    }

    /** The whole range; throws when it is empty or reversed. */
    public IInterval getSimpleInterval() throws CalendarException {
        return getIntervalCutter().getFullInterval();
    }

    /** Throws when the range is empty or reversed. */
    public IIntervalCutter getIntervalCutter() throws CalendarException {
        if (!getFromDate().before(getToDate())) {
            throw new CalendarException(Utilities.getString("La_fecha_de_inicio_debe_ser_anterior_a_la_de_termino"));
        }
        return new IntervalCutter(getFromDate(), getToDate(), FIELDS[metric.getSelectedIndex()]);
    }

    /** The range's periods, each with its name; throws when the range is empty or reversed. */
    public List<HistoricPeriodData> createPeriodsDataList() throws CalendarException {
        List<HistoricPeriodData> list = new ArrayList<HistoricPeriodData>();
        for (IInterval interval : getIntervalCutter().getIntervalList()) {
            list.add(new HistoricPeriodData(IntervalUtilities.getFormatName(interval), interval));
        }
        return list;
    }
}
