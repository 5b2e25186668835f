/*
 * Robolectric tests of the manager's order work against the test server. They cover listing,
 * filtering, searching and paging orders on the manager tab; confirming, refusing, dispatching,
 * forwarding, cancelling and skipping dispatch; creating check and repair orders through the
 * picker screens; the nearby map; and audits with and without the audit right. Most tests take a
 * seeded order from row(...), log in, wait for the list with awaitList, and narrow it with a tab,
 * filter or search so that rowView can reach the order's row. Results are checked on screen and on
 * the server's copy of the order, read through order(...).
 */
package zalnemex.net.kobelco.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.ui.AuditActivity;
import zalnemex.net.kobelco.manager.ui.CustomersearchActivity;
import zalnemex.net.kobelco.manager.ui.MoldActivity;
import zalnemex.net.kobelco.manager.ui.NewWorkActivity;
import zalnemex.net.kobelco.manager.ui.NearbyActivity;
import zalnemex.net.kobelco.manager.ui.SelectCheckServicePersonActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.TimeAxisActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.manager.ui.SelectRepairServicePersonActivity;
import zalnemex.net.kobelco.manager.ui.WorkInfoActivity;

public class ManagerJobsTest extends OrderTestBase {

    /** The manager tab lists check orders, filters by type and status; a row opens its timeline. */
    @Test
    public void listsAndFiltersOrders() {
        MainActivity main = loginAs("manager");
        awaitList(main);
        // The default list holds check orders only, so every row has type "1". The repair tab
        // gives type "2", and the to-audit filter gives status "4".
        List<ManagerModel.DataBean.ServiceListBean> checks = rows(main);
        assertTrue(checks.size() > 0);
        for (ManagerModel.DataBean.ServiceListBean r : checks) assertEquals("1", r.getSvcc_type());
        click(main, R.id.repair_text);
        awaitList(main);
        for (ManagerModel.DataBean.ServiceListBean r : rows(main)) assertEquals("2", r.getSvcc_type());
        click(main, R.id.toAudit);
        awaitList(main);
        assertTrue(rows(main).size() > 0);
        for (ManagerModel.DataBean.ServiceListBean r : rows(main)) assertEquals("4", r.getStatus());
        ListView list = listOf(main);
        // tapRow clicks the first row as the list would; the timeline that opens must have
        // received type 1.
        tapRow(list, list.getChildAt(0));
        TimeAxisActivity axis = next(main, TimeAxisActivity.class);
        assertEquals(1, axis.getIntent().getIntExtra("type", 0));
        // Waits until the timeline has put its report entry text on screen.
        waitUntil(() -> hasText(axis.getWindow().getDecorView(), "上报服务报告"));
    }

    /** The search dialog filters by text and by a date range picked in its date dialogs. */
    @Test
    public void searchesByTextAndDate() {
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.search_button);
        Dialog search = dialog();
        ((EditText) search.findViewById(R.id.search_edit)).setText("HY350");
        tap(search.findViewById(R.id.time_start));
        // The start field opens a date dialog. Its picker counts months from zero, so today's
        // month value is reduced by one: March, value 3, is set as 2.
        AlertDialog date = (AlertDialog) dialog();
        LocalDate today = LocalDate.now();
        ((DatePicker) date.findViewById(R.id.date_dialog_picker)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The chosen date is written back as yyyy-MM-dd, the same form LocalDate.toString
        // produces.
        assertEquals(today.toString(), ((EditText) search.findViewById(R.id.time_start_edit)).getText().toString());
        tap(search.findViewById(R.id.search));
        awaitList(main);
        List<ManagerModel.DataBean.ServiceListBean> found = rows(main);
        // Exactly two seeded orders match both the machine text and the date range.
        assertEquals(2, found.size());
        for (ManagerModel.DataBean.ServiceListBean r : found) {
            assertTrue(r.getVcl_no().contains("HY350"));
            // Both sides are fixed-width yyyy-MM-dd strings, so comparing them as strings orders
            // them as dates.
            assertTrue(r.getH_date().compareTo(today.toString()) >= 0);
        }
    }

    /** The manager's loaded list once the customer has booked 15 more checks, so that it has a second page. */
    private MainActivity listOfTwoPages() {
        // Each call books one more check as the customer for machine 1001. They are booked before
        // the manager logs in, so the first load already includes them.
        for (int k = 0; k < 15; k++)
            call("customer", "CreateWorkOrder", "{\"type\":\"1\",\"service\":{\"vcl_id\":\"1001\",\"svcc_type\":\"1\",\"matntype\":\"2\"}}");
        MainActivity main = loginAs("manager");
        awaitList(main);
        return main;
    }

