/*
 * Drives the book store end to end under Robolectric against a stub server started fresh for each
 * test. openStore logs a teacher in, taps the shelf's last slot and follows the started
 * NewStoreBookActivity. The tests then reach each book type's list through a fragment looked up by
 * tag. openStore also fills the fields main, shelf and storeIntent, which a later test reads when
 * it hands the store's result back to the main screen, so openStore must run first. Extra
 * catalogue rows are put into the server's store before the store opens, so that paging has
 * something to fetch.
 */
package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.ui.BookShelfTest.later;
import static cn.com.renrera.yuexue.ui.BookShelfTest.openShelf;
import static cn.com.renrera.yuexue.ui.BookShelfTest.shown;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.welnetor.android.db.SqliteDao;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.activities.NewStoreBookActivity;
import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.LoadSubjectBookTask;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The book store, opened from the teacher's shelf (its empty slot): a list per book type, "more" pages on, a
 * book goes onto the shelf, and the teacher sends a book to students. The buttons' words are checked at 480x800 too
 * (drawn natively, so that they are measured).
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookStoreTest {
	/**
	 * Started in setUp and stopped in tearDown; its store holds the tables the tests add rows to
	 * and assert on.
	 */
	private StubServer server;

	private MainActivity main;
	private GridView shelf;
	/**
	 * The intent the main screen started for the store, kept so that the store's result can be
	 * delivered back to main as the answer to that same request.
	 */
	private Intent storeIntent;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		// Clears the locally saved subject books, so the shelf shows only what the server returns
		// and not rows left by an earlier test.
		SqliteDao.deleteAll(SubjectBook.class);
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/** The teacher logs in, opens the class's shelf and taps its empty slot: the store opens. */
	private NewStoreBookActivity openStore() {
		main = AppRun.logInToMain("teacher", "teacher123");
		shelf = openShelf(main);
		// The shelf's last child is the empty slot; with three children, for example, the click
		// goes to index 2, which is passed as both position and id.
		int last = shelf.getChildCount() - 1;
		shelf.performItemClick(shelf.getChildAt(last), last, last);
		// Peeking leaves the started intent in the queue, so the follow below can still launch the
		// store from it.
		storeIntent = shadowOf(main).peekNextStartedActivity();
		NewStoreBookActivity activity = AppRun.follow(main, NewStoreBookActivity.class);
		later(1100);
		// Neither the fragment nor its adapter may exist yet, so the fragment is checked for null
		// before its count is asked.
		await(() -> typeList(activity, "2") != null && typeList(activity, "2").storeBookAdapter.getCount() > 0);
		return activity;
	}

	private static BookStoreTypeListUi typeList(NewStoreBookActivity activity, String typeCode) {
		// Each type's list is a fragment tagged "Book_" plus the type code, so type "2" is found
		// under "Book_2"; the result is null until that fragment has been added.
		return (BookStoreTypeListUi) activity.getSupportFragmentManager().findFragmentByTag("Book_" + typeCode);
	}

	/** The row shown at the position of the type's list. */
	private static View row(BookStoreTypeListUi ui, int position) {
		// Lets pending layout run first, so the list's children match the adapter's current data.
		AppRun.idle();
		// getChildAt counts shown rows, so this position equals the adapter position only while
		// the list is scrolled to the top.
		return ui.cloudListView.getChildAt(position);
	}

	private static String title(BookStoreTypeListUi ui, int position) {
		return ((TextView) row(ui, position).findViewById(R.id.title)).getText().toString();
	}

	private void addCatalogueBooks(int count) {
		for (int i = 1; i <= count; i++) {
			// Each copy starts from the existing row ba2 and keeps all its fields except the new
			// id and name; copying into a new LinkedHashMap leaves the original row untouched.
			Map<String, Object> book = new LinkedHashMap<String, Object>(server.store.find("books", "book_attachment_id", "ba2"));
			// With a count of 21, the ids run from bx1 to bx21.
			book.put("book_attachment_id", "bx" + i);
			book.put("file_name", "数学 练习 " + i);
			server.store.insert("books", book);
		}
	}

	@Test
	public void storeListsBooksOfATypeAndMorePagesOn() throws Exception {
		// The 21 copies join the one book of that type already in the catalogue, making 22, which
		// the more view loads as pages of 10, 10 and 2.
		addCatalogueBooks(21);
		NewStoreBookActivity activity = openStore();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.book_type_list_ly).getVisibility());
		BookStoreTypeListUi jiaocai = typeList(activity, "1");
		assertEquals(1, jiaocai.storeBookAdapter.getCount());
		assertEquals("语文 一年级 上册", title(jiaocai, 0));
		BookStoreTypeListUi jiaofu = typeList(activity, "2");
		assertEquals(10, jiaofu.storeBookAdapter.getCount());
		assertEquals("数学 一年级 练习册", title(jiaofu, 0));
		// Checked again after each resize, so a label that shows whole on one screen size but not
		// on the other fails.
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("返回", AppRun.words(activity.getWindow().getDecorView(), R.id.back));
			assertEquals("更多", AppRun.words(jiaofu.getView(), R.id.new_recent));
		}

		AppRun.tap(jiaofu.newRecentButton);
		// The more view is found by its container id, not by a tag like the type lists.
		BookStoreTypeMoreUi more = (BookStoreTypeMoreUi) activity.getSupportFragmentManager().findFragmentById(R.id.book_more);
		assertEquals(View.VISIBLE, more.getView().getVisibility());
		// The store's scroll view is hidden rather than gone while the more view covers it;
		// closing the more view shows it again, as the end of the test checks.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollview).getVisibility());
		assertEquals(10, more.gridView.getAdapter().getCount());

		// pull the grid down past the header and let go: the next page is appended, and the next pull the third
		pull(more);
		// The first pull takes the count from 10 to 20.
		await(() -> more.gridView.getAdapter().getCount() == 20);
		// The pull's refresh state has ended before the next pull is made.
		assertFalse(more.refreshGridView.isRefreshing());
		pull(more);
		// The third page holds only the last 2 books, giving 22; index 21 is the last copy
		// inserted, 数学 练习 21.
		await(() -> more.gridView.getAdapter().getCount() == 22);
		assertEquals(22, more.gridView.getAdapter().getCount());
		assertEquals("数学 练习 21", ((StoreBook) more.gridView.getAdapter().getItem(21)).getFile_name());

		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("关闭", AppRun.words(activity.getWindow().getDecorView(), R.id.mclose));
		}
		AppRun.tap(activity.findViewById(R.id.mclose));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollview).getVisibility());
	}

	private static void pull(BookStoreTypeMoreUi more) {
		// A down at y 10, a move to y 400 and an up there, all stamped with the same down time;
		// the 390-pixel drag is what carries the pull past the header.
		long now = SystemClock.uptimeMillis();
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void addingPutsTheBookOnTheShelf() throws Exception {
		NewStoreBookActivity store = openStore();
		BookStoreTypeListUi jiaofu = typeList(store, "2");
		StoreBook book = jiaofu.getStoreBooks().get(0);
		// This user has not added the book yet, so its count is 0; the click below raises it to 1.
		assertEquals(0, book.getMy_download_count());

		// The add is done on the row's bottom strip; the count changes on this same StoreBook
		// object, so the wait can watch the object directly.
		row(jiaofu, 0).findViewById(R.id.bottom_ly).performClick();
		await(() -> book.getMy_download_count() == 1);
		// After the add, the row's mark shows the selected icon.
		assertEquals(R.drawable.icon_select, shadowOf(((android.widget.ImageView) row(jiaofu, 0).findViewById(R.id.mark)).getDrawable()).getCreatedFromResId());

		// back to the shelf, which reloads; its next type (教辅) holds the book
		AppRun.tap(store.findViewById(R.id.back));
		// Back finishes the store, and the test then hands its result to main itself, because it
		// drives both activities directly.
		assertTrue(store.isFinishing());
		shadowOf(main).receiveResult(storeIntent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		// The shelf's reload has to finish before the page is turned, or the shelf would still
		// show the old books.
		await(() -> !main.getListenerRegistry().isTaskRunning(LoadSubjectBookTask.class.getName()));
		AppRun.tap(main.findViewById(R.id.toRight_btn));
		await(() -> shown(shelf).contains("数学 一年级 练习册"));
		// The added book, then the trailing empty slot, which reads as an empty string.
		assertEquals(Arrays.asList("数学 一年级 练习册", ""), shown(shelf));
	}

	@Test
	public void sendingABookToTwoStudentsRecordsTheSend() throws Exception {
		NewStoreBookActivity activity = openStore();
		BookStoreTypeListUi jiaocai = typeList(activity, "1");

		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("发送", AppRun.words(row(jiaocai, 0), R.id.send_stu));
		}
		AppRun.tap(row(jiaocai, 0).findViewById(R.id.send_stu));
		// The dialog fragment and its class tree appear only after loading; a count above one
		// means the tree has rows below its root.
		await(() -> jiaocai.sendBookFragment != null && jiaocai.sendBookFragment.classList != null
				&& jiaocai.sendBookFragment.classList.getCount() > 1);
		SendBookToStuFragment dialog = jiaocai.sendBookFragment;
		ListView tree = dialog.classList;
		TreeAdapter nodes = (TreeAdapter) tree.getAdapter();
		// 发送列表 > 一年级一班 > 第1组 (李明), 未分组 (张华)
		assertEquals("一年级一班", ((TreeNode) nodes.getItem(1)).getName());
		// Each click expands a node and inserts its children right after it: position 1 opens the
		// class, then 2 opens its first group, then 4 opens the ungrouped node.
		tree.performItemClick(null, 1, 1);
		assertEquals("第1组", ((TreeNode) nodes.getItem(2)).getName());
		tree.performItemClick(null, 2, 2);
		assertEquals("李明", ((TreeNode) nodes.getItem(3)).getName());
		assertEquals("未分组", ((TreeNode) nodes.getItem(4)).getName());
		tree.performItemClick(null, 4, 4);
		assertEquals("张华", ((TreeNode) nodes.getItem(5)).getName());
		// The rows for positions 3 and 5 are built fresh by the adapter, so the selection does not
		// depend on which rows the list has laid out.
		nodes.getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		nodes.getView(5, null, tree).findViewById(R.id.ivIcon).performClick();
		// Both selected students appear on the selected side.
		assertEquals(2, dialog.selectedAdapter.getCount());
		View box = dialog.getView();
		EditText name = (EditText) box.findViewById(R.id.search_et);
		name.setText("李明");
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("清空 搜索 发送 清空", AppRun.words(box, R.id.searchReset_iv, R.id.search_iv, R.id.send, R.id.remove_all));
			assertEquals("搜索", AppRun.words(AppRun.row(tree, "一年级一班"), R.id.search_stu));
		}
		AppRun.tap(box.findViewById(R.id.searchReset_iv));
		assertEquals("", name.getText().toString());
		// the class's 搜索 opens the search by name, whose 返回 goes back to the tree
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			// Each size opens the search and goes back again, so the tree has to be shown once
			// more before the next size runs.
			AppRun.tap(AppRun.row(tree, "一年级一班").findViewById(R.id.search_stu));
			assertEquals("返回", AppRun.words(box, R.id.back));
			AppRun.tap(box.findViewById(R.id.back));
			assertTrue(tree.isShown());
		}

		AppRun.tap(box.findViewById(R.id.send));
		// The wait asks for more than one send of ba1 because the server already holds one; the
		// new send is read at index 1.
		await(() -> server.store.where("paper_sends", "paper_id", "ba1").size() > 1);

		Map<String, Object> send = server.store.where("paper_sends", "paper_id", "ba1").get(1);
		assertEquals("t1", send.get("sender_id"));
		assertEquals(Arrays.asList("s1", "s2"), send.get("receiver_ids"));
		assertEquals(Arrays.asList("李明", "张华"), send.get("receiver_names"));
		// After a successful send, the fragment reference is cleared and the dialog is no longer
		// showing.
		assertNull(jiaocai.sendBookFragment);
		assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
	}
}
