/*
 * Pages through a fixed list of prebuilt views, adding each to the pager on demand and removing it
 * when destroyed. The views themselves serve as the page keys.
 */
package zalnemex.net.kobelco.customermanager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 图片浏览的页面适配器，每页为一个已建好的View
 */
public class ShowPicPagerAdapter extends PagerAdapter {
    private ArrayList<View> listViews;

    public ShowPicPagerAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero pages.
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
