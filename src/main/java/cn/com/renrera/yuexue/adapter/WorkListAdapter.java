/*
 * Binds work lists, each a subject's group of homework tasks, to rows that contain a nested task
 * list. It also starts the background tasks that publish, delete, or assign an assistant. getView
 * creates per-row listener objects that capture the list and position and call back into the start
 * methods here. Results come back through TaskSetCallback and TaskDeleteCallback, registered once
 * on the hosting activity. These callbacks read this adapter's items and the shared position,
 * currentView and currentTextView fields. The context passed in must be a BaseActivity.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.NoScrollListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;
import cn.com.renrera.yuexue.task.DeleteHomeworkTask;
import cn.com.renrera.yuexue.task.SaveHomeworkTask;
import cn.com.renrera.yuexue.task.SetKedaibiaoTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.SubjectDrawables;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.List;

public class WorkListAdapter extends BaseListAdapter<WorkTaskList> {
	/**
	 * Log tag shared with the listener and callback classes in this package.
	 */
	static final String TAG = WorkListAdapter.class.getSimpleName();
	/**
	 * The user type and class id are read once at construction, so a change of user or class needs
	 * a new adapter.
	 */
	private String userType;
	private String classId;
	BaseActivity activity;
	private TaskCallback taskSetListener;
	private TaskCallback taskDeleteListener;
	private SaveHomeworkTask imageUploadTask;
	private DeleteHomeworkTask deleteHomeworkTask;
	private SetKedaibiaoTask assignTask;

	/**
	 * Receives requests to pick an assistant. It must be set before an assistant button is clicked
	 * while assigning is allowed.
	 */
	OnAssignRequestListener selectListener;
	/**
	 * The row waiting for an assistant selection. It is -1 until an assistant button sets it.
	 */
	int position = -1;
	View currentView;
	TextView currentTextView;

	public WorkListAdapter(Context context) {
		super(context);
		// The cast throws ClassCastException if the context is not a BaseActivity.
		activity = (BaseActivity) context;
		userType = UserSession.getCurrentUser().getUsertype();
		classId = UserSession.getCurrentGradeClass();
		registerListeners();
	}

	/**
	 * The null checks keep each callback registered only once per adapter.
	 */
	private void registerListeners() {
		if (taskSetListener == null) {
			taskSetListener = new TaskSetCallback(WorkListAdapter.this);
			activity.addListener(taskSetListener);
		}
		if (taskDeleteListener == null) {
			taskDeleteListener = new TaskDeleteCallback(WorkListAdapter.this);
			activity.addListener(taskDeleteListener);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WorkListViewHolder viewHolder;
		View view = null;
		// A new row gets its own nested WorkTaskAdapter. Recycled rows reuse that adapter and only
		// swap its data.
		if (convertView == null) {
			viewHolder = new WorkListViewHolder();
			view = inflater.inflate(R.layout.work_list, null);
			ViewInjector.inject(viewHolder, (ViewGroup) view);
			viewHolder.sendToText.setTypeface(FontLoader.getBodyTypeface());
			viewHolder.timeText.setTypeface(FontLoader.getTitleTypeface());
			WorkTaskAdapter workTaskAdapter = new WorkTaskAdapter(context);
			viewHolder.workContentList.setAdapter(workTaskAdapter);
			view.setTag(viewHolder);
		} else {
			viewHolder = (WorkListViewHolder) convertView.getTag();
			view = convertView;
		}

		final WorkTaskList workTaskList = items.get(position);
		final WorkTaskAdapter workTaskAdapter = (WorkTaskAdapter) viewHolder.workContentList.getAdapter();
		workTaskAdapter.setSinging(workTaskList.isSing());
		workTaskAdapter.setTasks(workTaskList.getWorktask());
		workTaskAdapter.notifyDataSetChanged();
		viewHolder.workContentList.setCacheColorHint(0);
		viewHolder.workContentList.setDivider(null);		
		// Hidden by default and shown only for the list's teacher or assistant, so a recycled row
		// does not keep controls from another list.
		viewHolder.contentContainer.setVisibility(View.GONE);
		// Sequences are renumbered on every bind so they run from 1 to n. A list of three tasks
		// always shows 1, 2 and 3.
		for (int i = 0; i < workTaskList.getWorktask().size(); i++) {
			workTaskList.getWorktask().get(i).setTasksquence(i + 1);
		}
		// New listeners on each bind capture the current list and position. They replace those
		// left over from the list a recycled row showed before.
		workTaskAdapter.setDetailListener(new AddTaskClickListener(WorkListAdapter.this, workTaskList, workTaskAdapter));
		
		workTaskAdapter.setActionListener(new DeleteTaskClickListener(WorkListAdapter.this, workTaskList, position, workTaskAdapter));

		final ImageButton sendImageButton = viewHolder.sendImageButton;
		// Only the teacher or the assigned assistant sees the edit and publish button.
		if (UserSession.getUserId().equals(workTaskList.getAssistant_id()) ||UserSession.getUserId().equals(workTaskList.getTeacher_id())) {			
			TextView sendToText = viewHolder.sendToText;
			viewHolder.contentContainer.setVisibility(View.VISIBLE);				
			if (workTaskList.isSing()) {
				viewHolder.sendImageButton.setBackgroundResource(R.drawable.fb);
				viewHolder.sendImageButton.setContentDescription(context.getString(R.string.work_publish));
			} else {
				viewHolder.sendImageButton.setBackgroundResource(R.drawable.edit);
				viewHolder.sendImageButton.setContentDescription(context.getString(R.string.work_edit));
			}				
			sendImageButton.setOnClickListener(new SingClickListener(WorkListAdapter.this, workTaskList, sendImageButton, position, workTaskAdapter));				
			// Only a teacher who owns the list can assign or cancel an assistant.
			if (UserSession.getUserId().equals(workTaskList.getTeacher_id()) && UserRole.TEACHER.value.equals(userType)) {
				viewHolder.replaceSendButton.setVisibility(View.VISIBLE);
				// An existing assistant id turns assigning off. The next click on this button then
				// takes the direct assign-task path instead of asking for a selection.
				if (workTaskList.getAssistant_id() != null && workTaskList.getAssistant_id().length() > 0) {
					workTaskList.setResing(false);
					viewHolder.replaceSendButton.setBackgroundResource(R.drawable.cance);
					viewHolder.replaceSendButton.setContentDescription(context.getString(R.string.work_cancel_assistant));
					viewHolder.sendToText.setText("已指定" + workTaskList.getAssistant_name() + "代发");
				} else {
					viewHolder.replaceSendButton.setBackgroundResource(R.drawable.zd);
					viewHolder.replaceSendButton.setContentDescription(context.getString(R.string.work_assistant));
					viewHolder.sendToText.setText("");
				}
				viewHolder.replaceSendButton.setOnClickListener(new AssistantClickListener(WorkListAdapter.this, workTaskList, position, sendToText));
			}
		}

		// The subject id is parsed as an integer to choose the icon. A null id leaves whatever
		// icon the row already had.
		if(workTaskList.getSubjectid()!=null){
			viewHolder.subjectIcon.setBackgroundResource(SubjectDrawables.getResId(Integer.parseInt(workTaskList.getSubjectid())));
		}
		viewHolder.timeText.setText(workTaskList.getCreateTime());

		return view;
	}

	void startAssign(WorkTaskList workTaskList, View v, TextView sendsomebodyls, int position) {
		// Each start method runs only when online. It does nothing if a task of the same class is
		// already running in the activity's registry. When offline, it shows a no-connection
		// toast.
		if (activity.isNetworkConnected()) {
			if (!activity.getListenerRegistry().isTaskRunning(SetKedaibiaoTask.class.getName())) {
				// The view, text view and position go with the task so TaskSetCallback can read
				// them back from the result.
				assignTask = new SetKedaibiaoTask(null, v, sendsomebodyls, position);
				activity.getListenerRegistry().addTask(assignTask);
				// Sends the class id, the subject id, and an empty third value.
				assignTask.start(new String[] { classId, workTaskList.getSubjectid(), "" });
			}
		} else {
			activity.showLongToast(R.string.no_connection);
		}
	}

	void startImageUpload(List<WorkTask> listdata, ImageView sendImageButton, int index, WorkTaskAdapter workTaskList) {

		if (activity.isNetworkConnected()) {
			if (!activity.getListenerRegistry().isTaskRunning(SaveHomeworkTask.class.getName())) {
				// The upload receives the task list, the button, the row index and the nested
				// adapter.
				imageUploadTask = new SaveHomeworkTask(listdata, sendImageButton, index, workTaskList);
				activity.getListenerRegistry().addTask(imageUploadTask);
				imageUploadTask.executeDefault();
			}
		} else {
			activity.showLongToast(R.string.no_connection);
		}
	}

	void startDeleteTask(String id, int pos, WorkTaskAdapter taskAdapter, WorkTask workTask) {
		if (activity.isNetworkConnected()) {
			if (!activity.getListenerRegistry().isTaskRunning(DeleteHomeworkTask.class.getName())) {
				// The position, nested adapter and task go with the delete task so
				// TaskDeleteCallback can find the row and task when the result arrives.
				deleteHomeworkTask = new DeleteHomeworkTask(pos, taskAdapter, workTask);
				activity.getListenerRegistry().addTask(deleteHomeworkTask);
				deleteHomeworkTask.start(new String[] { id });
			}
		} else {
			activity.showLongToast(R.string.no_connection);
		}
	}

	/**
	 * A holder whose fields the injector fills from the row layout, using the ids in the
	 * annotations.
	 */
	@Injectable
	class WorkListViewHolder {
		@InjectView(viewId = R.id.workimgcontent)
		ViewGroup contentContainer = null;
		@InjectView(viewId = R.id.sendimgbutt)
		ImageButton sendImageButton = null;
		@InjectView(viewId = R.id.replacesend)
		ImageButton replaceSendButton = null;
		@InjectView(viewId = R.id.sendsomebody)
		TextView sendToText = null;
		@InjectView(viewId = R.id.worktitle)
		ImageView subjectIcon = null;
		@InjectView(viewId = R.id.worktime)
		TextView timeText = null;
		@InjectView(viewId = R.id.workcontentlist)
		NoScrollListView workContentList = null;
	}

	/**
	 * Implemented by the host to let the user choose an assistant for a work list.
	 */
	public interface OnAssignRequestListener {
		public void onAssignRequested(WorkTaskList item);
	}

	public void setOnAssignRequestListener(OnAssignRequestListener l) {
		this.selectListener = l;
	}
}
