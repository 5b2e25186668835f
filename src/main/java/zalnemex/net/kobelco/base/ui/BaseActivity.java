/*
 * Gives app activities shared behaviour. setContentView(int) binds ButterKnife views, registers
 * the activity in AppCommonControl.managerList and tints the status bar. Resume and pause report
 * page start and end to Umeng analytics. Activity results and permission results are forwarded to
 * static callbacks, and clearActivity finishes every registered activity. Registration happens in
 * setContentView(int), not onCreate, so an activity that never calls it is never tracked.
 */
package zalnemex.net.kobelco.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.AppCommonControl;
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, BaseInterface{

	/**
	 * Created lazily on the first showProgressDialog call and then reused.
	 */
	private Dialog dialog;
	public Context mContext ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding must follow super.setContentView so that the views exist.
		ButterKnife.bind(this);

		// Removed again in onDestroy.
		AppCommonControl.managerList.add(this);
		// Needs a view with id R.id.statusView in the layout; without one, findViewById returns
		// null and setStatusBar throws.
		setStatusBar();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		String className = this.getLocalClassName();
		Log.e("LOCALCLASSNAME", className);
		// The page name is the class name relative to the app package. The same name is passed to
		// onPageEnd in onPause so that the pair matches.
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		String className = this.getLocalClassName();
		Log.e("LOCALCLASSNAME", className);
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);

	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		AppCommonControl.managerList.remove(this);
	}

    /**
     * 显示等待对话框
     */
    public void showProgressDialog() {
        try {
            // The first call creates the dialog through CommonUtil; later calls re-show the same
            // dialog. Any exception is swallowed.
            if (dialog == null) {
                if (mContext != null) {
                    dialog = CommonUtil.showProgressDialog(mContext, R.string.wait_loading);
                }
            } else {
                if (dialog.getContext() != null) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /** ===================================清除或退出所有Activity ======================== */

	public static void clearActivity() {
		// finish() only schedules destruction, so each onDestroy removal runs later, after the
		// list has already been cleared below.
		for (Activity activity : AppCommonControl.managerList) {
			if (null != activity) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
		AppCommonControl.managerList.clear();
	}


	public void setStatusBar()
	{
		// 沉浸式状态栏
		StatusBarUtil statusBarUtil = new StatusBarUtil();
		statusBarUtil.setTranslucentStatus(true, this);
		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setNavigationBarTintEnabled(true);
		SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
		// The placeholder view is sized to the system status bar height so that content sits below
		// the translucent bar.
		int height = config.getStatusBarHeight();
		View statusView = findViewById(R.id.statusView);
		ViewGroup.LayoutParams params = statusView.getLayoutParams();
		params.height = height;
		statusView.setLayoutParams(params);
		statusView.setMinimumHeight(height);
		mTintManager.setStatusBarTintResource(R.color.title_bg_color);
	}

	/**
	 * Static, so there is one callback for all activities; the last setter wins, and it stays
	 * registered until it is replaced.
	 */
	public static OnActivityResultCallBack onActivityResultCallBack;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from any activity extending this class reach the single registered callback,
		// whichever activity set it.
		if(onActivityResultCallBack != null){
			onActivityResultCallBack.onResult(requestCode,resultCode,data);
		}
	}


	public static OnRequestPermissionsResultCallBack permissionsResultCallBack;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(permissionsResultCallBack != null){
			permissionsResultCallBack.onRequestPermissionResult(requestCode,permissions,grantResults);
		}
	}

	public interface OnActivityResultCallBack{
		void onResult(int requestCode,int resultCode,Intent data);
	}

	public interface OnRequestPermissionsResultCallBack{
		void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public void setOnActivityResultCallBack(OnActivityResultCallBack callBack){
		onActivityResultCallBack = callBack;
	}
	public void setOnPermissionsResultCallBack(OnRequestPermissionsResultCallBack callBack){
		permissionsResultCallBack = callBack;
	}
}
