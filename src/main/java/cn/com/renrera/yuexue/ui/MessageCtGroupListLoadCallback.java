/*
 * Handles the result of the contact group query task. On success, returned data that is not empty
 * is merged with the groups already held, using the list's sort comparator, and the adapter is
 * refreshed. On failure a long toast shows the load error text followed by the result message. In
 * both cases the active indicator is stopped and the empty state is updated.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MessageGroup;

import java.util.List;

/**
 * 查询联系人群组回调函数
 * 
 */
class MessageCtGroupListLoadCallback implements TaskCallback {

    final MessageCtGroupList list;

    MessageCtGroupListLoadCallback (MessageCtGroupList list) {
        this.list = list;
    }

    @Override
    public void handleResult(TaskResult result) {
        final String execType = result.getString("task.exec.type");
        if (result.isSuccess()) {
            List<MessageGroup> fullData = (List<MessageGroup>) result.getData("task.data");
            if (!CollectionUtils.isEmpty(fullData)) {
                final List<MessageGroup> finalData = CollectionUtils.mergeSortedLists(list.groups,
                        fullData, list.sortComparator);
                // The merged list is copied back into the same groups instance instead of
                // replacing the field.
                list.groups.clear();
                list.groups.addAll(finalData);
                list.refreshAdapter();
            }
        } else {
            list.showLongToast(list.context.getString(R.string.LoadError) + result.getMessage());
        }
        // An exec type of "1" stops the pull-to-refresh indicator. Any other value, including
        // null, stops the load-more indicator instead.
        if ("1".equals(execType)) {
            list.groupListView.stopRefresh(true);
        } else {
            list.groupListView.stopLoadMore();
        }
        list.updateEmptyState();
    }

    @Override
    public String getName() {
        return "task.load.msg.ct.group";
    }
}
