/*
 * Shows a URL in a WebView inside a container that also holds a VideoView and a bottom bar. The
 * constructor first hides the VideoView and bar and shows the WebView, then turns on plugin
 * support, pauses one second and loads the URL only if a package named com.adobe.flashplayer is
 * installed.
 */
package cn.com.renrera.yuexue.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import cn.com.renrera.yuexue.R;

import java.util.List;

public class FlashPlayerView {
    private WebView webView;
    private Handler handler = new Handler();
    private ViewGroup container;
    private Context context;
    private String url;

    public FlashPlayerView(Context context, ViewGroup container, String url) {
        this.context = context;
        this.container = container;
        this.url = url;
        // bindViews has to run first, since loadFlash reads the webView field it sets.
        bindViews(container);
        loadFlash();
    }

    private void bindViews(ViewGroup container) {
        ((VideoView) container.findViewById(R.id.surface_view)).setVisibility(View.GONE);
        ((LinearLayout) container.findViewById(R.id.buttom_lin)).setVisibility(View.GONE);
        webView = (WebView) container.findViewById(R.id.flashwebview);
        webView.setVisibility(View.VISIBLE);
    }

    private void loadFlash() {
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        try {
            // Blocks the thread running the constructor for one second before the install check
            // and load.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            // An interruption is only printed; execution still goes on to the check and the load.
            e1.printStackTrace();
        }
        // Without the package nothing is loaded, and the WebView stays visible but empty.
        if (isFlashInstalled()) {
            webView.loadUrl(url);
        }
    }

    private boolean isFlashInstalled() {
        // Scans every installed package and returns true on the first exact package name match.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo pack : packs) {
            if ("com.adobe.flashplayer".equals(pack.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the WebView found in the container at construction.
     */
    public WebView getWebView() {
        return webView;
    }
}
