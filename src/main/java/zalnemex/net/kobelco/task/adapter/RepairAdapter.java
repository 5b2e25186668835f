/*
 * Binds DetailRepair inspection rows to recycled list item views and writes taps back into the row
 * objects of the caller's list. Rows whose small category id is "14", "15" or "16" show a yes/no
 * radio group that sets state "0" or "1". Other rows step their state "" → "1" → "2" → "3" → "1"
 * on each tap of the item view, show the matching marker view, and report the change to the
 * supplied OnClickListener. A per-holder TextWatcher copies remark edits into des. Static fields
 * of RepairInspectionFragment, read at every bind, can turn taps and radio buttons off.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.ui.RepairInspectionFragment;

public class RepairAdapter extends BaseAdapter {
    private Context mContext;
    private List<DetailRepair> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private DbManager db;
    /**
     * Read only by setTitleViewBackground, where "audit" or "axis" suppresses the highlighted
     * title background.
     */
    private String flag = "";

    /**
     * Called after each tap-driven state change of a cycling row, with the tapped view and the row
     * position. It is invoked without a null check, so one must be supplied.
     */
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    /**
     * Keeps the caller's list reference itself, so state and des changes made by the views are
     * visible to whoever holds that list.
     */
    public  RepairAdapter(Context mContext, List<DetailRepair> list, String flag,OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.list = list;
        this.flag =flag;
        this.mOnClickListener = mOnClickListener;
        db = x.getDb(BaseDao.getDaoConfig());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored in a recycled view's tag, then rebinds every handler and visibility
     * for this position. A recycled view may still carry the previous row's markers, listeners and
     * text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_repair_inspection_list,null);
            //标题
            holder.titleView = (TextView) convertView.findViewById(R.id.title);

            holder.imageView = (TextView) convertView.findViewById(R.id.wu);
            holder.gouView = (ImageView) convertView.findViewById(R.id.gou);
            holder.chaView = (ImageView) convertView.findViewById(R.id.cha);
            holder.quanView = (ImageView) convertView.findViewById(R.id.quan);

            //列表 Item项
            holder.itemView = (LinearLayout)convertView.findViewById(R.id.item_view);


            //描述
            holder.remarkView = (EditText) convertView.findViewById(R.id.remark);
            //是否正常
            holder.yesRadio =(RadioButton) convertView.findViewById(R.id.yes);
            holder.noRadio = (RadioButton) convertView.findViewById(R.id.no);
            // Remark, radio group and marker container start hidden. The bind steps below decide
            // which of them this row shows.
            holder.remarkView.setVisibility(View.GONE);
            holder.inspectionRg = (RadioGroup) convertView .findViewById(R.id.inspectionRg);
            holder.inspectionRg.setVisibility(View.GONE);
            holder.stateView = (LinearLayout) convertView.findViewById(R.id.image_linear);
            holder.stateView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // getSmallCategoryId is compared as a string and must not be null here. The same three-id
        // test picks radio rows in two more places below.
        if (!(list.get(position).getSmallCategoryId().equals("14") || list.get(position).getSmallCategoryId().equals("15") ||list.get(position).getSmallCategoryId().equals("16"))){
            //列表 Item项布局点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The current state is read from the list, not from the view, so the cycle stays
                // correct on a recycled view. "" is reached only from data, and a state such as
                // "0" matches no branch, so only the title background is reapplied.
                @Override
                public void onClick(View v) {
                    //空为未检查
                    if(list.get(position).getState().equals("")){
                        holder.imageView.setVisibility(View.GONE);
                        holder.gouView.setVisibility(View.VISIBLE);
                        list.get(position).setState("1");
                        mOnClickListener.onClick(v, position);

                    }else if(list.get(position).getState().equals("1")){//勾 -> 叉
                        holder.gouView.setVisibility(View.GONE);
                        holder.chaView.setVisibility(View.VISIBLE);
                        list.get(position).setState("2");
                        holder.remarkView.setVisibility(View.VISIBLE);
                        mOnClickListener.onClick(v, position);

                    }else if (list.get(position).getState().equals("2")){//叉 -> 圈
                        holder.chaView.setVisibility(View.GONE);
                        holder.quanView.setVisibility(View.VISIBLE);
                        list.get(position).setState("3");
                        holder.remarkView.setVisibility(View.VISIBLE);
                        mOnClickListener.onClick(v, position);

                    }else if (list.get(position).getState().equals("3")){//圈 -> 勾
                        holder.quanView.setVisibility(View.GONE);
                        holder.gouView.setVisibility(View.VISIBLE);
                        list.get(position).setState("1");
                        // Clearing the text fires the attached remark watcher, so des also becomes
                        // empty when the row returns to "1".
                        holder.remarkView.setText("");
                        holder.remarkView.setVisibility(View.GONE);
                        mOnClickListener.onClick(v, position);
                    }
                    // Runs after whichever branch matched, so the title is highlighted unless flag
                    // is "audit" or "axis".
                    setTitleViewBackground(holder);
                }
            });
        } else {
            // A radio row must not keep a cycling listener left on a recycled view, or a tap would
            // change its state as well.
            holder.itemView.setOnClickListener(null);
        }


        if (list.get(position).getSmallCategoryId().equals("14") || list.get(position).getSmallCategoryId().equals("15") ||list.get(position).getSmallCategoryId().equals("16")){
            holder.stateView.setVisibility(View.GONE);
            holder.inspectionRg.setVisibility(View.VISIBLE);
            // Detaching before clearCheck keeps the recycled view's old listener, bound to its
            // previous position, from reacting to the reset.
            holder.inspectionRg.setOnCheckedChangeListener(null);
            holder.inspectionRg.clearCheck();
            holder.inspectionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.no:
                            // State "0" comes only from these radio rows; the cycling rows never
                            // produce it.
                            list.get(position).setState("0");
                            break;

                        case R.id.yes:
                            list.get(position).setState("1");
                            break;
                    }
                }
            });
        }else {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.inspectionRg.setVisibility(View.GONE);
        }


        //点检状态
        if(list.get(position).getState().equals("")){
            // Each state block sets all five visibilities because the view may come from a row in
            // another state. For a state matching none of them, such as "0", the recycled
            // visibilities stay as they were.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.remarkView.setVisibility(View.GONE);
            holder.gouView.setVisibility(View.GONE);
            holder.chaView.setVisibility(View.GONE);
            holder.quanView.setVisibility(View.GONE);
            clearTitleViewBackground(holder);
        }
        if(list.get(position).getState().equals("1")){
            holder.imageView.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.GONE);
            holder.gouView.setVisibility(View.VISIBLE);
            holder.chaView.setVisibility(View.GONE);
            holder.quanView.setVisibility(View.GONE);
            // For a radio row in state "1", this highlight is undone further down, where radio
            // rows clear the title background.
            setTitleViewBackground(holder);
        }
        if(list.get(position).getState().equals("2")){
            holder.imageView.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.gouView.setVisibility(View.GONE);
            holder.chaView.setVisibility(View.VISIBLE);
            holder.quanView.setVisibility(View.GONE);
            setTitleViewBackground(holder);
        }
        if(list.get(position).getState().equals("3")){
            holder.imageView.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.gouView.setVisibility(View.GONE);
            holder.chaView.setVisibility(View.GONE);
            holder.quanView.setVisibility(View.VISIBLE);
            setTitleViewBackground(holder);
        }
        //标题
        holder.titleView.setText(list.get(position).getSmallCategoryName());
        //描述
        if (holder.remarkWatcher != null) {
            // Removing the previous watcher before setText keeps the new text from being copied
            // into the des of the row this view showed before.
            holder.remarkView.removeTextChangedListener(holder.remarkWatcher);
        }
        if (list.get(position).getDes() != null && !list.get(position).getDes().equals("")) {
            // A non-empty des makes the remark visible even for states "" and "1", which hid it
            // above. For example, a row in state "1" with des "leak" still shows its remark.
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(list.get(position).getDes());
        } else {
            holder.remarkView.setText("");
        }



        //如果是正常与否列表，设置标题字体颜色
        if (list.get(position).getSmallCategoryId().equals("14") || list.get(position).getSmallCategoryId().equals("15") ||list.get(position).getSmallCategoryId().equals("16")){
            // setChecked fires the newly attached radio listener, which writes the same state
            // back. Both "0" and "1" end with a white title.
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.font_color));

            //根据是否选择改变背景色
            if (list.get(position).getState().equals("0")){
                holder.noRadio.setChecked(true);
                clearTitleViewBackground(holder);

            }
            if (list.get(position).getState().equals("1")){
                holder.yesRadio.setChecked(true);
                clearTitleViewBackground(holder);
            }
        }

        // A new watcher per bind captures this position. Each text change copies the whole remark
        // text into that row's des.
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                list.get(position).setDes(holder.remarkView.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
            }
        };
        holder.remarkView.addTextChangedListener(holder.remarkWatcher);

        // Runs last so it overrides the item click listener set above. The static flags are read
        // only at bind time, so a change to them takes effect when rows are rebound.
        if (RepairInspectionFragment.isDisable == false){
            holder.imageView.setOnClickListener(null);
            holder.gouView.setOnClickListener(null);
            holder.chaView.setOnClickListener(null);
            holder.quanView.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            holder.yesRadio.setEnabled(false);
            holder.noRadio.setEnabled(false);
        }else{
            // Taps and radio buttons are also turned off when twoAudit and isMain are both "1".
            if (RepairInspectionFragment.twoAudit.equals("1") && RepairInspectionFragment.isMain.equals("1")){
                holder.imageView.setOnClickListener(null);
                holder.gouView.setOnClickListener(null);
                holder.chaView.setOnClickListener(null);
                holder.quanView.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                holder.yesRadio.setEnabled(false);
                holder.noRadio.setEnabled(false);
            }
        }

        return convertView;
    }

    /**
     * Caches the item's child views once per inflated view, plus the remark watcher currently
     * attached to it.
     */
    static class ViewHolder {
    public TextView titleView;

    //列表 Item项
    public LinearLayout itemView;
    public ImageView chaView;
    public ImageView quanView;


    //描述
    public EditText remarkView;
    public ImageView gouView;//选项
    public TextView imageView;
    //是否正常
    public RadioGroup inspectionRg;
    public RadioButton yesRadio;
    public RadioButton noRadio;
    public LinearLayout stateView;
    /**
     * Kept so the next bind of this view can detach it before changing the remark text.
     */
    public TextWatcher remarkWatcher;
}

/**
 * Returns the live list, including state and des edits made through the views.
 */
public List<DetailRepair> getList() {
    return list;
}

/**
 * Only swaps the reference; no refresh of the list view is triggered here.
 */
public void setList(List<DetailRepair> list) {
    this.list = list;
}

    //修改为已检查，标题背景变化
    private void setTitleViewBackground(ViewHolder holder) {
        // Highlights only when flag is neither "audit" nor "axis". Otherwise the title keeps
        // whatever background it already had, which on a recycled view may be the previous row's.
        if (!flag.equals("audit") && !flag.equals("axis")){
            holder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_selected));
        }

    }

    //修改为否，标题背景变化
    private void clearTitleViewBackground(ViewHolder holder) {
        // Resets to white regardless of flag.
        holder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }
}
