/*
 * Shows charts chosen with four tabs, two spinners and two checkboxes. A tab click resets the
 * query fields, rebuilds the lists behind the spinners and calls vary, which marks the tab and
 * sets s_type. Each new spinner adapter reports a selection, and the spinner and checkbox
 * listeners copy s_type, s_year, s_month, userid or svcproperty into fields before calling
 * getDiagramUrl. That method sends all five fields to the form service and puts a chart view for
 * the returned URL into the webView container. The person list from getPerson arrives
 * asynchronously and fills the second spinner only in collect mode.
 */
package zalnemex.net.kobelco.form.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.form.adapter.AssessAdapter;
import zalnemex.net.kobelco.form.adapter.CollectAdapter;
import zalnemex.net.kobelco.form.adapter.MonthAdapter;
import zalnemex.net.kobelco.form.adapter.PersonAdapter;
import zalnemex.net.kobelco.form.adapter.RegularlyAdapter;
import zalnemex.net.kobelco.form.model.ChartsModel;
import zalnemex.net.kobelco.form.model.UserNameModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.StatisticsWebView;

/**
 * Registers itself with setOnClickListener(this) and overrides onClick, so through BaseActivity it
 * is a View.OnClickListener. Both the back icon and the hardware back key start MainActivity and
 * finish this activity.
 */
public class FormActivity extends BaseActivity {

    /**
     * Only vary changes this field. The spinner listeners, getDiagramUrl, initialize and
     * getPerson's reply all branch on it. It starts at 0, which no branch handles, until onCreate
     * calls vary(1).
     */
    private int mType = 0; // 1,汇总工作时长：2,例行点检按月统计对比; 3,服务人员评价指数; 4,平均工作时长

    /**
     * These widget fields are package-private because FormActivity$$ViewBinder assigns them
     * directly, and they stay null until ButterKnife.bind runs. webView is a LinearLayout that
     * holds the chart views added by getDiagramUrl.
     */
    LinearLayout webView;
    Spinner formSpTab1;
    Spinner formSpTab2;
    TextView formTxtCollect;
    TextView formTxtWorkhours;
    ImageView mBack;
    RelativeLayout relativeLayout;
    TextView formTxtRegularly;
    TextView formTxtAssess;
    RelativeLayout formLlWorkHours;
    LinearLayout formCbLl;
    CheckBox formDjCb;
    CheckBox formXlCb;

    /**
     * Every listener shares these query fields and getDiagramUrl sends them. Each selection
     * overwrites one or more of them, and a request uses whatever values are current at call time.
     * vary and initialize reset them to empty or to the current year and month.
     */
    private String s_type = "", s_year = "", s_month = "", userid = "", userrole = "";
    private String charts_url = "";
    private String help_url = "";
    private String saleid = "";
    /**
     * The two checkboxes set this value: both checked gives an empty string, formDjCb alone gives
     * "1" and formXlCb alone gives "2". vary clears it.
     */
    private String svcproperty = ""; //顶级-1，小类-2

