// Stand-in for the calendar widget: a month view where the user selects several days.
package com.imagine.component.calendar;

import com.imagine.component.calendar.selection.CalendarSelectionModelMultipleIntervalSelection;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A click selects one day; Ctrl+click adds or removes a day; Shift+click selects the run from the
 * last clicked day. The arrows change the month. Each click tells the listeners the clicked day.
 */
public class CalendarComponent extends JPanel {

    public static final String FIRST_DAY_OF_WEEK = "firstDayOfWeek";
    public static final String LOCALE = "locale";

    private CalendarSelectionModelMultipleIntervalSelection selectionModel = new CalendarSelectionModelMultipleIntervalSelection();
    private final List<DateListener> listeners = new ArrayList<DateListener>();
    private int firstDayOfWeek = Calendar.MONDAY;
    private Locale locale = Locale.getDefault();
    private final Calendar month = Calendar.getInstance();
    private Date anchor;
    private final JLabel title = new JLabel("", SwingConstants.CENTER);
    private final JPanel days = new JPanel(new GridLayout(0, 7));

    public CalendarComponent() {
        super(new BorderLayout());
        month.set(Calendar.DAY_OF_MONTH, 1);
        JButton previous = new JButton("<");
        previous.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                month.add(Calendar.MONTH, -1);
                rebuild();
            }
        });
        JButton next = new JButton(">");
        next.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                month.add(Calendar.MONTH, 1);
                rebuild();
            }
        });
        JPanel header = new JPanel(new BorderLayout());
        header.add(previous, BorderLayout.WEST);
        header.add(title, BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        add(days, BorderLayout.CENTER);
        rebuild();
    }

    /** FIRST_DAY_OF_WEEK: an Integer such as Calendar.MONDAY; LOCALE: the Locale of the names. */
    public void setCalendarProperty(String key, Object value) {
        if (FIRST_DAY_OF_WEEK.equals(key)) {
            firstDayOfWeek = (Integer) value;
        } else if (LOCALE.equals(key)) {
            locale = (Locale) value;
        }
        rebuild();
    }

    public void setCalendarSelectionModel(CalendarSelectionModelMultipleIntervalSelection model) {
        this.selectionModel = model;
        rebuild();
    }

    public CalendarSelectionModelMultipleIntervalSelection getCalendarSelectionModel() {
        return selectionModel;
    }

    public void addDateListener(DateListener listener) {
        listeners.add(listener);
    }

    private void rebuild() {
        title.setText(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()));
        days.removeAll();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            days.add(new JLabel(names[(firstDayOfWeek - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        Calendar c = (Calendar) month.clone();
        int blanks = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            days.add(new JLabel());
        }
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= length; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            final Date date = c.getTime();
            JToggleButton button = new JToggleButton(String.valueOf(d), selectionModel.isSelected(date));
            button.setMargin(new Insets(1, 1, 1, 1));
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    click(date, e.getModifiers());
                }
            });
            days.add(button);
        }
        revalidate();
        repaint();
    }

    private void click(Date date, int modifiers) {
        if ((modifiers & InputEvent.SHIFT_MASK) != 0 && anchor != null) {
            selectionModel.addSelectionInterval(anchor, date);
        } else if ((modifiers & InputEvent.CTRL_MASK) != 0) {
            selectionModel.toggle(date);
            anchor = date;
        } else {
            selectionModel.clearSelection();
            selectionModel.addSelectionInterval(date, date);
            anchor = date;
        }
        rebuild();
        for (DateListener l : listeners) {
            l.dateChanged(date);
        }
    }
}
