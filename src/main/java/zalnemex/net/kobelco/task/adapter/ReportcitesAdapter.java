/*
 * Lists work log entries held as maps, one row each with a running number, work time, mechanic
 * name, a main or secondary role text and a colored completion state. Values are read from fixed
 * map keys with defaults, so a missing key gives empty text or 0. Each row's view button sends
 * clicks to the owning RepairInfoFragment, with the row position stored as the button's tag.
 */
package zalnemex.net.kobelco.task.adapter;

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
import zalnemex.net.kobelco.task.ui.RepairInfoFragment;

public class ReportcitesAdapter extends BaseAdapter {
    //得到一个LayoutInfalter对象用来导入布局/*初始化布局*/
    private LayoutInflater mInflater;
    private RepairInfoFragment mContext;
    private List<Map<String, Object>> mlist = new ArrayList<>();


    /**
     * The fragment's activity supplies the inflater, so the fragment must have one at
     * construction. The fragment also supplies colors and must be a View.OnClickListener for the
     * view buttons.
     */
    public ReportcitesAdapter(RepairInfoFragment mContext, List<Map<String, Object>> mlist){
        this.mContext =mContext;
        this.mlist =mlist;
        this.mInflater=LayoutInflater.from(mContext.getActivity());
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row number shown is position plus one, so position 0 displays "1.".
        Map<String, Object> map = mlist.get(position);

        if (convertView==null){
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView= mInflater.inflate(R.layout.adapter_cites, null);

            holder.time = (TextView) convertView.findViewById(R.id.cites_time);
            holder.number = (TextView) convertView.findViewById(R.id.cites_number);
            holder.minor = (TextView) convertView.findViewById(R.id.cites_minor);
            holder.userName = (TextView) convertView.findViewById(R.id.cites_userName);
            holder.state = (TextView) convertView.findViewById(R.id.cites_state);
            holder.see = (TextView) convertView.findViewById(R.id.cites_see);

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        //工作时间
        String work_log_time = MapUtils.getString(map,"work_log_time","");
        //修理技工
        String uname = MapUtils.getString(map,"uname","");
        //进度（1：完成；其他：未完成）
        int log_type = MapUtils.getInteger(map,"log_type",0);
        //是否是主修
        int ismain = MapUtils.getInteger(map,"ismain",0);

        //编号
        holder.number.setText((position+1)+".");
        //工作时间
        holder.time.setText(work_log_time);
        //修理技工
        holder.userName.setText(uname);
        //进度（1：完成；其他：未完成）
        if (log_type == 1){
             // Only log_type 1 shows the completed text in the theme color. Any other value,
             // including the default 0 for a missing key, shows the unfinished text in the other
             // color.
             holder.state.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
             holder.state.setText("已完成");
        }else {
             holder.state.setTextColor(mContext.getResources().getColor(R.color.f64563));
             holder.state.setText("未完成");
        }
        //是否是主修（1：主修；其他：辅修）
        if (ismain ==1){
            // As with log_type, a missing ismain defaults to 0 and shows the secondary role text.
            holder.minor.setText("主修");
        }else {
            holder.minor.setText("辅修");
        }
        // All rows share the fragment as one listener, so the tag carrying the position is what
        // tells them apart. It is reset on every bind because the view may be recycled.
        holder.see.setTag(position);
        holder.see.setOnClickListener(mContext);
        return convertView;
    }

     static class ViewHolder{
         public TextView number;//编号
         public TextView minor;// 主修或辅修
         public TextView time;//工作时间
         public TextView userName;//修理技工
         public TextView state;//进度
         public TextView see;//查看
    }
}
