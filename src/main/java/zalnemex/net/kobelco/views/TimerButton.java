/*
 * A text view that counts elapsed seconds as a stopwatch, driven by a Handler on the main thread.
 * Message 1 adds a second, shows minutes:seconds and schedules the next message 1 a second later.
 * Message 2 stops the chain, saves the count and resets the label. Attach and detach pause and
 * resume the chain, and getFinishTime reports the count in minutes.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import zalnemex.net.kobelco.base.util.StringUtil;

/**
 * 计时按钮
 */
public class TimerButton extends TextView {
    /**
     * Seconds counted since the last start; reset to 0 by a stop.
     */
    private int time = 0;
    /**
     * Seconds saved by the last stop, cleared by startTiemr.
     */
    private int finishTime = 0;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setText("开始计时");
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    time++;
                    int minute = time / 60;
                    int secound = time % 60;
                    // Seconds are not zero-padded, so 65 seconds shows as 1:5.
                    setText("" + minute + ":" + secound);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // Removing queued ticks first keeps a pending message 1 from restarting the
                    // count after the stop.
                    handler.removeMessages(1);
                    finishTime = time;
                    time = 0;
                    setText("开始计时");
                    break;
            }
        }
    };

    public void startTiemr() {
        finishTime = 0;
        // Drops any pending tick so that two chains never run at once; the tick sent right away
        // shows 0:1 at once.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public void stopTimer() {
        // The stop is queued, so finishTime and the label change only when the handler processes
        // it.
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain after reattach only if a count was running and no tick is queued.
        if (time > 0 && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending ticks so no message updates the view while it is detached; time keeps
        // its value for reattach.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public double getFinishTime() {
        // While the timer still runs, the current count is used instead of the last stopped value.
        if (time > 0) finishTime = time;
        // Locale.US forces a dot as the decimal sign so parseDouble can read the result; 90
        // seconds gives "1.5" and so 1.5 minutes.
        DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
        double mtime = finishTime;
        String strTime = df.format(mtime / 60);
        if (!StringUtil.isBlank(strTime)) {
            return Double.parseDouble(strTime);
        } else {
            return 0;
        }
    }
}
