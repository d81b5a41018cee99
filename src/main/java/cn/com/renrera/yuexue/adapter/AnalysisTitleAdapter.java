/*
 * Shows a list of strings as one text row each, applying the body typeface once when a row is
 * inflated and reusing the holder through the view tag.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.util.FontLoader;

public class AnalysisTitleAdapter extends BaseListAdapter<String> {

    public AnalysisTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TitleHolder holder = null;
        if(view==null) { // first inited
            view = inflater.inflate(R.layout.limittrain_analysis_title_item, null);
            holder = new TitleHolder();
            ViewInjector.inject(holder, (ViewGroup) view);
            holder.titleView.setTypeface(FontLoader.getBodyTypeface());
            view.setTag(holder);
        }
        else {
            holder = (TitleHolder) view.getTag();
        }

        String title = items.get(i);
        // Null titles are shown as empty text so that a recycled row never keeps the previous
        // title.
        if(title==null)
            title = "";

        holder.titleView.setText(title);

        return view;
    }

    /**
     * ViewInjector fills titleView from item_title_tx.
     */
    @Injectable
    class TitleHolder {
        @InjectView(viewId = R.id.item_title_tx)
        TextView titleView;
    }
}
