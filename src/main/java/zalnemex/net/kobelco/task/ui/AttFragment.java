/*
 * Shows, stores and checks the ATT inspection items of one check report. onCreateView inflates the
 * layout once and calls initData. initData loads this log's DetailCheck rows of category
 * Constants.ATT, or builds one blank row per entry of R.array.att, and hands them to
 * DetailCheckAdapter. onPause writes the adapter's rows back through saveData, and verifyData
 * rereads the stored rows to find the first unanswered item. verifyData and toScroll share the
 * Chinese item-number wording: verifyData builds "第X项" with numeral, and toScroll parses it back
 * with itemNumber to scroll to that row.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.app.KobelcoApp;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.utils.ListViewUtil;

/**
 * 点检报告（旧版）的 ATT（附件）检查项，与 CarRackFragment 等部位页相同：
 * 每项一行 DetailCheck（大类 Constants.ATT），id 为 logId + "17" + 项号。
 */
public class AttFragment extends Fragment {

    /**
     * A character's index plus one is its digit value, so '三' at index 2 means 3. Both itemNumber
     * and numeral rely on this order.
     */
    private static final String NUMERALS = "一二三四五六七八九";

    private ListView attListView;
    private EditText hideView;
    private ScrollView mScrollView;
    private View view;
    private DbManager db;
    private DetailCheckAdapter detailCheckAdapter;
    private String logId = "";
    private String flag = "";
    /**
     * Set when the database read in initData throws. onPause then skips saving, so the default
     * rows built after the failure do not replace stored answers.
     */
    private boolean loadFailed = false;
    /**
     * Last text passed to toScroll. It is kept so that a scroll request made before the view
     * exists is replayed by onCreateView.
     */
    private String toast = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. When the fragment's view is created again, the
        // same rows and adapter are reused instead of being reloaded from the database.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_detail, null);
            attListView = (ListView) view.findViewById(R.id.checkDetailList);
            hideView = (EditText) view.findViewById(R.id.hideView);
            mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
            ((TextView) view.findViewById(R.id.bigCategory)).setText("ATT");
            Bundle bundle = getArguments();
            if (bundle != null) {
                logId = bundle.getString("log_id", "");
                flag = bundle.getString("flag", "");
            }
            // 触摸列表时把焦点移到隐藏输入框，收起正在编辑的备注
            attListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!hideView.hasFocus()) {
                        hideView.setFocusable(true);
                        hideView.setFocusableInTouchMode(true);
                        hideView.requestFocus();
                    }
                    // Returning false leaves the touch to the list, so scrolling and row clicks
                    // still work.
                    return false;
                }
            });
            initData();
        }
        // Cleared each time the view is shown; onPause saves only while it is false.
        Constants.deleteFlag = false;
        toScroll(toast);
        return view;
    }

    private void initData() {
        db = x.getDb(BaseDao.getDaoConfig());
        List<DetailCheck> list = null;
        loadFailed = false;
        try {
            list = db.selector(DetailCheck.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.ATT).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // An empty result and a failed query both fall back to default rows, one per string in
        // R.array.att.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            String[] items = getResources().getStringArray(R.array.att);
            for (int i = 0; i < items.length; i++) {
                DetailCheck check = new DetailCheck();
                check.setLogId(logId);
                check.setBigCategoryId(Constants.ATT);
                // Small category IDs are 1-based item numbers; for example, the third string gets
                // "3". verifyData parses them back into the item number of its message.
                check.setSmallCategoryId(String.valueOf(i + 1));
                check.setDetailCheckId(logId + Constants.ATT + (i + 1));
                check.setImageCount("0");
                check.setSmallCategoryName(items[i]);
                list.add(check);
            }
        }
        // The click callback sets the adapter again and recomputes the list height, so a row whose
        // size changes after a click is laid out again.
        detailCheckAdapter = new DetailCheckAdapter(getActivity(), list, KobelcoApp.spinnerModelList, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                attListView.setAdapter(detailCheckAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);
            }
        });
        attListView.setAdapter(detailCheckAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving is skipped while Constants.deleteFlag is set and when flag is "axis". The host
        // activity is cast to UploadCheckReportActivity, so this fragment only works inside that
        // activity.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
            if (!loadFailed) {
                saveData(logId);
            }
        }
    }

    /**
     * 按给定日志 ID 保存各检查项
     */
    public void saveData(String id) {
        if (detailCheckAdapter == null) {
            return;
        }
        // Each row is copied into a new entity under the given log ID, keeping the row's own
        // detailCheckId. A failed save is logged and the loop goes on with the next row.
        for (DetailCheck item : detailCheckAdapter.getList()) {
            DetailCheck detail = new DetailCheck();
            detail.setLogId(id);
            detail.setDetailCheckId(item.getDetailCheckId());
            detail.setBigCategoryId(item.getBigCategoryId());
            detail.setSmallCategoryId(item.getSmallCategoryId());
            detail.setSmallCategoryName(item.getSmallCategoryName());
            detail.setDes(item.getDes());
            detail.setState(item.getState());
            detail.setImageCount("0");
            try {
                db.saveOrUpdate(detail);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 滚动到提示中“第X项”所指的检查项；视图未创建时记下提示
     */
    public void toScroll(String reason) {
        // Null becomes "". The text is stored even when no scroll happens, so onCreateView can
        // replay it later.
        toast = reason == null ? "" : reason;
        int index = itemNumber(toast);
        // Without a view, or without a "第X项" in the text, there is nothing to scroll to.
        if (attListView == null || index <= 0) {
            return;
        }
        final int position = index - 1;
        // Posted so the scroll runs after layout. The list child at the item's index is used, and
        // a missing child skips the scroll.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                View child = attListView.getChildAt(position);
                if (child != null) {
                    mScrollView.smoothScrollTo(0, attListView.getTop() + child.getTop());
                }
            }
        });
    }

    /** "第十二项" -> 12，没有项号时为 0 */
    private static int itemNumber(String text) {
        // Example: "请填写ATT 第十二项" gives the numeral "十二". '十' is at index 0, so tens is 1, and the
        // next character '二' gives units 2, for a result of 12. "二十" gives 2 tens and 0 units,
        // which is 20. "五" has no '十' and gives 5. Text without both 第 and a following 项 gives 0.
        int start = text.indexOf("第");
        int end = text.indexOf("项", start);
        if (start < 0 || end < 0) {
            return 0;
        }
        String numeral = text.substring(start + 1, end);
        int ten = numeral.indexOf('十');
        if (ten < 0) {
            return NUMERALS.indexOf(numeral) + 1;
        }
        int tens = ten == 0 ? 1 : NUMERALS.indexOf(numeral.charAt(0)) + 1;
        int units = ten == numeral.length() - 1 ? 0 : NUMERALS.indexOf(numeral.charAt(ten + 1)) + 1;
        return tens * 10 + units;
    }

    /**
     * Inverse of itemNumber for 1 to 99: 12 gives "十二", 20 gives "二十" and 7 gives "七".
     */
    private static String numeral(int n) {
        String tens = n >= 20 ? NUMERALS.charAt(n / 10 - 1) + "十" : n >= 10 ? "十" : "";
        return tens + (n % 10 == 0 ? "" : String.valueOf(NUMERALS.charAt(n % 10 - 1)));
    }

    /**
     * 校验已保存的 ATT 检查项，"" 表示通过；可在未显示过的实例上调用
     */
    public String verifyData(String logId) {
        // Opens the database itself, so it also works before initData has run.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        try {
            List<DetailCheck> list = db.selector(DetailCheck.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.ATT).findAll();
            // No stored rows count as the first item missing. A database error below gives the
            // same message.
            if (list == null || list.isEmpty()) {
                return "请填写ATT 第一项";
            }
            for (DetailCheck check : list) {
                // "99" 表示未作答
                String state = "99".equals(check.getState()) ? "" : check.getState();
                // A blank state, or the unanswered marker "99", names the first such row in query
                // order.
                if (StringUtil.isBlank(state)) {
                    return "请填写ATT 第" + numeral(Integer.parseInt(check.getSmallCategoryId())) + "项";
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "请填写ATT 第一项";
        }
        return "";
    }
}
