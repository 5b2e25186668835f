/*
 * Shows and stores the engine section of a check report: a list of per-item check rows, four
 * water-temperature text fields and two numeric fields. onCreateView inflates once and caches the
 * view, reads log_id and flag from the arguments, then runs initData, initView and scrollOnui in
 * that order. initData loads the rows for that log from the local xUtils database, or builds blank
 * rows from the engine string array; initView applies enablement and input rules. onPause writes
 * the adapter rows and the water-temperature texts back under the same log id unless
 * Constants.deleteFlag is set or flag is "axis". verifyData and toScroll are public entry points
 * that check saved rows and scroll to a flagged item.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import zalnemex.net.kobelco.base.db.DbUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;

public class EngineFragment extends Fragment {


    ListView attListView;
    TextView bigCategory;
    EditText gaosukongzai;
    EditText gaosuyiliu;
    /**
     * Focus sink: touching the list moves focus here, away from whichever field held it.
     */
    EditText hideView;

    private LayoutInflater inflater;

    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and the arguments
     * are read only once per fragment instance.
     */
    View view;
    ScrollView mScrollView;

    private DbManager db;

    /**
     * Engine item names from R.array.engine; its length sets how many blank rows are created.
     */
    private String[] attList;

    private List<DetailCheck> checkDetailModelList;
    private List<DetailCheckOther> detailCheckOtherList;

    EditText mShuiwenleveone, mShuiwenlevetwo, mShuiwenlevethree, mShuiwenlevefour;
    /**
     * Last message given to toScroll; scrollOnui reads it again after the view is rebuilt.
     */
    private String toast = "";
    /**
     * Used as is when the fragment has no arguments bundle.
     */
    private String logId = "99";//记录表id
    private DetailCheckAdapter detailCheckAdapter;
    /**
     * "axis" turns off saving in onPause and disables the four water-temperature fields; "audit"
     * only disables the fields.
     */
    private String flag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_engine, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(), view, 1).enable();
            Bundle bundle = this.getArguments();//得到從Activity傳來的數據
            if (bundle != null) {
                logId = bundle.getString("log_id");
                flag = bundle.getString("flag", "");
            }


        }
        // Binding again on every call restores the fields that onDestroyView's unbind nulled,
        // because the cached view itself survives.
        ButterKnife.bind(this, view);
        // Cleared here so that onPause saves this fragment's data again.
        Constants.deleteFlag = false;
        initData();
        initView();
        scrollOnui();
        return view;
    }

    // 限制小数位数，并规范以 "." 或 "0" 开头的输入
    private void setDateType(final EditText editTextt, final int num) {
        editTextt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example with num 3: "12.3456" has 4 digits after the dot at index 2, so it is
                // cut to subSequence(0, 6) = "12.345" and the cursor goes to the end.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > num) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + num + 1);
                        editTextt.setText(charSequence);
                        editTextt.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    editTextt.setText(charSequence);
                    editTextt.setSelection(2);
                }
                // A leading 0 followed by anything but "." is cut back to "0", so "05" becomes "0"
                // while "0.5" stays. setText re-enters this callback with the shorter text, which
                // matches no rule, so it stops after one pass.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        editTextt.setText(charSequence.subSequence(0, 1));
                        editTextt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {

        bigCategory.setText(this.getResources().getText(R.string.engine));
        // The two numeric fields are disabled whenever ReportDetailCheckFragment.isDisable is
        // false.
        if (!ReportDetailCheckFragment.isDisable) {
            gaosukongzai.setEnabled(false);
            gaosuyiliu.setEnabled(false);

        }
        setDateType(gaosukongzai, 3);
        setDateType(gaosuyiliu, 3);

        // Returning false lets the list still handle the touch; this handler only moves focus to
        // hideView first.
        attListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!hideView.hasFocus()) {
                    hideView.setFocusable(true);
                    hideView.setFocusableInTouchMode(true);
                    hideView.requestFocus();

                }
                return false;
            }
        });
        if (flag.equals("axis") || flag.equals("audit")) {
            mShuiwenleveone.setEnabled(false);
            mShuiwenlevetwo.setEnabled(false);
            mShuiwenlevethree.setEnabled(false);
            mShuiwenlevefour.setEnabled(false);
        }
    }

    private void initData() {
        db = x.getDb(BaseDao.getDaoConfig());
        attList = this.getActivity().getResources().getStringArray(
                R.array.engine);
        checkDetailModelList = new ArrayList<DetailCheck>();
        try {
            // On a DbException the assignment never happens, so the list stays the empty ArrayList
            // and falls into the blank-rows branch below.
            checkDetailModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", this.logId).and("BIG_CATEGORY_ID", "=", Constants.ENGINE).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (checkDetailModelList == null || checkDetailModelList.size() == 0) {
            //不存在 就新建
            checkDetailModelList = new ArrayList<>();
            for (int i = 0; i < attList.length; i++) {
                DetailCheck checkDetailModel = new DetailCheck();
                checkDetailModel.setBigCategoryId(Constants.ENGINE);
                // Ids are logId + Constants.ENGINE + the 1-based index, and small category ids run
                // "1", "2", …, matching the ids verifyData checks.
                checkDetailModel.setDetailCheckId(logId + Constants.ENGINE + (i + 1));
                checkDetailModel.setSmallCategoryId((i + 1) + "");
                checkDetailModel.setDes("");
                checkDetailModel.setImageCount("0");
                checkDetailModel.setSmallCategoryName(attList[i]);
                checkDetailModelList.add(checkDetailModel);
            }
        }
        detailCheckAdapter = new DetailCheckAdapter(getActivity(), checkDetailModelList, null, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View item, int position) {

                // Sets the adapter's own list back on it and recomputes the list height from its
                // children, so the list inside the ScrollView is sized to its current rows.
                List<DetailCheck> modelList = detailCheckAdapter.getList();
                detailCheckAdapter.setList(modelList);
                attListView.setAdapter(detailCheckAdapter);
                ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);

            }
        });

        attListView.setAdapter(detailCheckAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);

        //取出 隐患记录表中 所有 备注信息
        detailCheckOtherList = new ArrayList<>();
        try {
            detailCheckOtherList = db.selector(DetailCheckOther.class).where("LOG_ID", "=", this.logId).and("BIG_CATEGORY_ID", "=", Constants.ENGINE).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (detailCheckOtherList != null && detailCheckOtherList.size() > 0) {
            for (DetailCheckOther detailCheckOther : detailCheckOtherList) {
                // Small category ids "10" to "13" map to the four water-temperature fields, the
                // same ids saveData writes; any other id is ignored.
                if (detailCheckOther.getSmallCategoryId().equals("10")) {//mShuiwenleveone
                    mShuiwenleveone.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("11")) {
                    mShuiwenlevetwo.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("12")) {
                    mShuiwenlevethree.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("13")) {
                    mShuiwenlevefour.setText(detailCheckOther.getDes());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the cached view stays in the view field for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while Constants.deleteFlag is true, which onCreateView resets to false.
        if (!Constants.deleteFlag) {
            if (!flag.equals("axis")) {
                ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
                saveData(logId);
            }
        }
    }


    /**
     * Copies each adapter row into a fresh DetailCheck carrying the given logId and image count
     * "0", then passes it to saveOrUpdate. A failure on one row is printed and the loop goes on
     * with the next.
     */
    public void saveData(String logId) {
        List<DetailCheck> modelList = detailCheckAdapter.getList();
        for (int i = 0; i < modelList.size(); i++) {
            DetailCheck checkDetailModel = new DetailCheck();
            checkDetailModel.setLogId(logId);
            checkDetailModel.setDes(modelList.get(i).getDes());
            checkDetailModel.setDetailCheckId(modelList.get(i).getDetailCheckId());
            checkDetailModel.setImageCount("0");
            checkDetailModel.setBigCategoryId(modelList.get(i).getBigCategoryId());
            checkDetailModel.setSmallCategoryId(modelList.get(i).getSmallCategoryId());
            checkDetailModel.setSmallCategoryName(modelList.get(i).getSmallCategoryName());
            checkDetailModel.setState(modelList.get(i).getState());
            try {
                db.saveOrUpdate(checkDetailModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        List<DetailCheckOther> detailCheckOtherList = new ArrayList<>();

        // Each water-temperature field with non-null text becomes a DetailCheckOther with small
        // category id "10" to "13", the ids initData reads back.
        if (mShuiwenleveone.getText() != null && !mShuiwenleveone.getText().equals("")) {
            detailCheckOtherList.add(collData(mShuiwenleveone.getText().toString(), "10", "水温分布1"));
        }
        if (mShuiwenlevetwo.getText() != null && !mShuiwenlevetwo.getText().equals("")) {
            detailCheckOtherList.add(collData(mShuiwenlevetwo.getText().toString(), "11", "水温分布2"));
        }
        if (mShuiwenlevethree.getText() != null && !mShuiwenlevethree.getText().equals("")) {
            detailCheckOtherList.add(collData(mShuiwenlevethree.getText().toString(), "12", "水温分布3"));
        }
        if (mShuiwenlevefour.getText() != null && !mShuiwenlevefour.getText().equals("")) {
            detailCheckOtherList.add(collData(mShuiwenlevefour.getText().toString(), "13", "水温分布4"));
        }
        for (int i = 0; i < detailCheckOtherList.size(); i++) {
            // The record id is logId + Constants.ENGINE + the small category id. State and image
            // count are passed as collData left them, since it sets only the text, category ids
            // and name.
            new DbUtil().saveTextInfo(logId, logId + Constants.ENGINE + detailCheckOtherList.get(i).getSmallCategoryId(),
                    detailCheckOtherList.get(i).getBigCategoryId(),
                    detailCheckOtherList.get(i).getSmallCategoryId(),
                    detailCheckOtherList.get(i).getSmallCategoryName(),
                    detailCheckOtherList.get(i).getState(), detailCheckOtherList.get(i).getImageCount(),
                    detailCheckOtherList.get(i).getDes());
        }
    }


    /**
     * 将 其他输入框内数据装入  备注Model
     *
     * @param content
     * @param id
     * @param SmallCategoryName
     * @return
     */
    private DetailCheckOther collData(String content, String id, String SmallCategoryName) {
        DetailCheckOther detailCheckOther = new DetailCheckOther();
        detailCheckOther.setDes(content);
        detailCheckOther.setBigCategoryId(Constants.ENGINE);
        detailCheckOther.setSmallCategoryId(id);
        detailCheckOther.setSmallCategoryName(SmallCategoryName);
        return detailCheckOther;
    }

    /**
     * 滑动到指定位置
     */
    public void scrollOnui() {
        if (mScrollView != null) {
            // Posted so it runs after layout, when the list children have positions. k is the last
            // of the numerals 一 to 四 found in toast, because later checks overwrite it. For
            // example "请填写发动机 第三项" from verifyData gives k = 3 and scrolls to child 2's top; an
            // empty toast leaves k at 0 and nothing scrolls.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int k = 0;
                    if (toast.contains("一")) {
                        k = 1;
                    }
                    if (toast.contains("二")) {
                        k = 2;
                    }
                    if (toast.contains("三")) {
                        k = 3;
                    }
                    if (toast.contains("四")) {
                        k = 4;
                    }
                    if (k > 0) {
                        View ch = attListView.getChildAt(k - 1);
                        mScrollView.smoothScrollTo(0, ch.getTop());
                    } else if (k == 0) {
                    } else {
                        View ch = attListView.getChildAt(0);
                        mScrollView.smoothScrollTo(0, ch.getTop());
                    }
                }
            });

        }
    }

    /**
     * Stores the message for scrollOnui to replay after a view rebuild, and scrolls at once when
     * the list exists, using the same numeral-to-row mapping.
     */
    public void toScroll(String toast) {
        this.toast = toast;
        int k = 0;
        if (toast.contains("一")) {
            k = 1;
        }
        if (toast.contains("二")) {
            k = 2;
        }
        if (toast.contains("三")) {
            k = 3;
        }
        if (toast.contains("四")) {
            k = 4;
        }
        if (attListView != null && k > 0) {
            View ch = attListView.getChildAt(k - 1);
            mScrollView.smoothScrollTo(0, ch.getTop());
        }

    }

    /**
     * Reads the saved rows rather than the adapter, so it reflects the last saveData. It returns
     * the item-one prompt when no rows exist, and the prompt for the first row in query order
     * whose id is "1" to "4" with a blank state. It returns "" when those rows are complete or the
     * query throws.
     */
    public String verifyData(String logId) {
        // db is still null when this runs before initData has been called.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        try {
            //首先 验证详细检查的 四项数据
            List<DetailCheck> modelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.ENGINE).findAll();
            if (modelList == null || modelList.size() == 0) {
                return "请填写发动机 " + "第一项";
            } else {
                for (DetailCheck item : modelList) {
                    String id = item.getSmallCategoryId();
                    String state = item.getState();
                    if ((id.equals("1")) && (StringUtil.isBlank(state))) {
                        return "请填写发动机 " + "第一项";
                    } else if ((id.equals("2")) && StringUtil.isBlank(state)) {
                        return "请填写发动机 " + "第二项";
                    } else if ((id.equals("3")) && StringUtil.isBlank(state)) {
                        return "请填写发动机 " + "第三项";
                    } else if ((id.equals("4")) && StringUtil.isBlank(state)) {
                        return "请填写发动机 " + "第四项";
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }

}
