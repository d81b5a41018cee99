/*
 * Merges a page of store books into the type list screen's shared list. The result carries the
 * query that fetched it as well as the books. A dropped result returns before the empty view
 * update, which otherwise runs after every result, failed ones included.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.api.param.BookQuery;
import cn.com.renrera.yuexue.model.StoreBook;

import java.util.List;

class BookStoreTypeLoadTask extends AbstractNamedTask {

    final BookStoreTypeListUi typeListUi;

    BookStoreTypeLoadTask(BookStoreTypeListUi typeListUi, String name) {
        super(name);
        this.typeListUi = typeListUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List<StoreBook> books = (List<StoreBook>) result.getData("task.data");
            BookQuery query = (BookQuery) result.getData("task.extra_obj");
            // a result for a book type no longer shown is dropped
            if(!query.getBookType().equals(typeListUi.pageQuery.getBookType())) return;
            if (!CollectionUtils.isEmpty(books)) {
                // A page of at least page size books, e.g. 20 of 20, advances pageIndex for the
                // next request, while a shorter page leaves it as it is.
                if(books.size() >= typeListUi.pageQuery.getPageSize()){
                	typeListUi.pageIndex++;
                }
                // Merging into a new list and copying it back keeps the screen's storeBooks object
                // the same while its contents are replaced.
                List<StoreBook> tmpBooks = CollectionUtils.mergeLists(typeListUi.storeBooks, books);
                typeListUi.storeBooks.clear();
                typeListUi.storeBooks.addAll(tmpBooks);
                typeListUi.refreshAdapter();
            }
            
        }
        typeListUi.updateEmptyView();
    }

}
