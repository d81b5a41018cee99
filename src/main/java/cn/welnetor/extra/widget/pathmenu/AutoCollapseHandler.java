/*
 * Flips the menu's autoCollapse flag whenever it gets message 3, which the center button posts
 * after a long hold.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.os.Handler;
import android.os.Message;

class AutoCollapseHandler extends Handler {
    final PathMenuView menu;

    AutoCollapseHandler(PathMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        if (3 == msg.what) {
            menu.autoCollapse = !menu.autoCollapse;
        }
    }
}
