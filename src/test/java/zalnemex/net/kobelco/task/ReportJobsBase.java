package zalnemex.net.kobelco.task;

import zalnemex.net.kobelco.ShadowAMapLocationClient;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.AutographActivity;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsActivity;
import zalnemex.net.kobelco.task.ui.UploadCheckReportActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.views.EditTextUtil;

/**
 * Helpers for the report and upload tests. The device's camera hands out a real JPEG (through
 * CameraActivity's kobelco.camera.image), its location comes from ShadowAMapLocationClient. Orders
 * move on through the app's own service calls; report screens get the intent TaskFragment builds;
 * a screen covered by another is paused and stopped meanwhile, as on a device.
 */
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public abstract class ReportJobsBase extends AppTestBase {
    protected File photo;
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void camera() throws IOException {
        photo = File.createTempFile("photo", ".jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff8800);
        ImageIO.write(image, "jpg", photo);
        System.setProperty(CameraActivity.IMAGE_PROPERTY, photo.getPath());
    }

    @After
    public void release() {
        for (ServiceController<?> s : services) s.destroy();
        System.clearProperty(CameraActivity.IMAGE_PROPERTY);
        photo.delete();
    }

    /** Lets the main looper and the network run for about the given time. */
    protected static void idle(long millis) {
        long[] left = {millis};
        waitUntil(() -> (left[0] -= 50) < 0);
    }

    /**
     * Robolectric hands overlapping ordered broadcasts to one receiver its latest pending result,
     * which then gets finished twice (a device queues them); the upload screens meet this when
     * UploadService reports several photos at once. The receivers have run by then.
     */
    private static boolean doubleFinish(IllegalStateException e) {
        return "Broadcast already finished".equals(e.getMessage());
    }

    /** Runs a step that idles the main looper, riding over the double finish above. */
    protected static void tolerant(Runnable step) {
        try {
            step.run();
        } catch (IllegalStateException e) {
            if (!doubleFinish(e)) throw e;
            tolerant(() -> shadowOf(Looper.getMainLooper()).idle());
        }
    }

    /** waitUntil, riding over the double finish above. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        while (true) {
            try {
                waitUntil(condition);
                return;
            } catch (IllegalStateException e) {
                if (!doubleFinish(e)) throw e;
            }
        }
    }

    protected static DbManager db() {
        return x.getDb(BaseDao.getDaoConfig());
    }

    protected static List<UploadQueue> queue() {
        try {
            List<UploadQueue> rows = db().selector(UploadQueue.class).findAll();
            return rows == null ? new ArrayList<>() : rows;
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static LoginInfo.DataBean me() {
        return KobelcoSharePreference.getInstance().getLoginInfo().getData();
    }

    /** The logged-in engineer's order of this machine in the given status, from the task list call. */
    protected static TaskModel.DataBean.ServiceListBean order(String svccType, String vclNo, String status) {
        List<TaskModel.DataBean.ServiceListBean> rows = new ArrayList<>();
        boolean[] done = {false};
        ServiceManager.getInstance().getTaskService().getWorkOrderList(me().getAcntid(), me().getUserid(), vclNo, svccType, 1, (r, o) -> {
            for (TaskModel.DataBean.ServiceListBean b : ((TaskModel) o).getData().getService_list()) {
                if (status.equals(b.getStatus())) rows.add(b);
            }
            done[0] = true;
        });
        waitUntil(() -> done[0]);
        return rows.get(0);
    }

    /** Departs and arrives through TaskService.startArrive, as TaskFragment's two dialogs call it. */
    protected static TaskModel.DataBean.ServiceListBean arrive(TaskModel.DataBean.ServiceListBean t) {
        for (String st : new String[] {"1", "2"}) {
            String[] code = {null};
            ServiceManager.getInstance().getTaskService().startArrive(me().getAcntid(), me().getUserid(), t.getSvcc_id(), t.getSvco_id(),
                    t.getLog_id(), st, "118.84", "31.95", "现场", "", 1, (r, o) -> code[0] = r.getCode() + r.getDesc());
            waitUntil(() -> code[0] != null);
            if (!code[0].startsWith("200")) throw new AssertionError(code[0]);
        }
        return t;
    }

    /** tech1's seeded new-style check order (machine HY75-03003), moved on to arrived. */
    protected TaskModel.DataBean.ServiceListBean arrivedNewStyleOrder() {
        loginByService("tech1");
        return arrive(order("1", "HY75-03003", "3"));
    }

    /** The manager dispatches an old-style (mrmodel "1") check of machine 1001 to tech1, who arrives. */
    protected TaskModel.DataBean.ServiceListBean arrivedOldStyleOrder() {
        LoginInfo.DataBean manager = loginByService("manager").getData();
        CheckModel m = new CheckModel();
        m.setAcntid(manager.getAcntid());
        m.setUserid(manager.getUserid());
        m.setType("3");
        m.setSvcc_id("");
        m.setSvco_id("");
        m.setVcl_id("1001");
        m.setSvcc_type("1");
        m.setMatntype("3");
        m.setMrtype("1");
        m.setMrmodel("1");
        m.setService_type("1");
        m.setService_title("定期点检");
        ServicePersonModel.DataBean.SvcerListBean p = new ServicePersonModel.DataBean.SvcerListBean();
        p.setSvcer_id("U201");
        p.setUname("刘师傅");
        p.setIsMain("1");
        List<ServicePersonModel.DataBean.SvcerListBean> people = new ArrayList<>();
        people.add(p);
        m.setServicePersonModels(people);
        String[] code = {null};
        ServiceManager.getInstance().getManagerService().createWorkOrder(m, (r, o) -> code[0] = r.getCode() + r.getDesc());
        waitUntil(() -> code[0] != null);
        if (!code[0].startsWith("200")) throw new AssertionError(code[0]);
        loginByService("tech1");
        return arrive(order("1", "HY200-01001", "3"));
    }

    /** The intent TaskFragment builds for a row whose report is due (substatus "4"). */
    protected static Intent reportIntent(Class<? extends Activity> screen, TaskModel.DataBean.ServiceListBean t) {
        Intent intent = new Intent(context(), screen);
        intent.putExtra("log_id", t.getLog_id());
        intent.putExtra("svco_id", t.getSvco_id());
        intent.putExtra("vcl_id", t.getVcl_id());
        intent.putExtra("vcl_des", t.getVcl_des());
        intent.putExtra("vcl_lo", t.getVcl_lo());
        intent.putExtra("vcl_la", t.getVcl_la());
        intent.putExtra("svcc_no", t.getSvcc_no());
        intent.putExtra("ischecked", t.getIschecked());
        intent.putExtra("is_main", String.valueOf(t.getIsmain()));
        intent.putExtra("svcc_id", t.getSvcc_id());
        intent.putExtra("listWorkHours", t.getVcl_worktime());
        intent.putExtra("matntypeid", t.getMatntype());
        intent.putExtra("applywarranty", t.getApplywarranty());
        intent.putExtra("mrmodel", t.getMrmodel());
        return intent;
    }

    /** Starts a screen with the given intent, up to resumed. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Pauses and stops a screen opened here (as leaving it does). */
    protected void leave(Activity a) {
        screens.get(a).pause().stop();
    }

    /**
     * Runs the screen that the given one started for a result (the caller is covered meanwhile),
     * then hands its result back and resumes the caller.
     */
    protected <T extends Activity> T forResult(Activity from, Class<T> type, Consumer<T> action) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null || !started.intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + (started == null ? null : started.intent));
        ActivityController<?> caller = screens.get(from);
        if (caller != null) caller.pause().stop();
        T a = open(type, started.intent);
        action.accept(a);
        waitUntil(a::isFinishing);
        if (caller != null) caller.restart().start();
        shadowOf(from).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        if (caller != null) caller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Hands the service start the app made next to its service, as the system does: created on the
     * first start (or after the app stopped it), otherwise the running one gets the command.
     */
    protected <T extends Service> T runService(Class<T> type) {
        Intent stopped;
        while ((stopped = shadowOf((Application) context()).getNextStoppedService()) != null) {
            String name = stopped.getComponent().getClassName();
            services.removeIf(s -> s.get().getClass().getName().equals(name) && s.destroy() != null);
        }
        Intent started = shadowOf((Application) context()).getNextStartedService();
        if (started == null || !started.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
        for (ServiceController<?> running : services) {
            if (running.get().getClass() == type) {
                tolerant(() -> running.withIntent(started).startCommand(0, services.size() + 1));
                return type.cast(running.get());
            }
        }
        ServiceController<T> s = Robolectric.buildService(type, started);
        services.add(s);
        tolerant(s::create);
        tolerant(() -> s.startCommand(0, 1));
        return s.get();
    }

    protected static void waitForService() {
        waitUntil(() -> shadowOf((Application) context()).peekNextStartedService() != null);
    }

    /** The rows of a list as its adapter makes them. */
    protected static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /** Picks the first entry of CheckTypeActivity (confirming where it takes several). */
    protected static void pickFirst(CheckTypeActivity c) {
        ((ListView) c.findViewById(R.id.checkType_lv)).performItemClick(null, 0, 0);
        if (!c.isFinishing()) click(c, R.id.title_right);
    }

    protected void takePhoto(Activity a, int slot) {
        click(a, slot);
        forResult(a, CameraActivity.class, c -> { });
    }

    /** Fills the new-style report's base info (three photos, pickers) and ends the work. */
    protected NewUploadCheckReportActivity newStyleReport(TaskModel.DataBean.ServiceListBean t) {
        NewUploadCheckReportActivity a = open(NewUploadCheckReportActivity.class, reportIntent(NewUploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        click(a, R.id.reportComplete_rb);
        for (int slot : new int[] {R.id.works_type_workTIme, R.id.nameplate_iv, R.id.exterior_iv1}) takePhoto(a, slot);
        click(a, R.id.works_type_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        click(a, R.id.work_form_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        click(a, R.id.other);
        endWork(a, "18");
        return a;
    }

    /**
     * Fills the old-style report: base info, the required items of the eight part sections, the three
     * attachment photos, the advice and the customer's signature, then ends the work.
     */
    protected UploadCheckReportActivity oldStyleReport(TaskModel.DataBean.ServiceListBean t) {
        UploadCheckReportActivity a = open(UploadCheckReportActivity.class, reportIntent(UploadCheckReportActivity.class, t));
        waitUntil(() -> a.findViewById(R.id.machine_number_txt) != null);
        click(a, R.id.reportComplete_rb);
        click(a, R.id.works_type_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        click(a, R.id.work_form_rl);
        forResult(a, CheckTypeActivity.class, ReportJobsBase::pickFirst);
        click(a, R.id.detailCheck);
        int[] sections = {R.id.dirverHouse, R.id.engineAround, R.id.aroundTheDoor, R.id.dieselTankHydraulic,
                R.id.carRack, R.id.lowerFrame, R.id.att, R.id.rb_broken_hammer};
        int[] required = {6, 11, 2, 4, 5, 5, 99, 0};
        for (int i = 0; i < sections.length; i++) {
            click(a, sections[i]);
            tick(a.getWindow().getDecorView(), required[i]);
        }
        click(a, R.id.other);
        for (int slot : new int[] {R.id.nameplate, R.id.worktime, R.id.exterior}) takePhoto(a, slot);
        ((EditTextUtil) a.findViewById(R.id.opinion_content_edt)).setText("设备状况良好");
        click(a, R.id.customer_signature_iv);
        forResult(a, AutographActivity.class, s -> {
            View pad = ((android.view.ViewGroup) s.findViewById(R.id.autograph_pad)).getChildAt(0);
            int[] action = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
            for (int k = 0; k < 3; k++) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, k, action[k], 10 + 20 * k, 10 + 5 * k, 0));
            click(s, R.id.title_right);
        });
        endWork(a, "18");
        return a;
    }

    /** Taps the first rows of each shown check list once (the first tap marks an item checked, "1"). */
    private static void tick(View v, int count) {
        if (v instanceof ListView && v.isShown()) {
            List<View> items = rows((ListView) v);
            for (View row : items.subList(0, Math.min(count, items.size()))) {
                View item = row.findViewById(R.id.item_view);
                if (item != null) item.performClick();
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) tick(((android.view.ViewGroup) v).getChildAt(i), count);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "结束" on the report's last tab: the parts and fees screen with a mileage, back with the end time. */
    protected void endWork(Activity a, String mileage) {
        // the layout shows the button (and the empty time) from the start; the detail's answer hides the time
        waitUntil(() -> a.findViewById(R.id.end_btn).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.end_time_txt).getVisibility() == View.GONE);
        click(a, R.id.end_btn);
        forResult(a, ReportFaultyPartsActivity.class, p -> {
            type(p, R.id.mileage_edt, mileage);
            click(p, R.id.title_right);
        });
        waitUntil(() -> ((TextView) a.findViewById(R.id.end_time_txt)).getText().length() > 0);
    }

    /** The report's submit button and the confirm dialog; the screen then locates and closes. */
    protected static void submit(Activity a) {
        click(a, R.id.title_right);
        View confirm = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.confirm);
        if (confirm == null) throw new AssertionError("not submitted: " + ShadowToast.getTextOfLatestToast());
        confirm.performClick();
        waitUntil(a::isFinishing);
    }

    /** The check report the server returns for a log (getWorkLog_mainten). */
    protected static CheckDetailResultModel detail(String logId) {
        CheckDetailResultModel[] out = {null};
        ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, (r, o) -> out[0] = (CheckDetailResultModel) o);
        await(() -> out[0] != null);
        return out[0];
    }
}
