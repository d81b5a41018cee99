/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values, one per category. */
public class CategorySeries {

	private final String title;

	private final List<String> categories = new ArrayList<String>();

	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
