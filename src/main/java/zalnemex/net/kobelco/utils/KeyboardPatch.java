/*
 * Keeps a content view above the soft keyboard by padding its bottom while the keyboard is open.
 * enable switches the window to adjust-resize and registers a global layout listener on the decor
 * view; disable switches to adjust-pan and removes that same listener, so the two are meant to be
 * called in pairs. On each layout pass the listener compares the visible window frame with the
 * root view height to estimate the keyboard height.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Field;

import zalnemex.net.kobelco.localcache.KobelcoSharePreference;

public class KeyboardPatch {
	private Activity activity;
	private View contentView;
	private View decorView;
	/**
	 * Pixel offset subtracted from the padding; read from saved preferences for screentype 1 and 0
	 * for any other type.
	 */
	private int content_height=0;

	public KeyboardPatch(Activity activity, View contentView,int screentype) {
		this.activity = activity;
		this.decorView = activity.getWindow().getDecorView();
		this.contentView = contentView;
		if(screentype==1
				){
			content_height=KobelcoSharePreference.getInstance().getIntValue("content_height", 0);
		}else{
			content_height=0;
		}
	}
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {

			Resources resources = activity.getResources();
			int resourceId = resources.getIdentifier(
					"navigation_bar_height", "dimen", "android");
			int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
			int resourceId2 = resources.getIdentifier(
					"status_bar_height", "dimen", "android");
			int statusBarHeight = resources.getDimensionPixelSize(resourceId2);
		
			Rect rect = new Rect();
			// 获取当前界面可视部分
			contentView.getWindowVisibleDisplayFrame(rect);

			// 计算不可见部分的高度
			int contentViewInvisibleHeight = contentView.getRootView()
					.getHeight()
					- (rect.bottom - rect.top);
			// 不可见高度超过状态栏与导航栏之和时视为键盘弹出
			int paddingBottom =0;
            // Only a hidden height above status bar plus navigation bar counts as a keyboard: with
            // a 1920 px root, a 1000 px visible frame, a 60 px status bar and a 120 px nav bar,
            // 920 exceeds 180, so the padding becomes 860 minus content_height.
            if(contentViewInvisibleHeight > statusBarHeight + navigationBarHeight){
                paddingBottom = contentViewInvisibleHeight - statusBarHeight ;
            }
			// 键盘弹出
			if (paddingBottom != 0) {
				//键盘高度在变化
				if (contentView.getPaddingBottom() != paddingBottom) {
					// Re-pads only when the current bottom padding differs, which limits the
					// layout requests setPadding causes on each callback.
					contentView.setPadding(0, 0, 0, paddingBottom -content_height);
				}
			} else if(contentView.getPaddingBottom() != 0){
				// With the keyboard gone the padding is cleared, and only if it was not already 0.
				contentView.setPadding(0, 0, 0, 0);
			}
		}
	};

	public void enable() {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Below KitKat the soft input mode still changes but no listener is attached, so no
		// padding is ever applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	public void disable() {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	/**
	 * Reads the status bar height by reflection on the platform's internal dimension class; any
	 * failure is printed and 0 is returned.
	 */
	public static int getStatusBarHeight(Context context) { 
        int result = 0; 
        try { 
            Class<?> c = Class.forName("com.android.internal.R$dimen"); 
            Object o = c.newInstance(); 
            Field field = c.getField("status_bar_height"); 
            int x = Integer.parseInt(field.get(o).toString()); 
            result = context.getResources().getDimensionPixelSize(x); 
        } catch (Exception e1) { 
            e1.printStackTrace(); 
        } 
      
        return result; 
    } 
}
