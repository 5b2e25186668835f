/*
 * Drives the repair-report, parts, fault and label screens under Robolectric. Each test logs in as
 * an engineer, finds a repair row on the server, and opens a screen from the same intent the app's
 * list would build. Child screens are reached through startedForResult and answered through
 * returnResult, so each child's result is fed back into its host the way the framework would.
 * Outcomes are checked three ways: toasts and view text, rows in the local xUtils database, and
 * what the server returns once upload() has let UploadService drain the queue row. upload() waits
 * for that row to disappear, so it must only be called after the row exists.
 */
package zalnemex.net.kobelco.taskrepair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.task.ui.BranchReceivePartsActivity;
import zalnemex.net.kobelco.task.ui.CheckFaultPartActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.FaultsActivity;
import zalnemex.net.kobelco.task.ui.NewPartEnteringActivity;
import zalnemex.net.kobelco.task.ui.PartEnteringActivity;
import zalnemex.net.kobelco.task.ui.TimeAxisActivity;
import zalnemex.net.kobelco.task.ui.UploadRepairReportActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.task.ui.ViewFaultActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class RepairReportJobsTest extends RepairJobsBase {

    /** Opens a label picker from the host and taps the items (then confirms, for the multi-choice ones). */
    protected static void pickLabels(Activity host, int id, boolean confirm, int... items) {
        // The click starts the picker for a result. startedForResult then checks that the started
        // class is CheckTypeActivity, pauses the host and resumes the picker.
        click(host, id);
        CheckTypeActivity p = startedForResult(host, CheckTypeActivity.class);
        // Items are tapped in the order given. With confirm false (the single-choice works type),
        // the tap alone has to finish the picker, because returnResult waits until the picker is
        // finishing.
        for (int i : items) tapItem(p.findViewById(R.id.checkType_lv), i);
        if (confirm) click(p, R.id.title_right);
        // returnResult blocks until the picker is finishing, so a picker left open by the taps
        // above makes this call wait rather than fail.
        returnResult(host, p);
    }

    /** In FaultsActivity: the fault part from the three-level dictionary, a phenomenon and a description. */
    protected static void describeFault(FaultsActivity f) {
        click(f, R.id.fault_location_rl);
        CheckFaultPartActivity part = startedForResult(f, CheckFaultPartActivity.class);
        // The same list view shows each level of the dictionary in turn. Item 1 is tapped at all
        // three levels, and repairReportGoesToTheUploadQueue later expects fault class code
        // H0202-02 from this path.
        for (int level = 0; level < 3; level++) tapItem(part.findViewById(R.id.check_fault_lv), 1);
        returnResult(f, part);
        click(f, R.id.fault_phenomena_rl);
        CheckTypeActivity ph = startedForResult(f, CheckTypeActivity.class);
        // The first phenomenon is picked. recordsAndViewsAFault later reads it back on the
        // read-only fault screen.
        tapItem(ph.findViewById(R.id.checkType_lv), 0);
        returnResult(f, ph);
        ((EditTextUtil) f.findViewById(R.id.fault_occurs)).setText("行走时向左跑偏");
    }

    /** Picks the catalogue's first part through 零件 (AddpartsActivity) and confirms. */
    protected static void pickFirstPart(Activity host) {
        // parts_Scancode_ll leads to the catalogue picker. parts_manual_ll leads to the scanner,
        // whose answer the tests inject by hand.
        click(host, R.id.parts_Scancode_ll);
        AddpartsActivity picker = startedForResult(host, AddpartsActivity.class);
        ListView catalogue = ((PullToRefreshListView) picker.findViewById(R.id.searchlistview)).getRefreshableView();
        // Ten rows is the unfiltered catalogue count the tests expect. Clicking before the load
        // finishes would find no row to pick.
        waitUntil(() -> catalogue.getAdapter().getCount() == 10);
        // A fresh row view from getView(0, null, …) carries the adapter's click handling, so
        // clicking its parts_rl selects the first part without the list being laid out.
        catalogue.getAdapter().getView(0, null, catalogue).findViewById(R.id.parts_rl).performClick();
        // title_right confirms the selection and finishes the picker, which returnResult waits
        // for.
        click(picker, R.id.title_right);
        returnResult(host, picker);
    }

    @Test
    public void repairReportGoesToTheUploadQueue() throws Exception {
        // A new log type 0 order is dispatched to tech1 and arrived at, so a substatus 4 row of
        // that type exists for arrivedRow.
        arrivedRepairOrder("0");
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("0");
        NewUploadRepairReportActivity a = openReport(row);
        // openReport has already waited for the machine number to be non-empty, so the text
        // compared here is final.
        assertEquals("HY350-02002", text(a, R.id.machine_number_txt));
        // base info: the work is marked not complete until told otherwise, and then needs a reason
        click(a, R.id.title_right);
        // Submitting straight away fails on the first base-info check: the work still counts as
        // not complete and no reason is given.
        assertEquals("请填写未完成原因", ShadowToast.getTextOfLatestToast());
        // Marking the work complete removes the need for a not-complete reason.
        click(a, R.id.reportComplete_rb);
        type(a, R.id.hours_edt, "3200");
        type(a, R.id.temperature_edt, "28");
        // The works type takes a single tap with no confirm. Work form and device are multi-choice
        // and need title_right to return.
        pickLabels(a, R.id.works_type_rl, false, 2);
        pickLabels(a, R.id.work_form_rl, true, 0);
        pickLabels(a, R.id.device_rl, true, 0);
        // Each takePhoto taps the view, picks the camera if the album/camera dialog shows, and
        // returns a CameraActivity result to the report.
        takePhoto(a, a.findViewById(R.id.modelphoto_iv1));
        takePhoto(a, a.findViewById(R.id.hourphoto_iv1));
        takePhoto(a, a.findViewById(R.id.exterior_iv1));
        // faults
        click(a, R.id.parts);
        // The fault entry sits on the parts tab, so that tab is opened first.
        click(a, R.id.parts_fault_img);
        FaultsActivity f = startedForResult(a, FaultsActivity.class);
        describeFault(f);
        click(f, R.id.title_right);
        returnResult(a, f);
        // Saving the fault returns exactly one row to the report's fault list.
        assertEquals(1, ((ListView) a.findViewById(R.id.faultsList)).getAdapter().getCount());
        // parts: one from the catalogue, one from the scanner with its QR photo
        pickFirstPart(a);
        click(a, R.id.parts_manual_ll);
        // This is the scanner's answer: JSON under partsResult with a part code, an order number
        // and a QR image path. The temp file is given one byte so the path names a real file.
        Intent scanned = new Intent().putExtra("partsResult", new Gson().toJson(map("data", map("partcode", "FF-3102", "partorder", "201803010001",
                "partsQRCodeImgPath", java.nio.file.Files.write(java.io.File.createTempFile("scan", ".jpg").toPath(), new byte[] {1}).toString()))));
        // The scanner is never run. The intent it was started with is taken from the shadow, and
        // result code 4 with the JSON is delivered as if the scanner had returned.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 4, scanned);
        // outcome, then the end of the work
        click(a, R.id.serviceresult);
        // typeInRow sets the text on a fresh row view, so the row's own text watcher records the
        // service content.
        typeInRow(a.findViewById(R.id.customer_investigation_listView), 0, R.id.servicecon_et, "更换行走马达密封");
        click(a, R.id.title_right);
        // The report refuses to submit until the end button on the last page has been used.
        assertEquals("请点击最后一页的结束按钮", ShadowToast.getTextOfLatestToast());
        click(a, R.id.end_btn);
        NewPartEnteringActivity end = startedForResult(a, NewPartEnteringActivity.class);
        ListView endParts = end.findViewById(R.id.partsList);
        // The end screen lists two parts: the catalogue part and the scanned one.
        assertEquals(2, endParts.getAdapter().getCount());
        // Row 0 gets 85 and row 1 gets 120. Row 0's count becomes 2, while row 1's count is left
        // untouched and is later sent as 1.
        typeInRow(endParts, 0, R.id.parts_unitPrice, "85");
        typeInRow(endParts, 0, R.id.parts_counted, "2");
        typeInRow(endParts, 1, R.id.parts_unitPrice, "120");
        click(end, R.id.title_right);
        returnResult(a, end);
        // submit from the parts tab, which saves its page again
        click(a, R.id.parts);
        click(a, R.id.title_right);
        // Submitting shows a confirmation dialog, and its confirm button starts the queueing.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // the queue row is written on a worker thread, which then starts UploadService
        waitUntil(() -> startedServices(a).contains(UploadService.class.getName()));
        UploadQueue q = queued(row.getLog_id());
        // A full repair report is queued with log type 2. partsNeedAPriceAndWaitForTheNetwork
        // expects type 3 for an end-of-work entry.
        assertEquals("2", q.getLogType());
        assertEquals(UploadQueue.STATE_NONE, q.getUploadState());
        assertTrue(a.isFinishing());
        FailureInfo fault = db().selector(FailureInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst();
        // The fault class code follows from the three item-1 taps in describeFault.
        assertEquals("H0202-02", fault.getFaultClassCode());
        // The service content typed into the outcome row is saved on the report row as its
        // maintenance history.
        assertEquals("更换行走马达密封", db().selector(RepairReportInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst().getMaintenanceHistory());
        // the upload brings the priced parts and their fee to the server
        upload(row.getLog_id());
        Map<String, Object> stored = call("tech1", "getWorkLog_Repair", map("log_id", row.getLog_id()));
        // The expected fee is 2 × 85 for the catalogue part plus 1 × 120 for the scanned part,
        // which gives 290.00.
        assertEquals("290.00", stored.get("partsfee"));
        List<String> sent = new java.util.ArrayList<>();
        // Each part is flattened to "code xcount @price", so one list comparison checks the order,
        // counts and prices together.
        for (Object p : (List<?>) stored.get("parts")) sent.add(((Map<?, ?>) p).get("partcode") + " x" + ((Map<?, ?>) p).get("partcount") + " @" + ((Map<?, ?>) p).get("price"));
        assertEquals(java.util.Arrays.asList("LF-2001 x2 @85", "FF-3102 x1 @120"), sent);
    }

    @Test
    public void recordsAndViewsAFault() throws Exception {
        // No order is created here. The test relies on tech1 already having a log type 1 row at
        // substatus 4 on the server.
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        NewUploadRepairReportActivity a = openReport(row);
        click(a, R.id.parts);
        click(a, R.id.parts_fault_img);
        FaultsActivity f = startedForResult(a, FaultsActivity.class);
        describeFault(f);
        // a warranty repair also needs the failed part, its serial number and a photo of it
        click(f, R.id.title_right);
        // This log type requires the failed part, so saving with only the description fails with
        // this toast.
        assertEquals("请选择引发故障零件", ShadowToast.getTextOfLatestToast());
        click(f, R.id.fault_rl_parts);
        AddpartsActivity parts = startedForResult(f, AddpartsActivity.class);
        ListView catalogue = ((PullToRefreshListView) parts.findViewById(R.id.searchlistview)).getRefreshableView();
        waitUntil(() -> catalogue.getAdapter().getCount() > 0);
        // Catalogue row 6 is the part whose number, HP-7731, is expected on the fault screen next.
        catalogue.getAdapter().getView(6, null, catalogue).findViewById(R.id.parts_rl).performClick();
        returnResult(f, parts);
        assertEquals("HP-7731", text(f, R.id.fault_partNumber));
        // The serial number goes into fault_position, which both the editor and the read-only view
        // show.
        type(f, R.id.fault_position, "SN-20180502");
        // fault_postphoto takes the photo of the failed part. The next takePhoto uses cell 0 of
        // the phenomenon grid.
        takePhoto(f, f.findViewById(R.id.fault_postphoto));
        GridView photos = f.findViewById(R.id.repair_sg_photo);
        takePhoto(f, photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_grida_image));
        click(f, R.id.title_right);
        returnResult(a, f);
        FailureInfo fault = db().selector(FailureInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst();
        assertEquals("主泵调节器", fault.getFaultParts());
        assertEquals(1, fault.getFaultImageCount());
        // The failed-part photo is stored as a path to a file that must exist on disk.
        assertTrue(new java.io.File(fault.getFaultcodeImgUrl()).isFile());
        // the read-only view the timeline and audits open
        Intent view = new Intent(a, ViewFaultActivity.class);
        // The read-only screen is told which fault to show by its failure id, the log id and the
        // log type.
        view.putExtra("faultResult", fault.getFailure_id());
        view.putExtra("logId", row.getLog_id());
        view.putExtra("mrmodel", "1");
        ViewFaultActivity v = start(ViewFaultActivity.class, view);
        assertEquals("斗杆油缸", text(v, R.id.fault_location_type_tv));
        assertEquals("SN-20180502", text(v, R.id.fault_position));
        GridView grid = v.findViewById(R.id.repair_sg_photo);
        // The viewer's first grid item must be one of the fault's stored image paths.
        assertTrue(fault.getFaultImgList().contains((String) grid.getAdapter().getItem(0)));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_image).performClick();
        // Tapping the grid photo opens ShowPicActivity, whose pager holds one page because the
        // fault has one phenomenon photo.
        ShowPicActivity pictures = next(v, ShowPicActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.pic_ViewPager)).getAdapter().getCount());
        // while working, tapping the fault opens the editor
        ListView faults = a.findViewById(R.id.faultsList);
        // While the report can still be edited, tapping the fault row reopens FaultsActivity. Only
        // the started class is checked here.
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.faults_rl).performClick();
        startedForResult(a, FaultsActivity.class);
        // once UploadService has sent the report, the timeline's report shows the fault read-only
        a.addUploadQueue();
        upload(row.getLog_id());
        // The timeline is opened once it has at least five nodes, and the report node's button is
        // tapped.
        TimeAxisActivity axis = openTimelineNode(row, 5, "上报服务报告");
        NewUploadRepairReportActivity report = next(axis, NewUploadRepairReportActivity.class);
        click(report, R.id.parts);
        ListView shown = report.findViewById(R.id.faultsList);
        // The report reached from the timeline loads its fault list asynchronously, so the test
        // waits for the single row.
        waitUntil(() -> shown.getAdapter().getCount() == 1);
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.faults_rl).performClick();
        ViewFaultActivity read = next(report, ViewFaultActivity.class);
        assertEquals("斗杆油缸", text(read, R.id.fault_location_type_tv));
        assertEquals("无法启动", text(read, R.id.fault_phenomena_txt));
        assertEquals("主泵调节器", text(read, R.id.fault_parts));
        assertEquals("HP-7731", text(read, R.id.fault_partNumber));
        assertEquals("SN-20180502", text(read, R.id.fault_position));
    }

    /** The phenomenon photos of a fault (the rows the upload sends with it). */
    private static int phenomenonPhotos(String logId, String faultId) throws Exception {
        // Phenomenon photos are the ReportImage rows of this log and fault with IMAGE_FAULT_TYPE
        // "2".
        List<ReportImage> rows = db().selector(ReportImage.class).where("LOG_ID", "=", logId)
                .and("FAILURE_ID", "=", faultId).and("IMAGE_FAULT_TYPE", "=", "2").findAll();
        // A null result and an empty list both count as no photos.
        return rows == null ? 0 : rows.size();
    }

    @Test
    public void faultSavedWithoutItsPhotoKeepsNone() throws Exception {
        arrivedRepairOrder("0");
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("0");
        NewUploadRepairReportActivity a = openReport(row);
        click(a, R.id.parts);
        click(a, R.id.parts_fault_img);
        FaultsActivity f = startedForResult(a, FaultsActivity.class);
        describeFault(f);
        GridView photos = f.findViewById(R.id.repair_sg_photo);
        // Cell 0 of the phenomenon grid adds a photo. After saving, exactly one ReportImage row is
        // expected for the fault.
        takePhoto(f, photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_grida_image));
        click(f, R.id.title_right);
        returnResult(a, f);
        String faultId = db().selector(FailureInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst().getFailure_id();
        assertEquals(1, phenomenonPhotos(row.getLog_id(), faultId));
        // opened again from the fault list, its photo deleted, saved
        ListView faults = a.findViewById(R.id.faultsList);
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.faults_rl).performClick();
        FaultsActivity e = startedForResult(a, FaultsActivity.class);
        GridView grid = e.findViewById(R.id.repair_sg_photo);
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        // The long click and the delete click go to the same fresh cell view. The long click is
        // what exposes the delete control on that cell.
        cell.findViewById(R.id.item_grida_image).performLongClick();
        cell.findViewById(R.id.item_grida_delete).performClick();
        click(e, R.id.title_right);
        returnResult(a, e);
        assertEquals(0, db().selector(FailureInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst().getFaultImageCount());
        // Deleting the photo and saving clears both the fault's image count and its ReportImage
        // rows.
        assertEquals(0, phenomenonPhotos(row.getLog_id(), faultId));
    }

    @Test
    public void picksParts() throws Exception {
        loginByService("tech1");
        NewUploadRepairReportActivity a = openReport(arrivedRow("1"));
        click(a, R.id.parts);
        click(a, R.id.parts_Scancode_ll);
        AddpartsActivity picker = startedForResult(a, AddpartsActivity.class);
        ListView catalogue = ((PullToRefreshListView) picker.findViewById(R.id.searchlistview)).getRefreshableView();
        waitUntil(() -> catalogue.getAdapter().getCount() == 10);
        ((android.widget.Spinner) picker.findViewById(R.id.seach_category)).setSelection(1);
        waitUntil(() -> catalogue.getAdapter().getCount() == 4);
        type(picker, R.id.seach_edt_info, "燃油");
        click(picker, R.id.seach_img_find);
        waitUntil(() -> catalogue.getAdapter().getCount() == 1);
        catalogue.getAdapter().getView(0, null, catalogue).findViewById(R.id.parts_rl).performClick();
        click(picker, R.id.title_right);
        returnResult(a, picker);
        ListView parts = a.findViewById(R.id.partsList);
        assertEquals(1, parts.getAdapter().getCount());
        // The parts list is expected to be visible once it has a part.
        assertEquals(android.view.View.VISIBLE, parts.getVisibility());
        assertEquals("燃油滤芯", ((android.widget.TextView) parts.getAdapter().getView(0, null, parts).findViewById(R.id.parts_name)).getText().toString());
        // a part already in the report is refused
        click(a, R.id.parts_Scancode_ll);
        AddpartsActivity again = startedForResult(a, AddpartsActivity.class);
        ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.searchlistview)).getRefreshableView();
        waitUntil(() -> list2.getAdapter().getCount() == 10);
        // Row 1 of the unfiltered list is expected to be the part already added, so it is refused
        // with a toast and the picker stays open.
        list2.getAdapter().getView(1, null, list2).findViewById(R.id.parts_rl).performClick();
        assertEquals("零件已添加，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    /** The parts-and-fees screen as the repair report's end button opens it. */
    protected static NewPartEnteringActivity openEnd(String logId) {
        // These are the extras and the JSON TaskParams the report's end button sends. The screen
        // reads its mode from them, so any change to that intent must be copied here.
        TaskParams params = new TaskParams();
        params.setDisable(false);
        params.setLog_id(logId);
        params.setMrmodel("1");
        params.setIs_main("1");
        Intent intent = new Intent(context(), NewPartEnteringActivity.class);
        intent.putExtra("params", new Gson().toJson(params));
        intent.putExtra("logId", logId);
        intent.putExtra("isDisable", true);
        intent.putExtra("flag", "");
        intent.putExtra("mrmodel", "1");
        intent.putExtra("isMain", "1");
        intent.putExtra("isCanEdit", false);
        return start(NewPartEnteringActivity.class, intent);
    }

    @Test
    public void endsRepairWorkWithPartsAndFees() throws Exception {
        // tech2's report of an unfinished repair is on the server with its parts
        loginByService("tech2");
        // tech2's row at substatus 5 of log type 1 already has a report with parts on the server.
        String logId = repairRow("5", "1").getLog_id();
        NewPartEnteringActivity end = openEnd(logId);
        ListView parts = end.findViewById(R.id.partsList);
        waitUntil(() -> parts.getAdapter().getCount() == 1);
        typeInRow(parts, 0, R.id.parts_counted, "2");
        // Setting the only part's count to 2 gives 170.00, which puts that part's unit price at
        // 85.
        assertEquals("170.00", text(end, R.id.partscost_txt));
        type(end, R.id.hours_txt, "3");
        type(end, R.id.costs_txt, "300");
        type(end, R.id.mileage_txt, "18");
        type(end, R.id.service_txt, "36");
        // The expected total matches 170 for parts + 300 in costs_txt + 36 in service_txt. The
        // hours and mileage entries do not appear in it.
        assertEquals("506.00", text(end, R.id.close_money));
        click(end, R.id.title_right);
        waitUntil(end::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        // Finishing with RESULT_OK hands back a non-empty endtime to the report that opened the
        // screen.
        assertFalse(shadowOf(end).getResultIntent().getStringExtra("endtime").isEmpty());
        Map<String, Object> stored = call("tech2", "getWorkLog_PartsList", map("log_id", logId, "time_line", "0"));
        // The amount typed into service_txt is stored on the server as runkmfee.
        assertEquals("36", stored.get("runkmfee"));
        assertEquals("2", ((Map<?, ?>) ((List<?>) stored.get("parts")).get(0)).get("partcount"));
    }

    @Test
    public void partsNeedAPriceAndWaitForTheNetwork() throws Exception {
        loginByService("tech1");
        String logId = arrivedRow("1").getLog_id();
        NewPartEnteringActivity end = openEnd(logId);
        // The empty state is reached when the parts list is hidden and the no-parts view shows.
        waitUntil(() -> end.findViewById(R.id.partsList).getVisibility() == android.view.View.GONE && end.findViewById(R.id.noparts).getVisibility() == android.view.View.VISIBLE);
        // a scanned part (the scanner's answer) comes without a price
        click(end, R.id.parts_manual_ll);
        Intent scanner = shadowOf(end).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        java.io.File photo = java.io.File.createTempFile("scan", ".jpg");
        data.putExtra("partsResult", new Gson().toJson(map("data", map("partcode", "LF-2001", "partorder", "201803010001", "partsQRCodeImgPath", photo.getPath()))));
        // The scanned part arrives with a code but no price, through the same result code 4 the
        // report accepts.
        shadowOf(end).receiveResult(scanner, 4, data);
        type(end, R.id.hours_txt, "1");
        click(end, R.id.title_right);
        assertEquals("请填写零件信息", ShadowToast.getTextOfLatestToast());
        // The missing price toast keeps the screen open.
        assertFalse(end.isFinishing());
        // offline, the end of the work waits in the upload queue
        typeInRow(end.findViewById(R.id.partsList), 0, R.id.parts_unitPrice, "85");
        click(end, R.id.title_right);
        // Once the part has a price, the next check asks for the labour fee.
        assertEquals("请填写工时费用", ShadowToast.getTextOfLatestToast());
        type(end, R.id.costs_txt, "100");
        type(end, R.id.mileage_txt, "0");
        type(end, R.id.service_txt, "0");
        // With no active network, submitting queues the end of the work locally instead of sending
        // it.
        shadowOf((android.net.ConnectivityManager) end.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(end, R.id.title_right);
        assertTrue(end.isFinishing());
        // An end-of-work entry is queued with log type 3, and the part's price is kept in the
        // local Part row.
        assertEquals("3", queued(logId).getLogType());
        assertEquals("85", db().selector(zalnemex.net.kobelco.task.entity.Part.class).where("LOG_ID", "=", logId).findFirst().getPartPrice());
    }

    /** Opens the order's service timeline (as its row does) once it has the nodes, and taps the titled node's report button. */
    protected static TimeAxisActivity openTimelineNode(TaskModel.DataBean.ServiceListBean row, int nodeCount, String title) {
        Intent intent = new Intent(context(), TimeAxisActivity.class);
        // Type 2 and the serialized row are what the order's row puts into the timeline intent.
        intent.putExtra("type", 2);
        intent.putExtra("data", row);
        TimeAxisActivity axis = start(TimeAxisActivity.class, intent);
        ListView nodes = ((PullToRefreshListView) axis.findViewById(R.id.timeAxislist)).getRefreshableView();
        // The adapter can be null before the first load, so it is checked before the count.
        waitUntil(() -> nodes.getAdapter() != null && nodes.getAdapter().getCount() >= nodeCount);
        android.view.View chosen = null;
        // Every node is checked, and the last one whose title matches is used. The title must
        // exist, or the click below has no view to act on.
        for (int i = 0; i < nodes.getAdapter().getCount(); i++) {
            android.view.View node = nodes.getAdapter().getView(i, null, nodes);
            if (title.equals(((android.widget.TextView) node.findViewById(R.id.dashline_common_item_fragmentview_title)).getText().toString())) chosen = node;
        }
        // The button starts the node's screen. Callers fetch that screen with next.
        chosen.findViewById(R.id.service_report).performClick();
        return axis;
    }

    @Test
    public void receivesPartsForAnOrder() throws Exception {
        loginByService("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        // Ending the work log on the server with one part at count 2 is what gives the timeline
        // its parts-receipt node.
        call("tech1", "EndWorkLog", map("log_id", row.getLog_id(), "type", "2", "parts_repair",
                java.util.Collections.singletonList(map("partid", "P02", "partname", "燃油滤芯", "partcode", "FF-3102", "price", "120", "partcount", "2", "ismsr", "0"))));
        // The timeline has four nodes here, compared with five once a report has been uploaded.
        TimeAxisActivity axis = openTimelineNode(row, 4, "零件领用");
        BranchReceivePartsActivity received = next(axis, BranchReceivePartsActivity.class);
        ListView parts = received.findViewById(R.id.branch_receive_lv);
        waitUntil(() -> parts.getAdapter().getCount() == 1);
        android.view.View part = parts.getAdapter().getView(0, null, parts);
        assertEquals("燃油滤芯", ((android.widget.TextView) part.findViewById(R.id._id_text_name)).getText().toString());
        assertEquals("FF-3102", ((android.widget.TextView) part.findViewById(R.id._id_text_num)).getText().toString());
        // The receiver's name shown in the row comes from the server's data, not from the part
        // sent above.
        assertEquals("刘师傅", ((android.widget.TextView) part.findViewById(R.id._id_text_user)).getText().toString());
        assertEquals("2", ((android.widget.TextView) part.findViewById(R.id._id_text_count)).getText().toString());
    }

    /** A checked special fee whose amount is cleared is saved with "0", so each fee keeps its own amount. */
    @Test
    public void specialFeesKeepTheirAmounts() throws Exception {
        loginByService("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        NewUploadRepairReportActivity a = openReport(row);
        click(a, R.id.parts);
        // Both fees are checked. The first is then cleared and the second is set to 50.
        click(a, R.id.special_other_cb);
        click(a, R.id.special_tran_cb);
        type(a, R.id.special_other_txt, "");
        type(a, R.id.special_tran_txt, "50");
        // submit saves the tab it is on before its checks
        click(a, R.id.title_right);
        RepairReportInfo info = db().selector(RepairReportInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst();
        assertEquals("1@3", info.getSpecialSp());
        // The amounts pair by position with the ids in specialSp. The cleared fee is saved as 0,
        // so 50 stays with its own fee.
        assertEquals("0@50", info.getSpecial());
    }

    @Test
    public void quotesTheAssistantsLog() throws Exception {
        loginByService("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        // Entry 1 of the order's work logs is tech3's assistant log, which tech3 then departs on,
        // arrives at and saves as a draft report.
        List<?> logs = (List<?>) call("tech3", "getWorkLogList", map("svcc_id", row.getSvcc_id())).get("work_log_list");
        Object assistLog = ((Map<?, ?>) logs.get(1)).get("work_log_id");
        for (String status : new String[] {"1", "2"})
            call("tech3", "StartArrive", map("log_id", assistLog, "status", status, "lo", "120.6", "la", "31.3", "pstndes", "苏州", "oprttime", "", "kmtype", ""));
        // The draft carries 35 degrees, project type 6, worktype 2, device 3 and a driver name.
        // These are the values the quote should copy.
        call("tech3", "uploadLog_Repair", map("log_id", assistLog, "svco_id", row.getSvco_id(), "type", "1", "isdraft", "1", "mrmodel", "1",
                "placetempt", "35", "projecttype", "6", "worktype", java.util.Arrays.asList("2"), "device", java.util.Arrays.asList("3"), "lkmman", "赵师傅"));
        NewUploadRepairReportActivity a = openReport(row);
        ListView quotes = a.findViewById(R.id.quote_listview);
        // The main report lists two quotable logs, and the temperature stays empty until one is
        // chosen.
        waitUntil(() -> quotes.getAdapter() != null && quotes.getAdapter().getCount() == 2);
        assertEquals("", text(a, R.id.temperature_edt));
        tapItem(quotes, 1);
        // Quoting entry 1 fills the base info asynchronously, so the test waits for the
        // temperature before checking the other fields.
        waitUntil(() -> text(a, R.id.temperature_edt).equals("35"));
        assertEquals("公路", text(a, R.id.works_type_txt));
        assertEquals("赵师傅", text(a, R.id.driver_edt));
        // The quoted log's id is saved on the report row as its major repair log id.
        assertEquals(String.valueOf(assistLog), db().selector(RepairReportInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst().getMajorRepairLogId());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = zalnemex.net.kobelco.ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
    public void olderReportAndPartsScreens() throws Exception {
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        // The older report screen is opened from the same extras, with only the target class
        // changed.
        Intent report = reportIntent(row).setClass(context(), UploadRepairReportActivity.class);
        UploadRepairReportActivity old = start(UploadRepairReportActivity.class, report);
        waitUntil(() -> text(old, R.id.machine_number_txt).equals("HY200-01001"));
        // the older parts entry: a part from the catalogue, a special fee, then the end of the work
        Intent parts = new Intent(context(), PartEnteringActivity.class);
        parts.putExtra("logId", row.getLog_id());
        parts.putExtra("is_main", "1");
        parts.putExtra("mrmodel", "0");
        parts.putExtra("isCanEdit", false);
        PartEnteringActivity p = start(PartEnteringActivity.class, parts);
        // The older parts entry shares the catalogue flow, so pickFirstPart works on it as well.
        pickFirstPart(p);
        ListView list = p.findViewById(R.id.partsList);
        typeInRow(list, 0, R.id.parts_unitPrice, "85");
        typeInRow(list, 0, R.id.parts_counted, "1");
        click(p, R.id.special_tran_cb);
        type(p, R.id.special_tran_txt, "50");
        // Saving the parts entry finishes it on its own, since it was started directly and not for
        // a result.
        click(p, R.id.title_right);
        waitUntil(p::isFinishing);
        // the report through its own tabs: base info and photos, two faults, the repair history, the checks
        click(old, R.id.reportComplete_rb);
        type(old, R.id.temperature_edt, "28");
        pickLabels(old, R.id.works_type_rl, false, 2);
        pickLabels(old, R.id.work_form_rl, true, 0);
        pickLabels(old, R.id.device_rl, true, 0);
        // The older screen takes four photos, including worksImg_rl, which the newer flow does not
        // use.
        for (int photo : new int[] {R.id.worksImg_rl, R.id.hourphoto_iv1, R.id.modelphoto_iv1, R.id.exterior_iv1}) takePhoto(old, old.findViewById(photo));
        ((EditTextUtil) old.findViewById(R.id.depict_edt)).setText("更换行走马达密封");
        click(old, R.id.parts);
        // Two faults are added through the older screen's add button, each described the same way.
        for (int i = 0; i < 2; i++) {
            click(old, R.id.repair_fault_add);
            FaultsActivity f = startedForResult(old, FaultsActivity.class);
            describeFault(f);
            click(f, R.id.title_right);
            returnResult(old, f);
        }
        click(old, R.id.serviceresult);
        typeInRow(old.findViewById(R.id.customer_investigation_listView), 0, R.id.servicecon_et, "行走马达漏油");
        click(old, R.id.inspection);
        ListView checks = old.findViewById(R.id.inspectionList);
        // Each of the first 13 check items is clicked, and the uploaded report returns one image
        // on its first detail check.
        for (int i = 0; i < 13; i++) checks.getAdapter().getView(i, null, checks).findViewById(R.id.item_view).performClick();
        // submitted: located, queued and sent by UploadService
        click(old, R.id.title_right);
        // No toast after submitting means no base-info check failed, so the confirmation dialog is
        // showing.
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(() -> startedServices(old).contains(UploadService.class.getName()));
        upload(row.getLog_id());
        Map<String, Object> stored = call("tech1", "getWorkLog_Repair", map("log_id", row.getLog_id()));
        assertEquals("LF-2001", ((Map<?, ?>) ((List<?>) stored.get("parts")).get(0)).get("partcode"));
        assertEquals("85", ((Map<?, ?>) ((List<?>) stored.get("parts")).get(0)).get("price"));
        assertFalse(((String) stored.get("endtime")).isEmpty());
        assertEquals("行走马达漏油", stored.get("faultsurvey"));
        assertEquals("更换行走马达密封", stored.get("svccontent"));
        assertEquals("28", stored.get("placetempt"));
        List<?> faults = (List<?>) stored.get("fault");
        assertEquals(2, faults.size());
        // The second uploaded fault carries the description that describeFault typed.
        assertEquals("行走时向左跑偏", ((Map<?, ?>) faults.get(1)).get("fltdes"));
        assertEquals(1, ((List<?>) ((Map<?, ?>) ((List<?>) stored.get("detailcheck")).get(0)).get("images")).size());
    }

    /** The older parts entry, reopened with its parts stored on the device and on the server, lists each part once. */
    @Test
    public void olderPartsEntryReopensWithoutDuplicates() throws Exception {
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("1");
        Intent parts = new Intent(context(), PartEnteringActivity.class);
        parts.putExtra("logId", row.getLog_id());
        parts.putExtra("is_main", "1");
        parts.putExtra("mrmodel", "0");
        parts.putExtra("isCanEdit", false);
        PartEnteringActivity p = start(PartEnteringActivity.class, parts);
        pickFirstPart(p);
        ListView list = p.findViewById(R.id.partsList);
        typeInRow(list, 0, R.id.parts_unitPrice, "85");
        typeInRow(list, 0, R.id.parts_counted, "1");
        click(p, R.id.title_right);
        waitUntil(p::isFinishing);
        // The screen is reopened with auditResult "1", with the part now stored both on the device
        // and on the server.
        PartEnteringActivity again = start(PartEnteringActivity.class, new Intent(parts).putExtra("auditResult", "1"));
        long[] left = {600};
        // Nothing changes count that the test could wait for, so it simply waits: the condition
        // first holds on the 13th check (600 − 13 × 50 = −50). The array lets the lambda change
        // the counter.
        waitUntil(() -> (left[0] -= 50) < 0);
        assertEquals(1, ((ListView) again.findViewById(R.id.partsList)).getAdapter().getCount());
    }

    @Test
    public void labelPickersReturnTheChoice() throws Exception {
        // working devices, several at once, "其他" with a description (as the repair report asks)
        Intent intent = new Intent(context(), CheckTypeActivity.class);
        intent.putExtra("type", "workDevice");
        intent.putExtra("otherDesc", "");
        // Device "1" arrives preselected, and the screen is editable because isAble is true.
        intent.putStringArrayListExtra("selectInfo", new java.util.ArrayList<>(java.util.Arrays.asList("1")));
        intent.putExtra("isAble", true);
        CheckTypeActivity devices = start(CheckTypeActivity.class, intent);
        // Item 4 is the "other" entry, returned with id "5". It needs a description before the
        // picker will return.
        tapItem(devices.findViewById(R.id.checkType_lv), 4);
        click(devices, R.id.title_right);
        assertEquals("请输入其他描述", ShadowToast.getTextOfLatestToast());
        assertFalse(devices.isFinishing());
        type(devices, R.id.otherTxt, "夹木器");
        click(devices, R.id.title_right);
        // The picker returns result code 1, not RESULT_OK.
        assertEquals(1, shadowOf(devices).getResultCode());
        List<zalnemex.net.kobelco.task.model.LabelIemModel> chosen = (List<zalnemex.net.kobelco.task.model.LabelIemModel>)
                shadowOf(devices).getResultIntent().getSerializableExtra("selectedList");
        // The preselected device comes first in the returned list and the newly tapped one second.
        assertEquals("铲斗", chosen.get(0).getLabel());
        assertEquals("5", chosen.get(1).getId());
        assertEquals("夹木器", shadowOf(devices).getResultIntent().getStringExtra("otherDesc"));
        // a fault's handling result and the service opinion (as the check report's fault list asks)
        zalnemex.net.kobelco.task.model.FaultListModel fault = new zalnemex.net.kobelco.task.model.FaultListModel();
        fault.setFaultCode("E-1034");
        fault.setFaultDesc("液压油温过高");
        fault.setHours("12");
        fault.setOccurrenceTimes("3");
        Intent details = new Intent(context(), zalnemex.net.kobelco.task.ui.FaultDetailsActivity.class);
        details.putExtra("datas", fault);
        details.putExtra("isDisable", true);
        zalnemex.net.kobelco.task.ui.FaultDetailsActivity d = start(zalnemex.net.kobelco.task.ui.FaultDetailsActivity.class, details);
        // The fault's hours of "12" are shown with an H suffix.
        assertEquals("12H", text(d, R.id.last_time_txt));
        // A fault with no result set shows the not-handled text.
        assertEquals("未处置", text(d, R.id.result_txt));
        click(d, R.id.result_rl);
        zalnemex.net.kobelco.task.ui.CheckReportResultActivty results = startedForResult(d, zalnemex.net.kobelco.task.ui.CheckReportResultActivty.class);
        // Result item 1 is returned as resultID "1", and its label replaces the default text.
        tapItem(results.findViewById(R.id.result_lv), 1);
        returnResult(d, results);
        assertEquals("处置完成", text(d, R.id.result_txt));
        type(d, R.id.opinion_content_edt, "已更换散热器");
        click(d, R.id.title_right);
        // Like the label picker, this screen returns result code 1.
        assertEquals(1, shadowOf(d).getResultCode());
        assertEquals("1", shadowOf(d).getResultIntent().getStringExtra("resultID"));
        assertEquals("已更换散热器", shadowOf(d).getResultIntent().getStringExtra("opinion"));
    }

    protected static List<String> startedServices(Activity a) {
        List<String> names = new java.util.ArrayList<>();
        // getNextStartedService removes each intent it returns, so each call here consumes the
        // services it lists.
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    /**
     * Runs UploadService until it reports the log sent, which it does after removing the queue row
     * and then the report's rows, then stops it (it listens on the shared EventBus).
     */
    protected static void upload(String logId) {
        // The broadcast count is taken first, so the wait below needs a broadcast sent after the
        // service starts.
        long sent = broadcasts("zalnemex.net.kobelco");
        // The service is created and given a start command, then runs until the wait below is
        // satisfied.
        ServiceController<UploadService> upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // The queue row must be gone and a new broadcast seen. A log that is never queued leaves
        // this wait with nothing to satisfy it.
        waitUntil(() -> queued(logId) == null && broadcasts("zalnemex.net.kobelco") > sent);
        // Destroying the service keeps it from handling events in later tests.
        upload.destroy();
    }

    protected static UploadQueue queued(String logId) {
        try {
            // findFirst gives null when the log has no queue row, which upload() waits for.
            return db().selector(UploadQueue.class).where("LOG_ID", "=", logId).findFirst();
        } catch (Exception e) {
            // Database errors are rethrown unchecked, so queued can be called inside waitUntil
            // lambdas.
            throw new AssertionError(e);
        }
    }
}
