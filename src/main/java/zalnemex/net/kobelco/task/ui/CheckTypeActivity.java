/*
 * Shows a list of labels to pick from and returns the choice to the caller as result code 1. The
 * "type" extra selects which string array resources supply the labels and, for some types, their
 * ids. For the workForm, machineChange and workDevice types, taps toggle items and the title's OK
 * button returns every selected label together with the "other" text. Every other type returns the
 * tapped label at once. The "isAble" extra, true by default, decides whether items react to taps.
 * onCreate must bind views before initTitleView and initData use them, and initData must fill
 * labelDatas before initView builds the adapter.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.adapter.SelectLabelAdapter;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

public class CheckTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.checkType_lv)
    ListView checkTypeLv;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.otherTxt)
    EditText otherTxt;
    /**
     * type枚举
     */
    public static final String TYPE_CHECK = "check";
    public static final String TYPE_SERVICER = "serviceType";
    public static final String TYPE_TRACK = "track";
    public static final String TYPE_WORK_DEVICE = "workDevice";
    public static final String TYPE_WORK_FORM = "workForm";
    public static final String TYPE_MACHINE_CHANGE = "machineChange";
    public static final String TYPE_WORK_TYPE = "workType";
    public static final String FAULT_PHENOMENON = "faultPhenomenon";

    /**
     * 选项（List）
     */
    private List<LabelIemModel> labelDatas = new ArrayList<LabelIemModel>();
    /**
     * 选中项，只能选中一项
     */
    private String selectId;
    /**
     * 传过来的type
     */
    private String type;
    /**
     * Parallel arrays: labelsId[i] is the id for labels[i]. labelsId is loaded only for workType,
     * workForm, machineChange and faultPhenomenon.
     */
    private String[] labels;
    private String[] labelsId;
    private boolean isAble;
    private Bundle bundle;
    private SelectLabelAdapter labelAdapter;
    private String isMain = "" ;
    /**
     * Ids passed in under "selectInfo" as a string list, used to preselect items for the
     * multi-select types.
     */
    private ArrayList<String> selectedIDList = new ArrayList<>();

    /**
     * With workForm, "1" picks the work_form_new labels. With faultPhenomenon, "0" or "1" picks
     * the result intent's target class.
     */
    private String mrmodel = "";

    /**
     * Rebuilt from labelDatas on each OK press, so it holds only the items selected at that
     * moment.
     */
    private List<LabelIemModel> selectedLabels = new ArrayList<LabelIemModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_type);
        // Binding has to come first because initTitleView and initData call methods on titleView
        // and otherTxt.
        ButterKnife.bind(this);
        initTitleView();
        initData();
        initView();
    }


    /**
     * 数据初始化
     */
    private void initData(){
        bundle = this.getIntent().getExtras();
        isAble = bundle.getBoolean("isAble", true);

        type = bundle.getString("type");
        isMain = bundle.getString("isMain","");
        mrmodel = bundle.getString("mrmodel", "");

        if(bundle != null){
            if(!StringUtil.isBlank(type)){
                if(type.equals(TYPE_CHECK)){
                    //检查类型
                    labels = getResources().getStringArray(R.array.check_type);
                }else if(type.equals(TYPE_WORK_TYPE)){
                    labels = getResources().getStringArray(R.array.works_type_new);
                    labelsId = getResources().getStringArray(R.array.works_type_new_id);
                }else if(type.equals(TYPE_TRACK)){
                    //行走装置
                    labels = getResources().getStringArray(R.array.track_width);
                }else if(type.equals(TYPE_SERVICER)){
                    //服务形式
                    labels = getResources().getStringArray(R.array.service_type);
                }else if(type.equals(TYPE_WORK_FORM)){

                    // Only the label array depends on mrmodel; both branches load ids from
                    // work_form_new_id, so that array needs at least as many entries as either
                    // label array.
                    if (mrmodel.equals("1")) {

                        labels = getResources().getStringArray(R.array.work_form_new);
                        labelsId = getResources().getStringArray(R.array.work_form_new_id);
                    }else {
                        labels = getResources().getStringArray(R.array.work_form);
                        labelsId = getResources().getStringArray(R.array.work_form_new_id);
                    }



                    // Only workForm and machineChange make the OK button depend on isAble;
                    // workDevice and faultPhenomenon always get it.
                    if(isAble){
                        titleView.setRightViewText(getString(R.string.ok));
                        titleView.setRightViewClickEvent(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setDatasAndIntent();
                            }
                        });
                    }
                }else if(type.equals(TYPE_MACHINE_CHANGE)){
                    labels = getResources().getStringArray(R.array.machine_change);
                    labelsId = getResources().getStringArray(R.array.machine_change_new_id);
                    if(isAble){
                        titleView.setRightViewText(getString(R.string.ok));
                        titleView.setRightViewClickEvent(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setDatasAndIntent();
                            }
                        });
                    }
                    //工作装置
                }else if(type.equals(TYPE_WORK_DEVICE)){
                    labels = getResources().getStringArray(R.array.work_device);
                    titleView.setRightViewText(getString(R.string.ok));
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setDatasAndIntent();
                        }
                    });
                }else if(type.equals(FAULT_PHENOMENON)){//故障现象描述
                    labels = getResources().getStringArray(R.array.fault_phenomenon_name);
                    labelsId = getResources().getStringArray(R.array.fault_phenomenon_code);
                    titleView.setRightViewText(getString(R.string.ok));
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setDatasAndIntent();
                        }
                    });
                }


                // Types with an id array use labelsId[i] as the item id. The rest number items
                // from 1, so with check the label at index 0 gets id "1" and the one at index 2
                // gets id "3". Every item starts unselected; initView marks the preselected ones.
                for(int i = 0; i < labels.length; i++){
                    LabelIemModel labelDatas1 = new LabelIemModel();
                    if(type.equals(TYPE_WORK_TYPE) || type.equals(TYPE_MACHINE_CHANGE) || type.equals(TYPE_WORK_FORM) || type.equals(FAULT_PHENOMENON)){
                        labelDatas1.setId(labelsId[i]);
                    }else{
                        labelDatas1.setId(String.valueOf(i + 1));
                    }
                    labelDatas1.setLabel(labels[i]);
                    labelDatas1.setSelect(false);
                    labelDatas.add(labelDatas1);
                }
            }
            // A passed-in description shows the other field and fills it in, whether or not the
            // label "其他" ends up selected.
            String otherDesc = bundle.getString("otherDesc");
            if(!StringUtil.isBlank(otherDesc)){
                otherTxt.setVisibility(View.VISIBLE);
                otherTxt.setText(otherDesc);
            }
        }
    }

    /**
     * 视图初始化
     */
    private void initView() {
        // Without isAble no click listener is set, so the list cannot be changed and the other
        // field is locked.
        if(isAble){
            checkTypeLv.setOnItemClickListener(this);
        }else{
            otherTxt.setEnabled(false);
        }
        labelAdapter = new SelectLabelAdapter(this, labelDatas);
        checkTypeLv.setAdapter(labelAdapter);
        /*判断显示部件名称是多选还是单项选   处理选中逻辑*/
        if(bundle != null ){
            // Multi-select types read "selectInfo" as a string list. All other types read it as a
            // single string id.
            if(type.equals(TYPE_WORK_FORM) || type.equals(TYPE_MACHINE_CHANGE) || type.equals(TYPE_WORK_DEVICE) ){//多选逻辑

                selectedIDList.clear();
                //查看选择值
                selectedIDList.addAll(bundle.getStringArrayList("selectInfo")) ;
                if(selectedIDList.size() > 0){
                    for (int i = 0 ; i <selectedIDList.size(); i++) {
                        for (int j = 0; j < labelDatas.size(); j++ ){
                            // Ids are compared as numbers, so a passed "2" matches a label id
                            // "2.0". Blank ids on either side are skipped. The break stops at the
                            // first matching label for each passed id.
                            if (!TextUtils.isEmpty(selectedIDList.get(i)) && !TextUtils.isEmpty(labelDatas.get(j).getId()) && Double.parseDouble(selectedIDList.get(i)) == Double.parseDouble(labelDatas.get(j).getId())) {
                                labelDatas.get(j).setSelect(true);
                                break;
                            }
                        }
                    }
                    labelAdapter.notifyDataSetChanged();
                }
            }else{//单选逻辑

                selectId = bundle.getString("selectInfo");
                if(!StringUtil.isBlank(selectId)){
                    for(int i = 0; i < labelDatas.size(); i++){
                        // Single-select matching uses exact string equality, and every label whose
                        // id matches is marked.
                        if(labelDatas.get(i).getId().equals(selectId)){
                            labelDatas.get(i).setSelect(true);
                        }
                    }
                    labelAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 将故障现象许描述ID  转化为 序号
     * @param labelsIdCode 故障现象描述ID
     * @return 故障现象描述序号
     */

    private String setSelectId(String labelsIdCode) {
        // Turns an id into its position in labelsId, returned as a string. If labelsIdCode equals
        // labelsId[2], the result is "2"; with no match it is "".
        for (int i = 0; i < labelsId.length; i++) {
            if (labelsId[i].equals(labelsIdCode)) {
                return i+"";
            }
        }
        return "";
    }


    /**
     * 头部标题初始化
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("选择类型");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay up after the screen
                // closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(otherTxt.getWindowToken(), 0);
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

        // The statusView placeholder is sized to the status bar height so the title sits below the
        // translucent status bar. The cast needs statusView's layout params to be LinearLayout
        // params.
        int i = config.getStatusBarHeight();
        View view = findViewById(R.id.statusView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = i;
        view.setLayoutParams(layoutParams);
        view.setMinimumHeight(i);
        tintManager.setStatusBarTintResource(R.color.title_bg_color);

    }
    /**
     * 选项点击后，发生的动作
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*判断显示部件名称是多选还是单项选   处理选中逻辑*/

        if(type.equals(TYPE_WORK_FORM) || type.equals(TYPE_MACHINE_CHANGE) || type.equals(TYPE_WORK_DEVICE) ){//多选逻辑

            // Tapping toggles the item. Selecting the "其他" label shows the other field.
            // Deselecting it hides the field and clears its text, so no old description is sent
            // back.
            if(labelDatas.get(position).isSelect()){
                labelDatas.get(position).setSelect(false);
                if(labelDatas.get(position).getLabel().equals("其他")){
                    otherTxt.setVisibility(View.GONE);
                    otherTxt.setText("");
                }
            }else{
                labelDatas.get(position).setSelect(true);
                if(labelDatas.get(position).getLabel().equals("其他")){
                    otherTxt.setVisibility(View.VISIBLE);
                }
            }
            labelAdapter.notifyDataSetChanged();

        }else{//单选逻辑

            //选择项重置
            for(int i = 0; i < labelDatas.size(); i++){
                labelDatas.get(i).setSelect(false);
            }
            //选择点击的X项
            labelDatas.get(position).setSelect(true);
            labelAdapter.notifyDataSetChanged();
            //保存后退出
            Intent intent = new Intent(this, ReportBaseInfoFragment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", labelDatas.get(position));
            intent.putExtras(bundle);
            this.setResult(1, intent);
            finish();
        }
    }
    /**
     * 点击确定按钮，保存并退出
     */
    private void setDatasAndIntent(){


        // A visible but blank other field blocks the result and shows a toast, and the screen
        // stays open.
        if(otherTxt.getVisibility() == View.VISIBLE && StringUtil.isBlank(otherTxt.getText().toString())){
            ToastUtil.makeText("请输入其他描述");
        }else{
            selectedLabels.clear();
            //筛选出选中的项
            for(int i = 0; i < labelDatas.size(); i++){
                if(labelDatas.get(i).isSelect()){
                    selectedLabels.add(labelDatas.get(i));
                }
            }
            Intent intent = new Intent();
            // The target class depends on type and mrmodel. faultPhenomenon with "0" goes to
            // NewRepairFaultypartsFragment, with "1" to FaultsActivity, and every other case to
            // ReportBaseInfoFragment.
            if(type.equals(FAULT_PHENOMENON) && mrmodel.equals("0")){//跳转目标根据mrmodel区分
                intent.setClass(this, NewRepairFaultypartsFragment.class);
            }else if(type.equals(FAULT_PHENOMENON) && mrmodel.equals("1")) {
                intent.setClass(this, FaultsActivity.class);
            }else {
                intent.setClass(this, ReportBaseInfoFragment.class);
            }
            Bundle bundle = new Bundle();
            //已选择的内容
            bundle.putSerializable("selectedList", (Serializable) selectedLabels);
            // The description is sent even when the field is hidden; after "其他" is deselected it
            // is the empty string.
            bundle.putString("otherDesc", otherTxt.getText().toString());
            intent.putExtras(bundle);
            this.setResult(1, intent);
            finish();
        }
    }
}
