/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Several categories, each with its own titled values. */
public class MultipleCategorySeries {

	private final String title;

	private final List<String[]> titles = new ArrayList<String[]>();

	private final List<double[]> values = new ArrayList<double[]>();

	public MultipleCategorySeries(String title) {
		this.title = title;
	}

	public void add(String[] titles, double[] values) {
		this.titles.add(titles);
		this.values.add(values);
	}

	public int getCategoriesCount() {
		return values.size();
	}

	public String[] getTitles(int index) {
		return titles.get(index);
	}

	public double[] getValues(int index) {
		return values.get(index);
	}
}
