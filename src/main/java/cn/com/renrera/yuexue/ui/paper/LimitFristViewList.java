/*
 * Pull-to-refresh list of papers for one send id: createView inflates the layout the first time or
 * whenever asked, injects the list and empty views and registers a pull listener and an activity
 * callback. A refresh starts LoadTrainPaperListTask for teachers or LoadPaperListTask for other
 * users, each with the send id and skipped while the same task is running. paperList is the shared
 * data: refreshData toggles the empty placeholder and pushes the list into the adapter.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TrainPaperAdapter;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;
import cn.com.renrera.yuexue.task.LoadPaperListTask;
import cn.com.renrera.yuexue.task.LoadTrainPaperListTask;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Injectable
public class LimitFristViewList extends BaseUi {
	private static final String TAG = LimitFristViewList.class.getSimpleName();

	private String paperName = null;
	private String sortKey = null;
	private String statusFilter = null;
	// 排序提供器
	private Comparator<TrainLimitPaperMode> sortComparator;
	// userType 用户类型
	private String userType;
	private ViewGroup rootView;
	private Dialog loadingDialog;

	protected LoadTrainPaperListTask teacherListTask;
	protected LoadPaperListTask studentListTask;
	private TaskCallback eventListener;

	private String sendId;

	// 试卷列表
	List<TrainLimitPaperMode> paperList = new ArrayList<TrainLimitPaperMode>();

	// 试卷列表视图
	@InjectView(viewId = R.id.trainlist)
	private PullRefreshListView listView = null;

	// 空提示
	@InjectView(viewId = R.id.nodata)
	private ViewGroup emptyView = null;

	private TrainPaperAdapter listAdapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.welnetor.android.ui.BaseUi#createView(boolean)
	 */
	@Override
	public View createView(boolean showMenu) {
		// The view is inflated again whenever showMenu is true; otherwise the first view is
		// reused.
		if (rootView == null || showMenu) {
			initView();
		}
		return rootView;
	}

	private void initView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.train_list_view, null);

		sortComparator = new TrainLimitPaperDateComparator(this);

		// The user type is read once here and decides which task requestList starts.
		userType = UserSession.getCurrentUser().getUsertype();

		initAdapter();
		bindPullListener();
	}

	/**
	 * 刷新数据，刷新空列表状态，更新数据
	 */
	private void refreshData() {
		refreshEmptyState();
		updateListData();
	}

	/**
	 * 更新空列表状态
	 */
	public void refreshEmptyState() {
		// A null or empty list shows the placeholder instead of the list.
		if (paperList == null || paperList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	// 绑定pullListview的下拉刷新和加载更多回调函数
	private void bindPullListener() {
		listView.setPullListViewListener(new LimitFristLoadListener(this));
		// The callback is registered only while the field is null, so inflating again adds no
		// second one.
		if (eventListener == null) {
			eventListener = new LimitFristDeletePaperCallback(this);
			activity.addListener(eventListener);
		}
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			listView.setRefreshState(true);
		} else {
			listView.setRefreshState(false);
		}
	}

	private void initAdapter() {
		// Injection must come before listView is used, because the @InjectView fields stay null
		// until then.
		ViewInjector.inject(this, rootView);
		listAdapter = new TrainPaperAdapter(context);
		listView.setAdapter(listAdapter);
		listView.setLoadingVisible(false);
	}

	final void updateListData() {
		listAdapter.replaceItems(paperList);
		listAdapter.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welnetor.android.ui.BaseUi#init()
	 */
	@Override
	public void init() {
		refreshData();
	}

	void loadData(boolean loadMore) {
		// Refresh and load-more both take the same path through requestList.
		requestList();
	}

	private void requestList() {
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
					context.getString(R.string.Loading));
			// Teachers get LoadTrainPaperListTask and every other user type gets
			// LoadPaperListTask; both are created with "refresh" and the send id.
			if (UserRole.TEACHER.value.equals(userType)) {
				if (!delegate.isTaskRunning(LoadTrainPaperListTask.class
						.getName())) {
					teacherListTask = new LoadTrainPaperListTask(
							"refresh");
					teacherListTask.setDialog(loadingDialog);
					delegate.addTask(teacherListTask);
					teacherListTask.start(new String[] { sendId });
				}
			} else {
				if (!delegate.isTaskRunning(LoadPaperListTask.class.getName())) {
					studentListTask = new LoadPaperListTask(
							"refresh");
					studentListTask.setDialog(loadingDialog);
					delegate.addTask(studentListTask);
					studentListTask.start(new String[] { sendId });
				}
			}
		} else {
			// Without network no task starts, so the refresh indicator is reset here and a toast
			// is shown.
			setRefreshing(false);
			showLongToast(R.string.no_connection);
		}
	}
}
