/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/** Settings of an XY chart: axes, titles and x labels. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();

	private String xTitle;
	private String yTitle;
	private int xLabels = 5;
	private int xLabelsColor;
	private int yLabelsColor;
	private int marginsColor;
	private Paint.Align xLabelsAlign;
	private Paint.Align yLabelsAlign;
	private double barSpacing;
	private double xAxisMax;
	private double yAxisMax;

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public String getXTextLabel(double x) {
		return xTextLabels.get(x);
	}

	/**
	 * These are kept but never read, unlike AChartEngine, which uses them for axes, titles and
	 * labels.
	 */
	public void setXTitle(String title) { xTitle = title; }
	public void setYTitle(String title) { yTitle = title; }
	public void setXLabels(int count) { xLabels = count; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	/**
	 * The scale is ignored; AChartEngine keeps y label colours per scale.
	 */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public void setBarSpacing(double spacing) { barSpacing = spacing; }
	public void setXAxisMax(double max) { xAxisMax = max; }
	public void setYAxisMax(double max) { yAxisMax = max; }
}
