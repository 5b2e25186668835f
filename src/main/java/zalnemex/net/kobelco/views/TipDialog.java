/*
 * Title-less dialog that shows a tip text with one confirm button. The text is set in onCreate.
 * Confirm calls back on the listener and then dismisses.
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
 * 提示框
 */
public class TipDialog extends Dialog {
    private TextView confirmTextView, tipTextView;
    private String tipText;
    private OnCustomDialogListener customDialogListener;

    public TipDialog(Context context, String tipText, OnCustomDialogListener customDialogListener) {
        super(context);
        this.tipText = tipText;
        this.customDialogListener = customDialogListener;
        // Requested before onCreate sets the content view, as the window feature must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        tipTextView = (TextView) findViewById(R.id.tipText);
        // Shows the text passed to the constructor.
        tipTextView.setText(tipText);
        confirmTextView = (TextView) findViewById(R.id.confirm);
        // Confirm is the only view given the shared click listener.
        confirmTextView.setOnClickListener(clickListener);
    }

    /**
     * 自定义对话框监听事件
     */
    public interface OnCustomDialogListener {
        /**
         * Called when confirm is tapped, just before the dialog closes.
         */
        void back();
    }

    /**
     * 对话框按钮事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    // The listener runs first, so the dialog is still showing while it works.
                    customDialogListener.back();
                    dismiss();
                    break;
            }
        }
    };
}
