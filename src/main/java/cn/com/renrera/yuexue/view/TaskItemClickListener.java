/*
 * Opens WorkOrderActivity for result when a grid cell is tapped, passing that task under the
 * "tasklist" extra.
 */
package cn.com.renrera.yuexue.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.activities.WorkOrderActivity;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskGridView taskGridView;

    TaskItemClickListener(TaskGridView taskgridview) {
        taskGridView = taskgridview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(taskGridView.activity, WorkOrderActivity.class);
        // position indexes the same list the adapter shows, so the tapped cell maps to its task.
        intent.putExtra("tasklist", taskGridView.tasks.get(position));
        // Request code 100 identifies this launch in the activity's onActivityResult.
        taskGridView.activity.startActivityForResult(intent, 100);
    }
}
