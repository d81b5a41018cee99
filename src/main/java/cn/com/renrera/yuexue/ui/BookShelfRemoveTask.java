/*
 * Removes the books that a delete task reports from the shelf screen's shared list and redraws it,
 * or shows a load error toast with the result message on failure.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.List;

class BookShelfRemoveTask extends AbstractNamedTask {

    final BookShelfUi shelfUi;

    BookShelfRemoveTask(BookShelfUi shelfUi, String name) {
        super(name);
        this.shelfUi = shelfUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List<SubjectBook> selectBooks = (List<SubjectBook>) result.getData("task.data");
            shelfUi.books.removeAll(selectBooks);
            // A size of 1 or less, e.g. only the blank entry the load task appends, turns select
            // mode off.
            if(shelfUi.books.size() <= 1)
                shelfUi.setSelectMode(false);
            shelfUi.refreshAdapter();
        } else {
            shelfUi.showLongToast(shelfUi.context.getString(R.string.LoadError) + result.getMessage());
        }
    }

}
