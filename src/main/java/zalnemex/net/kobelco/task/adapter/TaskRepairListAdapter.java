/*
 * Binds a list of service task beans to recycled rows for a task list shown inside a TaskFragment.
 * getView fills each row's text and photo and picks a background from the order type. It then
 * chooses the action button's label and visibility from the main-provider or follower status, and
 * writes a step code back onto the bean with setType. setBtnEnable queries the local xUtils upload
 * queue and disables that button while the task still has unfinished uploads. Image and button
 * clicks go to the fragment, which finds the row through the position stored as the view's tag.
 * Phone taps go to the listener passed to setCallPhoneOnclickListener, which has to be set before
 * any row with a mobile number is tapped.
 */
package zalnemex.net.kobelco.task.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.manager.ui.NearbyActivity;
import zalnemex.net.kobelco.task.controller.CallPhoneOnclickListener;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.TaskFragment;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.TYMapUtil;

public class TaskRepairListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Backing rows for getCount and getView. The constructor and repairNotifyDataSetChanged store
     * the caller's list reference, and getView calls setType on its elements, so those changes
     * show up in the caller's beans.
     */
    private List<TaskModel.DataBean.ServiceListBean> list = new ArrayList<>();
    private List<Bitmap> bitMaplist = new ArrayList<>();
    /**
     * Supplies the activity context, resources and startActivity, and is also the click listener
     * for each row's photo and action button.
     */
    private TaskFragment mContext;
    private Dialog dialog;

    /**
     * 创建 上传更改图片压缩类
     */
    ChuliPhoto vhuliphotopath = new ChuliPhoto(mContext);
    private String locationInfo = "";
    private String lon = "";
    private String lat = "";
    /**
     * Local database opened from BaseDao's config; setBtnEnable reads it on every bind of a
     * report-step row.
     */
    private DbManager db;
    private CallPhoneOnclickListener mlistener;

    /**
     * Needs the fragment to be attached, because both the inflater and the later colour lookups
     * use getActivity().
     */
    public TaskRepairListAdapter(TaskFragment context, List<TaskModel.DataBean.ServiceListBean> list, List<Bitmap> bitMaplist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context.getActivity());
        this.list = list;
        this.bitMaplist = bitMaplist;
        db = x.getDb(BaseDao.getDaoConfig());
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; callers work out a row from the position tag set in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: it is inflated and its child views are cached in a
        // ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied against the ListView.
            convertView = mInflater.inflate(R.layout.item_task_repair_list, null);
            holder.serviceImage = (ImageView) convertView.findViewById(R.id.serviceImage);
            holder.rl_repair_item = (RelativeLayout) convertView.findViewById(R.id.rl_repair_item);
            holder.taskId = (TextView) convertView.findViewById(R.id.taskId);
            holder.machineNo = (TextView) convertView.findViewById(R.id.machineNo);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.userPhone = (TextView) convertView.findViewById(R.id.userPhone);
            holder.faultRepair = (TextView) convertView.findViewById(R.id.faultRepair);
            holder.equipmentAddress = (TextView) convertView.findViewById(R.id.equipmentAddress);
            holder.departTime = (TextView) convertView.findViewById(R.id.departTime);
            holder.startTextView = (TextView) convertView.findViewById(R.id.start);
            holder.serviceNumer = (TextView) convertView.findViewById(R.id.serviceNumer);
            holder.llPhoneContainer = (LinearLayout) convertView.findViewById(R.id.ll_phone_container);
            holder.tvComplainPerson = (TextView) convertView.findViewById(R.id.tv_complainPerson);
            holder.imgComplainPersonType = (ImageView) convertView.findViewById(R.id.img_complain_person_type);
            holder.imgPhone = (ImageView) convertView.findViewById(R.id.imgPhone);
            holder.division_view = convertView.findViewById(R.id.division_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep whatever state the last bind left. These resets hide the badge and
        // button and re-enable the button, since later branches only set them in some cases. For
        // example, a button disabled for a row with pending uploads would otherwise stay disabled
        // when the view is reused.
        holder.serviceNumer.setVisibility(View.GONE);
        holder.startTextView.setVisibility(View.GONE);
        holder.startTextView.setEnabled(true);
        holder.taskId.setText(list.get(position).getSvcc_no());
        holder.machineNo.setText(list.get(position).getVcl_no());
        holder.division_view.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.as_white));
        // A blank or null order type becomes "", because a Java string switch on null throws
        // NullPointerException; "" then takes the default branch.
        String type = "";
        if (StringUtils.isNotBlank(list.get(position).getOrdertype())) {
            type = list.get(position).getOrdertype();

        }

        // Order types "1", "2" and "3" tint the row with bg_manage_list_t1, t2 and t3 and keep the
        // white divider. Any other value gives a white row with the division_bg divider.
        switch (type) {

            case "1":
            case "2":
            case "3":
                switch (type) {
                    default:
                    case "1":

                        holder.rl_repair_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t1));
                        break;
                    case "2":

                        holder.rl_repair_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t2));

                        break;
                    case "3":
                        holder.rl_repair_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.bg_manage_list_t3));
                        break;
                }
                break;
            default:
                holder.rl_repair_item.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.as_white));
                holder.division_view.setBackgroundColor(ContextCompat.getColor(mContext.getActivity(), R.color.division_bg));

                break;
        }
        if (!TextUtils.isEmpty(list.get(position).getClnt_name())) {
            holder.userName.setText(list.get(position).getClnt_name());
        } else {
            holder.userName.setText("- ");
        }
        // Reset to visible because a recycled row may have hidden the phone icon for an earlier
        // task with no mobile number.
        holder.imgPhone.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            holder.userPhone.setText("");
            holder.imgPhone.setVisibility(View.GONE);
        } else {
            holder.userPhone.setText("(" + list.get(position).getClnt_mobile() + ")");
        }

        // setCompoundDrawables ignores drawables without bounds, so the bounds are set to the
        // icon's minimum size first. The same icon is placed on the left and right, and then only
        // on the right when deptType is "1".
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.position_pic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.equipmentAddress.setCompoundDrawables(drawable, null, drawable, null);
        // deptType is a static value read from TaskFragment. "1" opens NearbyActivity with the
        // vehicle's lat, lon and vcl_no extras. Any other value hands the same coordinates, the
        // vehicle number, the install-map prompt string and true to TYMapUtil.openThirdPartMap.
        if (TaskFragment.deptType.equals("1")) {
            holder.equipmentAddress.setCompoundDrawables(null, null, drawable, null);
            // The listener is replaced on every bind and captures the final position, so a
            // recycled view always acts on its current row.
            holder.equipmentAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {
                    TYMapUtil.openThirdPartMap(mContext.getActivity(), list.get(position).getVcl_la(),
                            list.get(position).getVcl_lo(), list.get(position).getVcl_no(),
                            mContext.getString(R.string.please_install_gaode_baidu_map_first), true);
                }
            });
        }
        holder.equipmentAddress.setText(list.get(position).getVcl_des());
        holder.faultRepair.setText(list.get(position).getFault_des());
        holder.departTime.setText(list.get(position).getProstarttime());
        // setOnClickListener also makes the container clickable. When there is no mobile number,
        // the recycled view is made unclickable instead of having its old listener removed.
        if (!TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            holder.llPhoneContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the listener given to setCallPhoneOnclickListener.
                    mlistener.onCall(list.get(position).getClnt_mobile());
                }
            });
        } else {
            holder.llPhoneContainer.setClickable(false);
        }

        holder.imgComplainPersonType.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(list.get(position).getComplainperson())) {
            holder.tvComplainPerson.setText(list.get(position).getComplainperson());
            // The type is read only when a complaint person is present. "1" shows kehu_small, "2"
            // shows fuwu_small, and any other value hides the icon.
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

        String imgurl = "";
        List<TaskModel.DataBean.ServiceListBean.ImagesBean> images = list.get(position).getImages();
        // Only the first image is displayed, and the badge shows the total count; for example,
        // three images give the badge text "3".
        if (images != null && images.size() > 0) {
            imgurl = images.get(0).getImg_url();

            holder.serviceNumer.setVisibility(View.VISIBLE);
            holder.serviceNumer.setText(images.size() + "");
        }
        if (position == 0 && StringUtil.isBlank(imgurl)) {
            holder.serviceImage.setImageResource(R.mipmap.default_img);

        } else if (!StringUtil.isBlank(imgurl)) {
            if (imgurl.contains("http")) {
                ImageLoader.getInstance().displayImage(imgurl, holder.serviceImage);
            } else {
                ImageLoader.getInstance().displayImage("file://" + imgurl, holder.serviceImage);


            }
        } else {
            holder.serviceImage.setImageResource(R.mipmap.default_img);
        }


        // Main provider, where substatus drives the button. "2" shows depart and "3" shows arrive,
        // and both record the same code with setType. "4" shows the report button, labelled
        // rewrite when ischecked is "1", and does not change the type. "6", "10" and "11" show
        // completed with type "6" only when status is "5". Any other value leaves the button
        // hidden from the reset.
        if (list.get(position).getIsmain() == 1) {
            // 主服务商
            switch (list.get(position).getSubstatus()) {
                case "2":
                    list.get(position).setType("2");
                    holder.startTextView.setText("出发");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    list.get(position).setType("3");
                    holder.startTextView.setText("到达");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    if (list.get(position).getIschecked().equals("1")) {
                        holder.startTextView.setText("重新填写");
                    } else {
                        holder.startTextView.setText("填写报告");
                    }

                    holder.startTextView.setVisibility(View.VISIBLE);

                    // Greys out the report button while the upload queue still holds unfinished
                    // entries for this service number.
                    if (!setBtnEnable(position)) {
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
                    } else {
                        holder.startTextView.setVisibility(View.GONE);
                    }

                    break;

                case "7":

                case "8":

                case "9":
                    holder.startTextView.setVisibility(View.GONE);
                    break;

                case "10":

                case "11":
                    if (list.get(position).getStatus().equals("5")) {
                        list.get(position).setType("6");
                        holder.startTextView.setText("已完成");
                        holder.startTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder.startTextView.setVisibility(View.GONE);
                    }

                    break;


            }

        } else {
            //从服务商
            switch (list.get(position).getFollowerstatus()) {
                case "1":
                    list.get(position).setType("2");
                    holder.startTextView.setText("出发");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    list.get(position).setType("3");
                    holder.startTextView.setText("到达");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    list.get(position).setType("4");
                    holder.startTextView.setText("填写报告");
                    holder.startTextView.setVisibility(View.VISIBLE);


                    if (!setBtnEnable(position)) {
                        holder.startTextView.setEnabled(false);
                    }
                    break;

                case "4":
                    list.get(position).setType("5");
                    holder.startTextView.setVisibility(View.VISIBLE);
                    holder.startTextView.setText("更改报告");

                    if (!setBtnEnable(position)) {
                        holder.startTextView.setEnabled(false);
                    }

                    break;

            }


            // Runs after the follower switch and overrides it. Status "5" with substatus "10" or
            // "11" always shows completed with type "6", whatever followerstatus was.
            if (list.get(position).getStatus().equals("5")) {
                if (list.get(position).getSubstatus().equals("10")) {
                    list.get(position).setType("6");
                    holder.startTextView.setText("已完成");
                    holder.startTextView.setVisibility(View.VISIBLE);
                } else if (list.get(position).getSubstatus().equals("11")) {
                    list.get(position).setType("6");
                    holder.startTextView.setText("已完成");
                    holder.startTextView.setVisibility(View.VISIBLE);
                }
            }

        }


        // The position tag lets the fragment's single onClick handler tell which row's photo or
        // button was tapped.
        holder.serviceImage.setTag(position);
        holder.serviceImage.setOnClickListener(mContext);
        holder.startTextView.setTag(position);
        holder.startTextView.setOnClickListener(mContext);

        return convertView;
    }

    /**
     * Returns false when any queue row still has UPLOAD_STATE other than "2" or IAMGE_UPLOAD_FLAG
     * other than 1 and its svccNo equals this row's svcc_no. Otherwise it returns true, including
     * when the query fails or finds nothing. For example, pending rows A and B give false for task
     * B and true for task C.
     */
    private boolean setBtnEnable(int position) {
        // The local name shadows the adapter's field, so the row data is reached through this.list
        // below.
        List<UploadQueue> list = null;

        try {
            list = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSvccNo().equals(this.list.get(position).getSvcc_no())) {
                    return false;
                }
                // Returning true at the last index gives the same result as leaving the loop and
                // reaching the final return.
                if (i == list.size() - 1) {
                    return true;
                }
            }
        }
        return true;
    }


    /**
     * Swaps in a new list reference and redraws the rows; the stored bean types are recomputed on
     * the next bind.
     */
    public void repairNotifyDataSetChanged(List<TaskModel.DataBean.ServiceListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's child views after the first inflate so that rebinding reuses them.
     */
    static class ViewHolder {

        public View division_view;
        public TextView startTextView;
        RelativeLayout rl_repair_item;
        ImageView serviceImage;
        public TextView taskId;
        public TextView machineNo;
        public TextView userName;
        public TextView userPhone;
        public TextView faultRepair;
        public TextView equipmentAddress;
        public TextView departTime;
        public TextView serviceNumer;
        public ImageView imgPhone;
        public LinearLayout llPhoneContainer;
        public TextView tvComplainPerson;
        public ImageView imgComplainPersonType;
    }

    /**
     * 添加打电话的回调
     *
     * @param mlistener
     */
    public void setCallPhoneOnclickListener(CallPhoneOnclickListener mlistener) {
        // This is the only handler for taps on a row's phone container.
        this.mlistener = mlistener;
    }

}
