/*
 * Shows and edits one inspection report's section made of eleven photo slots, a customer
 * signature, a comment box and an end button, all keyed by the log id passed in the fragment
 * arguments. onViewCreated reads the arguments, then initView loads the cached CheckReportBaseInfo
 * from the local xUtils database and installs either editable or view-only click handlers, and
 * initData fills each slot from its ReportImage row. New photos and signatures come back through
 * onActivityResult, which relies on isTag having been set just before the camera launch, and each
 * one is written as a ReportImage row plus a DetailCheck count row. onPause writes the comment
 * text and end time back, while checkOtherInfo, toScroll and checkQuestionInfo are public entry
 * points for other code.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.FaultListAdapter;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * 整机状态
 */
public class ReportOtherFragment extends Fragment {
    /**
     * Request code for the camera launch in getIntentImgPath. onActivityResult matches it; the
     * parts screen and the signature screen use the literal codes 2 and 4.
     */
    public static final int REQUEST_CODE_NAME = 1;


    CheckBox questionCheckBox1;
    CheckBox questionCheckBox2;
    CheckBox questionCheckBox31;
    CheckBox questionCheckBox32;
    CheckBox questionCheckBox33;
    CheckBox questionCheckBox34;
    CheckBox questionCheckBox41;
    CheckBox questionCheckBox42;
    CheckBox questionCheckBox43;
    CheckBox questionCheckBox5;
    /**
     * Text is restored from the cached customer comments in setBaseInfoData and written back in
     * saveOpinionInfoCache; it is disabled in view-only mode.
     */
    EditTextUtil opinionContentEdt;
    LinearLayout contentLl;
    /**
     * endBtn and endTimeTxt are kept in opposite visibility by initView and its server callback:
     * when the button shows, the end time text is hidden, and the reverse.
     */
    Button endBtn;
    TextView endTimeTxt;

    /**
     * Opened in onViewCreated. Every query here filters on LOG_ID = logId, so logId must be read
     * from the arguments before the first query; checkOtherInfo opens the database itself if this
     * is still null.
     */
    private DbManager dbManager;
    /**
     * Only forwarded to ReportFaultyPartsActivity by the end button.
     */
    private String svcc_no;
    /**
     * Replaced by the "log_id" argument; Bundle.getString returns null when that key is absent, so
     * logId becomes null rather than keeping the empty default.
     */
    private String logId = "";
    private String svcoId = "";
    /**
     * Read from the "isDisable" argument, defaulting to true. True installs the capture and delete
     * handlers; false installs viewer-only handlers, disables the comment box and shows the
     * default image in every slot.
     */
    private boolean isAble = true;//false 不可编辑
    /**
     * "audit" and "axis" skip the server request and make slot clickability depend on having an
     * image; "audit" also stops comments from being saved, and "axis" stops onPause from saving
     * anything. getString with a default keeps this non-null, so the equals calls cannot throw.
     */
    private String flag = "";
    /**
     * Filled from the cached base info or from the server reply. saveOpinionInfoCache writes
     * whatever this holds at pause time as the cached end time.
     */
    private String endTime = "";
    /**
     * Compared with "0" in the server callback to decide whether a report with an end time offers
     * the modify button or only shows the end time.
     */
    private String isMain = "";

    RelativeLayout questionRl1;
    RelativeLayout questionRl2;
    RelativeLayout questionRl31;
    RelativeLayout questionRl32;
    RelativeLayout questionRl33;
    RelativeLayout questionRl34;
    RelativeLayout questionRl41;
    RelativeLayout questionRl42;
    RelativeLayout questionRl43;
    RelativeLayout questionRl5;
    ImageView customerSignatureIv;
    LinearLayout mLinearOtherShouhou;
    ScrollView mScrollView;

    /**
     * view keeps the inflated layout across view recreations, so onCreateView reuses it instead of
     * inflating again.
     */
    private LayoutInflater inflater;
    View view;
    /**
     * Last message given to toScroll. scrollOnui reads it after the view is laid out, so a message
     * that arrived before the view existed still scrolls.
     */
    private String toast = "";

    /**
     * Null until the server reply in initView arrives; EndOnclickListener checks for null before
     * reading the audit result.
     */
    CheckDetailResultModel checkDetailResultModel;
    /**
     * The cached CheckReportBaseInfo row for logId, loaded in initView and read by initData; null
     * when nothing was cached yet.
     */
    private CheckReportBaseInfo showBaseInfo;

