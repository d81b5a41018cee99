package cn.welnetor.android.chart.data;

/**
 * One segment of the bar, as a fraction of its width.
 */
public class PieSeries {
	/**
	 * value的值范围必须在[0, 1].
	 */
	public float value;

	/**
	 *
	 * @param value the value of this Series point
	 */
	public PieSeries(float value) {
		this.value = value;
	}
}
