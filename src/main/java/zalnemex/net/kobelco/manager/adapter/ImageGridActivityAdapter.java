/*
 * Backs a grid of image thumbnails followed by one "add" cell. Positions below paths.size() show a
 * picture loaded through Universal Image Loader, and position paths.size() shows the add icon. The
 * host Activity must implement View.OnClickListener and View.OnLongClickListener, because getView
 * casts it to both and registers it on the image and delete views. Each of those views carries its
 * position as a tag, so the Activity can tell which cell was touched. When type is true,
 * listDelete decides per position whether the delete icon shows.
 */
package zalnemex.net.kobelco.manager.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import zalnemex.net.kobelco.R;

public class ImageGridActivityAdapter extends BaseAdapter {
	private List<String> paths;
	private LayoutInflater inflater;
	private Activity activity;
	private List<Boolean> listDelete;
	private boolean shape;

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	/**
	 * 选中的Item
	 */
	private int selectedPosition = -1;
	/**
	 * A count of 0 turns the cap off: both getCount and getView test count != 0.
	 */
	private int count = 0;// 允许显示的最大数量
	/**
	 * An intT of 0 makes getView register the Activity's listeners even when type is false.
	 */
	private int intT = 1;
	private boolean type = true; // true: delete buttons shown, add item hidden once count is reached

	public ImageGridActivityAdapter(Activity activity, List<String> paths,
			List<Boolean> listDelete, int count, boolean type, int intT) {
		this.activity = activity;
		this.listDelete = listDelete;
		this.paths = paths;
		this.intT = intT;
		this.count = count;
		this.type = type;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// With type true and count 9, 9 paths give 9 cells and no add cell, while 8 paths give 9
		// cells, the last being the add cell. With type false the add cell is always included.
		if (type && paths.size() == count && count != 0) {
			return count;
		}
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int index) {
		return paths.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageGridActivityAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ImageGridActivityAdapter.ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.del = (ImageView) convertView.findViewById(R.id.item_grida_delete);
			if (type) {
				// listDelete is read for every shown position, including the add cell, so it needs
				// at least paths.size() + 1 entries whenever type is true.
				if (listDelete.get(position)) {
					holder.del.setVisibility(View.VISIBLE);
				} else {
					holder.del.setVisibility(View.GONE);
				}
			} else {
				holder.del.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view still carries the delete visibility of its previous row, so it is
			// set again on every bind.
			if (type) {
				if (listDelete.get(position)) {
					holder.del.setVisibility(View.VISIBLE);
				} else {
					holder.del.setVisibility(View.GONE);
				}
			} else {
				holder.del.setVisibility(View.GONE);
			}

		}

		// Cancelling the pending load keeps a picture started while this recycled view showed a
		// photo from replacing the add icon.
		if (position == paths.size() ) {
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(null);
			holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
			// This branch is reached only when type is false: with type true and the cap reached,
			// getCount leaves out position paths.size(). The add icon is then hidden rather than
			// removed.
			if (position == count && count != 0) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}
		} else {
			holder.image.setVisibility(View.VISIBLE);
			if (paths.get(position).substring(0, 4).contains("http")) {
				ImageLoader.getInstance().displayImage(paths.get(position),
						holder.image);
			} else {
				ImageLoader.getInstance().displayImage(
						"file://" + paths.get(position), holder.image);
			}
		}
		// If type is false and intT is not 0, no listeners or position tags are set here.
		if (type || intT == 0) {
			holder.del.setTag(position);
			holder.del.setOnClickListener((View.OnClickListener) activity);

			holder.image.setTag(position);
			holder.image
					.setOnClickListener((View.OnClickListener) activity);
	
			holder.image.setOnLongClickListener((View.OnLongClickListener) activity);
		}
		return convertView;
	}
	public class ViewHolder {
		public ImageView image;
		public ImageView del;
	}
	/**
	 * A message with what == 1 refreshes the grid, and every message then goes to the default
	 * handling. The Handler binds to the Looper of the thread that creates the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

}
