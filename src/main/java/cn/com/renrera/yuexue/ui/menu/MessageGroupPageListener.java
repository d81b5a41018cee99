/*
 * Path-menu adapter for the message-group menu. It supplies the menu's pages, turns a hide request
 * into the menu's back handling for the list, and updates the title from each new position. Hint,
 * clear and item selection do nothing.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;

import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.com.renrera.yuexue.ui.group.PathMenuBase;

import java.util.List;

/**
 * Listener for page change.
 */
class MessageGroupPageListener extends PathMenuBase {
    final MessageGroupListMenuUi menuUi;

    MessageGroupPageListener(MessageGroupListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public List<View> getViews() {
        // 1: the list (contacts or conversations), 2: the timeline
        pageViews.clear();
        // The inherited list is cleared first, so repeated calls return the current pages without
        // piling up duplicates.
        pageViews.addAll(menuUi.getPages());
        return pageViews;
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void setItemMenu(MenuItem menu) {
    }

    @Override
    public void hide() {
        menuUi.onBackPressedInList();
    }

    @Override
    public void removeItem(int childPos) {
        menuUi.updateTitle(childPos);
    }
}
