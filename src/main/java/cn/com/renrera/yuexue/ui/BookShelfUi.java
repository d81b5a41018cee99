/*
 * Bookshelf screen that lists the books of the current type in a pull-to-refresh grid. loadBooks
 * fills the shared books list from the local DAO and always adds a blank item at the end, which
 * opens the store when tapped. Remote loading and deleting run as tasks through the delegate.
 * Their callbacks are registered with the activity once, in bindListeners. A long press enters
 * select mode, which swaps the search panel for the delete button. The type changes through the
 * arrow buttons or a popup menu, and each change reloads the local list for the new type.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.welnetor.extra.widget.PullRefreshGridView.PullToRefreshGridView;
import cn.welnetor.extra.widget.PullRefreshGridView.RefreshBase.OnRefreshListener;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.NewStoreBookActivity;
import cn.com.renrera.yuexue.activities.SubjectBookActivity;
import cn.com.renrera.yuexue.adapter.BookShelfAdapter;
import cn.com.renrera.yuexue.dao.SubjectBookDao;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.task.DeleteSubjectBookTask;
import cn.com.renrera.yuexue.task.LoadSubjectBookTask;
import cn.com.renrera.yuexue.view.BookType;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架界面
 *
 */
@Injectable
public class BookShelfUi extends BaseUi implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MenuPopupWindow.ItemClickListener, OnRefreshListener {
	private static final String TAG = BookShelfUi.class.getSimpleName();
	/**
	 * Built once, in BookType.values() order, and shared by every instance. typeIndex is an index
	 * into this list.
	 */
	private static List<PopMenuItem> bookTypes = new ArrayList<PopMenuItem>();

	/** * 弹出选择菜单 */
	private MenuPopupWindow<MenuListAdapter> popupMenu;
	/**
	 * Created once and registered with the activity, so rebuilding the view does not add duplicate
	 * callbacks.
	 */
	private TaskCallback loadTask;
	private TaskCallback deleteTask;
	private LoadSubjectBookTask subjectBookLoader;
	private DeleteSubjectBookTask bookDeleter;
	private Dialog progressDialog;
	private Handler handler;

	/**
	 * The annotated fields below stay null until initGrid calls ViewInjector.inject on rootView.
	 */
	@InjectView(viewId = R.id.toLeft_btn)
	private ImageButton toLeftButton; /** * 向左切换类型按钮 */
	@InjectView(viewId = R.id.toRight_btn)
	private ImageButton toRightButton; /** * 向右切换类型按钮 */
	@InjectView(viewId = R.id.shelf_type_iv)
	private ImageView shelfTypeView; /** * 类型图标 */
	@InjectView(viewId = R.id.shelf_search_ly)
	private ViewGroup searchLayout; /** * 搜索面板 */
	@InjectView(viewId = R.id.shelf_search_et)
	private EditText searchEdit; /** * 搜索关键词 */
	@InjectView(viewId = R.id.search_btn)
	private ImageButton searchButton; /** * 搜索按钮 */
	@InjectView(viewId = R.id.shelf_del_btn)
	private ImageButton deleteButton; /** * 删除按钮 */
	@InjectView(viewId = R.id.bookshelf_grid)
	PullToRefreshGridView refreshGrid; /** * 可下拉刷新的表格视图 */
	private GridView bookGrid;
	private String classId; /** * 班级Id */

	static {
		for (BookType bookType : BookType.values()) {
			bookTypes.add(new DefaultPopMenuItem(bookType.id, bookType.title));
		}
	}

	private ViewGroup rootView = null;
	private BookShelfAdapter adapter = null;
	/**
	 * After loadBooks, the last element is always a blank SubjectBook placeholder for the add
	 * item, and onItemClick relies on that position.
	 */
	List<SubjectBook> books = new ArrayList<SubjectBook>();
	/** * 选择模式 */
	private boolean selectMode = false;
	/**
	 * typeIndex and currentType are kept in step: currentType is always the id of
	 * bookTypes.get(typeIndex).
	 */
	private int typeIndex = 0;
	private String currentType = ""; /** * 当前类别id */

	@Override
	public View createView(boolean isReload) {
		if (rootView == null || isReload) {
			createView();
		}
		return rootView;
	}

