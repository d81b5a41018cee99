package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.util.DialogUtils;

/**
 * Takes account input from the dialog.
 */
class LoginAccountListener implements DialogUtils.OnInputListener {

	final LoginActivity activity;
	
	LoginAccountListener(final LoginActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onInput(String value) {
		// The admin keyword opens the server dialog instead of filling in the account
		if ("BCadmin".equals(value)) {
			activity.showServerDialog();
		} else {
			// Any other value, empty included, becomes the account text.
			activity.accountText.setText(value);
		}
	}

}
