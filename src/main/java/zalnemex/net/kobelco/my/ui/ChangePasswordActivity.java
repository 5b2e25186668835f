/*
 * Collects the old password and a new one typed twice, checks them locally, and asks
 * MyService.updatePwd to change it. On success a non-cancelable dialog leads straight into
 * LoginActivity.relogin. On failure the server's description is shown as a toast.
 */
package zalnemex.net.kobelco.my.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 修改密码：成功后用新密码重新登录
 */
public class ChangePasswordActivity extends BaseActivity {
    private EditText oldPwdEdt;
    private EditText newPwdEdt;
    private EditText confirmPwdEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // These three fields are read by submit on each tap of the title's right button.
        oldPwdEdt = (EditText) findViewById(R.id.old_pwd_edt);
        newPwdEdt = (EditText) findViewById(R.id.new_pwd_edt);
        confirmPwdEdt = (EditText) findViewById(R.id.confirm_pwd_edt);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("修改密码");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewText("提交");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * Checks run in order and stop at the first failure: a blank or whitespace-only old password,
     * then a new password under 6 characters, then a confirmation that differs.
     */
    private void submit() {
        String oldPwd = oldPwdEdt.getText().toString();
        String newPwd = newPwdEdt.getText().toString();
        if (StringUtils.isBlank(oldPwd)) {
            ToastUtil.makeText("请输入原密码");
            return;
        }
        // Length counts raw characters, spaces included, so "abc12" (5) is refused and "abc123"
        // (6) passes on to the match check.
        if (newPwd.length() < 6) {
            ToastUtil.makeText("新密码不能少于6位");
            return;
        }
        // The comparison is exact and untrimmed, so a trailing space in only one field counts as a
        // mismatch.
        if (!newPwd.equals(confirmPwdEdt.getText().toString())) {
            ToastUtil.makeText("两次输入的新密码不一致");
            return;
        }
        ProgressUtil.show(this);
        ServiceManager.getInstance().getMyService().updatePwd(oldPwd, newPwd, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                // The progress indicator is hidden first in the callback so it closes on both
                // outcomes.
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    TipDialog dialog = new TipDialog(ChangePasswordActivity.this, "密码修改成功，请重新登录", new TipDialog.OnCustomDialogListener() {
                        @Override
                        public void back() {
                            LoginActivity.relogin(ChangePasswordActivity.this);
                        }
                    });
                    // Not cancelable, so the user can leave only through the dialog's button,
                    // which runs relogin.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }
}
