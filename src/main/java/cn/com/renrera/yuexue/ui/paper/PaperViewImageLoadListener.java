/*
 * Image loader listener that hands a loaded bitmap, together with the PraxesAnswer and ImageView
 * it was created for, to LimitTrainAnalysisToSeeStuPaper.applyMarkBitmap. Only completion is acted
 * on: a failed, cancelled or started load results in no call.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.com.renrera.yuexue.model.PraxesAnswer;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PaperViewImageLoadListener implements ImageLoadingListener {

    /**
     * The target view is kept here; the view argument passed to the callbacks is not used.
     */
    private final ImageView imageView;
    private final PraxesAnswer answer;
    final LimitTrainAnalysisToSeeStuPaper outer;

    PaperViewImageLoadListener(final LimitTrainAnalysisToSeeStuPaper limittrainanalysistoseestupaper, final PraxesAnswer answer,
        final ImageView view) {
        super();
        outer = limittrainanalysistoseestupaper;
        this.answer = answer;
        imageView = view;
    }

    @Override
    public void onLoadingCancelled(final String arg0, final View arg1) {

    }

    @Override
    public void onLoadingComplete(final String url, final View arg1, final Bitmap bitmap) {
        outer.applyMarkBitmap(answer, imageView, bitmap);

    }

    /**
     * Left empty, so unlike PaperMarkImageLoadListener a failure does not pass a null bitmap on to
     * the page.
     */
    @Override
    public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {

    }

    @Override
    public void onLoadingStarted(final String arg0, final View arg1) {

    }

}
