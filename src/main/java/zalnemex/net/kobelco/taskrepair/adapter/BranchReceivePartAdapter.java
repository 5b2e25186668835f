/*
 * Binds a list of string-keyed maps, one per received part, to rows of the
 * adapter_branch_receive_part layout, copying the values under partname, partno, takeperson,
 * partcount and taketime into five text views. getView reuses recycled rows by caching their text
 * views in a ViewHolder kept as the row's tag, and setData swaps in a new list and tells the list
 * view to rebind.
 */
package zalnemex.net.kobelco.taskrepair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ui.BranchReceivePartsActivity;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class BranchReceivePartAdapter  extends BaseSwipListAdapter {

	/**
	 * Held by reference, not copied, and must be non-null because getCount and getView read it
	 * directly.
	 */
	List<Map<String, Object>> dataList;
	BranchReceivePartsActivity mContext;
	
	public BranchReceivePartAdapter(List<Map<String, Object>> dataList, BranchReceivePartsActivity mContext) {
		this.dataList = dataList;
		this.mContext = mContext;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Map<String, Object> data = dataList.get(position);
		ViewHolder item;
		// A null convertView means a new row: inflate it once, look up its five text views and
		// keep them in the tag so later binds of this recycled row skip findViewById.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_branch_receive_part, null);
			item = new ViewHolder();
			item._id_text_num = (TextView) convertView.findViewById(R.id._id_text_num);
			item._id_text_name = (TextView) convertView.findViewById(R.id._id_text_name);
			item._id_text_user = (TextView) convertView.findViewById(R.id._id_text_user);
			item._id_text_count = (TextView) convertView.findViewById(R.id._id_text_count);
			item._id_text_time = (TextView) convertView.findViewById(R.id._id_text_time);
			convertView.setTag(item);
		}else {
			item = (ViewHolder) convertView.getTag();
		}
		
		// Each field is written only when NonUtil.checkNonNull accepts the value;
		// MapUtils.getString yields "" for a missing key, and when the check fails the text view
		// is not written at all.
		if (NonUtil.checkNonNull(MapUtils.getString(data, "partname", ""))) {
			item._id_text_name.setText(MapUtils.getString(data, "partname", ""));
		}
		if (NonUtil.checkNonNull(MapUtils.getString(data, "partno", ""))) {
			item._id_text_num.setText(MapUtils.getString(data, "partno", ""));
		}
		if (NonUtil.checkNonNull(MapUtils.getString(data, "takeperson", ""))) {
			item._id_text_user.setText(MapUtils.getString(data, "takeperson", ""));
		}
		if (NonUtil.checkNonNull(MapUtils.getString(data, "partcount", ""))) {
			item._id_text_count.setText(MapUtils.getString(data, "partcount", ""));
		}
		if (NonUtil.checkNonNull(MapUtils.getString(data, "taketime", ""))) {
			item._id_text_time.setText(MapUtils.getString(data, "taketime", ""));
		}
		
		
		return convertView;
	}

	/**
	 * Replaces the list that getCount and getView read, then notifyDataSetChanged makes the
	 * attached list re-query the count and rebuild its rows.
	 */
	public void setData(List<Map<String, Object>> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		TextView _id_text_num, _id_text_name, _id_text_user, _id_text_count, _id_text_time;
	}
}
