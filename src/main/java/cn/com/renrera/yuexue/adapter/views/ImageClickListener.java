/*
 * Click handler for one image cell; it reports the image index fixed at creation to the owning
 * row's notifyImageClick.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final FromMessageItemView owner;
	private final int position;

	ImageClickListener(FromMessageItemView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		owner.notifyImageClick(position);
	}
}
