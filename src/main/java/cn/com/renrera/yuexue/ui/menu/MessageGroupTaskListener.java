/*
 * Task callback that replaces the message-group menu's grade-class list with the task's data. Only
 * a successful result with a non-empty list changes it. Failures and empty results keep the
 * earlier classes, and nothing is redrawn here.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;

import java.util.List;

/**
 * Callback of task.
 */
class MessageGroupTaskListener implements TaskCallback {
    final MessageGroupListMenuUi menuUi;

    MessageGroupTaskListener(MessageGroupListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void handleResult(TaskResult o) {
        if (o.isSuccess()) {
            // The raw cast throws ClassCastException if the data stored under this key is not a
            // List.
            final List classes = (List) o.getData("task.data");
            if (!CollectionUtils.isEmpty(classes)) {
                menuUi.gradeClasses.clear();
                menuUi.gradeClasses.addAll(classes);
            }
        }
    }

    @Override
    public String getName() {
        return "task.getclasses";
    }
}
