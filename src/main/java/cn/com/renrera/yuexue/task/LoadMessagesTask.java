/*
 * Fetches a message list for the MessageListQuery given at construction and stores a non-empty
 * list through MessageDao before reporting it. The exec type from the constructor is attached to
 * every result, success or failure, so the receiver can tell which kind of load finished.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

public class LoadMessagesTask extends BaseAsyncTask {

	private static final String	TAG	= LoadMessagesTask.class.getSimpleName();

	private MessageListQuery	query;

	private String				execType;

	/**
	 * 消息查询构造函数
	 */
	public LoadMessagesTask(MessageListQuery query, String execType) {
		this.query = query;
		this.execType = execType;

	}

	@Override
	public String getTaskName() {
		return "task.load.messages";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * The request depends only on the query field; the String params passed to execute do not
	 * change what is fetched.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<Message> data = ApiFactory.getApiService().getMessageList(query);
			// 若无新消息，则不存入数据库中
			if (!CollectionUtils.isEmpty(data)) {
				// Saving comes before the success result is built. A save failure therefore
				// replaces the whole outcome with an exception result, and the fetched list is not
				// returned.
				MessageDao dao = new MessageDao();
				dao.saveAll(data);
			}
			// An empty or null list still counts as success and is put under "task.data"
			// unchanged.
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		// Set after the try/catch so it is present whether or not the fetch succeeded.
		result.putData("task.exec.type", execType);
		return result;
	}

}
