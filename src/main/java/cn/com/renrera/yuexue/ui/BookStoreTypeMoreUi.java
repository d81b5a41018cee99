/*
 * Shows book results for a type in a pull-to-refresh grid. It reuses the list screen's fields,
 * query and task callbacks. Unlike the parent, init does not load. It shows the books passed in
 * through setStoreBooks, and a pull or a tap on the reload text starts a load. Its load task name
 * carries a "_more" suffix, so it can run alongside the list screen's load for the same type.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.GridView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.extra.widget.PullRefreshGridView.PullToRefreshGridView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.StoreBookAdapter;
import cn.com.renrera.yuexue.api.param.BookQuery;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.task.LoadStoreBookTask;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.List;

/**
 * 显示更多的搜索结果列表
 */
@Injectable
public class BookStoreTypeMoreUi extends BookStoreTypeListUi implements
		cn.welnetor.extra.widget.PullRefreshGridView.RefreshBase.OnRefreshListener {

	private static final String MORE_TAG = BookStoreTypeMoreUi.class
			.getSimpleName();
	@InjectView(viewId = R.id.outside_class)
	protected PullToRefreshGridView refreshGridView;
	protected GridView gridView;

	@Override
	public void init() {
		// Shows whatever setStoreBooks supplied; nothing is fetched here.
		refreshGridView.setPullToRefreshEnabled(true);
		refreshAdapter();
		updateEmptyView();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cloud_grid;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(this, rootView);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setTypeface(FontLoader.getBodyTypeface());
		noMessageText.setText(R.string.click_reload_data);
		if (null != bookType) {
			bookTypeImage.setImageResource(bookType.imageResId);
		}
		storeBookAdapter = new StoreBookAdapter(context);
		// gridView is taken from the pull-to-refresh wrapper here, so bindListeners can rely on it
		// being set.
		gridView = refreshGridView.getRefreshableView();
		gridView.setAdapter(storeBookAdapter);
		pageQuery.setEnabled(true);
	}

	@Override
	protected void bindListeners() {
		noMessageText.setOnClickListener(this);
		refreshGridView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(new BookStoreItemClickListener(this));
		storeBookAdapter.setListener(this);
	}

	@Override
	protected void initTasks() {
		// This grid-specific callback is set before calling super, so the parent's null check
		// skips its own load callback and registers only the save and send callbacks.
		if (null == loadStoreBookTask) {
			loadStoreBookTask = new BookStoreTypeMoreLoadTask(this,
					"task.load.store.book");
			activity.addListener(loadStoreBookTask);
		}
		super.initTasks();
	}

	/**
	 * 设置书籍列表
	 * 
	 * @param storeBooks
	 */
	public void setStoreBooks(List<StoreBook> storeBooks) {
		// The existing list is cleared and refilled; a null argument leaves it empty.
		this.storeBooks.clear();
		if (null != storeBooks) {
			this.storeBooks.addAll(storeBooks);
		}
	}

	@Override
	protected void loadData() {
		if (null == bookType) {
			updateEmptyView();
		} else {
			loadStoreBooks(pageQuery);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the reload text is handled; this layout binds no recent button.
		if (v.getId() == noMessageText.getId()) {
			loadStoreBooks(pageQuery);
		}
	}

	@Override
	public void onRefresh() {
		// pageIndex changes only through setPageIndex, so a pull reloads the same page unless the
		// caller moves it on.
		pageQuery.setPageNo(pageIndex);
		loadStoreBooks(pageQuery);
	}

	@Override
	protected void loadStoreBooks(final BookQuery pageQuery) {
		if (isNetworkAvailable()) {
			String name = new StringBuilder(LoadStoreBookTask.class.getName())
					.append("_").append(bookType.typeId).append("_more").toString();
			if (!delegate.isTaskRunning(name)) {
				submitBookTask = new LoadStoreBookTask();
				if (storeBooks.size() == 0) {
					submitBookTask.setView(this.loadingView);
				}
				delegate.addTask(submitBookTask, name);
				submitBookTask.start(new BookQuery[]{pageQuery});
			}
		}
	}

}
