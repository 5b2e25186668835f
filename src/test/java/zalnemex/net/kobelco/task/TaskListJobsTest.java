/*
 * Robolectric tests of the engineer's task tab in MainActivity, run against the in-process backend
 * held by server. The list helpers build each row from the adapter, find it by the end of its
 * task-id text, and read or tap its views; waits go through waitUntil, a DataSetObserver flag or
 * the latest shown dialog. call() and call0() send requests straight to the backend with one
 * cached token per account. Most tests use them first to dispatch orders, move them along or send
 * reports back, then check what the screen shows and what the server or the xUtils database kept.
 * setOnline switches the shadowed connectivity so that the offline paths run.
 */
package zalnemex.net.kobelco.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.ui.NearbyActivity;
import zalnemex.net.kobelco.task.entity.ArriveStatusTable;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsActivity;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.task.ui.TimeAxisActivity;
import zalnemex.net.kobelco.task.ui.UploadCheckReportActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * The engineer's task tab: order lists, depart and arrive, the work report, the call, the
 * machine's place, order photos and the timeline. Seed orders of tech1: check 1007 (to depart, tech2
 * assists), 1011 (report in), 1013/1014 (done); repair 1009 (departed), 1010 (arrived).
 */
public class TaskListJobsTest extends AppTestBase {
    /**
     * main, taskList and list are set by openTasks, or by hand in the map-app test; every row
     * helper needs them set first.
     */
    private MainActivity main;
    private PullToRefreshListView taskList;
    private ListView list;
    /**
     * Login tokens per account, filled on the first call() for that account and reused for the
     * rest of the test.
     */
    private final Map<String, String> tokens = new HashMap<>();


