/*
 * Lists fault alarms for one machine between a start date and an end date, paged through a
 * pull-to-refresh list. onCreate fills in default dates and reads the machine's software, vcl_id
 * and vcl_no from the launching intent before initView wires the list, the adapter and the date
 * and search buttons. A pull-down sets the shared Constants.PAGE to 1 and a pull-up advances it;
 * both call initData, whose reply replaces or extends faultAlarmListModelList before closeWating
 * ends the refresh. beginDate and endDate change only when a search passes the range check.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.DateUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.equipment.adapter.FaultAlarmAdapter;
import zalnemex.net.kobelco.equipment.model.FaultAlarmModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;

/**
 * 故障报警
 */
public class FaultAlarmActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    TitleView titleView;
    ExPullToRefreshListView faultLv;
    EditText timeStartEdit;
    ImageButton timeStart;
    EditText timeEndEdit;
    ImageButton timeEnd;
    ImageView equipmentImgFind;

    private FaultAlarmAdapter faultAlarmAdapter;
    private List<FaultAlarmModel.DataBean.FaultlistBean> faultAlarmListModelList = new ArrayList<>();
    private String software = "";
    private String vclId = "";
    /**
     * Size of the most recent page received; closeWating compares it with Constants.PAGESIZE.
     */
    private int hasjiazai = 0;

    /**
     * These are the dates actually sent; the edit boxes may hold newer picks, which take effect
     * only after a search.
     */
    String beginDate = "";//开始时间
    String endDate = "";//结束时间
    String vcl_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_alarm);
        // Binding must come before initTitleView and initView, which use the bound widgets.
        ButterKnife.bind(this);

        //默认开始时间为一周前
        beginDate = DateUtil.getBeforeWeekDay();
        //默认结束时间为当前时间
        endDate = DateUtil.currentDateMdy();

        initTitleView();

        Intent intent = getIntent();
        // The extras are read before initView because the adapter takes vcl_no and the first load
        // uses vclId and software; a missing extra leaves that field null.
        if (intent != null) {
            software = intent.getStringExtra("software");
            vclId = intent.getStringExtra("vcl_id");
            vcl_no = intent.getStringExtra("vcl_no");
        }

        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("故障报警");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * 请求列表数据
     */
    private void initData() {
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getEquipmentService().getMsgFault(loginInfo.getData().getAcntid(),
                vclId, software, beginDate, endDate, String.valueOf(Constants.PAGESIZE),
                String.valueOf(Constants.PAGE), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object responeObj) {
                FaultAlarmModel faultAlarmModel = (FaultAlarmModel) responeObj;
                // A page counts only if the call succeeded and carried a fault list; page 1
                // replaces the rows and later pages append.
                if (result.isSuccess() && faultAlarmModel.getData() != null && faultAlarmModel.getData().getFaultlist() != null) {
                    hasjiazai = faultAlarmModel.getData().getFaultlist().size();
                    if (Constants.PAGE == 1) {
                        faultAlarmListModelList.clear();
                        faultAlarmListModelList.addAll(faultAlarmModel.getData().getFaultlist());
                    } else {
                        faultAlarmListModelList.addAll(faultAlarmModel.getData().getFaultlist());
                    }
                    if (faultAlarmAdapter != null)
                        faultAlarmAdapter.notifyDataSetChanged();
                } else if (Constants.PAGE > 1) {
                    // The page is stepped back so the same page is requested again.
                    Constants.PAGE--;
                }
                closeWating();//关闭等待圈
            }
        });
    }

    /**
     * 关闭等待圈
     */
    public void closeWating() {
        if (faultLv != null) {
            faultLv.onPullDownRefreshComplete();
            faultLv.onPullUpRefreshComplete();
        }
        // Fewer rows than PAGESIZE on a non-empty list stops further pull-up loads; for example,
        // with PAGESIZE 10, 3 rows on page 2 end paging.
        if (hasjiazai < Constants.PAGESIZE && faultAlarmListModelList.size() > 0) {
            faultLv.setHasMoreData(false);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Shows the default dates, so a search without any picking sends them unchanged.
        timeStartEdit.setText(beginDate);
        timeEndEdit.setText(endDate);

        faultLv.setPullLoadEnabled(true);
        //设置刷新回调
        faultLv.setOnRefreshListener(this);
        faultLv.setFocusable(true);
        faultLv.setFocusableInTouchMode(true);
        faultLv.requestFocus();
        faultLv.requestFocusFromTouch();

        faultLv.doPullRefreshing(true, 200);

        // The adapter wraps faultAlarmListModelList itself, so initData's in-place changes plus
        // notifyDataSetChanged are enough to redraw.
        faultAlarmAdapter = new FaultAlarmAdapter(FaultAlarmActivity.this, faultAlarmListModelList, vcl_no);
        faultLv.setAdapter(faultAlarmAdapter);

        timeStart.setOnClickListener(new MyOnClickListener());
        timeEnd.setOnClickListener(new MyOnClickListener());
        equipmentImgFind.setOnClickListener(new MyOnClickListener());

    }

    /**
     * One listener serves the two date buttons and the search icon, which it tells apart by view
     * id.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.time_start:
                    showTimePicker(timeStartEdit);
                    break;
                case R.id.time_end:
                    showTimePicker(timeEndEdit);
                    break;
                case R.id.equipment_img_find:
                    /**
                     * 开始时间与结束时间范围不能超过7天
                     */
                    String newBegin = beginDate;
                    String newEnd = endDate;
                    // An empty box falls back to the date used for the last search.
                    if (timeStartEdit.getText() != null && !timeStartEdit.getText().toString().equals("")) {
                        newBegin = timeStartEdit.getText().toString();
                    }
                    if (timeEndEdit.getText() != null && !timeEndEdit.getText().toString().equals("")) {
                        newEnd = timeEndEdit.getText().toString();
                    }
                    // Taking the magnitude makes the check the same for dates entered in either
                    // order; a range that fails shows a toast and keeps the old dates.
                    if (Math.abs(DateUtil.DateCompare(newBegin, newEnd)) > 7) {
                        ToastUtil.makeText("开始与结束时间不能超过7天");
                        return;
                    }
                    // The dates are stored only after the check passes; the pull-down refresh then
                    // reloads page 1 with them.
                    beginDate = newBegin;
                    endDate = newEnd;
                    faultLv.doPullRefreshing(true, 200);
                    break;

            }
        }
    }

    /**
     * 选择时间
     */
    private void showTimePicker(final EditText editView) {
        View timepickerview = View.inflate(FaultAlarmActivity.this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        // The current date is used only to build the dialog's label from the year, month and day
        // string resources.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String language = year + getString(R.string.year) + month + getString(R.string.mon) + day + getString(R.string.day);
        DateDialogUtil dialogUtil = new DateDialogUtil(this, language);
        // The picked date is written only into the given box; it is not sent until the search icon
        // is pressed.
        dialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String responeObj) {
                editView.setText(responeObj);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With the page at 1, initData's callback replaces the rows rather than appending.
        Constants.PAGE = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request and is rolled back in initData on failure.
        Constants.PAGE++;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, in addition to the load started through onCreate.
        faultLv.doPullRefreshing(true, 200);
    }

    /**
     * 故障列表数据刷新
     */
    public void mainRefrush() {
        // Lets a caller force a reload of the fault list from the first page.
        faultLv.doPullRefreshing(true, 200);
    }
}
