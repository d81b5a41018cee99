/*
 * Lists the custom videos of one book chapter. onCreate reads a SubjectBookChapter from the intent
 * extra and closes the page at once when it is missing. Otherwise it wires the back image,
 * registers one callback per task name, and starts a LoadMoveLessonTask for the chapter. The
 * task's results are delivered to those callbacks, which are built with this activity.
 */
package cn.com.renrera.yuexue.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MoveLesson;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.task.LoadMoveLessonTask;
import cn.com.renrera.yuexue.view.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制视频列表显示页面
 */
public class VideoCustomShowActivity extends BaseActivity implements OnClickListener {
    private SubjectBookChapter chapter;
    List<MoveLesson> lessons = new ArrayList<MoveLesson>();
    private LoadMoveLessonTask chapterTask;
    private TaskCallback moveTask;
    private TaskCallback chatTask;

    /**
     * 装载列表的容器
     */
    ViewGroup container;
    private ImageView backButton;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_ppt1);
        container = (ViewGroup) findViewById(R.id.linearLayout1);
        chapter = (SubjectBookChapter) getIntent().getSerializableExtra("bundle.book.chapter");
        if (chapter == null) {
            // finish does not stop onCreate, so the else branch is what keeps setup from running
            // without a chapter.
            finish();
        } else {
            initBackButton();
            initTasks();
            loadChapter();

        }
    }

    /**
     * 初始化后退按钮
     */
    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.imageView1);
        backButton.setOnClickListener(this);
    }

    /**
     * 加载章节
     */
    private void loadChapter() {
        if (isNetworkConnected()) {
            loadingDialog = DialogUtils.createLoadingDialog(context,
                    context.getString(R.string.Loading));
            // As in the video page, running tasks are keyed by class name, so a repeat request
            // while one is loading starts nothing.
            if (!listenerRegistry.isTaskRunning(LoadMoveLessonTask.class.getName())) {
                chapterTask = new LoadMoveLessonTask();
                chapterTask.setDialog(loadingDialog);
                listenerRegistry.addTask(chapterTask);
                // The request carries the ContentType.GUDINGZHI value and the chapter id, in that
                // order.
                chapterTask.start(new String[]{ContentType.GUDINGZHI.value, chapter.getChapterId()});
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * 初始化Task
     */
    private void initTasks() {
        // Each callback is created and registered only once, guarded by its null check.
        if (moveTask == null) {
            moveTask = new VideoCustomLoadCallback(this, "task.move.move");
            addListener(moveTask);
        }
        if (chatTask == null) {
            chatTask = new VideoCustomSendCallback(this, "task.teacher.sendThingTostu");
            addListener(chatTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; clicks from other views fall to the default case and do
        // nothing.
        switch (view.getId()) {
            case R.id.imageView1:
                finish();
                break;

            default:
                break;
        }
    }
}
