/*
 * Fills a checkable list of people from string-keyed maps, one row per map, with a CheckBox and a
 * TextView that both show "personname". The tick is set again from the map's "isAdd" entry each
 * time a row is bound, so a recycled view does not keep an earlier row's state. Clicks on the box
 * go to the BaseActivity given at construction, and a Bundle on the box's tag carries the row's
 * "pos" and "personid". Rows reuse their child views through a ViewHolder kept on each view's tag.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;

public class NewGroupAdapter extends BaseAdapter {

	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	/**
	 * Receives clicks from every row's check box, so it must be a View.OnClickListener.
	 */
	private BaseActivity mNewGroupActivity;

	public NewGroupAdapter(BaseActivity context,
			List<Map<String, Object>> dataList) {
		mNewGroupActivity = context;
		mList = dataList;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself, so it changes when rows before it are added or removed.
		return mList == null ? 0 : position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = mList.get(position);
		ViewHolder holder = null;

		// Only a fresh view is inflated and searched, because a recycled one still holds its
		// holder on its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.newgroup_item, parent,
					false);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.new_group_item_cb);
			holder.mtv = (TextView) convertView
					.findViewById(R.id.new_group_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String personid = MapUtils.getString(map, "personid");
		String personname = MapUtils.getString(map, "personname");
		// The "" default means an absent key reads as unchecked rather than null. Only the exact
		// text "1" ticks the box: an Integer 1 becomes "1" and ticks it, while "true" leaves it
		// clear.
		String isAdd=MapUtils.getString(map, "isAdd","");
		// Both branches set the state explicitly, because the view may come from a row that was
		// ticked.
		if (isAdd.equals("1")) {
			holder.cb.setChecked(true);
		}else {
			holder.cb.setChecked(false);
		}

		holder.cb.setText(personname);

		holder.mtv.setText(personname);
		
		// A new Bundle is built on each bind, so a recycled box reports its current position and
		// not an old one.
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		bundle.putString("personid", personid);
		holder.cb.setTag(bundle);
		
		holder.cb.setOnClickListener(mNewGroupActivity);

		return convertView;
	}

	class ViewHolder {
		private CheckBox cb;
		private TextView mtv;
	}
}
