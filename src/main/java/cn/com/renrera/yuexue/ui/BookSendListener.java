/*
 * Bridges a selection callback to the book store list screen: when recipients are picked, the
 * stored book and the chosen tree nodes are passed to ui.sendBookToStudents.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.model.TreeNode;

import java.util.List;

class BookSendListener implements SendBookToStuFragment.SelectListener {
    
    final BookStoreTypeListUi ui;
    
    private final StoreBook book;
    
    BookSendListener(BookStoreTypeListUi ui, StoreBook book) {
        this.ui = ui;
        this.book = book;
    }

    @Override
    public void onSelected(List<TreeNode> nodes) {
        ui.sendBookToStudents(book, nodes);
    }
}
