/*
 * Callback for setting a substitute sender. Success closes the timeline's dialog only when the
 * result carries a group member, and failure shows a long toast with a fixed prefix and the
 * message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.GroupMember;

class WorkListSubstituteTask implements TaskCallback {

    final WorkListTimeLine timeLine;

    WorkListSubstituteTask(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            GroupMember subpost = (GroupMember) result.getData("task.data");
            if (subpost != null) {
                timeLine.dialog.dismiss();
            }
        } else {
            timeLine.showLongToast("设置代发错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.set.kedaibiao";
    }

}
