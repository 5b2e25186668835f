/*
 * Shows and saves the inspection checklist of one work log, which is chosen by the log_id
 * argument, as a list inside a scroll view. initData loads the log's inspection rows from the
 * local database, or builds default rows from a string array, and hands them to RepairAdapter.
 * initView then reads the log's report record to decide whether to show the end button or a stored
 * end time. Tapping end checks the required photos, then gets an end time from the server, or from
 * the local clock when offline. onPause writes the rows and end time back, verifyData reports the
 * first unfilled row, and slideGo scrolls to the row named in a message.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.RepairAdapter;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.ToastUtil;

/**
 * 点检
 */
public class RepairInspectionFragment extends Fragment {

    // bound by RepairInspectionFragment$$ViewBinder
    ListView inspectionList;
    TextView bigCategory;
    Button endBtn;
    TextView endTimeTxt;
    EditText hideView;
    ScrollView scView;
    /**
     * Opened in initData. initView, saveData, checkImage and saveEndTimeInfoCache all use it, so
     * initData must run before any of them.
     */
    private DbManager db;

    View view;

    private RepairAdapter repairAdapter;
    private String logId;
    private RepairReportInfo readBaseInfo;
    /**
     * These are static, so the last instance to create its view overwrites the values for every
     * instance. onCreateView sets them from the isDisable, is_main and twoAudit arguments.
     */
    public static boolean isDisable;
    public static String isMain = "";
    private String[] inspection;
    private List<DetailRepair> repairDetailModelList;

    /**
     * flag selects the branch in initView, and the value "axis" stops onPause from saving. endTime
     * is what saveEndTimeInfoCache writes; it comes from the stored record, the server reply or
     * the local clock.
     */
    private String flag = "", endTime = "";
    /**
     * Set when the stored rows could not be read, so that onPause does not overwrite them with the
     * default rows shown instead.
     */
    private boolean loadFailed = false;
    public static String twoAudit = "";

