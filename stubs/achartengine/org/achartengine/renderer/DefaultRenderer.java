/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Settings of a whole chart and its series renderers. */
public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	private String chartTitle;
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	private float axisTitleTextSize = 12;
	private int labelsColor = Color.LTGRAY;
	private int backgroundColor = Color.TRANSPARENT;
	private boolean applyBackgroundColor;
	private boolean showAxes = true;
	private boolean showLegend = true;
	private boolean showGrid;
	private boolean showLabels = true;
	private boolean showCustomTextGrid;
	private boolean displayValues;
	private boolean clickEnabled;
	private boolean zoomEnabled = true;
	private boolean panEnabled = true;
	private boolean fitLegend;
	private boolean inScroll;
	private float startAngle;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/** The colour of series i; colours repeat when there are fewer renderers. */
	public int colorAt(int i) {
		return renderers.isEmpty() ? Color.BLUE : renderers.get(i % renderers.size()).getColor();
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	/**
	 * Only the title and labels text size are ever read; the other settings are kept but unused,
	 * whereas AChartEngine applies them when drawing.
	 */
	public void setChartTitle(String title) { chartTitle = title; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public void setShowAxes(boolean show) { showAxes = show; }
	public void setShowLegend(boolean show) { showLegend = show; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public void setShowLabels(boolean show) { showLabels = show; }
	public void setShowCustomTextGrid(boolean show) { showCustomTextGrid = show; }
	public void setDisplayValues(boolean display) { displayValues = display; }
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
	public void setPanEnabled(boolean enabled) { panEnabled = enabled; }
	public void setFitLegend(boolean fit) { fitLegend = fit; }
	public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }
	public void setStartAngle(float angle) { startAngle = angle; }
}
