/*
 * Lets the user set a gesture password on a GestureLockView. A pattern of at least four points has
 * to be drawn twice the same way, and is then sent through the login service. On success the
 * activity finishes with result code 0x001. firstPattern carries the first drawing from one
 * callback to the next. It is cleared when the second drawing differs or the server call fails, so
 * the user starts again from the first drawing.
 */
package zalnemex.net.kobelco.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 设置手势密码：绘制两次一致后提交，成功返回0x001
 */
public class GestureEditActivity extends BaseActivity implements GestureLockView.OnGestureListener {
    private TextView tipTxt;
    private GestureLockView lockView;
    /**
     * First accepted pattern, or null while the first drawing is awaited. The null check in
     * onGesture decides which step the user is on.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设置手势密码");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        tipTxt = (TextView) findViewById(R.id.gesture_tip);
        lockView = (GestureLockView) findViewById(R.id.gesture_lock);
        // Registered before the user can draw, so every finished stroke reaches onGesture.
        lockView.setOnGestureListener(this);
        tipTxt.setText("请绘制手势密码");
    }

    @Override
    public void onGesture(String pattern) {
        // The pattern length equals the number of connected points, because each point index 0-8
        // is one digit. For example, "012" has 3 points and is rejected without touching
        // firstPattern.
        if (pattern.length() < 4) {
            tipTxt.setText("至少连接4个点，请重新绘制");
            lockView.showError();
            return;
        }
        if (firstPattern == null) {
            firstPattern = pattern;
            tipTxt.setText("请再次绘制手势密码");
            // The board is cleared at once rather than through showError's delayed clear, so the
            // second drawing starts on an empty grid with no error colour.
            lockView.reset();
            return;
        }
        if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            tipTxt.setText("两次绘制不一致，请重新绘制");
            lockView.showError();
            return;
        }
        // The progress dialog is hidden first thing in the callback, so it closes on both
        // outcomes.
        ProgressUtil.show(this);
        // 服务成功后会同步本地登录信息中的手势密码
        ServiceManager.getInstance().getLoginService().setGesture(pattern, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ToastUtil.makeText("手势密码设置成功");
                    setResult(0x001);
                    finish();
                } else {
                    // A failed submission goes back to the first step, so the user draws the
                    // pattern twice again.
                    firstPattern = null;
                    tipTxt.setText("请绘制手势密码");
                    lockView.reset();
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }
}
