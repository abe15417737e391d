// Stand-in for the host program's period panel: a start and an end date.
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class IntervalPanel extends JPanel {

    private final JSpinner from;
    private final JSpinner to;

    public IntervalPanel(IInterval interval) {
        super(new FlowLayout(FlowLayout.LEFT));
        from = dateSpinner(interval.getFromAsDate());
        to = dateSpinner(interval.getToAsDate());
        add(new JLabel(Utilities.getString("Desde")));
        add(from);
        add(new JLabel(Utilities.getString("Hasta")));
        add(to);
    }

    private static JSpinner dateSpinner(Date date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, java.util.Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
        return spinner;
    }

    /** CalendarException when the start is not before the end. */
    public IInterval getInterval() throws CalendarException {
        if (!((Date) from.getValue()).before((Date) to.getValue())) {
            throw new CalendarException(Utilities.getString("La_fecha_de_inicio_debe_ser_anterior_a_la_de_termino"));
        }
        return IntervalFactory.create((Date) from.getValue(), (Date) to.getValue());
    }
}
