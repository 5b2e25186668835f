/*
 * Hosts a form for creating a repair work order: the user picks a vehicle, service people, service
 * type, times, a location and up to five photos, then submits. Selection screens are opened with
 * startActivityForResult, and their answers come back through onActivityResult, keyed by request
 * code and result code. Those answers fill the views and fields such as vcl_id, the coordinates
 * and servicerTypeID. On submit, getcreateWorkOrder validates the views, initData copies them into
 * checkModel and the order is created; when photos exist, getUploadServiceImg uploads them under
 * the returned order id before a success dialog finishes the activity. picPathList and listDelete
 * are shared with the grid adapter, which shows one extra add cell after the photos.
 */
package zalnemex.net.kobelco.manager.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.DateUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.NewWorkModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.DateTimePickDialogUtil;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * Handles clicks for the form rows registered in setOnClickListener. Through the reference handed
 * to ShowImageGridAdapter, it also handles the grid's image and delete views, dispatching on the
 * clicked view's id.
 */
public class RepairFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * 打开相机的Requestcode
     */
    public static final int REQUEST_CODE_CAMERA = 5;
    /**
     * 打开相册的Requestcode
     */
    public static final int REQUEST_CODE_ALBUM = 6;
    /**
     * Assigned by RepairFragment$$ViewBinder in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView. These fields are left package-private so the binder can set them.
     */
    NoScrollGridView noScrollgridview;
    TextView repairTxtMachine;
    RelativeLayout repairRlTypemachine;
    TextView repairTxtUserName;
    RelativeLayout repairRlTypeuserName;
    EditText repairTxtPhone;
    RelativeLayout repairRlTypephone;
    EditText repairTxtHourage;
    RelativeLayout repairRlTypehourage;
    TextView repairTxtOccurrence;
    RelativeLayout repairRlTypeoccurrence;
    CheckBox repairTbStop;
    RelativeLayout rlServiceType;
    TextView txtServiceType;
    CheckBox repairTbampm;
    TextView repairTxtTime;

    EditText repairTxtSeat;
    RelativeLayout repairRlTypeseat;

    EditTextUtil repairEdtDepict;
    EditTextUtil repairEdtContent;
    EditText repairTxtTheme;

    TextView repairTxtService;
    RelativeLayout repairRlTypeservice;
    RelativeLayout repairRlTypeSpecify;
    TextView repairTxtSpecify;
    Button repairBtSubmit;
    RadioButton newWorkRbHonai;
    RadioButton newWorkRbWarranty;
    private TipDialog dialog;
    /**
     * The inflated root is kept across view recreation. onCreateView builds and initialises it
     * only while this field is null; later calls return the same view.
     */
    View view;
    /**
     * These four are filled from the fragment arguments. When both vcl_no and flag are non-blank,
     * the form is preset from a vehicle search, and fltid is sent with the order in every case.
     */
    private String vcl_noStr = "";
    private String flag = "";
    private String fltid = "";
    private String fltname = "";

    private String acntid = "";
    private String userid = "";
    /**
     * type is sent unchanged as the order's type. svcc_id is not assigned anywhere in this class,
     * so it goes out as an empty string.
     */
    private String type = "3";
    private String svcc_id = "";

    private String Machine = "";

    private String UserName = "";
    private String Phone = "";
    private String Hourage = "";
    private String HappenTime = "";

    private String Time = "";
    private String am_pm = "";
    private String Seat = "";
    private String Depict = "";
    private String Content = "";
    private String Service = "";
    private String Specify = "";
    /**
     * Id of the service type returned by CheckTypeActivity under request code 7. It is sent as
     * service_type and passed back as selectInfo when the chooser is reopened.
     */
    private String servicerTypeID = "";
    /**
     * Set by a vehicle result or by searchMachine. While it is blank, tapping the service-person
     * row shows a toast instead of opening the picker.
     */
    private String vcl_id = "";

    /**
     * Holds "1" when the stop checkbox is checked and "0" otherwise; initData recomputes it on
     * each submit.
     */
    private String WhetherStop = "0";

    private String servicer_id = "";
    /**
     * Order id returned by createWorkOrder, used as the key under which the photos are uploaded.
     */
    private String img_Svccid = "";
    /**
     * Vehicle coordinates stay 0 until a search, a vehicle result or the address picker supplies
     * them. They are sent as lo/la and handed to the address picker.
     */
    private double vcl_lo = 0;
    private double vcl_la = 0;
    private String pstnDes = "";
    private String ServicerType ="";

    /**
     * Request body reused across submissions. initData overwrites every field it sets before each
     * create call.
     */
    public CheckModel checkModel = new CheckModel();

    /**
     * Local paths of the chosen photos, in grid order. The adapter reads this list, so every
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> picPathList = new ArrayList<>();
    /**
     * Holds one flag per grid cell saying whether its delete button shows. assignToAdaptr sizes it
     * to picPathList.size() + 1 so the add cell is covered too.
     */
    private List<Boolean> listDelete = new ArrayList<Boolean>();

    private ShowImageGridAdapter showImageAdapter;

    public static RepairFragment newInstance() {
        return new RepairFragment();
    }

    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // Setup runs only on the first call. A recreated view reuses the same root, which keeps
        // typed text, photos and listeners.
        if (view == null) {
            // With a null parent, the root's layout params are not derived from the container.
            view = inflater.inflate(R.layout.activity_work_repair, null);
            ButterKnife.bind(this, view);

            KeyboardPatch keyboardPatch = new KeyboardPatch(getActivity(), view, 0);
            keyboardPatch.enable();

            initView();

            // Reads the logged-in account id and user id from the shared-preference cache. The
            // login info must already be stored for this chain of getters to return values.
            acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
            // pickDateData must run after binding, because it writes the default times into the
            // bound views.
            pickDateData();
            setOnClickListener();


            Bundle extras = getArguments();
            if (extras != null) {
                vcl_noStr = extras.getString("vcl_no");
                flag = extras.getString("flag", "");
                fltid = extras.getString("fltid", "");
                fltname = extras.getString("fltname", "");
                // Arriving with both a vehicle number and a flag locks the vehicle row.
                // setOnClickListener has already run, so removing the listener here sticks. The
                // fault description is prefilled with fltname.
                if (!StringUtil.isBlank(vcl_noStr) && !StringUtil.isBlank(flag)) {
                    searchMachine(vcl_noStr);
                    repairRlTypemachine.setOnClickListener(null);
                    repairEdtDepict.setText(fltname);
                }

            }
        }
        // Binding again on every call reassigns the view fields that onDestroyView nulled, because
        // the cached root is returned instead of a fresh inflation.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // The adapter receives the fragment itself, so cell taps come back to onClick and
        // onLongClick. It also receives the two lists that this class later mutates.
        showImageAdapter = new ShowImageGridAdapter(this, picPathList, listDelete);
        noScrollgridview.setAdapter(showImageAdapter);

    }

    /**
     * 设置监听
     */
    public void setOnClickListener() {
        // The vehicle, user name and phone rows all open the same customer search, under request
        // code 1.
        repairRlTypemachine.setOnClickListener(this);
        repairRlTypeuserName.setOnClickListener(this);
        repairRlTypephone.setOnClickListener(this);
        repairRlTypeseat.setOnClickListener(this);
        repairRlTypeservice.setOnClickListener(this);
        repairRlTypeSpecify.setOnClickListener(this);
        repairBtSubmit.setOnClickListener(this);
        repairRlTypeoccurrence.setOnClickListener(this);
        repairTxtTime.setOnClickListener(this);
        rlServiceType.setOnClickListener(this);
    }

    /**
     * 将表单内容填入工单模型
     */
    public void initData() {

        // Captures the current text of every field at submit time. Everything stays a string; the
        // hours and the phone are not converted to numbers here.
        Machine = repairTxtMachine.getText().toString();

        UserName = repairTxtUserName.getText().toString();
        Phone = repairTxtPhone.getText().toString();
        Hourage = repairTxtHourage.getText().toString();
        HappenTime = repairTxtOccurrence.getText().toString();
        Time = repairTxtTime.getText().toString();
        Seat = repairTxtSeat.getText().toString();
        Depict = repairEdtDepict.getText().toString();
        Content = repairEdtContent.getText().toString();
        Service = repairTxtService.getText().toString();
        Specify = repairTxtSpecify.getText().toString();
        ServicerType = txtServiceType.getText().toString();

        if (repairTbStop.isChecked()) {
            WhetherStop = "1";
        } else {
            WhetherStop = "0";
        }
        // am_pm is "1" when the checkbox is checked and "2" otherwise, so there is no unset state.
        if (repairTbampm.isChecked()) {
            am_pm = "1";
        } else {
            am_pm = "2";
        }
        String mrtypr = "0";
        // Only newWorkRbHonai is read: "1" when it is checked, "0" in any other state, including
        // when neither radio is checked.
        if (newWorkRbHonai.isChecked()) {
            mrtypr = "1";
        } else {
            mrtypr = "0";
        }
        checkModel.setAcntid(acntid);
        checkModel.setUserid(userid);
        checkModel.setType(type);
        checkModel.setSvcc_id(svcc_id);
        checkModel.setVcl_id(vcl_id);
        checkModel.setVcl_no(Machine);
        checkModel.setClnt_name(UserName);
        checkModel.setClnt_mobile(Phone);
        checkModel.setVcl_worktime(Hourage);
        // For every order built here, svcc_type is fixed to "2", and matntype and mrmodel are left
        // empty.
        checkModel.setSvcc_type("2");
        checkModel.setMatntype("");
        checkModel.setService_type(servicerTypeID);
        checkModel.setFltid(fltid);
        checkModel.setFault_time(HappenTime);
        checkModel.setVcl_isstop(WhetherStop);
        checkModel.setLo(vcl_lo);
        checkModel.setLa(vcl_la);
        checkModel.setMrmodel("");
        checkModel.setMrtype(mrtypr);
        // The location text goes into des, while the fault description goes into fault_des.
        checkModel.setDes(Seat);
        checkModel.setService_title(repairTxtTheme.getText().toString());
        checkModel.setFault_des(Depict);
        // Time is the expected date, by default in yyyy-MM-dd form. Specify, by default in
        // yyyy-MM-dd HH:mm form, is sent as start_time.
        checkModel.setH_date(Time);
        checkModel.setAm_pm(am_pm);
        // img_count is the photo count as text; for example, three photos give "3".
        checkModel.setImg_count(picPathList.size() + "");
        checkModel.setService_content(Content);
        checkModel.setStart_time(Specify);
        // showPerson is null until a service-person result arrives. Validation requires text in
        // repairTxtService, which only that result sets in this class.
        checkModel.setServicePersonModels(showPerson);
    }

    private void pickDateData() {
        // Both formats use the current clock in the default time zone. The specified-time and
        // occurrence rows get date plus hours and minutes, and the expected-date row gets the date
        // only.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat formatter1 = new SimpleDateFormat(
                "yyyy-MM-dd");
        String time = formatter.format(System.currentTimeMillis());
        String date1 = formatter1.format(System.currentTimeMillis());
        repairTxtSpecify.setText(time);
        repairTxtOccurrence.setText(time);
        repairTxtTime.setText(date1);
    }

    /**
     * 提交创建工单信息
     */
    public void getcreateWorkOrder() {

        // Checks run in form order and stop at the first failure with a toast, so only one problem
        // is reported per tap.
        if (StringUtil.isBlank(repairTxtMachine.getText().toString())) {
            ToastUtil.makeText("请填写机号");
            return;
        }
        String phone = repairTxtPhone.getText().toString();
        // The phone is required only when a user name is present.
        if (!StringUtil.isBlank(repairTxtUserName.getText().toString())) {
            if (StringUtil.isBlank(phone)) {
                ToastUtil.makeText("联系电话不能为空");
                return;
            }
        }
        // A non-blank phone must be 11 characters long and start with "1". For example,
        // "12345678901" passes, while "2345678901" fails on both counts.
        if (!StringUtil.isBlank(phone)) {
            if (!phone.startsWith("1") || phone.length() != 11) {
                ToastUtil.makeText("手机号格式不正确");
                return;
            }
        }
        if (StringUtil.isBlank(repairTxtHourage.getText().toString())) {
            ToastUtil.makeText("请填写小时数");
            return;
        }

        if (StringUtil.isBlank(repairTxtTheme.getText().toString())) {
            ToastUtil.makeText("请填写服务主题");
            return;
        }
        if (StringUtil.isBlank(txtServiceType.getText().toString())) {
            ToastUtil.makeText("请填写服务类型");
            return;
        }
        if (StringUtil.isBlank(repairTxtOccurrence.getText().toString())) {
            ToastUtil.makeText("请填写发生时间");
            return;
        }
        if (StringUtil.isBlank(repairTxtSeat.getText().toString())) {
            ToastUtil.makeText("请填写设备位置");
            return;
        }
        if (StringUtil.isBlank(repairTxtService.getText().toString())) {
            ToastUtil.makeText("请填写服务人员");
            return;
        }
        // The progress indicator is shown before the request. It is hidden on each exit path of
        // the callback: an error, the no-photo success, and the last upload callback.
        ProgressUtil.show(getActivity());
        initData();

        ServiceManager.getInstance().getManagerService().createWorkOrder(checkModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                if (serviceResult.isSuccess()) {
                    NewWorkModel newWorkModel = (NewWorkModel) obj;
                    // The returned order id keys the photo upload that follows.
                    img_Svccid = newWorkModel.getData().getSvcc_id();

                    if (picPathList.size() > 0) {
                        getUploadServiceImg();
                    } else {
                        ProgressUtil.hide();
                        // The dialog cannot be cancelled, so its button is the way out, and that
                        // button also finishes the host activity.
                        dialog = new TipDialog(getActivity(), "派工成功", new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();

                    }
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Counts upload callbacks. When the count reaches the photo count, the progress indicator
     * hides, the counter resets to 0 and the success dialog appears.
     */
    private int index = 0;

    public void getUploadServiceImg() {
        ServiceManager.getInstance().getKobelcoMainService().uploadImg(acntid, "1", img_Svccid,
                "0", picPathList, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                        // Every callback counts, whatever serviceResult reports. For example, with
                        // 3 photos the dialog opens on the third callback.
                        index++;
                        if (index == picPathList.size()) {
                            ProgressUtil.hide();
                            index = 0;
                            dialog = new TipDialog(getActivity(), "派工成功", new TipDialog.OnCustomDialogListener() {
                                @Override
                                public void back() {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });

    }

    /**
     * selectPersons holds the full choice, which is sent back into the picker when it reopens.
     * showPerson holds only the main and assisting members, and that list goes into the order.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectPersons = new ArrayList<>();
    List<ServicePersonModel.DataBean.SvcerListBean> showPerson;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo results are handled in this switch. The if blocks after it handle picker results,
        // each matched on request code and result code together, and they are tested after the
        // switch whenever it has not returned.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The path comes from ChuliPhoto, not from the result intent. A blank path
                    // ends handling without adding anything.
                    String photopath = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(photopath)) {
                        return;
                    }
                    picPathList.add(photopath);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_ALBUM:
                // A picked image is not listed directly. It goes to UCrop for a 1:1 crop of at
                // most 512 by 512, and the crop comes back under UCrop.REQUEST_CROP.
                if (!NonUtil.checkNonNull(data)) {
                    return;
                }
                if (!NonUtil.checkNonNull(data.getData())) {
                    return;
                }
                //裁剪
                UCrop.of(data.getData(), ChuliPhoto.mDestination)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(512, 512)
                        .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                        .start(getActivity(), this);
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            default:
                break;
        }
        // Result code 1 on request 1 carries the service-person selection under
        // selectServicePerson.
        if (requestCode == 1 && resultCode == 1) {
            selectPersons = (List<ServicePersonModel.DataBean.SvcerListBean>) data.getSerializableExtra
                    ("selectServicePerson");
            showPerson = new ArrayList<>();
            String mServicer = "";
            String mServicerID = "";
            String mFuxiu = "";
            // A person is kept when isMain is "1" or isFuxiu is "2". Anyone else stays in
            // selectPersons but is left out of showPerson.
            for (ServicePersonModel.DataBean.SvcerListBean model : selectPersons) {
                if ((model.getIsMain() != null && model.getIsMain().equals("1"))
                        || (model.getIsFuxiu() != null && model.getIsFuxiu().equals("2"))) {
                    showPerson.add(model);
                }
            }
            // The first main person starts the displayed text, followed by a space.
            for (ServicePersonModel.DataBean.SvcerListBean model : showPerson) {
                if (model.getIsMain() != null) {
                    if (model.getIsMain().equals("1")) {
                        mServicer = model.getUname();
                        mServicerID = mServicer + " ";
                        break;
                    }
                }
            }
            // Assisting people are appended in list order, each followed by a space, skipping any
            // whose name equals the main person's. For example, main A with assistants A and B
            // gives "A B ".
            for (ServicePersonModel.DataBean.SvcerListBean model : showPerson) {
                if (model.getIsFuxiu() != null) {
                    if (model.getIsFuxiu().equals("2")) {
                        mFuxiu = model.getUname();
                        if (!mFuxiu.equals(mServicer)) {
                            mServicerID = mServicerID + mFuxiu + " ";
                        }
                    }
                }
            }

            repairTxtService.setText(mServicerID);


        }
        // Result code 2 on request 1 carries a chosen vehicle under the key searchModel.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                SearchModel.DataBean.VclListBean vclListBean = (SearchModel.DataBean.VclListBean) bundle
                        .getSerializable("searchModel");
                // Coordinates are replaced only when both are non-blank; otherwise the earlier
                // values stay.
                if (!StringUtil.isBlank(vclListBean.getLo()) && !StringUtil.isBlank(vclListBean.getLa())) {
                    vcl_lo = Double.parseDouble(vclListBean.getLo());
                    vcl_la = Double.parseDouble(vclListBean.getLa());
                }
                // mrtype "1" checks the first radio and "0" the second; any other value leaves
                // them as they were. Both radios are then disabled in every case, so this choice
                // cannot be changed by hand afterwards.
                if (vclListBean.getMrtype().equals("1")) {
                    newWorkRbHonai.setChecked(true);
                    newWorkRbWarranty.setChecked(false);

                } else if (vclListBean.getMrtype().equals("0")) {

                    newWorkRbHonai.setChecked(false);
                    newWorkRbWarranty.setChecked(true);
                }
                newWorkRbHonai.setEnabled(false);
                newWorkRbWarranty.setEnabled(false);


                String userName = vclListBean.getClnt_name();
                String phone = vclListBean.getClnt_mobile();
                String machineCode = vclListBean.getVcl_no();
                vcl_id = vclListBean.getVcl_id();
                String hourage = vclListBean.getWorktimes();
                // pstnDes is kept so that the address picker opens with this vehicle's location.
                pstnDes = vclListBean.getPstnDes();

                //将查询到的信息填充到表单
                repairTxtMachine.setText(machineCode);
                repairTxtUserName.setText(userName);
                repairTxtPhone.setText(phone);
                repairTxtHourage.setText(hourage);
                repairTxtSeat.setText(pstnDes);

            }
        }
        // Request 2 returns the address picker's JSON. Keys are matched without regard to case,
        // and a missing lat or lon falls back to 0.0.
        if (requestCode == 2 && resultCode == 1) {

            Map carDesMap = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra
                    ("intentData"));
            String vcl_des = MapUtils.getString(carDesMap, "mapAddr");
            Double vcl_la = MapUtils.getDoubleValue(carDesMap, "lat", 0.0);
            Double vcl_lo = MapUtils.getDoubleValue(carDesMap, "lon", 0.0);
            pstnDes = vcl_des;
            this.vcl_la = vcl_la;
            this.vcl_lo = vcl_lo;

            repairTxtSeat.setText(pstnDes);

        }
        // Request 7 returns the chosen service type; its id is kept for the order and its label is
        // shown.
        if (requestCode == 7 && resultCode == 1) {
            Bundle bundle = data.getExtras();

            LabelIemModel model = (LabelIemModel) bundle.getSerializable("type");

            servicerTypeID = model.getId();
            String label = model.getLabel();
            txtServiceType.setText(label);


        }
    }

    /**
     * 相片裁剪
     *
     * @param result
     */
    private void handleCropResult(Intent result) {
        // The result intent is not read; the path comes from ChuliPhoto. The photo is listed only
        // if that file decodes as a bitmap.
        String photopath = ChuliPhoto.getPhotopath();
        Bitmap bitmap = BitmapFactory.decodeFile(photopath);
        if (bitmap != null) {
            picPathList.add(photopath);
            showImageAdapter.notifyDataSetChanged();
        }
    }

    private void handleCropError(Intent result) {
        // Shows UCrop's own error message when there is one, and a generic short toast otherwise.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除ButterKnife绑定
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Each resume rebuilds listDelete, which hides every delete button, so a long-press state
        // does not survive leaving the screen.
        assignToAdaptr();
        showImageAdapter.notifyDataSetChanged();
        super.onResume();
    }


    /**
     * 初始化删除按钮都为未显示
     */
    private void assignToAdaptr() {
        listDelete.clear();
        // Creates size + 1 flags: one per photo plus the add cell. For example, 2 photos give 3
        // false entries.
        for (int i = 0; i < picPathList.size() + 1; i++) {
            listDelete.add(false);
        }
        showImageAdapter.notifyDataSetChanged();
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        View e = View.inflate(getActivity(), R.layout.time_picker, null);
        final TimePicker mTimePicker = (TimePicker) e.findViewById(R.id.new_act_time_picker);
        mTimePicker.setVisibility(8);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DateDialogUtil ddu = new DateDialogUtil(getActivity(), year + getString(R.string.year) + month + getString
                (R.string.mon) + day + getString(R.string.day));
        ddu.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String Time) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String currToDay = formatter.format(new Date());
                // A negative DateCompare result rejects the pick with a toast. Zero or positive
                // sets repairTxtTime, so the same day is accepted.
                int tag = DateUtil.DateCompare(Time, currToDay);

                if (tag < 0) {
                    ToastUtil.makeText("期望时间不能小于当前时间");
                } else {
                    repairTxtTime.setText(Time);
                }
            } // 用户按下确定后的监听

        });

    }

    /**
     * Fills the form from the first vehicle in the search result; a reply without vehicles leaves
     * it as it is. Longitude and latitude are each parsed only when non-blank.
     */
    private void searchMachine(String machineCode) {
        ServiceManager.getInstance().getManagerService().searchVcl_No(1, machineCode, new
                ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                        if (serviceResult.isSuccess()) {
                            SearchModel searchModel = (SearchModel) obj;
                            if (searchModel.getData().getVcl_list() == null || searchModel.getData().getVcl_list().isEmpty()) {
                                return;
                            }
                            vcl_id = searchModel.getData().getVcl_list().get(0).getVcl_id();
                            repairTxtMachine.setText(searchModel.getData().getVcl_list().get(0).getVcl_no());
                            repairTxtUserName.setText(searchModel.getData().getVcl_list().get(0).getClnt_name());
                            repairTxtPhone.setText(searchModel.getData().getVcl_list().get(0).getClnt_mobile());
                            repairTxtHourage.setText(searchModel.getData().getVcl_list().get(0).getWorktimes());
                            repairTxtSeat.setText(searchModel.getData().getVcl_list().get(0).getPstnDes());

                            if (!StringUtil.isBlank(searchModel.getData().getVcl_list().get(0).getLo())) {
                                vcl_lo = Double.parseDouble(searchModel.getData().getVcl_list().get(0).getLo());
                            }
                            if (!StringUtil.isBlank(searchModel.getData().getVcl_list().get(0).getLa())) {
                                vcl_la = Double.parseDouble(searchModel.getData().getVcl_list().get(0).getLa());
                            }
                            // Once the coordinates are set, a reverse lookup on "lo,la" may
                            // overwrite the location text filled above. For example, lo 120.5 and
                            // la 30.2 send "120.5,30.2".
                            getLocationInfo(vcl_lo + "," + vcl_la);
                        } else {
                            ToastUtil.makeText(serviceResult.getDesc());
                        }
                    }


                });
    }

    @Override
    public void onClick(View v) {
        // A fresh intent for each click; most branches replace it with an explicit one.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.repair_rl_Typeservice:
                // The service-person picker requires a vehicle id, and it receives the previous
                // selection and the "repair" flag.
                if (!StringUtil.isBlank(vcl_id)) {
                    intent.setClass(getActivity(), SelectRepairServicePersonActivity.class);
                    intent.putExtra("selectServicePerson", (Serializable) selectPersons);
                    intent.putExtra("activityFlag", "repair");
                    intent.putExtra("vcl_id", vcl_id);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.makeText("请选择机号");
                }
                break;
            case R.id.repair_bt_Submit:
                getcreateWorkOrder();
                break;
            case R.id.repair_rl_Typeseat:
                intent = new Intent(getActivity(), SeclectAddressActivity.class);
                Map<String, Object> vcl_des = new HashMap<>();
                vcl_des.put("vcl_des", pstnDes);
                vcl_des.put("vcl_la", vcl_la);
                vcl_des.put("vcl_lo", vcl_lo);
                // The address picker receives the current location text and coordinates as JSON
                // under dizhi.
                intent.putExtra("dizhi", JsonUtils.toJson(vcl_des));
                startActivityForResult(intent, 2);
                break;
            case R.id.repair_rl_Typemachine:
                intent = new Intent(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.repair_rl_TypeuserName:
                intent = new Intent(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.repair_rl_Typephone:
                intent = new Intent(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.repair_rl_TypeSpecify:
                // The two date-time pickers differ only in the boolean (true here, false for the
                // occurrence row). Each writes its result into the TextView passed to it.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), "",
                        new Toast(getActivity()), true);
                dateTimePicKDialog.dateTimePicKDialog(repairTxtSpecify);
                break;
            case R.id.repair_rl_Typeoccurrence:
                DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(getActivity(), "",
                        new Toast(getActivity()), false);
                dateTimePicKDialog1.dateTimePicKDialog(repairTxtOccurrence);
                break;
            case R.id.repair_txt_time:
                showTimePicker();
                break;

            case R.id.item_grida_image:
                // The adapter tags each cell with its int position. A position equal to the photo
                // count is the add cell; any lower position is an existing photo.
                int position = (int) v.getTag();
                if (position == picPathList.size()) {
                    // Once 5 photos are listed, the add cell shows a toast and adds nothing.
                    if (picPathList.size() == 5) {
                        ToastUtil.makeText("最多选取5张照片！");
                        return;
                    } else {
                        // Storage and camera permissions are requested together. The dialog opens
                        // only when the callback reports them granted; otherwise a toast appears
                        // if the first denied entry is the camera.
                        final String[] perMiss = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA};
                        PermissionsTool.requestPermiss(perMiss, new
                                PermissionsTool.PerMissionCallBack() {
                                    @Override
                                    public void permissIsPass(String[] pers, boolean isIntar) {
                                        if (isIntar) {
                                            //有权限
                                            showSelectPhotoDialog();
                                        } else {
                                            if (pers[0].equals(Manifest.permission.CAMERA)) {
                                                ToastUtil.makeText("未授权相机的使用权限");
                                            }
                                        }
                                    }
                                }, (BaseActivity) getActivity());
                    }
                } else {
                    // Tapping a photo opens the viewer at that index, with the whole list marked
                    // as local files.
                    Intent intent1 = new Intent(getActivity(), ShowPicActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("position", position);
                    bundle2.putStringArrayList("picPaths", picPathList);
                    bundle2.putString("type", "local");
                    intent1.putExtras(bundle2);
                    startActivity(intent1);
                }
                break;
            case R.id.item_grida_delete:
                // The bounds check uses listDelete, which has one more entry than picPathList.
                // Removing the same index from both keeps them aligned.
                position = (int) v.getTag();
                if (listDelete.size() > position) {
                    picPathList.remove(position);
                    listDelete.remove(position);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.repair_rl_ServiceType:
                // Opens the type chooser with the current id as selectInfo; the answer comes back
                // under request code 7.
                intent = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "serviceType");
                bundle.putString("selectInfo", servicerTypeID);
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
                break;

            default:
                break;
        }
    }

    /**
     * A long press reveals the delete button on a photo cell but never on the add cell. Returning
     * true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {


            case R.id.item_grida_image:
                int position = (int) v.getTag();
                // The second test excludes the add cell, whose position equals the photo count.
                if (listDelete.size() > position && picPathList.size() != position) {
                    listDelete.set(position, true);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 显示选择相片的dialog
     */
    private void showSelectPhotoDialog() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pick_pic, null);
        // A local Dialog, separate from the dialog field, so the success dialog is not touched.
        final Dialog dialog = new Dialog(getActivity());
        //去标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置的view
        dialog.setContentView(contentView);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        RelativeLayout cameraBtn = (RelativeLayout) contentView.findViewById(R.id.camera_btn);
        RelativeLayout alunmBtn = (RelativeLayout) contentView.findViewById(R.id.album_btn);
        RelativeLayout cancelBtn = (RelativeLayout) contentView.findViewById(R.id.cancel_btn);
        dialogTitle.setText("选择图片");
        //点击事件
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击调用拍照后在dialog内部消失
                //删除上次图片存储的路径，形成新的
                ChuliPhoto.deletePhoto();
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The camera result returns under REQUEST_CODE_CAMERA and is read from
                // ChuliPhoto's path, not from the intent.
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dialog.dismiss();
            }
        });
        alunmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击调用相册后在dialog内部消失
                Intent loadImage = new Intent();
                // Any image type can be picked, and the result is cropped before it is listed.
                loadImage.setType("image/*");
                loadImage.setAction(Intent.ACTION_PICK);
                startActivityForResult(loadImage, REQUEST_CODE_ALBUM);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Receives the "lo,la" coordinate string built by searchMachine.
     */
    private void getLocationInfo(String vcl_no) {
        ServiceManager.getInstance().getTaskService().getLocationListInfo(vcl_no, new
                ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                        Log.e("位置信息", "---==" + obj.toString());
                        try {
                            // Any parse or field error is caught, and the location text is
                            // cleared.
                            LoationDecBean data = new Gson().fromJson(obj.toString(), LoationDecBean.class);
                            if (data != null && data.isStatus()) {
                                List<LoationDecBean.DescdataBean> descdata = data.getDescdata();
                                if (descdata != null && descdata.size() > 0) {
                                    // Every entry writes to the same view, so the last entry's
                                    // description remains, or blank if that entry is null. For
                                    // example, two entries leave the second one's text.
                                    for (int i = 0; i < descdata.size(); i++) {
                                        if (descdata.get(i) == null) {
                                            repairTxtSeat.setText("");
                                        } else {
                                            repairTxtSeat.setText(descdata.get(i).getDescription());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            repairTxtSeat.setText("");
                        }
                    }
                });
    }


}
