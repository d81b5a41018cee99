/*
 * Handles the result of a paged book load for the more-books screen. It appends the new books to
 * the screen's list, advances its page counter and tells the grid the load has finished.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.api.param.BookQuery;

import java.util.List;

class BookStoreTypeMoreLoadTask extends AbstractNamedTask {
    
    final BookStoreTypeMoreUi ui;

    BookStoreTypeMoreLoadTask(BookStoreTypeMoreUi ui, String taskName) {
        super(taskName);
        this.ui = ui;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List storeBooks = (List) result.getData("task.data");
            BookQuery query = (BookQuery) result.getData("task.extra_obj");
            // When the query is not enabled, the method returns before setLoadComplete, so the
            // grid's load-complete flag is left as it was.
            if (query.isEnabled()) {
                if (!CollectionUtils.isEmpty(storeBooks)) {
                    // Only a full page moves on to the next page. With a page size of 20, a result
                    // of 20 books increments pageIndex, while 15 books leave it unchanged.
                    if (storeBooks.size() == ui.pageQuery.getPageSize()) {
                        ui.pageIndex++;
                    }
                    List books = CollectionUtils.mergeLists(ui.storeBooks, storeBooks);
                    // The merged list is copied back into the existing ui.storeBooks instance
                    // instead of replacing the reference, so any object holding that list sees the
                    // new contents.
                    ui.storeBooks.clear();
                    ui.storeBooks.addAll(books);
                    ui.refreshAdapter();
                    ui.updateEmptyView();
                }
            } else {
                return;
            }
        }
        ui.refreshGridView.setLoadComplete(true);
    }
}
