/*
 * Binds part records, each a map keyed by strings, to the rows of a swipeable list inside
 * AddpartsActivity. For each row, getView reuses or inflates the row layout. It reads the part
 * name, code, type and check flag from the map, using defaults for missing keys, and fills the
 * checkbox and three text fields. The part type number picks one of a fixed set of category
 * labels. Taps on a row's container go to the activity itself, which can tell rows apart by the
 * position stored as that view's tag.
 */
package zalnemex.net.kobelco.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class AddpartsAdapter extends BaseSwipListAdapter {

    /**
     * After the constructor runs, this holds the caller's own list rather than a copy, so changes
     * the activity makes to the list or its maps show on the next redraw.
     */
    List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
    AddpartsActivity mContext;

    public AddpartsAdapter(List<Map<String, Object>> mlist,
                           AddpartsActivity mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the map, so callers that want the data
     * must index mlist themselves.
     */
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
        Map<String, Object> params = mlist.get(position);
        ViewHolder holder;
        // A row is inflated only when none is recycled, and its child views are cached in the tag,
        // so scrolling avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_addparts, null);
            holder = new ViewHolder();
            holder.selected = (CheckBox) convertView
                    .findViewById(R.id.selected);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.sorts = (TextView) convertView.findViewById(R.id.sorts);
            holder.partsRl = (LinearLayout) convertView
                    .findViewById(R.id.parts_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // MapUtils returns the given default when the key is absent or its value is null, so a map
        // without "partname" shows an empty name instead of failing.
        String partname = MapUtils.getString(params, "partname", "");
        String partcode = MapUtils.getString(params, "partcode", "").toString();
        int parttype = MapUtils.getInteger(params, "parttype", 0);
        // Both flag values are set explicitly because a recycled row still carries the checkbox
        // state of the part it showed before.
        int isCheck = MapUtils.getIntValue(params, "isCheck", 0);
        if (isCheck == 1) {
            holder.selected.setChecked(true);
        }
        if (isCheck == 0) {
            holder.selected.setChecked(false);
        }
        holder.name.setText(partname);
        holder.number.setText(partcode);
        // Types 1 to 20 each pick a label; any other value, including the default 0 for a missing
        // "parttype", sets no text here.
        switch (parttype) {
            case 1:
                holder.sorts.setText("驾驶室相关");
                break;
            case 2:
                holder.sorts.setText("附属小件类");
                break;
            case 3:
                holder.sorts.setText("管子类");
                break;
            case 4:
                holder.sorts.setText("工作装置");
                break;
            case 5:
                holder.sorts.setText("再生品");
                break;
            case 6:
                holder.sorts.setText("电器件");
                break;
            case 7:
                holder.sorts.setText("液压件");
                break;
            case 8:
                holder.sorts.setText("滤芯");
                break;
            case 9:
                holder.sorts.setText("发动机");
                break;
            case 10:
                holder.sorts.setText("底盘件");
                break;
            case 11:
                holder.sorts.setText("挖斗附件");
                break;
            case 12:
                holder.sorts.setText("破碎锤");
                break;
            case 13:
                holder.sorts.setText("补用品");
                break;
            case 14:
                holder.sorts.setText("油品");
                break;
            case 15:
                holder.sorts.setText("进气/排气系统");
                break;
            case 16:
                holder.sorts.setText("散热系统");
                break;
            case 17:
                holder.sorts.setText("特殊商品");
                break;
            case 18:
                holder.sorts.setText("销子/衬套/连杆");
                break;
            case 19:
                holder.sorts.setText("油箱/门板/盖板");
                break;
            case 20:
                holder.sorts.setText("其他");
                break;
        }
        // The position in the tag lets the activity's single click handler find which map in the
        // list the tapped row belongs to.
        holder.partsRl.setTag(position);
        holder.partsRl.setOnClickListener(mContext);
        return convertView;
    }

    class ViewHolder {
        CheckBox selected;
        TextView name;
        TextView number;
        LinearLayout partsRl;
        TextView sorts;

    }

}
