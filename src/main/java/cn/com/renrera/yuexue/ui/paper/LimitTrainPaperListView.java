/*
 * Lists a chapter's training papers grouped into type tabs, and swaps the list for an answering
 * page when a paper is opened. reload starts LoadPaperListTask for the chapter, with a
 * TrainPaperListTaskCallback registered on the activity. groupByType, ensureTypeSelected,
 * refreshPaperList and updateEmptyView are package-private steps that rebuild the tabs and list
 * from paperList. hasPaperInProgress records whether an answerable paper is open, so leaving it by
 * a tab or the back key first asks or saves. setTabListener and setPaperType must be called before
 * init, because loading and grouping read them.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TrainPaperAdapter;
import cn.com.renrera.yuexue.model.PaperTypeModel;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.task.LoadPaperListTask;
import cn.com.renrera.yuexue.ui.group.PaperTypeTabListener;
import cn.com.renrera.yuexue.view.DifficultyLevel;
import cn.com.renrera.yuexue.view.PaperStatus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时训练列表: the training papers of a chapter, by type (课前/课中/课后/测试); a student opens one
 * to answer it question by question in paperFragment.
 */
@Injectable
public class LimitTrainPaperListView extends BaseUi implements TrainPaperAdapter.OnTrainActionListener {
	static final String TAG = LimitTrainPaperListView.class.getSimpleName();

	@InjectView(viewId = R.id.first_list_ly)
	ViewGroup firstListLayout = null;
	@InjectView(viewId = R.id.trainlist)
	PullRefreshListView trainListView = null;
	@InjectView(viewId = R.id.nodata)
	View emptyView = null;
	@InjectView(viewId = R.id.paper_ly)
	ViewGroup paperLayout = null;
	@InjectView(viewId = R.id.submit_ok_ly)
	ViewGroup submitOkLayout = null;

	protected ViewGroup rootView;
	protected TrainPaperAdapter adapter;
	protected PaperTypeTabListener tabListener;
	protected Dialog loadingDialog;
	LimitTrainPaper paperFragment;

	// 章节(目录)id
	protected String paperType;
	// 当前的试卷类型
	protected String selectedType;
	/**
	 * Cleared when a new load starts; groupByType reads it.
	 */
	List<TrainLimitPaperMode> paperList = new ArrayList<TrainLimitPaperMode>();
	/**
	 * Keyed by resource type and rebuilt from scratch by each groupByType call.
	 */
	Map<String, PaperTypeModel> paperGroups = new HashMap<String, PaperTypeModel>();
	Comparator<TrainLimitPaperMode> comparator = new CreateDateComparator(this);
	boolean hasPaperInProgress = false;
	boolean firstLoad = true;
	boolean typeChanged = false;
	private TrainPaperListTaskCallback listCallback;

	public void setTabListener(PaperTypeTabListener tabListener) {
		this.tabListener = tabListener;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
		// Set on every call, including the one made from onActivityResult.
		this.typeChanged = true;
	}

