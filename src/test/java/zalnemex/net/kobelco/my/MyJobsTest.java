/*
 * Exercises the mine tab of the main screen end to end against the backend behind the test server.
 * It covers the profile, avatar changes by camera and by album with crop, password and phone
 * changes, the message center, the update check, cache clearing and logout. The UI helpers (mine,
 * tap, dialog, text, toast, row) click and read views after idling the main looper. The backend
 * helpers (call, code, login, token) send a form straight to server.getBackend().handle to check
 * what the server now holds. Tests that write under external storage call storageOfThisTest first,
 * and queueUpload and queueEmpty work on the UploadQueue table through the xUtils database.
 */
package zalnemex.net.kobelco.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Backend;
import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.config.AppConfig;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.my.ui.ChangePasswordActivity;
import zalnemex.net.kobelco.my.ui.ChangePhoneActivity;
import zalnemex.net.kobelco.my.ui.MessageCenterActivity;
import zalnemex.net.kobelco.my.ui.MyFragment;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.views.CircleImageView;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/** The mine tab (my/ui/MyFragment) against the backend stand-in. */
public class MyJobsTest extends AppTestBase {

    /** Opens the mine tab of the main screen once the first tab has loaded. */
    protected MyFragment mine(MainActivity main) {
        // Idling one second lets the first tab finish loading before the switch. The fragment is
        // then found by type among the activity's fragments, and the test fails if none is
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main, R.id.mine);
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no MyFragment");
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, such as a dialog, so the caller
        // can read it at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the dialog shown last. */
    protected static View dialog() {
        // Reads the content frame of the most recent dialog Robolectric recorded.
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** One call to the stand-in as the app makes it; returns the answer. */
    protected String call(String method, String token, String data) {
        // Builds the same three form fields the app posts. The last two arguments of handle are an
        // upload file and its name; they are null when nothing is uploaded.
        Map<String, String> form = new HashMap<>();
        form.put("method", method);
        form.put("token", token);
        form.put("data", data);
        return server.getBackend().handle(form, null, null);
    }

    /** The status code of an answer of the stand-in. */
    protected static int code(String answer) {
        // Reads status.code from the JSON answer and throws if there is no status object. The
        // tests treat 200 as success, 904 as a refused login and 401 as a token the server no
        // longer accepts.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("status").get("code").getAsInt();
    }

    protected int login(String user, String password) {
        // The JSON is built by concatenation, so the user and password must not contain quotes or
        // backslashes.
        return code(call("login", "", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}"));
    }

    protected static String token() {
        // Reads the token of the stored login. It would throw once logged out, because
        // getLoginInfo is then null, so tests take the token before logging out.
        return KobelcoSharePreference.getInstance().getLoginInfo().getData().getToken();
    }

    protected static File writeImage(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Saves a blank 200×200 bitmap as a JPEG at quality 90, giving a decodable image file.
            // The parent folders are created first because each test's storage starts empty.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** AppConfig and FileProvider read the storage root once per JVM; Robolectric gives each test its own root. */
    protected static void storageOfThisTest() throws Exception {
        // Recomputes the image folder under this test's external storage root. It then empties
        // FileProvider's static cache of path strategies, so content URIs resolve against the new
        // root instead of an earlier test's root.
        AppConfig.IMAGEPATH = new File(Environment.getExternalStorageDirectory(), AppConfig.APP_NAME + "/image").getPath();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static void queueUpload(String logId) throws Exception {
        UploadQueue q = new UploadQueue();
        q.setLogId(logId);
        // State "0" marks a row still waiting, which makes logout show the pending-uploads
        // warning.
        q.setUploadState("0");
        x.getDb(BaseDao.getDaoConfig()).saveOrUpdate(q);
    }

    protected static boolean queueEmpty() throws Exception {
        // A null result from findAll is treated as the empty queue.
        return x.getDb(BaseDao.getDaoConfig()).selector(UploadQueue.class).findAll() == null;
    }

    @Test
    public void profile() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("method", "setUserImg");
        // Uploads an avatar for tech1 straight to the backend before the app logs in, so the
        // profile shown afterwards already carries an image URL.
        form.put("token", JsonParser.parseString(call("login", "", "{\"username\":\"tech1\",\"password\":\"123456\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        server.getBackend().handle(form, writeImage(new File(context().getCacheDir(), "head.jpg")).toPath(), "head.jpg");
        MyFragment my = mine(loginAs("tech1"));
        assertEquals("刘师傅", text(my.getView(), R.id.user_name_tv));
        assertEquals("13800000201", text(my.getView(), R.id.phone_number_tv));
        assertEquals("关闭", text(my.getView(), R.id.gesture_pwd_tv));
        CircleImageView head = my.getView().findViewById(R.id.head_iv);
        // The URL must point under the server's img/ path. The drawable loads asynchronously,
        // hence the wait.
        assertTrue(head.getImageURL().startsWith(server.getBaseUrl() + "img/"));
        waitUntil(() -> head.getDrawable() != null);
    }

    @Test
    public void changeAvatarWithCamera() throws Exception {
        storageOfThisTest();
        MainActivity main = loginAs("tech1");
        MyFragment my = mine(main);
        tap(my.getView(), R.id.head_iv);
        // The camera path expects its capture file, warnimage.jpg, at the storage root, so the
        // test writes it before returning RESULT_OK.
        tap(dialog(), R.id.camera_btn);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writeImage(new File(Environment.getExternalStorageDirectory(), "warnimage.jpg"));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's output extra is a file URI, and its path is where the cropped image must
        // exist before the crop result comes back.
        writeImage(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload finishes asynchronously, and a non-empty user_img in the stored login marks
        // it done. The last path segment of that URL is the file name the backend keeps.
        waitUntil(() -> !KobelcoSharePreference.getInstance().getLoginInfo().getData().getUser_img().isEmpty());
        String url = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUser_img();
        assertNotNull(server.getBackend().imageFile(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals("头像上传成功", toast());
        assertNotNull(((ImageView) my.getView().findViewById(R.id.head_iv)).getDrawable());
    }

    @Test
    public void avatarFromAlbumGoesToTheCrop() throws Exception {
        storageOfThisTest();
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.head_iv);
        tap(dialog(), R.id.album_btn);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A made-up content URI that the shadow resolver maps to a real file stream, so the app
        // can open the picked image.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        File photo = writeImage(new File(context().getCacheDir(), "gallery.jpg"));
        shadowOf(context().getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request asks for an output 160 pixels wide, and its data URI must open through
        // the content resolver.
        assertEquals(160, crop.getIntExtra("outputX", 0));
        assertNotNull(context().getContentResolver().openInputStream(crop.getData()));
    }

    @Test
    public void changePassword() {
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.change_pwd_rl);
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
        type(change, R.id.old_pwd_edt, "123456");
        type(change, R.id.new_pwd_edt, "abc12345");
        type(change, R.id.confirm_pwd_edt, "abc12345");
        click(change, R.id.title_right);
        // The success dialog appears only after the server answers, hence the wait for a
        // TipDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        tap(dialog(), R.id.confirm);
        // Confirming leads to the login screen with the stored login cleared. The server then
        // refuses the old password with 904 and accepts the new one.
        next(change, LoginActivity.class);
        assertNull(KobelcoSharePreference.getInstance().getLoginInfo());
        assertEquals(904, login("tech1", "123456"));
        assertEquals(200, login("tech1", "abc12345"));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.change_pwd_rl);
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
        type(change, R.id.old_pwd_edt, "654321");
        type(change, R.id.new_pwd_edt, "abc12345");
        type(change, R.id.confirm_pwd_edt, "abc12346");
        click(change, R.id.title_right);
        // A mismatched confirmation is caught with a toast before the request. Once it is fixed,
        // the server refuses the wrong old password, the screen stays open and the password stays
        // 123456.
        assertEquals("两次输入的新密码不一致", toast());
        type(change, R.id.confirm_pwd_edt, "abc12345");
        click(change, R.id.title_right);
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals(200, login("tech1", "123456"));
    }

    @Test
    public void changePhone() {
        MainActivity main = loginAs("tech1");
        MyFragment my = mine(main);
        tap(my.getView(), R.id.change_phone_rl);
        // Peeked rather than consumed, so next() can still find ChangePhoneActivity; the intent is
        // kept for returning the result to the main screen.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        ChangePhoneActivity change = next(main, ChangePhoneActivity.class);
        assertEquals("13800000201", text(change.getWindow().getDecorView(), R.id.now_phone_tv));
        type(change, R.id.phone_edt, "13911112222");
        click(change, R.id.get_code_btn);
        // The code request runs asynchronously. The backend records the last valid code for the
        // number, and the test types that code in.
        waitUntil(() -> server.getBackend().lastValidCode("13911112222") != null);
        type(change, R.id.code_edt, server.getBackend().lastValidCode("13911112222"));
        click(change, R.id.title_right);
        waitUntil(change::isFinishing);
        // Delivering the result lets the mine tab show the new number. The backend then accepts a
        // login with the new number and the unchanged password.
        shadowOf(main).receiveResult(started, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13911112222", text(my.getView(), R.id.phone_number_tv));
        assertEquals("13911112222", KobelcoSharePreference.getInstance().getLoginInfo().getData().getUser_mobile());
        assertEquals(200, login("13911112222", "123456"));
    }

    @Test
    public void changePhoneRefusesBadNumberAndWrongCode() {
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.change_phone_rl);
        ChangePhoneActivity change = next(main, ChangePhoneActivity.class);
        // Ten digits fail the format check and produce a toast at once.
        type(change, R.id.phone_edt, "1391111222");
        click(change, R.id.get_code_btn);
        assertEquals("手机号格式不正确", toast());
        type(change, R.id.phone_edt, "13911112222");
        click(change, R.id.get_code_btn);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // Chooses a code that surely differs from the issued one: 000000, unless that is the real
        // code, in which case 111111.
        String wrong = server.getBackend().lastValidCode("13911112222").equals("000000") ? "111111" : "000000";
        type(change, R.id.code_edt, wrong);
        click(change, R.id.title_right);
        waitUntil(() -> "验证码错误或已失效".equals(toast()));
        assertFalse(change.isFinishing());
        // 904 shows that the new number was never attached to the account.
        assertEquals(904, login("13911112222", "123456"));
    }

    @Test
    public void messages() {
        MainActivity main = loginAs("tech1");
        mine(main);
        // On the mine tab, the title's right button opens the message center.
        click(main, R.id.title_right);
        MessageCenterActivity center = next(main, MessageCenterActivity.class);
        ListView list = ((PullToRefreshListView) center.findViewById(R.id.msg_lv)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        click(center, R.id.msg_rb_other);
        // The other message type also lists two rows, and the wait includes the first row's title,
        // so the list has reloaded before the delete.
        waitUntil(() -> list.getAdapter().getCount() == 2 && "新工单".equals(text(row(list, 0), R.id.msg_item_title)));
        tap(row(list, 0), R.id.msg_item_delete);
        tap(dialog(), R.id.confirm);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Deleting the first row leaves one, and the server's list for msgtype 2 must no longer
        // contain message M3.
        assertFalse(call("getMsgList", token(), "{\"msgtype\":\"2\",\"page\":1,\"page_size\":20}").contains("\"M3\""));
    }

    protected static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view. Clicks on it reach the
        // adapter's listeners even though it is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void checkForUpdateWhenCurrent() {
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.update_rl);
        // The dialog appears after the version request returns. A current version shows only
        // now_version_tv, with no new_version_tv.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.now_version_tv) != null);
        assertNull(dialog().findViewById(R.id.new_version_tv));
        assertEquals("1.0.6.5", text(dialog(), R.id.now_version_tv));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerVersionOpensTheDownload() throws Exception {
        MainActivity main = loginAs("tech1");
        // Raises the backend's seeded version through its private seed map, so the check finds a
        // newer release and the update button opens the download URL.
        Field seed = Backend.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((Map<String, Object>) ((Map<String, Object>) seed.get(server.getBackend())).get("version")).put("version", "1.0.7.0");
        tap(mine(main).getView(), R.id.update_rl);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.new_version_tv) != null);
        assertEquals("1.0.7.0", text(dialog(), R.id.new_version_tv));
        tap(dialog(), R.id.update_btn);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.getBaseUrl() + "download/app.apk", download.getDataString());
    }

    @Test
    public void clearCache() throws Exception {
        storageOfThisTest();
        MainActivity main = loginAs("tech1");
        String token = token();
        // One image in the app's image folder and one pending upload give the picture and report
        // options something to clear.
        File image = writeImage(new File(AppConfig.IMAGEPATH, "IMG_1.jpg"));
        queueUpload("L1");
        tap(mine(main).getView(), R.id.clear_cache_rl);
        View options = dialog();
        for (int id : new int[]{R.id.cache_pic, R.id.cache_report, R.id.cache_login}) {
            ((CheckBox) options.findViewById(id)).setChecked(true);
        }
        tap(options, R.id.ok_btn);
        assertFalse(image.exists());
        assertTrue(queueEmpty());
        // The login option finishes the main screen and opens login. The old token then gets 401,
        // so the server-side session ends too.
        waitUntil(main::isFinishing);
        next(main, LoginActivity.class);
        assertNull(KobelcoSharePreference.getInstance().getLoginInfo());
        assertEquals(401, code(call("getMsgTypeListCount", token, "{}")));
    }

    @Test
    public void clearCacheKeepsTheLoginUnlessAsked() throws Exception {
        MainActivity main = loginAs("tech1");
        queueUpload("L1");
        tap(mine(main).getView(), R.id.clear_cache_rl);
        ((CheckBox) dialog().findViewById(R.id.cache_report)).setChecked(true);
        tap(dialog(), R.id.ok_btn);
        assertEquals("清理成功", toast());
        assertTrue(queueEmpty());
        assertFalse(main.isFinishing());
        assertEquals(200, code(call("getMsgTypeListCount", token(), "{}")));
    }

    @Test
    public void logOutWarnsWhileUploadsPending() throws Exception {
        MainActivity main = loginAs("tech1");
        String token = token();
        queueUpload("L1");
        tap(mine(main).getView(), R.id.exit_login_btn);
        // A waiting upload switches the prompt to the warning text. Confirming also empties the
        // queue and ends the token on the server.
        assertEquals("发现正在上传日志，注销登录会清空本地缓存和上传队列，确认注销登录？", text(dialog(), R.id.tipText));
        tap(dialog(), R.id.confirm);
        waitUntil(main::isFinishing);
        next(main, LoginActivity.class);
        assertNull(KobelcoSharePreference.getInstance().getLoginInfo());
        assertEquals(401, code(call("getMsgTypeListCount", token, "{}")));
        assertTrue(queueEmpty());
    }

    @Test
    public void logOutWarnsForAnUploadUnderWayButNotForAFinishedOne() throws Exception {
        MainActivity main = loginAs("tech1");
        UploadQueue q = new UploadQueue();
        q.setLogId("L1");
        // State "2" with the image flag set to 1 still gives the plain prompt, while state "1",
        // saved below on the same row, gives the upload warning.
        q.setUploadState("2");
        q.setImageUploadFlag(1);
        x.getDb(BaseDao.getDaoConfig()).saveOrUpdate(q);
        tap(mine(main).getView(), R.id.exit_login_btn);
        assertEquals("注销登录会清空本地缓存，确认注销登录？", text(dialog(), R.id.tipText));
        tap(dialog(), R.id.cancel);
        q.setUploadState("1");
        x.getDb(BaseDao.getDaoConfig()).saveOrUpdate(q);
        tap(mine(main).getView(), R.id.exit_login_btn);
        assertEquals("发现正在上传日志，注销登录会清空本地缓存和上传队列，确认注销登录？", text(dialog(), R.id.tipText));
    }

    @Test
    public void logOutWithoutUploadsAsksPlainlyAndCancelKeepsTheLogin() {
        MainActivity main = loginAs("tech1");
        tap(mine(main).getView(), R.id.exit_login_btn);
        assertEquals("注销登录会清空本地缓存，确认注销登录？", text(dialog(), R.id.tipText));
        // Cancel only closes the prompt: the main screen stays open and the server still accepts
        // the token.
        tap(dialog(), R.id.cancel);
        assertFalse(main.isFinishing());
        assertEquals(200, code(call("getMsgTypeListCount", token(), "{}")));
    }
}
