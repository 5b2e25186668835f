/*
 * Hosts eight inspection sections as child fragments behind a RadioGroup of tabs and routes save,
 * validate and jump-to-section requests to them. onCreateView binds the widgets and reads the log
 * id, vehicle id, flag and disable switch from the arguments. initView then builds the children in
 * a fixed order, index 0 to 7, and hands them to a FragmentTabAdapter. saveDetailCheckData saves
 * only the current tab, and verifyDetailCheckData stops at the first section that returns a
 * message. showTheTab and toShow use such a message to select and scroll the matching tab. The tab
 * indices used everywhere must stay in step with the list order in initView.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;

public class ReportDetailCheckFragment extends Fragment {
    View view;
    private String logId;
    private String vclId;
    private String toast = "";
    RadioGroup mainTabsRg;
    RadioButton mAtt, mAroundTheDoor, mEngineAround, mDieselTankHydraulic, mCarRack, mDirverHouse, mainRbRg, rbBrokenHammer;
    private LayoutInflater inflater;
    private boolean isScroll = false;
    private String flag = "";
    private List<Fragment> fragmentList;
    FragmentTabAdapter fragmentAdapter;
    private CarRackFragment carRackFragment;
    private DriverHouseFragment driverHouseFragment;
    private AroundTheDoorFragment aroundTheDoorFragment;
    private DieselTankHydraulicFragment dieselTankHydraulicFragment;
    private EngineFragment engineFragment;
    private EngineAroundFargment engineAroundFargment;
    private LowerFrameFragment lowerFrameFragment;
    private AttFragment attFragment;
    private BreakHammerFragment breakHammerFragment;
    /**
     * This field is static, so the value last read from any instance's arguments is shared by all
     * instances and copied into every child bundle.
     */
    public static boolean isDisable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is kept across onCreateView calls, and the arguments are read only on
        // the first call; later calls reuse the stored ids and flag.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_detail_check, null);
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            if (null != bundle) {
                logId = bundle.getString("log_id");
                vclId = bundle.getString("vcl_id");
                isDisable = bundle.getBoolean("isDisable");
                flag = bundle.getString("flag", "");
            }
            initView();
        } else {
            // On later calls the cached view is bound again and the child tabs are rebuilt, so the
            // adapter always uses the current child fragment manager.
            ButterKnife.bind(this, view);
            initView();
        }
        // isScroll gates toShow. A showTheTab call that arrives before the first onCreateView only
        // stores the message, and the jump happens here.
        isScroll = true;
        // When the message contains the tab-0 keyword, initView has already put it into the
        // children's bundles, so no jump is made here.
        if (!toast.contains("驾驶室")) {
            toShow();
        }

        return view;
    }


    /**
     * Creates all eight sections anew on each call, all sharing one Bundle, and replaces
     * fragmentAdapter. Any earlier instances are no longer reached by save, verify or toShow. The
     * adapter opens on tab 0 and uses mainTabsRg, so binding must happen before this runs.
     */
    private void initView() {

        Bundle bundle = new Bundle();
        bundle.putString("log_id", logId);
        bundle.putString("vcl_id", vclId);
        bundle.putString("flag", flag);
        bundle.putBoolean("isDisable", isDisable);
        // The pending message goes down only when it contains the tab-0 keyword, and tab 0 is the
        // tab the adapter opens on.
        if (toast.contains("驾驶室")) {
            bundle.putString("toast", toast);
        }
        fragmentList = new ArrayList<>();
        ///驾驶室
        driverHouseFragment = new DriverHouseFragment();
        driverHouseFragment.setArguments(bundle);
        fragmentList.add(driverHouseFragment);
        //发动机周围
        engineAroundFargment = new EngineAroundFargment();
        engineAroundFargment.setArguments(bundle);
        fragmentList.add(engineAroundFargment);
        ///左/右边门周围
        aroundTheDoorFragment = new AroundTheDoorFragment();
        aroundTheDoorFragment.setArguments(bundle);
        fragmentList.add(aroundTheDoorFragment);
        ///柴油箱/液压油箱
        dieselTankHydraulicFragment = new DieselTankHydraulicFragment();
        dieselTankHydraulicFragment.setArguments(bundle);
        fragmentList.add(dieselTankHydraulicFragment);
        //上车架
        carRackFragment = new CarRackFragment();
        carRackFragment.setArguments(bundle);
        fragmentList.add(carRackFragment);
        //下车架
        lowerFrameFragment = new LowerFrameFragment();
        lowerFrameFragment.setArguments(bundle);
        fragmentList.add(lowerFrameFragment);
        //ATT
        attFragment = new AttFragment();
        attFragment.setArguments(bundle);
        fragmentList.add(attFragment);
        //破碎锤
        breakHammerFragment = new BreakHammerFragment();
        breakHammerFragment.setArguments(bundle);
        fragmentList.add(breakHammerFragment);
        // The order of the add calls fixes the tab indices that saveDetailCheckData, toShow and
        // verifyDetailCheckData rely on: 0 is the first section added and 7 the last.
        fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only the section on the current tab is saved. For example, with tab 3 selected only
     * dieselTankHydraulicFragment.saveData runs. Nothing happens before initView has created the
     * adapter.
     */
    public void saveDetailCheckData(String status) {
        if (fragmentAdapter != null) {
            if (fragmentAdapter.getCurrentTab() == 0) {
                driverHouseFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 1) {
                engineAroundFargment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 2) {
                aroundTheDoorFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 3) {
                dieselTankHydraulicFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 4) {
                carRackFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 5) {
                lowerFrameFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 6) {
                attFragment.saveData(status);
            }
            if (fragmentAdapter.getCurrentTab() == 7) {
                breakHammerFragment.saveData(status);
            }
        }
    }

    /**
     * Stores the message so a later onCreateView can act on it, then tries to jump to the matching
     * tab right away.
     */
    public void showTheTab(String toast2) {
        this.toast = toast2;
        toShow();
    }

    /**
     * Each keyword check is independent, so a message containing several keywords switches through
     * every matching tab in order and leaves the last match shown. Nothing happens when
     * StringUtil.isBlank holds for the message or before onCreateView has set isScroll.
     */
    public void toShow() {
        if (!StringUtil.isBlank(this.toast) && isScroll) {
            if (this.toast.contains("驾驶室")) {
                showTheFragment(0, driverHouseFragment, mDirverHouse);
                driverHouseFragment.toScroll(this.toast);
            }
            if (this.toast.contains("发动机周围 ")) {
                showTheFragment(1, engineAroundFargment, mEngineAround);
                engineAroundFargment.toScroll(this.toast);
            }
            if (this.toast.contains("左/右边门周围")) {
                showTheFragment(2, aroundTheDoorFragment, mAroundTheDoor);
                aroundTheDoorFragment.toScroll(this.toast);
            }
            if (this.toast.contains("柴油箱/液压油箱")) {
                showTheFragment(3, dieselTankHydraulicFragment, mDieselTankHydraulic);
                dieselTankHydraulicFragment.toScroll(this.toast);
            }
            if (this.toast.contains("上车架")) {
                showTheFragment(4, carRackFragment, mCarRack);
                carRackFragment.toScroll(this.toast);
            }
            if (this.toast.contains("下车架")) {
                // Tab 5 is checked through mainRbRg, the button bound to the lowerFrame id.
                showTheFragment(5, lowerFrameFragment, mainRbRg);
                lowerFrameFragment.toScroll(this.toast);
            }
            if (this.toast.contains("ATT")) {
                showTheFragment(6, attFragment, mAtt);
                attFragment.toScroll(this.toast);
            }
            if (this.toast.contains("破碎锤")) {
                showTheFragment(7, breakHammerFragment, rbBrokenHammer);
            }
        }
    }


    /**
     * Rebuilds the eight sections in the same order as initView but creates no adapter.
     * showTheFragment calls this when fragmentList is null and then creates the adapter itself.
     */
    public void initViewAgin() {
        Bundle bundle = new Bundle();
        bundle.putString("log_id", logId);
        bundle.putString("vcl_id", vclId);
        bundle.putString("flag", flag);
        fragmentList = new ArrayList<>();
        ///驾驶室
        driverHouseFragment = new DriverHouseFragment();
        driverHouseFragment.setArguments(bundle);
        fragmentList.add(driverHouseFragment);
        //发动机周围
        engineAroundFargment = new EngineAroundFargment();
        engineAroundFargment.setArguments(bundle);
        fragmentList.add(engineAroundFargment);
        ///左/右边门周围
        aroundTheDoorFragment = new AroundTheDoorFragment();
        aroundTheDoorFragment.setArguments(bundle);
        fragmentList.add(aroundTheDoorFragment);
        ///柴油箱/液压油箱
        dieselTankHydraulicFragment = new DieselTankHydraulicFragment();
        dieselTankHydraulicFragment.setArguments(bundle);
        fragmentList.add(dieselTankHydraulicFragment);
        //上车架
        carRackFragment = new CarRackFragment();
        carRackFragment.setArguments(bundle);
        fragmentList.add(carRackFragment);
        //下车架
        lowerFrameFragment = new LowerFrameFragment();
        lowerFrameFragment.setArguments(bundle);
        fragmentList.add(lowerFrameFragment);
        //ATT
        attFragment = new AttFragment();
        attFragment.setArguments(bundle);
        fragmentList.add(attFragment);
        //破碎锤
        breakHammerFragment = new BreakHammerFragment();
        breakHammerFragment.setArguments(bundle);
        fragmentList.add(breakHammerFragment);
    }

    /**
     * If the section is not attached, fragmentAdapter is replaced by a new one opened at position
     * over fragmentList, and the list is rebuilt first if it is missing. showTab runs only when
     * the section is not visible. The radio button is checked in every case.
     */
    public void showTheFragment(int position, Fragment fragment, RadioButton button) {
        if (!fragment.isAdded()) {
            if (fragmentList == null) {
                initViewAgin();
            }
            fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList, R.id.content, mainTabsRg, position);
        }
        if (!fragment.isVisible()) {
            fragmentAdapter.showTab(position);
        }
        button.setChecked(true);
    }

    /**
     * Asks the sections in tab order and returns the first result that is neither null nor empty.
     * For example, if tab 0 returns "" and tab 1 returns a message, tabs 2 to 7 are never asked. A
     * section that was never created is made here without arguments just to call verifyData. When
     * all eight pass, the last section's own result is returned.
     */
    public String verifyDetailCheckData(String status) {
        // This local variable hides the field of the same name, so the pending message used by
        // toShow is not changed here.
        String toast = "";

        if (driverHouseFragment == null) {///驾驶室
            driverHouseFragment = new DriverHouseFragment();
        }
        toast = driverHouseFragment.verifyData(status);

        if (null != toast && !toast.equals("")) {
            return toast;
        }


        if (engineAroundFargment == null) {//发动机周围
            engineAroundFargment = new EngineAroundFargment();
        }
        toast = engineAroundFargment.verifyData(status);
        if (null != toast && !toast.equals("")) {
            return toast;
        }


        if (aroundTheDoorFragment == null) {///左/右边门周围
            aroundTheDoorFragment = new AroundTheDoorFragment();
        }
        toast = aroundTheDoorFragment.verifyData(status);

        if (null != toast && !toast.equals("")) {
            return toast;
        }


        if (dieselTankHydraulicFragment == null) {///柴油箱/液压油箱
            dieselTankHydraulicFragment = new DieselTankHydraulicFragment();
        }
        toast = dieselTankHydraulicFragment.verifyData(status);

        if (null != toast && !toast.equals("")) {
            return toast;
        }


        if (carRackFragment == null) {///上车架
            carRackFragment = new CarRackFragment();
        }
        toast = carRackFragment.verifyData(status);

        if (null != toast && !toast.equals("")) {
            return toast;
        }


        if (lowerFrameFragment == null) {///下车架
            lowerFrameFragment = new LowerFrameFragment();
        }
        toast = lowerFrameFragment.verifyData(status);

        if (null != toast && !toast.equals("")) {
            return toast;
        }
        if (attFragment == null) {///ATT页面
            attFragment = new AttFragment();
        }
        toast = attFragment.verifyData(status);
        if (null != toast && !toast.equals("")) {
            return toast;
        }
        if (breakHammerFragment == null) {///破碎锤页面
            breakHammerFragment = new BreakHammerFragment();
        }
        toast = breakHammerFragment.verifyData(status);
        if (null != toast && !toast.equals("")) {
            return toast;
        }
        return toast;
    }
}
