/*
 * Feeds a list view with maintenance-cycle entries. One row layout is inflated per recycled view,
 * and each row's single text is set from the entry's maintain_cycle.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.MaintainModel;

/**
 * 保养周期列表，每行显示一个周期名称
 */
public class MaintainAdapter extends BaseAdapter {
    private Context mContext;
    private List<MaintainModel.DataBean.MaintainListBean> mList;

    public MaintainAdapter(Context context, List<MaintainModel.DataBean.MaintainListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows. getItem and getView still assume
        // a non-null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the parent's layout
            // params while the list view still adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.single_text)).setText(mList.get(position).getMaintain_cycle());
        return convertView;
    }
}
