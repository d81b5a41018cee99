/*
 * Image loader listener that passes a finished mark image for one PraxesAnswer to
 * LimitTrainAnalysisToSeeStuPaper.applyMarkBitmap, with no target ImageView. A failed load calls
 * the same method with a null bitmap, so the page is still notified. Start and cancel events are
 * ignored.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.com.renrera.yuexue.model.PraxesAnswer;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PaperMarkImageLoadListener implements ImageLoadingListener {

    /**
     * Fixed at construction, so each load reports for the answer it was started for, whatever the
     * page shows when the callback arrives.
     */
    private final PraxesAnswer answer;
    final LimitTrainAnalysisToSeeStuPaper outer;

    PaperMarkImageLoadListener(final LimitTrainAnalysisToSeeStuPaper limittrainanalysistoseestupaper, final PraxesAnswer answer) {
        super();
        outer = limittrainanalysistoseestupaper;
        this.answer = answer;
    }

    @Override
    public void onLoadingCancelled(final String arg0, final View arg1) {

    }

    @Override
    public void onLoadingComplete(final String url, final View arg1, final Bitmap bitmap) {
        outer.applyMarkBitmap(answer, null, bitmap);

    }

    @Override
    public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {
        // The casts only pick the applyMarkBitmap overload that takes an ImageView and a Bitmap;
        // both arguments are null.
        outer.applyMarkBitmap(answer, (ImageView) null, (Bitmap) null);

    }

    @Override
    public void onLoadingStarted(final String arg0, final View arg1) {

    }

}
