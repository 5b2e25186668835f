/*
 * Binds a list of CheckPartsListModel rows into item_check_parts views for
 * NewReportFaultypartsFragment, showing each part's name, number, unit price and amount. Price and
 * amount edits are not written into the models; they go out through OnTextChangeListener as a type
 * code, the row position and the raw text. The fragment is also the click listener for a part name
 * that has an image path, which it reads back from the name view's tag. It is also the long-click
 * listener for a row, whose tag holds its position. The constructor flag fixes whether rows take
 * input or are shown read-only.
 */
package zalnemex.net.kobelco.taskcheck.adapter;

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
import zalnemex.net.kobelco.taskcheck.fragment.NewReportFaultypartsFragment;

public class NewCheckPartsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount reads its size on each call, so changes to it need
     * notifyDataSetChanged before the list shows them.
     */
    List<CheckPartsListModel> mlist;
    /**
     * Supplies the inflater's context through getActivity(), the colour resources, and the click
     * and long-click listeners for rows.
     */
    NewReportFaultypartsFragment mContext;

    // typeId: 1 = unit price, 2 = amount
    public interface OnTextChangeListener {
        void onTextChange(int typeId, int position, String text);
    }

    private OnTextChangeListener mOnTextChangeListener;
    /**
     * When true, rows take input: watchers and the long-click listener are attached; when false,
     * the two inputs are only made non-focusable. The constructor always replaces the initial
     * true.
     */
    boolean isDisable = true;


    public NewCheckPartsAdapter(List<CheckPartsListModel> list, NewReportFaultypartsFragment context,
                                OnTextChangeListener onTextChangeListener, boolean isFlag) {
        this.mlist = list;
        this.mContext = context;
        this.mOnTextChangeListener = onTextChangeListener;
        this.isDisable = isFlag;
    }


    @Override
    public int getCount() {
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CheckPartsListModel model = mlist.get(position);
        // Child views are looked up only for a new row view; a recycled convertView reuses the
        // holder in its tag, so everything below must reset each view's state for the new row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext.getActivity()).inflate(
                    R.layout.item_check_parts, null);
            holder.partsName = (TextView) convertView.findViewById(R.id.parts_name);
            holder.partsNumber = (TextView) convertView.findViewById(R.id.parts_number);
            holder.partsUnitPrice = (EditText) convertView.findViewById(R.id.parts_unitPrice);
            holder.partsCounted = (EditText) convertView.findViewById(R.id.parts_counted);
            holder.partsRl = (LinearLayout) convertView.findViewById(R.id.parts_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the same four properties because a recycled name view may still carry
        // the previous row's underline, tag and listener. With no image path the name is plain
        // black and does nothing on click; otherwise it is underlined blue and its tag carries the
        // path for the fragment's click handler.
        if (TextUtils.isEmpty(model.getPartCodeImgPath())){
            holder.partsName.getPaint().setFlags(0);
            holder.partsName.setTag("");
            holder.partsName.setOnClickListener(null);
            holder.partsName.setTextColor(mContext.getResources().getColor(R.color.black));
        }else {
            holder.partsName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.partsName.setTag(model.getPartCodeImgPath());
            holder.partsName.setOnClickListener(mContext);
            holder.partsName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }

        // Formatting is attached before setText, so bound model values are trimmed too: a stored
        // price "12.345" shows as "12.34".
        setPoint(holder.partsUnitPrice);
        String name = model.getPartName();
        String number = model.getPartNumber();
        String unitPrice = model.getPartPrice();
        String counted = model.getPartAmount();
        holder.partsName.setText(name);
        holder.partsNumber.setText(number);
        // Detaching the previous row's watchers first keeps setText from firing them, which would
        // report the model value as an edit under the old row's position.
        holder.partsUnitPrice.removeTextChangedListener(holder.priceWatcher);
        holder.partsCounted.removeTextChangedListener(holder.countWatcher);
        holder.partsUnitPrice.setText(unitPrice);
        holder.partsCounted.setText(counted);
        holder.partsRl.setTag(position);
        if (isDisable){
            holder.partsRl.setOnLongClickListener(mContext);
            // Each bind creates a watcher capturing this row's final position and keeps it in the
            // holder so the next bind can remove it.
            holder.partsUnitPrice.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mOnTextChangeListener.onTextChange(1, position, s.toString());
                }
            });

            // The amount field takes input only when the model allows changing the amount.
            holder.partsCounted.setEnabled(null != model && model.canModifyPartAmount());
            holder.partsCounted.addTextChangedListener(holder.countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mOnTextChangeListener.onTextChange(2, position, s.toString());
                }
            });
        }else {

            // Read-only rows get no watchers, so no edits are reported.
            holder.partsUnitPrice.setFocusable(false);
            holder.partsCounted.setFocusable(false);
        }

        return convertView;
    }

    class ViewHolder {
        TextView partsName;
        TextView partsNumber;
        EditText partsUnitPrice;
        EditText partsCounted;
        LinearLayout partsRl;
        TextWatcher priceWatcher;
        TextWatcher countWatcher;
    }

    // Keeps the input a valid price: at most two decimals, a leading "." becomes "0.", no leading zeros
    public void setPoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs in onTextChanged, so each setText below re-enters the watcher with the
                // corrected text; the nesting ends because corrected text passes every check.
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index; for "3.14159" that is 7 - 1 -
                    // 1 = 5 > 2, so the text is cut to index + 3 = 4 characters, "3.14".
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a point: "07" is cut back to "0", while
                // "0.5" is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

}
