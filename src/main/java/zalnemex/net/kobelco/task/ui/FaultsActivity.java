/*
 * Lets the user create or edit one fault record attached to a work log: the fault part and
 * phenomenon, the part that caused it and its number, a manufacturing number with a single photo
 * of it, a description, and a grid of photos. onCreate reads every fault already stored for the
 * log to work out how many grid photos are still allowed out of 30. initData then either fills the
 * form from the record named by the "faultResult" extra or starts a new record with a short random
 * id. Picker screens and the camera, album and crop steps report back through onActivityResult,
 * where imgType decides whether a returned photo goes to the grid or to the part photo. The
 * title's right button runs setPasses, which validates the form, writes the FailureInfo and its
 * ReportImage rows to the local xUtils database and finishes with result code 1.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ImageGridActivityAdapter;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.ImageDialog;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

/**
 * onClick and onLongClick also handle the grid cell ids item_grida_image and item_grida_delete,
 * reading the cell's position from the tag of the clicked view.
 */
public class FaultsActivity extends BaseActivity implements OnClickListener, OnLongClickListener {
    TitleView titleView;
    RelativeLayout occursRl;
    EditTextUtil faultOccurs;
    TextView faultParts;
    TextView faultPartNumber;
    EditText faultPosition;
    ImageView faultPostphoto;
    RelativeLayout faultRlParts;
    RadioButton threeCheck;
    RadioButton threeRepair;
    RelativeLayout faultRlPartNumber;
    NoScrollGridView noScrollgridview;
    TextView photoContent;
    RelativeLayout faultLocationRl;
    RelativeLayout faultPhenomenaRl;
    TextView faultLocationTxt;
    TextView tvRedStart1;
    TextView tvRedStart2;
    TextView tvRedStart3;
    TextView tvRedStart4;
    TextView faultPhenomenaTxt;
    private ImageDialog dialog;
    /**
     * Replaced in initData by the bundle's "mrmodel" value, which becomes "1" when the extra is
     * absent. Passing it to isThreeGuarantees decides which fields setPasses requires and whether
     * a capture offers the camera/album dialog or goes straight to the camera.
     */
    public String mrmodel = "";  //机器型号
    private FailureInfo failureInfo;
    private ImageGridActivityAdapter imageGridActivityAdapter;
    /**
     * Old image ids kept index-aligned with imgPathList: "#" marks a photo added in this session
     * and "" an entry with no known id. It stays null when an edited record has no stored image
     * list, so every use checks for null first.
     */
    private List<String> oldImgIdMulitList;
    private DbManager dbManager;

    private Map<String, Object> map = new HashMap<>();
    private String faultHhotos = "";
    /**
     * Local path or http URL of the part-number photo; while it is blank, tapping the photo starts
     * a new capture instead of showing the view/delete dialog.
     */
    private String postHhotos = "";
    private String jsonResult = "";
    /**
     * Failure id of the fault shown; it is the FAILURE_ID of the saved record and the prefix of
     * the ids of its ReportImage rows.
     */
    private String faultsId = "";
    private String logId = "";
    private String oldimgs = ""; //旧图片id
    private String partid = "";
    private String faultIsmsr = "";
    /**
     * Set just before a capture starts: 1 sends the returned photo to the grid and 2 to the
     * part-number photo. onActivityResult and handleCropResult read it when the photo comes back.
     */
    private int imgType = 0;
    /**
     * Worked out once in onCreate and handed to every new grid adapter; when it is 0, tapping the
     * add cell only shows a toast.
     */
    private int imgCount = 0;//剩余可添加图片数
    private String faultPartCode = "";   //故障部位编号
    private String faultPartName = "";
    private String faultPhenomenaCode = "";   //故障现象编号
    private String faultPhenomenaName = "";
    boolean isMsr = true;
    private List<FailureInfo> faultList = new ArrayList<FailureInfo>();

