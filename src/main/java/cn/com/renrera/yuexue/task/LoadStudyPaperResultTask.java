/*
 * Fetches the per-question answer statistics of a class for one sent paper and returns the list
 * under "task.data". loadPaperResults only forwards its array to start, so callers supply the
 * class id, send id and paper id in that order.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

/**
 * 取班级每道题的作答统计: 参数为班级ID、发送ID、试卷ID。
 */
public class LoadStudyPaperResultTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.study.paperresult";
	}

	public void loadPaperResults(String[] params) {
		start(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Each element is cast inside the try, so a short array or a non-String value ends in
			// a failed result rather than a crash.
			List<PaperPraxes> data = ApiFactory.getApiService().getPaperPraxesByClass((String) params[0], (String) params[1], (String) params[2]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
