/*
 * Closes an activity after five minutes without a reported scan. Each onActivity() call cancels
 * the pending close and schedules a new one 300 seconds out on a single daemon thread, and the
 * close itself is posted to the UI thread. shutdown() cancels the pending close and stops the
 * executor, after which onActivity() does nothing.
 */
package zalnemex.net.kobelco.views.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面一段时间(5分钟)没有扫到码就关闭界面,省电
 */
public final class InactivityTimer {
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    /**
     * A daemon thread, so a pending timer does not keep the JVM from exiting.
     */
    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "InactivityTimer");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有操作(扫到码)时重新计时
     */
    public void onActivity() {
        cancel();
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so calls
        // after shutdown() are ignored.
        if (inactivityTimer.isShutdown()) {
            return;
        }
        inactivityFuture = inactivityTimer.schedule(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // Passing true also interrupts the timer task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }
}
