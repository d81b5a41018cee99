/*
 * Keeps the subject-book table as a snapshot that saveAll replaces, searchable by book type and by
 * part of the name, and deletes books in batches.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.jraf.util.StringUtil;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.ArrayList;
import java.util.List;

public class SubjectBookDao {
	private static final String tag = SubjectBookDao.class.getSimpleName();

	/**
	 * userId is bound to the book_type column. Each filter that is set adds " AND ...", and the
	 * first five characters are cut once any filter exists; with neither set, the clause is empty.
	 * For example, subjectName "math" alone yields "subjname LIKE ?" with the argument "%math%".
	 */
	public List<SubjectBook> search(String userId, String subjectName) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		if (StringUtil.isNotEmpty(userId)) {
			where.append(" AND book_type=?");
			values.add(userId);
		}
		if (StringUtil.isNotEmpty(subjectName)) {
			where.append(" AND subjname LIKE ?");
			values.add("%" + subjectName + "%");
		}
		if (values.size() > 0) {
			where.delete(0, 5);
		}
		String[] whereArgs = new String[values.size()];
		values.toArray(whereArgs);
		return SqliteDao.findSorted(SubjectBook.class, where.toString(),
				whereArgs, "");
	}

	/**
	 * Deletes all books and inserts the new list in one transaction. If an exception is thrown, it
	 * is logged and the old rows remain. A null list does nothing.
	 */
	public void saveAll(List<SubjectBook> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				SqliteDao.deleteAll(SubjectBook.class);
				for (SubjectBook o : list) {
					SqliteDao.saveOrUpdate(o);
				}
				SqliteDao.getDatabase().setTransactionSuccessful();
			} catch (Exception e) {
				Log.d(tag, e.getMessage(), e);
			} finally {
				SqliteDao.getDatabase().endTransaction();
			}
		}
	}

	/**
	 * All books are deleted in one shared transaction, so either the whole batch is removed or,
	 * after a logged exception, none of it is.
	 */
	public void deleteAll(List<SubjectBook> list) {
		try {
			SqliteDao.getDatabase().beginTransaction();
			for (SubjectBook o : list) {
				SqliteDao.delete(o);
			}
			SqliteDao.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(tag, e.getMessage(), e);
		} finally {
			SqliteDao.getDatabase().endTransaction();
		}
	}
}
