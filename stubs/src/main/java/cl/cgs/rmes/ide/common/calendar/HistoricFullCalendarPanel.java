// Stand-in for the host program's historic calendar of a dialog: a range and the length of its periods.
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.common.Workspace;

import java.awt.Dialog;

public class HistoricFullCalendarPanel extends HistoricCalendarPanel {

    /** parent: the dialog the host's date pickers open over; the spinners here need none. */
    public HistoricFullCalendarPanel(Dialog parent, Workspace ws) {
        super(ws);
    }
}
