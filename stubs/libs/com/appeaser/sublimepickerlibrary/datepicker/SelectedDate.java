/*
 * Stand-in for the Sublime date picker library's SelectedDate, which no registry serves. It holds
 * the start and end Calendars of a pick; a pick of one day is SINGLE. The picker itself is
 * in.zenvalia.fragment.SublimePickerFragment, which shows Android's date and time dialogs.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/** A picked date: one day (start and end are the same Calendar) or a range of days. */
public class SelectedDate {

    /** Whether the pick is one day or a range. */
    public enum Type {
        SINGLE, RANGE
    }

    private final Calendar mStartDate;
    private final Calendar mEndDate;

    /** A single-day pick. */
    public SelectedDate(Calendar date) {
        mStartDate = date;
        mEndDate = date;
    }

    /** A pick from startDate to endDate. */
    public SelectedDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    /** The first day of the pick; callers may set its fields (hour, minute) in place. */
    public Calendar getStartDate() {
        return mStartDate;
    }

    /** The last day of the pick (the start date for a single pick). */
    public Calendar getEndDate() {
        return mEndDate;
    }

    /** SINGLE when start and end fall on the same calendar day, else RANGE. */
    public Type getType() {
        if (mStartDate == mEndDate || mEndDate == null
                || (mStartDate.get(Calendar.YEAR) == mEndDate.get(Calendar.YEAR)
                && mStartDate.get(Calendar.DAY_OF_YEAR) == mEndDate.get(Calendar.DAY_OF_YEAR))) {
            return Type.SINGLE;
        }
        return Type.RANGE;
    }
}
