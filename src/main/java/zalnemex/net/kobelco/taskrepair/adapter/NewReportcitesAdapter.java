/*
 * Renders work-log records, each a Map read with MapUtils, as numbered rows. Each row shows a
 * time, a user name, a status text and a role label. Each row's "see" view is tagged with its
 * position and uses NewRepairInfoFragment as its click listener, so the fragment finds the record
 * by that index. Missing keys fall back to empty strings or 0.
 */
package zalnemex.net.kobelco.taskrepair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairInfoFragment;

public class NewReportcitesAdapter extends BaseAdapter{
	private List<Map<String, Object>> mlist = new ArrayList<Map<String,Object>>();
	private LayoutInflater mInflater;
	private NewRepairInfoFragment mContext;
	public NewReportcitesAdapter(NewRepairInfoFragment mContext, List<Map<String, Object>> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
		// The inflater is taken once from the fragment's activity when the adapter is built, so
		// the fragment must already have one.
		mInflater = LayoutInflater.from(mContext.getActivity());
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
		final Map<String, Object> map = mlist.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_cites, null);
			holder.time = (TextView) convertView.findViewById(R.id.cites_time);
			holder.number = (TextView) convertView.findViewById(R.id.cites_number);
			holder.minor = (TextView) convertView.findViewById(R.id.cites_minor);
			holder.userName = (TextView) convertView.findViewById(R.id.cites_userName);
			holder.state = (TextView) convertView.findViewById(R.id.cites_state);
			holder.see = (TextView) convertView.findViewById(R.id.cites_see);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// MapUtils returns the given default when a key is missing, so rows with missing fields
		// still render.
		String time = MapUtils.getString(map, "work_log_time", "");
		String userName = MapUtils.getString(map, "uname", "");
		// Only log_type 1 shows the theme-colored completed text; 0, a missing key or any other
		// value shows the other status in the alternate color.
		int state = MapUtils.getInteger(map, "log_type", 0);
		// Only ismain 1 gets the main-role label; anything else gets the other label.
		int ismain = MapUtils.getInteger(map, "ismain", 0);
		
		// Row numbers are 1-based: position 0 shows "1.".
		holder.number.setText(position+1+".");
		holder.time.setText(time);
		holder.userName.setText(userName);
		if (state==1) {
			holder.state.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
			holder.state.setText("已完成");
		}else{
			holder.state.setTextColor(mContext.getResources().getColor(R.color.f64563));
			holder.state.setText("未完成");
		}
		if(ismain == 1){
			holder.minor.setText("主修");
		}else{
			holder.minor.setText("辅修");
		}
		// Rewritten on every bind because rows are recycled; the fragment's click handler reads
		// this tag.
		holder.see.setTag(position);
		holder.see.setOnClickListener(mContext);
		return convertView;
	}

	static class ViewHolder {
		public TextView time;
		public TextView number;
		public TextView minor;
		public TextView userName;
		public TextView state;
		public TextView see;
	}
}
