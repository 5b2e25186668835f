/*
 * Lists FailureInfo records for RepairFaultypartsFragment in a swipeable list, each row showing
 * the faulty part's name and a photo. getView uses a placeholder title when no part is set and
 * loads the photo either from a URL or from a local file. It also stores the row position as the
 * container's tag. The fragment handles clicks on every row, and long clicks only when the
 * constructor's flags allow them, finding the record by that tag.
 */
package zalnemex.net.kobelco.task.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.ui.RepairFaultypartsFragment;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class FaultsAdapter extends BaseSwipListAdapter {

    List<FailureInfo> mlist = new ArrayList<FailureInfo>();
    RepairFaultypartsFragment mContext;
    /**
     * isDisable, twoAudit and isMain are fixed at construction, and together they decide in
     * getView whether rows accept long clicks.
     */
    boolean isDisable = true;
    private String twoAudit = "";
    private String isMain = "";

    public FaultsAdapter(List<FailureInfo> mlist,
                         RepairFaultypartsFragment mContext, boolean isDisable,
                         String twoAudit, String isMain) {
        this.mlist = mlist;
        this.mContext = mContext;
        this.isDisable = isDisable;
        this.twoAudit = twoAudit;
        this.isMain = isMain;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FailureInfo fail = mlist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext.getActivity()).inflate(
                    R.layout.adapter_faults, null);
            holder = new ViewHolder();
            holder.faultPhoto = (ImageView) convertView
                    .findViewById(R.id.faults_img);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.faults_title);
            holder.faultRl = (RelativeLayout) convertView
                    .findViewById(R.id.faults_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resetting to the default image first keeps a recycled row from showing the previous
        // record's photo when this record has none.
        holder.faultPhoto.setImageResource(R.mipmap.default_img);

        String faultName = fail.getFaultParts();
        String faultPhotoName = fail.getFaultImageUrl();

        if (TextUtils.isEmpty(faultName)) {
            holder.titleTv.setText("未选择引发故障零件");
        } else {
            holder.titleTv.setText(faultName);
        }
        if (!StringUtil.isBlank(faultPhotoName)) {
            // Remote images load through ImageLoader, local paths are decoded directly
            if (faultPhotoName.contains("http")) {
                ImageLoader.getInstance().displayImage(faultPhotoName,
                        holder.faultPhoto);
            } else {
                holder.faultPhoto.setImageBitmap(ChuliPhoto
                        .getphoto(faultPhotoName));
            }
        }

        holder.faultRl.setTag(position);
        if (isDisable) {
            // A long click is attached when twoAudit is anything other than "1", or when it is "1"
            // and isMain is "0". For example, twoAudit "1" with isMain "1" gets no long-click
            // listener from this call. twoAudit must not be null here.
            if (!twoAudit.equals("1")) {
                holder.faultRl.setOnLongClickListener(mContext);
            } else if (twoAudit.equals("1") && isMain.equals("0")) {
                holder.faultRl.setOnLongClickListener(mContext);
            }

        }

        holder.faultRl.setOnClickListener(mContext);

        return convertView;
    }

    class ViewHolder {
        ImageView faultPhoto;
        TextView titleTv;
        RelativeLayout faultRl;
    }

    /**
     * Returns true for every position, so every row can be swiped.
     */
    @Override
    public boolean getSwipEnableByPosition(int i) {
        return true;
    }
}
