/*
 * Passes group picks from the group list to the message-group menu, which then shows that group.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.ui.MessageCtGroupList;

/**
 * Callback of group select.
 */
class MessageGroupSelectListener implements MessageCtGroupList.GroupSelectListener {
    final MessageGroupListMenuUi menuUi;

    MessageGroupSelectListener(MessageGroupListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onGroupSelected(MessageGroup group) {
        menuUi.showGroup(group);
    }
}
