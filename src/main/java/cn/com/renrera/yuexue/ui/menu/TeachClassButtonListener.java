/*
 * Click handler that asks the teaching-class menu to load its task.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;

/**
 * Button for task load.
 */
class TeachClassButtonListener implements View.OnClickListener {
    final TeachClassListMenuUi menuUi;

    TeachClassButtonListener(TeachClassListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onClick(View v) {
        menuUi.loadTask();
    }
}
