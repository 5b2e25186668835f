/*
 * Shows and stores the breaker hammer checklist of one log as DetailCheck rows in a local xUtils
 * database. onCreateView reads the log id, vehicle id, flag and isDisable from the arguments,
 * binds the views and calls initView, then initData. initData loads this log's rows for the
 * BROKEN_HAMMER category, takes the small category 6 row that carries the install state out of the
 * list, and builds default rows when none are stored. The radio group writes that state; onPause
 * saves it through saveData, and verifyData rereads the database to find the first missing item.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import zalnemex.net.kobelco.task.adapter.BrokenDetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;

public class BreakHammerFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    TextView bigCategory;
    EditText hideView;

    TextView twoText;
    RadioButton rbInstall;
    RadioButton rbUninstall;
    RadioGroup rgInstall;

    LinearLayout twoLinear;
    ListView checkDetailList;
    LinearLayout llInstall;
    LinearLayout brokenHammerAddLl;
    View view;
    private String logId = "";
    private String vclId;
    /**
     * Set from the isDisable argument, defaulting to true. Being static, it is shared by every
     * instance and holds whatever the last fragment to read its arguments stored.
     */
    public static boolean isAble = true;
    /**
     * Mode taken from the arguments. axis or audit disables both install radios, and axis also
     * stops onPause from saving.
     */
    private String flag = "";
    private DbManager dbManager;
    private List<DetailCheck> checkDetailModelList;

    /**
     * Row for small category 6. Its state is 0 when the uninstall radio is chosen and 1 for
     * install. It is kept out of the adapter list and saved on its own.
     */
    private DetailCheck detailCheck;
    private BrokenDetailCheckAdapter detailCheckAdapter;
    /**
     * Item names from the broken_hammer string array. Index i maps to small category i+1, so index
     * 5 is category 6.
     */
    private String[] brokenList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is recreated, so
        // inflation, the keyboard patch and argument reading happen once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_break_hammer, container, false);
            ButterKnife.bind(this, view);
            KeyboardPatch keyboardPatch = new KeyboardPatch(getActivity(), view, 1);
            keyboardPatch.enable();
            Bundle bundle = getArguments();
            if (bundle != null) {
                logId = bundle.getString("log_id");
                vclId = bundle.getString("vcl_id");
                // Defaults to empty so the equals checks on flag in initView and onPause always
                // have a value to compare.
                flag = bundle.getString("flag", "");
                isAble = bundle.getBoolean("isDisable", true);
            }
        }
        // Bound again on every call, because onDestroyView unbinds and nulls the fields even
        // though the cached view is reused.
        ButterKnife.bind(this, view);
        // Reset on each view creation; if it is set later, onPause skips saving.
        Constants.deleteFlag = false;
        initView();
        initData();
        return view;
    }


    private void initView() {
        bigCategory.setText(getResources().getText(R.string.broken_hammer));
        // The listener is registered before initData sets the radios, so restoring the stored
        // state can also run onCheckedChanged.
        rgInstall.setOnCheckedChangeListener(this);
        if (flag.equals("axis")||flag.equals("audit")) {
            rbUninstall.setEnabled(false);
            rbInstall.setEnabled(false);
        }
    }

    public void initData() {
        try {
            if (dbManager == null)
                dbManager = x.getDb(BaseDao.getDaoConfig());
            brokenList = getActivity().getResources().getStringArray(R.array.broken_hammer);
            // Picks every row of this log in the hammer category; the install-state row comes back
            // mixed with the item rows.
            checkDetailModelList = dbManager.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID",
                    "=", Constants.BROKEN_HAMMER).findAll();
            detailCheck = new DetailCheck();
            if (checkDetailModelList != null && checkDetailModelList.size() != 0) {
                // Category 6 holds the install state and is kept apart from the list
                for (int i =0;i<checkDetailModelList.size();i++){
                    // remove returns the row it takes out, so that row leaves the adapter list and
                    // becomes detailCheck. If no category 6 row is stored, detailCheck stays the
                    // empty instance created above.
                    if (checkDetailModelList.get(i).getSmallCategoryId().equals("6")){
                        detailCheck = checkDetailModelList.remove(i);
                    }
                }
            } else {
                // findAll can give null when nothing matches, and the adapter needs a list to
                // append to.
                if (checkDetailModelList == null)
                    checkDetailModelList = new ArrayList<>();
                // Defaults for a new log: the id joins the log id, the category constant and 6,
                // and state 0 starts the hammer as uninstalled.
                detailCheck.setBigCategoryId(Constants.BROKEN_HAMMER);
                detailCheck.setSmallCategoryId(String.valueOf(6));
                detailCheck.setDetailCheckId(logId + Constants.BROKEN_HAMMER + String.valueOf(6));
                detailCheck.setDes("");
                detailCheck.setLogId(logId);
                detailCheck.setImageCount("0");
                detailCheck.setState("0");
                detailCheck.setSmallCategoryName(brokenList[5]);
                // One blank row per array entry except index 5, with small category id i+1. A
                // ten-entry array gives categories 1 to 5 and 7 to 10.
                for (int i = 0; i < brokenList.length; i++) {
                    if (i != 5) {
                        DetailCheck detailCheck = new DetailCheck();
                        detailCheck.setBigCategoryId(Constants.BROKEN_HAMMER);
                        detailCheck.setSmallCategoryId(String.valueOf(i + 1));
                        detailCheck.setDetailCheckId(logId + Constants.BROKEN_HAMMER + String.valueOf(i + 1));
                        detailCheck.setDes("");
                        detailCheck.setLogId(logId);
                        detailCheck.setImageCount("0");
                        detailCheck.setSmallCategoryName(brokenList[i]);
                        checkDetailModelList.add(detailCheck);
                    }
                }
            }
            detailCheckAdapter = new BrokenDetailCheckAdapter(getActivity(), checkDetailModelList
                    ,null, new BrokenDetailCheckAdapter
                    .OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    switch (v.getId()) {
                        case R.id.cha:
                        case R.id.gou:
                        case R.id.item_view:
                            // Giving the adapter its own list back and reattaching it redraws the
                            // rows. The ListView height is then measured again so it fits the rows
                            // after the click.
                            List<DetailCheck> modelList = detailCheckAdapter.getList();
                            detailCheckAdapter.setList(modelList);
                            checkDetailList.setAdapter(detailCheckAdapter);
                            ListViewUtil.setListViewHeightBasedOnChildren(checkDetailList, detailCheckAdapter);
                            break;
                    }

                }

            });
            checkDetailList.setAdapter(detailCheckAdapter);
            // The ListView height is set from the measured height of all its rows.
            ListViewUtil.setListViewHeightBasedOnChildren(checkDetailList, detailCheckAdapter);
            // Only states 0 and 1 set the radios; any other value leaves them as they were.
            if (detailCheck.getState().equals("0")) {
                rbInstall.setChecked(false);
                rbUninstall.setChecked(true);
            } else if (detailCheck.getState().equals("1")) {
                rbInstall.setChecked(true);
                rbUninstall.setChecked(false);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the prompt for the first incomplete item, or "" when nothing is missing. A
     * DbException yields the prompt for nothing stored.
     */
    public String verifyData(String logId) {
        if (dbManager == null)
            dbManager = x.getDb(BaseDao.getDaoConfig());
        try {
            List<DetailCheck> list = dbManager.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID",
                    "=", Constants.BROKEN_HAMMER).findAll();
            // No stored rows means the hammer section has never been saved.
            if (list == null || list.size() == 0) {
                return "请检查破碎锤！";
            } else {
                // Only the state of the first row returned is checked. A 0 there ends validation
                // with no prompt.
                if (list.get(0).getState().equals("0")) {
                    return "";
                } else {
                    // Categories 1 to 5 need a description and 7 to 10 need a state. The first
                    // blank one in query order decides the prompt, while category 6 and any other
                    // id pass.
                    for (DetailCheck check : list) {
                        String smallcategory = check.getSmallCategoryId();
                        String flag = check.getState();
                        String des = check.getDes();
                        if (smallcategory.equals("1")) {
                            if (StringUtil.isBlank(des))
                                return "请填写破碎锤 " + "品牌";
                        } else if (smallcategory.equals("2")) {
                            if (StringUtil.isBlank(des))
                                return "请填写破碎锤 " + "型号";
                        } else if (smallcategory.equals("3")) {
                            if (StringUtil.isBlank(des))
                                return "请填写破碎锤 " + "编号";
                        } else if (smallcategory.equals("4")) {
                            if (StringUtil.isBlank(des))
                                return "请填写破碎锤 " + "番号";
                        } else if (smallcategory.equals("5")) {
                            if (StringUtil.isBlank(des))
                                return "请填写破碎锤 " + "钢杆尺寸";
                        } else if (smallcategory.equals("7")) {
                            if (StringUtil.isBlank(flag))
                                return "请填写破碎锤 " + "回油滤芯是否更换";
                        } else if (smallcategory.equals("8")) {
                            if (StringUtil.isBlank(flag))
                                return "请填写破碎锤 " + "管路滤芯是否更换";
                        } else if (smallcategory.equals("9")) {
                            if (StringUtil.isBlank(flag))
                                return "请填写破碎锤 " + "液压油是否更换";
                        } else if (smallcategory.equals("10")) {
                            if (StringUtil.isBlank(flag))
                                return "请填写破碎锤 " + "破碎锤油是否更换";
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "请检查破碎锤！";
        }
        return "";
    }

    /**
     * Uses dbManager, detailCheck and the adapter, so initData must have run first.
     */
    public void saveData(String logId) {
        try {
            // The install-state row is saved first, apart from the adapter rows.
            dbManager.saveOrUpdate(detailCheck);
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<DetailCheck> list = detailCheckAdapter.getList();
        // A single check object is refilled from each row before each saveOrUpdate, with the image
        // count always written as 0.
        DetailCheck check = new DetailCheck();
        for (int i = 0; i < list.size(); i++) {
            check.setLogId(logId);
            check.setDes(list.get(i).getDes());
            check.setImageCount("0");
            check.setBigCategoryId(list.get(i).getBigCategoryId());
            check.setSmallCategoryId(list.get(i).getSmallCategoryId());
            check.setSmallCategoryName(list.get(i).getSmallCategoryName());
            check.setDetailCheckId(list.get(i).getDetailCheckId());
            check.setState(list.get(i).getState());
            // Each row is saved in its own try, so one failed write does not stop the remaining
            // rows.
            try {
                dbManager.saveOrUpdate(check);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection rather than the checkedId argument.
        int radioButtonId = group.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.rb_install:
                llInstall.setVisibility(View.VISIBLE);
                // Install shows the detail block, and the adapter redraws over its current rows.
                detailCheck.setState("1");
                detailCheckAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_uninstall:
                llInstall.setVisibility(View.GONE);
                detailCheck.setState("0");
                // The rebuild only runs once initData has opened the database.
                if (dbManager != null) {
                    List<DetailCheck> modelList = new ArrayList<>();
                    // The field list is emptied and the adapter gets a new list of blank rows,
                    // built the same way as the defaults in initData.
                    checkDetailModelList.clear();
                    for (int i = 0; i < brokenList.length; i++) {
                        if (i != 5) {
                            DetailCheck detailCheck = new DetailCheck();
                            detailCheck.setBigCategoryId(Constants.BROKEN_HAMMER);
                            detailCheck.setSmallCategoryId(String.valueOf(i + 1));
                            detailCheck.setDetailCheckId(logId + Constants.BROKEN_HAMMER + String.valueOf(i + 1));
                            detailCheck.setDes("");
                            detailCheck.setLogId(logId);
                            detailCheck.setImageCount("0");
                            detailCheck.setSmallCategoryName(brokenList[i]);
                            modelList.add(detailCheck);
                        }
                    }
                    detailCheckAdapter.setList(modelList);
                    checkDetailList.setAdapter(detailCheckAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause unless deleteFlag was set after onCreateView or the flag is axis.
        if (!Constants.deleteFlag)
            if (!flag.equals("axis")) {
                saveData(logId);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the widget fields while the cached view stays for the next onCreateView.
        ButterKnife.unbind(this);
    }
}
