/*
 * Shows the cloud store's books for one book type in a horizontal list and starts the background
 * tasks for loading, saving to the shelf and sending to students. createView inflates the layout
 * once, or again on refresh, then injects views, binds listeners, registers the task callbacks
 * with the activity and loads data. bookType drives both the query's type filter and the header
 * image, and storeBooks holds the results that refreshAdapter hands to the adapter. Each task is
 * started through delegate and skipped while a task of the same name is still running.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.HListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.StoreBookAdapter;
import cn.com.renrera.yuexue.api.param.BookQuery;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.LoadStoreBookTask;
import cn.com.renrera.yuexue.task.SaveToBookShelfTask;
import cn.com.renrera.yuexue.task.SendThingToStuTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.BookType;

import java.util.ArrayList;
import java.util.List;

/**
 * 云书库的书籍列表显示
 */
@Injectable
public class BookStoreTypeListUi extends BaseUi implements View.OnClickListener,
		StoreBookAdapter.OnBookActionListener {

	private static final String TAG = BookStoreTypeListUi.class.getSimpleName();
	/**rootView*/
	protected ViewGroup rootView = null;
	/**bookTypeImage
	 */
	@InjectView(viewId = R.id.book_type_iv)
	protected ImageView bookTypeImage;
	/**BookType*/
	protected BookType bookType = null;
	/**pageIndex*/
	protected int pageIndex = 1;
	/**pageQuery*/
	protected BookQuery pageQuery = new BookQuery();
	/**storeBooks*/
	protected List<StoreBook> storeBooks = new ArrayList<StoreBook>();
	/**listener*/
	protected OnRecentClickListener clickListener;
	/**recentButton*/
	@InjectView(viewId = R.id.new_recent)
	protected ImageButton newRecentButton;
	/**loadingView*/
	@InjectView(viewId = R.id.loading_data)
	protected View loadingView;
	/**noDataView*/
	@InjectView(viewId = R.id.nodata)
	protected View noDataView;
	/**noMessageText*/
	@InjectView(viewId = R.id.NoMessage)
	protected TextView noMessageText;
	/** 服务器书籍列表 */
	@InjectView(viewId = R.id.cloud_lv)
	protected HListView cloudListView;
	/**
	 * Created in initViews and bound to cloudListView; bindListeners registers this class as its
	 * book-action listener, so initViews must run first.
	 */
	protected StoreBookAdapter storeBookAdapter;
	/**Dialog*/
	protected Dialog submitDialog;
	/**LoadStoreBookTask*/
	protected LoadStoreBookTask submitBookTask;
	/**SaveToBookShelfTask*/
	protected SaveToBookShelfTask bookTask;
	/**SendBookToStuFragment*/
	protected SendBookToStuFragment sendBookFragment;
	/**SendThingToStuTask*/
	protected SendThingToStuTask sendThingTask;
	/**loadStoreBookTask*/
	protected TaskCallback loadStoreBookTask;
	/**saveToShelfTask*/
	protected TaskCallback saveToShelfTask;
	/**sendToStuTask*/
	protected TaskCallback sendToStuTask;

	@Override
	public View createView(boolean refresh) {
		// The view is built only when none exists yet or a refresh is asked for; otherwise the
		// cached rootView is returned without inflating again or reloading.
		if (null == rootView || refresh) {
			createView();
		}
		return rootView;
	}

	protected void createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent; the caller decides where rootView is attached.
		rootView = (ViewGroup) inflater.inflate(getLayoutResId(), null);
		// initViews must come first because bindListeners uses the injected views and the adapter
		// it creates, and initTasks registers the callbacks before loadData can start a task.
		initViews();
		bindListeners();
		initTasks();
		loadData();
	}

	@Override
	public void init() {
		loadData();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.clund_list;
	}

	protected void initViews() {
		// Fills every @InjectView field from rootView; those fields are null until this runs.
		ViewInjector.inject(this, rootView);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setTypeface(FontLoader.getBodyTypeface());
		noMessageText.setText(R.string.click_reload_data);
		// bookType may still be unset here; setBookType updates the image later once the view
		// exists.
		if (null != bookType) {
			bookTypeImage.setImageResource(bookType.imageResId);
		}
		storeBookAdapter = new StoreBookAdapter(context);
		cloudListView.setAdapter(storeBookAdapter);
	}

	protected void bindListeners() {
		noMessageText.setOnClickListener(this);
		newRecentButton.setOnClickListener(this);
		cloudListView.setOnItemClickListener(new BookStoreTypeItemClickListener(
				this));
		storeBookAdapter.setListener(this);
	}

	/**初始化对应的Task*/
	protected void initTasks() {
		// Each callback is created and added to the activity only once, so rebuilding the view
		// with refresh does not register duplicate listeners.
		if (null == loadStoreBookTask) {
			loadStoreBookTask = new BookStoreTypeLoadTask(this,
					"task.load.store.book");
			activity.addListener(loadStoreBookTask);
		}
		if (null == saveToShelfTask) {
			saveToShelfTask = new BookStoreTypeDownloadTask(this,
					"task.save.to.book.shelf");
			activity.addListener(saveToShelfTask);
		}
		if (null == sendToStuTask) {
			sendToStuTask = new BookStoreTypeProgressTask(this,
					"task.teacher.sendThingTostu");
			activity.addListener(sendToStuTask);
		}
	}

	/**
	 * @return the bookType
	 * @see #bookType
	 */
	public BookType getBookType() {
		return bookType;
	}

	/**
	 * @param bookType
	 *            the bookType to set
	 * @see #bookType
	 */
	public void setBookType(BookType bookType) {
		this.bookType = bookType;
		// bookType must not be null, since its typeId is read straight away.
		pageQuery.setBookType(this.bookType.typeId);
		// The image view is null until the view has been injected, so before createView only the
		// type and query are stored.
		if (null != bookTypeImage) {
			bookTypeImage.setImageResource(bookType.imageResId);
		}
	}

	/**
	 * @return the pageIndex
	 * @see #pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * @param pageIndex
	 *            the pageIndex to set
	 * @see #pageIndex
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 载入书籍数据
	 * */
	protected void loadData() {
		// With no type there is nothing to query, so only the empty view is updated.
		if (null == bookType) {
			updateEmptyView();
		} else {
			loadStoreBooks(pageQuery);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id; the recent button goes to the listener, and the reload text
		// retries loadData.
		if (v.getId() == newRecentButton.getId()) {
			if (null != clickListener) {
				clickListener.onRecentClick(this);
			}
		} else if (v.getId() == noMessageText.getId()) {
			loadData();
		}
	}

	public void onItemClick(View targetView, int targetIndex, long targetId) {
	}

	protected void updateEmptyView() {
		// The no-data view is shown only while storeBooks holds no books.
		if (CollectionUtils.isEmpty(storeBooks)) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取书籍搜索结果集
	 * 
	 * @return the storeBooks
	 * @see #storeBooks
	 */
	public List<StoreBook> getStoreBooks() {
		return storeBooks;
	}

	/**更新书籍列表Adapter*/
	protected void refreshAdapter() {
		// The adapter is given the current storeBooks and then told to redraw.
		storeBookAdapter.replaceItems(storeBooks);
		storeBookAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSendClick(final StoreBook storeBook) {
		// A new send dialog is created on each click, and the chosen book is handed to its
		// listener so that the confirmed targets are sent with that book.
		sendBookFragment = new SendBookToStuFragment(activity);
		sendBookFragment.show(activity.getFragmentManager(), "dialog");
		sendBookFragment.getView();
		sendBookFragment.setListener(new BookSendListener(this, storeBook));
	}

	@Override
	public void onDownloadClick(StoreBook storeBook) {
		if (isNetworkAvailable()) {
			// A loading dialog is handed to the save task, which shows it while the request runs.
			submitDialog = DialogUtils.createLoadingDialog(
					context,
					context.getString(R.string.Submitting));
			// Only one save-to-shelf task runs at a time, keyed by class name; a click while one
			// is running starts nothing.
			if (!delegate.isTaskRunning(SaveToBookShelfTask.class
					.getName())) {
				bookTask = new SaveToBookShelfTask(
						storeBook);
				bookTask.setDialog(submitDialog);
				delegate.addTask(bookTask);
				bookTask.executeDefault();
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * 后台请求服务器，加载书籍搜索结果集
	 * 
	 * @param pageQuery
	 */
	protected void loadStoreBooks(final BookQuery pageQuery) {
		// With no network this returns quietly, with no toast.
		if (isNetworkAvailable()) {
			// The task name is the class name plus "_" and the type id, for example
			// "...LoadStoreBookTask_3" for type 3, so each type can have one load running while
			// other types load in parallel.
			String name = new StringBuilder(LoadStoreBookTask.class.getName())
					.append("_").append(bookType.typeId).toString();
			if (!delegate.isTaskRunning(name)) {
				submitBookTask = new LoadStoreBookTask();
				// The loading indicator is attached only when no books are shown yet, so reloading
				// a filled list does not cover it.
				if (storeBooks.size() == 0) {
					submitBookTask.setView(this.loadingView);
				}
				delegate.addTask(submitBookTask, name);
				submitBookTask.start(new BookQuery[]{pageQuery});
			}
		}
	}

	/**
	 * 发送文件任务
	 * 
	 * @param storeBook
	 * @param targets
	 */
	protected void sendBookToStudents(StoreBook storeBook,
			List<TreeNode> targets) {
		if (isNetworkAvailable()) {
			submitDialog = DialogUtils
					.createLoadingDialog(context, context
							.getString(R.string.Loading));
			if (!delegate
					.isTaskRunning(SendThingToStuTask.class
							.getName())) {
				sendThingTask = new SendThingToStuTask(
						sendBookFragment);
				sendThingTask.setDialog(submitDialog);
				delegate.addTask(sendThingTask);
				// Names come from getName and ids from getTitle of each target, and each value is
				// followed by a comma.
				StringBuilder useridsBuilder = new StringBuilder();
				StringBuilder usernameBuilder = new StringBuilder();
				for (int i = 0; i < targets.size(); i++) {
					usernameBuilder.append(targets.get(i).getName());
					usernameBuilder.append(",");
				}
				// The trailing comma is cut off. For targets A with title 11 and B with title 12,
				// this gives "A,B" and "11,12". targets must hold at least one node, because an
				// empty builder makes substring(0, -1) throw.
				String usernames = usernameBuilder.substring(0,
						usernameBuilder.length() - 1).toString();

				for (int i = 0; i < targets.size(); i++) {
					useridsBuilder.append(targets.get(i).getTitle());
					useridsBuilder.append(",");
				}
				String userids = useridsBuilder.substring(0,
						useridsBuilder.length() - 1).toString();
				// The arguments are passed in this order: book attachment id, user names, user
				// ids.
				sendThingTask.start(new String[]{storeBook.getBook_attachment_id(),
						usernames, userids});
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * 添加一监听器,监听最新书籍的点击事件
	 * 
	 * @param clickListener
	 * 
	 */
	public void setStartListener(OnRecentClickListener clickListener) {
		// Only one listener is held; a later call replaces it.
		this.clickListener = clickListener;
	}

	/**
	 * 监听最新书籍的点击事件
	 */
	public static interface OnRecentClickListener {

		void onRecentClick(BookStoreTypeListUi bookStoreTypeListUi);

	}

}
