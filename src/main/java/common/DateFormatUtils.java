package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formats by pattern (English month and day names). */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static String format(String pattern, Date date) {
        return getFormat(pattern).format(date);
    }
}
