/*
 * Passes contact picks from the Contacts widget to the message-group menu, which then shows the
 * selected contact.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.ui.Contacts;

/**
 * Contact select callback.
 */
class MessageGroupContactsListener implements Contacts.ContactSelectListener {
    /**
     * ui of menu.
     */
    final MessageGroupListMenuUi menuUi;

    MessageGroupContactsListener(MessageGroupListMenuUi groupListMenuUi) {
        this.menuUi = groupListMenuUi;
    }

    @Override
    public void onContactSelected(MessageContacts contact) {
        menuUi.showContact(contact);
    }

}
