/*
 * Edits the parts and fees of a repair job and then ends the job. onCreate reads the log ID and
 * flags and decides whether the page is editable. readDb fills the fee fields and part rows from
 * the local Part and RepairReportInfo tables or, when there are no local parts, from the server.
 * Each part edit goes through refreshParts and getPartFee, and each fee field change through
 * showMoney, so both totals are recomputed after every change. submitData writes everything to the
 * local tables, validates with PartUtil.proving, then ends the job online or queues it for
 * UploadService.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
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
import zalnemex.net.kobelco.task.entity.BasePartReportInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.entity.WorkLogPartListsBean;
import zalnemex.net.kobelco.taskrepair.adapter.NewPartAdapter;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.PartUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 修理作业的零件及费用（结束作业）。零件扫码添加，费用含零件收入、工时、工时费用、车辆公里数、服务里程费和特费。
 * 提交时保存到 Part / RepairReportInfo / BasePartReportInfo，再结束作业：有网络时直接调用 EndWorkLog（parts_repair），
 * 把结束时间 "endtime" 返回给调用方；无网络时加入上传队列（日志类型 "3"）。
 */
public class NewPartEnteringActivity extends BaseActivity {

    TitleView titleView;
    EditText costsTxt;
    EditText specialOtherTxt;
    ListView partsList;
    EditText mileageTxt;
    TextView noparts;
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
    LinearLayout view;
    LinearLayout _id_money;
    TextView close_money;
    TextView repair_money;

    /**
     * A scan result is accepted only with this request code and with result code 4 from
     * MipcaActivityCapture.
     */
    private static final int REQUEST_CODE_SCANCODE = 3;
    /** 修理作业的零件上传日志类型（UploadService.uploadPartsData） */
    private static final String LOG_TYPE_REPAIR_PARTS = "3";
    /** 可编辑的行（NewPartAdapter 只认这个值） */
    private static final String CAN_EDIT = "you can edit";

