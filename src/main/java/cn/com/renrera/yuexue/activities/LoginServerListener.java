/*
 * Takes the server address entered in the dialog and, when it is non-empty, stores it as the
 * welnetor.ip config property and sets it as the session manager's base URL. Empty input changes
 * nothing.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.api.ApiFactory;

class LoginServerListener implements DialogUtils.OnInputListener {

	final LoginActivity activity;
	
	LoginServerListener(final LoginActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onInput(String value) {
		if (StringUtils.isNotEmpty(value)) {
			Config.setProperty("welnetor.ip", value);
			ApiFactory.getSessionManager().setBaseUrl(value);
		}
	}

}
