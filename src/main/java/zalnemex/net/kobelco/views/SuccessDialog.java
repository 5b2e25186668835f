/*
 * Title-less dialog that shows a message with a single OK button. The text comes from the
 * constructor and is set in onCreate. Tapping OK first calls successClick on the listener, then
 * dismisses.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

public class SuccessDialog extends Dialog {
    TextView okBtn, titleTxt;
    String titleStr = "";
    /**
     * Must be non-null, since the OK click calls it without a check.
     */
    onSuccessDialogClickListener onSuccessDialogListener;

    public interface onSuccessDialogClickListener {
        void successClick();
    }

    public SuccessDialog(Context context, String titleStr, onSuccessDialogClickListener onSuccessDialogListener) {
        super(context);
        this.onSuccessDialogListener = onSuccessDialogListener;
        // Requested in the constructor because the feature must be set before onCreate adds the
        // content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.titleStr = titleStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(titleStr);
        okBtn = (TextView) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                onSuccessDialogListener.successClick();
                dismiss();
            }
        });
    }
}
