/*
 * Binds a list of vehicle records to subscription rows in a ListView. Each row shows the vehicle
 * number, type, client name, description and total work time, plus a subscribe button styled from
 * the record's isform flag. Taps on that button go, with the row position, to the OnClickListener
 * given to the constructor, so the caller decides what subscribing does. The caller then pushes
 * fresh data through setNotify, which refills the list the adapter already holds and redraws the
 * visible rows.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;

/**
 * 设备订阅适配器
 */

public class DeviceSubscriptionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; setNotify clears and refills this same list object.
     */
    private List<EquipmentResultModel.DataBean.VclListBean> mlist;
    private LayoutInflater mInflater;
    private OnClickListener onClickListener;

    /**
     * Callback that receives the tapped view and the row index; the caller uses the index to find
     * the record in its own list.
     */
    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public DeviceSubscriptionAdapter(Context mContext, List<EquipmentResultModel.DataBean.VclListBean> mlist, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.onClickListener = onClickListener;
        this.mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView shows nothing instead of calling getView.
        if (mlist != null) return mlist.size();
        return 0;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // ViewHolder pattern: a recycled row keeps its holder in its tag, so findViewById runs
        // only when a row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_device_subscription, null);
            viewHolder.equipmentNoView = (TextView) view.findViewById(R.id.equipmentNo);
            viewHolder.equipmentTypeView = (TextView) view.findViewById(R.id.equipmentType);
            viewHolder.userNameView = (TextView) view.findViewById(R.id.userName);
            viewHolder.workHourView = (TextView) view.findViewById(R.id.workHour);
            viewHolder.locationView = (TextView) view.findViewById(R.id.location);
            viewHolder.orderView = (TextView) view.findViewById(R.id.order_equip);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is set again on each bind because a recycled row may still show another
        // record's text.
        viewHolder.equipmentNoView.setText(mlist.get(position).getVcl_no());
        viewHolder.equipmentTypeView.setText(mlist.get(position).getVcl_type());
        viewHolder.userNameView.setText(mlist.get(position).getClntname());
        viewHolder.locationView.setText(mlist.get(position).getVcl_des());
        viewHolder.workHourView.setText(mlist.get(position).getTworktime());

        // "1" gives a green button with white "已订阅" text and "0" gives a white button with
        // theme-coloured "订阅" text. Any other value leaves the styling from whatever record the
        // recycled row showed last.
        if (mlist.get(position).getIsform().equals("1")) {
            viewHolder.orderView.setBackgroundResource(R.drawable.bg_subscribe_green_button);
            viewHolder.orderView.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.orderView.setText("已订阅");

        } else if (mlist.get(position).getIsform().equals("0")) {
            viewHolder.orderView.setBackgroundResource(R.drawable.bg_subscribe_white_button);
            viewHolder.orderView.setText("订阅");
            viewHolder.orderView.setTextColor(mContext.getResources().getColor(R.color.colorTheme));

        }

        // A new listener is attached on each bind so that the captured position belongs to the
        // current row, not to the row the view was first created for.
        viewHolder.orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view, position);
            }
        });

        return view;
    }

    static class ViewHolder {
        public TextView equipmentNoView;
        public TextView equipmentTypeView;
        public TextView userNameView;
        public TextView workHourView;
        public TextView locationView;
        public TextView orderView;

    }

    /**
     * Replaces the contents of the held list in place and then calls notifyDataSetChanged, so
     * getCount and getView run again against the new items.
     */
    public void setNotify(List<EquipmentResultModel.DataBean.VclListBean> mlist) {
        this.mlist.clear();
        this.mlist.addAll(mlist);
        notifyDataSetChanged();
    }

}
