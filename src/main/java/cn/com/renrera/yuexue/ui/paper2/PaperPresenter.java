/*
 * Base for building the tab pages of a paper. A subclass adds pages in setupTabs through
 * paperTabsView, and present passes them to the PaperCallback. setPaper and setCallback are
 * expected to be called before present.
 */
package cn.com.renrera.yuexue.ui.paper2;

import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.ui.paper.AbstractStudyPaperView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业呈现
 * 
 */
public abstract class PaperPresenter {
	protected AbstractPaper paper;
	protected PaperCallback callback;
	/** 子类在 setupTabs 中添加的页面 */
	protected final PaperTabsView paperTabsView = new PaperTabsView();
	
	/**
	 * 设置回调
	 * @param callback
	 */
	public void setCallback(PaperCallback callback){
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
	 * 执行显示: 添加页面后交给回调
	 */
	public void present() {
		// Cleared so repeated present calls do not collect the same pages twice.
		paperTabsView.views.clear();
		setupTabs();
		if (callback != null) {
			// status is true only when setupTabs added at least one page; the array keeps the
			// order in which pages were added.
			callback.initialized(!paperTabsView.views.isEmpty(),
					paperTabsView.views.toArray(new AbstractStudyPaperView[paperTabsView.views.size()]));
		}
	}

	public abstract void setupTabs();

	public interface PaperCallback {
		void initialized(boolean status, AbstractStudyPaperView[] views);
	}

	public static class PaperTabsView {
		final List<AbstractStudyPaperView> views = new ArrayList<AbstractStudyPaperView>();

		/** 添加一页, 标题显示在标签上 */
		public void setupTab(AbstractStudyPaperView view, String title) {
			view.setTitle(title);
			views.add(view);
		}
	}
}
