/*
 * Clears the tip dialog's WebView when the dialog is cancelled; used below API 17, where the
 * builder gets no dismiss listener.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.DialogInterface;

/**
 * 兼容android.os.Build.VERSION_CODES.JELLY_BEAN_MR1以下
 */
class TipCancelListener implements DialogInterface.OnCancelListener {
	final PraxesTipDialog dialog;

	TipCancelListener(PraxesTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.clearWebView();
	}
}
