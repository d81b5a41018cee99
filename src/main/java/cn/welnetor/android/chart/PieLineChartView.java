/*
 * Draws a horizontal stacked bar in which each PieSeries value is a fraction of the view width,
 * painted left to right in the color of the renderer at the same index over a background fill.
 * onMeasure stores the size that drawing uses. onDraw clips to a rounded rectangle of that size
 * before drawSegments paints, so the bar's corners follow radius. The series and renderer lists
 * are kept by reference from the setters.
 */
package cn.welnetor.android.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.welnetor.android.chart.data.ColorRenderer;
import cn.welnetor.android.chart.data.PieSeries;
import cn.welnetor.android.util.CollectionUtils;

import java.util.List;

public class PieLineChartView extends View {

	private static final String TAG = PieLineChartView.class.getSimpleName();

	private List<PieSeries> series = null;

	private List<ColorRenderer> renderers = null;

	private float radius = 10.0f;

	private int width = 20;

	private int height = 20;

	private int backgroundColor = Color.GRAY;

	public PieLineChartView(Context context) {
		super(context);
	}

	public PieLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Wraps the index into the renderer list by repeated subtraction, so colors cycle: with 3
	 * renderers, index 7 becomes 4 and then 1. It needs a non-empty list, and drawSegments checks
	 * for that before calling.
	 */
	private int getRendererColor(int index) {
		while(index >= renderers.size()) {
			index -= renderers.size();
		}
		return renderers.get(index).color;
	}

	private void drawSegments(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);
		canvas.drawRect(0, 0, width, height, paint);

		if (CollectionUtils.isEmpty(series) || CollectionUtils.isEmpty(renderers)) {
			return;
		}

		// left is the fraction already filled. A value that would pass 1 is cut to what remains,
		// and a zero or negative rate is skipped. With width 200 and values 0.5, 0.7, 0.2, the
		// first segment spans 0 to 100 and the second spans 100 to 200 (0.7 cut to 0.5). The third
		// gets rate 0 and is skipped.
		float left = 0.0f;
		for (int i = 0; i < series.size(); i++) {
			float rate = series.get(i).value;
			if (left + rate > 1.0f) {
				rate = 1.0f - left;
			}
			if(rate <= 0.0f) {
				continue;
			}
			paint.setColor(getRendererColor(i));
			canvas.drawRect(left * width, 0.0f, (left + rate) * width, height, paint);
			left += rate;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 清屏
		canvas.drawColor(Color.TRANSPARENT);
		// Save and restore keep the rounded clip from applying to later drawing.
		canvas.save();

		RectF rectf = new RectF(0, 0, width, height);
		Path path = new Path();
		path.addRoundRect(rectf, radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		drawSegments(canvas);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size from each spec whatever its mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		this.width = width;
		this.height = height;

		setMeasuredDimension(width, height);
	}

	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setRadius(float radius) {
		if (radius > 0) {
			this.radius = radius;
		}
	}

	public void setRenderers(List<ColorRenderer> renderers) {
		this.renderers = renderers;
	}

	public void setSeriess(List<PieSeries> series) {
		this.series = series;
	}
}
