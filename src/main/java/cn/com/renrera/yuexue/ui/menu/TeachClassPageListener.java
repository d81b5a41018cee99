/*
 * Path-menu adapter for the teaching-class menu. Its only action is opening the store on clear.
 * Hint, item, position and hide events do nothing.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.com.renrera.yuexue.ui.group.PathMenuBase;

/**
 * Listener for page change.
 */
class TeachClassPageListener extends PathMenuBase {
    final TeachClassListMenuUi menuUi;

    TeachClassPageListener(TeachClassListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void clear() {
        menuUi.openStore();
    }

    @Override
    public void setItemMenu(MenuItem menu) {
    }

    /**
     * Position changes do not switch pages or update state in this menu.
     */
    @Override
    public void removeItem(int childPos) {
    }

    @Override
    public void hide() {
        // do nothing
    }
}
