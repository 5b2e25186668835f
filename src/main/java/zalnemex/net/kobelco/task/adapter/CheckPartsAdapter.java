/*
 * Draws one row per part in a parts list, with name, number, unit price and amount. Edits to price
 * and amount are reported through OnTextChangeListener with a type id and the row position. Clicks
 * on underlined names and long-clicks on rows go to the fragment passed in, which reads the image
 * path or the position from the view's tag. The isDisable flag chosen at construction decides
 * whether rows get watchers and a long-click or are left read-only.
 */
package zalnemex.net.kobelco.task.adapter;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.model.CheckPartsListModel;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsFragment;

/**
 * 点检报告（旧版）零件列表。单价、数量的修改通过 OnTextChangeListener 交给 fragment，
 * 长按删除与点击零件名（查看二维码图片）由 fragment 处理。
 */
public class CheckPartsAdapter extends BaseAdapter {

    /**
     * Read for every row on each getView, so changes to it show after the next redraw.
     */
    private List<CheckPartsListModel> mlist;
    private ReportFaultyPartsFragment mContext;
    private OnTextChangeListener mOnTextChangeListener;
    /** true 可编辑 */
    private boolean isDisable;

    // typeId: 1 单价, 2 数量
    public interface OnTextChangeListener {
        /**
         * Called after each edit with the row's position and the full new text, not just the
         * change.
         */
        void onTextChange(int typeId, int position, String text);
    }

    public CheckPartsAdapter(List<CheckPartsListModel> list, ReportFaultyPartsFragment context,
                             OnTextChangeListener onTextChangeListener, boolean isFlag) {
        this.mlist = list;
        this.mContext = context;
        this.mOnTextChangeListener = onTextChangeListener;
        this.isDisable = isFlag;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem does not share this check.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每行重新创建，避免复用行上的旧 TextWatcher 写到别的零件
        convertView = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.item_check_parts, null);
        TextView partsName = (TextView) convertView.findViewById(R.id.parts_name);
        TextView partsNumber = (TextView) convertView.findViewById(R.id.parts_number);
        EditText partsUnitPrice = (EditText) convertView.findViewById(R.id.parts_unitPrice);
        EditText partsCounted = (EditText) convertView.findViewById(R.id.parts_counted);
        LinearLayout partsRl = (LinearLayout) convertView.findViewById(R.id.parts_rl);
        CheckPartsListModel model = mlist.get(position);

        // 扫码零件的名字带下划线，点击查看二维码图片（路径放在 tag 里）
        if (!TextUtils.isEmpty(model.getPartCodeImgPath())) {
            partsName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            partsName.setTag(model.getPartCodeImgPath());
            // Only rows with an image path get the click handler, and because rows are re-created
            // above, the other rows never keep an underline or colour from an earlier row.
            partsName.setOnClickListener(mContext);
            partsName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }
        partsName.setText(model.getPartName());
        partsNumber.setText(model.getPartNumber());
        // Text is filled in before the watchers are added below, so filling a row does not report
        // edits back to the fragment.
        partsUnitPrice.setText(model.getPartPrice());
        partsCounted.setText(model.getPartAmount());
        // The position in the tag lets the fragment's long-click handler tell which part was
        // pressed.
        partsRl.setTag(position);
        if (isDisable) {
            partsRl.setOnLongClickListener(mContext);
            partsUnitPrice.addTextChangedListener(new Watcher(1, position));
            // The amount field can stay disabled for a given part even in an editable list, while
            // price editing depends only on isDisable.
            partsCounted.setEnabled(model.canModifyPartAmount());
            partsCounted.addTextChangedListener(new Watcher(2, position));
        } else {
            // Read-only rows get no watchers or long-click, and their fields can't take focus.
            partsUnitPrice.setFocusable(false);
            partsCounted.setFocusable(false);
        }
        return convertView;
    }

    private class Watcher implements TextWatcher {
        private final int typeId;
        private final int position;

        Watcher(int typeId, int position) {
            this.typeId = typeId;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit is reported as it happens, so the fragment also receives empty or partly
            // typed text.
            mOnTextChangeListener.onTextChange(typeId, position, s.toString());
        }
    }
}
