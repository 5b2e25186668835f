/*
 * Robolectric tests that drive the engineer's check-report screens through the ReportJobsBase
 * helpers (open, click, type, forResult, leave, waitUntil) and then read back both the local
 * database, through db() and row(), and the server's record, through detail(). Each test starts
 * from an order set up by arrivedNewStyleOrder or arrivedOldStyleOrder. Report screens are only
 * driven after machine_number_txt exists, since their views are not ready before then. The refusal
 * tests submit step by step and read the newest toast, so each missing field is filled only after
 * its message has been checked.
 */
package zalnemex.net.kobelco.taskcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ReportJobsBase;
import zalnemex.net.kobelco.ShadowAMapLocationClient;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsActivity;
import zalnemex.net.kobelco.task.ui.UploadCheckReportActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportFaultypartsFragment;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/** The engineer's check reports: new and old style, ending the work, the parts tab. */
public class CheckReportJobsTest extends ReportJobsBase {

    /**
     * Returns the first row of the entity table whose LOG_ID is logId and whose column named by
     * where equals value, or null when none match. Passing "LOG_ID" as where repeats the log
     * condition and is used for tables that hold one row per log.
     */
    private static <T> T row(Class<T> type, String logId, String where, String value) throws Exception {
        return db().selector(type).where("LOG_ID", "=", logId).and(where, "=", value).findFirst();
    }

