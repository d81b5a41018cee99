package cn.com.renrera.yuexue.ui;

import static cn.com.renrera.yuexue.ui.BookStoreTest.login;
import static cn.com.renrera.yuexue.ui.BookStoreTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.SubjectBookDao;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The bookshelf (BookShelfUi), hosted as TeachClassListMenuUi.showClassBooks and StuCourseListMenuUi host it: the
 * user's books of the shown type, search by subject, delete after a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		SqliteDao.deleteAll(SubjectBook.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private BookShelfUi openShelf() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BookShelfUi shelf = new BookShelfUi();
		shelf.attachContext(activity, activity);
		shelf.setClassId("c1");
		activity.setContentView(shelf.createView(false));
		settle(1800);
		return shelf;
	}

	private static View cell(BookShelfUi shelf, int position) {
		GridView grid = shelf.refreshGrid.getRefreshableView();
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The names the shelf shows; the last cell is the empty slot that opens the store. */
	private static List<String> shown(BookShelfUi shelf) {
		GridView grid = shelf.refreshGrid.getRefreshableView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = cell(shelf, i);
			names.add(cell.findViewById(R.id.book_name_ly).getVisibility() == View.VISIBLE
					? ((TextView) cell.findViewById(R.id.booknm_tv)).getText().toString() : "");
		}
		return names;
	}

	@Test
	public void teacherAndStudentSeeTheirShelves() throws Exception {
		login("teacher", "teacher123");
		BookShelfUi shelf = openShelf();
		assertEquals(java.util.Arrays.asList("语文 一年级 上册", ""), shown(shelf));

		login("student", "student123");
		shelf = openShelf();
		assertEquals(java.util.Arrays.asList("语文 一年级 上册", ""), shown(shelf));
		// the teacher sent this book to the class: the student sees it is unread
		assertEquals(View.VISIBLE, cell(shelf, 0).findViewById(R.id.book_hint_msg_iv).getVisibility());
	}

	@Test
	public void searchNarrowsTheShelf() throws Exception {
		Map<String, Object> book = new LinkedHashMap<String, Object>(server.store.find("books", "book_attachment_id", "ba1"));
		book.put("book_attachment_id", "ba3");
		book.put("subjname", "数学");
		book.put("file_name", "数学 一年级 上册");
		server.store.insert("books", book);
		Map<String, Object> mine = new LinkedHashMap<String, Object>(server.store.find("my_books", "my_book_id", "mb1"));
		mine.put("my_book_id", "mb3");
		mine.put("book_attachment_id", "ba3");
		server.store.insert("my_books", mine);
		login("teacher", "teacher123");
		BookShelfUi shelf = openShelf();
		assertEquals(3, shown(shelf).size());

		View root = shelf.createView(false);
		((EditText) root.findViewById(R.id.shelf_search_et)).setText("数学");
		root.findViewById(R.id.search_btn).performClick();

		assertEquals(java.util.Arrays.asList("数学 一年级 上册", ""), shown(shelf));
	}

	@Test
	public void deleteRemovesABook() throws Exception {
		login("teacher", "teacher123");
		BookShelfUi shelf = openShelf();
		GridView grid = shelf.refreshGrid.getRefreshableView();
		View root = shelf.createView(false);

		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(shelf, 0), 0, 0);
		assertEquals(View.VISIBLE, root.findViewById(R.id.shelf_del_btn).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.shelf_search_ly).getVisibility());
		root.findViewById(R.id.shelf_del_btn).performClick();
		settle(500);

		assertEquals(java.util.Arrays.asList(""), shown(shelf));
		assertEquals(View.GONE, root.findViewById(R.id.shelf_del_btn).getVisibility());
		assertTrue(server.store.where("my_books", "userid", "t1").isEmpty());
		assertTrue(new SubjectBookDao().search("1", null).isEmpty());
	}
}
