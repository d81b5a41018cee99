/*
 * Shows the practice papers of one class in a pull-to-refresh list. It reads pages from the local
 * StudyPaperDao and asks the server for papers newer than the first item's modify time or older
 * than the last item's. Server results arrive through callbacks registered once with the activity.
 * The papers list, the noMoreData flag and classId are shared by every load path. Opening a paper
 * starts a view activity, and a result code of 100 reloads from the database.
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
import cn.com.renrera.yuexue.adapter.PaperListAdapter;
import cn.com.renrera.yuexue.dao.StudyPaperDao;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.LoadStudyPapersTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 练习列表界面
 * 
 */
public class StudyPaperList extends BaseUi {

    /**
     * The log tag is the StudyPaper model's simple name, so these log lines appear under that
     * name.
     */
    private static final String TAG = StudyPaper.class.getSimpleName();
    private ViewGroup rootView = null;

    private View loadingView;
    private View noDataView;
    private TextView noMessageView;
    PullRefreshListView listView;

    /**
     * The in-memory list handed to the adapter, in the order the DAO returns it. Index 0 supplies
     * the newer-load time and the last index supplies the older-load time.
     */
    List<StudyPaper> papers = new ArrayList<StudyPaper>();

    private PaperListAdapter adapter = null;
    // 当前班级Id
    private String classId = null;

    // 添加更新回调
    private TaskCallback loadNewerCallbackTask = null;
    private TaskCallback loadOlderCallbackTask = null;
    private TaskCallback refreshCallbackTask = null;

    private LoadStudyPapersTask loadNewerTask;
    private LoadStudyPapersTask loadOlderTask;

    /**
     * Set when a database query returns fewer than 10 rows and reset by loadPapers. Once set, it
     * stops loadOlder from querying the database, although the server is still asked.
     */
    private boolean noMoreData = false;

    @Override
    public View createView(boolean init) {
        // Inflates only on the first call or when init is true; otherwise the cached root is
        // reused.
        if (rootView == null || init) {
            buildView();
        }
        return rootView;
    }

    /**
     * Nothing loads here; data comes only through refresh, the reload prompt or the pull listener.
     */
    @Override
    public void init() {
    }

