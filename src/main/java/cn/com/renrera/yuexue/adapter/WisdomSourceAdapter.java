/*
 * Shows each resource item in a cover flow as a card of three images. The constructor reads the
 * screen size from the activity's default display, and each newly inflated card is sized to a
 * third of the screen width and two thirds of its height. For each position, the item's resource
 * type picks the title and content images, and its paper count picks a badge image that is hidden
 * for the zero count.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.WisdomSourceModel;
import cn.com.renrera.yuexue.ui.fancycoverflow.BaseCoverFlowAdapter;
import cn.com.renrera.yuexue.ui.fancycoverflow.FancyCoverFlow;
import cn.com.renrera.yuexue.view.PaperCountIcon;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

public class WisdomSourceAdapter extends BaseCoverFlowAdapter<WisdomSourceModel> {

    DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * context must be an Activity, because the cast below is needed to reach the window manager.
     */
    public WisdomSourceAdapter(Context context) {
        super(context);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public View getCoverView(int position, View convertView, ViewGroup parent) {
        View layout;
        WisdomSourceViewHolder holder;
        if (convertView == null) {
            layout = inflater.inflate(R.layout.wisdomsource_item, null);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Integer division applies: a 720 by 1280 screen gives 720 / 3 = 240 wide and 1280 / 3
            // = 426, times 2 = 852 high.
            layout.setLayoutParams(new FancyCoverFlow.LayoutParams(width / 3, height / 3 * 2));

            holder = new WisdomSourceViewHolder();
            ViewInjector.inject(holder, (ViewGroup) layout);

            layout.setTag(holder);
        } else {
            layout = convertView;
            holder = (WisdomSourceViewHolder) layout.getTag();
        }

        WisdomSourceModel wsModel = items.get(position);
        ResourceTypeIcon res = ResourceTypeIcon.fromType(wsModel.getResource_type());
        PaperCountIcon pc = PaperCountIcon.fromCount(wsModel.getPaper_count());
        // A type with no matching icon leaves the card's previous title and content images in
        // place on a recycled card.
        if (res != null) {
            holder.titleIcon.setImageResource(res.titleRes);
            holder.contentIcon.setImageResource(res.contentRes);
        }

        // INVISIBLE keeps the badge's space, so cards with and without a count keep the same
        // layout.
        if (PaperCountIcon.ZERO == pc) {
            holder.numIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.numIcon.setVisibility(View.VISIBLE);
            holder.numIcon.setImageResource(pc.iconRes);
        }

        return layout;
    }

    /**
     * ViewInjector fills these image fields from the annotated view ids.
     */
    @Injectable
    class WisdomSourceViewHolder {
        @InjectView(viewId = R.id.ws_title)
        ImageView titleIcon;
        @InjectView(viewId = R.id.ws_content)
        ImageView contentIcon;
        @InjectView(viewId = R.id.ws_num)
        ImageView numIcon;
    }
}
