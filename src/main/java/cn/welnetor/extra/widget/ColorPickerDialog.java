/*
 * Small dialog with one row of nine fixed colour squares; tapping one reports its colour and
 * closes the dialog. The initial colour only changes the size of its square and never picks
 * anything by itself.
 */
package cn.welnetor.extra.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选取颜色: a row of colour swatches; a tap hands the colour to the listener and closes the dialog.
 * The swatch of the initial colour is drawn larger.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private static final int[] COLORS = { Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW,
			Color.MAGENTA, Color.CYAN, Color.GRAY, Color.WHITE };

	private final OnColorSelectedListener listener;

	private final int initialColor;

	public ColorPickerDialog(Context context, String title, OnColorSelectedListener listener, int initialColor) {
		super(context);
		setTitle(title);
		this.listener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout row = new LinearLayout(getContext());
		// Converts 40dp to pixels: on a density 2 screen the side is 80px, and the initial
		// colour's square is 80 * 3 / 2 = 120px.
		int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
		for (final int color : COLORS) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			// Colours are compared as exact ARGB ints, so an initial colour outside the list
			// enlarges no square.
			int s = color == initialColor ? size * 3 / 2 : size;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
			// Margins are raw pixels, not dp, so they look smaller on dense screens.
			params.setMargins(4, 4, 4, 4);
			row.addView(swatch, params);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(color);
					// The listener runs before the dialog closes, and it must not be null, because
					// it is called without a check.
					dismiss();
				}
			});
		}
		setContentView(row);
	}
}
