/*
 * Feeds a fixed array of strings to a dropdown or list, one text row per element, reusing a
 * recycled row when one is given. A null array yields zero rows.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnemex.net.kobelco.R;

/**
 * 三包申请/三包类型下拉框，选中项的文字在 R.id.reports_txt_content
 */
public class ThreePackageAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;

    public ThreePackageAdapter(Context context, String[] items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent and false takes the parent's layout params without attaching
            // the row, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_three_package, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.reports_txt_content)).setText(mItems[position]);
        return convertView;
    }
}
