package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.Message;

import java.util.Comparator;

/**
 * 按创建时间排序
 * 
 */
class MessageCreateDateComparator implements Comparator<Message> {

    final MessageTimeline timeline;

    MessageCreateDateComparator (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public int compare(Message object1, Message object2) {
        return compareByCreateDate(object1, object2);
    }

    public int compareByCreateDate(Message object1, Message object2) {
        final String date1 = object1.getCreate_date();
        final String date2 = object2.getCreate_date();
        // Messages with a null date sort after those with a date, and dates compare as strings, so
        // they need a sortable format. Two null dates compare equal.
        return date1 == null ? (date2 == null ? 0 : 1) : date2 == null ? -1 : date1.compareTo(date2);
    }

}
