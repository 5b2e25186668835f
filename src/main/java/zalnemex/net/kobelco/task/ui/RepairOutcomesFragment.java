/*
 * Shows and edits the three text sections of a repair report stored as one RepairReportInfo row
 * per log id: the mechanical condition, the maintenance history and the presumed cause. Each
 * stored field holds several entries joined with "@"; setBaseData splits one set of fields into
 * read-only title lists and the other set into editable content lists, depending on flag. Adapters
 * wrap the six lists and keep a reference to them, so text typed into a row goes straight into its
 * map, and onPause joins the lists again and writes them back through saveOrUpdate. checkBaseInfo
 * tests the saved row and returns a message, and slideGo takes that same message to scroll to the
 * matching section.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.ServiceContentAdapter;
import zalnemex.net.kobelco.task.adapter.ServiceTitleAdapter;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.utils.KeyboardPatch;

public class RepairOutcomesFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.opinion_txt_listView)
    ListView opinionTxtListView;
    @Bind(R.id.customer_opinion_listView)
    ListView customerOpinionListView;
    @Bind(R.id.opinion_img)
    ImageView opinionImg;
    @Bind(R.id.investigation_img)
    ImageView investigationImg;
    @Bind(R.id.investigation_txt_listView)
    ListView investigationTxtListView;
    @Bind(R.id.customer_investigation_listView)
    ListView customerInvestigationListView;
    @Bind(R.id.reason_img)
    ImageView reasonImg;
    @Bind(R.id.reason_txt_listView)
    ListView reasonTxtListView;
    @Bind(R.id.customer_reason_listView)
    ListView customerReasonListView;
    @Bind(R.id.sc_view)
    ScrollView scView;
    @Bind(R.id.opinion_content_title)
    RelativeLayout opinionContentTitle;
    @Bind(R.id.investigation_title)
    RelativeLayout investigationTitle;
    @Bind(R.id.reason_title)
    RelativeLayout reasonTitle;
    @Bind(R.id.reasonRl)
    RelativeLayout reasonRl;
    @Bind(R.id.investigationRl)
    RelativeLayout investigationRl;
    @Bind(R.id.opinionRl)
    RelativeLayout opinionRl;
    /**
     * Kept across view recreation, so a second onCreateView reuses the layout already inflated
     * instead of inflating a new one.
     */
    View view;
    /**
     * Key of the RepairReportInfo row that this fragment loads and saves; it comes from the
     * "log_id" argument.
     */
    private String logId = "";
    /**
     * Chooses which stored fields feed the title lists and which feed the editable lists: "audit",
     * "axis" or anything else.
     */
    private String flag = "";
    private String twoAudit = "";
    private boolean isAble = true;
    private boolean isDown = true;//满足条件界面不可修改
    /**
     * Only assigned here, so slideGo always takes the posted path.
     */
    private boolean ISREAD = true;
    /**
     * Last section message passed to slideGo, replayed in onActivityCreated; the initial ""
     * matches no case in showSildeGo.
     */
    private String toask = "";
    private String isMain = "";

    private RepairReportInfo readBaseInfo;
    private DbManager dbManager;
    /**
     * Each title and content list is handed to its adapter once in initAdapter, so they are
     * cleared and refilled in place and never replaced.
     */
    private List<String> opinionTitleList = new ArrayList<>();
    private List<Map<String, Object>> opinionContentList = new ArrayList<>();
    private List<String> invesTitleList = new ArrayList<>();
    private List<Map<String, Object>> invesContentList = new ArrayList<>();
    private List<String> reasonTitleList = new ArrayList<>();
    private List<Map<String, Object>> reasonContentList = new ArrayList<>();
    private ServiceTitleAdapter opinionTxtAdapter;
    private ServiceContentAdapter customerOpinionAdapter;
    private ServiceTitleAdapter invesAdapter;
    private ServiceContentAdapter customerInvesAdapter;
    private ServiceTitleAdapter reasonAdapter;
    private ServiceContentAdapter customerReasonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            // Inflated with no parent, so the layout's root parameters are not applied against a
            // container.
            view = inflater.inflate(R.layout.fragment_repair_comes, null);
        }
        new KeyboardPatch(getActivity(), view, 1).enable();//键盘弹出处理
        ButterKnife.bind(this, view);

        // Without arguments the defaults stay: an empty logId, editing allowed, and flag, twoAudit
        // and isMain all "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            isAble = bundle.getBoolean("isDisable", true);
            flag = bundle.getString("flag", "");
            twoAudit = bundle.getString("twoAudit", "");
            isMain = bundle.getString("is_main", "");
        }
        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Clears the shared delete flag, so onPause saves again for this fragment until other code
        // sets it.
        Constants.deleteFlag = false;
        // && binds tighter than ||, so editing is locked when isAble is false or both twoAudit and
        // isMain are "1"; with isAble true, twoAudit "1" and isMain "0" the add icons get click
        // listeners and isDown stays true.
        if (!isAble || twoAudit.equals("1") && isMain.equals("1")) {
            isDown = false;
        } else {
            initOnClick();//监听
        }

        // Must come after isDown is decided, because each content adapter takes isDown when it is
        // built, and before initData, which refreshes those adapters.
        initAdapter();
        initData();//加载数据


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a section message stored before the view existed, so a jump asked for early
        // still happens.
        slideGo(toask);
    }

    private void initOnClick() {
        opinionImg.setOnClickListener(this);
        investigationImg.setOnClickListener(this);
        reasonImg.setOnClickListener(this);
    }

    /**
     * Records the message in toask; with no bound scroll view nothing scrolls until
     * onActivityCreated replays it.
     */
    public void slideGo(final String item) {
        toask = item;
        if (scView != null) {
            if (ISREAD) {
                // Posting puts the scroll in the scroll view's message queue, so it runs after
                // pending layout, when child rows and section tops have their positions.
                scView.post(new Runnable() {
                    public void run() {
                        showSildeGo(item);
                    }
                });
            } else {
                showSildeGo(item);
            }
        }
    }

    /**
     * Matches the exact messages returned by checkBaseInfo, focuses the last row of the named
     * section's editable list and scrolls to the top of that section's container; any other text
     * does nothing.
     */
    public void showSildeGo(String item) {
        switch (item) {
            case "请填写机械状况及用户意见":
                customerOpinionListView.getChildAt(opinionContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, opinionRl.getTop());
                break;
            case "请填写维修履历":
                customerInvestigationListView.getChildAt(invesContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, investigationRl.getTop());
                break;
            case "请填写原因推定":
                customerReasonListView.getChildAt(reasonContentList.size() - 1).requestFocus();
                scView.smoothScrollTo(0, reasonRl.getTop());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 加载数据
     */
    public void initData() {
        try {
            // Reads the row for logId; when none exists the lists keep their current entries and
            // nothing is refreshed, and a database error is only printed.
            readBaseInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (readBaseInfo != null) {
                setBaseData();

                //列表为空时添加一个空条目后刷新
                if (opinionContentList.size() <= 0) {
                    // setBaseData leaves a list empty when its stored string is blank, so one map
                    // without "content" is added to give the user a row to type in.
                    opinionContentList.add(new HashMap());

                }
                if (invesContentList.size() <= 0) {
                    invesContentList.add(new HashMap());
                }
                if (reasonContentList.size() <= 0) {
                    reasonContentList.add(new HashMap());
                }
                // setBaseData has already refreshed the adapters; this second refresh also covers
                // the empty rows just added.
                notifyAdapter();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载适配器
     */
    private void initAdapter() {
        // Builds the six adapters over the field lists and sizes each list view to its rows, since
        // the lists sit inside one scroll view.
        opinionTxtAdapter = new ServiceTitleAdapter(opinionTitleList, getActivity());
        opinionTxtListView.setAdapter(opinionTxtAdapter);
        setListViewHeightBasedOnChildren(opinionTxtListView, opinionTxtAdapter);

        customerOpinionAdapter = new ServiceContentAdapter(opinionContentList, getActivity(),
                new ServiceContentAdapter.OnTextChangeListener() {
                    @Override
                    public void onTextChange(int position, String text) {
                        // Stores the edited text in the row's map under "content", the key that
                        // onClick, contentList and getContentString all use.
                        opinionContentList.get(position).put("content", text);
                    }
                }, isDown);

        customerOpinionListView.setAdapter(customerOpinionAdapter);
        setListViewHeightBasedOnChildren(customerOpinionListView, customerOpinionAdapter);

        invesAdapter = new ServiceTitleAdapter(invesTitleList, getActivity());
        investigationTxtListView.setAdapter(invesAdapter);
        setListViewHeightBasedOnChildren(investigationTxtListView, invesAdapter);

        customerInvesAdapter = new ServiceContentAdapter(invesContentList, getActivity(),
                new ServiceContentAdapter.OnTextChangeListener() {
                    @Override
                    public void onTextChange(int position, String text) {
                        invesContentList.get(position).put("content", text);
                    }
                }, isDown);
        customerInvestigationListView.setAdapter(customerInvesAdapter);
        setListViewHeightBasedOnChildren(customerInvestigationListView, customerInvesAdapter);

        reasonAdapter = new ServiceTitleAdapter(reasonTitleList, getActivity());
        reasonTxtListView.setAdapter(reasonAdapter);
        setListViewHeightBasedOnChildren(reasonTxtListView, reasonAdapter);

        customerReasonAdapter = new ServiceContentAdapter(reasonContentList, getActivity(),
                new ServiceContentAdapter.OnTextChangeListener() {
                    @Override
                    public void onTextChange(int position, String text) {
                        reasonContentList.get(position).put("content", text);
                    }
                }, isDown);
        customerReasonListView.setAdapter(customerReasonAdapter);
        setListViewHeightBasedOnChildren(customerReasonListView, customerReasonAdapter);
    }

    @Override
    public void onClick(View v) {
        // One new empty map is made per click and added to at most one list.
        Map<String, Object> valuesMap = new HashMap<>();
        String contentStr = "";
        switch (v.getId()) {
            case R.id.opinion_img://添加机械状况和用户意见
                // With an empty list contentStr stays "", so no row is added.
                if (opinionContentList.size() > 0)
                    contentStr = MapUtils.getString(opinionContentList.get(opinionContentList.size() - 1), "content", "");
                // A new row is added only when the last row has text, so clicking the icon
                // repeatedly never stacks several empty rows.
                if (!StringUtil.isBlank(contentStr)) {
                    opinionContentList.add(valuesMap);
                    customerOpinionAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerOpinionListView, customerOpinionAdapter);
                }
                break;
            case R.id.investigation_img://添加维修履历
                if (invesContentList.size() > 0)
                    contentStr = MapUtils.getString(invesContentList.get(invesContentList.size() - 1), "content", "");
                if (!StringUtil.isBlank(contentStr)) {
                    invesContentList.add(valuesMap);
                    customerInvesAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerInvestigationListView, customerInvesAdapter);
                }

                break;
            case R.id.reason_img://添加原因推定
                if (reasonContentList.size() > 0)
                    contentStr = MapUtils.getString(reasonContentList.get(reasonContentList.size() - 1), "content", "");
                if (!StringUtil.isBlank(contentStr)) {
                    reasonContentList.add(valuesMap);
                    customerReasonAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(customerReasonListView, customerReasonAdapter);
                }
                break;
        }
    }


    /**
     * listView刷新处理
     */
    public void setListViewHeightBasedOnChildren(ListView listView, Adapter listAdapter) {
        // Reads the adapter from the list view itself rather than the listAdapter argument, and
        // returns early when none is set.
        Adapter listAdapterc = listView.getAdapter();
        if (listAdapterc == null)
            return;

        int totalHeight = 0;
        for (int i = 0, len = listAdapterc.getCount(); i < len; i++) {
            View listItem = listAdapterc.getView(i, null, listView);
            // Measuring with spec 0 on both axes lets each row report its natural height without a
            // width limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three 40-pixel rows with a 2-pixel divider
        // give 3*40 + 2*2 = 124; the cast below requires margin-capable layout parameters.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapterc.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

    /**
     * Splits an "@"-joined string into entries; a blank string gives an empty list, and
     * String.split drops trailing empty pieces, so "a@b@" gives ["a", "b"].
     */
    private List<String> titleList(String titleString) {
        List<String> titleList = new ArrayList<>();
        if (!StringUtil.isBlank(titleString)) {
            String[] title = titleString.split("@");
            for (int i = 0; i < title.length; i++) {
                titleList.add(title[i]);
            }
        }
        return titleList;
    }

    /**
     * Same split as titleList, but wraps each piece in its own map under "content" so an adapter
     * row can edit it; "x@y" gives two maps.
     */
    private List<Map<String, Object>> contentList(String contentString) {
        List<Map<String, Object>> contentList = new ArrayList<>();
        if (!StringUtil.isBlank(contentString)) {
            String[] content = contentString.split("@");
            for (int i = 0; i < content.length; i++) {
                Map<String, Object> contentMap = new HashMap<>();
                contentMap.put("content", content[i]);
                contentList.add(contentMap);
            }
        }
        return contentList;
    }

    /**
     * Joins entries with "@" and skips blank ones, so ["a", "", "b"] becomes "a@b" and an
     * all-blank list becomes "".
     */
    private String getTitleString(List<String> titleList) {
        String title = "";
        for (int i = 0; i < titleList.size(); i++) {
            String titleStr = titleList.get(i);
            if (!StringUtil.isBlank(titleStr)) {
                if (StringUtil.isBlank(title)) {
                    title = title + titleStr;
                } else {
                    title = title + "@" + titleStr;
                }
            }
        }
        return title;
    }

    /**
     * Joins the "content" values with "@" and skips blank or absent ones; rows "x", "" and "y"
     * give "x@y", so the empty rows added by initData and onClick are never saved.
     */
    private String getContentString(List<Map<String, Object>> contentList) {
        String content = "";
        for (int i = 0; i < contentList.size(); i++) {
            Map<String, Object> valuesMap = new HashMap<>();
            String contentStr = MapUtils.getString(contentList.get(i), "content", "");
            if (!StringUtil.isBlank(contentStr)) {

                if (StringUtil.isBlank(content)) {
                    content = content + contentStr;
                } else {
                    content = content + "@" + contentStr;
                }
            }
        }
        return content;
    }

    /**
     * Refreshes all six adapters first and then resizes every list view, because the heights come
     * from the rows the adapters now produce.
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
     * Clears the six lists in place, then fills them from readBaseInfo; it must run after
     * readBaseInfo is loaded.
     */
    private void setBaseData() {
        opinionTitleList.clear();
        invesTitleList.clear();
        reasonTitleList.clear();

        opinionContentList.clear();
        invesContentList.clear();
        reasonContentList.clear();

        // For "audit" the plain fields become read-only titles and the Audit fields become the
        // editable content; title lists are only ever made visible here.
        if (flag.equals("audit")) {
            opinionTitleList.addAll(titleList(readBaseInfo.getMechaincalCondition()));
            invesTitleList.addAll(titleList(readBaseInfo.getMaintenanceHistory()));
            reasonTitleList.addAll(titleList(readBaseInfo.getPresumption()));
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
        ButterKnife.unbind(this);
    }


    @Override
    public void onPause() {
        // Saves on every pause unless the delete flag is set or flag is "axis"; the host must be
        // an UploadRepairReportActivity, and the save runs only when its static shenLogId is
        // non-null after getJibenjihao.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadRepairReportActivity) getActivity()).getJibenjihao();
            if (UploadRepairReportActivity.shenLogId != null) {
                saveCache();
            }
        }
        super.onPause();
    }

    public void saveCache() {
        saveOpinionInfoCache();
    }

    private void saveOpinionInfoCache() {
        RepairReportInfo readInfo = null;
        try {
            // A failed lookup is only printed and leaves readInfo null, so the code below builds a
            // new row for logId instead.
            readInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            if (readInfo == null) {
                readInfo = new RepairReportInfo();
            }
            readInfo.setLogId(logId);
            // Writes each list back into the field it was loaded from in setBaseData, so an
            // "audit" save keeps the titles in the plain fields and the edits in the Audit fields.
            if (flag.equals("audit")) {
                readInfo.setMechaincalCondition(getTitleString(opinionTitleList));
                readInfo.setMaintenanceHistory(getTitleString(invesTitleList));
                readInfo.setPresumption(getTitleString(reasonTitleList));

                readInfo.setAuditMechaincalCondition(getContentString(opinionContentList));
                readInfo.setAuditMaintenanceHistory(getContentString(invesContentList));
                readInfo.setAuditPresumption(getContentString(reasonContentList));
            } else {
                readInfo.setMechaincalCondition(getContentString(opinionContentList));
                readInfo.setMaintenanceHistory(getContentString(invesContentList));
                readInfo.setPresumption(getContentString(reasonContentList));

                readInfo.setAuditMechaincalCondition(getTitleString(opinionTitleList));
                readInfo.setAuditMaintenanceHistory(getTitleString(invesTitleList));
                readInfo.setAuditPresumption(getTitleString(reasonTitleList));
            }

            // Inserts the row or updates the one with the same key.
            dbManager.saveOrUpdate(readInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first message from checkBaseInfo, or "" when the saved row passes every check.
     */
    public String checkOutcomesInfo(String shenLogId) {
        String checkStr;
        checkStr = checkBaseInfo(shenLogId);
        if (!StringUtil.isBlank(checkStr)) {
            return checkStr;
        }
        return "";
    }

    /**
     * Validates the saved row for the given id, not this fragment's logId, using its own
     * DbManager; it reads only the plain fields.
     */
    public String checkBaseInfo(String shenLogId) {
        RepairReportInfo baseInfo = null;
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        try {
            baseInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", shenLogId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A missing row, including one whose lookup failed, is reported before any field is
        // checked.
        if (baseInfo == null) {
            return "请填写服务结果信息";

        }
        // The condition and presumption fields are required only when getMrmodel returns "1"; the
        // maintenance history is required in every case, and the first check that fails decides
        // the message.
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

}
