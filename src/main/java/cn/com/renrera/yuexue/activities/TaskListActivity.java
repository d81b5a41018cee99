/*
 * Shows the task list reached from a task entry, where the tasks are split into two resource-type
 * tabs, and lets a teacher send a task to chosen students. onCreate reads the book, optional
 * chapter and grade code from the Intent, registers two named request listeners and starts an
 * ExamPaperTask load. groupTasks buckets taskModels by resource type into groupedTasks. The tab
 * buttons set currentType and call refreshTasks, which rebuilds the TaskGridView for that bucket.
 * Tapping send opens a student picker, and the picked nodes go to requestPaper, which starts
 * SendThingToStuTask. Both loaders check the network first and do not start while a task of the
 * same class is running.
 */
package cn.com.renrera.yuexue.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.util.DialogUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TaskListAdapter;
import cn.com.renrera.yuexue.model.LoadSucessMsg;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.ExamPaperTask;
import cn.com.renrera.yuexue.task.SendThingToStuTask;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;
import cn.com.renrera.yuexue.view.TaskResourceType;
import cn.com.renrera.yuexue.view.TaskGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生和老师进入从任务点进入的界面activity
 *
 */
@TargetApi(11)
public class TaskListActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = TaskListActivity.class.getSimpleName();
    private Dialog loadingDialog;
    /**
     * Source list that groupTasks buckets by resource type; it starts empty, so grouping before it
     * is filled gives an empty map.
     */
    List<TaskListModel> taskModels = new ArrayList<TaskListModel>();

    private ImageView closeButton, leftButton, rightButton;
    private ViewGroup listContainer;
    private SubjectBook subjectBook;
    private SubjectBookChapter subjectBookChapter;
    private String gradeCode;

    /**
     * Set by LoadTasksCallback each time a send is tapped and handed to SendThingToStuTask in
     * requestPaper, so it must be assigned before requestPaper runs.
     */
    protected SendBookToStuFragment taskPager;
    /**
     * Rebuilt on every refreshTasks call around the current bucket; loadTasks reads its adapter,
     * so the grid must exist first.
     */
    private TaskGridView taskAdapter;
    private List<LoadSucessMsg> successMessages = new ArrayList<LoadSucessMsg>();

    // 默认显示左侧标签对应的类型

    private String currentType = TaskResourceType.ZHUTIHUOD.code;

    /**
     * Maps a resource type code to the tasks of that type; refreshTasks adds both tab keys before
     * it looks one up.
     */
    private Map<String, List<TaskListModel>> groupedTasks = new HashMap<String, List<TaskListModel>>();
    private ExamPaperTask chapterLoader;
    private SendThingToStuTask paperLoader;
    private AbstractNamedTask examPaperRequest;
    /**
     * Comma-joined node names and titles from the last requestPaper call, passed as arguments to
     * the send task.
     */
    private String chapterIds;
    private String chapterNames;
    private AbstractNamedTask sendThingRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list);
        listContainer = (ViewGroup) findViewById(R.id.linearLayout1);
        // Order matters: loadIntentData must fill subjectBook and gradeCode before loadChapters
        // reads them, and initViews must find the buttons before setupListeners attaches this
        // activity to them.
        loadIntentData();
        initViews();
        initData();
        setupListeners();
        loadChapters();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        subjectBook = (SubjectBook) intent
                .getSerializableExtra("bundle.book");
        // The chapter extra is optional; without it subjectBookChapter stays null.
        if (intent.getSerializableExtra("bundle.book.chapter") != null) {
            subjectBookChapter = (SubjectBookChapter) intent
                    .getSerializableExtra("bundle.book.chapter");
        }
        gradeCode = intent.getStringExtra("gradeCode");
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.imageView1);
        closeButton.setOnClickListener(this);
        leftButton = (ImageView) findViewById(R.id.leftbutt);
        rightButton = (ImageView) findViewById(R.id.rightbutt);
        // The activity starts on the left tab, since currentType defaults to its type, so the left
        // button is hidden and only the right one is offered.
        leftButton.setVisibility(View.INVISIBLE);
    }

    private void initData() {

    }

    private void setupListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The null check makes sure the request listener is registered only once, even if this
        // runs again.
        if (examPaperRequest == null) {
            examPaperRequest = new StudentExamPaperRequest(this,
                    "task.student.getMyExamPaper_stu");
            addListener(examPaperRequest);
        }
        requestSendThing();
    }

    /**
     * 按资源类型对任务进行分组
     */
    final void groupTasks() {
        // The map is cleared first so that regrouping after the task list changes does not append
        // duplicates to old buckets.
        groupedTasks.clear();
        for (TaskListModel model : this.taskModels) {
            String type = model.getResource_type();
            // Tasks are appended in list order, and the first task of each type creates its
            // bucket; e.g. types A, B, A give A→[t1, t3] and B→[t2].
            if (groupedTasks.containsKey(type)) {
                groupedTasks.get(type).add(model);
            } else {
                List<TaskListModel> typeModels = new ArrayList<TaskListModel>();
                typeModels.add(model);
                groupedTasks.put(type, typeModels);
            }
        }
    }

    /**
     * 刷新任务列表
     */
    final void refreshTasks() {
        // Makes sure both tab keys exist so the tab switch never looks up a missing list. Each
        // key is added independently when it is missing.
        if (groupedTasks.size() < 1) {
            groupedTasks.put(TaskResourceType.ZHUTIHUOD.code,
                    new ArrayList<TaskListModel>());
            groupedTasks.put(TaskResourceType.ZIWPINJ.code,
                    new ArrayList<TaskListModel>());
        } else {
            if (groupedTasks.get(TaskResourceType.ZHUTIHUOD.code) == null) {
                groupedTasks.put(TaskResourceType.ZHUTIHUOD.code,
                        new ArrayList<TaskListModel>());
            }
            if (groupedTasks.get(TaskResourceType.ZIWPINJ.code) == null) {
                groupedTasks.put(TaskResourceType.ZIWPINJ.code,
                        new ArrayList<TaskListModel>());
            }
        }
        // A new grid is built for the current bucket on every refresh, even when the bucket is
        // empty.
        taskAdapter = new TaskGridView(this,
                groupedTasks.get(currentType), listContainer);
        // The send callback is attached only when the current bucket holds at least one task.
        if (groupedTasks.get(currentType).size() > 0) {
            loadTasks();
        }
    }

    private void requestSendThing() {
        // The same guard as for the exam paper request registers this listener only once.
        if (sendThingRequest == null) {
            sendThingRequest = new SendThingRequest(
                    TaskListActivity.this,
                    "task.teacher.sendThingTostu");
            addListener(sendThingRequest);
        }
    }

    /**
     * 为任务列表设置回调
     */
    private void loadTasks() {
        // Each call replaces the adapter's send callback with a fresh LoadTasksCallback bound to
        // this activity.
        taskAdapter.getAdapter().setSendCallback(new LoadTasksCallback(this));
    }

    /**
     * 发送试卷
     *
     * @param model  试卷模型
     * @param chapterId 选中的节点列表
     */
    private void requestPaper(TaskListModel model, List<TreeNode> chapterId) {
        // Without a connection it shows a toast and returns before any dialog or task is created.
        if (!this.isNetworkConnected()) {
            showLongToast(R.string.no_connection);
            return;
        }
        this.loadingDialog = DialogUtils.createLoadingDialog(context,
                context.getString(R.string.Loading));
        // If a SendThingToStuTask is already running, the new request is dropped, although the
        // loading dialog has already been created above.
        if (!this.listenerRegistry.isTaskRunning(SendThingToStuTask.class.getName())) {
            this.paperLoader = new SendThingToStuTask(taskPager);
            this.paperLoader.setDialog(loadingDialog);
            this.listenerRegistry.addTask(paperLoader);
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            // Joins node names with commas and trims the final comma by cutting at length minus
            // one; e.g. nodes named c1 and c2 give "c1,c2," and then "c1,c2". This relies on at
            // least one node being selected.
            for (int i = 0; i < chapterId.size(); i++) {
                sb.append(chapterId.get(i).getName());
                sb.append(",");
            }
             chapterIds = sb.substring(0, sb.length() - 1).toString();
            // Titles are joined the same way, so chapterIds and chapterNames line up position by
            // position.
            for (int i = 0; i < chapterId.size(); i++) {
                sb2.append(chapterId.get(i).getTitle());
                sb2.append(",");
            }
            chapterNames = sb2.substring(0, sb2.length() - 1).toString();
            // The arguments are the paper id, the joined names and the joined titles, in that
            // order.
            paperLoader.start(new String[]{model.getPaper_id(), chapterIds, chapterNames});
        }
    }

    private void loadChapters() {
        if (!this.isNetworkConnected()) {
            showLongToast(R.string.no_connection);
            return;
        }
        this.loadingDialog = DialogUtils.createLoadingDialog(context,
                context.getString(R.string.Loading));
        // Does not start another load while an ExamPaperTask is running, so repeated calls do not
        // stack loads.
        if (!this.listenerRegistry.isTaskRunning(ExamPaperTask.class.getName())) {
            this.chapterLoader = new ExamPaperTask();
            this.chapterLoader.setDialog(loadingDialog);
            this.listenerRegistry.addTask(chapterLoader);
            // Passes the fixed first argument, the book's subject id and the Intent's grade code
            // in that order; subjectBook must be non-null here.
            this.chapterLoader.start(new String[]{"10",
                    subjectBook.getSubjectid(), gradeCode});
        }

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
                finish();
                break;
            case R.id.leftbutt:
                showLeftTab();
                break;
            case R.id.rightbutt:
                showRightTab();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the button of the tab being shown and reveals the other one, then rebuilds the grid
     * for that type's bucket.
     */
    private void showLeftTab() {
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        currentType = TaskResourceType.ZHUTIHUOD.code;
        this.refreshTasks();
    }

    private void showRightTab() {
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        currentType = TaskResourceType.ZIWPINJ.code;
        this.refreshTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "requestCode + resultCode= " + requestCode + "  - "
                + resultCode);
        // Only result code 103 reloads the chapters; the request code is logged but not checked.
        if (resultCode == 103) {
            loadChapters();
        }
    }

    /**
     * 老师点击任务的发送按钮：选择学生后发送该任务
     */
    static class LoadTasksCallback implements TaskListAdapter.TaskSendCallback {
        final TaskListActivity activity;

        LoadTasksCallback(TaskListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTaskSend(final TaskListModel task) {
            // A new picker dialog is created for each send and stored on the activity, so
            // requestPaper can hand it to the send task.
            activity.taskPager = new SendBookToStuFragment(activity);
            activity.taskPager.show(activity.getFragmentManager(), "dialog");
            activity.taskPager.setListener(new SendBookToStuFragment.SelectListener() {
                @Override
                public void onSelected(List<TreeNode> selectedNodes) {
                    activity.requestPaper(task, selectedNodes);
                }
            });
        }
    }

}
