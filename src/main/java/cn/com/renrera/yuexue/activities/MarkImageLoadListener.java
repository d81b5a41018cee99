/*
 * One listener per page-mark download, holding the mark and the page number it was started for.
 * When the image loader reports success or failure, the listener marks the mark as loaded and asks
 * the activity to redraw that page. On success it also stores the path returned by saveMarkBitmap.
 */
package cn.com.renrera.yuexue.activities;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.renrera.yuexue.model.BookPageMark;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps a page mark fetched from the server as a local file and draws it if its page is still
 * shown.
 */
class MarkImageLoadListener implements ImageLoadingListener {

    private final BookPageMark pageMark;
    /**
     * The page captured when the download started, not the page shown when it ends.
     */
    private final int page;
    final SubjectBookActivity outer;

    MarkImageLoadListener(final SubjectBookActivity subjectBookActivity, final BookPageMark pageMark, final int page) {
        super();
        outer = subjectBookActivity;
        this.pageMark = pageMark;
        this.page = page;
    }

    @Override
    public void onLoadingCancelled(final String arg0, final View arg1) {

    }

    @Override
    public void onLoadingComplete(final String url, final View arg1, final Bitmap bitmap) {
        // saveMarkBitmap receives the bitmap and the mark's current local path; the returned path
        // replaces it, so later displays use that file.
        pageMark.setLocal_path(outer.saveMarkBitmap(bitmap, pageMark.getLocal_path()));
        // loaded is set on both success and failure, so the mark counts as loaded whether or not
        // the image arrived. Cancellation sets nothing.
        pageMark.setLoaded(true);
        outer.displayBookMark(page);
    }

    @Override
    public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {
        // On failure the page gets a blank mark layer.
        pageMark.setLoaded(true);
        outer.displayBookMark(page);
    }

    @Override
    public void onLoadingStarted(final String arg0, final View arg1) {

    }

}
