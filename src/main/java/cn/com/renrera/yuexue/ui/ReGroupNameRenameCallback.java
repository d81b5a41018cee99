/*
 * Reports the outcome of the group rename task with a long toast. Success shows the rename-ok
 * text, and an error shows the rename error text plus the result message. A result that is neither
 * success nor error shows nothing.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

/**
 * 重命名群组回调函数
 * 
 */
class ReGroupNameRenameCallback extends AbstractNamedTask {

    final ReGroupName name;

    ReGroupNameRenameCallback (ReGroupName name, String taskName){
        super(taskName);
        this.name = name;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            name.showLongToast(name.context.getString(R.string.rename_ok));
        } else if (result.isError()) {
            name.showLongToast(name.context.getString(R.string.rename_error) + result.getMessage());
        }
    }

}
