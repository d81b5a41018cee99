/*
 * Drives the book reader end to end on Robolectric against a stub server, with the student logged
 * in and the first book on the shelf opened through open(). setUp starts the server, empties the
 * local SubjectBook table and logs in, and tearDown stops the server, so every test begins from
 * the same store. Pages, marks and saves finish on background work, so each step is followed by
 * waitFor, which polls a condition while the looper runs, or by idle, which lets the main looper's
 * clock run on for delayed work.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.extra.widget.TouchImageView;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.ui.BookShelfTest;
import cn.com.renrera.yuexue.view.ZoomState;
import stubserver.StubServer;

import java.util.function.BooleanSupplier;

/**
 * The student s1 logs in and opens book ba1 from the shelf under 学习: pages turn,
 * a chapter is jumped to, a mark drawn on a page comes back on reopening, and the book reopens at the
 * page reached. The buttons' words are checked at 480x800 and 1280x800.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubjectBookActivityTest {
	/**
	 * Tests change the stub's store directly before open() to shape the book they get.
	 */
	private StubServer server;
	/**
	 * The activity reached after login; open() always starts from its shelf, which is how a test
	 * reopens the book.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The server comes up before the login below, which runs against it.
		server = AppRun.startServer();
		// Stored SubjectBook rows are removed so that no page or mark kept by an earlier test
		// changes where the book opens.
		SqliteDao.deleteAll(SubjectBook.class);
		main = AppRun.logInToMain("student", "student123");
	}

	@After
	public void tearDown() {
		// Stopping the server per test lets the next setUp start a fresh one.
		AppRun.stop(server);
	}

	@Test
	public void opensBookAndTurnsToNextPage() {
		SubjectBookActivity activity = open();
		// Page 1 is shown alone, so the counter reads 1 before the first swipe.
		assertEquals("1/5", pageNumber(activity));
		swipeLeft(activity);
		waitFor(() -> pageLoaded(activity));
		// one swipe turns one spread, to pages 2 and 3 (not on to 4 and 5)
		assertEquals("2/5", pageNumber(activity));
		// the spread of pages 2 and 3 is the two seed pages side by side
		assertEquals(120, activity.bookPageView.getZoomImageView().getDrawable().getIntrinsicWidth());
	}

	@Test
	public void jumpsToChapter() {
		// a book of 4 pages, so that its last page shows the end banner
		server.store.find("books", "book_attachment_id", "ba1").put("page_count", 4);
		SubjectBookActivity activity = open();
		// The tip view is tapped before the button group is read, as in the paint test.
		AppRun.tap(activity.findViewById(R.id.book_tip_iv));
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("返回 资料 橡皮 画笔 消息 章节", AppRun.words(activity.findViewById(R.id.book_btn_group_ly), R.id.back_btn,
					R.id.book_material_btn, R.id.book_eraser_btn, R.id.book_paint_btn, R.id.book_msg_btn, R.id.book_chapter_btn));
		}
		AppRun.tap(activity.findViewById(R.id.book_chapter_btn));
		// The chapter list is the latest popup the application shadow has seen.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.menu_list);
		// Two rows, one for each chapter of the book.
		assertEquals(2, list.getCount());
		// A fresh row view from the adapter stands in for the clicked child; position and id 1
		// pick the second chapter.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitFor(() -> pageLoaded(activity));
		// chapter 2 begins on page 3, which is shown with page 2
		assertEquals("2/4", pageNumber(activity));

		// the last page's banner: 合上 and 重读 show whole, and 重读 goes back to page 1
		swipeLeft(activity);
		// From the spread of pages 2 and 3, one more swipe reaches page 4, the last of the four.
		waitFor(() -> pageLoaded(activity));
		assertEquals("4/4", pageNumber(activity));
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("合上 重读", AppRun.words(activity.findViewById(R.id.last_bg_ly), R.id.book_close_btn, R.id.book_reread_btn));
		}
		AppRun.tap(activity.findViewById(R.id.book_reread_btn));
		waitFor(() -> pageLoaded(activity));
		assertEquals("1/4", pageNumber(activity));
	}

	@Test
	// opened at 1280x800, the size its canvas is made for, where the size checks end
	@Config(qualifiers = "w1280dp-h800dp")
	public void markDrawnOnPageIsShownOnReopening() {
		SubjectBookActivity activity = open();
		AppRun.tap(activity.findViewById(R.id.book_tip_iv));
		AppRun.tap(activity.findViewById(R.id.book_paint_btn));
		// the paint column: each tool's word whole on both screens, the five colours without one
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("关闭 收起 ? ? ? ? ? 细线 中线 粗线 橡皮 光标", AppRun.words(activity.findViewById(R.id.paint_btn_group_ly),
					R.id.close_paint_btn, R.id.collapse_paint_btn, R.id.color_black_btn, R.id.color_red_btn, R.id.color_yellow_btn,
					R.id.color_green_btn, R.id.color_blue_btn, R.id.line01_btn, R.id.line02_btn, R.id.line03_btn,
					R.id.paint_eraser_btn, R.id.paint_cursor_btn));
		}
		// 收起 collapses the column and then reads 展开; a tap opens it again and it reads 收起
		AppRun.tap(activity.findViewById(R.id.collapse_paint_btn));
		// Half a second of looper time lets the column's delayed change run before its word is
		// read.
		idle(500);
		assertEquals("展开", AppRun.words(activity.getWindow().getDecorView(), R.id.collapse_paint_btn));
		AppRun.tap(activity.findViewById(R.id.collapse_paint_btn));
		idle(500);
		assertEquals("收起", AppRun.words(activity.getWindow().getDecorView(), R.id.collapse_paint_btn));
		AppRun.tap(activity.findViewById(R.id.line03_btn));
		// The selected state shows the thick line was taken as the pen.
		assertTrue(activity.findViewById(R.id.line03_btn).isSelected());
		SurfaceCanvasView canvas = (SurfaceCanvasView) activity.findViewById(R.id.paint_main);
		// The stroke is drawn through the page image's centre so that it lands on the page, and
		// that same point is checked on reopening.
		float[] at = pageCentre(activity);
		// A 40-pixel horizontal stroke, e.g. from x 620 to 660 when the centre is at (640, 400),
		// sent straight to the canvas's onTouchEvent.
		canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] - 20, at[1], 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 20, at[1], 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at[0] + 20, at[1], 0));
		AppRun.tap(activity.findViewById(R.id.close_paint_btn));
		// The toast marks the end of the save; finishing earlier could lose the note.
		waitFor(() -> "笔记已保存".equals(ShadowToast.getTextOfLatestToast()));
		activity.finish();

		SubjectBookActivity reopened = open();
		// The reopened reader reports page 1's marks as shown.
		waitFor(() -> reopened.displayedMarkPage == 1);
		SurfaceCanvasView shown = (SurfaceCanvasView) reopened.findViewById(R.id.paint_main);
		// The canvas is drawn into a bitmap, and the pixel under the stroke's centre must not be
		// fully transparent.
		Bitmap screen = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
		shown.draw(new Canvas(screen));
		assertNotEquals(0, Color.alpha(screen.getPixel((int) at[0], (int) at[1])));
	}

	@Test
	public void reopensAtSavedPage() {
		SubjectBookActivity activity = open();
		swipeLeft(activity);
		waitFor(() -> pageLoaded(activity));
		// the page reached is saved a second after the last turn
		idle(1000);
		// Finishing only after SaveBookReadTask ends makes sure the page reached is stored before
		// the book is reopened.
		waitFor(() -> !activity.listenerRegistry.isTaskRunning(cn.com.renrera.yuexue.task.SaveBookReadTask.class.getName()));
		activity.finish();

		SubjectBookActivity reopened = open();
		// No swipe is needed: the reopened reader starts at the spread of pages 2 and 3.
		assertEquals("2/5", pageNumber(reopened));
	}

	/** Taps the book on the student's shelf (学习) and waits until its first page and marks are in. */
	private SubjectBookActivity open() {
		GridView shelf = BookShelfTest.openShelf(main);
		// The book is the shelf's first child, clicked as item 0.
		shelf.performItemClick(shelf.getChildAt(0), 0, 0);
		SubjectBookActivity activity = AppRun.follow(main, SubjectBookActivity.class);
		idle(500);
		// Marks loaded, page image complete and BookReadTask ended must all hold together; any one
		// alone can still be pending.
		waitFor(() -> activity.marksLoaded && pageLoaded(activity)
				&& !activity.listenerRegistry.isTaskRunning(cn.com.renrera.yuexue.task.BookReadTask.class.getName()));
		// the marks of the page shown are laid on it a second after they arrive
		idle(1000);
		return activity;
	}

	private static boolean pageLoaded(SubjectBookActivity activity) {
		// The page counts as loaded only when the zoom image's tag under R.id.zoom_imageview is
		// the name of ZoomState.COMPLETE.
		return ZoomState.COMPLETE.name().equals(activity.bookPageView.getZoomImageView().getTag(R.id.zoom_imageview));
	}

	private static String pageNumber(SubjectBookActivity activity) {
		// Reads the counter as shown, such as "2/5".
		return ((TextView) activity.findViewById(R.id.pagenum_tv)).getText().toString();
	}

	private static void swipeLeft(SubjectBookActivity activity) {
		View pages = activity.findViewById(R.id.turn_page_view);
		// A left swipe: down at x 250 and up at x 20 within 50 ms, with no move events between.
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 200, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 200, 0));
		// Runs what the swipe posted to the main looper, so the turn has started when this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The centre of the page image on the screen. */
	private static float[] pageCentre(SubjectBookActivity activity) {
		TouchImageView image = activity.bookPageView.getZoomImageView();
		float[] values = new float[9];
		// Screen point = translation + scale × half the image size; with scale 2, translation 40
		// and width 120, x = 40 + 2 × 120 / 2 = 160.
		image.getImageMatrix().getValues(values);
		// The X scale is used for both axes, so the image is taken as scaled evenly.
		float scale = values[Matrix.MSCALE_X];
		return new float[] { values[Matrix.MTRANS_X] + scale * image.getDrawable().getIntrinsicWidth() / 2,
				values[Matrix.MTRANS_Y] + scale * image.getDrawable().getIntrinsicHeight() / 2 };
	}

	private static void idle(long millis) {
		BookShelfTest.later(millis);
	}

	/** Lets the main looper run while the app's background work (tasks, image loads) goes on. */
	private static void waitFor(BooleanSupplier condition) {
		// A ten-second wall-clock limit for the whole wait.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round runs the app's pending work first, so the condition sees the newest
			// state.
			AppRun.idle();
			// The condition is checked before the deadline, so one that comes true on the last
			// round still passes.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// A short sleep gives background threads time to move on between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interruption is rethrown unchecked, ending the test.
				throw new RuntimeException(e);
			}
		}
	}
}
