/*
 * Shows and edits the faulty-parts section of a check report identified by the "log_id" argument:
 * the fault list with its handling results, the parts list with price and quantity, a computed
 * part-fee total, the vehicle mileage and a grid of up to five photos. Each time the view is
 * created, rows for that log ID are read from the xUtils database into in-memory lists, and those
 * lists back the adapters. Child activities started for result (fault details, parts picker, QR
 * scanner, camera, UCrop) report back through onActivityResult, which changes the lists. On pause
 * the lists are written back to the database, and the verify methods later check those saved rows,
 * so a save must come before validation.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.manager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.task.adapter.CheckPartsAdapter;
import zalnemex.net.kobelco.task.adapter.FaultListAdapter;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.CheckPartsListModel;
import zalnemex.net.kobelco.task.model.FaultListModel;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.FaultDetailsActivity;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.task.ui.PartDetailsActivity;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.taskcheck.adapter.NewCheckPartsAdapter;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyListView;
import zalnemex.net.kobelco.views.NoScrollGridView;

/**
 * 故障零件
 */
public class NewReportFaultypartsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Inflated layout kept for the fragment's lifetime, so the widgets, watchers and entered text
     * survive when the view is torn down and created again.
     */
    View view;
    /**
     * Request codes 2 (parts picker) and 3 (QR scanner) are matched in the second switch of
     * onActivityResult, and 5 and 6 in the first. The leading zero makes 02 and 03 octal literals,
     * which still equal 2 and 3.
     */
    private final static int REQUEST_CODE_PARTS = 02;
    private final static int REQUEST_CODE_SCANCODE = 03;
    public static final int REQUEST_CODE_CAMERA = 0x05;
    public static final int REQUEST_CODE_ALBUM = 0x06;
    @Bind(R.id.disposal_situation_lv)
    MyListView disposalSituationLv;
    @Bind(R.id.part_lv)
    ListView partLv;
    @Bind(R.id.cheliang)
    TextView cheliang;
    @Bind(R.id.unit1)
    TextView unit1;
    @Bind(R.id.unit2)
    TextView unit2;
    @Bind(R.id.unit3)
    TextView unit3;
    @Bind(R.id.noScrollgridview)
    NoScrollGridView noScrollgridview;
    @Bind(R.id.parts_Scancode_ll)
    LinearLayout partsScancodeLl;
    @Bind(R.id.parts_manual_ll)
    LinearLayout partsManualLl;
    @Bind(R.id.part_fee_txt)
    TextView partFeeTxt;
    @Bind(R.id.total_fee_edt)
    EditText totalFeeEdt;
    @Bind(R.id.mileage_edt)
    EditText mileageEdt;
    @Bind(R.id.list_title_rl)
    LinearLayout listTitleRl;
    @Bind(R.id.sv_view)
    ScrollView svView;
    @Bind(R.id.mCankaogonglishu)
    TextView mCankaogonglishu;
    @Bind(R.id.no_part_txt)
    TextView noPartTxt;
    @Bind(R.id.cheliangTex)
    TextView cheliangTex;
    @Bind(R.id.guzhanglvlichuzhiqingkuang)
    LinearLayout guzhanglvlichuzhiqingkuang;
    @Bind(R.id.guzhangtupian)
    LinearLayout guzhangtupian;
    @Bind(R.id.chelianggonglishu)
    RelativeLayout chelianggonglishu;
    @Bind(R.id.partFeeRl)
    RelativeLayout partFeeRl;
    @Bind(R.id.mCankaogonglishuLinear)
    LinearLayout mCankaogonglishuLinear;

    /**
     * Row of the fault list last tapped, written by FaultListOnItemClick and read when
     * FaultDetailsActivity returns, so the right model gets the returned result.
     */
    private int faultSelectedPosition;
    private int partSelectedPosition;
    private LayoutInflater inflater;
    private ShowImageGridAdapter showImageAdapter;
    private NewCheckPartsAdapter partsAdapter;
    private FaultListAdapter faultListAdapter;
    /**
     * Last validation message passed to toScroll. scrollOnui reads it after the view is recreated
     * to scroll to the matching section.
     */
    private String toast = "";
    /**
     * One map per photo. "imgurl" is the local file path. "oldimg" is the stored old image ID, or
     * null for a photo taken or cropped in this session. List order decides grid order, and a grid
     * position equal to the size is the add-photo cell.
     */
    private ArrayList<Map<String, Object>> picPathList = new ArrayList<>();
    /**
     * Per-cell delete flags for the photo grid. assignToAdaptr sizes it one longer than
     * picPathList to cover the add cell, and onLongClick sets a flag to true.
     */
    private List<Boolean> listDelete = new ArrayList<>();
    private String faultsId = "";
    /**
     * Part IDs kept in the same order as partsListModels. Each add or remove touches both lists at
     * the same index, and the list is sent to AddpartsActivity.
     */
    private ArrayList<String> partidList = new ArrayList<>();
    private Part partSave;
    private CheckOther checkOther;
    /**
     * CheckOther rows read for this log ID. setDbFaultData turns them into faultListModels.
     */
    private List<CheckOther> showCheckOther = new ArrayList<>();
    private List<Part> showPartList = new ArrayList<>();
    /**
     * Photo rows from the last setImage query. onLongClick matches their URLs against a grid entry
     * to delete the stored row.
     */
    private List<ReportImage> mShowReportImage;
    private CheckReportBaseInfo showBaseInfo;
    private DbManager dbManager;
    /**
     * Backing lists of the fault and parts adapters. The adapters hold these same list objects, so
     * clearing and refilling them in place is what the views show.
     */
    private List<FaultListModel> faultListModels = new ArrayList<>();
    private List<CheckPartsListModel> partsListModels = new ArrayList<>();

    /**
     * Scratch list rebuilt on every saveFaultInfoCache call.
     */
    private List<CheckOther> checkOtherList = new ArrayList<>();
    private String logId = "";
    private String svcoId = "";
    private String Vcl_id = "";
    private String ischecked = "";

    /**
     * "audit" and "axis" are view-only modes in this code. Photos cannot be added or removed,
     * parts cannot be long-press removed, and the reference GPS km row is shown. onPause skips
     * saving for "axis", and saveData skips it for "audit".
     */
    public String flag = "";
    private String workHours = "";
    private String listWorkHours = "";
    private String matntypeid = "";

    /**
     * Read from the "isDisable" argument with a default of true. When true, the parts add buttons
     * are wired and mileage stays editable; when false, they are hidden and disabled.
     */
    private boolean isAble = true; //是否可以编辑
    private boolean isEnable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is kept and reused when the fragment's view is created again.
        // ButterKnife binds each time and is unbound in onDestroyView. The keyboard patch and the
        // text watchers stay on the kept view, so they are added only with it.
        boolean firstCreate = view == null;
        if (view == null) {
            // Inflated without a parent, so it is not attached here; the framework attaches the
            // returned view.
            view = inflater.inflate(R.layout.fragment_check_faultyparts, null);
            new KeyboardPatch(getActivity(), view, 1).enable();
        }
        // Rebinding on every call points the @Bind fields at the kept view's widgets again after
        // onDestroyView unbinds them.
        ButterKnife.bind(this, view);

        // The vehicle label is hidden in every mode.
        cheliangTex.setVisibility(View.GONE);

        // Database handle shared by the load, save and delete helpers below.
        dbManager = x.getDb(BaseDao.getDaoConfig());

        // Every field from the arguments is read again on each view creation. getString without a
        // default yields null for a missing key, and flag is compared with equals later, so the
        // host is expected to supply "flag".
        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            svcoId = bundle.getString("svco_id");
            Vcl_id = bundle.getString("vcl_id");
            isAble = bundle.getBoolean("isDisable", true);
            ischecked = bundle.getString("ischecked");
            listWorkHours = bundle.getString("listWorkHours", "");
            matntypeid = bundle.getString("matntypeid", "");
            flag = bundle.getString("flag");
        }
        // Clearing the shared flag makes the next onPause save this page, unless other code sets
        // it again before then.
        Constants.deleteFlag = false;
        // initView must run before setImage, because setImage pushes the loaded photos into
        // showImageAdapter, which initView creates.
        initView();
        if (firstCreate) {
            // Watchers are added only with a freshly inflated view. On a recreate the kept widgets
            // still carry them, and adding them again would apply each rule twice.
            initLayout();
            setPoint(partFeeTxt);
        }
        // initData runs after initLayout on first creation, so the stored mileage set in
        // setBaseInfoData already passes through the mileage watcher.
        initData();
        setImage();
        // Scrolls to the section named by the last validation message, if there is one.
        scrollOnui();
        return view;

    }

    private void initView() {
        List<String> listImg = new ArrayList<>();
        for (int i = 0; i < picPathList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            String imgurl = (String) map.get("imgurl");
            listImg.add(imgurl);
        }
        // Photo grid adapter. Its cell views reach this fragment's onClick and onLongClick under
        // the ids item_grida_image and item_grida_delete, with the cell position as tag.
        showImageAdapter = new ShowImageGridAdapter(this, listImg, listDelete);

        // Parts adapter bound to partsListModels. Its callback reports edits by field tag and row.
        partsAdapter = new NewCheckPartsAdapter(partsListModels, this, new NewCheckPartsAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int tag, int position, String text) {
                // The row check drops edits reported for a position that no longer exists, for
                // example after a row was removed. Tag 1 stores the unit price and tag 2 the
                // quantity, and each accepted edit recomputes the fee total.
                if (position < partsListModels.size()) {
                    if (tag == 1) {
                        partsListModels.get(position).setPartPrice(text);
                    } else if (tag == 2) {
                        partsListModels.get(position).setPartAmount(text);
                    }
                    getPartFee();
                }

            }
        }, isAble);
        // The parts list sits inside a ScrollView, so its height is set from the measured rows
        // instead of scrolling on its own.
        partLv.setAdapter(partsAdapter);

        setListViewHeightBasedOnChildren(partLv);

        // Edit mode decides whether the add-part buttons get listeners. In read-only mode they
        // become INVISIBLE rather than GONE, so the layout keeps their space.
        if (isAble) {   //可编辑的
            isEnable = true;
            partsScancodeLl.setOnClickListener(this);
            partsManualLl.setOnClickListener(this);
        } else {    //不可编辑的
            mileageEdt.setEnabled(false);

            isEnable = false;
            partsScancodeLl.setVisibility(View.INVISIBLE);
            partsManualLl.setVisibility(View.INVISIBLE);
        }

        // Tapping a fault row opens its detail page for editing.
        disposalSituationLv.setOnItemClickListener(new FaultListOnItemClick());
    }

    private void initLayout() {
        // Mileage input rules, applied on each change. Because setText fires this watcher again,
        // each corrected text is checked once more.
        mileageEdt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals by cutting, not rounding: "12.345" becomes "12.34".
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    mileageEdt.setText(s);
                    mileageEdt.setSelection(s.length());
                }

                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mileageEdt.setText(s);
                    mileageEdt.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" collapses to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mileageEdt.setText(s.subSequence(0, 1));
                        mileageEdt.setSelection(1);
                    }
                }
                if (!StringUtil.isBlank(s.toString())) {
                    // This branch is taken when the text ends with a dot. With no dot, indexOf
                    // gives -1 and the difference equals the length, so non-blank text goes to the
                    // else branch. Here the integer part before the dot is parsed, and a value of
                    // at least 10000 makes the dot get dropped.
                    if (s.length() - 1 - s.toString().indexOf(".") == 0) {
                        int integer = Integer.parseInt(s.subSequence(0, s.length() - 1).toString());
                        if (integer >= 10000) {
                            mileageEdt.setText(s.subSequence(0, s.length() - 1));
                            mileageEdt.setSelection(s.length() - 1);
                            return;
                        }
                    } else {
                        // Values of 10000 or more lose the last digit of the integer part and keep
                        // any decimals. "12345" becomes "1234", "12345.6" becomes "1234.6", and
                        // "9999.5" is left alone.
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble >= 10000) {
                            String[] split = s.toString().trim().split("\\.");
                            String edittext;
                            if (split.length == 2) {
                                edittext = split[0].subSequence(0, split[0].length() - 1) + "." + split[1];
                            } else {
                                edittext = split[0].subSequence(0, split[0].length() - 1).toString();
                            }
                            mileageEdt.setText(edittext);
                            // The cursor goes to the end of the shortened integer part.
                            mileageEdt.setSelection(split[0].length() - 1);
                        }
                    }

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        try {
            // All three queries filter on the same log ID. The code allows findAll to return null
            // and treats null like an empty list.
            showCheckOther = dbManager.selector(CheckOther.class)
                    .where("LOG_ID", "=", logId)
                    .findAll();

            showPartList = dbManager.selector(Part.class)
                    .where("LOG_ID", "=", logId)
                    .findAll();
            showBaseInfo = dbManager.selector(CheckReportBaseInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
            // True in every combination where both the fault list and the part list are null or
            // empty. Then both lists are hidden and only the no-part text shows.
            if (showCheckOther == null && showPartList == null || showCheckOther != null && showCheckOther.size() == 0 && showPartList == null ||
                    showPartList != null && showPartList.size() == 0 && showCheckOther == null ||
                    showPartList != null && showPartList.size() == 0 && showCheckOther != null && showCheckOther.size() == 0) {
                disposalSituationLv.setVisibility(View.GONE);
                noPartTxt.setVisibility(View.VISIBLE);
                partLv.setVisibility(View.GONE);
            } else {
                // Otherwise each list is shown or hidden on its own, depending on whether it has
                // rows.
                if (showCheckOther != null && showCheckOther.size() > 0) {
                    setDbFaultData();
                } else {
                    disposalSituationLv.setVisibility(View.GONE);
                }
                if (showPartList != null && showPartList.size() > 0) {
                    setDbPartData();
                } else {
                    noPartTxt.setVisibility(View.VISIBLE);
                    partLv.setVisibility(View.GONE);
                }
            }
            // Fee and mileage are only filled when a base-info row exists. Otherwise the widgets
            // keep whatever they already show.
            if (showBaseInfo != null) {
                setBaseInfoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setBaseInfoData() {

        // In the two view-only modes the reference GPS kilometre row is shown with the stored
        // value.
        if (flag.equals("audit") || flag.equals("axis")) {
            mCankaogonglishuLinear.setVisibility(View.VISIBLE);
            mCankaogonglishu.setText(showBaseInfo.getGpskm());
            setImage("");
        }

        // A blank stored fee is shown as "0". The text passes through the setPoint watcher on
        // partFeeTxt.
        if (!StringUtil.isBlank(showBaseInfo.getPartFee())) {
            partFeeTxt.setText(showBaseInfo.getPartFee());
        } else {
            partFeeTxt.setText("0");
        }

        // The stored mileage goes through the mileage watcher, so an out-of-range stored value is
        // trimmed as if it had been typed.
        mileageEdt.setText(showBaseInfo.getMileage());
    }

    private void setImage(String smallCategory) {
        try {
            // Queries the same photo category as setImage() (big category "10", small category
            // "1") and logs each image URL.
            List<ReportImage> findAll = dbManager.selector(ReportImage.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", "10")
                    .and("SMALL_CATEGORY_ID", "=", "1").findAll();
            Log.e("图片地址", findAll.toString());
            for (int i = 0; i < findAll.size(); i++) {
                Log.e("图片地址", findAll.get(i).getImageUrl());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setDbFaultData() {
        // The fault adapter is rebuilt from the database on each view creation, replacing any
        // unsaved in-memory edits with the stored rows.
        faultListModels.clear();
        for (int i = 0; i < showCheckOther.size(); i++) {
            CheckOther checkOther = showCheckOther.get(i);
            FaultListModel model = new FaultListModel();
            model.setOpinion(checkOther.getContent());
            // The stored category ID becomes the model ID. saveFaultInfoCache turns it back into
            // the category and into the row key logId + ID, so the round trip updates the same
            // row.
            model.setId(checkOther.getCategoryId());
            model.setFaultCode(checkOther.getFaultCode());
            model.setFaultDesc(checkOther.getFaultDes());
            model.setHours(checkOther.getWorkTime());
            model.setOccurrenceTimes(checkOther.getOccurrenceTimes());
            model.setResult(checkOther.getResult());
            model.setResultID(checkOther.getResultID());
            faultListModels.add(model);
        }

        faultListAdapter = new FaultListAdapter(getActivity(), faultListModels);
        disposalSituationLv.setAdapter(faultListAdapter);
    }

    private void setDbPartData() {
        // Both parallel lists are cleared together, then refilled in row order so each index
        // matches.
        partsListModels.clear();
        partidList.clear();
        for (int i = 0; i < showPartList.size(); i++) {
            Part part = showPartList.get(i);
            CheckPartsListModel model = new CheckPartsListModel();
            model.setPartId(part.getPart_id());
            model.setPartName(part.getPartName());
            model.setPartNumber(part.getPartDesignation());
            model.setPartPrice(part.getPartPrice());
            model.setPartAmount(part.getPartCount());
            model.setPartCodeImgPath(part.getPartQrcodeImgPath());
            model.setPartQrcodeImgCode(part.getPartQrcodeImgCode());
            model.setPartQrcodeImgId(part.getPartQrcodeImgId());
            partsListModels.add(model);
            partidList.add(part.getPart_id());
        }

        // Reattaching partsAdapter, which already holds partsListModels, makes the list redraw
        // from the refilled data before the height is measured again.
        partLv.setAdapter(partsAdapter);
        setListViewHeightBasedOnChildren(partLv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two independent switches run for every result. Codes 1, 2 and 3 in the second switch are
        // distinct from the photo and crop codes here, so at most one branch of interest applies.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:   //图片添加拍照时
                // A successful camera capture is added as a new photo. A blank path from
                // ChuliPhoto means nothing was saved, and the result is ignored.
                if (resultCode == getActivity().RESULT_OK) {
                    String srcName = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(srcName)) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("imgurl", srcName);
                    // A null "oldimg" marks a photo with no stored image ID. It is saved with a
                    // null old image ID.
                    map.put("oldimg", null);
                    picPathList.add(map);
                    showImageAdapter.setList(picPathList);
                }
                break;
            case REQUEST_CODE_ALBUM:    //图片添加 ，相册选择时
                Uri imageUri = data.getData();
                // The picked image is cropped to a square of at most 512 by 512 pixels. UCrop then
                // returns to this fragment under UCrop.REQUEST_CROP.
                UCrop.of(imageUri, ChuliPhoto.mDestination)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                        .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                        .start(getActivity(), this);
                break;
            case UCrop.RESULT_ERROR: //图片添加， =======剪裁错误
                handleCropError(data);
                break;
            case UCrop.REQUEST_CROP:    //图片添加 、=====剪裁
                // The crop outcome is decided by the result code: an error shows a toast, and
                // success adds the cropped file.
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                } else if (resultCode == getActivity().RESULT_OK) {
                    handleCropResult(data);
                }
                break;
        }

        switch (requestCode) {
            // Return from FaultDetailsActivity, started with request code 1. Result code 1 carries
            // the handling result, its ID and the opinion for the row tapped last. The result ID
            // is what verifyFaultInfo later requires to be non-blank.
            case 1:
                switch (resultCode) {
                    case 1:
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String result = bundle.getString("result");
                            String opinion = bundle.getString("opinion");
                            String resultID = bundle.getString("resultID");
                            faultListModels.get(faultSelectedPosition).setOpinion(opinion);
                            faultListModels.get(faultSelectedPosition).setResult(result);
                            faultListModels.get(faultSelectedPosition).setResultID(resultID);
                            faultListAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            case REQUEST_CODE_PARTS:
                switch (resultCode) {
                    case 2:
                        // The picker returns JSON under "partsResult". Keys are read from a
                        // case-insensitive map, so "partID" and "partid" match the same entry.
                        Bundle bundle = data.getExtras();
                        String partsResult = bundle.getString("partsResult");
                        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(partsResult);
                        List<Map> listInsure = (List<Map>) MapUtils.getObject(map, "list");
                        // The whole batch is refused if it would push the list past 50 parts. For
                        // example, 45 existing plus 6 picked gives 51, so none are added.
                        if (listInsure != null && partsListModels.size() + listInsure.size() > 50) {
                            ToastUtil.makeText("最多添加50个零件");
                        } else {
                            for (Map partsListBean : listInsure) {
                                CheckPartsListModel model = new CheckPartsListModel();
                                String partid = MapUtils.getString(partsListBean, "partid", "");
                                String partcode = MapUtils.getString(partsListBean, "partcode", "");
                                String partname = MapUtils.getString(partsListBean, "partname", "");
                                model.setPartId(partid);
                                model.setPartNumber(partcode);
                                model.setPartName(partname);
                                // Picked parts start with empty price and quantity.
                                // verifyPartsInfo reports "-1" until both are filled and saved.
                                model.setPartPrice("");
                                model.setPartAmount("");
                                partsListModels.add(model);
                                partidList.add(partid);
                            }
                            // The list becomes visible once it holds at least one part.
                            if (partsListModels.size() > 0) {
                                partLv.setVisibility(View.VISIBLE);
                                noPartTxt.setVisibility(View.GONE);
                            }

                            partsAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(partLv);
                        }
                        break;
                }
                break;
            case REQUEST_CODE_SCANCODE:
                switch (resultCode) {
                    case 4:
                        // The scanner returns JSON whose "data" map holds the part fields and the
                        // path of the saved QR image.
                        Bundle bundle1 = data.getExtras();
                        String partsResult1 = bundle1.getString("partsResult");
                        Map<String, Object> map1 = JsonUtils.fromJsonToCaseInsensitiveMap(partsResult1);
                        Map map2 = MapUtils.getMap(map1, "data");
                        boolean canAdd = true;
                        // Over the limit the scan is dropped, and its saved QR image file is
                        // deleted because no part will refer to it.
                        if (partsListModels.size() + 1 > 50) {
                            String string = MapUtils.getString(map2, "partsQRCodeImgPath", "");
                            File file = new File(string);
                            if (file.exists()) {
                                file.delete();
                            }
                            ToastUtil.makeText("最多添加50个零件");
                            return;
                        } else {
                            CheckPartsListModel model = new CheckPartsListModel();
                            String partId = MapUtils.getString(map2, "partid", "");
                            String partAmount = MapUtils.getString(map2, "partcode", "");
                            String partName = MapUtils.getString(map2, "partorder", "");
                            String partscodeImgpath = MapUtils.getString(map2, "partsQRCodeImgPath", "");
                            // A scan without a saved QR image path is refused, and the user is
                            // asked to scan again.
                            if (TextUtils.isEmpty(partscodeImgpath)) {
                                ToastUtil.makeText("保存扫码图片失败，请重试。");
                                return;
                            }
                            // Duplicates are found by the concatenation of part name and part
                            // number. The scanned "partorder" is the name and "partcode" the
                            // number, compared in the same order as the existing rows. For
                            // example, name "P" with number "12" gives key "P12".
                            String code = partName + partAmount;

                            for (int i = 0; i < partsListModels.size(); i++) {
                                CheckPartsListModel listModel = partsListModels.get(i);
                                String key = listModel.getPartName() + listModel.getPartNumber();
                                if (code.equals(key)) {//包含这个条码的旧数据
                                    canAdd = false;
                                    ToastUtil.makeText(String.format("该零件(番号:%s)已被添加，请扫描其它二维码。", listModel.getPartNumber()));
                                    break;
                                }
                            }

                            if (canAdd) {
                                model.setPartId(partId);
                                model.setPartNumber(partAmount);
                                model.setPartName(partName);
                                model.setPartPrice("");
                                // A scanned part starts with quantity "1" and an empty price, and
                                // keeps its QR image path for saving.
                                model.setPartAmount("1");
                                model.setPartCodeImgPath(partscodeImgpath);
                                partsListModels.add(model);
                                partidList.add(partId);
                                if (partsListModels.size() > 0) {
                                    partLv.setVisibility(View.VISIBLE);
                                    noPartTxt.setVisibility(View.GONE);
                                }
                                partsAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(partLv);
                            }
                        }
                        break;
                }
                break;
        }
    }

    private void handleCropResult(Intent result) {
        String srcName = ChuliPhoto.getPhotopath();
        // The cropped file is decoded only to confirm it is a readable image. A null bitmap means
        // the crop produced nothing usable, and no photo is added.
        Bitmap bitmap = BitmapFactory.decodeFile(srcName);
        if (bitmap != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("imgurl", srcName);
            map.put("oldimg", null);
            picPathList.add(map);
            showImageAdapter.setList(picPathList);
        }
    }

    private void handleCropError(Intent result) {
        // UCrop's error is shown when present; otherwise a generic cannot-crop message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment clears every delete mark set by a long press and refreshes the
        // grid.
        assignToAdaptr();
        showImageAdapter.setList(picPathList);
    }

    private void assignToAdaptr() {

        listDelete.clear();
        // One flag per photo plus one for the add cell. For 3 photos the list holds 4 false
        // values.
        for (int i = 0; i < picPathList.size() + 1; i++) {
            listDelete.add(false);
        }
        showImageAdapter.setList(picPathList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parts_Scancode_ll:
                // Opens the parts picker. The current part IDs are passed along, and the selection
                // comes back under REQUEST_CODE_PARTS with result code 2.
                Intent intent = new Intent(getActivity(), AddpartsActivity.class);
                intent.putExtra("type", 01);
                intent.putStringArrayListExtra("partidList", partidList);

                startActivityForResult(intent, REQUEST_CODE_PARTS);   //请求码
                break;
            case R.id.parts_manual_ll:
                //手动扫码
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] permission, boolean isPass) {
                        if (isPass) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("saoma", "6");
                            intent.putExtra("intentKeySaveFullPic", true);
                            startActivityForResult(intent, REQUEST_CODE_SCANCODE);//请求码
                        } else {
                            if (permission[0].equals(Manifest.permission.CAMERA)) {
                                ToastUtil.makeText("未授权相机的使用权限");
                            }
                        }
                    }
                }, (BaseActivity) getActivity());

                break;
            case R.id.item_grida_delete:
                // In view-only modes the delete button is hidden instead of acting.
                if (flag.equals("audit") || flag.equals("axis")) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    // The tag holds the cell position. The photo and its delete flag are removed
                    // at the same index so the two lists stay aligned. This only changes the
                    // in-memory list; setPasses applies it to the database on the next save.
                    int position2 = (Integer) view.getTag();
                    if (listDelete.size() <= position2) {
                        return;
                    }
                    picPathList.remove(position2);
                    listDelete.remove(position2);
                    showImageAdapter.setList(picPathList);
                }
                break;
            case R.id.item_grida_image:
                int position1 = (Integer) view.getTag();
                if (!flag.equals("audit") && !flag.equals("axis")) {
                    // A position equal to the photo count is the add cell. With 5 photos it only
                    // shows the limit message.
                    if (position1 == picPathList.size()) {
                        if (picPathList.size() == 5) {
                            ToastUtil.makeText("最多选取5张照片！");
                        } else {
                            // The previous capture path is cleared before the camera opens, so a
                            // cancelled capture leaves a blank path and is ignored in
                            // onActivityResult.
                            ChuliPhoto.deletePhoto();
                            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] permission, boolean isPass) {
                                    if (isPass) {
                                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                    } else {
                                        if (permission[0].equals(Manifest.permission.CAMERA)) {
                                            ToastUtil.makeText("未授权相机的使用权限");
                                        }
                                    }
                                }
                            }, (BaseActivity) getActivity());
                        }
                    } else {
                        // Tapping an existing photo opens the viewer with every photo path and the
                        // tapped index.
                        Intent intent2 = new Intent(getActivity(), ShowPicActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("position", position1);
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < picPathList.size(); i++) {
                            Map<String, Object> map = picPathList.get(i);
                            String imgurl = (String) map.get("imgurl");
                            paths.add(imgurl);
                        }
                        bundle2.putStringArrayList("picPaths", paths);
                        bundle2.putString("type", "");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                } else {
                    // In view-only modes the add cell does nothing, and existing photos still open
                    // in the viewer.
                    if (position1 != picPathList.size()) {
                        Intent intent2 = new Intent(getActivity(), ShowPicActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("position", position1);
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < picPathList.size(); i++) {
                            Map<String, Object> map = picPathList.get(i);
                            String imgurl = (String) map.get("imgurl");
                            paths.add(imgurl);
                        }
                        bundle2.putStringArrayList("picPaths", paths);
                        bundle2.putString("type", "");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                }

                break;
            case R.id.parts_name://零件照片显示
                // The part-name view carries the part's image path as its tag. That single image
                // opens in the viewer.
                String partsUrl = (String) view.getTag();
                Intent intent3 = new Intent(getActivity(), ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(partsUrl);
                bundle.putStringArrayList("picPaths", paths);
                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.item_grida_image://图片删除
                // Long press on a photo deletes its stored ReportImage row at once, by matching
                // URLs against the rows loaded in setImage. It then marks the cell so the adapter
                // can show its delete control.
                if (!flag.equals("audit") && !flag.equals("axis")) {
                    int position = (Integer) v.getTag();
                    // The add cell and positions beyond the flag list are ignored. Returning false
                    // leaves the long press unconsumed.
                    if (listDelete.size() <= position) {
                        return false;
                    }

                    if (picPathList.size() == position) {
                        return false;
                    }
                    for (ReportImage reportImage : mShowReportImage) {
                        if (reportImage.getImageUrl().equals(picPathList.get(position).get("imgurl"))) {
                            deleteOneImage(reportImage.getReportImageId());
                        }
                    }

                    listDelete.set(position, true);
                    showImageAdapter.setList(picPathList);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
                break;
            case R.id.parts_rl://零件删除
                // Parts can be removed by long press only outside the two view-only modes.
                if (!flag.equals("audit") && !flag.equals("axis")) {
                    int position2 = (Integer) v.getTag();
                    // The same position is removed from both lists so they stay aligned. Once none
                    // are left, the fee is reset to "0"; otherwise getPartFee recomputes it.
                    partsListModels.remove(position2);
                    partidList.remove(position2);
                    partsAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(partLv);
                    if (partidList.size() == 0) {
                        partFeeTxt.setText("0");
                        noPartTxt.setVisibility(View.VISIBLE);
                    } else {
                        noPartTxt.setVisibility(View.GONE);
                        getPartFee();
                    }
                    return true;
                }
                break;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saving is skipped while the shared delete flag is set, and always in "axis" mode. The
        // host is cast to NewUploadCheckReportActivity, so only that activity may host this
        // fragment, and its method runs before the save.
        if (!Constants.deleteFlag) {
            if (!flag.equals("axis")) {
                ((NewUploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
                saveData();
            }
        }
    }

    public void saveData() {
        // In "audit" mode nothing is written. Otherwise the faults, parts, fee and mileage, and
        // photos are saved in that order.
        if (!flag.equals("audit")) {
            saveFaultInfoCache();
            savePartsInfoCache();
            saveOpinionInfoCache();
            setPasses();
        }
    }

    public void setPasses() {
        //保存图片数据
        if (picPathList.size() > 0) {
            deleteMulitImage();
            for (int i = 0; i < picPathList.size(); i++) {
                Map<String, Object> map = picPathList.get(i);
                String imgPath = (String) map.get("imgurl");
                String oldimgPath = (String) map.get("oldimg");
                saveImageData(faultsId + i, imgPath, "2", oldimgPath);
            }
            saveImageCount("1", picPathList.size() + "");
        } else {
            deleteMulitImage();
            saveImageCount("1", "0");
        }
    }

    private void saveImageCount(String smallCategoryId, String size) {
        DetailCheckOther detailCheckOther = new DetailCheckOther();
        // The key is the log ID, "10" and the small category joined together. With small category
        // "1" a log ID of "A" gives "A101", so each save overwrites the same count row.
        detailCheckOther.setDetailCheckId(logId + "10" + smallCategoryId);
        detailCheckOther.setLogId(logId);
        detailCheckOther.setBigCategoryId("10");
        detailCheckOther.setSmallCategoryId(smallCategoryId);
        detailCheckOther.setImageCount(size);
        try {
            dbManager.saveOrUpdate(detailCheckOther);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*
     * 添加图片数据
     */
    public void saveImageData(String faultID, String ImageURL, String faultType, String oldImageId) {

        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        // The file name of the path is the row ID, so saveOrUpdate maps two paths that share a
        // file name to one row. Every photo here is stored under big category "10" and small
        // category "1", which setImage and the delete helpers also filter on.
        reportImage.setReportImageId(new File(ImageURL).getName());
        reportImage.setBigCategoryId("10");
        reportImage.setSmallCategoryId("1");
        reportImage.setOldImageId(oldImageId);
        reportImage.setImageUrl(ImageURL);
        reportImage.setImageFaultType(faultType);

        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void setImage() {
        try {
            // Loads this log's photos into picPathList, replacing what it held, and keeps the rows
            // for the URL matching in onLongClick. If the query yields null, the in-memory list is
            // left as it was.
            mShowReportImage = dbManager.selector(ReportImage.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", "10")
                    .and("SMALL_CATEGORY_ID", "=", "1").findAll();
            if (mShowReportImage != null) {
                picPathList.clear();
                for (ReportImage reportImage : mShowReportImage) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("imgurl", reportImage.getImageUrl());
                    map.put("oldimg", reportImage.getOldImageId());
                    picPathList.add(map);
                }
                showImageAdapter.setList(picPathList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void deleteMulitImage() {
        try {

            // Removes every photo row of this log in category 10/1. setPasses calls it before
            // inserting the current set again.
            dbManager.delete(ReportImage.class,
                    WhereBuilder.b("LOG_ID", "=", logId)
                            .and("BIG_CATEGORY_ID", "=", "10").and("SMALL_CATEGORY_ID", "=", "1"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void deleteOneImage(String reportImageId) {
        try {
            // Narrows the category delete to a single row by its report image ID, which
            // saveImageData sets to the file name.
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", "10").and("SMALL_CATEGORY_ID", "=", "1").and("REPORT_IMAGE_ID", "=", reportImageId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveFaultInfoCache() {
        // Each fault is keyed by log ID plus fault ID and written with saveOrUpdate, so an
        // existing row is updated in place. A failed write is logged, and the loop goes on with
        // the next fault.
        checkOtherList.clear();
        for (int i = 0; i < faultListModels.size(); i++) {
            checkOther = new CheckOther();
            checkOther.setFlagId(logId + faultListModels.get(i).getId());
            checkOther.setLogId(logId);
            checkOther.setCategoryId(faultListModels.get(i).getId());
            checkOther.setContent(faultListModels.get(i).getOpinion());
            checkOther.setWorkTime(faultListModels.get(i).getHours());
            checkOther.setFaultDes(faultListModels.get(i).getFaultDesc());
            checkOther.setFaultCode(faultListModels.get(i).getFaultCode());
            checkOther.setOccurrenceTimes(faultListModels.get(i).getOccurrenceTimes());
            checkOther.setResultID(faultListModels.get(i).getResultID());
            checkOther.setResult(faultListModels.get(i).getResult());
            checkOtherList.add(checkOther);
        }
        for (int i = 0; i < checkOtherList.size(); i++) {
            try {
                dbManager.saveOrUpdate(checkOtherList.get(i));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void savePartsInfoCache() {
        // Parts are renumbered by position on each save. So all part rows and all QR image rows
        // (type "6") of this log are deleted first, then the current list is inserted again and
        // partidList is rebuilt in the same order.
        partidList.clear();

        try {
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            deletePartQrcodeImg(logId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (partsListModels != null) {
            for (int i = 0; i < partsListModels.size(); i++) {
                Part part = new Part();
                part.setLogId(logId);
                // The row key is the log ID plus the list index. For log "A" the third part gets
                // "A2". Removing a part therefore shifts the keys of the parts after it, which is
                // why the old rows were deleted above.
                part.setPartOnly(logId + i);
                part.setPart_id(partsListModels.get(i).getPartId());
                part.setPartName(partsListModels.get(i).getPartName());
                part.setPartDesignation(partsListModels.get(i).getPartNumber());
                part.setPartUse(partsListModels.get(i).getPartUse());
                part.setPartPrice(partsListModels.get(i).getPartPrice());
                part.setPartCount(partsListModels.get(i).getPartAmount());
                part.setUsePartNumber(partsListModels.get(i).getPartNumber());
                part.setPartQrcodeImgPath(partsListModels.get(i).getPartCodeImgPath());
                part.setPartQrcodeImgId(partsListModels.get(i).getPartQrcodeImgId());
                // Only parts with a QR image path get a QR code reference, the row key plus "6",
                // for example "A26".
                if (!TextUtils.isEmpty(partsListModels.get(i).getPartCodeImgPath())) {
                    part.setPartQrcodeImgCode(part.getPartOnly() + "6");
                }
                partidList.add(partsListModels.get(i).getPartId());

                try {
                    dbManager.saveOrUpdate(part);
                    // The QR image row is written only when the file still exists on disk.
                    if (!TextUtils.isEmpty(part.getPartQrcodeImgPath()) && new File(part.getPartQrcodeImgPath()).exists()) {
                        savePartQrcodeImg(logId, part.getPartOnly(), part.getPartQrcodeImgPath());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    private void deletePartQrcodeImg(String logId) {
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and(
                    "IMG_TYPE", "=", "6"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void savePartQrcodeImg(String logId, String partOnly, String partQRImppath) {
        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        // Links the QR image row to its part through the same key plus "6" used on the Part. The
        // row ID is the part key repeated, for example "A2A2", and type "6" is what
        // deletePartQrcodeImg removes.
        reportImage.setFailure_id(partOnly + "6");
        reportImage.setReportImageId(partOnly + partOnly);
        reportImage.setImageUrl(partQRImppath);
        reportImage.setImageFaultType("1");
        reportImage.setType("6");

        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOpinionInfoCache() {
        //点检基础信息
        try {
            // The existing row is loaded first so its other fields are kept. Only the log ID, part
            // fee and mileage are overwritten, and a blank fee is stored as "0".
            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
            if (baseInfo == null) {
                baseInfo = new CheckReportBaseInfo();
            }

            baseInfo.setLogId(logId);
            if (!StringUtil.isBlank(partFeeTxt.getText().toString())) {
                baseInfo.setPartFee(partFeeTxt.getText().toString());
            } else {
                baseInfo.setPartFee("0");
            }

            baseInfo.setMileage(mileageEdt.getText().toString());
            dbManager.saveOrUpdate(baseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void scrollOnui() {
        if (svView != null) {
            // Posted to run after layout, so getTop returns the laid-out positions of the
            // sections. The message picks the target: fault handling, part fee or mileage. The
            // parts-info message maps to no scroll.
            svView.post(new Runnable() {
                @Override
                public void run() {
                    int i = -1;
                    switch (toast) {
                        case "请选择故障履历-处置结果":
                            i = 0;
                            break;
                        case "请填写零件信息":
                            i = 1;
                            break;
                        case "请填写零件收入":
                            i = 2;
                            break;
                        case "请填写车辆公里数":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            svView.smoothScrollTo(0, guzhanglvlichuzhiqingkuang.getTop());
                            break;
                        case 1:
                            break;
                        case 2:
                            svView.smoothScrollTo(0, partFeeRl.getTop());
                            break;
                        case 3:
                            svView.smoothScrollTo(0, chelianggonglishu.getTop());
                            break;

                    }
                }
            });
        }
    }

    public void toScroll(String toast) {
        // The message is stored so scrollOnui can act on it after a view recreation. While the
        // view exists, the fee and mileage messages also scroll at once; the fault-handling
        // message is handled only by scrollOnui.
        this.toast = toast;
        if (svView != null) {
            int i = -1;
            switch (toast) {
                case "请填写零件信息":
                    i = 1;
                    break;
                case "请填写零件收入":
                    i = 2;
                    break;
                case "请填写车辆公里数":
                    i = 3;
                    break;
            }
            switch (i) {
                case 1:
                    break;
                case 2:
                    svView.smoothScrollTo(0, partFeeRl.getTop());
                    break;
                case 3:
                    svView.smoothScrollTo(0, chelianggonglishu.getTop());
                    break;

            }
        }
    }

    /**
     * 验证故障零件数据
     */
    public String verifyFaultPartsData(String logId) {
        // The checks run against saved rows, so a save must come first for current edits to count.
        // Codes map to messages: "-1" missing price or quantity, "-2" a price not above 0, "-3" a
        // quantity above 20. An empty string means the parts passed.
        String result = verifyPartsInfo(logId);
        if (result.equals("-1")) {
            return "请填写零件信息";
        }
        if (result.equals("-2")) {
            return "零件单价须大于0";
        }
        if (result.equals("-3")) {
            return "零件数量小于等于20";
        }
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        try {
            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean verifyFaultInfo(String logId) {
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        //故障信息
        List<CheckOther> checkOthers = null;
        try {
            checkOthers = dbManager.selector(CheckOther.class)
                    .where("LOG_ID", "=", logId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Fails as soon as a saved fault has a blank result ID. No rows, or a failed query, count
        // as passing.
        if (checkOthers != null) {
            for (CheckOther other : checkOthers) {
                if (StringUtil.isBlank(other.getResultID())) {
                    return false;
                }
            }
        }
        return true;
    }

    private String verifyPartsInfo(String logId) {
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        //零件信息
        List<Part> partList = null;
        try {
            partList = dbManager.selector(Part.class)
                    .where("LOG_ID", "=", logId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The first failing part decides the code, and "1" means all passed. Price is checked
        // before quantity: price "0" with quantity "25" gives "-2", and price "3.5" with quantity
        // "25" gives "-3".
        String result = "1";
        if (partList != null) {
            for (Part part : partList) {
                if (StringUtil.isBlank(part.getPartCount()) || StringUtil.isBlank(part.getPartPrice())) {
                    result = "-1";
                    break;
                } else {
                    double count = Double.parseDouble(part.getPartCount());
                    double price = Double.parseDouble(part.getPartPrice());
                    if (price <= 0) {
                        result = "-2";
                        break;
                    }
                    if (count > 20) {
                        result = "-3";
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void setPoint(TextView mTEtMsg) {

        // Same decimal, lone-dot and leading-zero rules as the mileage watcher, without the 10000
        // cap or cursor moves. Applied to partFeeTxt, it also trims totals set by getPartFee.
        mTEtMsg.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    mTEtMsg.setText(s);
                }

                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mTEtMsg.setText(s);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mTEtMsg.setText(s.subSequence(0, 1));
                        return;
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /***
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        NewCheckPartsAdapter listAdapter = (NewCheckPartsAdapter) listView.getAdapter();
        // Sums the height of every row, each measured with unspecified size, plus one divider
        // between each pair of rows. This gives the height needed to show the whole list inside
        // the ScrollView. The cast means only a list backed by NewCheckPartsAdapter can be passed.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

    public void setPartsListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        CheckPartsAdapter listAdapter = (CheckPartsAdapter) listView.getAdapter();
        // Variant for lists backed by CheckPartsAdapter. Rows are measured at exactly the screen
        // width, so wrapped text counts toward their height, and the total is applied with
        // setLayoutParams.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            int w = CommonUtil.getWidth(getActivity());
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec,
                    View.MeasureSpec.UNSPECIFIED);
            listItem.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += listItem.getMeasuredHeight();
        }

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the bindings are released. The view field keeps the inflated layout for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    public class FaultListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position is stored for the result. The model goes to FaultDetailsActivity
            // serialized, together with the edit mode, under request code 1.
            faultSelectedPosition = position;
            Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) faultListModels.get(position));
            bundle.putBoolean("isDisable", isAble);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    public class PartListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the tapped part row and opens PartDetailsActivity with the model and edit
            // mode under request code 2.
            partSelectedPosition = position;

            Intent intent = new Intent(getActivity(), PartDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) partsListModels.get(position));
            bundle.putBoolean("isDisable", isAble);
            intent.putExtras(bundle);

            startActivityForResult(intent, 2);
        }
    }


    /**
     * 求零件费用
     */
    private void getPartFee() {
        // Total is the sum of price times quantity for each row where both are filled, computed in
        // BigDecimal from Double.toString. With price "1.25" and quantity "1.5" the product is
        // 1.875, and the setPoint watcher then cuts the shown text to "1.87".
        BigDecimal sumPartFee = new BigDecimal(Double.toString(0));
        for (int i = 0; i < partsListModels.size(); i++) {
            String partPrice = partsListModels.get(i).getPartPrice();
            String partAmount = partsListModels.get(i).getPartAmount();
            if (!StringUtil.isBlank(partPrice) && !StringUtil.isBlank(partAmount)) {
                double partFee = Double.parseDouble(partPrice);
                double partFeeNum = Double.parseDouble(partAmount);
                BigDecimal one = new BigDecimal(Double.toString(partFee));
                BigDecimal ono = new BigDecimal(Double.toString(partFeeNum));
                BigDecimal addPartFee = one.multiply(ono);
                sumPartFee = sumPartFee.add(addPartFee);
            }
        }
        if (sumPartFee != null) {
            partFeeTxt.setText(String.valueOf(sumPartFee));
        } else {
            partFeeTxt.setText("0");
        }
    }
}
