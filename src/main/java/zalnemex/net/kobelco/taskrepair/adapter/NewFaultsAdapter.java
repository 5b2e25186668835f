/*
 * Binds a list of FailureInfo entries to swipeable rows that show a fault-part title and a photo.
 * The owning NewRepairFaultypartsFragment supplies the inflation context and is the click listener
 * for every row, and also the long-click listener when isDisable is true. Each row's
 * RelativeLayout is tagged with its position, so the fragment's handlers can find the entry in the
 * shared list.
 */
package zalnemex.net.kobelco.taskrepair.adapter;

import android.graphics.Bitmap;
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
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.swipemenulistview.BaseSwipListAdapter;

public class NewFaultsAdapter extends BaseSwipListAdapter{
	/**
	 * The constructor keeps the caller's list reference, so changes the caller makes to it show on
	 * the next redraw.
	 */
	List<FailureInfo> mlist = new ArrayList<FailureInfo>();
	NewRepairFaultypartsFragment mContext;
	/**
	 * When true, rows also get the fragment as long-click listener; when false, only taps are
	 * wired.
	 */
	boolean isDisable = true;
	private String isMain = "";
	public NewFaultsAdapter(List<FailureInfo> mlist, NewRepairFaultypartsFragment mContext,boolean isDisable,String isMain ) {
		this.mlist = mlist;
		this.mContext = mContext;
		this.isDisable = isDisable;
		this.isMain = isMain;
	}


	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FailureInfo; callers that need the entry must index
		// mlist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FailureInfo map = mlist.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.adapter_faults, null);

			holder = new ViewHolder();

			holder.faultPhoto = (ImageView) convertView.findViewById(R.id.faults_img);
			holder.titleTv = (TextView) convertView.findViewById(R.id.faults_title);
			holder.faultRl = (RelativeLayout) convertView.findViewById(R.id.faults_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to the default image first, so a recycled row does not keep the previous row's
		// photo when this entry has no URL or while a remote image loads.
		holder.faultPhoto.setImageResource(R.mipmap.default_img);
		String faultparts = map.getFaultParts();
		String fault_img_url = map.getFaultImageUrl();
		// A null or empty part name gets a fixed placeholder title instead.
		if(TextUtils.isEmpty(faultparts)){
			holder.titleTv.setText("未选择引发故障零件");	
		}else{
			holder.titleTv.setText(faultparts);
		}
		if(!StringUtil.isBlank(fault_img_url)){
			// Any value containing "http" (https too) goes to ImageLoader; anything else is handed
			// to ChuliPhoto as a local path.
			if(fault_img_url.contains("http")){
				ImageLoader.getInstance().displayImage(fault_img_url, holder.faultPhoto);
			}else{
				Bitmap bitmap = ChuliPhoto.getphoto(fault_img_url);
				holder.faultPhoto.setImageBitmap(bitmap);
			}
		}

		// Rewritten on every bind because views are recycled; the fragment's click handlers read
		// this tag to know which row was hit.
		holder.faultRl.setTag(position);
		if(isDisable){
			holder.faultRl.setOnLongClickListener(mContext);
		}
		holder.faultRl.setOnClickListener(mContext);
		return convertView;
	}

	class ViewHolder {
		ImageView faultPhoto;
		TextView titleTv;
		RelativeLayout faultRl;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
