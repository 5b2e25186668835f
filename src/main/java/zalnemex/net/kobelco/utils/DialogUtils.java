/*
 * Builds AlertDialog, plain Dialog and ProgressDialog objects without showing them; callers call
 * show. Button and list clicks go to a DialogInterface click listener: overloads taking a
 * BaseActivity pass the activity itself, the others pass a separate BaseInterface, so one listener
 * receives every button or item of a dialog and must tell them apart by the which argument.
 * Overloads that differ only in Activity versus Context build the same dialog, and Java picks the
 * Activity one when given an Activity.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;

import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.ui.BaseInterface;

public class DialogUtils{

    /**
     * 创建提示语
     * 
     * @param context
     * @param positiveBtn
     * @param negativeBtn
     * @param title
     * @param msg
     * @return
     */

    public static Dialog createDialog(BaseActivity context, String positiveBtn, String negativeBtn, String title,
            String msg){
        // Both buttons report to the activity; as with any AlertDialog button, tapping either one
        // also dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveBtn, context);
        builder.setNegativeButton(negativeBtn, context);
        return builder.create();
    }
    
    /**
     * Builds the same two-button dialog as the six-argument Activity createDialog overload, with
     * the listener given apart from the activity.
     */
    public static Dialog createsaveDialog(Activity context, BaseInterface listener, String positiveBtn, String negativeBtn, String title,
            String msg){
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(title);
    	builder.setMessage(msg);
    	builder.setPositiveButton(positiveBtn, listener);
    	builder.setNegativeButton(negativeBtn, listener);
    	return builder.create();
    }
    
    /**
     * 创建提示语
     * 
     * @param context
     * @param positiveBtn
     * @param title
     * @param msg
     * @return
     */
    public static Dialog createDialog(Activity context, BaseInterface listener, String positiveBtn, String title,
            String msg){
        // Only a positive button is added, so the dialog closes through that button or the back
        // key.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveBtn, listener);
        return builder.create();
    }
    /**
     * 创建提示语
     * 
     * @param context
     * @param title
     * @param msg
     * @return
     */
    public static Dialog createDialog(Context context, BaseInterface listener , String positiveBtn, String title,
            String msg){
        // Chosen only when the first argument is not statically an Activity; otherwise it matches
        // the Activity overload above.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveBtn, listener);
        return builder.create();
    }

    /**
     * 创建提示语
     * 
     * @param context
     * @param title
     * @param msg
     * @return
     */
    public static Dialog createDialog(Activity context, BaseInterface listener, String title, String msg){
        // Fills the button labels with fixed confirm and cancel strings and delegates to the
        // six-argument Activity overload, which wires both to the same listener.
        return createDialog(context, listener, "确认", "取消", title, msg);
    }

    public static Dialog createDialog(Activity context, BaseInterface listener,String positiveBtn, String negativeBtn, String title,
            String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveBtn, listener);
        builder.setNegativeButton(negativeBtn, listener);
        return builder.create();
    }

    /**
     * Wraps a caller-built view with fixed confirm and cancel buttons that report to the activity.
     */
    public static Dialog createDialog(BaseActivity context, String title, View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton("确定", context);
        builder.setNegativeButton("取消", context);
        return builder.create();
    }

    /**
     * Unlike the AlertDialog overloads this adds no buttons, so the view itself must offer any way
     * to close it besides the back key.
     */
    public static Dialog createDialog(Activity context, String title, View view){
        WindowManager wm = context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Sizes the window to 80% of the display width, e.g. 1080 px becomes 864; the alpha
        // applies to the whole window, content included.
        p.width = (int) (width*0.8); // 宽度
        p.alpha = 0.7f; // 透明度

        // Changed params take effect only once written back to the window.
        dialogWindow.setAttributes(p);
        return dialog;
    }

    /**
     * 创建只含标题的对话框
     * 
     * @param context
     * @param msg
     * @param dialog
     * @return
     */
    public static Dialog createMessageandAdrDialog(Activity context, String msg, Dialog dialog){
        // msg becomes the title, so the dialog shows one title line with no message body or
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(msg);
        return builder.create();
    }

    /**
     * 创建列表对话框
     * 
     * @param context
     * @param startID
     * @return
     */
    public static Dialog createDialog(BaseActivity context, int startID){// RES_ID
        // startID is an array resource id; a tap calls the activity with the clicked item's index.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(startID, context);
        return builder.create();
    }

    /**
     * 创建列表对话框
     * 
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createDialog(Activity context, BaseInterface listener, int msg){// RES_ID
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // msg is read as an array resource id, not message text; the listener receives the clicked
        // item's index.
        builder.setItems(msg, listener);
        return builder.create();
    }

    public static Dialog createArrayDialog(BaseActivity context, String[] values){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Same list dialog, built from a String array instead of a resource id.
        builder.setItems(values, context);
        return builder.create();
    }
    public static Dialog createArrayDialog(Activity context,BaseInterface listener, String[] values){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(values, listener);
        return builder.create();
    }

    /**
     * The title comes from the app name via PackageManagerUtils; both buttons report to the
     * activity and close the dialog when tapped, and callers advance the bar with setProgress up
     * to the max of 100.
     */
    public static ProgressDialog createProgressDialog(BaseActivity context, String yes,
                                                    String no, String msg){
        ProgressDialog pd = null;
        String title = PackageManagerUtils.getInstance(context).getAppName();
        pd = new ProgressDialog(context);
        pd.setTitle(title);
        pd.setMessage(msg);
        pd.setIndeterminate(false);// 设置明确显示进度
        pd.setButton(ProgressDialog.BUTTON_POSITIVE, yes,context);
        pd.setButton(ProgressDialog.BUTTON_NEGATIVE, no, context);
        pd.setMax(100);
        pd.setCanceledOnTouchOutside(false);// 设置点击外部不可取消
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度显示样式
        pd.setCancelable(true);// 设置返回键是否可用
        // Shows the bar 1% filled before any update arrives.
        pd.setProgress(1);
        return pd;
    }
    /**
     * Same as the BaseActivity version above, but the buttons report to the given listener.
     */
    public static ProgressDialog createProgressDialog(Activity context, BaseInterface listener,
            String dialog_confirm,String dialog_cancel, String msg){
        ProgressDialog pd = null;
        String title = PackageManagerUtils.getInstance(context).getAppName();
        pd = new ProgressDialog(context);
        pd.setTitle(title);
        pd.setMessage(msg);
        pd.setIndeterminate(false);// 设置明确显示进度
        pd.setButton(ProgressDialog.BUTTON_POSITIVE, dialog_confirm,listener);
        pd.setButton(ProgressDialog.BUTTON_NEGATIVE, dialog_cancel,listener);
        pd.setMax(100);
        pd.setCanceledOnTouchOutside(false);// 设置点击外部不可取消
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度显示样式
        pd.setCancelable(true);// 设置返回键是否可用
        pd.setProgress(1);
        return pd;
    }
	/**
	 * 显示进度条
	 */
	public static ProgressDialog createProgressDialog(Activity context, String msg) {
		// No buttons and not cancelable, so only code can close it, by calling dismiss; progress
		// begins at 0.
		ProgressDialog pd=null;
		String title=PackageManagerUtils.getInstance(context).getAppName();
		pd=new ProgressDialog(context);
		pd.setTitle(title);
		pd.setMessage(msg);
		pd.setIndeterminate(false);// 设置明确显示进度
		pd.setMax(100);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度显示样式
		pd.setCancelable(false);// 设置返回键是否可用
		return pd;
	}
    /**
     * Builds the same dialog as the two-argument createProgressDialog above.
     */
    public static ProgressDialog createjinduProgressDialog(Activity context, String msg){
        String title = PackageManagerUtils.getInstance(context).getAppName();
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle(title);
        pd.setMessage(msg);
        pd.setIndeterminate(false);// 设置明确显示进度
        pd.setMax(100);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度显示样式
        pd.setCancelable(false);// 设置返回键是否可用
        return pd;
    }
}
