/*
 * Stand-in for the Sublime date picker library's SelectedDate, which no registry serves. It holds
 * the Calendar of a one-day pick. The picker itself is in.zenvalia.fragment.SublimePickerFragment,
 * which shows Android's date and time dialogs.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/** A picked date: one day. */
public class SelectedDate {

    /** Whether the pick is one day; the stand-in only picks single days. */
    public enum Type {
        SINGLE
    }

    private final Calendar mStartDate;

    /** A single-day pick. */
    public SelectedDate(Calendar date) {
        mStartDate = date;
    }

    /** The day of the pick; callers may set its fields (hour, minute) in place. */
    public Calendar getStartDate() {
        return mStartDate;
    }

    /** Always SINGLE. */
    public Type getType() {
        return Type.SINGLE;
    }
}
