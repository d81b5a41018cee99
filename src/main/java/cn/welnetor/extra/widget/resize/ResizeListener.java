/*
 * Callback that receives a view's new width and height and its previous width and height.
 */
package cn.welnetor.extra.widget.resize;

/**
 *TODO 监听尺寸改变接口.
 */
public interface ResizeListener {

    public void onResize(int width, int height, int oldWidth, int oldHeight);
}
