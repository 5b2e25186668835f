package zalnemex.net.kobelco.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.ImageModel;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.NetworkStateService;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsActivity;
import zalnemex.net.kobelco.task.ui.UploadExpliActivity;
import zalnemex.net.kobelco.task.ui.UploadQueueActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/** The upload queue: background upload, the queue screen, an entry's detail, network return. */
public class UploadJobsTest extends ReportJobsBase {

    /** tech1's new-style report, filled, ended and submitted: queued, UploadService started. */
    private TaskModel.DataBean.ServiceListBean queuedReport() {
        TaskModel.DataBean.ServiceListBean t = arrivedNewStyleOrder();
        submit(newStyleReport(t));
        waitForService();
        return t;
    }

    /** Runs the steps while the server can't be reached (its address points at a closed port), then points back at it. */
    private static void unreachable(Runnable steps) throws IOException {
        String url = System.getProperty("kobelco.server");
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("kobelco.server", "http://127.0.0.1:" + closed + "/GpsApi/api/app/");
        try {
            steps.run();
        } finally {
            System.setProperty("kobelco.server", url);
        }
    }

    /** Runs UploadService while the server can't be reached, so the report stays queued as failed ("3"). */
    private void failUpload() throws IOException {
        unreachable(() -> {
            runService(UploadService.class);
            await(() -> queue().stream().allMatch(q -> "3".equals(q.getUploadState())
                    && (!"1".equals(q.getLogType()) || q.getImageUploadFlag() == 2)));
            tolerant(() -> idle(300));
        });
    }

    private static List<ImageModel> photosOnServer(String logId) {
        List<ImageModel> out = new ArrayList<>();
        for (CheckDetailResultModel.DataBean.DetailcheckBean d : detail(logId).getData().getDetailcheck()) {
            if (d.getImages() != null) out.addAll(d.getImages());
        }
        return out;
    }

