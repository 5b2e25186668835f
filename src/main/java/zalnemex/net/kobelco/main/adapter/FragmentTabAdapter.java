/*
 * All wiring happens in the constructor. The start tab is shown directly, and only then is the
 * listener attached to the group. onCheckedChanged turns the checked button's id into a position,
 * counting only visible RadioButton children. showTab then builds one transaction that adds the
 * target on first use, shows it and hides the others. currentTab is the only mutable state.
 */
package zalnemex.net.kobelco.main.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部 RadioGroup 切换 Fragment：第 i 个可见的 RadioButton 对应 fragments 的第 i 个，
 * 选中时显示它（第一次用到时才添加），其余隐藏；离开的页先收到 onPause（报告各页在 onPause 里保存）。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final int containerId;
    /**
     * Starts at 0 and changes only when showTab gets an index inside the list.
     */
    private int currentTab;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                              RadioGroup radioGroup, int startTab) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        showTab(startTab);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only visible RadioButtons are counted. For example, with children [button A, divider,
        // hidden button B, button C], checking C gives index 1.
        int index = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof RadioButton) || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child.getId() == checkedId) {
                // A button beyond the end of the fragment list is ignored, and the current tab
                // stays as it is.
                if (index < fragments.size()) {
                    if (index != currentTab && fragments.get(currentTab).isAdded()) {
                        fragments.get(currentTab).onPause();
                    }
                    showTab(index);
                }
                return;
            }
            index++;
        }
    }

    /**
     * 显示第 idx 个 Fragment，隐藏其余已添加的
     */
    public void showTab(int idx) {
        // Out-of-range indices return before any transaction starts, leaving currentTab unchanged.
        if (idx < 0 || idx >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Null slots are skipped, so a null at the target index shows nothing yet still
            // becomes currentTab.
            if (fragment == null) {
                continue;
            }
            if (i == idx) {
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded() && fragment != fragments.get(idx)) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch go through even after the host activity saved its
        // state, at the cost that this change may be missing after a restore.
        ft.commitAllowingStateLoss();
        try {
            // 立即执行，isAdded() 随后即可反映结果
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // 正在执行其他事务时，留给主线程稍后执行
        }
        // Recorded even when the transaction could not run immediately.
        currentTab = idx;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
