/*
 * Image button that paints its content description as centred white 14sp text over its normal
 * image, and grows if needed so the word fits. The word is read again on every measure and draw,
 * so changing the content description and requesting layout is enough to update it.
 */
package cn.com.renrera.yuexue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * An image button that writes its content description on its face, for the buttons the code takes as
 * ImageView or ImageButton while their art (a plain shape) carries no word; it is at least as big as its word.
 */
public class WordImageView extends ImageButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// Without this, a focusable button inside a list row would take the row's focus and its
		// item clicks.
		setFocusable(false); // as an ImageView, so that a list row holding it keeps its own click
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The text size doubles as padding, split between both sides: at 14sp on a density 2
		// screen it is 28px, so a 60px wide word needs at least 88px.
		int pad = (int) paint.getTextSize();
		int w = (int) paint.measureText(word()) + pad, h = (int) (paint.descent() - paint.ascent()) + pad;
		// The larger of the image size and the word size is requested, and resolveSize still
		// respects an EXACTLY or AT_MOST limit from the parent.
		setMeasuredDimension(resolveSize(Math.max(w, getMeasuredWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getMeasuredHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ascent is negative, so (height - ascent - descent) / 2 puts the baseline where the text
		// box is centred: with height 100, ascent -26 and descent 7 the baseline is 59.5.
		canvas.drawText(word(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}

	private String word() {
		// With no content description nothing is drawn and only the padding adds to the size.
		return getContentDescription() == null ? "" : getContentDescription().toString();
	}
}
