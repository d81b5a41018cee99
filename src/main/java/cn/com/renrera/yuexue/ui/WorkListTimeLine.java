/*
 * Shows a student's homework as a timeline grouped by subject and day, combining rows from the
 * local WorkTaskDao with network requests made through WorkListTask. init clears both lists and
 * calls loadInitial, which loads the first local page and then requests newer entries. Local
 * results are appended to workTasks, regrouped into taskGroups by rebuildGroups and pushed to the
 * WorkListAdapter, and updateEmptyView toggles the no-data view. Injected views exist only after
 * createView has run, and studentId should be set before init because both the DAO query and the
 * network request send it.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.WorkListAdapter;
import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;
import cn.com.renrera.yuexue.task.WorkListTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesUtils;
import cn.com.renrera.yuexue.util.FontLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Injectable
public class WorkListTimeLine extends BaseUi {
    static final String TAG = WorkListTimeLine.class.getSimpleName();

    private ViewGroup rootView;

    private GroupUserdilogWindow groupWindow;

    private TaskCallback dataListener, timeListener, adapterListener, refreshListener;
    private WorkListTask queryTask;

    /**
     * Holds the most recent group-detail dialog built by showGroupDialog.
     */
    Dialog dialog = null;

    int page;

    /**
     * Set true when a local fetch returns null or an empty list, and reset at the start of each
     * loadPage.
     */
    protected boolean noMoreData = false;

    List<WorkTask> workTasks = new ArrayList<WorkTask>();

    List<WorkTaskList> taskGroups = new ArrayList<WorkTaskList>();

    WorkListAdapter adapter;

    // 格式化日期
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd E ");
    // 格式化日期
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private String lastId = "0";

    private String studentId;

    private String workType;

    // 显示现在的时间
    @InjectView(viewId = R.id.nowtimetext)
    TextView timeText = null;
    private String timeTitle;

    @InjectView(viewId = R.id.worklist)
    PullRefreshListView listView = null;

    @InjectView(viewId = R.id.loading_data)
    private ViewGroup loadingView = null;

    @InjectView(viewId = R.id.nodata)
    private ViewGroup emptyView = null;

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    @Override
    public View createView(boolean refresh) {
        if (rootView == null || refresh) {
            createView();
        }
        return rootView;
    }

    private void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.worklist_fragment, null);

        // Computed before initViews, which writes it into timeText.
        timeTitle = PraxesUtils.getTodayString();

        initViews();
        bindListeners();
    }

    private void initViews() {
        // Must run before any use of timeText, listView, loadingView or emptyView, which stay null
        // until it fills them.
        ViewInjector.inject(this, rootView);

        timeText.setTypeface(FontLoader.getBodyTypeface());
        timeText.setText(timeTitle);

        listView.setLoadingVisible(true);
        // A cache color hint of 0 makes the list background transparent while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(null);

        adapter = new WorkListAdapter(context);

        listView.setListAdapter(adapter);
    }

    private void bindListeners() {
        if (dataListener == null) {
            dataListener = new WorkListSubstituteTask(this);
            activity.addListener(dataListener);
        }

        // Depends on the adapter created in initViews, so bindListeners must run after initViews.
        adapter.setOnAssignRequestListener(new WorkListItemCallback(this));

        if (adapterListener == null) {
            adapterListener = new WorkListDeleteHomeworkTask(this);
            activity.addListener(adapterListener);
        }

        listView.setPullListViewListener(new WorkListRefreshListener(this));
        listView.setOnScrollListener(new WorkListScrollListener(this));

        if (timeListener == null) {
            timeListener = new WorkListLoadTask(this);
            activity.addListener(timeListener);
        }
        if (refreshListener == null) {
            refreshListener = new WorkListSaveHomeworkTask(this);
            activity.addListener(refreshListener);
        }

    }

    protected void loadInitial() {
        // A null starting point asks the DAO for its first page; loadNewer then uses the newest
        // loaded date.
        loadPage(null, "q");
        loadNewer();
    }

    @Override
    public void init() {
        workTasks.clear();
        taskGroups.clear();
        loadInitial();
    }

    final void loadNewer() {
        String sinceTime = null;
        if (!CollectionUtils.isEmpty(workTasks)) {
            // The first element is treated as the newest, and only its date part is sent.
            sinceTime = formatDate(workTasks.get(0).getCreate_date());
        }
        // "h" places sinceTime in the second slot of the request array, while "q" places it in the
        // third.
        requestTasks(sinceTime, "h");
    }

    final void loadMore() {
        String sinceTime = null;
        if (!CollectionUtils.isEmpty(workTasks)) {
            // The last element is treated as the oldest loaded task.
            sinceTime = formatDate(workTasks.get(workTasks.size() - 1).getCreate_date());
        }
        // The local page is skipped once noMoreData is set, but the network request is still made.
        if (!noMoreData) {
            loadPage(sinceTime, "q");
        }
        requestTasks(sinceTime, "q");
    }

    private void loadPage(String lastId, String towards) {
        noMoreData = false;
        List<WorkTask> loadworkTaskList = fetchTasks(lastId, towards);

        // A null result leaves workTasks unchanged, but the empty view is still refreshed.
        if (loadworkTaskList != null) {
            workTasks.addAll(loadworkTaskList);
            rebuildGroups();
        }

        updateEmptyView();
    }

    final void updateEmptyView() {
        if (CollectionUtils.isEmpty(workTasks)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    final void rebuildGroups() {
        // Groups are rebuilt from the whole workTasks list each time, so a task is never counted
        // twice across loads.
        taskGroups.clear();

        groupTasks(workTasks);

        adapter.replaceItems(taskGroups);

        // 数据改变时，通知adapter刷新
        adapter.notifyDataSetChanged();
    }

    private List<WorkTask> fetchTasks(String lastId, String towards) {
        WorkTaskDao workTaskdao = new WorkTaskDao();
        List<WorkTask> listTask = workTaskdao.search(studentId, lastId, towards);

        // True when the DAO returns either null or an empty list.
        if (listTask != null && listTask.size() == 0 || listTask == null) {
            noMoreData = true;
        }

        return listTask;
    }

    /**
     * Keeps the first 10 characters, so a 19-character "yyyy-MM-dd HH:mm:ss" value becomes
     * "yyyy-MM-dd". Null or shorter values are returned unchanged.
     */
    final String formatDate(String dateString) {
        String formatDateString = null;
        if (dateString != null && dateString.length() >= 10) {
            formatDateString = dateString.substring(0, 10);
        } else {
            formatDateString = dateString;
        }

        return formatDateString;
    }

    /**
     * 
     * @Description :进行分组
     * @param taskList
     *            :作业列表
     */
    private void groupTasks(List<WorkTask> taskList) {
        // 分组<科目+日期，分组的作业>的映射
        Map<String, WorkTaskList> groupMap = new HashMap<String, WorkTaskList>();
        // The key is the subject name concatenated with the day, and groups are added to
        // taskGroups in the order their first task appears.
        for (int i = 0; i < taskList.size(); i++) {
            // 格式化日期，不包括时分秒
            String createDate = formatDate(taskList.get(i).getCreate_date());

            // 如果map中有科目+日期对应的值，那么更新分组
            if (groupMap.containsKey(taskList.get(i).getSubjname() + createDate)) {
                WorkTaskList workTaskLists = groupMap.get(taskList.get(i).getSubjname()
                        + createDate);
                workTaskLists.addWorktask(taskList.get(i));

                groupMap.put(taskList.get(i).getSubjname() + createDate, workTaskLists);
            } else {
                WorkTaskList workTaskLists = new WorkTaskList();
                workTaskLists.addWorktask(taskList.get(i));
                // A group's time is the full create_date of its first task, not the trimmed date.
                workTaskLists.setCreateTime(taskList.get(i).getCreate_date());
                workTaskLists.setSing(false);
                // The sing flag is true only when the first task of the group has empty homework
                // content.
                if (taskList.get(i).getHomework_content().length() <= 0) {
                    workTaskLists.setSing(true);
                }
                workTaskLists.setResing(true);

                workTaskLists.setSubjectid(taskList.get(i).getSubjectid());
                workTaskLists.setTeacher_id(taskList.get(i).getTeacher_id());
                workTaskLists.setAssistant_id(taskList.get(i).getAssistant_id());
                workTaskLists.setAssistant_name(taskList.get(i).getAssistant_name());

                groupMap.put(taskList.get(i).getSubjname() + createDate, workTaskLists);

                taskGroups.add(workTaskLists);
            }
        }

    }

    /**
     * 
     * @Description :显示详情组的窗口
     * @param item
     */
    void showGroupDialog(WorkTaskList item) {
        // The window is built once and reused, and only its mode and group id change per call.
        if (groupWindow == null) {
            groupWindow = new GroupUserdilogWindow();
            groupWindow.attachContext(context, activity);
        }
        groupWindow.setClassMode(false);
        groupWindow.setGroupId(item.getSubjectid());

        View view = groupWindow.createView(false);
        // The reused view may still be attached to an earlier dialog's content. Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        // 创建对话框并显示出来
        dialog = new Dialog(this.context, R.style.BaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
        // Runs after show, so the window initialises while the dialog is already visible.
        groupWindow.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void requestTasks(String sinceTime, String towards) {
        if (isNetworkAvailable()) {

            // A new request is skipped while any WorkListTask is still running.
            if (!delegate.isTaskRunning(WorkListTask.class.getName())) {
                try {

                    queryTask = new WorkListTask();

                    delegate.addTask(queryTask);
                    if (sinceTime != null) {
                        // Turns a date into a midnight timestamp, so "yyyy-MM-dd" becomes
                        // "yyyy-MM-dd 00:00:00".
                        sinceTime += " 00:00:00";
                    }
                    if (towards.equals("q")) {
                        Log.d(TAG, "sinceTime=" + sinceTime);
                        queryTask.start(new String[] { studentId, null, sinceTime });
                    } else {
                        queryTask.start(new String[] { studentId, sinceTime, null });
                    }

                } catch (Exception e) {
                    // Failures while building or starting the task are only logged, so the list
                    // keeps its current data.
                    Log.d(TAG, e.getMessage(), e);
                }

            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }
}
