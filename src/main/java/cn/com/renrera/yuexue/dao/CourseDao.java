/*
 * Keeps the course table as a full snapshot: saveAll replaces every stored course with the given
 * list, and findAll reads them back.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.Course;

import java.util.List;

public class CourseDao {
	private static final String tag = CourseDao.class.getSimpleName();
	/**
	 * The delete and the inserts run in one transaction, so if any step throws, the transaction
	 * ends unmarked and the old courses stay. The exception is only logged. A null list leaves the
	 * table untouched, while an empty list clears it.
	 */
	public void saveAll(List<Course> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				SqliteDao.deleteAll(Course.class);
				for (Course o : list) {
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

	public List<Course> findAll() {
		return SqliteDao.findAll(Course.class);
	}
}
