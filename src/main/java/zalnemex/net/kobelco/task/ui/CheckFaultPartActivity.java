/*
 * A three-level picker of assembly positions that returns the chosen level-3 entry to the caller.
 * onCreate reads a cached JSON tree from the local xUtils database into fPartlist. mHandler then
 * rebuilds the shared labelDatas list shown by the adapter for whichever level it is told to show.
 * A tap on a level-1 or level-2 row copies that row's children into dicl2 or dicl3 and goes one
 * level down. A tap on a level-3 row sets the result and finishes, while the back button goes up
 * one level or closes at level 1. A separate network routine downloads the tree, replaces the
 * cache and stores one flattened row per level-3 entry.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.SelectLabelAdapter;
import zalnemex.net.kobelco.task.entity.FaultPosition;
import zalnemex.net.kobelco.task.entity.FaultPositionData;
import zalnemex.net.kobelco.task.model.FaultPartThreeMenu;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

public class CheckFaultPartActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by the generated view binder in ButterKnife.bind, which is why these fields are not
     * private.
     */
    TitleView titleView;
    ListView checkFaultLv;
    EditText otherTxt;
    private DbManager db;
    private Bundle bundle;
    private SelectLabelAdapter labelAdapter;
    /**
     * The adapter holds this same list, so mHandler clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<LabelIemModel> labelDatas = new ArrayList<>();
    /**
     * Chooses the class named in the result intent ("0" or "1"); it becomes "1" when the extra is
     * missing.
     */
    private String mrmodel = "";

    /**
     * Level-1 entries; dicl2 holds the children of the last level-1 row tapped, and dicl3 holds
     * the children of the last level-2 row tapped.
     */
    private List<FaultPartThreeMenu.DataBean.FPartlistBean> fPartlist = new ArrayList<>();
    private List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean> dicl2 = new ArrayList<>();
    private List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean.Dicl3Bean> dicl3 = new ArrayList<>();
    //1 1级，2 2级，3 3级
    private int level = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_fault_part);
        ButterKnife.bind(this);
        mContext = this;
        // Opens the database with the shared BaseDao config; getFaultPartList does nothing while
        // this is null.
        db = x.getDb((BaseDao.getDaoConfig()));
        initTitleView();
        initData();
        initView();
    }

    private void initView() {
        checkFaultLv.setOnItemClickListener(this);
        labelAdapter = new SelectLabelAdapter(this, labelDatas);
        checkFaultLv.setAdapter(labelAdapter);
    }

    private void initData() {
        bundle = getIntent().getExtras();
        mrmodel = bundle.getString("mrmodel", "1");
        // The message is handled only after onCreate returns, so fPartlist is already loaded and
        // initView has already created labelAdapter by then.
        mHandler.sendEmptyMessage(1);
        getFaultPartList();
    }


    /**
     * Reads the cached tree: it parses the JSON of the first FaultPositionData row into
     * FaultPartThreeMenu and copies its level-1 list. An empty table, a blank string or an empty
     * list leaves fPartlist empty, and database errors are only printed.
     */
    private void getFaultPartList() {
        if (db != null) {
            try {
                fPartlist.clear();
                List<FaultPositionData> faultPositionData = db.selector(FaultPositionData.class).findAll();
                if (faultPositionData != null && faultPositionData.size() > 0) {
                    // Only the first row is used; the network refresh drops the table before it
                    // saves a new row.
                    FaultPositionData data = faultPositionData.get(0);
                    String data_str = data.getData();
                    if (!TextUtils.isEmpty(data_str)) {
                        FaultPartThreeMenu faultParts = new Gson().fromJson(data_str, FaultPartThreeMenu.class);
                        if (faultParts.getData().getFPartlist() != null && faultParts.getData().getFPartlist().size() > 0) {
                            fPartlist.addAll(faultParts.getData().getFPartlist());
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 网络获取故障部位数据
     */
    private void getFaultPartListForNet() {

        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getFaultPartList(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // Replies that arrive after the activity has started finishing are ignored.
                if (isFinishing())
                    return;
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {

                    try {
                        // Both cache tables are dropped so the old rows don't mix with the new
                        // download; a failure, such as a table that does not exist yet, is only
                        // printed.
                        db.execNonQuery("DROP TABLE fault_position");
                        db.execNonQuery("DROP TABLE fault_position_data");
                    } catch (DbException e) {
                        e.printStackTrace();

                    }
                    FaultPartThreeMenu baseMessage = (FaultPartThreeMenu) o;
                    FaultPositionData faultPositionData = new FaultPositionData();
                    if (baseMessage != null) {
                        // The whole response is saved again as one JSON row, the form
                        // getFaultPartList reads back.
                        faultPositionData.setData(new Gson().toJson(baseMessage));
                        try {
                            db.saveOrUpdate(faultPositionData);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    fPartlist.clear();
                    fPartlist.addAll(baseMessage.getData().getFPartlist());

                    // Flattens the tree into one FaultPosition row per level-3 entry, each
                    // carrying the codes and names of its level-1 and level-2 parents. For
                    // example, 2 level-1 entries with 3 level-2 entries each and 4 level-3 entries
                    // under each give 2×3×4 = 24 rows. A failed save is printed and the loop goes
                    // on.
                    for (int i = 0; i < fPartlist.size(); i++) {
                        String dictfp_l1code = fPartlist.get(i).getDictfp_l1code();
                        String dictfp_l1name = fPartlist.get(i).getDictfp_l1name();
                        List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean> dicl2Beans = fPartlist.get(i).getDicl2();
                        for (int j = 0; j < dicl2Beans.size(); j++) {
                            String dictfp_l2code = dicl2Beans.get(j).getDictfp_l2code();
                            String dictfp_l2name = dicl2Beans.get(j).getDictfp_l2name();
                            List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean.Dicl3Bean> dicl3Beans = dicl2Beans.get(j).getDicl3();
                            for (int k = 0; k < dicl3Beans.size(); k++) {
                                String dictfp_l3code = dicl3Beans.get(k).getDictfp_l3code();
                                String dictfp_l3name = dicl3Beans.get(k).getDictfp_l3name();
                                String dictfp_code = dicl3Beans.get(k).getDictfp_code();
                                try {
                                    FaultPosition fault_position = new FaultPosition();
                                    fault_position.setDictfp_l1code(dictfp_l1code);
                                    fault_position.setDictfp_l1name(dictfp_l1name);
                                    fault_position.setDictfp_l2code(dictfp_l2code);
                                    fault_position.setDictfp_l2name(dictfp_l2name);
                                    fault_position.setDictfp_l3code(dictfp_l3code);
                                    fault_position.setDictfp_l3name(dictfp_l3name);
                                    fault_position.setDictfp_code(dictfp_code);
                                    db.saveOrUpdate(fault_position);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                } else {
                    // On failure, the service's description is shown and the cache is left as it
                    // was.
                    ToastUtil.makeText(serviceResult.getDesc());

                }
            }
        });
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("总成装置");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At level 1 the keyboard opened from otherTxt is hidden and the screen closes.
                // Deeper down, the level drops by one and the handler redraws the parent level
                // from dicl2 or fPartlist. Those lists still hold the earlier selection, because
                // they are replaced only when going down a level.
                if (level == 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(CheckFaultPartActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(otherTxt.getWindowToken(), 0);
                    finish();
                } else {
                    level--;
                    mHandler.sendEmptyMessage(level);
                }


            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        //激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        // 获取系统状态栏高度
        int actionBarHeight = tintManager.getConfig().getStatusBarHeight();
        // The placeholder view at the top is sized to the status bar height so the title bar sits
        // below the translucent status bar.
        View view = findViewById(R.id.statusView);
        //获取到状态栏
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        //设置占位视图高度为状态栏高度
        layoutParams.height = actionBarHeight;
        view.setLayoutParams(layoutParams);
        view.setMinimumHeight(actionBarHeight);
        tintManager.setStatusBarTintResource(R.color.title_bg_color);//通知栏背景颜色


    }

    /**
     * msg.what is the level to show. Every rebuilt row starts unselected, in the same order as its
     * source list, so a list position also indexes fPartlist, dicl2 or dicl3.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            labelDatas.clear();
            switch (index) {
                case 1:
                    for (int i = 0; i < fPartlist.size(); i++) {
                        LabelIemModel labelIemModel = new LabelIemModel();
                        labelIemModel.setId(fPartlist.get(i).getDictfp_l1code());
                        labelIemModel.setLabel(fPartlist.get(i).getDictfp_l1name());
                        labelIemModel.setSelect(false);
                        labelDatas.add(labelIemModel);
                    }
                    labelAdapter.notifyDataSetChanged();

                    break;
                case 2:
                    for (int i = 0; i < dicl2.size(); i++) {
                        LabelIemModel labelIemModel = new LabelIemModel();
                        labelIemModel.setId(dicl2.get(i).getDictfp_l2code());
                        labelIemModel.setLabel(dicl2.get(i).getDictfp_l2name());
                        labelIemModel.setSelect(false);
                        labelDatas.add(labelIemModel);
                    }
                    labelAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    for (int i = 0; i < dicl3.size(); i++) {
                        LabelIemModel labelIemModel = new LabelIemModel();
                        // At level 3 the row id is dictfp_code, not the level-3 code, so the
                        // returned item carries that code.
                        labelIemModel.setId(dicl3.get(i).getDictfp_code());
                        labelIemModel.setLabel(dicl3.get(i).getDictfp_l3name());
                        labelIemModel.setSelect(false);
                        labelDatas.add(labelIemModel);
                    }
                    labelAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (level) {
            case 1:
                //第一层
                dicl2.clear();
                // position indexes fPartlist directly because the level-1 rows were built from it
                // in the same order.
                dicl2.addAll(fPartlist.get(position).getDicl2());
                level++;
                mHandler.sendEmptyMessage(level);
                break;
            case 2:
                dicl3.clear();
                dicl3.addAll(dicl2.get(position).getDicl3());
                level++;
                mHandler.sendEmptyMessage(level);

                break;
            case 3:


                //第三层
                for (int i = 0; i < labelDatas.size(); i++) {
                    labelDatas.get(i).setSelect(false);
                }
                // Marks only the tapped row as selected before it is returned.
                labelDatas.get(position).setSelect(true);
                labelAdapter.notifyDataSetChanged();
                Intent intent = null;
                // The intent is not started: setResult only hands it back to the caller with
                // result code 1, so mrmodel just decides which class it names.
                if (mrmodel.equals("0")) {
                    intent = new Intent(this, NewRepairFaultypartsFragment.class);
                } else if (mrmodel.equals("1")) {
                    intent = new Intent(this, FaultsActivity.class);
                }
                Bundle bundle = new Bundle();
                // The chosen LabelIemModel goes back as a Serializable under the key "type".
                bundle.putSerializable("type", labelDatas.get(position));
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
                break;
        }

    }


}
