/*
 * Records the progress of a page image load on the image view itself: each image loader callback
 * stores the matching ZoomState constant's name as a tag under the R.id.zoom_imageview key. Each
 * call overwrites the previous tag, so the view's tag always holds the latest load state.
 */
package cn.com.renrera.yuexue.ui;

import android.graphics.Bitmap;
import android.view.View;

import cn.welnetor.extra.widget.TouchImageView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.view.ZoomState;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 阅读页面图片加载状态回调函数
 * 
 */
class BookPageImageLoadingListener implements ImageLoadingListener {

    final BookPageView   view;

    private final TouchImageView imageView;

    BookPageImageLoadingListener (BookPageView view, TouchImageView imageView){
        this.view = view;
        this.imageView = imageView;

    }

    @Override
    public void onLoadingStarted(String imageUri, View loadingView) {
        // This is set when loading begins, so a tag left from an earlier image is replaced before
        // the new result arrives.
        imageView.setTag(R.id.zoom_imageview, ZoomState.START.name());
    }

    @Override
    public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
        imageView.setTag(R.id.zoom_imageview, ZoomState.FAIL.name());
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {
        imageView.setTag(R.id.zoom_imageview, ZoomState.COMPLETE.name());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View loadingView) {
        imageView.setTag(R.id.zoom_imageview, ZoomState.CANCEL.name());
    }

}
