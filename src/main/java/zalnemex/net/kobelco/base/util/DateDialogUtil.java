/*
 * Shows a DatePicker dialog preset from loosely parsed date text and reports the picked day as a
 * string. The constructor fixes year, month and day once. datePicKDialog may then be called any
 * number of times, and each dialog starts from those values.
 */
package zalnemex.net.kobelco.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;

/**
 * 日期选择对话框。initDate 形如 "2024年2月5日"，月份和 Calendar.MONTH 一样从 0 开始；
 * 解析不了时从今天开始。确定后回传 "yyyy-MM-dd"。
 */
public class DateDialogUtil {

    private final Context context;
    private int year;
    /**
     * month is zero-based, as DatePicker.init expects.
     */
    private int month;
    private int day;

    public DateDialogUtil(Context context, String initDate) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        if (initDate != null) {
            // find() allows surrounding text: four digits, then two groups of one or two digits,
            // with any run of non-digits between groups.
            Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(initDate);
            if (m.find()) {
                int y = Integer.parseInt(m.group(1));
                int mo = Integer.parseInt(m.group(2));
                int d = Integer.parseInt(m.group(3));
                // Only the month's upper bound and the day range are checked. For groups 2 and 5
                // the month stays 2, so the picker shows the third month on day 5. If the check
                // fails, all three parts keep today's values.
                if (mo <= 11 && d >= 1 && d <= 31) {
                    year = y;
                    month = mo;
                    day = d;
                }
            }
        }
    }

    /**
     * 显示对话框，点确定时把选中的日期交给 listener
     */
    public AlertDialog datePicKDialog(final DateBackObjectListener listener) {
        View view = View.inflate(context, R.layout.date_dialog_util, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_dialog_picker);
        datePicker.init(year, month, day, null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits a value still being typed into the picker's
                        // fields before it is read.
                        datePicker.clearFocus();
                        // getMonth() is zero-based, so 1 is added back. Locale.US keeps ASCII
                        // digits, and zero padding turns month 3 into "03".
                        String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        if (listener != null) {
                            listener.onServiceBackObject(date);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
