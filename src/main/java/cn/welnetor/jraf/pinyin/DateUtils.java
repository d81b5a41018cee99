/*
 * Static helpers that convert between date strings and epoch milliseconds, and turn a timestamp
 * into short Chinese display text relative to the current time. Parsing, formatting and
 * current-time formatting fall back to "yyyy-MM-dd HH:mm:ss" when the pattern is null or empty. A
 * failed parse is reported as -1. Day comparisons and day arithmetic go through truncateDate,
 * which zeroes fields in the default calendar and time zone.
 */
package cn.welnetor.jraf.pinyin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
* 日期相关的一些工具方法.
*/
public final class DateUtils {
    //解析时间为Long
    public static long parseTime(String timeString, String format) {
        // Any exception during parsing, including one from a null or unmatched string, gives -1,
        // and callers test for that value. A malformed pattern throws from the constructor before
        // the try and is not caught.
        long result = -1;
        String timePattern = format;
        if (null == format || "".equals(format)) {
            timePattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
        try {
            result = sdf.parse(timeString).getTime();
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    //format时间
    public static String formatTime(long timeInMillis, String format) {
        String timePattern = format;
        if (null == format || "".equals(format)) {
            timePattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
        return sdf.format(new Date(timeInMillis));
    }

    //可以format时间
    public static String formatNow(String format) {
        String timePattern = format;
        if (null == format || "".equals(format)) {
            timePattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
        return sdf.format(new Date());
    }

    //清除时间到field截消时间，判断日期是否相等
    public static boolean isSameDay(long date1, long date2) {
        // Both times are cut to midnight of their own day. For example, 23:59 and 00:01 of the
        // next day count as different days, while 00:01 and 23:59 of the same day count as the
        // same day.
        return truncateDate(date1, Calendar.HOUR_OF_DAY).compareTo(truncateDate(date2, Calendar.HOUR_OF_DAY)) == 0;
    }

    //时间的field
    public static int getCalendarField(long time, int field) {
        int result = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        result = calendar.get(field);
        return result;
    }

    //增加天数
    public static long addDays(long date, int addDays) {
        //先清除时间为0：0
        Date date1 = truncateDate(date, Calendar.HOUR_OF_DAY);
        //设置为calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        // A lenient Calendar rolls day values that fall outside the month into the neighbouring
        // month. The 31st plus 1 becomes the 1st of the next month, and the 1st minus 1 becomes
        // the previous month's last day. The result is always midnight.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + addDays);
        return calendar.getTimeInMillis();
    }

    //时间格式处理
    public static String toSmartTime(String createTimeString, String timeFormat) {
        long now = System.currentTimeMillis();
        long createTime = parseTime(createTimeString, timeFormat);
        // An unparseable time gives an empty string rather than a date.
        if (-1 == createTime) {
            return "";
        }
        //转换format的格式
        String formatString = "yyyy-MM-dd";
        // The checks run in order: today, yesterday, the day before yesterday, the same year, and
        // otherwise the full date. For example, a time two days ago at 14:05 becomes "前天 14:05".
        if (isSameDay(createTime, now)) {
            formatString = "今天 HH:mm";
        } else if (isSameDay(createTime, addDays(now, -1))) {
            formatString = "昨天 HH:mm";
        } else if (isSameDay(createTime, addDays(now, -2))) {
            formatString = "前天 HH:mm";
        } else if (isSameYear(createTime, now)) {
            formatString = "MM-dd";
        }
        return formatTime(createTime, formatString);
    }

    //时间和当前比较是同年
    public static boolean isSameYear(long createTime, long now) {
        return getCalendarField(createTime, Calendar.YEAR) == getCalendarField(now, Calendar.YEAR);
    }

    //时间转换为相对当前时间的描述
    public static String toRelativeTime(String timeString, String format) {
        String result = "";
        long messageTime = parseTime(timeString, format);
        // An unparseable time gives an empty string.
        if (-1L == messageTime) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (-1L == messageTime) {
            return "";
        }
        // A time in the future is shown as its full date and is never counted as elapsed time.
        if (messageTime > now) {
            result = formatTime(messageTime, "yyyy-MM-dd");
        } else {
            //up minute
            long upMinute = (now - messageTime) / (1000 * 60);
            if (0 == upMinute) {
                result = "刚刚";
            } else if (60 > upMinute) {
                result = upMinute + "分钟前";
            } else {
                long upHour = upMinute / 60;
                if (24 > upHour) {
                    result = upHour + "小时前";
                } else {
                    long upDay = upHour / 24;
                    // One to five days is shown as a day count. Six days or more falls back to a
                    // date, which drops the year when it is the current year.
                    if (6 > upDay) {
                        result = upDay + "天前";
                    } else if (isSameYear(messageTime, now)) {
                        result = formatTime(messageTime, "MM-dd");
                    } else {
                        result = formatTime(messageTime, "yyyy-MM-dd");
                    }
                }
            }
        }
        return result;
    }

    //清除时间到field截消时间，例如13.43.22去除到HOUR_OF_DAY就是把时分秒置为0
    public static Date truncateDate(long timeInMillis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // The cases fall through, so the chosen field is cleared along with every smaller one.
        // HOUR_OF_DAY on 13:43:22.500 gives 00:00:00.000 of the same day. MONTH also resets the
        // day to 1 and the month to January. Any other field returns the time unchanged.
        switch (field) {
            case Calendar.MONTH:
                calendar.set(Calendar.MONTH, 0);
                //$FALL-THROUGH$
            case Calendar.DAY_OF_MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                //$FALL-THROUGH$
            case Calendar.HOUR_OF_DAY:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                //$FALL-THROUGH$
            case Calendar.MINUTE:
                calendar.set(Calendar.MINUTE, 0);
                //$FALL-THROUGH$
            case Calendar.SECOND:
                calendar.set(Calendar.SECOND, 0);
                //$FALL-THROUGH$
            case Calendar.MILLISECOND:
                calendar.set(Calendar.MILLISECOND, 0);
                break;
            default:
                //nothing todo
                break;
        }
        return (Date) calendar.getTime();
    }
}
