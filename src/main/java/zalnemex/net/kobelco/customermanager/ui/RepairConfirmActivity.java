/*
 * Shows one pending repair request in read-only form, lists its image URLs in a grid, and lets the
 * user cancel the request on the server. onCreate binds views, sets up the title bar, reads the
 * request from the intent extra "info" in initData, and only then fills the views and builds the
 * grid adapter in initView. onResume and onRestart rebuild the per-cell flag list that the adapter
 * shares with this activity. Tapping an image opens ShowPicActivity with all the URLs. The title
 * bar's right button sends a cancel request and shows a dialog that closes the screen on success.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.SuccessDialog;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 报修待确认
 */
public class RepairConfirmActivity extends BaseActivity {
    /**
     * View fields left package-private so the same-package binder can assign them in
     * ButterKnife.bind.
     */
    TitleView titleView;
    TextView serviceType;
    RadioButton newWorkRbCheck;
    RadioButton newWorkRbRepair;
    RadioGroup newWorkRgType;
    TextView repairTxtTypemachine;
    TextView repairTxtMachine;
    ImageView repairImgTypemachine;
    RelativeLayout repairRlTypemachine;
    TextView repairTxtTypeuserName;
    TextView repairTxtUserName;
    ImageView repairImgTypeuserName;
    RelativeLayout repairRlCustomerName;
    TextView repairTxtTypephone;
    TextView repairTxtPhone;
    ImageView repairImgTypephone;
    RelativeLayout repairRlPhone;
    TextView repairTxtTypehourage;
    TextView repairTxtHourage;
    ImageView repairImgTypehourage;
    TextView repairTxtTypeoccurrence;
    TextView repairTxtOccurrence;
    RelativeLayout repairRlTypeoccurrence;
    TextView isStopTxt;
    CheckBox repairTbStop;
    TextView expTimeTxt;
    CheckBox checkTbAmpm;
    TextView checkTxtTime;
    TextView repairTxtTypeseat;
    TextView repairTxtSeat;
    ImageView repairImgTypeseat;
    NoScrollGridView repairSgPhoto;
    TextView repairTxtTypedepict;
    EditText repairEdtDepict;
    Button repairBtSubmit;
    /**
     * Image URLs in the same order as the request's images, so a grid position is also an index
     * into this list.
     */
    private ArrayList<String> picPathList = new ArrayList<>();
    /**
     * One false flag per grid cell, rebuilt by assignToAdaptr. There is one more flag than there
     * are URLs.
     */
    private List<Boolean> listDelete = new ArrayList<Boolean>();
    /**
     * Replaced by the request's own image list in initData.
     */
    List<ManagerModel.DataBean.ServiceListBean.ImagesBean> images = new ArrayList<>();
    /**
     * The repair request read from the intent. Every later step depends on it being set.
     */
    ManagerModel.DataBean.ServiceListBean serviceListBean= null;
    private ShowImageGridAdapter showImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_confirm);
        // Binding must come before initTitleView and initView, because both use the bound fields
        // at once.
        ButterKnife.bind(this);
        initTitleView();
        // initData must come first, because initView reads serviceListBean and builds the adapter
        // that onResume relies on.
        initData();
        initView();
    }

    private void initView() {
        repairTxtMachine.setText(serviceListBean.getVcl_no());
        repairTxtUserName.setText(serviceListBean.getClnt_name());
        repairTxtPhone.setText(serviceListBean.getClnt_mobile());
        repairTxtHourage.setText(serviceListBean.getVcl_worktime());
        repairTxtOccurrence.setText(serviceListBean.getFault_time());
        // "0" clears the stop box and "1" checks it; any other value leaves the box as it is.
        // getVcl_isstop must not be null, because equals is called on it.
        if (serviceListBean.getVcl_isstop().equals("0"))
            repairTbStop.setChecked(false); //是否停机
        else if (serviceListBean.getVcl_isstop().equals("1"))
            repairTbStop.setChecked(true);
        checkTxtTime.setText(serviceListBean.getH_date());
        // AM/PM is coded "1" for checked and "2" for unchecked; other values leave the box
        // unchanged. getAm_pm must be non-null.
        if (serviceListBean.getAm_pm().equals("1"))
            checkTbAmpm.setChecked(true);
        else if (serviceListBean.getAm_pm().equals("2"))
            checkTbAmpm.setChecked(false);  //AMPM
        repairTxtSeat.setText(serviceListBean.getVcl_des());
        repairEdtDepict.setText(serviceListBean.getFault_des());
        // The adapter gets the same picPathList and listDelete objects that initData and
        // assignToAdaptr fill.
        showImageAdapter =  new ShowImageGridAdapter(this,picPathList,listDelete);
        repairSgPhoto.setAdapter(showImageAdapter);

    }

    private void initData() {
        // The starting intent must carry extras with a Serializable ServiceListBean under "info";
        // without them this line fails before any view is filled.
        serviceListBean = (ManagerModel.DataBean.ServiceListBean) this.getIntent().getExtras().getSerializable("info");
        images.clear();
        picPathList.clear();
        // Copies each image's URL in order, so a request with three images yields three entries at
        // indexes 0–2.
        images = serviceListBean.getImages();
        for (int i = 0; i < images.size(); i++) {
            String imgurl = images.get(i).getImg_url();
            picPathList.add(imgurl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_grida_image:
                // The cell's tag carries its grid position. A tag equal to the list size points
                // past the last URL and is skipped. With three URLs, tags 0–2 open the viewer and
                // tag 3 does nothing.
                int index = (int) view.getTag();
                if (index != picPathList.size()) {
                    Intent intent = new Intent(this, ShowPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    bundle.putStringArrayList("picPaths", picPathList);
                    // "url" tells the viewer that the paths are remote URLs, and "position"
                    // selects which image is shown first.
                    bundle.putString("type", "url");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("报修待确认");
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Despite showing the submit text, the right button sends a cancellation, not a
        // submission.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 cancelUploadData();
            }
        });
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        titleView.setRightViewText(getString(R.string.submit));
    }
    /**
     * 提交取消报修请求到服务器
     */
    private void cancelUploadData() {
        // The account ID from the stored login and the request's svcc_id together identify which
        // request to cancel.
        String ybph = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        String svcc_id = serviceListBean.getSvcc_id();

        ProgressUtil.show(this);
        ServiceManager.getInstance().getCustomerManagerService().cancelComplain(ybph,
                svcc_id, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        // The progress indicator is hidden before either branch, so it closes
                        // whether the call succeeds or fails.
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                           SuccessDialog  successDialog = new SuccessDialog(RepairConfirmActivity.this, "取消成功", new SuccessDialog.onSuccessDialogClickListener() {
                                @Override
                                public void successClick() {
                                    finish();
                                }
                            });
                            // Because the dialog cannot be cancelled, the only way out is its
                            // button, which finishes the activity.
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else {
                           try {
                               // Failure details are read from data.fail_msg in the response body.
                               // A blank message falls back to the result's description.
                               JSONObject jsonObject = new JSONObject(obj.toString());
                               // getString throws JSONException if data or fail_msg is absent, and
                               // then the result's own description is shown.
                               String text = jsonObject.getJSONObject("data").getString("fail_msg");
                               if (StringUtil.isBlank(text)) {
                                   ToastUtil.makeText(result.getDesc());
                               } else {
                                   ToastUtil.makeText(text);
                               }
                           }catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.makeText(result.getDesc());
                            }

                        }
                    }
                }

        );
    }

    @Override
    protected void onRestart() {
        // Returning from ShowPicActivity runs onRestart and then onResume, so the flags are
        // rebuilt twice. assignToAdaptr clears the list first, so it does not grow.
        assignToAdaptr();
        showImageAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public void onResume() {
        assignToAdaptr();
        showImageAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private void assignToAdaptr(){
        listDelete.clear();
        // Adds size+1 false flags; for example, three URLs give four flags.
        for (int temp=0;temp<picPathList.size()+1;temp++){
            listDelete.add(false);
        }
        showImageAdapter.notifyDataSetChanged();
    }
}
