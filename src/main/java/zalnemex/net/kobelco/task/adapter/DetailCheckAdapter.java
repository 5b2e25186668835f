/*
 * Backs a list of DetailCheck rows: getView inflates or recycles a row, shows the item's state,
 * title and description, and wires listeners that write user input back into the same DetailCheck
 * objects the caller holds through getList. Tapping a row steps its state string through "" → "1"
 * → "2" → "3" → "1", swapping the visible status icon and reporting each step to the caller's
 * OnClickListener. Text watchers on the remark, the two paired edits and the percent edit all
 * store into the item's des field, so the field typed in last wins. When the static
 * ReportDetailCheckFragment.isDisable flag is false, rows are made read-only and the two image
 * views open ShowImageActivity with a picture looked up in the local xUtils database instead.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;
import zalnemex.net.kobelco.task.ui.ReportDetailCheckFragment;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;

/**
 * 查定 查定细节 adapter
 */
public class DetailCheckAdapter extends BaseAdapter {

	/**
	 * Used for colour lookups, for building the image-viewer intent and for starting that
	 * activity.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Caller's callback, fired for thumbnail taps in editable mode and after every state step
	 * caused by a row tap.
	 */
	private OnClickListener mOnClickListener;
	/**
	 * Holds the caller's own list object, so the state and des changes made here are visible to
	 * the caller without copying.
	 */
	private List<DetailCheck> list = new ArrayList<>();
	/**
	 * Used only by the read-only thumbnail taps to look up stored ReportImage rows.
	 */
	private DbManager db;
	private List<DetailCheckSpinnerModel> spinnerlist = new ArrayList<>(); // 下拉类别列表

	/**
	 * The list must not be null, because getCount calls size() on it directly.
	 */
	public DetailCheckAdapter(Context context, List<DetailCheck> list, List<DetailCheckSpinnerModel> spinnerlist, OnClickListener clickListener) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.mOnClickListener = clickListener;
		// Opens the xUtils database with the shared configuration returned by BaseDao.
		db = x.getDb(BaseDao.getDaoConfig());
		// clear() empties only the field's initial list, before that list is replaced, so the
		// caller's spinner list is not emptied; afterwards the field refers to the caller's list.
		this.spinnerlist.clear();
		this.spinnerlist = spinnerlist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Always returns null, so callers that need a DetailCheck must read it through getList().
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * The position doubles as the id, so an id no longer matches its item once the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Order of binding matters: watchers from the row's previous use are detached first, the views
	 * are then filled from the item, and new watchers are attached last, so the setText calls made
	 * while filling don't write back into any item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New row: every view lookup is done once here and cached in the holder, which is stored
		// as the row's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated with a null parent, so the layout_ attributes on the row XML's
			// root are not applied.
			convertView = mInflater.inflate(R.layout.item_driver_house_list, null);
			viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.imageView = (TextView) convertView.findViewById(R.id.wu);
			viewHolder.gouView = (ImageView) convertView.findViewById(R.id.gou);
			viewHolder.chaView = (ImageView) convertView.findViewById(R.id.cha);
			viewHolder.quanView = (ImageView) convertView.findViewById(R.id.quan);
			viewHolder.remarkView = (EditText) convertView.findViewById(R.id.remark);
			viewHolder.remarkView.setVisibility(View.VISIBLE);

			viewHolder.imagesLinear = (LinearLayout) convertView.findViewById(R.id.images);
			viewHolder.oneImage = (ImageView) convertView.findViewById(R.id.imageone);
			viewHolder.twoImage = (ImageView) convertView.findViewById(R.id.imagetwo);
			viewHolder.imageOneView = (RelativeLayout) convertView.findViewById(R.id.imageOneView);
			// The two image wrapper layouts are hidden when the row is created, and nothing in
			// this adapter shows them again.
			viewHolder.imageOneView.setVisibility(View.GONE);
			viewHolder.imageTwoView = (RelativeLayout) convertView.findViewById(R.id.imageTwoView);
			viewHolder.imageTwoView.setVisibility(View.GONE);

			// 各种详细定义组件属性
			viewHolder.radioLayout = (RadioGroup) convertView.findViewById(R.id.radioLayout);
			// The position tag is written only when a row is created, so a recycled row keeps the
			// position it was first built for; MyOnCheckedChangeListener reads this tag.
			viewHolder.radioLayout.setTag(R.string.radio_select_tag, position);

