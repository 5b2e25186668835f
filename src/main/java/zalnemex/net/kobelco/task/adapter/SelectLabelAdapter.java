/*
 * Binds a list of label models to rows that show the label text and a check icon that is visible
 * only when the model's isSelect() is true. The adapter holds the caller's list itself; getItem
 * returns the model at a position and getItemId is the position.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.model.LabelIemModel;

public class SelectLabelAdapter extends BaseAdapter{
    private Context context;
    private List<LabelIemModel> labelDatas = new ArrayList<>();

    /**
     * Stores the caller's list reference, not a copy.
     */
    public SelectLabelAdapter(Context context, List<LabelIemModel> labelDatas) {
        this.context = context;
        this.labelDatas = labelDatas;
    }

    @Override
    public int getCount() {
        return labelDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return labelDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated once and its two views are cached in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_label,null);
            holder=new ViewHolder();
            holder.labelTxt= (TextView) convertView.findViewById(R.id.label_txt);
            holder.isSelectIv= (ImageView) convertView.findViewById(R.id.isSelect_iv);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.labelTxt.setText(labelDatas.get(position).getLabel());
        // Both branches set visibility because a recycled row may still carry the icon state of an
        // earlier label.
        if (labelDatas.get(position).isSelect()){
            holder.isSelectIv.setVisibility(View.VISIBLE);
        }else {
            holder.isSelectIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView labelTxt;
        ImageView isSelectIv;
    }
}
