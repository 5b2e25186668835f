/*
 * Signs the user in with a user name and password. The input is checked locally and sent through
 * the login service. A response whose login_result is "1" is saved to shared preferences before
 * MainActivity opens in a fresh task. relogin is the shared exit from a session, also used by the
 * gesture screens. It wipes preferences and the local database, keeps the agreement-read values,
 * and returns to this screen.
 */
package zalnemex.net.kobelco.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang.StringUtils;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.utils.ToastUtil;

/**
 * 登录页面：账号、密码登录，成功后保存登录信息并进入主页面
 */
public class LoginActivity extends BaseActivity {
    private EditText userEdt;
    private EditText pwdEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userEdt = (EditText) findViewById(R.id.login_edt_user);
        pwdEdt = (EditText) findViewById(R.id.login_edt_pwd);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            login();
        }
    }

    private void login() {
        // Only the user name is trimmed. The password is sent as typed, so leading or trailing
        // spaces are part of it.
        String userName = userEdt.getText().toString().trim();
        String passWord = pwdEdt.getText().toString();
        if (StringUtils.isBlank(userName)) {
            ToastUtil.makeText("请输入用户名");
            return;
        }
        if (StringUtils.isBlank(passWord)) {
            ToastUtil.makeText("请输入密码");
            return;
        }
        ProgressUtil.show(this);
        ServiceManager.getInstance().getLoginService().login(userName, passWord, "", Constants.APP_TYPE, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                // Hidden before any branch, so the progress dialog closes on every outcome.
                ProgressUtil.hide();
                if (!result.isSuccess()) {
                    ToastUtil.makeText(result.getDesc());
                    return;
                }
                LoginInfo loginInfo = (LoginInfo) obj;
                // A successful call can still mean rejected credentials. Only login_result "1" is
                // accepted, and a missing body or data is handled the same as a wrong password.
                if (loginInfo == null || loginInfo.getData() == null || !"1".equals(loginInfo.getData().getLogin_result())) {
                    ToastUtil.makeText("用户名或密码错误");
                    return;
                }
                // Saved before MainActivity starts, because ServiceManager.paramHead reads the
                // token from this saved info for later requests.
                KobelcoSharePreference.getInstance().saveLoginInfo(loginInfo);
                // The same flag WelcomeActivity writes when its guide is left.
                KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
                // Shared static state is set to the same values relogin uses, so a new session
                // starts from them.
                Constants.SELECTFLAG = "1";
                Constants.PAGE = 1;
                // 旧的主页面可能还在，清空任务栈后进入
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 清除登录信息、本地数据（保留协议已读标记），回到登录页面
     */
    public static void relogin(Activity activity) {
        // The two agreement values are read next because clear() erases everything in these
        // preferences.
        KobelcoSharePreference.getInstance().remove("login_info");
        boolean isReadAgreement = KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement");
        int protocols_version = KobelcoSharePreference.getInstance().getIntValue("protocols_version");
        KobelcoSharePreference.getInstance().clear();
        // They are written back only when the agreement was read. Otherwise protocols_version is
        // dropped as well.
        if (isReadAgreement) {
            KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement", true);
            KobelcoSharePreference.getInstance().setIntValue("protocols_version", protocols_version);
        }
        // Written after clear(), so the flag set by the welcome guide and by login survives
        // logout.
        KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        try {
            // Dropping the database removes all locally stored tables for the old user. A failure
            // is only printed, and logout still continues.
            x.getDb(BaseDao.getDaoConfig()).dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
        Constants.SELECTFLAG = "1";
        activity.startActivity(new Intent(activity, LoginActivity.class));
        BaseActivity.clearActivity();
        activity.finish();
    }
}
