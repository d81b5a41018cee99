/*
 * Keeps contact lists partitioned by a menu flag, so each flag's list can be read or replaced
 * without touching the others.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.MessageContacts;

import java.util.List;

public class MessageContactsDao {
	private static final String tag = MessageContactsDao.class.getSimpleName();

	public List<MessageContacts> findByMenuFlag(String menuFlag) {
		return SqliteDao.findList(MessageContacts.class, "menu_flag=?",
				new String[] { menuFlag }, null);
	}

	public void deleteByMenuFlag(String menuFlag) {
		SqliteDao.deleteWhere(MessageContacts.class, "menu_flag=?",
				new String[] { menuFlag });
	}

	/**
	 * Swaps the contacts for one flag: the old rows are deleted and the new ones inserted inside
	 * one transaction, so a failure keeps the previous list. Rows are added with save rather than
	 * saveOrUpdate, after that flag's rows have just been removed. A null list leaves the stored
	 * contacts as they are.
	 */
	public void replaceAll(List<MessageContacts> list, String menuFlag) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				deleteByMenuFlag(menuFlag);
				for (MessageContacts o : list) {
					SqliteDao.save(o);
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
