/*
 * Stand-in for the single date-and-time picker library's dialog, which no registry serves. The
 * Builder shows Android's DatePickerDialog (bounded by minDateRange/maxDateRange) and then a
 * TimePickerDialog, and calls the Listener with the chosen Date, kept within the range. The
 * bottom-sheet and curved looks have no equivalent in the system dialogs and are ignored.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Calendar;
import java.util.Date;

/** A date-then-time picker that reports one Date. Built and shown by Builder. */
public class SingleDateAndTimePickerDialog {

    /** Receives the chosen date and time. */
    public interface Listener {
        void onDateSelected(Date date);
    }

    /** Told when the picker is on screen. */
    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    /** Collects the settings and shows the dialogs. */
    public static class Builder {

        private final Context mContext;
        private Date mMinDate;
        private Date mMaxDate;
        private Date mDefaultDate;
        private int mMinutesStep = 1;
        private String mTitle;
        private Integer mTitleTextColor;
        private Integer mMainColor;
        private Listener mListener;
        private DisplayListener mDisplayListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** The earliest date and time that can be chosen. */
        public Builder minDateRange(Date minDate) {
            mMinDate = minDate;
            return this;
        }

        /** The latest date and time that can be chosen. */
        public Builder maxDateRange(Date maxDate) {
            mMaxDate = maxDate;
            return this;
        }

        /** The date and time the pickers open on (now when unset). */
        public Builder defaultDate(Date defaultDate) {
            mDefaultDate = defaultDate;
            return this;
        }

        /** Asks for a bottom sheet; the system dialogs have one look, so this changes nothing. */
        public Builder bottomSheet() {
            return this;
        }

        /** Asks for curved wheels; the system dialogs have one look, so this changes nothing. */
        public Builder curved() {
            return this;
        }

        /** Chosen minutes are rounded down to a multiple of step. */
        public Builder minutesStep(int step) {
            mMinutesStep = step > 0 ? step : 1;
            return this;
        }

        /** Colour (an ARGB value) of the dialog buttons. */
        public Builder mainColor(int color) {
            mMainColor = color;
            return this;
        }

        /** Title shown above both pickers. */
        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        /** Colour (an ARGB value) of the title. */
        public Builder titleTextColor(int color) {
            mTitleTextColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            mDisplayListener = displayListener;
            return this;
        }

        /** Shows the date dialog; picking a date shows the time dialog, which ends the pick. */
        public void display() {
            final Calendar chosen = Calendar.getInstance();
            if (mDefaultDate != null) {
                chosen.setTime(mDefaultDate);
            }
            final DatePickerDialog dateDialog = new DatePickerDialog(mContext,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            chosen.set(year, month, dayOfMonth);
                            showTimeDialog(chosen);
                        }
                    },
                    chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH),
                    chosen.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = dateDialog.getDatePicker();
            // DatePicker compares whole days, so the bounds are widened to the day's edges.
            if (mMinDate != null) {
                datePicker.setMinDate(startOfDay(mMinDate));
            }
            if (mMaxDate != null && (mMinDate == null || !mMaxDate.before(mMinDate))) {
                datePicker.setMaxDate(endOfDay(mMaxDate));
            }
            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker();
            decorate(dateDialog);
            dateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    colourButtons(dateDialog);
                    if (mDisplayListener != null) {
                        mDisplayListener.onDisplayed(picker);
                    }
                }
            });
            dateDialog.show();
        }

        private void showTimeDialog(final Calendar chosen) {
            final TimePickerDialog timeDialog = new TimePickerDialog(mContext,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            chosen.set(Calendar.MINUTE, minute - minute % mMinutesStep);
                            chosen.set(Calendar.SECOND, 0);
                            chosen.set(Calendar.MILLISECOND, 0);
                            Date date = chosen.getTime();
                            if (mMinDate != null && date.before(mMinDate)) {
                                date = mMinDate;
                            } else if (mMaxDate != null && date.after(mMaxDate)) {
                                date = mMaxDate;
                            }
                            if (mListener != null) {
                                mListener.onDateSelected(date);
                            }
                        }
                    },
                    chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(mContext));
            decorate(timeDialog);
            timeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    colourButtons(timeDialog);
                }
            });
            timeDialog.show();
        }

        /** Puts the title, in its colour, on a system dialog. */
        private void decorate(Dialog dialog) {
            if (mTitle == null) {
                return;
            }
            if (mTitleTextColor == null || !(dialog instanceof android.app.AlertDialog)) {
                dialog.setTitle(mTitle);
                return;
            }
            TextView titleView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
            titleView.setPadding(padding, padding, padding, padding / 2);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setText(mTitle);
            titleView.setTextColor(mTitleTextColor);
            ((android.app.AlertDialog) dialog).setCustomTitle(titleView);
        }

        private void colourButtons(android.app.AlertDialog dialog) {
            if (mMainColor == null) {
                return;
            }
            int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
            for (int w : which) {
                Button button = dialog.getButton(w);
                if (button != null) {
                    button.setTextColor(mMainColor);
                }
            }
        }

        private static long startOfDay(Date date) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        private static long endOfDay(Date date) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            return c.getTimeInMillis();
        }
    }
}
