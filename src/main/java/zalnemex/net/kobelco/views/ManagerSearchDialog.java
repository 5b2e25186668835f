/*
 * Wraps a Dialog that is built, sized to a given pixel width and shown as soon as it is
 * constructed, with dialog_manager_search as its content. Callers then attach the close handler
 * through setCloseClick and close the dialog with dismiss.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import zalnemex.net.kobelco.R;

public class ManagerSearchDialog {
    Context context;
    private final Window window;
    Dialog dialog;

    ImageButton searchCloseBtn;//搜索关闭按钮
    public ManagerSearchDialog(Context context, int width) {
        this.context = context;
        dialog = new Dialog(context);
        window = dialog.getWindow();
        // This must run before setContentView, because window features cannot be requested once
        // content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width*1;
        window.setAttributes(lp);
        window.setContentView(LayoutInflater.from(context).inflate(
                R.layout.dialog_manager_search, null));
        dialog.setCancelable(true);
        dialog.show();

        // Runs after the content is set, so the close button can be found in the window and
        // setCloseClick can be used right after construction.
        initView();
    }
    public void  setCloseClick(View.OnClickListener clickListener){
        searchCloseBtn.setOnClickListener(clickListener);
    }
    private void initView() {
        searchCloseBtn = (ImageButton) window.findViewById(R.id.search_close_btn);
    }
    public void dismiss() {
        dialog.dismiss();
    }
}
