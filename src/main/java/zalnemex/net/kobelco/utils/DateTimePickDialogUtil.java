/*
 * Builds and shows a dialog with a date picker and a 24-hour time picker. They start from a given
 * time string, otherwise from the TextView's text, otherwise from the current time. On confirm,
 * the picked time is built at minute precision and checked against the current minute in the
 * direction set by flag. Only then is it written back to the TextView. The activity is used to
 * inflate and host the dialog, and the Toast is used for warnings.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import zalnemex.net.kobelco.R;

/**
 * 日期时间选择对话框，结果以 "yyyy-MM-dd HH:mm" 写入 TextView。
 * flag 为 true（指定时间）时不能早于当前时间，为 false（发生时间）时不能晚于当前时间，
 * 不符合时用传入的 Toast 提示，不写入。
 */
public class DateTimePickDialogUtil {

    /**
     * The same pattern is used for parsing the start value and for writing the result; Locale.US
     * keeps the digits ASCII.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Activity activity;
    private final String initDateTime;
    private final Toast toast;
    private final boolean flag;

    public DateTimePickDialogUtil(Activity activity, String initDateTime, Toast toast, boolean flag) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.toast = toast;
        this.flag = flag;
    }

    public AlertDialog dateTimePicKDialog(final TextView textView) {
        // 起始值：传入的时间，否则 TextView 当前的时间，否则现在
        final Calendar calendar = Calendar.getInstance();
        // An explicit initDateTime wins; an empty string counts as absent and falls back to the
        // TextView text.
        String init = initDateTime != null && initDateTime.length() > 0 ? initDateTime
                : (textView.getText() == null ? "" : textView.getText().toString());
        try {
            // Text that does not match FORMAT, including an empty string, throws here and leaves
            // calendar at the current time.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(init));
        } catch (ParseException e) {
            // 用现在
        }
        View view = View.inflate(activity, R.layout.date_time_pick_dialog_util, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_time_date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.date_time_time_picker);
        // Calendar and DatePicker both count months from 0, so the value passes through unchanged;
        // no change listener is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits any value still being typed into a picker's text
                        // field before it is read.
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes seconds and milliseconds, so the picked value sits
                        // exactly on a minute.
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        Calendar now = Calendar.getInstance();
                        // now is cut to the minute as well. At 10:30:45, picking 10:30 equals now,
                        // so it passes both checks.
                        now.set(Calendar.SECOND, 0);
                        now.set(Calendar.MILLISECOND, 0);
                        if (flag && picked.before(now)) {
                            warn("指定时间不能小于当前时间");
                        } else if (!flag && picked.after(now)) {
                            warn("发生时间不能大于当前时间");
                        } else {
                            textView.setText(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // The dialog is already showing; it is returned so the caller can dismiss it.
        return dialog;
    }

    private void warn(String text) {
        try {
            // Reusing the caller's Toast shows each warning through one toast object instead of
            // creating a new one per warning.
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (RuntimeException e) {
            // 旧系统上 new Toast(context) 不能设置文字
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