			viewHolder.radioOne = (RadioButton) convertView.findViewById(R.id.one);
			viewHolder.radioTwo = (RadioButton) convertView.findViewById(R.id.two);
			viewHolder.radioThree = (RadioButton) convertView.findViewById(R.id.three);

			viewHolder.spinner = (Spinner) convertView.findViewById(R.id.detail_spinner);
			viewHolder.spinner.setTag(R.string.radio_select_tag, position);

			viewHolder.oneText = (TextView) convertView.findViewById(R.id.oneText);
			viewHolder.editOne = (EditText) convertView.findViewById(R.id.oneEdit);

			viewHolder.twoText = (TextView) convertView.findViewById(R.id.twoText);
			viewHolder.editTwo = (EditText) convertView.findViewById(R.id.twoEdit);

			viewHolder.oneLinear = (LinearLayout) convertView.findViewById(R.id.oneLinear);
			viewHolder.twoLinear = (LinearLayout) convertView.findViewById(R.id.twoLinear);

			viewHolder.baifenLinear = (LinearLayout) convertView.findViewById(R.id.baifenLinear);
			viewHolder.baifenEdit = (EditText) convertView.findViewById(R.id.baifenEdit);
			viewHolder.baifenDanweiTxt = (TextView) convertView.findViewById(R.id.baifenDanwei_txt);

			viewHolder.view = convertView.findViewById(R.id.view);

			viewHolder.oneImgTitleTxt = (TextView) convertView.findViewById(R.id.one_img_title_txt);
			viewHolder.twoImgTitleTxt = (TextView) convertView.findViewById(R.id.two_img_title_txt);

