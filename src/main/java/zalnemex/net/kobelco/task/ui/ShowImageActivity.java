/*
 * Shows a swipeable pager of pictures whose paths come in the launching intent. onCreate binds the
 * views, sets up the title bar, reads the start index and the path list, builds one PhotoView per
 * path, and then gives those views to a ShowPicPagerAdapter. The steps have to run in that order:
 * the fields must be bound before they are used, and picPaths must be read before the views are
 * built. The pager listener keeps location equal to the page on screen.
 */
package zalnemex.net.kobelco.task.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.customermanager.adapter.ShowPicPagerAdapter;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.ViewPagerFixed;
import zalnemex.net.kobelco.views.piczoom.PhotoView;

public class ShowImageActivity extends BaseActivity {

	TitleView titleView;
	ViewPagerFixed picViewPager;
	private ShowPicPagerAdapter adapter;
	/**
	 * This is the index of the visible picture. It starts at the "position" extra and changes as
	 * the user swipes.
	 */
	private int location;
	// 界面列表
	private ArrayList<View> listViews = null;
	// 展示的图片资源列表
	private List<String> picPaths = new ArrayList<String>();
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		// Binding has to come first, because titleView and picViewPager stay null until it runs.
		ButterKnife.bind(this);

		initTitleView();
		initData();

		initListViews();
		initView();

	}

	private void initData() {
		// The intent must carry a "position" int and a "picPaths" string list. The list read here
		// replaces the empty list created at declaration.
		Bundle bundle = getIntent().getExtras();
		location = bundle.getInt("position");
		picPaths = bundle.getStringArrayList("picPaths");
	}

	private void initView() {
		picViewPager.addOnPageChangeListener(new MyPagerchangeListener());
		adapter = new ShowPicPagerAdapter(listViews);
		picViewPager.setAdapter(adapter);
		picViewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.ui_10_dip));
		// This call runs after setAdapter so that the index refers to an existing page. For
		// example, position 2 with five paths opens the third picture.
		picViewPager.setCurrentItem(location);
	}

	private void initTitleView() {
		titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		titleView.setCenterTitleText(getResources().getString(
				R.string.pic_preview));
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowImageActivity.this.finish();
			}
		});
		titleView.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));
	}

	/**
	 * @描述：初始化ViewPager把imageView加进去
	 */
	@SuppressWarnings("deprecation")
	private void initListViews() {

		// Reusing the list means a second call rebuilds the pages instead of appending to the old
		// ones.
		if (listViews == null) {
			listViews = new ArrayList<View>();
		} else {
			listViews.clear();
		}

		for (int i = 0; i < picPaths.size(); i++) {
			try {

				// Any path containing "http" anywhere is loaded as remote, so
				// "/sdcard/http_cache/a.jpg" also goes to ImageLoader. The else-if is always true
				// when it is reached, so each path adds exactly one view.
				if (!picPaths.get(i).contains("http")) {
					// 这里是调用的自己写的质量压缩方法
					Bitmap bm = ChuliPhoto
							.revitionImageSize(picPaths.get(i));
					PhotoView iv = new PhotoView(this);
					// Only local bitmaps and failed pages get a white background. Remote pages
					// keep the default background while their image loads.
					iv.setBackgroundColor(0xffffffff);
					iv.setImageBitmap(bm);
					iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					listViews.add(iv);
				} else if (picPaths.get(i).contains("http")) {
					PhotoView iv = new PhotoView(this);
					iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					// The view is added at once, and ImageLoader fills it in when the download or
					// cache read completes.
					ImageLoader.getInstance().displayImage(picPaths.get(i), iv);
					listViews.add(iv);
				}

			} catch (IOException e) {
				// A path whose decode throws gets a blank page, so every later page keeps the
				// same index as its entry in picPaths.
				e.printStackTrace();
				PhotoView iv = new PhotoView(this);
				iv.setBackgroundColor(0xffffffff);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				listViews.add(iv);
			}
		}
	}

	/**
	 * Only onPageSelected does any work here. The other callbacks are required by the interface.
	 */
	class MyPagerchangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			location = position;
		}

	}
}
