/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of an XY chart. */
public class XYMultipleSeriesDataset {

	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
