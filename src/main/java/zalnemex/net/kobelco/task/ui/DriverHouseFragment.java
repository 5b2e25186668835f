/*
 * Shows and edits the driver-house section of an inspection log: a list of check items, a form of
 * numeric readings with paired jizhun and shice values, one yes/no radio choice and one photo.
 * onViewCreated reads log_id, vcl_id and flag from the arguments, then initView sets input rules
 * and the read-only mode, initData fills the page from a server call and the local database, and
 * scrollOnui jumps to a pending item. onPause writes the list rows and form fields back through
 * saveData keyed by logId, and verifyData later checks the stored list rows. The current photo
 * lives in the reportImage field, which onClick, onActivityResult and the image dialog set and
 * clear.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.db.DbUtil;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.VclBaseModel;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * Implements View.OnClickListener for the photo view; onClick handles only R.id.imageone.
 */
public class DriverHouseFragment extends Fragment implements View.OnClickListener {

    /**
     * Passed with the camera intent; onActivityResult ignores results that carry any other request
     * code.
     */
    public static final int REQUEST_CODE_NAME = 0x01;
    ListView driverHouseListView;
    ImageView imageone;
    EditText hideView;
    ScrollView mScrollView;
    private String[] driverHouseList;
    /**
     * Inflated root kept across onCreateView calls, so a re-created view hierarchy reuses this
     * layout and its widgets instead of inflating new ones.
     */
    View view;
    /**
     * Rows handed to the adapter; saveData reads the adapter's list rather than this field.
     */
    private List<DetailCheck> checkDetailModelList;
    private List<DetailCheckOther> detailCheckOtherList;
    /**
     * Opened in initData, or in verifyData when that runs first; every selector and delete here
     * filters on LOG_ID and BIG_CATEGORY_ID.
     */
    private DbManager db;
    TextView bigCategory;
    private DetailCheckAdapter driverHouseAdapter;
    /**
     * Stored photo for small category 14; null makes a click on the image start the camera,
     * non-null opens the look/delete dialog instead.
     */
    ReportImage reportImage;
    /**
     * Last message given to toScroll, kept so scrollOnui can scroll to it once the list has been
     * laid out.
     */
    private String toast = "";
    private String namePicPath = "";
    private String adcResult = "";
    /**
     * "1" or "0" once the radio group reports a choice and "" before that; saveData stores it
     * under small category 20, copied into the state as well.
     */
    private String guilingResult = "";
    /**
     * Key of every row this page reads and writes; it stays "" only when the fragment has no
     * arguments.
     */
    private String logId = "";
    private String flag = "";
    /**
     * Set by initData when reading the stored list rows throws; the list then holds freshly built
     * default rows.
     */
    private boolean loadFailed = false;
    private ImageDialog dialog;
    private LayoutInflater inflater;

    EditText workTime;
    EditText valPuel;
    RadioGroup guilingRadio;
    EditText one;
    EditText two;
    EditText three;
    EditText four;
    EditText five;
    EditText six;
    EditText hh;
    EditText hl;
    EditText sh;
    EditText sl;
    EditText kpa;
    EditText mpa;
    EditText mm3;
    TextView onejizhun;
    EditText oneshice;
    TextView twojizhun;
    EditText twoshice;
    TextView rightonejizhun;
    EditText rightoneshice;
    TextView righttwojizhun;
    EditText righttwoshice;
    TextView leftJizhun;
    EditText leftShice;
    TextView rightJizhun;
    EditText rightShice;
    TextView upJizhun;
    EditText upShice;
    TextView downJizhun;
    EditText downShice;
    TextView recycleJizuhn;
    EditText recycleShice;
    TextView waishenJizhun;
    EditText waishenShice;
    TextView wadouJizhun;
    EditText wadouShice;
    TextView waiyangJizhun;
    EditText waiyangShice;
    RadioButton guilingNo;
    RadioButton guilingYes;