    /**
     * One flag per grid cell plus one for the trailing add cell; a long press sets a cell's flag
     * to true.
     */
    private List<Boolean> listDelete = new ArrayList<Boolean>();
    private ArrayList<String> imgPathList = new ArrayList<>();
    private ArrayList<String> imgIdList = new ArrayList<>();
    private final static int REQUEST_CODE_PARTS = 2;
    /**
     * Set to null whenever the part photo is replaced or deleted, so the next save writes an empty
     * FaultcodeImgId for it.
     */
    private String faultPartOldImgid = "";     //故障部位制造号对应的图片id
    public static final int REQUEST_CODE_ALBUM = 4;        //相册
    public static final int REQUEST_CODE_CAMERA = 5;        //相机
    public static final int REQUEST_FAULT_PART = 6;    //故障部位界面
    public static final int REQUEST_FAULT_PHENOMENON = 7;    //故障现象界面
    /**
     * Only while this is true does setPasses rewrite the part photo's URL and its ReportImage row.
     */
    private boolean savePartImageFlag = false;//故障件制造号照片是否有修改
    /**
     * Runs the set-up in a fixed order: bind the views, open the database, read the extras, count
     * the log's stored photos, then initialise the title, listeners, data and required-field
     * markers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faults);
        // Must follow setContentView directly: every bound field used below, such as threeCheck,
        // stays null until bind fills it.
        ButterKnife.bind(this);
        ScrollView sv = (ScrollView) findViewById(R.id.faults_sv);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        logId = getIntent().getStringExtra("logId");
        mrmodel = getIntent().getStringExtra("mrmodel");
        //修复底部虚拟键盘弹出式遮挡输入框的问题
        new KeyboardPatch(this, sv, 0).enable();
        try {
            // On a database error the list keeps its empty initial value, so the photo allowance
            // below stays at 30.
            faultList = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (faultList != null && faultList.size() > 0) {
            int fltImgSize = 0;
            // Sums the grid photos of all stored faults of the log; for example two faults holding
            // 8 and 5 photos leave imgCount = 30 - 13 = 17. When any of them has ismsr "1",
            // threeCheck is checked and threeRepair disabled.
            for (int i = 0; i < faultList.size(); i++) {
                FailureInfo info = new FailureInfo();
                info = faultList.get(i);
                faultIsmsr = info.getIsmsr();
                fltImgSize += info.getFaultImageCount();
                if (faultIsmsr.equals("1")) {
                    threeCheck.setChecked(true);
                    threeRepair.setEnabled(false);
                }
            }
            imgCount = 30 - fltImgSize;
        } else {
            imgCount = 30;
        }
        StringUtil.isBlank(faultIsmsr);
        // The order matters: initData needs imgCount for its adapter and may replace mrmodel, and
        // initView reads mrmodel only after that.
        initTitleView();
        initSetOnClick();
        initData();
        initView();
    }

    /**
     * Hides the four tvRedStart markers only when mrmodel is non-blank and not a three-guarantees
     * model; a blank mrmodel therefore leaves them shown.
     */
    private void initView() {
        if (!StringUtil.isBlank(mrmodel) && !ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
            tvRedStart1.setVisibility(View.INVISIBLE);
            tvRedStart2.setVisibility(View.INVISIBLE);
            tvRedStart3.setVisibility(View.INVISIBLE);
            tvRedStart4.setVisibility(View.INVISIBLE);
        } else {
            tvRedStart1.setVisibility(View.VISIBLE);
            tvRedStart2.setVisibility(View.VISIBLE);
            tvRedStart3.setVisibility(View.VISIBLE);
            tvRedStart4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers this activity as the click listener of the five tappable form views: the part row,
     * the part-number row, the part photo, the location row and the phenomenon row.
     */
    private void initSetOnClick() {
        faultRlParts.setOnClickListener(this);
        faultRlPartNumber.setOnClickListener(this);
        faultPostphoto.setOnClickListener(this);
        faultLocationRl.setOnClickListener(this);
        faultPhenomenaRl.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Rebuilds the delete flags before the grid redraws; every branch of initData has set
        // imageGridActivityAdapter by now, so it is not null here.
        assignToAdaptr();
        imageGridActivityAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Resets listDelete to imgPathList.size() + 1 false entries, the extra entry standing for the
     * add cell. Three photos give four flags, and any cell left in delete mode by a long press
     * goes back to normal.
     */
    private void assignToAdaptr() {
        listDelete.clear();
        for (int j = 0; j < (imgPathList.size() + 1); j++) {
            listDelete.add(false);
        }
        imageGridActivityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The position equal to imgPathList.size() is the trailing add cell; any lower
            // position is an existing photo.
            case R.id.item_grida_image:
                imgType = 1;
                int position = (Integer) v.getTag();
                if (position == imgPathList.size()) {
                    // With no allowance left a toast is shown and no capture starts.
                    if (imgCount == 0) {
                        ToastUtil.makeText("已添加30张照片！");
                        return;
                    }
                    // Needs storage and camera permission. For three-guarantees models the
                    // camera/album dialog is shown; for other models ChuliPhoto.deletePhoto is
                    // called and CameraActivity is started directly, its result returning as
                    // REQUEST_CODE_CAMERA.
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permission, boolean isPass) {
                            if (isPass) {
                                if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                                    getPhoto();
                                } else {
                                    ChuliPhoto.deletePhoto();
                                    Intent takePhotoIntent = new Intent(FaultsActivity.this, CameraActivity.class);
                                    startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
                                }
                            } else {
                                if (permission[0].equals(Manifest.permission.CAMERA)) {
                                    ToastUtil.makeText("未授权相机的使用权限");
                                }
                            }
                        }
                    }, this);
                } else {
                    // Opens the full-screen viewer at the tapped position with the whole list of
                    // grid paths.
                    Intent intent = new Intent(FaultsActivity.this, ShowImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("picPaths", imgPathList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.item_grida_delete:
                int position1 = (Integer) v.getTag(); // 获取点击参数
                // Removes the same index from imgPathList, listDelete and oldImgIdMulitList so the
                // three stay aligned: paths [a, b, c] with old ids [x, #, y], deleting position 1,
                // leave [a, c] and [x, y]. A tag out of range does nothing.
                if (listDelete.size() > position1) {
                    if (imgPathList.size() > position1) {
                        imgPathList.remove(position1);
                        listDelete.remove(position1);
                        if (oldImgIdMulitList != null && oldImgIdMulitList.size() > position1) {
                            oldImgIdMulitList.remove(position1);
                        }
                        // A new adapter is built on the shortened lists and set on the grid.
                        imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
                        noScrollgridview.setAdapter(imageGridActivityAdapter);
                    }
                }
                break;
            // The part row and the part-number row open the same AddpartsActivity picker, and its
            // result fills both fields together under REQUEST_CODE_PARTS.
            case R.id.fault_rl_parts:
                Intent intent = new Intent(FaultsActivity.this, AddpartsActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_CODE_PARTS);
                break;
            case R.id.fault_rl_partNumber:
                Intent ispartnumber = new Intent(FaultsActivity.this, AddpartsActivity.class);
                ispartnumber.putExtra("type", 0);
                startActivityForResult(ispartnumber, REQUEST_CODE_PARTS);
                break;
            case R.id.fault_location_rl:    //故障部位
                Intent locationIntent = new Intent(this, CheckFaultPartActivity.class);
                Bundle bundle2 = new Bundle();
                // The picker receives the fixed value "1" under "mrmodel", not the value of the
                // field.
                bundle2.putString("mrmodel", "1");
                locationIntent.putExtras(bundle2);
                startActivityForResult(locationIntent, REQUEST_FAULT_PART);
                break;
            case R.id.fault_postphoto://选择照片
                // Routes the next captured photo to the part-number photo.
                imgType = 2;
                if (StringUtil.isBlank(postHhotos)) {
                    photoGraph();
                } else {
                    //已有照片时，图像弹框
                    dialog = new ImageDialog(FaultsActivity.this, new ImageDialog.OnCustomDialogListener() {

                        // "look" opens the viewer on the part photo alone. "delete" clears its
                        // path and old id and sets savePartImageFlag, so setPasses rewrites the
                        // stored part photo with an empty path. Any other value is ignored.
                        @Override
                        public void back(String str) {
                            if (str == null || str.equals("")) {
                                return;
                            }
                            if (str.equals("look")) {
                                dialog.dismiss();
                                Intent intent = new Intent(FaultsActivity.this, ShowImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                ArrayList<String> strings = new ArrayList<>();
                                strings.add(postHhotos);
                                bundle.putStringArrayList("picPaths", strings);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (str.equals("delete")) {
                                dialog.dismiss();
                                postHhotos = "";
                                faultPartOldImgid = null;
                                faultPostphoto.setImageResource(R.drawable.icon_addpic_unfocused);
                                savePartImageFlag = true;
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.fault_phenomena_rl://故障现象
                Intent phenomenaIntent = new Intent(this, CheckTypeActivity.class);    //判定类型（故障现象）
                Bundle bundle = new Bundle();
                // Asks CheckTypeActivity to list fault phenomena; the choice comes back under
                // REQUEST_FAULT_PHENOMENON.
                bundle.putString("type", "faultPhenomenon");
                bundle.putString("mrmodel", "1");
                phenomenaIntent.putExtras(bundle);
                startActivityForResult(phenomenaIntent, REQUEST_FAULT_PHENOMENON);
                break;
            default:
                break;
        }
    }

    //校验并保存故障信息
    private void setPasses() {
        // Checks run in order and the first failure shows a toast and returns before anything is
        // written. When all pass, the record and its images are saved and the screen closes with
        // result code 1.
        String occurs = faultOccurs.getText().toString();
        String faults = faultParts.getText().toString();
        String faultnum = faultPartNumber.getText().toString();
        String positon = faultPosition.getText().toString();
        // A checked threeCheck saves ismsr "0" and anything else "1"; initData turns "1" back into
        // a checked threeRepair.
        if (threeCheck.isChecked()) {
            faultIsmsr = "0";
        } else {
            faultIsmsr = "1";
        }
        // Online saves require the fault part and phenomenon, and three-guarantees models also
        // need the part, its number, the manufacturing number and its photo. Offline saves skip
        // the part and phenomenon and, for those models, check only the photo and manufacturing
        // number. Both paths require the description.
        if (NetWorkUtil.isNetworkConnected(this)) {
            if (StringUtil.isBlank(faultPartName)) {
                ToastUtil.makeText("请选择故障部位");
                return;
            }
            if (StringUtil.isBlank(faultPhenomenaName)) {
                ToastUtil.makeText("请选择故障现象");
                return;
            }
            // The extra checks apply only when mrmodel is non-blank and isThreeGuarantees holds
            // for it.
            if (!StringUtil.isBlank(mrmodel) && ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                if (StringUtil.isBlank(faults)) {
                    ToastUtil.makeText("请选择引发故障零件");
                    return;
                }
                if (StringUtil.isBlank(faultnum)) {
                    ToastUtil.makeText("请选择故障零件番号");
                    return;
                }
                if (StringUtil.isBlank(positon)) {
                    ToastUtil.makeText("请填写故障件制造号");
                    return;
                }
                if (StringUtil.isBlank(postHhotos)) {
                    ToastUtil.makeText("请选择故障件制造号照片");
                    return;
                }
            }
            if (StringUtil.isBlank(occurs)) {
                ToastUtil.makeText("请填写故障现象描述");
                return;
            }
        } else {
            if (!StringUtil.isBlank(mrmodel) && ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                if (StringUtil.isBlank(postHhotos)) {
                    ToastUtil.makeText("请选择故障件制造号照片");
                    return;
                }
                if (StringUtil.isBlank(positon)) {
                    ToastUtil.makeText("请填写故障件制造号");
                    return;
                }
            }
            if (StringUtil.isBlank(occurs)) {
                ToastUtil.makeText("请填写故障现象描述");
                return;
            }
        }
        // When editing, the record loaded by initData is reused, so saveOrUpdate updates that row;
        // otherwise a new FailureInfo is written.
        if (failureInfo == null) {
            failureInfo = new FailureInfo();
        } else {
            failureInfo.setId(failureInfo.getId());
        }
        failureInfo.setLogId(logId);
        //保存故障部位制造号修改的图片
        if (TextUtils.isEmpty(faultPartOldImgid)) {
            failureInfo.setFaultcodeImgId("");
        } else {
            failureInfo.setFaultcodeImgId(faultPartOldImgid);
        }
        //拼接图片旧id
        if (TextUtils.isEmpty(faultPartOldImgid) && oldImgIdMulitList != null && oldImgIdMulitList.size() > 0) {
            StringBuilder ids = new StringBuilder();
            ids.append("#");
            for (int i = 0; i < oldImgIdMulitList.size(); i++) {
                if (!TextUtils.isEmpty(oldImgIdMulitList.get(i))) {
                    ids.append("@").append(oldImgIdMulitList.get(i));
                }
            }
            failureInfo.setFaultOldimgs(ids.toString());
        } else if (!TextUtils.isEmpty(faultPartOldImgid) && (oldImgIdMulitList == null || oldImgIdMulitList.size() == 0)) {
            failureInfo.setFaultOldimgs(faultPartOldImgid);
        } else if (!TextUtils.isEmpty(faultPartOldImgid) && oldImgIdMulitList != null && oldImgIdMulitList.size() > 0) {
            StringBuilder ids = new StringBuilder();
            ids.append(faultPartOldImgid);

            for (int i = 0; i < oldImgIdMulitList.size(); i++) {
                if (!TextUtils.isEmpty(oldImgIdMulitList.get(i))) {
                    ids.append("@").append(oldImgIdMulitList.get(i));
                }
            }
            failureInfo.setFaultOldimgs(ids.toString());
        } else {
            failureInfo.setFaultOldimgs("");
        }
        failureInfo.setFaultPartsId(partid);
        failureInfo.setFailure_id(faultsId);
        failureInfo.setFaultClass(faultPartName);
        failureInfo.setFaultClassCode(faultPartCode);
        failureInfo.setFltphenomenon(faultPhenomenaCode);
        failureInfo.setFltphenomenonName(faultPhenomenaName);
        failureInfo.setFaultDes(occurs);
        failureInfo.setFaultParts(faults);
        failureInfo.setFaultNo(faultnum);
        failureInfo.setIsmsr(faultIsmsr);
        failureInfo.setFaultPositionNo(positon);
        // Uses the same faultsId + "1" that saveImageData sets as the failure id of a type "1"
        // image.
        failureInfo.setFltcodeImgCode(faultsId + "1");//保存故障部位制造号照片id
        // The part photo row is replaced only when it changed: the row with id logId + faultsId is
        // deleted, then a type "1" row is saved with the current path and old id.
        if (savePartImageFlag) {
            failureInfo.setFaultcodeImgUrl(postHhotos);
            deleteSaveImage(faultsId);
            saveImageData(faultsId, postHhotos, faultPartOldImgid, "1");
        }
        // Stores the grid paths as a JSON object under "list", the form initData reads back; the
        // count and first path are kept on the record too. This local map hides the field of the
        // same name.
        Map<String, Object> map = new HashMap<>();
        map.put("list", imgPathList);
        String path = JsonUtils.toJson(map);
        failureInfo.setFaultImgList(path);
        if (imgPathList.size() > 0) {
            failureInfo.setFaultImageCount(imgPathList.size());
            failureInfo.setFaultImageUrl(imgPathList.get(0));
        } else {
            failureInfo.setFaultImageUrl("");
            failureInfo.setFaultImageCount(0);
        }
        // Database errors are printed and ignored; the save goes on and the screen still closes.
        try {
            dbManager.saveOrUpdate(failureInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Deletes this fault's existing type "2" rows, then saves one row per grid photo, so
        // removed photos leave no rows behind. Each row gets id faultsId + index: faultsId "3f2a1"
        // with two photos gives "3f2a10" and "3f2a11", collected in imgIdList.
        deleteMulitImage();
        if (imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {//故障现象图片
                String imgpath = imgPathList.get(i);
                String imgid = null;
                // Carries over only a real old id; "#" (added in this session), empty or missing
                // entries save null.
                if (oldImgIdMulitList != null && i < oldImgIdMulitList.size() && oldImgIdMulitList.get(i) != null && !TextUtils.isEmpty(oldImgIdMulitList.get(i)) && !TextUtils.isEmpty(oldImgIdMulitList.get(i)) && !oldImgIdMulitList.get(i).equals("#")) {
                    imgid = oldImgIdMulitList.get(i);
                }
                saveImageData(faultsId + i, imgpath, imgid, "2");
                imgIdList.add(faultsId + i);
            }
            Map<String, Object> idMap = new HashMap<>();
            // The collected ids go into ReportImageId as JSON under "ID", and the record is saved
            // a second time to hold them.
            idMap.put("ID", imgIdList);
            String jsonId = JsonUtils.toJson(idMap);
            failureInfo.setReportImageId(jsonId);
            try {
                dbManager.saveOrUpdate(failureInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(this, RepairFaultypartsFragment.class);
        // Result code 1 tells the calling screen that a fault was saved; the intent carries no
        // extras.
        setResult(1, intent);
        finish();
    }

    //保存故障现象/故障部位制造号具体图片数据到本地sqlite
    public void saveImageData(String reportImageId, String imagePath, String oldImgId, String type) {
        // The row id is logId + reportImageId. Type "1" marks the part photo and links it to
        // failure id faultsId + "1"; any other type links to faultsId. oldImgId is null for images
        // with no earlier id. Database errors are printed and the row is skipped.
        ReportImage mReportImage = new ReportImage();
        mReportImage.setLogId(logId);
        mReportImage.setReportImageId(logId + reportImageId);
        //图片对应故障类型id
        if (type.equals("1")) {
            mReportImage.setFailure_id(faultsId + "1");
        } else {
            mReportImage.setFailure_id(faultsId);
        }
        //旧图片id，不是旧的为null
        mReportImage.setOldImageId(oldImgId);
        mReportImage.setImageUrl(imagePath);
        //故障现象、故障部位
        mReportImage.setImageFaultType(type);
        try {
            dbManager.saveOrUpdate(mReportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each returning request to its handler; none of these paths save anything, since
     * writing happens only in setPasses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PARTS:
                // AddpartsActivity reports success with result code 2 and a JSON string
                // "partsResult" whose "list" holds the chosen parts. Only the first entry is used,
                // with keys matched case-insensitively and missing keys read as "".
                if (resultCode == 2) {
                    Bundle extra = data.getExtras();
                    String str = extra.getString("partsResult");
                    Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(str);
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(jsonMap, "list");
                    if (list != null && list.size() > 0) {
                        Map<String, Object> map = list.get(0);
                        String partname = MapUtils.getString(map, "partname", "");
                        String partcode = MapUtils.getString(map, "partcode", "");
                        partid = MapUtils.getString(map, "partid", "");
                        faultParts.setText(partname);
                        faultPartNumber.setText(partcode);
                    } else {
                        ToastUtil.makeText("选择失败，请重新选择！");
                    }
                }
                break;
            // A finished crop goes to handleCropResult and a failed one to handleCropError; other
            // result codes, such as a cancelled crop, change nothing.
            case UCrop.REQUEST_CROP:  //裁剪图片后的返回值
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            case UCrop.RESULT_ERROR:   //裁剪图片出错的返回值
                handleCropError(data);
                break;
            case REQUEST_CODE_ALBUM:   //从本地相册选取图片
                // Crops the picked image to a square of at most 512 by 512 pixels into
                // ChuliPhoto.mDestination; the crop comes back under UCrop.REQUEST_CROP.
                if (NonUtil.checkNonNull(data) && NonUtil.checkNonNull(data.getData())) {
                    UCrop.of(data.getData(), ChuliPhoto.mDestination)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(512, 512)
                            .withOptions(ChuliPhoto.getUCropOptions(this))
                            .start(this);
                }
                break;
            case REQUEST_CODE_CAMERA:
                // The result code is not read here; the photo path comes from ChuliPhoto, and a
                // blank path leaves the form unchanged.
                String photopath = ChuliPhoto.getPhotopath();
                if (imgType == 1) {
                    if (StringUtils.isBlank(photopath)) {
                        return;
                    }
                    // A new grid photo gets "#" in the old id list, so the lists stay aligned and
                    // setPasses saves it with no old id.
                    imgPathList.add(photopath);
                    if (oldImgIdMulitList != null)
                        oldImgIdMulitList.add("#");
                    imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
                    noScrollgridview.setAdapter(imageGridActivityAdapter);
                }
                if (imgType == 2) {
                    if (StringUtils.isBlank(photopath)) {
                        return;
                    }
                    // Replacing the part photo clears oldimgs and its old id and sets
                    // savePartImageFlag, so the next save rewrites the stored part photo.
                    postHhotos = photopath;
                    oldimgs = "";
                    if (faultPostphoto == null) {
                        return;
                    }
                    savePartImageFlag = true;
                    ImageLoader.getInstance().displayImage("file://" + postHhotos, faultPostphoto);
                    if (!StringUtil.isBlank(postHhotos)) {
                        faultPartOldImgid = null;
                    }
                }
                break;
            case REQUEST_FAULT_PART://故障部位
                // The pickers return result code 1 and a LabelIemModel under "type"; its id
                // becomes the code and its label the name shown and saved.
                if (resultCode == 1 && data != null) {
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        LabelIemModel type = (LabelIemModel) extra.getSerializable("type");
                        faultLocationTxt.setText(type.getLabel());
                        faultPartCode = type.getId();
                        faultPartName = type.getLabel();
                    }
                }
                break;
            case REQUEST_FAULT_PHENOMENON://故障现象
                if (resultCode == 1 && data != null) {
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        LabelIemModel type = (LabelIemModel) extra.getSerializable("type");
                        faultPhenomenaTxt.setText(type.getLabel());
                        faultPhenomenaCode = type.getId();
                        faultPhenomenaName = type.getLabel();
                    }
                }
                break;
        }
    }

    //处理剪切成功的返回值
    private void handleCropResult(Intent result) {
        // Routes the cropped photo the same way the camera result is routed: the path is read from
        // ChuliPhoto rather than from the result intent, then added to the grid when imgType is 1
        // or set as the part photo when it is 2.
        String photopath = ChuliPhoto.getPhotopath();
        if (imgType == 1) {
            if (StringUtils.isBlank(photopath)) {
                return;
            }
            imgPathList.add(photopath);
            if (oldImgIdMulitList != null)
                oldImgIdMulitList.add("#");
            imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
            noScrollgridview.setAdapter(imageGridActivityAdapter);
        }
        if (imgType == 2) {
            if (StringUtils.isBlank(photopath)) {
                return;
            }
            postHhotos = photopath;
            oldimgs = "";
            if (faultPostphoto == null) {
                return;
            }
            savePartImageFlag = true;
            ImageLoader.getInstance().displayImage("file://" + postHhotos, faultPostphoto);
            if (!StringUtil.isBlank(postHhotos)) {
                faultPartOldImgid = null;
            }
        }
    }

    //处理剪切失败的返回值
    private void handleCropError(Intent result) {
        // Shows the error that UCrop.getError reads from the result intent, or a generic message
        // when there is none.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(FaultsActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(FaultsActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 申请权限后拍照或选取图片
     */
    private void photoGraph() {
        // Runs the same permission and capture steps as the grid's add cell, used for the part
        // photo once imgType has been set to 2.
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permission, boolean isPass) {
                if (isPass) {
                    if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                        getPhoto();
                    } else {
                        ChuliPhoto.deletePhoto();
                        Intent takePhotoIntent = new Intent(FaultsActivity.this, CameraActivity.class);
                        startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    if (permission[0].equals(Manifest.permission.CAMERA)) {
                        ToastUtil.makeText("未授权相机的使用权限");
                    }
                }
            }
        }, FaultsActivity.this);
    }

    /**
     * A long press on an existing grid photo puts that cell into delete mode; the add cell is
     * ignored. Returning true consumes the press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.item_grida_image:
                int position = (Integer) v.getTag();
                if (listDelete.size() > position) {
                    if (imgPathList.size() != position) {
                        listDelete.set(position, true);
                        imageGridActivityAdapter.notifyDataSetChanged();
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * The left button closes the screen without saving; the right one runs setPasses, the only
     * path that writes the record.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("故障信息");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPasses();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * 删除外层图片
     * @param failureId
     */
    private void deleteSaveImage(String failureId) {
        // Deletes the ReportImage row with id logId + failureId; called with faultsId, this is the
        // part photo row saveImageData writes for type "1".
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("REPORT_IMAGE_ID", "=", logId + failureId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除多列表故障现象图片
     */
    private void deleteMulitImage() {
        // Removes every grid photo row (type "2") of this fault in this log, so setPasses can save
        // the current list afresh.
        try {
            dbManager.delete(ReportImage.class,
                    WhereBuilder.b("LOG_ID", "=", logId)
                            .and("FAILURE_ID", "=", faultsId)
                            .and("IMAGE_FAULT_TYPE", "=", "2"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty "faultResult" extra names a stored failure id to load for editing. Without it,
     * or when no row matches, a new fault starts with empty lists and a faultsId taken from the
     * first five characters of a random UUID. Every branch sets the grid adapter, which onResume
     * relies on.
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String faultResult = bundle.getString("faultResult");
            mrmodel = bundle.getString("mrmodel", "1");
            if (!TextUtils.isEmpty(faultResult)) {
                try {
                    // On a database error failureInfo stays null and the form is treated as a new
                    // fault.
                    failureInfo = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).and("FAILURE_ID", "=", faultResult).findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (failureInfo != null) {
                    faultsId = failureInfo.getFailure_id();
                    partid = failureInfo.getFaultPartsId();
                    faultPartCode = failureInfo.getFaultClassCode();
                    faultPartName = failureInfo.getFaultClass();
                    faultPhenomenaCode = failureInfo.getFltphenomenon();
                    faultPhenomenaName = failureInfo.getFltphenomenonName();
                    String faults = failureInfo.getFaultClass();
                    String occurs = failureInfo.getFaultDes();
                    String imgList = failureInfo.getFaultImgList();
                    String mPhotoPath = failureInfo.getFaultcodeImgUrl();
                    String faultPart = failureInfo.getFaultParts();
                    String faultNumber = failureInfo.getFaultNo();
                    String facturnu = failureInfo.getFaultPositionNo();
                    String isMsr = failureInfo.getIsmsr();
                    // Keeps the stored old ids, so setPasses writes them back when the photos are
                    // left unchanged.
                    faultPartOldImgid = failureInfo.getFaultcodeImgId();
                    oldimgs = failureInfo.getFaultOldimgs();
                    // "1" checks threeRepair and any other value threeCheck, matching how
                    // setPasses writes ismsr.
                    if (isMsr.equals("1")) {
                        threeRepair.setChecked(true);
                    } else {
                        threeCheck.setChecked(true);
                    }
                    if (!StringUtil.isBlank(imgList)) {
                        Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(imgList);
                        // Rebuilds the grid from the JSON saved under "list"; a missing key gives
                        // an empty list.
                        imgPathList = (ArrayList<String>) MapUtils.getObject(jsonMap, "list", new ArrayList<String>());
                        if (!StringUtil.isBlank(failureInfo.getFaultOldimgs())) {
                            // Reverses the join in setPasses by splitting on "@" and dropping the
                            // first segment: "#@a@#@b" gives [a, #, b]. With no stored old ids,
                            // one "" per path keeps the two lists aligned.
                            String[] picIds = failureInfo.getFaultOldimgs().split("@");
                            oldImgIdMulitList = new ArrayList<>();
                            for (int j = 0; j < picIds.length; j++) {
                                if (j != 0)
                                    oldImgIdMulitList.add(picIds[j]);
                            }
                        } else {
                            oldImgIdMulitList = new ArrayList<>();
                            for (int j = 0; j < imgPathList.size(); j++) {
                                oldImgIdMulitList.add("");
                            }
                        }
                    }
                    String[] faultArray = getResources().getStringArray(R.array.fault_type);
                    for (int i = 0; i < faultArray.length; i++) {
                        if (faults.equals(faultArray[i])) {

                        }
                    }
                    faultLocationTxt.setText(faultPartName);
                    faultPhenomenaTxt.setText(faultPhenomenaName);
                    faultOccurs.setText(occurs);
                    faultParts.setText(faultPart);
                    faultPartNumber.setText(faultNumber);
                    faultPosition.setText(facturnu);
                    if (!StringUtil.isBlank(mPhotoPath)) {
                        postHhotos = mPhotoPath;
                        if (mPhotoPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(mPhotoPath, faultPostphoto);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + mPhotoPath, faultPostphoto);
                        }
                    }
                    imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
                    noScrollgridview.setAdapter(imageGridActivityAdapter);
                } else {
                    oldImgIdMulitList = new ArrayList<>();
                    imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
                    noScrollgridview.setAdapter(imageGridActivityAdapter);
                    faultsId = UUID.randomUUID().toString().substring(0, 5);
                }
            } else {
                oldImgIdMulitList = new ArrayList<>();
                imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
                noScrollgridview.setAdapter(imageGridActivityAdapter);
                faultsId = UUID.randomUUID().toString().substring(0, 5);
            }
        } else {
            oldImgIdMulitList = new ArrayList<>();
            imageGridActivityAdapter = new ImageGridActivityAdapter(this, imgPathList, listDelete, imgCount, true, 0);
            noScrollgridview.setAdapter(imageGridActivityAdapter);
            faultsId = UUID.randomUUID().toString().substring(0, 5);
        }
    }

    //弹出拍照/相册选择框
    private void getPhoto() {
        View faultView = getLayoutInflater()
                .inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog = new Dialog(FaultsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(faultView);
        TextView dialogTitle = (TextView) faultView.findViewById(R.id.dialog_title);
        RelativeLayout cameraBtn = (RelativeLayout) faultView
                .findViewById(R.id.camera_btn);
        RelativeLayout albumBtn = (RelativeLayout) faultView.findViewById(R.id.album_btn);
        RelativeLayout cancelBtn = (RelativeLayout) faultView.findViewById(R.id.cancel_btn);
        dialogTitle.setText("获取图片");
        cameraBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChuliPhoto.deletePhoto();
                Intent takePhotoIntent = new Intent(FaultsActivity.this, CameraActivity.class);
                startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
                dialog.dismiss();
            }
        });

        albumBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAlbumIntent = new Intent();
                openAlbumIntent.setType("image/*");
                openAlbumIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(openAlbumIntent, REQUEST_CODE_ALBUM);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps do not close it; only its three buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

}
