/*
 * Opens the papers of the class behind a tapped row in the teaching-class list, looking the item
 * up in the menu's adapter.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.GradeClass;

/**
 * Class for select a item from class list.
 */
class TeachClassItemClickListener implements AdapterView.OnItemClickListener {
    final TeachClassListMenuUi menuUi;

    TeachClassItemClickListener(TeachClassListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The cast fails if the adapter holds anything other than a GradeClass. A null item is
        // skipped.
        final GradeClass o = (GradeClass) menuUi.adapter.getItem(position);
        if (o != null) {
            menuUi.showClassPapers(o);
        }
    }
}
