/*
 * Saves users by upsert and looks them up by id.
 */
package cn.com.renrera.yuexue.dao;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.jraf.util.StringUtil;
import cn.com.renrera.yuexue.model.User;

public class UserDao {
	private static final String tag = UserDao.class.getSimpleName();

	public void save(User user) {
		SqliteDao.saveOrUpdate(user);
	}

	/**
	 * A null or empty id returns null without touching the database.
	 */
	public User findById(String id) {
		return StringUtil.isEmpty(id)?null:SqliteDao.findById(User.class, id);
	}
}
