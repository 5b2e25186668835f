/*
 * Shows a paged, pull-to-refresh list of service records for the logged-in account. Two top tabs
 * set the static Constants.SELECTFLAG to "1" or "2", and five status radio buttons set statusFlag
 * to "1" to "5" ("" when none is checked). Reloads are requested through
 * managerList.doPullRefreshing, and the refresh callbacks set the shared static Constants.PAGE and
 * call initData. initData builds the request from login data, both flags and the search dialog
 * fields, then fills managerModelList, the one list both adapters wrap. Search criteria persist in
 * KobelcoSharePreference under "startTime", "endTime" and "condition".
 */
package zalnemex.net.kobelco.manager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ManagerCheckListAdapter;
import zalnemex.net.kobelco.manager.adapter.ManagerRepairListAdapter;
import zalnemex.net.kobelco.manager.controller.MCallPhoneOnclickListener;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;
import zalnemex.net.kobelco.task.ui.TimeAxisActivity;
import zalnemex.net.kobelco.utils.CallUtil;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyCallDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.MyEditText;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenu;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuCreator;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuItem;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuListView;

public class ManagerFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, SwipeMenuListView.OnMenuItemClickListener, MCallPhoneOnclickListener {

    /**
     * These view fields are set by ManagerFragment$$ViewBinder in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView.
     */
    TextView checkText;
    TextView repairText;
    ExPullToRefreshListView managerList;
    ImageView searchButton;
    RadioButton toConfirm;
    RadioButton toWork;
    RadioButton toExecute;
    RadioButton toAudit;
    RadioButton finish;
    RadioGroup mainTabsRg;
    View checkLine;
    View repairLine;
    View layoutToConfirmRedPoint;
    View layoutToWorkRedPoint;
    View layoutToExecuteRedPoint;
    View layoutToAuditRedPoint;
    View layoutFinishRedPoint;
    View layoutCheckTabRedPoint;
    View layoutRepairTabRedPoint;

