/*
 * Fetches the chapters under one chapter of a book, replaces the locally stored copy with them,
 * and returns the DAO-built tree without the requested chapter itself. params[0] is the book id
 * and params[1] the chapter id; includeMarked must be set before execution to affect the tree.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.SubjectBookChapterDao;
import cn.com.renrera.yuexue.model.SubjectBookChapter;

import java.util.Iterator;
import java.util.List;

public class BookChaptersTask extends BaseAsyncTask {

	private static final String tag = BookChaptersTask.class.getSimpleName();
	private boolean includeHidden = false;
	private boolean includeMarked = false;

	public void setIncludeMarked(boolean includeMarked) {
		this.includeMarked = includeMarked;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadChapters((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.load.book.chapters";
	}

	protected TaskResult loadChapters(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String bookId = params[0];
			String chapterId = params[1];
			List<SubjectBookChapter> chapters = ApiFactory.getApiService().getBookChapters(
					bookId, chapterId);
			// A null response skips storing and tree building and still yields success with null
			// data.
			if (chapters != null) {
				SubjectBookChapterDao sbcDao = new SubjectBookChapterDao();
				sbcDao.replaceChapters(bookId, chapterId, chapters);
				// includeHidden is passed as false, since nothing in this class changes it.
				chapters = sbcDao.buildTree(chapters, chapterId,
						includeHidden, includeMarked);
				// drop the requested chapter itself from the result
				Iterator<SubjectBookChapter> itr = chapters.iterator();
				while (itr.hasNext()) {
					SubjectBookChapter chapter = itr.next();
					if (chapterId.equals(chapter.getChapterId())) {
						// Breaking right after removing through the list keeps the iterator from
						// advancing over a changed list, which standard lists reject with
						// ConcurrentModificationException; only the first match is removed.
						chapters.remove(chapter);
						break;
					}
				}
			}
			result = TaskResult.success();
			result.putData("task.data", chapters);
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
