/*
 * Lists survey questions as checkbox rows and remembers each row's checked state by position in a
 * SparseBooleanArray, so recycled rows show the right state. The page toggles a row through the
 * public ViewHolder, and the checkbox's change listener then records the new state.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.model.QuestionsInfoModel;

/**
 * 服务调查问题列表。勾选由页面的onItemClick通过ViewHolder切换，复选框本身不可点击
 */
public class ShowQuestionAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionsInfoModel.DataBean> mList;
    /**
     * Positions that were never stored read as false, so every question starts unchecked.
     */
    private SparseBooleanArray mCheckedStates = new SparseBooleanArray();

    public ShowQuestionAdapter(Context context, List<QuestionsInfoModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, and the question's own questionid is not used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false);
            holder = new ViewHolder();
            holder.questionCheckBox = (CheckBox) convertView.findViewById(R.id.question_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.questionCheckBox.setText(mList.get(position).getQuestion());
        final int itemPosition = position;
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // previous row's listener and write this row's state under that row's position.
        holder.questionCheckBox.setOnCheckedChangeListener(null);
        holder.questionCheckBox.setChecked(mCheckedStates.get(itemPosition));
        holder.questionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // itemPosition is captured on each bind, so the state is stored for the row
                // currently shown.
                mCheckedStates.put(itemPosition, isChecked);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox questionCheckBox;
    }
}
