/*
 * Dialog that collects a remark and returns it through OnCustomDialogListener. onCreate sets the
 * title from name and wires both buttons. Confirm calls back with result and the remark text, and
 * both confirm and cancel then dismiss.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

/**
 * <p>
 * 自定义的对话框，双按钮
 */
public class RefuseDialog extends Dialog {

    private TextView confirmBtn, cancelBtn;

    private String name;
    private OnCustomDialogListener customDialogListener;
    EditText etName;
    private String result;
    RadioGroup radioGroup;

    /**
     * name becomes the dialog title in onCreate; the listener is used only by the confirm button.
     */
    public RefuseDialog(Context context, String name, OnCustomDialogListener customDialogListener) {
        super(context);
        this.name = name;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_confirm);
        setTitle(name);
        etName = findViewById(R.id.remark);

        confirmBtn = (TextView) findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(clickListener);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(clickListener);
    }


    /**
     * 自定义对话框监听事件
     */
    public interface OnCustomDialogListener {
        /**
         * Called once on confirm with the stored result and the remark text.
         */
        void back(String auditResults, String remark);
    }

    /**
     * 对话框按钮事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only confirm reports back; any other wired button just falls through to dismiss.
            if (v.getId() == R.id.confirm) {
                customDialogListener.back(result,
                        String.valueOf(etName.getText()));
            }
            // Runs for both buttons, so the dialog closes whether or not the listener was called.
            dismiss();
        }
    };

}
