package zalnemex.net.kobelco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;
import org.xutils.x;

import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.AppCommonControl;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.login.ui.SplashActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/** Runs the app in Robolectric against the backend stand-in, started on a free port per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    /** A fresh install: the app's activity list and database (kept in static fields) outlive a test. */
    @Before
    public void startServer() throws Exception {
        AppCommonControl.managerList.clear();
        x.getDb(BaseDao.getDaoConfig()).dropDb();
        server = new BackendServer(0);
        server.start();
        System.setProperty("kobelco.server", server.getServerUrl());
        System.setProperty("kobelco.geocoder", server.getGeocoderUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.CALL_PHONE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper until the condition holds (network answers arrive on other threads);
     * a condition that throws (its views not made yet) counts as not holding.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        RuntimeException last = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out", last);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** One operation on the stand-in as a seed account (set-up, server state); gives the answer's data. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> call(String account, String method, Object data) {
        Map<String, String> form = new HashMap<>();
        form.put("method", "login");
        form.put("data", "{\"username\":\"" + account + "\",\"password\":\"123456\"}");
        Map<String, Object> login = new Gson().fromJson(server.getBackend().handle(form, null, null), Map.class);
        form.put("token", (String) ((Map<String, Object>) login.get("data")).get("token"));
        form.put("method", method);
        form.put("data", data instanceof String ? (String) data : new Gson().toJson(data));
        return (Map<String, Object>) new Gson().fromJson(server.getBackend().handle(form, null, null), Map.class).get("data");
    }

    /** The activity started next by the given one, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !started.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected static <T extends Activity> T waitForNext(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).peekNextStartedActivity()) != null);
        return next(from, type);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does; the welcome pages count as seen. */
    protected SplashActivity launch() {
        KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Starts the app and logs in with a seed account (password 123456) up to the main screen. */
    protected MainActivity loginAs(String account) {
        SplashActivity splash = launch();
        LoginActivity login = waitForNext(splash, LoginActivity.class);
        type(login, R.id.login_edt_user, account);
        type(login, R.id.login_edt_pwd, "123456");
        click(login, R.id.login_btn);
        return waitForNext(login, MainActivity.class);
    }

    /** Logs in through the log-in service and stores the login as LoginActivity does. */
    protected LoginInfo loginByService(String account) {
        LoginInfo[] info = new LoginInfo[1];
        ServiceManager.getInstance().getLoginService().login(account, "123456", "", Constants.APP_TYPE,
                (result, obj) -> info[0] = (LoginInfo) obj);
        waitUntil(() -> info[0] != null);
        KobelcoSharePreference.getInstance().saveLoginInfo(info[0]);
        KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        return info[0];
    }

    /** How many broadcasts with this action the app has sent. */
    protected static long broadcasts(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).count();
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drags a list's content up past its end, as a finger does to load the next page. */
    protected static void pullUp(PullToRefreshListView l) {
        ListView lv = l.getRefreshableView();
        for (int k = 0; k < 100 && lv.canScrollVertically(1); k++) lv.scrollListBy(200);
        long t = android.os.SystemClock.uptimeMillis();
        float x = l.getWidth() / 2f, y = l.getHeight() - 10;
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++)
            l.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 10, android.view.MotionEvent.ACTION_MOVE, x, y - k * 40, 0));
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
