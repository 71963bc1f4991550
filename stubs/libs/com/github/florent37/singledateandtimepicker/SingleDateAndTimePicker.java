/*
 * Stand-in for the single date-and-time picker library's picker, which no registry serves. The
 * stand-in dialog (dialog.SingleDateAndTimePickerDialog) shows Android's DatePickerDialog; this
 * wraps that dialog's DatePicker and is what DisplayListener.onDisplayed receives.
 */
package com.github.florent37.singledateandtimepicker;

import android.widget.DatePicker;

/** The date picker on screen while a SingleDateAndTimePickerDialog is showing. */
public class SingleDateAndTimePicker {

    private final DatePicker mDatePicker;

    public SingleDateAndTimePicker(DatePicker datePicker) {
        mDatePicker = datePicker;
    }

    /** The Android DatePicker shown. */
    public DatePicker getDatePicker() {
        return mDatePicker;
    }
}
