/*
 * Handles the result of the contacts load task. On success the list stored under task.data goes to
 * applyContacts. On failure a long toast shows the LoadError text followed by the task message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MessageContacts;

import java.util.List;

/**
 * 加载联系人信息任务完成回调处理。
 */
class ContactsLoadTaskCallback implements TaskCallback {
	/** 包含本对象的联系人列表面板对象 */
	final Contacts contacts;

	ContactsLoadTaskCallback(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			@SuppressWarnings("unchecked")
			List<MessageContacts> data = (List<MessageContacts>) result.getData("task.data");
			contacts.applyContacts(data);
		} else {
			contacts.showLongToast(new StringBuilder().append(contacts.context.getString(R.string.LoadError)).append(result.getMessage()).toString());
		}
		// Runs after both branches, so the list's refresh is completed whether the load succeeded
		// or failed.
		contacts.membersListView.completeRefresh(true);
	}

	@Override
	public String getName() {
		return "task.load.message.contacts";
	}

}
