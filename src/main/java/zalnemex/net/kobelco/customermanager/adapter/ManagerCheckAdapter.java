/*
 * Shows a customer's service and check requests in a swipeable list, one row per ServiceListBean.
 * getView fills a recycled row and reads the record's status and substatus pair. That pair decides
 * which single action button appears (order, cancel or evaluate), which activity the button opens,
 * and which big state icon is drawn. checkNotifyDataSetChanged swaps in a new list and redraws.
 * getSwipEnableByPosition allows swiping only for cancelled records.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.ui.OrderActivity;
import zalnemex.net.kobelco.customermanager.ui.ServiceEvaluationActivity;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class ManagerCheckAdapter extends BaseSwipListAdapter {

    /**
     * Holds the caller's list itself, so changes the caller makes to it show up on the next
     * redraw; a null list makes getCount throw.
     */
    private List<ManagerModel.DataBean.ServiceListBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Scratch values for getView: each call overwrites them with the current row's pair before
     * they are read.
     */
    private String status = "";
    private String substatus = "";

    public ManagerCheckAdapter(Context mContext, List<ManagerModel.DataBean.ServiceListBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Caches the row's views in the row's tag, so findViewById-style lookups run once per inflated
     * row.
     */
    class ViewHolder {
        @Bind(R.id.check_machine)
        TextView checkMachine;
        @Bind(R.id.check_start_date)
        TextView checkStartDate;
        @Bind(R.id.check_type)
        TextView checkType;
        @Bind(R.id.check)
        LinearLayout check;
        @Bind(R.id.check_expect_date)
        TextView checkExpectDate;
        @Bind(R.id.bigState)
        ImageView bigState;
        @Bind(R.id.order)
        TextView order;
        @Bind(R.id.evaluate)
        TextView evaluate;
        @Bind(R.id.cancel_btn)
        TextView cancelBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // saved in the tag is reused.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_check, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the buttons and icon of whatever record it showed before. Hiding
        // all three buttons and showing the icon resets it before the status checks below choose
        // what to show.
        holder.cancelBtn.setVisibility(View.GONE);
        holder.order.setVisibility(View.GONE);
        holder.evaluate.setVisibility(View.GONE);
        holder.bigState.setVisibility(View.VISIBLE);

        status = mDatas.get(position).getStatus();
        substatus = mDatas.get(position).getSubstatus();
        holder.checkMachine.setText(mDatas.get(position).getVcl_no());
        holder.checkStartDate.setText(mDatas.get(position).getComplaintime());

        // Maps am_pm "1" to 上午 and "2" to 下午; any other value leaves it empty. For example, h_date
        // X with am_pm "2" shows "X 下午". A null am_pm throws.
        String am_pm = "";
        if (mDatas.get(position).getAm_pm().equals("1")) {
            am_pm = "上午";
        } else if (mDatas.get(position).getAm_pm().equals("2")) {
            am_pm = "下午";
        }
        holder.checkExpectDate.setText(mDatas.get(position).getH_date() + " " + am_pm);
        holder.checkType.setText(mDatas.get(position).getMatntypename());


        // Order matters: the pair 1/1 is tested first, so the plain status "1" branch only catches
        // status 1 with another substatus.
        if (status.equals("1") && substatus.equals("1")) {
            //已预约
            holder.order.setVisibility(View.VISIBLE);
            // The listener captures this call's position and is set again each time the row is
            // bound, so a recycled row opens the record it currently shows.
            holder.order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("work_type", "order");
                    // The cast throws ClassCastException unless the bean implements Serializable.
                    bundle.putSerializable("info", (Serializable) mDatas.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });


        } else if (status.equals("1")) {
            //待确认
            holder.cancelBtn.setVisibility(View.VISIBLE);
            holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("work_type", "cancel");
                    bundle.putSerializable("info", (Serializable) mDatas.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });


        } else if (status.equals("5") && substatus.equals("10")) {
            //待评价
            holder.evaluate.setVisibility(View.VISIBLE);
            // Only the pair 5/10 shows the evaluate button, and it passes just svcc_id rather than
            // the whole record.
            holder.evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ServiceEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("svcc_id", mDatas.get(position).getSvcc_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }



        // Sets the default icon, which any later branch overwrites. A pair not listed below keeps
        // it; for example, status "3" with substatus "5" shows right.
        holder.bigState.setImageResource(R.mipmap.right);

        // The pairs that show a button (1/1 and 5/10) hide the icon; the plain status "1" case
        // keeps the icon and shows to_confirm alongside its cancel button.
        if (status.equals("1") && substatus.equals("1")) {    //已预约(待确认)
            holder.bigState.setVisibility(View.GONE);
        } else if (status.equals("1")) {    //待确认(待确认)
            holder.bigState.setImageResource(R.mipmap.to_confirm);
        } else if (status.equals("2")) {//已受理(待派工)
            holder.bigState.setImageResource(R.mipmap.to_dispatch);
        } else if (status.equals("3") && substatus.equals("2")) {//已派工(已派工)
            holder.bigState.setImageResource(R.mipmap.dispatched);
        } else if (status.equals("3") && substatus.equals("3")) {   //已出发(已出发)
            holder.bigState.setImageResource(R.mipmap.set_out);
        } else if (status.equals("3") && substatus.equals("4")) {   //已到达(已到达)
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        } else if (status.equals("4") && substatus.equals("5")) {   //已开始(已到达)
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        } else if (status.equals("4") && substatus.equals("6")) {   //点检完成(已到达)
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        } else if (status.equals("5") && substatus.equals("7")) {   //服务建议不同意(已拒绝)
            holder.bigState.setImageResource(R.mipmap.refuse);
        } else if (status.equals("5") && substatus.equals("8")) {   //服务建议同意/点检完成(客户已完成)
            holder.bigState.setImageResource(R.mipmap.completed);
        } else if (status.equals("5") && substatus.equals("9")) {   //取消服务点检(已取消)
            holder.bigState.setImageResource(R.mipmap.cancel_big);
        } else if (status.equals("5") && substatus.equals("10")) {   //手机APP端提交客户评价(待评价),不显示画在view上
            holder.bigState.setVisibility(View.GONE);
        } else if (status.equals("5") && substatus.equals("11")) {   //客户评价完成(已评价)
            holder.bigState.setImageResource(R.mipmap.evaluated_big);
        }


        return convertView;
    }

    /**
     * Replaces the held list reference rather than copying into it, then asks the list to redraw
     * all rows.
     */
    public void checkNotifyDataSetChanged(List<ManagerModel.DataBean.ServiceListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Swiping depends only on the row's record, so the answer is recomputed whenever the list asks
     * for it.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        // only cancelled items can be swiped
        ManagerModel.DataBean.ServiceListBean item = mDatas.get(position);
        // Swiping is allowed only for the pair 5/9, the same pair that draws cancel_big;
        // constant-first equals returns false when either value is null instead of throwing.
        if ("5".equals(item.getStatus()) && "9".equals(item.getSubstatus())) {
            return true;
        }
        return false;
    }
}
