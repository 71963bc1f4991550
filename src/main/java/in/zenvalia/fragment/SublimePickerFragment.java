package in.zenvalia.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date and time picker driven by the SublimeOptions under the "SUBLIME_OPTIONS" argument. It
 * shows Android's date dialog, then the time dialog (each only when its picker is active), on
 * the preset date and time or now, and reports the pick as a single SelectedDate with the hour
 * and minute. Cancelling either dialog reports onCancelled.
 */
public class SublimePickerFragment extends DialogFragment {

    private Callback mCallback;
    private SublimeOptions mOptions;
    /**
     * The date and time being picked; the date dialog writes its day here before the time dialog
     * opens.
     */
    private Calendar mCalendar;

    public SublimePickerFragment() {
        // Required empty public constructor
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOptions = getArguments().getParcelable("SUBLIME_OPTIONS");
        }
        if (mOptions == null) {
            mOptions = new SublimeOptions();
        }
        mCalendar = Calendar.getInstance();
        if (mOptions.getDateParams() != null && mOptions.getDateParams().getStartDate() != null) {
            mCalendar.setTimeInMillis(mOptions.getDateParams().getStartDate().getTimeInMillis());
        }
        if (mOptions.hasTimeParams()) {
            mCalendar.set(Calendar.HOUR_OF_DAY, mOptions.getHourOfDay());
            mCalendar.set(Calendar.MINUTE, mOptions.getMinute());
        }
    }

    /**
     * The first dialog is the date dialog when the date picker is active, else the time dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = requireContext();
        if (mOptions.isDatePickerActive()) {
            return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    mCalendar.set(year, month, dayOfMonth);
                    if (mOptions.isTimePickerActive()) {
                        createTimeDialog(context).show();
                    } else {
                        reportPick();
                    }
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return createTimeDialog(context);
    }

    private TimePickerDialog createTimeDialog(Context context) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                reportPick();
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mOptions.is24HourView());
        // The time dialog shown after the date dialog is not this fragment's own dialog, so its
        // cancel is reported here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mCallback != null) mCallback.onCancelled();
            }
        });
        return dialog;
    }

    private void reportPick() {
        if (mCallback != null) {
            mCallback.onDateTimeRecurrenceSet(new SelectedDate(mCalendar),
                    mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) mCallback.onCancelled();
    }

    /**
     * Receives the pick, or the cancel.
     */
    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
