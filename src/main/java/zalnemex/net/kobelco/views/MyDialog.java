/*
 * Title-less confirmation dialog that shows a message from the dialog_my layout. Both buttons
 * share one click listener, which calls the matching callback and then dismisses. The view is
 * built in onCreate, so a subclass can set confirmText any time before the dialog is shown.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

/**
 * <p>
 * 确认框:提示文字和确定/取消两个按钮,按钮先回调再关闭
 */
public class MyDialog extends Dialog {
    private String msg;
    /**
     * 确定按钮的文字,null时用布局里的“确定”
     */
    protected String confirmText;
    private OnconfirmBtnClickListener confirmBtnClickListener;
    private OncancelBtnClickListener cancelBtnClickListener;

    public MyDialog(Context context, String msg, OnconfirmBtnClickListener confirmBtnClickListener,
                    OncancelBtnClickListener cancelBtnClickListener) {
        super(context);
        this.msg = msg;
        this.confirmBtnClickListener = confirmBtnClickListener;
        this.cancelBtnClickListener = cancelBtnClickListener;
        // Window features must be requested before content is set; calling this in the constructor
        // comes ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        ((TextView) findViewById(R.id.tipText)).setText(msg);
        TextView confirm = (TextView) findViewById(R.id.confirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(clickListener);
        findViewById(R.id.cancel).setOnClickListener(clickListener);
    }

    /**
     * 确定按钮监听
     */
    public interface OnconfirmBtnClickListener {
        void click(View v);
    }

    /**
     * 取消按钮监听
     */
    public interface OncancelBtnClickListener {
        void click(View v);
    }

    /**
     * Assigned during construction, so it already exists when onCreate attaches it to both
     * buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than confirm counts as cancel. The dialog is dismissed after the
            // callback, and also when no callback is set.
            if (v.getId() == R.id.confirm) {
                if (confirmBtnClickListener != null) {
                    confirmBtnClickListener.click(v);
                }
            } else if (cancelBtnClickListener != null) {
                cancelBtnClickListener.click(v);
            }
            dismiss();
        }
    };
}