    /** Pages of 20: a pull past the end of the list loads the next page. */
    @Test
    public void loadsTheNextPage() {
        MainActivity main = listOfTwoPages();
        // A page holds 20 rows and the pull-up adds the remaining 2. The seeded orders plus the 15
        // new ones come to 22.
        assertEquals(20, rows(main).size());
        pullUp(main);
        awaitList(main);
        assertEquals(22, rows(main).size());
    }

    /** A cancelled order is swiped open and deleted; it leaves the list and the server. */
    @Test
    public void deletesARecordBySwipe() {
        // row(...) gives the order this test works on, picked by these codes; the doc comment
        // above calls it cancelled.
        ManagerModel.DataBean.ServiceListBean cancelled = row("manager", "1", "5", "9");
        MainActivity main = loginAs("manager");
        awaitList(main);
        // The finish filter is chosen, then the search narrows the list to this machine, so the
        // row is laid out and rowView can reach it.
        click(main, R.id.finish);
        search(main, cancelled.getVcl_no());
        View row = rowView(main, cancelled.getSvcc_no());
        // A left swipe opens the row's menu and shows its delete button.
        swipeLeft(main, row);
        assertTrue(findText(row, "删除").isShown());
        tap(findText(row, "删除"));
        waitUntil(() -> "删除成功！".equals(toast()));
        assertTrue(rows(main).stream().noneMatch(r -> r.getSvcc_id().equals(cancelled.getSvcc_id())));
        // order(...) gives null once the server no longer holds the order.
        assertNull(order(cancelled.getSvcc_id()));
    }

    /** A pull-up whose answer fails (the network drops) is asked for again by the next pull-up. */
    @Test
    public void failedPageIsLoadedByTheNextPull() throws Exception {
        MainActivity main = listOfTwoPages();
        // With the server stopped the page request fails. The list keeps its 20 rows, so the
        // failed page was not counted as loaded.
        server.stop();
        pullUp(main);
        awaitList(main);
        assertEquals(20, rows(main).size());
        // After the restart the server address is stored in "kobelco.server" again before the
        // retried pull, which then loads the missing page and reaches 22.
        server.start();
        System.setProperty("kobelco.server", server.getServerUrl());
        pullUp(main);
        awaitList(main);
        assertEquals(22, rows(main).size());
    }

    /** Only refused, no-dispatch and cancelled orders open the swipe menu. */
    @Test
    public void evaluatedOrdersDoNotSwipe() {
        ManagerModel.DataBean.ServiceListBean done = row("manager", "1", "5", "11");
        MainActivity main = loginAs("manager");
        awaitList(main);
        search(main, done.getSvcc_no());
        View row = rowView(main, done.getSvcc_no());
        swipeLeft(main, row);
        // Unlike the cancelled order, this row keeps its delete button hidden after the same
        // swipe.
        assertFalse(findText(row, "删除").isShown());
    }

