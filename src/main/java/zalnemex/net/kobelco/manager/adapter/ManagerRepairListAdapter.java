/*
 * Renders the repair work-order list for the manager screen. Each row shows machine, customer,
 * address, expected date and latest progress. The order's status and substatus pick the state
 * icons and which action buttons appear. Button taps go to MyClickListener. It either opens
 * WorkInfoActivity with a handleFlag, runs a confirm/refuse dialog and server call, or, for audit,
 * re-fetches the pending-approval list to check the log is still open. In that last case it clears
 * stale local drafts and then opens the report screen. The local xUtils database disables audit
 * while uploads are queued and holds the drafts that get deleted.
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
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ConfirmDialog;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

/**
 * 维修adapter（与ManagerCheckListAdapter对应，另显示故障描述）
 */
public class ManagerRepairListAdapter extends BaseSwipListAdapter {
    private Context mContext;
    private List<ManagerModel.DataBean.ServiceListBean> list;
    /**
     * Called when a log turns out to be audited already, so the host can reload the list.
     */
    private AuditBtnCallBack auditBtnCallBack;
    private MCallPhoneOnclickListener mlistener;
    /**
     * Local database handle opened once here. It serves the upload-queue check and the draft
     * deletions.
     */
    private DbManager db;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private ConfirmDialog confirmDialog;

