/*
 * Formats and compares yyyy-MM-dd dates. Each method creates its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package zalnemex.net.kobelco.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具，日期格式均为 "yyyy-MM-dd"
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 两个日期相差的天数 d1 - d2（d1 在后为正），无法解析时为 0
     */
    public static int DateCompare(String d1, String d2) {
        // 按 UTC 解析，避开夏令时造成的不足一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = format.parse(d1);
            Date date2 = format.parse(d2);
            // Both values are UTC midnights, so the difference divides evenly: the 10th minus the
            // 1st of the same month gives 9, and the reverse gives -9.
            return (int) ((date1.getTime() - date2.getTime()) / DAY_MILLIS);
        } catch (ParseException | NullPointerException e) {
            // Null inputs are caught along with unparsable ones, so both read as zero days apart.
            return 0;
        }
    }

    /**
     * 一周前的日期
     */
    public static String getBeforeWeekDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, using the device's default time
        // zone.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * 今天的日期
     */
    public static String currentDateMdy() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
