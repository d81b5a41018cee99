/*
 * Keeps a fixed list of Entity subclasses that the static block fills once, and registerEntities
 * hands each of them to SqliteDao.deleteAll in the order listed; nothing else in the class reads
 * the list.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.model.Entity;

import java.util.ArrayList;
import java.util.List;

//本地数据库表
public class EntityRegistry {

	/**
	 * Static and shared by all callers; a class added here is passed to deleteAll on every
	 * registerEntities call, and a class left out never is.
	 */
	private static final List<Class<? extends Entity>> entityClasses = new ArrayList<Class<? extends Entity>>();
	static {
		entityClasses.add(User.class);
		entityClasses.add(GradeClass.class);
		entityClasses.add(StudyPaper.class);
		entityClasses.add(Course.class);
		entityClasses.add(ExamPaper.class);
		entityClasses.add(PaperInfo.class);
		entityClasses.add(FileInfo.class);
		entityClasses.add(Message.class);
		entityClasses.add(MessageContacts.class);
		entityClasses.add(MessageGroup.class);
		entityClasses.add(SubjectBook.class);
		entityClasses.add(BookReadInfo.class);
		entityClasses.add(SubjectBookChapter.class);
		entityClasses.add(BookPageComment.class);
		entityClasses.add(PageCommentPaper.class);
		entityClasses.add(WorkTask.class);
		
	}

	public static void registerEntities() {
		for (Class<? extends Entity> entityClass : entityClasses) {
			SqliteDao.deleteAll(entityClass);
		}
	}

}
