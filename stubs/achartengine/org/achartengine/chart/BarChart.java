/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine.chart;

/** Bar chart kinds. */
public class BarChart {

	public enum Type {
		DEFAULT, STACKED
	}
}
