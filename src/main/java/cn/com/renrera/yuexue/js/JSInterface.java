/*
 * Exposes the @JavascriptInterface methods to page script in a WebView and forwards each call to
 * the wrapped callback object. With a null object, getContent returns an empty string and the
 * other calls do nothing.
 */
package cn.com.renrera.yuexue.js;

import android.webkit.JavascriptInterface;

public class JSInterface {
	private AbsctracJSObject jsObject;

	/**
	 * A null object is accepted here; each method checks for it before forwarding.
	 */
	public JSInterface(AbsctracJSObject jsObject) {
		super();
		this.jsObject = jsObject;
	}

	@JavascriptInterface
	public String getContent() {
		return jsObject != null ? jsObject.getContent() : "";
	}
	
	@JavascriptInterface
	public void textChange(String subject_info_id,String text_id,String value){
		if(jsObject != null)
			jsObject.textChange(subject_info_id, text_id, value);
	}
	
	@JavascriptInterface
	public void optSelect(String subject_info_id,String option_id,String value){
		if(jsObject != null)
			jsObject.optSelect(subject_info_id, option_id, value);
	}
	
	@JavascriptInterface
	public void showPraxesTip(String praxesIds){
		if(jsObject != null)
			jsObject.showPraxesTip(praxesIds);
	}
}
