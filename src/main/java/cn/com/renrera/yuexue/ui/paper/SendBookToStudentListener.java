/*
 * Receives the students chosen in the send-book fragment and sends them the paper of the mode
 * given at construction.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

class SendBookToStudentListener implements SendBookToStuFragment.SelectListener {
    private final TrainLimitPaperMode mode;
    final LimitTrainPaperTeaListView listView;

    SendBookToStudentListener(LimitTrainPaperTeaListView listview,TrainLimitPaperMode mode){
        this.listView = listview;
        this.mode = mode;
    }
    @Override
    public void onSelected(List<TreeNode> selectedStudents) {
        // A new TaskListModel replaces the list view's previous one before sending, so each send
        // starts with a fresh model.
        listView.taskListModel = new TaskListModel();
        listView.sendPaperToStudents(mode.getPaper_id(), selectedStudents);
    }
}
