/*
 * Shows up to five photo cells in a grid, followed by an add-picture cell while fewer than five
 * paths are present. Each cell uses its path to choose between loading a web image through
 * ImageLoader and loading a local photo through ChuliPhoto. A cell shows a delete icon when
 * listDelete marks its position. Clicks and long clicks on cells and delete icons go to the
 * activity, which reads the position from the view's tag.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.graphics.BitmapFactory;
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
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;

/**
 * 照片呈现适配器
 */
public class ShowImageGridAdapter extends BaseAdapter {
	private int selectedPosition = -1;
	private boolean shape; //标志是否在删除
	private LayoutInflater inflater;
	private BaseActivity activity;
	private List<Boolean> listDelete;
	private List<String> paths;
	/**
	 * Runs on the looper of the thread that built the adapter, so another thread can send what = 1
	 * to have notifyDataSetChanged run there. Other codes are ignored.
	 */
	Handler handler=new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                notifyDataSetChanged();
                break;
            }
            super.handleMessage(msg);
        };
    };

	/**
	 * listDelete is read for every cell, including the add cell, so it needs at least getCount()
	 * entries.
	 */
	public ShowImageGridAdapter(BaseActivity activity,List<String> paths,List<Boolean> listDelete) {
		this.activity = activity;
		this.listDelete = listDelete;
		this.paths = paths;
		inflater = LayoutInflater.from(activity);
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView del;
	}
	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	@Override
	public int getCount() {
		// For example, 3 paths give 4 cells with the add picture last, while 5 paths give exactly
		// 5 cells and no add cell.
		if (paths.size() == 5) {
			return (5);
		}
		return (paths.size() + 1);
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, arg2, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.del = (ImageView) convertView.findViewById(R.id.item_grida_delete);
			// Delete-icon visibility is set in both branches because a recycled cell may have
			// shown another position.
			if (listDelete.get(position)) {
				holder.del.setVisibility(View.VISIBLE);
			} else {
				holder.del.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			if (listDelete.get(position)) {
				holder.del.setVisibility(View.VISIBLE);
			} else {
				holder.del.setVisibility(View.GONE);
			}
		}
		// The cell just past the last path is the add-picture slot, drawn from
		// icon_addpic_unfocused.
		if (position == paths.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 5) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			//网络图片，加载图片
			if(paths.get(position).substring(0,4).contains("http")){
				ImageLoader.getInstance().displayImage(paths.get(position), holder.image);
			}else{ //服务(本地)照片，直接进行显示
				new ChuliPhoto(activity);
				holder.image.setImageBitmap(ChuliPhoto.getphoto(paths.get(position)));
			}
		}
		// Tags carry the cell position so the shared activity listeners can tell which photo or
		// delete icon was touched. BaseActivity must implement the click and long-click listener
		// interfaces for these calls to compile.
		holder.del.setTag(position);
		holder.del.setOnClickListener(activity);
		holder.image.setTag(position);
		holder.image.setOnClickListener(activity);
		holder.image.setOnLongClickListener(activity);

		return convertView;
	}
}
