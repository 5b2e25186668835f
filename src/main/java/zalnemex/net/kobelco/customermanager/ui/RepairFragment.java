/*
 * Drives a repair-request form: it collects machine, contact, working hours, fault time, stop
 * flag, expected date, location, description and up to five photos, checks them, and submits a
 * work order. Machine details come either from a lookup on the vcl_no argument or from the device
 * picker's result, and the address picker can replace the location; both fill the same fields and
 * the lo/la coordinates that the submit step sends. Submission runs in two steps: CreateWorkOrder
 * first, then, if photos exist, one uploadImg call using the svcc_id from the first response. The
 * photo path list and a parallel delete-flag list are shared with the grid adapter, which is
 * notified after each change.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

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
import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.DateUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.model.WorkOrderParamsModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.DateTimePickDialogUtil;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.SuccessDialog;

/**
 * 维修申请
 *
 */
public class RepairFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Filled by RepairFragment$$ViewBinder in onCreateView and set back to null in onDestroyView;
     * they are package-private so the binder in the same package can assign them.
     */
    NoScrollGridView noScrollgridview;
    TextView repairTxtTypemachine;
    TextView repairTxtMachine;
    ImageView repairImgTypemachine;
    TextView repairTxtTypeuserName;
    TextView repairTxtUserName;
    ImageView repairImgTypeuserName;
    TextView repairTxtTypephone;
    ImageView repairImgTypephone;
    TextView repairTxtTypehourage;
    ImageView repairImgTypehourage;
    TextView repairTxtTypeoccurrence;
    TextView repairTxtOccurrence;
    CheckBox repairTbStop;
    CheckBox checkTbAmpm;
    TextView checkTxtTime;
    TextView repairTxtTypeseat;
    ImageView repairImgTypeseat;
    TextView repairTxtTypedepict;
    EditTextUtil repairEdtDepict;
    Button repairBtSubmit;
    RelativeLayout repairRlTypeoccurrence;
    RelativeLayout repairRlTypemachine;
    RelativeLayout repairRlCustomerName;
    RelativeLayout repairRlPhone;
    EditText repairEdtPhone;
    EditText repairEdtHourage;
    EditText repairEdtSeat;
    RadioButton newWorkRbHonai;
    RadioButton newWorkRbWarranty;
    private ShowImageGridAdapter showImageAdapter;
    /**
     * Local file paths of the attached photos in grid order; the grid treats index size() as the
     * add tile, so a tapped position equal to size() means "add" rather than a photo.
     */
    private ArrayList<String> picPathList = new ArrayList<>();
    /**
     * Per-tile delete flags kept in step with picPathList plus one entry for the add tile;
     * assignToAdaptr rebuilds it as size()+1 false values, a long press sets one to true, and a
     * delete removes the same index from both lists.
     */
    private List<Boolean> listDelete = new ArrayList<>();
    /**
     * Reused for every submit attempt; uploadDataRepair overwrites the fields it sets before each
     * CreateWorkOrder call.
     */
    public WorkOrderParamsModel repairModel = new WorkOrderParamsModel();
    /**
     * Time in milliseconds of the last past-date warning in showTimePicker, compared against
     * MIN_CLICK_DELAY_TIME to throttle the toast.
     */
    private long lastCilckTime = 0; // 上次点击的时间
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Request codes routed in onActivityResult; the address picker is started with the literal 1,
     * outside these constants.
     */
    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int REQUEST_CODE_MACHINE = 3;
    public static final int REQUEST_CODE_CAMERA=4;
    private String acntid = "";
    private String vcl_id = "";
    private String Machine = "";
    private String UserName = "";
    private String Phone = "";
    private String Hourage = "";
    private String OccuTime ="";
    /**
     * Starts at "0" and is rewritten to "0" or "1" from repairTbStop on every submit.
     */
    private String isStop = "0";
    private String Time = "";
    private String AMorPM = "";
    private String Seat = "";
    private String FaultDepict = "";
    /**
     * Coordinates sent with the order; they stay 0 until a machine lookup, a machine selection or
     * an address pick supplies values, and a blank lo or la string keeps the previous value.
     */
    double lo = 0,la = 0;
    /**
     * Taken from data.svcc_id of the CreateWorkOrder response and passed on to uploadImage.
     */
    String svcc_id = "";
    private String vcl_noStr = "";
    private String flag = "";
    private String fltid = "";
    private String fltname = "";
    View view;
    private LayoutInflater inflater;
    /**
     * Counts uploadImg callbacks; reset to 0 when it reaches the photo count so a later upload
     * starts again from zero.
     */
    private int index=0;

    /**
     * Creates the fragment without arguments, so the preset-machine path in onCreateView stays off
     * unless arguments are set before the view is created.
     */
    public static RepairFragment newInstance() {
        return new RepairFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in view and reused, so setup, argument handling and the
        // machine lookup run only on the first call; later calls rebind and return the same view.
        this.inflater=inflater;
        if (view==null){
                view = inflater.inflate(R.layout.fragment_work_repair_customer, null);
                ButterKnife.bind(this, view);

        new KeyboardPatch(getActivity(), view, 0).enable();//最外层的view
                // pickDateData writes into checkTxtTime and repairTxtOccurrence and initView needs
                // noScrollgridview, so both must run after ButterKnife.bind.
                pickDateData();
                initView();
                setOnclick();
                // "vcl_no" and "flag" decide the preset-machine path, "fltid" is later sent as the
                // fault id, and "fltname" (default "") prefills the description.
                Bundle bundle = this.getArguments();
                if (bundle!=null){
                    vcl_noStr=bundle.getString("vcl_no");
                    flag=bundle.getString("flag");
                    fltid = bundle.getString("fltid");
                    fltname = bundle.getString("fltname", "");
                    if (StringUtil.isBlank(vcl_noStr)==false && flag.equals("equipment")){
                        searchMachine(vcl_noStr);
                        // 传入设备时不允许重新选择设备
                        repairRlTypemachine.setOnClickListener(null);
                        repairEdtDepict.setText(fltname);
                    }
                }
            }
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every listener goes to onClick; that switch has no case for the customer-name and phone
     * rows, so a tap there falls through it.
     */
    private void setOnclick() {
        repairRlTypemachine.setOnClickListener(this);
        repairRlTypeoccurrence.setOnClickListener(this);
        checkTxtTime.setOnClickListener(this);
        repairBtSubmit.setOnClickListener(this);
        repairRlCustomerName.setOnClickListener(this);
        repairRlPhone.setOnClickListener(this);
        repairImgTypeseat.setOnClickListener(this);
    }

    public void initView() {
        // The adapter gets the two lists themselves, so paths added or removed here show up in the
        // grid once notifyDataSetChanged is called.
        showImageAdapter = new ShowImageGridAdapter(this, picPathList, listDelete);
        noScrollgridview.setAdapter(showImageAdapter);
    }
    /**
     * Reads every form value, checks them in a fixed order and stops at the first failure with a
     * toast; only when all pass does it fill repairModel and call CreateWorkOrder. Example: a
     * machine number with blank user name and blank phone passes both phone checks, since phone is
     * required only with a user name, then blank working hours fails with the hours message.
     */
    public void uploadDataRepair() {
        Machine = repairTxtMachine.getText().toString();
        UserName = repairTxtUserName.getText().toString();
        Phone = repairEdtPhone.getText().toString();
        Hourage = repairEdtHourage.getText().toString();
        OccuTime = repairTxtOccurrence.getText().toString();
        if (repairTbStop.isChecked()) {
            isStop = "1";
        } else {
            isStop = "0";
        }
        Seat = repairEdtSeat.getText().toString();
        Time = checkTxtTime.getText().toString();
        if (checkTbAmpm.isChecked()) {
            AMorPM = "1";//上午
        } else {
            AMorPM = "2";//下午
        }
        // Defaults to "0", the value that selects warranty in the device picker result; it becomes
        // "1" only when the Honai button is checked.
        String mrtype = "0";
        if (newWorkRbHonai.isChecked()) {
            mrtype = "1";//honai维修
        }
        FaultDepict = repairEdtDepict.getText().toString();
        if (StringUtil.isBlank(Machine)) {
            ToastUtil.makeText("机号不能为空");
        } else if (StringUtil.isBlank(UserName)==false&&StringUtil.isBlank(Phone)) {
            ToastUtil.makeText("联系电话不能为空");
        } else if (StringUtil.isBlank(Phone)==false&&(Phone.startsWith("1")==false||Phone.length()!=11)) {
            ToastUtil.makeText("手机号格式不正确");
        } else if (StringUtil.isBlank(Hourage)) {
            ToastUtil.makeText("工作小时不能为空");
        } else if (StringUtil.isBlank(OccuTime)) {
            ToastUtil.makeText("故障发生时间不能为空");
        } else if (StringUtil.isBlank(isStop)) {
            ToastUtil.makeText("是否停机不能为空");
        } else if (StringUtil.isBlank(Time)) {
            ToastUtil.makeText("期望时间不能为空");
        } else if (StringUtil.isBlank(Seat)) {
            ToastUtil.makeText("设备位置不能为空");
        } else {
            // Account and user ids are read from the cached login info at submit time; type "1"
            // and svcc_type "2" are fixed for this form, and svcc_id goes out empty because the id
            // comes back in the response instead.
            LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
            acntid = loginInfo.getData().getAcntid();
            repairModel.setAcntid(acntid);
            repairModel.setUserid(loginInfo.getData().getUserid());
            repairModel.setType("1");
            repairModel.setSvcc_id("");
            repairModel.setVcl_id(vcl_id);
            repairModel.setVcl_no(Machine);
            repairModel.setClnt_name(UserName);
            repairModel.setClnt_mobile(Phone);
            repairModel.setVcl_worktime(Hourage);
            repairModel.setSvcc_type("2");
            repairModel.setMatntype("");
            repairModel.setMrmodel("");
            repairModel.setMrtype(mrtype);
            repairModel.setFault_time(OccuTime);
            repairModel.setVcl_isstop(isStop);
            repairModel.setLo(lo);
            repairModel.setLa(la);
            repairModel.setDes(Seat);
            repairModel.setFault_id(fltid);
            repairModel.setFault_des(FaultDepict);
            repairModel.setH_date(Time);
            repairModel.setAm_pm(AMorPM);
            // img_count tells the server how many photos uploadImage will send from the same list
            // afterwards.
            repairModel.setImg_count(picPathList.size()+"");
            // The progress indicator stays up across both requests; it is hidden on failure, on
            // success without photos, or after the last photo callback.
            ProgressUtil.show(getActivity());
            ServiceManager.getInstance().getCustomerManagerService().CreateWorkOrder(repairModel, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult result, Object object) {
                    if (result.isSuccess()) {
                        // With photos, svcc_id is read from data.svcc_id in the JSON text of the
                        // response and handed to uploadImage; without photos the flow ends here
                        // with the success dialog.
                        if (picPathList.size()>0){
                            try {
                                JSONObject jsonObject=new JSONObject(object.toString());
                                JSONObject object2=(JSONObject)jsonObject.get("data");
                                svcc_id=object2.get("svcc_id").toString();
                                uploadImage(svcc_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            ProgressUtil.hide();
                            SuccessDialog successDialog = new SuccessDialog(getActivity(), "上传成功", new SuccessDialog.onSuccessDialogClickListener() {
                                @Override
                                public void successClick() {
                                    getActivity().finish();
                                }
                            });
                            // The dialog cannot be cancelled by back or an outside touch, so the
                            // user must press it, which finishes the host activity.
                            successDialog.setCancelable(false);
                            successDialog.show();
                        }
                    } else {
                        ProgressUtil.hide();
                        ToastUtil.makeText(result.getDesc());
                    }
                }
            });
        }
    }

    /**
     * Sends the whole path list in one uploadImg call; the listener counts callbacks and shows the
     * success dialog when the count reaches picPathList.size(). Example: with 3 photos, callbacks
     * 1 and 2 only raise index, and the third hides the progress, resets index to 0 and shows the
     * dialog.
     */
    private void uploadImage(String svcc_id) {
        ServiceManager.getInstance().getKobelcoMainService().uploadImg(acntid, "1", svcc_id, "0",
                picPathList, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object object) {
                        index++;
                        if (index==picPathList.size()) {
                            ProgressUtil.hide();
                            index=0;
                            SuccessDialog successDialog = new SuccessDialog(getActivity(), "上传成功", new SuccessDialog.onSuccessDialogClickListener() {
                                @Override
                                public void successClick() {
                                    getActivity().finish();
                                }
                            });
                            successDialog.setCancelable(false);
                            successDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code belongs to one picker started from this fragment; the device and
        // address pickers report success with result code 1, the camera and crop with RESULT_OK.
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (NonUtil.checkNonNull(data) && NonUtil.checkNonNull(data.getData())) {
                    // A picked album image is not added directly; it goes to UCrop with a 1:1
                    // ratio capped at 512x512 into ChuliPhoto.mDestination, and the crop result
                    // returns under UCrop.REQUEST_CROP.
                    UCrop.of(data.getData(), ChuliPhoto.mDestination)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(512, 512)
                            .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                            .start(getActivity(), this);

                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == getActivity().RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            case REQUEST_CODE_MACHINE:
                if (resultCode==1){
                    // The "Info" extra must be a VclListBean; its values overwrite the form fields
                    // and vcl_id.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        SearchModel.DataBean.VclListBean vclListBean = (SearchModel.DataBean.VclListBean) bundle.get("Info");
                        vcl_id=vclListBean.getVcl_id();
                        repairTxtMachine.setText(vclListBean.getVcl_no());
                        repairTxtUserName.setText(vclListBean.getClnt_name());
                        repairEdtPhone.setText(vclListBean.getClnt_mobile());
                        repairEdtHourage.setText(vclListBean.getWorktimes());
                        repairEdtSeat.setText(vclListBean.getPstnDes());
                        // mrtype "1" selects Honai and "0" warranty; any other value leaves the
                        // buttons as they were. Both are then disabled so the repair type follows
                        // the chosen machine.
                        if (vclListBean.getMrtype().equals("1")){
                            newWorkRbHonai.setChecked(true);
                            newWorkRbWarranty.setChecked(false);
                        }else if (vclListBean.getMrtype().equals("0")){
                            newWorkRbHonai.setChecked(false);
                            newWorkRbWarranty.setChecked(true);
                        }
                        newWorkRbHonai.setEnabled(false);
                        newWorkRbWarranty.setEnabled(false);
                       // Coordinates are replaced only when the string is non-blank;
                       // Double.parseDouble throws NumberFormatException on non-numeric text.
                       if (StringUtil.isBlank(vclListBean.getLo())==false){
                           lo=Double.parseDouble(vclListBean.getLo());
                       }
                        if (StringUtil.isBlank(vclListBean.getLa())==false){
                            la=Double.parseDouble(vclListBean.getLa());
                        }
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
               if (getActivity().RESULT_OK==resultCode){
                   // The camera result path is read from ChuliPhoto rather than the intent; a
                   // blank path returns from onActivityResult without adding anything.
                   String photoPath=ChuliPhoto.getPhotopath();
                   if (StringUtils.isBlank(photoPath)){
                       return;
                   }
                   picPathList.add(photoPath);
                   showImageAdapter.notifyDataSetChanged();
               }

                break;
            case 1:
                if (resultCode == 1) {
                    // The address picker returns JSON in "intentData" whose keys are read
                    // case-insensitively, with lat and lon defaulting to 0; Seat, la and lo are
                    // all overwritten so the coordinates follow the picked address.
                    Map contentMap = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData"));
                    String mapdz=MapUtils.getString(contentMap,"mapAddr");
                    Double mapla=MapUtils.getDoubleValue(contentMap,"lat",0);
                    Double maplo=MapUtils.getDoubleValue(contentMap,"lon",0);
                    Seat=mapdz;
                    la=mapla;
                    lo=maplo;
                    repairEdtSeat.setText(mapdz);
                }
                break;
        }
    }

    /**
     * As with the camera, the cropped file path comes from ChuliPhoto, not the intent; it is added
     * only if BitmapFactory can decode it, so an unreadable file reaches neither the grid nor the
     * upload.
     */
    private void handleCropResult(Intent result) {
        String photopath=ChuliPhoto.getPhotopath();
        if (StringUtils.isBlank(photopath)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photopath);
        if (bitmap != null) {
            //  将剪切后的图片地址添加到显示集合中
            picPathList.add(photopath);
            showImageAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows UCrop's error message when one is attached, otherwise a generic could-not-crop
     * message.
     */
    private void handleCropError(Intent result) {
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
        // Clears the bound fields while view itself is kept, so the next onCreateView skips setup
        // and only rebinds.
        ButterKnife.unbind(this);
    }
    @Override
    public void onResume() {
        // Rebuilding the flags on each resume clears pending long-press delete marks and resizes
        // the list after a picker result added a photo.
        assignToAdaptr();
        showImageAdapter.notifyDataSetChanged();
        super.onResume();

    }
    private void assignToAdaptr() {
        listDelete.clear();
        // The loop runs size()+1 times so the add tile has a flag too: 2 photos give 3 false
        // entries.
        for (int i = 0; i < picPathList.size() + 1; i++) {
            listDelete.add(false);
        }
        showImageAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.repair_rl_Typeoccurrence:
                // Picks date and time into repairTxtOccurrence, which pickDateData preset to the
                // current "yyyy-MM-dd HH:mm".
                DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(getActivity(),"",new Toast(getActivity()),false);
                dateTimePickDialogUtil.dateTimePicKDialog(repairTxtOccurrence);
                break;
            case R.id.repair_rl_Typemachine:// 选择设备
                Intent intent1=new Intent(getActivity(),SelectDeviceActivity.class);
                Bundle bundle=new Bundle();
                // The "repair" type is passed to the device picker, whose answer arrives under
                // REQUEST_CODE_MACHINE.
                bundle.putString("type","repair");
                intent1.putExtras(bundle);
                startActivityForResult(intent1,REQUEST_CODE_MACHINE);
                break;
            case R.id.item_grida_image:
                // The tag holds the grid position. A position equal to picPathList.size() is the
                // add tile: with 5 photos it only toasts the limit, otherwise camera and storage
                // permissions are requested before the source dialog opens. Any other position
                // opens the local preview at that index with the full list.
                int position= (int) v.getTag();
                if (picPathList.size() == position) {
                    if (picPathList.size() == 5) {
                        ToastUtil.makeText("最多选取5张照片！");
                        return;
                    } else {
                        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.CAMERA},
                                new PermissionsTool.PerMissionCallBack() {
                                    @Override
                                    public void permissIsPass(String[] permission, boolean isPass) {
                                        if (isPass) {
                                            takePhoto();
                                        } else {
                                            // On denial, a toast appears only when the first
                                            // permission in the reported array is the camera.
                                            if (permission[0].equals(Manifest.permission.CAMERA)) {
                                                ToastUtil.makeText("未授权相机的使用权限");
                                            } else {
                                                return;
                                            }
                                        }
                                    }
                                }, (BaseActivity) getActivity());
                    }
                } else {
                    Intent intentImage = new Intent(getActivity(), ShowPicActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", position);
                    bundle1.putStringArrayList("picPaths", picPathList);
                    bundle1.putString("type", "local");
                    intentImage.putExtras(bundle1);
                    startActivity(intentImage);

                }
                break;
            case R.id.item_grida_delete:
                int deletePosition= (int) v.getTag();
                // The bound check uses listDelete, which is one longer than picPathList; both
                // lists lose the same index so flags stay aligned with photos.
                if (listDelete.size() > deletePosition) {
                    picPathList.remove(deletePosition);
                    listDelete.remove(deletePosition);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.check_txt_time:// 选择期望时间
                showTimePicker();
                break;
            case R.id.repair_img_Typeseat://选择设备位置
                Intent mapIntent = new Intent(getActivity(),SeclectAddressActivity.class);
                Map maplatlng=new HashMap();
                // The current address and coordinates go to the picker as JSON under "dizhi"; its
                // reply comes back with request code 1.
                maplatlng.put("vcl_des",Seat);
                maplatlng.put("vcl_la",la);
                maplatlng.put("vcl_lo",lo);
                mapIntent.putExtra("dizhi", JsonUtils.toJson(maplatlng));
                startActivityForResult(mapIntent, 1);
                break;
            case R.id.repair_bt_Submit:
                uploadDataRepair();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // A long press marks a photo's delete flag; the add tile is skipped. Returning true
            // consumes the long press, so the click handler does not run when the finger lifts.
            case R.id.item_grida_image:
                int position= (int) v.getTag();
                if (listDelete.size() > position) {
                    if (picPathList.size() != position) {
                        listDelete.set(position, true);
                        showImageAdapter.notifyDataSetChanged();
                    }
                }
                return true;
        }

        return false;
    }

    /**
     * 期望时间
     */
    private void pickDateData() {

        // Both formats use the device's default locale and time zone; the expected date gets
        // today's date only and the occurrence field the current minute.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdfTime.format(System.currentTimeMillis());
        String date = sdfDate.format(System.currentTimeMillis());
        checkTxtTime.setText(date);
        repairTxtOccurrence.setText(time);
    }

    /**
     * Builds a title-less dialog with camera, album and cancel rows; each row dismisses it, the
     * first two after starting their activity.
     */
    private void takePhoto() {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog = new Dialog(getActivity());
        //设置Window提示框不显示标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText("选择图片");
        RelativeLayout cameraBtn = (RelativeLayout) view.findViewById(R.id.camera_btn);
        RelativeLayout albumBtn = (RelativeLayout) view.findViewById(R.id.album_btn);
        RelativeLayout cancelBtn = (RelativeLayout) view.findViewById(R.id.cancel_btn);

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChuliPhoto.deletePhoto runs before CameraActivity starts, and the new path is
                // read back from ChuliPhoto under REQUEST_CODE_CAMERA.
                ChuliPhoto.deletePhoto();
                Intent intent= new Intent(getActivity(),CameraActivity.class);
                startActivityForResult(intent,REQUEST_CODE_CAMERA);
                dialog.dismiss();

            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");   //选择图片
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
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

    private void showTimePicker() {
        final View view = View.inflate(getActivity(), R.layout.time_picker, null);
        final TimePicker timePicter = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        timePicter.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // csrq is the starting text handed to the date dialog, built from the current year, month
        // and day with the localized suffixes.
        String csrq = year + getString(R.string.year) + month + getString(R.string.mon) + day + getString(R.string.day);
        DateDialogUtil dateDialogUtil = new DateDialogUtil(getActivity(), csrq);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String dateNow = sdf.format(new Date());
                // A DateCompare result below 0 means the chosen date is before today and is
                // rejected with a toast at most once per 2000 ms: after a warning at time t, a new
                // one at t+1500 is suppressed and one at t+2500 shows. Today or later replaces
                // checkTxtTime.
                int compareResult = DateUtil.DateCompare(date,dateNow);
                if(compareResult < 0) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();

                    // 防止短时间内重复提示
                    if (currentTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                        lastCilckTime = currentTime;
                        ToastUtil.makeText("选择时间不能小于当前时间");
                    }

                } else {
                    checkTxtTime.setText(date);

                }
            }
        });
    }
    /**
     * Looks up the machine by number and uses only the first vcl_list entry to fill the same
     * fields as the device picker, leaving the radio buttons untouched; getLocationInfo then
     * resolves the coordinates into a description that replaces the position text.
     */
    private void searchMachine(String vcl_no) {
        ServiceManager.getInstance().getManagerService().searchVcl_No(1,vcl_no, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    SearchModel searchModel=(SearchModel)object;
                    vcl_id=searchModel.getData().getVcl_list().get(0).getVcl_id();
                    repairTxtMachine.setText(searchModel.getData().getVcl_list().get(0).getVcl_no());
                    repairTxtUserName.setText(searchModel.getData().getVcl_list().get(0).getClnt_name());
                    repairEdtPhone.setText(searchModel.getData().getVcl_list().get(0).getClnt_mobile());
                    repairEdtHourage.setText(searchModel.getData().getVcl_list().get(0).getWorktimes());
                    repairEdtSeat.setText(searchModel.getData().getVcl_list().get(0).getPstnDes());
                    if (StringUtil.isBlank(searchModel.getData().getVcl_list().get(0).getLo())==false){
                        lo=Double.parseDouble(searchModel.getData().getVcl_list().get(0).getLo());
                    }
                    if (StringUtil.isBlank(searchModel.getData().getVcl_list().get(0).getLa())==false){
                        la=Double.parseDouble(searchModel.getData().getVcl_list().get(0).getLa());
                    }
                    // The query puts longitude first: lo 121.5 and la 31.2 give "121.5,31.2"; with
                    // neither set it sends "0.0,0.0".
                    getLocationInfo(lo+","+la);
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }
    // 通过经纬度获取位置信息
    private void getLocationInfo(String latlog){
        // 通过经纬度获取位置信息
        ServiceManager.getInstance().getTaskService().getLocationListInfo(latlog, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                Log.e("位置信息","---=="+object.toString());
                // Each descdata entry overwrites repairEdtSeat in turn, so the last entry's
                // description remains, and a null entry clears it; any parse error also clears it,
                // while a false status leaves the field unchanged.
                try{
                    LoationDecBean loationDesBean = new Gson().fromJson(object.toString(), LoationDecBean.class);
                    if(loationDesBean != null && loationDesBean.isStatus()){
                        List<LoationDecBean.DescdataBean> sourceData = loationDesBean.getDescdata();
                        // 设置位置信息
                        if(sourceData != null && sourceData.size()>0){
                            for (int i = 0; i <sourceData.size() ; i++) {
                                if(sourceData.get(i)==null){
                                    repairEdtSeat.setText("");
                                }else{
                                    repairEdtSeat.setText(sourceData.get(i).getDescription());
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    repairEdtSeat.setText("");
                }
            }
        });
    }
}