    ImageView nameplateImg;
    ImageView worktimeImg;
    ImageView exteriorImg;
    ImageView machineoilImg;
    ImageView hydraulicImg;
    ImageView gearoilImg;
    ImageView antifreezeImg;
    ImageView abnormal1Img;
    ImageView abnormal2Img;
    ImageView abnormal3Img;
    ImageView abnormal4Img;
    /**
     * Old image ids are copied from ReportImage.getOldImageId when a slot loads, passed into
     * saveImage when a new photo replaces that slot, and set to null when the user deletes it.
     * nameOldImageId belongs to the signature slot.
     */
    private String nameOldImageId;
    private String nameplateOldId;
    private String worktimeOldId;
    private String exteriorOldId;
    private String machineoilOldId;
    private String hydraulicOldId;
    private String gearoilOldId;
    private String antifreezeOldId;
    private String abnormal1OldId;
    private String abnormal2OldId;
    private String abnormal3OldId;
    private String abnormal4OldId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout attributes are not applied
        // against container. The cached view is bound on every call because onDestroyView's unbind
        // nulled the fields.
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_other, null);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new KeyboardPatch(getActivity(), view, 1).enable();
        // Opened before the arguments are read; initView and initData below both query it.
        dbManager = x.getDb(BaseDao.getDaoConfig());
        Bundle bundle = getArguments();
        // Without arguments logId, flag and isMain stay "" and isAble stays true, so the fragment
        // behaves as an editable report with no audit mode.
        if (bundle != null) {
            logId = bundle.getString("log_id");
            svcc_no = bundle.getString("svcc_no");
            svcoId = bundle.getString("svco_id");
            isAble = bundle.getBoolean("isDisable", true);
            flag = bundle.getString("flag", "");
            isMain = bundle.getString("is_main", "");
        }
        // A shared static: resetting it here lets onPause save again, and setting it to true
        // elsewhere makes onPause skip saving.
        Constants.deleteFlag = false;

        // Order matters: initView loads showBaseInfo, which initData reads, and both need
        // dbManager and logId from above. scrollOnui runs last and posts its scroll so it happens
        // after layout.
        initView();
        initData();
        scrollOnui();
    }

    public void initData() {
        /**
         * 基本信息
         */
        try {
            // A null showBaseInfo means nothing was cached. The broad catch keeps a bad cached row
            // from stopping the photo loading below.
            if (showBaseInfo != null) {
                setBaseInfoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call gives a slot number that setImage uses to choose which path and old-id fields
        // to fill, plus the big and small category ids of the ReportImage row. Slots 1–11 share
        // big category "18" with the small id equal to the slot number.
        setImage(1, "18", "1", nameplateImg);
        setImage(2, "18", "2", worktimeImg);
        setImage(3, "18", "3", exteriorImg);
        setImage(4, "18", "4", machineoilImg);
        setImage(5, "18", "5", hydraulicImg);
        setImage(6, "18", "6", gearoilImg);
        setImage(7, "18", "7", antifreezeImg);
        setImage(8, "18", "8", abnormal1Img);
        setImage(9, "18", "9", abnormal2Img);
        setImage(10, "18", "10", abnormal3Img);
        setImage(11, "18", "11", abnormal4Img);
        // The signature slot is the one that uses a different category pair, "9" and "11", and
        // slot number 12.
        setImage(12, "9", "11", customerSignatureIv);
    }

    private void setBaseInfoData() {
        opinionContentEdt.setText(showBaseInfo.getCustomerComments());
        // Only a non-blank cached end time is applied; the label gets the 结束时间： prefix while
        // endTime keeps the raw value for saving.
        if (!StringUtil.isBlank(showBaseInfo.getEndTime())) {
            endTime = showBaseInfo.getEndTime();
            endTimeTxt.setText("结束时间：" + showBaseInfo.getEndTime());
        }
    }

    private void setImage(int type, String categoryId, String detailId, ImageView img) {
        try {
            // findFirst returns null when no row matches, and only the first of several matching
            // rows is used.
            ReportImage reportImage = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", categoryId).and("SMALL_CATEGORY_ID", "=", detailId).findFirst();
            if (reportImage != null) {
                // Each branch does the same work for a different slot. Adding a slot means adding
                // a branch here, cases in both click listeners, cases in the delete switches and a
                // case in onActivityResult.
                if (type == 1) {
                    nameplateOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        nameplatePath = reportImage.getImageUrl();
                        if (nameplatePath.contains("http")) {
                            ImageLoader.getInstance().displayImage(nameplatePath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + nameplatePath, img);
                        }
                    }
                } else if (type == 2) {
                    worktimeOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        worktimePath = reportImage.getImageUrl();
                        if (worktimePath.contains("http")) {
                            ImageLoader.getInstance().displayImage(worktimePath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + worktimePath, img);
                        }
                    }
                } else if (type == 3) {
                    exteriorOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        exteriorPath = reportImage.getImageUrl();
                        if (exteriorPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(exteriorPath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + exteriorPath, img);
                        }
                    }
                } else if (type == 4) {
                    machineoilOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        machineoilPath = reportImage.getImageUrl();
                        if (machineoilPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(machineoilPath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + machineoilPath, img);
                        }
                    }
                } else if (type == 5) {
                    hydraulicOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        hydraulicPath = reportImage.getImageUrl();
                        if (hydraulicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(hydraulicPath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + hydraulicPath, img);
                        }
                    }
                } else if (type == 6) {
                    gearoilOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        gearoilPath = reportImage.getImageUrl();
                        if (gearoilPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(gearoilPath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + gearoilPath, img);
                        }
                    }
                } else if (type == 7) {
                    antifreezeOldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        antifreezePath = reportImage.getImageUrl();
                        if (antifreezePath.contains("http")) {
                            ImageLoader.getInstance().displayImage(antifreezePath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + antifreezePath, img);
                        }
                    }
                } else if (type == 8) {
                    abnormal1OldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        abnormal1Path = reportImage.getImageUrl();
                        if (abnormal1Path.contains("http")) {
                            ImageLoader.getInstance().displayImage(abnormal1Path, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + abnormal1Path, img);
                        }
                    }
                } else if (type == 9) {
                    abnormal2OldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        abnormal2Path = reportImage.getImageUrl();
                        if (abnormal2Path.contains("http")) {
                            ImageLoader.getInstance().displayImage(abnormal2Path, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + abnormal2Path, img);
                        }
                    }
                } else if (type == 10) {
                    abnormal3OldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        abnormal3Path = reportImage.getImageUrl();
                        if (abnormal3Path.contains("http")) {
                            ImageLoader.getInstance().displayImage(abnormal3Path, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + abnormal3Path, img);
                        }
                    }
                } else if (type == 11) {
                    abnormal4OldId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        abnormal4Path = reportImage.getImageUrl();
                        if (abnormal4Path.contains("http")) {
                            ImageLoader.getInstance().displayImage(abnormal4Path, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + abnormal4Path, img);
                        }
                    }
                }else if (type == 12) {
                    nameOldImageId = reportImage.getOldImageId();
                    if (!StringUtil.isBlank(reportImage.getImageUrl())) {
                        namePicPath = reportImage.getImageUrl();
                        if (namePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(namePicPath, img);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + namePicPath, img);
                        }
                    }
                }
            }
            // In audit and axis modes, each call recomputes clickability for all twelve slots from
            // their path fields. After the last initData call, each image is therefore clickable
            // only if it has an image.
            if (flag.equals("audit") || flag.equals("axis")) {
                if (StringUtil.isBlank(nameplatePath)) {
                    nameplateImg.setClickable(false);
                } else {
                    nameplateImg.setClickable(true);
                }
                if (StringUtil.isBlank(worktimePath)) {
                    worktimeImg.setClickable(false);
                } else {
                    worktimeImg.setClickable(true);
                }
                if (StringUtil.isBlank(exteriorPath)) {
                    exteriorImg.setClickable(false);
                } else {
                    exteriorImg.setClickable(true);
                }
                if (StringUtil.isBlank(machineoilPath)) {
                    machineoilImg.setClickable(false);
                } else {
                    machineoilImg.setClickable(true);
                }
                if (StringUtil.isBlank(hydraulicPath)) {
                    hydraulicImg.setClickable(false);
                } else {
                    hydraulicImg.setClickable(true);
                }
                if (StringUtil.isBlank(gearoilPath)) {
                    gearoilImg.setClickable(false);
                } else {
                    gearoilImg.setClickable(true);
                }
                if (StringUtil.isBlank(antifreezePath)) {
                    antifreezeImg.setClickable(false);
                } else {
                    antifreezeImg.setClickable(true);
                }
                if (StringUtil.isBlank(abnormal1Path)) {
                    abnormal1Img.setClickable(false);
                } else {
                    abnormal1Img.setClickable(true);
                }
                if (StringUtil.isBlank(abnormal2Path)) {
                    abnormal2Img.setClickable(false);
                } else {
                    abnormal2Img.setClickable(true);
                }
                if (StringUtil.isBlank(abnormal3Path)) {
                    abnormal3Img.setClickable(false);
                } else {
                    abnormal3Img.setClickable(true);
                }

                if (StringUtil.isBlank(abnormal4Path)) {
                    abnormal4Img.setClickable(false);
                } else {
                    abnormal4Img.setClickable(true);
                }
                if (StringUtil.isBlank(namePicPath)) {
                    customerSignatureIv.setClickable(false);
                } else {
                    customerSignatureIv.setClickable(true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Loads the cached base info and installs the click handlers for the current mode. Unless
        // flag is audit or axis, it also asks the server for the report detail, whose reply
        // decides what the end button shows.
        try {
            showBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Editable mode: the end button opens the parts screen, but is hidden in favour of the end
        // time text in audit mode or once a cached end time exists. Every image gets a
        // NamePlateOnclickListener that dispatches on the clicked view's id.
        if (isAble) {
            endBtn.setOnClickListener(new EndOnclickListener());
            if (flag.equals("audit")) {
                endBtn.setVisibility(View.GONE);
                endTimeTxt.setVisibility(View.VISIBLE);
            } else {
                if (showBaseInfo != null && !StringUtil.isBlank(showBaseInfo.getEndTime())) {
                    endBtn.setVisibility(View.GONE);
                    endTimeTxt.setVisibility(View.VISIBLE);
                }
            }
            customerSignatureIv.setOnClickListener(new NamePlateOnclickListener());
            nameplateImg.setOnClickListener(new NamePlateOnclickListener());
            worktimeImg.setOnClickListener(new NamePlateOnclickListener());
            exteriorImg.setOnClickListener(new NamePlateOnclickListener());
            machineoilImg.setOnClickListener(new NamePlateOnclickListener());
            hydraulicImg.setOnClickListener(new NamePlateOnclickListener());
            gearoilImg.setOnClickListener(new NamePlateOnclickListener());
            antifreezeImg.setOnClickListener(new NamePlateOnclickListener());
            abnormal1Img.setOnClickListener(new NamePlateOnclickListener());
            abnormal2Img.setOnClickListener(new NamePlateOnclickListener());
            abnormal3Img.setOnClickListener(new NamePlateOnclickListener());
            abnormal4Img.setOnClickListener(new NamePlateOnclickListener());
        } else {
            // View-only mode: tapping opens the viewer. The default images set here are replaced
            // by initData for slots that have rows, because initData runs after initView.
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            opinionContentEdt.setEnabled(false);
            customerSignatureIv.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            nameplateImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            worktimeImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            exteriorImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            machineoilImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            hydraulicImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            gearoilImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            antifreezeImg.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            abnormal1Img.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            abnormal2Img.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            abnormal3Img.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            abnormal4Img.setOnClickListener(new ShowCustomerSignatureOnclickListener());
            customerSignatureIv.setImageResource(R.mipmap.default_img);
            nameplateImg.setImageResource(R.mipmap.default_img);
            worktimeImg.setImageResource(R.mipmap.default_img);
            exteriorImg.setImageResource(R.mipmap.default_img);
            machineoilImg.setImageResource(R.mipmap.default_img);
            hydraulicImg.setImageResource(R.mipmap.default_img);
            gearoilImg.setImageResource(R.mipmap.default_img);
            antifreezeImg.setImageResource(R.mipmap.default_img);
            abnormal1Img.setImageResource(R.mipmap.default_img);
            abnormal2Img.setImageResource(R.mipmap.default_img);
            abnormal3Img.setImageResource(R.mipmap.default_img);
            abnormal4Img.setImageResource(R.mipmap.default_img);
        }
        // Outside axis and audit modes the server reply sets the button state. In those two modes
        // the button is hidden, and the bare end time set here is later replaced by initData with
        // the prefixed form when the cached value is non-blank.
        if (!flag.equals("axis") && !flag.equals("audit")) {
            ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult sResult, Object obj) {
                    if (sResult.isSuccess()) {
                        ProgressUtil.hide();
                        checkDetailResultModel = (CheckDetailResultModel) obj;
                        // The reply can arrive after onDestroyView, when unbind has nulled the
                        // widgets; returning here avoids touching views that are gone.
                        if (endBtn == null) {
                            return;
                        }
                        // Decision order: an audit result of "2" always offers the modify button.
                        // Otherwise, with a non-empty server end time, isMain "0" offers the
                        // modify button, while any other isMain hides the button, shows the end
                        // time and caches it. With no end time the button is labelled 结束. Example:
                        // audit result "1", end time present, isMain "1" gives a hidden button and
                        // a visible end time.
                        if (checkDetailResultModel.getData().getAuditResult() != null && checkDetailResultModel.getData().getAuditResult().equals("2")) {
                            endBtn.setVisibility(View.VISIBLE);
                            endBtn.setText("修改零件及费用");
                            endTimeTxt.setVisibility(View.GONE);
                        } else {
                            if (isMain.equals("0") && checkDetailResultModel.getData().getEndtime() != null && !checkDetailResultModel.getData().getEndtime().equals("")) {
                                endBtn.setVisibility(View.VISIBLE);
                                endBtn.setText("修改零件及费用");
                                endTimeTxt.setVisibility(View.GONE);
                            } else if (!isMain.equals("0") && checkDetailResultModel.getData().getEndtime() != null && !checkDetailResultModel.getData().getEndtime().equals("")) {
                                endBtn.setVisibility(View.GONE);
                                endTimeTxt.setVisibility(View.VISIBLE);
                                endTimeTxt.setText("结束时间：" + checkDetailResultModel.getData().getEndtime());
                                // Keeping endTime in step means the next onPause save writes this
                                // server value instead of an older one.
                                endTime = checkDetailResultModel.getData().getEndtime();
                                try {
                                    // Re-reading the row picks up anything saved since initView; a
                                    // missing row is created with only logId set, and saveOrUpdate
                                    // then inserts or updates it.
                                    showBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                                    if (showBaseInfo == null) {
                                        showBaseInfo = new CheckReportBaseInfo();
                                        showBaseInfo.setLogId(logId);
                                    }
                                    showBaseInfo.setEndTime(checkDetailResultModel.getData().getEndtime());
                                    dbManager.saveOrUpdate(showBaseInfo);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                endBtn.setText("结束");
                                endBtn.setVisibility(View.VISIBLE);
                                endTimeTxt.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // On failure the server's description is shown, and the button state set
                        // earlier in initView stays as it was.
                        ToastUtil.makeText(sResult.getDesc());
                    }
                }
            });
        } else {
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            if (showBaseInfo != null) {
                endTimeTxt.setText(showBaseInfo.getEndTime());
            }
        }

    }

    /**
     * Opens ReportFaultyPartsActivity with request code 2. onActivityResult reruns initView when
     * that screen returns data, so the button reflects the new state.
     */
    class EndOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ReportFaultyPartsActivity.class);
            intent.putExtra("log_id", logId);
            intent.putExtra("flag", flag);
            intent.putExtra("svcc_no", svcc_no);
            intent.putExtra("isDisable", true);
            // checkDetailResultModel stays null until the server replies, so a tap before then
            // sends no auditResult extra.
            if (checkDetailResultModel != null && checkDetailResultModel.getData().getAuditResult() != null && checkDetailResultModel.getData().getAuditResult().equals("2")) {
                intent.putExtra("auditResult", "2");
            }

            startActivityForResult(intent, 2);
        }
    }


    /**
     * Viewer-only listener: sends the tapped slot's current path as a one-item list opened at
     * position 0. A slot with no image sends an empty string, and an id outside the switch sends
     * an empty list.
     */
    class ShowCustomerSignatureOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picpath = new ArrayList<String>();
            switch (v.getId()) {
                case R.id.nameplate:
                    picpath.add(nameplatePath);
                    break;
                case R.id.worktime:
                    picpath.add(worktimePath);
                    break;
                case R.id.exterior:
                    picpath.add(exteriorPath);
                    break;
                case R.id.machineoil:
                    picpath.add(machineoilPath);
                    break;
                case R.id.hydraulic:
                    picpath.add(hydraulicPath);
                    break;
                case R.id.gearoil:
                    picpath.add(gearoilPath);
                    break;
                case R.id.antifreeze:
                    picpath.add(antifreezePath);
                    break;
                case R.id.abnormal1:
                    picpath.add(abnormal1Path);
                    break;
                case R.id.abnormal2:
                    picpath.add(abnormal2Path);
                    break;
                case R.id.abnormal3:
                    picpath.add(abnormal3Path);
                    break;
                case R.id.abnormal4:
                    picpath.add(abnormal4Path);
                    break;
                case R.id.customer_signature_iv:
                    picpath.add(namePicPath);
                    break;
            }
            bundle.putStringArrayList("picPaths", picpath);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * "" means the slot has no image. Non-empty values are remote URLs or local file paths,
     * written by setImage and onActivityResult; the delete paths reset them to "".
     */
    private String nameplatePath = "";
    private String worktimePath = "";
    private String exteriorPath = "";
    private String machineoilPath = "";
    private String hydraulicPath = "";
    private String gearoilPath = "";
    private String antifreezePath = "";
    private String abnormal1Path = "";
    private String abnormal2Path = "";
    private String abnormal3Path = "";
    private String abnormal4Path = "";
    private String namePicPath="";

    /**
     * For the eleven photos this delegates to getIntentImgPath with the slot's current path and
     * category pair. The signature has its own branch because it is drawn in AutographActivity
     * under request code 4 instead of taken with the camera.
     */
    class NamePlateOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nameplate:
                    getIntentImgPath(nameplateImg, nameplatePath, 1, "18", "1");
                    break;
                case R.id.worktime:
                    getIntentImgPath(worktimeImg, worktimePath, 2, "18", "2");
                    break;
                case R.id.exterior:
                    getIntentImgPath(exteriorImg, exteriorPath, 3, "18", "3");
                    break;
                case R.id.machineoil:
                    getIntentImgPath(machineoilImg, machineoilPath, 4, "18", "4");
                    break;
                case R.id.hydraulic:
                    getIntentImgPath(hydraulicImg, hydraulicPath, 5, "18", "5");
                    break;
                case R.id.gearoil:
                    getIntentImgPath(gearoilImg, gearoilPath, 6, "18", "6");
                    break;
                case R.id.antifreeze:
                    getIntentImgPath(antifreezeImg, antifreezePath, 7, "18", "7");
                    break;
                case R.id.abnormal1:
                    getIntentImgPath(abnormal1Img, abnormal1Path, 8, "18", "8");
                    break;
                case R.id.abnormal2:
                    getIntentImgPath(abnormal2Img, abnormal2Path, 9, "18", "9");
                    break;
                case R.id.abnormal3:
                    getIntentImgPath(abnormal3Img, abnormal3Path, 10, "18", "10");
                    break;
                case R.id.abnormal4:
                    getIntentImgPath(abnormal4Img, abnormal4Path, 11, "18", "11");
                    break;
                case R.id.customer_signature_iv:
                    if (StringUtil.isBlank(namePicPath)) {
                        Intent intent = new Intent(getActivity(), AutographActivity.class);
                        startActivityForResult(intent, 4);
                    } else {
                        // The dialog reports "look" or "delete" through back. "look" opens the
                        // viewer; "delete" removes the row whose id is the path's file name and
                        // resets the slot.
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String msg) {
                                if (msg != null && !msg.equals("")) {
                                    if (msg.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> picpath = new ArrayList<String>();
                                        picpath.add(namePicPath);
                                        bundle.putStringArrayList("picPaths", picpath);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (msg.equals("delete")) {
                                        dialog.dismiss();
                                        File file = new File(namePicPath);
                                        // The id passed is the file name, matching what saveImage
                                        // stored; for a path /x/sig.png the row id is sig.png.
                                        deleteSaveImage(12,"9","11",file.getName());
                                        if (namePicPath != null) {
                                            namePicPath = "";
                                        }
                                        nameOldImageId =null;
                                        customerSignatureIv.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One field is shared by every slot's dialog, and each callback dismisses whatever dialog this
     * field holds at that moment.
     */
    private ImageDialog dialog;

    /**
     * isTag must be set before the camera starts, because onActivityResult reads it to choose the
     * slot. A blank path starts capture: ChuliPhoto.deletePhoto is called, storage and camera
     * permissions are requested, and CameraActivity opens only when they are granted. A non-blank
     * path opens the look/delete dialog instead.
     */
    public void getIntentImgPath(final ImageView img, final String picPath, final int type, final String bigCateId, final String smallId) {
        isTag = type;
        if (StringUtil.isBlank(picPath)) {
            ChuliPhoto.deletePhoto();
            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                @Override
                public void permissIsPass(String[] permissionsStr, boolean flag) {
                    if (flag) {
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_NAME);
                    } else {
                        // The denial toast appears only when the first reported permission is the
                        // camera one.
                        if (permissionsStr[0].equals(Manifest.permission.CAMERA)) {
                            ToastUtil.makeText("未授权相机的使用权限");
                        }
                    }
                }
            }, (BaseActivity) getActivity());
        } else {
            dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                @Override
                public void back(String msg) {
                    if (msg != null && !msg.equals("")) {
                        if (msg.equals("look")) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            ArrayList<String> picpath = new ArrayList<String>();
                            picpath.add(picPath);
                            bundle.putStringArrayList("picPaths", picpath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (msg.equals("delete")) {
                            dialog.dismiss();
                            File file = new File(picPath);
                            deleteSaveImage(type, bigCateId, smallId, file.getName());
                            // picPath is a copy of the field's value taken when the dialog was
                            // built, so clearing it would not reset the field; the switch on type
                            // clears the matching field instead.
                            if (picPath != null) {
                                switch (type) {
                                    case 1:
                                        nameplatePath = "";
                                        break;
                                    case 2:
                                        worktimePath = "";
                                        break;
                                    case 3:
                                        exteriorPath = "";
                                        break;
                                    case 4:
                                        machineoilPath = "";
                                        break;
                                    case 5:
                                        hydraulicPath = "";
                                        break;
                                    case 6:
                                        gearoilPath = "";
                                        break;
                                    case 7:
                                        antifreezePath = "";
                                        break;
                                    case 8:
                                        abnormal1Path = "";
                                        break;
                                    case 9:
                                        abnormal2Path = "";
                                        break;
                                    case 10:
                                        abnormal3Path = "";
                                        break;
                                    case 11:
                                        abnormal4Path = "";
                                        break;
                                    case 12:
                                        namePicPath = "";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Clearing the old id means a later photo in this slot is saved
                            // without a link to the deleted image.
                            switch (type) {
                                case 1:
                                    nameplateOldId = null;
                                    break;
                                case 2:
                                    worktimeOldId = null;
                                    break;
                                case 3:
                                    exteriorOldId = null;
                                    break;
                                case 4:
                                    machineoilOldId = null;
                                    break;
                                case 5:
                                    hydraulicOldId = null;
                                    break;
                                case 6:
                                    gearoilOldId = null;
                                    break;
                                case 7:
                                    antifreezeOldId = null;
                                    break;
                                case 8:
                                    abnormal1OldId = null;
                                    break;
                                case 9:
                                    abnormal2OldId = null;
                                    break;
                                case 10:
                                    abnormal3OldId = null;
                                    break;
                                case 11:
                                    abnormal4OldId = null;
                                    break;
                                case 12:
                                    nameOldImageId = null;
                                    break;
                                default:
                                    break;
                            }
                            // The add-picture icon marks the slot as empty. The next tap starts
                            // capture, because the listener now passes the cleared path.
                            img.setImageResource(R.drawable.icon_addpic_unfocused);
                        }
                    }
                }

            });
            dialog.show();
        }
    }

    /**
     * Removes only rows whose log, category pair and report image id all match, so a file name
     * that differs from the stored id removes nothing. The slot's DetailCheck count row is not
     * touched.
     */
    private void deleteSaveImage(int type, String bigCateId, String smallId, String picName) {
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigCateId).and("SMALL_CATEGORY_ID", "=", smallId).and("REPORT_IMAGE_ID","=",picName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot number 1–11 of the photo being captured. getIntentImgPath sets it, and onActivityResult
     * reads it when the camera returns.
     */
    private int isTag = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 (camera) fills the slot named by isTag, 2 refreshes after the parts
        // screen, and 4 stores a signature.
        switch (requestCode) {
            case REQUEST_CODE_NAME:
                // The photo path comes from ChuliPhoto.getPhotopath, not from the result intent. A
                // blank path returns without saving. A null image view (view already unbound)
                // leaves the path field set but skips both display and saving.
                if (getActivity().RESULT_OK == resultCode) {
                    switch (isTag) {
                        case 1:
                            nameplatePath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(nameplatePath)) {
                                return;
                            }
                            if (nameplateImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + nameplatePath, nameplateImg);
                                // saveImageCache writes the ReportImage row and sets the slot's
                                // DetailCheck count to "1", passing along the slot's old id.
                                saveImageCache("18", "1", "nameplate", nameplatePath, nameplateOldId);
                            }
                            break;
                        case 2:
                            worktimePath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(worktimePath)) {
                                return;
                            }
                            if (worktimeImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + worktimePath, worktimeImg);
                                saveImageCache("18", "2", "worktime", worktimePath, worktimeOldId);
                            }
                            break;
                        case 3:
                            exteriorPath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(exteriorPath)) {
                                return;
                            }
                            if (exteriorImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + exteriorPath, exteriorImg);
                                // The image name passed differs by slot: "nameplate" and
                                // "worktime" for the first two, and "customerSignature" for this
                                // slot onward and for the signature.
                                saveImageCache("18", "3", "customerSignature", exteriorPath, exteriorOldId);
                            }
                            break;
                        case 4:
                            machineoilPath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(machineoilPath)) {
                                return;
                            }
                            if (machineoilImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + machineoilPath, machineoilImg);
                                saveImageCache("18", "4", "customerSignature", machineoilPath, machineoilOldId);
                            }
                            break;
                        case 5:
                            hydraulicPath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(hydraulicPath)) {
                                return;
                            }
                            if (hydraulicImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + hydraulicPath, hydraulicImg);
                                saveImageCache("18", "5", "customerSignature", hydraulicPath, hydraulicOldId);
                            }
                            break;
                        case 6:
                            gearoilPath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(gearoilPath)) {
                                return;
                            }
                            if (gearoilImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + gearoilPath, gearoilImg);
                                saveImageCache("18", "6", "customerSignature", gearoilPath, gearoilOldId);
                            }
                            break;
                        case 7:
                            antifreezePath = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(antifreezePath)) {
                                return;
                            }
                            if (antifreezeImg != null) {
                                ImageLoader.getInstance().displayImage("file://" + antifreezePath, antifreezeImg);
                                saveImageCache("18", "7", "customerSignature", antifreezePath, antifreezeOldId);
                            }
                            break;
                        case 8:
                            abnormal1Path = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(abnormal1Path)) {
                                return;
                            }
                            if (abnormal1Img != null) {
                                ImageLoader.getInstance().displayImage("file://" + abnormal1Path, abnormal1Img);
                                saveImageCache("18", "8", "customerSignature", abnormal1Path, abnormal1OldId);
                            }
                            break;
                        case 9:
                            abnormal2Path = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(abnormal2Path)) {
                                return;
                            }
                            if (abnormal2Img != null) {
                                ImageLoader.getInstance().displayImage("file://" + abnormal2Path, abnormal2Img);
                                saveImageCache("18", "9", "customerSignature", abnormal2Path, abnormal2OldId);
                            }
                            break;
                        case 10:
                            abnormal3Path = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(abnormal3Path)) {
                                return;
                            }
                            if (abnormal3Img != null) {
                                ImageLoader.getInstance().displayImage("file://" + abnormal3Path, abnormal3Img);
                                saveImageCache("18", "10", "customerSignature", abnormal3Path, abnormal3OldId);
                            }
                            break;
                        case 11:
                            abnormal4Path = ChuliPhoto.getPhotopath();
                            if (StringUtils.isBlank(abnormal4Path)) {
                                return;
                            }
                            if (abnormal4Img != null) {
                                ImageLoader.getInstance().displayImage("file://" + abnormal4Path, abnormal4Img);
                                saveImageCache("18", "11", "customerSignature", abnormal4Path, abnormal4OldId);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                // data is non-null only when the parts screen set a result intent; initView then
                // re-reads the cached info and asks the server again.
                if (data != null) {
                    initView();
                }
                break;
            case 4:
                // 客户签名
                if (resultCode == AutographActivity.RESULT_SIGNED) {
                    namePicPath = data.getStringExtra("bitmap");
                    if (!StringUtils.isBlank(namePicPath)) {
                        if (customerSignatureIv != null) {
                            ImageLoader.getInstance().displayImage("file://" + namePicPath, customerSignatureIv);
                            saveImageCache("9", "11", "customerSignature", namePicPath,nameOldImageId);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound widget fields; the cached view field survives for reuse by onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when deleteFlag is set or in axis mode. The cast requires the host to be
        // UploadCheckReportActivity, and any other host throws ClassCastException here.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
            saveOtherInfoCache();
        }
    }

    /**
     * Sizes a list to show every row without scrolling: it measures each adapter row
     * unconstrained, sums the heights and adds a divider between each pair of rows. Example: three
     * rows of 40 px with a 2 px divider give 120 + 2×2 = 124. The adapter must be a
     * FaultListAdapter and the params must be margin params, or a cast throws.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        FaultListAdapter listAdapter = (FaultListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // The margins are raw pixels, 10 on every side.
        mlp.setMargins(10, 10, 10, 10);
    }

    /**
     * Checks slots 1, 2 and 3 of category "18", in that order, and returns the message for the
     * first one that has no row, or a single space when all three exist. An empty row list returns
     * the first message, and a database error also returns the single space.
     */
    public String checkOtherInfo() {
        // 整机状态
        String str = " ";
        if (dbManager == null) {
            dbManager = x.getDb(BaseDao.getDaoConfig());
        }
        try {
            List<ReportImage> images = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).findAll();
            if (images != null) {
                if (images.isEmpty()) {
                    str = "请选择机号铭牌照片";
                    return str;
                }
                // Each loop breaks at the first matching row, and reaching the last index without
                // a match returns the message. Example: rows (18,2),(18,1) — index 0 misses, index
                // 1 matches, so slot 1 passes.
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("1")) {
                        break;
                    }
                    if (i == images.size() - 1) {
                        str = "请选择机号铭牌照片";
                        return str;
                    }
                }
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("2")) {
                        break;
                    }
                    if (i == images.size() - 1) {
                        str = "请选择工作时间照片";
                        return str;
                    }
                }
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("3")) {
                        break;
                    }
                    if (i == images.size() - 1) {
                        str = "请选择整机外观照片";
                        return str;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return str;
    }

    public void saveOtherInfoCache() {
        // In audit mode the comment and end time are never written back.
        if (!flag.equals("audit")) {
            saveOpinionInfoCache();
        }
    }

    public void scrollOnui() {
        if (mScrollView != null) {
            // Posting defers the scroll until after layout, so getTop gives real positions. Both
            // checks run, so a message containing both words ends at the end button.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (toast.contains("建议")) {
                        mScrollView.smoothScrollTo(0, mLinearOtherShouhou.getTop());
                    }
                    if (toast.contains("结束")) {
                        mScrollView.smoothScrollTo(0, endBtn.getTop());
                    }
                }
            });
        }
    }

    /**
     * Remembers the message for scrollOnui and scrolls now if the view is bound. Text containing
     * 建议 scrolls to mLinearOtherShouhou, and text containing 结束 scrolls to endBtn.
     */
    public void toScroll(String error) {
        this.toast = error;
        if (mScrollView != null) {
            if (error.contains("建议")) {
                mScrollView.smoothScrollTo(0, mLinearOtherShouhou.getTop());
            }
            if (error.contains("结束")) {
                mScrollView.smoothScrollTo(0, endBtn.getTop());
            }
        }

    }

    /**
     * Inserts or updates the CheckReportBaseInfo row for logId. It does nothing before
     * onViewCreated has opened dbManager, and it writes an empty comment once the edit text has
     * been unbound.
     */
    public void saveOpinionInfoCache() {
        //意见调查
        try {
            if (dbManager != null) {
                CheckReportBaseInfo info = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                if (info == null) {
                    info = new CheckReportBaseInfo();
                }
                info.setLogId(logId);
                if (opinionContentEdt != null) {
                    info.setCustomerComments(opinionContentEdt.getText().toString());
                } else {
                    info.setCustomerComments("");
                }
                info.setEndTime(endTime);
                dbManager.saveOrUpdate(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * A blank imagePath writes only a count of "0"; otherwise it writes the image row and a count
     * of "1".
     */
    public void saveImageCache(String big_category_id, String smlCategoryId, String imageName, String imagePath, String oldImageId) {
        if (!StringUtil.isBlank(imagePath)) {
            saveImage(big_category_id, smlCategoryId, imageName, imagePath, oldImageId);
            saveImageCount(big_category_id, smlCategoryId, "1");
        } else {
            saveImageCount(big_category_id, smlCategoryId, "0");
        }
    }

    private void saveImageCount(String big_category_id, String smallCategoryId, String imageCount) {
        DetailCheck check = new DetailCheck();
        // The id joins the three strings: logId "100", big "18", small "1" give "100181", so each
        // log and category pair maps to one DetailCheck row, which saveOrUpdate overwrites.
        check.setDetailCheckId(logId + big_category_id + smallCategoryId);
        check.setLogId(logId);
        check.setBigCategoryId(big_category_id);
        check.setSmallCategoryId(smallCategoryId);
        check.setImageCount(imageCount);
        try {
            dbManager.saveOrUpdate(check);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The file name becomes the row id, so saving the same file path again updates the same row.
     * oldImageId links the new row to the image it replaces, and is null when there is none.
     */
    private void saveImage(String big_category_id, String smlCategoryId, String imageName, String imagePath, String oldImageId) {
        ReportImage orderImage = null;
        try {
            orderImage = new ReportImage();
            orderImage.setLogId(logId);
            File file = new File(imagePath);
            orderImage.setReportImageId(file.getName());
            orderImage.setBigCategoryId(big_category_id);
            orderImage.setSmallCategoryId(smlCategoryId);
            orderImage.setImageName(imageName);
            orderImage.setImageUrl(imagePath);
            orderImage.setOldImageId(oldImageId);
            dbManager.saveOrUpdate(orderImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断大类9下除小类11外的10项是否都已保存
     */
    public boolean checkQuestionInfo(String logId) {
        // Opens its own DbManager and takes logId as an argument, so it can run even when this
        // fragment's view was never created. Rows with small category "11" are excluded; it
        // returns true only for exactly 10 remaining rows, and a database error leaves checks null
        // and returns false.
        List<DetailCheck> checks = null;
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            checks = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", "9").and("SMALL_CATEGORY_ID", "!=", "11").findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return checks != null && checks.size() == 10;
    }

    /**
     * Makes the same three slot checks as checkOtherInfo, but shows the message as a toast and
     * returns false; a null list fails at once with the first message.
     */
    private boolean checkImage() {
        try {
            List<ReportImage> images = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).findAll();
            if (images == null) {
                ToastUtil.makeText("请选择机号铭牌照片");
                return false;
            }
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("1")) {
                    break;
                }
                if (i == images.size() - 1) {
                    ToastUtil.makeText("请选择机号铭牌照片");
                    return false;
                }
            }
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("2")) {
                    break;
                }
                if (i == images.size() - 1) {
                    ToastUtil.makeText("请选择工作时间照片");
                    return false;
                }
            }
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getBigCategoryId().equals("18") && images.get(i).getSmallCategoryId().equals("3")) {
                    break;
                }
                if (i == images.size() - 1) {
                    ToastUtil.makeText("请选择整机外观照片");
                    return false;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

}
