/*
 * A FrameLayout that passes each size change on to one optional ResizeListener, after the
 * framework's own onSizeChanged handling has run.
 */
package cn.welnetor.extra.widget.resize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * TODO 监听尺寸改变回调.
 */
public class ResizeFrameLayout extends FrameLayout {

    private ResizeListener resizeListener = null;

    public ResizeFrameLayout(Context context) {
        super(context);
    }

    public ResizeFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResizeFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // 调用super方法
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, a resize does only the default work. Setting a new listener
        // replaces the old one, and passing null stops the forwarding.
        if (null != resizeListener) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public void setOnResizeListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }
}
