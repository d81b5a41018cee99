/*
 * Turns a tap on a row of the contact group list into a group selection on the owning
 * MessageCtGroupList.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.MessageGroup;

/**
 * 点击联系人群组回调函数
 * 
 */
class MessageCtGroupListItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCtGroupList list;

    MessageCtGroupListItemClickListener (MessageCtGroupList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = parent.getCount();
        // 第一项和最后一项为列表头尾，不对应群组
        if (position != 0 && position != count - 1) {
            // Row positions are shifted by one relative to groups, so position 1 selects
            // groups.get(0) and position count - 2 selects the last group.
            list.notifySelected((MessageGroup) list.groups.get(position - 1));
        }
    }
}
