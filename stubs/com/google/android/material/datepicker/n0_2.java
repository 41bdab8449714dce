/* Stand-in for Material's UtcDates helper under the R8 name the app uses
   (com.google.android.material.datepicker.n0_2, not in the served material AAR). It lives in the
   same package so it can reach the package-private UtcDates of material 1.11.0. */
package com.google.android.material.datepicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class n0_2 {
    private n0_2() {
    }

    /** A UTC date format for a skeleton such as "MMMd", localised to the locale's best pattern. */
    public static DateFormat b(String skeleton, Locale locale) {
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton);
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Today at midnight as a UTC calendar. */
    public static Calendar f() {
        return UtcDates.getTodayCalendar();
    }

    /**
     * A new UTC calendar copied from the given one. For null, UtcDates gives a cleared UTC calendar
     * (1970-01-01); the app sets timeInMillis on it right away.
     */
    public static Calendar g(Calendar calendar) {
        return UtcDates.getUtcCalendarOf(calendar);
    }
}
