/*
 * On a dialog click, starts a DeletePaperTask for the paper bound at construction and registers it
 * with the delegate, or shows a no-connection toast when offline.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.task.DeletePaperTask;

class PaperDownloadDialogListener implements android.content.DialogInterface.OnClickListener {

    final LimitTrainPaperTeaListView outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (outer.isNetworkAvailable()) {
            // Does nothing if a task under the DeletePaperTask class name is already running, so
            // repeated presses do not start a second delete.
            if (!outer.delegate.isTaskRunning(DeletePaperTask.class.getName())) {
                outer.stuListTask = new DeletePaperTask(mode);
                outer.delegate.addTask(outer.stuListTask);
                // The task receives a one-element array holding just this paper's id.
                String paperIds[] = { mode.getPaper_id() };
                outer.stuListTask.start(paperIds);
            }
        } else {
            outer.showLongToast(R.string.no_connection);
        }
    }

    private final TrainLimitPaperMode mode;

    PaperDownloadDialogListener(LimitTrainPaperTeaListView limittrainpapertealistview, TrainLimitPaperMode trainlimitpapermode) {
        super();
        outer = limittrainpapertealistview;
        mode = trainlimitpapermode;
    }
}
