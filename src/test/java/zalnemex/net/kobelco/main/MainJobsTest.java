/*
 * Robolectric tests of the main screen after a log-in against the test server. They cover the
 * role-dependent tabs, the pending-upload counter and the upload-finished broadcast, the
 * unread-message badge, fault-position syncing and its reload on a newer version, the
 * expired-session and expired-password dialogs, and leaving the screen by back or the form tab.
 * Tests seed the xUtils database through db() and queued(), then read results back from the views,
 * the stored preferences, the database and the services started or stopped on the application.
 */
package zalnemex.net.kobelco.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.form.ui.FormActivity;
import zalnemex.net.kobelco.login.StartTestBase;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.ui.ManagerFragment;
import zalnemex.net.kobelco.my.ui.ChangePasswordActivity;
import zalnemex.net.kobelco.my.ui.MessageCenterActivity;
import zalnemex.net.kobelco.task.entity.FaultPosition;
import zalnemex.net.kobelco.task.entity.FaultPositionData;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.ui.NetworkStateService;
import zalnemex.net.kobelco.task.ui.UploadQueueActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.TwoButtonDialog;

/** The main screen. */
public class MainJobsTest extends StartTestBase {

    /**
     * Looked up again on each call from BaseDao's config, so seeding and checks go to the same
     * database the app opens.
     */
    private static DbManager db() {
        return x.getDb(BaseDao.getDaoConfig());
    }

    /** A report whose text is sent but whose pictures are not yet all uploaded. */
    private static UploadQueue queued(String logId) throws Exception {
        // Saves a queue row and one ReportImage with the same log id, which stands for the picture
        // still to be sent. For queued("L1") the rows get svcc number "SL1" and image id "IL1".
        UploadQueue q = new UploadQueue();
        q.setLogId(logId);
        q.setLogType("1");
        q.setUploadState("2");
        q.setSvccNo("S" + logId);
        db().saveOrUpdate(q);
        ReportImage image = new ReportImage();
        image.setReportImageId("I" + logId);
        image.setLogId(logId);
        db().saveOrUpdate(image);
        return q;
    }

