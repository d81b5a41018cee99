/*
 * Stores exam papers by upsert and searches one course's papers, newest first. search builds a
 * parameterised WHERE clause piece by piece, keeping the SQL text and the argument list in the
 * same order. It then passes both to SqliteDao.findList.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.jraf.util.StringUtil;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.view.PaperStatus;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperDao {
	private static final String tag = ExamPaperDao.class.getSimpleName();

	/**
	 * Upserts only, so papers missing from the list are kept. All rows commit together or, after a
	 * logged exception, none do.
	 */
	public void saveAll(List<ExamPaper> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				for(ExamPaper o : list){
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
	 * baseCreateDate pages backwards: only papers created strictly before it are returned, so
	 * passing the oldest date already shown fetches the next older page.
	 */
	public List<ExamPaper> search(String courseId, String status,
			String paperName,String baseCreateDate) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		where.append("courseid=?");
		values.add(courseId);
		if (baseCreateDate!=null){
			where.append(" AND create_date<?");
			values.add(baseCreateDate);
		}
		// The RECEIVED value selects every status at or above it. SUBMIT matches the fixed codes
		// 50 and 60 with no bound argument. Any other non-empty status must match exactly, and an
		// empty or null status adds no filter.
		if (PaperStatus.RECEIVED.value.equals(status)){
			where.append(" AND status>=?");
			values.add(status);
		}else if(PaperStatus.SUBMIT.value.equals(status)){
			where.append(" AND (status=50 or status=60)");
		}else if(StringUtil.isNotEmpty(status)){
			where.append(" AND status=?");
			values.add(status);
		}
		// The name can match anywhere in paper_name: for example, "unit" becomes the argument
		// "%unit%".
		if(StringUtil.isNotEmpty(paperName)){
			where.append(" AND paper_name LIKE ?");
			values.add("%"+paperName+"%");
		}   
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		
		return SqliteDao.findList(ExamPaper.class, where.toString(),
				whereArgs,"create_date desc"); 
	}

	public void save(ExamPaper examPaper) {
		SqliteDao.saveOrUpdate(examPaper);
	}
}
