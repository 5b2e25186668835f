/*
 * Binds a list of check service orders to swipeable list rows and routes each row's buttons to
 * follow-up screens or server calls. getView picks the row background from the order type, then
 * shows the action buttons, state icons and labels that match the row's status and substatus, and
 * tags every button with its position. MyClickListener reads that tag back. Work, no-work, turn
 * and cancel open WorkInfoActivity with a handle flag, while confirm and refuse post through the
 * manager service and drop the row on success. Audit first runs verifyLog, which asks the server
 * whether the log still awaits approval and checks the local database before opening a report
 * screen, clearing the local draft through deleteRepairData when needed. The same local database
 * also decides, through setBtnEnable, whether a row's audit button is enabled.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.util.Utils;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.controller.MCallPhoneOnclickListener;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;
import zalnemex.net.kobelco.manager.ui.ManagerFragment;
import zalnemex.net.kobelco.manager.ui.NearbyActivity;
import zalnemex.net.kobelco.manager.ui.WorkInfoActivity;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.ui.UploadCheckReportActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ConfirmDialog;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

/**
 * 点检adapter
 */
public class ManagerCheckListAdapter extends BaseSwipListAdapter {
    /**
     * Used to inflate rows, read resources, build dialogs and show progress. The button handlers
     * and verifyLog start activities through its application context, while the address click
     * starts them on it directly.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing rows, indexed by position in getView, the click handlers and setBtnEnable.
     * checkNotifyDataSetChanged and setList replace it, and confirm and refuse remove rows from it
     * in place. It must not be null, since getCount reads its size.
     */
    private List<ManagerModel.DataBean.ServiceListBean> list;
    private String status = "", substatus = "";
    /**
     * Set from the row in getView before the status branches read it, so within one bind it always
     * matches the row being bound.
     */
    private int isEvaluate;
    /**
     * Host callback, asked to reload the list after the user acknowledges the already-audited
     * dialog in showAuditDialog.
     */
    private AuditBtnCallBack auditBtnCallBack;
    /**
     * Svcc id of the row whose button was clicked last. The confirm and refuse requests send it
     * once their dialog answers.
     */
    private String repairId;
    /**
     * Kept in a field so the dialog's own callback can dismiss it. Each confirm or refuse click
     * replaces it with a new dialog.
     */
    ConfirmDialog confirmDialog;
    /**
     * Local database opened with the shared dao config. setBtnEnable and verifyLog read it, and
     * deleteRepairData deletes from it.
     */
    private DbManager db;
    /**
     * Receives the client mobile number when a row's phone area is tapped.
     */
    private MCallPhoneOnclickListener mlistener;

