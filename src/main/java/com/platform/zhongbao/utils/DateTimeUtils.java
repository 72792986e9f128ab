/*
 * Computes whole years of age from a birth date, and formats a millisecond span as hours, minutes
 * and seconds.
 */
package com.platform.zhongbao.utils;

import java.util.Calendar;
import java.util.Locale;

public class DateTimeUtils {

    public static int getAge(int y, int m, int d) {
        Calendar birthCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();

        // m is a zero-based Calendar month, and the lenient Calendar rolls an out-of-range day
        // into the next month.
        birthCalendar.set(y, m, d);

        int nowYear = nowCalendar.get(Calendar.YEAR);
        int birthYear = birthCalendar.get(Calendar.YEAR);

        // Month and day, compared as month * 100 + day, so a leap day does not shift later dates.
        int birthMonthDay = birthCalendar.get(Calendar.MONTH) * 100 + birthCalendar.get(Calendar.DAY_OF_MONTH);
        int nowMonthDay = nowCalendar.get(Calendar.MONTH) * 100 + nowCalendar.get(Calendar.DAY_OF_MONTH);

        int age = nowYear - birthYear;

        // A birth at month index 5, day 15 gives 515; a current month index 2, day 10 gives 210,
        // so the birthday is still ahead and one year is taken off.
        if (nowMonthDay < birthMonthDay) {
            age--;
        }
        return age;
    }


    /**
     * 格式化时间
     * @param mills
     * @return e.g: 01:41:59、00:15:02
     */
    public static String formatDuration(long mills) {
        // Spans over one day keep only the remainder; exactly one day is not reduced and formats
        // as 24:00:00.
        if (mills > 24 * 60 * 60 * 1000) {
            mills %= (24 * 60 * 60 * 1000);
        }
        int hour = (int) ((mills / 1000) / 60 / 60);
        int minute = (int) (((mills % (60 * 60 * 1000)) / 1000) / 60);
        int second = (int) (((mills - hour * 1000 * 60 * 60) - minute * 60 * 1000) / 1000);
        // For 3723000 ms, hour is 1, minute is 123000 / 60000 = 2 and second is 3, giving
        // 01:02:03.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }
}
