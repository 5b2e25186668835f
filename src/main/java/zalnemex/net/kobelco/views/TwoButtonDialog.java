/*
 * Two-button confirmation dialog. The constructor stores the tip text, an optional confirm label
 * and the listener; onCreate builds the views from dialog_my when the dialog is first created. One
 * shared click listener calls back() for confirm, then dismisses the dialog on either button.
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
 * 提示框,双按钮:确定回调back()后关闭,取消只关闭
 */
public class TwoButtonDialog extends Dialog {
    private TextView confirmTextView, cancelTextView, tipTextView;
    private String tipText;
    private String confirmText;
    private OnCustomDialogListener customDialogListener;

    public TwoButtonDialog(Context context, String tipText, OnCustomDialogListener customDialogListener) {
        // A null confirm label keeps the label defined in the layout.
        this(context, tipText, null, customDialogListener);
    }

    public TwoButtonDialog(Context context, String tipText, String confirmText, OnCustomDialogListener customDialogListener) {
        super(context);
        this.tipText = tipText;
        this.confirmText = confirmText;
        this.customDialogListener = customDialogListener;
        // Window features must be requested before any content is set, so this runs here and not
        // after setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        tipTextView = (TextView) findViewById(R.id.tipText);
        tipTextView.setText(tipText);
        confirmTextView = (TextView) findViewById(R.id.confirm);
        if (confirmText != null) {
            confirmTextView.setText(confirmText);
        }
        confirmTextView.setOnClickListener(clickListener);
        cancelTextView = (TextView) findViewById(R.id.cancel);
        cancelTextView.setOnClickListener(clickListener);
    }

    /**
     * 自定义对话框监听事件
     */
    public interface OnCustomDialogListener {
        void back();
    }

    /**
     * 对话框按钮事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // back() runs only for the confirm button and only when a listener exists; cancel, or
            // a null listener, just dismisses.
            if (v.getId() == R.id.confirm && customDialogListener != null) {
                customDialogListener.back();
            }
            // Dismiss comes after back(), so the callback runs while the dialog is still showing.
            dismiss();
        }
    };
}
