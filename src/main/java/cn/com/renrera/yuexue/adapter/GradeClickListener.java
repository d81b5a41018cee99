/*
 * Tap handler for one row's action icon in GradeClassAdapter. It reports the row's GradeClass to
 * the adapter's selectCallback, which is read at click time, and skips the call while none is set.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.com.renrera.yuexue.model.GradeClass;

class GradeClickListener implements View.OnClickListener {
    final GradeClassAdapter adapter;
    private final GradeClass gradeClass;

    GradeClickListener(GradeClassAdapter gradeclassadapter, GradeClass gradeclass) {
        adapter = gradeclassadapter;
        gradeClass = gradeclass;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectCallback != null) {
            adapter.selectCallback.onGradeSelected(gradeClass);
        }
    }
}
