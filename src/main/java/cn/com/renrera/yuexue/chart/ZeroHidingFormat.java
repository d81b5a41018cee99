/*
 * DecimalFormat that turns zero into an empty label, so charts show no text for 0 points; other
 * numbers use the default pattern.
 */
package cn.com.renrera.yuexue.chart;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * 数值为 0 时不显示
 */
class ZeroHidingFormat extends DecimalFormat {
	@Override
	public StringBuffer format(double number, StringBuffer result,
			FieldPosition fieldPosition) {
		// Returns a new empty buffer instead of appending to result, so the caller gets back no
		// earlier text from result.
		if (number == 0.0)
			return new StringBuffer();

		return super.format(number, result, fieldPosition);
	}

	@Override
	public StringBuffer format(long number, StringBuffer result,
			FieldPosition fieldPosition) {
		// The long is widened for the comparison, so only 0L matches.
		if (number == 0.0)
			return new StringBuffer();

		return super.format(number, result, fieldPosition);
	}
}
