/*
 * Stores study papers by upsert and lists one class's papers, most recently modified first.
 */
package cn.com.renrera.yuexue.dao;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.model.StudyPaper;

import java.util.ArrayList;
import java.util.List;

public class StudyPaperDao {
	private static final String tag = StudyPaperDao.class.getSimpleName();

	public List<StudyPaper> search(String classId,String base) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		where.append("classid=?");
		values.add(classId);
		// base works as a paging cursor: only papers modified strictly before it are returned, so
		// passing the last modifyTime seen fetches the next older page.
		if (base!=null){
			where.append(" AND modifyTime<?");
			values.add(base);
		}
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		
		return SqliteDao.findList(StudyPaper.class, where.toString(),
				whereArgs,"modifyTime desc");
	}

	public void save(StudyPaper studyPaper) {
		SqliteDao.saveOrUpdate(studyPaper);
	}
}
