/*
 * Gives date helpers and question-type labels for the homework screens, plus mergeWorkTasks, which
 * combines the completed and full homework lists into one sorted list. getTodayString and
 * mergeWorkTasks write to static fields and share one SimpleDateFormat, so those fields hold only
 * the most recent call's values. mergeWorkTasks changes the caller's AllWork list in place and
 * deletes local records through WorkTaskDao.
 */
package cn.com.renrera.yuexue.ui.paper2;

import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.view.PraxesType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PraxesUtils {
	/**
	 * Overwritten by each getTodayString call.
	 */
	private static String year, month, day, weekday;

	// 得到当前日
	private static Date today = null;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static String getTodayString() {
		
		Calendar c = Calendar.getInstance();
		// The fields are read in UTC+8 whatever the device's time zone; month and day have no zero
		// padding in the result.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = String.valueOf(c.get(Calendar.YEAR));
		month = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份中的哪一天.
		weekday = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to the Chinese
		// weekday character that follows 星期.
		if ("1".equals(weekday)) {
			weekday = "天";
		} else if ("2".equals(weekday)) {
			weekday = "一";
		} else if ("3".equals(weekday)) {
			weekday = "二";
		} else if ("4".equals(weekday)) {
			weekday = "三";
		} else if ("5".equals(weekday)) {
			weekday = "四";
		} else if ("6".equals(weekday)) {
			weekday = "五";
		} else if ("7".equals(weekday)) {
			weekday = "六";
		}
		return year + "." + month + "." + day + " 星期" + weekday;
	}

	public static String getQuestionTypeName(String type) {
		if (PraxesType.BLANKS.value.equals(type)) {
			return "填空";
		} else if (PraxesType.ANSWER.value.equals(type)) {
			return "问答题";
		} else if (PraxesType.MUL_CHOICE.value.equals(type)) {
			return "多选题";
		} else if (PraxesType.ONE_CHOICE.value.equals(type)) {
			return "单选题";
		} else if (PraxesType.TRUE_FALSE.value.equals(type)) {
			return "判断题";
		}
		// An unknown or null type gives null.
		return null;
	}

	/**
	 * 计算两个日期之间相差的秒数
	 * 
	 * @param smdate
	 *            当前时间
	 * @param bdate
	 *            结束时间
	 * @return smdate 减去 bdate 的秒数
	 */
	public static long secondsBetween(Date smdate, Date bdate) {
		System.out.println("当前时间：" + smdate);
		System.out.println("结束时间：" + bdate);
		// Positive when smdate is later; integer division truncates, so 1999 ms gives 1 and -1999
		// ms gives -1.
		return (smdate.getTime() - bdate.getTime()) / 1000;
	}

	/**
	 * 合并作业，<br>
	 * 若已完成列表中有今天创建的作业，则从全部列表中删除今天创建的作业（同时删除其本地记录）；<br>
	 * 再从全部列表中去掉已完成列表中已有的作业，合并后排序
	 * 
	 * @param AllWork
	 *            全部列表
	 * @param workedlist
	 *            已完成列表
	 * @param comparator
	 *            order by
	 * @return 合并后的作业
	 */
	public static List<WorkTask> mergeWorkTasks(List<WorkTask> AllWork, List<WorkTask> workedlist, Comparator<WorkTask> comparator) {
		List<WorkTask> ret = new ArrayList<WorkTask>();
		today = new Date();
		// 当前日期字符串
		String today_string = dateFormat.format(today);
		if (AllWork != null && AllWork.size() > 0) {
			boolean existsdeleted = false;
				// workedlist must be non-null; a task counts as created today when its create_date
				// contains the yyyy-MM-dd string.
				for (WorkTask wt : workedlist) {
					if (wt.getCreate_date().indexOf(today_string) != -1) {
						existsdeleted = true;
						break;
					}
				}
				if (existsdeleted) {
					WorkTaskDao wtdao = new WorkTaskDao();
					// Runs backwards so that removals do not shift the indices still to be
					// visited; each task created today also has its local record deleted by
					// homework id.
					for (int i = AllWork.size() - 1; i >= 0; i--) {
						if (AllWork.get(i).getCreate_date() != null && AllWork.get(i).getCreate_date().indexOf(today_string) != -1) {
							wtdao.deleteByHomeworkId(AllWork.get(i).getHomework_id());
							AllWork.remove(AllWork.get(i));
						}
					}
				}

		}
		// Drops every AllWork entry, duplicates included, whose homework id matches a completed
		// task; AllWork must be non-null here even though the block above checks it.
		for (int j = workedlist.size() - 1; j >= 0; j--) {
			for (int k = AllWork.size() - 1; k >= 0; k--) {
				if (AllWork.get(k).getHomework_id().equals(workedlist.get(j).getHomework_id())) {
					AllWork.remove(AllWork.get(k));
				}
			}
		}

		// Completed tasks come first, then the rest; sorting by the comparator then sets the final
		// order.
		ret.addAll(workedlist);
		ret.addAll(AllWork);
		// 排序
		if(ret.size()>0)
			Collections.sort(ret, comparator);
        return ret;
	}

}
