/*
 * Full-screen viewer over a list of image URLs. index picks the current image, and showImage()
 * sets the title and the prev/next buttons, then starts the image loader with this activity as
 * both load and progress listener. Progress callbacks only store the byte counts and send message
 * 0 to MultiImagesProgressHandler, which is built with this activity. A completed, failed or
 * cancelled load removes pending progress messages and hides the progress layout. A tap on the
 * image toggles the header and footer through showDetail, and the two buttons call navigate.
 */
package cn.com.renrera.yuexue.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.TouchImageView;
import cn.com.renrera.yuexue.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

/**
 * 全屏查看消息中的图片：上一张/下一张，加载时显示下载进度。
 * extras: url (ArrayList<String>), title (ArrayList<String>, 可为空), ImageIndex (int)
 */
public class MultiImagesDetailActivity extends BaseActivity implements
		ImageLoadingListener, ImageLoadingProgressListener {

	private ArrayList<String> urls;
	private ArrayList<String> titles;
	/**
	 * Position in urls of the shown image; it starts at the ImageIndex extra, which defaults to 0.
	 */
	private int index;

	private View headerLayout;
	private View footerLayout;
	private TextView titleText;
	private TouchImageView imageView;
	private Button prevButton;
	private Button nextButton;

	/**
	 * The progress views and byte counts are package-private so other classes in this package can
	 * reach them.
	 */
	ViewGroup progressLayout;
	ProgressBar progressBar;
	TextView sizeText;
	/**
	 * Byte counts of the current download. showImage() resets both to 0 for each new image.
	 */
	long totalBytes;
	long loadedBytes;
	private Handler progressHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_images_detail);

		headerLayout = findViewById(R.id.multi_images_header);
		footerLayout = findViewById(R.id.multi_images_footer);
		titleText = (TextView) findViewById(R.id.multi_images_title);
		imageView = (TouchImageView) findViewById(R.id.multi_images_image);
		prevButton = (Button) findViewById(R.id.multi_images_prev);
		nextButton = (Button) findViewById(R.id.multi_images_next);
		progressLayout = (ViewGroup) findViewById(R.id.multi_images_progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.multi_images_progress);
		sizeText = (TextView) findViewById(R.id.multi_images_size);
		progressHandler = new MultiImagesProgressHandler(this);

		imageView.setOnClickListener(new MultiImagesDetailClickListener(this));
		prevButton.setOnClickListener(new MultiImagesPrevClickListener(this));
		nextButton.setOnClickListener(new MultiImagesNextClickListener(this));

		urls = getIntent().getStringArrayListExtra("url");
		titles = getIntent().getStringArrayListExtra("title");
		// A missing url extra becomes an empty list: nothing is loaded, and navigate can never
		// move.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		index = getIntent().getIntExtra("ImageIndex", 0);
		if (!urls.isEmpty()) {
			showImage();
		}
	}

	/**
	 * 点击图片时显示或隐藏标题栏和翻页按钮
	 */
	void showDetail() {
		// The header's visibility decides for both bars, so they always toggle together. A header
		// that is INVISIBLE counts as hidden and becomes VISIBLE.
		int visibility = headerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		headerLayout.setVisibility(visibility);
		footerLayout.setVisibility(visibility);
	}

	/**
	 * step 为 -1 时上一张，1 时下一张；到头时不动
	 */
	void navigate(int step) {
		int next = index + step;
		// Example: with 3 images at index 2, step 1 gives 3, which is out of range, so nothing
		// changes; step -1 gives 1 and shows the second image.
		if (next >= 0 && next < urls.size()) {
			index = next;
			showImage();
		}
	}

	/**
	 * 已下载的字节数占 max 的比例
	 */
	int computePercent(int max) {
		// Example: 512 of 2048 bytes with max 100 gives 51200 / 2048 = 25. Multiplying before
		// dividing, in long arithmetic, avoids losing the fraction. Before a total is known the
		// result is 0.
		return totalBytes > 0 ? (int) (loadedBytes * max / totalBytes) : 0;
	}

	private void showImage() {
		// 老师查看答案时每张图片带发送人的名字
		String title = (titles != null && index < titles.size()) ? titles.get(index) + "  " : "";
		// Titles are optional and may be shorter than urls; images past their end show only the
		// counter, for example "3/5" at index 2 of 5.
		titleText.setText(title + (index + 1) + "/" + urls.size());
		prevButton.setEnabled(index > 0);
		// At either end the matching button is disabled; with a single image both are.
		nextButton.setEnabled(index < urls.size() - 1);

		// Counts and the bar are reset before the load starts, so the previous image's progress is
		// not shown.
		loadedBytes = 0;
		totalBytes = 0;
		progressBar.setProgress(0);
		// The stored URL is passed through getDisplayUrl before loading, and this activity is
		// passed twice, as load listener and as progress listener.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getDisplayUrl(urls.get(index)),
				imageView, ImageUtils.getDefaultPictureOptions(), this, this);
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		loadedBytes = current;
		totalBytes = total;
		// Only the counts are stored here; the views change when the handler processes message 0.
		progressHandler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		hideProgress();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		hideProgress();
		showToast("图片加载失败");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		hideProgress();
	}

	private void hideProgress() {
		// 进度消息可能排在完成之后，先清掉
		progressHandler.removeMessages(0);
		// Runs on every end of a load: completed, failed or cancelled.
		progressLayout.setVisibility(View.GONE);
	}
}
