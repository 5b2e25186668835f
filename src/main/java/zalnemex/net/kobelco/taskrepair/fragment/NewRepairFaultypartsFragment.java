/*
 * Edits the fault and parts section of a repair report that is stored in the local xUtils database
 * under one log id. It loads the report row, its faults, its parts and the two part photos into
 * views, and saveData writes them back when the fragment pauses. Parts are held in memory as a
 * list of string maps plus a parallel list of part ids; adapter edits, long clicks and
 * child-screen results change both lists, and updatePartsCost keeps the cost box in step. Results
 * from the fault, parts, scanner, camera, album and crop screens all return through
 * onActivityResult. proving checks the saved rows and returns the first error message, which
 * slideGo can scroll to.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.ui.AddpartsActivity;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.FaultsActivity;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.task.ui.ViewFaultActivity;
import zalnemex.net.kobelco.taskrepair.adapter.NewFaultsAdapter;
import zalnemex.net.kobelco.taskrepair.adapter.NewPartsAdapter;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * This fragment is the listener for its own clicks, long clicks and focus changes. Row views with
 * ids faults_rl, parts_rl, parts_three and parts_name are handled in onClick and onLongClick,
 * which read the row position (or, for parts_name, a URL) from the view tag. No code in this class
 * registers listeners on those rows; both adapters receive the fragment.
 */
