package zalnemex.net.kobelco.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;

/** A fresh install per test (the app's database and activity list outlive a Robolectric test), and shared steps. */
public abstract class StartTestBase extends AppTestBase {


    /** As the base does, then lets the tab's first list load (it starts 200 ms after the screen) finish. */
    @Override
    protected MainActivity loginAs(String account) {
        MainActivity main = super.loginAs(account);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> !refreshing(main.getWindow().getDecorView()));
        return main;
    }

    private static boolean refreshing(View v) {
        if (v instanceof PullToRefreshBase && ((PullToRefreshBase<?>) v).isPullRefreshing()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (refreshing(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    protected static KobelcoSharePreference prefs() {
        return KobelcoSharePreference.getInstance();
    }

    /** The last shown dialog of this very class still on screen, once there is one. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).getClass() == type) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    protected static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session ends on the server (as a log-out elsewhere does): the stored token is refused from now on. */
    protected void expireSession() {
        server.getBackend().handle(Map.of("method", "logout", "token", prefs().getLoginInfo().getData().getToken()), null, null);
    }

    /** Draws a pattern ("0124": dots 0-8 row by row) on the screen's gesture pad. */
    protected static void draw(Activity a, String pattern) {
        draw(a, pattern, 0);
    }

    /** As above, with pauseMs passing on the clock after the first two dots. */
    protected static void draw(Activity a, String pattern, long pauseMs) {
        View pad = a.findViewById(R.id.gesture_lock);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f, x = 0, y = 0;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < pattern.length(); k++) {
            int i = pattern.charAt(k) - '0';
            x = (pad.getWidth() - cell * 3) / 2 + (i % 3 + 0.5f) * cell;
            y = (pad.getHeight() - cell * 3) / 2 + (i / 3 + 0.5f) * cell;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (k == 1 && pauseMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMs));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
