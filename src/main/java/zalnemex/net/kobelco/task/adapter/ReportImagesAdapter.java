/*
 * Shows the images of one upload queue entry in a swipe list. Each row sets the bitmap returned by
 * ChuliPhoto.getphoto for its image url, shows either an upload status text or a retry button, and
 * shows a type label. The status depends on the queue's upload state and the image's upload flag,
 * and the label depends on the queue's log type and the image's category ids or failure id. Retry
 * taps go to the supplied OnClickListener with the row's failure id, and updateDate swaps in a new
 * list and redraws.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

/**
 * 上传报告图片详细列表
 */
public class ReportImagesAdapter extends BaseSwipListAdapter {
    private Context context;
    private List<ReportImage> reportImages = new ArrayList<ReportImage>();
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * Queue entry whose upload state and log type are read on every bind to choose each row's
     * status and label.
     */
    private UploadQueue uploadState;
    private OnClickListener onClickListener;


    /**
     * Holds the given list itself rather than a copy. clear acts on the field's initial list
     * before the field is replaced, so the caller's list is left untouched.
     */
    public ReportImagesAdapter(Context context,
                               List<ReportImage> reportImages,
                               UploadQueue uploadstare,
                               OnClickListener onClickListener) {
        this.context = context;
        this.reportImages.clear();
        this.reportImages = reportImages;
        this.uploadState = uploadstare;
        this.mInflater=LayoutInflater.from(this.context);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return reportImages.size();
    }

