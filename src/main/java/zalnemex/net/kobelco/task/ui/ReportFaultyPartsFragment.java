/*
 * Shows and edits the fault dispositions, used parts, part fee and vehicle mileage of one work
 * log, keyed by logId, for an inspection job. onCreateView loads rows from the local xUtils
 * database into two in-memory lists that back the list adapters. Child activities add parts or
 * update a disposition, and their results come back through onActivityResult. Each change to a
 * part recomputes the fee shown in partFeeTxt, and a TextWatcher copies it into the total and
 * closing-amount fields. verifyFaultPartsData and endWorkLog both read from the database rather
 * than from the screen, so the host must call saveData before either of them.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import zalnemex.net.kobelco.task.adapter.CheckPartsAdapter;
import zalnemex.net.kobelco.task.adapter.FaultListAdapter;
import zalnemex.net.kobelco.task.entity.BasePartReportFaultyInfo;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckPartsListModel;
import zalnemex.net.kobelco.task.model.FaultListModel;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;

/**
 * 点检作业的零件及费用（ReportFaultyPartsActivity 的内容）：故障处置情况、零件、零件费用、车辆公里数。
 * 提交时保存到 Part / CheckOther / CheckReportBaseInfo / BasePartReportFaultyInfo，再结束作业：
 * 有网络时直接调用 EndWorkLog，结束时间写入 CheckReportBaseInfo；无网络时加入上传队列（日志类型 "4"）。
 */
