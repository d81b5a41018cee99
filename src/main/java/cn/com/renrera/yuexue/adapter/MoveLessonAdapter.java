/*
 * Lists video lessons with a cover, a title and watch statistics. For teachers, each row also gets
 * a send button. A click goes from SendClickListener to showSendDialog, which opens a
 * SendBookToStuFragment picker and registers a SendCallback for that lesson. When nodes are
 * picked, sendPaper joins their titles and names and starts SendThingToStuTask with the lesson's
 * paper id. sendFragment, sendTask and progressDialog are fields shared across these steps, so the
 * task is built with the fragment that showSendDialog created last.
 */
package cn.com.renrera.yuexue.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MoveLesson;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.SendThingToStuTask;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.util.ViewHolder;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoveLessonAdapter extends BaseAdapter {

	private BaseActivity activity;
	private List<MoveLesson> lessons;
	/**
	 * The user type is read once, at construction.
	 */
	protected String currentRole;
	protected SendBookToStuFragment sendFragment;
	protected SendThingToStuTask sendTask;
	protected String selectedIds;
	protected String selectedNames;
	protected Dialog progressDialog;

	public MoveLessonAdapter(BaseActivity activity, List<MoveLesson> lessons) {
		super();
		this.activity = activity;
		// The caller's list is kept by reference, not copied.
		this.lessons = lessons;
		this.currentRole = UserSession.getUserType();
	}

	@Override
	public int getCount() {
		return lessons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.obtain(activity, convertView, parent, R.layout.move_ppt_item, position);
		ImageView img = (ImageView) holder.findView(R.id.move_img);
		ImageView mark = (ImageView) holder.findView(R.id.imageView1);
		ImageView sendBt = (ImageView) holder.findView(R.id.send_to_stu);

		if (UserRole.TEACHER.code.equals(currentRole)) {
			// Made visible only for teachers.
			sendBt.setVisibility(View.VISIBLE);
		}

		TextView name = (TextView) holder.findView(R.id.title);
		TextView time = (TextView) holder.findView(R.id.time);
		TextView click = (TextView) holder.findView(R.id.play_num);

		MoveLesson lesson = lessons.get(position);

		// A new listener on each bind captures the lesson of the current row.
		sendBt.setOnClickListener(new SendClickListener(this, lesson));

		TextView p = (TextView) holder.findView(R.id.last_play);
		TextView zhpf = (TextView) holder.findView(R.id.good_num);

		p.setTypeface(FontLoader.getBodyTypeface());// 设置字体
		zhpf.setTypeface(FontLoader.getBodyTypeface());
		time.setTypeface(FontLoader.getBodyTypeface());
		click.setTypeface(FontLoader.getBodyTypeface());
		name.setTypeface(FontLoader.getBodyTypeface());

		name.setText(lessons.get(position).getFile_name());
		ImageLoader.getInstance().displayImage(ImageUrlUtils.toFullUrl(lessons.get(position).getCover_path()), img, ImageUtils.getDefaultPictureOptions());
		// 时间百分比
		time.setText("时间百分比:" + lessons.get(position).getWatch_scale());
		// 重点量
		click.setText("重点量:" + lessons.get(position).getWatch_again_count());

		p.setText("点击量:" + lessons.get(position).getWatch_count());
		zhpf.setText("评分:" + lessons.get(position).getAvg_score());

		return holder.getRootView();
	}

	public void showSendDialog(MoveLesson lesson) {
		sendFragment = new SendBookToStuFragment(activity);
		sendFragment.show(activity.getFragmentManager(), "dilog");
		sendFragment.getView();
		// The listener is set after show(). SendCallback carries the lesson, so the picked nodes
		// are sent for it.
		sendFragment.setListener(new SendCallback(this, lesson));
	}

	final void sendPaper(String pptId, final List<TreeNode> selectNodes) {
		if (activity.isNetworkConnected()) {
			String loading = activity.getString(R.string.Loading);
			progressDialog = DialogUtils.createLoadingDialog(activity, loading);
			// Only one SendThingToStuTask may run at a time. If one is running, nothing is done
			// after the dialog has been created.
			if (!activity.getListenerRegistry().isTaskRunning(SendThingToStuTask.class.getName())) {
				sendTask = new SendThingToStuTask(sendFragment);
				sendTask.setDialog(progressDialog);
				activity.getListenerRegistry().addTask(sendTask);
				StringBuilder buf = new StringBuilder();
				StringBuilder buf2 = new StringBuilder();
				for (int i = 0; i < selectNodes.size(); i++) {
					buf.append(selectNodes.get(i).getTitle());
					buf.append(",");
				}
				// Titles are joined with commas and the trailing comma is dropped. For example,
				// titles 3 and 7 give "3,7". Names are joined the same way and in the same order.
				selectedIds = buf.substring(0, buf.length() - 1).toString();
				// 找到对应的名字
				for (int i = 0; i < selectNodes.size(); i++) {
					buf2.append(selectNodes.get(i).getName());
					buf2.append(",");
				}
				selectedNames = buf2.substring(0, buf2.length() - 1).toString();
				// The task receives the paper id, then the names, then the ids.
				sendTask.start(new String[] { pptId, selectedNames, selectedIds });
			}
		} else {
			activity.showLongToast(R.string.no_connection);
		}
	}

}
