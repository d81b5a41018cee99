/*
 * Orders contacts by group name for sorting. It compares the values returned by
 * StringUtils.toComparable, not the raw names.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.model.MessageContacts;

import java.util.Comparator;

class ContactsGroupNameComparator implements Comparator {

    final Contacts owner;

    ContactsGroupNameComparator(Contacts contacts) {
        this.owner = contacts;
    }

    /**
     * This raw Comparator entry point casts both arguments to MessageContacts, so passing any
     * other element type throws ClassCastException.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        return compare((MessageContacts) obj1,
                (MessageContacts) obj2);
    }

    public int compare(MessageContacts contacts1, MessageContacts contacts2) {
        return StringUtils.toComparable(contacts1.getGroup_name()).compareTo(StringUtils.toComparable(contacts2.getGroup_name()));
    }
}
