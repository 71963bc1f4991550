/*
 * Checks the DateFormatUtility singleton against fixed strings in the server pattern held in
 * SERVER. The tests cover minute differences, ordering, adding minutes, formatting for display and
 * turning booking hours into text. Each test is independent and needs no app state beyond
 * Robolectric.
 */
package in.zenvalia.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The date rules the booking screens rest on: dates travel as "yyyy-MM-dd HH:mm:ss", differences are whole minutes
 * that the callers read with Integer.parseInt, and what is shown is "MMM d,yyyy h:mm a".
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatUtilityTest {
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";
    private final DateFormatUtility mDates = DateFormatUtility.getInstance();

    @Test
    public void differenceIsFirstMinusSecondInWholeMinutesAndAlwaysAnInteger() {
        // 10:30 minus 10:12 gives 18; swapping the two gives -18.
        assertEquals("18", mDates.getDifferenceBetweenDateInMinutes("2026-12-14 10:30:00", "2026-12-14 10:12:00", SERVER));
        assertEquals("-18", mDates.getDifferenceBetweenDateInMinutes("2026-12-14 10:12:00", "2026-12-14 10:30:00", SERVER));
        // A day and an hour apart gives 24 × 60 + 60 = 1500.
        assertEquals("1500", mDates.getDifferenceBetweenDateInMinutes("2026-12-15 11:00:00", "2026-12-14 10:00:00", SERVER));
        // A booking without a date yet: the callers still parse the result.
        assertEquals(0, Integer.parseInt(mDates.getDifferenceBetweenDateInMinutes(null, "2026-12-14 10:12:00", SERVER)));
        assertEquals(0, Integer.parseInt(mDates.getDifferenceBetweenDateInMinutes("", "2026-12-14 10:12:00", SERVER)));
    }

    @Test
    public void beforeAndAddedMinutesFollowTheCalendar() {
        assertTrue(mDates.isBeforeDate("2026-12-14 10:00:00", "2026-12-14 10:01:00", SERVER));
        assertFalse(mDates.isBeforeDate("2026-12-14 10:01:00", "2026-12-14 10:00:00", SERVER));
        // Equal times are not before each other, and a null second date gives false rather than an
        // exception.
        assertFalse(mDates.isBeforeDate("2026-12-14 10:00:00", "2026-12-14 10:00:00", SERVER));
        assertFalse(mDates.isBeforeDate("2026-12-14 10:00:00", null, SERVER));

        // 23:30 plus 45 minutes crosses midnight into the next day at 00:15.
        assertEquals("2026-12-15 00:15:00", mDates.stringAddMinuteToExistingDateFormat("2026-12-14 23:30:00", SERVER, 45));
        // The expected value shows that the second argument adds minutes: 23:55 plus 10 rolls over
        // into the next year.
        Calendar minimum = mDates.getCalendarByDate("2026-12-31 23:55:00", 10);
        assertEquals("2027-01-01 00:05:00", mDates.changeDateFormat(minimum, SERVER));
    }

    @Test
    public void serverDatesShowOnATwelveHourClockAndEmptyStaysEmpty() {
        // h drops the hour's leading zero and hh keeps it, as 6:05 PM and 09:30 AM show.
        assertEquals("Dec 14,2026 6:05 PM", mDates.changeDateFormatByTimeZone("2026-12-14 18:05:00", SERVER, "MMM d,yyyy h:mm a"));
        assertEquals("Dec 4,2026 09:30 AM", mDates.changeDateFormatByTimeZone("2026-12-04 09:30:00", SERVER, "MMM d,yyyy hh:mm a"));
        // ActiveBooking shows "to be updated" and the other screens "NA" for "".
        assertEquals("", mDates.changeDateFormatByTimeZone(null, SERVER, "MMM d,yyyy h:mm a"));
        assertEquals("", mDates.changeDateFormatByTimeZone("", SERVER, "MMM d,yyyy h:mm a"));
        // Text that does not parse also gives "".
        assertEquals("", mDates.changeDateFormatByTimeZone("tomorrow", SERVER, "MMM d,yyyy h:mm a"));
    }

    @Test
    public void bookingHoursReadAsHoursAndMinutes() {
        assertEquals("2 Hrs", mDates.getTextFormatTime(2f));
        // A fraction of an hour becomes minutes: 1.5 gives 1 Hrs 30 Mins and 0.25 gives 15 Mins.
        // Whole hours have no minutes part.
        assertEquals("1 Hrs 30 Mins", mDates.getTextFormatTime(1.5f));
        assertEquals("15 Mins", mDates.getTextFormatTime(0.25f));
        assertEquals("24 Hrs", mDates.getTextFormatTime(24f));
    }
}
