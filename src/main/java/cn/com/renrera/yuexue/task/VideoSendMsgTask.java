/*
 * Posts two strings through addVideoComment and returns the reply list under task.data; an
 * exception becomes a failure result without logging.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.CommentSendMsg;

import java.util.List;

/**
 * 提交评论信息
 */
public class VideoSendMsgTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.video.sendmsg";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			// Too few params throw inside the try and so become a failure result, not an escaped
			// exception.
			List<CommentSendMsg> data = ApiFactory.getApiService()
					.addVideoComment(params[0],params[1]);
			// Reached only after addVideoComment returned.
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}
	
}
