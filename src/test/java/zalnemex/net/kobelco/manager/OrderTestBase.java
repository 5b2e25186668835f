package zalnemex.net.kobelco.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.adapter.ManagerCheckListAdapter;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.ui.ManagerFragment;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;

/**
 * Helpers for the work-order tests: server reads, pickers, rows of the manager list, dialogs. A tall
 * screen shows every row of a filtered list.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class OrderTestBase extends AppTestBase {
    protected static final Gson GSON = new Gson();

    /** The order of that id as the manager's list reads it from the server. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> order(String svccId) {
        for (Object o : (List<Object>) call("manager", "getServiceList", "{\"page_size\":\"100\"}").get("service_list")) {
            if (svccId.equals(((Map<String, Object>) o).get("svcc_id"))) return (Map<String, Object>) o;
        }
        return null;
    }

    /** The first order of the seed with this type and status/substatus, as a list row. */
    @SuppressWarnings("unchecked")
    protected ManagerModel.DataBean.ServiceListBean row(String account, String type, String status, String substatus) {
        for (Object o : (List<Object>) call(account, "getServiceList", "{\"page_size\":\"100\",\"svcc_type\":\"" + type + "\"}").get("service_list")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (status.equals(m.get("status")) && (substatus == null || substatus.equals(m.get("substatus"))))
                return GSON.fromJson(GSON.toJson(m), ManagerModel.DataBean.ServiceListBean.class);
        }
        return null;
    }

    protected static ManagerFragment managerTab(MainActivity main) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof ManagerFragment) return (ManagerFragment) f;
        throw new AssertionError("no manager tab");
    }

    protected static ListView listOf(Activity a) {
        return ((ExPullToRefreshListView) a.findViewById(R.id.managerList)).getRefreshableView();
    }

    /** The rows the manager list holds now. */
    protected static List<ManagerModel.DataBean.ServiceListBean> rows(Activity a) {
        ListView lv = listOf(a);
        if (lv.getAdapter() == null) return new ArrayList<>();
        Object inner = ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter();
        if (inner instanceof ManagerCheckListAdapter) return new ArrayList<>(((ManagerCheckListAdapter) inner).getList());
        List<ManagerModel.DataBean.ServiceListBean> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add((ManagerModel.DataBean.ServiceListBean) lv.getAdapter().getItem(i));
        return out;
    }

    /**
     * Waits for the list to load after a tab, search, refresh or pull: the reload starts 200 ms after
     * the tap, then its answer and every other one in flight (a tap often asks more than once) is in.
     */
    protected static void awaitList(Activity a) {
        ExPullToRefreshListView l = (ExPullToRefreshListView) a.findViewById(R.id.managerList);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitUntil(() -> !l.isPullRefreshing() && com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(100);
    }

    /** The shown row of the list whose order number is svccNo. */
    protected static View rowView(Activity a, String svccNo) {
        ListView lv = listOf(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView no = lv.getChildAt(i).findViewById(R.id.taskId);
            if (no != null && svccNo.equals(no.getText().toString())) return lv.getChildAt(i);
        }
        throw new AssertionError("row " + svccNo + " not shown");
    }

    /** Drags the list's content up past its end, as a finger does to load the next page. */
    protected static void pullUp(Activity a) {
        pullUp((ExPullToRefreshListView) a.findViewById(R.id.managerList));
    }

    /** Drags a shown row to the left, as a finger does to open its swipe menu. */
    protected static void swipeLeft(Activity a, View row) {
        ListView lv = listOf(a);
        long t = android.os.SystemClock.uptimeMillis();
        float x = lv.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++)
            lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 10, android.view.MotionEvent.ACTION_MOVE, x - k * 25, y, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x - 250, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the search dialog and searches. */
    protected static void search(Activity a, String text) {
        click(a, R.id.search_button);
        Dialog d = dialog();
        ((android.widget.EditText) d.findViewById(R.id.search_edit)).setText(text);
        tap(d.findViewById(R.id.search));
        awaitList(a);
    }

    /** The shown row of a list that holds this text, once the list has loaded. */
    protected static View shownRow(ListView lv, String text) {
        waitUntil(() -> {
            for (int i = 0; i < lv.getChildCount(); i++) if (hasText(lv.getChildAt(i), text)) return true;
            return false;
        });
        for (int i = 0; i < lv.getChildCount(); i++) if (hasText(lv.getChildAt(i), text)) return lv.getChildAt(i);
        return null;
    }

    /** Taps a list row as a whole. */
    protected static void tapRow(ListView lv, View row) {
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static ListView pulled(Activity a, int id) {
        return (ListView) ((zalnemex.net.kobelco.views.listview.PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
    }

    /** Types into a multi-line field of the app (EditTextUtil). */
    protected static void typeLong(Activity a, int id, String text) {
        ((zalnemex.net.kobelco.views.EditTextUtil) a.findViewById(id)).setText(text);
    }

    /** Taps the add cell of a photo grid, takes a photo with the camera and hands it back. */
    protected static void takePhoto(Activity a, android.widget.GridView grid) {
        waitUntil(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_grida_image));
        tap(dialog().findViewById(R.id.camera_btn));
        pick(a, zalnemex.net.kobelco.task.ui.CameraActivity.class, c -> { });
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the upload service the app started last, as the system would. */
    protected static void runUploadService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(zalnemex.net.kobelco.task.ui.UploadService.class, service).create().startCommand(0, 1);
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog showing the given text. */
    protected static Dialog awaitDialog(String text) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && hasText(dialog().getWindow().getDecorView(), text));
        return dialog();
    }

    /** The view under v that shows exactly this text. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    protected static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Opens the screen the caller started next, lets the user act on it, and hands its result back;
     * meanwhile the caller is stopped and comes back as on a device (result before resume).
     */
    protected static <T extends Activity> T pick(Activity caller, Class<T> type, Consumer<T> user) {
        waitUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent request = shadowOf(caller).peekNextStartedActivity();
        android.app.Instrumentation host = new android.app.Instrumentation();
        host.callActivityOnPause(caller);
        host.callActivityOnStop(caller);
        T picker = next(caller, type);
        user.accept(picker);
        waitUntil(picker::isFinishing);
        host.callActivityOnRestart(caller);
        host.callActivityOnStart(caller);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.callActivityOnResume(caller);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return picker;
    }

    /** The screen started from the application context (the list adapters start theirs so). */
    protected static <T extends Activity> T fromApp(Class<T> type) {
        Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName())) throw new AssertionError("expected " + type.getSimpleName() + " but got " + i);
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
