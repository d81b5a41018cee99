/*
 * Click handler for a sent row's failure area; it asks the owner's listener, if set, to resend the
 * row's position.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
	final ToMessageItemView owner;
	ResendClickListener(ToMessageItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onResendClick(owner.position);
		}
	}
}
