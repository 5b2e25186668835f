/*
 * Shows part rows from maps keyed partname, partcode, price, partcount, partid, ismsr and
 * partsQRCodeImgPath. Edits are reported through OnTextChangeListener as field code 1 (price), 2
 * (count) or 3 (checkbox, "1" or "0") with the row position. Editing is wired only when isDisable
 * is true and isCanEdit is false. In that case PartEnteringActivity receives long clicks and
 * checkbox clicks, and the count field is enabled only for rows with a non-blank partid. Old
 * watchers are detached before the price is set, so binding a recycled row does not report that
 * value.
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
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.ui.PartEnteringActivity;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class PartAdapter extends BaseSwipListAdapter {
	List<Map<String , Object>>mlist = new ArrayList<Map<String,Object>>();
	PartEnteringActivity mContext;
	/**
	 * Together these choose editability: only isDisable true with isCanEdit false wires the edit
	 * listeners.
	 */
	boolean isDisable = true,  isCanEdit = true;
	String isMian = "";
	/**
	 * Holds the count of the row most recently bound; each getView reassigns it before use.
	 */
	String counted = "";
	private OnTextChangeListener mOnTextChangeListener;
	public PartAdapter(List<Map<String, Object>> mlist, PartEnteringActivity mContext,OnTextChangeListener mOnTextChangeListener,boolean isDisable,String isMian, boolean isCanEdit) {
		this.mlist = mlist;
		this.mContext = mContext;
		this.mOnTextChangeListener = mOnTextChangeListener;
		this.isDisable = isDisable;
		this.isCanEdit = isCanEdit;
		this.isMian = isMian;
	}


	@Override
	public int getCount() {
		return mlist.size();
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
		
		Map<String, Object>map = mlist.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_part, null);

			holder = new ViewHolder();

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
		// An empty or missing image path gives plain black, unclickable text. Otherwise the name
		// is underlined blue and tagged with the path for the activity's click handler.
		if(TextUtils.isEmpty(MapUtils.getString(map, "partsQRCodeImgPath", ""))){
			holder.partsName.getPaint().setFlags(0);
			holder.partsName.setTag("");
			holder.partsName.setOnClickListener(null);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.black));
		}else{
			holder.partsName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  		
			holder.partsName.setTag(MapUtils.getString(map, "partsQRCodeImgPath", ""));
				holder.partsName.setOnClickListener(mContext);
			holder.partsName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
		}


		setPoint(holder.partsUnitPrice);
		holder.partsThree.setEnabled(false);
		// Cleared before the checked state is restored, so an earlier bind's listener does not
		// report field 3.
		holder.partsThree.setOnCheckedChangeListener(null);
		String partName = MapUtils.getString(map, "partname","");
		String partNumber = MapUtils.getString(map, "partcode","");
		String unitPrice = MapUtils.getString(map, "price","");
		counted = MapUtils.getString(map, "partcount", "");
		String partId = MapUtils.getString(map, "partid", "");

		// getIntValue defaults to 0, so a missing ismsr unchecks the box; other values leave the
		// recycled state.
		int ismsr = MapUtils.getIntValue(map, "ismsr", 0);
		if(ismsr == 1){
			holder.partsThree.setChecked(true);
		}
		if(ismsr == 0){
			holder.partsThree.setChecked(false);
		}
		holder.partsName.setText(partName);
		holder.partsNumber.setText(partNumber);
		// Detached before setText, so the stored price is not reported back as an edit.
		holder.partsUnitPrice.removeTextChangedListener(holder.priceWatcher);
		holder.partsCounted.removeTextChangedListener(holder.countWatcher);
		holder.partsUnitPrice.setText(unitPrice);
		holder.partsRl.setTag(position);
		holder.partsThree.setTag(position);
		// Only isDisable true with isCanEdit false gets the edit wiring; every other combination
		// is read-only.
		if(isDisable == true && isCanEdit == false){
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
			// The watcher is stored in the holder as it is attached, so the next bind of this view
			// can remove it.
			holder.partsUnitPrice.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					mOnTextChangeListener.onTextChange(1,position,s.toString());
				}	
			});

			// Rows without a partid keep the count field disabled.
			holder.partsCounted.setEnabled(!StringUtil.isBlank(partId));
			holder.partsCounted.addTextChangedListener(holder.countWatcher = new TextWatcher() {
				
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
			});
		}else{
			// Read-only mode only makes both fields unfocusable.
			holder.partsUnitPrice.setFocusable(false);
			holder.partsCounted.setFocusable(false);
		}
		// Set after the count watcher is attached, so in editable mode this call reports field 2
		// with the stored count for this position.
		holder.partsCounted.setText(counted);

		return convertView;
	}

	class ViewHolder {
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
					// Keeps at most two decimals. For example, "12.345" has length 6 and the point
					// at 2, so 6-1-2=3>2 and it is cut to "12.34" with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// Only a lone "." matches, since substring(0) keeps the whole trimmed text; it
				// becomes "0." with the cursor at index 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading 0 may only be followed by a point; "07" is cut back to "0" and the
				// method returns.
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