    /**
     * Casts to TextView, so passing the id of any other view type throws ClassCastException.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not shown.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // a request the server refuses for an ended session shows the dialog, clears the login and
    // the database and opens the log-in screen
    @Test
    public void expiredSessionReturnsToLogin() throws Exception {
        MainActivity main = loginAs("tech1");
        // Seeded after the log-in, so the later assertNull shows the queue was cleared when the
        // session ended.
        queued("L1");
        expireSession();
        // Any request carrying the stored token is now refused by the server; this one is what
        // brings up the dialog.
        main.getMsgTypeListCount();
        TipDialog d = dialog(TipDialog.class);
        assertEquals("身份验证失败，请重新登陆", ((TextView) d.findViewById(R.id.tipText)).getText().toString());
        clickIn(d, R.id.confirm);
        assertNotNull(next(main, LoginActivity.class));
        assertNull(prefs().getLoginInfo());
        // The assertion expects findAll to give null, not an empty list, once the queue table
        // holds nothing.
        assertNull(db().selector(UploadQueue.class).findAll());
        assertTrue(main.isFinishing());
    }

    // roles "1"/"2" get the tabs of their fun_list in a fixed order, the manager tab first;
    // role "4" gets task, equipment and mine
    @Test
    public void tabsFollowRole() {
        MainActivity main = loginAs("manager");
        // The manager sees all five tabs, starts on the manager tab with ManagerFragment in the
        // content area, and gets the add_work title action.
        for (int id : new int[]{R.id.manager, R.id.task, R.id.equipment, R.id.form, R.id.mine}) assertTrue(shown(main, id));
        assertTrue(((RadioButton) main.findViewById(R.id.manager)).isChecked());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof ManagerFragment);
        assertEquals(main.getString(R.string.add_work), text(main, R.id.title_right_text));
        // Drops the manager's stored log-in so the second loginAs starts over as the customer.
        prefs().remove("login_info");
        main = loginAs("customer");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs_rg);
        // Counts children rather than checking visibility: for this role the group holds exactly
        // three buttons, in the order below.
        assertEquals(3, tabs.getChildCount());
        int[] order = {R.id.task, R.id.equipment, R.id.mine};
        for (int i = 0; i < 3; i++) assertEquals(order[i], tabs.getChildAt(i).getId());
        assertEquals("新建维修", text(main, R.id.title_right_text));
    }

    // unfinished uploads show as "待上传:N", which opens the upload queue; the network watcher starts
    @Test
    public void pendingUploadsShowCounter() throws Exception {
        // Seeded before the log-in, so the counter already reads 1 when the main screen is up.
        queued("L1");
        MainActivity main = loginAs("tech1");
        assertEquals("待上传:1", text(main, R.id.title_left_text));
        assertTrue(shown(main, R.id.title_left_text));
        // getNextStartedService consumes the first service started on the application; it must be
        // the network watcher.
        assertEquals(NetworkStateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        click(main, R.id.title_left);
        UploadQueueActivity queue = next(main, UploadQueueActivity.class);
        ListView rows = ((PullToRefreshListView) queue.findViewById(R.id.uploadQueueList)).getRefreshableView();
        assertEquals(1, rows.getAdapter().getCount());
    }

    // unread messages put a badge on "mine"; its title shows the count and opens the message centre
    @Test
    public void unreadMessagesShowBadge() {
        MainActivity main = loginAs("tech1");
        // The unread count arrives asynchronously, so the mine tab is clicked again on each pass
        // until the badge shows.
        waitUntil(() -> {
            click(main, R.id.mine);
            return shown(main, R.id.title_right_badge);
        });
        assertEquals("4", text(main, R.id.title_right_badge));
        click(main, R.id.title_right);
        assertNotNull(next(main, MessageCenterActivity.class));
        // After the message centre is opened, the badge on the main screen is hidden.
        assertFalse(shown(main, R.id.title_right_badge));
    }

    // the first start stores the fault-position tree, one row per level-3 position
    @Test
    public void syncsFaultPositions() throws Exception {
        loginAs("tech1");
        waitUntil(() -> {
            try {
                // The query can throw while the first sync has not yet written anything, so any
                // exception just means keep waiting; 10 rows are expected from the server's tree.
                return db().selector(FaultPosition.class).findAll().size() == 10;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, db().selector(FaultPositionData.class).findAll().size());
        // One FaultPositionData row, and the "faultcode" preference holds 1 after the first sync.
        assertEquals(1, prefs().getIntValue("faultcode"));
    }

    // a newer fault-code version from the version check reloads the stored tree
    @Test
    public void newerFaultCodeVersionReloads() throws Exception {
        loginAs("tech1");
        waitUntil(() -> prefs().getIntValue("faultcode") == 1);
        // Both versions are raised to 2 on the backend, then the app is launched again so that its
        // version check sees them.
        server.getBackend().versionInfo().put("protocols_version", 2);
        server.getBackend().versionInfo().put("faultcode_version", 2);
        waitForNext(launch(), MainActivity.class);
        waitUntil(() -> prefs().getIntValue("faultcode") == 2);
        List<FaultPositionData> rows = db().selector(FaultPositionData.class).findAll();
        // Still one row after the reload, so the stored tree was replaced and not appended to.
        assertEquals(1, rows.size());
    }

    // an expired password is announced on the main screen, which leads to changing it
    @Test
    public void expiredPasswordPrompts() {
        server.getBackend().account("tech1").put("outtime", "您的密码已超过90天未修改");
        // Set before the log-in so that the agreement already counts as read.
        prefs().setBooleanValue("isReadAgreement", true);
        MainActivity main = loginAs("tech1");
        TwoButtonDialog d = dialog(TwoButtonDialog.class);
        assertEquals("您的密码已超过90天未修改", ((TextView) d.findViewById(R.id.tipText)).getText().toString());
        clickIn(d, R.id.confirm);
        assertNotNull(next(main, ChangePasswordActivity.class));
    }

    // the upload service's "finished" broadcast refreshes the counter and stops the upload services
    @Test
    public void finishedUploadRefreshesCounter() throws Exception {
        UploadQueue q = queued("L1");
        MainActivity main = loginAs("tech1");
        assertEquals("待上传:1", text(main, R.id.title_left_text));
        // Flag 1 is stored on the seeded row before the broadcast, so the refreshed counter finds
        // nothing pending and hides the label.
        q.setImageUploadFlag(1);
        db().saveOrUpdate(q);
        // Reset to false so that the assertTrue after the broadcast shows the receiver set it.
        Constants.UPLOADFLAG = false;
        // An ordered broadcast with the action and extra the receiver reacts to; idle() then runs
        // the receiver on the main looper.
        main.sendOrderedBroadcast(new Intent("zalnemex.net.kobelco").putExtra("successResult", "true"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(main, R.id.title_left_text));
        assertTrue(Constants.UPLOADFLAG);
        // Stopped services are consumed in order: the upload service first, then the network
        // watcher.
        assertEquals(UploadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(NetworkStateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    // back once warns, twice closes; the form tab opens the form screen in place of the main one
    @Test
    public void backTwiceExitsAndFormTabLeaves() {
        MainActivity main = loginAs("manager");
        // The looper is not advanced between the two presses, so no time passes and the second
        // press counts as the double press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("双击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        prefs().remove("login_info");
        main = loginAs("manager");
        // Tapping the form tab starts FormActivity and finishes the main screen.
        click(main, R.id.form);
        assertNotNull(next(main, FormActivity.class));
        assertTrue(main.isFinishing());
    }
}