    private VclBaseModel vclBaseModel;
    /**
     * vcl_id argument, sent with the account id to getVclTypeBase in initData.
     */
    private String vclId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated only on the first call; later calls return the cached root.
        if (view == null) {
            // Inflating with a null parent leaves attaching the root to the container to the
            // framework.
            view = inflater.inflate(R.layout.fragment_driver_house, null);
        }
        // Binding on every call re-fills the fields that unbind in onDestroyView cleared, even
        // when the cached root is reused.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new KeyboardPatch(getActivity(), view, 1).enable();
        Bundle data = getArguments();
        if (data != null) {
            logId = data.getString("log_id");
            vclId = data.getString("vcl_id");
            // The default keeps flag non-null when the key is missing, so the equals call in
            // onPause cannot hit a null flag from here.
            flag = data.getString("flag", "");
        }
        // onPause skips saving while this flag is set; clearing it here turns saving back on each
        // time the view is created.
        Constants.deleteFlag = false;
        // Order matters: initView registers the radio listener before initData checks a button, so
        // restoring the stored choice also restores guilingResult. In read-only mode initView also
        // turns image clicks off before initData can turn them back on for a stored photo.
        initView();

        initData();

        // scrollOnui posts its work to the ScrollView, so it runs after the list has been laid
        // out.
        scrollOnui();
    }

    /**
     * Adds a watcher that keeps at most dianshu digits after the point, turns a lone "." into "0."
     * and cuts a leading "0" followed by a digit back to "0". Each setText re-enters the watcher
     * with the corrected text, which then passes every check unchanged, so the nesting stops after
     * one level.
     */
    private void setDateType(final EditText workTime, final int dianshu) {


        workTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // 限制小数点后的位数
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > dianshu) {
                    // Example with dianshu 2: "12.345" has the point at index 2 and 6 - 1 - 2 = 3
                    // digits after it, so it is cut to subSequence(0, 5), "12.34", and the cursor
                    // moves to the end.
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + dianshu + 1);
                    workTime.setText(s);
                    workTime.setSelection(s.length());
                }
                // 以小数点开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // Only text that is exactly "." after trimming matches; it becomes "0." with
                    // the cursor placed after the point.
                    s = "0" + s;
                    workTime.setText(s);
                    workTime.setSelection(2);
                }

                // 判断一个0后面跟的数字，如果把光标移动到0的前面，继续输入数字的话，删除掉0后面的数字
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Example: "05" starts with 0 and its second character is not ".", so the text
                    // is reset to "0"; "0.5" is left as typed.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        workTime.setText(s.subSequence(0, 1));
                        workTime.setSelection(1);
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    private void initView() {


        // The section title comes from a string resource, not from the layout.
        bigCategory.setText(getResources().getText(R.string.driver_house));
        // 触摸列表时把焦点移到隐藏输入框
        driverHouseListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the hidden EditText on the first touch of the list; returning
                // false leaves the touch for the list to handle as usual.
                if (!hideView.hasFocus()) {
                    hideView.setFocusable(true);
                    hideView.setFocusableInTouchMode(true);
                    hideView.requestFocus();
                }
                return false;
            }
        });

        // Same rules as setDateType with one digit after the point: "3.45" has 4 - 1 - 1 = 2
        // digits after index 1 and is cut to subSequence(0, 3), "3.4".
        workTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 判断小数点后一位的数字的长度
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    workTime.setText(s);
                    workTime.setSelection(s.length());
                }
                // 以小数点开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    workTime.setText(s);
                    workTime.setSelection(2);
                }

                // 判断一个0后面跟的数字，如果把光标移动到0的前面，继续输入数字的话，删除掉0后面的数字
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        workTime.setText(s.subSequence(0, 1));
                        workTime.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // valPuel gets the same one-digit rule as workTime.
        valPuel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后一位的数字的长度
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    valPuel.setText(s);
                    valPuel.setSelection(s.length());
                }

                // 以小数点开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    valPuel.setText(s);
                    valPuel.setSelection(2);
                }

                // 判断一个0后面跟的数字，如果把光标移动到0的前面，继续输入数字的话，删除掉0后面的数字
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        valPuel.setText(s.subSequence(0, 1));
                        valPuel.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // one to six keep three digits after the point and the other measured fields two; fields
        // not listed here, such as hh, hl, sh and sl, keep their text as typed.
        setDateType(one, 3);
        setDateType(two, 3);
        setDateType(three, 3);
        setDateType(four, 3);
        setDateType(five, 3);
        setDateType(six, 3);
        setDateType(kpa, 2);
        setDateType(mpa, 2);
        setDateType(mm3, 2);
        setDateType(oneshice, 2);
        setDateType(twoshice, 2);
        setDateType(rightoneshice, 2);
        setDateType(righttwoshice, 2);
        setDateType(leftShice, 2);
        setDateType(rightShice, 2);
        setDateType(upShice, 2);
        setDateType(downShice, 2);
        setDateType(recycleShice, 2);
        setDateType(waishenShice, 2);
        setDateType(wadouShice, 2);
        setDateType(waiyangShice, 2);

        // A View holds one click listener, so in the read-only branch below this registration is
        // replaced and onClick is no longer reached.
        imageone.setOnClickListener(this);

        // Only the two button ids are handled; for any other id guilingResult keeps its value.
        guilingRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.guiling_yes: {
                        guilingResult = "1";
                    }
                    break;
                    case R.id.guiling_no: {
                        guilingResult = "0";
                    }
                    break;

                }
            }
        });

        // When ReportDetailCheckFragment.isDisable is false, the form becomes read-only: inputs
        // and radio buttons are disabled and the image only opens the viewer.
        if (!ReportDetailCheckFragment.isDisable) {
            imageone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The photo is looked up on each click, so one stored after the page
                        // opened is still found; on a database error the previous reportImage
                        // value is used.
                        reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.DRIVER_HOUSE)
                                .and("SMALL_CATEGORY_ID", "=", "14").findFirst();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    Intent myIntent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putInt("position", 0);
                    ArrayList<String> picPaths = new ArrayList<>();
                    // With no stored photo the viewer is opened with an empty path list.
                    if (reportImage != null) {
                        picPaths.add(reportImage.getImageUrl());
                    }
                    mbundle.putStringArrayList("picPaths", picPaths);
                    myIntent.putExtras(mbundle);
                    startActivity(myIntent);
                }
            });
            guilingYes.setEnabled(false);
            guilingNo.setEnabled(false);
            workTime.setEnabled(false);
            valPuel.setEnabled(false);
            one.setEnabled(false);
            two.setEnabled(false);
            three.setEnabled(false);
            four.setEnabled(false);
            five.setEnabled(false);
            six.setEnabled(false);
            hh.setEnabled(false);
            hl.setEnabled(false);
            sh.setEnabled(false);
            sl.setEnabled(false);
            kpa.setEnabled(false);
            mpa.setEnabled(false);
            mm3.setEnabled(false);

            onejizhun.setEnabled(false);
            oneshice.setEnabled(false);
            twojizhun.setEnabled(false);
            twoshice.setEnabled(false);
            rightonejizhun.setEnabled(false);
            rightoneshice.setEnabled(false);
            righttwojizhun.setEnabled(false);
            righttwoshice.setEnabled(false);
            leftShice.setEnabled(false);
            leftJizhun.setEnabled(false);
            rightJizhun.setEnabled(false);
            rightShice.setEnabled(false);
            upJizhun.setEnabled(false);
            upShice.setEnabled(false);
            downJizhun.setEnabled(false);
            downShice.setEnabled(false);
            recycleJizuhn.setEnabled(false);
            recycleShice.setEnabled(false);
            waishenJizhun.setEnabled(false);
            waishenShice.setEnabled(false);
            wadouJizhun.setEnabled(false);
            wadouShice.setEnabled(false);
            waiyangJizhun.setEnabled(false);
            waiyangShice.setEnabled(false);

            // Shows the placeholder and turns clicks off; initData runs afterwards and makes the
            // image clickable again if it finds a stored photo.
            imageone.setImageResource(R.mipmap.default_img);
            imageone.setClickable(false);
        } else {
            // Checking a button fires the listener registered above, so an editable page starts
            // with guilingResult "1" even when nothing is stored.
            guilingRadio.check(R.id.guiling_yes);
        }


    }

    /**
     * Builds today's date as text from the year, month and day values and their string-resource
     * labels, then hands it to DateDialogUtil.
     */
    private void showTimePicker() {
        View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        int years = c.get(Calendar.YEAR);
        int months = c.get(Calendar.MONTH);//从0开始计算
        int days = c.get(Calendar.DAY_OF_MONTH);
        String date = years + getString(R.string.year) + months + getString(R.string.mon) + days + getString(R.string.day);
        new DateDialogUtil(getActivity(), date);
    }

    /**
     * Fills the page from three sources: an asynchronous server call for the jizhun labels, the
     * stored list rows or defaults for the adapter, and the stored form rows for the inputs, radio
     * and photo.
     */
    private void initData() {
        // saveData, deleteSaveImage and onActivityResult rely on db opened here.
        db = x.getDb(BaseDao.getDaoConfig());
        // The progress indicator is hidden in the callback whether or not the request succeeded.
        ProgressUtil.show(getActivity());
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        // The reply maps item ids 35, 37 and so on up to 57 onto the jizhun labels. If it arrives
        // after the stored rows below are applied, its values replace the stored texts for the
        // same ids.
        ServiceManager.getInstance().getTaskService().getVclTypeBase(loginInfo.getData().getAcntid(), vclId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    vclBaseModel = (VclBaseModel) obj;
                    try {
                        // Entries with a null id or value are skipped; any exception while walking
                        // the reply, such as a null data object, ends the loop and labels already
                        // set keep their text.
                        for (VclBaseModel.BaseBean base : vclBaseModel.getData().getBaselist()) {
                            if (base != null && base.getItemid() != null && base.getVasevalue() != null) {
                                if (base.getItemid().equals("35")) {
                                    onejizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("37")) {
                                    twojizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("39")) {
                                    leftJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("41")) {
                                    rightJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("43")) {
                                    upJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("45")) {
                                    downJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("47")) {
                                    recycleJizuhn.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("49")) {
                                    waishenJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("51")) {
                                    wadouJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("53")) {
                                    waiyangJizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("55")) {
                                    rightonejizhun.setText(base.getVasevalue());
                                } else if (base.getItemid().equals("57")) {
                                    righttwojizhun.setText(base.getVasevalue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        checkDetailModelList = new ArrayList<>();
        // Reset on every load so a failure from an earlier view does not block saving now.
        loadFailed = false;
        try {
            checkDetailModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.DRIVER_HOUSE).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // Example: with nothing stored, the third item of the resource array (i = 2) gets small id
        // "3" and id logId + DRIVER_HOUSE + "3". The same defaults are built after a database
        // error, because the list is then still the empty one created above.
        if (checkDetailModelList == null || checkDetailModelList.size() == 0) {
            checkDetailModelList = new ArrayList<>();
            driverHouseList = getActivity().getResources().getStringArray(R.array.driver_house);
            for (int i = 0; i < driverHouseList.length; i++) {
                DetailCheck detailCheck = new DetailCheck();
                detailCheck.setBigCategoryId(Constants.DRIVER_HOUSE);
                detailCheck.setSmallCategoryId(String.valueOf(i + 1));
                detailCheck.setDetailCheckId(logId + Constants.DRIVER_HOUSE + String.valueOf(i + 1));
                detailCheck.setImageCount("0");
                detailCheck.setDes("");
                detailCheck.setSmallCategoryName(driverHouseList[i]);
                detailCheck.setState("");
                checkDetailModelList.add(detailCheck);
            }
        }
        driverHouseAdapter = new DetailCheckAdapter(getActivity(), checkDetailModelList, null, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A row click sets the same list and adapter again, so the ListView redraws every
                // row before its height is recomputed.
                List<DetailCheck> list = driverHouseAdapter.getList();
                driverHouseAdapter.setList(list);
                driverHouseListView.setAdapter(driverHouseAdapter);
                //动态
                ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
            }
        });
        driverHouseListView.setAdapter(driverHouseAdapter);
        //动态
        ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);

        // On a database error this empty list is kept, so no input, radio choice or photo is
        // restored.
        detailCheckOtherList = new ArrayList<>();
        try {
            detailCheckOtherList = db.selector(DetailCheckOther.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.DRIVER_HOUSE).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (detailCheckOtherList != null && detailCheckOtherList.size() > 0) {
            for (DetailCheckOther detailCheckOther : detailCheckOtherList) {
                // Each stored row is matched by its small category id; ids without a branch here
                // are ignored.
                if (detailCheckOther.getSmallCategoryId().equals("13")) {
                    workTime.setText(detailCheckOther.getDes());

                } else if (detailCheckOther.getSmallCategoryId().equals("14")) {
                    valPuel.setText(detailCheckOther.getDes());
                    try {
                        // The photo belongs to the same small category, 14, as valPuel, so it is
                        // only looked up when that row is stored.
                        reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.DRIVER_HOUSE)
                                .and("SMALL_CATEGORY_ID", "=", detailCheckOther.getSmallCategoryId()).findFirst();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    if (reportImage != null) {

                        if (reportImage.getImageUrl().contains("http")) {
                            ImageLoader.getInstance().displayImage(reportImage.getImageUrl(), imageone);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + reportImage.getImageUrl(), imageone);

                        }
                        // This enables clicks even on a read-only page, where the listener opens
                        // the viewer.
                        imageone.setClickable(true);
                    }
                } else if (detailCheckOther.getSmallCategoryId().equals("20")) {
                    // A des of "1" checks yes, "0" checks no, and null or any other value checks
                    // yes.
                    if (detailCheckOther.getDes() != null && detailCheckOther.getDes().equals("1")) {
                        guilingRadio.check(R.id.guiling_yes);
                    } else if (detailCheckOther.getDes() != null && detailCheckOther.getDes().equals("0")) {
                        guilingRadio.check(R.id.guiling_no);
                    } else {
                        guilingRadio.check(R.id.guiling_yes);
                    }


                    // The state is checked after des, so the state decides the final choice; rows
                    // written by saveData carry the same value in both.
                    if (detailCheckOther.getState() != null && detailCheckOther.getState().equals("1")) {
                        guilingRadio.check(R.id.guiling_yes);
                    } else if (detailCheckOther.getState() != null && detailCheckOther.getState().equals("0")) {
                        guilingRadio.check(R.id.guiling_no);
                    } else {
                        guilingRadio.check(R.id.guiling_yes);
                    }


                } else if (detailCheckOther.getSmallCategoryId().equals("21")) {
                    // Ids 21 to 34 map in order onto one to six, hh to sl and kpa to mm3, with no
                    // field for 31.
                    one.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("22")) {
                    two.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("23")) {
                    three.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("24")) {
                    four.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("25")) {
                    five.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("26")) {
                    six.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("27")) {
                    hh.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("28")) {
                    hl.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("29")) {
                    sh.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("30")) {
                    sl.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("32")) {
                    kpa.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("33")) {
                    mpa.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("34")) {
                    mm3.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("35")) {
                    // Stored jizhun texts can be replaced by the server reply if that arrives
                    // later.
                    onejizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("36")) {
                    oneshice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("37")) {
                    twojizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("38")) {
                    twoshice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("55")) {
                    // These pairs come before 39 in the chain, but the ids are distinct, so their
                    // order does not matter.
                    rightonejizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("56")) {
                    rightoneshice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("57")) {
                    righttwojizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("58")) {
                    righttwoshice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("39")) {
                    leftJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("40")) {
                    leftShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("41")) {
                    rightJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("42")) {
                    rightShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("43")) {
                    upJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("44")) {
                    upShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("45")) {
                    downJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("46")) {
                    downShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("47")) {
                    recycleJizuhn.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("48")) {
                    recycleShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("49")) {
                    waishenJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("50")) {
                    waishenShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("51")) {
                    wadouJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("52")) {
                    wadouShice.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("53")) {
                    waiyangJizhun.setText(detailCheckOther.getDes());
                } else if (detailCheckOther.getSmallCategoryId().equals("54")) {
                    waiyangShice.setText(detailCheckOther.getDes());
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the next onCreateView, so callbacks that
        // arrive later must check them first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped after a delete and when the page was opened with flag "axis"; the page is not
        // saved when the stored rows could not be loaded. The host must be
        // UploadCheckReportActivity or the cast throws ClassCastException. Its method runs before
        // the page is saved.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
            if (!loadFailed) {
                saveData(logId);
            }
        }
    }

    /**
     * Copies each adapter row into a fresh DetailCheck tagged with the given logId, always writing
     * "0" as the image count. A failed save is printed and the loop moves on to the next row. The
     * radio and the measured fields are then stored as DetailCheckOther rows under the small
     * category ids initData reads back, empty ones too so that a cleared field stays cleared. The
     * baseline labels are left out; the activity stores those from the vehicle's base values.
     */
    public void saveData(String logId) {
        // The adapter's list holds whatever the rows have changed since initData built it.
        List<DetailCheck> list = driverHouseAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            DetailCheck detailCheck = new DetailCheck();
            // The log id comes from the argument, not the row, because default rows built in
            // initData carry none.
            detailCheck.setLogId(logId);
            detailCheck.setDes(list.get(i).getDes());
            detailCheck.setDetailCheckId(list.get(i).getDetailCheckId());
            detailCheck.setImageCount("0");
            detailCheck.setBigCategoryId(list.get(i).getBigCategoryId());
            detailCheck.setSmallCategoryId(list.get(i).getSmallCategoryId());
            detailCheck.setSmallCategoryName(list.get(i).getSmallCategoryName());
            detailCheck.setState(list.get(i).getState());

            try {
                // Rows are written one at a time, so a failure leaves the rows written before it
                // saved.
                db.saveOrUpdate(detailCheck);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // fields and ids are parallel arrays: fields[i] is stored under ids[i], for example
        // oneshice at index 15 under "36". A new field needs its id at the same position.
        EditText[] fields = {workTime, valPuel, one, two, three, four, five, six, hh, hl, sh, sl, kpa, mpa, mm3,
                oneshice, twoshice, leftShice, rightShice, upShice, downShice, recycleShice, waishenShice,
                wadouShice, waiyangShice, rightoneshice, righttwoshice};
        String[] ids = {"13", "14", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "32", "33", "34",
                "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58"};
        List<DetailCheckOther> others = new ArrayList<>();
        // The radio result goes in as small category 20 ahead of the text fields.
        others.add(collData(guilingResult, "20", null));
        for (int i = 0; i < fields.length; i++) {
            // A blank field gives "", which is stored so that reopening the page shows it blank.
            others.add(collData(fields[i].getText().toString(), ids[i], null));
        }
        for (DetailCheckOther other : others) {
            // The record id is logId + DRIVER_HOUSE + small category id, as the baselines use.
            new DbUtil().saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + other.getSmallCategoryId(), other.getBigCategoryId(),
                    other.getSmallCategoryId(), other.getSmallCategoryName(), other.getState(), "0", other.getDes());
        }
    }

    /**
     * Builds a DRIVER_HOUSE row for one value; only id "20" copies des into the state, and for
     * every other id the state is not set here.
     */
    private DetailCheckOther collData(String des, String samllCategoryId, String smallCategoryName) {
        DetailCheckOther detailCheckOther = new DetailCheckOther();
        detailCheckOther.setDes(des);
        detailCheckOther.setBigCategoryId(Constants.DRIVER_HOUSE);
        detailCheckOther.setSmallCategoryId(samllCategoryId);
        detailCheckOther.setSmallCategoryName(smallCategoryName);
        if (samllCategoryId.equals("20")) {
            detailCheckOther.setState(des);
        }
        return detailCheckOther;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageone: {
                // With no photo yet, a click starts the camera; with one, it opens the look/delete
                // dialog.
                if (reportImage == null) {
                    ChuliPhoto.deletePhoto();
                    //请求权限，同时请求内存卡和相机
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permission, boolean isPass) {
                            if (isPass) {
                                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Every capture targets the same file name in the root of external
                                // storage.
                                File file = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");

                                File fileParent = file.getParentFile();
                                fileParent.mkdirs();
                                Uri uri = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".Provider", file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(imageIntent, REQUEST_CODE_NAME);
                            } else {
                                // A toast is shown only when the first entry of the returned array
                                // is the camera permission.
                                if (permission[0].equals(Manifest.permission.CAMERA)) {
                                    ToastUtil.makeText("未授权相机的使用权限");
                                }
                            }
                        }
                    }, (BaseActivity) getActivity());
                } else {

                    dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                        @Override
                        public void back(String name) {
                            // A null or empty choice closes nothing; names other than "look" and
                            // "delete" are ignored as well.
                            if (name == null || name.equals("")) {
                                return;
                            }
                            if (name.equals("look")) {
                                dialog.dismiss();
                                Intent myIntent = new Intent(getActivity(), ShowImageActivity.class);
                                Bundle mbundle = new Bundle();
                                mbundle.putInt("position", 0);
                                ArrayList<String> picPaths = new ArrayList<String>();
                                picPaths.add(reportImage.getImageUrl());
                                mbundle.putStringArrayList("picPaths", picPaths);
                                myIntent.putExtras(mbundle);
                                startActivity(myIntent);
                            } else if (name.equals("delete")) {
                                dialog.dismiss();
                                if ((namePicPath != null)) {
                                    namePicPath = "";
                                }
                                if (reportImage != null) {
                                    // Removes the stored record and clears reportImage, so the
                                    // next click starts the camera again.
                                    deleteSaveImage(reportImage.getBigCategoryId(), reportImage.getSmallCategoryId(), reportImage.getReportImageId());
                                    reportImage = null;
                                }
                                // The empty-photo icon replaces the picture whether or not a
                                // record was deleted.
                                imageone.setImageResource(R.drawable.icon_addpic_unfocused);
                            }

                        }
                    });
                    dialog.show();
                }

            }
            break;
        }

    }

    /**
     * Deletes only records matching all four columns; the log id comes from the logId field, not
     * from the image.
     */
    private void deleteSaveImage(String bigCategory, String smallCategory, String imageId) {
        try {
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", bigCategory)
                    .and("SMALL_CATEGORY_ID", "=", smallCategory)
                    .and("REPORT_IMAGE_ID", "=", imageId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code leaves the photo and the fields unchanged.
        if (requestCode == REQUEST_CODE_NAME && resultCode == getActivity().RESULT_OK) {
            // The path is taken from ChuliPhoto rather than from the capture file named in
            // onClick.
            namePicPath = ChuliPhoto.getPhotopath();
            if (StringUtils.isBlank(namePicPath)) {
                return;
            }

            // The result can arrive after onDestroyView has cleared the bound fields; nothing is
            // displayed or saved then.
            if (imageone == null) {
                return;
            }
            ImageLoader.getInstance().displayImage("file://" + namePicPath, imageone);
            File file = new File(namePicPath);
            // The new record replaces reportImage under small category "14", like valPuel. Its
            // name and id are the file name, so a path ending in "b.jpg" gives "b.jpg" for both.
            reportImage = new ReportImage();
            reportImage.setBigCategoryId(Constants.DRIVER_HOUSE);
            reportImage.setLogId(logId);
            reportImage.setSmallCategoryId("14");
            reportImage.setImageName(file.getName());
            reportImage.setImageUrl(namePicPath);
            reportImage.setReportImageId(file.getName());
            try {
                db.saveOrUpdate(reportImage);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Cleared after saving so the next capture starts from an empty path.
            namePicPath = null;
        }
    }

    /**
     * Scrolls to the item named in the message kept by toScroll, once the list has rows to
     * measure.
     */
    public void scrollOnui() {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                public void run() {
                    // Later checks override earlier ones, so the longest numeral wins: "十二"
                    // matches "二" (2), then "十" (10), then "十二" (12). Numerals up to 22 are
                    // recognised here.
                    int b = 0;
                    if (toast.contains("一"))
                        b = 1;
                    if (toast.contains("二"))
                        b = 2;
                    if (toast.contains("三"))
                        b = 3;
                    if (toast.contains("四"))
                        b = 4;
                    if (toast.contains("五"))
                        b = 5;
                    if (toast.contains("六"))
                        b = 6;
                    if (toast.contains("七"))
                        b = 7;
                    if (toast.contains("八"))
                        b = 8;
                    if (toast.contains("九"))
                        b = 9;
                    if (toast.contains("十"))
                        b = 10;
                    if (toast.contains("十一"))
                        b = 11;
                    if (toast.contains("十二"))
                        b = 12;
                    if (toast.contains("十三"))
                        b = 13;
                    if (toast.contains("十四"))
                        b = 14;
                    if (toast.contains("十五"))
                        b = 15;
                    if (toast.contains("十六"))
                        b = 16;
                    if (toast.contains("十七"))
                        b = 17;
                    if (toast.contains("十八"))
                        b = 18;
                    if (toast.contains("十九"))
                        b = 19;
                    if (toast.contains("二十"))
                        b = 20;
                    if (toast.contains("二十一"))
                        b = 21;
                    if (toast.contains("二十二"))
                        b = 22;
                    // Scrolls the outer ScrollView to the top of row b - 1, so the twelfth item
                    // uses child index 11.
                    if (b > 0) {
                        View localView = driverHouseListView.getChildAt(b - 1);
                        mScrollView.smoothScrollTo(0, localView.getTop());
                    } else if (b != 0) {
                        View localView = driverHouseListView.getChildAt(0);
                        mScrollView.smoothScrollTo(0, localView.getTop());
                    }
                }
            });
        }
    }

    /**
     * Stores the message for scrollOnui, then scrolls right away when the list already has the
     * row.
     */
    public void toScroll(String toast) {
        this.toast = toast;
        // Same override order as scrollOnui but only up to 14: "十一" gives 1, then 10, then 11.
        // With no numeral b stays 0, and getChildAt(-1) returns null, so nothing scrolls.
        int b = 0;
        if (toast.contains("一"))
            b = 1;
        if (toast.contains("二"))
            b = 2;
        if (toast.contains("三"))
            b = 3;
        if (toast.contains("四"))
            b = 4;
        if (toast.contains("五"))
            b = 5;
        if (toast.contains("六"))
            b = 6;
        if (toast.contains("七"))
            b = 7;
        if (toast.contains("八"))
            b = 8;
        if (toast.contains("九"))
            b = 9;
        if (toast.contains("十"))
            b = 10;
        if (toast.contains("十一"))
            b = 11;
        if (toast.contains("十二"))
            b = 12;
        if (toast.contains("十三"))
            b = 13;
        if (toast.contains("十四"))
            b = 14;
        // The field is null after onDestroyView, and the rows are not there before the first
        // layout; then only the message is kept for scrollOnui.
        if (driverHouseListView != null && driverHouseListView.getChildAt(b - 1) != null) {
            View localView = driverHouseListView.getChildAt(b - 1);
            mScrollView.smoothScrollTo(0, localView.getTop());
        }

    }

    /**
     * Returns the first missing-item message, or "" when items 1 to 6 all have a state. It reads
     * the database, not the adapter, so edits count only after saveData has stored them. With
     * nothing stored, or on a database error, it returns the item-one message.
     */
    public String verifyData(String logId) {
        // verifyData can run before initData has opened the database.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        List<DetailCheck> list = null;
        try {
            list = db.selector(DetailCheck.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", Constants.DRIVER_HOUSE).findAll();
            if (list == null || list.size() == 0) {
                return "请填写驾驶室 第一项";
            }
            // Rows are checked in the order the query returns them, so the message names the first
            // blank row found, which need not be the lowest number.
            for (DetailCheck detailCheck : list) {
                String smallCategoryId = detailCheck.getSmallCategoryId();
                String state = detailCheck.getState();
                // Only items 1 to 6 are checked; a blank state on any other item does not produce
                // a message.
                if (smallCategoryId.equals("1") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第一项";
                } else if (smallCategoryId.equals("2") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第二项";
                } else if (smallCategoryId.equals("3") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第三项";
                } else if (smallCategoryId.equals("4") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第四项";
                } else if (smallCategoryId.equals("5") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第五项";
                } else if (smallCategoryId.equals("6") && StringUtil.isBlank(state)) {
                    return "请填写驾驶室 " + "第六项";
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "请填写驾驶室 第一项";
        }
        // "" means every stored item from 1 to 6 has a state.
        return "";
    }
}
