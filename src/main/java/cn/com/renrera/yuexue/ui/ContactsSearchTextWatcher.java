/*
 * Filters the contacts adapter by name on every edit of the search text. The before-change and
 * after-change callbacks do nothing.
 */
package cn.com.renrera.yuexue.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ContactsSearchTextWatcher implements TextWatcher {
    final Contacts contacts;

    ContactsSearchTextWatcher(Contacts contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering is skipped while contactsAdapter is null, and this watcher does not apply text
        // typed during that time later on.
        if (contacts.contactsAdapter != null) {
            contacts.contactsAdapter.filterByName(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