			convertView.setTag(viewHolder);
		} else {
			// The old watchers still write to the previous position's item; detaching them stops
			// the setText calls below from changing that item's des and stops listeners piling up
			// on one EditText.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.remarkView.removeTextChangedListener(viewHolder.remarkWatcher);
			viewHolder.editOne.removeTextChangedListener(viewHolder.oneWatcher);
			viewHolder.editTwo.removeTextChangedListener(viewHolder.twoWatcher);
			viewHolder.baifenEdit.removeTextChangedListener(viewHolder.baifenWatcher);
		}
		// Thumbnail taps are forwarded with this row's position; in read-only mode the block
		// further down replaces these listeners.
		viewHolder.oneImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.onClick(v, position);
			}
		});
		viewHolder.twoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.onClick(v, position);
			}
		});

		// 各种详细定义组件属性
		viewHolder.oneImgTitleTxt.setVisibility(View.GONE);
		// These views are reset on every bind, so a recycled row never keeps them visible.
		viewHolder.twoImgTitleTxt.setVisibility(View.GONE);
		viewHolder.baifenDanweiTxt.setText("%");
		viewHolder.view.setVisibility(View.GONE);

		// State "" shows the wu placeholder and a white title; a value outside "", "1", "2" and
		// "3", such as the "4" to "6" set by the radio listener, matches none of these blocks.
		if (list.get(position).getState().equals("")) { // ""初始化、1勾、2叉、3圈
			clearTitleViewBackground(viewHolder);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.gouView.setVisibility(View.GONE);
			viewHolder.chaView.setVisibility(View.GONE);
			viewHolder.quanView.setVisibility(View.GONE);
		}
		// States "1" to "3" each show exactly one icon; setTitleViewBackground colours the title
		// only when isDisable is true.
		if (list.get(position).getState().equals("1")) {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.gouView.setVisibility(View.VISIBLE);
			viewHolder.chaView.setVisibility(View.GONE);
			viewHolder.quanView.setVisibility(View.GONE);
			setTitleViewBackground(viewHolder);
		}
		if (list.get(position).getState().equals("2")) {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.gouView.setVisibility(View.GONE);
			viewHolder.chaView.setVisibility(View.VISIBLE);
			viewHolder.quanView.setVisibility(View.GONE);
			setTitleViewBackground(viewHolder);
		}
		if (list.get(position).getState().equals("3")) {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.gouView.setVisibility(View.GONE);
			viewHolder.chaView.setVisibility(View.GONE);
			viewHolder.quanView.setVisibility(View.VISIBLE);
			setTitleViewBackground(viewHolder);
		}

		String itemTitle = list.get(position).getSmallCategoryName();
		if (!StringUtil.isBlank(itemTitle)) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(itemTitle);
			// The span always covers index 0 to 1, so the first character turns red whenever an
			// asterisk appears anywhere in the title; for "*Oil level" that character is the
			// asterisk itself.
			if (itemTitle.contains("*")) {
				spannableString.setSpan(
						new ForegroundColorSpan(Color.RED),
						0,
						1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			viewHolder.titleView.setText(spannableString);
		} else {
			// A blank or null title is set as it is, without a span.
			viewHolder.titleView.setText(itemTitle);
		}
		// The remark shows only for states "2" and "3" with a non-null des; because its watcher is
		// still detached here, setting the text does not change des.
		if (list.get(position).getDes() != null &&
				(list.get(position).getState().equals("2") ||
						list.get(position).getState().equals("3"))) {
			viewHolder.remarkView.setVisibility(View.VISIBLE);
			viewHolder.remarkView.setText(list.get(position).getDes());
		} else {
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.remarkView.setText("");
		}

		// Read-only mode: both thumbnails show the default image whatever is stored.
		if (!ReportDetailCheckFragment.isDisable) {
			viewHolder.oneImage.setImageResource(R.mipmap.default_img);
			viewHolder.twoImage.setImageResource(R.mipmap.default_img);
			viewHolder.oneImage.setClickable(false);
			viewHolder.twoImage.setClickable(false);
		}

		// The tap listener is attached only while one of the four status views is visible, which
		// holds for states "" to "3".
		if (viewHolder.imageView.getVisibility() == View.VISIBLE ||
				viewHolder.gouView.getVisibility() == View.VISIBLE ||
				viewHolder.chaView.getVisibility() == View.VISIBLE ||
				viewHolder.quanView.getVisibility() == View.VISIBLE) {
			// Each tap moves the state one step around the loop "" → "1" → "2" → "3" → "1",
			// showing the remark for "2" and "3"; the callback runs after setState, so the caller
			// sees the new value and gets the row view rather than a thumbnail.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.get(position).getState().equals("")) {
						viewHolder.imageView.setVisibility(View.GONE);
						viewHolder.gouView.setVisibility(View.VISIBLE);
						viewHolder.remarkView.setVisibility(View.GONE);
						list.get(position).setState("1");
						mOnClickListener.onClick(v, position);
					} else if (list.get(position).getState().equals("1")) {
						viewHolder.gouView.setVisibility(View.GONE);
						viewHolder.chaView.setVisibility(View.VISIBLE);
						list.get(position).setState("2");
						viewHolder.remarkView.setVisibility(View.VISIBLE);
						mOnClickListener.onClick(v, position);
					} else if (list.get(position).getState().equals("2")) {
						viewHolder.chaView.setVisibility(View.GONE);
						viewHolder.quanView.setVisibility(View.VISIBLE);
						list.get(position).setState("3");
						viewHolder.remarkView.setVisibility(View.VISIBLE);
						mOnClickListener.onClick(v, position);
					} else if (list.get(position).getState().equals("3")) {
						viewHolder.quanView.setVisibility(View.GONE);
						viewHolder.gouView.setVisibility(View.VISIBLE);
						list.get(position).setState("1");
						// Clearing the remark fires the remark watcher, which sets des to "", so a
						// note written in state "2" or "3" is dropped on returning to "1".
						viewHolder.remarkView.setText("");
						viewHolder.remarkView.setVisibility(View.GONE);
						mOnClickListener.onClick(v, position);
					}

					// This only applies the selected colour when isDisable is true; nothing here
					// restores white.
					setTitleViewBackground(viewHolder);
				}
			});
		}

		final ViewHolder finalViewHolder = viewHolder;
		// Each text change copies the whole remark into des; the watcher is kept in the holder so
		// the next reuse can detach it.
		viewHolder.remarkView.addTextChangedListener(viewHolder.remarkWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				list.get(position).setDes(finalViewHolder.remarkView.getText().toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		viewHolder.editOne.addTextChangedListener(viewHolder.oneWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (list.get(position).getBigCategoryId().equals("4")) {
					if (position == 3) {
						if ((finalViewHolder.editOne.getText() != null && !finalViewHolder.editOne.getText().toString().equals(""))
								&& (finalViewHolder.editTwo.getText() != null && !finalViewHolder.editTwo.getText().toString().equals(""))) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && !StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("\u2469" + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (!StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + "\u2469");
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("");
						}
					} else if (position == 4) {
						if (finalViewHolder.editOne.getText() != null && !finalViewHolder.editOne.getText().equals("")) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString());
						}
					}
				} else if (list.get(position).getBigCategoryId().equals("6")) {
					if (position == 5) {
						if ((finalViewHolder.editOne.getText() != null && !finalViewHolder.editOne.getText().toString().equals(""))
								&& (finalViewHolder.editTwo.getText() != null && !finalViewHolder.editTwo.getText().toString().equals(""))) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && !StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("\u2469" + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (!StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + "\u2469");
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("");
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		viewHolder.editTwo.addTextChangedListener(viewHolder.twoWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Unlike the first field's watcher, category "4" here combines both fields at any
				// position, not only at position 3.
				if (list.get(position).getBigCategoryId().equals("4")) {
					if ((finalViewHolder.editOne.getText() != null && !finalViewHolder.editOne.getText().toString().equals(""))
							&& (finalViewHolder.editTwo.getText() != null && !finalViewHolder.editTwo.getText().toString().equals(""))) {
						list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + finalViewHolder.editTwo.getText().toString());
					} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && !StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
						list.get(position).setDes("\u2469" + "@" + finalViewHolder.editTwo.getText().toString());
					} else if (!StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
						list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + "\u2469");
					} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
						list.get(position).setDes("");
					}
				} else if (list.get(position).getBigCategoryId().equals("6")) {
					if (position == 5) {
						if ((finalViewHolder.editOne.getText() != null && !finalViewHolder.editOne.getText().toString().equals(""))
								&& (finalViewHolder.editTwo.getText() != null && !finalViewHolder.editTwo.getText().toString().equals(""))) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && !StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("\u2469" + "@" + finalViewHolder.editTwo.getText().toString());
						} else if (!StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes(finalViewHolder.editOne.getText().toString() + "@" + "\u2469");
						} else if (StringUtil.isBlank(finalViewHolder.editOne.getText().toString()) && StringUtil.isBlank(finalViewHolder.editTwo.getText().toString())) {
							list.get(position).setDes("");
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The percent field stores its raw text in des; the "%" unit label is set during binding.
		// All four watchers write the same des, so typing in one field overwrites what another
		// stored.
		viewHolder.baifenEdit.addTextChangedListener(viewHolder.baifenWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				list.get(position).setDes(finalViewHolder.baifenEdit.getText().toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Read-only mode: row taps and status icons lose their listeners, inputs are disabled, and
		// the thumbnails become image viewers.
		if (!ReportDetailCheckFragment.isDisable) {
			viewHolder.imageView.setOnClickListener(null);
			// setOnClickListener makes a view clickable again, so the earlier setClickable(false)
			// does not block these taps; they replace the forwarding listeners set near the top.
			viewHolder.oneImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Stored images are matched on this item's log id, big category id and
						// small category id; the first thumbnail opens the first result.
						List<ReportImage> images = db.selector(ReportImage.class).where("LOG_ID", "=", list.get(position).getLogId())
								.and("BIG_CATEGORY_ID", "=", list.get(position).getBigCategoryId())
								.and("SMALL_CATEGORY_ID", "=", list.get(position).getSmallCategoryId())
								.findAll();
						Intent intent = new Intent(mContext, ShowImageActivity.class);
						Bundle bundle = new Bundle();
						// The viewer gets a single-entry path list, so its start index is 0.
						bundle.putInt("position", 0);
						ArrayList<String> urls = new ArrayList<>();
						if (images != null && images.size() > 0) {
							urls.add(images.get(0).getImageUrl());
						}
						bundle.putStringArrayList("picPaths", urls);
						intent.putExtras(bundle);
						// With no matching image, nothing opens.
						if (urls.size() > 0) {
							mContext.startActivity(intent);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			});
			viewHolder.twoImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						List<ReportImage> images = db.selector(ReportImage.class)
								.where("LOG_ID", "=", list.get(position).getLogId())
								.and("BIG_CATEGORY_ID", "=", list.get(position).getBigCategoryId())
								.and("SMALL_CATEGORY_ID", "=", list.get(position).getSmallCategoryId())
								.findAll();
						Intent intent = new Intent(mContext, ShowImageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("position", 0);
						ArrayList<String> urls = new ArrayList<>();

						// The second thumbnail needs at least two matching images and opens the
						// one at index 1.
						if (images != null && images.size() > 1) {
							urls.add(images.get(1).getImageUrl());
						}
						bundle.putStringArrayList("picPaths", urls);
						intent.putExtras(bundle);
						if (urls.size() > 0) {
							mContext.startActivity(intent);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			});

			viewHolder.gouView.setOnClickListener(null);
			viewHolder.chaView.setOnClickListener(null);
			viewHolder.quanView.setOnClickListener(null);

			viewHolder.imageOneView.setOnClickListener(null);
			viewHolder.imageTwoView.setOnClickListener(null);
			// Removing the row listener stops state stepping, which in read-only mode would
			// otherwise change the item.
			viewHolder.itemView.setOnClickListener(null);

			viewHolder.editOne.setEnabled(false);
			viewHolder.editTwo.setEnabled(false);

			// 各种详细定义组件属性
			viewHolder.radioOne.setEnabled(false);
			viewHolder.radioTwo.setEnabled(false);
			viewHolder.radioThree.setEnabled(false);
			viewHolder.baifenEdit.setEnabled(false);
			viewHolder.spinner.setEnabled(false);

			viewHolder.remarkView.setEnabled(false);
		}
		return convertView;
	}

	/**
	 * Used only for state "", giving an unchecked row a white title.
	 */
	private void clearTitleViewBackground(ViewHolder viewHolder) {
		viewHolder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	}

	/**
	 * Does nothing when isDisable is false, so the title keeps whatever colour it already had.
	 */
	private void setTitleViewBackground(ViewHolder viewHolder) {
		if (ReportDetailCheckFragment.isDisable) {
			viewHolder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_selected));
		}
	}

	/**
	 * 定义holder
	 */
	static class ViewHolder {
		public TextView titleView;
		public TextView imageView;
		public EditText remarkView;
		public ImageView gouView;
		public ImageView chaView;
		public ImageView quanView;
		private LinearLayout imagesLinear;
		private LinearLayout itemView;
		private ImageView oneImage;
		private ImageView twoImage;
		private RelativeLayout imageOneView;
		private RelativeLayout imageTwoView;

		private RadioGroup radioLayout;
		private RadioButton radioOne;
		private RadioButton radioTwo;
		private RadioButton radioThree;

		private Spinner spinner;

		private TextView oneText;
		private EditText editOne;

		private TextView twoText;
		private EditText editTwo;

		private LinearLayout oneLinear;
		private LinearLayout twoLinear;

		private LinearLayout baifenLinear;
		private EditText baifenEdit;
		private TextView baifenDanweiTxt;
		/**
		 * Kept per holder so that getView can detach them from a recycled row before attaching
		 * watchers bound to the new position.
		 */
		private TextWatcher remarkWatcher;
		private TextWatcher oneWatcher;
		private TextWatcher twoWatcher;
		private TextWatcher baifenWatcher;

		private View view;

		private TextView oneImgTitleTxt;
		private TextView twoImgTitleTxt;
	}

	/**
	 * Returns the live list, including every state and des change made through the rows.
	 */
	public List<DetailCheck> getList() {
		return list;
	}

	/**
	 * Replaces only the reference; notifyDataSetChanged must follow for the list view to redraw.
	 */
	public void setList(List<DetailCheck> list) {
		this.list = list;
	}

	/**
	 * The view argument lets the caller tell a row tap (item_view) from a thumbnail tap (imageone
	 * or imagetwo).
	 */
	public interface OnClickListener {
		public void onClick(View view, int position);
	}

	/**
	 * Maps the radio buttons one, two and three to the states "4", "5" and "6" and recolours the
	 * title.
	 */
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		ViewHolder holder;

		public MyOnCheckedChangeListener(ViewHolder holder) {
			this.holder = holder;
		}

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reads the position from the tag set when the row was created, not from the row's
			// current binding.
			int position = (int) group.getTag(R.string.radio_select_tag);

			switch (checkedId) {
				case R.id.one:
					list.get(position).setState("4");
					setTitleViewBackground(holder);
					break;
				case R.id.two:
					list.get(position).setState("5");
					setTitleViewBackground(holder);
					break;
				case R.id.three:
					list.get(position).setState("6");
					setTitleViewBackground(holder);
					break;
			}
		}
	}
}
