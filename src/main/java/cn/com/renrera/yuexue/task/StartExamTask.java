/*
 * Loads the question list for a paper and owner, first calling startExamPaper when params[0] is
 * "1". The isEdit value from the constructor is passed through untouched under isedit.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

/**
 * 获取加压练习试卷
 *
 */
public class StartExamTask extends BaseAsyncTask {

	private static final String TAG = StartExamTask.class.getSimpleName();
	private String paperId;
	private String ownerId;
	private String isEdit;

	public StartExamTask(String paperId, String ownerId, String isEdit) {
		super();
		this.paperId = paperId;
		this.ownerId = ownerId;
		this.isEdit = isEdit;
	}
	
	@Override
	public String getTaskName() {
		return "task.start.exam";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			// Any other value, or null, skips the start call; "1".equals avoids a
			// NullPointerException when params[0] is null.
			if("1".equals(params[0])){
				ApiFactory.getApiService().startExamPaper(ownerId);
			}
			List<PaperPraxes> data = ApiFactory.getApiService()
					.getPaperPraxesByPair(paperId, ownerId);
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		// Added after the try, so isedit is in the result on failure too.
		result.putData("isedit", isEdit);
		return result;
	}

}
