/*
 * Dialog with search and reset buttons laid out from dialog_manager_search. onCreate inflates the
 * layout and gives each button a click listener, and the callback interface takes a car number,
 * work order code and fault text.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import zalnemex.net.kobelco.R;

/**
 * <p>
 * 开始搜索
 */
public class SearchDialog extends Dialog {

    private Button search, reset;
    private Context context;

    /**
     * Listener supplied by the caller for the back callback.
     */
    private OnCustomDialogListener customDialogListener;

    public SearchDialog(Context context, OnCustomDialogListener customDialogListener) {
        super(context);
        this.context = context;
        this.customDialogListener = customDialogListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager_search);
        search = (Button) findViewById(R.id.search);
        reset = (Button) findViewById(R.id.reset);
        // Each button gets its own OnChildClickListener instance.
        search.setOnClickListener(new OnChildClickListener());
        reset.setOnClickListener(new OnChildClickListener());
    }


    private class OnChildClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    public interface OnCustomDialogListener {
        /**
         * Carries the car number, work order code and fault text as strings.
         */
        void back(String carNumber, String workOrderCode, String faultM);
    }
}
