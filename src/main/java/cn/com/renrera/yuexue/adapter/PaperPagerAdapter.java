/*
 * Pages through a list of paper exercises, building a fresh LimitTrainViewPagerDetail view each
 * time the pager asks for a page. setPraxesList copies the caller's list. notifyDataSetChanged
 * then forces every current page to be rebuilt by counting pendingRefreshCount down in
 * getItemPosition. Each page ends up with a PaperPagerItemListener bound to its position, which
 * forwards changes to the listener set through setPraxesListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.ui.paper.LimitTrainViewPagerDetail;

import java.util.ArrayList;
import java.util.List;

public class PaperPagerAdapter extends PagerAdapter {

    OnPraxesClickListener praxesListener;
    List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
    /**
     * The number of upcoming getItemPosition calls that should answer POSITION_NONE.
     * notifyDataSetChanged sets it to the item count.
     */
    private int pendingRefreshCount = 0;

    private Context context;
    private Activity activity;
    private LimitTrainViewPagerDetail.PraxesListener detailListener;

    public interface OnPraxesClickListener {
        void onPraxesClick(PaperPraxes praxes);
    }

    public PaperPagerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setPraxesListener(OnPraxesClickListener praxesListener) {
        this.praxesListener = praxesListener;
    }

    @Override
    public int getCount() {
        return praxesList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every call builds a new detail view and nothing is cached between pages, so destroyItem
        // only has to remove the view from the container.
        LimitTrainViewPagerDetail detail = new LimitTrainViewPagerDetail();
        detail.attachContext(this.context, this.activity);
        View view = detail.createView(false);
        detail.setListener(detailListener);
        detail.setPraxes(praxesList.get(position));
        detail.init();
        container.addView(view);
        // This second setListener call, made after init, binds the page to a
        // PaperPagerItemListener that knows this page's position.
        detail.setListener(new PaperPagerItemListener(this, position));
        // The page view is itself the key object handed back to the pager, which is why
        // isViewFromObject compares by identity.
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        // Example: with 3 items, notifyDataSetChanged sets the count to 3, so the next three calls
        // return POSITION_NONE and the pager rebuilds those pages. Later calls fall back to the
        // default answer.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            result = POSITION_NONE;
        }
        else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    /**
     * When this is called, we know all items in the adapter will be refreshed.
     * So when {@link #getItemPosition(Object)}
     * is called next for each item currently in the adapter, we would return
     * POSITION_NONE to ask pager view to call {@link #instantiateItem(ViewGroup, int)}
     * to update the content.
     *
     */
    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A null argument empties the adapter. This method does not notify the pager.
     */
    public void setPraxesList(List<PaperPraxes> praxesList) {
        this.praxesList.clear();
        if (praxesList != null) {
            this.praxesList.addAll(praxesList);
        }
    }
}