    private void openTasks(String account) {
        main = loginAs(account);
        taskList = main.findViewById(R.id.taskList);
        list = taskList.getRefreshableView();
        // Waits for an adapter with at least one row, so the first page has arrived before any row
        // is looked up.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    private void openTab(int tab) {
        click(main, tab);
        // Only usable for tabs that end up with rows; an empty tab would make this wait run out.
        waitUntil(() -> list.getAdapter().getCount() > 0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int position(String svccId) {
        // A linear scan that builds every row view; it matches the end of the task-id text, so
        // there may be more text in front of the id. It throws an AssertionError when there is no
        // such row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), R.id.taskId).endsWith(svccId)) return i;
        }
        throw new AssertionError("no row " + svccId);
    }

    /** The row of the order, as the list draws it. */
    private View row(String svccId) {
        // The row is looked up again and built fresh each time, with no recycled view, so it shows
        // the adapter's current data even after a reload reorders the list.
        return list.getAdapter().getView(position(svccId), null, list);
    }

    private String button(String svccId) {
        return text(row(svccId), R.id.start);
    }

    /** Taps the row's view as a finger does (only an enabled one reacts). */
    private void tap(String svccId, int id) {
        View v = row(svccId).findViewById(id);
        // View.performClick runs the listener even on a disabled view, so the assertion stands in
        // for the enabled check a real touch would get.
        assertTrue(v.isEnabled());
        v.performClick();
    }

    /** Turns true once the list's current adapter is next told of new rows (a load, online or offline, has come in). */
    private boolean[] nextLoad() {
        // A one-element array lets the anonymous observer set the flag. The observer is bound to
        // the adapter present now, so if the list swaps adapters the flag never turns.
        boolean[] loaded = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        return loaded;
    }

    private static Dialog dialogWith(int id) {
        // The dialog must be showing and must contain the view, so an older dialog, or one still
        // being built, is not returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected, available Wi-Fi network; offline means no active network at
        // all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Calls the stand-in directly as the account, to set up or read server state. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String account, String method, Map<String, ?> data, Path file) {
        if (!tokens.containsKey(account)) {
            // The login itself goes through call0 with an empty token, and only the token from its
            // reply is kept.
            tokens.put(account, (String) call0("", "login", Map.of("username", account, "password", "123456"), null).get("token"));
        }
        return call0(tokens.get(account), method, data, file);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call0(String token, String method, Map<String, ?> data, Path file) {
        // The request carries method, token and data as JSON; a file, when one is given, is sent
        // under the name "a.png". Gson reads every JSON number as a Double, so the status code is
        // compared with 200.0, and the method name serves as the failure message.
        Map<String, Object> res = new Gson().fromJson(server.getBackend().handle(Map.of("method", method, "token", token,
                "data", new Gson().toJson(data)), file, file == null ? null : "a.png"), Map.class);
        assertEquals(method, 200.0, ((Map<String, Object>) res.get("status")).get("code"));
        return (Map<String, Object>) res.get("data");
    }

    /** The manager dispatches a new order of the type ("1" check, "2" repair) to the servicer; gives its svcc_id. */
    private String dispatch(String type, String vcl, String mrtype, String servicer) {
        // The service and work-order maps follow the createWorkOrder request, which is sent as the
        // manager; the new order's svcc_id is read from the reply.
        Map<String, Object> svc = Map.of("vcl_id", vcl, "svcc_type", type, "matntype", "3", "mrtype", mrtype, "fault_des", "异响");
        Map<String, Object> wo = Map.of("service_content", "检查", "service_title", "t", "service_type", type,
                "servicer_list", List.of(Map.of("servicer_id", servicer)));
        return (String) call("manager", "createWorkOrder", Map.of("type", "3", "service", svc, "workorder", wo), null).get("svcc_id");
    }

    /** The order's row in the account's list on the server. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> serverRow(String account, String svccId, String type) {
        // Asks for 100 rows per page so that one call covers every order a test creates, then
        // picks the order by its svcc_id.
        for (Map<String, Object> r : (List<Map<String, Object>>) call(account, "getWorkOrderList",
                Map.of("svcc_type", type, "page_size", 100), null).get("service_list")) {
            if (svccId.equals(r.get("svcc_id"))) return r;
        }
        throw new AssertionError("no server row " + svccId);
    }

    /** tech1 departs and arrives on the server: the order waits for its report. */
    private void arriveOnServer(String svccId) {
        Map<String, Object> r = serverRow("tech1", svccId, "1");
        // Status "1" and then "2" are sent in that order with empty position and time fields; each
        // call uses the svco_id and log_id that were read once before.
        for (String status : new String[] {"1", "2"}) {
            call("tech1", "StartArrive", Map.of("svcc_id", svccId, "svco_id", r.get("svco_id"), "log_id", r.get("log_id"),
                    "status", status, "lo", "", "la", "", "pstndes", "", "oprttime", "", "kmtype", "1"), null);
        }
    }

    private static Path png() throws Exception {
        Path png = Files.createTempFile("photo", ".png");
        // An 8 x 8 black PNG, small but a valid image for the upload calls.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
        return png;
    }

    /** Scrolls to the end, drags the list up past its footer and lets go. */
    private void pullUp() {
        // Scrolls to the last row and idles 100 ms so the list lays out at its end before the drag
        // starts.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom, moves up 30 px in each of ten moves and is
        // released 300 px higher, far enough past the footer to trigger a load.
        int x = taskList.getWidth() / 2, y = taskList.getHeight() - 10;
        taskList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            taskList.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, x, y - 30 * k, 0));
        }
        taskList.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    // ------------------------------------------------------------------ the lists

