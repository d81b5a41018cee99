/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views. */
public class ChartFactory {

	/**
	 * Unlike AChartEngine, which draws a pie, this builds the same bar list as the other views,
	 * with one bar per category.
	 */
	public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
		GraphicalView view = new GraphicalView(context, renderer);
		for (int i = 0; i < series.getItemCount(); i++) {
			view.addValue(series.getCategory(i), series.getValue(i), renderer.colorAt(i));
		}
		return view;
	}

	public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries series,
			DefaultRenderer renderer) {
		GraphicalView view = new GraphicalView(context, renderer);
		for (int s = 0; s < series.getCategoriesCount(); s++) {
			String[] titles = series.getTitles(s);
			double[] values = series.getValues(s);
			for (int i = 0; i < values.length; i++) {
				view.addValue(titles[i], values[i], renderer.colorAt(i));
			}
		}
		return view;
	}

	/**
	 * The type is ignored, so STACKED draws as DEFAULT does; likewise the smoothness below draws
	 * no curve.
	 */
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return getXYView(context, dataset, renderer);
	}

	public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, float smoothness) {
		return getXYView(context, dataset, renderer);
	}

	private static GraphicalView getXYView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		GraphicalView view = new GraphicalView(context, renderer);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				String label = renderer.getXTextLabel(series.getX(i));
				view.addValue(label != null ? label : String.valueOf(series.getX(i)), series.getY(i), renderer.colorAt(s));
			}
		}
		return view;
	}
}
