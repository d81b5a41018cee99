/*
 * Wraps one color int; PieLineChartView cycles through a list of these.
 */
package cn.welnetor.android.chart.data;

public class ColorRenderer {
	public int color;

	public ColorRenderer(int color) {
		this.color = color;
	}
}
