/*
 * Posts a comment request through addComment and returns the reply list, attaching the Message
 * given to the constructor so the caller can match the result to it. Failures are logged and
 * turned into a failure result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

public class SendMessageTask extends BaseAsyncTask {

	private static final String TAG = SendMessageTask.class.getSimpleName();
	/**
	 * Not sent to the server; it only travels back with the result under task.extra_obj.
	 */
	private Message message;
	private SendMessageRequest request;
	
	
	public SendMessageTask(Message message, SendMessageRequest request) {
		super();
		this.message = message;
		this.request = request;
	}

	@Override
	public String getTaskName() {
		return "task.send.message";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{

			List<Message> data = ApiFactory.getApiService()
					
					.addComment(request);
			
			// Reached only after addComment returned.
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		// Set after the try, so the message is attached whether the call succeeded or failed.
		result.putData("task.extra_obj", message);
		return result;
	}
}
