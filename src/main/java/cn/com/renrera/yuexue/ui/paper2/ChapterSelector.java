/*
 * Keeps the chapter list of one subject book and shows it as a drop-down menu anchored to a view,
 * reporting the picked chapter to a ChapterListener. The list is filled from the local DAO by
 * refresh and replaced by ChapterLoadTask when a network BookChaptersTask reports back. load must
 * run once so that callback is registered with the activity. setSubjectBook must come before
 * refresh, show or any fetch, since both queries read its book and folder ids.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.Context;
import android.view.View;

import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.SubjectBookChapterDao;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.task.BookChaptersTask;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题章节选择器
 * 
 */
public class ChapterSelector implements MenuPopupWindow.ItemClickListener {
	protected Context context;
	protected BaseActivity activity;

	/** 数据列表 **/
	protected List<SubjectBookChapter> chapters = new ArrayList<SubjectBookChapter>();

	protected MenuPopupWindow<MenuListAdapter> popupWindow = null;

	protected SubjectBook subjectBook;

	protected ChapterListener listener;

	protected View anchorView;

	protected TaskCallback taskCallback;
	
	protected BookChaptersTask chaptersTask;
	
	public ChapterSelector(BaseActivity activity, View anchorView) {
		this.activity = activity;
		this.context = activity;
		this.anchorView = anchorView;
	}

	public void load() {
		// The null check makes repeated calls register the callback only once.
		if (taskCallback == null) {
			taskCallback = new ChapterLoadTask(this, "task.load.book.chapters");
			activity.addListener(taskCallback);
		}
	}

	public void setSubjectBook(SubjectBook subjectBook) {
		this.subjectBook = subjectBook;
	}

	/** 强制重新刷新章节信息 */
	public void refresh() {
		// Cleared first so a null DAO result leaves the list empty rather than stale; the network
		// fetch then runs in the background.
		chapters.clear();
		List<SubjectBookChapter> cs = queryChapters();
		if (cs != null) {
			chapters.addAll(cs);
		}
		fetchChapters();
	}

	public SubjectBookChapter findChapterByPage(int pageIndex) {
		SubjectBookChapter rv = null;

		// Scans from the last chapter backward and stops at the first whose page range contains
		// pageIndex. If none matches, the loop ends at index 0 and the first chapter is returned;
		// an empty list gives null.
		for (int i = chapters.size() - 1; i >= 0; i--) {
			rv = chapters.get(i);
			if (rv.getPageFrom() <= pageIndex && pageIndex <= rv.getPageTo())
				break;
		}
		return rv;
	}

	public void show() {
		// With no chapters, a fetch is started instead of showing the menu, so show has to be
		// called again once data arrives.
		if (chapters.size() != 0) {
			popupWindow = new MenuPopupWindow<MenuListAdapter>(context);

			List<PopMenuItem> items = new ArrayList<PopMenuItem>();
			for(SubjectBookChapter c : chapters){
				// Menu items are built in list order, so the clicked position indexes chapters
				// directly.
				items.add(new DefaultPopMenuItem(c.getChapterId(), c.getChapterName()));
			}
			
			popupWindow.setTypeface(FontLoader.getBodyTypeface());
			popupWindow.setItems(items);
			popupWindow.setItemClickListener(this);
			popupWindow.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
			popupWindow.setupContent();

			popupWindow.showAsDropDown(anchorView, 0, 30);
		} else {
			fetchChapters();
		}
	}

	@Override
	public void onItemClicked(int pos, String id, String text) {
		// Clicks that arrive while no popup is showing are ignored.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;

			if (listener != null) {
				listener.onChapterSelected(chapters.get(pos));
			}
		}
	}

	protected List<SubjectBookChapter> queryChapters() {
		SubjectBookChapterDao chapterDao = new SubjectBookChapterDao();
		List<SubjectBookChapter> rv = chapterDao.findTree(subjectBook.getSubject_book_id(), subjectBook.getFolder_id(), false, true);

		return rv;
	}

	protected void fetchChapters() {
		if (activity.isNetworkConnected()) {
			// Skipped when offline or when a BookChaptersTask is already running, so overlapping
			// requests are not started.
			if (!activity.getListenerRegistry().isTaskRunning(BookChaptersTask.class.getName())) {
				activity.showToast(R.string.book_chapter_loading);

				chaptersTask = new BookChaptersTask();
				chaptersTask.setIncludeMarked(true);
				activity.getListenerRegistry().addTask(chaptersTask);
				chaptersTask.start(new String[] {  subjectBook.getSubject_book_id(), subjectBook.getFolder_id() });
			}
		}
	}

	public void setListener(ChapterListener listener) {
		this.listener = listener;
	}

	public interface ChapterListener {
		void onChapterSelected(SubjectBookChapter chapter);
	}
}
