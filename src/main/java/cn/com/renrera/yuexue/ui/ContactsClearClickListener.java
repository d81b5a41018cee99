/*
 * Clears the contacts search box on click. The emptied text also reaches any text watcher
 * registered on that field.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class ContactsClearClickListener implements android.view.View.OnClickListener {
    final Contacts contacts;

    ContactsClearClickListener(Contacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v) {
        contacts.searchEdit.setText("");
    }
}
