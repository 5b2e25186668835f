/*
 * Renders a checklist of DetailCheck items and writes the user's input back into those same
 * objects. Rows at positions 0 to 4 show a text box for a typed value. Later rows show one of four
 * marks chosen by the item's state string, and each tap moves them to the next state. Every state
 * change or edit updates the DetailCheck object in place, so the list returned by getList carries
 * the results. State taps are also reported, with the row position, through the adapter's own
 * OnClickListener. Two static flags on other fragments control whether rows can be edited and
 * whether changed titles are highlighted.
 */
package zalnemex.net.kobelco.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;
import zalnemex.net.kobelco.task.ui.BreakHammerFragment;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportOtherFragment;

public class BrokenDetailCheckAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list is shared with the caller rather than copied, and the click handler and text
	 * watchers below write state and description changes straight into its elements.
	 */
	private List<DetailCheck> list = new ArrayList<DetailCheck>();
	private List<DetailCheckSpinnerModel> spinnerlist = new ArrayList<DetailCheckSpinnerModel>();

	private OnClickListener mOnClickListener;

	public BrokenDetailCheckAdapter(Context context, List<DetailCheck> list,
                                    List<DetailCheckSpinnerModel> spinnerlist, OnClickListener listener) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
		mOnClickListener=listener;
		db = x.getDb(BaseDao.getDaoConfig());
		this.spinnerlist.clear();
		this.spinnerlist = spinnerlist;

	}

	/**
	 * Replaces the backing list; the rows change only after the view is redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setList(List<DetailCheck> list){
		this.list = list;
	}
	
	/**
	 * Returns the same list the rows edit, so reading it after user input gives the states and
	 * values entered so far.
	 */
	public List<DetailCheck> getList() {
		return list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null for every position, so callers must read item data through getList instead.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private DbManager db;

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_broken_hammer_list,
					null);
			viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.imageView = (TextView) convertView.findViewById(R.id.wu);
			viewHolder.gouView = (ImageView) convertView.findViewById(R.id.gou);
			viewHolder.chaView = (ImageView) convertView.findViewById(R.id.cha);
			viewHolder.quanView = (ImageView) convertView
					.findViewById(R.id.quan);
			viewHolder.remarkView=(EditText) convertView.findViewById(R.id.remark);
			viewHolder.remarkView.setVisibility(View.VISIBLE);
			
			viewHolder.view = convertView.findViewById(R.id.view);
			
			viewHolder.et_value = (EditText) convertView.findViewById(R.id.et_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The watchers from the last binding are detached before any setText below. Otherwise
		// those setText calls would fire a watcher whose captured position belongs to another row
		// and overwrite that row's description.
		viewHolder.remarkView.removeTextChangedListener(viewHolder.remarkWatcher);
		viewHolder.et_value.removeTextChangedListener(viewHolder.valueWatcher);

		viewHolder.view.setVisibility(View.GONE);
		
		// The title background is reset to white first, so a recycled row never keeps the
		// highlight of the item it showed before; the branches below set it again when needed.
		clearTitleViewBackground(viewHolder);
		
		// The anonymous listener and watchers below need a final reference to the holder.
		final ViewHolder finalViewHolder = viewHolder;
		// The first five rows take a typed value; the rest cycle through check states
		if(position < 5){
			viewHolder.imageView.setVisibility(View.GONE);
			
			viewHolder.et_value.setVisibility(View.VISIBLE);
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.gouView.setVisibility(View.GONE);
			viewHolder.chaView.setVisibility(View.GONE);
			viewHolder.quanView.setVisibility(View.GONE);
			
		}else{		
			
			// getState must not be null for rows at position 5 and above, because equals is called
			// on it directly; an empty string means no choice yet and shows the placeholder view.
			if (list.get(position).getState().equals("")) {
				viewHolder.imageView.setVisibility(View.VISIBLE);
				
				viewHolder.et_value.setVisibility(View.GONE);
				viewHolder.remarkView.setVisibility(View.GONE);
				viewHolder.gouView.setVisibility(View.GONE);
				viewHolder.chaView.setVisibility(View.GONE);
				viewHolder.quanView.setVisibility(View.GONE);
				
			}
	
			if (list.get(position).getState().equals("1")) {
				viewHolder.imageView.setVisibility(View.GONE);
				
				viewHolder.et_value.setVisibility(View.GONE);
				viewHolder.remarkView.setVisibility(View.GONE);
				viewHolder.gouView.setVisibility(View.VISIBLE);
				viewHolder.chaView.setVisibility(View.GONE);
				viewHolder.quanView.setVisibility(View.GONE);
				
				// Any row already marked 1, 2 or 3 gets its title highlighted, subject to the flag
				// checked in setTitleViewBackground.
				setTitleViewBackground(viewHolder); 
			}
			if (list.get(position).getState().equals("2")) {
				viewHolder.imageView.setVisibility(View.GONE);
				viewHolder.remarkView.setVisibility(View.GONE);
				viewHolder.et_value.setVisibility(View.GONE);
				viewHolder.gouView.setVisibility(View.GONE);
				viewHolder.chaView.setVisibility(View.VISIBLE);
				viewHolder.quanView.setVisibility(View.GONE);
				
				setTitleViewBackground(viewHolder);
			}
			if (list.get(position).getState().equals("3")) {
				viewHolder.imageView.setVisibility(View.GONE);
				viewHolder.remarkView.setVisibility(View.GONE);
				viewHolder.et_value.setVisibility(View.GONE);
				viewHolder.gouView.setVisibility(View.GONE);
				viewHolder.chaView.setVisibility(View.GONE);
				viewHolder.quanView.setVisibility(View.VISIBLE);
				
				setTitleViewBackground(viewHolder);
			}
		}

		// For a name such as "*Oil level", the first character is colored red; the span always
		// covers index 0 only, wherever the star appears in the text.
		String tempValues = list.get(position).getSmallCategoryName();
		if (!StringUtil.isBlank(tempValues)) {
			SpannableStringBuilder style = new SpannableStringBuilder(
					tempValues);
			if (tempValues.contains("*")) {
				// Color the first character red
				style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			viewHolder.titleView.setText(style);
		}else{
			viewHolder.titleView.setText(tempValues);
		}
		// The remark box is shown only for states 2 and 3 with a non-null description; because of
		// the short-circuit, the state is not read when the description is null.
		if (list.get(position).getDes() != null
				&& (list.get(position).getState().equals("2") || list.get(
						position).getState().equals("3"))) {
			viewHolder.remarkView.setVisibility(View.VISIBLE);
			viewHolder.remarkView.setText(list.get(position).getDes());
		} else {
			viewHolder.remarkView.setVisibility(View.GONE);
			viewHolder.remarkView.setText("");
		}
		
		// The same description field backs both the value box and the remark box, so any row with
		// a non-empty description gets its title highlighted here, whatever kind of row it is.
		if(!TextUtils.isEmpty(list.get(position).getDes())){
			viewHolder.et_value.setText(list.get(position).getDes());
			
			setTitleViewBackground(viewHolder); 
		} else {
			viewHolder.et_value.setText("");
		}

		// Tapping a state row cycles: none -> 1 -> 2 -> 3 -> 1
		if(viewHolder.imageView.getVisibility() == View.VISIBLE || 
		   viewHolder.gouView.getVisibility() == View.VISIBLE ||
		   viewHolder.chaView.getVisibility() == View.VISIBLE ||
		   viewHolder.quanView.getVisibility() == View.VISIBLE){
			
			// The row accepts clicks only when one of the four state views is visible, which
			// happens for state rows; value rows get a null listener instead.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap writes the next state into the item and swaps the visible mark on
					// the held views for immediate feedback, then reports the row to
					// mOnClickListener. For example, state "2" becomes "3", chaView hides,
					// quanView shows and the remark box stays visible.
					if (list.get(position).getState().equals("")) {
						finalViewHolder.imageView.setVisibility(View.GONE);
						finalViewHolder.gouView.setVisibility(View.VISIBLE);
						
						finalViewHolder.remarkView.setVisibility(View.GONE);
						
						list.get(position).setState("1");
						mOnClickListener.onClick(v, position);
					} else if (list.get(position).getState().equals("1")) {
						finalViewHolder.gouView.setVisibility(View.GONE);
						finalViewHolder.chaView.setVisibility(View.VISIBLE);

						list.get(position).setState("2");
						
						finalViewHolder.remarkView.setVisibility(View.VISIBLE);
						
						mOnClickListener.onClick(v, position);
					} else if (list.get(position).getState().equals("2")) {
						finalViewHolder.chaView.setVisibility(View.GONE);
						finalViewHolder.quanView.setVisibility(View.VISIBLE);

						list.get(position).setState("3");
						
						finalViewHolder.remarkView.setVisibility(View.VISIBLE);
						
						mOnClickListener.onClick(v,position);
					} else if (list.get(position).getState().equals("3")) {

						finalViewHolder.quanView.setVisibility(View.GONE);
						finalViewHolder.gouView.setVisibility(View.VISIBLE);
				
						list.get(position).setState("1");
						
						// Clearing the text while remarkWatcher is attached also fires that
						// watcher, which resets the item's description to an empty string as the
						// state returns to 1.
						finalViewHolder.remarkView.setText("");
						finalViewHolder.remarkView.setVisibility(View.GONE);
						
						mOnClickListener.onClick(v, position);
					}
					// Called after every tap, but it highlights only when
					// NewReportOtherFragment.isAble is true.
					setTitleViewBackground(finalViewHolder);
				}
			});
		} else {
			viewHolder.itemView.setOnClickListener(null);
		}
		
		// The new watcher is kept in the holder so the next binding of this recycled view can
		// remove it; it copies each remark edit into the item's description.
		finalViewHolder.remarkView.addTextChangedListener(finalViewHolder.remarkWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				list.get(position).setDes(
						finalViewHolder.remarkView.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		finalViewHolder.et_value.addTextChangedListener(finalViewHolder.valueWatcher = new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Value edits overwrite the same description field that the remark box uses, and
				// each change highlights the title.
				list.get(position).setDes(finalViewHolder.et_value.getText().toString());
				
				setTitleViewBackground(finalViewHolder);
			}
			
		});


		// Read-only mode: no clicks, no editing, no highlight
		if(!BreakHammerFragment.isAble){
			//1-click
			viewHolder.imageView.setOnClickListener(null);
			viewHolder.gouView.setOnClickListener(null);
			viewHolder.chaView.setOnClickListener(null);
			viewHolder.quanView.setOnClickListener(null);
			viewHolder.itemView.setOnClickListener(null);
			
			//2-edit
			viewHolder.remarkView.setEnabled(false);
			viewHolder.et_value.setEnabled(false);
			
			// This runs after the highlight branches above and undoes any highlight they set, so
			// read-only rows always show a white title.
			clearTitleViewBackground(viewHolder);
		}
		
		return convertView;
	}
	
	private void clearTitleViewBackground(ViewHolder viewHolder){
		viewHolder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	}
	
	/**
	 * Highlighting depends on NewReportOtherFragment.isAble, not on the BreakHammerFragment flag
	 * that sets read-only mode, so the two settings can differ.
	 */
	private void setTitleViewBackground(ViewHolder viewHolder){
		if(NewReportOtherFragment.isAble){
			viewHolder.titleView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_selected));
		}
	}

	/**
	 * Caches the child views of one row plus the two watchers currently attached to its text
	 * boxes; as a static nested class it holds no reference to the adapter.
	 */
	static class ViewHolder {
		private LinearLayout itemView;
		public TextView titleView;
		public TextView imageView;
		public ImageView gouView;
		public ImageView chaView;
		public ImageView quanView;
		public EditText remarkView;
		private View view;
		
		private EditText et_value;
		private TextWatcher remarkWatcher;
		private TextWatcher valueWatcher;
	}

	/**
	 * Called after a state row's tap has already written the new state into the item, with the
	 * tapped view and its position.
	 */
	public interface OnClickListener {
		void onClick(View v, int position);
	}
	

}