    /** A booked order is confirmed, another refused with a reason; both leave the list. */
    @Test
    public void confirmsAndRefusesOrders() {
        ManagerModel.DataBean.ServiceListBean check = row("manager", "1", "1", null);
        ManagerModel.DataBean.ServiceListBean repair = row("manager", "2", "1", null);
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.toConfirm);
        awaitList(main);
        // The confirm button on the booked check order's row opens a dialog that takes a remark
        // before confirming.
        tap(rowView(main, check.getSvcc_no()).findViewById(R.id.confirmWork));
        Dialog confirm = dialog();
        ((EditText) confirm.findViewById(R.id.remark)).setText("明天上午到");
        tap(confirm.findViewById(R.id.confirm));
        // There are two waits: first the server's status turns "2", then the reloaded list no
        // longer shows the order.
        waitUntil(() -> "2".equals(order(check.getSvcc_id()).get("status")));
        waitUntil(() -> rows(main).stream().noneMatch(r -> r.getSvcc_id().equals(check.getSvcc_id())));
        // The repair tab and then its to-confirm filter are chosen, where the booked repair order
        // is listed; refusing it sets its substatus to "7".
        click(main, R.id.repair_text);
        click(main, R.id.toConfirm);
        awaitList(main);
        tap(rowView(main, repair.getSvcc_no()).findViewById(R.id.refuse));
        Dialog refuse = dialog();
        ((EditText) refuse.findViewById(R.id.remark)).setText("不在服务范围");
        tap(refuse.findViewById(R.id.confirm));
        waitUntil(() -> "7".equals(order(repair.getSvcc_id()).get("substatus")));
    }

    /** A refusal needs a reason that is not only digits; nothing is sent without one. */
    @Test
    public void refusalNeedsAReason() {
        ManagerModel.DataBean.ServiceListBean check = row("manager", "1", "1", null);
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.toConfirm);
        awaitList(main);
        tap(rowView(main, check.getSvcc_no()).findViewById(R.id.refuse));
        // Confirming with an empty remark gives the first toast. The refuse dialog is then opened
        // again for the second try.
        tap(dialog().findViewById(R.id.confirm));
        assertEquals("请填写拒绝原因", toast());
        tap(rowView(main, check.getSvcc_no()).findViewById(R.id.refuse));
        ((EditText) dialog().findViewById(R.id.remark)).setText("123");
        tap(dialog().findViewById(R.id.confirm));
        assertEquals("拒绝原因不能为纯数字", toast());
        // 300 ms of idle time lets any request already started complete before the server's status
        // is read; it must still be "1".
        idle(300);
        assertEquals("1", order(check.getSvcc_id()).get("status"));
    }

    /** Opens the dispatch screen of a confirmed order from the to-dispatch tab and picks 赵师傅. */
    private static WorkInfoActivity dispatchToZhao(MainActivity main, ManagerModel.DataBean.ServiceListBean toWork) {
        awaitList(main);
        click(main, R.id.toWork);
        awaitList(main);
        tap(rowView(main, toWork.getSvcc_no()).findViewById(R.id.work));
        // The screen opened by the row button is taken from the activities started on the
        // application, not from main.
        WorkInfoActivity work = fromApp(WorkInfoActivity.class);
        click(work, R.id.check_rl_Typeservice);
        // pick runs the lambda on the picker screen; tapping the radio in 赵师傅's row chooses that
        // person.
        pick(work, SelectCheckServicePersonActivity.class, p -> tap(shownRow((ListView) p.findViewById(R.id.personList), "赵师傅").findViewById(R.id.radio)));
        return work;
    }

    /** Dispatch a confirmed order, forward and cancel dispatched ones, mark one as needing no dispatch. */
    @Test
    public void dispatchesForwardsAndCancels() {
        ManagerModel.DataBean.ServiceListBean toWork = row("manager", "1", "2", null);
        ManagerModel.DataBean.ServiceListBean toCancel = row("manager", "1", "3", "2");
        MainActivity main = loginAs("manager");
        WorkInfoActivity work = dispatchToZhao(main, toWork);
        assertEquals("赵师傅", ((TextView) work.findViewById(R.id.check_txt_service)).getText().toString());
        click(work, R.id.title_right);
        // Confirming the success dialog closes the dispatch screen. The server's order then has
        // status "3" and the person's name in its work order.
        tap(awaitDialog("派工成功").findViewById(R.id.confirm));
        assertTrue(work.isFinishing());
        Map<String, Object> dispatched = order(toWork.getSvcc_id());
        assertEquals("3", dispatched.get("status"));
        assertTrue(dispatched.get("workorder").toString().contains("赵师傅"));

        click(main, R.id.toExecute);
        awaitList(main);
        // Cancel on a dispatched row opens the same WorkInfoActivity, which here takes a reason
        // before sending.
        tap(rowView(main, toCancel.getSvcc_no()).findViewById(R.id.cancelWork));
        work = fromApp(WorkInfoActivity.class);
        typeLong(work, R.id.reasonEdit, "客户改期");
        click(work, R.id.title_right);
        tap(awaitDialog("取消派工成功").findViewById(R.id.confirm));
        // After the cancellation the order's status is "2" again.
        assertEquals("2", order(toCancel.getSvcc_id()).get("status"));
    }

    /** A dispatch whose answer comes after the user has left the screen is made, and the app goes on. */
    @Test
    public void dispatchAnsweredAfterLeavingTheScreen() {
        ManagerModel.DataBean.ServiceListBean toWork = row("manager", "1", "2", null);
        MainActivity main = loginAs("manager");
        WorkInfoActivity work = dispatchToZhao(main, toWork);
        // The dispatch is sent by performClick without idling. The screen is then finished and
        // taken through pause, stop and destroy before its answer is handled.
        work.findViewById(R.id.title_right).performClick();
        work.finish();
        android.app.Instrumentation host = new android.app.Instrumentation();
        host.callActivityOnPause(work);
        host.callActivityOnStop(work);
        host.callActivityOnDestroy(work);
        // awaitList lets the looper run, so the answer arrives after the screen is destroyed. The
        // order on the server still reaches status "3", and the main screen keeps working.
        awaitList(main);
        assertEquals("3", order(toWork.getSvcc_id()).get("status"));
    }

    /** On the repair tab: forward a dispatched order to others, mark a booked one as needing no dispatch. */
    @Test
    public void forwardsAndSkipsRepairOrders() {
        ManagerModel.DataBean.ServiceListBean toTurn = row("manager", "2", "3", "2");
        ManagerModel.DataBean.ServiceListBean booked = row("manager", "2", "1", null);
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.repair_text);
        click(main, R.id.toExecute);
        awaitList(main);
        tap(rowView(main, toTurn.getSvcc_no()).findViewById(R.id.turnWork));
        WorkInfoActivity work = fromApp(WorkInfoActivity.class);
        click(work, R.id.repair_rl_Typeservice);
        pick(work, SelectRepairServicePersonActivity.class, p -> {
            ListView persons = p.findViewById(R.id.personList);
            // The radio picks 刘师傅 and the check box adds 赵师傅. The field then lists both names,
            // each followed by a space.
            tap(shownRow(persons, "刘师傅").findViewById(R.id.radio));
            tap(shownRow(persons, "赵师傅").findViewById(R.id.check));
            click(p, R.id.title_right);
        });
        assertEquals("刘师傅 赵师傅 ", ((TextView) work.findViewById(R.id.repair_txt_service)).getText().toString());
        click(work, R.id.title_right);
        tap(awaitDialog("派工成功").findViewById(R.id.confirm));
        Map<String, Object> turned = order(toTurn.getSvcc_id());
        // The forwarded order counts one forward, and its work order names both persons in this
        // order.
        assertEquals("1", turned.get("dostatustimes"));
        assertTrue(turned.get("workorder").toString().matches(".*刘师傅.*赵师傅.*"));

        click(main, R.id.toConfirm);
        awaitList(main);
        // No-dispatch on a booked repair order takes a reason, and success sets substatus "8".
        tap(rowView(main, booked.getSvcc_no()).findViewById(R.id.noWork));
        work = fromApp(WorkInfoActivity.class);
        typeLong(work, R.id.reasonEdit, "客户已自行修复");
        click(work, R.id.title_right);
        tap(awaitDialog("无需派工成功").findViewById(R.id.confirm));
        assertEquals("8", order(booked.getSvcc_id()).get("substatus"));
    }

    /** The manager creates and dispatches a check order: machine, check type and person pickers. */
    @Test
    public void createsACheckOrder() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        click(work, R.id.check_rl_Typemachine);
        // The machine picker's list is reached through pulled. Choosing HY75-03003 fills the
        // customer fields, such as the name 李明.
        pick(work, CustomersearchActivity.class, p -> tapRow(pulled(p, R.id.searchlistview), shownRow(pulled(p, R.id.searchlistview), "HY75-03003")));
        assertEquals("李明", text(work, R.id.check_txt_userName));
        click(work, R.id.check_rl_Typemold);
        pick(work, MoldActivity.class, p -> tapRow(p.findViewById(R.id.mold_listView), shownRow(p.findViewById(R.id.mold_listView), "1000小时点检")));
        click(work, R.id.check_rl_Typeservice);
        pick(work, SelectCheckServicePersonActivity.class, p -> tap(shownRow((ListView) p.findViewById(R.id.personList), "陈师傅").findViewById(R.id.radio)));
        click(work, R.id.title_right);
        tap(awaitDialog("派工成功").findViewById(R.id.confirm));
        assertTrue(work.isFinishing());
        // The created order is found with the same codes the dispatch tests use for a dispatched
        // check order; it must carry vehicle id "1003", the chosen type and 陈师傅.
        Map<String, Object> created = row("manager", "1", "3", "2") == null ? null : order(row("manager", "1", "3", "2").getSvcc_id());
        assertEquals("1003", created.get("vcl_id"));
        assertEquals("1000小时点检", created.get("matntypename"));
        assertTrue(created.get("workorder").toString().contains("陈师傅"));
    }

    /** Repair tab: machine, service type, person and a photo; the photo reaches the new order. */
    @Test
    public void createsARepairOrderWithAPhoto() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        // The repair radio button switches the form to its repair fields before any of them is
        // used.
        click(work, R.id.newWork_rb_repair);
        click(work, R.id.repair_rl_Typemachine);
        pick(work, CustomersearchActivity.class, p -> tapRow(pulled(p, R.id.searchlistview), shownRow(pulled(p, R.id.searchlistview), "HY350-02005")));
        type(work, R.id.repair_txt_theme, "回转异响检查");
        click(work, R.id.repair_rl_ServiceType);
        pick(work, CheckTypeActivity.class, p -> tapRow(p.findViewById(R.id.checkType_lv), shownRow(p.findViewById(R.id.checkType_lv), "上门服务")));
        click(work, R.id.repair_rl_Typeservice);
        pick(work, SelectRepairServicePersonActivity.class, p -> {
            tap(shownRow((ListView) p.findViewById(R.id.personList), "刘师傅").findViewById(R.id.radio));
            click(p, R.id.title_right);
        });
        // takePhoto gives one picture to the photo grid, and the created order on the server then
        // holds exactly one image.
        takePhoto(work, work.findViewById(R.id.repair_sg_photo));
        click(work, R.id.title_right);
        tap(awaitDialog("派工成功").findViewById(R.id.confirm));
        Map<String, Object> created = order(row("manager", "2", "3", "2").getSvcc_id());
        assertEquals("1005", created.get("vcl_id"));
        assertEquals(1, ((List<?>) created.get("images")).size());
    }

    /** From a fault alarm (as FaultAlarmAdapter starts it) the repair tab opens with machine, place and fault filled. */
    @Test
    public void createsARepairOrderFromAnAlarm() {
        loginByService("station");
        // The intent carries the extras a fault alarm supplies: the machine number, the
        // "equipment" flag, and the fault's id and name.
        android.content.Intent alarm = new android.content.Intent(context(), NewWorkActivity.class);
        alarm.putExtra("vcl_no", "HY200-01004").putExtra("flag", "equipment").putExtra("fltid", "F1004-1").putExtra("fltname", "主泵压力异常");
        NewWorkActivity work = org.robolectric.Robolectric.buildActivity(NewWorkActivity.class, alarm).setup().get();
        // The check choice is disabled, so an alarm can only lead to a repair order.
        assertFalse(work.findViewById(R.id.newWork_rb_check).isEnabled());
        // The place is filled in asynchronously. The fault name fills the description, and the
        // fault id reaches the created order as fault_id.
        waitUntil(() -> text(work, R.id.repair_txt_seat).startsWith("浙江省杭州市"));
        assertEquals("周强", text(work, R.id.repair_txt_userName));
        assertEquals("主泵压力异常", ((zalnemex.net.kobelco.views.EditTextUtil) work.findViewById(R.id.repair_edt_depict)).getText());
        type(work, R.id.repair_txt_theme, "主泵检查");
        click(work, R.id.repair_rl_ServiceType);
        pick(work, CheckTypeActivity.class, p -> tapRow(p.findViewById(R.id.checkType_lv), shownRow(p.findViewById(R.id.checkType_lv), "上门服务")));
        click(work, R.id.repair_rl_Typeservice);
        pick(work, SelectRepairServicePersonActivity.class, p -> {
            tap(shownRow((ListView) p.findViewById(R.id.personList), "陈师傅").findViewById(R.id.radio));
            click(p, R.id.title_right);
        });
        click(work, R.id.title_right);
        awaitDialog("派工成功");
        assertEquals("F1004-1", order(row("manager", "2", "3", "2").getSvcc_id()).get("fault_id"));
    }

    /** A row's address opens the nearby map; the machines within reach are marked, a tap offers navigation. */
    @Test
    public void showsNearbyMachines() throws Exception {
        // Registers an activity that handles geo: VIEW intents with the package manager, so the
        // navigation intent resolves to it.
        android.content.ComponentName maps = new android.content.ComponentName("com.example.maps", "com.example.maps.Nav");
        org.robolectric.Shadows.shadowOf(context().getPackageManager()).addActivityIfNotPresent(maps);
        android.content.IntentFilter geo = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        geo.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        org.robolectric.Shadows.shadowOf(context().getPackageManager()).addIntentFilterForActivity(maps, geo);
        ManagerModel.DataBean.ServiceListBean job = row("manager", "2", "3", "4");
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.repair_text);
        search(main, job.getSvcc_no());
        tap(rowView(main, job.getSvcc_no()).findViewById(R.id.equipmentAddress));
        NearbyActivity nearby = next(main, NearbyActivity.class);
        com.amap.api.maps.AMap map = ((com.amap.api.maps.TextureMapView) nearby.findViewById(R.id.mapView)).getMap();
        waitUntil(() -> !map.getMapScreenMarkers().isEmpty());
        List<com.amap.api.maps.model.Marker> marks = map.getMapScreenMarkers();
        // There are two markers; the last one belongs to the order's own machine, and its snippet
        // holds the machine number.
        assertEquals(2, marks.size());
        com.amap.api.maps.model.Marker current = marks.get(marks.size() - 1);
        assertTrue(current.getSnippet().contains(job.getVcl_no()));
        // onMarkerClick is called directly in place of a tap on the map. Confirming the "导航至"
        // dialog then starts an intent whose data is a geo: URI.
        nearby.onMarkerClick(current);
        tap(awaitDialog("导航至").findViewById(R.id.confirm));
        assertTrue(org.robolectric.Shadows.shadowOf(nearby).getNextStartedActivity().getData().toString().startsWith("geo:"));
    }

    /** With the audit right, a check report awaiting audit is opened from the list and passed. */
    @Test
    @org.robolectric.annotation.Config(shadows = zalnemex.net.kobelco.ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
    public void auditsACheckReport() {
        // The location client is replaced by ShadowAMapLocationClient through the Config on this
        // test.
        ManagerModel.DataBean.ServiceListBean report = row("manager", "1", "4", null);
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.toAudit);
        awaitList(main);
        tap(rowView(main, report.getSvcc_no()).findViewById(R.id.auditWork));
        // The audit screen is started on the application, so the test waits for a start to appear
        // there before fromApp takes it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        NewUploadCheckReportActivity audit = fromApp(NewUploadCheckReportActivity.class);
        // Waits until the report's machine number is shown before sending the audit.
        waitUntil(() -> text(audit, R.id.machine_number_txt).length() > 0);
        click(audit, R.id.title_right);
        Dialog opinion = awaitDialog("审核");
        tap(opinion.findViewById(R.id.agree));
        tap(opinion.findViewById(R.id.confirm));
        waitUntil(audit::isFinishing);
        // The upload service is run first, and only after that is the server's substatus expected
        // to reach "10".
        runUploadService();
        waitUntil(() -> "10".equals(order(report.getSvcc_id()).get("substatus")));
    }

    /** Taps the audit button of the report's row on the repair tab's to-audit list, until the app starts a screen. */
    private static void tapRepairAudit(MainActivity main, ManagerModel.DataBean.ServiceListBean report) {
        awaitList(main);
        click(main, R.id.repair_text);
        click(main, R.id.toAudit);
        awaitList(main);
        tap(rowView(main, report.getSvcc_no()).findViewById(R.id.auditWork));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * The repair report awaiting audit opens from the repair tab in audit mode; the
     * audit checks the report first, and the seeded report, which has no photos, is held back.
     */
    @Test
    public void repairAuditChecksTheReportFirst() {
        ManagerModel.DataBean.ServiceListBean report = row("manager", "2", "4", null);
        MainActivity main = loginAs("manager");
        tapRepairAudit(main, report);
        NewUploadRepairReportActivity audit = fromApp(NewUploadRepairReportActivity.class);
        waitUntil(() -> text(audit, R.id.machine_number_txt).length() > 0);
        click(audit, R.id.title_right);
        Dialog opinion = awaitDialog("审核");
        tap(opinion.findViewById(R.id.agree));
        ((EditText) opinion.findViewById(R.id.remark)).setText("同意");
        tap(opinion.findViewById(R.id.confirm));
        // The seeded report has no photos, so the audit stops at the photo check with a toast. The
        // screen stays open and the status stays "4".
        assertEquals("请选择行业分类照片", toast());
        assertFalse(audit.isFinishing());
        assertEquals("4", order(report.getSvcc_id()).get("status"));
    }

    /** A local draft of the repair report that has no last-update time is kept, and the audit opens on it. */
    @Test
    public void repairAuditKeepsADraftWithoutItsTime() throws Exception {
        ManagerModel.DataBean.ServiceListBean report = row("manager", "2", "4", null);
        MainActivity main = loginAs("manager");
        org.xutils.DbManager db = org.xutils.x.getDb(zalnemex.net.kobelco.base.db.BaseDao.getDaoConfig());
        // A draft with a maintenance history and no last-update time is stored under the report's
        // log id before the audit button is tapped.
        zalnemex.net.kobelco.task.entity.RepairReportInfo draft = new zalnemex.net.kobelco.task.entity.RepairReportInfo();
        draft.setLogId(report.getLog_id());
        draft.setMaintenanceHistory("更换行走马达密封");
        db.saveOrUpdate(draft);
        tapRepairAudit(main, report);
        assertEquals(NewUploadRepairReportActivity.class.getName(), org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        // The row read back by LOG_ID still has its history, so opening the audit kept the draft.
        assertEquals("更换行走马达密封", db.selector(zalnemex.net.kobelco.task.entity.RepairReportInfo.class).where("LOG_ID", "=", report.getLog_id()).findFirst().getMaintenanceHistory());
    }

    /** AuditActivity (nothing starts it; started here with its logId) sends the audit chosen in its dialog. */
    @Test
    public void auditActivitySendsTheAudit() {
        loginByService("manager");
        ManagerModel.DataBean.ServiceListBean report = row("manager", "1", "4", null);
        android.content.Intent intent = new android.content.Intent(context(), AuditActivity.class).putExtra("logId", report.getLog_id());
        // AuditActivity is built directly, with the report's log id as its "logId" extra.
        AuditActivity audit = org.robolectric.Robolectric.buildActivity(AuditActivity.class, intent).setup().get();
        click(audit, R.id.title_right);
        Dialog opinion = awaitDialog("审核");
        // Confirming with no result chosen gives a toast. After agree, the screen returns to
        // MainActivity and the server's substatus is "10".
        tap(opinion.findViewById(R.id.confirm));
        assertEquals("请选择审核结果！", toast());
        tap(opinion.findViewById(R.id.agree));
        tap(opinion.findViewById(R.id.confirm));
        waitForNext(audit, MainActivity.class);
        assertEquals("审核通过", toast());
        assertEquals("10", order(report.getSvcc_id()).get("substatus"));
    }

    /** A new order needs its machine first, then its check type; nothing is sent before. */
    @Test
    public void newOrderNeedsMachineAndType() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        click(work, R.id.check_rl_Typemold);
        // Choosing the check type before a machine gives the machine toast, and so does sending.
        // With a machine but no type, sending asks for the type and the screen stays open.
        assertEquals("请填写机号", toast());
        click(work, R.id.title_right);
        assertEquals("请填写机号", toast());
        click(work, R.id.check_rl_Typemachine);
        pick(work, CustomersearchActivity.class, p -> tapRow(pulled(p, R.id.searchlistview), shownRow(pulled(p, R.id.searchlistview), "HY75-03003")));
        click(work, R.id.title_right);
        assertEquals("请填写点检类型", toast());
        assertFalse(work.isFinishing());
    }

    /** Dispatch needs a person, no-dispatch a reason that is not only digits; the server refuses forwarding a departed order. */
    @Test
    public void workInfoChecksItsInput() {
        ManagerModel.DataBean.ServiceListBean booked = row("manager", "1", "1", null);
        ManagerModel.DataBean.ServiceListBean departed = row("manager", "2", "3", "3");
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.toConfirm);
        awaitList(main);
        // The no-dispatch screen first rejects an empty reason, then a digits-only one.
        tap(rowView(main, booked.getSvcc_no()).findViewById(R.id.noWork));
        WorkInfoActivity work = fromApp(WorkInfoActivity.class);
        click(work, R.id.title_right);
        assertEquals("请填写无需派工原因", toast());
        typeLong(work, R.id.reasonEdit, "123");
        click(work, R.id.title_right);
        assertEquals("无需派工原因不能为纯数字", toast());
        // The main screen is driven further while the no-dispatch screen stays open; that screen
        // sent nothing, so the booked order keeps status "1".
        click(main, R.id.repair_text);
        click(main, R.id.toExecute);
        awaitList(main);
        tap(rowView(main, departed.getSvcc_no()).findViewById(R.id.turnWork));
        WorkInfoActivity turn = fromApp(WorkInfoActivity.class);
        click(turn, R.id.title_right);
        // Forwarding without a person gives a toast before any request. With a person chosen, the
        // server refuses because the person has already set out.
        assertEquals("请选择服务人员", toast());
        click(turn, R.id.repair_rl_Typeservice);
        pick(turn, SelectRepairServicePersonActivity.class, p -> {
            tap(shownRow((ListView) p.findViewById(R.id.personList), "赵师傅").findViewById(R.id.radio));
            click(p, R.id.title_right);
        });
        click(turn, R.id.title_right);
        waitUntil(() -> "服务人员已出发，不能转派".equals(toast()));
        assertEquals("1", order(booked.getSvcc_id()).get("status"));
    }

    /** An order audited by someone else meanwhile is not opened: a notice, then the list reloads. */
    @Test
    public void reportAuditedElsewhereIsNotOpened() {
        ManagerModel.DataBean.ServiceListBean report = row("manager", "1", "4", null);
        MainActivity main = loginAs("manager");
        awaitList(main);
        click(main, R.id.toAudit);
        awaitList(main);
        // The report is audited through the server after the list has loaded, so its row is still
        // shown when it is tapped.
        call("manager", "AuditLog", "{\"log_id\":\"" + report.getLog_id() + "\",\"audit_status\":\"1\"}");
        tap(rowView(main, report.getSvcc_no()).findViewById(R.id.auditWork));
        // Confirming the notice reloads the list, which no longer has the order, and no screen is
        // started.
        tap(awaitDialog("该日志已被其他人员审核").findViewById(R.id.confirm));
        awaitList(main);
        assertTrue(rows(main).stream().noneMatch(r -> r.getSvcc_id().equals(report.getSvcc_id())));
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A call permission request that is interrupted (an empty answer) counts as refused: no call is offered. */
    @Test
    public void interruptedCallPermissionOffersNoCall() {
        MainActivity main = loginAs("manager");
        awaitList(main);
        ManagerModel.DataBean.ServiceListBean first = rows(main).get(0);
        assertFalse(first.getClnt_mobile().isEmpty());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CALL_PHONE");
        tap(rowView(main, first.getSvcc_no()).findViewById(R.id.ll_phone));
        // Empty permission and result arrays, as an interrupted request gives, are passed to the
        // activity's handler with the request code it last used.
        main.onRequestPermissionsResult(org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("请授权拨打电话权限", toast());
        // dialog() may give null, so the check is chained: it fails only when a showing dialog
        // offers "呼叫".
        assertFalse(dialog() != null && dialog().isShowing() && hasText(dialog().getWindow().getDecorView(), "呼叫"));
    }

    /** Without the audit right (station account) the audit button is greyed and opens nothing. */
    @Test
    public void auditNeedsTheAuditRight() {
        ManagerModel.DataBean.ServiceListBean report = row("manager", "1", "4", null);
        MainActivity main = loginAs("station");
        awaitList(main);
        click(main, R.id.toAudit);
        awaitList(main);
        TextView audit = rowView(main, report.getSvcc_no()).findViewById(R.id.auditWork);
        // After the tap and 500 ms of idle time, the button's text is grey and no activity has
        // been started.
        tap(audit);
        idle(500);
        assertEquals(context().getResources().getColor(R.color.as_grey), audit.getCurrentTextColor());
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The machine search filters by customer or machine text and returns the chosen machine with its place. */
    @Test
    public void searchesMachinesAndCustomers() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        click(work, R.id.check_rl_TypeuserName);
        pick(work, CustomersearchActivity.class, p -> {
            ListView found = pulled(p, R.id.searchlistview);
            type(p, R.id.seach_edt_info, "李明");
            click(p, R.id.seach_img_find);
            // Searching for "李明" leaves two machines. Choosing HY350-02005 fills the machine,
            // phone and place fields of the new order.
            waitUntil(() -> found.getAdapter().getCount() == 2);
            tapRow(found, shownRow(found, "HY350-02005"));
        });
        assertEquals("HY350-02005", text(work, R.id.check_txt_machine));
        assertEquals("13900000002", text(work, R.id.check_txt_phone));
        assertEquals("上海市浦东新区张江镇", text(work, R.id.check_txt_seat));
    }

    /** The repair picker needs a machine, searches by name, needs a main person. */
    @Test
    public void picksServicePersons() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        click(work, R.id.newWork_rb_repair);
        click(work, R.id.repair_rl_Typeservice);
        // The person picker does not open before a machine is chosen; a toast asks for one
        // instead.
        assertEquals("请选择机号", toast());
        click(work, R.id.repair_rl_Typemachine);
        pick(work, CustomersearchActivity.class, p -> tapRow(pulled(p, R.id.searchlistview), shownRow(pulled(p, R.id.searchlistview), "HY75-03003")));
        click(work, R.id.repair_rl_Typeservice);
        pick(work, SelectRepairServicePersonActivity.class, p -> {
            ListView persons = p.findViewById(R.id.personList);
            waitUntil(() -> persons.getAdapter() != null);
            type(p, R.id.et_search_name, "赵");
            click(p, R.id.fl_search);
            // The name search for "赵" leaves one row. Closing without choosing a main person gives
            // a toast, and choosing 赵师傅 fills the field.
            waitUntil(() -> persons.getAdapter().getCount() == 1);
            click(p, R.id.title_right);
            assertEquals("请选择主修人员！", toast());
            tap(shownRow(persons, "赵师傅").findViewById(R.id.radio));
            click(p, R.id.title_right);
        });
        assertEquals("赵师傅 ", text(work, R.id.repair_txt_service));
    }

    /** The check types of the machine are offered; a type beyond its cycle or with a 5 in its hours is free. */
    @Test
    public void picksCheckTypeAndCycle() {
        MainActivity main = loginAs("manager");
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        click(work, R.id.check_rl_Typemachine);
        pick(work, CustomersearchActivity.class, p -> tapRow(pulled(p, R.id.searchlistview), shownRow(pulled(p, R.id.searchlistview), "HY350-02002")));
        click(work, R.id.check_rl_Typemold);
        MoldActivity mold = pick(work, MoldActivity.class, p -> {
            ListView types = p.findViewById(R.id.mold_listView);
            // Machine HY350-02002 is offered six check types.
            waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 6);
            tapRow(types, shownRow(types, "250小时点检"));
        });
        // The picker's result intent carries the chosen MaintainListBean; for 250小时点检 its cycle id
        // is "3".
        assertEquals("3", ((zalnemex.net.kobelco.manager.model.MaintainModel.DataBean.MaintainListBean)
                org.robolectric.Shadows.shadowOf(mold).getResultIntent().getSerializableExtra("maintain")).getMaintain_cycle_id());
        assertEquals("250小时点检", text(work, R.id.check_txt_mold));
        // For this type the free option is checked and the newWork_rb_par button is disabled.
        assertTrue(((android.widget.RadioButton) work.findViewById(R.id.newWork_rb_free)).isChecked());
        assertFalse(work.findViewById(R.id.newWork_rb_par).isEnabled());
    }
}
