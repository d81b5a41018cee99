/*
 * Forwards a sign-in button click to LoginTestActivity.attemptLogin, which ignores it while a
 * login is running.
 */
package cn.welnetor.android.activities;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginTestActivity activity;
    
    LoginClickListener(LoginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