    /**
     * collectList, regularlyList and assessList back formSpTab1, depending on the tab. moreList
     * and personModels back formSpTab2. Spinner positions index straight into these lists, so each
     * list must match the adapter its spinner currently has.
     */
    private List<Map<String, Object>> assessList = new ArrayList<>();
    private List<Map<String, Object>> collectList = new ArrayList<>();  //条件1中汇总页面的list
    private List<UserNameModel.DataBean.UserlistBean> regularlyList = new ArrayList<>();  //条件1中例行点检的list
    private List<Map<String, Object>> moreList = new ArrayList<>();  // 条件2的list
    /**
     * Holds the raw result of getPerson and stays null until that request succeeds. personModels
     * is the list on screen, with an "all" placeholder in front.
     */
    private List<ServicePersonModel.DataBean.SvcerListBean> personList;  //条件2中工作时长的list
    private List<ServicePersonModel.DataBean.SvcerListBean> personModels = new ArrayList<>();
    private CollectAdapter collectAdapter;
    private RegularlyAdapter regularlyAdapter;
    private AssessAdapter assessAdapter;
    private MonthAdapter monthAdapter;
    private PersonAdapter personAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        // Binding must happen before anything below reads a widget, including vary and initView.
        ButterKnife.bind(this);
        // The person request is issued first, but its reply arrives later. When it does in
        // collect mode, it replaces formSpTab2's adapter with the person list.
        getPerson();
        // Login info comes from the local preference cache. A user role of "1" makes the
        // form_rl_regularly row visible.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        userrole = loginInfo.getData().getUserrole();
        if (userrole.equals("1")) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        saleid = loginInfo.getData().getSaleid();
        // The number of pieces from splitting saleid on 'D' drives the layout. More than seven
        // hides the work hours row. initCollectList repeats this split and checks for fewer than
        // seven, so with exactly seven pieces the row stays visible and the work hours entries get
        // 7 and 8.
        String[] saleids = saleid.split("D");
        if (saleids.length > 7) {
            formLlWorkHours.setVisibility(View.GONE);
        }
        // Order matters here. vary(1) sets mType and s_type "1" before initialize and
        // initCollectList read them. initView registers the spinner listeners before
        // initCollectList installs formSpTab1's adapter, so the spinner's first selection reaches
        // a listener and requests the first chart.
        vary(1);
        initView();
        initialize();
        initCollectList();
        initSetOnClick();
    }

    /**
     * 条件1
     *
     * @param i 选项改变导致条件2改变
     */
    public void vary(int i) {
        // Gives the chosen tab the checked background and white text and the other three the
        // unchecked background and black text. It then sets s_type for that tab, shows or hides
        // formSpTab2 and the checkbox row, and clears svcproperty and userid. Values other than 1
        // to 4 change only mType.
        mType = i;
        if (i == 1) {
            s_type = "1";
            formTxtCollect.setBackgroundResource(R.mipmap.checked);
            formTxtCollect.setTextColor(this.getResources().getColor(R.color.white));
            formTxtRegularly.setBackgroundResource(R.mipmap.bnchecked);
            formTxtRegularly.setTextColor(this.getResources().getColor(R.color.black));
            formTxtAssess.setBackgroundResource(R.mipmap.bnchecked);
            formTxtAssess.setTextColor(getResources().getColor(R.color.black));
            formTxtWorkhours.setBackgroundResource(R.mipmap.bnchecked);
            formTxtWorkhours.setTextColor(getResources().getColor(R.color.black));
            formCbLl.setVisibility(View.VISIBLE);
            formSpTab2.setVisibility(View.VISIBLE);
            svcproperty = "";
            userid = "";
            // Collect is the only tab that shows the checkboxes. Re-checking a box that was
            // unchecked fires its listener, which sets svcproperty and requests a chart.
            formDjCb.setChecked(true);
            formXlCb.setChecked(true);
        } else if (i == 2) {
            s_type = "3";
            formTxtCollect.setBackgroundResource(R.mipmap.bnchecked);
            formTxtCollect.setTextColor(getResources().getColor(R.color.black));
            formTxtRegularly.setBackgroundResource(R.mipmap.checked);
            formTxtRegularly.setTextColor(getResources().getColor(R.color.white));
            formTxtAssess.setBackgroundResource(R.mipmap.bnchecked);
            formTxtAssess.setTextColor(getResources().getColor(R.color.black));
            formTxtWorkhours.setBackgroundResource(R.mipmap.bnchecked);
            formTxtWorkhours.setTextColor(getResources().getColor(R.color.black));
            formSpTab2.setVisibility(View.VISIBLE);
            // The checkbox row is hidden on this tab. svcproperty is still cleared so a value left
            // from collect mode is not sent.
            formCbLl.setVisibility(View.GONE);
            svcproperty = "";
            userid = "";
        } else if (i == 3) {
            s_type = "4";
            formTxtCollect.setBackgroundResource(R.mipmap.bnchecked);
            formTxtCollect.setTextColor(getResources().getColor(R.color.black));
            formTxtRegularly.setBackgroundResource(R.mipmap.bnchecked);
            formTxtRegularly.setTextColor(getResources().getColor(R.color.black));
            formTxtAssess.setBackgroundResource(R.mipmap.checked);
            formTxtAssess.setTextColor(getResources().getColor(R.color.white));
            formTxtWorkhours.setBackgroundResource(R.mipmap.bnchecked);
            formTxtWorkhours.setTextColor(getResources().getColor(R.color.black));
            formSpTab2.setVisibility(View.VISIBLE);
            formCbLl.setVisibility(View.GONE);
            svcproperty = "";
            userid = "";
        } else if (i == 4) {
            s_type = "7";
            formTxtCollect.setBackgroundResource(R.mipmap.bnchecked);
            formTxtCollect.setTextColor(getResources().getColor(R.color.black));
            formTxtRegularly.setBackgroundResource(R.mipmap.bnchecked);
            formTxtRegularly.setTextColor(getResources().getColor(R.color.black));
            formTxtAssess.setBackgroundResource(R.mipmap.bnchecked);
            formTxtAssess.setTextColor(getResources().getColor(R.color.black));
            formTxtWorkhours.setBackgroundResource(R.mipmap.checked);
            formTxtWorkhours.setTextColor(getResources().getColor(R.color.white));
            // Work hours is the only tab that hides formSpTab2, so its chart depends only on the
            // formSpTab1 entry.
            formSpTab2.setVisibility(View.GONE);
            formCbLl.setVisibility(View.GONE);
            svcproperty = "";
            userid = "";
        }
    }

    /**
     * The tab texts and the back icon go to onClick. initView gives the spinners and checkboxes
     * their own listeners.
     */
    public void initSetOnClick() {
        formTxtCollect.setOnClickListener(this);
        formTxtRegularly.setOnClickListener(this);
        formTxtAssess.setOnClickListener(this);
        formTxtWorkhours.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Each tab click follows the same order. initialize resets the query fields from mType, which
     * still holds the tab being left because vary runs later. Then the tab's list is cleared and
     * rebuilt, moreList is rebuilt for formSpTab2, and vary switches the tab. The lists must be
     * cleared first because the init methods append to them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MainActivity directly and finishes, the same as the hardware back key in
            // onKeyDown.
            case R.id.form_img_back:
                startActivity(new Intent(FormActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.form_txt_assess:  //评价指数
                initialize();
                assessList.clear();
                moreList.clear();
                initAssessList();
                initMonthList();
                vary(3);
                break;
            case R.id.form_txt_collect:  //汇总
                // vary(1) must run before initCollectList, which reads s_type "1" to give the
                // header entry 1 and the month entries 2. initPersonList runs after initMonthList
                // and replaces formSpTab2's month adapter with the person adapter. personList is
                // still null here if getPerson has not succeeded.
                initialize();
                collectList.clear();
                moreList.clear();
                vary(1);
                initCollectList();
                initMonthList();
                initPersonList(personList);
                break;
            case R.id.form_txt_regularly:  //例行点检
                initialize();
                // regularlyList gets its placeholder at once, and getServiceManager's reply
                // appends the names later. vary(2) runs after both adapters are set; it sets
                // s_type "3" and clears userid.
                regularlyList.clear();
                moreList.clear();
                initRegularlyList();
                initMonthList();
                vary(2);
                break;
            case R.id.form_txt_workhours: //平均工作时长
                initialize();
                // vary(4) sets s_type "7" before initCollectList, so the list gets the work hours
                // header. Its type values are 9 or 7 for the header and 9 or 8 for the months,
                // depending on the saleid piece count.
                collectList.clear();
                moreList.clear();
                vary(4);
                initCollectList();
                initMonthList();
                break;
        }
    }


    /**
     * Consumes only the down action of the back key. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(FormActivity.this, MainActivity.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registers the listeners that turn a selection into query fields and a chart request. The map
     * field in each spinner listener only holds the entry read last.
     */
    public void initView() {
        formSpTab1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            Map<String, Object> map = new HashMap<>();

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whichever list backs formSpTab1 on the current tab, so
                // mType must match the adapter set last. Collect and work hours copy type, year
                // and month from the entry; the header at position 0 has empty year and month.
                // MapUtils.getString turns Integer values into strings, so month 7 becomes "7",
                // and returns "" for a missing key.
                switch (mType) {
                    case 1: //汇总
                        map = collectList.get(position);
                        s_type = MapUtils.getString(map, "s_type", "");
                        s_year = MapUtils.getString(map, "s_year", "");
                        s_month = MapUtils.getString(map, "s_month", "");
                        getDiagramUrl();
                        break;
                    case 2: //例行点检
                        // Position 0 is the "all" placeholder with an empty user id. An
                        // out-of-range position keeps the previous userid. A request goes out only
                        // once s_year is set, either by initialize or by formSpTab2.
                        if (position < regularlyList.size()) {
                            userid = regularlyList.get(position).getUserid();
                        }
                        if (!StringUtil.isBlank(s_year)) {
                            getDiagramUrl();
                        }
                        break;
                    case 3: //服务人员评价指数
                        // Assessment entries change only s_type. Year and month stay as formSpTab2
                        // or initialize left them.
                        if (position < assessList.size()) {
                            map = assessList.get(position);
                            s_type = MapUtils.getString(map, "s_type", "");
                        }
                        if (!StringUtil.isBlank(s_year)) {
                            getDiagramUrl();
                        }
                        break;
                    case 4: //平均工作时长
                        map = collectList.get(position);
                        s_type = MapUtils.getString(map, "s_type", "");
                        s_year = MapUtils.getString(map, "s_year", "");
                        s_month = MapUtils.getString(map, "s_month", "");
                        getDiagramUrl();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        formSpTab2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            Map<String, Object> map = new HashMap<>();

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In collect mode the position indexes personModels, whose entry 0 has an empty
                // id, so choosing it sends an empty userid. On other tabs it indexes moreList and
                // changes only year and month, keeping s_type from formSpTab1. This branch relies
                // on formSpTab2 having the person adapter whenever mType is 1; initPersonList and
                // getPerson set that up.
                if (mType == 1) { //汇总：按服务人员筛选
                    ServicePersonModel.DataBean.SvcerListBean model = personModels.get(position);
                    userid = model.getSvcer_id();
                    getDiagramUrl();
                } else {
                    map = moreList.get(position);
                    s_year = MapUtils.getString(map, "s_year", "");
                    s_month = MapUtils.getString(map, "s_month", "");
                    getDiagramUrl();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two listeners keep at least one box checked. Unchecking the only checked box checks
        // it again, and that setChecked(true) fires the listener again with isChecked true. That
        // second call sets svcproperty and requests the chart, so the branch that re-checks needs
        // no request of its own.
        formDjCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    if (formXlCb.isChecked() == true) {
                        svcproperty = "";
                        getDiagramUrl();
                    } else {
                        svcproperty = "1";
                        getDiagramUrl();
                    }
                } else {
                    if (formXlCb.isChecked() == true) {
                        svcproperty = "2";
                        getDiagramUrl();
                    } else {
                        // Example: formXlCb is off and the user clears formDjCb. This call
                        // re-enters the listener, which sets "1" and calls getDiagramUrl, and then
                        // the assignment below sets "1" again.
                        formDjCb.setChecked(true);
                        svcproperty = "1";
                    }
                }
            }
        });
        formXlCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    if (formDjCb.isChecked() == true) {
                        svcproperty = "";
                        getDiagramUrl();
                    } else {
                        svcproperty = "2";
                        getDiagramUrl();
                    }
                } else {
                    if (formDjCb.isChecked() == true) {
                        svcproperty = "1";
                        getDiagramUrl();
                    } else {
                        // Works like the formDjCb case: re-entering this listener sets "2" and
                        // requests the chart before the assignment below repeats "2".
                        formXlCb.setChecked(true);
                        svcproperty = "2";
                    }
                }
            }
        });
    }

    /**
     * 接口访问统计图
     */
    public void getDiagramUrl() {
        // Shows the progress indicator, which the reply hides on both success and failure. The
        // request carries the query fields as they are at call time. Each successful reply
        // replaces the container's content, so when several requests are pending, the reply that
        // arrives last decides which chart is shown.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getFormService().getDiagramUrl(s_type, s_year, s_month, userid, svcproperty, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ChartsModel model = (ChartsModel) o;
                    // Removing all child views first leaves one chart in the container. The
                    // routine inspection tab asks for a fixed height of 280 at full width; the
                    // other tabs ask for full height and width. The size parameters are appended
                    // to the returned URL unchanged.
                    webView.removeAllViews();
                    if (mType == 2) {
                        charts_url = model.getData().getCharts_url() + "&h=280&w=100%"; //url + 'h' + '高度' + 'w' + '宽度()'
                    } else {
                        charts_url = model.getData().getCharts_url()+ "&h=100%&w=100%"; //url + 'h' + '高度' + 'w' + '宽度()'
                    }
                    // Each reply creates a new StatisticsWebView. Its addView returns the view for
                    // the URL, which goes into the container.
                    StatisticsWebView web = new StatisticsWebView();//打开统计图
                    webView.addView(web.addView(FormActivity.this, charts_url));
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }

        });
    }

    /**
     * 例行点检下拉框中的人名
     */
    public void getServiceManager() {
        // Appends the returned users after the entries regularlyList already holds, so
        // initRegularlyList must first add the placeholder and create regularlyAdapter. The
        // existing adapter is notified of the change rather than replaced.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getFormService().getServiceManager(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    UserNameModel userNameModel = (UserNameModel) o;
                    List<UserNameModel.DataBean.UserlistBean> userlist = userNameModel.getData().getUserlist();
                    regularlyList.addAll(userlist);
                    regularlyAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * 条件1 标题
     */
    public void initCollectList() {
        // Appends a header entry and six month entries to collectList, then installs a new
        // CollectAdapter on formSpTab1; callers clear collectList first. The type values depend on
        // s_type, so vary or initialize must set it first. With "1" the header gets 1 and the
        // months 2. With "7" the header gets 9 or 7 and the months 9 or 8, depending on saleid.
        // Any other s_type leaves the months without an s_type key.
        Map<String, Object> map1 = new HashMap<>();
        String[] saleids = saleid.split("D");
        if (s_type.equals("7")) {
            if (saleids.length < 7) {
                map1.put("s_type", 9);
            } else {
                map1.put("s_type", 7);
            }

            map1.put("s_year", "");
            map1.put("s_month", "");
            map1.put("content", "平均工作时长");
            collectList.add(map1);
        } else {
            map1.put("s_type", 1);
            map1.put("s_year", "");
            map1.put("s_month", "");
            map1.put("content", "服务汇总");
            collectList.add(map1);
        }
        // Months count back from the current month in the GMT+8 zone, six entries in all. From
        // June on they stay in the current year: month 8 of year Y gives (Y,8) down to (Y,3). For
        // months one to five the list counts this year's months down to 1, then continues from
        // month 12 of the previous year. Month 3 gives (Y,3), (Y,2), (Y,1), (Y−1,12), (Y−1,11),
        // (Y−1,10).
        Time t = new Time("GMT+8"); //或者Time t=new Time(); 括号中可以写时区，也可以不写
        t.setToNow(); // 取得系统时间
        int month0 = t.month;
        int month = month0 + 1; //Time.month从0开始
        int year0 = t.year; //系统年份
        // In the previous-year loops, year holds a month number that counts down from 12.
        int year = 0;
        // The branches differ only in how many entries come from the current year (the month
        // number) and how many from the previous year (six minus that). Changing the total means
        // changing every branch.
        if (month == 1) {
            //2.1.下拉框：当前月份为1月：选择服务汇总1月
            Map<String, Object> map = new HashMap<>();
            if (s_type.equals("7")) {
                if (saleids.length < 7) {
                    map.put("s_type", 9);
                } else {
                    map.put("s_type", 8);
                }
            } else if (s_type.equals("1")) {
                map.put("s_type", 2);
            }
            map.put("s_year", year0);
            map.put("s_month", month);
            map.put("content", year0 + "-" + month);

            //2.2.下拉框：当前月份为1月：选择服务汇总(2.1)其它5个月（本月前12个月至本月）
            collectList.add(map);
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map2 = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map2.put("s_type", 9);
                    } else {
                        map2.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map2.put("s_type", 2);
                }
                map2.put("s_year", year0);
                map2.put("s_month", year);
                map2.put("content", year0 + "-" + year);
                year--;
                collectList.add(map2);
            }
        } else if (month == 2) {
            //3.1.下拉框：当前月份为2月：选择服务汇总2月,1月
            for (int j = 0; j < 2; j++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                collectList.add(map);
            }
            //3.2下拉框：当前月份为2月：选择服务汇总(3.1)其它4个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int j = 0; j < 4; j++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                collectList.add(map);
            }
        } else if (month == 3) {
            //4.1.下拉框：当前月份为3月：选择服务汇总3月,2月,1月
            for (int m = 0; m < 3; m++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                collectList.add(map);
            }
            //4.2．下拉框：当前月份为3月：选择服务汇总(4.1)其它3个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int m = 0; m < 3; m++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                collectList.add(map);
            }
        } else if (month == 4) {
            //5.1. 下拉框：当前月份为4月：选择服务汇总4月,3月,2月,1月
            for (int n = 0; n < 4; n++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                collectList.add(map);
            }
            //5.2．下拉框：当前月份为4月：选择服务汇总(5.1)其它2个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int n = 0; n < 2; n++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                collectList.add(map);
            }
        } else if (month == 5) {
            //6.1.下拉框：当前月份为5月：选择服务汇总5月,4月,3月,2月,1月
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                collectList.add(map);
            }
            //6.2. 下拉框：当前月份为5月：选择服务汇总(6.1)其它1个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int m = 0; m < 1; m++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                collectList.add(map);
            }
        } else {
            //1.1. 下拉框：当前月份为其它月份：选择服务汇总前6个月（最近6个月）
            for (int n = 0; n < 6; n++) {
                Map<String, Object> map = new HashMap<>();
                if (s_type.equals("7")) {
                    if (saleids.length < 7) {
                        map.put("s_type", 9);
                    } else {
                        map.put("s_type", 8);
                    }
                } else if (s_type.equals("1")) {
                    map.put("s_type", 2);
                }
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                collectList.add(map);
            }
        }
        // Each call creates a new adapter. Setting it resets formSpTab1's selection to the first
        // entry, which Android reports to the listener registered in initView.
        collectAdapter = new CollectAdapter(this, collectList);
        formSpTab1.setAdapter(collectAdapter);
    }

    /**
     * 条件1 例行点检
     */
    public void initRegularlyList() {
        //例行点检
        UserNameModel.DataBean.UserlistBean userlistBean = new UserNameModel.DataBean.UserlistBean();
        // Puts an "all" placeholder with an empty user id at position 0, so the spinner shows it
        // at once. getServiceManager later appends the real names to the same list. Callers clear
        // regularlyList first, otherwise the placeholders pile up.
        userlistBean.setUserid("");
        userlistBean.setUsername("所有人");
        regularlyList.add(userlistBean);
        regularlyAdapter = new RegularlyAdapter(this, regularlyList);
        formSpTab1.setAdapter(regularlyAdapter);
        getServiceManager();
    }

    /**
     * 条件1 评价指数
     */
    public void initAssessList() {
        // Three fixed entries. The formSpTab1 listener copies only their s_type strings 4, 5 and
        // 6; there is no year or month. Callers clear assessList first.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("s_type", "4");
        map1.put("content", "整体满意度");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("s_type", "5");
        map2.put("content", "服务人员满意度");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("s_type", "6");
        map3.put("content", "服务人员排名");
        assessList.add(map1);
        assessList.add(map2);
        assessList.add(map3);
        assessAdapter = new AssessAdapter(this, assessList);
        formSpTab1.setAdapter(assessAdapter);
    }

    /**
     * 条件2月份和月份list
     */
    public void initMonthList() {
        // Builds moreList with the same six-month sequence as initCollectList, without a header
        // and with a fixed s_type of 2, which the formSpTab2 listener never reads. Month 2 of year
        // Y gives (Y,2), (Y,1), (Y−1,12), (Y−1,11), (Y−1,10), (Y−1,9). The method appends, so
        // callers clear moreList first.
        Time t = new Time("GMT+8"); // 或者Time t=new Time(); 括号中可以写时区，也可以不写
        t.setToNow(); // 取得系统时间
        int year0 = t.year; //系统年份
        int month0 = t.month;
        int month = month0 + 1; //Time.month从0开始
        int year = 0;
        if (month == 1) {
            //2.1.下拉框：当前月份为1月：选择1月
            Map<String, Object> map0 = new HashMap<>();
            map0.put("s_type", 2);
            map0.put("s_year", year0);
            map0.put("s_month", month);
            map0.put("content", year0 + "-" + month);

            //2.2.下拉框：当前月份为1月：其它5个月（本月前12个月至本月）
            moreList.add(map0);
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map2 = new HashMap<>();
                map2.put("s_type", 2);
                map2.put("s_year", year0);
                map2.put("s_month", year);
                map2.put("content", year0 + "-" + year);
                year--;
                moreList.add(map2);
            }
        } else if (month == 2) {
            //3.1.下拉框：当前月份为2月：选择2月，1月
            for (int j = 0; j < 2; j++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                moreList.add(map);
            }
            //3.2下拉框：当前月份为2月：其它4个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int j = 0; j < 4; j++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                moreList.add(map);
            }
        } else if (month == 3) {
            //4.1.下拉框：当前月份为3月：选择3月,2月,1月
            for (int m = 0; m < 3; m++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                moreList.add(map);
            }
            //4.2．下拉框：当前月份为3月：其它3个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int m = 0; m < 3; m++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                moreList.add(map);
            }
        } else if (month == 4) {
            //5.1. 下拉框：当前月份为4月：选择4月,3月,2月,1月
            for (int n = 0; n < 4; n++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                moreList.add(map);
            }
            //5.2．下拉框：当前月份为4月：其它2个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int n = 0; n < 2; n++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                moreList.add(map);
            }
        } else if (month == 5) {
            //6.1.下拉框：当前月份为5月：选择5月,4月,3月,2月,1月
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                moreList.add(map);
            }
            //6.2. 下拉框：当前月份为5月：其它1个月（本月前12个月至本月）
            year0 = year0 - 1; //当前年份减1以实现所显示的12月份为上一年的12月
            year = 12;
            for (int m = 0; m < 1; m++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", year);
                map.put("content", year0 + "-" + year);
                year--;
                moreList.add(map);
            }
        } else {
            //1.1. 下拉框：当前月份为其它月份：前6个月（最近6个月）
            for (int n = 0; n < 6; n++) {
                Map<String, Object> map = new HashMap<>();
                map.put("s_type", 2);
                map.put("s_year", year0);
                map.put("s_month", month);
                map.put("content", year0 + "-" + month);
                month--;
                moreList.add(map);
            }
        }
        // The new MonthAdapter replaces whatever formSpTab2 showed. In collect mode,
        // initPersonList runs right after and replaces it again with the person adapter.
        monthAdapter = new MonthAdapter(this, moreList);
        formSpTab2.setAdapter(monthAdapter);
    }

    /**
     * Resets the query fields for the tab in mType at call time. Collect clears year and month.
     * Routine inspection and assessment set the current GMT+8 year and month as strings, so their
     * formSpTab1 branch can send a request before formSpTab2 reports a month. mType 4 and 0 match
     * no case and leave every field unchanged.
     */
    public void initialize() {
        Time t = new Time("GMT+8"); // 或者Time t=new Time(); 括号中可以写时区，也可以不写
        t.setToNow(); // 取得系统时间
        int year = t.year; //系统年份
        int month0 = t.month;
        int month = month0 + 1; //Time.month从0开始
        switch (mType) {
            case 1:
                s_type = "1";
                s_year = "";
                s_month = "";
                userid = "";
                break;
            case 2:
                s_type = "3";
                s_year = year + "";
                s_month = month + "";
                userid = "";
                break;
            case 3:
                s_type = "4";
                s_year = year + "";
                s_month = month + "";
                userid = "";
                break;
        }
    }

    /**
     * 获取姓名
     *
     * @param personList
     */
    public void initPersonList(List<ServicePersonModel.DataBean.SvcerListBean> personList) {
        // Rebuilds personModels on every call, with an "all" entry of empty id first, so position
        // 0 sends an empty userid. The parameter shadows the field, and callers pass the field.
        personModels.clear(); //加一个所有人
        ServicePersonModel.DataBean.SvcerListBean model = new ServicePersonModel.DataBean.SvcerListBean();
        model.setSvcer_id("");
        model.setUname("所有人");
        personModels.add(model);
        // personList stays null until getPerson succeeds; then only the placeholder is listed.
        if (personList != null) {
            personModels.addAll(personList);
        }
        // Replacing formSpTab2's adapter switches the second spinner from months to people. The
        // formSpTab2 listener reads personModels only while mType is 1.
        personAdapter = new PersonAdapter(this, personModels);
        formSpTab2.setAdapter(personAdapter);
    }

    /**
     * 获取服务人员列表
     */
    public void getPerson() {
        // Requests the service people for the logged-in account id and sale id, with two empty
        // arguments. The progress indicator shown here is hidden when the reply arrives, whether
        // it succeeds or fails.
        ProgressUtil.show(this);
        final LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getManagerService().selectServicePerson(loginInfo.getData().getAcntid(), loginInfo.getData().getSaleid(), "", "", new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ServicePersonModel servicePersonModel = (ServicePersonModel) o;
                    ServicePersonModel.DataBean data = servicePersonModel.getData();
                    // The list is kept in the field even outside collect mode, so a later click on
                    // the collect tab can show it through initPersonList.
                    personList = data.getSvcer_list();
                    // Switches formSpTab2 to the person list only if collect mode is active when
                    // the reply arrives.
                    if (mType == 1) {
                        initPersonList(personList);
                    }
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }
}