    /**
     * Keeps the caller's list by reference, so changes the caller makes show after a notify. The
     * database handle is obtained once here.
     */
    public ManagerCheckListAdapter(Context context, List<ManagerModel.DataBean.ServiceListBean> list, AuditBtnCallBack auditBtnCallBack, MCallPhoneOnclickListener mlistener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.auditBtnCallBack = auditBtnCallBack;
        db = x.getDb(BaseDao.getDaoConfig());
        this.mlistener = mlistener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids move whenever a row is removed from the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row inflates the layout and caches each child view in a ViewHolder stored as the
        // view's tag. A recycled row takes its holder back from the tag, so every bind below has
        // to reset any view state that an earlier row may have changed.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the list supplies the row's layout params instead of
            // the layout root.
            convertView = mInflater.inflate(R.layout.item_manager_check_list, null);
            viewHolder.machineNo = (TextView) convertView.findViewById(R.id.machineNo);
            viewHolder.ll_manage_item = (LinearLayout) convertView.findViewById(R.id.ll_manage_item);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.checkType = (TextView) convertView.findViewById(R.id.checkType);
            viewHolder.equipmentAddress = (TextView) convertView.findViewById(R.id.equipmentAddress);
            viewHolder.expectedDate = (TextView) convertView.findViewById(R.id.expectedDate);
            viewHolder.confirmText = (TextView) convertView.findViewById(R.id.confirmWork);
            viewHolder.turnText = (TextView) convertView.findViewById(R.id.turnWork);
            viewHolder.noWorkText = (TextView) convertView.findViewById(R.id.noWork);
            viewHolder.cancelWorkText = (TextView) convertView.findViewById(R.id.cancelWork);
            viewHolder.auditText = (TextView) convertView.findViewById(R.id.auditWork);
            viewHolder.workText = (TextView) convertView.findViewById(R.id.work);
            viewHolder.refuseText = (TextView) convertView.findViewById(R.id.refuse);

            //中间部分
            viewHolder.taskIdText = (TextView) convertView.findViewById(R.id.taskId);
            viewHolder.smallStatusView = (TextView) convertView.findViewById(R.id.smallState);
            viewHolder.smallStat_evaluate = (TextView) convertView.findViewById(R.id.smallStat_evaluate);
            viewHolder.smallStatusImageView = (ImageView) convertView.findViewById(R.id.smallStateImage);
            viewHolder.bigStateImageView = (ImageView) convertView.findViewById(R.id.bigState);
            viewHolder.arriveTimeView = (TextView) convertView.findViewById(R.id.arriveTime);

            //新控件id
            viewHolder.llComplainPerson = convertView.findViewById(R.id.ll_complainPerson);
            viewHolder.tvComplainPerson = convertView.findViewById(R.id.tv_complainPerson);
            viewHolder.llRepairman = convertView.findViewById(R.id.ll_repairman);
            viewHolder.tvRepairman = convertView.findViewById(R.id.tv_repairman);
            viewHolder.llPhoneContainer = convertView.findViewById(R.id.ll_phone_container);//此容器用来显示电话图标和电话号码
            viewHolder.llPhone = convertView.findViewById(R.id.ll_phone);
            viewHolder.imgComplainPersonType = convertView.findViewById(R.id.img_complain_person_type);
            viewHolder.imgPhone = convertView.findViewById(R.id.img_phone);
            viewHolder.mBigstateNum = (TextView) convertView.findViewById(R.id.bigStateNum);
            viewHolder.division_view = convertView.findViewById(R.id.division_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //订单类型颜色
        String deposittype = list.get(position).getOrdertype();
        // The divider is reset to white before the switch, so only the default branch changes it
        // and a recycled row never keeps the divider colour of an earlier default row.
        viewHolder.division_view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.as_white));
        switch (deposittype) {
            case "1":
                viewHolder.ll_manage_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t1));
                break;
            case "2":
                viewHolder.ll_manage_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t2));
                break;
            case "3":
                viewHolder.ll_manage_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t3));
                break;
            default:
                viewHolder.ll_manage_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.as_white));
                viewHolder.division_view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.division_bg));
                break;
        }
        //tag
        viewHolder.noWorkText.setTag(R.string.work_tag, position);
        viewHolder.workText.setTag(R.string.work_tag, position);
        viewHolder.turnText.setTag(R.string.work_tag, position);
        viewHolder.cancelWorkText.setTag(R.string.work_tag, position);
        viewHolder.confirmText.setTag(R.string.work_tag, position);
        viewHolder.refuseText.setTag(R.string.work_tag, position);
        viewHolder.auditText.setTag(R.string.work_tag, position);
        // Re-enabled and recoloured on every bind, because an earlier status "4" row may have
        // disabled and greyed this recycled button.
        viewHolder.auditText.setEnabled(true);
        viewHolder.auditText.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        //默认隐藏
        viewHolder.bigStateImageView.setVisibility(View.INVISIBLE);
        viewHolder.mBigstateNum.setVisibility(View.GONE);
        viewHolder.smallStatusView.setVisibility(View.INVISIBLE);
        viewHolder.smallStatusImageView.setVisibility(View.INVISIBLE);
        viewHolder.machineNo.setText(list.get(position).getVcl_no());
        viewHolder.imgPhone.setVisibility(View.VISIBLE);
        viewHolder.smallStat_evaluate.setVisibility(View.GONE);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.position_pic);
        viewHolder.equipmentAddress.setText(list.get(position).getVcl_des());
        // setCompoundDrawables draws nothing without bounds, so the icon is sized here to 15 by 20
        // dip converted to pixels.
        drawable.setBounds(0, 0, Utils.dip2px(mContext, 15), Utils.dip2px(mContext, 20));//第一0是距左边距离，第二0是距上边距离，后两个分别是宽高
        viewHolder.equipmentAddress.setCompoundDrawables(null, null, drawable, null);//只放右边
        // When ManagerFragment.depttype is "1", the address opens NearbyActivity with the row's
        // latitude, longitude and vehicle number. Any other value passes the same three values to
        // TYMapUtil.openThirdPartMap, together with a string resource as its message. Both
        // listeners capture the final position and read the row at that index when clicked.
        if (ManagerFragment.depttype.equals("1")) {
            viewHolder.equipmentAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, NearbyActivity.class);
                    i.putExtra("lat", list.get(position).getVcl_la());
                    i.putExtra("lon", list.get(position).getVcl_lo());
                    i.putExtra("vcl_no", list.get(position).getVcl_no());
                    mContext.startActivity(i);
                }
            });
        } else {
            viewHolder.equipmentAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TYMapUtil.openThirdPartMap(mContext, list.get(position).getVcl_la(), list.get(position).getVcl_lo(), list.get(position).getVcl_no(), mContext.getString(R.string.please_install_gaode_baidu_map_first), true);
                }
            });
        }
        // An empty client name or an empty mobile each hides the phone icon on its own. Example:
        // name present and mobile empty shows the name, a "-" phone and no icon. imgPhone was made
        // visible above, so a recycled row gets the icon back when both are present.
        if (!TextUtils.isEmpty(list.get(position).getClnt_name())) {
            viewHolder.userName.setText(list.get(position).getClnt_name());
        } else {
            viewHolder.userName.setText("-");
            viewHolder.imgPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            viewHolder.tvPhone.setText("(" + list.get(position).getClnt_mobile() + ")");
        } else {
            viewHolder.tvPhone.setText("-");
            viewHolder.imgPhone.setVisibility(View.GONE);
        }
        viewHolder.checkType.setText(list.get(position).getMatntypename());
        // am_pm "1" appends the morning label and "2" the afternoon label. Other values show the
        // date alone.
        if (list.get(position).getAm_pm().equals("1")) {
            viewHolder.expectedDate.setText(list.get(position).getH_date() + "上午");
        } else if (list.get(position).getAm_pm().equals("2")) {
            viewHolder.expectedDate.setText(list.get(position).getH_date() + "下午");
        } else {
            viewHolder.expectedDate.setText(list.get(position).getH_date());
        }
        // The arrival line appears only when both title and time are non-null and non-empty,
        // joined by a full-width colon. Otherwise it is removed from the layout.
        if (list.get(position).getLasttitle() != null && !list.get(position).getLasttitle().equals("") && list.get(position).getLasttime() != null && !list.get(position).getLasttime().equals("")) {
            viewHolder.arriveTimeView.setVisibility(View.VISIBLE);
            //达到时间
            viewHolder.arriveTimeView.setText(list.get(position).getLasttitle() + "：" + list.get(position).getLasttime());
        } else {
            viewHolder.arriveTimeView.setVisibility(View.GONE);
        }
        //任务编号
        if (list.get(position).getSvcc_no() != null) {
            viewHolder.taskIdText.setText(list.get(position).getSvcc_no());
        }

        // The complainant row is removed, and the repairman row is made INVISIBLE so it keeps its
        // space, until a status branch shows them.
        viewHolder.llComplainPerson.setVisibility(View.GONE);
        viewHolder.llRepairman.setVisibility(View.INVISIBLE);
        //拨打电话
        if (!TextUtils.isEmpty(list.get(position).getClnt_mobile())) {
            viewHolder.llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.onCall(list.get(position).getClnt_mobile());
                }
            });
        } else {
            viewHolder.llPhone.setClickable(false);
        }
        // These fields are overwritten on every bind. After binding they hold the values of the
        // last row bound; getSwipEnableByPosition reads the row at its position instead.
        status = list.get(position).getStatus();
        substatus = list.get(position).getSubstatus();
        isEvaluate = list.get(position).getIsEvaluate();
        // Status picks the action set. "1" shows confirm, no-work and refuse; "2" shows work,
        // no-work and refuse; "3" shows cancel and turn; "4" shows audit; "5" shows no actions.
        // Each branch attaches a new MyClickListener to the buttons it shows. getStatus must be
        // non-null here.
        if (list.get(position).getStatus().equals("1")) {
            //待确认
            viewHolder.confirmText.setVisibility(View.VISIBLE);
            viewHolder.confirmText.setOnClickListener(new MyClickListener());
            viewHolder.noWorkText.setVisibility(View.VISIBLE);
            viewHolder.noWorkText.setOnClickListener(new MyClickListener());
            viewHolder.turnText.setVisibility(View.GONE);
            viewHolder.cancelWorkText.setVisibility(View.GONE);
            viewHolder.auditText.setVisibility(View.GONE);
            //工作
            viewHolder.workText.setVisibility(View.GONE);
            viewHolder.refuseText.setVisibility(View.VISIBLE);
            viewHolder.refuseText.setOnClickListener(new MyClickListener());
            viewHolder.bigStateImageView.setVisibility(View.VISIBLE);
            viewHolder.bigStateImageView.setImageResource(R.mipmap.to_confirm);
            // Substatus "1" is the only one labelled in this branch. Any other substatus keeps the
            // hidden small status defaults set above.
            if (list.get(position).getSubstatus().equals("1")) {
                viewHolder.smallStatusView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("未预约");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.no_order);
            }
            viewHolder.llComplainPerson.setVisibility(View.VISIBLE);
            viewHolder.imgComplainPersonType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getComplainperson())) {
                viewHolder.tvComplainPerson.setText(list.get(position).getComplainperson());
            } else {
                viewHolder.tvComplainPerson.setText("");
            }
            // Complainant type "1" and type "2" each choose an icon background, and any other
            // non-empty value hides the icon. An empty type leaves the icon visible with its
            // current background.
            if (!TextUtils.isEmpty(list.get(position).getComplainpersontype())) {
                if (list.get(position).getComplainpersontype().equals("1")) {
                    viewHolder.imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_small);
                } else if (list.get(position).getComplainpersontype().equals("2")) {
                    viewHolder.imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_small);
                } else {
                    viewHolder.imgComplainPersonType.setVisibility(View.GONE);
                }
            }

        } else if (list.get(position).getStatus().equals("2")) {

            //待接受
            viewHolder.workText.setVisibility(View.VISIBLE);
            viewHolder.workText.setOnClickListener(new MyClickListener());
            viewHolder.noWorkText.setVisibility(View.VISIBLE);
            viewHolder.noWorkText.setOnClickListener(new MyClickListener());
            viewHolder.refuseText.setVisibility(View.VISIBLE);
            viewHolder.refuseText.setOnClickListener(new MyClickListener());

            viewHolder.turnText.setVisibility(View.GONE);
            viewHolder.cancelWorkText.setVisibility(View.GONE);
            viewHolder.auditText.setVisibility(View.GONE);
            //确认
            viewHolder.confirmText.setVisibility(View.GONE);
            viewHolder.bigStateImageView.setVisibility(View.VISIBLE);
            viewHolder.bigStateImageView.setImageResource(R.mipmap.to_order);

            viewHolder.llComplainPerson.setVisibility(View.VISIBLE);
            viewHolder.imgComplainPersonType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getComplainperson())) {
                viewHolder.tvComplainPerson.setText(list.get(position).getComplainperson());
            } else {
                viewHolder.tvComplainPerson.setText("");
            }
            if (!TextUtils.isEmpty(list.get(position).getComplainpersontype())) {
                if (list.get(position).getComplainpersontype().equals("1")) {
                    viewHolder.imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_small);
                } else if (list.get(position).getComplainpersontype().equals("2")) {
                    viewHolder.imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_small);
                } else {
                    viewHolder.imgComplainPersonType.setVisibility(View.GONE);
                }
            }
        } else if (list.get(position).getStatus().equals("3")) {

            //待执行
            viewHolder.cancelWorkText.setVisibility(View.VISIBLE);
            viewHolder.cancelWorkText.setOnClickListener(new MyClickListener());
            viewHolder.turnText.setVisibility(View.VISIBLE);
            viewHolder.turnText.setOnClickListener(new MyClickListener());
            viewHolder.auditText.setVisibility(View.GONE);
            viewHolder.refuseText.setVisibility(View.GONE);
            viewHolder.workText.setVisibility(View.GONE);
            viewHolder.noWorkText.setVisibility(View.GONE);
            viewHolder.confirmText.setVisibility(View.GONE);

            viewHolder.bigStateImageView.setVisibility(View.VISIBLE);
            viewHolder.bigStateImageView.setImageResource(R.mipmap.wait_execute);
            viewHolder.smallStatusView.setVisibility(View.VISIBLE);
            // The repeat count badge is hidden for a blank value or "0". Otherwise the value is
            // parsed as an int: 1 to 9 show the number, and anything above 9 shows "9+". Example:
            // "4" shows "4" and "12" shows "9+". A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            String dostatustimes = list.get(position).getDostatustimes();
            if (!StringUtil.isBlank(dostatustimes)&&!dostatustimes.equals("0")) {
                viewHolder.mBigstateNum.setVisibility(View.VISIBLE);
                int num = Integer.parseInt(dostatustimes);
                if (num<=9){
                    viewHolder.mBigstateNum.setText(num + "");
                }else {
                    viewHolder.mBigstateNum.setText("9+");
                }
            } else {
                viewHolder.mBigstateNum.setVisibility(View.GONE);
            }
            // Substatus "2", "3" and "4" each pair an icon with a label. Any other value hides
            // both small status views, even though the text view was made visible just above.
            if (list.get(position).getSubstatus().equals("2")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.no_start);
                viewHolder.smallStatusView.setText("未出发");
            } else if (list.get(position).getSubstatus().equals("3")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.start);
                viewHolder.smallStatusView.setText("已出发");
            } else if (list.get(position).getSubstatus().equals("4")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.arrived);
                viewHolder.smallStatusView.setText("已到达");
            } else {
                viewHolder.smallStatusView.setVisibility(View.GONE);
                viewHolder.smallStatusImageView.setVisibility(View.GONE);
            }
            // Only the first servicer in the work order's list names the repairman, and the row
            // appears only when that name is non-empty. getWorkorder must return non-null for
            // statuses "3", "4" and "5".
            if (list.get(position).getWorkorder().getServicer_list() != null && list.get(position).getWorkorder().getServicer_list().size() > 0) {
                String repairman = list.get(position).getWorkorder().getServicer_list().get(0).getServicer();
                if (!TextUtils.isEmpty(repairman)) {
                    viewHolder.tvRepairman.setText(repairman);
                    viewHolder.llRepairman.setVisibility(View.VISIBLE);
                }
            }
        } else if (list.get(position).getStatus().equals("4")) {
            //待审批
            viewHolder.auditText.setVisibility(View.VISIBLE);
            // The boolean "audit" preference gates the action. When it is true, the listener is
            // attached and setBtnEnable may still disable and grey the button. When it is false,
            // the button is only greyed and this bind attaches no listener.
            if (KobelcoSharePreference.getInstance().getBooleanValue("audit")) {
                viewHolder.auditText.setOnClickListener(new MyClickListener());
                // setBtnEnable queries the upload queue during binding, once for each status "4"
                // row shown with the audit preference set.
                if (!setBtnEnable(position)) {
                    viewHolder.auditText.setEnabled(false);
                    viewHolder.auditText.setTextColor(mContext.getResources().getColor(R.color.as_grey));
                }
            } else {
                viewHolder.auditText.setTextColor(mContext.getResources().getColor(R.color.as_grey));
            }
            viewHolder.confirmText.setVisibility(View.GONE);
            viewHolder.workText.setVisibility(View.GONE);
            viewHolder.noWorkText.setVisibility(View.GONE);
            viewHolder.refuseText.setVisibility(View.GONE);
            viewHolder.turnText.setVisibility(View.GONE);
            viewHolder.cancelWorkText.setVisibility(View.GONE);
            viewHolder.bigStateImageView.setVisibility(View.VISIBLE);
            viewHolder.bigStateImageView.setImageResource(R.mipmap.to_audit);

            viewHolder.smallStatusView.setVisibility(View.VISIBLE);
            // Substatus "5" shows the unfinished label and adds the evaluated label only when
            // isEvaluate is 1. Substatus "6" and "11" both show completed and always add an
            // evaluate label: evaluated when isEvaluate is 1, pending otherwise.
            if (list.get(position).getSubstatus().equals("5")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("未完成");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.no_finish);
                if (isEvaluate == 1) {
                    viewHolder.smallStat_evaluate.setVisibility(View.VISIBLE);
                    viewHolder.smallStat_evaluate.setText("已评价");
                }
            } else if (list.get(position).getSubstatus().equals("6") || list.get(position).getSubstatus().equals("11")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("已完成");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.small_finish);
                if (isEvaluate == 1) {
                    viewHolder.smallStat_evaluate.setVisibility(View.VISIBLE);
                    viewHolder.smallStat_evaluate.setText("已评价");
                } else {
                    viewHolder.smallStat_evaluate.setVisibility(View.VISIBLE);
                    viewHolder.smallStat_evaluate.setText("待评价");
                }
            } else {
                viewHolder.smallStatusView.setVisibility(View.GONE);
                viewHolder.smallStatusImageView.setVisibility(View.GONE);
            }
            if (list.get(position).getWorkorder().getServicer_list() != null && list.get(position).getWorkorder().getServicer_list().size() > 0) {
                String repairman = list.get(position).getWorkorder().getServicer_list().get(0).getServicer();
                if (!TextUtils.isEmpty(repairman)) {
                    viewHolder.tvRepairman.setText(repairman);
                    viewHolder.llRepairman.setVisibility(View.VISIBLE);
                }
            }
        } else if (list.get(position).getStatus().equals("5")) {
            viewHolder.bigStateImageView.setVisibility(View.VISIBLE);
            viewHolder.bigStateImageView.setImageResource(R.mipmap.finished);
            viewHolder.auditText.setVisibility(View.GONE);
            viewHolder.confirmText.setVisibility(View.GONE);
            viewHolder.workText.setVisibility(View.GONE);
            viewHolder.noWorkText.setVisibility(View.GONE);
            viewHolder.turnText.setVisibility(View.GONE);
            viewHolder.cancelWorkText.setVisibility(View.GONE);
            viewHolder.refuseText.setVisibility(View.GONE);
            viewHolder.smallStatusView.setVisibility(View.VISIBLE);
            // For status "5", the evaluation state goes into the small status itself. Substatus
            // "7" to "10" each have a fixed icon and label, while "6" or "11" choose evaluated or
            // not from isEvaluate and hide the separate evaluate label.
            if (list.get(position).getSubstatus().equals("7")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("拒绝");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.small_refuse);
            } else if (list.get(position).getSubstatus().equals("8")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("无需派工");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.small_no_order);
            } else if (list.get(position).getSubstatus().equals("9")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("用户取消");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.small_user_cancel);
            } else if (list.get(position).getSubstatus().equals("10")) {
                viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                viewHolder.smallStatusView.setText("待评价");
                viewHolder.smallStatusImageView.setImageResource(R.mipmap.wait_to_evaluate);
            } else if (list.get(position).getSubstatus().equals("6") || list.get(position).getSubstatus().equals("11")) {
                viewHolder.smallStat_evaluate.setVisibility(View.GONE);
                if (isEvaluate == 1) {
                    viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                    viewHolder.smallStatusView.setText("已评价");
                    viewHolder.smallStatusImageView.setImageResource(R.mipmap.is_evaluate);
                } else {
                    viewHolder.smallStatusImageView.setVisibility(View.VISIBLE);
                    viewHolder.smallStatusView.setText("未评价");
                    viewHolder.smallStatusImageView.setImageResource(R.mipmap.wait_to_evaluate);
                }

            } else {
                viewHolder.smallStatusView.setVisibility(View.GONE);
                viewHolder.smallStatusImageView.setVisibility(View.GONE);
            }
            if (list.get(position).getWorkorder().getServicer_list() != null && list.get(position).getWorkorder().getServicer_list().size() > 0) {
                String repairman = list.get(position).getWorkorder().getServicer_list().get(0).getServicer();
                if (!TextUtils.isEmpty(repairman)) {
                    viewHolder.tvRepairman.setText(repairman);
                    viewHolder.llRepairman.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Decides whether the audit button of a status "4" row stays enabled. It returns false only
     * when a pending upload belongs to this row. A DbException leaves the result null,
     * which counts as no pending upload and returns true.
     */
    private boolean setBtnEnable(int postion) {
        List<UploadQueue> uploadQueueSelect=null;
        try {
            // Pending uploads are rows whose UPLOAD_STATE is not "2" or whose IAMGE_UPLOAD_FLAG is
            // not 1. Every such row is compared with this item's svcc number, and any match
            // disables the button.
            uploadQueueSelect=db.selector(UploadQueue.class).where("UPLOAD_STATE","!=","2").or("IAMGE_UPLOAD_FLAG","!=",1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (uploadQueueSelect==null||uploadQueueSelect.size()<=0){
            return true;
        }else {
            if (uploadQueueSelect.size()>0) {
                for (UploadQueue uploadQueue : uploadQueueSelect) {
                    // Every queued svcc number must be non-null, since equals is called on it.
                    // Example: queue rows for "A" and "B" and a row with svcc "B" return false,
                    // while a row with "C" returns true.
                    if (uploadQueue.getSvccNo().equals(list.get(postion).getSvcc_no())){
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Reads the status and substatus of the row at position. Swipe is enabled only when they
        // are "5" with substatus "7", "8" or "9".
        String status = list.get(position).getStatus();
        String substatus = list.get(position).getSubstatus();
        if (status.equals("5")) {
            //拒绝7 无需派工8 用户取消9
            if (substatus.equals("7") || substatus.equals("8") || substatus.equals("9")) {
                return true;
            }
        }
        return false;
    }

    //    点击更新list
    public void checkNotifyDataSetChanged(List<ManagerModel.DataBean.ServiceListBean> list) {
        // Replaces the list reference and makes the list rebind its visible rows. The confirm and
        // refuse handlers pass in the same list after removing a row.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * One handler for all row buttons, dispatching on the clicked view id. Each bind attaches a
     * new instance to every button it shows.
     */
    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position comes from the tag written in getView, so it matches the row the button
            // was last bound to.
            final int position = (Integer) v.getTag(R.string.work_tag);
            // Captures the row object so that the asynchronous confirm or refuse result removes
            // that object by identity, even if earlier rows have been removed meanwhile.
            final ManagerModel.DataBean.ServiceListBean target = list.get(position);
            repairId = list.get(position).getSvcc_id();
            final Intent i = new Intent(mContext, WorkInfoActivity.class);
            // These handlers start activities from the application context, which has no task of
            // its own, so NEW_TASK is required. EXCLUDE_FROM_RECENTS keeps the screen out of the
            // recents list.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            switch (v.getId()) {
                //工作
                case R.id.work:
                    // handleFlag tells WorkInfoActivity which action to run: "1" work, "3"
                    // no-work, "2" turn and "4" cancel. The whole row goes along as a Serializable
                    // extra, so the cast fails unless the bean implements Serializable.
                    i.putExtra("handleFlag", "1");
                    i.putExtra("work", (Serializable) list.get(position));
                    mContext.getApplicationContext().startActivity(i);
                    break;
                //不做工
                case R.id.noWork:
                    i.putExtra("handleFlag", "3");
                    i.putExtra("work", (Serializable) list.get(position));
                    mContext.getApplicationContext().startActivity(i);
                    break;
                //转工单
                case R.id.turnWork:
                    i.putExtra("handleFlag", "2");
                    i.putExtra("work", (Serializable) list.get(position));
                    mContext.getApplicationContext().startActivity(i);
                    break;
                //取消工单
                case R.id.cancelWork:
                    i.putExtra("handleFlag", "4");
                    i.putExtra("work", (Serializable) list.get(position));
                    mContext.getApplicationContext().startActivity(i);
                    break;
                //审核
                case R.id.auditWork:
                    Intent intent = null;
                    // Audit proceeds only for version "2" rows. mrmodel "1" picks
                    // UploadCheckReportActivity and "0" picks NewUploadCheckReportActivity. Any
                    // other mrmodel, or any other version, leaves without opening anything.
                    if (list.get(position).getVersion().equals("2")) {
                        if (list.get(position).getMrmodel().equals("1")) {
                            intent = new Intent(mContext, UploadCheckReportActivity.class);
                        } else if (list.get(position).getMrmodel().equals("0")) {
                            intent = new Intent(mContext, NewUploadCheckReportActivity.class);
                        } else {
                            break;
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        // The extras give the report screen the log, order and vehicle ids, mark
                        // it as an audit, and pass the row's last time. The intent is not started
                        // here; verifyLog decides whether to start it and when.
                        intent.putExtra("log_id", list.get(position).getLog_id());
                        intent.putExtra("svco_id", list.get(position).getSvco_id());
                        intent.putExtra("is_main", "1");
                        intent.putExtra("vcl_id", list.get(position).getVcl_id());
                        intent.putExtra("vcl_des", list.get(position).getVcl_des());
                        intent.putExtra("svcc_no", list.get(position).getSvcc_no());
                        intent.putExtra("ischecked", "1");
                        intent.putExtra("flag", "audit");
                        intent.putExtra("isDisable", false);
                        intent.putExtra("vcl_no", list.get(position).getVcl_no());
                        intent.putExtra("lasttime", list.get(position).getLasttime());
                        verifyLog(list.get(position).getVcl_no(), list.get(position).getLog_id(), intent);
                    }
                    break;
                //确认
                case R.id.confirmWork:
                    // On answer, the dialog is dismissed, progress is shown, and decision "1" is
                    // posted with the dialog's value for repairId. Progress is hidden for every
                    // result. Success removes the captured row, and failure toasts the server's
                    // description.
                    confirmDialog = new ConfirmDialog(mContext, "确认", new ConfirmDialog.OnCustomDialogListener() {
                        @Override
                        public void back(String reason, String value) {
                            confirmDialog.dismiss();
                            ProgressUtil.show(mContext);
                            ServiceManager.getInstance().getManagerService().confirmRefuseAddNoWork(repairId, "1", value, new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult result, Object object) {
                                    ProgressUtil.hide();
                                    if (result.isSuccess()) {
                                        // The row captured at click time is removed, wherever
                                        // it is now. Rows after it shift down one index and are
                                        // rebound by the notify call.
                                        list.remove(target);
                                        checkNotifyDataSetChanged(list);
                                    } else {
                                        ToastUtil.makeText(result.getDesc());
                                    }
                                }
                            });
                        }
                    });
                    confirmDialog.show();
                    break;
                //拒绝
                case R.id.refuse:
                    // Same flow as confirm, but the decision posted is "2".
                    confirmDialog = new ConfirmDialog(mContext, "拒绝", new ConfirmDialog.OnCustomDialogListener() {
                        @Override
                        public void back(String reason, String value) {
                            confirmDialog.dismiss();
                            ProgressUtil.show(mContext);
                            ServiceManager.getInstance().getManagerService().confirmRefuseAddNoWork(repairId, "2", value, new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult result, Object object) {
                                    ProgressUtil.hide();
                                    if (result.isSuccess()) {
                                        list.remove(target);
                                        checkNotifyDataSetChanged(list);
                                    } else {
                                        ToastUtil.makeText(result.getDesc());
                                    }
                                }
                            });
                        }
                    });
                    confirmDialog.show();
                    break;
            }
        }
    }

    /**
     * Returns the live list, so a caller's changes to it act on the adapter's rows.
     */
    public List<ManagerModel.DataBean.ServiceListBean> getList() {
        return list;
    }

    /**
     * Replaces the reference without notifying, so the caller must call notifyDataSetChanged
     * before the list redraws.
     */
    public void setList(List<ManagerModel.DataBean.ServiceListBean> list) {
        this.list = list;
    }

    /**
     * Implemented by the host, which reloads the list when refreshManagerlist is called.
     */
    public interface AuditBtnCallBack {
        void refreshManagerlist();
    }

    /**
     * Child views found once per inflated row and reused on every later bind of that view.
     */
    static class ViewHolder {
        public TextView machineNo;
        public TextView userName;
        public TextView tvPhone;
        public TextView checkType;
        public TextView equipmentAddress;
        public TextView expectedDate;
        public TextView confirmText;
        public TextView turnText;
        public TextView noWorkText;
        public TextView cancelWorkText;
        public TextView auditText;
        public TextView workText;
        public TextView refuseText;
        public TextView taskIdText;
        public TextView smallStatusView;
        public TextView smallStat_evaluate;
        public ImageView smallStatusImageView;
        public ImageView bigStateImageView;
        public TextView arriveTimeView;
        public View division_view;
        public LinearLayout ll_manage_item;
        public LinearLayout llComplainPerson;
        public TextView tvComplainPerson;
        public LinearLayout llRepairman;
        public TextView tvRepairman;
        public LinearLayout llPhoneContainer;
        public LinearLayout llPhone;
        public ImageView imgComplainPersonType;
        public ImageView imgPhone;
        public TextView mBigstateNum;
    }

    /**
     * Asks the server for status "4" check services matching the vehicle number, using the saved
     * login identity and a single page of up to 1000 rows. The reply decides whether the log still
     * awaits approval and whether the local draft must be cleared before the report screen opens.
     */
    private void verifyLog(String vcl_no, final String log_id, final Intent intent) {
        ManagerParamModel managerParamModel = new ManagerParamModel();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        managerParamModel.setAcntid(loginInfo.getData().getAcntid());
        // Saleid is optional and is sent, as its toString, only when present.
        if (loginInfo.getData().getSaleid()!= null){
            managerParamModel.setSaleid(loginInfo.getData().getSaleid().toString());
        }
        managerParamModel.setUserid(loginInfo.getData().getUserid());
        managerParamModel.setUserrole(loginInfo.getData().getUserrole());
        managerParamModel.setSvcc_type("1");//点检服务编码
        managerParamModel.setSvcc_status("4");//状态 4 待审批
        managerParamModel.setPage("1");
        managerParamModel.setPage_size("1000");
        managerParamModel.setH_date_a("");
        managerParamModel.setH_date_b("");
        managerParamModel.setVcl_clnt(vcl_no);
        // Progress stays up until the reply arrives and is hidden before any branch runs.
        ProgressUtil.show(mContext);
        ServiceManager.getInstance().getManagerService().getManagerList(managerParamModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ManagerModel managerModel = (ManagerModel) object;
                    List<ManagerModel.DataBean.ServiceListBean> service_list = managerModel.getData().getService_list();
                    // An empty result means nothing for this vehicle awaits approval, so the user
                    // gets the already-audited dialog instead of the screen.
                    if (service_list == null || service_list.size() <= 0) {
                        showAuditDialog(log_id);
                    } else {
                        // Walks the results for the clicked log id. A match launches the screen
                        // and returns, unless a DbException drops it back into the loop. Reaching
                        // the last index without returning shows the dialog. Example: with three
                        // rows and a match at index 1, the screen opens at i = 1; with no match,
                        // the dialog shows at i = 2.
                        for (int i = 0; i < service_list.size(); i++) {
                            if (service_list.get(i).getLog_id().equals(log_id)) {
                                String lasttime = service_list.get(i).getLasttime();
                                try {
                                    // Looks up a locally saved report for this log. With none
                                    // saved, the screen opens directly.
                                    CheckReportBaseInfo checkReportBaseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", log_id).findFirst();
                                    if (checkReportBaseInfo == null) {
                                        mContext.getApplicationContext().startActivity(intent);
                                        return;
                                    } else {
                                        String logLastTime = checkReportBaseInfo.getLastTime();
                                        // A saved report whose intent flag is "axis" is always
                                        // deleted before the screen opens. getIntentFlag must be
                                        // non-null here.
                                        if (checkReportBaseInfo.getIntentFlag().equals("axis")) {
                                            deleteRepairData(log_id);
                                            mContext.getApplicationContext().startActivity(intent);
                                            return;
                                        } else {
                                            // If either time is empty, the draft is kept and the
                                            // screen opens on it.
                                            if (!TextUtils.isEmpty(logLastTime) && !TextUtils.isEmpty(lasttime)) {
                                                // When DateUtil.comparetimeymdhm returns true for
                                                // the saved time and the server's lasttime, the
                                                // saved report is deleted first; when it returns
                                                // false, the screen opens on the saved report.
                                                boolean bl = DateUtil.comparetimeymdhm(logLastTime, lasttime);
                                                if (bl) {
                                                    deleteRepairData(log_id);
                                                    mContext.getApplicationContext().startActivity(intent);
                                                    return;
                                                } else {
                                                    mContext.getApplicationContext().startActivity(intent);
                                                    return;
                                                }
                                            } else {
                                                mContext.getApplicationContext().startActivity(intent);
                                                return;
                                            }
                                        }
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (i == (service_list.size() - 1)) {
                                showAuditDialog(log_id);
                            }
                        }
                    }
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    private void showAuditDialog(final String log_id) {
        // On confirmation, the local records for the log are deleted and the host is asked to
        // reload the list. setCancelable(false) means back presses and outside taps cannot dismiss
        // the dialog.
        TipDialog tipDialog = new TipDialog(mContext, "该日志已被其他人员审核", new TipDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                deleteRepairData(log_id);
                auditBtnCallBack.refreshManagerlist();
            }
        });
        tipDialog.show();
        tipDialog.setCancelable(false);
    }

    /**
     * Removes every local record of a check log from seven tables keyed by LOG_ID. A DbException
     * stops the remaining deletes, and the transaction rolls back the tables already cleared.
     */
    private void deleteRepairData(String log_id) {
        // The transaction is opened on the underlying SQLite database, so the seven deletes commit
        // as one unit.
        db.getDatabase().beginTransaction();
        try {
            db.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", log_id));
            // Reached only when all seven deletes succeed, so it is the only path on which
            // endTransaction in the finally block commits.
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }

    }
}
