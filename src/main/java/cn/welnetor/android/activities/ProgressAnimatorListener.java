/*
 * Once the progress view's fade ends, makes it VISIBLE if it faded in and GONE if it faded out, so
 * a hidden spinner no longer takes space.
 */
package cn.welnetor.android.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final LoginTestActivity activity;
    private final boolean visible;
    
    ProgressAnimatorListener(LoginTestActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.loginStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
