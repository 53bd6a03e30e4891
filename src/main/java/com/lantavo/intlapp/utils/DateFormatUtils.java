/*
 * Creates English-locale date formats and formats dates with them, optionally in a given time
 * zone.
 */
package com.lantavo.intlapp.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /**
     * @param format yyyy-MM-dd HH:mm:ss EEE
     */
    public static String formatDate(final String format, final Date date) {
        return createDateFormat(format).format(date);
    }

    public static String formatDateWithZone(final String format, final TimeZone zone,
                                            final Date date) {
        DateFormat df = createDateFormat(format);
        // A null zone leaves the formatter in the default time zone.
        if (zone != null) {
            df.setTimeZone(zone);
        }
        return df.format(date);
    }

    public static int daysBetween(Date date1, Date date2) {
        // Signed whole days from date2 to date1, cut toward zero from milliseconds over
        // 86,400,000: 36 hours later gives 1, 36 hours earlier gives -1.
        return (int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
    }

    public static SimpleDateFormat createDateFormat(String format) {
        return createLocalizedDateFormat(format, DEFAULT_LOCALE);
    }

    public static SimpleDateFormat createLocalizedDateFormat(String format, Locale locale) {
            return new SimpleDateFormat(format, locale);
    }
}
