package cn.com.renrera.yuexue.image;

import android.support.v4.view.ViewPager;

/**
 * 已选图片预览翻页监听器。
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	/** 包含本对象的相册界面 */
	final AlbumActivity activity;

	PreviewPageChangeListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
