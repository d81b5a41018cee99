/*
 * At start, one placeholder WisdomSourceModel is made per ResourceTypeIcon, so every cover shows
 * before any data arrives. loadSources starts a WisdomSourceTask for the chapter when the device
 * is online and no such task is running. Two listeners are registered under task.wisdomsource for
 * its result. refreshViews rebuilds the adapter from sources, keeping only types that
 * ResourceTypeIcon knows. A cover click picks the target screen by type and passes on the book and
 * chapter this screen received.
 */
package cn.com.renrera.yuexue.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.WisdomSourceAdapter;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.WisdomSourceModel;
import cn.com.renrera.yuexue.task.WisdomSourceTask;
import cn.com.renrera.yuexue.ui.fancycoverflow.FancyCoverFlow;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧源: the wisdom sources of a chapter (training, tasks, videos) in a cover flow, each with the
 * number of papers not yet finished; a cover opens its screen for the same book and chapter.
 */
@Injectable
public class WisdomSourceActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@InjectView(viewId = R.id.ws_back)
	protected ImageView backButton = null;
	@InjectView(viewId = R.id.ws_chapter)
	protected TextView chapterText = null;
	@InjectView(viewId = R.id.ws_coverflow)
	protected FancyCoverFlow coverFlow = null;

	// 显示的资源, 未加载时每种资源计数为0
	List<WisdomSourceModel> sources = new ArrayList<WisdomSourceModel>();
	// 已加载的资源
	List<WisdomSourceModel> history = new ArrayList<WisdomSourceModel>();

	private SubjectBook book;
	/**
	 * The chapter is required, because without it the screen finishes at once. The book is not
	 * checked and is passed on as received.
	 */
	private SubjectBookChapter chapter;
	private WisdomSourceAdapter adapter;
	private WisdomSourceTask sourceTask;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wisdom_source);
		book = (SubjectBook) getIntent().getSerializableExtra("bundle.book");
		chapter = (SubjectBookChapter) getIntent().getSerializableExtra("bundle.book.chapter");
		// 没有章节无从加载
		if (chapter == null) {
			finish();
			return;
		}
		ViewInjector.inject(this, this);
		// Safe only after injection, since chapterText is null before it.
		chapterText.setText(chapter.getChapterName());
		backButton.setOnClickListener(this);
		// Placeholders follow the enum's declaration order, and the cover flow shows that order
		// until results are merged.
		for (ResourceTypeIcon icon : ResourceTypeIcon.values()) {
			WisdomSourceModel source = new WisdomSourceModel();
			source.setResource_type(icon.getType());
			sources.add(source);
		}
		adapter = new WisdomSourceAdapter(this);
		coverFlow.setAdapter(adapter);
		coverFlow.setOnItemClickListener(this);
		// Draws the placeholders before the load is started.
		refreshViews();
		// Both listeners use the same task name, so both are registered for the task.wisdomsource
		// result.
		addListener(new WisdomSourceLoadCallback(this, "task.wisdomsource"));
		addListener(new WisdomSourceHistoryCallback(this, "task.wisdomsource"));
		loadSources();
	}

	private void loadSources() {
		if (isNetworkConnected()) {
			// The check by the task's class name keeps a second load from starting while one is
			// running.
			if (!listenerRegistry.isTaskRunning(WisdomSourceTask.class.getName())) {
				loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading));
				sourceTask = new WisdomSourceTask();
				// The loading dialog is handed to the task rather than shown here.
				sourceTask.setDialog(loadingDialog);
				listenerRegistry.addTask(sourceTask);
				// The task gets the COMPLETE paper-status value and the chapter id, as a String
				// array.
				sourceTask.start(new String[] { PaperStatus.COMPLETE.value, chapter.getChapterId() });
			}
		} else {
			// Offline, no task starts and the placeholders stay as they are.
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * Shows the sources of the known types, in the order they were merged.
	 */
	void refreshViews() {
		List<WisdomSourceModel> shown = new ArrayList<WisdomSourceModel>();
		for (WisdomSourceModel source : sources) {
			// Types that fromType does not recognise give null and are dropped, so adapter
			// positions count only shown covers.
			if (ResourceTypeIcon.fromType(source.getResource_type()) != null) {
				shown.add(source);
			}
		}
		adapter.replaceItems(shown);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes adapter.items, the filtered list, not sources.
		WisdomSourceModel source = adapter.items.get(position);
		ResourceTypeIcon icon = ResourceTypeIcon.fromType(source.getResource_type());
		Intent intent = new Intent();
		if (ResourceTypeIcon.TRAIN == icon) {
			intent.setClass(context, TimeLimitTrainActivity.class);
		} else if (ResourceTypeIcon.TASK == icon) {
			intent.setClass(context, TaskListActivity.class);
		} else {
			intent.setClass(context, VideoCustomShowActivity.class);
		}
		intent.putExtra("bundle.book", book);
		intent.putExtra("bundle.book.chapter", chapter);
		startActivity(intent);
		// The slide animation is applied right after startActivity.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by id against the back button's id.
		if (v.getId() == backButton.getId()) {
			finish();
		}
	}
}
