/*
 * Clears locally stored messages that match a MessageListQuery filter, using MessageDao in the
 * background. The query's class, group, paper, send, user and end-date values go straight to
 * deleteByFilter, and with a null query nothing is deleted.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

public class SaveMessagesTask extends BaseAsyncTask {
	private static final String TAG = SaveMessagesTask.class.getSimpleName();
	/**
	 * Holds the filter query. The method's local MessageDao variable shadows this name, so the
	 * query is reached through this.dao.
	 */
	private MessageListQuery dao;
	private List<Message> messages;

	@Override
	protected Object doInBackground(Object... params) {
		return saveOrDeleteMessages((String[]) params);
	}

	public SaveMessagesTask(MessageListQuery dao,List<Message> messages) {
		this.dao = dao;
		this.messages = messages;
	}

	@Override
	public String getTaskName() {
		return "task.dao.save.or.delete.msgs";
	}

	protected TaskResult saveOrDeleteMessages(String... params) {
		TaskResult result = TaskResult.empty();

		try {
			MessageDao dao = new MessageDao();

			if (this.dao != null) {
				dao.deleteByFilter(this.dao.getClassId(), this.dao.getGroupId(),
						this.dao.getPaperId(), this.dao.getSendId(),
						this.dao.getUserId(), this.dao.getEndDate());
			}

			CollectionUtils.isEmpty(messages);
		} catch (Exception e) {
			// Any DAO failure is logged with its stack trace and converted into an exception
			// result.
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
