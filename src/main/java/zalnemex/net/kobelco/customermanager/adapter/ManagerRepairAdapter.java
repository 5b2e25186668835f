/*
 * Adapts a list of service orders to swipeable list rows. Each row shows the machine, the
 * complaint time, the expected date with a half-day label, and the fault text. getView uses the
 * item's status and substatus codes to choose which action button to show and which state image to
 * draw. The evaluate button opens ServiceEvaluationActivity with the order's svcc_id, and the
 * cancel button opens RepairConfirmActivity with the whole item. repairNotifyDataSetChanged swaps
 * in a new list and redraws.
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

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.ui.RepairConfirmActivity;
import zalnemex.net.kobelco.customermanager.ui.ServiceEvaluationActivity;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class ManagerRepairAdapter extends BaseSwipListAdapter {
    private List<ManagerModel.DataBean.ServiceListBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Overwritten by every getView call with the codes of the row just bound, so between calls
     * they describe that last row, not any particular position.
     */
    private String status = "";
    private String substatus = "";
    /**
     * 构造
     * @param mContext
     * @param orderList 服务工单集合
     */
    public ManagerRepairAdapter(Context mContext,List<ManagerModel.DataBean.ServiceListBean> orderList) {
        this.mContext=mContext;
        this.mDatas=orderList;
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_customer_repair,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both buttons are reset to hidden and the state image to shown because a recycled row
        // still carries the visibility set for its previous item. The branches below only switch
        // on what the current item needs.
        holder.cancelBtn.setVisibility(View.GONE);
        holder.evaluate.setVisibility(View.GONE);
        holder.bigState.setVisibility(View.VISIBLE);

        status = mDatas.get(position).getStatus();
        substatus = mDatas.get(position).getSubstatus();
        holder.checkMachine.setText(mDatas.get(position).getVcl_no());  //机种/机番
        holder.checkStartDate.setText(mDatas.get(position).getComplaintime());    //投诉时间
        // Maps am_pm code 1 to the morning label and 2 to the afternoon label. Any other value
        // leaves the label empty, so the expected-date text becomes h_date followed by one
        // trailing space.
        String am_pm = "";
        if(mDatas.get(position).getAm_pm().equals("1")){
            am_pm = "上午";
        }else if(mDatas.get(position).getAm_pm().equals("2")){
            am_pm = "下午";
        }
        holder.checkExpectDate.setText(mDatas.get(position).getH_date()+" "+am_pm);    //期望日期
        holder.faultRepair.setText(mDatas.get(position).getFault_des());  //故障详情

        // Status 5 with substatus 10 gets the evaluate button, and status 1 with any substatus
        // gets the cancel button. Each listener captures the final position, so a click acts on
        // the item at that position.
        if(status.equals("5") && substatus.equals("10")) {    //待评价
            holder.evaluate.setVisibility(View.VISIBLE);
            holder.evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ServiceEvaluationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("svcc_id",mDatas.get(position).getSvcc_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }else if(status.equals("1")){
            holder.cancelBtn.setVisibility(View.VISIBLE);
            holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RepairConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", (Serializable) mDatas.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // Status 1 with substatus 1 is tested before plain status 1 because the first matching
        // branch wins. For example, status 1 substatus 1 hides the image, while status 1 substatus
        // 3 shows to_confirm. For codes matching no branch, the image stays visible with whatever
        // resource the view last held.
        if(status.equals("1") && substatus.equals("1")){    //待工单确认
            holder.bigState.setVisibility(View.GONE);
        }else if(status.equals("1")){           //待确认
            holder.bigState.setImageResource(R.mipmap.to_confirm);
        }else if(status.equals("2")){           //待派工
            holder.bigState.setImageResource(R.mipmap.to_dispatch);
        }else if(status.equals("3") && substatus.equals("2")){    //已派工
            holder.bigState.setImageResource(R.mipmap.dispatched);
        }else if(status.equals("3") && substatus.equals("3")){    //出发中
            holder.bigState.setImageResource(R.mipmap.set_out);
        }else if(status.equals("3") && substatus.equals("4")){    //已驻厂
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        }else if(status.equals("4") && substatus.equals("5")){    //维修中
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        }else if(status.equals("4") && substatus.equals("6")){    //待检修结果确认
            holder.bigState.setImageResource(R.mipmap.arrived_big);
        }else if(status.equals("5") && substatus.equals("7")){    //已拒修(维修完毕)
            holder.bigState.setImageResource(R.mipmap.refuse);
        }else if(status.equals("5") && substatus.equals("8")){    //已完工(维修完毕)
            holder.bigState.setImageResource(R.mipmap.completed);
        }else if(status.equals("5") && substatus.equals("9")){    //已取消(维修完毕)
            holder.bigState.setImageResource(R.mipmap.cancel_big);
        }else if(status.equals("5") && substatus.equals("10")){
            holder.bigState.setVisibility(View.GONE);
        }else if(status.equals("5") && substatus.equals("11")){    //已评价
            holder.bigState.setImageResource(R.mipmap.evaluated_big);
        }

        return convertView;
    }


    /**
     * Ignores position and answers from the status fields left by the most recent getView call. It
     * returns true only when those were status 5 with substatus 9.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        if(status.equals("5") && substatus.equals("9")){
            return true;
        }
        return false;
    }

    /**
     * 刷新列表
     */
    public void repairNotifyDataSetChanged(List<ManagerModel.DataBean.ServiceListBean> list) {
        // Replaces the held list reference, so later edits to that list object are seen directly.
        // notifyDataSetChanged then makes the list view call getCount and getView again.
        this.mDatas = list;
        notifyDataSetChanged();  // 不重新new一个而是直接改变源
    }

    class ViewHolder{
        TextView checkMachine;
        TextView checkStartDate;
        TextView faultRepair;
        LinearLayout fault;
        TextView checkExpectDate;
        ImageView bigState;
        TextView evaluate;
        TextView cancelBtn;

        /**
         * ButterKnife.bind fills the fields below from the row view, so each field's type must
         * match its view in item_customer_repair.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
