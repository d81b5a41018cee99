/*
 * Forwards item clicks from the extended adapter view to the store type list screen, passing the
 * view, position and id but not the parent.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

import cn.welnetor.extra.widget.ExtendedAdapterView;

class BookStoreTypeItemClickListener implements ExtendedAdapterView.OnItemClickListener {

    final BookStoreTypeListUi typeListUi;

    BookStoreTypeItemClickListener(BookStoreTypeListUi typeListUi) {
        this.typeListUi = typeListUi;
    }

    @Override
    public void onItemClick(ExtendedAdapterView<?> parent, View view, int position, long id) {
        typeListUi.onItemClick(view, position, id);
    }

}
