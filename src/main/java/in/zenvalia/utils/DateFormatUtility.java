package in.zenvalia.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Dates travel as "yyyy-MM-dd HH:mm:ss" and are shown e.g. as
 * "MMM d,yyyy hh:mm a", all in the device's time zone.
 */
public class DateFormatUtility {

    /** The form in which dates are stored and sent. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static DateFormatUtility sInstance;

    private DateFormatUtility() {
    }

    public static synchronized DateFormatUtility getInstance() {
        if (sInstance == null) {
            sInstance = new DateFormatUtility();
        }
        return sInstance;
    }

    private SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /**
     * The date in the given pattern.
     */
    public String changeDateFormat(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /**
     * The calendar's time in the given pattern.
     */
    public String changeDateFormat(Calendar calendar, String pattern) {
        return changeDateFormat(calendar.getTime(), pattern);
    }

    /**
     * Re-formats date text from one pattern to another; "" when it is empty or doesn't parse.
     */
    public String changeDateFormatByTimeZone(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return format(toPattern).format(format(fromPattern).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A calendar set to the "yyyy-MM-dd HH:mm:ss" date; now when it doesn't parse.
     */
    public Calendar getCalendarByDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format(SERVER_PATTERN).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Like getCalendarByDate(String), moved on by the given minutes.
     */
    public Calendar getCalendarByDate(String date, int addMinutes) {
        Calendar calendar = getCalendarByDate(date);
        calendar.add(Calendar.MINUTE, addMinutes);
        return calendar;
    }

    /**
     * Now in the given pattern.
     */
    public String getCurrentDate(String pattern) {
        return changeDateFormat(new Date(), pattern);
    }

    /**
     * Whole minutes from date b to date a (a minus b) as text, e.g. a 10:30, b 10:12 gives "18";
     * "0" when either doesn't parse.
     */
    public String getDifferenceBetweenDateInMinutes(String a, String b, String pattern) {
        try {
            SimpleDateFormat format = format(pattern);
            long millis = format.parse(a).getTime() - format.parse(b).getTime();
            return String.valueOf(millis / 60000L);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Hours as text: 2 gives "2 Hrs", 1.5 gives "1 Hrs 30 Mins", 0.25 gives "15 Mins".
     */
    public String getTextFormatTime(float hours) {
        int totalMinutes = Math.round(hours * 60);
        int wholeHours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (minutes == 0) {
            return wholeHours + " Hrs";
        }
        if (wholeHours == 0) {
            return minutes + " Mins";
        }
        return wholeHours + " Hrs " + minutes + " Mins";
    }

    /**
     * True when date a is before date b; false when either doesn't parse.
     */
    public boolean isBeforeDate(String a, String b, String pattern) {
        try {
            SimpleDateFormat format = format(pattern);
            return format.parse(a).before(format.parse(b));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The date moved on by the given minutes, in the same pattern; "" when it doesn't parse.
     */
    public String stringAddMinuteToExistingDateFormat(String date, String pattern, int minutes) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(pattern).parse(date));
            calendar.add(Calendar.MINUTE, minutes);
            return changeDateFormat(calendar, pattern);
        } catch (Exception e) {
            return "";
        }
    }
}
