/*
 * Stand-in for the single date-and-time picker library's picker, which no registry serves. The
 * stand-in dialog (dialog.SingleDateAndTimePickerDialog) shows Android's DatePickerDialog; this
 * is what DisplayListener.onDisplayed receives once that dialog is on screen.
 */
package com.github.florent37.singledateandtimepicker;

/** The picker on screen while a SingleDateAndTimePickerDialog is showing. */
public class SingleDateAndTimePicker {
}