public class ReportFaultyPartsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Request codes for the three child activities; onActivityResult pairs them with result codes
     * 1, 2 and 4.
     */
    private static final int REQUEST_CODE_FAULT = 1;
    private static final int REQUEST_CODE_PARTS = 2;
    private static final int REQUEST_CODE_SCANCODE = 3;
    /** 点检作业的零件上传日志类型（UploadService 中 1、2、3 以外的类型走 uploadReportFaultyPartsData） */
    private static final String LOG_TYPE_CHECK_PARTS = "4";

    /**
     * View references are never assigned in this class; the code expects them to be filled by the
     * ButterKnife.bind call in onCreateView before any method below uses them.
     */
    ScrollView _id_scroll_faulty_parts;
    LinearLayout _id_scroll_faulty_dispose_case;
    ListView _id_list_disposal_situation;
    ListView partLv;
    EditText mileageEdt;
    RelativeLayout partFeeRl;
    TextView noPartTxt;
    EditText totalFeeEdt;
    TextView close_money;
    TextView repair_money;
    TextView unit2;
    TextView unit3;
    TextView partFeeTxt;
    RelativeLayout chelianggonglishu;
    RelativeLayout rl_close_money;
    RelativeLayout rl_repair_money;
    LinearLayout partsScancodeLl;
    LinearLayout partsManualLl;
    TextView mCankaogonglishu;
    LinearLayout mCankaogonglishuLinear;

    /** "audit"/"axis"：查看模式 */
    public String flag = "";
    /**
     * Key for every database query, upload queue entry and server call here; it stays "" when the
     * arguments carry no "log_id".
     */
    private String logId = "";
    /**
     * Used only when building the upload queue entry.
     */
    private String svccNo = "";
    /**
     * Comes from the "isDisable" argument, defaulting to true; true means editable (click
     * listeners are set and parts can be removed), false hides the add buttons and disables
     * mileage.
     */
    private boolean isAble = true;
    /**
     * Cached root view, kept across onDestroyView so that onCreateView can return it again.
     */
    private View view;
    private DbManager dbManager;
    private CheckPartsAdapter partsAdapter;
    private FaultListAdapter faultListAdapter;
    /**
     * Index of the fault row the user opened; onActivityResult writes the returned disposition
     * into this row.
     */
    private int faultSelectedPosition;
    private List<FaultListModel> faultListModels = new ArrayList<>();
    private List<CheckPartsListModel> partsListModels = new ArrayList<>();
    /** 载入时的零件快照，返回时与当前列表比较以提示未提交的修改 */
    private List<CheckPartsListModel> tempPartsListModels = new ArrayList<>();
    /**
     * Part ids kept in the same order as partsListModels and passed to the part picker; additions
     * and long-click removals update both lists together.
     */
    private ArrayList<String> partidList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只创建一次，重新显示时沿用原视图和数据
        if (view != null) {
            // Binding again is needed because onDestroyView unbinds, even though the view object
            // itself is reused.
            ButterKnife.bind(this, view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_report_faulty_parts, null);
        ButterKnife.bind(this, view);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id", "");
            svccNo = bundle.getString("svcc_no", "");
            flag = bundle.getString("flag", "");
            // A missing flag leaves the fragment editable.
            isAble = bundle.getBoolean("isDisable", true);
        }
        // getString returns null when the key is present but mapped to null; the later flag.equals
        // calls need a non-null value.
        if (flag == null) {
            flag = "";
        }
        // initView must run first because initData calls refreshParts and getPartFee, which use
        // partsAdapter.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The adapter reports edits by type: 1 writes the unit price and 2 writes the quantity.
        // The size check ignores callbacks for rows that no longer exist after a removal. Each
        // accepted edit recomputes the fee.
        partsAdapter = new CheckPartsAdapter(partsListModels, this, new CheckPartsAdapter.OnTextChangeListener() {
            @Override
            public void onTextChange(int typeId, int position, String text) {
                if (position < partsListModels.size()) {
                    if (typeId == 1) {
                        partsListModels.get(position).setPartPrice(text);
                    } else if (typeId == 2) {
                        partsListModels.get(position).setPartAmount(text);
                    }
                    getPartFee();
                }
            }
        }, isAble);
        partLv.setAdapter(partsAdapter);
        // Remembers which fault row was opened and passes that row's model to the detail screen,
        // together with the editable flag.
        _id_list_disposal_situation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                faultSelectedPosition = position;
                Intent intent = new Intent(getActivity(), FaultDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", faultListModels.get(position));
                bundle.putBoolean("isDisable", isAble);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_FAULT);
            }
        });
        // 点检作业没有工时费用，只显示零件费用合计
        rl_repair_money.setVisibility(View.GONE);
        // Every fee written by getPartFee flows through this watcher into the total field and the
        // closing-amount field, so the three always show the same text.
        partFeeTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                totalFeeEdt.setText(s.toString());
                close_money.setText(s.toString());
            }
        });
        // The total can only be changed through the watcher above, never by typing.
        totalFeeEdt.setFocusable(false);
        if (isAble) {
            partsScancodeLl.setOnClickListener(this);
            partsManualLl.setOnClickListener(this);
        } else {
            mileageEdt.setEnabled(false);
            partsScancodeLl.setVisibility(View.INVISIBLE);
            partsManualLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads dispositions, parts and base info for logId. A DbException leaves the affected list
     * null, so that section simply shows as empty.
     */
    private void initData() {
        List<CheckOther> checkOthers = null;
        List<Part> parts = null;
        CheckReportBaseInfo baseInfo = null;
        try {
            checkOthers = dbManager.selector(CheckOther.class).where("LOG_ID", "=", logId).findAll();
            parts = dbManager.selector(Part.class).where("LOG_ID", "=", logId).findAll();
            baseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        faultListModels.clear();
        if (checkOthers != null) {
            for (CheckOther other : checkOthers) {
                // The category id becomes the model id, which saveData later combines with logId
                // to build the CheckOther key.
                FaultListModel model = new FaultListModel();
                model.setId(other.getCategoryId());
                model.setFaultCode(other.getFaultCode());
                model.setFaultDesc(other.getFaultDes());
                model.setHours(other.getWorkTime());
                model.setOccurrenceTimes(other.getOccurrenceTimes());
                model.setOpinion(other.getContent());
                model.setResult(other.getResult());
                model.setResultID(other.getResultID());
                faultListModels.add(model);
            }
        }
        faultListAdapter = new FaultListAdapter(getActivity(), faultListModels);
        _id_list_disposal_situation.setAdapter(faultListAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(_id_list_disposal_situation, faultListAdapter);
        // The whole disposition section is hidden when the log has no fault records.
        _id_scroll_faulty_dispose_case.setVisibility(faultListModels.size() > 0 ? View.VISIBLE : View.GONE);

        partsListModels.clear();
        partidList.clear();
        if (parts != null) {
            for (Part part : parts) {
                CheckPartsListModel model = new CheckPartsListModel();
                model.setPartId(part.getPart_id());
                model.setPartName(part.getPartName());
                model.setPartNumber(part.getPartDesignation());
                model.setPartPrice(part.getPartPrice());
                model.setPartAmount(part.getPartCount());
                model.setPartCodeImgPath(part.getPartQrcodeImgPath());
                model.setPartQrcodeImgCode(part.getPartQrcodeImgCode());
                model.setPartQrcodeImgId(part.getPartQrcodeImgId());
                partsListModels.add(model);
                partidList.add(part.getPart_id());
            }
        }
        if (baseInfo != null) {
            // The reference GPS mileage is shown only in the view modes and only when it is
            // non-blank.
            if ((flag.equals("audit") || flag.equals("axis")) && !StringUtil.isBlank(baseInfo.getGpskm())) {
                mCankaogonglishuLinear.setVisibility(View.VISIBLE);
                mCankaogonglishu.setText(baseInfo.getGpskm());
            }
            mileageEdt.setText(baseInfo.getMileage());
        }
        // The snapshot is taken after the lists and fee are filled, so it matches exactly what was
        // loaded.
        refreshParts();
        getPartFee();
        takeSnapshot();
        // 本地没有零件时（如从时间轴查看），显示服务器上已提交的零件
        if (partsListModels.isEmpty() && !isAble && !StringUtil.isBlank(logId)) {
            getWorkLogPartsList();
        }
    }

    /**
     * The Gson round trip makes a deep copy. A plain list copy would share the model objects, and
     * later setPartPrice or setPartAmount edits would then change the snapshot as well.
     */
    private void takeSnapshot() {
        Gson gson = new Gson();
        tempPartsListModels = gson.fromJson(gson.toJson(partsListModels),
                new TypeToken<List<CheckPartsListModel>>() { }.getType());
    }

    private void getWorkLogPartsList() {
        ServiceManager.getInstance().getTaskService().getWorkLog_PartsList(logId, "0", new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                // The reply can arrive after the fragment is detached or its views are unbound; in
                // that case it is dropped.
                if (getActivity() == null || partLv == null) {
                    return;
                }
                if (!result.isSuccess()) {
                    ToastUtil.makeText(result.getDesc());
                    return;
                }
                // The case-insensitive map lets the key lookups below match whatever key case the
                // server returns.
                Map dataMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                List<Map> parts = (List<Map>) MapUtils.getObject(dataMap, "parts");
                if (parts == null) {
                    return;
                }
                for (Map map : parts) {
                    CheckPartsListModel model = new CheckPartsListModel();
                    model.setPartId(MapUtils.getString(map, "partid", ""));
                    model.setPartName(MapUtils.getString(map, "partname", ""));
                    // Uses the actual part code when present and falls back to the catalogue part
                    // code otherwise.
                    model.setPartNumber(MapUtils.getString(map, "partcode_actual", MapUtils.getString(map, "partcode", "")));
                    model.setPartPrice(MapUtils.getString(map, "price", ""));
                    model.setPartAmount(MapUtils.getString(map, "partcount", ""));
                    model.setPartCodeImgPath(MapUtils.getString(map, "partcode_imgurl", ""));
                    partsListModels.add(model);
                }
                refreshParts();
                getPartFee();
                // Re-snapshotting keeps the parts fetched from the server from counting as unsaved
                // changes.
                takeSnapshot();
            }
        });
    }

    /**
     * Tells the adapter its data changed, then resizes the list to fit all its rows. It toggles
     * the list and the "no parts" text on emptiness.
     */
    private void refreshParts() {
        partsAdapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(partLv, partsAdapter);
        boolean hasParts = partsListModels.size() > 0;
        partLv.setVisibility(hasParts ? View.VISIBLE : View.GONE);
        noPartTxt.setVisibility(hasParts ? View.GONE : View.VISIBLE);
    }

    /**
     * 零件费用 = Σ 单价 × 数量（只计单价、数量都填写了的零件）
     */
    private void getPartFee() {
        BigDecimal sum = BigDecimal.ZERO;
        for (CheckPartsListModel model : partsListModels) {
            try {
                if (!StringUtil.isBlank(model.getPartPrice()) && !StringUtil.isBlank(model.getPartAmount())) {
                    // new BigDecimal throws NumberFormatException on partial input; the catch
                    // below skips only that row.
                    sum = sum.add(new BigDecimal(model.getPartPrice()).multiply(new BigDecimal(model.getPartAmount())));
                }
            } catch (NumberFormatException e) {
                // 输入未完成（如 "."）时不计入
            }
        }
        partFeeTxt.setText(sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the part picker in mode 1 with the ids already present. Its reply comes back
            // with result code 2 as a JSON "list".
            case R.id.parts_Scancode_ll: {
                Intent intent = new Intent(getActivity(), AddpartsActivity.class);
                intent.putExtra("type", 1);
                intent.putStringArrayListExtra("partidList", partidList);
                startActivityForResult(intent, REQUEST_CODE_PARTS);
                break;
            }
            // Scanning needs both storage and camera. The scanner is asked to save the full
            // picture, whose path returns with result code 4. On denial, a toast appears only when
            // the first reported permission is the camera one.
            case R.id.parts_manual_ll:
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] permission, boolean isPass) {
                        if (isPass) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("saoma", "4");
                            intent.putExtra("intentKeySaveFullPic", true);
                            startActivityForResult(intent, REQUEST_CODE_SCANCODE);
                        } else if (permission[0].equals(Manifest.permission.CAMERA)) {
                            ToastUtil.makeText("未授权相机的使用权限");
                        }
                    }
                }, (BaseActivity) getActivity());
                break;
            case R.id.parts_name: {
                // 查看零件二维码图片
                Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> paths = new ArrayList<>();
                // The clicked view's tag is used as the image path.
                paths.add((String) v.getTag());
                bundle.putStringArrayList("picPaths", paths);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Returns true, consuming the long click, only for a part row while editable. The tag holds
     * the row position. Removing a part updates both parallel lists and the fee.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.parts_rl && isAble) {
            int position = (Integer) v.getTag();
            if (position < partsListModels.size()) {
                partsListModels.remove(position);
                partidList.remove(position);
                refreshParts();
                getPartFee();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results carry no extras and are ignored for every request code.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Only the opinion, result and result id of the row opened earlier are replaced; the other
        // fault fields stay as loaded.
        if (requestCode == REQUEST_CODE_FAULT && resultCode == 1) {
            FaultListModel model = faultListModels.get(faultSelectedPosition);
            model.setOpinion(bundle.getString("opinion"));
            model.setResult(bundle.getString("result"));
            model.setResultID(bundle.getString("resultID"));
            faultListAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_PARTS && resultCode == 2) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(bundle.getString("partsResult"));
            List<Map> list = (List<Map>) MapUtils.getObject(map, "list");
            if (list == null) {
                return;
            }
            // The 50-part cap is checked on the whole batch. With 48 parts present, picking 3
            // rejects all of them rather than adding two.
            if (partsListModels.size() + list.size() > 50) {
                ToastUtil.makeText("最多添加50个零件");
                return;
            }
            for (Map part : list) {
                CheckPartsListModel model = new CheckPartsListModel();
                model.setPartId(MapUtils.getString(part, "partid", ""));
                model.setPartNumber(MapUtils.getString(part, "partcode", ""));
                model.setPartName(MapUtils.getString(part, "partname", ""));
                // Picked parts start with blank price and quantity, so they add nothing to the
                // fee, and getPartFee is not needed here.
                model.setPartPrice("");
                model.setPartAmount("");
                partsListModels.add(model);
                partidList.add(model.getPartId());
            }
            refreshParts();
        } else if (requestCode == REQUEST_CODE_SCANCODE && resultCode == 4) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(bundle.getString("partsResult"));
            Map scan = MapUtils.getMap(map, "data");
            String imgPath = MapUtils.getString(scan, "partsQRCodeImgPath", "");
            // The cap is checked before the image path; the scanner has already saved a picture,
            // so it is deleted when the part is refused.
            if (partsListModels.size() + 1 > 50) {
                new File(imgPath).delete();
                ToastUtil.makeText("最多添加50个零件");
                return;
            }
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.makeText("保存扫码图片失败，请重试。");
                return;
            }
            // The scan's "partorder" value is stored as the part name.
            String partName = MapUtils.getString(scan, "partorder", "");
            String partNumber = MapUtils.getString(scan, "partcode", "");
            // A scan is a duplicate when its name and code joined together equal those of an
            // existing row; the scan is then refused with its code in the message.
            for (CheckPartsListModel model : partsListModels) {
                if ((partName + partNumber).equals(model.getPartName() + model.getPartNumber())) {
                    ToastUtil.makeText(String.format("该零件(番号:%s)已被添加，请扫描其它二维码。", partNumber));
                    return;
                }
            }
            CheckPartsListModel model = new CheckPartsListModel();
            model.setPartId(MapUtils.getString(scan, "partid", ""));
            model.setPartName(partName);
            model.setPartNumber(partNumber);
            model.setPartPrice("");
            // 扫码零件数量固定为 1
            model.setPartAmount("1");
            model.setPartCodeImgPath(imgPath);
            partsListModels.add(model);
            partidList.add(model.getPartId());
            refreshParts();
            getPartFee();
        }
    }

    /**
     * Returning false lets the host go on handling the key; this method only drops focus.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        // 返回键：收起输入法，未提交的修改不保存
        if (keyCode == KeyEvent.KEYCODE_BACK && view != null) {
            View focus = view.findFocus();
            if (focus != null) {
                focus.clearFocus();
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy; the host can compare it with getTempPartsListModels to
     * detect unsaved changes.
     */
    public List<CheckPartsListModel> getPartsListModels() {
        return partsListModels;
    }

    public List<CheckPartsListModel> getTempPartsListModels() {
        return tempPartsListModels;
    }

    /**
     * 保存故障处置、零件、零件费用和车辆公里数
     */
    public void saveData() {
        if (flag.equals("audit") || flag.equals("axis")) {
            return;
        }
        try {
            for (FaultListModel model : faultListModels) {
                CheckOther other = new CheckOther();
                // The key logId + category id means each category has one row per log, and
                // repeated saves update it; for example, logId "L1" with category "7" gives "L17".
                other.setFlagId(logId + model.getId());
                other.setLogId(logId);
                other.setCategoryId(model.getId());
                other.setContent(model.getOpinion());
                other.setWorkTime(model.getHours());
                other.setFaultDes(model.getFaultDesc());
                other.setFaultCode(model.getFaultCode());
                other.setOccurrenceTimes(model.getOccurrenceTimes());
                other.setResult(model.getResult());
                other.setResultID(model.getResultID());
                dbManager.saveOrUpdate(other);
            }
            // 零件及其二维码图片先全部删除再按列表重写
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            // Only images of type "6", the part QR pictures, are removed, so other report images
            // for the log survive.
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("IMG_TYPE", "=", "6"));
            for (int i = 0; i < partsListModels.size(); i++) {
                CheckPartsListModel model = partsListModels.get(i);
                Part part = new Part();
                part.setLogId(logId);
                // The key is logId plus the list index, e.g. "L1" and 0 give "L10". Since all
                // parts were just deleted, keys are renumbered on each save after removals.
                part.setPartOnly(logId + i);
                part.setPart_id(model.getPartId());
                part.setPartName(model.getPartName());
                part.setPartDesignation(model.getPartNumber());
                part.setPartPrice(model.getPartPrice());
                part.setPartCount(model.getPartAmount());
                part.setUsePartNumber(model.getPartNumber());
                part.setPartQrcodeImgPath(model.getPartCodeImgPath());
                part.setPartQrcodeImgId(model.getPartQrcodeImgId());
                // Only a path that exists on disk creates a ReportImage row. Parts loaded from the
                // server hold a remote URL as their path, so they keep their stored image code
                // instead.
                boolean localQr = !TextUtils.isEmpty(model.getPartCodeImgPath()) && new File(model.getPartCodeImgPath()).exists();
                if (localQr) {
                    // 二维码图片的 failure_id 与零件的 imgcode 相同，上传后服务器按它关联
                    part.setPartQrcodeImgCode(part.getPartOnly() + "6");
                    ReportImage image = new ReportImage();
                    image.setLogId(logId);
                    image.setFailure_id(part.getPartOnly() + "6");
                    // The image id is the part key twice, e.g. "L10L10", while its failure id is
                    // "L106".
                    image.setReportImageId(part.getPartOnly() + part.getPartOnly());
                    image.setImageUrl(model.getPartCodeImgPath());
                    image.setImageFaultType("1");
                    image.setImageName("零件图片");
                    image.setType("6");
                    dbManager.saveOrUpdate(image);
                } else {
                    part.setPartQrcodeImgCode(model.getPartQrcodeImgCode());
                }
                dbManager.saveOrUpdate(part);
            }
            // The existing row is reused so that fields not set here, such as the end time and GPS
            // mileage, are kept; only fee and mileage change.
            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (baseInfo == null) {
                baseInfo = new CheckReportBaseInfo();
                baseInfo.setLogId(logId);
            }
            baseInfo.setPartFee(partFeeTxt.getText().toString());
            baseInfo.setMileage(mileageEdt.getText().toString());
            dbManager.saveOrUpdate(baseInfo);

            // verifyFaultPartsData checks mileage through this record's runkm, not through
            // CheckReportBaseInfo.
            BasePartReportFaultyInfo faultyInfo = new BasePartReportFaultyInfo();
            faultyInfo.setLogId(logId);
            faultyInfo.setType("1");
            faultyInfo.setPartsfee(partFeeTxt.getText().toString());
            faultyInfo.setRunkm(mileageEdt.getText().toString());
            dbManager.saveOrUpdate(faultyInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验已保存的数据，"" 表示通过
     */
    public String verifyFaultPartsData(String logId) {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            List<CheckOther> others = db.selector(CheckOther.class).where("LOG_ID", "=", logId).findAll();
            if (others != null) {
                for (CheckOther other : others) {
                    if (StringUtil.isBlank(other.getResultID())) {
                        return "请选择故障履历-处置结果";
                    }
                }
            }
            List<Part> parts = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
            if (parts != null) {
                for (Part part : parts) {
                    // Example: price "0" fails the unit price check; quantity "21" or "20.5" fails
                    // the limit; "abc" in either field reaches the NumberFormatException catch and
                    // returns the fill-in message.
                    if (StringUtil.isBlank(part.getPartCount()) || StringUtil.isBlank(part.getPartPrice())) {
                        return "请填写零件信息";
                    }
                    if (Double.parseDouble(part.getPartPrice()) <= 0) {
                        return "零件单价须大于0";
                    }
                    if (Double.parseDouble(part.getPartCount()) > 20) {
                        return "零件数量须小于等于20";
                    }
                }
            }
            BasePartReportFaultyInfo faultyInfo = db.selector(BasePartReportFaultyInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (faultyInfo == null || StringUtil.isBlank(faultyInfo.getRunkm())) {
                // Scrolls the page to the mileage row so the user sees the empty field.
                toScroll(chelianggonglishu);
                return "请填写车辆公里数";
            }
        } catch (DbException e) {
            // A database error falls through to the final "" and counts as passing.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            return "请填写零件信息";
        }
        return "";
    }

    /**
     * Scrolls so the target's top offset within its parent sits at the top of the scroll view.
     */
    private void toScroll(View target) {
        if (_id_scroll_faulty_parts != null && target != null) {
            _id_scroll_faulty_parts.smoothScrollTo(0, target.getTop());
        }
    }

    /**
     * 结束作业：有网络时直接提交，无网络时加入上传队列由 UploadService 提交
     */
    public void endWorkLog() {
        final Activity activity = getActivity();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (activity == null || loginInfo == null) {
            return;
        }
        // Without a connection, the log is queued and the activity finishes with an empty end time
        // instead of calling the server.
        if (!NetWorkUtil.isNetworkConnected(activity)) {
            addUploadQueue(activity);
            return;
        }
        List<PartsCheckBean> beans = new ArrayList<>();
        List<Part> parts = null;
        try {
            parts = dbManager.selector(Part.class).where("LOG_ID", "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (parts != null) {
            for (Part part : parts) {
                PartsCheckBean bean = new PartsCheckBean();
                bean.setPartid(part.getPart_id());
                bean.setPartname(part.getPartName());
                bean.setPartcode_actual(part.getPartDesignation());
                bean.setPrice(part.getPartPrice());
                bean.setPartcount(part.getPartCount());
                bean.setIsrecipients(part.getIsrecipients());
                // Null image ids and codes are sent as "" in the request.
                bean.setPartcode_imgid(part.getPartQrcodeImgId() == null ? "" : part.getPartQrcodeImgId());
                bean.setPartcode_imgcode(part.getPartQrcodeImgCode() == null ? "" : part.getPartQrcodeImgCode());
                beans.add(bean);
            }
        }
        // The progress dialog shown here is hidden at the start of the callback, whatever the
        // result.
        ProgressUtil.show(activity);
        ServiceManager.getInstance().getTaskService().endWorkLog(loginInfo.getData().getAcntid(), logId, "1", beans,
                partFeeTxt.getText().toString(), mileageEdt.getText().toString(), "parts_check", null,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        // On failure the activity stays open so the user can retry.
                        if (!result.isSuccess()) {
                            ToastUtil.makeText(result.getDesc());
                            return;
                        }
                        String endTime = "";
                        try {
                            // Any error while parsing the reply or writing to the database is
                            // caught. The activity still finishes, with endTime left as "" or the
                            // parsed value.
                            endTime = new JSONObject(obj.toString()).getJSONObject("data").getString("endtime");
                            DbManager db = x.getDb(BaseDao.getDaoConfig());
                            CheckReportBaseInfo baseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                            if (baseInfo == null) {
                                baseInfo = new CheckReportBaseInfo();
                                baseInfo.setLogId(logId);
                            }
                            baseInfo.setEndTime(endTime);
                            db.saveOrUpdate(baseInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finishWithResult(activity, endTime);
                    }
                });
    }

    /**
     * 加入上传队列，网络恢复后 UploadService 调用 EndWorkLog（parts_check）
     */
    private void addUploadQueue(Activity activity) {
        UploadQueue uploadQueue = new UploadQueue();
        uploadQueue.setLogId(logId);
        uploadQueue.setLogType(LOG_TYPE_CHECK_PARTS);
        uploadQueue.setUploadState(UploadQueue.STATE_NONE);
        uploadQueue.setSvccNo(svccNo);
        try {
            dbManager.saveOrUpdate(uploadQueue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent startIntent = new Intent(activity, UploadService.class);
        // From API 26 a background service has to be started with startForegroundService, and the
        // service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(startIntent);
        } else {
            activity.startService(startIntent);
        }
        ToastUtil.makeText("网络不可用，已加入上传队列");
        finishWithResult(activity, "");
    }

    /**
     * The caller receives RESULT_OK with the log id and the end time, which is "" when the log was
     * only queued.
     */
    private void finishWithResult(Activity activity, String endTime) {
        Intent data = new Intent();
        data.putExtra("log_id", logId);
        data.putExtra("endtime", endTime);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the cached root view is rebound in the next onCreateView.
        ButterKnife.unbind(this);
    }
}
