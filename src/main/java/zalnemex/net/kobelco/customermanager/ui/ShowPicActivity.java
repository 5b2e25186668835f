/*
 * Shows a list of images as swipeable, zoomable full-screen pages, opened at a given index.
 * onCreate reads the position, paths and source type from the intent extras and builds one page
 * view per path. It then hands that list to the pager adapter and jumps to the start page, so
 * initData has to run before initListViews, and both before initView. The type decides how images
 * load: "local" paths are decoded from disk, "url" entries are fetched through the image loader,
 * and any other type chooses per entry by whether its first four characters contain http.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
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

/**
 * 图片查看页面
 * 
 */
public class ShowPicActivity extends BaseActivity {
	@Bind(R.id.title_view)
	TitleView titleView;
	@Bind(R.id.pic_ViewPager)
	ViewPagerFixed picViewPager;

	/**
	 * Index of the shown page: first the start page from the intent, then whatever the page change
	 * listener records.
	 */
	private int location;// 位置

	private ArrayList<View> listViews = null;
	private ShowPicPagerAdapter adapter;// 内容页面适配器

	private List<String> picPaths = new ArrayList<>();
	/**
	 * Read from the intent; the evaluation screen passes "local".
	 */
	private String type = ""; // 图片地址类型 local:本地 url：接口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		ButterKnife.bind(this);
		initTitleView();
		initData();
		initListViews();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle extras = getIntent().getExtras();
		location = extras.getInt("position");
		picPaths = extras.getStringArrayList("picPaths");
		type = extras.getString("type");
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		picViewPager.addOnPageChangeListener(new MyPagerchangeListener());
		adapter = new ShowPicPagerAdapter(listViews);
		picViewPager.setAdapter(adapter);
		picViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
		// Set after the adapter so the index refers to pages that exist.
		picViewPager.setCurrentItem(location);
	}

	/**
	 * <pre>
	 * 初始化导航栏
	 * </pre>
	 */
	private void initTitleView() {
		titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		titleView.setCenterTitleText(getResources().getString(
				R.string.pic_preview));
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
	}

	/**
	 * <pre>
	 * 初始化ViewPager的页面列表
	 * </pre>
	 */
	private void initListViews() {
		// A reused list is cleared so that calling this again does not double the pages.
		if (listViews == null) {
			listViews = new ArrayList<>();
		} else {
			listViews.clear();
		}
		// Each path yields exactly one page, in order, so page i shows picPaths entry i and the
		// position extra maps directly onto a page.
		for (int i = 0; i < picPaths.size(); i++) {
			try {
				if (type.equals("local")) {// 本地图储存地址
					Bitmap myPic_bitmap = ChuliPhoto.revitionImageSize(picPaths.get(i));
					PhotoView img = new PhotoView(this);
					img.setBackgroundColor(0xffffffff);
					img.setImageBitmap(myPic_bitmap);
					img.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					listViews.add(img);
				} else {
					if (type.equals("url")) { // 传过来的是一张网络图片
						PhotoView iv = new PhotoView(this);
						iv.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						// A "url" entry without http still gets a blank page, so page indexes stay
						// aligned.
						if (picPaths.get(i).contains("http")) {// 是网络图片
							ImageLoader.getInstance().displayImage(picPaths.get(i),iv);
						}
						listViews.add(iv);
					} else { // 传过来的是本地图片和网络图片的混杂图片
						PhotoView iv = new PhotoView(this);
						iv.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						// Entries that begin with http load from the network, and the rest are
						// treated as local files.
						if (picPaths.get(i).substring(0, 4).contains("http")) {
							ImageLoader.getInstance().displayImage(picPaths.get(i), iv);
							listViews.add(iv);
						} else {
							Bitmap myPic_bitmaps = ChuliPhoto.revitionImageSize(picPaths.get(i));
							PhotoView img = new PhotoView(this);
							img.setBackgroundColor(0xffffffff);
							img.setImageBitmap(myPic_bitmaps);
							img.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							listViews.add(img);
						}
					}
				}
			} catch (IOException e) {
				// A local image that fails to load still gets an empty page, so page indexes
				// stay aligned with picPaths.
				e.printStackTrace();
				listViews.add(new PhotoView(this));
			}
		}
	}

	class MyPagerchangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int position) {
			location = position;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