	@Override
	public void init() {
	}

	private void createView() {
		handler = new BookShelfHandler(this);
		currentType = bookTypes.get(typeIndex).getId();
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), null);
		initGrid();
		bindListeners();
		// Posts message 999 to BookShelfHandler, to be delivered 1200 ms after the view is built.
		handler.sendMessageDelayed(handler.obtainMessage(999), 1200);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.bookshelf_grid;
	}

	/** * 加载书架视图 */
	private void initGrid() {
		// Injection must happen first, because refreshGrid is read on the next line.
		ViewInjector.inject(this, rootView);
		/** * 使用表格视图 */
		bookGrid = (GridView) refreshGrid.getRefreshableView();
		adapter = new BookShelfAdapter(context);
		bookGrid.setAdapter(adapter);
	}

	/** * 绑定系列监听器 */
	private void bindListeners() {
		shelfTypeView.setOnClickListener(this);
		toLeftButton.setOnClickListener(this);
		toRightButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		refreshGrid.setOnRefreshListener(this);
		bookGrid.setOnItemLongClickListener(this);
		bookGrid.setOnItemClickListener(this);
		if (loadTask == null) {
			loadTask = new BookShelfLoadTask(this, "task.load.subject.book");
			activity.addListener(loadTask);
		}
		if (deleteTask == null) {
			deleteTask = new BookShelfRemoveTask(this, "task.del.subject.book");
			activity.addListener(deleteTask);
		}
	}

	final void refreshAdapter() {
		// The adapter gets the current books list, then redraws.
		adapter.replaceItems(books);
		adapter.notifyDataSetChanged();
	}

	/** * 重新加载书本 */
	final void reload() {    // 从本地加载
		// The local list is shown first, then a network refresh is started if a connection is
		// available.
		loadBooks(null);
		loadRemoteBooks(); // 从网络加载
	}

	/** * 设置classId */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 triggers a refresh. The request code is not checked.
		if (101 == resultCode) { // refresh this grid
			loadRemoteBooks();
		}
	}

	@Override
	public void onResume() {
		refreshGrid.setPullToRefreshEnabled(true);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		loadRemoteBooks();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The last position is the placeholder. In select mode, tapping it does nothing.
		if (index == books.size() - 1) { // last item to be add
			if (!selectMode) {
				openStore();
			}
		} else {
			if (!selectMode) {
				openBook(books.get(index));
			} else {
				// In select mode, a tap toggles the book's selection instead of opening it.
				final SubjectBook book = books.get(index);
				book.setSelected(!book.isSelected());
				refreshAdapter();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
		// A long press outside select mode selects that item and enters select mode. A long press
		// inside select mode leaves it and clears every selection.
		if (!selectMode) {
			final SubjectBook book = books.get(index);
			book.setSelected(true);
			refreshAdapter();
		}
		setSelectMode(!selectMode);
		return true; // stop after consume this event
	}

	void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		// Select mode hides the search panel and shows the delete button. Leaving select mode
		// reverses this and clears all selected flags.
		searchLayout.setVisibility(this.selectMode ? View.GONE : View.VISIBLE);
		deleteButton.setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
		if (!this.selectMode) {
			for (SubjectBook subjectBook : books) {
				subjectBook.setSelected(false);
			}
			refreshAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == shelfTypeView.getId()) {
			showTypeMenu();
		} else if (v.getId() == toLeftButton.getId()) {
			switchType(-1, null);
		} else if (v.getId() == toRightButton.getId()) {
			switchType(1, null);
		} else if (v.getId() == searchButton.getId()) {
			searchBooks();
		} else if (v.getId() == deleteButton.getId()) {
			deleteSelected();
		}
	}

	@Override
	public void onItemClicked(int index, String id, String name) {
		// A menu pick takes effect only while the popup is showing. The popup is dismissed and
		// dropped before the type switch.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
			popupMenu = null;
			switchType(0, id);
		}
	}

	/** * 显示菜单 */
	private void showTypeMenu() {
		popupMenu = new MenuPopupWindow<MenuListAdapter>(context);
		popupMenu.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
		popupMenu.setItems(bookTypes);
		popupMenu.setItemClickListener(this);
		popupMenu.setupContent();
		popupMenu.showAsDropDown(shelfTypeView, 50, 30);
	}

	/** * 切换书本类别 */
	private void switchType(int offsetIndex, String id) {
		boolean changed = false;
		if (id == null) {
			// Arrow moves wrap around. With 3 types, index 0 moved by -1 becomes 2, and index 2
			// moved by +1 becomes 0.
			typeIndex += offsetIndex;
			changed = true;
			if (typeIndex < 0) {
				typeIndex = bookTypes.size() - 1;
			} else if (typeIndex >= bookTypes.size()) {
				typeIndex = 0;
			}
		} else {
			// Picking the type already shown changes nothing. If no menu item has the id,
			// typeIndex keeps its value but the list is still reloaded.
			if (!id.equals(currentType)) {
				changed = true;
				for (int index = 0; index < bookTypes.size(); index++) {
					if (bookTypes.get(index).getId().equals(id)) {
						typeIndex = index;
						break;
					}
				}
			}
		}
		if (changed) {
			// Selection is cleared before the books list is replaced with the new type's books.
			if (selectMode) {
				setSelectMode(false);
			}
			currentType = bookTypes.get(typeIndex).getId();
			BookType bookType = BookType.fromId(currentType);
			shelfTypeView.setBackgroundResource(bookType.iconRes);
			// A type switch reloads only the local books. No network load is started.
			loadBooks(null);
		}
	}

	/** * 搜索关键字过滤书籍 */
	private void searchBooks() {
		// The trimmed search text becomes the key passed to the DAO search for the current type.
		loadBooks(searchEdit.getText().toString().trim());
	}

	/** * 删除选中的书 */
	private void deleteSelected() {
		List<SubjectBook> deleteBooks = new ArrayList<SubjectBook>();
		for (SubjectBook book : books) {
			if (book.isSelected()) {
				deleteBooks.add(book);
			}
		}
		// With nothing selected, no task or dialog is created.
		if (deleteBooks.size() == 0) {
			return;
		}
		if (isNetworkAvailable()) {
			progressDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Submitting));
			// A delete task that is already running is not started a second time. Its result
			// reaches deleteTask through the activity.
			if (!delegate.isTaskRunning(DeleteSubjectBookTask.class.getName())) {
				bookDeleter = new DeleteSubjectBookTask(deleteBooks);
				bookDeleter.setDialog(progressDialog);
				delegate.addTask(bookDeleter);
				bookDeleter.executeDefault();
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/** * 打开新书城界面 */
	private void openStore() {
		Intent intent = new Intent();
		intent.setClass(context, NewStoreBookActivity.class);
		intent.putExtra("extra.book.type", currentType);
		// Request code 10. When the store returns result code 101, onActivityResult reloads the
		// remote books.
		startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/** * 打开具体书本页 */
	private void openBook(SubjectBook book) {
		if (null == book) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("extra.param", book);
		intent.setClass(context, SubjectBookActivity.class);
		// classId is null unless setClassId was called before this.
		intent.putExtra("classId", classId);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/** * 加载本地书本 */
	private void loadBooks(String key) {
		// The list is cleared, filled from the DAO (a null result adds no books), and given the
		// placeholder at the end.
		books.clear();
		SubjectBookDao dao = new SubjectBookDao();
		List<SubjectBook> subjectBooks = dao.search(currentType, key);
		if (subjectBooks != null) {
			books.addAll(subjectBooks);
		}
		books.add(new SubjectBook()); // add blank item
		refreshAdapter();
	}

	/** * 加载网络书本 */
	private void loadRemoteBooks() {
		if (isNetworkAvailable()) {
			// At most one load task runs at a time, checked by its class name.
			if (!delegate.isTaskRunning(LoadSubjectBookTask.class.getName())) {
				subjectBookLoader = new LoadSubjectBookTask(currentType);
				// A load started by code rather than by a pull still shows the refresh indicator.
				if (!refreshGrid.isRefreshing()) { // if isn't pulling, do pulling
					refreshGrid.setRefreshing();
				}
				delegate.addTask(subjectBookLoader);
				subjectBookLoader.executeDefault();
			}
		} else {
			// When offline, a toast is shown and no load task is started.
			showLongToast(R.string.no_connection);
		}
	}
}
