/*
 * Shows a read-only, numbered list of question texts: each row is a map, and getView prints its
 * "question" entry after a 1-based index. The caller's list is held by reference, so later changes
 * to it appear after notifyDataSetChanged.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;

/**
 * 服务评价的满意度调查问题（只读），每行一个 question 键
 */
public class FailureProblemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so a null list in the constructor gives a count of zero instead of a crash.
     */
    private List<Map<String, Object>> mlist = new ArrayList<>();

    public FailureProblemAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        if (list != null) {
            this.mlist = list;
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_failure_problem, null);
        }
        TextView questionTxt = (TextView) convertView.findViewById(R.id.failure_problem_txt);
        // Position 0 with question "Check oil" shows "1、Check oil"; a missing key falls back to
        // "", so only the index and separator show.
        questionTxt.setText((position + 1) + "、" + MapUtils.getString(mlist.get(position), "question", ""));
        return convertView;
    }
}