    /**
     * toask keeps the last message passed to slideGo, so onCreateView can replay it once the views
     * are bound. ISREAD chooses deferred scrolling and is never changed in this class.
     */
    private String toask = "";
    private boolean ISREAD = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept after its destruction and reused, so a recreated view keeps
        // its widgets. Binding still runs each time because onDestroyView unbinds the fields.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_spection, null);
        }
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = (String) bundle.getSerializable("log_id");
            isDisable = bundle.getBoolean("isDisable");
            flag = bundle.getString("flag", "");//代办详情分流
            twoAudit = bundle.getString("twoAudit", "");//是否是二级审核的传递过来的参数
            isMain = bundle.getString("is_main", "");//是否是主账号
        }
        // Cleared on each view creation; if it is true when onPause runs, nothing is saved.
        Constants.deleteFlag = false;//是否删除了一些图片

        initData();
        initView();

        // Replays any message stored by a slideGo call made before the views existed.
        slideGo(toask);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, rebuilding the rows and adapter from the database and reading the
        // end time again. On first display this repeats the work onCreateView just did.
        initData();
        initView();
    }

    private void initView() {
        bigCategory.setText(getResources().getText(R.string.inspection));
        // Touching the list moves focus onto hideView. Returning false leaves the touch for the
        // list itself to handle.
        inspectionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!hideView.hasFocus()) {
                    hideView.setFocusable(true);
                    hideView.setFocusableInTouchMode(true);
                    hideView.requestFocus();
                }
                return false;
            }
        });

        try {
            readBaseInfo = db.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no stored record a new one is used, so the branches below still have an object to
        // call getEndTime on.
        if (readBaseInfo == null) {
            readBaseInfo = new RepairReportInfo();
        }
        // The end button gets its click listener only in this branch. With flag "audit" the end
        // time is always shown. Otherwise the button stays visible until a non-blank end time is
        // stored. When isDisable is false the button is hidden and the stored end time shown.
        if (isDisable) {//控制从哪个Activity过来的
            endBtn.setOnClickListener(new EndOnclickListener());
            if (flag.equals("audit")) {
                endBtn.setVisibility(View.GONE);//审核中的逻辑
                endTimeTxt.setVisibility(View.VISIBLE);
                endTime = readBaseInfo.getEndTime();
                endTimeTxt.setText("结束时间：" + readBaseInfo.getEndTime());
            } else {
                if (!StringUtil.isBlank(readBaseInfo.getEndTime())) {
                    endBtn.setVisibility(View.GONE);
                    endTimeTxt.setVisibility(View.VISIBLE);
                    endTime = readBaseInfo.getEndTime();
                    endTimeTxt.setText("结束时间：" + readBaseInfo.getEndTime());
                }
            }
        } else {//历史工作量过来
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            endTime = readBaseInfo.getEndTime();
            endTimeTxt.setText("结束时间：" + readBaseInfo.getEndTime());
        }
    }

    /**
     * When scView is not bound, the call only stores the message. Posting to scView runs the
     * scroll after the pending layout pass, when the list's children have positions.
     */
    public void slideGo(final String toask) {
        this.toask = toask;
        if (scView != null) {
            if (ISREAD) {
                scView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSildeGo(toask);
                    }
                });
            } else {
                showSildeGo(toask);
            }
        }

    }

    // scrolls to the list item (or end button) named in the validation message
    private void showSildeGo(String toask) {
        View firstView;
        // The sixteen item messages map to list children 0 to 15; for example, the third-item
        // message scrolls to the top of child 2. Any other text, including the empty default,
        // scrolls nothing. The child's top within the list is passed directly as the scroll
        // offset.
        switch (toask) {
            case "请填写简要点检 第一项数据":
                firstView = inspectionList.getChildAt(0);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第二项数据":
                firstView = inspectionList.getChildAt(1);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第三项数据":
                firstView = inspectionList.getChildAt(2);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第四项数据":
                firstView = inspectionList.getChildAt(3);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第五项数据":
                firstView = inspectionList.getChildAt(4);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第六项数据":
                firstView = inspectionList.getChildAt(5);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第七项数据":
                firstView = inspectionList.getChildAt(6);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第八项数据":
                firstView = inspectionList.getChildAt(7);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第九项数据":
                firstView = inspectionList.getChildAt(8);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十项数据":
                firstView = inspectionList.getChildAt(9);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十一项数据":
                firstView = inspectionList.getChildAt(10);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十二项数据":
                firstView = inspectionList.getChildAt(11);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十三项数据":
                firstView = inspectionList.getChildAt(12);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十四项数据":
                firstView = inspectionList.getChildAt(13);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十五项数据":
                firstView = inspectionList.getChildAt(14);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请填写简要点检 第十六项数据":
                firstView = inspectionList.getChildAt(15);
                scView.smoothScrollTo(0, firstView.getTop());
                break;
            case "请点击最后一页的结束按钮":
                scView.smoothScrollTo(0, endBtn.getTop());
                break;
        }
    }

    private void initData() {
        // Every call starts a new list and reopens db. It also clears loadFailed, so only a
        // failure in this load blocks saving.
        repairDetailModelList = new ArrayList<DetailRepair>();
        db = x.getDb(BaseDao.getDaoConfig());
        loadFailed = false;
        try {
            // Loads this log's rows of the inspection category in the order the query returns
            // them.
            repairDetailModelList = db.selector(DetailRepair.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.INSPECTION)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // With no stored rows, or after a read error, one row is built per name in
        // R.array.inspection. Its small category id is the 1-based position, its row id joins
        // logId, Constants.INSPECTION and that position, and its state starts empty. Positions 14,
        // 15 and 16 start with state "1", so once saved verifyData treats them as filled; for
        // example, the 15th name gets small id "15" and state "1".
        if (repairDetailModelList == null || repairDetailModelList.size() == 0) {
            repairDetailModelList = new ArrayList<DetailRepair>();
            inspection = getActivity().getResources().getStringArray(R.array.inspection);
            for (int i = 0; i < inspection.length; i++) {
                DetailRepair detailRepairModel = new DetailRepair();
                detailRepairModel.setBigCategoryId(Constants.INSPECTION);
                detailRepairModel.setSmallCategoryId(String.valueOf((i + 1)));
                detailRepairModel.setDetailRepairId(logId + Constants.INSPECTION + String.valueOf((i + 1)));
                detailRepairModel.setDes("");
                detailRepairModel.setImageCount("0");
                detailRepairModel.setState("");
                if (String.valueOf((i + 1)).equals("14") || String.valueOf((i + 1)).equals("15") || String.valueOf((i + 1)).equals("16")) {
                    detailRepairModel.setState("1");
                }
                detailRepairModel.setSmallCategoryName(inspection[i]);
                repairDetailModelList.add(detailRepairModel);
            }
        }
        // Both click cases set the adapter's own list again, reattach the adapter, then recompute
        // the list height. The list sits inside scView, so ListViewUtil sets its height from its
        // children after each change.
        repairAdapter = new RepairAdapter(getActivity(), repairDetailModelList, flag, new RepairAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int i) {
                switch (view.getId()) {
                    case R.id.cha:
                    case R.id.gou:
                        List<DetailRepair> list = repairAdapter.getList();
                        repairAdapter.setList(list);
                        inspectionList.setAdapter(repairAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(inspectionList, repairAdapter);
                        break;
                    case R.id.item_view:
                        List<DetailRepair> list_ = repairAdapter.getList();
                        repairAdapter.setList(list_);
                        inspectionList.setAdapter(repairAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(inspectionList, repairAdapter);   //刷新完之后在刷新一遍布局
                        break;
                }
            }
        });
        inspectionList.setAdapter(repairAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(inspectionList, repairAdapter);

    }

    /**
     * Handles the end button, and nothing happens unless checkImage passes. Online, it needs
     * stored login info, sends the account id and logId to endWorkLog, and takes the end time from
     * data.endtime in the reply; with no login info it does nothing. Offline, the local time to
     * the minute is shown but not written here; that is left to onPause.
     */
    class EndOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (checkImage()) {
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
                    if (loginInfo != null) {
                        ProgressUtil.show(getActivity());
                        String sessionid = loginInfo.getData().getAcntid();
                        ServiceManager.getInstance().getTaskService().endWorkLog(sessionid, logId, new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult result, Object object) {
                                // The callback may arrive after onDestroyView has set the bound
                                // fields to null, hence the null checks before each view is
                                // touched.
                                ProgressUtil.hide();
                                if (result.isSuccess()) {
                                    if (endBtn != null) {
                                        endBtn.setVisibility(View.GONE);
                                    }
                                    try {
                                        // Expects a JSON object whose data object holds endtime. A
                                        // parse failure leaves the button hidden and the end time
                                        // unsaved.
                                        JSONObject jsonObject = new JSONObject(object.toString()).getJSONObject("data");
                                        endTime = jsonObject.getString("endtime");
                                        if (endTimeTxt != null) {
                                            endTimeTxt.setVisibility(View.VISIBLE);
                                            endTimeTxt.setText("结束时间：" + endTime);
                                        }
                                        saveEndTimeInfoCache();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // On failure the server's description is shown and the button
                                    // is made visible again, so end can be tapped once more.
                                    ToastUtil.makeText(result.getDesc());
                                    if (endBtn != null) {
                                        endBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }

                } else {
                    endTime = DateUtil.getStringByFormatToMinute(new Date());
                    endTimeTxt.setVisibility(View.VISIBLE);
                    endBtn.setVisibility(View.GONE);
                    endTimeTxt.setText("结束时间：" + endTime);
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; code that runs after this, such as the end-time callback,
        // must check them.
        ButterKnife.unbind(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is saved after image deletion or when opened with flag "axis". The host must be
        // an UploadRepairReportActivity, or the cast throws. The rows are not saved when the
        // stored ones could not be loaded.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadRepairReportActivity) getActivity()).getJibenjihao();
            // Nothing is written while UploadRepairReportActivity.shenLogId is null. The end time
            // is saved even when loadFailed blocks saving the rows.
            if (UploadRepairReportActivity.shenLogId != null) {
                if (!loadFailed) {
                    saveData();
                }
                saveEndTimeInfoCache();
            }
        }
    }

    /**
     * Reads the log's report record, or starts a new one if none is found or the read fails, then
     * sets logId and endTime and saves it. Because an existing record is loaded and updated, its
     * other columns keep their values.
     */
    private void saveEndTimeInfoCache() {
        RepairReportInfo repairReportInfo = null;
        try {
            repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            repairReportInfo = null;
        }
        try {
            if (repairReportInfo == null) {
                repairReportInfo = new RepairReportInfo();
            }
            repairReportInfo.setLogId(logId);
            repairReportInfo.setEndTime(endTime);
            db.saveOrUpdate(repairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveData() {

        // Copies each adapter row into a new DetailRepair that carries this logId. It keeps the
        // id, description, categories, name and state, but writes image count "0". A row that
        // fails to save is logged and the loop goes on, so some rows can be saved while others are
        // not.
        List<DetailRepair> list = repairAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            DetailRepair model = new DetailRepair();
            model.setLogId(logId);
            model.setDetailRepairId(list.get(i).getDetailRepairId());
            model.setDes(list.get(i).getDes());
            model.setImageCount("0");
            model.setBigCategoryId(list.get(i).getBigCategoryId());
            model.setSmallCategoryId(list.get(i).getSmallCategoryId());
            model.setSmallCategoryName(list.get(i).getSmallCategoryName());
            model.setState(list.get(i).getState());
            try {
                db.saveOrUpdate(model);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when every stored row has a non-empty state. Otherwise, or on a database error,
     * it returns a message for the missing data.
     */
    public String verifyData(String logId) {
        // Opens its own DbManager and takes logId as a parameter, so it reads none of this
        // fragment's fields or views.
        String s = "";
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        List<DetailRepair> list = null;
        try {
            list = db.selector(DetailRepair.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.INSPECTION)
                    .findAll();
            if (list == null || list.size() == 0) {
                return s = "请填写简要点检页面所有数据";
            }

            // Returns at the first row whose state is null or empty, giving that row's 1-based
            // position; rows with states "1", "" and "0" give position 2. The order follows the
            // query result.
            for (int i = 0; i < list.size(); i++) {
                DetailRepair enty = list.get(i);
                if (enty.getState() != null) {
                    if (!enty.getState().equals("")) {
                        continue;
                    }
                }
                s = "请填写简要点检页面第" + (i + 1) + "项数据";
                return s;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "请填写简要点检页面所有数据";
        }


        return s;
    }

    /**
     * Requires at least one stored image of the log for each of five category pairs: 21/5, 21/2,
     * 21/1, 21/3 and 22/1, checked in that order. The first missing pair shows its toast and
     * returns false.
     */
    private boolean checkImage() {
        List<ReportImage> reportImage = null;
        try {
            reportImage = db.selector(ReportImage.class)
                    .where("LOG_ID", "=", logId).findAll();
            if (reportImage == null || reportImage.size() == 0) {
                ToastUtil.makeText("请选择行业分类照片");
                return false;
            }
            //行业分类
            for (int i = 0; i < reportImage.size(); i++) {
                if (reportImage.get(i).getBigCategoryId().equals("21") && reportImage.get(i).getSmallCategoryId().equals("5")) {
                    break;
                }
                if (i == reportImage.size() - 1) {
                    ToastUtil.makeText("请选择行业分类照片");
                    return false;
                }

            }
            //工作小时
            for (int i = 0; i < reportImage.size(); i++) {
                if (reportImage.get(i).getBigCategoryId().equals("21") && reportImage.get(i).getSmallCategoryId().equals("2")) {
                    break;
                }
                if (i == reportImage.size() - 1) {
                    ToastUtil.makeText("请选择累计工作小时照片");
                    return false;
                }

            }
            //铭牌
            for (int i = 0; i < reportImage.size(); i++) {
                if (reportImage.get(i).getBigCategoryId().equals("21") && reportImage.get(i).getSmallCategoryId().equals("1")) {
                    break;
                }
                if (i == reportImage.size() - 1) {
                    ToastUtil.makeText("请选择铭牌照片");
                    return false;
                }

            }
            //整机外观左侧
            for (int i = 0; i < reportImage.size(); i++) {
                if (reportImage.get(i).getBigCategoryId().equals("21") && reportImage.get(i).getSmallCategoryId().equals("3")) {
                    break;
                }
                if (i == reportImage.size() - 1) {
                    ToastUtil.makeText("请选择整机外观左侧照片");
                    return false;
                }

            }
            //旧零件
            for (int i = 0; i < reportImage.size(); i++) {
                if (reportImage.get(i).getBigCategoryId().equals("22") && reportImage.get(i).getSmallCategoryId().equals("1")) {
                    break;
                }
                if (i == reportImage.size() - 1) {
                    ToastUtil.makeText("请选择旧零件照片");
                    return false;
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return true;
    }

}
