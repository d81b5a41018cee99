/*
 * Moves one item's view between its laid-out spot and that spot plus the item's translation, using
 * a property animator bound to the view. Opening shows the view before it moves out. Closing
 * attaches a listener that hides the view once the return ends, but only if the item is still
 * closed.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 修饰MenuItem的动画器
 *
 */
public class MenuItemAnimator {

	private MenuItem item;
	private ViewPropertyAnimator animator;
	private boolean open = false;

	/**
	 * The item's view must already be set, because the animator binds to it here; layoutItems
	 * calls setView first.
	 */
	public MenuItemAnimator(MenuItem item) {
		this.item = item;
		animator = ViewPropertyAnimator.animate(item.getView());
	}

	/**
	 * 创建绕自身中心的旋转动画
	 */
	public static Animation createRotateAnimation(float from, float to, int duration) {
		RotateAnimation rotate = new RotateAnimation(from, to,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		// 这个重要，不然动画完成后就回到起点，不能保持结束后的状态
		rotate.setFillAfter(true);
		return rotate;
	}

	public void animateOpen(int duration) {
		open = true;
		View view = item.getView();
		view.setVisibility(View.VISIBLE);
		animator.setDuration(duration);
		animator.setListener(null);
		animator.x(view.getLeft() + item.getTranslationX()).y(view.getTop() + item.getTranslationY());
	}

	public void animateClose(int duration) {
		open = false;
		View view = item.getView();
		animator.setListener(null);
		animator.setDuration(duration);
		// x and y are absolute targets, so left and top give the collapsed spot from layout.
		animator.x(view.getLeft()).y(view.getTop());
		animator.setListener(new HideListener(view));
	}

	private class HideListener implements Animator.AnimatorListener {
		private View target;

		public HideListener(View target) {
			this.target = target;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// The open check keeps the view visible if the item was reopened before this close
			// ended.
			if (!open) {
				// 待动画完成后再隐藏子项
				target.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}

}
