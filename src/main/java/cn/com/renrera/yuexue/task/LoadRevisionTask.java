/*
 * Fetches the messages that match a MessageListQuery off the UI thread and returns them under
 * "task.data" in a success result. Any exception is logged and turned into a failed result, so the
 * caller always gets a TaskResult and never the exception itself.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

/**
 * 加载任务单某题已作答的消息
 */
public class LoadRevisionTask extends BaseAsyncTask {

	private static final String TAG = LoadRevisionTask.class.getSimpleName();

	private MessageListQuery query;

	public LoadRevisionTask(MessageListQuery query) {
		this.query = query;
	}

	@Override
	public String getTaskName() {
		return "task.load.revesion";
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			// The query fixed in the constructor is sent as it is; the params passed to the task
			// are not read.
			List<Message> data = ApiFactory.getApiService().getMessageList(query);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
