/*
 * Passes a tap on a list row to the message-group menu by its position alone. The clicked view and
 * the row id are ignored.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Class for select a item from class list.
 */
class MessageGroupItemClickListener implements AdapterView.OnItemClickListener {
    final MessageGroupListMenuUi menuUi;

    MessageGroupItemClickListener(MessageGroupListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        menuUi.onContactSelected(position);
    }
}
