package zalnemex.net.kobelco.taskrepair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;

/** Helpers of the repair, parts, scanning and photo tests. */
public abstract class RepairJobsBase extends AppTestBase {


    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The manager dispatches a repair order of this log type to tech1, who departs and arrives. */
    protected void arrivedRepairOrder(String mrmodel) {
        Map<String, Object> service = map("vcl_id", "1002", "svcc_type", "2", "mrtype", mrmodel, "mrmodel", mrmodel,
                "vcl_isstop", "0", "fault_des", "行走跑偏", "am_pm", "1", "img_count", "0");
        Map<String, Object> order = map("service_content", "行走跑偏", "service_title", "行走维修", "service_type", "2",
                "start_time", "2030-01-01 13:30", "servicer_list", Collections.singletonList(map("servicer_id", "U201", "servicer", "")));
        String svccId = (String) call("manager", "createWorkOrder", map("type", "3", "svcc_id", "", "svco_id", "",
                "isautocreate", "0", "version", "2", "service", service, "workorder", order)).get("svcc_id");
        Object logId = ((Map<?, ?>) ((List<?>) call("tech1", "getWorkLogList", map("svcc_id", svccId)).get("work_log_list")).get(0)).get("work_log_id");
        for (String status : new String[] {"1", "2"}) {
            call("tech1", "StartArrive", map("svcc_id", svccId, "log_id", logId, "status", status, "lo", "120.6", "la", "31.3",
                    "pstndes", "苏州工业园区", "oprttime", "", "kmtype", status.equals("1") ? 1 : ""));
        }
    }

    /** The logged-in engineer's repair-tab row at substatus 4 of this log type, as TaskFragment loads it. */
    protected TaskModel.DataBean.ServiceListBean arrivedRow(String mrmodel) {
        return repairRow("4", mrmodel);
    }

    protected TaskModel.DataBean.ServiceListBean repairRow(String substatus, String mrmodel) {
        Object[] out = new Object[1];
        ServiceManager.getInstance().getTaskService().getWorkOrderList(KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid(),
                KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid(), "", "2", 1, (ServiceResult r, Object o) -> out[0] = o);
        waitUntil(() -> out[0] != null);
        for (TaskModel.DataBean.ServiceListBean r : ((TaskModel) out[0]).getData().getService_list())
            if (substatus.equals(r.getSubstatus()) && mrmodel.equals(r.getMrmodel())) return r;
        throw new AssertionError("no repair order at substatus " + substatus);
    }

    /** The report intent TaskFragment builds for a main engineer's row at substatus 4. */
    protected static Intent reportIntent(TaskModel.DataBean.ServiceListBean row) {
        Intent intent = new Intent(context(), NewUploadRepairReportActivity.class);
        intent.putExtra("log_id", row.getLog_id());
        intent.putExtra("svco_id", row.getSvco_id());
        intent.putExtra("vcl_id", row.getVcl_id());
        intent.putExtra("vcl_des", row.getVcl_des());
        intent.putExtra("vcl_lo", row.getVcl_lo());
        intent.putExtra("vcl_la", row.getVcl_la());
        intent.putExtra("svcc_no", row.getSvcc_no());
        intent.putExtra("ischecked", row.getIschecked());
        intent.putExtra("is_main", String.valueOf(row.getIsmain()));
        intent.putExtra("svcc_id", row.getSvcc_id());
        intent.putExtra("listWorkHours", row.getVcl_worktime());
        intent.putExtra("matntypeid", row.getMatntype());
        intent.putExtra("applywarranty", row.getApplywarranty());
        intent.putExtra("mrmodel", row.getMrmodel());
        return intent;
    }

    /** Opens the repair report of the row, once its base info has come from the server. */
    protected static NewUploadRepairReportActivity openReport(TaskModel.DataBean.ServiceListBean row) {
        NewUploadRepairReportActivity a = start(NewUploadRepairReportActivity.class, reportIntent(row));
        waitUntil(() -> text(a, R.id.machine_number_txt).length() > 0);
        return a;
    }

    protected static DbManager db() {
        return x.getDb(BaseDao.getDaoConfig());
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /** Creates and resumes a screen, keeping its controller so that the screens it starts can pause it. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** The activity that host started for a result, created and resumed (the host pauses meanwhile). */
    protected static <T extends Activity> T startedForResult(Activity host, Class<T> type) {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        if (controllers.containsKey(host)) controllers.get(host).pause();
        return start(type, started);
    }

    /** Hands a finished child's result back to the host that started it (and to its fragment); the host resumes. */
    protected static void returnResult(Activity host, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (controllers.containsKey(host)) controllers.get(host).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, picks the camera in the album/camera dialog if one shows, and takes the photo. */
    protected static void takePhoto(Activity host, View tap) {
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(R.id.camera_btn) != null) {
            d.findViewById(R.id.camera_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        returnResult(host, startedForResult(host, CameraActivity.class));
    }

    protected static void tapItem(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a row of an adapter view, as the row's own text watcher sees it. */
    protected static void typeInRow(ListView lv, int row, int id, String text) {
        ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).setText(text);
    }
}
