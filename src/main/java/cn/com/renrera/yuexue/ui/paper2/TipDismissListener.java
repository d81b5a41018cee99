/*
 * Clears the tip dialog's WebView once its AlertDialog is dismissed, on API 17 and later.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.DialogInterface;

class TipDismissListener implements DialogInterface.OnDismissListener {
	final PraxesTipDialog dialog;

	TipDismissListener(PraxesTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dialog.clearWebView();
	}
}
