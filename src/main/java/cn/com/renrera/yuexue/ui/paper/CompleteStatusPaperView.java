package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.PullRefreshGridView.PullToRefreshGridView;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.pathmenu.OnItemClickListener;
import cn.welnetor.extra.widget.pathmenu.PathMenuView;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.adapter.StudyStatusAdapter;
import cn.com.renrera.yuexue.chart.ChartRenderers;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.model.StudyStatus;
import cn.com.renrera.yuexue.task.LoadStudyPaperTask;
import cn.com.renrera.yuexue.task.LoadStudyStatusTask;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.ResourceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Shows a teacher how a class is doing on one StudyPaper. The header has a completion doughnut, a
 * total score and the title. Below it, a grid of per-student StudyStatus entries is filtered by a
 * path menu, and Exam and Survey papers also get a line chart of answer times. showPaper stores
 * the paper and calls loadPaper. loadData starts LoadStudyPaperTask and LoadStudyStatusTask
 * through the delegate. The callback objects registered in bindListeners receive the results, and
 * the package-private setStudyPaper and setStatuses update the screen. createView must have run
 * before showPaper, because the header code writes straight to the views.
 */
public class CompleteStatusPaperView extends AbstractStudyPaperView implements OnItemClickListener {
	static final String TAG = CompleteStatusPaperView.class.getSimpleName();

	private ViewGroup rootView = null;
	private PullToRefreshGridView refreshGrid;
	private GridView gridView;// 学生列表
	private View loadingView;
	private View noDataView;
	private ViewGroup chartLayout, dynamicLayout;// 完成度图
	private TextView dynamicText, paperTitleText;
	private ViewGroup completeChartLayout, lineChartLayout;
	private ViewGroup scoreLayout;
	private TextView noMessageText;
	private TextView totalScoreText, averageTimeText;

	private StudyStatusAdapter gridAdapter = null;
	private LoadStudyPaperTask loadStatusTask;
	private LoadStudyStatusTask loadStudentsTask;
	private TaskCallback dataObserver;
	private TaskCallback errorObserver;
	private Dialog loadingDialog;
	private StudyPaper paper;
	private PathMenuView pathMenu;
	private DefaultRenderer renderer;
	/**
	 * The full list from the latest setStatuses call, while filteredStatuses holds the subset the
	 * grid shows.
	 */
	private List<StudyStatus> statusList = new ArrayList<StudyStatus>();
	List<StudyStatus> filteredStatuses = new ArrayList<StudyStatus>();
	private List<MenuItem> pathMenuItems = new ArrayList<MenuItem>();
	private boolean statusesInitialized = false;
	/**
	 * 1 shows all, 2 completed and 3 not completed, matching the menu item ids added in
	 * initPathMenu.
	 */
	private int filterMode = 1;// 分类筛选

	@Override
	public void showPaper(AbstractPaper paper) {
		if (callback != null) {
			callback.notifyRightButton(false);
		}
		// Any different paper instance triggers a full reload, while the same instance skips it.
		// The cast requires a StudyPaper, and any other AbstractPaper subclass throws
		// ClassCastException here.
		if (this.paper == null || this.paper != paper) {
			this.paper = (StudyPaper) paper;
			loadPaper();
		}
		
	}
	


	@Override
	public void toggleMode() {

	}



	@Override
	public View createView(boolean refresh) {
		// The layout is inflated on the first call and rebuilt whenever refresh is true.
		if (rootView == null || refresh) {
			inflateView();
		}
		return rootView;
	}

	@Override
	public void init() {
		// Reloads from the network and needs a paper already set, because loadData reads its class
		// and send ids.
		loadData();
	}
	
