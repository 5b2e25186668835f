/*
 * Shows a read-only numbered list of strings, one row per entry, with position plus one as the
 * number and the string in a second TextView. Each getView call inflates a new row rather than
 * reusing convertView.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;

public class ServiceTitleAdapter extends BaseAdapter {
	List<String> mlist = new ArrayList<String>();
	Context mContext;
	LayoutInflater inflater;
	public ServiceTitleAdapter(List<String> mlist, Context mContext) {
		this.mlist = mlist;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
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
		final String map = mlist.get(position);
		ViewHodler hodler = new ViewHodler();
		convertView = inflater.inflate(R.layout.adapter_servicetle, null);
		hodler.numberTxt = (TextView) convertView
				.findViewById(R.id.servicecon_txt);
		hodler.contentEt = (TextView) convertView.findViewById(R.id.servicecon_et);
		hodler.numberTxt.setText((position + 1) + "");

		// A null or blank string leaves the text view at its layout default, so the row shows only
		// its number.
		if (!StringUtil.isBlank(map)) {
			hodler.contentEt.setText(map);
		}

		return convertView;
	}

	class ViewHodler {
		TextView numberTxt;
		TextView contentEt;
	}
}
