/*
 * Persists messages together with their file attachments and nested replies, and reads or deletes
 * them as trees. A message's comment id is the link: attachments are stored in FileInfoDao with it
 * as relativeId, and a reply points to its parent through p_comment_id. save, search and delete
 * each walk this structure. save and delete recurse into replies, opening transactions inside the
 * ones already open.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	private static final String tag = MessageDao.class.getSimpleName();

	/**
	 * Each message is saved with its attachments and replies, all inside this outer transaction.
	 */
	public void saveAll(List<Message> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				for (Message o : list) {
					save(o);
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
	 * Attachments are fully replaced: files already stored under this comment id are deleted
	 * before the current ones are written, so a null or empty attachment list removes all stored
	 * files. Replies are only upserted, never deleted here.
	 */
	public void save(Message object) {
		List<FileInfo> attachments;
		List<Message> replys;
		try {
			SqliteDao.getDatabase().beginTransaction();
			SqliteDao.saveOrUpdate(object);
			attachments = object.getAttachments();
			if (attachments == null) {
				attachments = new ArrayList<FileInfo>();
			}
			// Stamps each attachment with the owning comment id so that findByRelativeId and
			// deleteByRelativeId can find it later.
			for (FileInfo o : attachments) {
				o.setRelativeId(object.getComment_id());
			}
			FileInfoDao fileInfoDao = new FileInfoDao();
			fileInfoDao.deleteByRelativeId(object.getComment_id());
			fileInfoDao.saveAll(attachments);
			replys = object.getReplys();
			if (replys == null) {
				replys = new ArrayList<Message>();
			}
			// Saving replies goes back through saveAll and save, so replies of replies are stored
			// too, each level in its own nested transaction.
			MessageDao msgDao = new MessageDao();
			msgDao.saveAll(replys);
			SqliteDao.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(tag, e.getMessage(), e);
		} finally {
			SqliteDao.getDatabase().endTransaction();
		}
	}

	/**
	 * Returns only top-level messages, those with an empty p_comment_id, that match every non-null
	 * filter, newest first. Each one is loaded with its attachments and direct replies.
	 */
	public List<Message> search(String classId, String groupId,
			String paperId, String send_id, String receive_id,
			String baseCreateDate, boolean onlyTop) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		if (classId != null) {
			where.append(" AND classid=?");
			values.add(classId);
		}
		if (groupId != null) {
			where.append(" AND group_id=?");
			values.add(groupId);
		}
		if (paperId != null) {
			where.append(" AND paper_id=?");
			values.add(paperId);
		}
		if (send_id != null) {
			where.append(" AND send_id=?");
			values.add(send_id);
		}
		if (receive_id != null) {
			where.append(" AND receive_id=?");
			values.add(receive_id);
		}
		if (baseCreateDate != null) {
			where.append(" AND create_date<?");
			values.add(baseCreateDate);
		}
		if (onlyTop) {
			where.append(" AND show_top=?");
			values.add("Y");
		}
		where.append(" AND p_comment_id=?");
		values.add("");
		// Every condition starts with " AND ", and the p_comment_id condition is always added, so
		// the list is never empty and the first five characters are always cut. For example, with
		// only classId set the clause becomes "classid=? AND p_comment_id=?" with arguments
		// [classId, ""].
		if (values.size() > 0) {
			where.delete(0, 5);
		}
		String[] whereArgs = new String[values.size()];
		values.toArray(whereArgs);
		List<Message> list = SqliteDao.findList(Message.class,
				where.toString(), whereArgs, "create_date desc");
		// Replies are fetched one level deep; this method loads neither their attachments nor
		// their own replies.
		for (Message msg : list) {
			msg.setAttachments(new FileInfoDao().findByRelativeId(msg
					.getComment_id()));
			msg.setReplys(findReplies(msg.getComment_id()));
		}
		return list;
	}

	public List<Message> findReplies(String parentId) {
		return SqliteDao.findList(Message.class, "p_comment_id=?",
				new String[] { parentId }, "");
	}
	//按条件查出信息，删除相关的信息
	public void deleteByFilter(String classId, String groupId, String paperId,
			String send_id, String receive_id, String baseCreateDate) {
    // Deletes what search finds with onlyTop off: the matching top-level messages plus the direct
    // replies that search attached to them.
    deleteAll(search(classId, groupId, paperId, send_id, receive_id, baseCreateDate, false));
	}

	/**
	 * All deletions run in one transaction; an exception is logged and the batch is not marked
	 * successful.
	 */
	public void deleteAll(List<Message> messageList) {
		try {
			SqliteDao.getDatabase().beginTransaction();
			for (Message message : messageList) {
				delete(message);
			}
			SqliteDao.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(tag, e.getMessage(), e);
		} finally {
			SqliteDao.getDatabase().endTransaction();
		}
	}

	/**
	 * Removes the message's attachments, then the message itself, then, recursively, any replies
	 * held in its replys list. Replies not loaded into that list stay in the table.
	 */
	public void delete(Message message) {
		if (message != null) {
			new FileInfoDao().deleteByRelativeId(message.getComment_id());
			SqliteDao.delete(message);
			List<Message> replys = message.getReplys();
			if (!CollectionUtils.isEmpty(replys)) {
				deleteAll(replys);
			}
		}
	}
}
