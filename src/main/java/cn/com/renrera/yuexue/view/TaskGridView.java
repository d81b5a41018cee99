/*
 * Fills a container with a grid of task cards. The constructor always clears the container and,
 * only for a non-empty list, inflates task_custom, binds a TaskListAdapter, picks a background
 * from the first task, and sets the help and item click listeners. TaskItemClickListener reads
 * this class's package-private tasks and activity fields to open the tapped task.
 */
package cn.com.renrera.yuexue.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TaskListAdapter;
import cn.com.renrera.yuexue.model.TaskListModel;

import java.util.List;

public class TaskGridView {
    /**
     * Package-private so TaskItemClickListener can read them; tasks stays null when the list is
     * null or empty.
     */
    List<TaskListModel> tasks;
    BaseActivity activity;
    private ViewGroup container;
    private View rootView;
    private GridView gridView;
    /**
     * Stays null when no tasks were bound, so getAdapter returns null in that case.
     */
    private TaskListAdapter adapter;

    public TaskGridView(BaseActivity activity, List<TaskListModel> list, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        // Runs before the size check, so a null or empty list leaves the container blank.
        this.container.removeAllViews();
        if (list != null && list.size() > 0) {
            bindTasks(list);
        }
    }


    public TaskListAdapter getAdapter() {
        return adapter;
    }

    private void bindTasks(final List<TaskListModel> list) {
        this.tasks = list;
        rootView = View.inflate(activity, R.layout.task_custom, null);
        container.addView(rootView);

        gridView = (GridView) rootView.findViewById(R.id.move_Gv);
        ImageView backgroud = (ImageView) rootView.findViewById(R.id.imageView1);
        ImageView helpImage = (ImageView) rootView.findViewById(R.id.imageView4);

        adapter = new TaskListAdapter(activity, list);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            // Only the first task decides the background: if its resource type equals
            // TaskResourceType.ZHUTIHUOD.code the background is mainactivity_bg, otherwise
            // task_selfappraise.
            backgroud.setImageResource(TaskResourceType.ZHUTIHUOD.code.equals(list.get(0).getResource_type()) ?
                        R.drawable.mainactivity_bg : R.drawable.task_selfappraise);
        }


        helpImage.setOnClickListener(new HelpClickListener(this));

        /**
         * 点击每个模块任务单进入任务单详细界面
         */
        gridView.setOnItemClickListener(new TaskItemClickListener(this));
    }
}
