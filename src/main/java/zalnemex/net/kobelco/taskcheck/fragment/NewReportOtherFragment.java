/*
 * Shows and stores the extra page of a check report: whether something is abnormal, its
 * description and one photo, plus the breaker hammer checklist, all keyed by the report's log id
 * in the local xUtils database. onViewCreated reads the arguments, then runs initView, which loads
 * saved base info, sets editable or read-only mode and, outside the audit and axis flags, asks the
 * server for the report's end state. It then runs initData, which builds the hammer list. Radio
 * buttons, the camera, the image dialog and the end button change shared fields and database rows.
 * onPause writes the page back, and verifyData checks the stored hammer rows before submission.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.FaultListAdapter;
import zalnemex.net.kobelco.task.adapter.NewDetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsActivity;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * The fragment listens to both radio groups itself. The handler tells them apart by the checked
 * button id, not by group.
 */
public class NewReportOtherFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance. Each onViewCreated overwrites it from that
     * fragment's arguments, so the most recently created fragment decides the mode that all
     * listeners read.
     */
    public static boolean isAble = true;//类属性 判断修改页面还是查看 true 为编辑 false 为不可修改
    /**
     * The end button uses request code 2, and onActivityResult handles both codes.
     */
    public static final int REQUEST_CODE_NAME = 1;//拍照请求码
    Button endBtn;
    TextView endTimeTxt;
    ScrollView scrollView;
    RadioButton exceptionYes;
    RadioButton exceptionNo;
    RadioGroup exceptionRg;
    EditText exceptionDiscribeEdt;
    TextView textView2;
    LinearLayout exceptionAddLl;
    ImageView exceptionImg;
    RadioButton rbInstall;
    RadioButton rbUninstall;
    RadioGroup rgInstall;
    private LayoutInflater inflater;

    LinearLayout twoLinear;
    ListView checkDetailList;
    LinearLayout llInstall;
    LinearLayout brokenHammerAddLl;
    LinearLayout llBrokenTitle;
    /**
     * Entries from the broken_hammer array resource. Index i maps to small category id i+1, and
     * index 5 (id 6) is the install question that is kept out of the list.
     */
    private String[] brokenList;
    private NewDetailCheckAdapter detailCheckAdapter;
    /**
     * The id 6 row, held outside the adapter list. Its state "1" or "0" drives the install radio
     * buttons, and saveData saves it separately.
     */
    private DetailCheck detailCheck;
    private List<DetailCheck> checkDetailModelList;
    private CheckReportBaseInfo showBaseInfo;
    private DbManager dbManager;
    private String toast = "";
    private String logId = "";                        //单据号
    private String svcoId = "";
    private String svcc_no = "";
    private String flag = "";                        // 是否审批人进入页面  值为 audit 或者 axis
    private List<RelativeLayout> questionContainerViews = new ArrayList<>();    //问卷每一项view集合
    /**
     * Cached root view. It survives onDestroyView, so a fragment coming back reuses the same
     * hierarchy and only rebinds it.
     */
    View view;
    private String endTime = "";
    private String exceptionPicPath = "";                    //异常原因照片路径
    /**
     * Together with exceptionSmallId, this is the category pair "0"/"6" under which the abnormal
     * photo is stored in ReportImage and its count in DetailCheck. checkImage looks for the same
     * pair.
     */
    private String exceptionBigId = "0";                    //异常原因图片
    private String exceptionSmallId = "6";
    /**
     * Kept as the strings "0" or "1" and written unchanged into CheckReportBaseInfo.
     */
    private String isabnormal = "0";//是否有异常
    private String isInstall = "0";//是否安装破碎锤
    private String abnormaldes = "";    //异常情况描述
    /**
     * Copied from the stored ReportImage and passed back in saveImage so that the record keeps it.
     * Deleting the photo sets it to null.
     */
    private String exceptionOldImageId;                        //异常图片旧数据id
    private ImageDialog dialog;
    private String isMain = "";//是否母机

    public NewReportOtherFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            // Inflated with no parent, so the layout's root params are not resolved against a
            // container. The keyboard patch is attached only on this first inflation, so returning
            // to the fragment does not stack patches.
            view = inflater.inflate(R.layout.fragment_check_new_other, null);
            new KeyboardPatch(getActivity(), view, 1).enable();
        }//第一次过来没有加载界面时候为空的，返回时候则已经有实例了
        // Binding runs on every call, because onDestroyView nulls the fields even though the
        // cached view is kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before initView and initData, since both query through dbManager.
        dbManager = x.getDb(BaseDao.getDaoConfig());

        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            svcoId = bundle.getString("svco_id");
            svcc_no = bundle.getString("svcc_no");
            // A missing argument means editable.
            isAble = bundle.getBoolean("isDisable", true);
            flag = bundle.getString("flag", "");
            isMain = bundle.getString("is_main", "");
        }
        // Reset on each view creation. onPause saves only while this flag stays false.
        Constants.deleteFlag = false;
        // initView must come first: it loads showBaseInfo, which initData reads, and it registers
        // the radio-group listeners that the setChecked calls in initData trigger.
        initView();

        initData();

    }

    /**
     * Read-only setup. The photo listener is still attached so an existing photo can be viewed,
     * and the listener itself returns early when there is no photo. The default image shown here
     * is replaced by setImage at the end of initData if a stored photo exists.
     */
    private void setViewDisable() {
        exceptionImg.setOnClickListener(new NamePlateOnclickListener());
        exceptionImg.setImageResource(R.mipmap.default_img);

        endBtn.setVisibility(View.GONE);
    }

    public void initData() {
        try {
            if (showBaseInfo != null) {
                setBaseInfoData();
            }

            brokenList = getActivity().getResources().getStringArray(R.array.broken_hammer);

            // Loads this report's hammer rows. An empty result means the page was never saved, so
            // a fresh set is built in memory and is written only by saveData.
            checkDetailModelList = dbManager.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.BROKEN_HAMMER).findAll();
            detailCheck = new DetailCheck();
            if (checkDetailModelList == null || checkDetailModelList.size() == 0) {

                if (checkDetailModelList == null) checkDetailModelList = new ArrayList<>();

                // 是否安装破碎锤
                detailCheck.setBigCategoryId(Constants.BROKEN_HAMMER);
                detailCheck.setSmallCategoryId(String.valueOf(6));  // 编号 1-10号，6号为是否安装破碎锤
                // The key is the log id followed by the big and small category ids, the same
                // layout saveImageCount builds. Rebuilding a row therefore gives the same key as
                // the stored one.
                detailCheck.setDetailCheckId(logId  + Constants.BROKEN_HAMMER + String.valueOf(6));
                detailCheck.setDes("");
                detailCheck.setLogId(logId);
                detailCheck.setImageCount("0");
                // A new report starts with the hammer marked as not installed.
                detailCheck.setState("0");
                detailCheck.setSmallCategoryName(brokenList[5]);

                // Skipping index 5 leaves ids 1 to 5 and 7 upward. With a ten-entry array that
                // gives nine rows: ids 1–5 and 7–10. These rows get no state, which verifyData
                // treats as blank for ids 7 to 10.
                for (int i = 0; i < brokenList.length; i++) { // 插入破碎锤的其他检查项

                    if(i == 5) continue;

                    DetailCheck checkModel = new DetailCheck();
                    checkModel.setBigCategoryId(Constants.BROKEN_HAMMER);
                    checkModel.setSmallCategoryId(String.valueOf(i+1));
                    checkModel.setDetailCheckId(logId  + Constants.BROKEN_HAMMER + String.valueOf(i+1));
                    checkModel.setDes("");
                    checkModel.setLogId(logId);
                    checkModel.setImageCount("0");
                    checkModel.setSmallCategoryName(brokenList[i]);

                    checkDetailModelList.add(checkModel);
                }

            } else {
                // For saved data, the id 6 row is pulled out into detailCheck so the adapter shows
                // only the other items.
                for(int i=0; i < checkDetailModelList.size(); i++){
                    if(checkDetailModelList.get(i).getSmallCategoryId().equals("6")){
                        detailCheck = checkDetailModelList.remove(i);
                    }
                }
            }
            // On a tick, cross or item click, the callback hands the adapter its own list again,
            // re-sets it on the ListView and recomputes the list height.
            detailCheckAdapter = new NewDetailCheckAdapter(getActivity(), checkDetailModelList, null, new NewDetailCheckAdapter.OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    switch (v.getId()) {
                        case R.id.gou:
                        case R.id.cha:
                        case R.id.item_view:
                            List<DetailCheck> lists = detailCheckAdapter.getList();
                            detailCheckAdapter.setList(lists);
                            checkDetailList.setAdapter(detailCheckAdapter);
                            ListViewUtil.setListViewHeightBasedOnChildren(checkDetailList, detailCheckAdapter);//解决listview嵌套在scrollview中的单行变多行的情况
                            break;
                    }
                }
            });
            checkDetailList.setAdapter(detailCheckAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(checkDetailList, detailCheckAdapter);//解决listview嵌套在scrollview中的单行变多行的情况

            // State "0" selects not installed and "1" installed; any other value leaves both
            // buttons unchanged. A change here runs onCheckedChanged, and for the not-installed
            // case that replaces the adapter list with blank rows.
            if(detailCheck.getState().equals("0")){
                rbInstall.setChecked(false);
                rbUninstall.setChecked(true);
            }else if(detailCheck.getState().equals("1")){
                rbInstall.setChecked(true);
                rbUninstall.setChecked(false);
            }

        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the stored photo is shown even when loading the hammer list
        // failed.
        setImage(exceptionBigId, exceptionSmallId, exceptionImg);
    }

    private void setBaseInfoData() {
        isabnormal = showBaseInfo.getIsabnormal();
        // Checking these buttons runs onCheckedChanged, whose "no" branch clears the description
        // box. That is why the description is read and written only after the radio state is set.
        if (isabnormal.equals("1")) {
            exceptionYes.setChecked(true);
            exceptionNo.setChecked(false);
        } else {
            exceptionYes.setChecked(false);
            exceptionNo.setChecked(true);
        }
        abnormaldes = showBaseInfo.getAbnormaldes();
        exceptionDiscribeEdt.setText(abnormaldes);
        if(!StringUtil.isBlank(showBaseInfo.getEndTime())){
            endTime = showBaseInfo.getEndTime();
            // Only a non-blank stored end time replaces the label text and the endTime field that
            // saveOpinionInfoCache writes back.
            endTimeTxt.setText("结束时间："+showBaseInfo.getEndTime());
        }
    }

    /**
     * 查询数据库 存入每一项的对应的图片
     *
     * @param bigCategoryId
     * @param smallCategoryId
     * @param imageView
     */
    private void setImage(String bigCategoryId, String smallCategoryId, ImageView imageView) {
        try {
            // Takes the first matching ReportImage for this log and category pair. No match leaves
            // the view and the photo fields as they are.
            ReportImage report = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigCategoryId).and("SMALL_CATEGORY_ID", "=", smallCategoryId).findFirst();


            if (report != null) {
                exceptionOldImageId = report.getOldImageId();

                /*先判断图片路径是否有效再验证路径是网络图片还是本地图片*/
                if (!StringUtil.isBlank(report.getImageUrl())) {
                    exceptionPicPath = report.getImageUrl();

                    if (exceptionPicPath.contains("http")) {
                        ImageLoader.getInstance().displayImage(exceptionPicPath, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + exceptionPicPath, imageView);
                    }
                }

                /*判断如果图片有旧数据id就让imageView可点击并且支持查看大图*/
                if (flag.equals("audit") || flag.equals("axis")) {
                    if (StringUtil.isBlank(exceptionOldImageId)) {
                        exceptionImg.setClickable(false);
                    } else {
                        exceptionImg.setClickable(true);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // showBaseInfo stays null when this log has no saved base record, and later code
            // checks for that.
            showBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (isAble) {
            endBtn.setOnClickListener(new EndOnclickListener());
            // In editable mode, the end button is hidden when flag is "audit" or when an end time
            // is already stored locally. The server reply below can change this again.
            if (flag.equals("audit")) {
                endBtn.setVisibility(View.GONE);
                endTimeTxt.setVisibility(View.VISIBLE);
            } else {
                if (showBaseInfo != null && !StringUtil.isBlank(showBaseInfo.getEndTime())) {
                    endBtn.setVisibility(View.GONE);
                    endTimeTxt.setVisibility(View.VISIBLE);
                }
            }
            exceptionImg.setOnClickListener(new NamePlateOnclickListener());
        } else {
            setViewDisable();
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
        }
        // Both groups report to this fragment. Because initView runs before initData, the
        // setChecked calls there already reach onCheckedChanged.
        exceptionRg.setOnCheckedChangeListener(this);
        rgInstall.setOnCheckedChangeListener(this);


        //如果审核人进入变成不可编辑状态
        if (flag.equals("axis") || flag.equals("audit")) {
            exceptionYes.setEnabled(false);
            exceptionNo.setEnabled(false);
            exceptionDiscribeEdt.setEnabled(false);
            rbUninstall.setEnabled(false);
            rbInstall.setEnabled(false);
        }

        //不是 axis 和 audit 模式下 就调网络接口 查询报告详情以确定结束按钮状态
        if (!flag.equals("axis") && !flag.equals("audit")) {
            // Asynchronous. The callback later overrides the button state set above according to
            // the server's report detail.
            ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                    if (serviceResult.isSuccess()) {//如果从联网获取到了数据
                        CheckDetailResultModel detailResultModel = (CheckDetailResultModel) obj;
                            // Checked first, so a report with audit result "2" gets the modify
                            // label even when it also has an end time.
                            if(detailResultModel.getData().getAuditResult()!=null
                                    && detailResultModel.getData().getAuditResult().equals("2")){//审核退回  如果是退回节点  也应该显示修改零件及费用按钮
                                endBtn.setVisibility(View.VISIBLE);
                                endBtn.setText("修改零件及费用");
                                endTimeTxt.setVisibility(View.GONE);
                        }else if (isMain.equals("0")&&detailResultModel.getData().getEndtime() != null && !detailResultModel.getData().getEndtime().equals("")) {//母机报告
                            endBtn.setVisibility(View.VISIBLE);
                            endBtn.setText("修改零件及费用");
                            endTimeTxt.setVisibility(View.GONE);
                        }else if (!isMain.equals("0")&&detailResultModel.getData().getEndtime() != null && !detailResultModel.getData().getEndtime().equals("")) {//子机报告 只展示结束日期 并覆盖本地数据
                            endBtn.setVisibility(View.GONE);
                            endTimeTxt.setVisibility(View.VISIBLE);
                            endTimeTxt.setText("结束时间：" + detailResultModel.getData().getEndtime());
                            endTime = detailResultModel.getData().getEndtime();
                            try {
                                showBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                                if (showBaseInfo != null) {
                                    showBaseInfo.setEndTime( detailResultModel.getData().getEndtime());
                                    dbManager.saveOrUpdate(showBaseInfo);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {
                            endBtn.setText("结束");
                            endBtn.setVisibility(View.VISIBLE);
                            endTimeTxt.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure only a toast appears, and the button keeps the state set
                        // before the request.
                        ToastUtil.makeText("请求失败，请重试");
                    }
                }

            });
        } else {//axis 和 audit 模式
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            // Shows the stored end time without the label prefix, or an empty text when there is
            // no base record.
            endTimeTxt.setText(showBaseInfo != null ? showBaseInfo.getEndTime() : "");
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Switches on the group's checked id, not on checkedId. The two groups have distinct
        // button ids, so one switch serves both. A cleared group returns -1 and falls into the
        // default branch.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.exception_yes:
                isabnormal = "1";
                exceptionAddLl.setVisibility(View.VISIBLE);
                // The hammer title stays visible only while the installed button is checked,
                // whichever abnormal answer is chosen.
                llBrokenTitle.setVisibility(rbInstall.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.exception_no:
                isabnormal = "0";
                // Answering no removes the stored photo record for the "0"/"6" pair that matches
                // the current file name, then clears the path, the old id, the image and the
                // description. With an empty path the file name is empty, so the delete matches
                // only a record whose image id is empty.
                File file = new File(exceptionPicPath);
                deleteSaveImage(exceptionBigId, exceptionSmallId, file.getName());
                if (exceptionPicPath != null) {
                    exceptionPicPath = "";
                }
                exceptionOldImageId = null;
                exceptionImg.setImageResource(R.drawable.icon_addpic_unfocused);

                exceptionAddLl.setVisibility(View.GONE);
                llBrokenTitle.setVisibility(rbInstall.isChecked() ? View.VISIBLE : View.GONE);

                abnormaldes = "";
                exceptionDiscribeEdt.setText(abnormaldes);
                break;
            case R.id.rb_install: //是否安装破碎锤
                llInstall.setVisibility(View.VISIBLE);
                llBrokenTitle.setVisibility(View.VISIBLE);
                // Changes only the in-memory row. saveData writes it on the next pause.
                detailCheck.setState("1");
                detailCheckAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_uninstall: //是否安装破碎锤
                llInstall.setVisibility(View.GONE);
                llBrokenTitle.setVisibility(View.GONE);
                // Choosing not installed empties the field list and gives the adapter a new list
                // of blank rows built as in initData. Entered hammer details leave the page, and
                // saveData later writes the blank rows under the same ids. The local list shadows
                // the field of the same name.
                detailCheck.setState("0");

                if(dbManager!=null){
                    List<DetailCheck> checkDetailModelList = new ArrayList<>();
                    this.checkDetailModelList.clear();

                    for (int i = 0; i < brokenList.length; i++) { // 重置破碎锤的其他检查项

                        if(i == 5) continue;

                        DetailCheck checkModel = new DetailCheck();
                        checkModel.setBigCategoryId(Constants.BROKEN_HAMMER);
                        checkModel.setSmallCategoryId(String.valueOf(i+1));
                        checkModel.setDetailCheckId(logId  + Constants.BROKEN_HAMMER + String.valueOf(i+1));
                        checkModel.setDes("");
                        checkModel.setLogId(logId);
                        checkModel.setImageCount("0");
                        checkModel.setSmallCategoryName(brokenList[i]);
                        checkDetailModelList.add(checkModel);
                    }
                    detailCheckAdapter.setList(checkDetailModelList);
                    checkDetailList.setAdapter(detailCheckAdapter);
                }
                break;
            default:
                break;
        }
    }

    //根据照片类型及图片名称删除保存到数据库的数据
    private void deleteSaveImage(String bigAcClassId, String smallAcClassibId, String ReportImageId) {
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigAcClassId).and("SMALL_CATEGORY_ID", "=", smallAcClassibId).and("REPORT_IMAGE_ID", "=", ReportImageId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // REQUEST_CODE_NAME comes from the camera launch in NamePlateOnclickListener.
            case REQUEST_CODE_NAME://拍照回来
                if (resultCode == Activity.RESULT_OK) {
                    // The path comes from ChuliPhoto, not from the intent. A blank path, or views
                    // already unbound, ends the handling without saving.
                    exceptionPicPath = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(exceptionPicPath) || exceptionImg == null)
                        return;
                    ImageLoader.getInstance().displayImage("file://" + exceptionPicPath, exceptionImg);
                    saveImageCache();
                }
                // Returning here keeps a camera result away from the end-button refresh below.
                return;
            // The parts-and-cost screen returns with this code and falls through to the end-button
            // update below.
            case 2://零件费用修改，结束按钮变成修改零件，返回后更改按钮状态，刷新数据
                break;
            default:
                return;
        }
        // For isMain "0", only a label that still contains the end text is switched to the modify
        // label. Other reports re-run initView, which reloads base info and queries the server
        // again, but only when the result carries an intent.
        if (NonUtil.checkNonNull(isMain) && isMain.equals("0")) {//母机报告 直接变成修改零件  不需要刷新
            if (endBtn.getText().toString().contains("结束")) {//如果第一次填完数据回来 此时还没有结束 就由结束变成修改零件
                endBtn.setText("修改零件及费用");
            }
        } else {//子机报告 要判断是否结束 如果结束要展示  并刷新页面
            if (data != null) {
                initView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. The cached root in view is kept for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // In axis mode this check skips saving, and saveOtherInfoCache skips audit mode, so
        // neither review mode writes to the database.
        if (!Constants.deleteFlag) {
            if(!flag.equals("axis")){//如果审核进入不保存数据
                saveOtherInfoCache();
            }
        }
    }


    /**
     * 设置Listview高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        FaultListAdapter listAdapter = (FaultListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); //设置外边距
    }

    /**
     * 如果是填报 则保存数据到数据库
     */
    public void saveOtherInfoCache() {

        if (!flag.equals("audit")) {
            saveOpinionInfoCache();
            saveData(logId);
        }
    }

    /**
     * 校验参数是否合法的提示语
     *
     * @param toast
     */
    public void toScroll(String toast) {
        this.toast = toast;
    }

    /**
     * @Description 保存意见信息到本地数据库
     */
    public void saveOpinionInfoCache() {
        try {

            if (dbManager != null) {
                // Updates the existing base record for this log or creates one. When the
                // description box is already unbound, an empty description is stored.
                CheckReportBaseInfo model = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                if (model == null) {
                    model = new CheckReportBaseInfo();
                }
                if (exceptionDiscribeEdt != null) {
                    abnormaldes = exceptionDiscribeEdt.getText().toString().trim();
                } else {
                    abnormaldes = "";
                }
                model.setLogId(logId);
                model.setEndTime(endTime);
                model.setIsabnormal(isabnormal);
                model.setAbnormaldes(abnormaldes);
                dbManager.saveOrUpdate(model);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //保存异常原因照片及照片数量到本地数据库
    public void saveImageCache() {
        if (!StringUtil.isBlank(exceptionPicPath)) {
            saveImage(exceptionBigId, exceptionSmallId, "exceptionSignature", exceptionPicPath, exceptionOldImageId);
            saveImageCount(exceptionBigId, exceptionSmallId, "1");
        } else {
            saveImageCount(exceptionBigId, exceptionSmallId, "0");
        }
    }

    /**
     * 更新数据库中每一项照片数量字段
     *
     * @param companyId 大类型
     * @param pictureType 小类型
     * @param ims 个数
     */
    private void saveImageCount(String companyId, String pictureType, String ims) {
        // Only the key, log, category ids and count are set. The key is the log id followed by
        // both category ids, so log "L1" with "0" and "6" gives "L106".
        DetailCheck check = new DetailCheck();
        check.setDetailCheckId(logId + companyId + pictureType);
        check.setLogId(logId);
        check.setBigCategoryId(companyId);
        check.setSmallCategoryId(pictureType);
        check.setImageCount(ims);

        try {
            dbManager.saveOrUpdate(check);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveImage(String companyId, String pictureType, String imageName, String path, String oldId) {
        try {
            ReportImage report = new ReportImage();
            report.setLogId(logId);
            File file = new File(path);
            // The file name becomes the record id, which is what deleteSaveImage matches on later.
            report.setReportImageId(file.getName());
            report.setBigCategoryId(companyId);
            report.setSmallCategoryId(pictureType);
            report.setImageName(imageName);

            report.setImageUrl(path);
            report.setOldImageId(oldId);
            dbManager.saveOrUpdate(report);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private boolean checkImage() {
        try {
            // A null result fails at once. An empty list skips every loop and the method returns
            // true, as it also does after a database error.
            List<ReportImage> check = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).findAll();
            if (check == null) {
                ToastUtil.makeText("请选择累计工作小时照片");
                return false;
            }
            // Each scan stops at the first row with big category "0" and the wanted small id.
            // Reaching the last row without a match shows the prompt for that photo and returns
            // false. The order is work hours (5), nameplate (1), whole machine (2), and then the
            // abnormal photo (6) when yes is checked.
            for (int i = 0; i < check.size(); i++) {
                if (check.get(i).getBigCategoryId().equals("0") && check.get(i).getSmallCategoryId().equals("5")) {//累计工作小时照片
                    break;
                } else if (i == check.size() - 1) {
                    ToastUtil.makeText("请选择累计工作小时照片");
                    return false;
                }
            }
            for (int i = 0; i < check.size(); i++) {
                if (check.get(i).getBigCategoryId().equals("0") && check.get(i).getSmallCategoryId().equals("1")) {//铭牌照片
                    break;
                } else if (i == check.size() - 1) {
                    ToastUtil.makeText("请选择铭牌照片");
                    return false;
                }
            }
            for (int i = 0; i < check.size(); i++) {
                if (check.get(i).getBigCategoryId().equals("0") && check.get(i).getSmallCategoryId().equals("2")) {//整机外观照片
                    break;
                } else if (i == check.size() - 1) {
                    ToastUtil.makeText("请选择整机外观照片");
                    return false;
                }
            }
            if (exceptionYes.isChecked()) {
                for (int i = 0; i < check.size(); i++) {
                    if (check.get(i).getBigCategoryId().equals("0") && check.get(i).getSmallCategoryId().equals("6")) {//异常原因照片
                        break;
                    } else if (i == check.size() - 1) {
                        ToastUtil.makeText("请选择异常原因照片");
                        return false;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 保存页面中的数据
     *
     * @param logId
     */
    public void saveData(String logId) {

        try {
            // The id 6 install row is saved first because it is not in the adapter list.
            dbManager.saveOrUpdate(detailCheck);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // One DetailCheck instance is refilled from each adapter row and saved in turn. Every
        // saved row gets an image count of "0", and the parameter logId shadows the field.
        List<DetailCheck> resnoce = detailCheckAdapter.getList();
        DetailCheck check = new DetailCheck();
        for (int i = 0; i < resnoce.size(); i++) {
            check.setLogId(logId);
            check.setDes(resnoce.get(i).getDes());
            check.setImageCount("0");
            check.setBigCategoryId(resnoce.get(i).getBigCategoryId());
            check.setSmallCategoryId(resnoce.get(i).getSmallCategoryId());
            check.setSmallCategoryName(resnoce.get(i).getSmallCategoryName());
            check.setDetailCheckId(resnoce.get(i).getDetailCheckId());
            check.setState(resnoce.get(i).getState());
            try {
                dbManager.saveOrUpdate(check);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param logId
     * @return
     * @Description 提交前验证页面输入信息是否合法
     */
    public String verifyData(String logId) {
        String str = "";
        // Opens the database itself, so the check works even if this fragment never created its
        // view.
        if (dbManager == null) dbManager = x.getDb(BaseDao.getDaoConfig());
        try {

            // 查找破碎锤数据
            List<DetailCheck> brokenHammer = dbManager.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.BROKEN_HAMMER).findAll();

            if (brokenHammer == null || brokenHammer.size() == 0) {
                str = "数据读取失败请重新填写";
                return str;
            }

            // Only the first returned row's state is checked. "0" ends validation with the empty
            // string, which means valid.
            if (brokenHammer.get(0).getState().equals("0")) { // 第一项状态为0时，没有其他项需要校验
                return str;
            } else { // 校验其他字段

                // Rows 1 to 5 need a description and rows 7 to 10 a state, and the first gap found
                // returns its prompt. For example, a row with id "3" and a blank description
                // returns the prompt naming that field. Id 6 and unknown ids are never checked.
                for (DetailCheck checkModel : brokenHammer) {

                    String smallCategoryId = checkModel.getSmallCategoryId();
                    String state = checkModel.getState();
                    String des = checkModel.getDes();         //String值，可能为空或者null

                    if(smallCategoryId.equals("1") && StringUtil.isBlank(des)) {
                        str = "请填写" + "破碎锤 " +"品牌" ;
                        return str;
                    }else if(smallCategoryId.equals("2") && StringUtil.isBlank(des)) {
                        str = "请填写" + "破碎锤 " +"型号" ;
                        return str;
                    }else if(smallCategoryId.equals("3") && StringUtil.isBlank(des)) {
                        str = "请填写" + "破碎锤 " +"编号" ;
                        return str;
                    }else if(smallCategoryId.equals("4") && StringUtil.isBlank(des)) {
                        str = "请填写" + "破碎锤 " +"番号" ;
                        return str;
                    }else if(smallCategoryId.equals("5") && StringUtil.isBlank(des)) {
                        str = "请填写" + "破碎锤 " +"钢杆尺寸" ;
                        return str;
                    }else if(smallCategoryId.equals("7") && StringUtil.isBlank(state)) {
                        str = "请填写" + "破碎锤 " +"回油滤芯是否更换" ;
                        return str;
                    }else if(smallCategoryId.equals("8") && StringUtil.isBlank(state)) {
                        str = "请填写" + "破碎锤 " +"管路滤芯是否更换" ;
                        return str;
                    }else if(smallCategoryId.equals("9") && StringUtil.isBlank(state)) {
                        str = "请填写" + "破碎锤 " +"液压油是否更换" ;
                        return str;
                    }else if(smallCategoryId.equals("10") && StringUtil.isBlank(state)) {
                        str = "请填写" + "破碎锤 " +"破碎锤油是否更换" ;
                        return str;
                    }
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * @Description 点击结束按钮
     */
    class EndOnclickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ReportFaultyPartsActivity.class);
            intent.putExtra("log_id", logId);
            intent.putExtra("flag", flag);
            intent.putExtra("svcc_no", svcc_no);
            intent.putExtra("isDisable", true);
            intent.putExtra("svco_id", svcoId);
            intent.putExtra("vcl_id", getArguments().getString("vcl_id"));
            startActivityForResult(intent, 2);
        }
    }



    /*
    异常原因照片的拍照及查看
     */

    class NamePlateOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.exception_img) {
                // With no photo yet, a tap takes one in editable mode. With a photo, it offers view or delete.
                if (!isAble && StringUtil.isBlank(exceptionPicPath)) {
                    return;
                }
                if (StringUtil.isBlank(exceptionPicPath)) {
                    /*先删除拍照保存的照片*/
                    ChuliPhoto.deletePhoto();
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {

                        @Override
                        public void permissIsPass(String[] permiss, boolean isCanUsePermiss) {
                            if (isCanUsePermiss) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // The capture goes to warnimage.jpg in the external storage root.
                                // On Android N and later the file is passed as a content URI
                                // through the package's ".Provider" FileProvider authority, and on
                                // older versions as a plain file URI.
                                File file = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");

                                file.getParentFile().mkdirs();

                                Uri imageUri;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", file);
                                } else {
                                    imageUri = Uri.fromFile(file);
                                }

                                // "output" is the key of MediaStore.EXTRA_OUTPUT, which tells the
                                // camera where to write the image.
                                intent.putExtra("output", imageUri);
                                startActivityForResult(intent, REQUEST_CODE_NAME);
                            } else if (permiss[0].equals(Manifest.permission.CAMERA)) {
                                ToastUtil.makeText("未授权相机的使用权限");
                            }
                        }
                    }, (BaseActivity) getActivity());
                } else {
                    // "look" opens ShowImageActivity with the single current path. "delete" works
                    // only in editable mode: it clears the photo as the abnormal "no" answer does,
                    // but leaves the description and the photo area's visibility alone.
                    dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {

                        @Override
                        public void back(String name) {
                            if (name != null && !name.equals("")) {

                                if (name.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<>();
                                    picPath.add(exceptionPicPath);
                                    bundle.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (name.equals("delete") && isAble) {
                                    dialog.dismiss();
                                    File file = new File(exceptionPicPath);
                                    deleteSaveImage(exceptionBigId, exceptionSmallId, file.getName());
                                    if (exceptionPicPath != null) {
                                        exceptionPicPath = "";
                                    }
                                    exceptionOldImageId = null;
                                    exceptionImg.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }


}
