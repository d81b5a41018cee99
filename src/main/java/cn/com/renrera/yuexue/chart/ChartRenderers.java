/*
 * Static factories for achartengine renderers used by the app's charts. Each turns off click, zoom
 * and pan and uses a transparent background. The pie renderer hides axes, labels and legend and
 * colours two slices from app resources. The multi-series renderer colours slices from
 * SERIES_COLORS. The bar and line renderers share a ZeroHidingFormat, so points with value 0 get
 * no value label.
 */
package cn.com.renrera.yuexue.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import cn.com.renrera.yuexue.R;

import java.text.DecimalFormat;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartRenderers {
	/**
	 * Palette by series index; index 1 is the green used for bars, and at most these nine colours
	 * are handed out.
	 */
	public static final int[] SERIES_COLORS = new int[] { Color.RED,
			Color.parseColor("#80C317"), Color.YELLOW, Color.BLUE, Color.MAGENTA,
			Color.CYAN, Color.GRAY, Color.BLACK, Color.WHITE };
	/**
	 * One ZeroHidingFormat shared by the bar and line renderers.
	 */
	private static DecimalFormat valueFormat = new ZeroHidingFormat();
	
	/**
	 * Two series renderers: the first slice takes the "completed" colour and the second the
	 * "normal" colour, matching the order of values in the pie series.
	 */
	public static DefaultRenderer createPieRenderer(Context context) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setShowAxes(false);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setFitLegend(false);

		renderer.setInScroll(false);
		renderer.setPanEnabled(false);
		renderer.setShowCustomTextGrid(false);
		renderer.setShowLegend(false);
		renderer.setShowGrid(false);
		renderer.setShowLabels(false);
		renderer.setDisplayValues(false);
		// -90 starts the first slice at the top of the circle instead of at the right.
		renderer.setStartAngle(-90);

		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(context.getResources().getColor(R.color.dynamic_compl));
		renderer.addSeriesRenderer(r);

		r = new SimpleSeriesRenderer();
		r.setColor(context.getResources().getColor(R.color.dynamic_normal));
		renderer.addSeriesRenderer(r);

		return renderer;
	}
	
	/**
	 * Adds one renderer per series up to the palette size: 3 gives red, green and yellow; 12 gives
	 * only 9 renderers; 0 or less gives none.
	 */
	public static DefaultRenderer createSeriesRenderer(Context context, int seriesCount) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setClickEnabled(false);

		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setShowAxes(true);
		renderer.setShowLegend(true);
		renderer.setChartTitleTextSize(40);
		renderer.setDisplayValues(false);
		renderer.setLegendTextSize(36);
		renderer.setLabelsTextSize(24);
		renderer.setLabelsColor(Color.BLACK);


		for (int i = 0; i < seriesCount && i < SERIES_COLORS.length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			int color = SERIES_COLORS[i];
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}

		return renderer;
	}

	/**
	 * Single-series bar chart renderer with a grid, a legend and value labels above bars, zero
	 * values left blank.
	 */
	public static XYMultipleSeriesRenderer createBarRenderer(Context context) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setShowAxes(true);
		renderer.setShowLegend(true);
		renderer.setShowGrid(true);
		renderer.setChartTitleTextSize(40);
		renderer.setDisplayValues(true);
		renderer.setAxisTitleTextSize(24);
		renderer.setLegendTextSize(36);
		renderer.setLabelsTextSize(24);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setXLabelsColor(Color.BLACK);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// Leaves a gap half a bar wide between bars.
		renderer.setBarSpacing(0.5);
		// Turns off the numeric x labels, so any x labels must come from custom text labels.
		renderer.setXLabels(0);

		SimpleSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(SERIES_COLORS[1]);// 80C317
		// The cast is valid because r was built as an XYSeriesRenderer just above.
		XYSeriesRenderer xyRender = (XYSeriesRenderer) r;
		xyRender.setDisplayChartValues(true);
		xyRender.setChartValuesFormat(valueFormat);
		xyRender.setChartValuesTextSize(28);
		renderer.addSeriesRenderer(r);

		return renderer;
	}

	/**
	 * Single-series line chart renderer with a 2.5-pixel line, value labels with zeros blank, and
	 * a green fill bounded by the line.
	 */
	public static XYMultipleSeriesRenderer createLineRenderer(Context context) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setShowAxes(true);
		renderer.setShowLegend(true);
		renderer.setShowGrid(true);
		renderer.setChartTitleTextSize(36);
		renderer.setDisplayValues(true);
		renderer.setAxisTitleTextSize(24);
		renderer.setLegendTextSize(36);
		renderer.setLabelsTextSize(24);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setXLabelsColor(Color.BLACK);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// BOUNDS_ALL fills the area between the line and the chart bounds across the whole series.
		XYSeriesRenderer.FillOutsideLine fillLine = new XYSeriesRenderer.FillOutsideLine(
				XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
		fillLine.setColor(Color.parseColor("#80C317"));
		
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setDisplayChartValues(true);
		r.setChartValuesTextSize(28);
		r.setChartValuesFormat(valueFormat);
		r.setLineWidth(2.5f);
		r.addFillOutsideLine(fillLine);
		
		renderer.addSeriesRenderer(r);
		return renderer;
	}

}
