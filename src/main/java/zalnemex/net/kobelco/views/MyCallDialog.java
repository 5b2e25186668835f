/*
 * A MyDialog showing the phone number, with no cancel callback and a "呼叫" confirm label.
 */
package zalnemex.net.kobelco.views;

import android.content.Context;

/**
 * <p>
 * 拨打电话确认框:显示号码,点“呼叫”回调调用方去拨号,点“取消”只关闭
 */
public class MyCallDialog extends MyDialog {

    public MyCallDialog(Context context, String phone, OnconfirmBtnClickListener confirmBtnClickListener) {
        super(context, phone, confirmBtnClickListener, null);
        // Set after the super constructor; it still applies because onCreate reads it only when
        // the dialog is shown.
        confirmText = "呼叫";
    }
}
