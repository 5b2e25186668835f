/*
 * Binds each UploadQueue entry to a row of a swipe-menu list, showing its service number, a
 * numbered inspection or repair label, a status icon and text, a retry button and a progress bar.
 * For every row, getView queries the local xUtils database for the entry's ReportImage rows to
 * compute progress. It then sets the row's views from the entry's upload state and image upload
 * flag. Retry clicks go to the caller's OnClickListener with the row position,
 * getSwipEnableByPosition allows swiping only on failed entries, and updateDate swaps in a new
 * list and redraws.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class UploadQueueAdapter extends BaseSwipListAdapter {
    private LayoutInflater mInflater;
    /**
     * Replaced in the constructor by the caller's own list object, which is not copied, so later
     * changes to that list show up here after the next redraw.
     */
    private List<UploadQueue> uploadQueues = new ArrayList<UploadQueue>();
    /**
     * May be null, in which case retry clicks do nothing.
     */
    private OnClickListener onClickListener;
    private String uploadState = "";
    private int imgUploadState;

    private Context context;
    private DbManager db;

    /**
     * Opens the xUtils DbManager once, with the config from BaseDao; getView reuses it for every
     * row query.
     */
    public UploadQueueAdapter(Context context, List<UploadQueue> uQListInfoList, OnClickListener onClickListener) {
        super();
        this.context = context;
        uploadQueues = uQListInfoList;
        mInflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
        db = x.getDb(BaseDao.getDaoConfig());
    }

    @Override
    public int getCount() {
        return uploadQueues.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the UploadQueue, so callers must index their own
        // list to get the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder tag; a recycled
        // row reuses that holder, so each branch below must set every view it relies on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_upload_queue, null);
            holder.iv_duilieimg = (ImageView) convertView
                    .findViewById(R.id.iv_duilieimg);
            holder.svccNoView = (TextView) convertView
                    .findViewById(R.id.svccNo);
            holder.logTypeView = (TextView) convertView
                    .findViewById(R.id.logType);
            holder.uploadHandleView = (TextView) convertView
                    .findViewById(R.id.uploadHandleText);
            holder.shangchuan_btn = (TextView) convertView
                    .findViewById(R.id.shangchuan_btn);
            holder.pb_bar = (ContentLoadingProgressBar) convertView.findViewById(R.id.pb_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The first query counts all images of this log; the second counts those with no
        // OLD_IMAGE_ID and UPLOAD_FLAG other than 1. The second set is a subset of the first, so
        // the remaining count never exceeds the total.
        List<ReportImage> reportImages = null;
        List<ReportImage> reportLists = null;
        try {
            reportImages = db.selector(ReportImage.class)
                    .where("LOG_ID", "=", uploadQueues.get(position).getLogId())
                    .findAll();
            reportLists = db.selector(ReportImage.class)
                    .where("LOG_ID", "=", uploadQueues.get(position).getLogId())
                    .and("OLD_IMAGE_ID", "==", null)
                    .and("UPLOAD_FLAG", "!=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The work order itself counts as one more pending item unless its state is "2", and as
        // one more item in the total. For example, with 4 images, 3 pending and state "1", count =
        // 4 and imgCount = 5, giving (1 - 0.8) * 10000 = 2000. With state "2" and nothing pending,
        // the result is 10000.
        double count = reportLists.size();
        if (!uploadQueues.get(position).getUploadState().equals("2")) {
            count++;
        }
        double imgCount = reportImages.size() + 1;
        int result = (int) ((1 - count / imgCount) * 10000);
        holder.pb_bar.setProgress(result);

        holder.svccNoView.setText(uploadQueues.get(position).getSvccNo());
        // Log type "1" gets the inspection label and any other value gets the repair label,
        // prefixed by the 1-based row number.
        if (uploadQueues.get(position).getLogType().equals("1")) {
            holder.logTypeView.setText((position + 1) + "." + "点检");
        } else {
            holder.logTypeView.setText((position + 1) + "." + "修理");
        }

        // The text is set on every bind, but the button is shown only in the failure branches
        // below.
        holder.shangchuan_btn.setText("重试");
        UploadQueue uploadQueue = uploadQueues.get(position);

        // Integer.parseInt throws NumberFormatException on a non-numeric state. A state outside
        // 0–4, or state 2 with an image flag outside 0, 2, 3 and 4, leaves the icon and
        // visibilities as a recycled row last had them.
        int uploadStateID = Integer.parseInt(uploadQueue.getUploadState());
        int imgUploadID = uploadQueue.getImageUploadFlag();
        switch (uploadStateID) {
            case 0:// 等待上传
                holder.iv_duilieimg.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.daishangchuan));
                holder.shangchuan_btn.setVisibility(View.GONE);
                holder.uploadHandleView.setVisibility(View.VISIBLE);
                holder.uploadHandleView.setText("待上传");
                holder.pb_bar.setVisibility(View.GONE);
                break;
            case 1:// 正在上传
                holder.iv_duilieimg.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.shangchuanzhong));
                holder.shangchuan_btn.setVisibility(View.GONE);
                holder.uploadHandleView.setVisibility(View.VISIBLE);
                holder.uploadHandleView.setText("正在上传");
                holder.pb_bar.setVisibility(View.VISIBLE);
                break;
            case 2:// 工单上传完成
                // Once the work order is uploaded, the image flag decides the display: 0 and 3
                // show the in-progress look, while 2 and 4 show the failure look with the retry
                // button.
                switch (imgUploadID) {
                    case 0://等待工单文件
                    case 3://正在上传工单文件
                        holder.iv_duilieimg.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.shangchuanzhong));
                        holder.shangchuan_btn.setVisibility(View.GONE);
                        holder.uploadHandleView.setVisibility(View.VISIBLE);
                        holder.uploadHandleView.setText("正在上传");
                        holder.pb_bar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 4://工单文件上传失败
                        holder.iv_duilieimg.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.shangchuanshibai));
                        holder.shangchuan_btn.setVisibility(View.VISIBLE);
                        holder.uploadHandleView.setVisibility(View.GONE);
                        holder.pb_bar.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 3://工单上传失败
            case 4:
                holder.iv_duilieimg.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.shangchuanshibai));
                holder.shangchuan_btn.setVisibility(View.VISIBLE);
                holder.uploadHandleView.setVisibility(View.GONE);
                holder.pb_bar.setVisibility(View.VISIBLE);
                break;
        }

        // A new listener is attached on each bind, so it captures this bind's position and not the
        // one the recycled view first had.
        holder.shangchuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v, position);
                }
            }
        });
        // Only the most recently bound row's states are kept here. getSwipEnableByPosition reads
        // the states of the row at its position argument instead.
        uploadState = uploadQueue.getUploadState();
        imgUploadState = uploadQueue.getImageUploadFlag();
        return convertView;
    }

    /***
     * 更新数据
     *
     * @param list
     */
    public void updateDate(List<UploadQueue> list) {
        // clear() empties the list object held until now, which may be the caller's list passed in
        // earlier, before the reference is replaced with the new list.
        uploadQueues.clear();
        uploadQueues = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView svccNoView;
        public TextView logTypeView;
        public TextView uploadHandleView;
        public ImageView iv_duilieimg;
        public TextView shangchuan_btn;
        public ContentLoadingProgressBar pb_bar;
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        UploadQueue uploadQueue = uploadQueues.get(position);
        String uploadState = uploadQueue.getUploadState();
        int imgUploadState = uploadQueue.getImageUploadFlag();
        if (uploadState.equals("3") || uploadState.equals("4") || imgUploadState == 2 || imgUploadState == 4) {
            return true;
        } else {
            return false;
        }
    }
}
