/*
 * Base callbacks for the page bridge; every method is a no-op, and getContent returns an empty
 * string unless overridden.
 */
package cn.com.renrera.yuexue.js;

public class AbsctracJSObject {
	
	/**
	 * 获取试卷主提
	 */
	public String getContent(){
		return "";
	}
	
	/**
	 * 填空题文本框值改变事件
	 */
	public void textChange(String subject_info_id,String text_id,String value){
		
	}

	/**
	 * 选择题 选择事件
	 */
	public void optSelect(String subject_info_id,String option_id,String value){
		
	}
	
	public void showPraxesTip(String tip){
		
	}
}