    private Dialog dialog;
    /**
     * The search dialog's inputs stay null until showDialog first runs. initData and the tab
     * handlers check for null before reading or clearing them.
     */
    private MyEditText searchConditionEdit;
    private MyEditText startTimeEdit;
    private MyEditText endTimeEdit;
    private LayoutInflater inflater;
    private SwipeMenuItem swipeMenuItem;
    private ManagerCheckListAdapter managerCheckListAdapter;
    private ManagerRepairListAdapter managerListAdapter;
    /**
     * This field is static, so it is shared by every instance. Each onCreateView overwrites it
     * with the logged-in user's depttype.
     */
    public static String depttype = "";
    /**
     * Sent as svcc_status. The values "1" to "5" follow the checked status radio button; "" means
     * no status filter.
     */
    public String statusFlag = "";
    /**
     * Holds the row count of the last successful response. closeWating compares it with
     * Constants.PAGESIZE to decide whether more pages exist.
     */
    private int hasjiazai = 0;
    /**
     * The field is never reassigned. Both adapters receive this same instance, so clearing or
     * appending here changes what either adapter shows.
     */
    private List<ManagerModel.DataBean.ServiceListBean> managerModelList = new ArrayList<>();
    /**
     * Kept across onCreateView calls, so the layout is inflated only the first time and rebound
     * afterwards.
     */
    View view;
    /**
     * Any broadcast with action "zalnemex.net.kobelco" reloads the list. It is registered in
     * onCreateView and unregistered in onDestroyView, so each creation is paired with one removal.
     */
    BroadcastReceiver upfinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            managerList.doPullRefreshing(true, 200);

        }
    };

    public static ManagerFragment newInstance() {
        return new ManagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Reusing the previous view keeps the inflated layout after the view is destroyed and
        // recreated. ButterKnife.bind then reassigns the fields to its children.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_manager, null);
        }
        ButterKnife.bind(this, view);
        // initView runs only once storage permission is granted. Until then the list has no
        // adapter, refresh listener or click listeners, and a denial only shows a toast.
        PermissionsTool.requestPermiss(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permiss, boolean resultIsPass) {
                if (resultIsPass) {
                    initView();
                } else if (permiss[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ToastUtil.makeText("未授权访问手机内存权限");
                }
            }
        }, (BaseActivity) getActivity());

        // getLoginInfo() and getData() are dereferenced without checks, so this line needs a
        // stored login.
        depttype = KobelcoSharePreference.getInstance().getLoginInfo().getData().getDepttype();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zalnemex.net.kobelco");
        // A receiver is registered on each onCreateView and removed in onDestroyView, so
        // registrations never pile up.
        getActivity().registerReceiver(upfinishReceiver,intentFilter);
        return view;
    }

    /**
     * Sets up the list's refresh, swipe menu, adapter and tab listeners, then hides all badges. It
     * needs the bound fields, so it runs only after ButterKnife.bind.
     */
    private void initView() {
        // Pull-up loading is enabled so onPullUpToRefresh can fetch the next page. Both refresh
        // directions report to this fragment.
        managerList.setPullLoadEnabled(true);
        managerList.setOnRefreshListener(this);
        managerList.setFocusable(true);
        managerList.setFocusableInTouchMode(true);
        managerList.requestFocus();
        managerList.requestFocusFromTouch();
        managerList.setOnMenuItemClickListener(this);
        // Every row gets a single red delete item 80 dp wide. A tap on it reaches onMenuItemClick
        // with the row's position.
        managerList.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu1(menu);

            }



            private void createMenu1(SwipeMenu menu) {
                // The item is stored in a field that each menu creation overwrites, so only the
                // most recently created item stays referenced.
                swipeMenuItem = new SwipeMenuItem(
                        getActivity());

                swipeMenuItem
                        .setBackground(new ColorDrawable(getResources().getColor(R.color.f64563)));
                swipeMenuItem.setWidth(CommonUtil.dp2px(getActivity(), 80));
                swipeMenuItem.setTitle("删除");
                swipeMenuItem.setTitleSize(20);
                swipeMenuItem
                        .setTitleColor(getResources().getColor(android.R.color.white));
                menu.addMenuItem(swipeMenuItem);

            }
        });
        // The adapter created just below wraps managerModelList. Rows that this refresh loads into
        // that list are therefore shown through it.
        managerList.doPullRefreshing(true, 200);

        // The view starts on the check adapter. Its callback lets a row action request a fresh
        // load of the whole list.
        managerCheckListAdapter = new ManagerCheckListAdapter(getActivity(), managerModelList, new ManagerCheckListAdapter.AuditBtnCallBack() {
            @Override
            public void refreshManagerlist() {
                managerList.doPullRefreshing(true, 200);
            }
        }, this);
        managerList.setAdapter(managerCheckListAdapter);

        // One listener class serves every button here. It branches on the clicked view's id.
        checkText.setOnClickListener(new TabOnClickListener());
        repairText.setOnClickListener(new TabOnClickListener());
        searchButton.setOnClickListener(new TabOnClickListener());
        toConfirm.setOnClickListener(new TabOnClickListener());
        toWork.setOnClickListener(new TabOnClickListener());
        toExecute.setOnClickListener(new TabOnClickListener());
        toAudit.setOnClickListener(new TabOnClickListener());
        finish.setOnClickListener(new TabOnClickListener());

        // RadioGroup.clearCheck reports checkedId -1, which matches no case below. The tab
        // handlers' clearCheck calls therefore request a refresh here but leave statusFlag to be
        // reset by the handler itself.
        mainTabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                managerList.doPullRefreshing(true, 200);
                // Example: checking toAudit sets statusFlag to "4", which initData sends as
                // svcc_status.
                switch (checkedId) {
                    case R.id.toConfirm:
                        statusFlag = "1";
                        break;
                    case R.id.toWork:
                        statusFlag = "2";
                        break;
                    case R.id.toExecute:
                        statusFlag = "3";
                        break;
                    case R.id.toAudit:
                        statusFlag = "4";
                        break;
                    case R.id.finish:
                        statusFlag = "5";
                        break;

                }
            }
        });

        managerList.setOnItemClickListener(new MyOnItemClickListener());
        // Passing null to every badge hides all seven until a response brings counts.
        setAllTabsRedPointGone();
        setAllTabsRedPointGoneNew();
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The receiver is unregistered here because onCreateView
        // registers it again on the next creation.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(upfinishReceiver);
    }

    /**
     * Deletes the swiped record on the server. The local row is removed only after the server
     * reports success, using the record captured at swipe time.
     */
    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        ProgressUtil.show(getActivity());
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();

        // The row is captured before the asynchronous call. remove(deleteItem) then drops that
        // exact object, even if the list has been reloaded or reordered by the time the server
        // answers.
        final ManagerModel.DataBean.ServiceListBean deleteItem = managerModelList.get(position);
        ServiceManager.getInstance().getCustomerManagerService().deleteComplain(loginInfo.getData().getAcntid(), deleteItem.getSvcc_id(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ToastUtil.makeText("删除成功！");
                    managerModelList.remove(deleteItem);
                    // The adapter notified is chosen by the tab that is current when the response
                    // arrives.
                    if (Constants.SELECTFLAG.equals("1")) {
                        managerCheckListAdapter.checkNotifyDataSetChanged(managerModelList);
                    } else if (Constants.SELECTFLAG.equals("2")) {
                        managerListAdapter.repairNotifyDataSetChanged(managerModelList);
                    }
                } else {
                    // The failure body is expected to be JSON with data.fail_msg. A blank message
                    // falls back to the result description. If the JSON cannot be parsed, the
                    // result description is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        JSONObject object1 = jsonObject.getJSONObject("data");
                        String fail_msg = object1.getString("fail_msg");
                        if (StringUtil.isBlank(fail_msg)) {
                            ToastUtil.makeText(serviceResult.getDesc());
                        } else {
                            ToastUtil.makeText(fail_msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes initData replace the list instead of appending to it.
        Constants.PAGE = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The static page number moves forward before the request. Example: at page 2 a pull-up
        // requests page 3, and initData sets the page back to 2 if that request fails.
        Constants.PAGE++;
        initData();
    }

    /**
     * Handles the two top tabs, the search button, and the two date buttons that showDialog wires
     * inside the search dialog.
     */
    class TabOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_text:
                    mainTabsRg.clearCheck();
                    //重置搜索条件
                    KobelcoSharePreference.getInstance().remove("startTime");
                    KobelcoSharePreference.getInstance().remove("endTime");
                    KobelcoSharePreference.getInstance().remove("condition");

                    if (startTimeEdit != null) {
                        startTimeEdit.setText("");
                    }
                    if (endTimeEdit != null) {
                        endTimeEdit.setText("");
                    }
                    if (searchConditionEdit != null) {
                        searchConditionEdit.setText("");
                    }


                    // SELECTFLAG is static and sent as svcc_type. initData's response switch and
                    // the delete handler also branch on it.
                    Constants.SELECTFLAG = "1";
                    Constants.PAGE = 1;
                    // Resetting statusFlag removes the status filter along with the cleared radio
                    // selection.
                    statusFlag = "";
                    mainTabsRg.clearCheck();
                    repairText.setTextColor(getResources().getColor(R.color.font_color));
                    checkText.setTextColor(getResources().getColor(R.color.title_bg_color));
                    checkLine.setVisibility(View.VISIBLE);
                    repairLine.setVisibility(View.GONE);
                    // A new adapter is built on each tap. It wraps the same managerModelList, so
                    // rows loaded by this refresh appear in it.
                    managerList.doPullRefreshing(true, 200);

                    managerCheckListAdapter = new ManagerCheckListAdapter(getActivity(), managerModelList,
                            new ManagerCheckListAdapter.AuditBtnCallBack() {
                                @Override
                                public void refreshManagerlist() {
                                    managerList.doPullRefreshing(true, 200);
                                }
                            }, ManagerFragment.this);
                    managerList.setAdapter(managerCheckListAdapter);
                    break;
                case R.id.repair_text:
                    mainTabsRg.clearCheck();
                    //重置搜索条件
                    KobelcoSharePreference.getInstance().remove("startTime");
                    KobelcoSharePreference.getInstance().remove("endTime");
                    KobelcoSharePreference.getInstance().remove("condition");

                    if (startTimeEdit != null) {
                        startTimeEdit.setText("");
                    }
                    if (endTimeEdit != null) {
                        endTimeEdit.setText("");
                    }
                    if (searchConditionEdit != null) {
                        searchConditionEdit.setText("");
                    }


                    // The repair tab mirrors the check tab above. The only differences are flag
                    // "2", the swapped colours and lines, and a ManagerRepairListAdapter.
                    Constants.SELECTFLAG = "2";
                    Constants.PAGE = 1;
                    statusFlag = "";
                    mainTabsRg.clearCheck();
                    repairText.setTextColor(getResources().getColor(R.color.title_bg_color));
                    checkText.setTextColor(getResources().getColor(R.color.font_color));
                    checkLine.setVisibility(View.GONE);
                    repairLine.setVisibility(View.VISIBLE);
                    managerList.doPullRefreshing(true, 200);

                    managerListAdapter = new ManagerRepairListAdapter(getActivity(), managerModelList,
                            new ManagerRepairListAdapter.AuditBtnCallBack() {
                                @Override
                                public void refreshManagerlist() {
                                    managerList.doPullRefreshing(true, 200);
                                }

                            }, ManagerFragment.this);
                    managerList.setAdapter(managerListAdapter);
                    break;
                case R.id.search_button:
                    // Each tap builds a new dialog. This replaces the dialog and edit-text
                    // references kept from any earlier one.
                    dialog = showDialog();
                    break;
                // These ids belong to buttons in the search dialog. They reach this listener only
                // after showDialog has run, when the edit fields are set.
                case R.id.time_start:
                    showTimePicker(startTimeEdit);
                    break;
                case R.id.time_stop:
                    showTimePicker(endTimeEdit);
                    break;
            }
        }
    }

    /**
     * After the first creation and on every return, this restores the tab styling from SELECTFLAG
     * when that tab's adapter exists, redraws the list, and always requests a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (managerList != null && managerModelList != null) {
            if (Constants.SELECTFLAG.equals("1") && managerCheckListAdapter != null) {
                repairText.setTextColor(getResources().getColor(R.color.font_color));
                checkText.setTextColor(getResources().getColor(R.color.title_bg_color));
                checkLine.setVisibility(View.VISIBLE);
                repairLine.setVisibility(View.GONE);
                managerCheckListAdapter.checkNotifyDataSetChanged(managerModelList);

            } else if (Constants.SELECTFLAG.equals("2") && managerListAdapter != null) {

                repairText.setTextColor(getResources().getColor(R.color.title_bg_color));
                checkText.setTextColor(getResources().getColor(R.color.font_color));
                checkLine.setVisibility(View.GONE);
                repairLine.setVisibility(View.VISIBLE);
                managerListAdapter.repairNotifyDataSetChanged(managerModelList);


            }

            managerList.doPullRefreshing(true, 200);

        }
    }

    /**
     * Asks for call permission first. Only when it is granted is the number shown in a
     * confirmation dialog, and only confirming that dialog starts the call.
     */
    @Override
    public void onCall(final String phoneName) {
        PermissionsTool.requestPermiss(new String[]{"android.permission.CALL_PHONE"}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permiss, boolean resultIsPass) {
                if (resultIsPass) {
                    new MyCallDialog(getActivity(), phoneName, new MyDialog.OnconfirmBtnClickListener() {
                        @Override
                        public void click(View v) {
                            CallUtil.intentCall(getActivity(), phoneName);
                        }
                    }).show();
                } else if (permiss[0].equals("android.permission.CALL_PHONE")) {
                    ToastUtil.makeText("请授权拨打电话权限");
                }
            }
        }, (BaseActivity) getActivity());

    }

    /**
     * Builds the list request from login data, the current tab and status flags, the page and the
     * search fields. It merges the response into managerModelList and finishes the refresh
     * indicators in every case.
     */
    private void initData() {
        ManagerParamModel managerParamModel = new ManagerParamModel();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        managerParamModel.setAcntid(loginInfo.getData().getAcntid());
        // saleid is optional. When present, appending "" converts it to a string; otherwise it
        // stays unset on the request.
        if (loginInfo.getData().getSaleid() != null) {
            managerParamModel.setSaleid(loginInfo.getData().getSaleid() + "");
        }
        managerParamModel.setUserid(loginInfo.getData().getUserid());
        managerParamModel.setUserrole(loginInfo.getData().getUserrole());
        managerParamModel.setSvcc_type(Constants.SELECTFLAG);
        managerParamModel.setSvcc_status(statusFlag);
        managerParamModel.setPage(String.valueOf(Constants.PAGE));
        // The page is captured at request time so a failure undoes only its own increment. A later
        // refresh may already have changed Constants.PAGE by then.
        final int requestPage = Constants.PAGE;
        managerParamModel.setPage_size(String.valueOf(Constants.PAGESIZE));
        // Before the search dialog has been opened, the date and condition filters are sent as
        // empty strings. Afterwards they are read from the dialog's fields, not from the stored
        // preferences.
        if (startTimeEdit != null)
            managerParamModel.setH_date_a(startTimeEdit.getText().toString());
        else
            managerParamModel.setH_date_a("");
        if (endTimeEdit != null)
            managerParamModel.setH_date_b(endTimeEdit.getText().toString());
        else
            managerParamModel.setH_date_b("");
        if (searchConditionEdit != null)
            managerParamModel.setVcl_clnt(searchConditionEdit.getText().toString());
        else
            managerParamModel.setVcl_clnt("");
        ServiceManager.getInstance().getManagerService().getManagerList(managerParamModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                if (serviceResult.isSuccess()) {
                    ManagerModel managerModel = (ManagerModel) object;
                    // tbc feeds the check tab's badge and tba the repair tab's badge.
                    showAllTabsRgRedPoint(managerModel.getData().getTbc(), managerModel.getData().getTba());
                    hasjiazai = managerModel.getData().getService_list().size();
                    // The branch follows SELECTFLAG and Constants.PAGE as they are when the
                    // response arrives. Page 1 replaces the rows; any later page appends them.
                    switch (Constants.SELECTFLAG) {
                        case "1":
                            if (Constants.PAGE == 1) {
                                managerModelList.clear();
                                managerModelList.addAll(managerModel.getData().getService_list());
                            } else {
                                managerModelList.addAll(managerModel.getData().getService_list());
                            }

                            // An existing adapter already wraps managerModelList, so notifying it
                            // is enough. A new one is created only if none exists yet.
                            if (managerCheckListAdapter != null) {
                                managerCheckListAdapter.notifyDataSetChanged();
                            } else if (managerCheckListAdapter == null) {
                                managerCheckListAdapter = new ManagerCheckListAdapter(getActivity(), managerModelList, new ManagerCheckListAdapter.AuditBtnCallBack() {
                                    @Override
                                    public void refreshManagerlist() {
                                        managerList.doPullRefreshing(true, 200);
                                    }
                                }, ManagerFragment.this);
                                managerList.setAdapter(managerCheckListAdapter);
                            }

                            break;

                        case "2":
                            if (Constants.PAGE == 1) {
                                managerModelList.clear();
                                managerModelList.addAll(managerModel.getData().getService_list());
                            } else {
                                managerModelList.addAll(managerModel.getData().getService_list());
                            }
                            if (managerListAdapter != null) {
                                managerListAdapter.notifyDataSetChanged();
                            } else if (managerListAdapter == null) {
                                managerListAdapter = new ManagerRepairListAdapter(getActivity(), managerModelList, new ManagerRepairListAdapter.AuditBtnCallBack() {
                                    @Override
                                    public void refreshManagerlist() {
                                        managerList.doPullRefreshing(true, 200);
                                    }

                                }, ManagerFragment.this);
                                managerList.setAdapter(managerListAdapter);
                            }
                            break;
                    }

                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                    // Example: a failed page-3 request moves PAGE back to 2, so the next pull-up
                    // asks for page 3 again. A failed page 1 is left alone, and so is a page that
                    // has changed since the request.
                    if (requestPage > 1 && Constants.PAGE == requestPage) {
                        Constants.PAGE--;
                    }
                }
                // Runs on both success and failure, so a refresh indicator is never left spinning.
                closeWating();
            }
        });
    }

    /**
     * Opens the search dialog pre-filled from the stored criteria and points the fragment's edit
     * fields at it. Search stores the fields, closes the dialog and reloads; reset clears the
     * fields and stored values without reloading.
     */
    private Dialog showDialog() {
        View addMainView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_manager_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();

        mydialog.setView(addMainView);
        mydialog.show();

        TextView searchText = (TextView) addMainView.findViewById(R.id.search);
        TextView resetText = (TextView) addMainView.findViewById(R.id.reset);
        ImageButton timeStartButton = (ImageButton) addMainView.findViewById(R.id.time_start);
        ImageButton timeStopButton = (ImageButton) addMainView.findViewById(R.id.time_stop);

        searchConditionEdit = (MyEditText) addMainView.findViewById(R.id.search_edit);
        searchConditionEdit.setText(KobelcoSharePreference.getInstance().getStringValue("condition"));
        startTimeEdit = (MyEditText) addMainView.findViewById(R.id.time_start_edit);
        startTimeEdit.setText(KobelcoSharePreference.getInstance().getStringValue("startTime"));
        endTimeEdit = (MyEditText) addMainView.findViewById(R.id.time_stop_edit);
        endTimeEdit.setText(KobelcoSharePreference.getInstance().getStringValue("endTime"));
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KobelcoSharePreference.getInstance().setStringValue("startTime", startTimeEdit.getText().toString());
                KobelcoSharePreference.getInstance().setStringValue("endTime", endTimeEdit.getText().toString());
                KobelcoSharePreference.getInstance().setStringValue("condition", searchConditionEdit.getText().toString());
                mydialog.dismiss();
                managerList.doPullRefreshing(true, 200);
            }
        });

        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchConditionEdit.setText("");
                startTimeEdit.setText("");
                endTimeEdit.setText("");
                KobelcoSharePreference.getInstance().remove("startTime");
                KobelcoSharePreference.getInstance().remove("endTime");
                KobelcoSharePreference.getInstance().remove("condition");
            }
        });

        // The date buttons go through TabOnClickListener, which opens showTimePicker for the
        // matching field.
        timeStartButton.setOnClickListener(new TabOnClickListener());
        timeStopButton.setOnClickListener(new TabOnClickListener());

        return mydialog;
    }

    /**
     * Opens DateDialogUtil's date picker with the time picker hidden, seeded with a string built
     * from today's Calendar fields. The chosen date is written into the given field only if it
     * passes the checks below.
     */
    private void showTimePicker(final MyEditText view) {
        View contentView = View.inflate(getActivity(), R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String nowDate = year + getString(R.string.year) + month + getString(R.string.mon) + day + getString(R.string.day);
        DateDialogUtil dateDialog = new DateDialogUtil(getActivity(), nowDate);
        dateDialog.datePicKDialog(new DateBackObjectListener() {

            @Override
            public void onServiceBackObject(String time) {
                // Dates more than six months from today in either direction are rejected first.
                // The date is then checked against the other field, so the start never passes the
                // end.
                if (isMoreThanSix(time)) {
                    ToastUtil.makeText("只能显示六个月内的数据");
                } else if (view.getId() == R.id.time_start_edit) {
                    String text = endTimeEdit.getText().toString();
                    if (StringUtils.isNotBlank(text)) {
                        // The start date is accepted only when DateUtil.comparetimeymd(start, end)
                        // returns true for it against the current end date. If the end field is
                        // blank, it is accepted without that check.
                        if (DateUtil.comparetimeymd(time, text)) {
                            view.setText(time);

                        } else {
                            ToastUtil.makeText("开始日期不能大于结束日期");
                        }
                    } else {
                        view.setText(time);
                    }

                } else if (view.getId() == R.id.time_stop_edit) {
                    String text = startTimeEdit.getText().toString();
                    if (StringUtils.isNotBlank(text)) {
                        // Same rule for the end field, with the existing start as the first
                        // argument.
                        if (DateUtil.comparetimeymd(text, time)) {
                            view.setText(time);

                        } else {
                            ToastUtil.makeText("开始日期不能大于结束日期");
                        }
                    } else {
                        view.setText(time);
                    }
                }

            }
        });
    }

    /**
     * Opens TimeAxisActivity with "type" 1 and the tapped record serialized under "data".
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), TimeAxisActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            Serializable s = (Serializable) managerModelList.get(position);
            bundle.putSerializable("data", s);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    /**
     * Ends both pull indicators. A response shorter than PAGESIZE while rows exist marks the list
     * as having no more data; nothing in this class sets it back to true.
     */
    public void closeWating() {
        if (null != managerList) {
            managerList.onPullDownRefreshComplete();
            managerList.onPullUpRefreshComplete();
            if (hasjiazai < Constants.PAGESIZE && managerModelList.size() > 0) {
                managerList.setHasMoreData(false);

            }
        }

    }

    /**
     * Counts whole calendar months between today and a yyyy-MM-dd date, ignoring direction. If the
     * date fails to parse, cal keeps the current time and the result is false.
     */
    public boolean isMoreThanSix(String StrCurrentTime) {
        Calendar c = Calendar.getInstance();
        int nYear = c.get(Calendar.YEAR);
        int nMonth = c.get(Calendar.MONTH);
        int nDay = c.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(StrCurrentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int xMonth = cal.get(Calendar.MONTH);
        int xYear = cal.get(Calendar.YEAR);
        int xDay = cal.get(Calendar.DAY_OF_MONTH);

        // Example: today is the 15th, and the date is six calendar months away on the 10th.
        // retVal1 is 6 and 10 < 15, so the result is true; on the 20th it would be false.
        int retVal = (nYear - xYear) * 12;
        retVal += nMonth - xMonth;
        int retVal1 = Math.abs(retVal);

        if (retVal1 > 6) {
            return true;
        } else if (retVal1 == 6) {
            if (xDay < nDay) {
                return true;
            }
        }
        return false;
    }




    /**
     * A public entry point that requests the same list reload as a pull-down.
     */
    public void mainRefrush() {
        managerList.doPullRefreshing(true, 200);
    }


    /**
     * Each count is shown on its top-tab badge through setTabsRedPoint's formatting rules.
     */
    private void showAllTabsRgRedPoint(String CountCheckServiceManage, String CountRepairServiceManage) {
        setTabsRedPoint(layoutCheckTabRedPoint, CountCheckServiceManage);//维保管理
        setTabsRedPoint(layoutRepairTabRedPoint, CountRepairServiceManage);//维修管理
    }
/**
 * Null hides a badge, so every status and top-tab badge starts hidden.
 */
private void setAllTabsRedPointGone() {

        setTabsRedPoint(layoutToConfirmRedPoint, null);//待确认
        setTabsRedPoint(layoutToWorkRedPoint, null);//待接车
        setTabsRedPoint(layoutToExecuteRedPoint, null);//待执行
        setTabsRedPoint(layoutToAuditRedPoint, null);//待审核
        setTabsRedPoint(layoutFinishRedPoint, null);//已完工

        setTabsRedPoint(layoutCheckTabRedPoint, null);//维保管理
        setTabsRedPoint(layoutRepairTabRedPoint, null);//维修管理
    }



    private void setAllTabsRedPointGoneNew() {

    }

    /**
     * Shows a count on a badge layout through its llRedPoint and tvRedPoint children. Null, empty,
     * "0", negative or unparsable counts hide it. Example: " 7 " shows "7", and "150" shows
     * "150+". Any exception, such as a missing child, is only printed.
     */
    private void setTabsRedPoint(View viewTabRedPoint, String redPointCnt) {
        String s = null;
        String redPointText = null;
        if (!TextUtils.isEmpty(redPointCnt) && !"0".equals(redPointCnt.trim())) {
            s = redPointCnt;
        }
        if (null != s) {
            try {
                int i = Integer.parseInt(s.trim());
                if (i > 99) {
                    redPointText = i + "+";
                } else if (i >= 1) {
                    redPointText = "" + i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            viewTabRedPoint.findViewById(R.id.llRedPoint).setVisibility(null == redPointText ? View.GONE : View.VISIBLE);

            ((TextView) viewTabRedPoint.findViewById(R.id.tvRedPoint)).setText(null == redPointText ? "" : redPointText);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void setTabsRedPoint(String redPointCnt) {
        String redPointText = null;
        if (!TextUtils.isEmpty(redPointCnt) && !"0".equals(redPointCnt.trim())) {
            redPointText = redPointCnt;
        }

        if (null != redPointText) {
            try {
                int i = Integer.parseInt(redPointText);
                if (i > 99) {
                    redPointText = i + "+";
                } else if (i >= 1) {
                    redPointText = "" + i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            switch (Constants.SELECTFLAG) {
                case "1":
                    break;
                case "2":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
