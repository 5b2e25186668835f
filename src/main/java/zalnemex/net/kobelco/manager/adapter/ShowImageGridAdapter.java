/*
 * Shows a grid of image tiles from a list of path strings. getCount decides how many tiles exist,
 * adding one trailing add-picture tile unless five paths are present or the host is a
 * ReportFaultyPartsFragment whose flag is "audit" or "axis". getView builds each tile and caches
 * it per position. Paths starting with "http" load through ImageLoader, and other paths load
 * through ChuliPhoto. The host fragment must implement View.OnClickListener and
 * View.OnLongClickListener, because every tile is wired to it.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ui.ReportFaultyPartsFragment;
import zalnemex.net.kobelco.utils.ChuliPhoto;

public class ShowImageGridAdapter extends BaseAdapter {
	private Fragment fragment;

	private List<String> paths;
	private LayoutInflater inflater;
	/**
	 * Caches one view per position, so each position is inflated once and later calls reuse it
	 * instead of the convertView passed in.
	 */
	private Map<Integer, Object> mhas;
	/**
	 * Runs parallel to paths: a true entry shows the delete icon for that tile, and a missing or
	 * false entry hides it.
	 */
	private List<Boolean> listDelete;
	private int selectedPosition = -1;
	private boolean shape;

	public ShowImageGridAdapter(Fragment fragment, List<String> paths,
			List<Boolean> listDelete) {
		this.fragment = fragment;
		this.listDelete = listDelete;
		this.paths = paths;
		inflater = LayoutInflater.from(fragment.getActivity());
		mhas = new HashMap<Integer, Object>();
	}

	/**
	 * Refills the paths list in place with each map's "imgurl" value, in list order, then redraws.
	 * The list handed to the constructor is changed as well.
	 */
	public void setList(List<Map<String, Object>> list) {
		if (paths != null)
			paths.clear();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			paths.add((String) map.get("imgurl"));
		}
		notifyDataSetChanged();
	}

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (mhas.get(position) == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.del = (ImageView) convertView
					.findViewById(R.id.item_grida_delete);
			mhas.put(position, convertView);
			// Visibility is set in both branches, so a cached view follows later changes to
			// listDelete.
			if (listDelete != null && listDelete.size() > position
					&& listDelete.get(position))
				holder.del.setVisibility(View.VISIBLE);
			else
				holder.del.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			convertView = (View) mhas.get(position);
			holder = (ViewHolder) convertView.getTag();
			if (listDelete != null && listDelete.size() > position
					&& listDelete.get(position))
				holder.del.setVisibility(View.VISIBLE);
			else
				holder.del.setVisibility(View.GONE);
		}
		// The position one past the last path is the trailing add tile.
		if (position == paths.size()) {

			holder.image.setImageBitmap(BitmapFactory.decodeResource(fragment
					.getActivity().getResources(),
					R.drawable.icon_addpic_unfocused));
			if (position == 5) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			// Only the first four characters are checked, so http and https URLs both take the
			// ImageLoader branch.
			if (paths.get(position).substring(0, 4).contains("http")) {
				ImageLoader.getInstance().displayImage(paths.get(position),
						holder.image);
			} else {
				ChuliPhoto ch = new ChuliPhoto(fragment);
				holder.image.setImageBitmap(ch.getphoto(paths.get(position)));
			}
		}
		// In audit or axis mode the add tile is hidden, and with no paths a default image is shown
		// instead.
		if (fragment instanceof ReportFaultyPartsFragment) {
			String flag = ((ReportFaultyPartsFragment) fragment).flag;
			if (flag.equals("audit") || flag.equals("axis")) {
				if (paths.size() == 0) {
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.mipmap.default_img);
				} else {
					if (position == paths.size()) {
						holder.image.setVisibility(View.GONE);
					} else {
						holder.image.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Tags carry the position so the fragment's handlers can tell which tile or delete icon
		// was pressed. The casts throw ClassCastException if the fragment lacks those listener
		// interfaces.
		holder.del.setTag(position);
		holder.del.setOnClickListener((View.OnClickListener) fragment);
		holder.image.setTag(position);
		holder.image.setOnClickListener((View.OnClickListener) fragment);
		holder.image.setOnLongClickListener((View.OnLongClickListener) fragment);
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView del;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Valid only below paths.size(), because the trailing add tile has no backing path.
	 */
	public Object getItem(int position) {
		return paths.get(position);
	}

	/**
	 * Example: three paths give four tiles normally and three in audit or axis mode, while five
	 * paths give five tiles in every mode, with no add tile.
	 */
	public int getCount() {
		int count = 0;
		if (paths.size() == 5) {
			count = 5;
		} else {
			if (fragment instanceof ReportFaultyPartsFragment) {
				String flag = ((ReportFaultyPartsFragment) fragment).flag;
				if (flag.equals("audit") || flag.equals("axis")) {
					count = paths.size();
				} else {
					count = paths.size() + 1;
				}
			} else {
				count = paths.size() + 1;
			}
		}
		return count;
	}

	/**
	 * This Handler is bound to the Looper of the thread that creates the adapter, and a message
	 * with what 0x001 refreshes the grid.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0x001) {
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

}
