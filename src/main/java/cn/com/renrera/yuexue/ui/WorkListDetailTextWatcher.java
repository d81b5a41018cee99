/*
 * Keeps the detail fragment's task content in step with the edited text, and shows the delete icon
 * only while the text is not empty.
 */
package cn.com.renrera.yuexue.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class WorkListDetailTextWatcher implements TextWatcher {

    final workListDetailFragment detailFragment;

    WorkListDetailTextWatcher(workListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        detailFragment.task.setHomework_content(s.toString());
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when the
        // icon hides.
        detailFragment.deleteIcon.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
    }

}
