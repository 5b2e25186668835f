/*
 * Shows and stores the car-rack check rows of one inspection log. onCreateView inflates the layout
 * once and reuses it, and reads the log id and origin flag from the arguments. initData then loads
 * that log's rows from the local database, or builds blank rows from a string array, and hands
 * them to an adapter whose list is sized by ListViewUtil inside a ScrollView. onPause writes the
 * adapter's rows back through saveData, and verifyData re-reads the stored rows to report the
 * first unfilled item. toScroll stores a message that scrollOnui later searches for numeral
 * characters to scroll to the matching row.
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

import butterknife.ButterKnife;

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
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;

public class CarRackFragment extends Fragment {

    ListView attListView;

    TextView bigCategory;

    /**
     * Focus target: touching the list moves focus here, pulling it away from whichever view held
     * it.
     */
    EditText hideView;

    /**
     * Rows handed to the adapter; after initData this list is not null, even when the query fails
     * or finds nothing.
     */
    private List<DetailCheck> checkDetailModelList;
    private LayoutInflater inflater;
    /**
     * Kept across onCreateView calls, so inflation, the keyboard patch and argument reading happen
     * only once per fragment instance.
     */
    View view;
    private DbManager db;
    private DetailCheckAdapter detailCheckAdapter;
    private String[] attList;
    /**
     * Last message passed to toScroll. It starts empty, so scrollOnui finds no numeral and does
     * not scroll.
     */
    private String toast = "";
    /**
     * Used in the queries and written into every saved row. It stays "99" only when the fragment
     * has no arguments.
     */
    private String logId = "99";
    /**
     * Holds "axis" when the page was opened from an AXIS check item, in which case onPause skips
     * saving.
     */
    private String flag = "";
    /**
     * Set when the query throws, so onPause does not save the blank rows that initData built in
     * place of the stored ones.
     */
    private boolean loadFailed = false;

    ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Only the first call inflates; later calls, for example after onDestroyView, reuse the
        // same view and skip argument reading.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_check_detail, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(),view,1).enable();
            Bundle bundle = getArguments();
            if (bundle!=null){
                // Bundle.getString returns null when the key is absent, which replaces the "99"
                // default.
                logId = bundle.getString("log_id");
                /** 判断是否是AXIS点检项过来的 */
                flag = bundle.getString("flag", "");
            }
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the fields, even
        // though view itself is kept.
        ButterKnife.bind(this, view);
        //重置删除标记
        Constants.deleteFlag = false;
        //加载数据
        initData();
        initView();
        // The scroll is posted to the ScrollView, so it runs after this layout pass; with an empty
        // toast nothing moves.
        scrollOnui();
        return view;
    }

    private void initView(){
        bigCategory.setText(getResources().getText(R.string.car_rack));
        // Returning false leaves the touch to the list, so it still scrolls and its rows still
        // respond after focus moves to hideView.
        attListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!hideView.hasFocus()){
                    hideView.setFocusable(true);
                    hideView.setFocusableInTouchMode(true);
                    hideView.requestFocus();
                }
                return false;
            }
        });
    }

    private void initData(){
        // db is set here, and saveData relies on it being set.
        db = x.getDb(BaseDao.getDaoConfig());
        attList = getActivity().getResources().getStringArray(R.array.car_rack);
        checkDetailModelList = new ArrayList<DetailCheck>();
        loadFailed = false;
        try {
            // Rows for this log in the car-rack category; a null or empty result falls through to
            // the default rows below.
            checkDetailModelList = db.selector(DetailCheck.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.CAR_RACK)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // One blank row is built per car_rack array entry. Example: with logId "12" and the third
        // entry, smallCategoryId is "3" and detailCheckId is "12" + CAR_RACK + "3".
        if (checkDetailModelList == null || checkDetailModelList.size() == 0){
            checkDetailModelList = new ArrayList<DetailCheck>();
            for (int i = 0; i<attList.length; i++){
                DetailCheck detailCheckModel = new DetailCheck();
                detailCheckModel.setBigCategoryId(Constants.CAR_RACK);
                detailCheckModel.setSmallCategoryId(String.valueOf(i+1));
                detailCheckModel.setDetailCheckId(logId + Constants.CAR_RACK + String.valueOf((i + 1)));
                detailCheckModel.setDes("");
                detailCheckModel.setImageCount("0");
                detailCheckModel.setSmallCategoryName(attList[i]);
                checkDetailModelList.add(detailCheckModel);
            }
        }
        // The click callback sets the adapter's own list back into it, re-attaches the adapter and
        // re-measures the list height.
        detailCheckAdapter = new DetailCheckAdapter(getActivity(), checkDetailModelList, KobelcoApp.spinnerModelList, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                List<DetailCheck> list = detailCheckAdapter.getList();
                detailCheckAdapter.setList(list);
                attListView.setAdapter(detailCheckAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(attListView,detailCheckAdapter);
            }
        });
        attListView.setAdapter(detailCheckAdapter);
        // The list is sized from its children because mScrollView, not the list, does the
        // scrolling.
        ListViewUtil.setListViewHeightBasedOnChildren(attListView,detailCheckAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; view is kept for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause(){
        // Saves on every pause unless a delete just happened, the page was opened from an AXIS
        // check item, or the saved rows could not be loaded. The host activity must be an
        // UploadCheckReportActivity, or the cast throws.
        super.onPause();
        //如果执行过上一步则，不走下一步
        if (!Constants.deleteFlag && !flag.equals("axis")){
            ((UploadCheckReportActivity)getActivity()).getdianjianJibenjihao();
            if (!loadFailed) {
                saveData(logId);
            }
        }
    }

    public void saveData(String id){
        // Each adapter row is copied into a new DetailCheck tagged with the given id. saveOrUpdate
        // then inserts or updates it according to the entity's id column.
        List<DetailCheck> list = detailCheckAdapter.getList();
        for (int i = 0;i < list.size() ;i++){
            DetailCheck detail = new DetailCheck();
            detail.setLogId(id);
            detail.setDes(list.get(i).getDes());
            detail.setDetailCheckId(list.get(i).getDetailCheckId());
            // The image count is always written as "0", whatever the adapter row holds.
            detail.setImageCount("0");
            detail.setBigCategoryId(list.get(i).getBigCategoryId());
            detail.setSmallCategoryId(list.get(i).getSmallCategoryId());
            detail.setSmallCategoryName(list.get(i).getSmallCategoryName());
            detail.setState(list.get(i).getState());
            try {
                // A failed row is only logged and the loop goes on, so a save can leave some rows
                // unwritten.
                db.saveOrUpdate(detail);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //移动到指定View
    public void scrollOnui(){
        if(mScrollView!=null){
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Each match overwrites count, so the last matching check wins. Example: "十二"
                    // sets count to 2, then 10, then 12, and ends at 12.
                    int count = 0;
                    //依次匹配，后匹配到的项序号覆盖先前的结果
                    if(toast.contains("一")){
                        count = 1;
                    }
                    if(toast.contains("二")){
                        count = 2;
                    }
                    if(toast.contains("三")){
                        count = 3;
                    }
                    if(toast.contains("四")){
                        count = 4;
                    }
                    if(toast.contains("五")){
                        count = 5;
                    }
                    if(toast.contains("六")){
                        count = 6;
                    }
                    if(toast.contains("七")){
                        count = 7;
                    }
                    if(toast.contains("八")){
                        count = 8;
                    }
                    if(toast.contains("十")){
                        count = 10;
                    }
                    if(toast.contains("十一")){
                        count = 11;
                    }
                    if(toast.contains("十二")){
                        count = 12;
                    }
                    if(toast.contains("十三")){
                        count = 13;
                    }
                    if(toast.contains("十四")){
                        count = 14;
                    }
                    if(toast.contains("十五")){
                        count = 15;
                    }
                    if(toast.contains("十六")){
                        count = 16;
                    }
                    if(toast.contains("十七")){
                        count = 17;
                    }
                    if(toast.contains("十八")){
                        count = 18;
                    }
                    if(toast.contains("十九")){
                        count = 19;
                    }
                    if(toast.contains("二十")){
                        count = 20;
                    }
                    if(toast.contains("二十一")){
                        count = 21;
                    }
                    if(toast.contains("二十二")){
                        count = 22;
                    }
                    // count is a 1-based row number, so child count-1 is that row, and the scroll
                    // goes to the row's top within the list.
                    if(count>0){
                        View child = attListView.getChildAt(count-1);
                        mScrollView.smoothScrollTo(0,child.getTop());
                    }
                    else if (count !=0){
                        View child = attListView.getChildAt(0);
                        mScrollView.smoothScrollTo(0,child.getTop());
                    }

                }
            });
        }
    }

    //进行点检结果定位
    public void toScroll(String reason){
        // reason is kept so that scrollOnui, which runs on the next onCreateView, repeats the
        // scroll. Here only the numerals one to six are matched, and later checks override earlier
        // ones.
        toast = reason;
        int index=0;
        if(reason.contains("一")){
            index=1;
        }
        if(reason.contains("二")){
            index=2;
        }
        if(reason.contains("三")){
            index=3;
        }
        if(reason.contains("四")){
            index=4;
        }
        if(reason.contains("五")){
            index=5;
        }
        if(reason.contains("六")){
            index=6;
        }
        // The scroll only runs once the views are bound.
        if(attListView!=null) {
            View view = attListView.getChildAt(index - 1);
            mScrollView.smoothScrollTo(0,view.getTop());
        }

    }

    /**
     * 检验数据
     */
    public String verifyData(String logId){
        // db is set only by initData, so it is fetched here when the view has not been created.
        if (db==null){
            db = x.getDb(BaseDao.getDaoConfig());
        }
        try {
            // This checks stored rows, not the adapter, so edits that onPause has not saved yet
            // are not seen.
            List<DetailCheck> list = db.selector(DetailCheck.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.CAR_RACK)
                    .findAll();
            // Having no stored rows is reported as item one being unfilled.
            if (list == null || list.size() == 0){
                return "请填写上车架 " + "第一项";
            }
            for (DetailCheck detailCheckModel : list) {
                String smallCategoryId = detailCheckModel.getSmallCategoryId();
                String state = detailCheckModel.getState();
                // A state of "99" counts as unset, the same as a blank one.
                if ("99".equals(state)) {
                    state = "";
                }
                // Only small categories 1 to 5 are checked, and the first blank one in query order
                // is the one reported.
                if (smallCategoryId.equals("1") && StringUtil.isBlank(state)) {
                    return "请填写上车架 " + "第一项";
                }
                if (smallCategoryId.equals("2") && StringUtil.isBlank(state)) {
                    return "请填写上车架 " + "第二项";
                }
                if (smallCategoryId.equals("3") && StringUtil.isBlank(state)) {
                    return "请填写上车架 " + "第三项";
                }
                if (smallCategoryId.equals("4") && StringUtil.isBlank(state)) {
                    return "请填写上车架 " + "第四项";
                }
                if (smallCategoryId.equals("5") && StringUtil.isBlank(state)) {
                    return "请填写上车架 " + "第五项";
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
            // A failed query is also reported as item one being unfilled, so the check does not
            // pass on a read error.
            return "请填写上车架 " + "第一项";
        }
        // An empty string means the data is valid.
        return "";
    }
}
