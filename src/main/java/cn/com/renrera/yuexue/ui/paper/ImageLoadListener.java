/*
 * Image-loading listener that passes the result of a marking image load to the teacher's paper
 * view: the loaded bitmap on success, or a null bitmap on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    final WorkOderStuWritePaperForTea teaWritePaper;

    ImageLoadListener(WorkOderStuWritePaperForTea teaWritePaper) {
        this.teaWritePaper = teaWritePaper;
    }


    /**
     * Start and cancel events are ignored, so a cancelled load does not call applyMarkBitmap.
     */
    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        teaWritePaper.applyMarkBitmap((ImageView) null, (Bitmap) null);
    }

    @Override
    public void onLoadingComplete(String url, View v, Bitmap loadedImge) {
        // The image view argument is null here, as it is in the failure case.
        teaWritePaper.applyMarkBitmap(null, loadedImge);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

}
