/*
 * Starts a contacts sync on click, but only while contacts.classId is null. When a class id is
 * set, the click does nothing.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class ContactsRefreshClickListener implements
        android.view.View.OnClickListener {
    final Contacts contacts;

    ContactsRefreshClickListener(Contacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v) {
        if (contacts.classId == null) {
            contacts.syncContacts();
        } 
    }
}
