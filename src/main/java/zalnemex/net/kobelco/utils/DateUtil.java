/*
 * Compares and formats the app's date strings. Times are compared at minute or day granularity and
 * formatted to the minute or the second, with a new SimpleDateFormat on every call.
 */
package zalnemex.net.kobelco.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间比较与格式化
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm"：t1 早于 t2 时为 true；无法解析时为 false
     */
    public static boolean comparetimeymdhm(String t1, String t2) {
        // SimpleDateFormat instances are not thread-safe, so a new one per call keeps the method
        // usable from any thread.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            // The comparison is strict: equal minutes give false. A null argument ends up in the
            // NullPointerException catch.
            return format.parse(t1).before(format.parse(t2));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * "yyyy-MM-dd"：开始日期不晚于结束日期时为 true；无法解析时为 false
     */
    public static boolean comparetimeymd(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // Negating after() makes the same day on both sides give true, unlike the strict
            // minute comparison above.
            return !format.parse(start).after(format.parse(end));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static String getStringByFormatToMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    public static String getStringByFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
