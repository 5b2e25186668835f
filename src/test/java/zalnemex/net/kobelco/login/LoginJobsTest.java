package zalnemex.net.kobelco.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.login.ui.GestureEditActivity;
import zalnemex.net.kobelco.login.ui.GestureVerifyActivity;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.login.ui.SplashActivity;
import zalnemex.net.kobelco.login.ui.UseragreementActivity;
import zalnemex.net.kobelco.login.ui.WelcomeActivity;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.views.TipDialog;

/** The start, version check, log-in, gesture and agreement. */
public class LoginJobsTest extends StartTestBase {

    private void setGestureByService(String gesture) {
        boolean[] done = new boolean[1];
        ServiceManager.getInstance().getLoginService().setGesture(gesture, (r, o) -> done[0] = r.isSuccess());
        waitUntil(() -> done[0]);
    }

    // the first start shows the welcome pages, then the log-in screen; later starts skip them
    @Test
    public void firstStartShowsWelcomeThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeActivity welcome = waitForNext(splash, WelcomeActivity.class);
        click(welcome, R.id.welcome_btn);
        assertNotNull(next(welcome, LoginActivity.class));
        assertEquals(1, prefs().getIntValue("firstLogin", 0));
        assertNotNull(waitForNext(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class));
    }

    // offline: the route comes from the stored login alone
    @Test
    public void offlineStartRoutesByStoredLogin() {
        loginByService("tech1");
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNotNull(waitForNext(launch(), MainActivity.class));
        LoginInfo info = prefs().getLoginInfo();
        info.getData().setGesture("0124");
        prefs().saveLoginInfo(info);
        assertNotNull(waitForNext(launch(), GestureVerifyActivity.class));
        prefs().remove("login_info");
        assertNotNull(waitForNext(launch(), LoginActivity.class));
    }

    // a forced update offers only "update", which opens the download address and ends the app;
    // a newer agreement version marks the agreement unread
    @Test
    public void forcedUpdateOpensDownload() {
        Map<String, Object> v = server.getBackend().versionInfo();
        v.put("version", "1.0.7.0");
        v.put("constraint", "1");
        v.put("protocols_version", 2);
        prefs().setBooleanValue("isReadAgreement", true);
        SplashActivity splash = launch();
        Dialog d = dialog(Dialog.class);
        assertEquals("1.0.7.0", ((TextView) d.findViewById(R.id.new_version_tv)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.nomust_buttonLayout).getVisibility());
        clickIn(d, R.id.ok_btn);
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.getBaseUrl() + "download/app.apk", open.getDataString());
        assertTrue(splash.isFinishing());
        assertFalse(prefs().getBooleanValue("isReadAgreement"));
        assertEquals(2, prefs().getIntValue("protocols_version"));
    }

    // an optional update can be put off; the start goes on (to the log-in screen without a login)
    @Test
    public void optionalUpdateCanBePutOff() {
        server.getBackend().versionInfo().put("version", "1.0.7.0");
        SplashActivity splash = launch();
        Dialog d = dialog(Dialog.class);
        assertEquals(View.GONE, d.findViewById(R.id.buttonLayout).getVisibility());
        clickIn(d, R.id.cancel_btn);
        assertNotNull(next(splash, LoginActivity.class));
    }

    // an update whose answer names no constraint does not hold the start up
    @Test
    public void updateWithoutConstraintGoesOn() {
        server.getBackend().versionInfo().put("version", "1.0.7.0");
        server.getBackend().versionInfo().remove("constraint");
        assertNotNull(waitForNext(launch(), LoginActivity.class));
    }

    // a stored login logs in again silently and opens the main screen
    @Test
    public void storedLoginLogsInSilently() {
        String token = loginByService("tech1").getData().getToken();
        assertNotNull(waitForNext(launch(), MainActivity.class));
        assertEquals(token, prefs().getLoginInfo().getData().getToken());
    }

    // a login the server no longer accepts ends in the session-expiry dialog and the log-in screen
    @Test
    public void expiredStoredLoginGoesToLogin() {
        loginByService("tech1");
        expireSession();
        SplashActivity splash = launch();
        TipDialog d = dialog(TipDialog.class);
        assertEquals("身份验证失败，请重新登陆", ((TextView) d.findViewById(R.id.tipText)).getText().toString());
        clickIn(d, R.id.confirm);
        assertNotNull(next(splash, LoginActivity.class));
        assertNull(prefs().getLoginInfo());
        assertEquals(1, prefs().getIntValue("firstLogin", 0));
    }

    // log in with a seed account, up to the main screen with the login stored
    @Test
    public void logsIn() {
        assertNotNull(loginAs("manager"));
        assertFalse(prefs().getLoginInfo().getData().getToken().isEmpty());
        assertNotNull(loginByService("tech1").getData().getToken());
    }

    // an empty user name is refused in the app; a wrong password shows the server's message
    @Test
    public void wrongLoginShowsMessage() {
        LoginActivity login = waitForNext(launch(), LoginActivity.class);
        type(login, R.id.login_edt_pwd, "123456");
        click(login, R.id.login_btn);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_user, "tech1");
        type(login, R.id.login_edt_pwd, "654321");
        click(login, R.id.login_btn);
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(prefs().getLoginInfo());
    }

    // with a gesture set, the start asks for it; the right one opens the main screen
    @Test
    public void gestureUnlocks() {
        loginByService("tech1");
        setGestureByService("0124");
        GestureVerifyActivity verify = waitForNext(launch(), GestureVerifyActivity.class);
        draw(verify, "0124");
        assertNotNull(next(verify, MainActivity.class));
    }

    // five wrong gestures end the login
    @Test
    public void wrongGesturesEndLogin() {
        loginByService("tech1");
        setGestureByService("0124");
        GestureVerifyActivity verify = waitForNext(launch(), GestureVerifyActivity.class);
        draw(verify, "0125");
        assertEquals("密码错误，还可以再输入4次", ((TextView) verify.findViewById(R.id.gesture_tip)).getText().toString());
        for (int i = 0; i < 4; i++) draw(verify, "0125");
        assertNotNull(next(verify, LoginActivity.class));
        assertNull(prefs().getLoginInfo());
    }

    // a gesture begun while the wrong one still shows is read whole
    @Test
    public void gestureRedrawnRightAfterAWrongOneUnlocks() {
        loginByService("tech1");
        setGestureByService("0124");
        GestureVerifyActivity verify = waitForNext(launch(), GestureVerifyActivity.class);
        draw(verify, "0125");
        draw(verify, "0124", 800);
        assertNotNull(next(verify, MainActivity.class));
    }

    // "mine" sets the gesture (drawn twice) and clears it again, on the server
    @Test
    public void setsAndClearsGesture() {
        MainActivity main = loginAs("tech1");
        click(main, R.id.mine);
        TextView state = (TextView) main.findViewById(R.id.gesture_pwd_tv);
        assertEquals("关闭", state.getText().toString());
        click(main, R.id.gesture_pwd_rl);
        Intent started = shadowOf(main).getNextStartedActivity();
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, started).setup().get();
        draw(edit, "0124");
        draw(edit, "0124");
        waitUntil(edit::isFinishing);
        shadowOf(main).receiveResult(started, shadowOf(edit).getResultCode(), null);
        assertEquals("开启", state.getText().toString());
        assertEquals("0124", loginByService("tech1").getData().getGesture());
        click(main, R.id.gesture_pwd_rl);
        waitUntil(() -> state.getText().toString().equals("关闭"));
        assertEquals("", loginByService("tech1").getData().getGesture());
    }

    // a pattern of under four dots, or two drawings that differ, are refused
    @Test
    public void gestureEditRefusesShortOrDifferent() {
        loginByService("tech1");
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        TextView tip = (TextView) edit.findViewById(R.id.gesture_tip);
        draw(edit, "01");
        assertEquals("至少连接4个点，请重新绘制", tip.getText().toString());
        draw(edit, "0124");
        draw(edit, "0125");
        assertEquals("两次绘制不一致，请重新绘制", tip.getText().toString());
        assertFalse(edit.isFinishing());
    }

    // the main screen asks to accept the agreement once; its links open the two pages
    @Test
    public void acceptsAgreement() {
        MainActivity main = loginAs("tech1");
        AlertDialog d = dialog(AlertDialog.class);
        TextView text = (TextView) d.findViewById(R.id._id_content);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[1].onClick(text);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("policy", 0));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prefs().getBooleanValue("isReadAgreement"));
        assertFalse(d.isShowing());
    }

    // "mine" opens the agreement, privacy policy and about pages
    @Test
    public void readsAgreementPages() {
        MainActivity main = loginAs("tech1");
        click(main, R.id.mine);
        int[] rows = {R.id.fuwuxieyi1, R.id.yinsizhengce1, R.id.about_kobelco_rl};
        String[] titles = {"服务协议", "隐私政策", "关于Machine Portal"};
        java.util.Set<String> urls = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            click(main, rows[i]);
            UseragreementActivity page = next(main, UseragreementActivity.class);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title_center_text)).getText().toString());
            WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.webview)).getChildAt(0);
            urls.add(shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(3, urls.size());
    }
}
