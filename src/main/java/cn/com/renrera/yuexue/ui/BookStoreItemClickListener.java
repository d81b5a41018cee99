/*
 * Forwards item clicks from an adapter view to the more-books screen, passing the clicked view,
 * position and row id but not the parent.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

class BookStoreItemClickListener implements AdapterView.OnItemClickListener {
    
    final BookStoreTypeMoreUi ui;
    
    BookStoreItemClickListener(BookStoreTypeMoreUi ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        ui.onItemClick(v, position, id);
    }
}
