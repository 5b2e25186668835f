/*
 * Renders a vertical timeline of service events, one row per map in adapterData, where the integer
 * under "id" picks one of the cases 1 to 13 that decides what the row shows. Most cases inflate a
 * fresh detail layout, switch on a subset of its four label/value rows or its description row, set
 * the title text and an icon on viewStay, and place it in the row's tvInfo frame. Case 8 instead
 * builds an evaluation view with four ratings, an opinion, up to five photos loaded through
 * ChuliPhoto and a nested question list sized by setListViewHeightBasedOnChildren. Taps on the
 * report link and the photos go to the hosting NewTimeAxisActivity, which gets the row position
 * from the tapped view's tag.
 */
package zalnemex.net.kobelco.taskrepair.adapter;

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
import zalnemex.net.kobelco.taskrepair.ui.NewTimeAxisActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.dashline.FuwuOnclickListener;

public class NewDashlineCommonAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; that list is read by reference, so the
	 * caller must keep it non-null and call notifyDataSetChanged after changing it.
	 */
	private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
	/**
	 * Overwritten on every bind of an evaluation row with that row's question list, so it only
	 * ever holds the list of the most recently bound case-8 row.
	 */
	private List<Map<String, Object>> questionData = new ArrayList<Map<String, Object>>();
	private NewTimeAxisActivity context;
	/**
	 * Compared with "1" and "2" in case 1 to choose the title and type label; any other value
	 * leaves those two texts as the layout sets them.
	 */
	private String svcc_type = "";
	private String state = "";
	private boolean last = true;
	/**
	 * Recreated on every bind of an evaluation row and handed to that row's nested question list.
	 */
	private FailureProblemAdapter adapter;
	private FuwuOnclickListener myClickListener;

	/**
	 * These five fields are re-pointed at the photo slots of each newly inflated evaluation view,
	 * so after a bind they refer to the last case-8 row built.
	 */
	ImageView item_grida_image1;
	ImageView item_grida_image2;
	ImageView item_grida_image3;
	ImageView item_grida_image4;
	ImageView item_grida_image5;
	ChuliPhoto vhuliphotopath;

	public NewDashlineCommonAdapter(NewTimeAxisActivity AdapterContext,
			List<Map<String, Object>> data, String svcc_type, String state) {
		super();
		// ChuliPhoto is built once from the activity and shared by every row for loading
		// evaluation photos.
		vhuliphotopath = new ChuliPhoto(AdapterContext);
		this.context = AdapterContext;
		adapterData = data;
		this.svcc_type = svcc_type;
		this.state = state;
	}

	@Override
	public int getCount() {
		return adapterData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered or items are
		// inserted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final ViewHolder vh;

		// Only the fixed frame parts are cached in the holder; the detail content is inflated anew
		// on every call and placed into tvInfo.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.dashline_adapter_item, null);
			vh = new ViewHolder();
			vh.tvInfo = (FrameLayout) convertView
					.findViewById(R.id.contentInfo_frame);
			vh.tvTimeEnd = (TextView) convertView.findViewById(R.id.tvTimeEnd);
			vh.tvTimeMiddle = (TextView) convertView
					.findViewById(R.id.tvTimeMiddle);
			vh.tvTimeStart = (TextView) convertView
					.findViewById(R.id.tvTimeStart);
			vh.viewStay = (FrameLayout) convertView
					.findViewById(R.id.viewStay);
			vh.viewLineGreenBottom = convertView
					.findViewById(R.id.viewLineGreenBottom);
			vh.viewLineGreenTop = convertView
					.findViewById(R.id.viewLineGreenTop);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The connector above the first row and the one below the last row are hidden so the line
		// starts and ends at the outer events; both branches set visibility because a recycled row
		// may carry either state. With 4 items, position 0 hides its top line and position 3 its
		// bottom line; with 1 item both are hidden.
		if (position == 0) {
			vh.viewLineGreenTop.setVisibility(View.INVISIBLE);
		} else {
			vh.viewLineGreenTop.setVisibility(View.VISIBLE);
		}

		if (position == getCount() - 1) {
			vh.viewLineGreenBottom.setVisibility(View.INVISIBLE);
		} else {
			vh.viewLineGreenBottom.setVisibility(View.VISIBLE);
		}

		Map<String, Object> item = adapterData.get(position);

		// This local shadows the state field and holds the event kind; a missing or non-numeric
		// "id" gives 0, which matches no case, so the row shows only its time and an empty detail
		// frame.
		int state = MapUtils.getIntValue(item, "id", 0);

		final View view = LayoutInflater
				.from(this.context)
				.inflate(
						R.layout.dashline_common_adapter_item_fragmentview,
						null);
		LinearLayout fragmentLay = (LinearLayout) view
				.findViewById(R.id.dashline_common_item_fragmentview_lay);

		TextView fragmentTitle = (TextView) view
				.findViewById(R.id.dashline_common_item_fragmentview_title);

		TextView serviceReport = (TextView) view
				.findViewById(R.id.service_report);

		LinearLayout baogaolianjie = (LinearLayout) view
				.findViewById(R.id.baogaolianjie);

		LinearLayout time_ll = (LinearLayout) view.findViewById(R.id.time_ll);
		LinearLayout type_ll = (LinearLayout) view.findViewById(R.id.type_ll);
		LinearLayout userName_ll = (LinearLayout) view
				.findViewById(R.id.userName_ll);
		LinearLayout phone_ll = (LinearLayout) view.findViewById(R.id.phone_ll);
		LinearLayout des_ll = (LinearLayout) view.findViewById(R.id.des_ll);

		TextView time = (TextView) view.findViewById(R.id.time);
		TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
		TextView type = (TextView) view.findViewById(R.id.type);
		TextView type_txt = (TextView) view.findViewById(R.id.type_txt);
		TextView userName = (TextView) view.findViewById(R.id.userName);
		TextView userName_txt = (TextView) view.findViewById(R.id.userName_txt);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		TextView phone_txt = (TextView) view.findViewById(R.id.phone_txt);
		TextView des_txt = (TextView) view.findViewById(R.id.des_txt);

		// All optional parts start hidden so each case turns on just the rows it fills,
		// independent of the layout's defaults.
		serviceReport.setVisibility(View.GONE);
		time_ll.setVisibility(View.GONE);
		type_ll.setVisibility(View.GONE);
		userName_ll.setVisibility(View.GONE);
		phone_ll.setVisibility(View.GONE);
		des_ll.setVisibility(View.GONE);

		// A recycled row still holds the previous row's detail view, so the frame is cleared first
		// to keep exactly one child in it.
		if (vh.tvInfo.getChildCount() > 0) {
			vh.tvInfo.removeAllViews();
		}
		// Missing keys show "--" rather than an empty label.
		String stateName = MapUtils.getString(item, "person", "--");
		String phone_tel = MapUtils.getString(item, "mobile", "--");
		String timeNode = MapUtils.getString(item, "dtime", "--");
		String content = MapUtils.getString(item, "dcontent", "--");
		String isLast = MapUtils.getString(item, "last", "0");
		String log_id = MapUtils.getString(item, "log_id", "");
		switch (state){
		case 1:
			if(svcc_type.equals("1")){
				fragmentTitle.setText("定期点检");
			}else if(svcc_type.equals("2")){
				fragmentTitle.setText("故障报修");
			}
			// From here the four rows are reused with case-specific labels: time row shows the
			// expected time, type row the content, name row the contact person, phone row the
			// mobile number.
			vh.viewStay.setBackgroundResource(R.mipmap.timerepair);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			userName_ll.setVisibility(View.VISIBLE);
			phone_ll.setVisibility(View.VISIBLE);
			time.setText("期望时间");
			time_txt.setText(timeNode);
			if(svcc_type.equals("1")){
				type.setText("点检类型");
			}else if(svcc_type.equals("2")){
				type.setText("故障报修");
			}
			type_txt.setText(content);
			userName.setText("联系人");
			userName_txt.setText(stateName);
			phone.setText("联系电话");
			phone_txt.setText(phone_tel);
			vh.tvInfo.addView(view);
			break;
		case 2:// 服务确认
			fragmentTitle.setText("服务确认");
			vh.viewStay.setBackgroundResource(R.mipmap.timeconfirm);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			time.setText("确认人");
			time_txt.setText(stateName);
			type.setText("确认描述");
			type_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		// The rows are relabelled here: the time row holds the departure time, the type row the
		// service person, the name row that person's mobile and the phone row the content.
		case 3:// 派工
			fragmentTitle.setText("派工");
			vh.viewStay.setBackgroundResource(R.mipmap.timework);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			userName_ll.setVisibility(View.VISIBLE);
			phone_ll.setVisibility(View.VISIBLE);
			time.setText("指定出发时间");
			time_txt.setText(timeNode);
			type.setText("服务人员");
			type_txt.setText(stateName);
			userName.setText("人员电话");
			userName_txt.setText(phone_tel);
			phone.setText("服务内容");
			phone_txt.setText(content);
			phone.setText("服务内容");
			phone_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 4:// 服务人员已出发
			fragmentTitle.setText("服务人员已出发");
			vh.viewStay.setBackgroundResource(R.mipmap.timesetout);
			// Only this case tests content before showing the description row; case 5 shows it
			// unconditionally, so a missing "dcontent" there prints the "--" default after the
			// prefix.
			if (!StringUtil.isBlank(content)) {
				des_ll.setVisibility(View.VISIBLE);
				des_txt.setText("出发地:" + content);
			}
			vh.tvInfo.addView(view);
			break;
		case 5:// 服务人员已到达现场
			fragmentTitle.setText("服务人员已到达现场");
			vh.viewStay.setBackgroundResource(R.mipmap.timearrive);
			des_ll.setVisibility(View.VISIBLE);
			des_txt.setText("到达地:" + content);
			vh.tvInfo.addView(view);
			break;
		case 6:// 上报服务报告
			fragmentTitle.setText("上报服务报告");
			vh.viewStay.setBackgroundResource(R.mipmap.timejournal);
			// The report link is visible only in this case, though every row attaches the click
			// listener to it below.
			serviceReport.setVisibility(View.VISIBLE);
			des_ll.setVisibility(View.VISIBLE);
			des_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 7:// 审核
			fragmentTitle.setText("审核");
			vh.viewStay.setBackgroundResource(R.mipmap.timetoexamine);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			time.setText("服务主管");
			time_txt.setText(stateName);
			type.setText("审核结果");
			// Content packs the result and an optional note joined by "@": "A@B" shows "A" as the
			// result and turns on the name row with "B" as the note; "A" or "A@" (split drops
			// trailing empty parts) shows only "A"; any parts after the second are ignored.
			if(!StringUtil.isBlank(content)){
				String[] cont = content.split("@");
				if (cont.length > 1) {
					userName_ll.setVisibility(View.VISIBLE);
					userName.setVisibility(View.VISIBLE);
					type_txt.setText(cont[0]);
					userName.setText("审核备注");
					userName_txt.setText(cont[1]);
				} else {
					type_txt.setText(cont[0]);
				}
			}
			vh.tvInfo.addView(view);
			break;
		case 8:// 评价
			final View view_pingjia = LayoutInflater.from(context).inflate(
					R.layout.dashline_adapter_item_view_pingjia_finish, null);

			TextView pingjia_title = (TextView) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_title_finish);
			pingjia_title.setText("服务评价");
			RatingBar gongzuo = (RatingBar) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_jineng_rb_finish);
			RatingBar qiugou = (RatingBar) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_jishixing_rb_finish);
			RatingBar daidu = (RatingBar) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_taidu_rb_finish);
			RatingBar manyi = (RatingBar) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_manyidu_rb_finish);
			TextView yijian = (TextView) view_pingjia
					.findViewById(R.id.dashline_item_pingjia_yijian_txt_finish);
			TextView lastpingjia = (TextView) view_pingjia
					.findViewById(R.id.diaocha);
			LinearLayout photo = (LinearLayout) view_pingjia
					.findViewById(R.id.photo);
			item_grida_image1 = (ImageView) view_pingjia
					.findViewById(R.id.item_grida_image1);
			item_grida_image2 = (ImageView) view_pingjia
					.findViewById(R.id.item_grida_image2);
			item_grida_image3 = (ImageView) view_pingjia
					.findViewById(R.id.item_grida_image3);
			item_grida_image4 = (ImageView) view_pingjia
					.findViewById(R.id.item_grida_image4);
			item_grida_image5 = (ImageView) view_pingjia
					.findViewById(R.id.item_grida_image5);
			ListView pingjiaxiangmu = (ListView) view_pingjia
					.findViewById(R.id.question);
			Map<String, Object> data = new HashMap<>();
			// MapUtils treats a null map like an empty one, so a row without an "evaluate" map
			// gets zero ratings, an empty opinion and empty photo and question lists.
			data = MapUtils.getMap(item, "evaluate");
			questionData = (List<Map<String, Object>>) MapUtils.getObject(data, "question",new ArrayList<Map<String, Object>>());
			List<Map<String, Object>> imagesdata = (List<Map<String, Object>>) MapUtils.getObject(data, "images",new ArrayList<Map<String, Object>>());
			// Ratings are read as whole numbers with 0 as the default and then passed to the
			// rating bars.
			gongzuo.setRating(MapUtils.getInteger(data, "skill", 0));
			qiugou.setRating(MapUtils.getInteger(data, "timely", 0));
			daidu.setRating(MapUtils.getInteger(data, "manner", 0));
			manyi.setRating(MapUtils.getInteger(data, "satisfied", 0));
			yijian.setText(MapUtils.getString(data, "opinion", ""));

			// The photo strip appears once there is at least one image; each following branch
			// handles one exact count from one to five, showing that many slots and loading
			// "img_url" of entries 0 onward into them in order.
			if (imagesdata.size() > 0) {
				photo.setVisibility(View.VISIBLE);
				if (imagesdata.size() == 1) {
					item_grida_image1.setVisibility(View.VISIBLE);
					Map<String, Object> str1 = imagesdata.get(0);
					String img_url1 = MapUtils.getString(str1, "img_url", "");
					vhuliphotopath.DisplayImage(img_url1, item_grida_image1, false, 0);
				}
				if (imagesdata.size() == 2) {
					item_grida_image1.setVisibility(View.VISIBLE);
					item_grida_image2.setVisibility(View.VISIBLE);
					Map<String, Object> str1 = imagesdata.get(0);
					Map<String, Object> str2 = imagesdata.get(1);
					String img_url1 = MapUtils.getString(str1, "img_url", "");
					String img_url2 = MapUtils.getString(str2, "img_url", "");
					vhuliphotopath.DisplayImage(img_url1, item_grida_image1, false, 0);
					vhuliphotopath.DisplayImage(img_url2, item_grida_image2, false, 0);
				}
				if (imagesdata.size() == 3) {
					item_grida_image1.setVisibility(View.VISIBLE);
					item_grida_image2.setVisibility(View.VISIBLE);
					item_grida_image3.setVisibility(View.VISIBLE);
					Map<String, Object> str1 = imagesdata.get(0);
					Map<String, Object> str2 = imagesdata.get(1);
					Map<String, Object> str3 = imagesdata.get(2);
					String img_url1 = MapUtils.getString(str1, "img_url", "");
					String img_url2 = MapUtils.getString(str2, "img_url", "");
					String img_url3 = MapUtils.getString(str3, "img_url", "");
					vhuliphotopath.DisplayImage(img_url1, item_grida_image1, false, 0);
					vhuliphotopath.DisplayImage(img_url2, item_grida_image2, false, 0);
					vhuliphotopath.DisplayImage(img_url3, item_grida_image3, false, 0);
				}
				if (imagesdata.size() == 4) {
					item_grida_image1.setVisibility(View.VISIBLE);
					item_grida_image2.setVisibility(View.VISIBLE);
					item_grida_image3.setVisibility(View.VISIBLE);
					item_grida_image4.setVisibility(View.VISIBLE);
					Map<String, Object> str1 = imagesdata.get(0);
					Map<String, Object> str2 = imagesdata.get(1);
					Map<String, Object> str3 = imagesdata.get(2);
					Map<String, Object> str4 = imagesdata.get(3);
					String img_url1 = MapUtils.getString(str1, "img_url", "");
					String img_url2 = MapUtils.getString(str2, "img_url", "");
					String img_url3 = MapUtils.getString(str3, "img_url", "");
					String img_url4 = MapUtils.getString(str4, "img_url", "");
					vhuliphotopath.DisplayImage(img_url1, item_grida_image1, false, 0);
					vhuliphotopath.DisplayImage(img_url2, item_grida_image2, false, 0);
					vhuliphotopath.DisplayImage(img_url3, item_grida_image3, false, 0);
					vhuliphotopath.DisplayImage(img_url4, item_grida_image4, false, 0);
				}
				if (imagesdata.size() == 5) {
					item_grida_image1.setVisibility(View.VISIBLE);
					item_grida_image2.setVisibility(View.VISIBLE);
					item_grida_image3.setVisibility(View.VISIBLE);
					item_grida_image4.setVisibility(View.VISIBLE);
					item_grida_image5.setVisibility(View.VISIBLE);
					Map<String, Object> str1 = imagesdata.get(0);
					Map<String, Object> str2 = imagesdata.get(1);
					Map<String, Object> str3 = imagesdata.get(2);
					Map<String, Object> str4 = imagesdata.get(3);
					Map<String, Object> str5 = imagesdata.get(4);
					String img_url1 = MapUtils.getString(str1, "img_url", "");
					String img_url2 = MapUtils.getString(str2, "img_url", "");
					String img_url3 = MapUtils.getString(str3, "img_url", "");
					String img_url4 = MapUtils.getString(str4, "img_url", "");
					String img_url5 = MapUtils.getString(str5, "img_url", "");
					vhuliphotopath.DisplayImage(img_url1, item_grida_image1, false, 0);
					vhuliphotopath.DisplayImage(img_url2, item_grida_image2, false, 0);
					vhuliphotopath.DisplayImage(img_url3, item_grida_image3, false, 0);
					vhuliphotopath.DisplayImage(img_url4, item_grida_image4, false, 0);
					vhuliphotopath.DisplayImage(img_url5, item_grida_image5, false, 0);
				}
			}
			// Every slot, shown or not, gets the row position as its tag and the activity as its
			// listener, so the activity can tell which row's photos were tapped.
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
			// The survey heading appears only when the row has questions.
			if (questionData.size() > 0) {
				lastpingjia.setVisibility(View.VISIBLE);
			}
			// A new adapter is attached to the nested list on each bind, then the list's height is
			// set to the sum of its rows so all questions are laid out inside this timeline row.
			adapter = new FailureProblemAdapter(context, questionData);
			pingjiaxiangmu.setAdapter(adapter);
			setListViewHeightBasedOnChildren(pingjiaxiangmu);
			vh.viewStay.setBackgroundResource(R.mipmap.timeevaluate);

			// This case adds its own evaluation view, not the shared detail view inflated above.
			vh.tvInfo.addView(view_pingjia);
			break;
		case 9: //取消派工
			fragmentTitle.setText("取消派工");
			vh.viewStay.setBackgroundResource(R.mipmap.timecancel);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			time.setText("服务主管");
			time_txt.setText(stateName);
			type.setText("取消派工原因");
			type_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 10: //转派
			fragmentTitle.setText("转派");
			vh.viewStay.setBackgroundResource(R.mipmap.timeturn);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			userName_ll.setVisibility(View.VISIBLE);
			phone_ll.setVisibility(View.VISIBLE);
			time.setText("指定出发时间");
			time_txt.setText(timeNode);
			type.setText("服务人员");
			type_txt.setText(stateName);
			userName.setText("人员电话");
			userName_txt.setText(phone_tel);
			phone.setText("服务内容");
			phone_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 11: //拒绝
			fragmentTitle.setText("拒绝");
			vh.viewStay.setBackgroundResource(R.mipmap.timerefuse);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			time.setText("服务主管");
			time_txt.setText(stateName);
			type.setText("拒绝原因");
			type_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 12: //无需派工
			fragmentTitle.setText("无需派工");
			vh.viewStay.setBackgroundResource(R.mipmap.timerefuse);
			time_ll.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
			time.setText("无需派工人");
			time_txt.setText(stateName);
			type.setText("无需派工原因");
			type_txt.setText(content);
			vh.tvInfo.addView(view);
			break;
		case 13: //用户取消
			fragmentTitle.setText("用户取消");
			vh.viewStay.setBackgroundResource(R.mipmap.timerefuse);
			vh.tvInfo.addView(view);
			break;
		}
		// The time under "time" is shown for every row, including ids that match no case.
		vh.tvTimeMiddle.setText(MapUtils.getString(item, "time", ""));
		// The row position goes on the report link's tag so the activity's click handler can find
		// which entry's report to open.
		serviceReport.setTag(position);
		serviceReport.setOnClickListener(context);
		return convertView;
	}


	/**
	 * Holds the parts of a row that survive recycling; tvInfo is the container whose content is
	 * rebuilt on each bind.
	 */
	class ViewHolder {
		public TextView tvStayTime;
		public TextView tvTimeStart;
		public TextView tvTimeMiddle;
		public TextView tvTimeEnd;
		public FrameLayout tvInfo;
		public FrameLayout viewStay;
		public View viewLineGreenTop, viewLineGreenBottom;
	}

	/**
	 * Requires the list's adapter to be a FailureProblemAdapter or null (null returns without
	 * change) and its layout params to be MarginLayoutParams, since both are cast.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		FailureProblemAdapter adapter = (FailureProblemAdapter) listView
				.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built and measured with spec 0, the unspecified mode, so it reports its
		// natural height.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Total height adds one divider between each pair of rows: 3 rows of 40 px with a 2 px
		// divider give 120 + 2 × 2 = 124 px. The existing params object is changed in place rather
		// than replaced.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
		mp.setMargins(10, 10, 10, 10); // 设置边距
	}

}