    @Test
    public void listsMyCheckAndRepairOrdersAndSearches() {
        openTasks("tech1");
        // The check tab shows first, with tech1's four check orders.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("出发", button("1007"));
        // the tabs' red points count the orders that wait for tech1
        assertEquals("1", text(main.findViewById(R.id.layoutCheckTabRedPoint), R.id.tvRedPoint));
        assertEquals("2", text(main.findViewById(R.id.layoutRepairTabRedPoint), R.id.tvRedPoint));
        openTab(R.id.repair_text);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("到达", button("1009"));
        assertEquals("填写报告", button("1010"));
        // Searching by model text narrows the repair list to the one order whose machine number
        // matches.
        type(main, R.id.task_edt_search, "HY350");
        click(main, R.id.task_img_find);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("HY350-02005", text(row("1009"), R.id.machineNo));
        // a finished upload's broadcast reloads the list
        type(main, R.id.task_edt_search, "");
        // The new repair order for U201 appears only once the broadcast reloads the list, taking
        // it from two rows to three.
        String id = dispatch("2", "1003", "0", "U201");
        context().sendOrderedBroadcast(new Intent("zalnemex.net.kobelco").putExtra("successResult", "true"), null);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("出发", button(id));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void pagesOnPullUpUntilTheLastPage() {
        // With the 4 seeded orders there are 25; the first page holds 20 and one pull brings the
        // last 5, after which the footer says there is no more data.
        for (int k = 0; k < 21; k++) dispatch("1", "1003", "0", "U201");
        openTasks("tech1");
        assertEquals(20, list.getAdapter().getCount());
        pullUp();
        waitUntil(() -> list.getAdapter().getCount() == 25);
        assertEquals("出发", button("1007"));
        assertEquals("没有更多数据了", ((TextView) taskList.getChildAt(2)).getText().toString());
    }

    @Test
    public void showsTheCachedListOffline() {
        openTasks("tech1");
        openTab(R.id.repair_text);
        // The order is dispatched after the list was cached, so the offline list cannot hold it.
        dispatch("2", "1003", "0", "U201");
        setOnline(false);
        click(main, R.id.task_img_find);
        Dialog tip = dialogWith(R.id.tipText);
        assertEquals("当前无网络连接，显示离线数据", text(tip.getWindow().getDecorView(), R.id.tipText));
        tip.findViewById(R.id.confirm).performClick();
        // the orders under way (arrived, departed) were kept, the new one was never seen
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("填写报告", button("1010"));
        assertEquals("到达", button("1009"));
        // once told, later offline loads show the cache at once: no check order is under way
        ShadowDialog.reset();
        click(main, R.id.check_text);
        boolean[] shown = nextLoad();
        waitUntil(() -> shown[0] && list.getAdapter().getCount() == 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ depart and arrive

    @Test
    public void departsWithARouteType() {
        openTasks("tech1");
        tap("1007", R.id.start);
        Dialog d = dialogWith(R.id.depart_txt_ok);
        // no fix off-device: the dialog says so, and the departure goes without a position
        assertEquals("定位失败", text(d.getWindow().getDecorView(), R.id.depart_txt_position));
        d.findViewById(R.id.depart_txt_ok).performClick();
        // Confirming with no route type picked is refused with a toast, and the dialog stays open.
        assertEquals("请选择一种路线", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.start_kmtype_two).performClick();
        d.findViewById(R.id.depart_txt_ok).performClick();
        waitUntil(() -> button("1007").equals("到达"));
        // Departing moves the server's substatus to "3".
        assertEquals("3", serverRow("tech1", "1007", "1").get("substatus"));
    }

    @Test
    public void refusedLocationPermissionStopsTheDeparture() {
        openTasks("tech1");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        tap("1007", R.id.start);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Denies the two location permissions and grants the third one asked for (0 is
        // PERMISSION_GRANTED); the button and the server status both stay as they were.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {denied, denied, 0});
        assertEquals("未授权定位权限", ShadowToast.getTextOfLatestToast());
        assertEquals("出发", button("1007"));
        assertEquals("2", serverRow("tech1", "1007", "1").get("substatus"));
    }

    @Test
    public void arrivesOnline() {
        openTasks("tech1");
        openTab(R.id.repair_text);
        tap("1009", R.id.start);
        Dialog d = dialogWith(R.id.depart_txt_ok);
        assertEquals("确认到达？", text(d.getWindow().getDecorView(), R.id.depart_txt_arrival));
        d.findViewById(R.id.depart_txt_ok).performClick();
        waitUntil(() -> button("1009").equals("填写报告"));
        // Arriving moves the server's substatus to "4".
        assertEquals("4", serverRow("tech1", "1009", "2").get("substatus"));
    }

    @Test
    public void arrivalOfflineIsKeptForTheReport() throws Exception {
        openTasks("tech1");
        openTab(R.id.repair_text);
        setOnline(false);
        tap("1009", R.id.start);
        // offline the location client never answers: the fix times out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        dialogWith(R.id.depart_txt_ok).findViewById(R.id.depart_txt_ok).performClick();
        assertEquals("填写报告", button("1009"));
        String svco = (String) serverRow("tech1", "1009", "2").get("svco_id");
        // The offline arrival is stored locally under the order's svco_id with status "2" and a
        // filled-in operation time.
        ArriveStatusTable kept = x.getDb(BaseDao.getDaoConfig()).selector(ArriveStatusTable.class).where("SVCO_ID", "=", svco).findFirst();
        assertEquals("2", kept.getStatus());
        assertTrue(kept.getOprttime().startsWith("20"));
        // back online the server still has it departed, and the list keeps the arrival for the report
        setOnline(true);
        boolean[] reloaded = nextLoad();
        click(main, R.id.task_img_find);
        waitUntil(() -> reloaded[0]);
        // Reloading online does not send the stored arrival: the server still has the order
        // departed, while the row keeps the report button.
        assertEquals("3", serverRow("tech1", "1009", "2").get("substatus"));
        assertEquals("填写报告", button("1009"));
    }

    @Test
    public void assistantDepartsArrivesAndOpensTheReport() {
        openTasks("tech2");
        tap("1007", R.id.start);
        Dialog d = dialogWith(R.id.depart_txt_ok);
        d.findViewById(R.id.start_kmtype_one).performClick();
        d.findViewById(R.id.depart_txt_ok).performClick();
        waitUntil(() -> button("1007").equals("到达"));
        tap("1007", R.id.start);
        dialogWith(R.id.depart_txt_arrival).findViewById(R.id.depart_txt_ok).performClick();
        waitUntil(() -> button("1007").equals("填写报告"));
        // For the assisting engineer the progress is kept in followerstatus, and the report opens
        // with is_main "0".
        assertEquals("3", serverRow("tech2", "1007", "1").get("followerstatus"));
        tap("1007", R.id.start);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(NewUploadCheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("0", report.getStringExtra("is_main"));
    }

    // ------------------------------------------------------------------ the work report

    @Test
    public void opensTheReportScreenOfTheOrdersModel() {
        // Same type and servicer, but a different vehicle and mrtype; the two orders open
        // different report screens.
        String newStyle = dispatch("1", "1003", "0", "U201"), oldStyle = dispatch("1", "1001", "1", "U201");
        arriveOnServer(newStyle);
        arriveOnServer(oldStyle);
        openTasks("tech1");
        tap(newStyle, R.id.start);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(NewUploadCheckReportActivity.class.getName(), report.getComponent().getClassName());
        // The new-style report gets the order's log_id and no flag.
        assertEquals(serverRow("tech1", newStyle, "1").get("log_id"), report.getStringExtra("log_id"));
        assertNull(report.getStringExtra("flag"));
        tap(oldStyle, R.id.start);
        report = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadCheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("mrmodel"));
        openTab(R.id.repair_text);
        tap("1010", R.id.start);
        report = shadowOf(main).getNextStartedActivity();
        assertEquals(NewUploadRepairReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("mrmodel"));
    }

    @Test
    public void offlineReportOpensAsOfflineAndDropsStaleDrafts() throws Exception {
        String id = dispatch("1", "1003", "0", "U201");
        arriveOnServer(id);
        // the manager sends 1011's report back: it is to be written again
        String logId = (String) serverRow("tech1", "1011", "1").get("log_id");
        // Sending 1011's report back as the manager changes its button to the rewrite label.
        call("manager", "AuditLog", Map.of("log_id", logId, "audit_status", "2", "reject_reason", "照片不清"), null);
        openTasks("tech1");
        assertEquals("重新填写", button("1011"));
        setOnline(false);
        tap(id, R.id.start);
        // Offline, the report screen is opened with flag "offline".
        assertEquals("offline", shadowOf(main).getNextStartedActivity().getStringExtra("flag"));
        // a draft that was already sent (its time taken) is stale offline: dropped, nothing opens
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        CheckReportBaseInfo draft = new CheckReportBaseInfo();
        draft.setLogId(logId);
        // A draft with lastTime "3" for the sent-back order is refused offline: a toast is shown,
        // no screen opens, and the draft is deleted from the database.
        draft.setLastTime("3");
        db.saveOrUpdate(draft);
        tap("1011", R.id.start);
        assertEquals("无本地缓存数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst());
    }

    // ------------------------------------------------------------------ the call, the machine's place and order photos

    @Test
    public void callsTheCustomer() {
        openTasks("tech1");
        tap("1007", R.id.ll_phone_container);
        Dialog d = dialogWith(R.id.tipText);
        // The confirm dialog shows the customer's number, and confirming starts an ACTION_CALL to
        // that same number.
        assertEquals("13900000002", text(d.getWindow().getDecorView(), R.id.tipText));
        d.findViewById(R.id.confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void showsTheMachineOnTheInAppMap() {
        openTasks("tech1");
        tap("1007", R.id.equipmentAddress);
        NearbyActivity map = next(main, NearbyActivity.class);
        AMap aMap = ((TextureMapView) map.findViewById(R.id.mapView)).getMap();
        // Waits for the map to place a marker whose snippet names the order's machine.
        waitUntil(() -> aMap.getMapScreenMarkers().stream().anyMatch(m -> m.getSnippet().contains("HY75-03003")));
    }

    @Test
    public void opensAMapAppWhereTheDeptHasNoInAppMap() {
        String id = dispatch("1", "1003", "0", "U150");
        // Registers an activity for geo: view intents so that the app's map intent resolves to it;
        // this servicer's department has no in-app map.
        ComponentName mapApp = new ComponentName("com.example.maps", "com.example.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(mapApp, geo);
        main = loginAs("station");
        // The station account needs its task tab opened first, so the list is looked up by hand
        // instead of through openTasks.
        click(main, R.id.task);
        list = ((PullToRefreshListView) main.findViewById(R.id.taskList)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        tap(id, R.id.equipmentAddress);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The geo URI carries the machine's coordinates to four decimals, with the machine number
        // as the label.
        assertEquals("geo:31.9500,118.8400?q=31.9500,118.8400(HY75-03003)", intent.getDataString());
    }

    @Test
    public void opensTheOrdersPhotos() throws Exception {
        Path png = png();
        // Two photos uploaded for order 1009, so its row counts two and the viewer has two pages.
        for (int k = 0; k < 2; k++) call("manager", "uploadServiceImg", Map.of("img_type", "1", "img_id", "1009"), png);
        openTasks("tech1");
        openTab(R.id.repair_text);
        assertEquals("2", text(row("1009"), R.id.serviceNumer));
        // the second row: the viewer opens on the first photo, the one its thumbnail shows
        assertEquals(1, position("1009"));
        tap("1009", R.id.serviceImage);
        ShowPicActivity pics = next(main, ShowPicActivity.class);
        ViewPager pager = pics.findViewById(R.id.pic_ViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        waitUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    // ------------------------------------------------------------------ the timeline

    @Test
    public void timelineOpensTheReportPartsAndPhotos() throws Exception {
        String logId = (String) serverRow("tech1", "1014", "1").get("log_id");
        // A customer photo for 1014 and a closing work log with a parts fee are added before the
        // list opens, so that the timeline can show these entries.
        call("customer", "uploadServiceImg", Map.of("img_type", "3", "img_id", "1014"), png());
        call("tech1", "EndWorkLog", Map.of("log_id", logId, "type", "1", "parts_check", List.of(), "partsfee", "85"), null);
        openTasks("tech1");
        int pos = position("1014");
        list.performItemClick(row("1014"), pos, pos);
        TimeAxisActivity axis = next(main, TimeAxisActivity.class);
        ListView nodes = ((PullToRefreshListView) axis.findViewById(R.id.timeAxislist)).getRefreshableView();
        // The timeline shows eight nodes once loaded; each node is then found by the exact text of
        // its title.
        waitUntil(() -> nodes.getAdapter().getCount() == 8);
        assertEquals("已完成", text(axis.getWindow().getDecorView(), R.id.state));
        node(nodes, "上报服务报告").findViewById(R.id.service_report).performClick();
        Intent report = shadowOf(axis).getNextStartedActivity();
        assertEquals(UploadCheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(logId, report.getStringExtra("log_id"));
        // From the timeline the old-style report opens with the log_id and flag "axis".
        assertEquals("axis", report.getStringExtra("flag"));
        node(nodes, "零件费用").findViewById(R.id.service_report).performClick();
        Intent parts = shadowOf(axis).getNextStartedActivity();
        assertEquals(ReportFaultyPartsActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals(logId, parts.getStringExtra("log_id"));
        node(nodes, "服务评价").findViewById(R.id.item_grida_image1).performClick();
        ShowImageActivity photo = next(axis, ShowImageActivity.class);
        // Timeline photos are paths under the server's img/ URL, and the viewer loads the first
        // one.
        assertTrue(photo.getIntent().getStringArrayListExtra("picPaths").get(0).startsWith(server.getBaseUrl() + "img/"));
        ViewPager pager = photo.findViewById(R.id.pic_ViewPager);
        waitUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    /** The timeline's node with that title. */
    private static View node(ListView nodes, String title) {
        // Builds every node's view and returns the first one that holds a text view whose whole
        // text equals the title; it throws an AssertionError when none does.
        for (int i = 0; i < nodes.getAdapter().getCount(); i++) {
            View v = nodes.getAdapter().getView(i, null, nodes);
            if (hasText(v, title)) return v;
        }
        throw new AssertionError("no node " + title);
    }

    private static boolean hasText(View v, String t) {
        // A depth-first walk: a matching text view returns at once, otherwise each child of a view
        // group is searched in order.
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), t)) return true;
        }
        return false;
    }
}
