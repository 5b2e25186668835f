/*
 * Unlocks the app by comparing each drawn pattern with the gesture stored in the saved login info.
 * A match opens MainActivity. Five misses in a row, or a tap on the forget link, send the user
 * through LoginActivity.relogin. wrongTimes counts misses only for the life of this activity
 * instance.
 */
package zalnemex.net.kobelco.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.ui.MainActivity;

/**
 * 手势密码解锁。与本地登录信息中的手势密码比对，连续错5次或忘记手势密码时重新登录
 */
public class GestureVerifyActivity extends BaseActivity implements GestureLockView.OnGestureListener {
    private static final int MAX_TIMES = 5;
    private TextView tipTxt;
    private GestureLockView lockView;
    /**
     * Never reset here, because a correct pattern leaves the screen.
     */
    private int wrongTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        tipTxt = (TextView) findViewById(R.id.gesture_tip);
        lockView = (GestureLockView) findViewById(R.id.gesture_lock);
        lockView.setOnGestureListener(this);
        findViewById(R.id.gesture_forget).setOnClickListener(this);
        tipTxt.setText("请绘制手势密码");
    }

    @Override
    public void onGesture(String pattern) {
        String gesture = KobelcoSharePreference.getInstance().getLoginInfo().getData().getGesture();
        // An exact string match on the point sequence is required: the same points drawn in
        // another order fail.
        if (pattern.equals(gesture)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        wrongTimes++;
        // After the fourth miss the tip reports 1 try left. The fifth miss reaches MAX_TIMES and
        // relogin runs instead of showing another error.
        if (wrongTimes >= MAX_TIMES) {
            LoginActivity.relogin(this);
            return;
        }
        tipTxt.setText("密码错误，还可以再输入" + (MAX_TIMES - wrongTimes) + "次");
        lockView.showError();
    }

    @Override
    public void onClick(View v) {
        // 忘记手势密码：重新登录
        if (v.getId() == R.id.gesture_forget) {
            LoginActivity.relogin(this);
        }
    }
}
