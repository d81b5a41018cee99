/*
 * Image view that spins around its centre once a second while a load runs. The spin continues
 * until stopProgress clears it, and the alias methods do the same.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Image that turns round while something loads; callers show and hide it themselves.
 */
public class ProgressImageView extends ImageView {

	public ProgressImageView(Context context) {
		super(context);
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startProgress() {
		// RELATIVE_TO_SELF 0.5 puts the pivot at the view's centre, so the image turns in place.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		// A linear interpolator keeps the speed even, with no easing at the joins between turns.
		rotate.setInterpolator(new LinearInterpolator());
		// Each call replaces any running animation with a new one starting from 0 degrees.
		startAnimation(rotate);
	}

	public void stopProgress() {
		// clearAnimation removes the animation and the image returns to its normal angle.
		clearAnimation();
	}

	public void startLoading() {
		startProgress();
	}

	public void stopLoading() {
		stopProgress();
	}
}
