/*
 * Shows the hint of one practice item in an AlertDialog that holds a WebView. The constructor
 * inflates and configures the view once. setPraxes must come before show, because the page loaded
 * from PraxesRenderer.mainTmpl reads the hint back through the "android" JavaScript interface,
 * whose getContent dereferences praxes. When the dialog is dismissed or cancelled, a
 * TipDismissListener or TipCancelListener points the WebView at about:blank.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import cn.welnetor.android.util.Config;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.text.MessageFormat;

/**
 * 习题小贴士对话框
 * 
 */
public class PraxesTipDialog {
	private static final String TAG = PraxesTipDialog.class.getSimpleName();

	protected String titleFormat = "";
	
	protected PaperPraxes praxes;
	protected int index;
	protected ProgressWebView webView;
	protected ViewGroup contentView;
	protected BaseActivity activity;
	protected Context context;

	public PraxesTipDialog(BaseActivity activity) {
		this.activity = activity;
		this.context = activity;

		// Called before any content is loaded, because loadContent reads PraxesRenderer.mainTmpl.
		PraxesRenderer.loadTemplates(context);

		// 加载Dialog内容
		contentView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);

		bindViews();
		setupWebView();
	}

	protected int getLayoutId() {
		return R.layout.praxes_tip_view;
	}

	protected void bindViews() {
		webView = (ProgressWebView) contentView.findViewById(R.id.webview);
		// A format string with one argument, which show fills with the 1-based item number.
		titleFormat = context.getString(R.string.PaperItemIdx);
	}

	@SuppressWarnings("deprecation")
	protected void setupWebView() {
		webView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7));

		// webview
		webView.setWebChromeClient(new VideoChromeClient(webView, null));
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_FORWARD);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.getSettings().setLoadsImagesAutomatically(true);

		// JSAPI
		webView.addJavascriptInterface(new JSInterface(new HintJSObject()), "android");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		// Caching is off, so page loads do not use the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 设置完成展现的习题结果
	 * 
	 * @param praxes
	 *            习题信息
	 * @param index
	 *            习题序号
	 */
	public void setPraxes(PaperPraxes praxes, int index) {
		this.praxes = praxes;
		this.index = index;
	}

	/**
	 * 执行显示
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void show() {
		// 移除可能在的父关系
		ViewParent parent = contentView.getParent();
		// The same contentView is reused on every show, so it is detached from the previous
		// dialog's container before it is set on the new builder.
		if (parent != null) {
			((ViewGroup) parent).removeView(contentView);
		}

		loadContent();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// With index 0, the format receives 1, and the SolveTips text is then appended.
		String title = MessageFormat.format(titleFormat, index + 1);
		title += context.getString(R.string.SolveTips);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon_tea_remark_small);

		builder.setView(contentView);

		// setOnDismissListener on the builder needs API 17; older versions clear the WebView only
		// when the dialog is cancelled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			builder.setOnDismissListener(new TipDismissListener(this));
		} else {
			builder.setOnCancelListener(new TipCancelListener(this));
		}

		// 显示
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	@SuppressWarnings("deprecation")
	protected void clearWebView() {
		webView.loadUrl("about:blank");
	}

	protected void loadContent() {
		// Config.getIp() is the base URL against which relative links in the template resolve.
		webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl, "text/html", "UTF-8", null);
	}

	// -------------------------------------------------------------
	// 习题提示HTML所使用的JS接口
	// -------------------------------------------------------------
	class HintJSObject extends AbsctracJSObject {
		@Override
		public String getContent() {
			// Reads the outer dialog's current praxes, so a later setPraxes changes what the next
			// page load receives.
			Log.d(TAG, "TipsJSObject.content=" + praxes.getPraxes_hint());
			return praxes.getPraxes_hint();
		}
	}
}
