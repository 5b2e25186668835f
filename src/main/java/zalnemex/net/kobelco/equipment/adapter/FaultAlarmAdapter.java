/*
 * Lists one vehicle's fault alarms, showing the name and code, start and clear times, and a repair
 * button for faults that are still open. Each adapter serves a single vehicle, and the number
 * given to its constructor goes into every repair request. The repair button opens a new
 * work-order screen chosen by the logged-in user's role from KobelcoSharePreference. It passes the
 * vehicle number, fault id and fault name, plus the flag "equipment". The views come from
 * ButterKnife through ViewHolder.
 */
package zalnemex.net.kobelco.equipment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.customermanager.ui.CustomerNewWorkActivity;
import zalnemex.net.kobelco.equipment.model.FaultAlarmModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.manager.ui.NewWorkActivity;

/**
 * 故障报警适配器
 */

public class FaultAlarmAdapter extends BaseAdapter {

    private Context context;
    private List<FaultAlarmModel.DataBean.FaultlistBean> mDatas;
    /**
     * The vehicle number shared by every row; it is placed in each work-order bundle instead of a
     * per-fault value.
     */
    private String vcl_no = "";


    public FaultAlarmAdapter(Context context, List<FaultAlarmModel.DataBean.FaultlistBean> list, String vcl_no) {
        this.context = context;
        this.mDatas = list;
        this.vcl_no = vcl_no;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // ViewHolder pattern: a new holder binds its fields through ButterKnife in its
        // constructor, and recycled rows reuse the holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fault_alarm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The code is added in parentheses only when it is non-blank. For example, name "Overheat"
        // with code "E12" becomes "Overheat(E12)", while a blank code shows just "Overheat".
        if (StringUtil.isBlank(mDatas.get(pos).getFltcode())) {
            holder.titleTxt.setText(mDatas.get(pos).getFltname());
        } else {
            holder.titleTxt.setText(mDatas.get(pos).getFltname() + "(" + mDatas.get(pos).getFltcode() + ")");
        }
        holder.timeStartTxt.setText(mDatas.get(pos).getHappentime());
        holder.timeStopTxt.setText(mDatas.get(pos).getCleartime());

        // The button is hidden when the fault has already been reported (iscomplain "1") or is
        // cleared (non-blank cleartime). Only open, unreported faults offer a repair request.
        if (mDatas.get(pos).getIscomplain().equals("1")||!StringUtil.isBlank(mDatas.get(pos).getCleartime())) {
            holder.repairBtn.setVisibility(View.GONE);
        } else {
            holder.repairBtn.setVisibility(View.VISIBLE);
            holder.repairBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login is read at tap time, so the role reflects the current session and
                    // not the one when the row was drawn.
                    LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
                    // Role "2" opens NewWorkActivity and role "4" opens CustomerNewWorkActivity
                    // with the same four extras. Any other role, or no login, does nothing.
                    if (info != null && info.getData().getUserrole().equals("2")) {
                        Intent intent = new Intent(context, NewWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("vcl_no", vcl_no);
                        bundle.putString("flag", "equipment");
                        bundle.putString("fltid", mDatas.get(pos).getFltid());
                        bundle.putString("fltname", mDatas.get(pos).getFltname());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (info != null && info.getData().getUserrole().equals("4")) {
                        Intent intent = new Intent(context, CustomerNewWorkActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("vcl_no", vcl_no);
                        bundle.putString("flag", "equipment");
                        bundle.putString("fltid", mDatas.get(pos).getFltid());
                        bundle.putString("fltname", mDatas.get(pos).getFltname());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }

    /**
     * The row position is used as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Package-private fields so that FaultAlarmAdapter$ViewHolder$$ViewBinder can assign them
     * during ButterKnife.bind.
     */
    class ViewHolder {
        TextView titleTxt;
        TextView repairBtn;
        TextView timeStartTxt;
        TextView timeStopTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
