/*
 * When a download succeeds, marks the store book carried as the result's extra object as
 * downloaded and redraws the type list. A failure shows a save error toast with the result
 * message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StoreBook;

class BookStoreTypeDownloadTask extends AbstractNamedTask {

    final BookStoreTypeListUi typeListUi;

    BookStoreTypeDownloadTask(BookStoreTypeListUi typeListUi, String name) {
        super(name);
        this.typeListUi = typeListUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        StoreBook book = null;
        if (result.isSuccess()) {
            book = (StoreBook) result.getData("task.extra_obj");
            // The count is set to 1, not incremented, so repeated downloads leave it at 1.
            book.setMy_download_count(1);
            typeListUi.refreshAdapter();
        } else {
            typeListUi.showLongToast(typeListUi.context.getString(R.string.SaveError) + result.getMessage());
        }
    }

}
