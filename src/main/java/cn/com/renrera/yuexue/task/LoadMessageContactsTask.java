/*
 * Downloads the message contacts for one id and writes them to the local MessageContactsDao before
 * reporting them. Any failure, in either the download or the local write, is logged and returned
 * as an exception result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.MessageContactsDao;
import cn.com.renrera.yuexue.model.MessageContacts;

import java.util.List;

public class LoadMessageContactsTask extends BaseAsyncTask {

	private static final String	TAG	= LoadMessageContactsTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.load.message.contacts";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// params[0] is used twice: as the argument to getContacts and as the key under which
			// replaceAll stores the list.
			List<MessageContacts> data = ApiFactory.getApiService().getContacts(params[0]);

			MessageContactsDao msgNoticeDao = new MessageContactsDao();
			msgNoticeDao.replaceAll(data, params[0]);
			// The success result is built only after replaceAll returns. So a failure to store the
			// contacts locally yields a failed result even though the download itself succeeded.
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;

	}
}
