/*
 * Formats dates and epoch milliseconds with SimpleDateFormat instances cached per pattern.
 * formatMillis goes through a Calendar and then delegates to format, which supplies a default
 * pattern and locks each shared formatter while it works.
 */
package cn.welnetor.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DateFormatUtils {

    private static final ConcurrentMap<String, SimpleDateFormat> formatCache = new ConcurrentHashMap<String, SimpleDateFormat>();

    public static String formatMillis(long millis, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        // 精度固定为年, 不截断任何时间字段
        switch(Calendar.YEAR) {
        // The cases fall through: a switch value of HOUR_OF_DAY would zero the hour, minute,
        // second and millisecond in turn. WEEK_OF_MONTH and DAY_OF_WEEK change nothing, and any
        // unlisted value behaves like YEAR.
        default:
        case Calendar.YEAR:
            break;
        case Calendar.MONTH:
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        case Calendar.DAY_OF_MONTH:
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        case Calendar.HOUR_OF_DAY:
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        case Calendar.MINUTE:
            calendar.set(Calendar.MINUTE, 0);
        case Calendar.SECOND:
            calendar.set(Calendar.SECOND, 0);
        case Calendar.MILLISECOND:
            calendar.set(Calendar.MILLISECOND, 0);
        case Calendar.WEEK_OF_MONTH:
        	
        case Calendar.DAY_OF_WEEK:
        	
        }
        return format(calendar.getTime(), formatStr);
    }

    public static String format(Date date, String formatStr) {
        if (date == null) {
            return "";
        }

        if (formatStr == null || "".equals(formatStr)) {
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }

        // A cached formatter keeps the default locale and time zone from when it was created, so
        // later changes to those defaults do not reach it.
        SimpleDateFormat format = formatCache.get(formatStr);
        if (format == null) {
            format = new SimpleDateFormat(formatStr, Locale.getDefault());// 可以动态使用中英文

            format.setTimeZone(TimeZone.getDefault());
            formatCache.put(formatStr, format);
        }

        // SimpleDateFormat is not thread-safe, hence the lock on each shared instance.
        synchronized (format) {
            return format.format(date);
        }
    }
}
