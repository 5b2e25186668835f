/*
 * Binds service task rows for a TaskFragment in a swipeable list: task and machine numbers,
 * customer, phone, address, type, start time, complainant and one action button. Row colour
 * follows the order type; the button's label, visibility and enabled state follow substatus for
 * main handlers (getIsmain() == 1) or followerstatus for others, with setType recording the
 * matching step on the model. The button's tag holds the position and the fragment handles its
 * clicks, while phone taps go to a separately set CallPhoneOnclickListener. Report buttons can be
 * disabled while the local UploadQueue table holds unfinished uploads for the task.
 */
package zalnemex.net.kobelco.task.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.manager.ui.NearbyActivity;
import zalnemex.net.kobelco.task.controller.CallPhoneOnclickListener;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.TaskFragment;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class TaskCheckListAdapter extends BaseSwipListAdapter {
    private List<TaskModel.DataBean.ServiceListBean> list;
    private LayoutInflater mInflater;
    private TaskFragment mContext;
    private CallPhoneOnclickListener mlistener;
    Dialog dialog = null;
    private String locationInfo = "";
    // 经纬度坐标
    private String lon = "";
    private String lat = "";
    private DbManager db;
    private int mposition = 0;

    /**
     * The fragment must already be attached, since the inflater comes from its activity; the
     * xUtils database handle opened here is queried later by setBtnEnable.
     */
    public TaskCheckListAdapter(TaskFragment context, List<TaskModel.DataBean.ServiceListBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context.getActivity());
        this.list = list;
        db = x.getDb(BaseDao.getDaoConfig());
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        mposition = position;
        // Views are looked up once per inflated row and cached in the tag; recycled rows go
        // through the reset steps below before binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_task_check_list, null);
            holder.taskId = (TextView) convertView.findViewById(R.id.taskId);
            holder.rl_check_item = (RelativeLayout) convertView.findViewById(R.id.rl_check_item);
            holder.machineNo = (TextView) convertView.findViewById(R.id.machineNo);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.userPhone = (TextView) convertView.findViewById(R.id.userPhone);
            holder.checkType = (TextView) convertView.findViewById(R.id.checkType);
            holder.equipmentAddress = (TextView) convertView.findViewById(R.id.equipmentAddress);
            holder.departTime = (TextView) convertView.findViewById(R.id.departTime);
            holder.startTextView = (TextView) convertView.findViewById(R.id.start);
            holder.llPhoneContainer = (LinearLayout) convertView.findViewById(R.id.ll_phone_container);
            holder.imgPhone = (ImageView) convertView.findViewById(R.id.imgPhone);
            holder.tvComplainPerson = (TextView) convertView.findViewById(R.id.tv_complainPerson);
            holder.imgComplainPersonType = (ImageView) convertView.findViewById(R.id.img_complain_person_type);
            holder.division_view = convertView.findViewById(R.id.division_view);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have been hidden or disabled by another task's state, so the button
        // is restored to visible and enabled before the status logic runs.
        holder.startTextView.setVisibility(View.VISIBLE);
        holder.startTextView.setEnabled(true);
        holder.taskId.setText(list.get(position).getSvcc_no());
        holder.machineNo.setText(list.get(position).getVcl_no());
        // The divider defaults to white; only the default order-type branch below changes it.
        holder.division_view.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(),R.color.as_white));

        String type = "";
        // A String switch throws NullPointerException on null, so a null or blank order type
        // becomes "" and lands in the default branch with a white background and darker divider;
        // types "1", "2" and "3" each get their own colour.
        if (StringUtils.isBlank(list.get(position).getOrdertype())) {
            type = "";
        } else {
            type = list.get(position).getOrdertype();
        }
        switch (type) {
            case "1":
                holder.rl_check_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t1));
                break;
            case "2":
                holder.rl_check_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t2));
                break;
            case "3":
                holder.rl_check_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t3));
                break;
            default:
                holder.rl_check_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.as_white));
                holder.division_view.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.division_bg));
                break;
        }

        //位置图标
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.position_pic);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.equipmentAddress.setCompoundDrawables(null, null, drawable, null);
        // Department type "1" opens NearbyActivity with the vehicle's latitude, longitude and
        // number; any other type passes the same values to TYMapUtil along with a prompt string
        // resource.
        if (TaskFragment.deptType.equals("1")) {
            // The listener is rebound on every bind, so a recycled row's click always uses the
            // current position.
            holder.equipmentAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext.getActivity(), NearbyActivity.class);
                    intent.putExtra("lat", list.get(position).getVcl_la());
                    intent.putExtra("lon", list.get(position).getVcl_lo());
                    intent.putExtra("vcl_no", list.get(position).getVcl_no());
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.equipmentAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TYMapUtil.openThirdPartMap(mContext.getActivity(), list.get(position).getVcl_la(), list.get(position).getVcl_lo(), list.get(position).getVcl_no(),
                            mContext.getString(R.string.please_install_gaode_baidu_map_first), true);
                }
            });
        }


        // An empty client name shows "- " instead of a blank.
        if (!TextUtils.isEmpty(list.get(position).getClnt_name())) {
            holder.userName.setText(list.get(position).getClnt_name());
        } else {
            holder.userName.setText("- ");
        }

        // The phone icon is made visible first because a recycled row may have hidden it; an empty
        // mobile number hides it again, and a present one is shown in parentheses.
        holder.imgPhone.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            holder.userPhone.setText("");
            holder.imgPhone.setVisibility(View.GONE);
        } else {
            holder.userPhone.setText("(" + list.get(position).getClnt_mobile() + ")");
        }


        holder.equipmentAddress.setText(list.get(position).getVcl_des());

        Log.d("textView", "getView: "+ holder.equipmentAddress.getWidth() + "---getText" + holder.equipmentAddress.getText().toString() + "------position: " + position);
        holder.checkType.setText(list.get(position).getMatntypename());
        holder.departTime.setText(list.get(position).getProstarttime());


        // Without a number the container is made non-clickable, which also stops a listener left
        // from a recycled row from firing; with one, a tap passes the number to mlistener, which
        // must have been set through setCallPhoneOnclickListener.
        if (!TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            holder.llPhoneContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.onCall(list.get(position).getClnt_mobile());
                }
            });
        } else {
            holder.llPhoneContainer.setClickable(false);

        }

        //投诉人
        //1:客户，2服务人员
        holder.imgComplainPersonType.setVisibility(View.VISIBLE);
        // The icon is first made visible for recycling; with a complainant, the type picks the
        // customer or service-staff icon and any other value hides it, and without one both the
        // text and the icon are cleared.
        if (!TextUtils.isEmpty(list.get(position).getComplainperson())) {
            holder.tvComplainPerson.setText(list.get(position).getComplainperson());
            if (list.get(position).getComplainpersontype().equals("1")) {
                holder.imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_small);
            } else if (list.get(position).getComplainpersontype().equals("2")) {
                holder.imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_small);
            } else {
                holder.imgComplainPersonType.setVisibility(View.GONE);
            }

        } else {
            holder.tvComplainPerson.setText("");
            holder.imgComplainPersonType.setVisibility(View.GONE);
        }


        // For a main handler the substatus drives the button: "2" and "3" store types "2" and "3";
        // "4" shows a fill or refill report label chosen by getIschecked(); "6", "10" and "11"
        // store type "6" with the finished label only when status is "5" and otherwise hide it;
        // "1", "5", "7", "8" and "9" hide it; any other substatus leaves the button as reset
        // above.
        if (list.get(position).getIsmain() == 1) {  //1:是
            switch (list.get(position).getSubstatus()) {
                case "1":
                    holder.startTextView.setVisibility(View.GONE);
                    break;
                case "2":
                    list.get(position).setType("2");
                    holder.startTextView.setText("出发");
                    break;
                case "3":
                    list.get(position).setType("3");
                    holder.startTextView.setText("到达");
                    break;
                case "4":
                    holder.startTextView.setVisibility(View.VISIBLE);

                    if (list.get(position).getIschecked().equals("1")) {
                        holder.startTextView.setText("重新填写");

                    } else {
                        holder.startTextView.setText("填写报告");

                    }
                    // setBtnEnable gives false when the upload queue still holds an unfinished
                    // entry with this task number, so the report button shows but cannot be
                    // tapped.
                    boolean b = setBtnEnable(position);
                    if (!b) {
                        holder.startTextView.setEnabled(false);

                    }
                    break;
                case "5":
                    holder.startTextView.setVisibility(View.GONE);
                    break;
                case "6":
                    if (list.get(position).getStatus().equals("5")) {
                        list.get(position).setType("6");
                        holder.startTextView.setText("已完成");
                        holder.startTextView.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.startTextView.setVisibility(View.GONE);
                        break;
                    }
                case "7":
                    holder.startTextView.setVisibility(View.GONE);
                    break;
                case "8":
                    holder.startTextView.setVisibility(View.GONE);
                    break;
                case "9":
                    holder.startTextView.setVisibility(View.GONE);
                    break;
                case "10":
                    if (list.get(position).getStatus().equals("5")) {
                        list.get(position).setType("6");
                        holder.startTextView.setText("已完成");
                        break;
                    } else {
                        holder.startTextView.setVisibility(View.GONE);
                        break;
                    }
                case "11":
                    if (list.get(position).getStatus().equals("5")) {
                        list.get(position).setType("6");
                        holder.startTextView.setText("已完成");
                        break;
                    } else {
                        holder.startTextView.setVisibility(View.GONE);
                        break;
                    }
            }
        } else {
            // For followers the stored type is one step ahead of the status code: "1" to "2", "2"
            // to "3", "3" to "4", "4" to "5", e.g. followerstatus "3" shows the report label with
            // type "4". Both report steps are disabled while Constants.UPLOADFLAG is false.
            switch (list.get(position).getFollowerstatus()) {
                case "1":
                    list.get(position).setType("2");
                    holder.startTextView.setText("出发");
                    break;
                case "2":
                    list.get(position).setType("3");
                    holder.startTextView.setText("到达");
                    break;
                case "3":
                    list.get(position).setType("4");
                    holder.startTextView.setText("填写报告");
                    if (!Constants.UPLOADFLAG) {
                        holder.startTextView.setEnabled(false);
                    }
                    break;
                case "4":
                    list.get(position).setType("5");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    holder.startTextView.setText("更改报告");
                    if (!Constants.UPLOADFLAG) {
                        holder.startTextView.setEnabled(false);
                    }
                    break;
            }

            // This runs after the switch, so a task with status "5" and substatus "10" or "11"
            // ends as type "6" with the finished label, whatever the follower status set.
            if (list.get(position).getStatus().equals("5")) {
                if (list.get(position).getSubstatus().equals("10")) {
                    list.get(position).setType("6");
                    holder.startTextView.setText("已完成");
                } else if (list.get(position).getSubstatus().equals("11")) {
                    list.get(position).setType("6");
                    holder.startTextView.setText("已完成");
                }
            }

        }

        // The click handler is the fragment itself, so the position travels in the tag, and the
        // type stored above stays on the list item at that position.
        holder.startTextView.setTag(position);
        holder.startTextView.setOnClickListener(mContext);

        return convertView;
    }

    /**
     * Queries UploadQueue rows whose UPLOAD_STATE is not "2" or whose IAMGE_UPLOAD_FLAG is not 1,
     * and returns false if any has this row's svcc_no. An empty result or a DbException, which
     * leaves queues null, gives true; e.g. with queued numbers A and B, row B gets false and row C
     * true.
     */
    private boolean setBtnEnable(int position) {
        List<UploadQueue> queues = null;
        try {
            queues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (queues != null && queues.size() > 0) {
            for (int i = 0; i < queues.size(); i++) {
                if (queues.get(i).getSvccNo().equals(list.get(position).getSvcc_no())) {
                    return false;
                }
                if (i == queues.size() - 1) {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Swaps in the new list reference and redraws; the old list is no longer read.
     */
    public void repairNotifyDataSetChanged(List<TaskModel.DataBean.ServiceListBean> data) {
        this.list = data;
        this.notifyDataSetChanged();
    }

    public void setCallPhoneOnclickListener(CallPhoneOnclickListener listener) {
        mlistener = listener;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Only position 1 refuses swiping; position 0 and every later row allow it, e.g. position
        // 2 returns true.
        if (position == 0) {
            return true;
        } else if (position == 1) {
            return false;
        }
        return true;
    }


    static class ViewHolder {
        public TextView taskId;
        public RelativeLayout rl_check_item;
        public TextView machineNo;
        public TextView userName;
        public TextView userPhone;
        public TextView checkType;
        public TextView equipmentAddress;
        public TextView departTime;
        public TextView startTextView;
        public TextView tvComplainPerson;
        public ImageView imgComplainPersonType;
        public ImageView imgPhone;
        public LinearLayout llPhoneContainer;
        public View division_view;

    }

}
