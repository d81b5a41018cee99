/*
 * A WebView that overlays a thin horizontal ProgressBar, hidden at first, and hands it to a
 * VideoChromeClient, which drives it from page-load progress. Each of the four load overrides
 * first registers a JavaScript interface, once only and under a fixed name, and then delegates to
 * the superclass. On each scroll change the bar is moved to the new scroll origin so it stays at
 * the top of the visible area, and the change is then passed to an optional ScrollListener.
 * setWebChromeClient must be given a non-null VideoChromeClient, because it passes the bar on
 * before installing the client.
 */
package cn.welnetor.extra.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.util.Map;

import cn.welnetor.extra.widget.scroll.ScrollListener;

/**
 * TODO 可以显示进度的webview.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;
    private ScrollListener scrollListener = null;
    private VideoChromeClient chromeClient;
    private boolean jsInterfaceAdded;      //添加js接口标志

    public ProgressWebView(Context context) {
        super(context);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initProgressBar(context);
    }

    /**
     * The bar is 3 pixels high and full width, and is placed at (0,0) with absolute-layout
     * parameters. It stays GONE until the chrome client reports progress below 100.
     */
    private void initProgressBar(Context context) {
        // 添加进度条， 高度3px
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressBar);
        progressBar.setVisibility(GONE);
        // The interface is added lazily on the first load rather than here, so the flag starts
        // false.
        jsInterfaceAdded = false;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addVideoJsInterface();             //添加js接口
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addVideoJsInterface();             //添加js接口
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addVideoJsInterface();             //添加js接口
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addVideoJsInterface();           //添加js接口
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast relies on the bar still having the absolute-layout parameters set in
        // initProgressBar. Moving its x and y to the scroll offset keeps it pinned to the top of
        // the visible area instead of scrolling away with the content.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners are told about the change only after the superclass has processed it.
        if (null != scrollListener) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * @param scrollViewListener
     *            the scrolListener to set
     */
    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    //设置webChromeClient
    public void setWebChromeClient(VideoChromeClient client) {
        // The client is stored and given the progress bar before the superclass installs it, so a
        // null argument throws a NullPointerException here.
        this.chromeClient = client;
        chromeClient.setProgressBar(progressBar);         //设置进度条
        super.setWebChromeClient(client);
    }

    /**
     * 添加视频js接口，用于判断视频是否播放完成
     */
    private void addVideoJsInterface() {
        // The flag means repeated loads do not register the interface again on this view.
        if(!jsInterfaceAdded) {
            // Page scripts reach this object through the global name _VideoEnabledWebView.
            // VideoChromeClient's injected video script refers to it by that name.
            addJavascriptInterface(new VideoJsInterface(), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

    //Javascript interface
    public class VideoJsInterface {
        public VideoJsInterface() {
        }
    }
}
