/*
 * At the end of the form's fade, sets the login form to GONE when hiding or VISIBLE when showing,
 * because a fade alone leaves the view laid out.
 */
package cn.welnetor.android.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FormAnimatorListener extends AnimatorListenerAdapter {
    final LoginTestActivity activity;
    private final boolean hide;
    
    FormAnimatorListener(LoginTestActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.loginForm.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
