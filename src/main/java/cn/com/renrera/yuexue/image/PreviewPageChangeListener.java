/*
 * Updates the album title with the one-based position of the selected preview page out of the
 * number of selected images.
 */
package cn.com.renrera.yuexue.image;

import android.support.v4.view.ViewPager;

/**
 * Shows the position of the previewed image, e.g. "2/3", in the album title.
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	final AlbumActivity activity;

	PreviewPageChangeListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The position is zero-based, so with three selected images page index 1 shows "2/3".
		this.activity.titleText.setText((position + 1) + "/"
				+ this.activity.selectedImages.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
