/*
 * Lists the teacher's own time-limited training papers for the loaded paper type and runs the
 * teacher actions on each row. Row actions start server tasks through the inherited delegate.
 * Their results come back through the callbacks that reload registers with the activity. The same
 * send dialog and student-picker fragment are kept in fields, so later steps act on the most
 * recently opened ones.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.util.DialogUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.task.DeletePaperTask;
import cn.com.renrera.yuexue.task.LoadTrainPaperListTask;
import cn.com.renrera.yuexue.task.PendingPraxesTask;
import cn.com.renrera.yuexue.task.SendThingToStuTask;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

/**
 * The teacher's training papers of a chapter: delete, send to students, the sends of a paper
 * (open one to mark, or its analysis), edit in the question bank.
 */
@Injectable
public class LimitTrainPaperTeaListView extends LimitTrainPaperListView {

	/**
	 * Recreated on every tap of a row's count, so it always holds the newest send-record dialog.
	 */
	Dialog sendDialog;
	DeletePaperTask stuListTask;
	/**
	 * Replaced on every onSend and handed to SendThingToStuTask, so a send goes to the fragment
	 * opened last.
	 */
	SendBookToStuFragment sendFragment;
	TaskListModel taskListModel;
	/**
	 * Created on the first count tap and reused for every later paper.
	 */
	private LimitTrainSeeSendDetail sendDetail;
	/**
	 * Guards the callback registration in reload, which runs on every refresh.
	 */
	private boolean listenersAdded;

	@Override
	public void reload() {
		// Registering only once keeps repeated reloads, such as each pull-to-refresh, from
		// stacking duplicate delete and send callbacks on the activity.
		if (!listenersAdded) {
			listenersAdded = true;
			activity.addListener(new DeletePaperTaskCallback(this, "task.del.paper"));
			activity.addListener(new SendPaperTaskCallback(this, "task.teacher.sendThingTostu"));
		}
		super.reload();
	}

	@Override
	protected String getTaskKey() {
		// The class name doubles as the running-task key, so it must match what
		// LoadTrainPaperListTask is registered under.
		return LoadTrainPaperListTask.class.getName();
	}

	@Override
	protected void startLoad() {
		LoadTrainPaperListTask task = new LoadTrainPaperListTask("refresh");
		task.setDialog(loadingDialog);
		delegate.addTask(task);
		// The paper type is the task's only argument, so the list always reflects the type this
		// view was set to.
		task.start(new String[] { paperType });
	}

	/**
	 * Opens the answers of a send that wait for marking.
	 */
	void loadPaper(String sendId, boolean editable) {
		// The layouts are switched before the network check, so the paper area shows even offline,
		// next to the no-connection toast.
		paperFragment.setEditable(editable);
		firstListLayout.setVisibility(View.GONE);
		submitOkLayout.setVisibility(View.GONE);
		paperLayout.setVisibility(View.VISIBLE);
		if (isNetworkAvailable()) {
			// A tap while a pending-answers load is still running is ignored rather than queued.
			if (!delegate.isTaskRunning(PendingPraxesTask.class.getName())) {
				PendingPraxesTask task = new PendingPraxesTask();
				task.setDialog(DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading)));
				delegate.addTask(task);
				task.start(new String[] { sendId });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	void sendPaperToStudents(String paperId, List<TreeNode> students) {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(SendThingToStuTask.class.getName())) {
				StringBuilder names = new StringBuilder();
				StringBuilder ids = new StringBuilder();
				// Joins names and titles with commas in the same order, so position n in one
				// string matches position n in the other; students "A" (title "11") and "B" (title
				// "12") give "A,B" and "11,12". An empty list sends two empty strings.
				for (int i = 0; i < students.size(); i++) {
					names.append(i > 0 ? "," : "").append(students.get(i).getName());
					ids.append(i > 0 ? "," : "").append(students.get(i).getTitle());
				}
				SendThingToStuTask task = new SendThingToStuTask(sendFragment);
				task.setDialog(DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading)));
				delegate.addTask(task);
				task.start(new String[] { paperId, names.toString(), ids.toString() });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	@Override
	public void onNameClick(TrainLimitPaperMode item, int position) {
		// A tap on the name opens the paper in the same way as onEdit.
		tabListener.showPapers(item.getPaper_id());
	}

	@Override
	public void onDelete(TrainLimitPaperMode item, int position) {
		// Nothing is deleted here; only the dialog's confirm button, through
		// PaperDownloadDialogListener, acts on the item.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(R.string.train_delete_paper)
				.setPositiveButton("确定", new PaperDownloadDialogListener(this, item))
				.setNegativeButton("取消", new DismissOnlyDialogListener(this)).create().show();
	}

	@Override
	public void onCountClick(TrainLimitPaperMode item, int position) {
		// The send-detail UI is built and wired once, and later taps reuse it.
		if (sendDetail == null) {
			sendDetail = new LimitTrainSeeSendDetail();
			sendDetail.attachContext(context, activity);
			sendDetail.setPaperListener(new PaperDetailActionListener(this));
		}
		View view = sendDetail.createView(false);
		// createView(false) returns the same root each time, and Android allows a view only one
		// parent, so it must be detached from the previous dialog first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// The paper id is set before init, because init loads the sends for whatever id is
		// current.
		sendDetail.setPaperId(item.getPaper_id());
		sendDialog = new Dialog(context, R.style.BaseDialog);
		sendDialog.setContentView(view);
		sendDialog.setOnDismissListener(new TeaListViewDismissListener(this));
		sendDialog.show();
		// init runs after show, so the list is cleared and its load is started while the dialog is
		// visible.
		sendDetail.init();
	}

	@Override
	public void onEdit(TrainLimitPaperMode item, int position) {
		tabListener.showPapers(item.getPaper_id());
	}

	@Override
	public void onSend(TrainLimitPaperMode item, int position) {
		// A new picker is created on every send, and the listener binds the chosen students to
		// this row's item.
		sendFragment = new SendBookToStuFragment(activity);
		sendFragment.show(activity.getFragmentManager(), "dialog");
		sendFragment.setListener(new SendBookToStudentListener(this, item));
	}
}
