/*
 * List adapter over a caller-supplied TaskListModel list, which is kept by reference and not
 * copied, so getCount and getView see the caller's later changes. Each row shows a cover image
 * when a path is present, the paper name, and a send icon. The send icon's TaskSendClickListener
 * hands the row's task to the callback set through setSendCallback.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.util.ViewHolder;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {

    // 上下文
    private Context context;

    // 数据集合
    List<TaskListModel> taskList;

    public interface TaskSendCallback
    {
        void onTaskSend(TaskListModel task);
    }

    TaskSendCallback sendCallback;

    public TaskListAdapter(Context context, List<TaskListModel> taskList) {
        super();
        this.context = context;
        this.taskList = taskList;

    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent,
                R.layout.tasklist_item, position);
        if(taskList.get(position).getCover_path() != null)
        {
        	ImageView movImg = holder.findView(R.id.move_img);
        	String path = taskList.get(position).getCover_path();
        	ImageLoader.getInstance().displayImage(ImageUrlUtils.resolveUrl(path), movImg, ImageUtils.getDefaultPictureOptions());
        }
        TextView title = holder.findView(R.id.title);
        FrameLayout selectLayout = holder.findView(R.id.book_select_ly);
        ImageView send = holder.findView(R.id.send);
        // Only the teacher role makes the send icon and selection overlay visible. For other roles
        // they keep the visibility that the layout gives them.
        if(UserRole.TEACHER.roleCode.equals(UserSession.getUserType()))
        {
        	send.setVisibility(View.VISIBLE);
        	selectLayout.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind and captures this position, so a recycled row sends
        // the task it currently shows.
        send.setOnClickListener(new TaskSendClickListener(this, position));
        title.setTypeface(FontLoader.getBodyTypeface());
        title.setText(taskList.get(position).getPaper_name());
        TextView playNum = holder.findView(R.id.play_num);
        playNum.setTypeface(FontLoader.getBodyTypeface());
        playNum.setText(taskList.get(position).getPaper_name());
        return holder.getRootView();
    }

    

	@Override
	public void onClick(View v) 
	{

	}

    /**
     * Set this before any send icon can be tapped, because TaskSendClickListener calls the
     * callback without checking it for null.
     */
    public void setSendCallback(TaskSendCallback callback)
    {
        this.sendCallback = callback;
    }
}
