/*
 * Shows device allocation rows built from a list of string-keyed maps. Each row has the vehicle
 * number, type, client, work hours and position, plus a checkbox for allocated state. Values are
 * read with MapUtils.getString using "" as the default. Judge then turns blank or "0.0" values
 * into a "- -" placeholder. Checkbox clicks go straight to the DistributeActivity, which reads the
 * row index from the checkbox tag; the adapter itself never changes the maps.
 */
package zalnemex.net.kobelco.equipment.adapter;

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
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.equipment.ui.DistributeActivity;

/**
 * 设备分配适配器
 */

public class DistributeAdapter extends BaseAdapter {


    private LayoutInflater mInflater;

    /**
     * One map per row, read through the keys "vcl_no", "vcl_type", "tworktime", "clntname",
     * "vcl_des" and "isform".
     */
    private List<Map<String, Object>> mList;
    private DistributeActivity mActivity;
    /**
     * The activity is both the context for inflating rows and the click listener for every row's
     * checkbox.
     */
    public DistributeAdapter(DistributeActivity activity, List<Map<String, Object>> list) {
        mActivity = activity;
        mList = list;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        if (mList == null) {
            return null;
        }
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (mList == null) {
            return 0;
        }
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Map<String, Object>  map = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with the parent and attachToRoot false keeps the item layout's own layout
            // params inside the list.
            view = mInflater.inflate(R.layout.activity_fenpei_item, viewGroup, false);

            holder.dingyueItemJihao = (TextView) view.findViewById(R.id.fenpei_item_jihao);
            holder.dingyueItemXinghao = (TextView) view.findViewById(R.id.fenpei_item_xinghao);
            holder.dingyueItemName = (TextView) view.findViewById(R.id.fenpei_item_name);
            holder.dingyueItemTime = (TextView) view.findViewById(R.id.fenpei_item_time);
            holder.dingyueItemCb = (CheckBox) view.findViewById(R.id.fenpei_item_cb);
            holder.dingyueItemPosition = (TextView) view.findViewById(R.id.fenpei_item_position);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String vcl_no = MapUtils.getString(map, "vcl_no", "");
        String vcl_type = MapUtils.getString(map, "vcl_type", "");
        String tworktime = MapUtils.getString(map, "tworktime", "");
        String clntname = MapUtils.getString(map, "clntname", "");
        String vcl_des = MapUtils.getString(map, "vcl_des", "");
        // MapUtils.getString turns a non-string value into text with toString, so a flag stored as
        // the double 0 arrives here as "0.0".
        String isform = MapUtils.getString(map, "isform", "");

        // Both "0" and "0.0" mean unallocated. Every other value, including "" from a missing key,
        // shows "已分配" with the box checked.
        if(isform.equals("0.0")||isform.equals("0")){
            holder.dingyueItemCb.setText("未分配");
            holder.dingyueItemCb.setChecked(false);
        }else {
            holder.dingyueItemCb.setText("已分配");
            holder.dingyueItemCb.setChecked(true);
        }

        holder.dingyueItemJihao.setText(Judge(vcl_no));
        holder.dingyueItemXinghao.setText(Judge(vcl_type));
        holder.dingyueItemName.setText(Judge(clntname));
        // The "H" suffix is added only to real hours. For example, "1234.5" becomes "1234.5H",
        // while a blank value or "0.0" shows "- -" with no suffix.
        if (Judge(tworktime).equals("- -")) {
            holder.dingyueItemTime.setText(Judge(tworktime));
        } else {
            holder.dingyueItemTime.setText(Judge(tworktime) + "H");
        }
        holder.dingyueItemPosition.setText(Judge(vcl_des));

        // The current index is set on each bind so the activity reads the right row even from a
        // recycled checkbox.
        holder.dingyueItemCb.setTag(i);
        holder.dingyueItemCb.setOnClickListener(mActivity);

        return view;
    }

    class ViewHolder {
        private TextView dingyueItemJihao; //机号
        private TextView dingyueItemXinghao;    //型号

        private TextView dingyueItemName;  //用户名
        private TextView dingyueItemTime;    //工时

        private CheckBox dingyueItemCb;  //分配
        private TextView dingyueItemPosition;  //位置
    }


    /**
     * Returns "- -" when StringUtil.isBlank is true or the value is exactly "0.0", and otherwise
     * returns the input unchanged; "0" is not treated as empty and passes through as "0".
     */
    private String Judge(String st) {
        if (StringUtil.isBlank(st) || st.equals("0.0")) {
            return "- -";
        }
        return st;
    }
}
