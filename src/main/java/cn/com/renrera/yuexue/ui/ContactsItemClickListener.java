/*
 * Turns a tap on the contacts list into an onContactSelected callback, mapping list positions onto
 * filteredContacts.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.com.renrera.yuexue.model.MessageContacts;

/**
 * 联系人列表项点击监听器。
 */
class ContactsItemClickListener implements OnItemClickListener {
	/** 包含本对象的联系人列表面板对象 */
	final Contacts contacts;

	ContactsItemClickListener(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int endIndex = parent.getCount();
		// Position 0 and the last position are skipped, and position minus one indexes
		// filteredContacts. For example, with 5 rows, positions 1 to 3 select contacts 0 to 2.
		if (position != 0 && position != endIndex - 1) {
			if (null != contacts.listener)
				contacts.listener.onContactSelected((MessageContacts) contacts.filteredContacts.get(position - 1));
		}
	}

}
