/*
 * Binds hammer check items to rows and writes every edit straight back into the DetailCheck
 * objects of the caller's list. Items whose small category id parses to 5 or less get a free-text
 * value field saved to des. All other items show one of four state icons, cycle their state on tap
 * and show a remark field for states 2 and 3. The static NewReportOtherFragment.isAble flag
 * decides whether rows take input: when false, no tap handler is attached, fields are disabled and
 * titles stay unhighlighted. After each tap, the listener gets the row position.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportOtherFragment;

/**
 * 新版点检报告的破碎锤检查项。1-5 号项填写数值（des），其余项点击循环 "" -> 1(√) -> 2(×) -> 3(○) -> 1，
 * 2、3 时可填写备注。修改直接写入调用方列表里的 DetailCheck 对象。
 */
public class NewDetailCheckAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; setList swaps it without refreshing, so call
     * notifyDataSetChanged afterwards.
     */
    private List<DetailCheck> list;
    private OnClickListener mOnClickListener;

    /** spinnerlist 未使用（调用方传 null），保留与 BrokenDetailCheckAdapter 相同的构造参数 */
    public NewDetailCheckAdapter(Context context, List<DetailCheck> list,
                                 List<DetailCheckSpinnerModel> spinnerlist, OnClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        mOnClickListener = listener;
    }

    public void setList(List<DetailCheck> list) {
        this.list = list;
    }

    public List<DetailCheck> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 1-5 号项为数值项 */
    private boolean isValueItem(DetailCheck check) {
        // "3" gives true and "12" gives false; "" or any non-number throws and gives false, so
        // such items are treated as state items.
        try {
            return Integer.parseInt(check.getSmallCategoryId()) <= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每次重新创建行，避免复用行上的旧监听写入别的检查项
        convertView = mInflater.inflate(R.layout.item_broken_hammer_list, null);
        final LinearLayout itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        final TextView titleView = (TextView) convertView.findViewById(R.id.title);
        final TextView wuView = (TextView) convertView.findViewById(R.id.wu);
        final ImageView gouView = (ImageView) convertView.findViewById(R.id.gou);
        final ImageView chaView = (ImageView) convertView.findViewById(R.id.cha);
        final ImageView quanView = (ImageView) convertView.findViewById(R.id.quan);
        final EditText remarkView = (EditText) convertView.findViewById(R.id.remark);
        final EditText valueView = (EditText) convertView.findViewById(R.id.et_value);
        convertView.findViewById(R.id.view).setVisibility(View.GONE);

        final DetailCheck check = list.get(position);
        String name = check.getSmallCategoryName();
        SpannableStringBuilder style = new SpannableStringBuilder(name == null ? "" : name);
        // The length test avoids charAt on an empty name, since a null name was turned into ""
        // above.
        if (style.length() > 0 && style.charAt(0) == '*') {
            // 必填项的 * 标红
            style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        titleView.setText(style);

        if (isValueItem(check)) {
            // Passing false hides all four state icons and the remark field, so a value row shows
            // only its title and value box.
            showState(check, wuView, gouView, chaView, quanView, remarkView, false);
            valueView.setVisibility(View.VISIBLE);
            // The text is set before the watcher is attached, so filling the field does not write
            // back into des or run highlight.
            valueView.setText(check.getDes());
            valueView.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    check.setDes(s.toString());
                    highlight(titleView, s.length() > 0);
                }
            });
            highlight(titleView, !TextUtils.isEmpty(check.getDes()));
        } else {
            valueView.setVisibility(View.GONE);
            showState(check, wuView, gouView, chaView, quanView, remarkView, true);
            // For state rows, des holds the remark; it is filled before its watcher is added for
            // the same reason as the value field.
            remarkView.setText(check.getDes());
            remarkView.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    check.setDes(s.toString());
                }
            });
            // Any chosen state marks the title; only "" leaves it white.
            highlight(titleView, !check.getState().equals(""));
            if (NewReportOtherFragment.isAble) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String state = check.getState();
                        // The cycle is "" to 1, 1 to 2, 2 to 3; 3 or any other value goes back to
                        // 1.
                        if (state.equals("")) {
                            check.setState("1");
                        } else if (state.equals("1")) {
                            check.setState("2");
                        } else if (state.equals("2")) {
                            check.setState("3");
                        } else {
                            // 回到 √ 时清空备注
                            check.setState("1");
                            check.setDes("");
                            // Clearing the field also fires the remark watcher, which writes ""
                            // into des again.
                            remarkView.setText("");
                        }
                        // Redraws the icons and remark visibility from the new state on this same
                        // row, so the row updates without waiting for a list refresh.
                        showState(check, wuView, gouView, chaView, quanView, remarkView, true);
                        highlight(titleView, true);
                        // Runs after the item is updated, so the listener sees the new state.
                        mOnClickListener.onClick(v, position);
                    }
                });
            }
        }
        // Runs after both branches, so read-only mode overrides whatever enabled state and
        // highlight were set above.
        if (!NewReportOtherFragment.isAble) {
            remarkView.setEnabled(false);
            valueView.setEnabled(false);
            highlight(titleView, false);
        }
        return convertView;
    }

    private void showState(DetailCheck check, TextView wu, ImageView gou, ImageView cha, ImageView quan,
                           EditText remark, boolean stateItem) {
        String state = check.getState();
        // Exactly one icon shows for states "", 1, 2 and 3, and any other state value shows none.
        // With stateItem false, everything is hidden.
        wu.setVisibility(stateItem && state.equals("") ? View.VISIBLE : View.GONE);
        gou.setVisibility(stateItem && state.equals("1") ? View.VISIBLE : View.GONE);
        cha.setVisibility(stateItem && state.equals("2") ? View.VISIBLE : View.GONE);
        quan.setVisibility(stateItem && state.equals("3") ? View.VISIBLE : View.GONE);
        remark.setVisibility(stateItem && (state.equals("2") || state.equals("3")) ? View.VISIBLE : View.GONE);
    }

    private void highlight(TextView titleView, boolean on) {
        // Uses the selected color only when on is true and editing is allowed, so read-only rows
        // always get white.
        titleView.setBackgroundColor(mContext.getResources().getColor(
                on && NewReportOtherFragment.isAble ? R.color.bg_selected : R.color.white));
    }

    /**
     * Gives empty before and on callbacks, so the anonymous watchers above override only
     * afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 检查项状态改变后回调，position 为该行下标
     */
    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