	private void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.tea_complete_status, null);
		// initPathMenu must run before findViews, which hands pathMenuItems to the path menu and
		// lays them out.
		initPathMenu();
		findViews();
		bindListeners();
	}

	private void findViews() {
		// page views
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		noMessageText = (TextView) rootView.findViewById(R.id.NoMessage);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setText(context.getResources().getString(
				R.string.click_reload_data));

		// header view
		dynamicLayout = (ViewGroup) rootView
				.findViewById(R.id.dynamic_layout);
		chartLayout = (ViewGroup) rootView.findViewById(R.id.dynamic_chart_ly);
		dynamicText = (TextView) rootView.findViewById(R.id.dynamic_text_tv);
		paperTitleText = (TextView) rootView.findViewById(R.id.paper_title_tv);
		scoreLayout = (ViewGroup) rootView.findViewById(R.id.paper_score_ly);
		totalScoreText = (TextView) rootView.findViewById(R.id.total_score_tv);
		// 悬浮菜单
		pathMenu = (PathMenuView) rootView.findViewById(R.id.body_path_menu);
		pathMenu.setShowNames(true);
		pathMenu.setMinItemSize(5);
		pathMenu.setMenuItems(pathMenuItems);
		pathMenu.layoutItems();
		// chart views
		completeChartLayout = (ViewGroup) rootView.findViewById(R.id.complete_chart_ly);
		lineChartLayout = (ViewGroup) rootView.findViewById(R.id.line_chart_ly);
		averageTimeText = (TextView) rootView.findViewById(R.id.average_time_tv);

		// grid views
		gridAdapter = new StudyStatusAdapter(context);
		refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
		// The inner GridView comes from the pull-to-refresh wrapper. refreshList and loadData
		// later end the pull with onRefreshComplete.
		gridView = refreshGrid.getRefreshableView();
		gridView.setAdapter(gridAdapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// detail views
		renderer = ChartRenderers.createPieRenderer(context);
	}

	/**
	 * 初始化悬浮菜单
	 */
	private void initPathMenu() {
		pathMenuItems.add(new MenuItem(1, "全部",
				R.drawable.path_paper_all_select));
		pathMenuItems.add(new MenuItem(2, "已完成",
				R.drawable.path_paper_complete_select));
		pathMenuItems.add(new MenuItem(3, "未完成",
				R.drawable.path_paper_unfinished_select));
	}

	private void bindListeners() {
		pathMenu.setClickListener(this);

		noMessageText.setOnClickListener(new CompleteStatusRefreshClickListener(this));
		gridView.setOnItemClickListener(new CompleteStatusItemClickListener(this));
		refreshGrid.setOnRefreshListener(new CompleteStatusPullRefreshListener(this));

		// The activity observers are registered only once, even when the view is inflated again.
		// The view listeners above are simply replaced on each inflation.
		if (dataObserver == null) {
			dataObserver = new CompleteStatusLoadPaperCallback(this);
			activity.addListener(dataObserver);
		}
		if (errorObserver == null) {
			errorObserver = new CompleteStatusLoadStatusCallback(this);
			activity.addListener(errorObserver);
		}
	}


	// ----------------------
	// WORK
	// ----------------------
	/**
	 * 显示学习单信息
	 */
	private void loadPaper() {
		// The header is drawn from the paper fields first, then the first-time empty state is
		// shown, then network loading starts.
		updateHeader();
		loadStatusesOnce();
		loadData();
	}

	void setStudyPaper(StudyPaper paper) {
		// Ignored until showPaper has set a paper. Otherwise it tells the host about the new
		// status and redraws the header.
		if (this.paper != null) {
			this.paper = paper;
			if (callback != null) {
				callback.onStatusChange(paper);
			}
			updateHeader();
		}
	}

	/**
	 * 显示学习单头部信息
	 */
	private void updateHeader() {
		// Exam papers show the total score, Survey papers leave the layout as it is, and all other
		// types hide the time chart area.
		if (ResourceType.Exam.value.equals(paper.getResourceType())) {
			scoreLayout.setVisibility(View.VISIBLE);
			totalScoreText.setText(String.valueOf(paper.getTotalScore()));
		} else if (ResourceType.Survey.value.equals(paper.getResourceType())) {

		} else {
			completeChartLayout.setVisibility(View.GONE);// 非测验、非调查不显示做题时间分析
		}
		updateCompletionChart();
		paperTitleText.setText(paper.getPaperName());
	}

	/**
	 * 显示学习单完成统计信息
	 */
	void setStatuses(List<StudyStatus> statuses) {
		// A null list keeps the previous data. Otherwise statusList is refilled in place, so the
		// grid and the time chart are both redrawn from the new data.
		if (statuses != null) {
			this.statusList.clear();
			this.statusList.addAll(statuses);
			// 按筛选条件刷新学生列表
			refreshList();
			// 重新统计答题时间并显示
			updateTimeChart();

		}
	}

	/**
	 * 更新完成度图。
	 */
	private void updateCompletionChart() {
		int studentCount = paper.getStuCount();
		int completeCount = paper.getCompleteCount();
		double rate = 0;
		// The rate is rounded half up to two decimals, for example 7 of 30 gives 0.2333, which
		// becomes 0.23. With no students the rate stays 0, and the text reads "7/30" either way.
		if (studentCount > 0) {
			rate = new BigDecimal(completeCount).divide(new BigDecimal(
					studentCount), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
			int percent = (int) (100 * rate);
			@SuppressWarnings("unused")
			String info = (new StringBuilder().append(percent).append("%"))
					.toString();
		}
		dynamicText.setText((new StringBuilder().append(completeCount)
				.append("/").append(studentCount)).toString());
		// The old chart view is removed first so that charts do not pile up on each refresh.
		chartLayout.removeAllViews();

		MultipleCategorySeries dataSet = new MultipleCategorySeries("");
		// The first category holds the two slices, rate and 1 - rate, for example 0.23 and 0.77.
		dataSet.add(new String[] { "complete", "normal" }, new double[] { rate,
				1 - rate });
		dataSet.add(new String[] {}, new double[] {});
		dataSet.add(new String[] {}, new double[] {});
		dataSet.add(new String[] {}, new double[] {});

		GraphicalView chartView = ChartFactory.getDoughnutChartView(context,
				dataSet, renderer);
		chartLayout.addView(chartView);
	}

	private void updateTimeChart() {
		// Only Exam and Survey papers get the line chart, and other types leave lineChartLayout
		// untouched.
		if (ResourceType.Exam.value.equals(paper.getResourceType())
				|| ResourceType.Survey.value.equals(paper.getResourceType())) {
			lineChartLayout.removeAllViews();
			XYMultipleSeriesRenderer lineRenderer = ChartRenderers
					.createLineRenderer(context);
			lineRenderer.setChartTitle("答题时间分布");
			lineRenderer.setShowLegend(false);
			lineRenderer.setMarginsColor(context.getResources().getColor(
					R.color.gray_f2));
			lineRenderer.setYTitle(context.getString(R.string.CompleteNum));
			lineRenderer.setXTitle(context.getString(R.string.Minute));

			XYSeries lineSeries = new XYSeries("");
			// The series starts at the origin, so the curve rises from zero.
			lineSeries.add(0d, 0);

			HashMap<Integer, Integer> timesMap = new HashMap<Integer, Integer>();

			// Y 轴至少显示到 3
			int maxCount = 2;
			int maxTime = 0;
			int validUserCount = 0;
			int totalTime = 0;
			for (StudyStatus status : statusList) {
				int time = parseConsumeTime(status.getConsume_time());
				// Entries that parseConsumeTime returns as -1 are skipped and do not count toward
				// the average.
				if (time <= 0) {
					continue;
				} else {
					validUserCount++;
					totalTime += time;
				}
				// Times are capped at 60 only for the buckets, so 75 minutes lands in the bucket
				// labelled ">60" but still adds 75 to totalTime.
				time = time > 60 ? 60 : time;
				if (time > maxTime) {
					maxTime = time;
				}
				int count = 0;
				if (timesMap.containsKey(time)) {
					count = timesMap.get(time);
				}
				timesMap.put(time, ++count);
			}

			// Every minute from 1 to maxTime gets a point, including empty ones, so the line drops
			// to zero between used minutes. Only minutes with a count get an axis label.
			for (int i = 1; i <= maxTime; i++) {
				int count = 0;
				if (timesMap.containsKey(i)) {
					count = timesMap.get(i);
				}
				if (count > maxCount) {
					maxCount = count;
				}

				lineSeries.add(i, count);

				if (0 < count) {
					if (i < 60) {
						lineRenderer.addXTextLabel(i, i + "");
					} else {
						lineRenderer.addXTextLabel(i, ">" + i);
					}

				}
			}

			// Example: times 3, 3 and 5 give the points (0,0) (1,0) (2,0) (3,2) (4,0) (5,1) (6,0)
			// and the labels "3" and "5". The Y axis maximum is 3 and the X axis maximum is 7.
			lineSeries.add(maxTime + 1, 0);

			lineRenderer.setYAxisMax(maxCount + 1);
			lineRenderer.setXAxisMax(maxTime + 2);

			XYMultipleSeriesDataset lineDataSet = new XYMultipleSeriesDataset();
			lineDataSet.addSeries(lineSeries);

			GraphicalView lineView = ChartFactory.getCubeLineChartView(context,
					lineDataSet, lineRenderer, 0.3f);

			lineChartLayout.addView(lineView);

			int averageTime = 0;
			if (validUserCount > 0) {
				// Integer division truncates, so the example above averages 11 / 3 = 3 minutes.
				averageTime = totalTime / validUserCount;
			}
			averageTimeText
					.setText(new StringBuilder()
							.append(context.getString(R.string.AverageTime))
							.append(averageTime)
							.append(context.getString(R.string.Minute))
							.toString());
		}
	}

	private int parseConsumeTime(String consumeTimeStr) {
		int consumeTime = -1;
		// Strings that StringUtils.isNumeric rejects give -1. Accepted ones are rounded to the
		// nearest int, and anything that rounds to zero or below becomes 1, so a recorded "0"
		// still counts as one minute.
		if (StringUtils.isNumeric(consumeTimeStr)) {
			consumeTime = (int) Math.round(Double
					.valueOf(consumeTimeStr).doubleValue());
			if (consumeTime <= 0) {
				consumeTime = 1;
			}
		}
		return consumeTime;
	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		int numId = item.getId();
		// An id outside 1 to 3 keeps the current filterMode but still refreshes the list.
		switch (numId) {
		case 1:
			filterMode = 1;
			break;
		case 2:
			filterMode = 2;
			break;
		case 3:
			filterMode = 3;
			break;
		}
		refreshList();
	}

	/**
	 * 根据列表是否为空显示无数据提示
	 */
	private void updateEmptyView(List<StudyStatus> list) {
		if (CollectionUtils.isEmpty(list)) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据完成情况筛选显示的statuse
	 */
	private List<StudyStatus> filterStatuses() {
		List<StudyStatus> showList = new ArrayList<StudyStatus>();

		// Mode 1 returns statusList itself rather than a copy, so filteredStatuses then shares
		// that list.
		if (1 == filterMode) {
			showList = statusList;
		}

		else {
			showList = new ArrayList<StudyStatus>();
			// For Exam and Survey papers, "completed" means COMPLETE status. For other types it
			// means RECEIVED, and mode 3 is always the complement of mode 2.
			if (ResourceType.Exam.value.equals(paper.getResourceType())
					|| ResourceType.Survey.value.equals(paper.getResourceType())) {
				for (StudyStatus studyStatus : statusList) {
					if (2 == filterMode
							&& PaperStatus.COMPLETE.value.equals(studyStatus
									.getStatus())) {
						showList.add(studyStatus);
					} else if (3 == filterMode
							&& !PaperStatus.COMPLETE.value.equals(studyStatus
									.getStatus())) {
						showList.add(studyStatus);
					}
				}
			} else {
				for (StudyStatus studyStatus : statusList) {
					if (2 == filterMode
							&& PaperStatus.RECEIVED.value.equals(studyStatus
									.getStatus())) {
						showList.add(studyStatus);
					} else if (3 == filterMode
							&& !PaperStatus.RECEIVED.value.equals(studyStatus
									.getStatus())) {
						showList.add(studyStatus);
					}
				}
			}
		}

		return showList;
	}

	private void refreshList() {
		if (1 == filterMode) {
			paperTitleText.setText(paper.getPaperName());
		} else if (2 == filterMode) {
			paperTitleText.setText(new StringBuilder()
					.append(paper.getPaperName()).append(" [已完成]").toString());
		} else if (3 == filterMode) {
			paperTitleText.setText(new StringBuilder()
					.append(paper.getPaperName()).append(" (未完成)").toString());
		}

		// The title suffix is set first, then the filtered list is given to the adapter, the empty
		// view is updated and the pull refresh is ended as successful.
		filteredStatuses = filterStatuses();

		Log.d(TAG, "---------数据=" + filteredStatuses.size());
		gridAdapter.replaceStatuses(filteredStatuses);
		updateEmptyView(filteredStatuses);
		gridAdapter.notifyDataSetChanged();
		refreshGrid.onRefreshComplete(true);
	}

	void openStudentPaper(StudyStatus status) {
		// Builds a StuExamPaper from the student's status plus the paper's resource type and opens
		// StudyPaperViewActivity for a result with request code 10.
		StuExamPaper myExam = new StuExamPaper();
		myExam.setUser_id(status.getUserid());
		myExam.setUsername(status.getUsername());
		myExam.setPortrait(status.getPortrait());
		myExam.setMy_examination_id(status.getExamId());
		myExam.setPaper_id(status.getPaper_id());
		myExam.setResource_type(paper.getResourceType());
		Bundle myExamParams = new Bundle();
		Intent intent = new Intent();
		intent.putExtra("bc.param.obj", myExam);
		intent.putExtra("extraType", 23);
		intent.putExtra("extraParams", myExamParams);
		intent.setClass(context, StudyPaperViewActivity.class);
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * 首次显示时，先显示空数据
	 */
	private void loadStatusesOnce() {
		// Runs only on the first loadPaper call. setStatuses(null) leaves the list as it is, so in
		// effect this shows the no-data view while the list is still empty.
		if (!statusesInitialized) {
			statusesInitialized = true;
			loadingView.setVisibility(View.VISIBLE);
			setStatuses(null);
			loadingView.setVisibility(View.GONE);
			updateEmptyView(statusList);
		}
	}

	final void loadData() {
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
					context.getString(R.string.Loading));

			// Each task starts only if no task of the same class name is already running. The
			// paper task shows the loading dialog, and the student task gets the full loading view
			// only while no statuses have been loaded.
			if (!delegate.isTaskRunning(LoadStudyPaperTask.class.getName())) {
				loadStatusTask = new LoadStudyPaperTask();
				loadStatusTask.setDialog(loadingDialog);
				delegate.addTask(loadStatusTask);
				loadStatusTask.loadStudyPaper(new String[] {
						paper.getClassid(), paper.getSendId() });
			}

			if (!delegate.isTaskRunning(LoadStudyStatusTask.class.getName())) {
				loadStudentsTask = new LoadStudyStatusTask();
				if (statusList.size() == 0) {
					loadStudentsTask.setView(loadingView);
				}
				delegate.addTask(loadStudentsTask);
				// Both tasks get the paper's class id and send id, and the student task also gets
				// a trailing null.
				loadStudentsTask.loadStudyStatus(new String[] {
						paper.getClassid(), paper.getSendId(), null });
			}
		} else {
			// With no network, the pull refresh is ended as failed and a toast is shown.
			refreshGrid.onRefreshComplete(false);
			showLongToast(R.string.no_connection);
		}
	}



}
