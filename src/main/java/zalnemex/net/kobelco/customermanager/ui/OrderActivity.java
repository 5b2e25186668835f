/*
 * Shows one service record taken from the launching intent and, depending on the "work_type"
 * extra, either books an inspection or cancels the booking. onCreate fills the read-only fields
 * from the record and, in booking mode only, makes the type and date fields clickable. The type
 * comes back from MoldActivity through onActivityResult, and the date comes from a picker dialog.
 * The title bar's right button calls order() or cancel(). Each of these shows a progress
 * indicator, calls the customer manager service with the saved account id and the record's
 * svcc_id, and on success shows a dialog that closes the screen.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.DateUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.ui.MoldActivity;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.SuccessDialog;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 点检预约（work_type "order"：选择点检类型、期望日期和上下午后提交）或取消（"cancel"）
 */
public class OrderActivity extends BaseActivity {
    /**
     * Request code for MoldActivity; onActivityResult also needs result code 3 before it reads the
     * chosen type.
     */
    private static final int REQUEST_CODE_CHECKTYP = 2;
    private ManagerModel.DataBean.ServiceListBean info;
    /**
     * True only when work_type is exactly "order"; any other value, or a missing one, puts the
     * screen in cancel mode.
     */
    private boolean isOrder;
    private TextView typeTxt;
    private TextView timeTxt;
    private CheckBox ampmCb;
    /**
     * Cycle id sent as the inspection type. It starts as the record's own value and is replaced
     * when a type is picked, so order() can submit without a pick if the record already has one.
     */
    private String matntype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding "work_type" and a serializable "info"
        // record.
        isOrder = "order".equals(bundle.getString("work_type"));
        info = (ManagerModel.DataBean.ServiceListBean) bundle.getSerializable("info");
        matntype = info.getMatntype();
        typeTxt = (TextView) findViewById(R.id.order_txt_type);
        timeTxt = (TextView) findViewById(R.id.order_txt_time);
        ampmCb = (CheckBox) findViewById(R.id.order_cb_ampm);
        ((TextView) findViewById(R.id.order_txt_machine)).setText(info.getVcl_no());
        ((TextView) findViewById(R.id.order_txt_user)).setText(info.getClnt_name());
        ((TextView) findViewById(R.id.order_txt_phone)).setText(info.getClnt_mobile());
        ((TextView) findViewById(R.id.order_txt_hourage)).setText(info.getVcl_worktime());
        ((TextView) findViewById(R.id.order_txt_seat)).setText(info.getVcl_des());
        ((TextView) findViewById(R.id.order_txt_depict)).setText(info.getFault_des());
        typeTxt.setText(info.getMatntypename());
        timeTxt.setText(info.getH_date());
        // Any am_pm value other than "2", including null, shows as morning; order() maps checked
        // back to "1" and unchecked to "2".
        ampmCb.setChecked(!"2".equals(info.getAm_pm()));
        // 只有预约时可修改点检类型、期望时间
        ampmCb.setEnabled(isOrder);
        // Listeners are attached only in booking mode, so onClick is reached from these two views
        // only when isOrder is true.
        if (isOrder) {
            typeTxt.setOnClickListener(this);
            timeTxt.setOnClickListener(this);
        }
        initTitleView();
    }

    private void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(isOrder ? "点检预约" : "取消预约");
        titleView.setRightViewText(getString(R.string.submit));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The one submit button serves both modes and chooses the call from isOrder.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOrder) {
                    order();
                } else {
                    cancel();
                }
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_txt_type) {
            Intent intent = new Intent(this, MoldActivity.class);
            intent.putExtra("vcl_id", info.getVcl_id());
            intent.putExtra("userName", info.getClnt_name());
            startActivityForResult(intent, REQUEST_CODE_CHECKTYP);
        } else if (v.getId() == R.id.order_txt_time) {
            Calendar c = Calendar.getInstance();
            // Initial picker text built from Calendar fields joined with the year, month and day
            // string resources.
            String date = c.get(Calendar.YEAR) + getString(R.string.year) + c.get(Calendar.MONTH) + getString(R.string.mon) + c.get(Calendar.DAY_OF_MONTH) + getString(R.string.day);
            new DateDialogUtil(this, date).datePicKDialog(new DateBackObjectListener() {
                @Override
                public void onServiceBackObject(String date) {
                    //期望时间不能小于当前时间
                    if (DateUtil.DateCompare(date, new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                        ToastUtil.makeText("期望时间不能小于当前时间");
                    } else {
                        timeTxt.setText(date);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 with data counts as a selection; backing out leaves matntype and the
        // label unchanged.
        if (requestCode == REQUEST_CODE_CHECKTYP && resultCode == 3 && data != null) {
            MaintainModel.DataBean.MaintainListBean maintain = (MaintainModel.DataBean.MaintainListBean) data.getSerializableExtra("maintain");
            // The id is what gets submitted, while the label shows the cycle name.
            matntype = maintain.getMaintain_cycle_id();
            typeTxt.setText(maintain.getMaintain_cycle());
        }
    }

    /**
     * 预约：提交点检类型、期望日期和上下午
     */
    private void order() {
        // Type is checked first, then date. Each failure toasts and returns before any progress is
        // shown.
        if (StringUtil.isBlank(matntype)) {
            ToastUtil.makeText("点检类型不能为空");
            return;
        }
        if (StringUtil.isBlank(timeTxt.getText().toString())) {
            ToastUtil.makeText("期望时间不能为空");
            return;
        }
        ProgressUtil.show(this);
        // Arguments in order: saved account id, record svcc_id, cycle id, date text as displayed,
        // and "1" for morning or "2" for afternoon.
        ServiceManager.getInstance().getCustomerManagerService().confirmComplain(KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid(),
                info.getSvcc_id(), matntype, timeTxt.getText().toString(), ampmCb.isChecked() ? "1" : "2", new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        // The progress is hidden before branching, so both success and failure
                        // dismiss it.
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            showSuccess("预约成功");
                        } else {
                            ToastUtil.makeText(result.getDesc());
                        }
                    }
                });
    }

    private void cancel() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getCustomerManagerService().cancelComplain(KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid(),
                info.getSvcc_id(), new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            showSuccess("取消成功");
                            return;
                        }
                        // 失败原因在data.fail_msg中，为空时显示desc
                        String failMsg = "";
                        try {
                            // optString gives "" when fail_msg is absent, which also falls back to
                            // the description.
                            failMsg = new JSONObject(obj.toString()).getJSONObject("data").optString("fail_msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.makeText(StringUtil.isBlank(failMsg) ? result.getDesc() : failMsg);
                    }
                });
    }

    private void showSuccess(String text) {
        SuccessDialog successDialog = new SuccessDialog(this, text, new SuccessDialog.onSuccessDialogClickListener() {
            @Override
            public void successClick() {
                finish();
            }
        });
        // With the dialog not cancelable, the screen closes only through successClick.
        successDialog.setCancelable(false);
        successDialog.show();
    }

}
