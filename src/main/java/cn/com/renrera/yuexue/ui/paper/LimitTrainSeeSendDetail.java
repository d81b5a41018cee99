/*
 * Shows the send records of one training paper in a list that is refilled each time init runs.
 * createView builds the list once, and setPaperId must come before init, which clears the old rows
 * and starts a LoadStudyPapersTask for that id. A single load listener is registered with the
 * activity on the first init. Row actions go from the adapter, through PaperAdapterCallback, to
 * the PaperActionListener set by the owner.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.StudyPaperAdapter;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.LoadStudyPapersTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送记录: every send of one training paper (class, completed/total); a row opens the paper or
 * the analysis of that send.
 */
@Injectable
public class LimitTrainSeeSendDetail extends BaseUi {
	static final String TAG = LimitTrainSeeSendDetail.class.getSimpleName();

	public interface PaperActionListener {
		void onPaperSelected(StudyPaper paper);

		void onPaperSent(StudyPaper paper);
	}

	@InjectView(viewId = R.id.senddetail_list)
	private ListView listView = null;
	@InjectView(viewId = R.id.senddetail_empty)
	private View emptyView = null;

	private ViewGroup rootView;
	private StudyPaperAdapter adapter;
	private StudyPaperLoadListener loadListener;
	private String paperId;
	/**
	 * The same list object is kept for the life of this UI; it is cleared in place, not replaced.
	 */
	List<StudyPaper> papers = new ArrayList<StudyPaper>();
	PaperActionListener paperListener;

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setPaperListener(PaperActionListener paperListener) {
		this.paperListener = paperListener;
	}

	@Override
	public View createView(boolean reCreate) {
		// The root view persists across calls, so callers that reuse it must detach it from any
		// old parent.
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_send_detail, null);
			ViewInjector.inject(this, rootView);
			adapter = new StudyPaperAdapter(context);
			adapter.setStudyPaperListener(new PaperAdapterCallback(this));
			listView.setAdapter(adapter);
		}
		return rootView;
	}

	@Override
	public void init() {
		// Registered only once, because init runs on every opening of the dialog.
		if (loadListener == null) {
			loadListener = new StudyPaperLoadListener(this);
			activity.addListener(loadListener);
		}
		// Clears before loading, so the previous paper's sends don't show while the new request is
		// running.
		papers.clear();
		refreshAdapter();
		if (isNetworkAvailable()) {
			// If a send-list load is already running, no second one starts, and the list stays
			// empty until that load reports.
			if (!delegate.isTaskRunning(LoadStudyPapersTask.class.getName())) {
				// Built with the current paperId, so setPaperId must have been called before init.
				LoadStudyPapersTask task = new LoadStudyPapersTask(paperId, "1");
				delegate.addTask(task);
				task.loadStudyPapers("");
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	void refreshAdapter() {
		adapter.replaceItems(papers);
		adapter.notifyDataSetChanged();
	}

	void updateEmptyState() {
		// An empty list shows the empty view and hides the list; one or more rows do the opposite.
		emptyView.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setVisibility(papers.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
