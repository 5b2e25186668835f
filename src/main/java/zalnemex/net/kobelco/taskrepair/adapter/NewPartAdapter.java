/*
 * Shows WorkLogPartListsBean entries as swipeable rows with part name, code, editable unit price
 * and count, and a checkbox. Edits go back through OnTextChangeListener as (field code, position,
 * text): 1 for price, 2 for count, 3 for the checkbox as "1" or "0". Only entries whose
 * getIs_edit() equals "you can edit" get the watchers and the long-click and checkbox listeners,
 * which point at NewPartEnteringActivity. Because rows are recycled, getView detaches the holder's
 * previous watchers and checked listener before it fills the fields. This keeps loading data from
 * firing callbacks for another position.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.entity.WorkLogPartListsBean;
import zalnemex.net.kobelco.task.ui.NewPartEnteringActivity;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class NewPartAdapter extends BaseSwipListAdapter {
	/**
	 * The constructor keeps the caller's list reference rather than this initial empty list.
	 */
	List<WorkLogPartListsBean> dataList = new ArrayList<WorkLogPartListsBean>();
	NewPartEnteringActivity mContext;
	private OnTextChangeListener mOnTextChangeListener;

	public NewPartAdapter(NewPartEnteringActivity mContext, List<WorkLogPartListsBean> dataList,OnTextChangeListener mOnTextChangeListener) {
		this.mContext = mContext;
		this.mOnTextChangeListener = mOnTextChangeListener;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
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
		WorkLogPartListsBean map = dataList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_part, null);

			holder = new ViewHolder();
			
			holder._id_part_list_title = (TextView) convertView.findViewById(R.id._id_part_list_title);
			holder.partsName = (TextView) convertView.findViewById(R.id.parts_name);
			holder.partsNumber = (TextView) convertView.findViewById(R.id.parts_number);
			holder.partsUnitPrice = (EditText) convertView.findViewById(R.id.parts_unitPrice);
			holder.partsCounted = (EditText) convertView.findViewById(R.id.parts_counted);
			holder.partsRl = (LinearLayout) convertView.findViewById(R.id.parts_rl);

			holder.partsThree = (CheckBox) convertView.findViewById(R.id.parts_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With no code image URL the name is plain black text and cannot be clicked. Otherwise it
		// is underlined and blue, tagged with the URL, and clickable by the activity, which can
		// read that tag.
		if(TextUtils.isEmpty(map.getPartcode_imgurl())){
			holder.partsName.getPaint().setFlags(0);
			holder.partsName.setTag("");
			holder.partsName.setOnClickListener(null);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.black));
		}else{
			holder.partsName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  		
			holder.partsName.setTag(map.getPartcode_imgurl());
			holder.partsName.setOnClickListener(mContext);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
		}


		// Applies setPoint's two-decimal input rules to the price field.
		setPoint(holder.partsUnitPrice);
		holder.partsThree.setEnabled(false);
		String ismsr = map.getIsmsr();
		// Cleared before setChecked, so restoring the stored state does not report a field 3
		// change through a listener left by an earlier bind.
		holder.partsThree.setOnCheckedChangeListener(null);
		// getIsmsr() must not be null here; values other than "1" or "0" leave the checkbox as the
		// recycled view had it.
		if(ismsr.equals("1")){
			holder.partsThree.setChecked(true);
		}
		if(ismsr.equals("0")){
			holder.partsThree.setChecked(false);
		}
		holder.partsName.setText(map.getPartname());
		holder.partsNumber.setText(map.getPartcode());
		// Watchers are detached before setText, so loading this row's values sends no field 1 or 2
		// updates.
		holder.partsUnitPrice.removeTextChangedListener(holder.priceWatcher);
		holder.partsCounted.removeTextChangedListener(holder.countWatcher);
		holder.partsUnitPrice.setText(map.getPrice());
		holder.partsCounted.setText(map.getPartcount());
		
		// Position tags let the activity's long-click and checkbox-click handlers find the entry.
		holder.partsRl.setTag(position);
		holder.partsThree.setTag(position);
		// The null check guards the equals call; only the exact string enables editing.
		if(NonUtil.checkNonNull(map.getIs_edit()) && map.getIs_edit().equals("you can edit")){
			holder.partsRl.setOnLongClickListener(mContext);
			holder.partsThree.setOnClickListener(mContext);
			holder.partsThree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (isChecked) {
						mOnTextChangeListener.onTextChange(3,position,"1");
					}else{
						mOnTextChangeListener.onTextChange(3,position,"0");
					}
				}
			});
			holder.partsThree.setEnabled(true);
			holder.priceWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					mOnTextChangeListener.onTextChange(1,position,s.toString());
				}	
			};
			holder.partsUnitPrice.addTextChangedListener(holder.priceWatcher);

			holder.partsCounted.setEnabled(true);
			// getIs_qr_code() must not be null. For parts flagged "yes" the count cannot be typed,
			// while the price stays editable.
			if (map.getIs_qr_code().equals("yes")) {
				holder.partsCounted.setEnabled(false);
			}
			holder.countWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					mOnTextChangeListener.onTextChange(2,position,s.toString());
				}
			};
			holder.partsCounted.addTextChangedListener(holder.countWatcher);
			holder.partsUnitPrice.setFocusableInTouchMode(true);
			holder.partsCounted.setFocusableInTouchMode(true);
		}else{
			// Read-only rows drop their click listeners and both fields become unfocusable; the
			// watchers were already detached above.
			holder.partsRl.setOnLongClickListener(null);
			holder.partsThree.setOnClickListener(null);
			holder.partsUnitPrice.setFocusable(false);
			holder.partsCounted.setFocusable(false);
		}

		return convertView;
	}

	class ViewHolder {
		TextView _id_part_list_title;
		TextView partsName;
		TextView partsNumber;
		EditText partsUnitPrice;
		EditText partsCounted;
		LinearLayout partsRl;
		CheckBox partsThree;
		TextWatcher priceWatcher;
		TextWatcher countWatcher;
	}
	/**
	 * Receives an edit as a field code (1 price, 2 count, 3 checkbox), the row position and the
	 * new text.
	 */
	public interface OnTextChangeListener{
		public void onTextChange(int i,int position,String s);
	}
	/**
	 * 限制editext最多输入两位小数,以小数点开头时补0,以0开头时后面只能跟小数点
	 * @param editText 
	 */
	public void setPoint(final EditText editText){

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// More than two digits after the point are cut to two. For example, in "3.456"
					// the length is 5 and the point is at 1, so 5-1-1=3>2 and the text becomes
					// "3.45" with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so only a lone "." matches; it becomes
				// "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading 0 followed by anything but a point is cut back to "0", so "05" becomes
				// "0" while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
