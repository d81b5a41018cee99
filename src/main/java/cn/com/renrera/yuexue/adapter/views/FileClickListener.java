/*
 * Click handler for the attachment area; it delegates to the owning row's openFile.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.View;

class FileClickListener implements View.OnClickListener {
	final FromMessageItemView owner;
	FileClickListener(FromMessageItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.openFile();
	}
}
