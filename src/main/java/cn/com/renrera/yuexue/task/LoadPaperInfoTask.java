/*
 * Fetches one PaperInfo in the background from a paper id, an exam id and a "true"/other flag.
 * When an exam id is present, it stamps that id on the result and saves it through PaperInfoDao.
 * Failures are logged and returned as exception results.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.PaperInfoDao;
import cn.com.renrera.yuexue.model.PaperInfo;

public class LoadPaperInfoTask extends BaseAsyncTask {

	private static final String	TAG	= LoadPaperInfoTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.load.paperinfo";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String paperId = params[0];
			String examId = params[1];
			// Only the exact string "true" enables the flag. Any other value, including null or
			// "TRUE", gives false.
			boolean isTrainLimit = "true".equals(params[2]);
			PaperInfo data = ApiFactory.getApiService().getPaperInfo(paperId, examId, isTrainLimit);
			// The success result is built before the save below. If the save throws, the catch
			// replaces it with an exception result even though the fetch worked.
			result = TaskResult.success();
			result.putData("task.data", data);
			if (StringUtils.isNotEmpty(examId)) {
				// Runs only when an exam id was given. A null PaperInfo at this point throws
				// inside the try and is reported as a failure.
				data.setExamId(examId);
				PaperInfoDao dao = new PaperInfoDao();
				dao.save(data);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}

		return result;
	}

}
