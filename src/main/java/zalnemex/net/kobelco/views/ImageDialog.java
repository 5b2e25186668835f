/*
 * Title-less dialog offering view, delete and cancel actions for an image. View and delete send
 * "look" or "delete" to an OnCustomDialogListener and then close the dialog. Cancel only closes
 * it, and the listener is not called.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

public class ImageDialog extends Dialog {
    private TextView chakanTextView;
    private TextView deleteTextView;
    /**
     * Bound to R.id.cancel in onCreate and wired to the same click handler as the other two views.
     */
    private TextView confirmBtn;

    private OnCustomDialogListener customDialogListener;
    private String result;

    public ImageDialog(Context context,
                       OnCustomDialogListener customDialogListener) {
        super(context);
        this.customDialogListener = customDialogListener;
        // Window features must be requested before setContentView runs in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Title栏
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        chakanTextView = (TextView) findViewById(R.id.chakan);
        deleteTextView = (TextView)findViewById(R.id.delete);
        chakanTextView.setOnClickListener(clickListener);
        deleteTextView.setOnClickListener(clickListener);
        confirmBtn = (TextView) findViewById(R.id.cancel);
        confirmBtn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            switch (v.getId()) {
                case R.id.chakan: {
                    result = "look";
                    customDialogListener.back(result);
                    dismiss();
                }
                break;
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.delete:{
                    result = "delete";
                    customDialogListener.back(result);
                    dismiss();
                }
            }
        }
    };

    /**
     * back receives "look" or "delete"; both actions call it without a null check, so the listener
     * must be non-null.
     */
    public interface OnCustomDialogListener {
        public void back(String result);
    }
}
