/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.renderer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** How one XY series is drawn. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

	private boolean displayChartValues;

	private NumberFormat chartValuesFormat;

	private float chartValuesTextSize = 10;

	private float lineWidth = 1;

	private final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

	/**
	 * Nothing reads these settings, so values, line width and fills never show, unlike
	 * AChartEngine.
	 */
	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setChartValuesFormat(NumberFormat format) {
		chartValuesFormat = format;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fillOutsideLines.add(fill);
	}

	/** A fill between the line and a bound. */
	public static class FillOutsideLine {

		public enum Type {
			NONE, BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE, BELOW, ABOVE
		}

		private final Type type;

		private int color;

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
