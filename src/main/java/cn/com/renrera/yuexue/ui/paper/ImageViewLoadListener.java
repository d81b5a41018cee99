/*
 * Forwards a finished image load to LimitTrainPaper.applyMarkBitmap together with the answer model
 * and image view bound at construction, so each instance serves one answer and one view. Start,
 * failure and cancel events are ignored.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.com.renrera.yuexue.model.PraxesAnswer;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageViewLoadListener implements ImageLoadingListener {
    private final PraxesAnswer model;
    final LimitTrainPaper outer;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Uses the stored imageView, not the view argument from the loader; only success reaches
        // applyMarkBitmap, unlike ModelImageLoadListener.
        outer.applyMarkBitmap(model, imageView, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    private final ImageView imageView;

    ImageViewLoadListener(LimitTrainPaper limittrainpaper, PraxesAnswer praxesanswer, ImageView imageview) {
        super();
        outer = limittrainpaper;
        model = praxesanswer;
        imageView = imageview;
    }
}
