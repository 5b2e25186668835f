/*
 * Lists the machines from a search result, one row per entry. A holder caches the three text views
 * of item_machine so that recycled rows skip findViewById. getItem returns the bean at a position,
 * and getItemId returns the position itself.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.SearchModel;

/**
 * 显示机械信息适配器
 */
public class ShowMachineAdapter extends BaseAdapter {
    private List<SearchModel.DataBean.VclListBean> vcl_list;
    private Context mContext;

    public ShowMachineAdapter(Context context, List<SearchModel.DataBean.VclListBean> vcl_list) {
        this.mContext = context;
        this.vcl_list = vcl_list;
    }

    @Override
    public int getCount() {
        return vcl_list.size();
    }

    @Override
    public Object getItem(int position) {
        return vcl_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the row's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_machine, null);
            holder = new ViewHolder();

            holder.machineType = (TextView) convertView.findViewById(R.id.machine_type_tv);//获取控件
            holder.machineNumber = (TextView) convertView.findViewById(R.id.machine_number_tv);//获取控件
            holder.workingHours = (TextView) convertView.findViewById(R.id.working_hours_tv);//获取控件

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // machineType receives vcl_no, machineNumber receives clnt_name and workingHours receives
        // clnt_mobile. All three are set for every row, so no text from a recycled row survives.
        holder.machineType.setText(vcl_list.get(position).getVcl_no());
        holder.machineNumber.setText(vcl_list.get(position).getClnt_name());
        holder.workingHours.setText(vcl_list.get(position).getClnt_mobile());

        return convertView;
    }

    /**
     * Created once per inflated row and stored as its tag.
     */
    class ViewHolder {
        TextView machineType;
        TextView machineNumber;
        TextView workingHours;
    }
}
