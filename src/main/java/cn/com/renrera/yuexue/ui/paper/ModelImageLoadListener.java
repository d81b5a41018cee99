/*
 * Reports an answer's image load to LimitTrainPaper.applyMarkBitmap with no target view, passing
 * the bitmap on success and null on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.renrera.yuexue.model.PraxesAnswer;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ModelImageLoadListener implements ImageLoadingListener {
    private final PraxesAnswer model;
    final LimitTrainPaper outer;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure still calls applyMarkBitmap, with a null bitmap, so failure is reported as well
        // as success; start and cancel call nothing.
        outer.applyMarkBitmap(model, null, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        outer.applyMarkBitmap(model, null, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    ModelImageLoadListener(LimitTrainPaper limittrainpaper, PraxesAnswer praxesanswer) {
        super();
        outer = limittrainpaper;
        model = praxesanswer;
    }
}
