/*
 * Shows a list of FaultListModel entries, one row per fault with its code, description, hour
 * reading and occurrence count, reusing recycled rows through a cached ViewHolder.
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
import zalnemex.net.kobelco.task.model.FaultListModel;

public class FaultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list rather than a copy, so after a redraw the rows reflect any changes
     * the caller has made to it.
     */
    private List<FaultListModel> mDatas = new ArrayList<>();

    public FaultListAdapter(Context context, List<FaultListModel> mDatas) {
        super();
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Returns the model itself, while getItemId only echoes the position.
     */
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_fault_list, null);
            viewHolder = new ViewHolder();
            viewHolder.faultDesTxt = (TextView) convertView
                    .findViewById(R.id.item_faultDes);
            viewHolder.faultCodeTxt = (TextView) convertView
                    .findViewById(R.id.item_faultCode);
            viewHolder.lastTimeTxt = (TextView) convertView
                    .findViewById(R.id.item_last_time);
            viewHolder.occurrenceTimesTxt = (TextView) convertView
                    .findViewById(R.id.item_occurrence_times);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.faultCodeTxt.setText(mDatas.get(position).getFaultCode());
        viewHolder.faultDesTxt
                .setText(mDatas.get(position).getFaultDesc());
        // The hours value is shown with an "H" suffix, so a reading of 1200 appears as "1200H".
        viewHolder.lastTimeTxt.setText(mDatas
                .get(position).getHours() + "H");
        viewHolder.occurrenceTimesTxt
                .setText(mDatas.get(position).getOccurrenceTimes());
        return convertView;
    }

    /**
     * Caches the four text views, found once per inflated row, so rebinding while scrolling skips
     * findViewById.
     */
    class ViewHolder {
        private TextView faultCodeTxt;
        private TextView faultDesTxt;
        private TextView lastTimeTxt;
        private TextView occurrenceTimesTxt;
    }

}
