/*
 * Copies the books from a successful shelf load into the shelf screen's shared list and redraws
 * it. A failure shows a load error toast. The grid's pull-to-refresh state is ended after either
 * outcome.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.List;

class BookShelfLoadTask extends AbstractNamedTask {

    final BookShelfUi shelfUi;

    BookShelfLoadTask(BookShelfUi shelfUi, String name) {
        super(name);
        this.shelfUi = shelfUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List<SubjectBook> books = (List<SubjectBook>) result.getData("task.data");
            // An empty or missing list leaves the current shelf untouched rather than clearing it.
            if (!CollectionUtils.isEmpty(books)) {
                shelfUi.books.clear();
                shelfUi.books.addAll(books);
                // A blank SubjectBook is appended after the loaded books, so the shelf holds one
                // more entry than were loaded, e.g. 5 loaded gives 6.
                shelfUi.books.add(new SubjectBook());
                shelfUi.refreshAdapter();
            }
        } else {
            shelfUi.showLongToast(shelfUi.context.getString(R.string.LoadError) + result.getMessage());
        }
        shelfUi.refreshGrid.onRefreshComplete(true);
    }

}
