/*
 * Stores homework tasks and finds a class's tasks within a three-day window of create_date that
 * ends at, or starts from, a given day. When no day is given, search first asks
 * findLatestCreateDate for the newest task's date and uses it as the anchor. shiftDate then moves
 * the anchor three days back or forward. Dates are compared as strings whose first ten characters
 * are yyyy-MM-dd.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.WorkTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkTaskDao {
	private static final String tag = WorkTaskDao.class.getSimpleName();
	/**
	 * Parses and formats only the yyyy-MM-dd part, and is shared by every call on this instance.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Tasks with null or empty homework content are skipped. save catches its own exceptions, so a
	 * failing row is logged and the rest are still committed.
	 */
	public void saveAll(List<WorkTask> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				for (WorkTask o : list) {
					Log.d(tag,"!~~~~taskList="+o.getHomework_content()+"    "+o.getHomework_id() );
					if (o.getHomework_content() != null
							&& o.getHomework_content().length() > 0)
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

	public void save(WorkTask workTask) {
		try {
			SqliteDao.saveOrUpdate(workTask);
		} catch (Exception e) {
			Log.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * With update "q" the window runs backwards, from timeEnd down to three days before it. Any
	 * other value runs forwards, from timeEnd up to three days after. Returns null when no date
	 * was given and the class has no tasks.
	 */
	public List<WorkTask> search(String classId, String workDate, String update) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		if (classId != null) {
			where.append(" classid=?");
			values.add(classId);
		}
		
		String timeEnd = workDate;
		String timeBegin = "";
		if (workDate != null) {
			timeBegin = shiftDate(timeEnd, update);
		} else {
			// At this point the clause holds only the classid filter, so this returns the newest
			// task of the class.
			workDate = findLatestCreateDate(where, values);
			Log.d(tag, "worktime =   " + workDate);
			if (workDate.length() > 0)
				timeEnd = workDate;
			else
				return null;
			timeBegin = shiftDate(timeEnd, update);
		}
		where.append(" AND create_date").append(update.equals("q")?"<=?":">=?");
		values.add(timeEnd);
		where.append(" AND create_date").append(update.equals("q")?">=?":"<=?");
		values.add(timeBegin);
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		return SqliteDao.findList(WorkTask.class, where.toString(),
				whereArgs,"create_date desc");  
	}

	/**
	 * Takes the first row of the newest-first order with limit "0,1" and returns its create_date,
	 * or an empty string when nothing matches.
	 */
	private String findLatestCreateDate(StringBuilder where,
			List<String> values) {
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		List<WorkTask> list = SqliteDao.queryWithLimit(WorkTask.class,
				where.toString(), whereArgs, "create_date desc", "0,1");
		if (!CollectionUtils.isEmpty(list)) {
			return list.get(0).getCreate_date();
		}
		return "";
	}

	/**
	 * Three days is 1000*60*60*24*3 = 259,200,000 ms, which fits in an int. "q" subtracts it and
	 * any other type adds it. A value that cannot be parsed is printed and yields an empty string,
	 * while a timeEnd shorter than ten characters makes datePart throw.
	 */
	private String shiftDate(String timeEnd, String type) {
		String result = "";
		try {
			Date date = dateFormat.parse(datePart(timeEnd));
			if(type.equals("q"))
				result = dateFormat.format(new Date(date.getTime()-1000 * 60 * 60 * 24 * 3));
			else
				result = dateFormat.format(new Date(date.getTime()+1000 * 60 * 60 * 24 * 3));
			
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	private String datePart(String timeEnd) {
		return timeEnd.substring(0, 10);
	}

	/**
	 * Returns null for a null or empty id without querying; otherwise returns the first task with
	 * that homework id.
	 */
	public WorkTask findByHomeworkId(String workId) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		if (workId != null && workId.length()>0) {
			where.append(" homework_id=?");
			values.add(workId);
		}else {
			return null;
		}
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		return SqliteDao.findFirst(WorkTask.class, where.toString(),
				whereArgs); 
	}

	public void deleteByHomeworkId(String workId) {
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<String>();
		// A null id deletes nothing.
		if (workId != null) {
			where.append(" homework_id=?");
			values.add(workId);
		} else {
			return;
		}
		String[] whereArgs =new String[values.size()];
		values.toArray(whereArgs);
		// Exceptions from the delete are logged, not thrown.
		try {
			SqliteDao.deleteWhere(WorkTask.class, where.toString(), whereArgs);
		} catch (Exception e) {
			Log.d(tag, e.getMessage(), e);
		}
	}
}
