/*
 * Reads and writes reading-progress records keyed by attachment id, using the shared SqliteDao
 * helper.
 */
package cn.com.renrera.yuexue.dao;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.BookReadInfo;

public class BookReadInfoDao {
	public BookReadInfo findByAttachmentId(String attachmentId) {
		return SqliteDao.findFirst(BookReadInfo.class, "attachment_id=?",
				new String[] { attachmentId });
	}

	/**
	 * A null record is ignored rather than passed to saveOrUpdate.
	 */
	public void save(BookReadInfo bookReadInfo) {
		if (bookReadInfo != null) {
			SqliteDao.saveOrUpdate(bookReadInfo);
		}
	}
}
