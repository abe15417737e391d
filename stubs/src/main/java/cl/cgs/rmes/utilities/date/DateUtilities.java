// Stand-in for the host program's date helpers.
package cl.cgs.rmes.utilities.date;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtilities {

    /** The start of the first stop and the end of the last one under ss; null when it has none. */
    public static Date[] getLimitsDate(Subsystem ss) {
        final int[] limits = {Integer.MAX_VALUE, Integer.MIN_VALUE};
        ss.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                for (Tuple t : node.getTuples()) {
                    limits[0] = Math.min(limits[0], t.getFrom());
                    limits[1] = Math.max(limits[1], t.getTo());
                }
            }
        });
        if (limits[0] > limits[1]) {
            return null;
        }
        return new Date[]{new Date(limits[0] * 60000L), new Date(limits[1] * 60000L)};
    }

    /** The same day at 00:00:00.000, in the machine's time zone. */
    public static Date setHourMinutesSecondsMilisToZero(Date date) {
        return setHourMinutesSeconds(date, 0, 0, 0);
    }

    /** The same day at the time given, milliseconds 0. */
    public static Date setHourMinutesSeconds(Date date, int hour, int minutes, int seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minutes);
        cal.set(Calendar.SECOND, seconds);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** A date written "dd/MM/yyyy, HH:mm:ss", in the machine's time zone. */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss").parse(text);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Not a dd/MM/yyyy, HH:mm:ss date: " + text, ex);
        }
    }
}
