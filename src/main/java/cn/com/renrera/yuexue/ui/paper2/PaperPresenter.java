package cn.com.renrera.yuexue.ui.paper2;

import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.ui.group.TitledCallback;

/**
 * 作业呈现
 * 
 */
public abstract class PaperPresenter {
	/**
	 * Subclasses read paper and callback in present(); both stay null until their setters run, so
	 * set them before calling present().
	 */
	protected AbstractPaper paper;
	protected TitledCallback callback;
	
	/**
	 * 设置回调
	 * @param callback
	 */
	public void setCallback(TitledCallback callback){
		this.callback = callback;
	}
	
	/**
	 * 设置题目信息
	 * @param paper
	 */
	public void setPaper(AbstractPaper paper){
		this.paper = paper;
	}
	
	/**
	 * 执行显示
	 */
	public abstract void present();
}
