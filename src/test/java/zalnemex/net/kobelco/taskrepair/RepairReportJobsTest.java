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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.task.ui.CheckFaultPartActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.FaultsActivity;
import zalnemex.net.kobelco.task.ui.NewPartEnteringActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.task.ui.ViewFaultActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.views.EditTextUtil;

public class RepairReportJobsTest extends RepairJobsBase {

    /** Opens a label picker from the host and taps the items (then confirms, for the multi-choice ones). */
    protected static void pickLabels(Activity host, int id, boolean confirm, int... items) {
        click(host, id);
        CheckTypeActivity p = startedForResult(host, CheckTypeActivity.class);
        for (int i : items) tapItem(p.findViewById(R.id.checkType_lv), i);
        if (confirm) click(p, R.id.title_right);
        returnResult(host, p);
    }

    /** In FaultsActivity: the fault part from the three-level dictionary, a phenomenon and a description. */
    protected static void describeFault(FaultsActivity f) {
        click(f, R.id.fault_location_rl);
        CheckFaultPartActivity part = startedForResult(f, CheckFaultPartActivity.class);
        for (int level = 0; level < 3; level++) tapItem(part.findViewById(R.id.check_fault_lv), 1);
        returnResult(f, part);
        click(f, R.id.fault_phenomena_rl);
        CheckTypeActivity ph = startedForResult(f, CheckTypeActivity.class);
        tapItem(ph.findViewById(R.id.checkType_lv), 0);
        returnResult(f, ph);
        ((EditTextUtil) f.findViewById(R.id.fault_occurs)).setText("行走时向左跑偏");
    }

    @Test
    public void repairReportGoesToTheUploadQueue() throws Exception {
        arrivedRepairOrder("0");
        loginAs("tech1");
        TaskModel.DataBean.ServiceListBean row = arrivedRow("0");
        NewUploadRepairReportActivity a = openReport(row);
        assertEquals("HY350-02002", text(a, R.id.machine_number_txt));
        // base info
        click(a, R.id.reportComplete_rb);
        type(a, R.id.hours_edt, "3200");
        type(a, R.id.temperature_edt, "28");
        pickLabels(a, R.id.works_type_rl, false, 2);
        pickLabels(a, R.id.work_form_rl, true, 0);
        pickLabels(a, R.id.device_rl, true, 0);
        takePhoto(a, a.findViewById(R.id.modelphoto_iv1));
        takePhoto(a, a.findViewById(R.id.hourphoto_iv1));
        takePhoto(a, a.findViewById(R.id.exterior_iv1));
        // faults
        click(a, R.id.parts);
        click(a, R.id.parts_fault_img);
        FaultsActivity f = startedForResult(a, FaultsActivity.class);
        describeFault(f);
        click(f, R.id.title_right);
        returnResult(a, f);
        assertEquals(1, ((ListView) a.findViewById(R.id.faultsList)).getAdapter().getCount());
        // outcome, then the end of the work
        click(a, R.id.serviceresult);
        typeInRow(a.findViewById(R.id.customer_investigation_listView), 0, R.id.servicecon_et, "更换行走马达密封");
        click(a, R.id.title_right);
        assertEquals("请点击最后一页的结束按钮", ShadowToast.getTextOfLatestToast());
        click(a, R.id.end_btn);
        NewPartEnteringActivity end = startedForResult(a, NewPartEnteringActivity.class);
        click(end, R.id.title_right);
        returnResult(a, end);
        // submit
        click(a, R.id.title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(() -> queued(row.getLog_id()) != null);
        UploadQueue q = queued(row.getLog_id());
        assertEquals("2", q.getLogType());
        assertEquals(UploadQueue.STATE_NONE, q.getUploadState());
        assertTrue(a.isFinishing());
        assertTrue(startedServices(a).contains(UploadService.class.getName()));
        FailureInfo fault = db().selector(FailureInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst();
        assertEquals("H0202-02", fault.getFaultClassCode());
        assertEquals("更换行走马达密封", db().selector(RepairReportInfo.class).where("LOG_ID", "=", row.getLog_id()).findFirst().getMaintenanceHistory());
    }

    protected static List<String> startedServices(Activity a) {
        List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    protected static UploadQueue queued(String logId) {
        try {
            return db().selector(UploadQueue.class).where("LOG_ID", "=", logId).findFirst();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
