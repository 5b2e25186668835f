/*
 * Shows the diesel tank and hydraulic tank check items of one inspection log as a list. It loads
 * the stored DetailCheck rows for that log and category, or builds blank rows from a string array
 * when none exist. The inflated view is kept and reused, while the fields are rebound and the data
 * reloaded on every onCreateView. onPause writes the adapter's rows back through saveData unless
 * deleteFlag, the "axis" flag or a failed load prevents it. toScroll and scrollOnui scroll the
 * page to an item named in a prompt, and verifyData checks the stored states and returns a prompt
 * for the first blank one.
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
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;

/**
 * 【柴油箱/液压油箱】的fragment
 */
public class DieselTankHydraulicFragment extends Fragment {
	ListView driverHouseListView;
	EditText hideView;
    ScrollView mScrollView;
    TextView bigCategory;
	private String[] driverHouseList;
	private DetailCheckAdapter driverHouseAdapter;
	private List<DetailCheck> checkDetailModelList;
	/**
	 * Used as the log id when the fragment has no arguments bundle.
	 */
	private String logId = "99";
	/**
	 * When this is "axis", onPause skips saving.
	 */
	private String flag ="";
	/**
	 * Set by initData when the query throws, and read by onPause to skip saving the default rows.
	 */
	private boolean loadFailed = false;
	private DbManager db;
    /**
     * The last prompt passed to toScroll, which scrollOnui reads again when the view is recreated;
     * while it is empty, no scroll happens.
     */
    private String toast = "";

