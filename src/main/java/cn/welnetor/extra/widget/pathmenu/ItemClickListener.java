/*
 * Ties one menu item to clicks on its view and hands that item to the menu's onItemSelected.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final PathMenuView menu;
    private final MenuItem item;

    ItemClickListener(PathMenuView menu, MenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v2) {
        menu.onItemSelected(item);
    }

}