    /** The filled, ended new-style report is located, queued and handed to UploadService. */
    @Test
    public void newStyleReportIsQueuedForUpload() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        NewUploadCheckReportActivity a = newStyleReport(t);
        submit(a);
        waitForService();
        // Only this report has been queued at this point, so the first entry must be it.
        UploadQueue q = queue().get(0);
        assertEquals(t.getLog_id(), q.getLogId());
        assertEquals("1", q.getLogType());
        // "0" is the state an entry keeps until UploadService has dealt with it; failed uploads
        // become "3" or "4".
        assertEquals("0", q.getUploadState());
        assertEquals(ShadowAMapLocationClient.ADDRESS, q.getMobileDes());
        // The three photos filled in by newStyleReport are stored under big category "0", and
        // these are the three later found on the server after upload.
        assertEquals(3, db().selector(ReportImage.class).where("LOG_ID", "=", t.getLog_id()).and("BIG_CATEGORY_ID", "=", "0").findAll().size());
        CheckReportBaseInfo base = row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id());
        // The end time saved locally must be the one the server recorded when the work was ended.
        assertEquals(detail(t.getLog_id()).getData().getEndtime(), base.getEndTime());
        // peekNextStartedService reads the pending start request without consuming it, so later
        // checks can still see it.
        assertEquals(UploadService.class.getName(), shadowOf((Application) context()).peekNextStartedService().getComponent().getClassName());
    }

    /** The old-style report with its part sections, attachment photos and signature is queued. */
    @Test
    public void oldStyleReportIsQueuedForUpload() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedOldStyleOrder();
        UploadCheckReportActivity a = oldStyleReport(t);
        submit(a);
        waitForService();
        assertEquals("1", queue().get(0).getLogType());
        // The part-section row in big category "11" must be saved with state "1" by the old-style
        // form.
        assertEquals("1", row(DetailCheck.class, t.getLog_id(), "BIG_CATEGORY_ID", "11").getState());
        // The old-style report keeps its images under big categories "18" and "9", and each must
        // have at least one row.
        assertNotNull(row(ReportImage.class, t.getLog_id(), "BIG_CATEGORY_ID", "18"));
        assertNotNull(row(ReportImage.class, t.getLog_id(), "BIG_CATEGORY_ID", "9"));
        assertEquals("设备状况良好", row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id()).getCustomerComments());
    }

    /** The driver's cab tab stores its measured fields and yes/no answer when the user moves to another tab. */
    @Test
    public void driverHouseTabSavesItsMeasuredFields() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedOldStyleOrder();
        UploadCheckReportActivity a = open(UploadCheckReportActivity.class, reportIntent(UploadCheckReportActivity.class, t));
        // Waits for the report layout, since the tab buttons clicked next do not exist until then.
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        click(a, R.id.detailCheck);
        type(a, R.id.work_time, "1234.5");
        type(a, R.id.kpa, "98.5");
        click(a, R.id.guiling_no);
        // Moving to another tab is what makes the driver's cab tab save, so the rows below are
        // only read after this click.
        click(a, R.id.engineAround);
        // Small categories 13, 32 and 20 hold the work time, the pressure and the yes/no answer,
        // with "0" standing for the "no" button that was clicked.
        assertEquals("1234.5", row(DetailCheckOther.class, t.getLog_id(), "SMALL_CATEGORY_ID", "13").getDes());
        assertEquals("98.5", row(DetailCheckOther.class, t.getLog_id(), "SMALL_CATEGORY_ID", "32").getDes());
        assertEquals("0", row(DetailCheckOther.class, t.getLog_id(), "SMALL_CATEGORY_ID", "20").getState());
    }

    /** A check row's view that the list reuses for another row no longer writes into the first row's remark. */
    @Test
    public void reusedCheckRowKeepsTheOtherRowsRemark() {
        TaskModel.DataBean.ServiceListBean t = arrivedOldStyleOrder();
        UploadCheckReportActivity a = open(UploadCheckReportActivity.class, reportIntent(UploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        click(a, R.id.detailCheck);
        ListView list = a.findViewById(R.id.checkDetailList);
        DetailCheckAdapter adapter = (DetailCheckAdapter) list.getAdapter();
        // Passing null forces the adapter to build a fresh view for each row, so the two rows
        // start with separate views.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        for (View row : new View[] {first, first, second, second}) row.findViewById(R.id.item_view).performClick();
        ((EditText) first.findViewById(R.id.remark)).setText("门锁损坏");
        // scrolling hands the first row's view to the second row
        adapter.getView(1, first, list);
        // After view first is rebound to row 1, its remark must stay on row 0 and must not be
        // copied into row 1, whose text stays empty.
        assertEquals("门锁损坏", adapter.getList().get(0).getDes());
        assertEquals("", adapter.getList().get(1).getDes());
    }

    /** The intent the report's "结束" button builds for the parts and fees screen. */
    private static Intent partsIntent(TaskModel.DataBean.ServiceListBean t) {
        // Carries the same extras that the report's end button sends, so ReportFaultyPartsActivity
        // starts as it would from the report.
        Intent intent = new Intent(context(), ReportFaultyPartsActivity.class);
        intent.putExtra("log_id", t.getLog_id());
        intent.putExtra("flag", "");
        intent.putExtra("svcc_no", t.getSvcc_no());
        intent.putExtra("isDisable", true);
        intent.putExtra("svco_id", t.getSvco_id());
        intent.putExtra("vcl_id", t.getVcl_id());
        return intent;
    }

    private static void setPart(Activity host, String price, String count) {
        // Only the first part row is edited; callers add one part before using this.
        View part = rows((ListView) host.findViewById(R.id.part_lv)).get(0);
        ((EditText) part.findViewById(R.id.parts_unitPrice)).setText(price);
        ((EditText) part.findViewById(R.id.parts_counted)).setText(count);
    }

    /** Adds the first part of the catalogue through AddpartsActivity and fills its price and count. */
    private void addPart(Activity host, String price, String count) {
        click(host, R.id.parts_Scancode_ll);
        // The lambda drives the AddpartsActivity that the scan-code click started, and its result
        // is handed back to host.
        forResult(host, AddpartsActivity.class, p -> {
            ListView list = ((PullToRefreshListView) p.findViewById(R.id.searchlistview)).getRefreshableView();
            // The catalogue loads from the server, so rows are only clicked once at least one has
            // arrived.
            waitUntil(() -> list.getAdapter().getCount() > 0);
            rows(list).get(0).findViewById(R.id.parts_rl).performClick();
            click(p, R.id.title_right);
        });
        // The price and count can only be set after the chosen part appears as a row in part_lv.
        setPart(host, price, count);
    }

    /** Ending the work sends its parts and fees; the end time comes back to the report. */
    @Test
    public void endingTheWorkSendsPartsAndFees() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        ReportFaultyPartsActivity p = open(ReportFaultyPartsActivity.class, partsIntent(t));
        // The price 85 and count 2 give the part fee 85 × 2 = 170.00 that is checked at the end of
        // the test.
        addPart(p, "85", "2");
        type(p, R.id.mileage_edt, "18");
        click(p, R.id.title_right);
        waitUntil(p::isFinishing);
        CheckDetailResultModel.DataBean server = detail(t.getLog_id()).getData();
        assertEquals("P01", server.getParts().get(0).getPartid());
        assertEquals("2", server.getParts().get(0).getPartcount());
        // The end time comes back to the report through the "endtime" extra of the activity's
        // result intent.
        String end = shadowOf(p).getResultIntent().getStringExtra("endtime");
        assertEquals(server.getEndtime(), end);
        assertEquals(end, row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id()).getEndTime());
        assertEquals("170.00", row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id()).getPartFee());
    }

    /** Adds the new-style faulty-parts tab to the opened report, with the host's tab arguments. */
    private static NewReportFaultypartsFragment addFaultyPartsTab(NewUploadCheckReportActivity a, TaskModel.DataBean.ServiceListBean t) {
        // Reuses the report's extras as the tab's arguments and adds the same isDisable and flag
        // values that partsIntent sends.
        Bundle args = reportIntent(NewUploadCheckReportActivity.class, t).getExtras();
        args.putBoolean("isDisable", true);
        args.putString("flag", "");
        NewReportFaultypartsFragment tab = new NewReportFaultypartsFragment();
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so the part list and mileage field exist for
        // addPart and type straight after.
        a.getFragmentManager().beginTransaction().add(R.id.content, tab).commitNow();
        return tab;
    }

    /** The new-style faulty-parts tab, in its host with the host's tab arguments, keeps parts, fee and mileage. */
    @Test
    public void newStyleFaultyPartsTabKeepsPartsFeeAndMileage() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        NewUploadCheckReportActivity a = open(NewUploadCheckReportActivity.class, reportIntent(NewUploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        NewReportFaultypartsFragment tab = addFaultyPartsTab(a, t);
        addPart(a, "85", "2");
        type(a, R.id.mileage_edt, "18");
        // Leaving the screen is what makes the tab store its parts, fee and mileage.
        leave(a);
        Part part = row(Part.class, t.getLog_id(), "LOG_ID", t.getLog_id());
        assertEquals("P01", part.getPart_id());
        assertEquals("85", part.getPartPrice());
        CheckReportBaseInfo base = row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id());
        assertEquals("170.00", base.getPartFee());
        assertEquals("18", base.getMileage());
        // An empty string from verifyFaultPartsData means the stored data passed its checks.
        assertEquals("", tab.verifyFaultPartsData(t.getLog_id()));
    }

    /** Removing one of two parts on the new-style faulty-parts tab saves the fee of the part that is left. */
    @Test
    public void removingAPartSavesTheFeeOfThoseLeft() throws Exception {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        NewUploadCheckReportActivity a = open(NewUploadCheckReportActivity.class, reportIntent(NewUploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        addFaultyPartsTab(a, t);
        click(a, R.id.parts_Scancode_ll);
        forResult(a, AddpartsActivity.class, p -> {
            ListView list = ((PullToRefreshListView) p.findViewById(R.id.searchlistview)).getRefreshableView();
            // Two catalogue rows are needed, so the test waits for more than one.
            waitUntil(() -> list.getAdapter().getCount() > 1);
            rows(list).get(0).findViewById(R.id.parts_rl).performClick();
            rows(list).get(1).findViewById(R.id.parts_rl).performClick();
            click(p, R.id.title_right);
        });
        List<View> parts = rows((ListView) a.findViewById(R.id.part_lv));
        ((EditText) parts.get(0).findViewById(R.id.parts_unitPrice)).setText("85");
        ((EditText) parts.get(0).findViewById(R.id.parts_counted)).setText("2");
        ((EditText) parts.get(1).findViewById(R.id.parts_unitPrice)).setText("10");
        ((EditText) parts.get(1).findViewById(R.id.parts_counted)).setText("3");
        // The long click removes the first part, the one priced 85 × 2.
        parts.get(0).findViewById(R.id.parts_rl).performLongClick();
        leave(a);
        // Only the second part is left: 10 × 3 = 30.00; if the removed part still counted, the fee
        // would be 200.00.
        assertEquals("30.00", row(CheckReportBaseInfo.class, t.getLog_id(), "LOG_ID", t.getLog_id()).getPartFee());
    }

    /** The check date row opens the date dialog at today; the date picked there becomes the check date. */
    @Test
    public void checkDateRowPicksTheDate() {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        NewUploadCheckReportActivity a = open(NewUploadCheckReportActivity.class, reportIntent(NewUploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        click(a, R.id.check_date_rl);
        // The click on the date row shows this dialog, so it is the latest one.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = d.findViewById(R.id.date_dialog_picker);
        // Only the month is compared with today.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), picker.getMonth());
        // DatePicker months count from 0, so month 0 is written as "01" in the check date text.
        picker.updateDate(2030, 0, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("2030-01-15", ((TextView) a.findViewById(R.id.check_date_txt)).getText().toString());
    }

    /** Submits and returns the refusal shown (the confirm dialog must not come up). */
    private static String refusal(Activity a) {
        // Clears earlier toasts, so the toast read at the end comes from this submit.
        ShadowToast.reset();
        click(a, R.id.title_right);
        // Fails only when a showing dialog has a confirm view, that is, when the submit got as far
        // as asking for confirmation.
        assertFalse(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** New-style submit names the first thing missing, in order, and shows its tab. */
    @Test
    public void newStyleSubmitNamesWhatIsMissing() {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        NewUploadCheckReportActivity a = open(NewUploadCheckReportActivity.class, reportIntent(NewUploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        // A seven-digit phone number is refused; clearing the field afterwards shows that an empty
        // phone passes this check.
        type(a, R.id.driver_phone_edt, "1390000");
        assertEquals("机手手机号格式不正确", refusal(a));
        type(a, R.id.driver_phone_edt, "");
        // With no completion choice made, the report asks for the reason it is unfinished, so the
        // next step marks it complete.
        assertEquals("请填写未完成原因", refusal(a));
        click(a, R.id.reportComplete_rb);
        assertEquals("请选择累计工作小时照片", refusal(a));
        // Fills the three required photo slots: work hours, nameplate and first exterior photo.
        for (int slot : new int[] {R.id.works_type_workTIme, R.id.nameplate_iv, R.id.exterior_iv1}) takePhoto(a, slot);
        click(a, R.id.works_type_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        assertEquals("请选择工作形式", refusal(a));
        click(a, R.id.work_form_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        // Once everything else is filled, submit asks for the end button on the last page and
        // switches to the "other" tab, which is checked next.
        assertEquals("请点击最后一页的结束按钮", refusal(a));
        assertTrue(((RadioButton) a.findViewById(R.id.other)).isChecked());
        // Answering "yes" to exception makes the exception reason the first refusal, ahead of the
        // missing end step.
        click(a, R.id.exception_yes);
        assertEquals("请填写异常原因", refusal(a));
    }

    /** The parts and fees screen ends nothing without a mileage, a price above 0 and at most 20 of a part. */
    @Test
    public void partsScreenChecksMileageAndPartFigures() {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        ReportFaultyPartsActivity p = open(ReportFaultyPartsActivity.class, partsIntent(t));
        // The mileage is checked before any part figures.
        click(p, R.id.title_right);
        assertEquals("请填写车辆公里数", ShadowToast.getTextOfLatestToast());
        type(p, R.id.mileage_edt, "18");
        // A price of 0 is refused even though the count of 1 is valid.
        addPart(p, "0", "1");
        click(p, R.id.title_right);
        assertEquals("零件单价须大于0", ShadowToast.getTextOfLatestToast());
        // A count of 21 is refused while the price of 85 is valid, which shows where the limit
        // lies.
        setPart(p, "85", "21");
        click(p, R.id.title_right);
        assertEquals("零件数量须小于等于20", ShadowToast.getTextOfLatestToast());
        // After all three refusals, the screen must still be open and the server must have no end
        // time, so nothing was sent.
        idle(200);
        assertFalse(p.isFinishing());
        assertEquals("", detail(t.getLog_id()).getData().getEndtime());
    }

    /** Old-style submit with only the base info filled opens the part-section tab at its first item. */
    @Test
    public void oldStyleSubmitOpensTheFirstUnfilledSection() {
        TaskModel.DataBean.ServiceListBean t = arrivedOldStyleOrder();
        UploadCheckReportActivity a = open(UploadCheckReportActivity.class, reportIntent(UploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        // Fills only the base info: completion, work type and work form.
        click(a, R.id.reportComplete_rb);
        click(a, R.id.works_type_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        click(a, R.id.work_form_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        // The refusal names the first item of the driver's cab section.
        assertEquals("请填写驾驶室 第一项", refusal(a));
        // The refusal also switches the screen to the part-section tab and to its driver's cab
        // subtab.
        assertTrue(((RadioButton) a.findViewById(R.id.detailCheck)).isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.dirverHouse)).isChecked());
    }
}
