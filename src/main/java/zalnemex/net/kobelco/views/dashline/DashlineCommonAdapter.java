/*
 * Turns a list of maps into the rows of a vertical timeline, one row per service event. getView
 * reuses each row shell through ViewHolder, shows or hides the connector lines above and below the
 * node, then inflates a fresh content view and fills its label and value rows according to the
 * integer "id" key, with svcc_type choosing the wording of node 1. Node 8 instead inflates an
 * evaluation layout with four ratings, up to five photos loaded through ChuliPhoto and a nested
 * question list whose height setListViewHeightBasedOnChildren computes. The report link and the
 * photos send clicks to the owning TimeAxisActivity, which can read the row position from each
 * view's tag.
 */
package zalnemex.net.kobelco.views.dashline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.adapter.FailureProblemAdapter;
import zalnemex.net.kobelco.task.ui.TimeAxisActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;

public class DashlineCommonAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor; its size is the row count and each element
     * is read by position in getView.
     */
    private List<Map<String, Object>> adapterData = new ArrayList<>();
    /**
     * adapter and questionData are replaced on every bind of an evaluation row (id 8), so they
     * describe only the most recently bound one.
     */
    private FailureProblemAdapter adapter;
    private List<Map<String, Object>> questionData = new ArrayList<>();
    /**
     * Chooses the wording of node 1: "1" and "2" pick different titles and type labels. It must
     * not be null, because case 1 calls equals on it.
     */
    private String svcc_type = "";

    private String state = "";
    private boolean last = true;

    /**
     * Shared by all rows: each evaluation bind points these fields at the five thumbnails of the
     * view it has just inflated.
     */
    ImageView item_grida_image1, item_grida_image2, item_grida_image3, item_grida_image4, item_grida_image5;

    private FuwuOnclickListener myClickListener;

    /**
     * Serves as the inflater context, the ChuliPhoto context and the click listener for thumbnails
     * and the report link, so the activity has to implement View.OnClickListener for those
     * setOnClickListener calls to compile.
     */
    private TimeAxisActivity context;

    /**
     * Stores the given list by reference rather than copying it, so edits to that list change what
     * getCount and getView return.
     */
    public DashlineCommonAdapter(final TimeAxisActivity context, List<Map<String, Object>> list, String svcc_type, String state) {
        this.context = context;
        this.chuliPhoto = new ChuliPhoto(context);
        this.adapterData = list;
        this.svcc_type = svcc_type;
        this.state = state;
    }

    @Override
    public int getCount() {
        // Row count equals the number of event maps; an empty list shows no rows.
        return adapterData.size();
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
     * Loads the evaluation photos by URL into the thumbnail ImageViews; created once per adapter
     * with the activity.
     */
    ChuliPhoto chuliPhoto;

    /**
     * Caches the shell views of one row so findViewById runs only when a row is first inflated.
     * tvInfo is the container that receives the per-position content, viewStay shows the node icon
     * and tvTimeMiddle the event time.
     */
    class ViewHolder {
        public FrameLayout tvInfo;
        public TextView tvTimeMiddle;

        public TextView tvTimeStart;
        public TextView tvTimeEnd;
        public FrameLayout viewStay;

        public TextView tvStayTime;

        public View viewLineGreenTop;
        public View viewLineGreenBottom;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View view;
        // A null convertView means the list has no row to recycle, so a shell is inflated and its
        // holder stored as the tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvInfo = (FrameLayout) view.findViewById(R.id.contentInfo_frame);
            viewHolder.tvTimeEnd = (TextView) view.findViewById(R.id.tvTimeEnd);
            viewHolder.tvTimeMiddle = (TextView) view.findViewById(R.id.tvTimeMiddle);
            viewHolder.tvTimeStart = (TextView) view.findViewById(R.id.tvTimeStart);


            viewHolder.viewStay = (FrameLayout) view.findViewById(R.id.viewStay);
            viewHolder.viewLineGreenBottom = view.findViewById(R.id.viewLineGreenBottom);
            viewHolder.viewLineGreenTop = view.findViewById(R.id.viewLineGreenTop);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both connector states are set explicitly because a recycled row keeps the visibility of
        // its last position. The first node hides its upper line and the last hides its lower one;
        // with a single row both are hidden and the node stands alone.
        if (position == 0) {
            viewHolder.viewLineGreenTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.viewLineGreenTop.setVisibility(View.VISIBLE);
        }


        if (position == getCount() - 1) {
            viewHolder.viewLineGreenBottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.viewLineGreenBottom.setVisibility(View.VISIBLE);
        }


        // The map for this position; every field below is read from it with a default when the key
        // is missing.
        Map<String, Object> threeRepairEntity = adapterData.get(position);
        // A new content view is inflated on every call, recycled or not, so labels and
        // visibilities set by one case never carry over to another position.
        View dashline_common_adapter_item_fragmentview = LayoutInflater.from(context).inflate(R.layout.dashline_common_adapter_item_fragmentview, null);
        LinearLayout dashline_common_item_fragmentview_lay = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.dashline_common_item_fragmentview_lay);
        TextView dashline_common_item_fragmentview_title = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.dashline_common_item_fragmentview_title);
        TextView service_report = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.service_report);
        LinearLayout baogaolianjie = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.baogaolianjie);

        LinearLayout time_ll = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.time_ll);
        LinearLayout type_ll = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.type_ll);
        LinearLayout userName_ll = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.userName_ll);
        LinearLayout phone_ll = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.phone_ll);
        //描述
        LinearLayout des_ll = (LinearLayout) dashline_common_adapter_item_fragmentview.findViewById(R.id.des_ll);


        TextView time = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.time);
        TextView time_txt = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.time_txt);
        TextView type = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.type);
        TextView type_txt = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.type_txt);
        TextView userName = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.userName);
        TextView userName_txt = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.userName_txt);
        TextView phone = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.phone);
        TextView phone_txt = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.phone_txt);
        TextView des_txt = (TextView) dashline_common_adapter_item_fragmentview.findViewById(R.id.des_txt);
        // Every optional row starts hidden so each case reveals only the rows it fills.
        service_report.setVisibility(View.GONE);
        time_ll.setVisibility(View.GONE);
        type_ll.setVisibility(View.GONE);
        userName_ll.setVisibility(View.GONE);
        phone_ll.setVisibility(View.GONE);
        des_ll.setVisibility(View.GONE);
        // A recycled shell still holds the content of its previous position; clearing it keeps a
        // single content view per row.
        if (viewHolder.tvInfo.getChildCount() > 0) {
            viewHolder.tvInfo.removeAllViews();
        }
        //时间轴节点类型，决定显示的内容
        int id = MapUtils.getIntValue(threeRepairEntity, "id", 0);


        // Missing text fields fall back to "--", so a node without data shows dashes rather than
        // blank values.
        String person = MapUtils.getString(threeRepairEntity, "person", "--");

        String mobile = MapUtils.getString(threeRepairEntity, "mobile", "--");
        String dtime = MapUtils.getString(threeRepairEntity, "dtime", "--");
        String dcontent = MapUtils.getString(threeRepairEntity, "dcontent", "--");
        String last = MapUtils.getString(threeRepairEntity, "last", "0");
        String log_id = MapUtils.getString(threeRepairEntity, "log_id", "");

        // The node type picks layout and wording. MapUtils.getIntValue yields 0 when "id" is
        // absent or cannot be read as a number, and 0 or any value outside 1 to 15 matches no
        // case, so nothing is added to tvInfo and the row shows only its time and connectors.
        switch (id) {

            case 1:
                // Only svcc_type "1" or "2" sets this title; any other value leaves the layout's
                // own text.
                if (svcc_type.equals("1")) {
                    dashline_common_item_fragmentview_title.setText("定期点检");
                } else if (svcc_type.equals("2")) {
                    dashline_common_item_fragmentview_title.setText("故障报修");
                }

                // Each case sets the node icon on viewStay; a recycled row keeps its previous icon
                // until a case replaces it.
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerepair);

                // Node 1 uses all four label rows: expected time, type, contact person and phone.
                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);
                userName_ll.setVisibility(View.VISIBLE);
                phone_ll.setVisibility(View.VISIBLE);

                time.setText("期望时间");
                time_txt.setText(dtime);

                if (svcc_type.equals("1")) {
                    type.setText("点检类型");
                } else if (svcc_type.equals("2")) {
                    type.setText("故障报修");
                }

                type_txt.setText(dcontent);
                userName.setText("联系人");
                userName_txt.setText(person);

                phone.setText("联系电话");
                phone_txt.setText(mobile);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 2:
                dashline_common_item_fragmentview_title.setText("服务确认");

                viewHolder.viewStay.setBackgroundResource(R.mipmap.timeconfirm);

                // The confirmation node reuses the first two rows for the confirming person and
                // the confirmation text.
                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);

                time.setText("确认人");
                time_txt.setText(person);

                type.setText("确认描述");

                type_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;
            case 3:
                dashline_common_item_fragmentview_title.setText("派工");

                viewHolder.viewStay.setBackgroundResource(R.mipmap.timework);

                // Dispatch, and transfer (id 10) below, fill the same four rows with departure
                // time, staff member, staff phone and service content.
                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);
                userName_ll.setVisibility(View.VISIBLE);
                phone_ll.setVisibility(View.VISIBLE);

                time.setText("指定出发时间");
                time_txt.setText(dtime);

                type.setText("服务人员");
                type_txt.setText(person);

                userName.setText("人员电话");
                userName_txt.setText(mobile);

                phone.setText("服务内容");
                phone_txt.setText(dcontent);

                phone.setText("服务内容");
                phone_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;
            case 4:
                dashline_common_item_fragmentview_title.setText("服务人员已出发");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timesetout);

                // The departure place row appears only when StringUtil.isBlank reports dcontent as
                // not blank; the place is prefixed with its label.
                if (!StringUtil.isBlank(dcontent)) {
                    des_ll.setVisibility(View.VISIBLE);
                    des_txt.setText("出发地:" + dcontent);
                }
                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 5:
                dashline_common_item_fragmentview_title.setText("服务人员已到达现场");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timearrive);

                // Unlike node 4, the arrival place row is shown whatever dcontent holds, including
                // the "--" default.
                des_ll.setVisibility(View.VISIBLE);
                des_txt.setText("到达地:" + dcontent);


                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;
            case 6:
                dashline_common_item_fragmentview_title.setText("上报服务报告");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timejournal);

                // Shows the report link for this node; its click handler is attached for every row
                // at the end of getView.
                service_report.setVisibility(View.VISIBLE);
                des_ll.setVisibility(View.VISIBLE);
                des_txt.setText(dcontent);


                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 7:
                dashline_common_item_fragmentview_title.setText("审核");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timetoexamine);

                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);

                time.setText("服务主管");
                time_txt.setText(person);

                type.setText("审核结果");


                // dcontent holds the review result and an optional remark joined by '@'. For "A@B"
                // the result row shows A and a third row, relabelled as a remark, shows B; for "A"
                // only the result is set. String.split drops trailing empty parts, so "A@" also
                // yields a single part.
                if (!StringUtil.isBlank(dcontent)) {
                    String shenhe[] = dcontent.split("@");

                    if (shenhe.length > 1) {
                        userName_ll.setVisibility(View.VISIBLE);
                        userName.setVisibility(View.VISIBLE);
                        type_txt.setText(shenhe[0]);
                        userName.setText("审核备注");
                        userName_txt.setText(shenhe[1]);

                    } else {
                        type_txt.setText(shenhe[0]);
                    }
                }


                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 8:
                //评价结果
                View pingjiaView = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia_finish, null);
                ((TextView) pingjiaView.findViewById(R.id.dashline_item_pingjia_title_finish)).setText("服务评价");
                // The evaluation node replaces the common content view with its own layout: four
                // ratings read from the keys "skill", "timely", "manner" and "satisfied", an
                // opinion text, photos and a question list.
                RatingBar dashline_item_pingjia_jineng_rb_finish = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_jineng_rb_finish);
                RatingBar dashline_item_pingjia_jishixing_rb_finish = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_jishixing_rb_finish);
                RatingBar dashline_item_pingjia_taidu_rb_finish = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_taidu_rb_finish);
                RatingBar dashline_item_pingjia_manyidu_rb_finish = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_manyidu_rb_finish);
                TextView diaocha_txt = (TextView) pingjiaView.findViewById(R.id.dashline_item_pingjia_yijian_txt_finish);

                TextView diaocha = (TextView) pingjiaView.findViewById(R.id.diaocha);
                LinearLayout photo = (LinearLayout) pingjiaView.findViewById(R.id.photo);

                item_grida_image1 = (ImageView) pingjiaView.findViewById(R.id.item_grida_image1);
                item_grida_image2 = (ImageView) pingjiaView.findViewById(R.id.item_grida_image2);
                item_grida_image3 = (ImageView) pingjiaView.findViewById(R.id.item_grida_image3);
                item_grida_image4 = (ImageView) pingjiaView.findViewById(R.id.item_grida_image4);
                item_grida_image5 = (ImageView) pingjiaView.findViewById(R.id.item_grida_image5);


                ListView question = (ListView) pingjiaView.findViewById(R.id.question);

                Map<String, Object> evaluateMap = new HashMap<>();

                // MapUtils.getMap returns null when "evaluate" is missing, and the null-tolerant
                // MapUtils getters then return their defaults, so such a node shows zero ratings,
                // an empty opinion, no photos and no questions.
                evaluateMap = MapUtils.getMap(threeRepairEntity, "evaluate");
                questionData = (List<Map<String, Object>>) MapUtils.getObject(evaluateMap, "question", new ArrayList<Map<String, Object>>());

                List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluateMap, "images", new ArrayList<Map<String, Object>>());

                // Integer ratings are unboxed and widened to float for setRating; a missing key
                // rates 0.
                dashline_item_pingjia_jineng_rb_finish.setRating(MapUtils.getInteger(evaluateMap, "skill", 0));
                dashline_item_pingjia_jishixing_rb_finish.setRating(MapUtils.getInteger(evaluateMap, "timely", 0));
                dashline_item_pingjia_taidu_rb_finish.setRating(MapUtils.getInteger(evaluateMap, "manner", 0));
                dashline_item_pingjia_manyidu_rb_finish.setRating(MapUtils.getInteger(evaluateMap, "satisfied", 0));
                diaocha_txt.setText(MapUtils.getString(evaluateMap, "opinion", ""));
                // Only lists of one to five images fill thumbnails, one ImageView per image in
                // order; each URL comes from the image map's "img_url" key, or "" if absent.
                if (images.size() > 0) {
                    photo.setVisibility(View.VISIBLE);

                    if (images.size() == 1) {
                        item_grida_image1.setVisibility(View.VISIBLE);
                        String img1 = MapUtils.getString(images.get(0), "img_url", "");

                        chuliPhoto.DisplayImage(img1, item_grida_image1, false, 0);
                    }
                    if (images.size() == 2) {
                        item_grida_image1.setVisibility(View.VISIBLE);
                        item_grida_image2.setVisibility(View.VISIBLE);
                        String img1 = MapUtils.getString(images.get(0), "img_url", "");
                        String img2 = MapUtils.getString(images.get(1), "img_url", "");
                        chuliPhoto.DisplayImage(img1, item_grida_image1, false, 0);
                        chuliPhoto.DisplayImage(img2, item_grida_image2, false, 0);
                    }
                    if (images.size() == 3) {
                        item_grida_image1.setVisibility(View.VISIBLE);
                        item_grida_image2.setVisibility(View.VISIBLE);
                        item_grida_image3.setVisibility(View.VISIBLE);
                        String img1 = MapUtils.getString(images.get(0), "img_url", "");
                        String img2 = MapUtils.getString(images.get(1), "img_url", "");
                        String img3 = MapUtils.getString(images.get(2), "img_url", "");
                        chuliPhoto.DisplayImage(img1, item_grida_image1, false, 0);
                        chuliPhoto.DisplayImage(img2, item_grida_image2, false, 0);
                        chuliPhoto.DisplayImage(img3, item_grida_image3, false, 0);
                    }


                    if (images.size() == 4) {
                        item_grida_image1.setVisibility(View.VISIBLE);
                        item_grida_image2.setVisibility(View.VISIBLE);
                        item_grida_image3.setVisibility(View.VISIBLE);
                        item_grida_image4.setVisibility(View.VISIBLE);
                        String img1 = MapUtils.getString(images.get(0), "img_url", "");
                        String img2 = MapUtils.getString(images.get(1), "img_url", "");
                        String img3 = MapUtils.getString(images.get(2), "img_url", "");
                        String img4 = MapUtils.getString(images.get(3), "img_url", "");
                        chuliPhoto.DisplayImage(img1, item_grida_image1, false, 0);
                        chuliPhoto.DisplayImage(img2, item_grida_image2, false, 0);
                        chuliPhoto.DisplayImage(img3, item_grida_image3, false, 0);
                        chuliPhoto.DisplayImage(img4, item_grida_image4, false, 0);
                    }


                    if (images.size() == 5) {
                        item_grida_image1.setVisibility(View.VISIBLE);
                        item_grida_image2.setVisibility(View.VISIBLE);
                        item_grida_image3.setVisibility(View.VISIBLE);
                        item_grida_image4.setVisibility(View.VISIBLE);
                        item_grida_image5.setVisibility(View.VISIBLE);
                        String img1 = MapUtils.getString(images.get(0), "img_url", "");
                        String img2 = MapUtils.getString(images.get(1), "img_url", "");
                        String img3 = MapUtils.getString(images.get(2), "img_url", "");
                        String img4 = MapUtils.getString(images.get(3), "img_url", "");
                        String img5 = MapUtils.getString(images.get(4), "img_url", "");
                        chuliPhoto.DisplayImage(img1, item_grida_image1, false, 0);
                        chuliPhoto.DisplayImage(img2, item_grida_image2, false, 0);
                        chuliPhoto.DisplayImage(img3, item_grida_image3, false, 0);
                        chuliPhoto.DisplayImage(img4, item_grida_image4, false, 0);
                        chuliPhoto.DisplayImage(img5, item_grida_image5, false, 0);
                    }

                }

                // Every thumbnail is tagged with the row position and wired to the activity, shown
                // or not, so the click handler can tell which evaluation row was tapped.
                item_grida_image1.setTag(position);
                item_grida_image1.setOnClickListener(context);

                item_grida_image2.setTag(position);
                item_grida_image2.setOnClickListener(context);

                item_grida_image3.setTag(position);
                item_grida_image3.setOnClickListener(context);

                item_grida_image4.setTag(position);
                item_grida_image4.setOnClickListener(context);

                item_grida_image5.setTag(position);
                item_grida_image5.setOnClickListener(context);

                // The question header appears only when there is at least one question.
                if (questionData.size() > 0) {
                    diaocha.setVisibility(View.VISIBLE);
                }

                // A new FailureProblemAdapter is built per bind; its items are then measured so
                // the nested list can size itself to show every question.
                adapter = new FailureProblemAdapter(context, questionData);
                question.setAdapter(adapter);
                //根据实际宽度计算ListView的实际高度，修正mListView的高度为实际高度
                setListViewHeightBasedOnChildren(question);

                viewHolder.viewStay.setBackgroundResource(R.mipmap.timeevaluate);

                viewHolder.tvInfo.addView(pingjiaView);


                break;


            case 9:
                dashline_common_item_fragmentview_title.setText("取消派工");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timecancel);

                // Cancellation here, and rejection (11) and no-dispatch (12) below, use two rows:
                // the person in charge and the reason taken from dcontent.
                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);

                time.setText("服务主管");
                time_txt.setText(person);

                type.setText("取消派工原因");

                type_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 10:
                dashline_common_item_fragmentview_title.setText("转派");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timeturn);

                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);
                userName_ll.setVisibility(View.VISIBLE);
                phone_ll.setVisibility(View.VISIBLE);

                time.setText("指定出发时间");
                time_txt.setText(dtime);

                type.setText("服务人员");
                type_txt.setText(person);

                userName.setText("人员电话");
                userName_txt.setText(mobile);

                phone.setText("服务内容");
                phone_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 11:
                dashline_common_item_fragmentview_title.setText("拒绝");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerefuse);


                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);

                time.setText("服务主管");
                time_txt.setText(person);

                type.setText("拒绝原因");
                type_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 12:
                dashline_common_item_fragmentview_title.setText("无需派工");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerefuse);


                time_ll.setVisibility(View.VISIBLE);
                type_ll.setVisibility(View.VISIBLE);

                time.setText("无需派工人");
                time_txt.setText(person);

                type.setText("无需派工原因");
                type_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;
            case 13:
                dashline_common_item_fragmentview_title.setText("用户取消");
                // User cancellation shows only the title and icon.
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerefuse);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 14:
                dashline_common_item_fragmentview_title.setText("零件领用");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerefuse);

                // Parts nodes 14 and 15 relabel the report link as a parts list and show dcontent
                // as the description.
                service_report.setText("零件清单");

                service_report.setVisibility(View.VISIBLE);
                des_ll.setVisibility(View.VISIBLE);
                des_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;

            case 15:
                dashline_common_item_fragmentview_title.setText("零件费用");
                viewHolder.viewStay.setBackgroundResource(R.mipmap.timerefuse);

                service_report.setText("零件清单");

                service_report.setVisibility(View.VISIBLE);
                des_ll.setVisibility(View.VISIBLE);
                des_txt.setText(dcontent);

                viewHolder.tvInfo.addView(dashline_common_adapter_item_fragmentview);
                break;
        }

        // Each row's middle label shows the map's "time" string, empty when absent.
        viewHolder.tvTimeMiddle.setText(MapUtils.getString(threeRepairEntity, "time", ""));


        // 报修连接
        service_report.setTag(position);
        // The report link is wired for every row but is visible only for nodes 6, 14 and 15; its
        // tag carries the position for the activity.
        service_report.setOnClickListener(context);


        return view;
    }

    /**
     * 当ListView在ScrollView中时，需要重新测量ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        FailureProblemAdapter listAdapter = (FailureProblemAdapter) listView.getAdapter();
        // Returns without change when the list has no adapter; an adapter of any other type fails
        // the cast above with a ClassCastException.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each item is built by the adapter and measured at its natural size: measure(0, 0) passes
        // MeasureSpec UNSPECIFIED with size 0 in both directions, so the list's width does not
        // constrain it.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items. Example: three items of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124 px. With zero items the count minus one is -1, giving
        // minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

}
