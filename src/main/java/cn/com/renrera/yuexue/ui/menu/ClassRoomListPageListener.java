/*
 * Path-menu adapter for the class-room list. It passes item lookups and selections to the menu's
 * monitor, and it hides the list when asked. removeItem drives page turning through two fields it
 * shares with ClassRoomListMenuUi. An unarmed call sets awaitingPage and records the position in
 * lastPage. A later call, made while armed from position 1, turns the page by the offset between
 * the two positions.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.com.renrera.yuexue.ui.group.PathMenuBase;

import java.util.List;

/**
 * Listener to handle page changes.
 */
class ClassRoomListPageListener extends PathMenuBase {

    final ClassRoomListMenuUi menuUi;

    ClassRoomListPageListener(ClassRoomListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void clear() {
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return menuUi.monitor.getPathMenuItems();
    }

    @Override
    public void setItemMenu(MenuItem menu) {
        menuUi.monitor.onPathMenuSelected(menu);
    }

    @Override
    public void hide() {
        menuUi.hideList();
    }

    @Override
    public void removeItem(int childPos) {
        // This runs before the paging logic, so the inherited enabled state follows every position
        // change, with position 0 disabling it.
        PathMenuBase.setEnabled(childPos > 0);
        // Moving on from position 1 turns to the page at the same offset from the current one
        if (menuUi.awaitingPage && menuUi.lastPage == 1) {
            // For example, with currentPage 0 and childPos 2 the page is 0 + 2 - 1 = 1, which is
            // shown. A result of 2 clears the wait but shows nothing, because only 0 and 1 reach
            // showPage.
            final int page = menuUi.currentPage + childPos - menuUi.lastPage;
            if (page > -1 && page <= 2) {
                menuUi.awaitingPage = false;
                PathMenuBase.setItemEnabled(1, true);
                if (page < 2) {
                    menuUi.showPage(page);
                }
            } else {
                // When the result is out of range, no page is turned and the wait is re-armed from
                // the new position.
                menuUi.awaitingPage = true;
                menuUi.lastPage = childPos;
            }
        } else {
            menuUi.awaitingPage = true;
            menuUi.lastPage = childPos;
        }
    }
}
