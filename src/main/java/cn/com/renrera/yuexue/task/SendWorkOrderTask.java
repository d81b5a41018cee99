/*
 * Posts a Message through addTaskReply and returns that same Message under task.data, whether the
 * call succeeded or failed.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.Message;

public class SendWorkOrderTask extends BaseAsyncTask {

	private Message message;
	
	public SendWorkOrderTask(Message message){
		this.message = message;
	}
	
	@Override
	public String getTaskName() {
		return "task.send.workorder";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * The string params are not used; everything sent comes from the constructor's message.
	 */
	protected TaskResult runTask(String... strings) {
		TaskResult result = TaskResult.empty();
		try{
			ApiFactory.getApiService().addTaskReply(message);
			result = TaskResult.success();
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Put after the try so the caller gets the message back even on failure.
		result.putData("task.data", message);
		return result;
	}

}
