/*
 * Submits the new password only after the password screen's input validation passes. Otherwise the
 * click does nothing here.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class UpdatePwdClickListener implements View.OnClickListener {

    final UpdatePwd pwdUi;

    UpdatePwdClickListener(UpdatePwd pwdUi) {
        this.pwdUi = pwdUi;
    }

    @Override
    public void onClick(View v) {
        if (pwdUi.validateInputs()) {
            pwdUi.submitPassword();
        }
    }

}
