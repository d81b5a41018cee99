/*
 * Task callback that loads the teacher's classes into the teaching-class menu. On success with a
 * non-empty list it replaces the menu's classes and refreshes the list view. On error it shows a
 * toast made of a fixed prefix and the task's message.
 */
package cn.com.renrera.yuexue.ui.menu;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;

import java.util.List;

/**
 * Listener for task result.
 */
class TeachClassTaskListener implements TaskCallback {
    final TeachClassListMenuUi menuUi;

    TeachClassTaskListener(TeachClassListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void handleResult(TaskResult o) {
        if (o.isSuccess()) {
            final List classes = (List) o.getData("task.data");
            // An empty result keeps the earlier classes and skips the refresh.
            if (!CollectionUtils.isEmpty(classes)) {
                menuUi.classes.clear();
                menuUi.classes.addAll(classes);
                menuUi.refreshList();
            }
        } else if (o.isError()) {
            menuUi.showToast("取任课班级错误," + o.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.getclasses";
    }
}