public class NewRepairFaultypartsFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Request codes given to startActivityForResult. onActivityResult tells the results apart by
     * these values and by UCrop.REQUEST_CROP, so each value must differ from all the others.
     */
    public static final int REQUEST_CODE_ALBUM = 6;
    public static final int REQUEST_CODE_CAMERA = 5;
    /**
     * A fault screen that returns result code 1 causes the fault list to be reread from the
     * database.
     */
    private static int REQUEST_CODE_FAULTID = 1;
    /**
     * Result from AddpartsActivity; it is accepted only with result code 2.
     */
    private static int REQUEST_CODE_PARTS = 2;
    /**
     * Result from the scanner; it is accepted only with result code 4.
     */
    private static int REQUEST_CODE_SCANCODE = 3;

    /**
     * Inflated once and kept across onCreateView calls, so the same views and their text watchers
     * are reused when the fragment's view is created again.
     */
    View view;

    @Bind(R.id.nofault) TextView nofault;
    @Bind(R.id.noparts) TextView noparts;
    @Bind(R.id.parts_fault_img) ImageView partsFaultImg;
    @Bind(R.id.parts_manual_ll) LinearLayout partsManualLl;
    @Bind(R.id.parts_Scancode_ll) LinearLayout partsScancodeLl;
    @Bind(R.id.oldparts) ImageView oldparts;
    @Bind(R.id.newparts) ImageView newparts;
    @Bind(R.id.oldparts_rl) RelativeLayout oldpartsRl;
    @Bind(R.id.newparts_rl) RelativeLayout newpartsRl;
    @Bind(R.id.parts_list) ListView partsList;
    @Bind(R.id.faults_list) ListView faultsList;
    @Bind(R.id.fault_rl) RelativeLayout faultRl;

    @Bind(R.id.partscost_txt) EditText partscostTxt;
    @Bind(R.id.costs_txt) EditText costsTxt;
    @Bind(R.id.mileage_txt) EditText mileageTxt;
    @Bind(R.id.service_txt) EditText serviceTxt;
    @Bind(R.id.hours_txt) EditText hoursTxt;
    @Bind(R.id.reference_txt) TextView referenceTxt;
    @Bind(R.id.reference_yuan) TextView referenceYuan;
    @Bind(R.id.partscost_yuan) TextView partscostYuan;
    @Bind(R.id.costs_yuan) TextView costsYuan;
    @Bind(R.id.mileage_yuan) TextView mileageYuan;
    @Bind(R.id.service_yuan) TextView serviceYuan;
    @Bind(R.id.hours_yuan) TextView hoursYuan;
    @Bind(R.id.partscost_rl) RelativeLayout partscostRl;
    @Bind(R.id.costs_rl) RelativeLayout costsRl;
    @Bind(R.id.mileage_rl) RelativeLayout mileageRl;
    @Bind(R.id.service_rl) RelativeLayout serviceRl;
    @Bind(R.id.hours_rl) RelativeLayout hoursRl;
    @Bind(R.id.reference_rl) RelativeLayout referenceRl;
    @Bind(R.id.tenerife_rl) LinearLayout tenerifeRl;

    @Bind(R.id.special_other_cb) CheckBox specialOtherCb;
    @Bind(R.id.special_tran_cb) CheckBox specialTranCb;
    @Bind(R.id.special_hoist_cb) CheckBox specialHoistCb;
    @Bind(R.id.special_machin_cb) CheckBox specialMachinCb;
    @Bind(R.id.special_counter_cb) CheckBox specialCounterCb;

    @Bind(R.id.special_other_txt) EditText specialOtherTxt;
    @Bind(R.id.special_tran_txt) EditText specialTranTxt;
    @Bind(R.id.special_hoist_txt) EditText specialHoistTxt;
    @Bind(R.id.special_machin_txt) EditText specialMachinTxt;
    @Bind(R.id.special_counter_txt) EditText specialCounterTxt;

    @Bind(R.id.special_other_yuan) TextView specialOtherYuan;
    @Bind(R.id.special_tran_yuan) TextView specialTranYuan;
    @Bind(R.id.special_hoist_yuan) TextView specialHoistYuan;
    @Bind(R.id.special_machin_yuan) TextView specialMachinYuan;
    @Bind(R.id.special_counter_yuan) TextView specialCounterYuan;

    @Bind(R.id.scancode_ll)
    LinearLayout scancodeLl;
    @Bind(R.id.ContentScrollView)
    ScrollView scView;

    private ChuliPhoto chuliPhoto;

    @Bind(R.id.faults_txt_1) TextView faultsTxt1;
    @Bind(R.id.faults_txt_2) TextView faultsTxt2;
    @Bind(R.id.faults_txt_3) TextView faultsTxt3;
    @Bind(R.id.faults_txt_5) TextView faultsTxt5;
    @Bind(R.id.faults_txt_6) TextView faultsTxt6;
    @Bind(R.id.faults_txt_7) TextView faultsTxt7;
    @Bind(R.id.faults_txt_8) TextView faultsTxt8;
    @Bind(R.id.faults_txt_9) TextView faultsTxt9;
    @Bind(R.id.faults_txt_10) TextView faultsTxt10;
    @Bind(R.id.faults_txt_11) TextView faultsTxt11;

    /**
     * Repair mode taken from the arguments, default "1". isThreeGuarantees(mrmodel) turns on the
     * three-guarantee rules, and the value "0" together with flag "audit" makes the page read
     * only. proving fills it from the saved report when it is still empty.
     */
    public String mrmodel = "";

    /**
     * Dialog for the photo slot clicked last; the dialog's callback dismisses it through this
     * field.
     */
    private ImageDialog dialog;

    /**
     * Report row for logId, reloaded by initSetDbData and saveData; saveData creates a new one
     * when no row exists.
     */
    private RepairReportInfo reportInfo;
    private FailureInfo failureInfo;
    private DbManager dbManager;
    /**
     * Faults of this log as read from the database. Positions in this list are the tags that the
     * faults_rl click and long click resolve.
     */
    private List<FailureInfo> faultList = new ArrayList<>();
    /**
     * Parts shown by the parts adapter, one map each, with keys partid, partname, partcode, price,
     * partcount, ismsr, svcolpid and the QR image fields. savePart rebuilds the Part rows from
     * exactly these maps.
     */
    private List<Map<String, Object>> partList = new ArrayList<>();
    /**
     * Part rows read in initSetDbData; readDb turns them into partList.
     */
    private List<Part> dbPartList = new ArrayList<Part>();
    /**
     * Part ids kept index for index with partList. Every addition or removal changes both lists.
     * Its size is used for the 50-part limit and for the empty check after a long-click delete,
     * and the list is passed to AddpartsActivity.
     */
    private ArrayList<String> partidList = new ArrayList<>();

    /**
     * Photo slot that the next camera or crop result fills: 1 is the old-part photo, 2 the
     * new-part photo, 0 means no slot has been chosen.
     */
    private int imgType = 0;
    /**
     * Local path or http URL of the old-part and new-part photos; a blank value means the slot is
     * empty.
     */
    private String imgOldPhoto = "";
    private String imgNewPhoto = "";
    /**
     * Old image ids read from the saved ReportImage rows and written back by saveImageData.
     * Deleting a photo in the dialog clears them.
     */
    private String oldImgOld = "";
    private String oldImgNew = "";

    private String logId = "";
    private String gone = "";
    /**
     * Codes of the checked special fees, blank when a fee is unchecked. saveData joins the
     * non-blank codes in this fixed order and takes the amounts from the matching text boxes in
     * the same order.
     */
    private String Other = "";
    private String Tran = "";
    private String Hoist = "";
    private String Machin = "";
    private String Counter = "";

    /**
     * Last target passed to slideGo; onCreateView replays it once the layout exists.
     */
    private String toask = "";

    private String isMain = "";
    /**
     * Argument, default true. When true, photo slots can be replaced or deleted and long clicks
     * delete rows. When false, photos can only be viewed.
     */
    private  boolean isDisable = true;
    private String flag = "";
    private boolean ISREAD = true;//首次加载时滚动需等布局完成后执行
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment. One-time setup (the keyboard patch and
        // the text watchers) runs only on the first inflation, so listeners are not added a second
        // time.
        boolean firstCreate = view == null;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_new_parts, null);
        }
        if (firstCreate) {
            KeyboardPatch patch = new KeyboardPatch(getActivity(), view,1);
            patch.enable();
        }
        Bundle args = getArguments();
        if(args != null){
            logId = args.getString("log_id");
            isDisable = args.getBoolean("isDisable",true);
            flag = args.getString("flag","");
            gone=args.getString("gone","");
            isMain = args.getString("is_main","");
            // Missing keys fall back to the defaults given here. With no arguments at all the
            // fields keep their initial values, so mrmodel stays "" and proving later takes the
            // mode from the saved report.
            mrmodel =  args.getString("mrmodel","1");
        }
        // Views must be bound before any of them is used below; onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Reset each time the view is created; onPause skips saving while this flag is true.
        Constants.deleteFlag = false;
        if ("audit".equals(flag)){
            referenceRl.setVisibility(View.VISIBLE);
        }
        if ("axis".equals(flag)){
            partsFaultImg.setVisibility(View.GONE);
        }
        // Data is loaded before the adapters are built. readDb sets partsList's adapter to
        // partsAdapter, which is still null on the first pass, and initSetAdapter then installs
        // the real adapters.
        initSetDbData();
        initSetAdapter();
        // The parts cost box is not typed into; updatePartsCost fills it with the sum of price
        // times count.
        partscostTxt.setFocusable(false);
        if (firstCreate) {
            setPoint(partscostTxt);
            initLayout();
        }
        //特费输入框默认不可编辑
        initSpecial();
        // Read-only case: isDisable is false on the main record, or the page is in audit with mode
        // "0". The cost fields and fee checkboxes are locked and only the two parts buttons get
        // listeners. In every other case initOnClick wires all editable controls.
        if (!isDisable&&isMain.equals("1") || (flag.equals("audit") && mrmodel.equals("0"))){
            initDisable();
            partsScancodeLl.setVisibility(View.VISIBLE);
            partsManualLl.setOnClickListener(this);
            partsScancodeLl.setOnClickListener(this);
        }else {
            initOnClick();
        }

        // The photo slots always take clicks; onClick decides between capturing, the view/delete
        // dialog and view only.
        oldparts.setOnClickListener(NewRepairFaultypartsFragment.this);
        newparts.setOnClickListener(NewRepairFaultypartsFragment.this);
        // Replays a scroll target set before the view existed. ISREAD is still true here, so the
        // scroll is posted until layout is done. After ISREAD is cleared, later calls scroll at
        // once.
        slideGo(toask);
        ISREAD = false;
        // Three-guarantee mode shows six extra fault column headers that other modes hide. proving
        // also requires the matching fault fields only in this mode.
        if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
            faultsTxt5.setVisibility(View.VISIBLE);
            faultsTxt7.setVisibility(View.VISIBLE);
            faultsTxt8.setVisibility(View.VISIBLE);
            faultsTxt3.setVisibility(View.VISIBLE);
            faultsTxt6.setVisibility(View.VISIBLE);
            faultsTxt10.setVisibility(View.VISIBLE);
        }else{
            faultsTxt5.setVisibility(View.GONE);
            faultsTxt7.setVisibility(View.GONE);
            faultsTxt8.setVisibility(View.GONE);
            faultsTxt3.setVisibility(View.GONE);
            faultsTxt6.setVisibility(View.GONE);
            faultsTxt10.setVisibility(View.GONE);
        }
        // The axis view and audit with mode "0" hide both parts buttons, even after the read-only
        // branch above made one of them visible.
        if (flag.equals("axis") || (flag.equals("audit") && mrmodel.equals("0"))){
            partsScancodeLl.setVisibility(View.GONE);
            partsManualLl.setVisibility(View.GONE);
        }
        return view;
    }

    //特费输入框默认不可编辑
    private void initSpecial() {
        // The fee boxes start disabled with no hint; clicking a fee checkbox in onClick enables
        // its box.
        specialOtherTxt.setEnabled(false);
        specialOtherTxt.setHint("");
        specialTranTxt.setEnabled(false);
        specialTranTxt.setHint("");
        specialHoistTxt.setEnabled(false);
        specialHoistTxt.setHint("");
        specialMachinTxt.setEnabled(false);
        specialMachinTxt.setHint("");
        specialCounterTxt.setEnabled(false);
        specialCounterTxt.setHint("");
    }

    /**
     * Adds the input watchers, and is called only on the first inflation. Working hours keep one
     * decimal; repair cost, mileage and service fee keep two. Those four fields are also limited
     * to below 10000. The five fee boxes get only the decimal, lone-dot and leading-zero rules.
     */
    private void initLayout() {
        hoursTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than one digit after the dot is cut to one, so "3.25" becomes "3.2".
                // Calling setText inside onTextChanged runs this watcher again on the new text
                // before this call goes on, and the cursor moves to the end.
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2);
                    hoursTxt.setText(s);
                    hoursTxt.setSelection(s.length());
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    hoursTxt.setText(s);
                    hoursTxt.setSelection(2);
                }
                // A leading zero followed by a digit is replaced by that second digit alone: "05"
                // becomes "5". Anything after it is dropped too, so "057" also becomes "5". "0."
                // is kept because its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        hoursTxt.setText(s.subSequence(1, 2));
                        hoursTxt.setSelection(1);
                    }
                }
                //限制数值小于10000
                if (!StringUtil.isBlank(s.toString())){
                    // With non-blank text this difference is 0 only when the dot is the last
                    // character; with no dot, indexOf is -1 and the result equals the length. The
                    // digits before the dot are then parsed as an int. "12345." first loses its
                    // dot, and the rerun from setText sees 12345 and cuts it to "1234".
                    if ( s.length() - 1 - s.toString().indexOf(".") == 0 ) {
                        int i = Integer.parseInt(s.subSequence(0,s.length() - 1).toString());
                        if (i>= 10000) {
                            hoursTxt.setText(s.subSequence(0,s.length() - 1));
                            hoursTxt.setSelection(s.length() - 1);
                            return;
                        }
                    }else {
                        // Otherwise the whole text is parsed as a double. At 10000 or more, the
                        // last digit before the dot is removed and the fraction is kept: "10000"
                        // becomes "1000", and "10000.5" becomes "1000.5". The cursor goes to the
                        // end of the integer part.
                        double i = Double.valueOf(s.toString());
                        if (i >= 10000) {
                            String[] counts = s.toString().trim().split("\\.");
                            String text = "";
                            if (counts.length == 2) {
                                text = counts[0].subSequence(0, counts[0].length() - 1) + "." + counts[1];
                            } else {
                                text = counts[0].subSequence(0, counts[0].length() - 1).toString();
                            }
                            hoursTxt.setText(text);
                            hoursTxt.setSelection(counts[0].length() - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        costsTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Repair cost uses the same rules as hours, but with two decimals: "8.999" becomes
                // "8.99".
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    costsTxt.setText(s);
                    costsTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    costsTxt.setText(s);
                    costsTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        costsTxt.setText(s.subSequence(1, 2));
                        costsTxt.setSelection(1);
                    }
                }
                //限制数值小于10000
                if (!StringUtil.isBlank(s.toString())){
                    // Example: typing another 9 after "9999" gives 99999, which has no dot, so the
                    // branch below cuts it back to "9999".
                    if ( s.length() - 1 - s.toString().indexOf(".") == 0 ) {
                        int i = Integer.parseInt(s.subSequence(0,s.length() - 1).toString());
                        if (i>= 10000) {
                            costsTxt.setText(s.subSequence(0,s.length() - 1));
                            costsTxt.setSelection(s.length() - 1);
                            return;
                        }
                    }else {
                        double i = Double.valueOf(s.toString());
                        if (i >= 10000) {
                            String[] counts = s.toString().trim().split("\\.");
                            String text = "";
                            if (counts.length == 2) {
                                text = counts[0].subSequence(0, counts[0].length() - 1) + "." + counts[1];
                            } else {
                                text = counts[0].subSequence(0, counts[0].length() - 1).toString();
                            }
                            costsTxt.setText(text);
                            costsTxt.setSelection(counts[0].length() - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mileageTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mileage follows the repair-cost rules. "0.5" is kept, because a dot right after
                // the leading zero is allowed.
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    mileageTxt.setText(s);
                    mileageTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mileageTxt.setText(s);
                    mileageTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mileageTxt.setText(s.subSequence(1, 2));
                        mileageTxt.setSelection(1);
                    }
                }
                //限制数值小于10000
                if (!StringUtil.isBlank(s.toString())){
                    if ( s.length() - 1 - s.toString().indexOf(".") == 0 ) {
                    int i = Integer.parseInt(s.subSequence(0,s.length() - 1).toString());
                    if (i>= 10000) {
                        mileageTxt.setText(s.subSequence(0,s.length() - 1));
                        mileageTxt.setSelection(s.length() - 1);
                        return;
                        }
                    }else {
                        // Each pass removes only one integer digit, but every setText reruns the
                        // watcher. A pasted "123456" therefore becomes "12345" and then "1234",
                        // where the value drops below 10000.
                        double i = Double.valueOf(s.toString());
                        if (i >= 10000) {
                            String[] counts = s.toString().trim().split("\\.");
                            String text = "";
                            if (counts.length == 2) {
                                text = counts[0].subSequence(0, counts[0].length() - 1) + "." + counts[1];
                            } else {
                                text = counts[0].subSequence(0, counts[0].length() - 1).toString();
                            }
                            mileageTxt.setText(text);
                            mileageTxt.setSelection(counts[0].length() - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        serviceTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The service fee watcher uses the same two-decimal rules. A dot typed into an
                // empty box becomes "0.", and a following 5 gives "0.5".
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    serviceTxt.setText(s);
                    serviceTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    serviceTxt.setText(s);
                    serviceTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        serviceTxt.setText(s.subSequence(1, 2));
                        serviceTxt.setSelection(1);
                    }
                }
                //限制数值小于10000
                if (!StringUtil.isBlank(s.toString())){
                    if ( s.length() - 1 - s.toString().indexOf(".") == 0 ) {
                        int i = Integer.parseInt(s.subSequence(0,s.length() - 1).toString());
                        if (i>= 10000) {
                            serviceTxt.setText(s.subSequence(0,s.length() - 1));
                            serviceTxt.setSelection(s.length() - 1);
                            return;
                        }
                    }else {
                        // Values are compared as doubles, so "9999.99" stays as it is while
                        // "10000.01" becomes "1000.01".
                        double i = Double.valueOf(s.toString());
                        if (i >= 10000) {
                            String[] counts = s.toString().trim().split("\\.");
                            String text = "";
                            if (counts.length == 2) {
                                text = counts[0].subSequence(0, counts[0].length() - 1) + "." + counts[1];
                            } else {
                                text = counts[0].subSequence(0, counts[0].length() - 1).toString();
                            }
                            serviceTxt.setText(text);
                            serviceTxt.setSelection(counts[0].length() - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The fee boxes below get only the two-decimal, lone-dot and leading-zero rules; no upper
        // limit applies to any of them.
        specialOtherTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    specialOtherTxt.setText(s);
                    specialOtherTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialOtherTxt.setText(s);
                    specialOtherTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

        specialTranTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    specialTranTxt.setText(s);
                    specialTranTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialTranTxt.setText(s);
                    specialTranTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

        specialHoistTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    specialHoistTxt.setText(s);
                    specialHoistTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialHoistTxt.setText(s);
                    specialHoistTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

        specialMachinTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    specialMachinTxt.setText(s);
                    specialMachinTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialMachinTxt.setText(s);
                    specialMachinTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

        specialCounterTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    specialCounterTxt.setText(s);
                    specialCounterTxt.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    specialCounterTxt.setText(s);
                    specialCounterTxt.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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

    /**
     * Locks the four typed cost fields by removing focusability and disables the five fee
     * checkboxes. partscostTxt was already made unfocusable in onCreateView.
     */
    private void initDisable() {
        costsTxt.setFocusable(false);
        mileageTxt.setFocusable(false);
        serviceTxt.setFocusable(false);
        hoursTxt.setFocusable(false);
        specialOtherCb.setEnabled(false);
        specialTranCb.setEnabled(false);
        specialHoistCb.setEnabled(false);
        specialMachinCb.setEnabled(false);
        specialCounterCb.setEnabled(false);
    }

    /**
     * Reads the report, the faults and the parts for logId and copies them into the views. A blank
     * saved cost is shown as "0". A failed query is only printed, and the fields keep their
     * earlier values. onResume calls this again when the host's isQuote flag is set.
     */
    private void initSetDbData() {
        try {
            reportInfo = dbManager.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
            faultList = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();
            dbPartList = dbManager.selector(Part.class).where("LOG_ID", "=", logId).findAll();
            if(reportInfo!=null){
                // The parts cost is shown exactly as saved, even when blank; only the four fields
                // below fall back to "0".
                partscostTxt.setText(reportInfo.getPartsCost());
                if(StringUtil.isBlank(reportInfo.getRepairCost())){
                    costsTxt.setText("0");
                }else{
                    costsTxt.setText(reportInfo.getRepairCost());
                }
                if(StringUtil.isBlank(reportInfo.getTravelMileage())){
                    mileageTxt.setText("0");
                }else{
                    mileageTxt.setText(reportInfo.getTravelMileage());
                }
                if(StringUtil.isBlank(reportInfo.getServiceTxt())){
                    serviceTxt.setText("0");
                }else{
                    serviceTxt.setText(reportInfo.getServiceTxt());
                }
                if(StringUtil.isBlank(reportInfo.getHoursTxt())){
                    hoursTxt.setText("0");
                }else{
                    hoursTxt.setText(reportInfo.getHoursTxt());
                }
                // The reference distance is visible only after the audit flag has shown its row. A
                // blank value leaves the layout's own text in place.
                if(!StringUtil.isBlank(reportInfo.getGpskm())) {
                    referenceTxt.setText(reportInfo.getGpskm());
                }
                // Codes and amounts are two "@"-joined strings paired by position. Code i checks
                // its box and puts amount i into that box, and unknown codes are ignored. An empty
                // code string splits into one empty element, which checks nothing.
                String specialSp = reportInfo.getSpecialSp();
                String special = reportInfo.getSpecial();
                String[] specialSplit = specialSp.split("@");
                String[] some = special.split("@");

                for(int i = 0;i<specialSplit.length;i++){
                    if(specialSplit[i].equals("1")){
                        Other = "1";
                        specialOtherCb.setChecked(true);
                        specialOtherTxt.setText(some[i]);
                    }else if(specialSplit[i].equals("3")){
                        Tran = "3";
                        specialTranCb.setChecked(true);
                        specialTranTxt.setText(some[i]);
                    }else if(specialSplit[i].equals("4")){
                        Hoist = "4";
                        specialHoistCb.setChecked(true);
                        specialHoistTxt.setText(some[i]);
                    }else if(specialSplit[i].equals("7")){
                        Machin = "7";
                        specialMachinCb.setChecked(true);
                        specialMachinTxt.setText(some[i]);
                    }else if(specialSplit[i].equals("8")){
                        Counter = "8";
                        specialCounterCb.setChecked(true);
                        specialCounterTxt.setText(some[i]);
                    }
                }
            }

            // Rebuilds partList and both photo slots from the rows just read.
            readDb();
            // In the read-only main view, an empty photo slot shows the default image.
            if (!isDisable&&isMain.equals("1")){
                if (StringUtil.isBlank(imgNewPhoto)){
                    newparts.setImageResource(R.mipmap.default_img);
                }
                if (StringUtil.isBlank(imgOldPhoto)){
                    oldparts.setImageResource(R.mipmap.default_img);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the database state only when the host's isQuote flag is set. onActivityResult clears
     * that flag and runs before onResume, so returning from a child screen keeps the in-memory
     * photos and parts instead of reloading over them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NewUploadRepairReportActivity.isQuote){
            initSetDbData();
            initSetAdapter();
        }
    }

    /**
     * 验证用户输入信息是否有效
     *
     * @return 错误提示，校验通过时为空字符串
     */
    public String proving(String LOG_ID){
        // Uses its own database handle and locals and reads only the saved rows for LOG_ID. Input
        // still in the views is not checked, so current entries count only after saveData has
        // written them.
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        RepairReportInfo reportInfo = null;
        List<FailureInfo> faultList = new ArrayList<>();
        String oldImage = "";

        try {

            reportInfo = dbManager.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", LOG_ID)
                    .findFirst();
            // An empty mrmodel means no mode came with the arguments, so the saved report supplies
            // it for the three-guarantee checks below.
            if (mrmodel.equals("")){
                mrmodel = reportInfo.getMrmodel();
            }
            faultList = dbManager.selector(FailureInfo.class)
                    .where("LOG_ID", "=", LOG_ID).findAll();
            // The old-part photo is the ReportImage in category 22/1 named imgOld, which is how
            // saveImageData writes it; only its URL is checked below.
            ReportImage report1 = dbManager.selector(ReportImage.class).where("LOG_ID", "=", LOG_ID)
                    .and("BIG_CATEGORY_ID", "=", "22").and("SMALL_CATEGORY_ID", "=", "1").and("IMAGE_NAME", "=", "imgOld").findFirst();
            ReportImage report2 = dbManager.selector(ReportImage.class).where("LOG_ID", "=", LOG_ID)
                    .and("BIG_CATEGORY_ID", "=", "22").and("SMALL_CATEGORY_ID", "=", "2").and("IMAGE_NAME", "=", "imgNew").findFirst();

            if(report1!=null){
                oldImage = report1.getImageUrl();
            }
            if(report2!=null){
                report2.getImageUrl();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        // Checks run in order, and the first failure is returned with the fault counted from 1: a
        // second fault without a phenomenon gives the message for item 2. Every fault needs a
        // location, a phenomenon and a description. In three-guarantee mode it also needs four
        // part fields, one of which is a photo URL.
        String s = "";
        if(faultList!=null&&faultList.size()>0){
            for(int i=0; i<faultList.size(); i++){
                FailureInfo faultInfo = faultList.get(i);
                if(StringUtil.isBlank(faultInfo.getFaultClassCode())){
                    s = "请填写第"+(i+1)+"项故障的故障部位";
                    return s;
                }
                if(StringUtil.isBlank(faultInfo.getFltphenomenon())){
                    s = "请填写第"+(i+1)+"项故障的故障现象";
                    return s;
                }
                //三包需要选择故障零件
                if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)){
                    if (StringUtil.isBlank(faultInfo.getFaultParts())){
                        s = "请填写第"+(i+1)+"项故障的引发故障零件";
                        return s;
                    }
                    if (StringUtil.isBlank(faultInfo.getFaultNo())){
                        s = "请填写第"+(i+1)+"项故障的故障零件番号";
                        return s;
                    }
                    if (StringUtil.isBlank(faultInfo.getFaultPositionNo())){
                        s = "请填写第"+(i+1)+"项故障的故障件制造号";
                        return s;
                    }
                    if (StringUtil.isBlank(faultInfo.getFaultcodeImgUrl())){
                        s = "请填写第"+(i+1)+"项故障的故障件制造号照片";
                        return s;
                    }
                }
                if(StringUtil.isBlank(faultInfo.getFaultDes())){
                    s = "请填写第"+(i+1)+"项故障的故障现象描述";
                    return s;
                }
            }
            // After all faults pass, three-guarantee mode also needs the old-part photo and all
            // five cost fields. These messages match cases in showSildeGo, so the caller can
            // scroll straight to the field.
            if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)){
                //三包需要填写旧零件照片
                if (StringUtil.isBlank(oldImage)){
                    s = "请选择旧零件照片";
                    return s;
                }
                //三包需要填写零件收入
                if (StringUtil.isBlank(reportInfo.getPartsCost())){
                    s = "请填写零件收入";
                    return s;
                }
                //三包需要填写维修工时
                if (StringUtil.isBlank(reportInfo.getHoursTxt())){
                    s = "请填写维修工时";
                    return s;
                }
                //三包需要填写工时费用
                if (StringUtil.isBlank(reportInfo.getRepairCost())){
                    s = "请填写工时费用";
                    return s;
                }
                //三包需要填写车辆公里数
                if (StringUtil.isBlank(reportInfo.getTravelMileage())){
                    s = "请填写车辆公里数";
                    return s;
                }
                // 三包需要填写服务里程费
                if (StringUtil.isBlank(reportInfo.getServiceTxt())){
                    s = "请填写服务里程费";
                    return s;
                }
            }
        }else{
            // With no fault rows, validation fails at once in every mode.
            s = "请选择故障部位和故障现象";
            return s;
        }
        // An empty string means every check passed.
        return s;
    }

    /**
     * 错误提示与跳转
     * @param target 错误提示框
     */
    public void slideGo(String target){
        // The target is stored first so that onCreateView can replay it. While scView is not yet
        // bound, nothing scrolls now.
        toask = target;
        if (scView!=null){
            // During the first load the ScrollView's children have no positions yet, so the scroll
            // is posted to run after layout. Once onCreateView clears ISREAD, the scroll happens
            // right away.
            if (ISREAD){
                scView.post(new Runnable() {
                    public void run() {
                        showSildeGo(target);
                    }
                });
            }else{
                showSildeGo(target);
            }
        }
    }

    /**
     * Maps a message to the row it concerns and smooth-scrolls to that row's top. Messages not
     * listed, including the numbered per-fault messages from proving, fall through and leave the
     * scroll where it is.
     */
    private void showSildeGo(String target) {
        switch (target) {
            case "请填写故障信息":
                scView.smoothScrollTo(0, faultRl.getTop());
                break;
            case "请填写零件信息":
                scView.smoothScrollTo(0, scancodeLl.getTop());
                break;
            case "请选择旧零件照片":
                scView.smoothScrollTo(0, oldpartsRl.getTop());
                break;
            case "请填写零件收入":
                scView.smoothScrollTo(0, partscostRl.getTop());
                break;
            case "请填写维修工时":
                scView.smoothScrollTo(0, hoursRl.getTop());
                break;
            case "请填写工时费用":
                scView.smoothScrollTo(0, costsRl.getTop());
                break;
            case "请填写车辆公里数":
                scView.smoothScrollTo(0, mileageRl.getTop());
                break;
            case "请填写服务里程费":
                scView.smoothScrollTo(0, serviceRl.getTop());
                break;
            case "请填写特费":
                scView.smoothScrollTo(0, tenerifeRl.getTop());
                break;
        }
    }

    /**
     * 此方法用来验证零件信息是否合法
     * @param LOG_ID
     * @return
     */
    private String verifyPartsInfo(String LOG_ID) {
        // Returns "1" when every saved part for LOG_ID passes, and otherwise the code of the first
        // failure: "-1" for a blank count or price, "-2" for a price of zero or below, "-3" for a
        // count above 20. A failed query or no rows returns "1". Example: price "0" with count "2"
        // gives "-2"; price "5" with count "21" gives "-3".
        List<Part> dbPartList = null;
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        try {
            dbPartList = dbManager.selector(Part.class).where("LOG_ID", "=", LOG_ID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        String s = "1"; //校验通过为1，不通过为负数

        if (dbPartList != null) {

            Iterator<Part> it = dbPartList.iterator();

            while (it.hasNext()) {

                Part part = it.next();

                if (StringUtil.isBlank(part.getPartCount()) || StringUtil.isBlank(part.getPartPrice())) {

                    s = "-1";
                    break;
                } else {

                    // Counts and prices are parsed as doubles, so a count such as "1.5" passes,
                    // and the limit of 20 applies to the value.
                    double partCount =  Double.parseDouble(part.getPartCount());
                    double partPrice = Double.parseDouble(part.getPartPrice());

                    if (partPrice <=0) {
                        s = "-2";
                        break;
                    }
                    if (partCount > 20) {
                        s  = "-3";
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * 此方法用来保存主页面的信息
     */
    public void saveData() {
        // Collects the checked fee codes and amounts, rereads the report row, copies the five cost
        // fields into it and saves it. Then it saves both photo slots and rewrites every part.
        // onPause calls it once the host's shenLogId is set.
        List<String> okList = new ArrayList<>();// 特费编号
        List<String> okList2 = new ArrayList<>();// 特费费用
        if (!StringUtil.isBlank(Other)) {
            okList.add(Other);
        }
        if (!StringUtil.isBlank(Tran)) {
            okList.add(Tran);
        }
        if (!StringUtil.isBlank(Hoist)) {
            okList.add(Hoist);
        }
        if (!StringUtil.isBlank(Machin)) {
            okList.add(Machin);
        }
        if (!StringUtil.isBlank(Counter)) {
            okList.add(Counter);
        }

        // Amounts are read from the text boxes at save time, not from the values that
        // initSetDbData loaded.
        if (!StringUtil.isBlank(Other)) {
            okList2.add(StringUtil.isBlank(specialOtherTxt.getText().toString()) ? "0" : specialOtherTxt.getText().toString());
        }
        if (!StringUtil.isBlank(Tran)) {
            okList2.add(StringUtil.isBlank(specialTranTxt.getText().toString()) ? "0" : specialTranTxt.getText().toString());
        }
        if (!StringUtil.isBlank(Hoist)) {
            okList2.add(StringUtil.isBlank(specialHoistTxt.getText().toString()) ? "0" : specialHoistTxt.getText().toString());
        }
        if (!StringUtil.isBlank(Machin)) {
            okList2.add(StringUtil.isBlank(specialMachinTxt.getText().toString()) ? "0" : specialMachinTxt.getText().toString());
        }
        if (!StringUtil.isBlank(Counter)) {
            okList2.add(StringUtil.isBlank(specialCounterTxt.getText().toString()) ? "0" : specialCounterTxt.getText().toString());
        }

        String allSP = "";
        String all = "";
        // Codes and amounts are joined separately with "@", and initSetDbData pairs them again by
        // position. For example, transport 50 and machine 20 are saved as specialSp "3@7" and
        // special "50@20". Each checked fee is added to both lists, a blank amount as "0", so both
        // lists have the same length.
        for (int i = 0; i < okList.size(); i++) {
            String s = okList.get(i);
            if (i == 0) {
                allSP = allSP + s;
            } else {
                allSP = allSP + "@" + s;
            }
        }
        for (int i = 0; i < okList2.size(); i++) {
            String s = okList2.get(i);
            if (i == 0) {
                all = all + s;
            } else {
                all = all + "@" + s;
            }
        }
        // If no report row exists, a new object is built that carries only the log id and this
        // page's fields. Query failures are printed and saving continues.
        try {
            reportInfo = dbManager.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", logId).findFirst();
            failureInfo = dbManager.selector(FailureInfo.class)
                    .where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(reportInfo==null){
            reportInfo = new RepairReportInfo();
        }
        reportInfo.setLogId(logId);
        // Only the parts cost defaults to "0". The other costs are stored exactly as typed, blank
        // included, and proving reports blanks as missing in three-guarantee mode.
        if(StringUtil.isBlank(partscostTxt.getText().toString())){
            reportInfo.setPartsCost("0");
        }else{
            reportInfo.setPartsCost(partscostTxt.getText().toString());
        }
        reportInfo.setRepairCost(costsTxt.getText().toString());
        reportInfo.setTravelMileage(mileageTxt.getText().toString());
        reportInfo.setServiceTxt(serviceTxt.getText().toString());
        reportInfo.setHoursTxt(hoursTxt.getText().toString());
        reportInfo.setSpecialSp(allSP);
        reportInfo.setSpecial(all);
        // 存入数据库
        try {
            dbManager.saveOrUpdate(reportInfo);
            if(failureInfo!=null){
                dbManager.saveOrUpdate(failureInfo);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Photos and parts are saved after the report; savePart deletes and rewrites every part
        // row of the log.
        saveImage();
        savePart();
    }

    /**
     * Writes each photo slot that has a path and records for each slot whether an image exists:
     * count "1" with a photo, "0" without. Both slots are in big category 22.
     */
    public void saveImage(){
        // 1旧零件照片 2新零件照片
        if(!StringUtil.isBlank(imgOldPhoto)){
            saveImageData("22", "1", "imgOld", imgOldPhoto, oldImgOld);
            saveImageCount("22", "1", "1");
        }else{
            saveImageCount("22", "1", "0");
        }
        if(!StringUtil.isBlank(imgNewPhoto)){
            saveImageData("22", "2", "imgNew", imgNewPhoto, oldImgNew);
            saveImageCount("22", "2", "1");
        }else{
            saveImageCount("22", "2", "0");
        }
    }

    /**
     * Keeps one DetailRepair per slot, keyed by log id followed by both categories: log "L9" with
     * 22 and 1 gives "L9221". Every save for the same slot builds the same key.
     */
    private void saveImageCount(String big, String small, String count) {
        DetailRepair detailInfo = new DetailRepair();
        detailInfo.setDetailRepairId(logId + big + small);
        detailInfo.setLogId(logId);
        detailInfo.setBigCategoryId(big);
        detailInfo.setSmallCategoryId(small);
        // 是否有图片
        detailInfo.setImageCount(count);
        // 存入数据库
        try {
            dbManager.saveOrUpdate(detailInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法用来保存零件页面的信息
     *
     */
    public void savePart() {

        // Deletes every Part row and every part QR image row of the log, then inserts one row per
        // partList entry, so the table matches the list, removals included. A failed delete is
        // only printed, and the inserts still run.
        try {
            dbManager.delete(Part.class,
                    WhereBuilder.b("LOG_ID", "=", logId));
            deletePartQrcodeImg(logId);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        if (partList.size() > 0) {
            for (int i = 0; i < partList.size(); i++) {
                Part partsInfo = new Part();
                Map map = partList.get(i);
                // Missing keys read as empty strings, so manually added parts save blank QR
                // fields.
                String part_id = MapUtils.getString(map, "partid", "");
                String partname = MapUtils.getString(map, "partname", "");
                String partcode = MapUtils.getString(map, "partcode", "");
                String price = MapUtils.getString(map, "price", "");
                String partcount = MapUtils.getString(map, "partcount", "");
                String ismsr = MapUtils.getString(map, "ismsr", "");
                String svcolpid = MapUtils.getString(map, "svcolpid", "");
                String partQRCodeImgPath = MapUtils.getString(map, "partsQRCodeImgPath", "");
                String partQrcodeImgId = MapUtils.getString(map, "partQrcodeImgId", "");
                String partQrcodeImgCode = MapUtils.getString(map, "partQrcodeImgCode", "");
                long currentTimeMillis = System.currentTimeMillis();
                partsInfo.setLogId(logId);
                // Ids are new on every save: log id, part id, "_", the current time and the index.
                // Log "L9", part "P3", time 1700 and index 0 give "L9P3_17000". The index keeps
                // rows saved in the same millisecond apart.
                partsInfo.setPartOnly(logId+part_id+"_"+currentTimeMillis+i);//零件唯一标志
                partsInfo.setPart_id(part_id);
                partsInfo.setPartCount(partcount);
                partsInfo.setPartDesignation(partcode);
                partsInfo.setPartName(partname);
                partsInfo.setPartPrice(price);
                partsInfo.setThree(ismsr);
                partsInfo.setSvcolpid(svcolpid);
                partsInfo.setPartQrcodeImgPath(partQRCodeImgPath);
                partsInfo.setPartQrcodeImgId(partQrcodeImgId);
                // Only parts with a QR image path get an image code, which is partOnly followed by
                // "6", the same value savePartQrcodeImg stores as failure id.
                if (!TextUtils.isEmpty(partQRCodeImgPath)){
                    partsInfo.setPartQrcodeImgCode(partsInfo.getPartOnly()+"6");
                }

                try {
                    // 存入数据库
                    dbManager.saveOrUpdate(partsInfo);
                    // The image row is written only if the file exists on the device; an empty
                    // path names no file, so nothing is written for it.
                    if (new File(partsInfo.getPartQrcodeImgPath()).exists()){
                        savePartQrcodeImg(logId,partsInfo.getPartOnly(),partsInfo.getPartQrcodeImgPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the log's image rows whose IMG_TYPE is "6"; savePart calls this before writing those
     * rows again.
     */
    private void deletePartQrcodeImg(String logId) {
        try {
            dbManager.delete(ReportImage.class,WhereBuilder
                            .b("LOG_ID", "=", logId )
                            .and(WhereBuilder.b("IMG_TYPE", "=", "6"))
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存零件二维码图片信息
     * @param logId
     * @param partOnly
     * @param path
     */
    private void savePartQrcodeImg(String logId, String partOnly, String path) {
        //保存二维码图片信息
        ReportImage reportImage = new ReportImage();
        // Stores the scan image as a ReportImage of type "6". It is linked to its part by failure
        // id partOnly+"6" and gets partOnly twice over as its id.
        reportImage.setLogId(logId);
        reportImage.setFailure_id(partOnly+"6");
        reportImage.setReportImageId(partOnly+partOnly);
        reportImage.setImageUrl(path);
        reportImage.setImageFaultType("1");
        reportImage.setImageName("零件图片");
        reportImage.setType("6");
        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 持久化照片文件路径
     *
     */
    public void saveImageData(String SELF_CATEGORY_ID, String CATEGORY_ID,
                              String TYPE, String PATH, String OLDIMAGEID) {
        // Builds the photo row for one slot, with id log id + big + small category, so the
        // old-part photo of log "L9" gets "L9221". proving and setImage find it by log, both
        // categories and name.
        ReportImage imageInfo = new ReportImage();
        imageInfo.setLogId(logId);
        imageInfo.setReportImageId(logId + SELF_CATEGORY_ID + CATEGORY_ID);
        // 大类
        imageInfo.setBigCategoryId(SELF_CATEGORY_ID);
        // 小类
        imageInfo.setSmallCategoryId(CATEGORY_ID);
        // 名（对应类型）
        imageInfo.setImageName(TYPE);
        // 地址
        imageInfo.setImageUrl(PATH);
        // 旧id
        if (!StringUtil.isBlank(OLDIMAGEID)) {
            imageInfo.setOldImageId(OLDIMAGEID);
        }
        // 存入数据库
        try {
            dbManager.saveOrUpdate(imageInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one slot's photo row by log, both categories and name. The photo dialog in onClick
     * calls it at once, without waiting for saveData.
     */
    private void deleteSaveImage(String big, String small, String name) {
        try {
            dbManager.delete(ReportImage.class,
                    WhereBuilder.b("LOG_ID", "=", logId)
                            .and("BIG_CATEGORY_ID", "=", big)
                            .and("SMALL_CATEGORY_ID", "=", small)
                            .and("IMAGE_NAME", "=", name));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询并显示数据库数据
     *
     */
    private void readDb() {
        // Builds one map per saved part, with the same keys that savePart reads back, and adds the
        // part's id to partidList at the same index. Both lists are cleared first, so repeated
        // calls from onResume do not duplicate rows.
        if (dbPartList != null) {
            partList.clear();
            partidList.clear();
            for (Part parts : dbPartList) {
                String part_id = parts.getPart_id(); // 零件id
                String partname = parts.getPartName(); // 零件名称
                String partcode = parts.getPartDesignation();
                String price = parts.getPartPrice(); // 价格
                String countParts = parts.getPartCount(); // 数量
                String three = parts.getThree(); // 三包件
                String svcolpid = parts.getSvcolpid();
                String partQRCodeImgPath = parts.getPartQrcodeImgPath();//零件二维码图片路径
                String partQrcodeImgId= parts.getPartQrcodeImgId();//零件二维码图片id
                String partQrcodeImgCode= parts.getPartQrcodeImgCode();//零件二维码图片编号
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("partid", part_id);
                map.put("partname", partname);
                map.put("partcode", partcode);
                map.put("price", price);
                map.put("partcount", countParts);
                map.put("ismsr", three);
                map.put("svcolpid", svcolpid);
                map.put("partsQRCodeImgPath", partQRCodeImgPath);
                map.put("partQrcodeImgId", partQrcodeImgId);
                map.put("partQrcodeImgCode", partQrcodeImgCode);
                partList.add(map);
                partidList.add(part_id);
            }
            // On the first call from onCreateView partsAdapter is still null, so the height helper
            // returns at once; initSetAdapter sets the real adapter afterwards.
            partsList.setAdapter(partsAdapter);
            setListViewHeightBasedOnChildren(partsList,partsAdapter);

        }

        // 1旧件 2新件
        setImage("22", "1", "imgOld", oldparts);
        setImage( "22", "2","imgNew", newparts);

    }

    /**
     * Looks up the slot's photo row and, if one exists, stores its path and old image id in that
     * slot's fields before showing it. A path containing "http" is loaded through ImageLoader, and
     * anything else is decoded from local storage by ChuliPhoto. When no row exists, the view and
     * fields stay unchanged.
     */
    private void setImage(String big, String small, String name, ImageView img) {
        try {
            ReportImage imageInfo = dbManager.selector(ReportImage.class)
                    .where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", big)
                    .and("SMALL_CATEGORY_ID", "=", small)
                    .and("IMAGE_NAME", "=", name)
                    .findFirst();
            if (imageInfo != null) {
                String path = imageInfo.getImageUrl();
                String oldImageId = imageInfo.getOldImageId();
                if (name.equals("imgOld")) {
                    imgOldPhoto = path;
                    oldImgOld = oldImageId;
                } else if (name.equals("imgNew")) {
                    imgNewPhoto = path;
                    oldImgNew = oldImageId;
                }
                if (path.contains("http")) {
                    ImageLoader.getInstance().displayImage(path, img);
                } else {
                    img.setImageBitmap(ChuliPhoto.getphoto(path));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private NewFaultsAdapter faultsAdapter;
    private NewPartsAdapter partsAdapter;
    /**
     * Creates both adapters over the current lists. The parts adapter's callback edits partList in
     * place, and every edit recomputes the parts cost.
     */
    private void initSetAdapter(){
        if (faultList != null) {
            faultsAdapter = new NewFaultsAdapter(faultList, NewRepairFaultypartsFragment.this,isDisable,isMain);
            faultsList.setAdapter(faultsAdapter);
            setListViewHeightBasedOnChildren(faultsList,faultsAdapter);
            nofault.setVisibility(View.GONE);
        }
        // An empty or missing fault list hides the list and shows the no-fault text.
        if (faultList ==null || faultList.size()==0){
            faultsList.setVisibility(View.GONE);
            nofault.setVisibility(View.VISIBLE);
        }

        // True only in audit with mode "0", the same case that makes this page read only; it is
        // passed to the parts adapter.
        boolean auditDetect = flag.equals("audit") && mrmodel.equals("0");
        partsAdapter = new NewPartsAdapter(partList, this, new NewPartsAdapter.OnTextChangeListener() {

            @Override
            public void onTextChange(int tag, int position, String content) {
                // newmap refers to the list's own map, so the price (tag 1) or count (tag 2) is
                // written into partList. A position past the end is ignored but still recomputes
                // the total.
                Map newmap = new HashMap();
                if(position < partList.size()) {
                    newmap = partList.get(position);
                    if(tag==1){
                        //修改价格
                        newmap.put("price",content);
                        partList.get(position).put("price",content);
                    }
                    else if(tag == 2){
                        //修改数量
                        newmap.put("partcount",content);
                        partList.get(position).put("partcount",content);
                    }
                }
                updatePartsCost();

            }
        },isDisable,isMain,auditDetect);
        partsList.setAdapter(partsAdapter);
        setListViewHeightBasedOnChildren(partsList,partsAdapter);
    }




    @Override
    public void onPause() {
        // Saves on every pause unless deleteFlag is set or this is the axis view. The host must be
        // NewUploadRepairReportActivity for the cast to work. getJibenjihao runs first, and
        // saveData runs only when shenLogId is non-null.
        if(!Constants.deleteFlag&&!flag.equals("axis")){
            ((NewUploadRepairReportActivity) getActivity()).getJibenjihao();
            if (NewUploadRepairReportActivity.shenLogId!=null){
                saveData();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The bound views are released, but the inflated view stays in the view field and is bound
        // again in the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 设置点击事件
     */
    private void initOnClick() {
        // Wires the editable mode: the fault photo, both parts buttons, the parts cost row and the
        // five fee checkboxes.
        partsFaultImg.setOnClickListener(this);
        partsManualLl.setOnClickListener(this);
        partsScancodeLl.setOnClickListener(this);
        partscostRl.setOnClickListener(this);

        specialOtherCb.setOnClickListener(this);
        specialTranCb.setOnClickListener(this);
        specialHoistCb.setOnClickListener(this);
        specialMachinCb.setOnClickListener(this);
        specialCounterCb.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // partsScancodeLl opens AddpartsActivity with type 1 and the ids already added; its
            // result comes back as REQUEST_CODE_PARTS.
            case R.id.parts_Scancode_ll: {
                //点击手输零件
                Intent intent = new Intent(getActivity(), AddpartsActivity.class);
                intent.putExtra("type", 1);
                intent.putStringArrayListExtra("partidList", partidList);
                startActivityForResult(intent, REQUEST_CODE_PARTS);
                break;
            }

            // Adds a new fault. The fault screen gets only the log id and the mode, and result
            // code 1 reloads the fault list.
            case R.id.parts_fault_img: {
                //点击故障提报拍照
                Intent cameraintent = new Intent(getActivity(), FaultsActivity.class);
                cameraintent.putExtra("logId", logId);
                cameraintent.putExtra("mrmodel", mrmodel);
            startActivityForResult(cameraintent, REQUEST_CODE_FAULTID);
                break;
            }

            // The row position comes from the view tag. The axis main record and audit with mode
            // "0" open a view-only screen. In the axis view the screen starts without asking for a
            // result, so nothing reloads afterwards.
            case R.id.faults_rl: {
                //点击故障一览
                int position = (Integer) v.getTag();
                FailureInfo failureInfo = faultList.get(position);
                Intent intent1;
                if ((flag.equals("axis")&&isMain.equals("1"))||(flag.equals("audit") && mrmodel.equals("0"))){
                    intent1 = new Intent(getActivity(), ViewFaultActivity.class);
                }else {
                intent1 = new Intent(getActivity(), FaultsActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("faultResult", failureInfo.getFailure_id());
                bundle.putString("logId", logId);
                bundle.putString("mrmodel", mrmodel);
                intent1.putExtras(bundle); // 把参数赋值给intent
                if (flag.equals("axis")){
                startActivity(intent1);
            }else{
                startActivityForResult(intent1, REQUEST_CODE_FAULTID);
            }
                break;
            }

            // partsManualLl starts the QR scanner once storage and camera permission are granted,
            // and its result arrives as REQUEST_CODE_SCANCODE. A refusal shows a toast only when
            // the first permission named is the camera.
            case R.id.parts_manual_ll:
                //点击扫码零件
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] permissionName, boolean isGranted) {
                        if (isGranted) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("saoma", "5");
                            intent.putExtra("intentKeySaveFullPic",true);
                            startActivityForResult(intent, REQUEST_CODE_SCANCODE);
                        } else if (permissionName[0].equals(Manifest.permission.CAMERA)) {
                            ToastUtil.makeText("未授权相机的使用权限");
                        }
                    }
                }, (BaseActivity) getActivity());
                break;

            // Clicking the parts cost row moves focus to the row itself; the cost text box stays
            // unfocusable.
            case R.id.partscost_rl:
                //点击焦点
                partscostRl.setFocusable(true);
                partscostRl.setFocusableInTouchMode(true);
                partscostRl.requestFocus();
                partscostRl.requestFocusFromTouch();
                break;

            // Old-part slot. Audit with mode "0" ignores the click. When isDisable is true, an
            // empty slot starts a capture with imgType 1, and a filled slot opens a dialog: "look"
            // shows the photo, while "delete" clears the fields, deletes the saved row at once and
            // restores the add icon. When isDisable is false, a filled slot can only be viewed.
            case R.id.oldparts:
                if (flag.equals("audit") && mrmodel.equals("0")){
                    return;
                }
                if(isDisable) {
                    //点击旧零件
                    imgType = 1;

                    if (StringUtil.isBlank(imgOldPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String idCard) {
                                if (idCard != null && !idCard.equals("")) {
                                    if (idCard.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(imgOldPhoto);
                                        bundle.putStringArrayList("picPaths", list);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (idCard.equals("delete")) {

                                        dialog.dismiss();
                                        imgOldPhoto = "";
                                        oldImgOld = "";
                                        deleteSaveImage("22", "1", "imgOld");
                                        oldparts.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }else {
                    if (!StringUtil.isBlank(imgOldPhoto)){
                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imgOldPhoto);
                        bundle.putStringArrayList("picPaths", list);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            // New-part slot: the same flow as the old-part slot, with imgType 2 and the imgNew
            // row.
            case R.id.newparts:
                if (flag.equals("audit") && mrmodel.equals("0")){
                    return;
                }
                if(isDisable) {
                    //点击新零件
                    imgType = 2;
                    if (StringUtil.isBlank(imgNewPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String idCard) {
                                if (idCard != null && !idCard.equals("")) {
                                    if (idCard.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(imgNewPhoto);
                                        bundle.putStringArrayList("picPaths", list);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (idCard.equals("delete")) {

                                        dialog.dismiss();
                                        imgNewPhoto = "";
                                        oldImgNew = "";
                                        deleteSaveImage("22", "2", "imgNew");
                                        newparts.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }else {
                    if (!StringUtil.isBlank(imgNewPhoto)){
                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imgNewPhoto);
                        bundle.putStringArrayList("picPaths", list);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            // Checking a fee enables its box with "0" and stores its code; unchecking clears both
            // the box and the code, so saveData drops that fee. The five boxes use codes "1", "3",
            // "4", "7" and "8".
            case R.id.special_other_cb:
                //点击特费项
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
                break;

            case R.id.special_tran_cb:
                //点击特费项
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
                break;

            case R.id.special_hoist_cb:
                //点击特费项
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
                break;

            case R.id.special_machin_cb:
                //点击特费项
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
                break;

            case R.id.special_counter_cb:
                //点击特费项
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
                break;

            // Flips ismsr on the tagged part: "1" becomes "0", and any other value becomes "1".
            // Nothing changes when gone is "1". The new value is saved by the next savePart.
            case R.id.parts_three:
                if (!gone.equals("1")) {
                    int position1 = (Integer) v.getTag();
                    String isMSR = MapUtils.getString(partList.get(position1), "ismsr", "");
                    if (isMSR.equals("1")) {
                        partList.get(position1).put("ismsr", "0");
                    } else {
                        partList.get(position1).put("ismsr", "1");
                    }

                }
                break;
            // The tag holds an image URL or path, which is shown full screen as a one-item list.
            case R.id.parts_name: {
                String url = (String)v.getTag();
                Intent intent2 = new Intent(getActivity(), ShowImageActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", 0);
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                bundle2.putStringArrayList("picPaths", list);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            }

        }

    }

    /**
     * 数字输入小数点后保留两位
     * @param editText
     */
    public void setPoint(final TextView editText) {
        // In this class it is applied only to partscostTxt, on the first inflation. Unlike the
        // initLayout watchers it does not move the cursor, and a leading zero followed by a digit
        // is cut back to "0": "07" becomes "0".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    editText.setText(s);
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Asks for storage and camera permission. Three-guarantee mode then chooses camera or album
     * through getPhoto; other modes go straight to the camera after ChuliPhoto.deletePhoto. A
     * refusal shows a toast only when the first permission named is the camera.
     */
    private void photoGraph(Intent data) {
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permissionName, boolean isGranted) {
                if (isGranted) {
                    if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {  //三包 可从相机或相册获取图片
                        getPhoto();
                    } else {
                        ChuliPhoto.deletePhoto();
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else if (permissionName[0].equals(Manifest.permission.CAMERA)) {
                    ToastUtil.makeText("未授权相机的使用权限");
                }
            }
        }, (BaseActivity) getActivity());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks change data only while isDisable is true. The method always returns true, so
        // the event is consumed and no click follows it.
        if (isDisable) {
            switch (v.getId()) {
                case R.id.faults_rl:
                    if (flag.equals("audit") && mrmodel.equals("0")){
                        return true;
                    }
                    // Deleting a fault: the image ids listed under "ID" in its report image JSON
                    // are deleted one by one. Then the fault row is deleted, along with image rows
                    // whose failure id is the fault id or the fault id followed by "1". The list
                    // entry is removed only if those deletes succeed.
                    int position1 = (Integer) v.getTag();
                        FailureInfo failureInfo1 = faultList.get(position1);//获取一条故障数据
                    String fault = failureInfo1.getFailure_id();
                        String oldImageId1 = failureInfo1.getReportImageId();
                    if (!StringUtil.isBlank(oldImageId1)){
                        Map<String,Object> fault1= JsonUtils.fromJsonToCaseInsensitiveMap(oldImageId1);
                        List<String> oldFaultListID = (List<String>) MapUtils.getObject(fault1, "ID", new ArrayList());
                        if (oldFaultListID.size()>0){
                            for (int j = 0; j < oldFaultListID.size(); j++) {
                                String s = oldFaultListID.get(j);
                                try {
                                    dbManager.delete(ReportImage.class,WhereBuilder.b("LOG_ID", "=", logId)
                                            .and("REPORT_IMAGE_ID","=",s));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        dbManager.delete(FailureInfo.class,WhereBuilder.b("LOG_ID", "=", logId)
                                .and("FAILURE_ID","=",fault));
                        dbManager.delete(ReportImage.class,WhereBuilder.b("LOG_ID", "=", logId)
                                .and("FAILURE_ID","=",fault));
                        dbManager.delete(ReportImage.class,WhereBuilder.b("LOG_ID", "=", logId)
                                .and("FAILURE_ID","=",fault+"1"));
                        faultList.remove(position1);

                    } catch (DbException e) {

                        e.printStackTrace();
                    }
                    // The list is refreshed even after a failure, and the no-fault text follows
                    // the remaining count.
                    faultsAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(faultsList,faultsAdapter);
                    if (faultList.size() == 0){
                        nofault.setVisibility(View.VISIBLE);
                    }else {
                        nofault.setVisibility(View.GONE);
                    }
                    break;

                case R.id.parts_rl:
                    if (flag.equals("audit") && mrmodel.equals("0")){
                        return true;
                    }
                    // Deleting a part removes it from partList and partidList at the same index,
                    // in memory only; the next savePart drops the row. With no parts left the cost
                    // shows "0"; otherwise it is recomputed.
                    int position = (Integer) v.getTag();
                    partList.remove(position);
                    partidList.remove(position);
                    partsAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(partsList,partsAdapter);
                    if (partidList.size() == 0) {
                        partscostTxt.setText("0");
                        noparts.setVisibility(View.VISIBLE);
                    } else {
                        updatePartsCost();
                        noparts.setVisibility(View.GONE);
                    }
                    break;

            }
        }

        return true;
    }


    /**
     * Sums price times count using BigDecimals built from each double's string form, so decimal
     * inputs add without binary rounding. Entries with a blank price or count are skipped.
     * Example: price "12.5" with count "2" and price "3" with count "1" give 25.00 + 3.00 =
     * "28.00".
     */
    private void updatePartsCost() {
        BigDecimal price = new BigDecimal(Double.toString(0));
        for (Map<String, Object> part : partList) {
            String pricetext = MapUtils.getString(part, "price", "");
            String countText = MapUtils.getString(part, "partcount", "");
            if (!StringUtil.isBlank(pricetext) && !StringUtil.isBlank(countText)) {
                BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(pricetext)));
                BigDecimal b2 = new BigDecimal(Double.toString(Double.parseDouble(countText)));
                price = price.add(b1.multiply(b2));
            }
        }
        partscostTxt.setText(String.valueOf(price));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so that the onResume that follows does not reload from the database over
        // the results handled here.
        NewUploadRepairReportActivity.isQuote = false;
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (imgType == 1) {
                String photopath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(photopath))return;
                imgOldPhoto = photopath;
                if (oldparts == null) return;
                ImageLoader.getInstance().displayImage("file://" + imgOldPhoto,
                        oldparts);
            } else if (imgType == 2) {
                String photopath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(photopath))return;
                imgNewPhoto = photopath;
                if (newparts == null)return;
                ImageLoader.getInstance().displayImage( "file://" +imgNewPhoto,
                        newparts);
            }
        }
        // Album result: UCrop crops the picked image to a square of at most 512 by 512, written to
        // ChuliPhoto.mDestination. Starting it with this fragment sends the crop result back here
        // as UCrop.REQUEST_CROP.
        if (requestCode == REQUEST_CODE_ALBUM && NonUtil.checkNonNull(data) && NonUtil.checkNonNull(data.getData())) {
            //设置了裁剪，裁剪完成后显示图片
            UCrop.of(data.getData(), ChuliPhoto.mDestination)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(512, 512)
                    .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                    .start(getActivity(), this);
        }
        // The fault screen ended with result 1: the list is reread and a new adapter is set.
        if (requestCode == REQUEST_CODE_FAULTID && resultCode == 1) {
            if(faultList!=null){
                faultList.clear();
            }
            try {
                faultList = dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (faultList != null) {
                faultsList.setVisibility(View.VISIBLE);
                nofault.setVisibility(View.GONE);
                faultsAdapter = new NewFaultsAdapter(faultList, NewRepairFaultypartsFragment.this,isDisable,isMain);
                faultsList.setAdapter(faultsAdapter);
                setListViewHeightBasedOnChildren(faultsList,faultsAdapter);
            }
        }
        // Scanner result with code 4. The parsed JSON map itself becomes the new part entry. With
        // 50 parts already present (50 + 1 > 50), the saved scan image file is deleted and the
        // scan is refused.
        if (requestCode == REQUEST_CODE_SCANCODE && resultCode == 4) {
            Bundle bundle = data.getExtras();
            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(bundle
                    .getString("partsResult"));
            Map dataMap = (Map) MapUtils.getObject(map, "data");
            if (partidList.size() + 1 > 50) {
                String partQRCodeImgPath = MapUtils.getString(dataMap, "partsQRCodeImgPath", "");
                File file = new File(partQRCodeImgPath);
                if (file.exists()){
                    file.delete();
                }
                ToastUtil.makeText("最多添加50个零件");
            } else {

                String partId = MapUtils.getString(dataMap, "partid", "");
                String partcode = MapUtils.getString(dataMap, "partcode", "");
                String partSCANCODE = MapUtils.getString(dataMap, "partorder", "");
                String partQRCodeImgPath = MapUtils.getString(dataMap, "partsQRCodeImgPath", "");
                // A scan without a saved image is refused.
                if (TextUtils.isEmpty(partQRCodeImgPath)) {
                    ToastUtil.makeText("保存扫码图片失败，请重试。");
                    return;
                } else {
                    // A scanned part stores its order number as partname, so each existing entry's
                    // code plus name is compared with the scanned code plus order number. Code
                    // "A12" with order "007" matches an entry with code "A12" and name "007".
                    String partNameAndPartCode = partcode + partSCANCODE;
                    boolean isAddFlag = true;
                    //遍历已扫描零件查看是否重复添加
                    for (int i = 0; i < partList.size(); i++) {
                        Map partMap = partList.get(i);
                        String code = MapUtils.getString(partMap, "partcode", "");
                        String name = MapUtils.getString(partMap, "partname", "");
                        if (partNameAndPartCode.equals(code + name)) {
                            ToastUtil.makeText(String.format("该零件(番号:%s)已被添加，请扫描其它二维码。",partcode));
                            isAddFlag = false;
                        }
                    }
                    if (isAddFlag){
                        map.put("partid", partId);
                        map.put("partname", partSCANCODE);
                        map.put("partcode", partcode);
                        map.put("price", "");
                        // Scanned parts start with count "1" and no price; the price is entered in
                        // the list.
                        map.put("partcount", "1");
                        map.put("ismsr", "");
                        map.put("svcolpid", "");
                        map.put("partsQRCodeImgPath", partQRCodeImgPath);
                        partList.add(map);
                        partidList.add(partId);
                        if (partList != null && partList.size() > 0) {
                            partsList.setVisibility(View.VISIBLE);
                            noparts.setVisibility(View.GONE);
                        }
                        // The adapter wraps partList itself, so notifying it and resizing the list
                        // shows the new row.
                        partsAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(partsList,partsAdapter);
                    }
                }
            }
        }
        // Manual parts with result code 2 are accepted all or none: 45 present plus 6 chosen is
        // 51, over 50, so none are added. Accepted maps are appended, then reset to blank price,
        // count, ismsr and svcolpid; they are the same objects, so the reset shows in partList.
        if (requestCode == REQUEST_CODE_PARTS && resultCode == 2) {
            Bundle bundle = data.getExtras();

            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(bundle
                    .getString("partsResult"));
            List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
                    .getObject(map, "list");
            if (list != null && partList.size() + list.size() > 50) {
                ToastUtil.makeText("最多添加50个零件");
            } else {
                partList.addAll(list);
                Iterator<Map<String, Object>> ite = list.iterator();
                while (ite.hasNext()) {
                    Map partmap = ite.next();
                    String partId = MapUtils.getString(partmap, "partid", "");
                    String partcode = MapUtils.getString(partmap, "partcode","");
                    String partname = MapUtils.getString(partmap, "partname", "");
                    partmap.put("partid", partId);
                    partmap.put("partname", partname);
                    partmap.put("partcode", partcode);
                    partmap.put("price", "");
                    partmap.put("partcount", "");
                    partmap.put("ismsr", "");
                    partmap.put("svcolpid", "");
                    partidList.add(partId);
                }
                if (partList != null && partList.size() > 0) {
                    partsList.setVisibility(View.VISIBLE);
                    noparts.setVisibility(View.GONE);
                }

                partsAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(partsList,partsAdapter);
            }
        }
        // Handled only for a finished crop. The result intent is not read; the photo path comes
        // from ChuliPhoto.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == getActivity().RESULT_OK) {
            handleCropResult(data);
        }
        // Crop errors are reported for any request code whose result is UCrop.RESULT_ERROR.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }
    /**
     * Fills the slot chosen by imgType the same way as the camera branch, including the early
     * return on a blank path or an unbound view.
     */
    private void handleCropResult(Intent result) {
        String photopath = ChuliPhoto.getPhotopath();
        if (StringUtils.isBlank(photopath)) return;
        if(imgType == 1){
            imgOldPhoto = photopath;
            if (oldparts == null) return;
            ImageLoader.getInstance().displayImage( "file://" + imgOldPhoto,oldparts);
        } else if(imgType == 2){
            imgNewPhoto = photopath;
            if (newparts == null) return;
            ImageLoader.getInstance().displayImage("file://" + imgNewPhoto,newparts);
        }
    }

    /**
     * Shows UCrop's error message when one is available, and otherwise a general failure toast.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片",  Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据每个item设置listview高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView,Adapter adapter) {
        // 获取listview的adapter
        Adapter listAdapter = listView.getAdapter();
        // The adapter already on the list is measured, not the argument, so callers must set the
        // adapter first. With no adapter set, the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // Each row is built fresh and measured with unspecified size, and one divider is added
        // between each pair of rows: 3 rows of 60 px with 2 px dividers give 180 + 2 * 2 = 184 px,
        // so the list's height holds every row.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) params;
        // The cast needs the list's layout params to support margins; all four margins are set to
        // 10 px.
        lp.setMargins(10, 10, 10, 10);
    }

    private void getPhoto() {
        //选择拍照或相册
        LayoutInflater inflater2 = getActivity().getLayoutInflater();
        // Builds a dialog that offers camera or album.
        View dialogView2 = inflater2.inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView2);
        TextView title = (TextView) dialogView2.findViewById(R.id.dialog_title);
        RelativeLayout cameraBtn = (RelativeLayout) dialogView2.findViewById(R.id.camera_btn);
        RelativeLayout albumBtn = (RelativeLayout) dialogView2.findViewById(R.id.album_btn);
        RelativeLayout cancelBtn = (RelativeLayout) dialogView2.findViewById(R.id.cancel_btn);

        title.setText("获取图片");

        cameraBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears ChuliPhoto's stored photo before starting CameraActivity, as photoGraph
                // does.
                ChuliPhoto.deletePhoto();
                //启动相机
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dialog.dismiss();
            }
        });
        albumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //导入相册
                Intent intent = new Intent();
                // ACTION_PICK for any image type; onActivityResult sends the picked URI on to the
                // crop step.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches do not close the dialog, so one of its three buttons must.
        dialog.setCancelable(false);
        dialog.show();
    }
}
