/*
 * Feeds an Android list from a list of string-keyed maps, one row per map, showing each map's
 * "personname" in a TextView. Long presses on a row's delete area go to the GroupManagerActivity
 * passed to the constructor, and the person id is stored on that area's tag. The list is held by
 * reference, so edits the caller makes to it show up on the list's next redraw. Child views are
 * looked up once per inflated row and kept in a ViewHolder stored on the row's tag.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.equipment.ui.GroupManagerActivity;

public class GroupAdapter extends BaseAdapter {


	/**
	 * May be null, and then the count is 0 and getItem returns null.
	 */
	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	/**
	 * Gets long clicks from every row's delete area, so it must be a View.OnLongClickListener.
	 */
	private GroupManagerActivity mGroupManagerActivity;

	public GroupAdapter(GroupManagerActivity context,
			List<Map<String, Object>> dataList) {
		mGroupManagerActivity = context;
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
		// The position doubles as the row id, so a row's id shifts when rows before it are added
		// or removed.
		return mList == null ? 0 : position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = mList.get(position);
		ViewHolder holder = null;
		

		// A recycled row already carries its holder from the setTag below, so only a fresh row is
		// inflated and searched.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.group_item, parent, false);
			holder.mtv = (TextView) convertView.findViewById(R.id.group_item_tvName);
			holder.mLinear = (LinearLayout) convertView.findViewById(R.id.group_item_llDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// MapUtils.getString gives null for an absent key and calls toString on other values, so
		// an Integer 7 becomes "7".
		String personname = MapUtils.getString(map, "personname");
		String personid = MapUtils.getString(map, "personid");
		String groupname = MapUtils.getString(map, "groupname");
		
		
		holder.mtv.setText(personname);
		// The listener only receives the view, so the id on its tag is how it tells one row from
		// another.
		holder.mLinear.setTag(personid);
		holder.mLinear.setOnLongClickListener(mGroupManagerActivity);
		
		return convertView;
	}

	class ViewHolder {
		private TextView mtv;
		private LinearLayout mLinear;
	}
}
