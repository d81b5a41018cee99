/*
 * Makes each tap on the center button toggle the menu: it collapses when expanded is set and
 * expands otherwise.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.view.View;

class CenterClickListener implements View.OnClickListener {
    final PathMenuView menu;

    CenterClickListener(PathMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.expanded) {
            menu.collapse();
        } else {
            menu.expand();
        }
    }
}
