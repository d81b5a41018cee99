/*
 * Click handler registered on the sender portrait, holding a reference to the owning
 * received-message row.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.View;

class FromLogoClickListener implements View.OnClickListener {
	final FromMessageItemView owner;
	FromLogoClickListener(FromMessageItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