	@Override
	public View createView(boolean reCreate) {
		// Builds once; a reCreate also replaces paperFragment with a new instance.
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_paper_list, null);
			ViewInjector.inject(this, rootView);
			adapter = new TrainPaperAdapter(context);
			adapter.setListener(this);
			trainListView.setAdapter(adapter);
			trainListView.setLoadingVisible(false);
			trainListView.setPullListViewListener(new LimitTrainRefreshListener(this));
			paperFragment = new LimitTrainPaper();
			paperFragment.attachContext(context, activity);
			paperLayout.addView(paperFragment.createView(false));
			paperFragment.setSubmitCallback(new PaperSelectedCallback(this));
			// Starts on the list, with the paper and submit layouts hidden.
			showList();
		}
		return rootView;
	}

	@Override
	public void init() {
		reload();
	}

	/**
	 * Loads the papers of the chapter again.
	 */
	public void reload() {
		// Registered once and kept, so repeated reloads do not stack listeners.
		if (listCallback == null) {
			listCallback = new TrainPaperListTaskCallback(this, "task.paper.list");
			activity.addListener(listCallback);
		}
		if (isNetworkAvailable()) {
			// A load already running under getTaskKey is left alone, so a second reload during a
			// load does nothing, and paperList is cleared only when a new load really starts.
			if (!delegate.isTaskRunning(getTaskKey())) {
				paperList.clear();
				loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading));
				startLoad();
			}
		} else {
			// Offline, the pull refresh is ended as failed and the current list stays.
			trainListView.finishRefresh(false);
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * Must name the task class that startLoad runs, or the running check in reload never matches;
	 * a subclass that overrides one of the two must override both.
	 */
	protected String getTaskKey() {
		return LoadPaperListTask.class.getName();
	}

	protected void startLoad() {
		LoadPaperListTask task = new LoadPaperListTask("refresh");
		task.setDialog(loadingDialog);
		delegate.addTask(task);
		// paperType, the chapter id, is the only parameter; the dialog is given to the task before
		// it starts.
		task.start(new String[] { paperType });
	}

	/**
	 * Sorts the papers into their types and counts the unfinished ones.
	 */
	void groupByType() {
		paperGroups.clear();
		for (TrainLimitPaperMode paper : paperList) {
			PaperTypeModel group = paperGroups.get(paper.getResource_type());
			if (group == null) {
				group = new PaperTypeModel();
				paperGroups.put(paper.getResource_type(), group);
			}
			group.addListTrainType(paper);
			// Example: three papers of type A with the statuses PENDING, COMPLETE and any other
			// value give group A three papers and an unfinished count of one.
			if (!PaperStatus.PENDING.value.equals(paper.getStatus()) && !PaperStatus.COMPLETE.value.equals(paper.getStatus())) {
				group.addUnCompleteNum();
			}
		}
		// setTabListener must have been called before this point.
		tabListener.showPaperTypes(paperGroups);
	}

	/**
	 * Without a chosen type the first type that has papers is taken.
	 */
	void ensureTypeSelected() {
		if (selectedType == null) {
			// The order of DifficultyLevel.values() decides which tab is picked. With no papers at
			// all, selectedType stays null and null is passed to selectType.
			for (DifficultyLevel level : DifficultyLevel.values()) {
				if (paperGroups.get(level.code) != null) {
					selectedType = level.code;
					break;
				}
			}
		}
		tabListener.selectType(selectedType);
	}

	void refreshPaperList() {
		// A missing group hands null to the adapter instead of a list.
		PaperTypeModel group = selectedType == null ? null : paperGroups.get(selectedType);
		adapter.replaceItems(group == null ? null : group.getListTrainType());
		adapter.notifyDataSetChanged();
	}

	void updateEmptyView() {
		boolean empty = adapter.getCount() == 0;
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		trainListView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * A tab click while a paper is being answered asks first; the answer of the open question is
	 * then saved.
	 */
	public void notifyTabClick(View view) {
		// Only answerable papers set the flag, so leaving a finished paper that is only being
		// viewed needs no confirmation.
		if (hasPaperInProgress) {
			new AlertDialog.Builder(context).setTitle("提示").setMessage(R.string.train_leave_paper)
					.setPositiveButton("确定", new ConfirmDialogListener(this, view))
					.setNegativeButton("取消", new NoOpDialogListener(this)).create().show();
		} else {
			showList();
			tabListener.onTabClick(view);
		}
	}

	protected void showList() {
		firstListLayout.setVisibility(View.VISIBLE);
		paperLayout.setVisibility(View.GONE);
		submitOkLayout.setVisibility(View.GONE);
	}

	/**
	 * Back leaves an open paper (saving its open question) for the list.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (paperLayout.getVisibility() == View.VISIBLE || submitOkLayout.getVisibility() == View.VISIBLE) {
			if (hasPaperInProgress) {
				paperFragment.saveOrSubmit(false, "");
				// Cleared so that later tab clicks no longer ask for confirmation.
				hasPaperInProgress = false;
			}
			showList();
			// The papers are fetched again after the paper is left.
			reload();
			return true;
		}
		// Returns false when only the list is showing, leaving the key to the caller.
		return false;
	}

	/**
	 * Opens a paper: unfinished ones to answer, finished ones to look through with the time spent.
	 */
	protected void openPaper(TrainLimitPaperMode item, boolean editable) {
		paperFragment.setPaperId(item.getPaper_id());
		paperFragment.setStudentId(item.getMy_examination_id());
		paperFragment.setEditable(editable);
		// Mode 0 is for answering and 3 for read-only viewing. The index is set to 0 so each
		// opening starts at the first question.
		paperFragment.setExamMode(editable ? 0 : 3);
		paperFragment.setCurrentIndex(0);
		paperFragment.setTimeResetFlag(true);
		// Only editable openings count as in progress, and that is what triggers the save on back
		// and the prompt on tab clicks.
		hasPaperInProgress = editable;
		firstListLayout.setVisibility(View.GONE);
		submitOkLayout.setVisibility(View.GONE);
		paperLayout.setVisibility(View.VISIBLE);
		// 交卷后试卷视图被隐藏, 打开时重新显示
		paperFragment.setViewVisibility(View.VISIBLE);
		paperFragment.init();
	}

	/**
	 * 题库返回(结果码10): 选中带回的试卷类型并重新加载。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, null data or missing extra is ignored.
		if (resultCode == 10 && data != null && data.getStringExtra("typeposion") != null) {
			setSelectedType(data.getStringExtra("typeposion"));
			reload();
		}
	}

	@Override
	public void onNameClick(TrainLimitPaperMode item, int position) {
		// Example: a PENDING or COMPLETE paper opens read-only in mode 3; any other status opens
		// it for answering in mode 0.
		boolean done = PaperStatus.PENDING.value.equals(item.getStatus()) || PaperStatus.COMPLETE.value.equals(item.getStatus());
		openPaper(item, !done);
	}

	/**
	 * The adapter's delete, count, edit and send actions do nothing in this list; only name clicks
	 * open a paper.
	 */
	@Override
	public void onDelete(TrainLimitPaperMode item, int position) {
	}

	@Override
	public void onCountClick(TrainLimitPaperMode item, int position) {
	}

	@Override
	public void onEdit(TrainLimitPaperMode item, int position) {
	}

	@Override
	public void onSend(TrainLimitPaperMode item, int position) {
	}
}
