/*
 * Shows a book as two-page spreads inside a TurnPageView, using three recycled page views:
 * previous, current and next. When a turn happens, the turn listener calls turnToPage. That method
 * rotates or reloads the views so they hold the neighbouring spreads, then reports the visible
 * page number. Each spread is loaded through ImageLoader from one combined address built from the
 * left and right page image URLs. currentPage holds a spread index, not a page number. spreadCount
 * and totalPages are derived from the book in setSubjectBook.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.ImageProcessor;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.extra.widget.TouchImageView;
import cn.welnetor.extra.widget.TurnPageView;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.BookReadInfo;
import cn.com.renrera.yuexue.model.SubjectBook;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BookPageView extends BaseUi implements View.OnTouchListener {
	public interface OnPageSelectedListener {
		void onPageSelected(int pageNumber);
	}

	private static final String TAG = BookPageView.class.getSimpleName();
	protected TurnPageView turnPageView;
	/**
	 * These three views are swapped among one another in turnToPage, and the current one is
	 * brought to the front.
	 */
	protected ViewGroup currentView, previousView, nextView;
	protected SubjectBook subjectBook;
	protected OnPageSelectedListener pageListener;
	protected TouchImageView.OnImageTouchListener imageListener;
	@SuppressWarnings("unused")
	protected long touchDownTime = 0;
	@SuppressWarnings("unused")
	protected long touchUpTime = 0;
	protected int loadedIndex = 0;
	protected ViewGroup rootView = null;
	/** * 当前页码 */
	protected int currentPage = 0;
	/** * 总页数 */
	protected int spreadCount = 1, totalPages = 1;

	@SuppressWarnings("unused")
	protected boolean unusedFlag = true, turnEnabled = true;
	/** * touch监听器 */
	protected View.OnTouchListener touchListener = null;

	@Override
	public View createView(boolean isReload) {
		// The layout is inflated again only on first use or when isReload is true.
		if (rootView == null || isReload) {
			createView();
		}
		return rootView;
	}

	@Override
	public void init() {

	}

	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.book_page_view, null);
		findViews();
		setListeners();
		setupPages();
	}

	private void findViews() {
		turnPageView = (TurnPageView) rootView.findViewById(R.id.turn_page_view);
	}

	private void setListeners() {
		turnPageView.setOnTurnPageListener(new BookPageTurnListener(this));
	}

	/**
	 * Only the current and next spreads are loaded here, because the spread before index 0 does
	 * not exist. If no book is set yet, loadPage returns without loading anything.
	 */
	private void setupPages() {
		previousView = createPageView();
		currentView = createPageView();
		nextView = createPageView();
		turnPageView.addView(previousView);
		turnPageView.addView(currentView);
		turnPageView.addView(nextView);
		turnPageView.setPages(spreadCount, currentPage);
		previousView.setVisibility(View.INVISIBLE);
		nextView.setVisibility(View.INVISIBLE);
		loadPage(currentView, currentPage);
		loadPage(nextView, currentPage + 1);
		turnPageView.refresh();
	}

	public void setSubjectBook(SubjectBook subjectBook) {
		if (subjectBook != null) {
			this.subjectBook = subjectBook;
			// A book with N pages gives (N + 2) / 2 spreads. For 10 pages that is 6 spreads: page
			// 1 alone, then 2–3, 4–5, 6–7, 8–9, and page 10 alone. With 0 pages, spreadCount stays
			// 0.
			totalPages = spreadCount = subjectBook.getPage_count();
			if (spreadCount > 0) {
				spreadCount = (spreadCount + 2) / 2;
			}
			refreshPages();
		}
	}

	public void refreshPages() {
		int displayIndex = currentPage;
		// A saved read page is turned into its spread index. Read page 7 gives 7 / 2 = 3, the
		// spread that holds pages 6–7.
		BookReadInfo bookReadInfo = subjectBook.getReadInfo();
		if (bookReadInfo != null) {
			displayIndex = bookReadInfo.getRead_page() / 2;
		}
		turnPageView.setPages(spreadCount, displayIndex);
		turnPageView.refresh();
	}

	/**
	 * The view is chosen only by comparing pageIndex with currentPage, so any index ahead of the
	 * current one maps to nextView.
	 */
	View getPageView(int pageIndex) {
		if (currentPage == pageIndex) {
			return currentView;
		} else if (currentPage < pageIndex) {
			return nextView;
		} else {
			return previousView;
		}
	}

	/** * 翻到目标页 */
	final void turnToPage(int pageIndex) {
		ViewGroup resetView = null;
		// A jump of more than one spread loads all three views in place, without rotating them.
		if (Math.abs(pageIndex - currentPage) > 1) {
			loadPage(currentView, pageIndex);
			loadPage(nextView, pageIndex + 1);
			loadPage(previousView, pageIndex - 1);
		} else if (currentPage < pageIndex) {
			// When turning forward, the old current view becomes previous and the old next view
			// becomes current. The old previous view is reused as the new next view and loaded
			// with the following spread.
			ViewGroup temp = previousView;
			previousView = currentView;
			currentView = nextView;
			nextView = temp;
			resetView = previousView;
			// loadPage tags every view it loads as "loaded", so the current view is reloaded here
			// only if it has never been loaded.
			if (!"loaded".equals(currentView.getTag())) {
				loadPage(currentView, pageIndex);
			}
			loadPage(nextView, pageIndex + 1);
		} else if (currentPage > pageIndex) {
			// When turning backward, the same rotation runs in the other direction, and the reused
			// view is loaded with the spread before this one.
			ViewGroup temp = nextView;
			nextView = currentView;
			currentView = previousView;
			previousView = temp;
			resetView = nextView;
			if (!"loaded".equals(currentView.getTag())) {
				loadPage(currentView, pageIndex);
			}
			loadPage(previousView, pageIndex - 1);
		} else {
			if (!"loaded".equals(currentView.getTag())) {
				loadPage(currentView, pageIndex);
			}
		}
		// The view that just left the current position has its zoom reset.
		if (resetView != null) {
			resetZoom(resetView);
		}
		currentPage = pageIndex;
		currentView.setVisibility(View.VISIBLE);
		currentView.bringToFront();
		if (pageListener != null) {
			// Spread 3 is reported as page 6. Spread 0 maps to 0, which is reported as page 1.
			int p = toPageNumber(pageIndex);
			p = p != 0 ? p : 1;
			pageListener.onPageSelected(p);
		}
	}

	public void setTurnEnabled(boolean canTurn) {
		turnEnabled = canTurn;
		turnPageView.setTurnFlag(canTurn);
	}

	/** * 将页码转为spread索引 */
	private int toSpreadIndex(int page) {
		// Pages 0 and 1 map to spread 0. Pages 6 and 7 both map to spread 3.
		return page > 1 ? page / 2 : 0;
	}

	/** * 将spread索引转为页码 */
	private int toPageNumber(int spread) {
		return spread > 0 ? spread * 2 : 0;
	}

	public void gotoPage(String pageNumber) {
		Log.d(TAG, "goto=" + pageNumber);
		if (StringUtils.isEmpty(pageNumber)) {
			return;
		} else {
			int pageNo = new Integer(pageNumber);
			// Accepted page numbers run from 0 to totalPages. The spread index computed next is
			// compared with currentPage, which is also a spread index.
			if (pageNo < 0 || pageNo > totalPages) {
				return;
			}
			final int m = toSpreadIndex(pageNo);
			if (m != currentPage) {
				turnPageView.setPages(spreadCount, m);
				turnPageView.refresh();
			}
		}
	}

	public void setStartListener(OnPageSelectedListener pageListener) {
		this.pageListener = pageListener;
	}

	/** * 构造图片链接 */
	private String buildImageUrl(int pageNumber) {
		// The page image sits in the same directory as the access path. For example,
		// "res/b1/cover.jpg" with file type "jpg" and page 3 gives "res/b1/3.jpg". When the path
		// has no "/" after its first character, the result is "".
		String accessPath = this.subjectBook.getAccess_path();
		String imgUrl = "";
		int endIndex = accessPath.lastIndexOf("/");
		if (endIndex > 0) {
			accessPath = accessPath.substring(0, endIndex + 1);
			imgUrl = accessPath + pageNumber + "." + this.subjectBook.getFile_type();
		}
		return imgUrl;
	}

	/** * 设置缩放复位 */
	private void resetZoom(ViewGroup page) {
		TouchImageView imageView = (TouchImageView) page.findViewById(R.id.zoom_imageview);
		imageView.resetZoom();
	}

	@SuppressWarnings("deprecation")
	private void loadPage(final ViewGroup page, int pageIndex) {
		// Nothing is loaded before a book is set, or for index -1, which is the spread before the
		// first one.
		if (subjectBook == null || pageIndex < 0) {
			return;
		}
		TouchImageView imageView = (TouchImageView) page.findViewById(R.id.zoom_imageview);
		int i = toPageNumber(pageIndex);
		String loadLeftUrl = null, loadRightUrl = null;
		if (i > 0) {
			loadLeftUrl = buildImageUrl(i);
		}
		// A right-hand page exists only while i < totalPages. Spread 0 therefore has only page 1
		// on the right, and for a book with an even page count the last spread has only a left
		// page.
		if (i < totalPages) {
			loadRightUrl = buildImageUrl(i + 1);
		}
		String displayImageUrl = null;
		// This static field is shared, so the value applies to every later ImageProcessor use, not
		// only to this view.
		ImageProcessor.backgroundColor = android.graphics.Color.TRANSPARENT;
		DisplayImageOptions options;
		if (loadLeftUrl != null && loadRightUrl != null) {
			// Both full URLs are joined with ",cOm," and the option name selects how they are
			// combined: CombineImage2 for both pages, CombineImage0 for left only, CombineImage1
			// for right only.
			displayImageUrl = ImageUrlUtils.getFullUrl(loadLeftUrl) + ",cOm," + ImageUrlUtils.getFullUrl(loadRightUrl);
			options = ImageUtils.createDownloaderOptions(R.drawable.icon_picture_default, "CombineImage2");
		} else if (loadLeftUrl != null) {
			displayImageUrl = ImageUrlUtils.getFullUrl(loadLeftUrl) + ",cOm,";
			options = ImageUtils.createDownloaderOptions(R.drawable.icon_picture_default, "CombineImage0");
		} else {
			displayImageUrl = ImageUrlUtils.getFullUrl(loadRightUrl) + ",cOm,";
			options = ImageUtils.createDownloaderOptions(R.drawable.icon_picture_default, "CombineImage1");
		}
		Log.d(TAG, "displayImageUrl=" + displayImageUrl);
		ImageLoader.getInstance().displayImage(displayImageUrl, imageView, options,
				new BookPageImageLoadingListener(this, imageView));
		imageView.resetZoom();
		// This tag is what turnToPage checks to avoid reloading a view that has already been
		// loaded.
		page.setTag("loaded");
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Touches are passed to the listener set from outside. Returning false when there is none
		// leaves the event to the image view.
		if (touchListener != null) {
			return touchListener.onTouch(view, motionEvent);
		}
		return false;
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/** * 创建单页视图 */
	private ViewGroup createPageView() {
		ViewGroup pageView = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.book_page_imageview, null);
		TouchImageView imageView = (TouchImageView) pageView.findViewById(R.id.zoom_imageview);
		// Each page's image view sends raw touches to onTouch and zoom events to
		// zoomImageListener.
		imageView.setOnTouchListener(this);
		imageView.setOnTouchImageViewListener(zoomImageListener);
		return pageView;
	}

	/**
	 * Field initializers run during construction, before createView can call createPageView, so
	 * this listener is already set when the page views are built.
	 */
	private TouchImageView.OnImageTouchListener zoomImageListener = new BookPageTouchListener(BookPageView.this);

	/** * 获取当前活动页的图片视图 */
	public TouchImageView getZoomImageView() {
		// currentView exists only after createView has run.
		TouchImageView imageView = (TouchImageView) currentView.findViewById(R.id.zoom_imageview);
		return imageView;
	}

	public void setZoomImageListener(TouchImageView.OnImageTouchListener imageListener) {
		this.imageListener = imageListener;
	}
}
