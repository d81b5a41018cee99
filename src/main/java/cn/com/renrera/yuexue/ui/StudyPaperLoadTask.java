/*
 * Callback, registered under a fixed task name, that merges newly loaded papers into the list
 * screen's shared list, ordered newest first by modify time. The exec type in the result decides
 * which spinner stops: "1" ends pull-to-refresh and any other value, null included, ends
 * load-more. The empty view is refreshed after every result, including failures.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StudyPaper;

import java.util.List;

class StudyPaperLoadTask implements TaskCallback {

    final StudyPaperList paperList;

    StudyPaperLoadTask(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void handleResult(TaskResult result) {
        String execType = result.getString("task.exec.type");
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List<StudyPaper> papers = (List<StudyPaper>) result.getData("task.data");
            // An empty page still goes on to stop the spinner and refresh the empty view.
            if (!CollectionUtils.isEmpty(papers)) {
                List<StudyPaper> resultPapers = CollectionUtils.mergeSortedLists(paperList.papers, papers, new StudyPaperModifyTimeComparator(this));
                paperList.papers.clear();
                paperList.papers.addAll(resultPapers);
                paperList.refreshAdapter();
            }
        } else {
            paperList.showLongToast(paperList.context.getString(R.string.LoadError) + result.getMessage());
        }
        if ("1".equals(execType)) {
            paperList.listView.onRefreshComplete(true);
        } else {
            paperList.listView.onLoadMoreComplete();
        }
        paperList.refreshEmptyView();
    }

    @Override
    public String getName() {
        return "task.loadstudypapers";
    }

}
