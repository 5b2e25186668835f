/*
 * Lists vehicle search results, one row per VclListBean, showing the client name, vehicle number
 * and client mobile. The list given to the constructor is the one read on every call, so changes
 * made to it show up after notifyDataSetChanged. Row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.manager.model.SearchModel;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with its argument, so that argument must not be
     * null or getCount fails.
     */
    private List<SearchModel.DataBean.VclListBean> mlist = new ArrayList<>();
    public SearchAdapter(Context context, List<SearchModel.DataBean.VclListBean> list){
        this.mContext = context;
        this.mlist = list;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the row index back, not the VclListBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.adapter_search, null);
            holder.mCustomer = (TextView) convertView
                    .findViewById(R.id.seach_txt_Customer);
            holder.mVclno = (TextView) convertView
                    .findViewById(R.id.seach_txt_Vclno);
            holder.mPhone= (TextView) convertView
                    .findViewById(R.id.seach_txt_Phone);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is read and set on every bind, so a recycled row never shows its previous
        // contents.
        String Customer = mlist.get(position).getClnt_name();
        String Phone = mlist.get(position).getClnt_mobile();
        String Vclno = mlist.get(position).getVcl_no();

        holder.mCustomer.setText(Customer);
        holder.mVclno.setText(Vclno);
        holder.mPhone.setText(Phone);
        return convertView;
    }
    static class ViewHolder {
        public  TextView mCustomer;
        public TextView mVclno;
        public TextView mPhone;


    }
}
