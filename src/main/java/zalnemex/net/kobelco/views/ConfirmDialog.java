/*
 * Title-less dialog that shows a given title, a remark box, and confirm and cancel buttons;
 * confirm passes the remark to an OnCustomDialogListener. When the title is 拒绝, the remark is
 * checked first. A blank or digits-only remark then shows a toast and closes the dialog without
 * calling the listener. Views are looked up in onCreate, so the click handler can only run once
 * the dialog has been shown.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.utils.ToastUtil;

public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView cancelBtn;
    private TextView confirmBtn;
    EditText etName;
    RadioGroup radioGroup;

    private OnCustomDialogListener customDialogListener;
    private String name;
    private String result;

    public ConfirmDialog(Context context, String name,
                         OnCustomDialogListener customDialogListener) {
        super(context);
        this.name = name;
        this.customDialogListener = customDialogListener;
        // Window features must be requested before setContentView, which runs later in onCreate,
        // so this happens in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Title栏
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_confirm);
        etName = (EditText)findViewById(R.id.remark);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(name);
        confirmBtn = (TextView) findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(clickListener);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm: {
                    // The blank test trims the text, but the digits test below matches the
                    // untrimmed text. So "123" is refused, while " 123" is accepted as a reason.
                    if (name.equals("拒绝") && StringUtils.isBlank(etName.getText().toString().trim()) ){
                        ToastUtil.makeText("请填写拒绝原因");
                        dismiss();
                        break;
                    }else if (name.equals("拒绝") && !StringUtils.isBlank(etName.getText().toString().trim()) && Pattern.compile("[0-9]*").matcher(etName.getText().toString()).matches()  ) {
                        ToastUtil.makeText("拒绝原因不能为纯数字");
                        dismiss();
                        break;
                    } else {
                        // For any other title both checks are skipped, so even an empty remark is
                        // passed on; String.valueOf gives the remark untrimmed.
                        customDialogListener.back(result, String.valueOf(etName.getText()));
                        dismiss();
                    }
                }

                break;
                case R.id.cancel: {
                    dismiss();
                }
                break;
            }
        }
    };

    /**
     * Called only from the confirm button, once the checks above let the remark through.
     */
    public interface OnCustomDialogListener {
        public void back(String result, String remark);
    }
}
