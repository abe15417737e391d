// Stand-in for the host program's time interval: from and to in minutes since 1970-01-01 UTC.
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.Date;

public interface IInterval {

    int getFrom();

    int getTo();

    Date getFromAsDate();

    Date getToAsDate();

    /** In milliseconds. */
    long getDuration();

    double getDurInHours();

    /** Whether the date lies in the interval, both ends included. */
    boolean contains(Date date);
}
