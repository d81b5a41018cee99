/*
 * Task callback for sending a student's work-order reply. A submitted reply closes the activity
 * with result code 103 and an intent for the task list. A failure marks the first message with
 * send state 3 and shows a toast, and then the message list is refreshed.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.TaskListActivity;
import cn.com.renrera.yuexue.model.Message;

class SendWorkOrderCallback implements TaskCallback {

    final WorkOderStuWritePaper stuWritePaper;

    SendWorkOrderCallback(WorkOderStuWritePaper stuWritePaper) {
        this.stuWritePaper = stuWritePaper;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            Message msg = (Message) result.getData("task.data");
            // A success with a null message, or with a submit flag other than "Y", keeps the
            // activity open.
            if (msg != null && "Y".equals(msg.getSubmit_flag())) {
                Intent intent = new Intent();
                intent.setClass(stuWritePaper.context, TaskListActivity.class);
                stuWritePaper.activity.setResult(103, intent);
                stuWritePaper.activity.finish();
            }
        } else {
            stuWritePaper.messages.get(0).setSendState(3);
            stuWritePaper.showLongToast(stuWritePaper.context.getString(R.string.send_error) + result.getMessage());
        }
        stuWritePaper.refreshMessages();
    }

    @Override
    public String getName() {
        return "task.send.workorder";
    }

}