    private DbManager db;
    private String logId = "";
    private String mrmodel = "";
    private String flag = "";
    private String svccNo = "";
    /**
     * Computed in onCreate as (the isDisable extra, default true, and a flag that is neither
     * "axis" nor "audit") or isCanEdit. For example, flag "audit" with isCanEdit true is editable,
     * while flag "axis" with isCanEdit false is not. It controls the submit button, the enabled
     * inputs and each row's is_edit.
     */
    private boolean editable = true;
    /**
     * Backing list shared with NewPartAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so replacing the list object would detach it from the adapter.
     */
    private List<WorkLogPartListsBean> partList = new ArrayList<>();
    private NewPartAdapter partAdapter;
    private final PartUtil partUtil = new PartUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_part_entering);
        new KeyboardPatch(this, view, 0).enable();
        db = x.getDb(BaseDao.getDaoConfig());
        Intent intent = getIntent();
        // Values from the JSON params come first; the separate logId, mrmodel and flag extras
        // override them when present.
        TaskParams params = new Gson().fromJson(intent.getStringExtra("params"), TaskParams.class);
        if (params != null) {
            logId = params.getLog_id();
            mrmodel = params.getMrmodel();
            flag = params.getFlag();
            svccNo = params.getSvcc_no();
        }
        if (intent.hasExtra("logId")) {
            logId = intent.getStringExtra("logId");
        }
        if (intent.hasExtra("mrmodel")) {
            mrmodel = intent.getStringExtra("mrmodel");
        }
        if (intent.hasExtra("flag")) {
            flag = intent.getStringExtra("flag");
        }
        // Null is turned into "", so the equals checks and database queries below need no null
        // tests.
        logId = logId == null ? "" : logId;
        flag = flag == null ? "" : flag;
        // 时间轴（axis）、审核（audit）为查看；审核时 isCanEdit 可放开编辑
        editable = intent.getBooleanExtra("isDisable", true)
                && !flag.equals("axis") && !flag.equals("audit")
                || intent.getBooleanExtra("isCanEdit", false);
        initTitleView();
        initView();
        readDb();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("零件及费用");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read-only pages get no submit button, so submitData cannot be reached from them.
        if (editable) {
            titleView.setRightViewText(getResources().getString(R.string.submit));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitData();
                }
            });
        }
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    private void initView() {
        partAdapter = new NewPartAdapter(this, partList, new NewPartAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int i, int position, String s) {
                // Ignores callbacks for a row no longer in the list, for example after a
                // long-press removal.
                if (position >= partList.size()) {
                    return;
                }
                // The first argument names the field: 1 is price, 2 is count and 3 is ismsr. The
                // part total is recomputed after each change.
                if (i == 1) {
                    partList.get(position).setPrice(s);
                } else if (i == 2) {
                    partList.get(position).setPartcount(s);
                } else if (i == 3) {
                    partList.get(position).setIsmsr(s);
                }
                getPartFee();
            }
        });
        partsList.setAdapter(partAdapter);
        // 零件收入由零件合计得出
        partscostTxt.setFocusable(false);
        // partscostTxt is watched too, so each getPartFee update also refreshes the settlement
        // total through showMoney.
        EditText[] fees = {partscostTxt, costsTxt, serviceTxt, specialOtherTxt, specialTranTxt,
                specialHoistTxt, specialMachinTxt, specialCounterTxt};
        for (EditText fee : fees) {
            fee.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    showMoney();
                }
            });
        }
        // Special fee fields start disabled; toggleSpecial or setSpecials enables a field when its
        // box is checked and the page is editable.
        EditText[] specials = {specialOtherTxt, specialTranTxt, specialHoistTxt, specialMachinTxt, specialCounterTxt};
        for (EditText special : specials) {
            special.setEnabled(false);
        }
        if (!editable) {
            partsManualLl.setVisibility(View.GONE);
            EditText[] inputs = {hoursTxt, costsTxt, mileageTxt, serviceTxt};
            for (EditText input : inputs) {
                input.setEnabled(false);
            }
            CheckBox[] boxes = {specialOtherCb, specialTranCb, specialHoistCb, specialMachinCb, specialCounterCb};
            for (CheckBox box : boxes) {
                box.setEnabled(false);
            }
        }
    }

    /**
     * 本地有零件或费用时显示本地数据，否则显示服务器上该作业已提交的零件
     */
    private void readDb() {
        List<Part> parts = null;
        RepairReportInfo reportInfo = null;
        try {
            parts = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
            reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (reportInfo != null) {
            hoursTxt.setText(reportInfo.getHoursTxt());
            costsTxt.setText(reportInfo.getRepairCost());
            mileageTxt.setText(reportInfo.getTravelMileage());
            serviceTxt.setText(reportInfo.getServiceTxt());
            setSpecials(reportInfo.getSpecialSp(), reportInfo.getSpecial());
        }
        // Local parts take priority. The server list is fetched only when no local part exists and
        // a log ID is known; otherwise the empty list is shown.
        if (parts != null && parts.size() > 0) {
            for (Part part : parts) {
                WorkLogPartListsBean bean = new WorkLogPartListsBean();
                bean.setPartid(part.getPart_id());
                bean.setPartname(part.getPartName());
                bean.setPartcode(part.getPartDesignation());
                bean.setPrice(part.getPartPrice());
                bean.setPartcount(part.getPartCount());
                // A null ismsr is shown as "0".
                bean.setIsmsr(part.getThree() == null ? "0" : part.getThree());
                bean.setSvcolpid(part.getSvcolpid());
                bean.setIsrecipients(part.getIsrecipients());
                bean.setPartcode_imgurl(part.getPartQrcodeImgPath());
                bean.setPartcode_imgid(part.getPartQrcodeImgId());
                bean.setPartcode_imgcode(part.getPartQrcodeImgCode());
                addRow(bean);
            }
            refreshParts();
        } else if (!StringUtil.isBlank(logId)) {
            getWorkLogPartsList();
        } else {
            refreshParts();
        }
    }

    private void addRow(WorkLogPartListsBean bean) {
        // Every row passes through here, whether local, from the server or scanned, so is_edit and
        // is_qr_code are always set. is_qr_code is "yes" only when a QR image URL is present.
        bean.setIs_edit(editable ? CAN_EDIT : "");
        bean.setIs_qr_code(TextUtils.isEmpty(bean.getPartcode_imgurl()) ? "no" : "yes");
        partList.add(bean);
    }

    /**
     * codes and amounts are '@'-joined lists in the same order, as written by submitData. Example:
     * codes "1@7" with amounts "50@20" checks the "other" box and the type-7 box and fills in 50
     * and 20. A missing amount becomes "0", and unknown codes are skipped.
     */
    private void setSpecials(String codes, String amounts) {
        if (StringUtil.isBlank(codes)) {
            return;
        }
        String[] codeArray = codes.split("@");
        String[] amountArray = amounts == null ? new String[0] : amounts.split("@");
        for (int i = 0; i < codeArray.length; i++) {
            CheckBox box = specialBox(codeArray[i]);
            if (box != null) {
                box.setChecked(true);
                specialTxt(box).setEnabled(editable);
                specialTxt(box).setText(i < amountArray.length ? amountArray[i] : "0");
            }
        }
    }

    private void getWorkLogPartsList() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getWorkLog_PartsList(logId, "0", new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                if (isFinishing()) {
                    return;
                }
                if (!result.isSuccess()) {
                    ToastUtil.makeText(result.getDesc());
                    // A failed request still refreshes the list, so the no-parts state and a zero
                    // part total are shown.
                    refreshParts();
                    return;
                }
                Map dataMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                List<Map> parts = (List<Map>) MapUtils.getObject(dataMap, "parts");
                if (parts != null) {
                    for (Map map : parts) {
                        WorkLogPartListsBean bean = new WorkLogPartListsBean();
                        bean.setPartid(MapUtils.getString(map, "partid", ""));
                        bean.setPartname(MapUtils.getString(map, "partname", ""));
                        bean.setPartcode(MapUtils.getString(map, "partcode", ""));
                        bean.setPrice(MapUtils.getString(map, "price", ""));
                        bean.setPartcount(MapUtils.getString(map, "partcount", ""));
                        bean.setIsmsr(MapUtils.getString(map, "ismsr", "0"));
                        bean.setSvcolpid(MapUtils.getString(map, "svcolpid", ""));
                        bean.setIsrecipients(MapUtils.getString(map, "isrecipients", ""));
                        bean.setPartcode_imgid(MapUtils.getString(map, "partcode_imgid", ""));
                        bean.setPartcode_imgurl(MapUtils.getString(map, "partcode_imgurl", ""));
                        bean.setPartcode_imgcode(MapUtils.getString(map, "partcode_imgcode", ""));
                        addRow(bean);
                    }
                }
                // The server's runkmfee fills the mileage fee only when the field is still blank,
                // so a value loaded from RepairReportInfo is kept.
                if (StringUtil.isBlank(serviceTxt.getText().toString())) {
                    serviceTxt.setText(MapUtils.getString(dataMap, "runkmfee", ""));
                }
                refreshParts();
            }
        });
    }

    /**
     * Called after every list change. It redraws the rows, resets the list height and switches
     * between the list and the no-parts label. It then recomputes the part total.
     */
    private void refreshParts() {
        partAdapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(partsList, partAdapter);
        boolean hasParts = partList.size() > 0;
        partsList.setVisibility(hasParts ? View.VISIBLE : View.GONE);
        noparts.setVisibility(hasParts ? View.GONE : View.VISIBLE);
        getPartFee();
    }

    /**
     * Blank or unparsable text counts as zero: "" and "abc" give 0, and " 12.5 " gives 12.5.
     * BigDecimal keeps the sums exact, unlike double arithmetic.
     */
    private static BigDecimal money(String text) {
        try {
            return StringUtil.isBlank(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 零件收入 = Σ 单价 × 数量
     */
    private void getPartFee() {
        // Example: rows of 12.5 × 3 and 4 × 2 give 45.5, shown as "45.50" after HALF_UP rounding
        // to two places. A row with a blank price adds 0.
        BigDecimal sum = BigDecimal.ZERO;
        for (WorkLogPartListsBean bean : partList) {
            sum = sum.add(money(bean.getPrice()).multiply(money(bean.getPartcount())));
        }
        partscostTxt.setText(sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * 维修费用 = 工时费用 + 服务里程费 + 特费；结算金额 = 零件收入 + 维修费用
     */
    private void showMoney() {
        // Example: a repair fee of 100, a mileage fee of 20 and an "other" special of 5.5 give a
        // repair total of 125.50. With a part income of 45.50, the settlement is 171.00. Unchecked
        // specials are empty and add 0.
        BigDecimal repair = money(costsTxt.getText().toString()).add(money(serviceTxt.getText().toString()));
        EditText[] specials = {specialOtherTxt, specialTranTxt, specialHoistTxt, specialMachinTxt, specialCounterTxt};
        for (EditText special : specials) {
            repair = repair.add(money(special.getText().toString()));
        }
        repair_money.setText(repair.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        close_money.setText(repair.add(money(partscostTxt.getText().toString())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /*
     * 扫描二维码添加零件
     */
    public void parts_manual_ll() {
        // Camera and storage permissions are requested before the scanner opens. On denial, a
        // toast appears only when the first entry of the returned array is the camera permission.
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permiss, boolean isPass) {
                if (isPass) {
                    Intent intent = new Intent(NewPartEnteringActivity.this, MipcaActivityCapture.class);
                    intent.putExtra("saoma", "5");
                    intent.putExtra("intentKeySaveFullPic", true);
                    startActivityForResult(intent, REQUEST_CODE_SCANCODE);
                } else if (permiss[0].equals(Manifest.permission.CAMERA)) {
                    ToastUtil.makeText("未授权相机的使用权限");
                }
            }
        }, this);
    }

    /** 特费：其他，类型 1 */
    public void special_other_cb() {
        toggleSpecial(specialOtherCb);
    }

    /** 特费：类型 3 */
    public void special_tran_cb() {
        toggleSpecial(specialTranCb);
    }

    /** 特费：类型 4 */
    public void special_hoist_cb() {
        toggleSpecial(specialHoistCb);
    }

    /** 特费：类型 7 */
    public void special_machin_cb() {
        toggleSpecial(specialMachinCb);
    }

    /** 特费：类型 8 */
    public void special_counter_cb() {
        toggleSpecial(specialCounterCb);
    }

    /**
     * 勾选时输入框可编辑并填 "0"，取消时清空
     */
    private void toggleSpecial(CheckBox box) {
        // Checking enables the field and sets it to "0". Unchecking disables and clears it, so its
        // amount drops out of showMoney, and submitData skips the box.
        EditText txt = specialTxt(box);
        txt.setEnabled(box.isChecked());
        txt.setHint(box.isChecked() ? "请输入" : "");
        txt.setText(box.isChecked() ? "0" : "");
    }

    /**
     * Maps a stored special fee code to its checkbox; any other code gives null.
     */
    private CheckBox specialBox(String code) {
        switch (code) {
            case "1":
                return specialOtherCb;
            case "3":
                return specialTranCb;
            case "4":
                return specialHoistCb;
            case "7":
                return specialMachinCb;
            case "8":
                return specialCounterCb;
            default:
                return null;
        }
    }

    /**
     * Any box other than the first four maps to the counter field.
     */
    private EditText specialTxt(CheckBox box) {
        if (box == specialOtherCb) {
            return specialOtherTxt;
        } else if (box == specialTranCb) {
            return specialTranTxt;
        } else if (box == specialHoistCb) {
            return specialHoistTxt;
        } else if (box == specialMachinCb) {
            return specialMachinTxt;
        }
        return specialCounterTxt;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parts_name) {
            // 查看零件二维码图片（tag 为图片地址）
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> paths = new ArrayList<>();
            // The clicked name view's tag holds the QR image path, which is shown as a one-image
            // list.
            paths.add((String) v.getTag());
            bundle.putStringArrayList("picPaths", paths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.parts_rl) {
            // The row view's tag is its list position; the bounds check ignores a stale position.
            int position = (Integer) v.getTag();
            if (position < partList.size()) {
                partList.remove(position);
                refreshParts();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SCANCODE || resultCode != 4 || data == null) {
            return;
        }
        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("partsResult"));
        Map scan = MapUtils.getMap(result, "data");
        String imgPath = MapUtils.getString(scan, "partsQRCodeImgPath", "");
        // At 50 parts the new scan is refused, and its saved image is deleted so no unused file
        // remains.
        if (partList.size() + 1 > 50) {
            new File(imgPath).delete();
            ToastUtil.makeText("最多添加50个零件");
            return;
        }
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.makeText("保存扫码图片失败，请重试。");
            return;
        }
        String partCode = MapUtils.getString(scan, "partcode", "");
        String partName = MapUtils.getString(scan, "partorder", "");
        // Only scanned rows (isrecipients "0") are checked for duplicates, by comparing part code
        // plus name.
        for (WorkLogPartListsBean bean : partList) {
            if ("0".equals(bean.getIsrecipients()) && (partCode + partName).equals(bean.getPartcode() + bean.getPartname())) {
                ToastUtil.makeText(String.format("该零件(番号:%s)已被添加，请扫描其它二维码。", partCode));
                return;
            }
        }
        WorkLogPartListsBean bean = new WorkLogPartListsBean();
        bean.setPartid(MapUtils.getString(scan, "partid", ""));
        bean.setPartcode(partCode);
        bean.setPartname(partName);
        // A new row starts with count 1 and a blank price, so it adds 0 to the total until a price
        // is entered.
        bean.setPrice("");
        bean.setPartcount("1");
        bean.setIsmsr("0");
        bean.setSvcolpid("");
        // isrecipients "0"：扫码添加的零件
        bean.setIsrecipients("0");
        bean.setPartcode_imgurl(imgPath);
        addRow(bean);
        refreshParts();
    }

    /**
     * 保存并结束作业
     */
    private void submitData() {
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        // Without login info, submit does nothing and shows no message.
        if (loginInfo == null) {
            return;
        }
        List<String> codes = new ArrayList<>();
        List<String> amounts = new ArrayList<>();
        // Specials are collected in this fixed order. For example, "other" checked and left blank,
        // plus type 7 with 20, gives type "1@7" and fee "0@20".
        String[] codeOf = {"1", "3", "4", "7", "8"};
        for (String code : codeOf) {
            CheckBox box = specialBox(code);
            if (box.isChecked()) {
                codes.add(code);
                String amount = specialTxt(box).getText().toString();
                amounts.add(StringUtil.isBlank(amount) ? "0" : amount);
            }
        }
        BasePartReportInfo info = new BasePartReportInfo();
        info.setLogId(logId);
        info.setType("2");
        info.setPartsfee(partscostTxt.getText().toString());
        info.setRepairhours(hoursTxt.getText().toString());
        info.setRepairfee(costsTxt.getText().toString());
        info.setRunkm(mileageTxt.getText().toString());
        info.setRunkmfee(serviceTxt.getText().toString());
        info.setSpecialtype(TextUtils.join("@", codes));
        info.setSpecialfee(TextUtils.join("@", amounts));
        List<PartsCheckBean> beans = new ArrayList<>();
        try {
            // BasePartReportInfo and RepairReportInfo get the same values; readDb reads
            // RepairReportInfo when the page reopens.
            db.saveOrUpdate(info);
            RepairReportInfo reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (reportInfo == null) {
                reportInfo = new RepairReportInfo();
                reportInfo.setLogId(logId);
            }
            reportInfo.setPartsCost(info.getPartsfee());
            reportInfo.setHoursTxt(info.getRepairhours());
            reportInfo.setRepairCost(info.getRepairfee());
            reportInfo.setTravelMileage(info.getRunkm());
            reportInfo.setServiceTxt(info.getRunkmfee());
            reportInfo.setSpecialSp(info.getSpecialtype());
            reportInfo.setSpecial(info.getSpecialfee());
            db.saveOrUpdate(reportInfo);
            // 零件及其二维码图片先全部删除再按列表重写
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("IMG_TYPE", "=", "6"));
            for (int i = 0; i < partList.size(); i++) {
                WorkLogPartListsBean bean = partList.get(i);
                Part part = partUtil.savePart(logId, "0", i, bean);
                String imgPath = bean.getPartcode_imgurl();
                // An image row is written only when the QR image file exists locally. Otherwise,
                // if the row has a stored image code, that code is copied onto the part.
                if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
                    ReportImage image = new ReportImage();
                    image.setLogId(logId);
                    image.setFailure_id(part.getPartQrcodeImgCode());
                    image.setReportImageId(part.getPartOnly() + part.getPartOnly());
                    image.setImageUrl(imgPath);
                    image.setImageFaultType("1");
                    image.setImageName("零件图片");
                    image.setType("6");
                    db.saveOrUpdate(image);
                } else if (!TextUtils.isEmpty(bean.getPartcode_imgcode())) {
                    // 已上传的二维码图片保留原编号
                    part.setPartQrcodeImgCode(bean.getPartcode_imgcode());
                }
                db.saveOrUpdate(part);
                beans.add(partUtil.savePartCheckList(part));
            }
        } catch (DbException e) {
            // A database error is only logged; validation and ending the job still run.
            e.printStackTrace();
        }
        // Validation runs after saving, so entered data stays stored locally even when a message
        // stops the submit.
        String message = partUtil.proving(logId, info, mrmodel);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.makeText(message);
            return;
        }
        // When offline, the job is queued instead of being ended now.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            addUploadQueue();
            return;
        }
        // The fee values are sent both as separate arguments and in this PartsCheckBean.
        PartsCheckBean fees = new PartsCheckBean();
        fees.setPartsfee(info.getPartsfee());
        fees.setRepairhours(info.getRepairhours());
        fees.setRepairfee(info.getRepairfee());
        fees.setRunkm(info.getRunkm());
        fees.setRunkmfee(info.getRunkmfee());
        fees.setSpecialtype(info.getSpecialtype());
        fees.setSpecialfee(info.getSpecialfee());
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().endWorkLog(loginInfo.getData().getAcntid(), logId, "2", beans,
                info.getPartsfee(), info.getRunkm(), "parts_repair", fees, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        // On failure the page stays open, so the user can submit again.
                        if (!result.isSuccess()) {
                            ToastUtil.makeText(result.getDesc());
                            return;
                        }
                        String endTime = "";
                        try {
                            // The end time is stored on RepairReportInfo and returned to the
                            // caller. If parsing or saving fails, it stays "", and the activity
                            // still finishes with RESULT_OK.
                            endTime = new JSONObject(obj.toString()).getJSONObject("data").getString("endtime");
                            RepairReportInfo reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                            if (reportInfo == null) {
                                reportInfo = new RepairReportInfo();
                                reportInfo.setLogId(logId);
                            }
                            reportInfo.setEndTime(endTime);
                            db.saveOrUpdate(reportInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent data = new Intent();
                        data.putExtra("endtime", endTime);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }

    /**
     * 无网络：加入上传队列，网络恢复后 UploadService 调用 EndWorkLog（parts_repair）
     */
    private void addUploadQueue() {
        // Queued with log type "3" and STATE_NONE. UploadService is started at once, as a
        // foreground service from Android 8.0. While NetworkStateService runs, it starts the
        // upload again when connectivity returns and rows are pending.
        UploadQueue uploadQueue = new UploadQueue();
        uploadQueue.setLogId(logId);
        uploadQueue.setLogType(LOG_TYPE_REPAIR_PARTS);
        uploadQueue.setUploadState(UploadQueue.STATE_NONE);
        uploadQueue.setSvccNo(svccNo);
        try {
            db.saveOrUpdate(uploadQueue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent startIntent = new Intent(this, UploadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
        ToastUtil.makeText("网络不可用，已加入上传队列");
        // 结束时间要等上传完成后才有，这里不返回 endtime
        setResult(RESULT_OK);
        finish();
    }
}
