/*
 * A WebViewClient that keeps link navigation inside the same WebView: it loads each requested URL
 * itself and reports the request as handled.
 */
package cn.welnetor.extra.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * TODO webView回调客户端.限制webview的跳转
 */
public class UrlWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