    public ManagerRepairListAdapter(Context context, List<ManagerModel.DataBean.ServiceListBean> list, AuditBtnCallBack auditBtnCallBack, MCallPhoneOnclickListener mlistener) {
        mContext = context;
        this.list = list;
        this.auditBtnCallBack = auditBtnCallBack;
        this.mlistener = mlistener;
        db = x.getDb(BaseDao.getDaoConfig());
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list given here or to repairNotifyDataSetChanged must
        // be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the view's tag, so recycled rows
            // skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manager_repair_list, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final ManagerModel.DataBean.ServiceListBean item = list.get(position);
        //订单类型颜色
        h.division.setBackgroundColor(ContextCompat.getColor(mContext, R.color.as_white));
        // A null order type becomes "" and falls into the white default branch.
        String ordertype = item.getOrdertype() == null ? "" : item.getOrdertype();
        if (ordertype.equals("1")) {
            h.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t1));
        } else if (ordertype.equals("2")) {
            h.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t2));
        } else if (ordertype.equals("3")) {
            h.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_manage_list_t3));
        } else {
            h.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.as_white));
            h.division.setBackgroundColor(ContextCompat.getColor(mContext, R.color.division_bg));
        }
        h.machineNo.setText(item.getVcl_no());
        h.faultDes.setText(item.getFault_des());
        h.taskId.setText(item.getSvcc_no());
        //设备地址：depttype "1"打开附近车辆，其他交给第三方地图
        h.address.setText(item.getVcl_des());
        // Bounds are set by hand because setCompoundDrawables draws nothing without them. The
        // 15x20 dp size is converted to pixels for this screen.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.position_pic);
        drawable.setBounds(0, 0, Utils.dip2px(mContext, 15), Utils.dip2px(mContext, 20));
        h.address.setCompoundDrawables(null, null, drawable, null);
        h.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ManagerFragment.depttype is read when the address is tapped, not when the row is
                // bound.
                if (ManagerFragment.depttype.equals("1")) {
                    Intent i = new Intent(mContext, NearbyActivity.class);
                    i.putExtra("lat", item.getVcl_la());
                    i.putExtra("lon", item.getVcl_lo());
                    i.putExtra("vcl_no", item.getVcl_no());
                    mContext.startActivity(i);
                } else {
                    TYMapUtil.openThirdPartMap(mContext, item.getVcl_la(), item.getVcl_lo(), item.getVcl_no(), mContext.getString(R.string.please_install_gaode_baidu_map_first), true);
                }
            }
        });
        //客户、电话
        h.imgPhone.setVisibility(View.VISIBLE);
        h.userName.setText(TextUtils.isEmpty(item.getClnt_name()) ? "-" : item.getClnt_name());
        h.tvPhone.setText(TextUtils.isEmpty(item.getClnt_mobile()) ? "-" : "(" + item.getClnt_mobile() + ")");
        // The phone icon is hidden when either the name or the mobile is empty. The click listener
        // below depends only on the mobile.
        if (TextUtils.isEmpty(item.getClnt_name()) || TextUtils.isEmpty(item.getClnt_mobile())) {
            h.imgPhone.setVisibility(View.GONE);
        }
        // Passing null removes a listener that a recycled row may still carry from an item that
        // had a mobile.
        h.llPhone.setOnClickListener(TextUtils.isEmpty(item.getClnt_mobile()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onCall(item.getClnt_mobile());
            }
        });
        //期望时间
        String am_pm = "1".equals(item.getAm_pm()) ? "上午" : "2".equals(item.getAm_pm()) ? "下午" : "";
        h.expectedDate.setText(item.getH_date() + am_pm);
        //最新进度
        if (!TextUtils.isEmpty(item.getLasttitle()) && !TextUtils.isEmpty(item.getLasttime())) {
            h.arriveTime.setVisibility(View.VISIBLE);
            h.arriveTime.setText(item.getLasttitle() + "：" + item.getLasttime());
        } else {
            h.arriveTime.setVisibility(View.GONE);
        }
        //默认隐藏
        for (TextView btn : h.buttons) {
            btn.setVisibility(View.GONE);
            // The row position is stored under R.string.work_tag so the shared listener class can
            // find the item. Each bind attaches a fresh listener to every button.
            btn.setTag(R.string.work_tag, position);
            btn.setOnClickListener(new MyClickListener());
        }
        // The audit button and all status views are reset before the status branches, because a
        // recycled row may still show the previous item's state.
        h.auditWork.setEnabled(true);
        h.auditWork.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        h.bigState.setVisibility(View.VISIBLE);
        h.bigStateNum.setVisibility(View.GONE);
        h.smallState.setVisibility(View.GONE);
        h.smallStateImage.setVisibility(View.GONE);
        h.llComplainPerson.setVisibility(View.GONE);
        h.llRepairman.setVisibility(View.INVISIBLE);
        String status = item.getStatus();
        String substatus = item.getSubstatus();
        // Only one branch runs. Statuses 1 and 2 show the reporter, statuses 3 to 5 show the first
        // servicer, and any other value shows neither and hides the main icon. status and
        // substatus are compared directly, so both must be non-null for these rows.
        if (status.equals("1")) {
            //待确认
            show(h.confirmWork, h.noWork, h.refuse);
            h.bigState.setImageResource(R.mipmap.to_confirm);
            if (substatus.equals("1")) {
                showSmall(h, "未预约", R.mipmap.no_order);
            }
            showComplainPerson(h, item);
        } else if (status.equals("2")) {
            //待接受
            show(h.work, h.noWork, h.refuse);
            h.bigState.setImageResource(R.mipmap.to_order);
            showComplainPerson(h, item);
        } else if (status.equals("3")) {
            //待执行
            show(h.cancelWork, h.turnWork);
            h.bigState.setImageResource(R.mipmap.wait_execute);
            String times = item.getDostatustimes();
            // Blank or "0" shows no badge. Larger counts are capped, so "4" shows as "4" and "12"
            // shows as "9+".
            if (!StringUtil.isBlank(times) && !times.equals("0")) {
                h.bigStateNum.setVisibility(View.VISIBLE);
                h.bigStateNum.setText(Integer.parseInt(times) <= 9 ? times : "9+");
            }
            if (substatus.equals("2")) {
                showSmall(h, "未出发", R.mipmap.no_start);
            } else if (substatus.equals("3")) {
                showSmall(h, "已出发", R.mipmap.start);
            } else if (substatus.equals("4")) {
                showSmall(h, "已到达", R.mipmap.arrived);
            }
            showRepairman(h, item);
        } else if (status.equals("4")) {
            //待审批：有审核权限才可点击
            show(h.auditWork);
            h.bigState.setImageResource(R.mipmap.to_audit);
            // Audit stays disabled and grey when the stored audit flag is false or this order
            // still has queued uploads. Because of the short-circuit, setBtnEnable and its
            // database query run only when the flag is true.
            if (!KobelcoSharePreference.getInstance().getBooleanValue("audit") || !setBtnEnable(position)) {
                h.auditWork.setEnabled(false);
                h.auditWork.setTextColor(mContext.getResources().getColor(R.color.as_grey));
            }
            if (substatus.equals("5")) {
                showSmall(h, "未完成", R.mipmap.no_finish);
            } else if (substatus.equals("6") || substatus.equals("11")) {
                showSmall(h, "已完成", R.mipmap.small_finish);
            }
            showRepairman(h, item);
        } else if (status.equals("5")) {
            h.bigState.setImageResource(R.mipmap.finished);
            if (substatus.equals("7")) {
                showSmall(h, "拒绝", R.mipmap.small_refuse);
            } else if (substatus.equals("8")) {
                showSmall(h, "无需派工", R.mipmap.small_no_order);
            } else if (substatus.equals("9")) {
                showSmall(h, "用户取消", R.mipmap.small_user_cancel);
            } else if (substatus.equals("10")) {
                showSmall(h, "待评价", R.mipmap.wait_to_evaluate);
            } else if (substatus.equals("6") || substatus.equals("11")) {
                // isEvaluate 1 shows the evaluated label. Any other value shows the not-evaluated
                // label with the same icon as substatus 10.
                if (item.getIsEvaluate() == 1) {
                    showSmall(h, "已评价", R.mipmap.is_evaluate);
                } else {
                    showSmall(h, "未评价", R.mipmap.wait_to_evaluate);
                }
            }
            showRepairman(h, item);
        } else {
            h.bigState.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Shows only the buttons passed in. The rest stay hidden from the reset loop in getView.
     */
    private void show(TextView... buttons) {
        for (TextView btn : buttons) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    private void showSmall(ViewHolder h, String text, int img) {
        h.smallState.setVisibility(View.VISIBLE);
        h.smallState.setText(text);
        h.smallStateImage.setVisibility(View.VISIBLE);
        h.smallStateImage.setImageResource(img);
    }

    /**
     * 报修人及类型图标：1客户 2服务人员
     */
    private void showComplainPerson(ViewHolder h, ManagerModel.DataBean.ServiceListBean item) {
        h.llComplainPerson.setVisibility(View.VISIBLE);
        h.tvComplainPerson.setText(item.getComplainperson());
        h.imgComplainPersonType.setVisibility(View.VISIBLE);
        // Any complain person type other than "1" or "2" hides the type icon entirely.
        if ("1".equals(item.getComplainpersontype())) {
            h.imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_small);
        } else if ("2".equals(item.getComplainpersontype())) {
            h.imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_small);
        } else {
            h.imgComplainPersonType.setVisibility(View.GONE);
        }
    }

    /**
     * 只显示第一位服务人员
     */
    private void showRepairman(ViewHolder h, ManagerModel.DataBean.ServiceListBean item) {
        // The row keeps its INVISIBLE default, which still takes up space, when there is no
        // workorder or servicer list, or when the first servicer's name is empty.
        if (item.getWorkorder() != null && item.getWorkorder().getServicer_list() != null && item.getWorkorder().getServicer_list().size() > 0) {
            String repairman = item.getWorkorder().getServicer_list().get(0).getServicer();
            if (!TextUtils.isEmpty(repairman)) {
                h.tvRepairman.setText(repairman);
                h.llRepairman.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 有待上传记录属于本工单时审核按钮不可用
     */
    private boolean setBtnEnable(int position) {
        List<UploadQueue> uploadQueues = null;
        try {
            // A queued record counts as unfinished when UPLOAD_STATE is not "2" or
            // IAMGE_UPLOAD_FLAG is not 1. Either condition is enough.
            uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // If the query throws, uploadQueues stays null and the button counts as enabled.
        if (uploadQueues != null) {
            for (UploadQueue queue : uploadQueues) {
                // A queue record is matched to the row by svcc number.
                if (queue.getSvccNo().equals(list.get(position).getSvcc_no())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        //拒绝7 无需派工8 用户取消9 可左滑删除
        String substatus = list.get(position).getSubstatus();
        // Only status "5" rows qualify. Finished rows with substatus 6, 10 or 11 cannot be swiped.
        return list.get(position).getStatus().equals("5") && (substatus.equals("7") || substatus.equals("8") || substatus.equals("9"));
    }

    //    点击更新list
    public void repairNotifyDataSetChanged(List<ManagerModel.DataBean.ServiceListBean> list) {
        // The given list is used by reference. confirmOrRefuse passes the same list back after
        // removing an item.
        this.list = list;
        notifyDataSetChanged();
    }

    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position comes from the tag set at bind time. The list must still hold that
            // index when the tap happens.
            final int position = (Integer) v.getTag(R.string.work_tag);
            final ManagerModel.DataBean.ServiceListBean item = list.get(position);
            Intent i = new Intent(mContext, WorkInfoActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // which is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Passed as Serializable, so the cast fails at runtime unless the bean implements it.
            i.putExtra("work", (Serializable) item);
            switch (v.getId()) {
                // The work, turnWork, noWork and cancelWork buttons map to handleFlag "1", "2",
                // "3" and "4" in that order. All of them open the same screen with the row's item.
                case R.id.work:
                    i.putExtra("handleFlag", "1");
                    mContext.getApplicationContext().startActivity(i);
                    break;
                case R.id.turnWork:
                    i.putExtra("handleFlag", "2");
                    mContext.getApplicationContext().startActivity(i);
                    break;
                case R.id.noWork:
                    i.putExtra("handleFlag", "3");
                    mContext.getApplicationContext().startActivity(i);
                    break;
                case R.id.cancelWork:
                    i.putExtra("handleFlag", "4");
                    mContext.getApplicationContext().startActivity(i);
                    break;
                case R.id.auditWork:
                    // Only version "2" orders open the report screen. For any other version the
                    // audit tap does nothing.
                    if ("2".equals(item.getVersion())) {
                        Intent intent = new Intent(mContext, NewUploadRepairReportActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("log_id", item.getLog_id());
                        intent.putExtra("svco_id", item.getSvco_id());
                        intent.putExtra("svcc_id", item.getSvcc_id());
                        intent.putExtra("is_main", "1");
                        intent.putExtra("vcl_id", item.getVcl_id());
                        intent.putExtra("vcl_des", item.getVcl_des());
                        intent.putExtra("svcc_no", item.getSvcc_no());
                        intent.putExtra("ischecked", "1");
                        intent.putExtra("flag", "audit");
                        // 维修报告联网审核走可编辑分支（isDisable为true），审核时的校验读取本地缓存
                        intent.putExtra("isDisable", true);
                        intent.putExtra("vcl_no", item.getVcl_no());
                        intent.putExtra("lasttime", item.getLasttime());
                        intent.putExtra("mrmodel", item.getMrmodel());
                        intent.putExtra("applywarranty", item.getApplywarranty());
                        // The intent is not started here. verifyLog starts it only after the
                        // server confirms the log is still awaiting approval.
                        verifyLog(item.getVcl_no(), item.getLog_id(), intent);
                    }
                    break;
                case R.id.confirmWork:
                    // settype "1" confirms and "2" refuses. The first argument is the label handed
                    // to ConfirmDialog.
                    confirmOrRefuse(position, "确认", "1");
                    break;
                case R.id.refuse:
                    confirmOrRefuse(position, "拒绝", "2");
                    break;
            }
        }
    }

    /**
     * 确认（"1"）或拒绝（"2"），成功后从列表移除
     */
    private void confirmOrRefuse(final int position, String name, final String settype) {
        // The bean is captured now rather than the position, so the removal after the server call
        // hits the right item even if the list shifted in between.
        final ManagerModel.DataBean.ServiceListBean target = list.get(position);
        final String svccId = target.getSvcc_id();
        confirmDialog = new ConfirmDialog(mContext, name, new ConfirmDialog.OnCustomDialogListener() {
            @Override
            public void back(String reason, String value) {
                confirmDialog.dismiss();
                ProgressUtil.show(mContext);
                // The dialog's value is sent along with the order id and settype.
                ServiceManager.getInstance().getManagerService().confirmRefuseAddNoWork(svccId, settype, value, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object object) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            // On success the row is dropped locally instead of reloading the whole
                            // list.
                            list.remove(target);
                            repairNotifyDataSetChanged(list);
                        } else {
                            ToastUtil.makeText(result.getDesc());
                        }
                    }
                });
            }
        });
        confirmDialog.show();
    }

    /**
     * 打开审核页面前重新取待审批的维修工单，日志已不在其中说明已被他人审核
     */
    private void verifyLog(String vcl_no, final String log_id, final Intent intent) {
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ManagerParamModel param = new ManagerParamModel();
        // Saved login info with data is needed here. Account, user and role identify the caller,
        // and saleid is sent only when present.
        param.setAcntid(loginInfo.getData().getAcntid());
        if (loginInfo.getData().getSaleid() != null) {
            param.setSaleid(loginInfo.getData().getSaleid());
        }
        param.setUserid(loginInfo.getData().getUserid());
        param.setUserrole(loginInfo.getData().getUserrole());
        param.setSvcc_type("2");//维修服务编码
        param.setSvcc_status("4");//状态 4 待审批
        param.setPage("1");
        // Page 1 with size 1000 and an empty date range asks for all pending-approval repair
        // orders for this machine in one call.
        param.setPage_size("1000");
        param.setH_date_a("");
        param.setH_date_b("");
        // Narrowed by machine number so the log can be looked up among the returned orders.
        param.setVcl_clnt(vcl_no);
        ProgressUtil.show(mContext);
        ServiceManager.getInstance().getManagerService().getManagerList(param, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (!result.isSuccess()) {
                    ToastUtil.makeText(result.getDesc());
                    return;
                }
                List<ManagerModel.DataBean.ServiceListBean> serviceList = ((ManagerModel) object).getData().getService_list();
                if (serviceList != null) {
                    for (ManagerModel.DataBean.ServiceListBean bean : serviceList) {
                        // A matching log_id means the log is still awaiting approval. If openAudit
                        // fails on a database error, the loop goes on and may end in the
                        // already-audited dialog.
                        if (bean.getLog_id().equals(log_id) && openAudit(log_id, bean.getLasttime(), intent)) {
                            return;
                        }
                    }
                }
                // Reached when the call succeeded but no entry matched and opened, including a
                // null or empty list.
                showAuditDialog(log_id);
            }
        });
    }

    /**
     * 按本地草稿决定是否先删除草稿再打开；草稿与服务器时间缺一时保留草稿打开
     */
    private boolean openAudit(String log_id, String lasttime, Intent intent) {
        try {
            RepairReportInfo info = db.selector(RepairReportInfo.class).where("LOG_ID", "=", log_id).findFirst();
            if (info != null) {
                // A draft whose intent flag is "axis" is deleted before the audit screen opens,
                // whatever its time.
                if ("axis".equals(info.getIntentFlag())) {
                    deleteRepairData(log_id);
                } else if (!TextUtils.isEmpty(info.getLastTime()) && !TextUtils.isEmpty(lasttime)
                        && DateUtil.comparetimeymdhm(info.getLastTime(), lasttime)) {
                    deleteRepairData(log_id);
                }
            }
            // The screen opens whether a draft was deleted, kept or never existed.
            mContext.getApplicationContext().startActivity(intent);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showAuditDialog(final String log_id) {
        TipDialog tipDialog = new TipDialog(mContext, "该日志已被其他人员审核", new TipDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                // Local data for the log is removed first, then the host is asked to reload.
                deleteRepairData(log_id);
                auditBtnCallBack.refreshManagerlist();
            }
        });
        tipDialog.show();
        // Not cancelable, so the dialog can only close through back(), which deletes and
        // refreshes.
        tipDialog.setCancelable(false);
    }

    /**
     * 删除本地维修日志数据
     */
    private void deleteRepairData(String log_id) {
        try {
            // Rows for the log are removed from the six tables in this order. An exception skips
            // the remaining deletes and is only printed.
            db.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", log_id));
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", log_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由页面实现，日志已被他人审核时刷新列表
     */
    public interface AuditBtnCallBack {
        void refreshManagerlist();
    }

    static class ViewHolder {
        View item, division, llPhone, llComplainPerson, llRepairman;
        TextView machineNo, userName, tvPhone, faultDes, address, expectedDate, arriveTime, taskId;
        TextView smallState, bigStateNum, tvComplainPerson, tvRepairman;
        TextView confirmWork, refuse, work, noWork, turnWork, cancelWork, auditWork;
        ImageView bigState, smallStateImage, imgPhone, imgComplainPersonType;
        /**
         * Holds all seven action buttons, so getView can hide and rewire them in one loop.
         */
        TextView[] buttons;

        ViewHolder(View v) {
            item = v.findViewById(R.id.ll_manage_item);
            division = v.findViewById(R.id.division_view);
            llPhone = v.findViewById(R.id.ll_phone);
            llComplainPerson = v.findViewById(R.id.ll_complainPerson);
            llRepairman = v.findViewById(R.id.ll_repairman);
            machineNo = (TextView) v.findViewById(R.id.machineNo);
            userName = (TextView) v.findViewById(R.id.userName);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            faultDes = (TextView) v.findViewById(R.id.faultDes);
            address = (TextView) v.findViewById(R.id.equipmentAddress);
            expectedDate = (TextView) v.findViewById(R.id.expectedDate);
            arriveTime = (TextView) v.findViewById(R.id.arriveTime);
            taskId = (TextView) v.findViewById(R.id.taskId);
            smallState = (TextView) v.findViewById(R.id.smallState);
            bigStateNum = (TextView) v.findViewById(R.id.bigStateNum);
            tvComplainPerson = (TextView) v.findViewById(R.id.tv_complainPerson);
            tvRepairman = (TextView) v.findViewById(R.id.tv_repairman);
            confirmWork = (TextView) v.findViewById(R.id.confirmWork);
            refuse = (TextView) v.findViewById(R.id.refuse);
            work = (TextView) v.findViewById(R.id.work);
            noWork = (TextView) v.findViewById(R.id.noWork);
            turnWork = (TextView) v.findViewById(R.id.turnWork);
            cancelWork = (TextView) v.findViewById(R.id.cancelWork);
            auditWork = (TextView) v.findViewById(R.id.auditWork);
            bigState = (ImageView) v.findViewById(R.id.bigState);
            smallStateImage = (ImageView) v.findViewById(R.id.smallStateImage);
            imgPhone = (ImageView) v.findViewById(R.id.img_phone);
            imgComplainPersonType = (ImageView) v.findViewById(R.id.img_complain_person_type);
            buttons = new TextView[]{confirmWork, refuse, work, noWork, turnWork, cancelWork, auditWork};
        }
    }
}
