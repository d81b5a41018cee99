/*
 * Handles the group load task. On success the returned data becomes the fragment's groups and
 * buildTree runs on it. On error a long toast shows the nonect_www string. A result that is
 * neither leaves the fragment unchanged.
 */
package cn.com.renrera.yuexue.ui;

import android.widget.Toast;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * 加载群组数据后构建树
 * 
 */
class SendBookToStuLoadCallback extends AbstractNamedTask {

    final SendBookToStuFragment fragment;

    SendBookToStuLoadCallback (SendBookToStuFragment fragment, String taskName){
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            fragment.groups = (List) result.getData("task.data");
            fragment.buildTree();
        } else if (result.isError()) {
            Toast.makeText(fragment.getActivity(), R.string.nonect_www, Toast.LENGTH_LONG).show();

        }
    }

}
