/*
 * Runnable that LoadingDialog.startAnimation posts to the progress view; when run, it starts the
 * dialog's frame animation only if that animation is not already running.
 */
package cn.welnetor.android.widget;

class AnimationStarter implements Runnable {
	final LoadingDialog dialog;

	AnimationStarter(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (!dialog.animation.isRunning()) {
			dialog.animation.start();
		}
	}
}
