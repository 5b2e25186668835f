/*
 * Shows and edits three text sections of a repair report for one log id, together with the button
 * that ends the repair: mechanical condition and customer opinion, maintenance history, and cause
 * presumption. Each section pairs a read-only title list with an editable content list. Both lists
 * are filled from a RepairReportInfo row in the local xUtils database by splitting '@'-joined
 * strings, and onPause joins them back and saves the row. The flag argument decides which stored
 * columns feed the titles and which feed the content, and the save uses the same mapping. A server
 * call to getRepairReportDetail sets the end button's label and visibility, and the messages from
 * checkBaseInfo drive slideGo to scroll to the first unfilled section.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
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
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.ServiceContentAdapter;
import zalnemex.net.kobelco.task.adapter.ServiceTitleAdapter;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.task.ui.NewPartEnteringActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.ToastUtil;

//任务的维修结果Fragment界面
public class NewRepairOutcomesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the ViewBinder in onCreateView and nulled in onDestroyView; these fields must stay in
     * step with that binder.
     */
    ListView opinionTxtListView;
    ListView customerOpinionListView;//用户意见
    ImageView opinionImg;//机械状况及用户意见后面的区域 添加按钮
    ImageView investigationImg;//维修履历后面的区域 添加按钮
    ListView investigationTxtListView;
    ListView customerInvestigationListView;
    ImageView reasonImg;//原因推定后面的添加按钮
    ListView reasonTxtListView;
    ListView customerReasonListView;

    ScrollView scView;

    RelativeLayout opinionContentTitle;
    RelativeLayout investigationTitle;
    RelativeLayout reasonTitle;
    RelativeLayout reasonRl;
    RelativeLayout investigationRl;
    RelativeLayout opinionRl;
    Button endBtn;
    TextView endTimeTxt;
    TextView faultsTxt1;
    TextView faultsTxt2;
    TextView faultsTxt3;

    /**
     * The root view is kept across onCreateView calls, so returning from the back stack rebinds
     * the existing layout instead of inflating it again.
     */
    View view;
    private String logId = "";
    /**
     * Mode taken from the arguments. "audit" and "axis" change how stored columns map to titles
     * and content. "axis" also turns off adding rows, skips the server request and skips saving on
     * pause.
     */
    private String flag = "";
    private boolean isAble = true;
    /**
     * Passed as the last argument to each ServiceContentAdapter. It is set to false only for the
     * "axis" flag, before initAdapter runs, so its value must be settled before the adapters are
     * built.
     */
    private boolean isDown = true;

    /**
     * Stays true, so slideGo always defers the scroll through scView.post.
     */
    private boolean ISREAD = true;
    /**
     * Last text given to slideGo. It is kept so that onActivityCreated can repeat a request made
     * before the views existed; the initial "" matches no case in showSildeGo.
     */
    private String toask = "";
    private String isMain = "";
    /**
     * Each section has a title list of plain strings and a content list of maps, where the
     * "content" entry of each map holds one row's text. The adapters keep references to these
     * exact list objects, so the lists are cleared and refilled in place and never replaced.
     */
    private List<String> opinionTitleList = new ArrayList<>();
    private List<Map<String, Object>> opinionContentList = new ArrayList<>();

    private List<String> invesTitleList = new ArrayList<>();
    private List<Map<String, Object>> invesContentList = new ArrayList<>();

    private List<String> reasonTitleList = new ArrayList<>();
    private List<Map<String, Object>> reasonContentList = new ArrayList<>();

    private DbManager dbManager;
    private ServiceTitleAdapter opinionTxtAdapter;
    private ServiceContentAdapter customerOpinionAdapter;

    private ServiceTitleAdapter invesAdapter;
    private ServiceContentAdapter customerInvesAdapter;

    private ServiceTitleAdapter reasonAdapter;
    private ServiceContentAdapter customerReasonAdapter;

    private String endTime = "";
    private RepairReportInfo readBaseInfo;//基本信息实体
    /**
     * Static, so the value read in the most recent onCreateView is shared by all instances. In
     * initData it decides whether the end button gets its listener, and it is also passed on in
     * the end button's intent.
     */
    public static boolean isDisable = false;
    RepairDetailResultModel repairDetailResultModel;
    /**
     * Repair mode code. It starts as "1" but becomes "" when arguments exist without an "mrmodel"
     * entry. It is passed to isThreeGuarantees to choose which fault labels and photo checks
     * apply.
     */
    public String mrmodel = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the keyboard patch happen only on the first call. Later calls reuse view,
        // but ButterKnife.bind still runs every time because onDestroyView unbinds the fields.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_new_comes, null);
            KeyboardPatch patch = new KeyboardPatch(getActivity(), view, 1);
            patch.enable();
        }
        ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            isAble = bundle.getBoolean("isDisable", true);
            flag = bundle.getString("flag", "");
            isMain = bundle.getString("is_main", "");
            // isAble reads "isDisable" with a default of true, while isDisable reads the same key
            // with a default of false, so the two differ only when the key is missing.
            isDisable = bundle.getBoolean("isDisable");
            mrmodel = bundle.getString("mrmodel", "");
        }
        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Reset here so that onPause saves the cache unless other code sets the flag again later.
        Constants.deleteFlag = false;


        // Must run before initAdapter because isDown is handed to the content adapters when they
        // are built. In "axis" mode the add icons get no click listener.
        if (flag.equals("axis")) {
            this.isDown = false;
        } else {
            initOnClick();
        }
        // initAdapter has to come before initData, because initData's notifyAdapter call uses all
        // six adapters.
        this.initAdapter();
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats any slideGo request made before the views existed, since slideGo only records
        // the text while scView is null.
        slideGo(toask);
    }

    private void initOnClick() {
        opinionImg.setOnClickListener(this);
        investigationImg.setOnClickListener(this);
        reasonImg.setOnClickListener(this);

    }

    /**
     * Called with a message from checkBaseInfo. The text is stored first so that a call before
     * onCreateView is not lost. The scroll is posted to scView's queue so it runs after layout,
     * when the child rows and section offsets are available.
     */
    public void slideGo(final String text) {
        toask = text;
        if (scView != null) {
            if (ISREAD) {

                scView.post(new Runnable() {
                    public void run() {
                        showSildeGo(text);
                    }
                });

            } else {
                showSildeGo(text);
            }
        }

    }

    public void showSildeGo(String s) {
        // Matches the three section messages that checkBaseInfo returns. For each one it focuses
        // the last row of that section's content list (index size - 1, e.g. child 2 when the list
        // holds 3 maps) and scrolls so the section's container sits at the top. Any other text,
        // such as the missing-record message or "", does nothing.
        switch (s) {
            case "请填写原因推定":
                customerReasonListView.getChildAt(reasonContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, reasonRl.getTop());
                break;
            case "请填写维修履历":
                customerInvestigationListView.getChildAt(invesContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, investigationRl.getTop());
                break;
            case "请填写机械状况及用户意见":
                customerOpinionListView.getChildAt(opinionContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, opinionRl.getTop());
                break;

        }
        return;
    }

    public void initData() {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            readBaseInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            // readBaseInfo stays null when no row exists for logId. setBaseData is then skipped
            // and the lists keep their current contents.
            readBaseInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (readBaseInfo != null) {
                setBaseData();
            }
                // Each content list gets one empty map when it has no rows, so every section shows
                // at least one editable line. The add handler and showSildeGo both work on that
                // last row.
                if (opinionContentList.size() <= 0)
                    opinionContentList.add(new HashMap<String, Object>());
                if (invesContentList.size() <= 0)
                    invesContentList.add(new HashMap<String, Object>());
                if (reasonContentList.size() <= 0)
                    reasonContentList.add(new HashMap<String, Object>());

                notifyAdapter();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // When isDisable is true the end button gets its listener. In "audit" mode, or when the
        // stored row already has an end time, the button is replaced by the end time text. When
        // isDisable is false the end time text is shown, using "" as the time when no row exists.
        if (isDisable) {
            endBtn.setOnClickListener(new EndOnclickListener());
            if (flag.equals("audit")) {
                endBtn.setVisibility(View.GONE);
                endTimeTxt.setVisibility(View.VISIBLE);
                endTime = readBaseInfo != null ? readBaseInfo.getEndTime() : "";
                endTimeTxt.setText("结束时间：" + endTime);
            } else if (readBaseInfo != null && !StringUtil.isBlank(readBaseInfo.getEndTime())) {
                endBtn.setVisibility(View.GONE);
                endTimeTxt.setVisibility(View.VISIBLE);
                endTime = readBaseInfo.getEndTime();
                endTimeTxt.setText("结束时间：" + readBaseInfo.getEndTime());
            }
        } else {
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            endTime = readBaseInfo != null ? readBaseInfo.getEndTime() : "";
            endTimeTxt.setText("结束时间：" + endTime);
        }

        // Outside three-guarantees mode the first and third fault labels are hidden; the second
        // stays as laid out.
        if (!ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {

            faultsTxt1.setVisibility(View.GONE);
            faultsTxt3.setVisibility(View.GONE);

        }

        // In "audit" and "axis" modes the end state comes only from the local row and no server
        // request is made. These settings override the ones chosen just above.
        if (flag.equals("axis") || flag.equals("audit")) {
            endBtn.setVisibility(View.GONE);
            endTimeTxt.setVisibility(View.VISIBLE);
            endTimeTxt.setText(readBaseInfo != null ? readBaseInfo.getEndTime() : "");
        } else {
            // The reply arrives asynchronously, possibly after onDestroyView has nulled the
            // fields, which is why endBtn is checked before any view is touched.
            ServiceManager.getInstance().getTaskService().getRepairReportDetail(logId, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult sr, Object objResult) {
                    if (sr.isSuccess()) {
                        ProgressUtil.hide();
                        repairDetailResultModel = (RepairDetailResultModel) objResult;
                        if (endBtn == null) {
                            return;
                        }
                        // The order of the branches matters. An audit result of "2" is checked
                        // first. Next, when isMain is "0" and the server has an end time, the
                        // modify-parts-and-fees button is shown. When isMain is not "0" and an end
                        // time exists, the time is shown and also written into the local row,
                        // which is created for this logId if missing. Otherwise the end button is
                        // shown.
                        if (repairDetailResultModel.getData().getAuditResult() != null && repairDetailResultModel.getData().getAuditResult().equals("2")) {
                            endBtn.setVisibility(View.VISIBLE);
                            endBtn.setText("修改零件及费用");
                            endTimeTxt.setVisibility(View.GONE);
                        } else if (isMain.equals("0") && repairDetailResultModel.getData().getEndtime() != null && !repairDetailResultModel.getData().getEndtime().equals("")) {
                            endBtn.setVisibility(View.VISIBLE);
                            endBtn.setText("修改零件及费用");
                            endTimeTxt.setVisibility(View.GONE);
                        } else if (!isMain.equals("0") && repairDetailResultModel.getData().getEndtime() != null && !repairDetailResultModel.getData().getEndtime().equals("")) {
                            endBtn.setVisibility(View.GONE);
                            endTimeTxt.setVisibility(View.VISIBLE);
                            endTimeTxt.setText("结束时间：" + repairDetailResultModel.getData().getEndtime());
                            if (readBaseInfo == null) {
                                readBaseInfo = new RepairReportInfo();
                                readBaseInfo.setLogId(logId);
                            }
                            readBaseInfo.setEndTime(repairDetailResultModel.getData().getEndtime());
                            try {
                                dbManager.saveOrUpdate(readBaseInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else if (isMain.equals("0") && repairDetailResultModel.getData().getEndtime() != null && !repairDetailResultModel.getData().getEndtime().equals("")) {
                            endBtn.setVisibility(View.VISIBLE);
                            endBtn.setText("修改零件及费用");
                            endTimeTxt.setVisibility(View.GONE);
                        } else {
                            endBtn.setText("结束");
                            endBtn.setVisibility(View.VISIBLE);
                            endTimeTxt.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure only the server's description is shown, and the button keeps
                        // the state chosen from local data.
                        ToastUtil.makeText(sr.getDesc());
                    }
                }
            });

        }


    }

    private void initAdapter() {
        // Each section gets a title adapter and a content adapter. The content adapter's text
        // callback writes the edited text into the "content" entry of the row map at pos, and
        // getContentString later saves that entry.
        opinionTxtAdapter = new ServiceTitleAdapter(opinionTitleList, getActivity());
        opinionTxtListView.setAdapter(opinionTxtAdapter);
        setListViewHeightBasedOnChildren(opinionTxtListView, opinionTxtAdapter);
        customerOpinionAdapter = new ServiceContentAdapter(opinionContentList, getActivity(), new ServiceContentAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int pos, String text) {
                opinionContentList.get(pos).put("content", text);

            }
        }, isDown);
        customerOpinionListView.setAdapter(customerOpinionAdapter);
        setListViewHeightBasedOnChildren(customerOpinionListView, customerOpinionAdapter);

        invesAdapter = new ServiceTitleAdapter(invesTitleList, getActivity());
        investigationTxtListView.setAdapter(invesAdapter);
        setListViewHeightBasedOnChildren(investigationTxtListView, invesAdapter);
        customerInvesAdapter = new ServiceContentAdapter(invesContentList, getActivity(), new ServiceContentAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int pos, String text) {
                invesContentList.get(pos).put("content", text);
            }
        }, isDown);
        customerInvestigationListView.setAdapter(customerInvesAdapter);
        setListViewHeightBasedOnChildren(customerInvestigationListView, customerInvesAdapter);

        reasonAdapter = new ServiceTitleAdapter(reasonTitleList, getActivity());
        reasonTxtListView.setAdapter(reasonAdapter);
        setListViewHeightBasedOnChildren(reasonTxtListView, reasonAdapter);
        customerReasonAdapter = new ServiceContentAdapter(reasonContentList, getActivity(), new ServiceContentAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int pos, String text) {
                reasonContentList.get(pos).put("content", text);

            }

        }, isDown);

        customerReasonListView.setAdapter(customerReasonAdapter);
        setListViewHeightBasedOnChildren(customerReasonListView, customerReasonAdapter);
    }

    @Override
    public void onClick(View v) {
        // A new empty row is added only when the section's last row already has non-blank content,
        // so pressing the add icon repeatedly cannot stack empty rows. Example: rows ["abc"]
        // become ["abc", ""], and pressing again changes nothing until the new row is typed into.
        // The height is then recomputed because these lists do not scroll inside scView.
        Map<String, Object> map = new HashMap<String, Object>();
        String str = "";
        switch (v.getId()) {
            case R.id.opinion_img:
                if (opinionContentList.size() > 0) {
                    str = MapUtils.getString(opinionContentList.get(opinionContentList.size() - 1), "content", "");

                }
                if (!StringUtil.isBlank(str)) {
                    opinionContentList.add(new HashMap<String, Object>());
                    customerOpinionAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerOpinionListView, customerOpinionAdapter);
                }

                break;
            case R.id.investigation_img:
                if (invesContentList.size() > 0) {
                    str = MapUtils.getString(invesContentList.get(invesContentList.size() - 1), "content", "");

                }
                if (!StringUtil.isBlank(str)) {
                    invesContentList.add(new HashMap<String, Object>());
                    customerInvesAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerInvestigationListView, customerInvesAdapter);
                }

                break;
            case R.id.reason_img:
                if (reasonContentList.size() > 0) {
                    str = MapUtils.getString(reasonContentList.get(reasonContentList.size() - 1), "content", "");

                }
                if (!StringUtil.isBlank(str)) {
                    reasonContentList.add(new HashMap<String, Object>());
                    customerReasonAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerReasonListView, customerReasonAdapter);
                }

                break;

        }
    }

    /**
     * Each list sits inside scView, so it is given the full height of all rows instead of
     * scrolling on its own. measure(0, 0) measures each row with an UNSPECIFIED spec. Example: 3
     * rows of 100 px with a 2 px divider give 3 × 100 + 2 × 2 = 304 px. Nothing changes when no
     * adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, Adapter adapterHead) {

        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

    private List<String> titleList(String info) {
        List<String> list = new ArrayList<String>();
        if (!StringUtil.isBlank(info)) {
            String[] titleArry = info.split("@");
            for (int i = 0; i < titleArry.length; i++) {
                list.add(titleArry[i]);
            }
        }
        return list;
    }

    /**
     * Splits the same way as titleList, but wraps each part in a map under the "content" key that
     * the content adapters' callbacks update.
     */
    private List<Map<String, Object>> contentList(String info) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (!StringUtil.isBlank(info)) {
            String[] titleArry = info.split("@");
            for (int i = 0; i < titleArry.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("content", titleArry[i]);
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Inverse of titleList: joins the non-blank entries with '@' and drops the blank ones. For
     * example, ["a", "", "b"] becomes "a@b", and an all-blank list becomes "".
     */
    private String getTitleString(List<String> list) {
        String titleString = "";
        String title = "";
        for (int i = 0; i < list.size(); i++) {
            title = list.get(i);
            if (!StringUtil.isBlank(title)) {
                if (StringUtil.isBlank(titleString)) {
                    titleString = titleString + title;
                } else {
                    titleString = titleString + "@" + title;
                }

            }
        }
        return titleString;
    }

    /**
     * Joins the "content" values of the row maps in the same way. A row whose map has no "content"
     * entry reads as "" and is skipped, so empty rows added by the add icon are not saved.
     */
    private String getContentString(List<Map<String, Object>> list) {
        String titleString = "";
        Map<String, Object> httpMap;
        String title = "";
        for (int i = 0; i < list.size(); i++) {
            httpMap = new HashMap<String, Object>();
            httpMap = list.get(i);
            title = MapUtils.getString(httpMap, "content", "");
            if (!StringUtil.isBlank(title)) {
                if (StringUtil.isBlank(titleString)) {
                    titleString = titleString + title;
                } else {
                    titleString = titleString + "@" + title;
                }
            }
        }
        return titleString;
    }

    /**
     * Refreshes all six adapters before measuring, because the measured heights depend on the
     * refreshed row counts.
     */
    private void notifyAdapter() {
        opinionTxtAdapter.notifyDataSetChanged();
        invesAdapter.notifyDataSetChanged();
        reasonAdapter.notifyDataSetChanged();
        customerOpinionAdapter.notifyDataSetChanged();
        customerInvesAdapter.notifyDataSetChanged();
        customerReasonAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(opinionTxtListView, opinionTxtAdapter);
        setListViewHeightBasedOnChildren(customerOpinionListView, customerOpinionAdapter);
        setListViewHeightBasedOnChildren(investigationTxtListView, invesAdapter);
        setListViewHeightBasedOnChildren(customerInvestigationListView, customerInvesAdapter);
        setListViewHeightBasedOnChildren(reasonTxtListView, reasonAdapter);
        setListViewHeightBasedOnChildren(customerReasonListView, customerReasonAdapter);
    }

    /**
     * Needs readBaseInfo to be non-null. In "audit" mode the titles come from the plain columns
     * and the content from the Audit columns; in every other mode the two are swapped.
     * saveOpinionInfoCache writes them back with the same mapping, so a load followed by a save
     * keeps each column's text in its own column.
     */
    private void setBaseData() {
        opinionTitleList.clear();
        invesTitleList.clear();
        reasonTitleList.clear();
        opinionContentList.clear();
        invesContentList.clear();
        reasonContentList.clear();
        if (flag.equals("audit")) {
            opinionTitleList.addAll(titleList(readBaseInfo.getMechaincalCondition()));
            invesTitleList.addAll(titleList(readBaseInfo.getMaintenanceHistory()));
            reasonTitleList.addAll(titleList(readBaseInfo.getPresumption()));
            // In this branch a title list is only made visible when its column has text; it is not
            // hidden otherwise, unlike in the default branch below.
            if (!StringUtil.isBlank(readBaseInfo.getMechaincalCondition())) {

                opinionTxtListView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getMaintenanceHistory())) {
                investigationTxtListView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getPresumption())) {
                reasonTxtListView.setVisibility(View.VISIBLE);
            }
            opinionContentList.addAll(contentList(readBaseInfo.getAuditMechaincalCondition()));
            invesContentList.addAll(contentList(readBaseInfo.getAuditMaintenanceHistory()));
            reasonContentList.addAll(contentList(readBaseInfo.getAuditPresumption()));
            notifyAdapter();
        } else if (flag.equals("axis")) {
            opinionTitleList.addAll(titleList(readBaseInfo.getAuditMechaincalCondition()));
            invesTitleList.addAll(titleList(readBaseInfo.getAuditMaintenanceHistory()));
            reasonTitleList.addAll(titleList(readBaseInfo.getAuditPresumption()));
            if (!StringUtil.isBlank(readBaseInfo.getAuditMechaincalCondition())) {

                opinionTxtListView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getAuditMaintenanceHistory())) {
                investigationTxtListView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getAuditPresumption())) {
                reasonTxtListView.setVisibility(View.VISIBLE);
            }
            opinionContentList.addAll(contentList(readBaseInfo.getMechaincalCondition()));
            invesContentList.addAll(contentList(readBaseInfo.getMaintenanceHistory()));
            reasonContentList.addAll(contentList(readBaseInfo.getPresumption()));
            notifyAdapter();
        } else {
            // In the default mode a title list is shown only when its Audit column has text, and
            // hidden otherwise.
            if (!StringUtil.isBlank(readBaseInfo.getAuditMechaincalCondition())) {
                opinionTitleList.addAll(titleList(readBaseInfo.getAuditMechaincalCondition()));
                opinionTxtListView.setVisibility(View.VISIBLE);
            } else {
                opinionTxtListView.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getAuditMaintenanceHistory())) {
                invesTitleList.addAll(titleList(readBaseInfo.getAuditMaintenanceHistory()));
                investigationTxtListView.setVisibility(View.VISIBLE);
            } else {
                investigationTxtListView.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(readBaseInfo.getAuditPresumption())) {
                reasonTitleList.addAll(titleList(readBaseInfo.getAuditPresumption()));
                reasonTxtListView.setVisibility(View.VISIBLE);
            } else {
                reasonTxtListView.setVisibility(View.GONE);
            }

            opinionContentList.addAll(contentList(readBaseInfo.getMechaincalCondition()));
            invesContentList.addAll(contentList(readBaseInfo.getMaintenanceHistory()));
            reasonContentList.addAll(contentList(readBaseInfo.getPresumption()));
            notifyAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The root view stays in view, so the next onCreateView rebinds
        // it without inflating it again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Skips saving when Constants.deleteFlag is set or in "axis" mode. The host activity must
        // be a NewUploadRepairReportActivity, and the save happens only when its shenLogId is
        // non-null after getJibenjihao runs.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((NewUploadRepairReportActivity) getActivity()).getJibenjihao();
            if (NewUploadRepairReportActivity.shenLogId != null) {
                saveCache();
            }
        }
        super.onPause();
    }

    public void saveCache() {
        saveOpinionInfoCache();
    }

    private void saveOpinionInfoCache() {
        RepairReportInfo readBaseInfo;
        try {
            // The existing row is loaded first so that saveOrUpdate keeps the columns this method
            // does not set, such as the end time. A failed query falls back to a new row for
            // logId.
            readBaseInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            readBaseInfo = null;
        }
        try {
            if (readBaseInfo == null) {
                readBaseInfo = new RepairReportInfo();
            }
            readBaseInfo.setLogId(logId);
            // Uses the same column mapping as setBaseData: "audit" stores titles in the plain
            // columns and content in the Audit columns, and other modes do the reverse.
            if (flag.equals("audit")) {
                readBaseInfo.setMechaincalCondition(getTitleString(opinionTitleList));
                readBaseInfo.setMaintenanceHistory(getTitleString(invesTitleList));
                readBaseInfo.setPresumption(getTitleString(reasonTitleList));
                readBaseInfo.setAuditMechaincalCondition(getContentString(opinionContentList));
                readBaseInfo.setAuditMaintenanceHistory(getContentString(invesContentList));
                readBaseInfo.setAuditPresumption(getContentString(reasonContentList));

            } else {
                readBaseInfo.setMechaincalCondition(getContentString(opinionContentList));
                readBaseInfo.setMaintenanceHistory(getContentString(invesContentList));
                readBaseInfo.setPresumption(getContentString(reasonContentList));
                readBaseInfo.setAuditMechaincalCondition(getTitleString(opinionTitleList));
                readBaseInfo.setAuditMaintenanceHistory(getTitleString(invesTitleList));
                readBaseInfo.setAuditPresumption(getTitleString(reasonTitleList));

            }

            dbManager.saveOrUpdate(readBaseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //判断必填项是否完成
    public String checkOutcomesInfo(String logId) {
        //校验  基本信息
        String resultString = checkBaseInfo(logId);
        // Returns the first missing item as a message, or "" when everything required is filled.
        if (!StringUtil.isBlank(resultString)) {
            return resultString;
        }

        return "";
    }

    //判断必填项是否完成
    public String checkBaseInfo(String logId) {
        // Reads the row for the logId argument rather than the field. The checks run in order and
        // stop at the first gap: missing row, mechanical condition (only when the row's mode is
        // "1"), maintenance history (every mode), then cause presumption (only mode "1"). The
        // three section messages are the exact strings showSildeGo switches on.
        RepairReportInfo baseInfo;
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            baseInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            baseInfo = null;
        }
        if (baseInfo == null) {
            return "请填写服务结果信息";
        }
        if (baseInfo.getMrmodel().equals("1") && StringUtil.isBlank(baseInfo.getMechaincalCondition())) {
            return "请填写机械状况及用户意见";
        }
        if (StringUtil.isBlank(baseInfo.getMaintenanceHistory())) {
            return "请填写维修履历";
        }
        if (baseInfo.getMrmodel().equals("1") && StringUtil.isBlank(baseInfo.getPresumption())) {
            return "请填写原因推定";
        }


        return "";
    }

    /**
     * Opens NewPartEnteringActivity with request code 200. The task data goes both into a JSON
     * TaskParams extra and into separate extras. It reads repairDetailResultModel, which initData
     * fills from the server reply.
     */
    class EndOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), NewPartEnteringActivity.class);
            TaskParams params = new TaskParams();
            params.setDisable(false);
            params.setLog_id(logId);
            params.setSvcoId(getArguments().getString("svco_id"));
            params.setMrmodel(mrmodel);
            params.setIs_main(getArguments().getString("is_main"));
            // The second setIs_main call sets the value to the isMain field, replacing the one
            // just read from the arguments.
            params.setIs_main(isMain);
            params.setVcl_id(getArguments().getString("vcl_id"));
            params.setAuditResult(repairDetailResultModel.getData().getAuditResult());
            intent.putExtra("params", new Gson().toJson(params));
            // Editing is allowed only in "audit" mode with mrmodel "0".
            boolean isCanEdit=false;
            if (flag.equals("audit")) {
                if (mrmodel.equals("0")) {
                    isCanEdit = true;
                }
            }
            intent.putExtra("logId", logId);
            intent.putExtra("isDisable", isDisable);
            intent.putExtra("flag", flag);
            // auditResult is passed only when it equals "2"; otherwise the extra is absent.
            if (repairDetailResultModel.getData().getAuditResult() != null && repairDetailResultModel.getData().getAuditResult().equals("2")) {
                intent.putExtra("auditResult", "2");
            }
            intent.putExtra("mrmodel",mrmodel);
            intent.putExtra("isMain",isMain);
            intent.putExtra("isCanEdit", isCanEdit);
            // The next screen rewrites this log's parts and fees, so the parts tab reads them again.
            NewUploadRepairReportActivity.isQuote = true;
            startActivityForResult(intent, 200);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so every result is handled here. When isMain is "0", a
        // button whose label contains the end text is relabelled to the modify-parts-and-fees
        // text. Otherwise, when the result carries data, its "endtime" extra replaces the button
        // with the end time text.
        if (NonUtil.checkNonNull(isMain) && isMain.equals("0")) {
            if(endBtn.getText().toString().contains("结束")){
                endBtn.setText("修改零件及费用");
            }
            return;
        } else {

            if (data != null) {
                endTime = data.getStringExtra("endtime");
                endTimeTxt.setVisibility(View.VISIBLE);
                endBtn.setVisibility(View.GONE);
                endTimeTxt.setText("结束时间：" + endTime);
            }

            return;
        }
    }

    /**
     * Loads this log's ReportImage rows and requires certain photo category pairs: big category 21
     * with small categories 2, 1 and 3 in every mode, plus 21/5 and 22/1 in three-guarantees mode.
     * It shows a toast and returns false at the first missing pair. It returns true otherwise,
     * including when the query fails.
     */
    private boolean checkImage() {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            List<ReportImage> list = db.selector(ReportImage.class).where("LOG_ID", "=", logId).findAll();
            if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                if (list == null || list.size() == 0) {
                    ToastUtil.makeText("请选择行业分类照片");
                    return false;
                }
            } else {
                if (list == null || list.size() == 0) {
                    ToastUtil.makeText("请选择累计工作小时的照片");
                    return false;
                }
            }

            if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {

                // Each scan breaks at the first matching photo, and reaching the last index
                // without a match reports the gap. Example: with 3 photos and none matching, the
                // toast comes at i = 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getBigCategoryId().equals("21") && list.get(i).getSmallCategoryId().equals("5"))
                        break;
                    if (i == list.size() - 1) {//行业分类照片
                        ToastUtil.makeText("请选择行业分类照片");
                        return false;
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBigCategoryId().equals("21") && list.get(i).getSmallCategoryId().equals("2"))
                    break;
                if (i == list.size() - 1) {//累计工作小时
                    ToastUtil.makeText("请选择累计工作小时照片");
                    return false;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBigCategoryId().equals("21") && list.get(i).getSmallCategoryId().equals("1"))
                    break;


                if (i == list.size() - 1) {//铭牌
                    ToastUtil.makeText("请选择铭牌照片");
                    return false;
                }
            }

            for (int i = 0; i < list.size(); i++) {//整机
                if (list.get(i).getBigCategoryId().equals("21") && list.get(i).getSmallCategoryId().equals("3"))
                    break;


                if (i == list.size() - 1) {
                    ToastUtil.makeText("请选择整机外观照片");
                    return false;
                }
            }

            if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getBigCategoryId().equals("22") && list.get(i).getSmallCategoryId().equals("1"))
                        break;
                    if (i == list.size() - 1) {
                        ToastUtil.makeText("请选择旧零件照片");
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
     * Writes only the end time into the row for logId and leaves the other columns as loaded. It
     * creates the row when none exists or the query fails.
     */
    private void saveEndTimeInfoCache() {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        RepairReportInfo readBaseInfo;
        try {
            readBaseInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            readBaseInfo = null;
        }
        try {
            if (readBaseInfo == null) {
                readBaseInfo = new RepairReportInfo();
            }
            readBaseInfo.setLogId(logId);
            readBaseInfo.setEndTime(endTime);
            db.saveOrUpdate(readBaseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
