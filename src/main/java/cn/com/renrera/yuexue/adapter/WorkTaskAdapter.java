/*
 * Lists work tasks, with each row built by a workListDetailFragment that is created once per
 * inflated row and stored in its tag. On every bind the adapter passes both callbacks, the
 * editable flag and the task, and marks only the task at the last position as last so that its row
 * can add. It then calls init. setTasks copies into the adapter's own list and does not notify the
 * view, so callers must call notifyDataSetChanged.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.ui.workListDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkTaskAdapter extends BaseAdapter {

    private static final String TAG = WorkTaskAdapter.class.getSimpleName();

    private List<WorkTask> tasks = new ArrayList<WorkTask>();
    private Context context;
    private cn.com.renrera.yuexue.ui.workListDetailFragment.RefreshCallback detailListener;
    private cn.com.renrera.yuexue.ui.workListDetailFragment.WorkTaskCallback actionListener;

    /**
     * Passed to every row as its editable state; a change takes effect as rows are next bound.
     */
    private boolean singing;

    public WorkTaskAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setSinging(boolean singing) {
        this.singing = singing;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        workListDetailFragment ui;

        if (convertView == null) {
            ui = new workListDetailFragment();
            ui.attachContext(context, (BaseActivity) context);
            convertView = ui.createView(false);
            convertView.setTag(ui);
        } else {
            ui = (workListDetailFragment) convertView.getTag();
        }

        // Both callbacks are set on each bind, so recycled rows pick up listeners replaced after
        // they were created.
        ui.setStartListener(detailListener);
        ui.setTaskCallback(actionListener);
        WorkTask task = tasks.get(position);
        if (task != null) {
            Log.d(TAG, "sing = " + singing);
            ui.setEditable(singing);
            ui.setTask(task);
            // The last flag is written onto the task object itself. With 3 tasks, only position 2
            // is marked; after a fourth task is added and rows are rebound, position 3 is marked
            // and position 2 is cleared.
            if (position == tasks.size() - 1) {
                task.setIslast(true);
                ui.setAddable(task.isIslast());
            } else {
                task.setIslast(false);
                ui.setAddable(task.isIslast());
            }
            ui.init();

        }

        return convertView;
    }

    public void setDetailListener(cn.com.renrera.yuexue.ui.workListDetailFragment.RefreshCallback detailListener) {
        this.detailListener = detailListener;
    }

    public void setActionListener(cn.com.renrera.yuexue.ui.workListDetailFragment.WorkTaskCallback actionListener) {
        this.actionListener = actionListener;
    }

    public void setTasks(List<WorkTask> tasks) {
        this.tasks.clear();

        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
    }
}
