/*
 * Lists exam papers for a course, stage and keyword. It pages through the local store by create
 * date and starts a remote StudyPapersTask with the same filters for each page. A refresh clears
 * the list, reads the first local page and starts a task with the first entry's date; a load-more
 * reads the local page after the last entry's date and starts a task with that date. Opening a
 * paper starts a viewer activity for a result, and a returned status is copied onto the matching
 * entries. The setters only store filters, which take effect on the next refresh after createView.
 */
package cn.com.renrera.yuexue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.adapter.ExamPaperAdapter;
import cn.com.renrera.yuexue.dao.ExamPaperDao;
import cn.com.renrera.yuexue.model.Course;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.task.StudyPapersTask;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ExamPaperList extends BaseUi {
	
	private static final String TAG = ExamPaperList.class.getSimpleName();
	
	private ViewGroup rootView = null;
	private TextView noMessageText;

	private View noDataView;
	PullRefreshListView listView;
	List<ExamPaper> paperList = new ArrayList<ExamPaper>();
	private ExamPaperAdapter paperAdapter = null;
	
	private View loadingView;
	
	private StudyPapersTask refreshTask;
	private StudyPapersTask loadMoreTask;

	private Course course = null;
	private String courseId = null;
	private String stageId = null;
	private String keyword = null;

	private TaskCallback receiver = null;

	Comparator<ExamPaper> paperComparator;
	
	/**
	 * Set once a local page comes back short, and cleared only by loadFirstPage. It stops further
	 * local reads until the next refresh, but remote load-more requests still run.
	 */
	private boolean noMoreData = false;
	
	@Override
	public View createView(boolean refresh) {
		if (rootView == null || refresh) {
			createView();
		}
		return rootView;
	}

	@Override
	public void init() {
		
	}
	
	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.study_paper_list, null);
		paperComparator = new ExamPaperDateComparator(this);
		findViews();
		bindListeners();
	}

	private void findViews() {
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		noMessageText= (TextView) rootView.findViewById(R.id.NoMessage);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setText(context.getResources().getString(R.string.click_reload_data));
		listView = (PullRefreshListView) rootView.findViewById(R.id.refresh_listview);
		listView.setLoadingVisible(true);
		paperAdapter = new ExamPaperAdapter(context);
		listView.setListAdapter(paperAdapter);
	}
	
	private void bindListeners() {
		noMessageText.setOnClickListener(new ExamPaperListRefreshClickListener(this));
		listView.setVOnItemClickListener(new ExamPaperItemClickListener(this));
		listView.setPullListViewListener(new ExamPaperListRefreshListener(this));
		// Keeps a single callback on the activity per instance, even across createView(true).
		if (receiver == null) {
			receiver = new ExamPaperLoadTaskCallback(this);
			activity.addListener(receiver);
		}
	}
	
	private void reloadPapers() {
		loadFirstPage();
		requestPapers(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
		// Runs for any request that returns 100, and reads the paper under the same key that
		// openPaper used.
		if (resultCode == 100) {
			ExamPaper paper = (ExamPaper) data.getSerializableExtra("bc.param.obj");
			updatePaperStatus(paper);
		}
	}

	final void updateEmptyView() {
		if (CollectionUtils.isEmpty(paperList)) {
			noDataView.setVisibility(View.VISIBLE);
		}
		else {
			noDataView.setVisibility(View.GONE);
		}
	}

	public void setCourse(Course c) {
		// The course is replaced when either side is null or the ids differ. Passing null clears
		// courseId, so later searches get a null course id.
		if (course == null || c == null || !course.getCourseid().equals(c.getCourseid())) {
			course = c;
			courseId = course == null ? null : course.getCourseid();
		}
	}
	
	public void setStageId(String id) {
		if (stageId == null || !stageId.equals(id)) {
			stageId = id;
		}
	}

	public void setKeyword(String keyword) {
		// The comparison is against the stored, already trimmed value. So with "math" stored, "
		// math " counts as different and "math" is stored again; null stores null.
		if (this.keyword == null || !this.keyword.equals(keyword)) {
			this.keyword = keyword == null ? null : keyword.trim();
		}
	}
	
	final void refreshAdapter() {
		paperAdapter.setPapers(paperList);
		updateEmptyView();
		paperAdapter.notifyDataSetChanged();
	}
	
	public void refresh() {
		reloadPapers();
	}
	
	private void updatePaperStatus(ExamPaper temp) {
		if (temp != null) {
			for (ExamPaper paper : paperList) {
				// Every entry with the same exam id gets the new status, and the adapter is
				// refreshed even when none matched.
				if (paper.getExamId().equals(temp.getExamId())) {
					paper.setStatus(temp.getStatus());
				}
			}
			refreshAdapter();
		}
	}

	/**
	 * The loading view is shown and hidden around a synchronous local read. updateEmptyView runs
	 * even when the query returns null, so an empty list shows the empty view.
	 */
	private void loadFirstPage() {
		noMoreData = false;
		paperList.clear();
		loadingView.setVisibility(View.VISIBLE);
		List<ExamPaper> papers = queryPapers(null);
		if (papers != null) {
			paperList.addAll(papers);
			refreshAdapter();
		}
		loadingView.setVisibility(View.GONE);
		updateEmptyView();
	}
	
	private List<ExamPaper> queryPapers(String date) {
		List<ExamPaper> papers = (new ExamPaperDao()).search(courseId, stageId, keyword, date);
		// a short page means the local store holds nothing older
		if (papers != null && papers.size() < 10) {
			noMoreData = true;
		}
		return papers;
	}

	void openPaper(ExamPaper expPaper) {
		if (expPaper != null) {
			Log.d(TAG, expPaper.toString());
			Bundle params = new Bundle();
			params.putString("classid", UserSession.getCurrentUser().getClassid());
			Intent intent = new Intent();
			intent.putExtra("bc.param.obj", expPaper);
			// The paper travels under "bc.param.obj", the key onActivityResult reads back, and the
			// viewer is started with request code 10.
			intent.putExtra("extraType", 22);
			intent.putExtra("extraParams", params);
			intent.setClass(context, StudyPaperViewActivity.class);
			activity.startActivityForResult(intent, 10);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	void requestPapers(boolean newSearch) {
		String createDate = null;
		// The first entry's create date is sent, or null when the list is empty.
		if (!CollectionUtils.isEmpty(paperList)) {
			ExamPaper lastPaper = paperList.get(0);
			createDate = lastPaper.getCreate_date();
		}
		if (isNetworkAvailable()) {
			// Refresh and load-more share one task class, so this check lets only one of them run
			// at a time; a call while one runs starts nothing.
			if (!delegate.isTaskRunning(StudyPapersTask.class.getName())) {
				// The refresh task gets "1" here where loadNextPage passes "0", with the same
				// course and stage.
				refreshTask = new StudyPapersTask(courseId, "1", stageId);
				if (paperList.size() == 0) {
					refreshTask.setView(loadingView);
				}
				delegate.addTask(refreshTask);
				refreshTask.start(new String [] {keyword, createDate});
			}
		} else {
			// When offline, the pull gesture is ended and a toast shown; the local rows stay.
			listView.stopRefresh(false);
			showLongToast(R.string.no_connection);
		}
	}
	
	final void loadNextPage() {
		String createDate = null;
		if (!CollectionUtils.isEmpty(paperList)) {
			// The last entry's create date is the cursor that both the local query and the remote
			// task continue from.
			ExamPaper lastPaper = paperList.get(paperList.size()-1);
			createDate = lastPaper.getCreate_date();
		}
		if (!noMoreData) {
			List<ExamPaper> papers = queryPapers(createDate);
			if (!CollectionUtils.isEmpty(papers)) {
				paperList.addAll(papers);
				refreshAdapter();
			}
		}
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(StudyPapersTask.class.getName())) {
				loadMoreTask = new StudyPapersTask(courseId, "0", stageId);
				// The task gets the loading view only if the list is still empty after the local
				// read.
				if (paperList.size() == 0) {
					loadMoreTask.setView(loadingView);
				}
				delegate.addTask(loadMoreTask);
				loadMoreTask.start(new String [] {keyword, createDate});
			}
		} else {
			listView.stopLoadMore();
			showLongToast(R.string.no_connection);
		}
	}
	
}
