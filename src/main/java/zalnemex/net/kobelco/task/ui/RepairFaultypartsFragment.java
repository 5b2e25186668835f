/*
 * Loads one repair log's report fields, parts and faults from the local xUtils database, keyed by
 * logId. Parts are held in memory as maps in partList, with a parallel list of ids. Row edits
 * write into those maps and recompute the parts fee, and onPause saves everything back through
 * saveData. Faults are saved by FaultsActivity and only reread or deleted here. proving checks the
 * saved rows and returns the first problem message, and slideGo maps that message to the view to
 * scroll to.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.FaultsAdapter;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.ToastUtil;

/**
 * 修理报告（旧版）第二页：故障、零件和费用。故障由 FaultsActivity 录入（failure_info1），
 * 零件从零件列表选择，费用保存在 RepairReportInfo。
 */
public class RepairFaultypartsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * A fault request always rereads faults on return whatever the result code; a parts request is
     * only handled with result code 2.
     */
    private static final int REQUEST_CODE_FAULT = 1;
    private static final int REQUEST_CODE_PARTS = 2;

    private View view;
    private ScrollView scrollView;
    private View faultRl;
    private View partsRl;
    private ListView faultsList;
    private ListView partsList;
    private TextView nofault;
    private TextView noparts;
    private EditText partscostTxt;
    private EditText hoursTxt;
    private EditText costsTxt;
    private EditText mileageTxt;
    private EditText serviceTxt;

    private DbManager dbManager;
    /**
     * Every query and delete in this fragment filters on this id; it stays "" when no arguments
     * are given.
     */
    private String logId = "";
    /**
     * The value "axis" makes fault rows open read-only and stops onPause and saveData from writing
     * anything.
     */
    private String flag = "";
    private String twoAudit = "";
    private String isMain = "";
    private String mrmodel = "";
    /**
     * True enables the add buttons, the cost fields, the row editors and long-click deletion;
     * false hides or disables all of them.
     */
    private boolean isDisable = true;
    /**
     * Holds the latest scroll target, so a message set before the view exists is applied in
     * onCreateView.
     */
    private String toast = "";
    private List<FailureInfo> faultList = new ArrayList<>();
    /**
     * Each map has the keys partid, partname, partcode, price and partcount; rows loaded from the
     * database also carry ismsr and svcolpid.
     */
    private List<Map<String, Object>> partList = new ArrayList<>();
    /**
     * Kept index-aligned with partList: both are cleared, appended and removed together.
     */
    private ArrayList<String> partidList = new ArrayList<>();
    private FaultsAdapter faultsAdapter;
    private PartsAdapter partsAdapter = new PartsAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so the database is read only the first time and
        // unsaved row edits survive a recreated view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_faultyparts, null);
            scrollView = (ScrollView) view.findViewById(R.id.repair_parts_sv);
            faultRl = view.findViewById(R.id.repair_fault_rl);
            partsRl = view.findViewById(R.id.repair_parts_rl);
            faultsList = (ListView) view.findViewById(R.id.faults_list);
            partsList = (ListView) view.findViewById(R.id.parts_list);
            nofault = (TextView) view.findViewById(R.id.nofault);
            noparts = (TextView) view.findViewById(R.id.noparts);
            partscostTxt = (EditText) view.findViewById(R.id.partscost_txt);
            hoursTxt = (EditText) view.findViewById(R.id.hours_txt);
            costsTxt = (EditText) view.findViewById(R.id.costs_txt);
            mileageTxt = (EditText) view.findViewById(R.id.mileage_txt);
            serviceTxt = (EditText) view.findViewById(R.id.service_txt);
            Bundle args = getArguments();
            if (args != null) {
                logId = args.getString("log_id", "");
                flag = args.getString("flag", "");
                twoAudit = args.getString("twoAudit", "");
                isMain = args.getString("is_main", "");
                isDisable = args.getBoolean("isDisable", true);
            }
            dbManager = x.getDb(BaseDao.getDaoConfig());
            partsList.setAdapter(partsAdapter);
            // The parts cost is only ever filled in by getPartFee, so it takes no focus.
            partscostTxt.setFocusable(false);
            if (isDisable) {
                view.findViewById(R.id.repair_fault_add).setOnClickListener(this);
                view.findViewById(R.id.parts_Scancode_ll).setOnClickListener(this);
            } else {
                view.findViewById(R.id.repair_fault_add).setVisibility(View.GONE);
                view.findViewById(R.id.parts_Scancode_ll).setVisibility(View.GONE);
                EditText[] inputs = {hoursTxt, costsTxt, mileageTxt, serviceTxt};
                for (EditText input : inputs) {
                    input.setEnabled(false);
                }
            }
            readDb();
        }
        // deleteFlag is cleared on every view creation; while it is true, onPause skips saving.
        Constants.deleteFlag = false;
        // Applies any scroll target that slideGo recorded before the views existed.
        slideGo(toast);
        return view;
    }

    private void readDb() {
        RepairReportInfo reportInfo = null;
        List<Part> parts = null;
        try {
            // A DbException leaves both results null, so the cost fields keep their current text
            // and the parts list ends up empty.
            reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            parts = dbManager.selector(Part.class).where("LOG_ID", "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (reportInfo != null) {
            mrmodel = reportInfo.getMrmodel();
            hoursTxt.setText(reportInfo.getHoursTxt());
            costsTxt.setText(reportInfo.getRepairCost());
            mileageTxt.setText(reportInfo.getTravelMileage());
            serviceTxt.setText(reportInfo.getServiceTxt());
        }
        // Both lists are cleared together so their indexes stay aligned with the rows rebuilt
        // below.
        partList.clear();
        partidList.clear();
        if (parts != null) {
            for (Part part : parts) {
                Map<String, Object> map = new HashMap<>();
                map.put("partid", part.getPart_id());
                map.put("partname", part.getPartName());
                map.put("partcode", part.getPartDesignation());
                map.put("price", part.getPartPrice());
                map.put("partcount", part.getPartCount());
                map.put("ismsr", part.getThree());
                map.put("svcolpid", part.getSvcolpid());
                partList.add(map);
                partidList.add(part.getPart_id());
            }
        }
        refreshParts();
        readFaults();
    }

    private void readFaults() {
        // The query returns a new list, so a new adapter is built around it instead of notifying
        // the old one.
        faultList = null;
        try {
            faultList = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (faultList == null) {
            faultList = new ArrayList<>();
        }
        faultsAdapter = new FaultsAdapter(faultList, this, isDisable, twoAudit, isMain);
        faultsList.setAdapter(faultsAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(faultsList, faultsAdapter);
        faultsList.setVisibility(faultList.isEmpty() ? View.GONE : View.VISIBLE);
        nofault.setVisibility(faultList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void refreshParts() {
        partsAdapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(partsList, partsAdapter);
        partsList.setVisibility(partList.isEmpty() ? View.GONE : View.VISIBLE);
        noparts.setVisibility(partList.isEmpty() ? View.VISIBLE : View.GONE);
        // The fee is recomputed on every parts refresh, so adding, loading or removing rows
        // updates the parts cost field.
        getPartFee();
    }

    /**
     * 零件收入 = Σ 单价 × 数量
     */
    private void getPartFee() {
        // Sums price × count over rows where both are non-blank; text that fails to parse is
        // skipped. Example: rows "12.5"×"3" and "8"×"2" give 37.5 + 16 = 53.5, shown as "53.50".
        // An empty list shows "0.00".
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> map : partList) {
            try {
                String price = MapUtils.getString(map, "price", "");
                String count = MapUtils.getString(map, "partcount", "");
                if (!StringUtil.isBlank(price) && !StringUtil.isBlank(count)) {
                    sum = sum.add(new BigDecimal(price).multiply(new BigDecimal(count)));
                }
            } catch (NumberFormatException e) {
                // 输入未完成时不计入
            }
        }
        // Rounds half-up to two places, so a sum of 1.005 is shown as "1.01".
        partscostTxt.setText(sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    @Override
    public void onClick(View v) {
        // Fault rows are expected to carry their list index as an Integer tag.
        switch (v.getId()) {
            case R.id.repair_fault_add: {
                Intent intent = new Intent(getActivity(), FaultsActivity.class);
                intent.putExtra("logId", logId);
                intent.putExtra("mrmodel", mrmodel);
                startActivityForResult(intent, REQUEST_CODE_FAULT);
                break;
            }
            case R.id.faults_rl: {
                FailureInfo failureInfo = faultList.get((Integer) v.getTag());
                // A fault opens read-only when editing is off or the flag is "axis". Both targets
                // use the fault request code, so faults are reread on return.
                boolean readOnly = !isDisable || flag.equals("axis");
                Intent intent = new Intent(getActivity(), readOnly ? ViewFaultActivity.class : FaultsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("faultResult", failureInfo.getFailure_id());
                bundle.putString("logId", logId);
                bundle.putString("mrmodel", mrmodel);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_FAULT);
                break;
            }
            case R.id.parts_Scancode_ll: {
                Intent intent = new Intent(getActivity(), AddpartsActivity.class);
                intent.putExtra("type", 1);
                // The current part ids go to the picker together with type 1.
                intent.putStringArrayListExtra("partidList", partidList);
                startActivityForResult(intent, REQUEST_CODE_PARTS);
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // When not editable, the long click is still consumed, so nothing else handles it.
        if (!isDisable) {
            return true;
        }
        int position = (Integer) v.getTag();
        // The index check skips a tag that points past the end of a list that has since shrunk.
        if (v.getId() == R.id.faults_rl && position < faultList.size()) {
            String failureId = faultList.get(position).getFailure_id();
            try {
                // Removes the fault and its images for this log and failure id, then reloads
                // faults from the database.
                dbManager.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId).and("FAILURE_ID", "=", failureId));
                dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("FAILURE_ID", "=", failureId));
            } catch (DbException e) {
                e.printStackTrace();
            }
            readFaults();
        } else if (v.getId() == R.id.parts_rl && position < partList.size()) {
            // Removal happens only in memory; the database drops the part on the next saveData,
            // which rewrites all parts.
            partList.remove(position);
            partidList.remove(position);
            refreshParts();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FAULT) {
            // FaultsActivity 已把故障写入数据库
            readFaults();
        } else if (requestCode == REQUEST_CODE_PARTS && resultCode == 2 && data != null) {
            // The picker's JSON is read case-insensitively, and its "list" holds the chosen parts.
            Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("partsResult"));
            List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(result, "list");
            if (list == null) {
                return;
            }
            // The whole selection is rejected if it would push the total past 50. Example: 45
            // existing + 6 chosen = 51, so nothing is added.
            if (partList.size() + list.size() > 50) {
                ToastUtil.makeText("最多添加50个零件");
                return;
            }
            for (Map<String, Object> part : list) {
                Map<String, Object> map = new HashMap<>();
                map.put("partid", MapUtils.getString(part, "partid", ""));
                map.put("partname", MapUtils.getString(part, "partname", ""));
                map.put("partcode", MapUtils.getString(part, "partcode", ""));
                // New parts start with a blank price and count, so they add nothing to the fee
                // until filled in, and proving rejects them while blank.
                map.put("price", "");
                map.put("partcount", "");
                partList.add(map);
                partidList.add(MapUtils.getString(part, "partid", ""));
            }
            refreshParts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving is skipped after a delete (deleteFlag) and in "axis" mode.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            saveData();
        }
    }

    /**
     * 保存零件和费用（故障由 FaultsActivity 保存）
     */
    public void saveData() {
        // Without a view there are no field texts to read, so nothing is written.
        if (view == null || flag.equals("axis")) {
            return;
        }
        try {
            RepairReportInfo reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (reportInfo == null) {
                reportInfo = new RepairReportInfo();
                reportInfo.setLogId(logId);
            }
            reportInfo.setPartsCost(partscostTxt.getText().toString());
            reportInfo.setHoursTxt(hoursTxt.getText().toString());
            reportInfo.setRepairCost(costsTxt.getText().toString());
            reportInfo.setTravelMileage(mileageTxt.getText().toString());
            reportInfo.setServiceTxt(serviceTxt.getText().toString());
            // Updates the log's existing report row or inserts a new one; the fault model
            // (mrmodel) is left as stored.
            dbManager.saveOrUpdate(reportInfo);
            // All of the log's part rows are deleted and rewritten from partList, so the in-memory
            // list decides the saved set and order.
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            long time = System.currentTimeMillis();
            for (int i = 0; i < partList.size(); i++) {
                Map<String, Object> map = partList.get(i);
                Part part = new Part();
                part.setLogId(logId);
                // Key = logId + partid + "_" + save time + index. Example: "L1", "P9", time 1000,
                // index 2 give "L1P9_10002", so two rows for the same part still get distinct
                // keys.
                part.setPartOnly(logId + MapUtils.getString(map, "partid", "") + "_" + time + i);
                part.setPart_id(MapUtils.getString(map, "partid", ""));
                part.setPartName(MapUtils.getString(map, "partname", ""));
                part.setPartDesignation(MapUtils.getString(map, "partcode", ""));
                part.setPartPrice(MapUtils.getString(map, "price", ""));
                part.setPartCount(MapUtils.getString(map, "partcount", ""));
                part.setThree(MapUtils.getString(map, "ismsr", ""));
                part.setSvcolpid(MapUtils.getString(map, "svcolpid", ""));
                dbManager.saveOrUpdate(part);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验已保存的故障、零件和费用，"" 表示通过
     */
    public String proving(String logId) {
        // Uses the logId argument and a fresh DbManager, and checks only saved rows, so unsaved
        // edits count only after saveData has run.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            List<Part> parts = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
            if (parts != null) {
                for (Part part : parts) {
                    // Checks each part in order and stops at the first failure: blank fields
                    // first, then price must be above 0 and count at most 20. Example: "0" fails
                    // the price check, "21" fails the count check and "20" passes. Non-numeric
                    // text ends in the NumberFormatException branch below.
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
            List<FailureInfo> faults = db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();
            // At least one saved fault is required.
            if (faults == null || faults.isEmpty()) {
                return "请选择故障部位和故障现象";
            }
            RepairReportInfo reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            // Uses the model from the saved report row, or the one loaded into this fragment when
            // there is no row; this decides the three-guarantees rules.
            String model = reportInfo == null ? mrmodel : reportInfo.getMrmodel();
            boolean three = ServiceManager.getInstance().getTaskService().isThreeGuarantees(model);
            for (int i = 0; i < faults.size(); i++) {
                FailureInfo fault = faults.get(i);
                if (StringUtil.isBlank(fault.getFaultClassCode())) {
                    // Messages count faults from 1, so the first fault is reported as item 1.
                    return "请填写第" + (i + 1) + "项故障的故障部位";
                }
                if (StringUtil.isBlank(fault.getFltphenomenon())) {
                    return "请填写第" + (i + 1) + "项故障的故障现象";
                }
                if (three && StringUtil.isBlank(fault.getFaultParts())) {
                    return "请填写第" + (i + 1) + "项故障的引发故障零件";
                }
                if (StringUtil.isBlank(fault.getFaultDes())) {
                    return "请填写第" + (i + 1) + "项故障的故障现象描述";
                }
            }
            // The five cost fields are required only for three-guarantees models and only when a
            // report row exists.
            if (three && reportInfo != null) {
                if (StringUtil.isBlank(reportInfo.getPartsCost())) {
                    return "请填写零件收入";
                }
                if (StringUtil.isBlank(reportInfo.getHoursTxt())) {
                    return "请填写维修工时";
                }
                if (StringUtil.isBlank(reportInfo.getRepairCost())) {
                    return "请填写工时费用";
                }
                if (StringUtil.isBlank(reportInfo.getTravelMileage())) {
                    return "请填写车辆公里数";
                }
                if (StringUtil.isBlank(reportInfo.getServiceTxt())) {
                    return "请填写服务里程费";
                }
            }
        } catch (DbException e) {
            // A database error is only printed; the method then returns "", the same result as
            // passing.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            return "请填写零件信息";
        }
        return "";
    }

    /**
     * 滚动到提示对应的位置；视图未创建时记下，创建后再滚动
     */
    public void slideGo(String target) {
        // The target is stored first, so a call before the view exists takes effect when
        // onCreateView calls this again.
        toast = target == null ? "" : target;
        if (scrollView == null || toast.isEmpty()) {
            return;
        }
        final View targetView;
        // Checks run in this order, so any message containing "故障" goes to the fault section,
        // including the one about the part that caused the fault.
        if (toast.contains("故障")) {
            targetView = faultRl;
        } else if (toast.contains("零件信息") || toast.contains("零件单价") || toast.contains("零件数量")) {
            targetView = partsRl;
        } else if (toast.contains("零件收入")) {
            targetView = partscostTxt;
        } else if (toast.contains("工时")) {
            // "请填写工时费用" contains "费用" and scrolls to the labour cost field, while "请填写维修工时"
            // scrolls to the hours field.
            targetView = toast.contains("费用") ? costsTxt : hoursTxt;
        } else if (toast.contains("公里数")) {
            targetView = mileageTxt;
        } else if (toast.contains("里程费")) {
            targetView = serviceTxt;
        } else {
            return;
        }
        // Posting defers the scroll until after layout, when getTop gives the view's real
        // position.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, targetView.getTop());
            }
        });
    }

    /**
     * 零件列表：单价、数量可编辑，长按删除
     */
    private class PartsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return partList.size();
        }

        @Override
        public Object getItem(int position) {
            return partList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh, so every EditText gets exactly one watcher, tied to its
            // own row's map.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_check_parts, null);
            Map<String, Object> map = partList.get(position);
            ((TextView) row.findViewById(R.id.parts_name)).setText(MapUtils.getString(map, "partname", ""));
            ((TextView) row.findViewById(R.id.parts_number)).setText(MapUtils.getString(map, "partcode", ""));
            bindEdit((EditText) row.findViewById(R.id.parts_unitPrice), map, "price");
            bindEdit((EditText) row.findViewById(R.id.parts_counted), map, "partcount");
            View rl = row.findViewById(R.id.parts_rl);
            // The row index set here is what onLongClick reads to pick the entry to remove.
            rl.setTag(position);
            if (isDisable) {
                rl.setOnLongClickListener(RepairFaultypartsFragment.this);
            }
            return row;
        }

        private void bindEdit(EditText edit, final Map<String, Object> map, final String key) {
            // The text is set before the watcher is added, so filling the row does not write back
            // into the map or recompute the fee.
            edit.setText(MapUtils.getString(map, key, ""));
            if (!isDisable) {
                // Read-only rows keep their text but cannot take focus, and they get no watcher.
                edit.setFocusable(false);
                return;
            }
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes straight into the shared map, so getPartFee and saveData see typed
                    // values without a list refresh.
                    map.put(key, s.toString());
                    getPartFee();
                }
            });
        }
    }
}
