/*
 * Adapts a fixed list of ready-made page views for a pager. Pages are added to and removed from
 * the container as the pager asks, and each page object is the view itself. notifyDataSetChanged
 * sets a countdown so that the next getItemPosition calls report POSITION_NONE, which makes the
 * pager drop its pages and instantiate them again instead of keeping the old ones.
 */
package cn.com.renrera.yuexue.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    private int pendingRefreshCount = 0;

    @Override
    public int getCount() {
        return views.size();
    }

    public View getViewAt(int position) {
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getViewAt(position);

        container.addView(view);

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, report each page as changed once so the pager rebuilds it
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The countdown equals the page count at call time: with 3 pages, the next 3
        // getItemPosition calls return POSITION_NONE and later calls fall back to the default.
        pendingRefreshCount = getCount();

        super.notifyDataSetChanged();
    }

    /**
     * Copies into the adapter's own list, and null empties it; notifyDataSetChanged must follow
     * for the pager to show the change.
     */
    public void setViews(List<View> views) {
        this.views.clear();

        if (views != null) {
            this.views.addAll(views);
        }
    }

}
