/*
 * Shows per-question result statistics for a study paper. It draws a completion doughnut with a
 * question list and, for one chosen question, the answer counts, accuracy or average score, a pie
 * or bar chart and the question body in a WebView. It can also open a dialog of the students
 * behind an answer. showPaper leads to displayPaper, which redraws the header and calls loadData
 * to start the paper and result tasks; setPraxesList and updatePaper take the loaded data in. The
 * field currentIndex is shared state read by showPraxes, getPraxesContent (reached by page script
 * through getContent), loadStudents and onItemClick. createView must run before showPaper, because
 * displayPaper and loadData write to views that initView finds and read fields of paper.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.pathmenu.PathMenuView;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.adapter.ResultAnalysisAdapter;
import cn.com.renrera.yuexue.adapter.StudentGridAdapter;
import cn.com.renrera.yuexue.chart.ChartRenderers;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PaperPraxesOption;
import cn.com.renrera.yuexue.model.PaperPraxesStudent;
import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.LoadStudyPaperResultTask;
import cn.com.renrera.yuexue.task.LoadStudyPaperTask;
import cn.com.renrera.yuexue.task.LoadStudyPraxesStudentTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.ui.paper2.PraxesTextUtils;
import cn.com.renrera.yuexue.view.PraxesType;
import cn.com.renrera.yuexue.view.ResourceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class AnalysisPaperView extends AbstractStudyPaperView implements
		AdapterView.OnItemClickListener, cn.welnetor.extra.widget.pathmenu.OnItemClickListener {

	private static final String TAG = AnalysisPaperView.class.getSimpleName();
	// 根视图
	private ViewGroup rootView = null;
	/**
	 * Shows the selected question; its page script reaches this class through the "android"
	 * interface set up in initWebView.
	 */
	private ProgressWebView webView;
	private TextView percentTv, totalTv, rightTv, errorTv, accuracyTv;
	private ViewGroup analysisChartLy, pieChartLy;
	private Button pieChartBtn, barChartBtn;
	
	private PathMenuView pathMenu;

	/**
	 * MessageFormat patterns read from string resources in findViews; the empty defaults apply
	 * only until then.
	 */
	private String itemIndexFormat = "";
	private String totalFormat = "";
	private String rightFormat = "";
	private String errorFormat = "";
	private String accuracyFormat = "";
	private String averageFormat = "";
	private ProgressBar analysisProgress;
	private List<MenuItem> pathMenuItems = new ArrayList<MenuItem>();
	private DefaultRenderer chartRenderer;
	private ViewGroup topBarLy;
	private ViewGroup dynamicChartLy;
	private TextView dynamicTextTv;
	private TextView paperTitleTv;
	private ViewGroup paperScoreLy;
	private TextView totalScoreTv;

	PullRefreshListView refreshListView;

	private View loadingLy;

	private TextView noMessageTv;

	private View noDataView;

	private ResultAnalysisAdapter resultAdapter;

	private TextView paperItemTv;

	/**
	 * Created once in bindListeners and registered with the activity; the null checks there stop a
	 * rebuilt view from registering a second copy.
	 */
	private TaskCallback praxesListener, paperListener, studentsListener;

	private LoadStudyPaperResultTask praxesRequest;

	private LoadStudyPaperTask paperRequest;

	private LoadStudyPraxesStudentTask studentsRequest;

	List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
	
	/**
	 * Set by loadStudents: "1", "0" or null, paired with selectedIndex (-1 when no option);
	 * showStudentsDialog uses both to choose the dialog title.
	 */
	private String selectedOption;
	private int selectedIndex = -1;
	/**
	 * Held by reference, so showPaper redraws only when it is handed a different object.
	 */
	private StudyPaper paper;

	private StudentGridAdapter studentsAdapter;

	private Dialog loadingDialog;

	// 当前顯示的題目索引
	int currentIndex = 0;

	@Override
	public void showPaper(AbstractPaper paper) {
		if (callback != null) {
			callback.notifyRightButton(false);
		}
		if (this.paper == null || this.paper != paper) {
			this.paper = (StudyPaper) paper;
			this.displayPaper();
		}
	}

	@Override
	public void toggleMode() {
	}

	/* (non-Javadoc)
	 * @see cn.com.renrera.yuexue.ui.paper.AbstractStudyPaperView#createView(boolean)
	 */
	@Override
	public View createView(boolean savedInstanceState) {
		// Inflates once and reuses rootView afterwards; a true flag forces a fresh inflate and new
		// view lookups.
		if (rootView == null || savedInstanceState) {
			initView();
		}
		return rootView;
	}

	@Override
	public void init() {
		// Reads classid and sendId from paper, so a paper must already be set.
		loadData();
	}

	/**
	 * Order matters: pathMenuItems must be filled before findViews hands them to the path menu,
	 * and the views must be found before initWebView and bindListeners use them.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(
				R.layout.tea_analysis_paper, null);
		PraxesRenderer.loadTemplates(context);
		initPathMenuItems();
		findViews();
		initWebView();
		bindListeners();
	}

	private void findViews() {
		// This pie renderer is kept for the completion doughnut; drawPieChart builds its own
		// renderer for each question.
		chartRenderer = ChartRenderers.createPieRenderer(context);
		topBarLy = (ViewGroup) rootView.findViewById(R.id.top_bar_ly);
		dynamicChartLy = (ViewGroup) rootView
				.findViewById(R.id.dynamic_chart_ly);
		dynamicTextTv = (TextView) rootView.findViewById(R.id.dynamic_text_tv);
		paperTitleTv = (TextView) rootView.findViewById(R.id.paper_title_tv);
		paperScoreLy = (ViewGroup) rootView.findViewById(R.id.paper_score_ly);
		totalScoreTv = (TextView) rootView.findViewById(R.id.total_score_tv);
		loadingLy = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		noMessageTv = (TextView) rootView.findViewById(R.id.NoMessage);
		// Shows the reload prompt inside the empty-data view from the start; its visibility is
		// then switched as a whole by updateNoDataVisibility.
		noMessageTv.setVisibility(View.VISIBLE);
		noMessageTv.setText(context.getResources().getString(R.string.click_reload_data));
		refreshListView = (PullRefreshListView) rootView
				.findViewById(R.id.refresh_listview);
		refreshListView.setLoadingVisible(false);
		resultAdapter = new ResultAnalysisAdapter(context);
		refreshListView.setListAdapter(resultAdapter);
		paperItemTv = (TextView) rootView.findViewById(R.id.paper_item_tv);
		analysisProgress = (ProgressBar) rootView
				.findViewById(R.id.analysis_progress);
		percentTv = (TextView) rootView.findViewById(R.id.analysis_percent_tv);
		paperItemTv.setBackgroundResource(R.drawable.bg_btn_orange);
		totalTv = (TextView) rootView.findViewById(R.id.item_total_tv);
		rightTv = (TextView) rootView.findViewById(R.id.item_right_tv);
		errorTv = (TextView) rootView.findViewById(R.id.item_error_tv);
		accuracyTv = (TextView) rootView.findViewById(R.id.item_accuracy_tv);
		webView = (ProgressWebView) rootView.findViewById(R.id.webview);
		analysisChartLy = (ViewGroup) rootView
				.findViewById(R.id.analysis_chart_ly);
		pieChartBtn = (Button) rootView.findViewById(R.id.pie_chart_btn);
		barChartBtn = (Button) rootView.findViewById(R.id.bar_chart_btn);
		pieChartLy = (ViewGroup) rootView.findViewById(R.id.pie_chart_ly);
		
		pathMenu = (PathMenuView) rootView.findViewById(R.id.body_path_menu);
		pathMenu.setShowNames(true);
		pathMenu.setAutoCollapse(false);
		// Five is the minimum slot count the menu is given, although only three items are added.
		pathMenu.setMinItemSize(5);
		pathMenu.setMenuItems(pathMenuItems);
		pathMenu.layoutItems();
		
		itemIndexFormat = context.getString(R.string.PaperItemIdx);
		totalFormat = context.getString(R.string.AnalysisTotal);
		rightFormat = context.getString(R.string.AnalysisRight);
		errorFormat = context.getString(R.string.AnalysisError);
		accuracyFormat = context.getString(R.string.AnalysisAccuracy);
		averageFormat = context.getString(R.string.AnalysisAverage);
		studentsAdapter = new StudentGridAdapter(context);
	}

	private void initPathMenuItems() {
		// Ids 1, 2 and 99 are the cases matched in onMenuItemClick.
		pathMenuItems.add(new MenuItem(1, "上题"
				, R.drawable.path_orientation_up_select));
		pathMenuItems.add(new MenuItem(2, "下题"
				, R.drawable.path_orientation_down_select));
		pathMenuItems.add(new MenuItem(99, "返回"
				, R.drawable.path_exit_select));
	}

	private void initWebView() {
		webView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7));
		webView.setWebChromeClient(new VideoChromeClient(webView, null));
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_FORWARD);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.getSettings().setLoadsImagesAutomatically(true);
		// Exposes AnalysisJsObject to page scripts under the name "android"; JavaScript is enabled
		// on the next lines.
		webView.addJavascriptInterface(new JSInterface(new AnalysisJsObject()), "android");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes the WebView skip its cache for each load.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	private void bindListeners() {
		pathMenu.setClickListener(this);
		noMessageTv.setOnClickListener(new AnalysisPaperClickListener(this));

		totalTv.setOnClickListener(new AnalysisAnswerClickListener(this));

		rightTv.setOnClickListener(new AnalysisAnswerTypeClickListener(this));

		errorTv.setOnClickListener(new AnalysisZeroAnswerClickListener(this));

		refreshListView.setVOnItemClickListener(new AnalysisPaperItemClickListener(
				this));

		refreshListView
				.setPullListViewListener(new AnalysisRefreshListener(this));

		if (paperListener == null) {
			paperListener = new AnalysisLoadStudyPaperCallback(this);
			activity.addListener(paperListener);
		}

		if (praxesListener == null) {
			praxesListener = new AnalysisResultTaskCallback(this);
			activity.addListener(praxesListener);
		}
		if (studentsListener == null) {
			studentsListener = new StudentAnswerLoadListener(this);
			activity.addListener(studentsListener);
		}

		pieChartBtn.setOnClickListener(new AnalysisPraxesOneClickListener(this));

		barChartBtn.setOnClickListener(new AnalysisPraxesTwoClickListener(this));
	}

	/* (non-Javadoc)
	 * @see cn.welnetor.extra.widget.pathmenu.OnItemClickListener#onMenuItemClick(cn.welnetor.extra.widget.pathmenu.MenuItem)
	 */
	@Override
	public void onMenuItemClick(MenuItem item) {
		// Previous and next stay within praxesList: with 5 questions, "next" at index 4 does
		// nothing because 4 is not below size - 1.
		switch (item.getId()) {
		case 1:
			if (currentIndex > 0) {
				showPraxes(currentIndex - 1);
			}
			break;
			
		case 2:
			if (currentIndex < praxesList.size() - 1) {
				showPraxes(currentIndex + 1);
			}
			break;
			
		case 99:
			// 返回列表
			showPraxesList();
			break;
		}
	}

	@Override
	public void onPause() {
		webView.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
	}

	@Override
	public void notifyFinished() {
		// A hidden list means a single question is on screen, so the back request returns to the
		// list instead of finishing through super.
		if (refreshListView.getVisibility() == View.GONE) {
			showPraxesList();
		}
		else {
			super.notifyFinished();
		}
	}

	private void displayPaper() {
		// Survey papers carry no score, so the total-score row is hidden for them.
		if (ResourceType.Survey.value.equals(paper.getResourceType())) {
			paperScoreLy.setVisibility(View.GONE);
		}
		else {
			paperScoreLy.setVisibility(View.VISIBLE);
		}
		resultAdapter.setStudy(paper);
		refreshPaperInfo();
		loadData();
	}
	
	private void updateNoDataVisibility() {
		// Covers both null and empty lists.
		if (CollectionUtils.isEmpty(praxesList)) {
			noDataView.setVisibility(View.VISIBLE);
		}
		else {
			noDataView.setVisibility(View.GONE);
		}
	}
	
	private void refreshPraxesList() {
		// Hands the adapter this view's own list, which setPraxesList refills in place.
		resultAdapter.setPraxesList(praxesList);
		updateNoDataVisibility();
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新试卷信息
	 */
	void updatePaper(StudyPaper report) {
		// Ignored until a first paper has been set through showPaper, so it cannot set the paper
		// on its own. It also tells the callback about the new status before redrawing.
		if (paper != null) {
			paper = report;
			if (callback != null) {
				callback.onStatusChange(paper);
			}
			refreshPaperInfo();
		}
	}

	private void drawCompletionChart() {
		double completeRate = 0d;
		int total = paper.getStuCount();
		int completed = paper.getCompleteCount();
		// With zero students, completeRate stays 0, the doughnut shows 0 against 1 and the text
		// reads "completed/0". Otherwise the rate is rounded to two places: 7 of 30 gives 0.23.
		if (total > 0) {
			completeRate = new BigDecimal(completed).divide(
					new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			int accuracy = (int) (completeRate * 100);
			new StringBuilder(String.valueOf(accuracy)).append("%").toString();
		}
		dynamicTextTv.setText(new StringBuilder(String.valueOf(completed))
					.append("/").append(total).toString());
		// Clears the old chart first, so repeated refreshes replace the doughnut instead of
		// stacking copies.
		dynamicChartLy.removeAllViews();
		MultipleCategorySeries mSeries = new MultipleCategorySeries("");
		mSeries.add(new String[] { "complete", "normal" }, new double[] {
				completeRate, (1d - completeRate) });
		mSeries.add(new String[] {}, new double[] {});
		mSeries.add(new String[] {}, new double[] {});
		mSeries.add(new String[] {}, new double[] {});

		GraphicalView chartView = ChartFactory.getDoughnutChartView(context,
				mSeries, chartRenderer);
		dynamicChartLy.addView(chartView);
	}

	/**
	 * 刷新报告信息
	 */
	private void refreshPaperInfo() {
		// Reads stuCount, completeCount, totalScore and paperName from the current paper.
		drawCompletionChart();
		totalScoreTv.setText(String.valueOf(paper.getTotalScore()));
		paperTitleTv.setText(paper.getPaperName());
	}

	/**
	 * 显示题目列表界面
	 */
	private void showPraxesList() {
		// Reverses showPraxes: shows the header and list, collapses and hides the path menu, and
		// pauses the WebView.
		topBarLy.setVisibility(View.VISIBLE);
		refreshListView.setVisibility(View.VISIBLE);
		pathMenu.collapse();
		pathMenu.setVisibility(View.GONE);
		webView.onPause();
	}

	/**
	 * 显示题目
	 * 
	 * @param index
	 */
	final void showPraxes(int index) {
		// index must be a valid position in praxesList, or get throws. currentIndex is set before
		// the WebView loads, because getPraxesContent renders whatever currentIndex points to.
		topBarLy.setVisibility(View.GONE);
		refreshListView.setVisibility(View.GONE);
		pathMenu.setVisibility(View.VISIBLE);
		webView.onResume();
		
		PaperPraxes praxes = praxesList.get(index);
		String praxesType = praxes.getPraxes_type();

		currentIndex = index;
		
		int total = praxes.getStu_count();
		int right = praxes.getRight_count();
		
		paperItemTv.setText(java.text.MessageFormat.format(itemIndexFormat, index + 1));
		totalTv.setText(java.text.MessageFormat.format(totalFormat, total));
		// Survey papers track completion, so the bar uses the paper's complete and student counts
		// in place of right answers.
		if (ResourceType.Survey.value.equals(paper.getResourceType())) {
			rightTv.setVisibility(View.GONE);
			errorTv.setVisibility(View.GONE);
			accuracyTv.setVisibility(View.GONE);

			analysisProgress.setMax(paper.getStuCount());
			analysisProgress.setProgress(paper.getCompleteCount());
			percentTv.setText("完成人:" + paper.getCompleteCount());
		} else if (PraxesType.ANSWER.value.equals(praxesType)) {
			errorTv.setVisibility(View.GONE);
			accuracyTv.setVisibility(View.GONE);

			// 平均分
			double avgScore = new BigDecimal(praxes
					.getAvg_score()).setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			rightTv.setText(java.text.MessageFormat
					.format(averageFormat, String.valueOf(avgScore)));

			analysisProgress.setMax(praxes.getScore() * 10);
			analysisProgress.setProgress((int) (avgScore * 10d));
			percentTv.setText("平均分:" + avgScore);
		} else {
			errorTv.setVisibility(View.VISIBLE);
			accuracyTv.setVisibility(View.VISIBLE);

			int accuracy = 0;
			String accuracyString = "0%";
			// Accuracy is right / total rounded to two places, then made a whole percent: 1 right
			// of 4 gives 0.25 and "25%". With no students it stays "0%".
			if (total > 0) {
				BigDecimal percent = new BigDecimal(right).divide(
						new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP);
				accuracy = (int) (percent.doubleValue() * 100d);
				accuracyString = new StringBuilder(String.valueOf(accuracy)).append("%").toString();
			}

			rightTv.setText(java.text.MessageFormat.format(rightFormat, right));
			errorTv.setText(java.text.MessageFormat
					.format(errorFormat, total - right));
			accuracyTv.setText(java.text.MessageFormat.format(
					accuracyFormat, accuracyString));

			analysisProgress.setMax(total);
			analysisProgress.setProgress(right);
			percentTv.setText("正确人:" + right);
		}
		updatePraxesChart(praxes);
		// Loads the shared template with the configured base URL; the question itself is not in
		// this HTML but comes from getContent.
		webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl,
				"text/html", "UTF-8", null);
	}

	void updatePraxesChart(PaperPraxes praxes) {
		String praxesType = praxes.getPraxes_type();
		// Scored questions have no options or right/wrong split, so their chart area is hidden.
		if (PraxesType.ANSWER.value.equals(praxesType)) {
			analysisChartLy.setVisibility(View.GONE);
		} else {
			analysisChartLy.setVisibility(View.VISIBLE);
			drawPieChart(praxes);
		}
	}

	void drawPieChart(PaperPraxes praxes) {
		// Clears the chart area, which drawBarChart also draws into, so only one chart is shown at
		// a time.
		pieChartLy.removeAllViews();
		String praxesType = praxes.getPraxes_type();
		CategorySeries series = new CategorySeries("");
		int count = 2;
		if (PraxesType.TRUE_FALSE.value.equals(praxesType)
				|| PraxesType.BLANKS.value.equals(praxesType)) {
			int total = praxes.getStu_count();
			int right = praxes.getRight_count();
			series.add(new StringBuilder(String.valueOf(context.getString(R.string.wrong)))
					.append(formatPercent(total, total - right)).toString(), total - right);
			series.add(new StringBuilder(String.valueOf(context.getString(R.string.right)))
					.append(formatPercent(total, right)).toString(), right);
		} else {
			// For other types there is one slice per option, labelled with its letter. The total
			// here is the sum of select counts, not stu_count.
			List<PaperPraxesOption> options = praxes.getOptions();
			count = options.size();
			int total = 0;
			for (int i = 0; i < options.size(); i++) {
				total += options.get(i).getSelect_count();
			}
			for (int i = 0; i < options.size(); i++) {
				PaperPraxesOption option = options.get(i);
				series.add(new StringBuilder(String.valueOf(PraxesTextUtils.toLetters(i)))
						.append(formatPercent(total, option.getSelect_count()))
						.toString(), option.getSelect_count());
			}
		}

		// count is the number of slices, 2 or the option count, and is passed to the renderer
		// factory.
		DefaultRenderer chartRenderer = ChartRenderers.createSeriesRenderer(context, count);
		GraphicalView chartView = ChartFactory.getPieChartView(context, series, chartRenderer);
		pieChartLy.addView(chartView);
	}

	void drawBarChart(PaperPraxes praxes) {
		pieChartLy.removeAllViews();
		String praxesType = praxes.getPraxes_type();
		XYMultipleSeriesRenderer mRenderer = ChartRenderers.createBarRenderer(context);
		mRenderer.setMarginsColor(context.getResources()
				.getColor(R.color.gray_f2));

		// max starts at 2, so the Y axis reaches at least 4 after the +2 headroom below.
		int max = 2;
		int itemCount = 2;
		XYSeries series = new XYSeries("");

		// 占位
		series.add(0, 0);
		if (PraxesType.TRUE_FALSE.value.equals(praxesType)
				|| PraxesType.BLANKS.value.equals(praxesType)) {
			int total = praxes.getStu_count();
			int right = praxes.getRight_count();
			series.add(1, total - right);
			series.add(2, right);

			mRenderer.addXTextLabel(1, context.getString(R.string.wrong));
			mRenderer.addXTextLabel(2, context.getString(R.string.right));
			if (right > max) {
				max = right;
			}
			if (total - right > max) {
				max = total - right;
			}
		} else {
			List<PaperPraxesOption> options = praxes.getOptions();
			// Option counts 5, 1, 0 give points at x = 0..4, bars at 1..3, max 5 and a Y axis max
			// of 7.
			itemCount = options.size();
			int total = 0;
			for (int i = 0; i < options.size(); i++) {
				total += options.get(i).getSelect_count();
			}
			for (int i = 0; i < options.size(); i++) {
				int count = options.get(i).getSelect_count();
				series.add(i + 1, count);

				mRenderer.addXTextLabel(i + 1, PraxesTextUtils.toLetters(i));
				if (count > max) {
					max = count;
				}
			}
		}
		// 占位
		series.add(itemCount + 1, 0);
		mRenderer.setYAxisMax(max + 2);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);

		GraphicalView chartView = ChartFactory.getBarChartView(context, dataset, mRenderer, BarChart.Type.DEFAULT);
		pieChartLy.addView(chartView);
	}

	private String formatPercent(int total, int count) {
		String percent = "(0,0%)";
		// Any total of zero or less returns the fixed "(0,0%)" without dividing.
		if (total <= 0) {
			return percent;
		}
		StringBuilder builder = new StringBuilder("(").append(count)
				.append("人");
		// The ratio is rounded to two places before scaling: 3 of 8 gives 0.375, then 0.38, then
		// 38, and the label "(3人38%)".
		int percentInt = (int) (new BigDecimal(count).divide(new BigDecimal(
				total), 2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
		builder.append(new StringBuilder(String.valueOf(percentInt)).append(
				"%").toString());
		builder.append(")").toString();
		percent = builder.toString();
		return percent;
	}

	/**
	 * 获得某道题目的内容
	 */
	private String getPraxesContent() {
		// Renders the question at currentIndex and passes 11 as the fifth argument for survey
		// papers and 1 otherwise.
		return PraxesRenderer.renderPraxes(praxesList.get(currentIndex), null, currentIndex,
				null, ResourceType.Survey.value.equals(paper.getResourceType()) ? 11:1, true);
	}

	/**
	 * 设置题目列表
	 * 
	 * @param list
	 */
	void setPraxesList(List<PaperPraxes> list) {
		// A null list is ignored and keeps the current list. An empty list clears it and shows the
		// no-data view.
		if (list != null) {
			praxesList.clear();
			praxesList.addAll(list);
			refreshPraxesList();
		}
	}

	/**
	 * Methods here are called from the page script over the JavaScript bridge.
	 */
	class AnalysisJsObject extends AbsctracJSObject {
		@Override
		public String getContent() {
			String content = "";
			// Any rendering failure is logged and an empty string is returned to the page instead
			// of an exception crossing the bridge.
			try {
				content = getPraxesContent();
			} catch (Exception e) {
				Log.d(TAG, "getContent", e);
			}
			return content;
		}

		@Override
		public void optSelect(String optId, String index, String otherValue) {
			// Both strings must be decimal integers, or new Integer throws NumberFormatException.
			// The local selectedIndex shadows the field, which loadStudents sets.
			int optionIndex = new Integer(optId);
			int selectedIndex = new Integer(index);
			// Survey papers do not list students; for the rest, tapping option n loads its
			// students with no right/wrong filter.
			if (!ResourceType.Survey.value.equals(paper.getResourceType())) {
				loadStudents(null, selectedIndex);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the student grid in showStudentsDialog, which registers this view as its
		// click listener.
		PaperPraxesStudent student = (PaperPraxesStudent) parent
				.getItemAtPosition(position);
		StuExamPaper stuPaper = new StuExamPaper();
		stuPaper.setUser_id(student.getUserid()); // 进入试卷, 将试卷查看者ID 设为学生ID
		stuPaper.setUsername(student.getUsername());
		stuPaper.setPortrait(student.getPortrait());
		stuPaper.setMy_examination_id(student.getMy_examination_id());
		stuPaper.setPaper_id(student.getPaper_id());
		stuPaper.setResource_type(paper.getResourceType());
		stuPaper.setPaper_praxes_id(student.getPaper_praxes_id());

		// The current question's id and index go along with the student paper, so the opened
		// screen can tell which question was being analysed.
		String praxesId = praxesList.get(currentIndex).getPaper_praxes_id();
		Bundle bundle = new Bundle();
		bundle.putString("praxesid", praxesId);
		bundle.putInt("position", currentIndex);

		Intent intent = new Intent();
		intent.putExtra("bc.param.obj", stuPaper);
		intent.putExtra("extraType", 23);
		intent.putExtra("extraParams", bundle);
		intent.setClass(context, StudyPaperViewActivity.class);
		// The activity is started for a result with request code 10, and the slide animation is
		// applied right after.
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}

	void loadStudents(String orientation, int index) {
		// Works on the question at currentIndex. An index of -1, or one past the option list,
		// leaves optionId null.
		PaperPraxes praxes = praxesList.get(currentIndex);
		String praxesPraxesId = praxes.getPaper_praxes_id();
		String optionId = null;
		if (index > -1) {
			List<PaperPraxesOption> options = praxes.getOptions();
			if (options != null && options.size() > index) {
				optionId = options.get(index).getOption_id();
			}
		}
		// The filter is stored before the request is made, so the dialog shown when results arrive
		// can title itself from it.
		selectedOption = orientation;
		selectedIndex = index;
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context, context
					.getString(R.string.Loading));
			// Only one student task runs at a time; while one is running, this request is dropped
			// and the new dialog is never attached.
			if (!delegate.isTaskRunning(LoadStudyPraxesStudentTask.class
					.getName())) {
				studentsRequest = new LoadStudyPraxesStudentTask(paper
						.getClassid(), paper.getSendId(), praxesPraxesId);
				studentsRequest.setDialog(loadingDialog);
				delegate.addTask(studentsRequest);
				// The task gets the filter ("1", "0" or null) and the option id as its two
				// arguments.
				studentsRequest.start(new String[] { orientation, optionId });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	void showStudentsDialog(List<PaperPraxesStudent> list) {
		ViewGroup contentLy = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.tea_paper_stu_grid, null);
		GridView gridView = (GridView) contentLy.findViewById(R.id.paper_stu_grid);
		gridView.setAdapter(studentsAdapter);
		gridView.setOnItemClickListener(this);
		// The grid shares one adapter across dialogs, so each call replaces its students and
		// answer type.
		studentsAdapter.setStudentList(list);
		studentsAdapter.setAnswerType(praxesList.get(currentIndex).getPraxes_type());
		studentsAdapter.notifyDataSetChanged();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(contentLy);
		// Titles follow the filter from loadStudents: no filter shows the total label, "1" the
		// right label and "0" the error label. Any option shows the select label, its letter, ":"
		// and the number of students.
		if (selectedOption == null && -1 == selectedIndex) {
			builder.setTitle(totalTv.getText());
		} else if ("1".equals(selectedOption)) {
			builder.setTitle(rightTv.getText());
		} else if ("0".equals(selectedOption)) {
			builder.setTitle(errorTv.getText());
		} else {
			builder.setTitle(new StringBuilder(String.valueOf(context.getString(R.string.select)))
					.append(PraxesTextUtils.toLetters(selectedIndex))
					.append(":").append(list.size()).toString());
		}
		builder.setPositiveButton(R.string.close, new StudentsDialogCloseListener(this));
		builder.show();
	}

	/**
	 * 获取数据
	 */
	final void loadData() {
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(
					context, context.getString(R.string.Loading));
			// The paper and result tasks are each skipped while a task of the same class is still
			// running, so repeated pulls do not queue duplicates.
			if (!delegate.isTaskRunning(LoadStudyPaperTask.class
					.getName())) {
				paperRequest = new LoadStudyPaperTask();
				paperRequest.setDialog(loadingDialog);
				delegate.addTask(paperRequest);
				paperRequest.loadStudyPaper(new String[]{paper.getClassid(), paper.getSendId()});
			}
			if (!delegate.isTaskRunning(LoadStudyPaperResultTask.class
					.getName())) {
				praxesRequest = new LoadStudyPaperResultTask();
				// The full-page loading view is attached only when no questions are shown yet;
				// later refreshes keep the existing list visible.
				if (praxesList.size() == 0) {
					praxesRequest.setView(loadingLy);
				}
				delegate.addTask(praxesRequest);
				praxesRequest.loadPaperResults(new String[]{paper.getClassid(), paper.getSendId(), paper.getPaperId()});
			}
		} else {
			// Ends the pull-to-refresh indicator as not successful, so it does not keep spinning
			// while offline.
			refreshListView.onRefreshComplete(false);
			showLongToast(R.string.no_connection);
		}
	}
}
