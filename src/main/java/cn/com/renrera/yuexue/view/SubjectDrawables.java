/*
 * Maps a subject id to the drawable used as a homework title icon; only ids 1 and 2 have their own
 * icon, and every other id gets the default.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * 科目（subjectid）对应的作业标题图标。
 */
public final class SubjectDrawables {
	private SubjectDrawables() {
	}

	public static int getResId(int subjectId) {
		switch (subjectId) {
		case 1:// 语文
			return R.drawable.yuwentitle;
		case 2:// 数学
			return R.drawable.subject_math;
		default:
			return R.drawable.homeworktitle_01;
		}
	}
}
