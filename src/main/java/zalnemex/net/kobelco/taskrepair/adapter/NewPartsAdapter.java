/*
 * Binds each map in the list to a parts row showing name, code, unit price, count and a checkbox,
 * and sends edits back through OnTextChangeListener. getView reuses rows through ViewHolder. It
 * underlines the name and makes it clickable when the map holds a QR image path, then fills the
 * fields from the map keys. Only when isDisable is true and isCanEdit is false does it make the
 * fragment the long-click and checkbox click listener and attach watchers that report price (flag
 * 1) and count (flag 2) changes with the row position; otherwise both fields are made unfocusable.
 * setPoint limits the unit price text to two decimals.
 */
package zalnemex.net.kobelco.taskrepair.adapter;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class NewPartsAdapter extends BaseSwipListAdapter {
	NewRepairFaultypartsFragment mContext;
	/**
	 * Rows backing the list; the constructor replaces this with the caller's list, so getCount
	 * follows that list's current size.
	 */
	List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	boolean isDisable = true;
	boolean isCanEdit = true;
	String isMian = "";
	/**
	 * Must be non-null whenever rows are editable, because the price and count watchers call it
	 * directly.
	 */
	private OnTextChangeListener mOnTextChangeListener;

	public NewPartsAdapter(List<Map<String, Object>> mlist,
						   NewRepairFaultypartsFragment mContext,
						   OnTextChangeListener mOnTextChangeListener,
                           boolean isDisable,String isMian,boolean isCanEdit) {
		this.mlist = mlist;
		this.mContext = mContext;
		this.mOnTextChangeListener = mOnTextChangeListener;
		this.isDisable = isDisable;
		this.isCanEdit=isCanEdit;
		this.isMian=isMian;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so callers wanting row data must
		// index mlist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final Map<String, Object> map = mlist.get(position);
		if (view == null) {
			view = LayoutInflater.from(mContext.getActivity()).inflate(
					R.layout.adapter_parts, null);
			holder = new ViewHolder();
			holder.partsName = (TextView) view.findViewById(R.id.parts_name);
			holder.partsNumber = (TextView) view.findViewById(R.id.parts_number);
			holder.partsUnitPrice = (EditText) view
					.findViewById(R.id.parts_unitPrice);
			holder.partsCounted = (EditText) view.findViewById(R.id.parts_counted);
			holder.partsRl = (LinearLayout) view.findViewById(R.id.parts_rl);
			holder.partsThree = (CheckBox) view.findViewById(R.id.parts_three);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A missing or empty partsQRCodeImgPath gives plain black text and no click handler. Both
		// branches set flags, tag, listener and colour, so a recycled view never keeps the
		// previous row's link.
		if(TextUtils.isEmpty(MapUtils.getString(map,"partsQRCodeImgPath",""))){
			holder.partsName.getPaint().setFlags(0);
			holder.partsName.setTag("");
			holder.partsName.setOnClickListener(null);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.black));
		}else {
			holder.partsName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// The path is kept as the view's tag, and the fragment is the click listener, so the
			// clicked view it receives carries the path.
			holder.partsName.setTag(MapUtils.getString(map,"partsQRCodeImgPath",""));
			holder.partsName.setOnClickListener(mContext);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
		}
		// Runs on each bind and adds another decimal-limiting watcher to the price field.
		setPoint(holder.partsUnitPrice);
		// Starts disabled; only the editable branch below enables it.
		holder.partsThree.setEnabled(false);
		String partname = MapUtils.getString(map, "partname", "");
        String partcode = MapUtils.getString(map, "partcode", "");
        String price = MapUtils.getString(map, "price", "");
        String partcount = MapUtils.getString(map, "partcount", "");
		String id=MapUtils.getString(map, "partid", "");
		// Only 1 and 0 change the checked state; any other value leaves whatever the reused view
		// last showed.
		int ismsr = MapUtils.getIntValue(map, "ismsr", 0);
		if (ismsr == 1) {
			holder.partsThree.setChecked(true);
		}
		if (ismsr == 0) {
			holder.partsThree.setChecked(false);
		}
        holder.partsName.setText(partname);
        holder.partsNumber.setText(partcode);
        // The watchers from the row this view last showed are removed before setText. Otherwise,
        // filling in this row's values would fire them and report those values under the old
        // position.
        holder.partsUnitPrice.removeTextChangedListener(holder.priceWatcher);
        holder.partsCounted.removeTextChangedListener(holder.countWatcher);
        holder.partsUnitPrice.setText(price);
        holder.partsCounted.setText(partcount);

        // Row position tags on the views whose click and long-click go to the fragment.
        holder.partsRl.setTag(position);
        holder.partsThree.setTag(position);

		// The casts throw ClassCastException if the fragment does not implement these listener
		// interfaces.
		if (isDisable && !isCanEdit) {
			holder.partsRl.setOnLongClickListener((View.OnLongClickListener) mContext);
			holder.partsThree
					.setOnClickListener((View.OnClickListener) mContext);
			holder.partsThree.setEnabled(true);
			// A new watcher is built on each bind so that it captures this row's final position;
			// it is stored in the holder so the next bind can remove it.
			holder.priceWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					mOnTextChangeListener.onTextChange(1, position,s.toString());
				}
			};
			holder.partsUnitPrice.addTextChangedListener(holder.priceWatcher);

			// Quantity is editable only for parts that have a part id
			holder.partsCounted.setEnabled(!StringUtil.isBlank(id));
			holder.countWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Flag 2 tells the listener the count changed, as opposed to flag 1 for price.
					mOnTextChangeListener.onTextChange(2, position, s.toString());

				}
			};
			holder.partsCounted.addTextChangedListener(holder.countWatcher);
		} else {
			// Read-only rows get no watchers, because the removal above already detached the old
			// ones, and their fields cannot take focus.
			holder.partsUnitPrice.setFocusable(false);
			holder.partsCounted.setFocusable(false);
		}

		return view;
	}

	/**
	 * Cached child views plus the watchers currently attached to the two edit fields.
	 */
	class ViewHolder {
		TextView partsName, partsNumber;
		EditText partsUnitPrice, partsCounted;
		TextWatcher priceWatcher, countWatcher;
		CheckBox partsThree;
		LinearLayout partsRl;
	}

	/**
     * 型号限制输入两位小数
     * 
     * @param editText
     */
    public void setPoint(final EditText editText)
    {
        // Enforces the rules on each change, inside onTextChanged. Each setText here runs this
        // watcher again, and on that pass the text is already valid.
        editText.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                /*
                 * 包含.时，小数点后第三位以后删除
                 */
                if (s.toString().contains("."))
                {
                    // Example: "12.345" has '.' at index 2, and 6-1-2 = 3 digits follow it, so it
                    // is cut to subSequence(0,5) = "12.34" and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2)
                    {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                /*
                 * .的时候默认补0
                 */
                if (s.toString().trim().substring(0).equals("."))
                {
                    // The cursor is placed after the point, at index 2 of "0.".
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                /*
                 * 1.以0开头的时候 ，位数大于1 2.第二位不为. 不合法
                 */
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals("."))
                {
                    // Example: "05" is reduced to "0", while "0.5" passes because its second
                    // character is '.'.
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void afterTextChanged(Editable s)
            {

            }
        });
    }

	/**
	 * flag 1 means unit price and 2 means count; position is the row index in mlist and str is the
	 * full new text.
	 */
	public interface OnTextChangeListener {
		public void onTextChange(int flag, int position, String str);
	}

}
