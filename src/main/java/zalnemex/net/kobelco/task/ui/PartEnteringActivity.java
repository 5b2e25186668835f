/*
 * A screen for entering one work log's parts and repair costs, keyed by the logId extra, with its
 * working data in the in-memory partList and in the local xUtils database. On creation it may
 * fetch the report detail from the server when the log has no local rows. It then loads local Part
 * rows and, unless auditResult is null or "2", the saved RepairReportInfo into the fields, and
 * asks the server for the log's parts list. Parts are added from a picker screen or by QR scan,
 * both returning through onActivityResult, and PartAdapter reports edits of price, count and ismsr
 * so the parts total is recomputed. Submitting saves the report, rewrites the log's Part and QR
 * image rows, validates the rows just written, and only then ends the log on the server and closes
 * the screen.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.task.service.TaskParamsService;
import zalnemex.net.kobelco.taskrepair.adapter.PartAdapter;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * View fields without a modifier are filled by PartEnteringActivity$$ViewBinder in onCreate, so
 * they stay null until ButterKnife.bind runs and must keep their names and visibility.
 */
public class PartEnteringActivity extends BaseActivity implements TaskParamsService {

    TitleView titleView;
    LinearLayout partsScancodeLl;
    EditText costsTxt;
    EditText specialOtherTxt;
    ListView partsList;
    EditText mileageTxt;
    TextView noparts;
    /**
     * Used by getData for the first local lookup; dbManager below comes from the same DaoConfig
     * and serves the other reads and writes, while a few methods open their own local DbManager.
     */
    private DbManager db;
    LinearLayout partsManualLl;
    EditText partscostTxt;
    EditText hoursTxt;
    CheckBox specialCounterCb;
    EditText serviceTxt;
    CheckBox specialTranCb;
    EditText specialTranTxt;
    CheckBox specialHoistCb;
    EditText specialCounterTxt;
    CheckBox specialMachinCb;
    CheckBox specialOtherCb;
    EditText specialHoistTxt;
    EditText specialMachinTxt;
    ScrollView sc_view;
    LinearLayout linearLayout;
    /**
     * Comes from the isDisable extra, true when absent, and is only handed to PartAdapter together
     * with isMain and isCanEdit.
     */
    private boolean isDisable = true;
    private String isMain = "";
    /**
     * Read from the flag extra and passed on only to saveData when the server detail arrives.
     */
    private String flag = "";
    /**
     * onCreate overwrites this with the mrmodel extra, which may be null. proving passes it to the
     * task service to decide whether the five cost fields are required, and getData writes it into
     * the fetched detail.
     */
    public String mrmodel = "1";
    /**
     * readDb runs only when this extra is present and not "2"; otherwise the fields start empty
     * and only server data fills them.
     */
    public String auditResult = "";
    /**
     * Loaded by readDb and reloaded and rewritten by submitData; proving reads its cost fields, so
     * it must be set before proving runs.
     */
    private RepairReportInfo reportInfo;
    private FailureInfo failureInfo;
    private DbManager dbManager;
    /**
     * Filled from the endtime value of a successful endWorkLog reply and then cached by
     * saveEndTimeInfoCache.
     */
    private String endTime = "";
    private TaskParams params;
    /**
     * Each of these five holds its checkbox's type code ("1", "3", "4", "7" or "8") while checked
     * and "" otherwise. submitData sends a special fee only when both its code and its text are
     * non-blank.
     */
    private String Other = "";
    private String Tran = "";
    private String Hoist = "";
    private String Machin = "";
    private String Counter = "";
    private String logId = "";
    /**
     * Ids of the parts added in this session or rebuilt by readDb. The list is handed to the
     * picker screen and counted for the 50-part limit on scans.
     */
    private ArrayList<String> partidList = new ArrayList<>();
    private List<FailureInfo> faultList = new ArrayList<>();
    /**
     * Local Part rows for the log, captured once in onCreate; readDb turns them into partList
     * entries. The list stays empty if the query throws.
     */
    private List<Part> dbPartList = new ArrayList<>();
    /**
     * Request codes for the picker (2) and the scanner (3). onActivityResult also demands the
     * result codes 2 and 4 respectively before it accepts returned data.
     */
    private static int REQUEST_CODE_PARTS = 2;
    private static int REQUEST_CODE_SCANCODE = 3;
    private PartAdapter partAdapter;
    /**
     * One map per part row, with keys partid, partname, partcode, price, partcount, ismsr,
     * svcolpid and, for some rows, isrecipients and the QR keys. PartAdapter displays it, and
     * submitData and savePart read it.
     */
    private List<Map<String, Object>> partList = new ArrayList<>();
    private boolean isCanEdit;
    private RepairDetailResultModel repairDetailResultModel;
    /**
     * A snapshot of the log's local rows taken by getData. If all four are empty, nothing is
     * cached locally and the detail is fetched from the server.
     */
    private RepairReportInfo validateRepairReportInfo;
    private List<DetailRepair> validateDetailRepairs = new ArrayList<>();
    private List<FailureInfo> validateFailureInfoList = new ArrayList<>();
    private List<Part> validatePartList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_entering);
        // Binding must come before any method below that touches a view field, since every one of
        // them is null until this call.
        ButterKnife.bind(this);
        new KeyboardPatch(this, linearLayout, 0).enable();
        db = x.getDb(BaseDao.getDaoConfig());
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, so logId, flag, isMain, mrmodel and
        // auditResult can all be null here. The database queries then filter LOG_ID against null.
        logId = intent.getStringExtra("logId");
        flag = intent.getStringExtra("flag");
        isMain = intent.getStringExtra("is_main");
        isDisable = intent.getBooleanExtra("isDisable", true);
        mrmodel = intent.getStringExtra("mrmodel");
        auditResult = intent.getStringExtra("auditResult");

        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Defaults to true when the extra is absent, and, like isDisable, is only forwarded to
        // PartAdapter.
        isCanEdit = getIntent().getBooleanExtra("isCanEdit", true);
        // getData may start a server fetch whose reply rewrites the log's Part rows through
        // saveData; the query below sees only the rows that exist at this moment.
        getData();
        try {
            // xUtils can return null from findAll when nothing matches, which is why readDb checks
            // dbPartList for null before using it.
            dbPartList = dbManager.selector(Part.class).where("LOG_ID",
                    "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        initTitleView();
        // init must run before readDb, because readDb re-attaches partAdapter, which init creates.
        init();
        // A null auditResult skips readDb just as "2" does, so the saved report values and local
        // parts are not shown.
        if(auditResult!=null){
            if (!auditResult.equals("2")){
                readDb();
            }
        }
        // Watchers are attached after readDb, so the stored values readDb puts into the fields are
        // not trimmed by the input rules in initLayout.
        initLayout();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Parses the "params" extra as JSON into TaskParams with Gson and logs it back. A missing
     * extra makes fromJson return null, so params stays null.
     */
    @Override
    public void getIntentParams() {
        String params = getIntent().getStringExtra("params");
        this.params = new Gson().fromJson(params, TaskParams.class);
        Log.e("gsonnnnnn", new Gson().toJson(this.params));
    }

    private void init() {
        // The callback type chooses which key gets the edited text: 1 is price, 2 is partcount and
        // 3 is ismsr; any other type changes nothing but still refreshes the total.
        partAdapter = new PartAdapter(partList, this, new PartAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int type, int index, String text) {
                // An index past the end of partList is ignored instead of throwing, but the total
                // is still recomputed.
                if (index < partList.size()) {
                    if (type == 1) {
                        partList.get(index).put("price", text);
                    } else if (type == 2) {
                        partList.get(index).put("partcount", text);
                    } else if (type == 3) {
                        partList.get(index).put("ismsr", text);
                    }
                }
                BigDecimal partsFee = new BigDecimal(Double.toString(0));
                for (int i = 0; i < partList.size(); i++) {
                    String price = MapUtils.getString(partList.get(i), "price",
                            "");
                    String num = MapUtils.getString(partList.get(i), "partcount",
                            "");
                    if (!StringUtil.isBlank(price) && !StringUtil.isBlank(num)) {
                        if (price.startsWith(".")) {
                            price = "0" + price;
                        }
                        if (num.startsWith(".")) {
                            num = "0" + num;
                        }
                        double one = Double.parseDouble(price);
                        double two = Double.parseDouble(num);
                        BigDecimal bigOne = new BigDecimal(Double.toString(one));
                        BigDecimal bigTwo = new BigDecimal(Double.toString(two));
                        BigDecimal bigThree = bigOne.multiply(bigTwo);
                        partsFee = partsFee.add(bigThree);
                    }
                }
                // getPartFee recomputes the sum over every row and writes it to partscostTxt, so
                // every edit in any row updates the shown total.
                getPartFee();
            }
        }, isDisable, isMain, isCanEdit);
        partsList.setAdapter(partAdapter);
        // At this point partList is usually still empty, so the empty-state text is shown until
        // readDb or the server reply adds rows.
        if (partList.size() <= 0) {
            partsList.setVisibility(View.GONE);
            noparts.setVisibility(View.VISIBLE);
        } else {
            partsList.setVisibility(View.VISIBLE);
            noparts.setVisibility(View.GONE);
        }

        // Asynchronously fills a still empty partList with the server's parts for this log and
        // fills serviceTxt.
        getWorkLog_PartsList();
    }

    /*
    * 零件总费用
    * */
    private void getPartFee() {
        // Sums price times count over the rows where both are non-blank. The BigDecimals are built
        // from Double.toString, so the decimals keep their written form: price "0.1" and count "3"
        // give 0.3, whereas double multiplication gives 0.30000000000000004.
        BigDecimal partsFee = new BigDecimal(Double.toString(0));
        for (int i = 0; i < partList.size(); i++) {
            String price = MapUtils.getString(partList.get(i), "price",
                    "");
            String num = MapUtils.getString(partList.get(i), "partcount",
                    "");
            if (!StringUtil.isBlank(price) && !StringUtil.isBlank(num)) {
                // A leading dot gets a 0 prefix, so a price of ".5" is parsed as "0.5".
                if (price.startsWith(".")) {
                    price = "0" + price;
                }
                if (num.startsWith(".")) {
                    num = "0" + num;
                }

                // A value that is not numeric throws NumberFormatException here, and nothing in
                // this method catches it.
                double one = Double.parseDouble(price);
                double two = Double.parseDouble(num);
                BigDecimal bigOne = new BigDecimal(Double.toString(one));
                BigDecimal bigTwo = new BigDecimal(Double.toString(two));
                BigDecimal bigThree = bigOne.multiply(bigTwo);
                partsFee = partsFee.add(bigThree);
            }
        }
        if (partsFee != null) {
            // BigDecimal's toString keeps the scale of the product: price "2.5" and count "2"
            // become 2.5 × 2.0, so partscostTxt shows "5.00".
            partscostTxt.setText(String.valueOf(partsFee));
        } else {
            partscostTxt.setText("0");
        }
    }

    /*
    * 从零件列表选择添加
    * */
    public void parts_Scancode_ll() {
        // Opens the part picker with type 1 and the ids already chosen. Its reply is accepted in
        // onActivityResult only under REQUEST_CODE_PARTS with result code 2.
        Intent partsIntent = new Intent(PartEnteringActivity.this, AddpartsActivity.class);
        partsIntent.putExtra("type", 1);
        partsIntent.putStringArrayListExtra("partidList", partidList);
        startActivityForResult(partsIntent, REQUEST_CODE_PARTS);
    }

    /*
    * 扫描二维码添加零件
    * */
    public void parts_manual_ll() {
        // Asks for storage and camera together. The scanner opens only when the callback's isAdmin
        // flag is true.
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permiss, boolean isAdmin) {
                if (isAdmin) {
                    // The scanner gets saoma "5" and is asked to keep the full picture. The saved
                    // image path comes back in its result as partsQRCodeImgPath, and result code 4
                    // marks success.
                    Intent partsScanform = new Intent(PartEnteringActivity.this, MipcaActivityCapture.class);
                    partsScanform.putExtra("saoma", "5");
                    partsScanform.putExtra("intentKeySaveFullPic", true);
                    startActivityForResult(partsScanform, REQUEST_CODE_SCANCODE);
                } else {
                    // A toast appears only when the first entry of permiss is the camera
                    // permission; any other refusal closes silently.
                    if (permiss[0].equals(Manifest.permission.CAMERA)) {
                        ToastUtil.makeText("未授权相机的使用权限");
                    }
                }
            }
        }, PartEnteringActivity.this);
    }

    /*
    * 其他费用
    * */
    public void special_other_cb() {
        // A CheckBox toggles before its click listener runs, so isChecked is already the new
        // state. Checking enables the field, preloads "0" and records code "1"; unchecking
        // disables and empties it and clears Other, so submitData leaves the fee out.
        if (specialOtherCb.isChecked()) {
            specialOtherTxt.setEnabled(true);
            specialOtherTxt.setHint("请输入");
            specialOtherTxt.setText("0");
            Other = "1";
        } else {
            specialOtherTxt.setEnabled(false);
            specialOtherTxt.setHint("");
            specialOtherTxt.setText("");
            Other = "";
        }
    }

    /*
    * 特殊费用，类型 3
    * */
    public void special_tran_cb() {
        // Same pattern with code "3", except that checking sets no hint, so the field shows the
        // "0" text without the prompt the other four fields get.
        if (specialTranCb.isChecked()) {
            specialTranTxt.setEnabled(true);
            specialTranTxt.setText("0");
            Tran = "3";
        } else {
            specialTranTxt.setEnabled(false);
            specialTranTxt.setHint("");
            specialTranTxt.setText("");
            Tran = "";
        }
    }

    /*
    * 特殊费用，类型 4
    * */
    public void special_hoist_cb() {
        // Checking records code "4" and preloads "0"; unchecking clears both the code and the
        // text, and both must be non-blank for submitData to send this fee.
        if (specialHoistCb.isChecked()) {
            specialHoistTxt.setEnabled(true);
            specialHoistTxt.setHint("请输入");
            specialHoistTxt.setText("0");
            Hoist = "4";
        } else {
            specialHoistTxt.setEnabled(false);
            specialHoistTxt.setHint("");
            specialHoistTxt.setText("");
            Hoist = "";
        }
    }

    /*
    * 特殊费用，类型 7
    * */
    public void special_machin_cb() {
        // Checking records code "7" and preloads "0"; unchecking blanks the field and the code
        // together, so a later save stores no type 7 entry.
        if (specialMachinCb.isChecked()) {
            specialMachinTxt.setEnabled(true);
            specialMachinTxt.setHint("请输入");
            specialMachinTxt.setText("0");
            Machin = "7";
        } else {
            specialMachinTxt.setEnabled(false);
            specialMachinTxt.setHint("");
            specialMachinTxt.setText("");
            Machin = "";
        }
    }

    /*
    * 特殊费用，类型 8
    * */
    public void special_counter_cb() {
        // Checking records code "8" and preloads "0"; unchecking resets the field, hint and
        // Counter to empty.
        if (specialCounterCb.isChecked()) {
            specialCounterTxt.setEnabled(true);
            specialCounterTxt.setHint("请输入");
            specialCounterTxt.setText("0");
            Counter = "8";
        } else {
            specialCounterTxt.setEnabled(false);
            specialCounterTxt.setHint("");
            specialCounterTxt.setText("");
            Counter = "";
        }
    }

    @Override
    public void onClick(View v) {
        // Only views with the id parts_name are handled. Their tag must hold the image path as a
        // String, which ShowImageActivity opens as a one-item list at position 0.
        switch (v.getId()) {
            case R.id.parts_name:
                String path = (String) v.getTag();
                Intent intent = new Intent(PartEnteringActivity.this, ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                bundle.putStringArrayList("picPaths", paths);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch. It expects data to be non-null with a "partsResult" JSON string whose
        // "list" holds the chosen parts.
        if (requestCode == REQUEST_CODE_PARTS && resultCode == 2) {
            String partsResult = data.getExtras().getString("partsResult");
            // The case-insensitive map lets the "list" lookup match the key regardless of its
            // letter case.
            Map<String, Object> allPageData = JsonUtils.fromJsonToCaseInsensitiveMap(partsResult);
            List<Map<String, Object>> dataList = (List<Map<String, Object>>) MapUtils.getObject(allPageData, "list");
            if (null != dataList) {
                // The limit counts the whole batch, so 45 existing rows plus 6 chosen gives 51 >
                // 50, and nothing from that batch is added.
                if (partList.size() + dataList.size() > 50) {
                    ToastUtil.makeText("最多添加50个零件");
                    return;
                }
            }
            // The maps are appended before the loop rewrites them; since the loop edits the same
            // map objects, partList sees the normalized values.
            partList.addAll(dataList);
            for (Map<String, Object> map : dataList) {
                String partId = MapUtils.getString(map, "partid", "");
                String partCode = MapUtils.getString(map, "partcode", "");
                String partName = MapUtils.getString(map, "partname", "");
                // Only id, name and code are kept from the picker. Price, count, ismsr and
                // svcolpid start blank, unlike scanned parts, whose count starts at "1".
                map.put("partid", partId);
                map.put("partname", partName);
                map.put("partcode", partCode);
                map.put("price", "");
                map.put("partcount", "");
                map.put("ismsr", "");
                map.put("svcolpid", "");
                partidList.add(partId);

            }

            if (partList.size() > 0) {
                partsList.setVisibility(View.VISIBLE);
                noparts.setVisibility(View.GONE);
            }
            // The list height is recomputed after the refresh, so the new rows take up space.
            partAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(partsList);
        }
        // The scan branch. The part fields sit in the "data" map nested inside the returned
        // "partsResult" JSON.
        if (requestCode == REQUEST_CODE_SCANCODE && resultCode == 4) {
            String scanCodeResult = data.getExtras().getString("partsResult");
            Map<String, Object> scanCodeResultDatas = JsonUtils.fromJsonToCaseInsensitiveMap(scanCodeResult);

            Map<String, Object> scanCodeData = (Map<String, Object>) MapUtils.getObject(scanCodeResultDatas, "data");
            // This limit uses partidList rather than partList. With 50 ids already present, 51 >
            // 50 refuses the scan, and the image file the scanner saved is deleted so it is not
            // left behind.
            if (partidList.size() + 1 > 50) {
                String scanCodeImgPath = MapUtils.getString(scanCodeData, "partsQRCodeImgPath", "");
                File scanCodeImgTmpFile = new File(scanCodeImgPath);
                if (scanCodeImgTmpFile.exists()) {
                    scanCodeImgTmpFile.delete();
                }
                ToastUtil.makeText("最多添加50个零件");
                return;
            }

            String partId = MapUtils.getString(scanCodeData, "partid", "");//零件id
            String partCode = MapUtils.getString(scanCodeData, "partcode", "");//零件编号
            // The display name comes from the "partorder" key of the scan data, not from
            // "partname".
            String partName = MapUtils.getString(scanCodeData, "partorder", "");
            String partQrcodeImgPath = MapUtils.getString(scanCodeData, "partsQRCodeImgPath", "");

            // A scan without a saved image path is refused, so each scanned row has a QR image for
            // savePart to store.
            if (TextUtils.isEmpty(partQrcodeImgPath)) {
                ToastUtil.makeText("保存扫码图片失败，请重试。");
                return;
            }


            boolean isAddNew = true;
            // Duplicates are matched on code and name joined together; code "A1" with name "B"
            // gives the key "A1B".
            String targetpartName = partCode + partName;
            for (int i = 0; i < partList.size(); i++) {
                Map<String, Object> existPart = partList.get(i);
                String code = MapUtils.getString(existPart, "partcode", "");
                String name = MapUtils.getString(existPart, "partname", "");
                String existPartInfo = code + name;
                //只与扫码添加的零件比较
                if (!MapUtils.getString(existPart, "isrecipients", "").equals("0")) {
                    continue;
                }
                //判断是否已经添加过
                if (targetpartName.equals(existPartInfo)) {
                    // Each match shows the toast and clears isAddNew, and the loop keeps going
                    // over the remaining rows.
                    ToastUtil.makeText(String.format("该零件(番号:%s)已被添加，请扫描其它二维码。", partCode));
                    isAddNew = false;
                }
            }

            if (isAddNew) {
                // The whole parsed reply map, including its nested "data", becomes the new row.
                // Count starts at "1", and isrecipients "0" marks it as scanned, both for later
                // duplicate checks and in the bean that submitData sends.
                scanCodeResultDatas.put("partid", partId);
                scanCodeResultDatas.put("partname", partName);
                scanCodeResultDatas.put("partcode", partCode);
                scanCodeResultDatas.put("price", "");
                scanCodeResultDatas.put("partcount", "1");
                scanCodeResultDatas.put("ismsr", "");
                scanCodeResultDatas.put("svcolpid", "");
                scanCodeResultDatas.put("isrecipients", "0");
                scanCodeResultDatas.put("partsQRCodeImgPath", partQrcodeImgPath);
                partList.add(scanCodeResultDatas);
                partidList.add(partId);

                if (partList.size() > 0) {
                    partsList.setVisibility(View.VISIBLE);
                    noparts.setVisibility(View.GONE);
                }
                partAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(partsList);
            }


        }

    }

    /**
     * 初始化title
     */
    private void initTitleView() {
        // The left button only finishes, so unsaved edits are dropped. The right button runs
        // submitData, the only path on this screen that stores the entered costs.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("零件及费用");
        //返回按钮
        titleView.setLeftImgBackground(R.drawable.title_return);

        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //结束当前页面
                finish();
            }
        });

        titleView.setRightViewText(getResources().getString(R.string.submit));
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交按钮
                submitData();

            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }


    /**
     * 读取数据
     */
    private void readDb() {
        try {
            // If the query throws, reportInfo keeps its previous value, which is null on first
            // load, and the field filling below is skipped.
            reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (null != reportInfo) {
            // The parts cost is shown exactly as stored; the four fields after it show "0" when
            // their stored value is blank.
            partscostTxt.setText(reportInfo.getPartsCost());
            if (StringUtil.isBlank(reportInfo.getRepairCost())) {
                costsTxt.setText("0");
            } else {
                costsTxt.setText(reportInfo.getRepairCost());
            }

            if (StringUtil.isBlank(reportInfo.getTravelMileage())) {
                mileageTxt.setText("0");
            } else {
                mileageTxt.setText(reportInfo.getTravelMileage());
            }

            if (StringUtil.isBlank(reportInfo.getServiceTxt())) {
                serviceTxt.setText("0");
            } else {
                serviceTxt.setText(reportInfo.getServiceTxt());
            }

            if (StringUtil.isBlank(reportInfo.getHoursTxt())) {
                hoursTxt.setText("0");
            } else {
                hoursTxt.setText(reportInfo.getHoursTxt());
            }

            // The two strings are parallel "@" lists: specialSp "1@4" with special "12.5@30"
            // checks the Other box with 12.5 and the Hoist box with 30. Index i pairs them, so the
            // second list needs at least as many entries as the first.
            String specialsp = reportInfo.getSpecialSp();
            String special = reportInfo.getSpecial();
            String[] specialsps = specialsp.split("@");
            String[] specials = special.split("@");

            for (int i = 0; i < specialsps.length; i++) {
                // Codes other than the five known ones are skipped. Checking a box here does not
                // run its click handler, so the handler's enabling and hint setup does not happen.
                if (specialsps[i].equals("1")) {
                    Other = "1";
                    specialOtherCb.setChecked(true);
                    specialOtherTxt.setText(specials[i]);
                } else if (specialsps[i].equals("3")) {
                    Tran = "3";
                    specialTranCb.setChecked(true);
                    specialTranTxt.setText(specials[i]);

                } else if (specialsps[i].equals("4")) {
                    Hoist = "4";
                    specialHoistCb.setChecked(true);
                    specialHoistTxt.setText(specials[i]);

                } else if (specialsps[i].equals("7")) {
                    Machin = "7";
                    specialMachinCb.setChecked(true);
                    specialMachinTxt.setText(specials[i]);

                } else if (specialsps[i].equals("8")) {
                    Counter = "8";
                    specialCounterCb.setChecked(true);
                    specialCounterTxt.setText(specials[i]);
                }
            }
        }

        if (null != dbPartList) {
            // Both lists are cleared before the rebuild, so ids and rows match one to one and are
            // not doubled.
            partList.clear();
            partidList.clear();
            for (Part part : dbPartList) {
                String partId = part.getPart_id();
                String partName = part.getPartName();
                String partCode = part.getPartDesignation();
                String partPrice = part.getPartPrice();
                String partNum = part.getPartCount();
                String three = part.getThree();
                String svcolpId = part.getSvcolpid();
                String partQrcodeImgPath = part.getPartQrcodeImgPath();
                String partQrcodeImgId = part.getPartQrcodeImgId();
                String partQrcodeImgCode = part.getPartQrcodeImgCode();

                // The map uses the same keys that submitData and savePart read back, so a part
                // that is loaded and saved again keeps its QR id and code.
                Map<String, Object> partMap = new HashMap<>();
                partMap.put("partid", partId);
                partMap.put("partname", partName);
                partMap.put("partcode", partCode);
                partMap.put("price", partPrice);
                partMap.put("partcount", partNum);
                partMap.put("ismsr", three);
                partMap.put("svcolpid", svcolpId);
                partMap.put("partsQRCodeImgPath", partQrcodeImgPath);
                partMap.put("partQrcodeImgId", partQrcodeImgId);
                partMap.put("partQrcodeImgCode", partQrcodeImgCode);
                partList.add(partMap);
                partidList.add(partId);
            }

            // Re-attaches partAdapter and sizes the list to its rows, so the loaded parts take up
            // space.
            partsList.setAdapter(partAdapter);
            setListViewHeightBasedOnChildren(partsList, partAdapter);

        }


    }

    /**
     * 动态获取listview的高度，使用listView当前的适配器
     *
     * @param listView
     * @param adapter
     */
    public void setListViewHeightBasedOnChildren(ListView listView,
                                                 Adapter adapter) {
        // Measures through the list's current adapter and returns without change when none is
        // attached.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;

        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec with size 0 for both dimensions, so each
            // freshly built row reports its natural height.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With three 120 px rows and a 2 px divider, the height becomes 360 + 2 × 2 = 364. The
        // cast on the next line requires the list's layout params to be MarginLayoutParams.
        params.height = totalHeight
                + (listView.getDividerHeight() * (count - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // The spinner shown here is hidden only on the two paths inside the login check: when
        // proving returns a message, or when the endWorkLog reply arrives.
        ProgressUtil.show(this);
        LoginInfo loginInfo = KobelcoSharePreference.getInstance()
                .getLoginInfo();
        if (null != loginInfo) {
            String acntId = loginInfo.getData().getAcntid();
            List<PartsCheckBean> list = new ArrayList<>();
            // One PartsCheckBean per row copies the map values; missing keys become "", and the QR
            // image code and id travel with each part.
            for (int i = 0; i < partList.size(); i++) {
                PartsCheckBean bean = new PartsCheckBean();
                bean.setPartid(MapUtils.getString(partList.get(i), "partid", ""));
                bean.setPartname(MapUtils.getString(partList.get(i), "partname", ""));
                bean.setPartcode(MapUtils.getString(partList.get(i), "partcode", ""));
                bean.setPrice(MapUtils.getString(partList.get(i), "price", ""));
                bean.setPartcount(MapUtils.getString(partList.get(i), "partcount", ""));
                bean.setIsmsr(MapUtils.getString(partList.get(i), "ismsr", ""));
                bean.setPartcode_imgcode(MapUtils.getString(partList.get(i), "partQrcodeImgCode", ""));
                bean.setPartcode_imgid(MapUtils.getString(partList.get(i), "partQrcodeImgId", ""));
                bean.setIsrecipients(MapUtils.getString(partList.get(i), "isrecipients", ""));
                list.add(bean);
            }
            // The totals bean takes the field texts as typed, so a blank field is sent as "".
            PartsCheckBean bean1 = new PartsCheckBean();
            bean1.setPartsfee(partscostTxt.getText().toString());
            bean1.setRepairhours(hoursTxt.getText().toString());
            bean1.setRepairfee(costsTxt.getText().toString());
            bean1.setRunkm(mileageTxt.getText().toString());
            bean1.setRunkmfee(serviceTxt.getText().toString());
            // Codes and fees are gathered under identical conditions and in the same order, so
            // entry i of Specials matches entry i of SpecialsFees.
            List<String> Specials = new ArrayList<>();
            List<String> SpecialsFees = new ArrayList<>();
            if (!StringUtil.isBlank(Other) && !StringUtil.isBlank(specialOtherTxt.getText().toString())) {
                Specials.add(Other);
            }
            if (!StringUtil.isBlank(Tran) && !StringUtil.isBlank(specialTranTxt.getText().toString())) {
                Specials.add(Tran);
            }
            if (!StringUtil.isBlank(Hoist) && !StringUtil.isBlank(specialHoistTxt.getText().toString())) {
                Specials.add(Hoist);
            }
            if (!StringUtil.isBlank(Machin) && !StringUtil.isBlank(specialMachinTxt.getText().toString())) {
                Specials.add(Machin);
            }
            if (!StringUtil.isBlank(Counter) && !StringUtil.isBlank(specialCounterTxt.getText().toString())) {
                Specials.add(Counter);
            }

            if (!StringUtil.isBlank(Other) && !StringUtil.isBlank(specialOtherTxt.getText().toString())) {
                SpecialsFees.add(specialOtherTxt.getText().toString());
            }
            if (!StringUtil.isBlank(Tran) && !StringUtil.isBlank(specialTranTxt.getText().toString())) {
                SpecialsFees.add(specialTranTxt.getText().toString());
            }
            if (!StringUtil.isBlank(Hoist) && !StringUtil.isBlank(specialHoistTxt.getText().toString())) {
                SpecialsFees.add(specialHoistTxt.getText().toString());
            }
            if (!StringUtil.isBlank(Machin) && !StringUtil.isBlank(specialMachinTxt.getText().toString())) {
                SpecialsFees.add(specialMachinTxt.getText().toString());
            }
            if (!StringUtil.isBlank(Counter) && !StringUtil.isBlank(specialCounterTxt.getText().toString())) {
                SpecialsFees.add(specialCounterTxt.getText().toString());
            }
            String specialssp = "";
            String specials = "";
            // Joins with "@" and no leading separator: codes ["3", "8"] become "3@8", and the fees
            // are joined the same way.
            for (int i = 0; i < Specials.size(); i++) {
                String temp = Specials.get(i);
                if (i == 0) {
                    specialssp = specialssp + temp;
                } else {
                    specialssp = specialssp + "@" + temp;
                }
            }
            for (int i = 0; i < SpecialsFees.size(); i++) {
                String temp = SpecialsFees.get(i);
                if (i == 0) {
                    specials = specials + temp;
                } else {
                    specials = specials + "@" + temp;
                }
            }
            bean1.setSpecialfee(specials);
            bean1.setSpecialtype(specialssp);


            // 存储数据
            try {
                // The existing row is reloaded so the update merges into it; a missing row is
                // created just below.
                reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                failureInfo = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (reportInfo == null) {
                reportInfo = new RepairReportInfo();
            }
            reportInfo.setLogId(logId);
            // A blank parts cost is stored as "0", while the other four values are stored exactly
            // as typed.
            if (StringUtil.isBlank(partscostTxt.getText().toString())) {
                reportInfo.setPartsCost("0");
            } else {
                reportInfo.setPartsCost(partscostTxt.getText().toString());
            }
            reportInfo.setRepairCost(costsTxt.getText().toString());
            reportInfo.setTravelMileage(mileageTxt.getText().toString());
            reportInfo.setServiceTxt(serviceTxt.getText().toString());
            reportInfo.setHoursTxt(hoursTxt.getText().toString());
            reportInfo.setSpecialSp(specialssp);
            reportInfo.setSpecial(specials);

            try {
                // failureInfo is written back unchanged when one exists; a database error here is
                // logged and does not stop the submit.
                dbManager.saveOrUpdate(reportInfo);
                if (failureInfo != null) {
                    dbManager.saveOrUpdate(failureInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // savePart must come before proving, because verifyPartsInfo checks the Part rows in
            // the database rather than partList. proving's cost checks read the reportInfo filled
            // above.
            savePart();
            String message = proving(logId);
            if (TextUtils.isEmpty(message)) {
                // The log is ended only after local validation passes. The list of part beans and
                // the totals bean go with the arguments "2" and "parts_repair".
                ServiceManager.getInstance().getTaskService().endWorkLog(acntId, logId, "2",
                        list, bean1.getPartsfee(), bean1.getRunkm(), "parts_repair", bean1,
                        new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(final ServiceResult result, Object obj) {
                                ProgressUtil.hide();
                                if (result.isSuccess()) {

                                    final JSONObject dataJson;
                                    try {
                                        // A reply without data.endtime skips the cache write, but
                                        // the screen still finishes.
                                        JSONObject js = new JSONObject(obj.toString());
                                        dataJson = js.getJSONObject("data");
                                        endTime = dataJson.getString("endtime");
                                        saveEndTimeInfoCache();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    finish();
                                } else {
                                    // On failure the screen stays open, with the data already
                                    // saved locally, so the user can submit again.
                                    ToastUtil.makeText(result.getDesc());
                                }
                            }
                        });
            } else {
                ProgressUtil.hide();
                ToastUtil.makeText(message);
            }

        }

    }

    private void saveEndTimeInfoCache() {
        // Loads the log's report row, or creates one, stores endTime on it and saves it. A lookup
        // error leaves the row null, so a new one is made.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        RepairReportInfo repairReportInfo = null;
        try {
            repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            if (null == repairReportInfo) {
                repairReportInfo = new RepairReportInfo();
            }
            repairReportInfo.setLogId(logId);
            repairReportInfo.setEndTime(endTime);
            db.saveOrUpdate(repairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initLayout() {
        // Limits the hours field to one decimal digit. Each setText inside this callback starts
        // another pass of the watcher on the corrected text, so the rules apply one step at a
        // time.
        hoursTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // "3.45" has length 4 with the dot at 1, so 4 − 1 − 1 = 2 > 1, and it becomes
                    // "3.4" with the caret at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        hoursTxt.setText(s);
                        hoursTxt.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    hoursTxt.setText(s);
                    hoursTxt.setSelection(2);
                }

                // A leading zero followed by a digit is replaced by that digit: "07" becomes "7".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        hoursTxt.setText(s.subSequence(1, 2));
                        hoursTxt.setSelection(1);
                    }
                }


                if (!StringUtil.isBlank(s.toString())) {
                    // This branch covers a trailing dot: "10000." parses "10000" ≥ 10000 and drops
                    // the dot, while "12." is left as it is. Text without a dot gets indexOf −1,
                    // which never gives 0 here.
                    if ((s.length() - 1 - s.toString().indexOf("."))==0){
                        if (Integer.parseInt(s.subSequence(0,s.length()-1).toString()) >= 10000) {
                            hoursTxt.setText(s.subSequence(0, s.length() - 1));
                            hoursTxt.setSelection(s.length() - 1);
                        }
                    }else {
                        // At 10000 or more, the last digit of the integer part is removed: "10000"
                        // becomes "1000" and "12345.6" becomes "1234.6", with the caret placed
                        // after the shortened integer part.
                        if (Double.valueOf(s.toString())>=10000.0){
                            String[] str = s.toString().trim().split("\\.");
                            String str1;
                            if (str.length == 2) {
                                 str1 = str[0].subSequence(0, str[0].length() - 1) + "." + str[1];
                            } else {
                                 str1 = str[0].subSequence(0, str[0].length() - 1).toString();
                            }

                            hoursTxt.setText(str1);
                            hoursTxt.setSelection(str[0].length() - 1);

                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rules as the hours field, but with two decimal digits allowed: "8.999" is cut to
        // "8.99".
        costsTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        costsTxt.setText(s);
                        costsTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    costsTxt.setText(s);
                    costsTxt.setSelection(2);
                }

                // Same leading-zero rule: typing "5" after the initial "0" leaves just "5".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        costsTxt.setText(s.subSequence(1, 2));
                        costsTxt.setSelection(1);
                    }
                }


                if (!StringUtil.isBlank(s.toString())) {
                    if ((s.length() - 1 - s.toString().indexOf("."))==0){
                        if (Integer.parseInt(s.subSequence(0,s.length()-1).toString()) >= 10000) {
                            costsTxt.setText(s.subSequence(0, s.length() - 1));
                            costsTxt.setSelection(s.length() - 1);
                        }
                    }else {
                        // Values of 10000 or more lose their last integer digit, so "20000.5"
                        // becomes "2000.5".
                        if (Double.valueOf(s.toString())>=10000.0){
                            String[] str = s.toString().trim().split("\\.");
                            String str1;
                            if (str.length == 2) {
                                str1 = str[0].subSequence(0, str[0].length() - 1) + "." + str[1];
                            } else {
                                str1 = str[0].subSequence(0, str[0].length() - 1).toString();
                            }

                            costsTxt.setText(str1);
                            costsTxt.setSelection(str[0].length() - 1);

                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The mileage field follows the cost field's rules: two decimals, "." becomes "0.", no
        // leading zero, and a cap below 10000.
        mileageTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mileageTxt.setText(s);
                        mileageTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mileageTxt.setText(s);
                    mileageTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mileageTxt.setText(s.subSequence(1, 2));
                        mileageTxt.setSelection(1);
                    }
                }

                if (!StringUtil.isBlank(s.toString())) {
                    if ((s.length() - 1 - s.toString().indexOf("."))==0){
                        if (Integer.parseInt(s.subSequence(0,s.length()-1).toString()) >= 10000) {
                            mileageTxt.setText(s.subSequence(0, s.length() - 1));
                            mileageTxt.setSelection(s.length() - 1);
                        }
                    }else {
                        if (Double.valueOf(s.toString())>=10000.0){
                            String[] str = s.toString().trim().split("\\.");
                            String str1;
                            if (str.length == 2) {
                                str1 = str[0].subSequence(0, str[0].length() - 1) + "." + str[1];
                            } else {
                                str1 = str[0].subSequence(0, str[0].length() - 1).toString();
                            }
                            mileageTxt.setText(str1);
                            mileageTxt.setSelection(str[0].length() - 1);

                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The service mileage fee gets the same two-decimal and 10000 rules. Its text is also
        // overwritten by the runkmfee value from the server reply.
        serviceTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        serviceTxt.setText(s);
                        serviceTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    serviceTxt.setText(s);
                    serviceTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        serviceTxt.setText(s.subSequence(1, 2));
                        serviceTxt.setSelection(1);
                    }
                }


                if (!StringUtil.isBlank(s.toString())) {
                    if ((s.length() - 1 - s.toString().indexOf("."))==0){
                        if (Integer.parseInt(s.subSequence(0,s.length()-1).toString()) >= 10000) {
                            serviceTxt.setText(s.subSequence(0, s.length() - 1));
                            serviceTxt.setSelection(s.length() - 1);
                        }
                    }else {
                        if (Double.valueOf(s.toString())>=10000.0){
                            String[] str = s.toString().trim().split("\\.");
                            String str1;
                            if (str.length == 2) {
                                str1 = str[0].subSequence(0, str[0].length() - 1) + "." + str[1];
                            } else {
                                str1 = str[0].subSequence(0, str[0].length() - 1).toString();
                            }
                            serviceTxt.setText(str1);
                            serviceTxt.setSelection(str[0].length() - 1);

                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The five special-fee fields keep only the decimal, lone-dot and leading-zero rules. They
        // have no 10000 cap, so "123456.789" becomes "123456.78".
        specialOtherTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A pasted "1.2345" is cut to "1.23" on the first pass.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        specialOtherTxt.setText(s);
                        specialOtherTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialOtherTxt.setText(s);
                    specialOtherTxt.setSelection(2);
                }

                // Preloading "0" when a box is checked passes through this check unchanged,
                // because the length is 1.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        specialOtherTxt.setText(s.subSequence(1, 2));
                        specialOtherTxt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the code "3" fee field.
        specialTranTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        specialTranTxt.setText(s);
                        specialTranTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialTranTxt.setText(s);
                    specialTranTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        specialTranTxt.setText(s.subSequence(1, 2));
                        specialTranTxt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the code "4" fee field.
        specialHoistTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        specialHoistTxt.setText(s);
                        specialHoistTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialHoistTxt.setText(s);
                    specialHoistTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        specialHoistTxt.setText(s.subSequence(1, 2));
                        specialHoistTxt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the code "7" fee field.
        specialMachinTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        specialMachinTxt.setText(s);
                        specialMachinTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialMachinTxt.setText(s);
                    specialMachinTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        specialMachinTxt.setText(s.subSequence(1, 2));
                        specialMachinTxt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same three rules for the code "8" fee field.
        specialCounterTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        specialCounterTxt.setText(s);
                        specialCounterTxt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialCounterTxt.setText(s);
                    specialCounterTxt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        specialCounterTxt.setText(s.subSequence(1, 2));
                        specialCounterTxt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void setListViewHeightBasedOnChildren(ListView listView) {

        // This overload casts the adapter to PartAdapter, so it works only while partAdapter is
        // the one attached. It is used after adding parts and in the server parts callback.
        PartAdapter listAdapter = (PartAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The row heights are summed plus one divider for each gap between rows; a single row gets
        // no divider.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

    }

    public void savePart() {
        // Replaces rather than merges: all of the log's Part rows and type-6 images are deleted,
        // then partList is written back. If the Part delete throws, the image delete is skipped.
        try {
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            deletePartQrcodeImg(logId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (partList.size() > 0) {
            for (int i = 0; i < partList.size(); i++) {
                Part part1 = new Part();
                Map<String, Object> partMap = partList.get(i);
                String partId = MapUtils.getString(partMap, "partid", "");
                String partName = MapUtils.getString(partMap, "partname", "");
                String partCode = MapUtils.getString(partMap, "partcode", "");
                String price = MapUtils.getString(partMap, "price", "");
                String partcount = MapUtils.getString(partMap, "partcount", "");
                String ismsr = MapUtils.getString(partMap, "ismsr", "");
                String svcolpid = MapUtils.getString(partMap, "svcolpid", "");
                String partQrcodeImgPath = MapUtils.getString(partMap, "partsQRCodeImgPath", "");
                String partQrcodeImgId = MapUtils.getString(partMap, "partQrcodeImgId", "");
                String partQrcodeImgCode = MapUtils.getString(partMap, "partQrcodeImgCode", "");
                long time = System.currentTimeMillis();


                part1.setLogId(logId);
                // The time and the index make each key distinct even for repeated part ids: logId
                // "L1", partId "P9", time t and index 0 give "L1P9_t0".
                part1.setPartOnly(logId + partId + "_" + time + i);
                part1.setPart_id(partId);
                part1.setPartCount(partcount);
                part1.setPartDesignation(partCode);
                part1.setPartName(partName);
                part1.setPartPrice(price);
                part1.setThree(ismsr);
                part1.setSvcolpid(svcolpid);
                part1.setPartQrcodeImgPath(partQrcodeImgPath);
                part1.setPartQrcodeImgId(partQrcodeImgId);

                if (!TextUtils.isEmpty(partQrcodeImgPath)) {
                    // With a QR path, the image code becomes the row key plus "6", for example
                    // "L1P9_t06", matching the failure id that savePartQrcodeImg writes.
                    part1.setPartQrcodeImgCode(part1.getPartOnly() + "6");
                }

                try {
                    dbManager.saveOrUpdate(part1);
                    // An image row is written only when the path names a file on the device. An
                    // exception from saveOrUpdate skips the image for that row and moves on to the
                    // next part.
                    File partQrcodeFile = new File(part1.getPartQrcodeImgPath());
                    if (partQrcodeFile.exists()) {
                        savePartQrcodeImg(logId, part1.getPartOnly(), part1.getPartQrcodeImgPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void savePartQrcodeImg(String logId, String partId, String partQrcodeImgPath) {
        // The partId argument receives the Part row key: the failure id is that key plus "6", the
        // image id is the key written twice, and the type is "6".
        ReportImage img = new ReportImage();
        img.setLogId(logId);
        img.setFailure_id(partId + "6");
        img.setReportImageId(partId + partId);
        img.setImageUrl(partQrcodeImgPath);
        img.setImageFaultType("1");
        img.setImageName("零件图片");
        img.setType("6");
        try {
            dbManager.saveOrUpdate(img);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void deletePartQrcodeImg(String logId) {
        try {
            // Only rows of the log whose IMG_TYPE is "6" are removed, so other images of the same
            // log stay.
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId)
                    .and(WhereBuilder.b("IMG_TYPE", "=", "6")));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private String verifyPartsInfo(String logId) {
        // Returns "1" when every stored row passes, "-1" for a missing count or price, "-2" for a
        // price ≤ 0, and "-3" for a count > 20. The first failing row decides: rows (2, 10) then
        // (25, 5) give "-3".
        String reasultCode = "1";
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        List<Part> partList = null;
        try {

            partList = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // No rows at all, or a failed query, leaves the result at "1", so a log without parts
        // passes this check.
        if (null != partList) {
            for (Part part : partList) {
                if (!StringUtil.isBlank(part.getPartCount()) && !StringUtil.isBlank(part.getPartPrice())) {
                    double count = Double.parseDouble(part.getPartCount());
                    double price = Double.parseDouble(part.getPartPrice());
                    if (price <= 0) {
                        reasultCode = "-2";
                        break;
                    }
                    if (count > 20) {
                        reasultCode = "-3";
                        break;
                    }
                } else {
                    // 数量或单价未填写
                    reasultCode = "-1";
                    break;
                }

            }
        }
        return reasultCode;
    }


    /**
     * Turns the part check into a user message, then applies the cost checks. An empty return
     * means submitData may call the server.
     */
    public String proving(String logId) {
        //判断零件信息
        String code = verifyPartsInfo(logId);
        if (code.equals("-1")) {
            return "请填写零件信息";
        } else if (code.equals("-2")) {
            return "零件单价须大于0";
        } else if (code.equals("-3")) {
            return "零件数量须小于等于20";
        } else if (!StringUtil.isBlank(code) && !code.equals("1")) {
            return code;
        }

        // Only when the task service answers true for mrmodel are all five stored cost values
        // required; reportInfo must already be set by submitData.
        if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
            // 零件费用
            if (StringUtil.isBlank(reportInfo.getPartsCost())) {
                return ("请填写零件收入");

            }

            // 工时hours_txt
            if (StringUtil.isBlank(reportInfo.getHoursTxt())) {
                return ("请填写维修工时");
            }

            // 维修劳务费用costs_txt
            if (StringUtil.isBlank(reportInfo.getRepairCost())) {
                return ("请填写工时费用");
            }

            // 车辆公里数
            if (StringUtil.isBlank(reportInfo.getTravelMileage())) {
                return ("请填写车辆公里数");
            }

            // 服务里程费service_txt
            if (StringUtil.isBlank(reportInfo.getServiceTxt())) {
                return ("请填写服务里程费");
            }
        }


        return "";

    }

    /**
     * 初始化数据
     */
    private void getData() {
        try {
            // Each later table is queried once for the null check and again to fill its list. A
            // DbException ends the lookups early, so the later lists stay empty.
            validateRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateDetailRepairs.addAll(db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll());
            }
            if (db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateFailureInfoList.addAll(db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll());
            }
            if (db.selector(Part.class).where("LOG_ID", "=", logId).findAll() != null) {
                validatePartList.addAll(db.selector(Part.class).where("LOG_ID", "=", logId).findAll());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!StringUtil.isBlank(logId)) {
            // The server is asked only when logId is non-blank and the log has no local report,
            // repair, failure or part rows.
            if (validateRepairReportInfo == null && validateDetailRepairs.size() == 0
                    && validateFailureInfoList.size() == 0 && validatePartList.size() == 0) {
                ProgressUtil.show(this);
                //先要本地查有没有,如果有不会调接口
                ServiceManager.getInstance().getTaskService().getRepairReportDetail(logId, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object resultObject) {
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            ProgressUtil.hide();
                            repairDetailResultModel = (RepairDetailResultModel) resultObject;
                            // The screen's mrmodel is written into the reply before saveData
                            // stores it.
                            repairDetailResultModel.getData().setMrmodel(mrmodel);
                            saveData(repairDetailResultModel, logId, false, flag);
                        } else {
                            ToastUtil.makeText(serviceResult.getDesc());
                        }
                    }
                });

            }
        }

    }

    public void saveData(RepairDetailResultModel repairDetailResultModel,
                         String worklogid, boolean istofinishrepair, String flag) {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", worklogid));
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", worklogid));
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", worklogid));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", worklogid)
                    .and("FAILURE_ID", "=", worklogid + "1007"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        RepairDetailResultModel.DataBean data = repairDetailResultModel.getData();

        // One Part object is reused; every field is set again on each pass before saveOrUpdate.
        Part part1 = new Part();


        for (int j = 0; j < data.getParts().size(); j++) {
            Map<String, Object> partMap = data.getParts().get(j);
            String partId = MapUtils.getString(partMap, "partid", "");
            String partName = MapUtils.getString(partMap, "partname", "");
            String partDesignation = MapUtils.getString(partMap, "partcode", "");
            String partPrice = MapUtils.getString(partMap, "price", "");
            String partCount = MapUtils.getString(partMap, "partcount", "");
            String three = MapUtils.getString(partMap, "ismsr", "");
            String svcolpid = MapUtils.getString(partMap, "svcolpid", "");
            // The server's partcode_imgid, partcode_imgurl and partcode_imgcode fill the QR id,
            // path and code fields.
            String partQrcodeImgId = MapUtils.getString(partMap, "partcode_imgid", "");
            String partQrcodeImgPath = MapUtils.getString(partMap, "partcode_imgurl", "");
            String partQrcodeImgCode = MapUtils.getString(partMap, "partcode_imgcode", "");
            long time = System.currentTimeMillis();

            part1.setLogId(worklogid);
            part1.setPart_id(partId);
            // The key follows savePart's pattern: worklogid + partId + "_" + time + index.
            part1.setPartOnly(worklogid + partId +  "_" + time + j);
            part1.setPartCount(partCount);
            part1.setPartDesignation(partDesignation);
            part1.setPartName(partName);
            part1.setPartPrice(partPrice);
            part1.setThree(three);
            part1.setSvcolpid(svcolpid);
            part1.setPartQrcodeImgId(partQrcodeImgId);
            part1.setPartQrcodeImgPath(partQrcodeImgPath);
            part1.setPartQrcodeImgCode(partQrcodeImgCode);
            try {
                db.saveOrUpdate(part1);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    private void getWorkLog_PartsList() {
        // Passes "0" with the log id. The reply hides the progress shown by other calls and is
        // parsed as a case-insensitive map.
        ServiceManager.getInstance()
                .getTaskService()
                .getWorkLog_PartsList(logId, "0",
                        new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(
                                    ServiceResult result, Object obj) {
                                ProgressUtil.hide();
                                if (result.isSuccess()) {
                                    Map<String, Object> dataMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "parts");
                                    // Server parts fill partList only while it is still empty, so
                                    // loaded local parts are kept, and "runkmfee" replaces the
                                    // text of serviceTxt.
                                    if (partList.isEmpty()) {
                                        partList.addAll(dataList);
                                    }
                                    serviceTxt.setText(MapUtils.getString(dataMap, "runkmfee"));
                                    if (partList.size() > 0) {
                                        partsList.setVisibility(View.VISIBLE);
                                        noparts.setVisibility(View.GONE);
                                    }
                                    // The adapter and the list height are refreshed even when the
                                    // server rows were not used, because serviceTxt may still have
                                    // changed.
                                    partAdapter.notifyDataSetChanged();
                                    setListViewHeightBasedOnChildren(partsList);

                                } else {
                                    ToastUtil.makeText(result.getDesc());
                                }
                            }
                        });
    }


}
