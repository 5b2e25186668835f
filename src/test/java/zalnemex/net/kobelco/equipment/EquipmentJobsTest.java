/*
 * Exercises the machine side of the app for the manager, station and customer accounts: the
 * machines tab with calls, navigation and search, the detail screen, alarms and the repair orders
 * raised from them, subscriptions, service groups, and assigning machines to a group. The helpers
 * at the top are shared by the tests and open to subclasses. list and machines wait for data to
 * arrive, row builds list rows fresh from the adapter, and pick and back replay how a finished
 * picker or child screen hands control back. read asks the backend directly with the stored token,
 * so results are checked both on screen and in what the server answers afterwards.
 */
package zalnemex.net.kobelco.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.function.Consumer;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.ui.CustomerNewWorkActivity;
import zalnemex.net.kobelco.equipment.ui.AddPersonActivity;
import zalnemex.net.kobelco.equipment.ui.DeviceSubscriptionActivity;
import zalnemex.net.kobelco.equipment.ui.DistributeActivity;
import zalnemex.net.kobelco.equipment.ui.EquipmentDetilActivity;
import zalnemex.net.kobelco.equipment.ui.FaultAlarmActivity;
import zalnemex.net.kobelco.equipment.ui.GroupManagerActivity;
import zalnemex.net.kobelco.equipment.ui.NewGroupActivity;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.ui.NewWorkActivity;
import zalnemex.net.kobelco.manager.ui.SelectRepairServicePersonActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.RulerImageView;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/** Machines, their alarms, subscriptions, service groups and their machines. */
public class EquipmentJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers

    /** The list of a pull-to-refresh view once it shows rows. */
    protected static ListView list(Activity a, int id) {
        // Waits for an adapter with items and for rows laid out on screen, so callers can use
        // getChildAt. A list that stays empty fails when waitUntil's 20 s limit runs out.
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getChildCount() > 0);
        return lv;
    }

    /**
     * Reads a TextView under any root, such as a row, a dialog's decor view or an activity's
     * window.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Works like click but on a view already in hand, such as a button inside a row; the idle runs
     * whatever the click posted.
     */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the adapter draws for the first item whose text view id shows the text. */
    protected static View row(ListView lv, int id, String shown) {
        // Each row is built anew by getView with no recycled view, so it can be a copy rather than
        // the row on screen. The first row whose text contains the string wins, so a partial match
        // is enough.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            if (text(r, id).contains(shown)) return r;
        }
        throw new AssertionError("no row " + shown);
    }

    /** Holds a finger on the view with this id inside an on-screen row. */
    protected static void longPress(View row, int id) {
        View target = row.findViewById(id);
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        // The touch point is the target's centre in the row's own coordinates, because the row is
        // the view that receives the events.
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper past the long-press timeout lets the pending long-press callback
        // fire before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the dialog shown last and returns its question (tip, ok: dialog_my or dialog_for_sure). */
    protected static String confirm(int tip, int ok) {
        // The latest dialog is used, so this must run right after the action that opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        // The question is read before the tap, which can dismiss the dialog.
        String question = text(d.getWindow().getDecorView(), tip);
        tap(d.findViewById(ok));
        return question;
    }

    /** A map app, so that geo: links open. */
    protected static void installMapApp() {
        // An activity under an example package whose only role is to match ACTION_VIEW intents
        // with a geo: link.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // The activity is registered first, and the filter is then attached to that registered
        // component.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(maps, geo);
    }

    /** The machines tab of the main screen once the addresses are filled in. */
    protected static ListView machines(MainActivity main) {
        click(main, R.id.equipment);
        ListView lv = list(main, R.id.equipmentList);
        // Only the first row is watched: its location shows "-" until its address arrives.
        waitUntil(() -> !text(lv.getChildAt(0), R.id.location).equals("-"));
        return lv;
    }

    /** The server's next read for the logged-in account. */
    protected String read(String method, String data) {
        // Uses the token saved by loginAs or loginByService, so one of them must run first.
        String token = KobelcoSharePreference.getInstance().getLoginInfo().getData().getToken();
        // The backend is called in-process, and its answer comes back as JSON text for contains or
        // matches checks.
        return server.getBackend().handle(Map.of("method", method, "token", token, "data", data), null, null);
    }

    /** Runs the picker the host started for a result, lets choose() pick, and hands the result back. */
    protected static <T extends Activity> void pick(Activity host, Class<T> type, Consumer<T> choose) {
        // The intent is peeked before next takes it off the queue, because receiveResult needs
        // that same intent to match the pending request.
        Intent started = shadowOf(host).peekNextStartedActivity();
        T picker = next(host, type);
        choose.accept(picker);
        // The result code and data are whatever the picker set inside choose.
        shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Comes back to a screen after the one it started has finished. */
    protected static void back(Activity a) {
        // Only onRestart is called, so a reload it starts may still be running when this returns.
        new Instrumentation().callActivityOnRestart(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The group manager of the manager's machines tab. */
    protected static GroupManagerActivity groupManager(MainActivity main) {
        // The group manager opens from the machines tab's title_left, so the tab is opened first.
        machines(main);
        click(main, R.id.title_left);
        GroupManagerActivity groups = next(main, GroupManagerActivity.class);
        // The group name shows once the group list has loaded.
        waitUntil(() -> text(groups, R.id.group_mag_tv).length() > 0);
        return groups;
    }

    /** Picks a group in the group manager's drop-down. */
    protected static void choose(GroupManagerActivity groups, String name) {
        waitUntil(() -> text(groups, R.id.group_mag_tv).length() > 0);
        click(groups, R.id.group_mag_tv);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(R.id.popwindow_lv);
        int[] at = {-1};
        // a reload started by coming back may still be under way: wait for the group in the list
        waitUntil(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                // The loop does not stop at a match, so with duplicate names the last one is
                // taken; -1 means not found yet.
                if (name.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("groupname"))) at[0] = i;
            }
            return at[0] >= 0;
        });
        // Clicking by position with no view is enough to reach the list's item listener.
        lv.performItemClick(null, at[0], at[0]);
        waitUntil(() -> name.equals(text(groups, R.id.group_mag_tv)));
    }

    /** The alarms screen as the machines tab opens it. */
    protected static FaultAlarmActivity alarms(String vclId, String vclNo) {
        // Passes the same extras the machines tab passes, with a fixed software value.
        Intent intent = new Intent(context(), FaultAlarmActivity.class)
                .putExtra("software", "V2.3").putExtra("vcl_id", vclId).putExtra("vcl_no", vclNo);
        return Robolectric.buildActivity(FaultAlarmActivity.class, intent).setup().get();
    }

    /** The manager's machine assignment of 苏北服务组, with 20 machines more than the seed's 6: two pages of 20. */
    private DistributeActivity assignmentOfTwoPages() {
        // The copies of the first vehicle get ids 3001 to 3020 and numbers HY90-3001 to HY90-3020.
        // With the seed's 6 this gives 26 machines: a first page of 20 and a second of 6.
        for (int n = 1; n <= 20; n++) {
            // The HashMap copy leaves the seed vehicle's own map unchanged when the id and number
            // are overwritten.
            Map<String, Object> v = new java.util.HashMap<>(server.getBackend().vehicles().get(0));
            v.put("vcl_id", String.valueOf(3000 + n));
            v.put("vcl_no", "HY90-" + (3000 + n));
            server.getBackend().vehicles().add(v);
        }
        GroupManagerActivity groups = groupManager(loginAs("manager"));
        choose(groups, "苏北服务组");
        click(groups, R.id.group_mag_fenpei);
        return next(groups, DistributeActivity.class);
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void machineListShowsAddressesCallsNavigatesAndSearches() {
        // The map app must be installed before the geo: prompt is confirmed, so the navigation
        // intent resolves to an activity.
        installMapApp();
        MainActivity main = loginAs("manager");
        ListView lv = machines(main);
        // The manager sees 3 machines on this tab.
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getChildAt(0);
        assertEquals("HY200-01001", text(row, R.id.equipmentNo));
        assertEquals("江苏省苏州市工业园区星湖街", text(row, R.id.location));
        assertEquals("1260H", text(row, R.id.workHour));
        tap(row.findViewById(R.id.ll_phone_container));
        // For the phone prompt, the question is the number itself, and confirming starts a tel:
        // intent.
        assertEquals("13900000001", confirm(R.id.tipText, R.id.confirm));
        assertEquals("tel:13900000001", shadowOf(main).getNextStartedActivity().getDataString());
        tap(row.findViewById(R.id.location));
        assertEquals("导航至\"HY200-01001\"?", confirm(R.id.tipText, R.id.confirm));
        // The geo: link carries the machine's coordinates followed by a query.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("geo:31.3245,120.7123?q="));
        // Searching by part of a number narrows the list to the one machine that contains it.
        type(main, R.id.equipment_edt_search, "03003");
        click(main, R.id.equipment_img_find);
        waitUntil(() -> lv.getAdapter().getCount() == 1 && text(lv.getChildAt(0), R.id.equipmentNo).equals("HY75-03003"));
    }

    @Test
    public void machineDetailShowsMapFiguresFuelEngineRulerByDateAndNavigates() throws Exception {
        installMapApp();
        MainActivity main = loginAs("manager");
        ListView lv = machines(main);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        EquipmentDetilActivity detail = next(main, EquipmentDetilActivity.class);
        assertEquals("1260H", text(detail, R.id.total_work_hours_txt));
        assertEquals("52.3L", text(detail, R.id.oil_consumption_txt));
        assertEquals("江苏省苏州市工业园区星湖街", text(detail, R.id.position_txt));
        AMap map = ((TextureMapView) detail.findViewById(R.id.mapView)).getMap();
        // The map holds one marker for the machine, and the camera sits at zoom 9.
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(9f, map.getCameraPosition().zoom, 0);
        Transformation fuel = new Transformation();
        // Asking the animation for its state at Long.MAX_VALUE gives its end state, which is the
        // needle's final rotation.
        detail.findViewById(R.id.zhizhen_iv).getAnimation().getTransformation(Long.MAX_VALUE, fuel);
        float[] m = new float[9];
        fuel.getMatrix().getValues(m);
        // In a rotation matrix, m[0] is cos θ and m[3] is sin θ, so atan2 gives θ. The needle must
        // end at -68 × 0.9 = -61.2 degrees.
        assertEquals(-68 * 0.9, Math.toDegrees(Math.atan2(m[3], m[0])), 0.01);
        // The ruler keeps the string it shows in the private field info, which is read here by
        // reflection.
        java.lang.reflect.Field slots = RulerImageView.class.getDeclaredField("info");
        slots.setAccessible(true);
        View ruler = detail.findViewById(R.id.rulerView);
        java.util.function.Supplier<Object> shown = () -> { try { return slots.get(ruler); } catch (ReflectiveOperationException e) { throw new AssertionError(e); } };
        // The ruler starts with its own (interned) literal; today's answer replaces it.
        Object blank = "0".repeat(96).intern();
        // The comparison is by identity, so any string the answer puts in, even one with the same
        // 96 zeros, ends the wait.
        waitUntil(() -> shown.get() != blank);
        click(detail, R.id.time_edt);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yesterday is picked, and DatePicker months start at 0.
        LocalDate day = LocalDate.now().minusDays(1);
        ((DatePicker) picker.findViewById(R.id.date_dialog_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(day.toString(), text(detail, R.id.time_edt));
        // 28 + 16 + 8 + 16 + 28 = 96 characters, the same length as the blank, with two runs of
        // 1s.
        String picked = "0".repeat(28) + "1".repeat(16) + "0".repeat(8) + "1".repeat(16) + "0".repeat(28);
        waitUntil(() -> picked.equals(shown.get()));
        click(detail, R.id.position_txt);
        // The detail screen's prompt puts a label before the machine number, unlike the prompt on
        // the list.
        assertEquals("导航至\"机号:HY200-01001\"?", confirm(R.id.tipText, R.id.confirm));
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("geo:31.3245,120.7123?q="));
    }

    @Test
    public void faultAlarmsByDateRange() {
        MainActivity main = loginAs("manager");
        // The alarm button in the first machine row opens that machine's alarms.
        tap(machines(main).getChildAt(0).findViewById(R.id.baojing));
        FaultAlarmActivity alarms = next(main, FaultAlarmActivity.class);
        ListView lv = list(alarms, R.id.fault_lv);
        // The default range shows 2 alarms.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("液压油温过高(E031)", text(lv.getChildAt(0), R.id.title_txt));
        // A range from 22 to 15 days ago spans 7 days, which is still accepted, and holds one
        // alarm.
        type(alarms, R.id.time_start_edit, LocalDate.now().minusDays(22).toString());
        type(alarms, R.id.time_end_edit, LocalDate.now().minusDays(15).toString());
        click(alarms, R.id.equipment_img_find);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // The row is built from the adapter. Its time is 20 days ago at 11:00, inside the range.
        assertEquals(LocalDate.now().minusDays(20) + " 11:00", text(lv.getAdapter().getView(0, null, lv), R.id.time_stop_txt));
    }

    @Test
    public void repairOrderFromAnAlarm() {
        // The station account is used here, and its first machine is HY200-01004.
        MainActivity main = loginAs("station");
        tap(machines(main).getChildAt(0).findViewById(R.id.baojing));
        FaultAlarmActivity alarms = next(main, FaultAlarmActivity.class);
        ListView lv = list(alarms, R.id.fault_lv);
        tap(row(lv, R.id.title_txt, "燃油滤清器堵塞").findViewById(R.id.repair_btn));
        NewWorkActivity work = next(alarms, NewWorkActivity.class);
        // The address field fills asynchronously, so it is awaited before the form is read.
        waitUntil(() -> text(work, R.id.repair_txt_seat).equals("浙江省杭州市余杭区良渚街道"));
        assertEquals("HY200-01004", text(work, R.id.repair_txt_machine));
        // The alarm's fault name is copied into the description.
        assertEquals("燃油滤清器堵塞", ((EditTextUtil) work.findViewById(R.id.repair_edt_depict)).getText());
        type(work, R.id.repair_txt_theme, "燃油滤清器更换");
        click(work, R.id.repair_rl_ServiceType);
        // The first check type in the picker is chosen.
        pick(work, CheckTypeActivity.class, p -> {
            ListView types = p.findViewById(R.id.checkType_lv);
            types.performItemClick(types.getChildAt(0), 0, 0);
        });
        click(work, R.id.repair_rl_Typeservice);
        // The first person is ticked, and the picker's title button returns the choice.
        pick(work, SelectRepairServicePersonActivity.class, p -> {
            ListView people = p.findViewById(R.id.personList);
            waitUntil(() -> people.getChildCount() > 0);
            tap(people.getChildAt(0).findViewById(R.id.radio));
            click(p, R.id.title_right);
        });
        click(work, R.id.title_right);
        // The dialog appears only after the server answers, so the wait is for a dialog that has a
        // tipText view.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tipText) != null);
        assertEquals("派工成功", confirm(R.id.tipText, R.id.confirm));
        // After dispatch the alarm is still uncleared but is marked iscomplain 1 on the server.
        assertTrue(read("getMsgFault", "{\"vcl_id\":\"1004\"}").contains("\"fltid\":\"F1004-2\",\"fltcode\":\"E118\",\"fltname\":\"燃油滤清器堵塞\",\"happentime\":\"" + LocalDate.now().minusDays(1) + " 16:30\",\"cleartime\":\"\",\"iscomplain\":\"1\""));
        assertTrue(work.isFinishing());
        // onResume is called directly so the alarms screen reloads, as returning to it would.
        alarms.onResume();
        waitUntil(() -> row(lv, R.id.title_txt, "燃油滤清器堵塞").findViewById(R.id.repair_btn).getVisibility() == View.GONE);
    }

    @Test
    public void subscribeAndUnsubscribeMachines() {
        MainActivity main = loginAs("manager");
        machines(main);
        click(main, R.id.title_right);
        DeviceSubscriptionActivity subs = next(main, DeviceSubscriptionActivity.class);
        ListView lv = list(subs, R.id.equipmentList);
        // The subscription list shows 6 machines, against 3 on the tab.
        assertEquals(6, lv.getAdapter().getCount());
        // Each tap flips one machine. HY200-01004 goes to subscribed, HY200-01001 goes back to
        // unsubscribed, and the label and toast follow the server's answer.
        tap(row(lv, R.id.equipmentNo, "HY200-01004").findViewById(R.id.order_equip));
        waitUntil(() -> "已订阅".equals(text(row(lv, R.id.equipmentNo, "HY200-01004"), R.id.order_equip)));
        assertEquals("订阅成功", toast());
        tap(row(lv, R.id.equipmentNo, "HY200-01001").findViewById(R.id.order_equip));
        waitUntil(() -> "订阅".equals(text(row(lv, R.id.equipmentNo, "HY200-01001"), R.id.order_equip)));
        assertEquals("取消订阅", toast());
        // isform 1 asks for the subscribed machines, which must hold the new one and not the
        // dropped one.
        String mine = read("getVclList", "{\"isform\":\"1\"}");
        assertTrue(mine.contains("HY200-01004") && !mine.contains("HY200-01001"));
        // Clicking a row opens that machine's detail screen.
        lv.performItemClick(null, 0, 0);
        assertEquals(EquipmentDetilActivity.class.getName(), shadowOf(subs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceGroupsCreateAddRemoveAndDelete() {
        GroupManagerActivity groups = groupManager(loginAs("manager"));
        // The manager starts in the default group, which has 3 people.
        assertEquals("默认小组", text(groups, R.id.group_mag_tv));
        ListView people = list(groups, R.id.group_mag_pl);
        assertEquals(3, people.getAdapter().getCount());
        click(groups, R.id.title_right);
        NewGroupActivity create = next(groups, NewGroupActivity.class);
        type(create, R.id.new_group_edt, "浙江服务组");
        // One person is ticked for the new group.
        tap(row(list(create, R.id.new_group_pl), R.id.new_group_item_tv, "刘师傅").findViewById(R.id.new_group_item_cb));
        click(create, R.id.title_right);
        waitUntil(create::isFinishing);
        assertEquals("小组创建成功", toast());
        // onRestart reloads the groups on the manager screen, so the new group can then be chosen.
        back(groups);
        choose(groups, "浙江服务组");
        // The same people ListView now shows the new group's single member.
        assertEquals(1, people.getAdapter().getCount());

        click(groups, R.id.group_mag_btXinzeng);
        AddPersonActivity add = next(groups, AddPersonActivity.class);
        tap(row(list(add, R.id.new_group_pl), R.id.new_group_item_tv, "赵师傅").findViewById(R.id.new_group_item_cb));
        click(add, R.id.title_right);
        waitUntil(add::isFinishing);
        back(groups);
        waitUntil(() -> people.getAdapter().getCount() == 2);
        // The server lists the group's people in the order they were added.
        assertTrue(read("getSvcGroupList", "{}").contains("\"groupname\":\"浙江服务组\",\"personlist\":[{\"personid\":\"U201\",\"personname\":\"刘师傅\"},{\"personid\":\"U203\",\"personname\":\"赵师傅\"}]"));

        // The second person's delete button is long-pressed, and the prompt is answered through
        // its own ok button.
        longPress(people.getChildAt(1), R.id.group_item_btDelete);
        assertEquals("确认删除此小组人员？", confirm(R.id.tishiyu, R.id.depart_txt_ok));
        waitUntil(() -> people.getAdapter().getCount() == 1);
        // Deleting removes the whole group, and the drop-down falls back to the default group.
        click(groups, R.id.group_mag_delete);
        waitUntil(() -> "删除分组成功".equals(toast()));
        assertFalse(read("getSvcGroupList", "{}").contains("浙江服务组"));
        waitUntil(() -> text(groups, R.id.group_mag_tv).equals("默认小组"));
    }

    @Test
    public void assignMachinesToAGroup() {
        DistributeActivity dist = assignmentOfTwoPages();
        ListView lv = list(dist, R.id.distri_pl);
        // Only the first page of 20 is loaded at first. HY75-03003 already belongs to this group
        // and shows ticked.
        assertEquals(20, lv.getAdapter().getCount());
        assertTrue(((CheckBox) row(lv, R.id.fenpei_item_jihao, "HY75-03003").findViewById(R.id.fenpei_item_cb)).isChecked());
        PullToRefreshListView pages = dist.findViewById(R.id.distri_pl);
        pullUp(pages);
        // Pulling up loads the second page, giving 20 + 6 = 26 rows.
        waitUntil(() -> lv.getAdapter().getCount() == 26);
        // The footer that says no more data follows is the last child of the pull-to-refresh view.
        assertEquals("没有更多数据了", ((TextView) pages.getChildAt(pages.getChildCount() - 1)).getText().toString());
        // Ticking a machine from the second page assigns it to the group.
        tap(row(lv, R.id.fenpei_item_jihao, "HY90-3020").findViewById(R.id.fenpei_item_cb));
        waitUntil(() -> "分配成功".equals(toast()));
        // [^}]* keeps the match inside one vehicle object, so the isform of 1 must belong to
        // vcl_id 3020 itself.
        assertTrue(read("getGroupVclList", "{\"groupid\":\"2\",\"page\":2}").matches(".*\"vcl_id\":\"3020\"[^}]*\"isform\":\"1\".*"));
        // Toasts are cleared so that the next wait sees a new toast, not the earlier one with the
        // same text.
        ShadowToast.reset();
        tap(row(lv, R.id.fenpei_item_jihao, "HY200-01001").findViewById(R.id.fenpei_item_cb));
        waitUntil(() -> "分配成功".equals(toast()));
        // Unticking removes the machine from the group, with its own toast.
        tap(row(lv, R.id.fenpei_item_jihao, "HY75-03003").findViewById(R.id.fenpei_item_cb));
        waitUntil(() -> "已取消分配".equals(toast()));
        String members = read("getGroupVclList", "{\"groupid\":\"2\"}");
        assertTrue(members.contains("\"vcl_id\":\"1001\",\"vcl_no\":\"HY200-01001\""));
        // The server now reports 1001 as assigned and 1003 as unassigned.
        assertTrue(members.matches(".*\"vcl_id\":\"1001\"[^}]*\"isform\":\"1\".*") && members.matches(".*\"vcl_id\":\"1003\"[^}]*\"isform\":\"0\".*"));
        // A row rebuilt from the adapter shows 1001 ticked.
        waitUntil(() -> ((CheckBox) row(lv, R.id.fenpei_item_jihao, "HY200-01001").findViewById(R.id.fenpei_item_cb)).isChecked());
    }

    @Test
    public void searchAfterLoadingMoreMachinesShowsOnlyTheMatches() {
        DistributeActivity dist = assignmentOfTwoPages();
        ListView lv = list(dist, R.id.distri_pl);
        pullUp(dist.findViewById(R.id.distri_pl));
        waitUntil(() -> lv.getAdapter().getCount() == 26);
        type(dist, R.id.equipment_edt_search, "03003");
        click(dist, R.id.equipment_img_find);
        // Only the match remains, so the search result replaced both loaded pages instead of being
        // added to them.
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("HY75-03003", text(lv.getAdapter().getView(0, null, lv), R.id.fenpei_item_jihao));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void alarmRangeOfMoreThanAWeekIsRefused() {
        loginByService("manager");
        FaultAlarmActivity alarms = alarms("1001", "HY200-01001");
        ListView lv = list(alarms, R.id.fault_lv);
        // Only the start moves, to 30 days ago, and the end stays as shown, so the range is longer
        // than 7 days.
        type(alarms, R.id.time_start_edit, LocalDate.now().minusDays(30).toString());
        click(alarms, R.id.equipment_img_find);
        assertEquals("开始与结束时间不能超过7天", toast());
        // A second of idling proves that no reload replaced the 2 rows after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void repairButtonFollowsTheAlarmAndTheRole() {
        loginByService("manager");
        FaultAlarmActivity alarms = alarms("1002", "HY350-02002");
        ListView lv = list(alarms, R.id.fault_lv);
        // an alarm with an order already raised offers no repair
        assertEquals(View.GONE, row(lv, R.id.title_txt, "空滤堵塞").findViewById(R.id.repair_btn).getVisibility());
        // role 1 sees the button but the tap opens nothing
        tap(row(lv, R.id.title_txt, "回转马达异响").findViewById(R.id.repair_btn));
        assertNull(shadowOf(alarms).getNextStartedActivity());
        // a cleared alarm offers no repair
        FaultAlarmActivity cleared = alarms("1001", "HY200-01001");
        assertEquals(View.GONE, row(list(cleared, R.id.fault_lv), R.id.title_txt, "冷却液温度过高").findViewById(R.id.repair_btn).getVisibility());

        // Logging in as the customer replaces the manager's session. For the same alarm, the
        // button now opens the customer's request form with the alarm id and an equipment flag.
        loginByService("customer");
        FaultAlarmActivity own = alarms("1002", "HY350-02002");
        tap(row(list(own, R.id.fault_lv), R.id.title_txt, "回转马达异响").findViewById(R.id.repair_btn));
        Intent started = shadowOf(own).getNextStartedActivity();
        assertEquals(CustomerNewWorkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("F1002-2", started.getStringExtra("fltid"));
        assertEquals("equipment", started.getStringExtra("flag"));
    }

    @Test
    public void groupRules() {
        GroupManagerActivity groups = groupManager(loginAs("manager"));
        click(groups, R.id.group_mag_delete);
        assertEquals("默认小组不可删除", toast());
        // a new group needs a name
        click(groups, R.id.title_right);
        NewGroupActivity create = next(groups, NewGroupActivity.class);
        // A person is ticked but no name is typed, so only the missing name can cause the refusal.
        tap(list(create, R.id.new_group_pl).getAdapter().getView(0, null, null).findViewById(R.id.new_group_item_cb));
        click(create, R.id.title_right);
        assertEquals("请输入小组名称", toast());
        assertFalse(create.isFinishing());
        // machines of the default group can't be reassigned
        click(groups, R.id.group_mag_fenpei);
        DistributeActivity dist = next(groups, DistributeActivity.class);
        CheckBox box = row(list(dist, R.id.distri_pl), R.id.fenpei_item_jihao, "HY200-01001").findViewById(R.id.fenpei_item_cb);
        tap(box);
        assertEquals("默认小组不可进行此操作", toast());
        // After the tap on a default-group machine, the box is still ticked.
        assertTrue(box.isChecked());
        // removing the last person deletes the group
        choose(groups, "苏北服务组");
        // This group has a single member, so the next deletion is the last one.
        ListView people = list(groups, R.id.group_mag_pl);
        waitUntil(() -> people.getAdapter().getCount() == 1);
        // The long click goes straight to the delete area, without the touch sequence that
        // longPress sends.
        people.getAdapter().getView(0, null, people).findViewById(R.id.group_item_llDelete).performLongClick();
        assertEquals("删除最后一位小组人员，此小组也会删除！确认删除此小组人员？", confirm(R.id.tishiyu, R.id.depart_txt_ok));
        waitUntil(() -> "删除分组成功".equals(toast()));
        // Confirming removed the whole group on the server.
        assertFalse(read("getSvcGroupList", "{}").contains("苏北服务组"));
    }
}
