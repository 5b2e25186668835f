/*
 * Lists service staff records in a dropdown, one item_single_text row per record showing its
 * uname. The list is held by reference, and a null list shows no rows. getItem returns the record
 * itself, so a selection handler can cast it back to SvcerListBean, and recycled rows are reused.
 */
package zalnemex.net.kobelco.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;

/**
 * 工作时长的服务人员下拉框
 */
public class PersonAdapter extends BaseAdapter {
    private Context mContext;
    private List<ServicePersonModel.DataBean.SvcerListBean> mList;

    public PersonAdapter(Context context, List<ServicePersonModel.DataBean.SvcerListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.single_text)).setText(mList.get(position).getUname());
        return convertView;
    }
}