    private void buildView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.study_paper_list, null);
        initViews();
        setListeners();
    }

    private void initViews() {
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
        noDataView = rootView.findViewById(R.id.nodata);
        noMessageView = (TextView) rootView.findViewById(R.id.NoMessage);
        noMessageView.setVisibility(View.VISIBLE);
        // The no-message view doubles as a reload prompt, and its click listener is attached in
        // setListeners.
        noMessageView.setText(context.getResources().getString(R.string.click_reload_data));
        listView = (PullRefreshListView) rootView.findViewById(R.id.refresh_listview);
        listView.setLoadingVisible(true);
        adapter = new PaperListAdapter(context);
        listView.setListAdapter(adapter);
    }

    private void setListeners() {
        noMessageView.setOnClickListener(new StudyPaperRefreshClickListener(this));
        listView.setVOnItemClickListener(new StudyPaperItemClickListener(this));
        listView.setPullListViewListener(new StudyPaperListRefreshListener(this));
        // The null checks register each callback with the activity only once, even across
        // rebuilds.
        if (loadNewerCallbackTask == null) {
            loadNewerCallbackTask = new StudyPaperLoadTask(this);
            activity.addListener(loadNewerCallbackTask);
        }
        if (loadOlderCallbackTask == null) {
            loadOlderCallbackTask = new StudyPaperSendTask(this);
            activity.addListener(loadOlderCallbackTask);
        }
        if (refreshCallbackTask == null) {
            refreshCallbackTask = new StudyPaperUpdateResultTask(this);
            activity.addListener(refreshCallbackTask);
        }
    }
    
    /**执行加载*/
    private void reloadData() {
        // 加载本地练习
        loadPapers();
        // 请求服务器数据
        loadNewer(true);
    }

    /** 接收练习返回结果。 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // The request code is not checked; any result of 100 reloads the local list.
        if (resultCode == 100) {
            loadPapers();
        }
    }
    
    final void refreshEmptyView() {
        if (CollectionUtils.isEmpty(papers)) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
    
    // 设置班级ID
    public void setClassId(String classId) {
        // Only the id is stored; nothing reloads until refresh is called.
        if (this.classId == null || !this.classId.equals(classId)) {
            this.classId = classId;
        }
    }
    
    final void refreshAdapter() {
        // The adapter gets the list before the empty view is updated and the change is notified.
        adapter.setPapers(papers);
        refreshEmptyView();
        adapter.notifyDataSetChanged();
    }
    
    public void refresh() {
        reloadData();
    }
    
    /** 查询当前班级所有练习。 */
    private void loadPapers() {
        // noMoreData is reset before the query so that queryPapers can set it again. A null result
        // leaves the list empty without touching the adapter, but the empty view is still updated.
        noMoreData = false;
        papers.clear();
        loadingView.setVisibility(View.VISIBLE);
        List<StudyPaper> tmpPapers = queryPapers(null);
        if (tmpPapers != null) {
            papers.addAll(tmpPapers);
            refreshAdapter();
        }
        loadingView.setVisibility(View.GONE);
        refreshEmptyView();
    }

    /** 使用指定条件查询练习列表。 */
    private List<StudyPaper> queryPapers(String time) {
        // A null time asks for the first page. Example: 7 rows are fewer than 10, so noMoreData
        // becomes true.
        List<StudyPaper> list = new StudyPaperDao().search(classId, time);
        if (list != null && list.size() < 10) {
            noMoreData = true;
        }
        return list;
    }
    
    /** 打开练习答题。*/
    void openPaper(StudyPaper paper) {
        // The paper goes in under "bc.param.obj" and the class id in an extra bundle. Request code
        // 10 is used, and the activity's result of 100 is what onActivityResult acts on.
        if (paper != null) {
            Log.d(TAG, paper.toString());
            Bundle extrabundle = new Bundle();
            extrabundle.putString("classid", classId);
            Intent intent = new Intent();
            intent.putExtra("bc.param.obj", paper);
            intent.putExtra("extraType", 21);
            intent.putExtra("extraParams", extrabundle);
            intent.setClass(context, StudyPaperViewActivity.class);
            activity.startActivityForResult(intent, 10);
            // 设置动画效果
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }
    
    /** 加载新练习*/
    void loadNewer(boolean forceReload) {
        // 获取当前最新练习时间
        String modifyTime = null;
        // With an empty list the time stays null, which asks the server for everything.
        if (!CollectionUtils.isEmpty(papers)) {
            modifyTime = papers.get(0).getModifyTime();
        }
        if (isNetworkAvailable()) {
            // The running check uses the task's class name, so newer and older loads share one
            // slot: pulling down while an older load runs starts nothing.
            if (!delegate.isTaskRunning(LoadStudyPapersTask.class.getName())) {
                // 方向为最新
                loadNewerTask = new LoadStudyPapersTask(classId, "1");
				// 第一次加载
                if (papers.size() == 0) {
                    // The loading view is attached only when the list is empty.
                    loadNewerTask.setView(loadingView);
                }
                delegate.addTask(loadNewerTask);
                loadNewerTask.loadStudyPapers(modifyTime);
            }
        } else {
            // 停止下拉
            listView.stopRefresh(false);
            this.showLongToast(R.string.no_connection);
        }
    }

    /** 加载旧练习*/
    final void loadOlder() {
        String modifyTime = null;
        if (!CollectionUtils.isEmpty(papers)) {
            // The last paper's time anchors the older page. The database is read first, then the
            // server.
            modifyTime = papers.get(papers.size() - 1).getModifyTime();
        }
        // 未完成且有更多数据尝试去数据库中获取
        if (!noMoreData) {
            List<StudyPaper> tmpPapers = queryPapers(modifyTime);
            if (!CollectionUtils.isEmpty(tmpPapers)) {
                papers.addAll(tmpPapers);
                refreshAdapter();
            }
        }
        if (isNetworkAvailable()) {
            if (!delegate.isTaskRunning(LoadStudyPapersTask.class.getName())) {
                // 方向为日期较久远
                loadOlderTask = new LoadStudyPapersTask(classId, "0");
                // 第一次加载
                if (papers.size() == 0) {
                    loadOlderTask.setView(loadingView);
                }
                delegate.addTask(loadOlderTask);
                loadOlderTask.loadStudyPapers(modifyTime);
            }
        } else {
            // Offline, the load-more footer is stopped.
            listView.stopLoadMore();
            this.showLongToast(R.string.no_connection);
        }
    }

}
