package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.extra.widget.TouchImageView;
import cn.com.renrera.yuexue.image.AlbumActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter implements ImageLoadingListener, ImageLoadingProgressListener {
	private static final String TAG = AlbumActivity.class.getSimpleName();
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private Context context;
	/**
	 * Counts how many upcoming getItemPosition calls must still answer POSITION_NONE.
	 * notifyDataSetChanged sets it to the page count.
	 */
	private int pendingRefreshCount = 0;
	private String currentUrl;
	/**
	 * -1 means no page has been primary yet, so the first setPrimaryItem call always loads an
	 * image.
	 */
	private int currentPosition = -1;
	private ViewGroup loadingView;

	public AlbumPagerAdapter(Context context, ViewGroup loadingView) {
		this.context = context;
		this.loadingView = loadingView;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView imageView = new TouchImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		container.addView(imageView);

		// 第一页需要自动显示
		if (position == 0) {
			ImageLoader.getInstance().displayImage("file://" + imagePaths.get(0), imageView, ImageUtils.getDefaultPictureOptions(), this, this);
		}

		return imageView;
	}

	/** 设备当前显示的页面效果 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// The pager calls setPrimaryItem again and again for the same page, so the position check
		// keeps those calls from reloading the image and resetting zoom.
		if (currentPosition != position) {
			// 加载图片
			currentUrl = "file://" + imagePaths.get(position);

			TouchImageView imgView = (TouchImageView) object;
			ImageLoader.getInstance().displayImage(currentUrl, imgView, ImageUtils.getDefaultPictureOptions(), this, this);

			// The zoom is reset only when the page changes, so zooming within the current page is
			// not undone by later calls.
			imgView.resetZoom();
			currentPosition = position;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((TouchImageView) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		int position = POSITION_UNCHANGED;
		
		// Example: with 3 pages, notifyDataSetChanged sets the counter to 3. The next three calls
		// then return POSITION_NONE, so the pager destroys those views and creates them again;
		// later calls fall back to the default answer.
		if (pendingRefreshCount > 0) {
			pendingRefreshCount--;
			position = POSITION_NONE;
		}
		else {
			position = super.getItemPosition(object);
		}
		
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		int count = getCount();
		
		// 求导致刷新的TouchImage 数量
		pendingRefreshCount = count;
		
		// The counter must be set before the super call, because that call is what leads the pager
		// to query getItemPosition for its views.
		super.notifyDataSetChanged();
	}

	public void setImagePaths(List<String> images) {
		// The given paths are copied, and a null list leaves the adapter empty. This method does
		// not notify the pager itself.
		imagePaths.clear();

		if (images != null) {
			imagePaths.addAll(images);
		}

		// 重置
		currentPosition = -1;
		if (!imagePaths.isEmpty()) {
			Log.d(TAG, "listViews.get(position)=" + imagePaths.get(0));
		}

	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// All pages share one loadingView, so whichever load finishes hides it.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		loadingView.setVisibility(View.VISIBLE);
	}
}