    private LayoutInflater inflater;
    /**
     * Kept across onCreateView calls so the same view tree is returned each time.
     */
    View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflating, the keyboard patch and reading the arguments happen only on the first call;
        // later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_detail, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(),view,1).enable();
            Bundle bundle = getArguments();
            if (bundle != null){
                // Bundle.getString without a default returns null when "log_id" is absent.
                logId = bundle.getString("log_id");
                flag = bundle.getString("flag","");
            }
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the fields while the
        // view itself is kept.
        ButterKnife.bind(this, view);
		// Cleared on each view creation so the next onPause saves unless something sets the flag
		// again.
		Constants.deleteFlag = false;
		initData();
		initView();
        // Runs after initData has set the adapter, and only posts its work, so the scroll happens
        // after this call returns.
        scrollOnui();
		return view;
	}

	private void initView() {
		bigCategory.setText(getResources().getText(R.string.diesel_tank_hydraulic));
		// Touching the list moves focus to hideView; returning false still lets the ListView
		// handle the touch itself.
		driverHouseListView.setOnTouchListener(new View.OnTouchListener() {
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
	}

	private void initData() {
        db = x.getDb(BaseDao.getDaoConfig());
		// The array's length and entries set the count and names of the default rows.
		driverHouseList = getActivity().getResources().getStringArray(R.array.diesel_tank_hydraulic);
		checkDetailModelList = new ArrayList<DetailCheck>();
		loadFailed = false;
        try {
            // A failed query leaves the list empty, which falls through to the default rows; onPause
            // then does not save them.
            checkDetailModelList = db.selector(DetailCheck.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.DIESEL_TANK_HYDRAULIC)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // Both a null result and an empty result lead to the default rows.
        if (checkDetailModelList == null || checkDetailModelList.size() == 0){
            checkDetailModelList = new ArrayList<DetailCheck>();
            for (int i=0; i<driverHouseList.length;i++) {
                //如果日志表 为空 从资源数组中获取 初始化填充
                DetailCheck checkDetailModel = new DetailCheck();
                checkDetailModel.setBigCategoryId(Constants.DIESEL_TANK_HYDRAULIC);
                // The id is plain string concatenation: with logId "99", the third row gets "99",
                // then the category constant, then "3".
                checkDetailModel.setDetailCheckId(logId + Constants.DIESEL_TANK_HYDRAULIC + String.valueOf((i + 1)));
                checkDetailModel.setSmallCategoryId(String.valueOf((i +1)));
                checkDetailModel.setDes("");
                checkDetailModel.setImageCount("0");
                checkDetailModel.setSmallCategoryName(driverHouseList[i]);
                checkDetailModelList.add(checkDetailModel);
            }
        }
		
		driverHouseAdapter = new DetailCheckAdapter(
				getActivity(), checkDetailModelList,null, new DetailCheckAdapter.OnClickListener() {
			
			@Override
			public void onClick(View v, int position) {
				List<DetailCheck> list = driverHouseAdapter.getList();
                driverHouseAdapter.setList(list);
				driverHouseListView.setAdapter(driverHouseAdapter);
				ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
			}
		});
		
		driverHouseListView.setAdapter(driverHouseAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving is skipped when deleteFlag is set, the fragment was opened with flag "axis", or
		// the stored rows could not be loaded. The cast requires the host to be
		// UploadCheckReportActivity.
		if (!Constants.deleteFlag && (!flag.equals("axis"))){
			((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
			if (!loadFailed) {
				saveData(logId);
			}
		}
	}

	/**
	 * 保存数据
	 */
	public void saveData(String logId){
		if(driverHouseAdapter != null){
			List<DetailCheck> list = driverHouseAdapter.getList();
			// A single instance is reused for every row; each pass overwrites all the fields it
			// sets before saveOrUpdate.
			DetailCheck checkDetailModel = new DetailCheck();
			for(int i = 0; i < list.size();i++){
				// The logId argument is written to each row, not any log id already held by the
				// listed rows.
				checkDetailModel.setLogId(logId);
				checkDetailModel.setDes(list.get(i).getDes());
				// The image count is always stored as "0", whatever the row held.
				checkDetailModel.setImageCount("0");
				checkDetailModel.setBigCategoryId(list.get(i).getBigCategoryId());
				checkDetailModel.setSmallCategoryId(list.get(i).getSmallCategoryId());
				checkDetailModel.setState(list.get(i).getState());
				checkDetailModel.setSmallCategoryName(list.get(i).getSmallCategoryName());
				checkDetailModel.setDetailCheckId(list.get(i).getDetailCheckId());
				try {
                    db.saveOrUpdate(checkDetailModel);
                } catch (DbException e) {
                    // A failed write is only printed, and the loop goes on to the remaining rows.
                    e.printStackTrace();
                }
			}
		}
	}
	public void scrollOnui(){
		if (mScrollView!=null){
			// Posting defers the lookup until the ScrollView's queued layout work has run, so the
			// list children are present.
			mScrollView.post(new Runnable() {
				@Override
				public void run() {
					int a = 0;
                    // The checks run in order and later matches overwrite earlier ones. For "十二",
                    // "二" gives 2, "十" gives 10 and "十二" gives 12, so a ends at 12. For "二十", "二"
                    // gives 2, "十" gives 10 and "二十" gives 20.
                    if (toast.contains("一")){a = 1;}
					if (toast.contains("二")){a = 2;}
					if (toast.contains("三")){a = 3;}
					if (toast.contains("四")){a = 4;}
					if (toast.contains("五")){a = 5;}
					if (toast.contains("六")){a = 6;}
					if (toast.contains("七")){a = 7;}
					if (toast.contains("八")){a = 8;}
					if (toast.contains("十")){a = 10;}
					if (toast.contains("十一")){a = 11;}
					if (toast.contains("十二")){a = 12;}
					if (toast.contains("十三")){a = 13;}
					if (toast.contains("十四")){a = 14;}
					if (toast.contains("十五")){a = 15;}
					if (toast.contains("十六")){a = 16;}
					if (toast.contains("十七")){a = 17;}
					if (toast.contains("十八")){a = 18;}
					if (toast.contains("十九")){a = 19;}
					if (toast.contains("二十")){a = 20;}
					if (toast.contains("二十一")){a = 21;}
					if (toast.contains("二十二")){a = 22;}
					// a is a 1-based item number, so child a-1 is scrolled to the top of the
					// ScrollView.
					if (a > 0){
						//ListView 的第几个孩子
						View child = driverHouseListView.getChildAt(a - 1);

						//ScrollView 滚动多少
						mScrollView.smoothScrollTo(0, child.getTop());
					}else if (a == 0){

					}else{
						View child = driverHouseListView.getChildAt(0);
						mScrollView.smoothScrollTo(0, child.getTop());
					}

				}
			});
		}
	}
    /**
     * Maps only the numerals 一 to 七, with later matches overriding earlier ones. The prompt is
     * stored so scrollOnui can repeat the scroll after the view is rebuilt.
     */
    public void toScroll(String toast){
        this.toast = toast;
        int a = 0;
        if (toast.contains("一")){a = 1;}
        if (toast.contains("二")){a = 2;}
        if (toast.contains("三")){a = 3;}
        if (toast.contains("四")){a = 4;}
        if (toast.contains("五")){a = 5;}
        if (toast.contains("六")){a = 6;}
        if (toast.contains("七")){a = 7;}
        // Only the list view is checked here before both it and mScrollView are used.
        if (driverHouseListView != null){
            //ListView 的第几个孩子
            View child = driverHouseListView.getChildAt(a - 1);

            //ScrollView 滚动多少
            mScrollView.smoothScrollTo(0, child.getTop());
        }
    }

    /**
     * Returns an empty string when every saved row for items 1 to 4 has a state. Otherwise it
     * returns a prompt for the first blank item in query order. No saved rows at all, or a failed
     * query, gives the prompt for item one, and other small category ids are not checked.
     */
    public String verifyData(String logId){
        String flag = "";

        // Opens the database here when verifyData runs before initData has set db.
        if (db == null){
            db = x.getDb(BaseDao.getDaoConfig());
        }
        //这里是判断 所以需要找数据表里的东西
        List<DetailCheck> detailCheckList2 = null;
        try {
            detailCheckList2 = db.selector(DetailCheck.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.DIESEL_TANK_HYDRAULIC)
                    .findAll();
            // Rows are checked in query order, and the first row with a blank state for items 1 to
            // 4 decides the prompt.
            if (detailCheckList2 != null && (detailCheckList2.size() != 0)){
                for (int i=0;i<detailCheckList2.size();i++) {
                    DetailCheck getValue = detailCheckList2.get(i);
                    String smallCategoryId = getValue.getSmallCategoryId();
                    String state = getValue.getState();
                    if (smallCategoryId.equals("1")){
                        if (StringUtil.isBlank(state)) {
                            return "请填写柴油箱/液压油箱 "+"第一项";
                        }
                    }
                    if (smallCategoryId.equals("2")){
                        if (StringUtil.isBlank(state)) {
                            return "请填写柴油箱/液压油箱 "+"第二项";
                        }
                    }
                    if (smallCategoryId.equals("3")){
                        if (StringUtil.isBlank(state)) {
                            return "请填写柴油箱/液压油箱 "+"第三项";
                        }
                    }
                    if (smallCategoryId.equals("4")){
                        if (StringUtil.isBlank(state)) {
                            return "请填写柴油箱/液压油箱 "+"第四项";
                        }
                    }

                }
            }else {
                // With no stored rows, the prompt names item one even if defaults are shown on
                // screen but not yet saved.
                return "请填写柴油箱/液压油箱 "+"第一项";
            }

        } catch (DbException e) {
            e.printStackTrace();
            return "请填写柴油箱/液压油箱 "+"第一项";
        }
        // This local flag shadows the field and stays empty, so an empty string means every
        // checked item has a state.
        return flag;
    }

}
