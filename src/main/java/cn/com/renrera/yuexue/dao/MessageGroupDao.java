/*
 * Stores message groups by upsert and lists them newest first, optionally only those created
 * before a given date, for paging.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.MessageGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupDao {
	private static final String tag = MessageGroupDao.class.getSimpleName();

	/**
	 * With a null date an empty clause string is passed. Otherwise " AND create_date<?" loses its
	 * leading five characters and becomes "create_date<?".
	 */
	public List<MessageGroup> findBefore(String baseCreateDate) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		if (baseCreateDate != null) {
			where.append(" AND create_date<?");
			values.add(baseCreateDate);
		}
		if (values.size() > 0) {
			where.delete(0, 5);
		}
		String[] whereArgs = new String[values.size()];
		values.toArray(whereArgs);
		return SqliteDao.findList(MessageGroup.class, where.toString(),
				whereArgs, "create_date desc");
	}

	/**
	 * Upserts every group in one transaction. Groups absent from the list stay, and after a logged
	 * exception none of this batch is committed.
	 */
	public void saveAll(List<MessageGroup> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				for (MessageGroup o : list) {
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
}
