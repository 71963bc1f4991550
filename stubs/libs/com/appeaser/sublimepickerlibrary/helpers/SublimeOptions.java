/*
 * Stand-in for the Sublime date picker library's options, which no registry serves. It carries
 * which pickers to show and the preset date and time from the caller to
 * in.zenvalia.fragment.SublimePickerFragment (under the "SUBLIME_OPTIONS" argument), which shows
 * Android's DatePickerDialog / TimePickerDialog accordingly.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;
import java.util.TimeZone;

/** Picker settings: active pickers (bit flags), preset date and time. */
public class SublimeOptions implements Parcelable {

    /** Display flag: the date picker is offered. */
    public static final int ACTIVATE_DATE_PICKER = 1;
    /** Display flag: the time picker is offered. */
    public static final int ACTIVATE_TIME_PICKER = 2;

    /** The picker shown first. */
    public enum Picker {
        DATE_PICKER
    }

    private int mDisplayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    private SelectedDate mDateParams;
    private int mHourOfDay = -1;
    private int mMinute = -1;
    private boolean mIs24HourView;

    public SublimeOptions() {
    }

    /** Sets the active pickers, an OR of ACTIVATE_DATE_PICKER and ACTIVATE_TIME_PICKER. */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
        return this;
    }

    /** True when the date picker flag is set. */
    public boolean isDatePickerActive() {
        return (mDisplayOptions & ACTIVATE_DATE_PICKER) != 0;
    }

    /** True when the time picker flag is set. */
    public boolean isTimePickerActive() {
        return (mDisplayOptions & ACTIVATE_TIME_PICKER) != 0;
    }

    /** Accepted for the callers; the date dialog comes first whenever it is active. */
    public SublimeOptions setPickerToShow(Picker picker) {
        return this;
    }

    /** Presets the date the date picker opens on. */
    public SublimeOptions setDateParams(SelectedDate selectedDate) {
        mDateParams = selectedDate;
        return this;
    }

    /** The preset date, or null when none was set. */
    public SelectedDate getDateParams() {
        return mDateParams;
    }

    /**
     * Presets the time the time picker opens on. Callers pass minute + 10 unchecked, so minutes
     * past 59 carry into the hour and hours wrap at 24.
     */
    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        int total = hourOfDay * 60 + minute;
        total = ((total % (24 * 60)) + 24 * 60) % (24 * 60);
        mHourOfDay = total / 60;
        mMinute = total % 60;
        mIs24HourView = is24HourView;
        return this;
    }

    /** True when setTimeParams was called. */
    public boolean hasTimeParams() {
        return mHourOfDay >= 0;
    }

    /** The preset hour (0-23), or -1 when no time was set. */
    public int getHourOfDay() {
        return mHourOfDay;
    }

    /** The preset minute (0-59), or -1 when no time was set. */
    public int getMinute() {
        return mMinute;
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayOptions);
        dest.writeInt(mHourOfDay);
        dest.writeInt(mMinute);
        dest.writeInt(mIs24HourView ? 1 : 0);
        dest.writeInt(mDateParams != null ? 1 : 0);
        if (mDateParams != null) {
            writeCalendar(dest, mDateParams.getStartDate());
        }
    }

    private SublimeOptions(Parcel in) {
        mDisplayOptions = in.readInt();
        mHourOfDay = in.readInt();
        mMinute = in.readInt();
        mIs24HourView = in.readInt() == 1;
        if (in.readInt() == 1) {
            mDateParams = new SelectedDate(readCalendar(in));
        }
    }

    private static void writeCalendar(Parcel dest, Calendar calendar) {
        dest.writeLong(calendar.getTimeInMillis());
        dest.writeString(calendar.getTimeZone().getID());
    }

    private static Calendar readCalendar(Parcel in) {
        long millis = in.readLong();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(in.readString()));
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