    private void assertPhotosOnServer(String logId) throws IOException {
        List<ImageModel> photos = photosOnServer(logId);
        assertEquals(3, photos.size());
        for (ImageModel p : photos) {
            String name = p.getImg_url().substring(p.getImg_url().lastIndexOf('/') + 1);
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(server.getBackend().imageFile(name)));
        }
    }

    /** UploadService sends the report, then each photo; the queue empties and the finished broadcast goes out. */
    @Test
    public void backgroundUploadSendsReportAndPhotos() throws Exception {
        TaskModel.DataBean.ServiceListBean t = queuedReport();
        UploadService s = runService(UploadService.class);
        // Android 8+ rejects a foreground notification without a channel
        assertEquals("my_channel_01", shadowOf(s).getLastForegroundNotification().getChannelId());
        // the queue row goes first; the report's rows, then the finished broadcast, follow
        waitUntil(() -> queue().isEmpty() && broadcasts("zalnemex.net.kobelco") > 0);
        assertPhotosOnServer(t.getLog_id());
        assertEquals("1", detail(t.getLog_id()).getData().getIscomplete());
        assertEquals("4", order("1", "HY75-03003", "4").getStatus());
        assertNull(db().selector(CheckReportBaseInfo.class).where("LOG_ID", "=", t.getLog_id()).findFirst());
        assertTrue(broadcasts("zalnemex.net.kobelco.detail") > 0);
        for (Intent i : shadowOf((Application) context()).getBroadcastIntents()) {
            if ("zalnemex.net.kobelco".equals(i.getAction())) assertEquals("true", i.getStringExtra("successResult"));
        }
        assertTrue(broadcasts("zalnemex.net.kobelco") > 0);
    }

    /** Item 10/1 with a new photo stored before an old one (from the server): the report still goes out. */
    @Test
    public void otherItemWithNewPhotoBeforeOldOneUploads() throws Exception {
        String log = queuedReport().getLog_id();
        DetailCheckOther item = new DetailCheckOther();
        item.setDetailCheckId(log + "101");
        item.setLogId(log);
        item.setBigCategoryId("10");
        item.setSmallCategoryId("1");
        db().saveOrUpdate(item);
        for (String old : new String[] {null, "IMG9"}) {
            ReportImage r = new ReportImage();
            r.setReportImageId(log + old);
            r.setLogId(log);
            r.setBigCategoryId("10");
            r.setSmallCategoryId("1");
            r.setOldImageId(old);
            r.setUploadFlag(1); // the new one was sent before
            db().saveOrUpdate(r);
        }
        runService(UploadService.class);
        waitUntil(() -> queue().isEmpty());
    }

    private static ListView list(UploadQueueActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.uploadQueueList)).getRefreshableView();
    }

    private static void swipeDelete(ListView list, int row) {
        ((ViewGroup) ((ViewGroup) rows(list).get(row)).getChildAt(0)).getChildAt(0).performClick();
    }

    /**
     * Failed uploads show with "重试" in order-number order; swiping "删除" removes the
     * swiped entry (queued out of that order), tapping one opens its detail, and its retry sends it
     * so that the list empties.
     */
    @Test
    public void queueScreenDeletesOpensAndRetriesFailedUploads() throws Exception {
        TaskModel.DataBean.ServiceListBean report = queuedReport();
        TaskModel.DataBean.ServiceListBean last = order("2", "HY200-01001", "3");
        TaskModel.DataBean.ServiceListBean other = order("2", "HY350-02005", "3");
        online(false);
        endWorkOffline(last);
        runService(UploadService.class);
        online(true);
        failUpload();
        // queued last, with an order number between the other two
        online(false);
        endWorkOffline(other);
        online(true);
        UploadQueueActivity a = open(UploadQueueActivity.class, new Intent(context(), UploadQueueActivity.class));
        ListView list = list(a);
        assertEquals("1.点检", ((TextView) rows(list).get(0).findViewById(R.id.logType)).getText().toString());
        assertEquals(View.VISIBLE, rows(list).get(2).findViewById(R.id.shangchuan_btn).getVisibility());
        swipeDelete(list, 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList(report.getLog_id(), last.getLog_id())), queue().stream().map(UploadQueue::getLogId).collect(Collectors.toSet()));
        swipeDelete(list, 1);
        assertEquals(1, queue().size());
        assertEquals(report.getLog_id(), queue().get(0).getLogId());
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(rows(list).get(0), 0, 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadExpliActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(report.getLog_id(), new Gson().fromJson(opened.getStringExtra("uploadItem"), UploadQueue.class).getLogId());
        rows(list).get(0).findViewById(R.id.shangchuan_btn).performClick();
        runService(UploadService.class);
        // the placeholder shows on the broadcast that follows the queue row's removal
        await(() -> queue().isEmpty() && a.findViewById(R.id.rl_nudate).getVisibility() == View.VISIBLE);
        assertPhotosOnServer(report.getLog_id());
    }

    /** Ends a log's work with the network down: ReportFaultyPartsFragment queues it (log type "4"). */
    private void endWorkOffline(TaskModel.DataBean.ServiceListBean t) {
        Intent intent = new Intent(context(), ReportFaultyPartsActivity.class);
        intent.putExtra("log_id", t.getLog_id());
        intent.putExtra("svcc_no", t.getSvcc_no());
        intent.putExtra("isDisable", true);
        ReportFaultyPartsActivity p = open(ReportFaultyPartsActivity.class, intent);
        type(p, R.id.mileage_edt, "18");
        click(p, R.id.title_right);
        waitUntil(p::isFinishing);
    }

    /** A queued parts report with no mileage is marked failed ("4") with a toast; the other queued report still goes out. */
    @Test
    public void partsReportWithoutMileageFailsAndTheOtherUploads() throws Exception {
        queuedReport();
        TaskModel.DataBean.ServiceListBean parts = order("2", "HY200-01001", "3");
        online(false);
        endWorkOffline(parts);
        runService(UploadService.class);
        online(true);
        db().getDatabase().execSQL("UPDATE base_part_report_faulty_info SET RUNKM = '' WHERE LOG_ID = ?", new Object[] {parts.getLog_id()});
        runService(UploadService.class);
        await(() -> queue().size() == 1 && "4".equals(queue().get(0).getUploadState()));
        assertEquals(parts.getLog_id(), queue().get(0).getLogId());
        assertTrue(ShadowToast.showedToast("请填写公里数"));
    }

    /** An entry's detail resends the failed report, then a photo tap restarts the photo upload; the screen closes when done. */
    @Test
    public void entryDetailRetriesReportAndPhotos() throws Exception {
        TaskModel.DataBean.ServiceListBean t = queuedReport();
        failUpload();
        Intent intent = new Intent(context(), UploadExpliActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uploadItem", new Gson().toJson(queue().get(0)));
        intent.putExtras(bundle);
        UploadExpliActivity a = open(UploadExpliActivity.class, intent);
        idle(300);
        assertEquals("报告上传失败", ((TextView) a.findViewById(R.id.tishi_title)).getText().toString());
        click(a, R.id.chong_btn);
        waitUntil(() -> "2".equals(queue().get(0).getUploadState()));
        assertEquals(View.GONE, a.findViewById(R.id.rl_shuju).getVisibility());
        assertEquals("4", order("1", "HY75-03003", "4").getStatus());
        ListView photos = ((PullToRefreshListView) a.findViewById(R.id.uploadQueueList)).getRefreshableView();
        assertEquals(3, photos.getAdapter().getCount());
        View retry = rows(photos).get(0).findViewById(R.id.chongshi_btn);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        runService(UploadService.class);
        await(a::isFinishing);
        assertTrue(queue().isEmpty());
        assertPhotosOnServer(t.getLog_id());
    }

    /** A retry from the entry's detail that fails again leaves the report failed ("3"), with its retry button. */
    @Test
    public void entryDetailRetryThatFailsKeepsTheReportQueued() throws Exception {
        queuedReport();
        failUpload();
        Intent intent = new Intent(context(), UploadExpliActivity.class);
        intent.putExtra("uploadItem", new Gson().toJson(queue().get(0)));
        UploadExpliActivity a = open(UploadExpliActivity.class, intent);
        idle(300);
        unreachable(() -> {
            int toasts = ShadowToast.shownToastCount();
            click(a, R.id.chong_btn);
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        });
        assertEquals("3", queue().get(0).getUploadState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chong_btn).getVisibility());
    }

    /** With an entry queued offline, NetworkStateService starts UploadService once the network returns. */
    @Test
    public void uploadResumesWhenTheNetworkReturns() throws Exception {
        loginByService("tech1");
        TaskModel.DataBean.ServiceListBean t = order("1", "HY75-03003", "3");
        online(false);
        endWorkOffline(t);
        runService(UploadService.class);
        idle(200);
        assertEquals("0", queue().get(0).getUploadState());
        context().startService(new Intent(context(), NetworkStateService.class));
        runService(NetworkStateService.class);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertNull(shadowOf((Application) context()).peekNextStartedService());
        online(true);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        runService(UploadService.class);
        assertNull(shadowOf((Application) context()).peekNextStartedService());
        waitUntil(() -> queue().isEmpty());
        assertTrue(detail(t.getLog_id()).getData().getEndtime().length() > 0);
    }
}
