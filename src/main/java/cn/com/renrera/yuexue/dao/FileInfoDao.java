/*
 * Keeps file records grouped by relativeId, which other DAOs set to the id of the message or paper
 * that owns the files.
 */
package cn.com.renrera.yuexue.dao;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.FileInfo;

import java.util.List;

public class FileInfoDao {

	/**
	 * Has no transaction of its own; when MessageDao or PaperInfoDao calls it, the writes run
	 * inside their transaction.
	 */
	public void saveAll(List<FileInfo> list) {
		if (list != null) {
			for (FileInfo o : list) {
				SqliteDao.saveOrUpdate(o);
			}
		}
	}

	public void deleteByRelativeId(String relativeId) {
		SqliteDao.deleteWhere(FileInfo.class, "relativeId=?",
				new String[] { relativeId });
	}

	/**
	 * Passes null for both order and limit, so every matching file comes back.
	 */
	public List<FileInfo> findByRelativeId(String relativeId) {
		return SqliteDao.queryWithLimit(FileInfo.class, "relativeId=?",
				new String[] { relativeId }, null, null);
	}
}
