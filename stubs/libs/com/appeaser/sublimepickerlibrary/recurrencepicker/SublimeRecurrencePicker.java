/*
 * Stand-in for the Sublime date picker library's recurrence picker, which no registry serves. The
 * app only names its RecurrenceOption type in a callback; the stand-in picker never repeats.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

/** Holds the recurrence choice a date/time pick reports. */
public final class SublimeRecurrencePicker {

    /** How a picked date repeats. The stand-in only ever reports DOES_NOT_REPEAT. */
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }

    private SublimeRecurrencePicker() {
    }
}
