/*
 * Exercises the bookshelf against the stub server, with native graphics and a default screen of
 * 1280x800 dp. openShelf reaches the shelf for either role: the teacher's main screen has a class
 * list, so it taps the prepare icon of 一年级一班; the student's has none and already shows the shelf.
 * shelf, later and shown move the paused main looper's clock forward, wait for the books to arrive
 * and read the cells' names back in order. The tests change the server's store or the local book
 * table and then check the shelf's contents, the header's words at both sizes, the search button's
 * contrast and deletion.
 */
package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.withText;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import cn.welnetor.extra.widget.PullRefreshGridView.PullToRefreshGridView;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.dao.SubjectBookDao;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The bookshelf: the teacher opens it from 教学 (a class's prepare icon), the student sees it first under 学习;
 * the user's books, search by subject, delete after a long press. The header's words are checked at 480x800 too
 * (drawn natively, so that they are measured).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
public class BookShelfTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		// Local book rows left by an earlier test are cleared, so the shelf shows only what this
		// test's server returns.
		SqliteDao.deleteAll(SubjectBook.class);
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/**
	 * Logs in and opens the shelf as a person does: the teacher taps the prepare icon of 一年级一班 under 教学,
	 * the student finds it under 学习. Returns the shelf's grid once the books are in.
	 */
	public static GridView openShelf(MainActivity main) {
		ListView classes = (ListView) main.findViewById(R.id.class_lv);
		// Only the teacher's main screen has the class list; for the student the lookup gives null
		// and the shelf is already showing.
		if (classes != null) {
			await(() -> withText(classes, "一年级一班") != null);
			AppRun.row(classes, "一年级一班").findViewById(R.id.item_handle_iv).performClick();
		}
		return shelf(main);
	}

	/** The shelf's grid once the books are in. */
	private static GridView shelf(MainActivity main) {
		GridView grid = (GridView) ((PullToRefreshGridView) main.findViewById(R.id.bookshelf_grid)).getRefreshableView();
		// Moves the clock on past the shelf's delayed load before waiting for it.
		later(1300);
		// More than one cell means at least one book besides the empty slot.
		await(() -> grid.isShown() && shown(grid).size() > 1);
		return grid;
	}

	/** Lets the main looper's clock run on (delayed loads), then what they start. */
	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Then runs whatever the work that just came due has posted.
		idle();
	}

	/** The book names the shelf shows, in order; the last cell is the empty slot that opens the store. */
	public static List<String> shown(GridView grid) {
		// Pending work runs first, so the names match the adapter's latest data.
		idle();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			// A cell whose name layout is hidden, the store slot, reads as an empty string.
			names.add(cell.findViewById(R.id.book_name_ly).getVisibility() == View.VISIBLE
					? ((TextView) cell.findViewById(R.id.booknm_tv)).getText().toString() : "");
		}
		return names;
	}

	@Test
	public void teacherSeesTheClassShelf() throws Exception {
		MainActivity main = AppRun.logInToMain("teacher", "teacher123");
		// the class's 备课 shows its word whole on both screens and opens the shelf
		ListView classes = (ListView) main.findViewById(R.id.class_lv);
		await(() -> withText(classes, "一年级一班") != null);
		for (String size : AppRun.SIZES) {
			AppRun.resize(main, size);
			// The words are read as laid out, so a word cut off at either size would not equal 备课.
			assertEquals("备课", AppRun.words(AppRun.row(classes, "一年级一班"), R.id.item_handle_iv));
		}
		AppRun.tap(AppRun.row(classes, "一年级一班").findViewById(R.id.item_handle_iv));
		GridView grid = shelf(main);
		assertEquals(Arrays.asList("语文 一年级 上册", ""), shown(grid));
	}

	@Test
	public void studentSeesTheirShelf() throws Exception {
		GridView grid = openShelf(AppRun.logInToMain("student", "student123"));
		assertEquals(Arrays.asList("语文 一年级 上册", ""), shown(grid));
		// the teacher sent this book to the class: the student sees it is unread
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.book_hint_msg_iv).getVisibility());
	}

	@Test
	public void searchNarrowsTheShelf() throws Exception {
		// Copies book ba1 and the teacher's entry mb1 into a 数学 book ba3 with entry mb3, so the
		// teacher's shelf holds two books of different subjects.
		Map<String, Object> book = new LinkedHashMap<String, Object>(server.store.find("books", "book_attachment_id", "ba1"));
		book.put("book_attachment_id", "ba3");
		book.put("subjname", "数学");
		book.put("file_name", "数学 一年级 上册");
		server.store.insert("books", book);
		Map<String, Object> mine = new LinkedHashMap<String, Object>(server.store.find("my_books", "my_book_id", "mb1"));
		mine.put("my_book_id", "mb3");
		mine.put("book_attachment_id", "ba3");
		server.store.insert("my_books", mine);
		MainActivity main = AppRun.logInToMain("teacher", "teacher123");
		GridView grid = openShelf(main);
		// Two books plus the empty slot.
		assertEquals(3, shown(grid).size());
		// the header's words show whole on both screens (scrolled into the narrow body at 480x800)
		for (String size : AppRun.SIZES) {
			AppRun.resize(main, size);
			assertEquals("上一类 下一类 搜索", AppRun.words(main.findViewById(R.id.main_body_ly), R.id.toLeft_btn, R.id.toRight_btn, R.id.search_btn));
		}
		// with the shelf's rows shown (their faded overlay), 搜索 keeps a solid face its word reads on (a contrast of 4.5 or more)
		View search = main.findViewById(R.id.search_btn);
		Bitmap face = Bitmap.createBitmap(search.getWidth(), search.getHeight(), Bitmap.Config.ARGB_8888);
		search.draw(new Canvas(face));
		// word starts at the corner colour and is replaced by any brighter pixel found in the
		// scan.
		int back = face.getPixel(2, 2), word = back; // the face at its corner, the word (white) its lightest pixel
		for (int x = 0; x < face.getWidth(); x++) {
			for (int y = 0; y < face.getHeight(); y++) {
				word = Color.luminance(face.getPixel(x, y)) > Color.luminance(word) ? face.getPixel(x, y) : word;
			}
		}
		float text = Color.luminance(word), ground = Color.luminance(back);
		// The corner must be fully opaque, so the ground measured is the button's own face and not
		// what lies behind it.
		assertEquals(255, Color.alpha(back));
		// 0.05 is added to both luminances: a white word (1.0) on a ground of 0.18 gives 1.05 /
		// 0.23 ≈ 4.57, which passes; if no pixel is lighter than the corner, the ratio is 1 and
		// the check fails.
		assertTrue(text + " on " + ground, (text + 0.05f) / (ground + 0.05f) >= 4.5f);

		((EditText) main.findViewById(R.id.shelf_search_et)).setText("数学");
		AppRun.tap(main.findViewById(R.id.search_btn));

		// Only the 数学 book is left, with the empty slot.
		assertEquals(Arrays.asList("数学 一年级 上册", ""), shown(grid));
	}

	@Test
	public void deleteRemovesABook() throws Exception {
		MainActivity main = AppRun.logInToMain("teacher", "teacher123");
		GridView grid = openShelf(main);

		// a long press on the book
		View cell = grid.getChildAt(0);
		// The press lands on the cell's centre, in the grid's coordinates.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving the clock past the long-press timeout, with 200 ms to spare, lets the grid's
		// pending long-press check fire while the finger is still down.
		later(ViewConfiguration.getLongPressTimeout() + 200);
		// The up event keeps the down time, so both events belong to one gesture.
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.shelf_del_btn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.shelf_search_ly).getVisibility());
		for (String size : AppRun.SIZES) {
			AppRun.resize(main, size);
			assertEquals("删除", AppRun.words(main.findViewById(R.id.main_body_ly), R.id.shelf_del_btn));
		}
		AppRun.tap(main.findViewById(R.id.shelf_del_btn));
		// Waits for the deletion's round trip; the single cell left is the empty slot.
		await(() -> shown(grid).size() == 1);

		assertEquals(Arrays.asList(""), shown(grid));
		assertEquals(View.GONE, main.findViewById(R.id.shelf_del_btn).getVisibility());
		// The deletion must reach both the server's my_books for t1 and the local book table.
		assertTrue(server.store.where("my_books", "userid", "t1").isEmpty());
		assertTrue(new SubjectBookDao().search("1", null).isEmpty());
	}
}
