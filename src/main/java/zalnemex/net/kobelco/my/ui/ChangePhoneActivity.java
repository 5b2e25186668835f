/*
 * Binds a new mobile number to the account in two steps. The code button asks
 * MyService.getValidCode to send an SMS code and then locks itself for 60 seconds, and the submit
 * button sends the number and code to updateMobile. The current number comes in through the
 * "phone" extra and is shown, or 未绑定 when it is absent or blank. After success the activity
 * finishes with result code 0x008 and the new number under "newPhone". The countdown timer is
 * shared between the code callback and onDestroy.
 */
package zalnemex.net.kobelco.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 绑定手机号：新号码+短信验证码，成功返回0x008及"newPhone"
 */
public class ChangePhoneActivity extends BaseActivity {
    private EditText phoneEdt;
    private EditText codeEdt;
    private TextView codeBtn;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        phoneEdt = (EditText) findViewById(R.id.phone_edt);
        codeEdt = (EditText) findViewById(R.id.code_edt);
        codeBtn = (TextView) findViewById(R.id.get_code_btn);
        // The activity itself is the click listener; onClick below filters by view id.
        codeBtn.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        String phone = bundle == null ? null : bundle.getString("phone");
        ((TextView) findViewById(R.id.now_phone_tv)).setText(StringUtils.isBlank(phone) ? "未绑定" : phone);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("绑定手机号");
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

    private boolean checkPhone(String phone) {
        // Only checks that the text starts with "1" and is exactly 11 characters long, so
        // "13800001111" passes while "1380000111" (10) or "23800001111" fail; it shows the toast
        // itself, so callers just return on false.
        if (!(phone.startsWith("1") && phone.length() == 11)) {
            ToastUtil.makeText("手机号格式不正确");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.get_code_btn || !checkPhone(phoneEdt.getText().toString().trim())) {
            return;
        }
        // Disabled before the request so repeated taps can't send several codes; only a failed
        // reply or the end of the countdown enables it again.
        codeBtn.setEnabled(false);
        ServiceManager.getInstance().getMyService().getValidCode(phoneEdt.getText().toString().trim(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                if (!result.isSuccess()) {
                    codeBtn.setEnabled(true);
                    ToastUtil.makeText(result.getDesc());
                    return;
                }
                ToastUtil.makeText("验证码已发送");
                // 60秒后可重新获取
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division of the remaining milliseconds, so 59,500 ms shows 59.
                        codeBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        codeBtn.setText("获取验证码");
                        codeBtn.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    private void submit() {
        final String phone = phoneEdt.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // The blank check runs on the raw text, while the trimmed text is what gets sent.
        if (StringUtils.isBlank(codeEdt.getText().toString())) {
            ToastUtil.makeText("请输入验证码");
            return;
        }
        ProgressUtil.show(this);
        // 服务成功后会同步本地登录信息中的手机号
        ServiceManager.getInstance().getMyService().updateMobile(phone, codeEdt.getText().toString().trim(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ToastUtil.makeText("绑定成功");
                    // The caller reads the bound number from the "newPhone" extra under this
                    // result code.
                    setResult(0x008, new Intent().putExtra("newPhone", phone));
                    finish();
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks don't update the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
