/*
 * Starts a login when the password field's editor action is the login action id or IME_NULL, which
 * Enter on a hardware keyboard sends. Returning true consumes the action, and any other action
 * falls through.
 */
package cn.welnetor.android.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginTestActivity activity;
    
    LoginEditorActionListener(LoginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == ResourceIds.IdRes.login || id == EditorInfo.IME_NULL) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}
