/*
 * Handles refresh gestures on the contacts list. A sync runs only when classId is null; otherwise
 * the refresh is completed at once and load-more is ignored.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

/**
 * 联系人列表刷新动作监听器。
 */
class ContactsRefreshListener implements OnRefreshListener {
	/** 包含本对象的联系人列表面板对象 */
	final Contacts contacts;

	ContactsRefreshListener(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onRefresh() {
		if (contacts.classId == null) {
			contacts.syncContacts();
		} else {
			contacts.membersListView.completeRefresh(true);
		}
	}

	@Override
	public void onLoadMore() {
		// do nothing
	}

}
