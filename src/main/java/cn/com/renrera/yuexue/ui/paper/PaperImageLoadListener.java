/*
 * Bridges Universal Image Loader callbacks to the write-paper screen's mark layer for one answer
 * and its image view. Completion and failure both call renderMarkLayer, failure with a null
 * bitmap, so the layer is rendered whether or not the image loaded. Start and cancel do nothing.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.com.renrera.yuexue.model.PraxesAnswer;

class PaperImageLoadListener implements ImageLoadingListener {
    final WorkOderStuWritePaper writePaper;
    /**
     * The answer and view are fixed at construction, so each image load needs its own listener
     * instance.
     */
    private final PraxesAnswer item;
    private final ImageView imageView;

    PaperImageLoadListener(WorkOderStuWritePaper writePaper, PraxesAnswer item,ImageView imageView) {
        this.writePaper = writePaper;
        this.item = item;
        this.imageView = imageView;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        writePaper.renderMarkLayer(item, imageView, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        writePaper.renderMarkLayer(item, imageView, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
