/*
 * Passes grade-class picks from GradeClassAdapter to the teaching-class menu, which then shows
 * that class's books.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.com.renrera.yuexue.adapter.GradeClassAdapter;
import cn.com.renrera.yuexue.model.GradeClass;

/**
 * Callback for grade class select.
 */
class TeachClassContactsListener implements GradeClassAdapter.GradeSelectCallback {
    final TeachClassListMenuUi menuUi;

    TeachClassContactsListener(TeachClassListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onGradeSelected(GradeClass gradeClass) {
        menuUi.showClassBooks(gradeClass);
    }
}
