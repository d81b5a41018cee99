/*
 * Loads the papers already sent to a class, relative to a modify time, stores each one locally and
 * returns the list together with the direction it was loaded in. The class and the direction are
 * fixed per instance; only the modify time changes between calls to loadStudyPapers.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.StudyPaperDao;
import cn.com.renrera.yuexue.model.StudyPaper;

import java.util.List;

/**
 * 加载班级已发送的练习; execType "1" 取较新, "0" 取较旧, 随结果返回。
 */
public class LoadStudyPapersTask extends BaseAsyncTask {
	private String classId;
	private String execType;

	public LoadStudyPapersTask(String classId, String execType) {
		this.classId = classId;
		this.execType = execType;
	}

	@Override
	public String getTaskName() {
		return "task.loadstudypapers";
	}

	/** 以修改时间为基准开始加载。 */
	public void loadStudyPapers(String modifyTime) {
		start(new String[] { modifyTime });
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<StudyPaper> data = ApiFactory.getApiService().getStudyPapers(classId, (String) params[0], execType);
			// A null list is still reported as success with null data, and nothing is saved.
			if (data != null) {
				StudyPaperDao dao = new StudyPaperDao();
				for (StudyPaper paper : data) {
					// 本地按班级查询
					paper.setClassid(classId);
					dao.save(paper);
				}
			}
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// This is set after the try, so failed results carry the direction too, and the callback
		// can tell a failed newer load from a failed older one.
		result.putData("task.exec.type", execType);
		return result;
	}

}
