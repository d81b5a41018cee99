/*
 * Saves a paper record together with its attachment files and reads it back with them. Attachments
 * live in FileInfoDao keyed by the paper's exam id, and each save replaces them as a set.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

public class PaperInfoDao {
	private static final String tag = PaperInfoDao.class.getSimpleName();
	public void save( PaperInfo object) {
	    if (object != null) {
	        try {
	            SqliteDao.getDatabase().beginTransaction();
	            SqliteDao.saveOrUpdate(object);
	            List<FileInfo> attachments = object.getAttachments();
	            if (attachments == null) {
	                attachments = new ArrayList<FileInfo>();
	            }
	            // Links every file to the exam id. Old files under that id are deleted before
	            // these are written, so a null attachment list clears them. Everything commits in
	            // one transaction, or else the exception is logged and nothing is committed.
	            for (FileInfo o : attachments) {
	                o.setRelativeId(object.getExamId());
	            }
	            FileInfoDao fileInfoDao = new FileInfoDao();
	            fileInfoDao.deleteByRelativeId(object.getExamId());
	            fileInfoDao.saveAll(attachments);
	            SqliteDao.getDatabase().setTransactionSuccessful();
	        } catch (Exception e) {
	            Log.d(tag, e.getMessage(),e);
	        } finally {
	            SqliteDao.getDatabase().endTransaction();
	        }
	    }
	}

	/**
	 * Returns null if no paper has this id. Otherwise it attaches the files whose relativeId
	 * equals the same id.
	 */
	public PaperInfo findById(String id) {
		PaperInfo paperInfo = SqliteDao.findById(PaperInfo.class, id);
		if (paperInfo != null) {
			paperInfo.setAttachments(new FileInfoDao().findByRelativeId(id));
		}
		return paperInfo;
	}
}
