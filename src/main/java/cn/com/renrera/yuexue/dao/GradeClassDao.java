/*
 * Keeps the grade-class table as a full snapshot that saveAll replaces and findAll reads back.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.GradeClass;

import java.util.List;

public class GradeClassDao {
	private static final String tag = GradeClassDao.class.getSimpleName();
	/**
	 * Deletes all rows and inserts the new ones in one transaction. If an exception is thrown, it
	 * is logged and the transaction ends unmarked, leaving the old rows. A null list does nothing,
	 * and an empty list empties the table.
	 */
	public void saveAll(List<GradeClass> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				SqliteDao.deleteAll(GradeClass.class);
				for (GradeClass o : list) {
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

	public List<GradeClass> findAll() {

		return SqliteDao.findAll(GradeClass.class);
	}
}