    @Override
    public Object getItem(int position) {
        return reportImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView= mInflater.inflate(R.layout.item_upload_queue_xiangxi, null);
            holder.img_xiangxi=(ImageView) convertView
                    .findViewById(R.id.img_xiangxi);
            holder.tv_leixing = (TextView) convertView
                    .findViewById(R.id.tv_leixing);
            holder.uploading = (TextView) convertView
                    .findViewById(R.id.uploading);
            holder.chongshi_btn = (TextView) convertView
                    .findViewById(R.id.chongshi_btn);

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // getphoto is called on every bind, including when a row scrolls back into view.
        holder.img_xiangxi.setImageBitmap(ChuliPhoto.getphoto(reportImages
                .get(position).getImageUrl()));
        holder.img_xiangxi.setVisibility(View.VISIBLE);
//        重试
        holder.chongshi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure id is looked up when the button is tapped, so it follows a list
                // replaced through updateDate.
                onClickListener.onClick(v,position,reportImages.get(position).getFailure_id());
            }
        });

        ReportImage reportImage = reportImages.get(position);
        if (reportImage == null)
            return null;
        // Per-image flags matter only while the queue's upload state is "2". Then flag 0 shows the
        // waiting text, 2 and 4 show the retry button, and 3 or any other value shows the
        // uploading text. Any other queue state shows the waiting text on every row.
        if (uploadState.getUploadState().equals("2")) {
            switch (reportImage.getUploadFlag()) {
                case 0:
                    holder.uploading.setVisibility(View.VISIBLE);
                    holder.chongshi_btn.setVisibility(View.GONE);
                    holder.uploading.setText("待上传");
                    break;
                case 4:
                    holder.uploading.setVisibility(View.GONE);
                    holder.chongshi_btn.setVisibility(View.VISIBLE);
                    holder.chongshi_btn.setText("重试");
                    break;
                case 2:
                    holder.uploading.setVisibility(View.GONE);
                    holder.chongshi_btn.setVisibility(View.VISIBLE);
                    holder.chongshi_btn.setText("重试");
                    break;
                case 3:
                    holder.uploading.setVisibility(View.VISIBLE);
                    holder.chongshi_btn.setVisibility(View.GONE);
                    holder.uploading.setText("上传中...");
                    break;
                default:
                    holder.uploading.setVisibility(View.VISIBLE);
                    holder.chongshi_btn.setVisibility(View.GONE);
                    holder.uploading.setText("上传中...");
                    break;
            }
        } else {
            holder.uploading.setVisibility(View.VISIBLE);
            holder.chongshi_btn.setVisibility(View.GONE);
            holder.uploading.setText("待上传");
        }
        String bigNo = reportImage.getBigCategoryId();
        String smallNo = reportImage.getSmallCategoryId();
        String id = reportImage.getFailure_id();

        // Cleared first, so a recycled row keeps no old label when no branch below matches.
        holder.tv_leixing.setText("");
        // For log type "1", the label comes from the big and small category pair. For example, big
        // "3" with small "10" picks a fixed label, while big "3" with small "5" leaves the label
        // empty.
        if (uploadState.getLogType().equals("1")){
            if (bigNo.equals("0")){
                if (smallNo.equals("1")) {
                    holder.tv_leixing.setText("铭牌");
                }else if (smallNo.equals("2")) {
                    holder.tv_leixing.setText("整体外观（左）");
                }else if (smallNo.equals("3")) {
                    holder.tv_leixing.setText("整体外观（右）");
                }else if (smallNo.equals("4")) {
                    holder.tv_leixing.setText("行业分类照片");
                }
            }else if (bigNo.equals("1")){
                if (smallNo.equals("14")) {
                    holder.tv_leixing.setText("驾驶室-平均油耗");
                }
            }else if (bigNo.equals("3")){
                if (smallNo.equals("2")) {
                    holder.tv_leixing.setText("下车架-回转接头下胶管接头");
                }else if (smallNo.equals("10")) {
                    holder.tv_leixing.setText("下车架-行走减速机左侧照片");
                }else if (smallNo.equals("13")) {
                    holder.tv_leixing.setText("下车架-行走减速机右侧照片");
                }
            }else if (bigNo.equals("4")){
                if (smallNo.equals("3")) {
                    holder.tv_leixing.setText("左/右边门周围-电瓶周围电线端子有无松动、干涉");
                }else if (smallNo.equals("5")) {
                    holder.tv_leixing.setText("左/右边门周围-电瓶电解液的比重？");
                }
            }else if (bigNo.equals("6")){
                if (smallNo.equals("2")) {
                    holder.tv_leixing.setText("发动机周围-发动机同液压泵接合面有无积油？");
                }else if (smallNo.equals("9")) {
                    holder.tv_leixing.setText("发动机周围-空滤进气管、排气管管箍有无松动？");
                }else if (smallNo.equals("10")) {
                    holder.tv_leixing.setText("发动机周围-外空滤芯清扫或更换？");
                }
            }else if(bigNo.equals("9")){
                if (smallNo.equals("11")) {
                    holder.tv_leixing.setText("客户签名");
                }
            }
        }else if (uploadState.getLogType().equals("2")){
            // Category ids take precedence, and the failure id is consulted only when bigNo is
            // blank. A non-blank bigNo other than "21" or "22" leaves the label empty.
            if (!StringUtil.isBlank(bigNo)){
                if (bigNo.equals("21")){
                    if (smallNo.equals("1")) {
                        holder.tv_leixing.setText("铭牌");
                    }else if (smallNo.equals("2")) {
                        holder.tv_leixing.setText("工作小时");
                    }else if (smallNo.equals("3")) {
                        holder.tv_leixing.setText("整体外观（左）");
                    }else if (smallNo.equals("4")) {
                        holder.tv_leixing.setText("整体外观（右）");
                    }else if (smallNo.equals("5")) {
                        holder.tv_leixing.setText("行业分类");
                    }
                }else if (bigNo.equals("22")){
                    if (smallNo.equals("1")) {
                        holder.tv_leixing.setText("旧零件照片");
                    }else if (smallNo.equals("2")) {
                        holder.tv_leixing.setText("新零件照片");
                    }
                }
            }else if (!StringUtil.isBlank(id)){
                // Only the last character of the failure id decides the label. For example, "1041"
                // ends in "1" and gets the faulty-part number photo label, "1046" gets the
                // part-scan label, and any other ending gets the general fault photo label.
                String letiao = id.substring(id.length() - 1, id.length());
                if(letiao.equals("1")) {
                    holder.tv_leixing.setText("故障件制造号照片");
                }else if(letiao.equals("6")) {
                    holder.tv_leixing.setText("零件扫码图片");
                }else {
                    holder.tv_leixing.setText("故障照片");
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the four child views, looked up once per inflated row.
     */
    static class ViewHolder {
        public ImageView img_xiangxi;
        public TextView tv_leixing;
        public TextView uploading;
        public TextView chongshi_btn;

    }

    /**
     * Replaces the list reference and redraws all rows. The queue entry given to the constructor
     * stays the same.
     */
    public void updateDate(List<ReportImage> reportImages){
        this.reportImages = reportImages;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped retry view, the row position and that row's failure id.
     */
    public interface OnClickListener{
        void onClick(View v,int position,String failure_id);
    }

}
