/*
 * Stand-in for AChartEngine (org.achartengine, a chart library no registry serves): a plain
 * replacement; series and renderers keep what they are given and GraphicalView draws the values
 * plainly, one bar per value.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

import java.util.ArrayList;
import java.util.List;

/** Draws the chart title, then one line per value: its label, a bar in its colour and the value. */
public class GraphicalView extends View {

	private final DefaultRenderer renderer;

	private final List<String> labels = new ArrayList<String>();

	private final List<Double> values = new ArrayList<Double>();

	private final List<Integer> colors = new ArrayList<Integer>();

	public GraphicalView(Context context, DefaultRenderer renderer) {
		super(context);
		this.renderer = renderer;
	}

	void addValue(String label, double value, int color) {
		labels.add(label);
		values.add(value);
		colors.add(color);
	}

	/**
	 * Unlike AChartEngine, this draws no pie, axes, legend or grid and offers no zoom or pan; bar
	 * lengths scale to the largest value.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(renderer.getLabelsTextSize());
		float line = paint.getTextSize() * 1.5f;
		float y = line;
		if (renderer.getChartTitle() != null) {
			paint.setColor(Color.BLACK);
			canvas.drawText(renderer.getChartTitle(), 0, y, paint);
			y += line;
		}
		double max = 0;
		for (double v : values) {
			max = Math.max(max, v);
		}
		float barWidth = getWidth() / 2f;
		for (int i = 0; i < values.size(); i++) {
			paint.setColor(Color.BLACK);
			canvas.drawText(labels.get(i) == null ? "" : labels.get(i), 0, y, paint);
			paint.setColor(colors.get(i));
			float w = max > 0 ? (float) (values.get(i) / max) * barWidth : 0;
			canvas.drawRect(getWidth() / 4f, y - paint.getTextSize(), getWidth() / 4f + w, y, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(String.valueOf(values.get(i)), getWidth() * 3 / 4f + 4, y, paint);
			y += line;
		}
	}
}
