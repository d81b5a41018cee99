/*
 * Draws, for each list row, a set of pie charts: one per praxes result of the row's
 * AnalysisPaperUser, each built from five values. The number of charts per row comes from
 * setItemCount and is read on every getView. bindChartItems builds that many chart views, and
 * getView rebuilds them when a recycled row holds a different count, then feeds each chart its
 * values. A click on a chart is resolved through the row's ChartHolder to the row shown now and
 * the chart's index, and is passed to OnChartItemClickListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.adapter.TreeListAdapter;
import cn.welnetor.android.chart.PieLineChartView;
import cn.welnetor.android.chart.data.ColorRenderer;
import cn.welnetor.android.chart.data.PieSeries;
import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.model.AnalysisPaperUserPraxes;

import java.util.ArrayList;
import java.util.List;

public class AnalysisPieAdapter extends TreeListAdapter<AnalysisPaperUser> {
    private static final String TAG = AnalysisPieAdapter.class.getSimpleName();

    /**
     * These renderers are shared by every chart and added in a fixed order; getView supplies the
     * five values to toSeries in an order that lines up with them position by position.
     */
    private List<ColorRenderer> renderers = new ArrayList<ColorRenderer>();

    private OnChartItemClickListener listener;
    /**
     * Charts per row; it stays 0 until setItemCount is called, and while it is 0 the rows get no
     * charts.
     */
    private int itemCount = 0;

    public AnalysisPieAdapter(Context context) {
        super(context);

        renderers.add(new ColorRenderer(context.getResources().getColor(R.color.legend_blue)));
        renderers.add(new ColorRenderer(context.getResources().getColor(R.color.legend_red)));
        renderers.add(new ColorRenderer(context.getResources().getColor(R.color.legend_yellow)));
        renderers.add(new ColorRenderer(context.getResources().getColor(R.color.legend_green)));
        renderers.add(new ColorRenderer(context.getResources().getColor(R.color.legend_black)));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChartHolder holder = null;
        if(view==null) {
            view = (ViewGroup) inflater.inflate(R.layout.limittrain_analysis_item_ly, null);
            holder = new ChartHolder();

            // The first child of the inflated layout is the container that the charts are added
            // to.
            bindChartItems((ViewGroup) ((ViewGroup)view).getChildAt(0), holder);
            view.setTag(holder);
        }
        else {
            holder = (ChartHolder) view.getTag();

            ViewGroup chartLayout = (ViewGroup) ((ViewGroup)view).getChildAt(0);
            // Recycled rows built under an earlier itemCount are emptied and rebuilt, so a row
            // holding 3 charts when itemCount is now 5 gets 5 fresh ones. The holder's list is
            // cleared too, so that index j stays aligned with the child order.
            if(chartLayout.getChildCount()!=itemCount) {
                chartLayout.removeAllViews();
                holder.charts.clear();

                bindChartItems(chartLayout, holder);
            }
        }
        // Updated on every bind so that the click handler, created once per row, resolves the row
        // shown now rather than the one it was built for.
        holder.position = i;

        TreeNode<AnalysisPaperUser> node = items.get(i);
        if(node!=null) {
            List<AnalysisPaperUserPraxes> praxeses = node.getValue().getPraxesResult();

            // Chart j takes the j-th praxes result, so the user's result list needs at least
            // itemCount entries.
            for(int j=0; j<itemCount; j++) {
                PieLineChartView chartView = holder.charts.get(j);
                AnalysisPaperUserPraxes praxes =  praxeses.get(j);
                chartView.setSeriess(toSeries(new float[]{praxes.perRight,
                        praxes.perWrong, praxes.perHalfRight, praxes.perDoing, praxes.perUnmark}));
                // Redrawn after the new series are set, so a recycled chart does not keep the old
                // slices.
                chartView.invalidate();
            }
        }

        return view;
    }

    /**
     * Creates one PieSeries per value, in array order.
     */
    private List<PieSeries> toSeries(float[] data) {
        List<PieSeries> serieses = new ArrayList<PieSeries>();

        for(int i=0; i<data.length; i++)
            serieses.add(new PieSeries(data[i]));

        return serieses;
    }

    private void bindChartItems(ViewGroup chartLayout,
          ChartHolder holder)  {
        ViewGroup owner = null;
        PieLineChartView chartView = null;
        // One handler serves every chart in the row and tells them apart by the index stored in
        // each owner's tag.
        ChartClickHandler handler = new ChartClickHandler();
        handler.holder = holder;

        for(int j=0; j<itemCount; j++) {
            owner = (ViewGroup) inflater.inflate(R.layout.limittrain_analysis_item, null);
            chartView = (PieLineChartView) owner.findViewById(R.id.item_chart);

            chartView.setBackgroundColor(context.getResources().getColor(R.color.legend_gray));
            chartView.setRenderers(renderers);

            // The index is kept as a String tag, and ChartClickHandler parses it back to an int.
            owner.setTag(String.valueOf(j));
            owner.setOnClickListener(handler);

            chartLayout.addView(owner);

            holder.charts.add(chartView);
        }
    }

    public void setItemCount(int count) {
        itemCount = count;
    }

    class ChartHolder {
        int position = -1;
        List<PieLineChartView> charts = new ArrayList<PieLineChartView>();
    }

    class ChartClickHandler implements View.OnClickListener {
        ChartHolder holder;

        @Override
        public void onClick(View view) {
            // The tag holds the chart's index within the row, for example "2" for the third chart.
            int index = new Integer((String) view.getTag());
            int i = holder.position;

            AnalysisPaperUser user = items.get(i).getValue();
            if(listener!=null)
                listener.onPraxesClick(i, user, index);
        }

    }

    public void setOnItemClickListener(OnChartItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnChartItemClickListener {
       void onPraxesClick(int position, AnalysisPaperUser paperUser, int index);
    }

    @Override
    public void replaceItems(List<TreeNode<AnalysisPaperUser>> items) {
        // A null list is ignored and the previous list stays.
        if(items!=null)
            this.items = items;
    }
}
