/*
 * Drives the chapter-materials screen end to end against a stub server that is started before each
 * test and stopped after it. openSources logs in, goes from the shelf into the reader and on to
 * the materials screen, and waits at each step for the background loads. cover and tapCover find a
 * cover by its resource type and click it with the position and id the cover flow's listener would
 * receive. The test checks the unfinished-paper counts and badge the covers show, the screen the
 * training cover starts, and the back button at both screen sizes.
 */
package cn.com.renrera.yuexue.activities;

import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.WisdomSourceModel;
import cn.com.renrera.yuexue.ui.BookShelfTest;
import cn.com.renrera.yuexue.ui.fancycoverflow.FancyCoverFlow;
import cn.com.renrera.yuexue.view.PaperCountIcon;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.time.Duration;

import stubserver.StubServer;

/**
 * A chapter's wisdom sources: book ba1 opened in the reader, its material button (SubjectBookActivity.openWisdomSource)
 * opens WisdomSourceActivity, whose covers show the student's unfinished papers and open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WisdomSourceTest {
	/**
	 * A new server for each test, so data changed by one test does not reach the next.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/**
	 * Logs in, opens book ba1 from the shelf (the teacher's from 一年级一班's prepare icon under 教学, the student's
	 * under 学习) at its first page (chapter bf1-1) and taps the material button.
	 */
	static WisdomSourceActivity openSources(String account, String password) throws Exception {
		MainActivity main = AppRun.logInToMain(account, password);
		GridView shelf = BookShelfTest.openShelf(main);
		// The shelf's first cell must be the book this path expects before it is opened, so a
		// different seed order fails here rather than later in the reader.
		assertEquals("语文 一年级 上册", ((TextView) shelf.getChildAt(0).findViewById(R.id.booknm_tv)).getText().toString());
		shelf.performItemClick(shelf.getChildAt(0), 0, 0);
		SubjectBookActivity reader = follow(main, SubjectBookActivity.class);
		// the reader loads the book a moment after it opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Once page 1 resolves to a chapter, the chapter list has loaded and the material button
		// has a chapter to open.
		await(() -> reader.chapterPanel.findChapterByPage(1) != null);
		reader.findViewById(R.id.book_material_btn).performClick();
		WisdomSourceActivity sources = follow(reader, WisdomSourceActivity.class);
		// Returns only after the task that fetches the sources has finished, so the cover flow's
		// adapter holds the loaded items.
		await(() -> !sources.getListenerRegistry().isTaskRunning(cn.com.renrera.yuexue.task.WisdomSourceTask.class.getName()));
		return sources;
	}

	/**
	 * Scans the adapter's items in order and returns the index of the first one whose resource
	 * type maps to the given icon, or -1 when none does.
	 */
	static int cover(WisdomSourceActivity sources, ResourceTypeIcon type) {
		FancyCoverFlow covers = (FancyCoverFlow) sources.findViewById(R.id.ws_coverflow);
		for (int i = 0; i < covers.getAdapter().getCount(); i++) {
			if (ResourceTypeIcon.fromType(((WisdomSourceModel) covers.getAdapter().getItem(i)).getResource_type()) == type) {
				return i;
			}
		}
		return -1;
	}

	static void tapCover(WisdomSourceActivity sources, ResourceTypeIcon type) {
		FancyCoverFlow covers = (FancyCoverFlow) sources.findViewById(R.id.ws_coverflow);
		int i = cover(sources, type);
		// The cover's view is built afresh from the adapter, and position and id are both the
		// index; the type must be present, because the index from cover is used unchecked.
		covers.performItemClick(covers.getAdapter().getView(i, null, covers), i, i);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void chapterShowsUnfinishedCountsAndOpensTraining() throws Exception {
		WisdomSourceActivity sources = openSources("student", "student123");
		assertEquals("第一单元 识字", ((TextView) sources.findViewById(R.id.ws_chapter)).getText().toString());

		// the seed's training paper 103 in chapter bf1-1 is not finished by the student; the task sheet was not sent
		FancyCoverFlow covers = (FancyCoverFlow) sources.findViewById(R.id.ws_coverflow);
		int train = cover(sources, ResourceTypeIcon.TRAIN);
		assertEquals(1, ((WisdomSourceModel) covers.getAdapter().getItem(train)).getPaper_count());
		ImageView badge = (ImageView) covers.getAdapter().getView(train, null, covers).findViewById(R.id.ws_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// A count of 1 must be drawn from the resource of PaperCountIcon.ONE.
		assertEquals(PaperCountIcon.ONE.iconRes, shadowOf(badge.getDrawable()).getCreatedFromResId());
		int task = cover(sources, ResourceTypeIcon.TASK);
		assertEquals(0, ((WisdomSourceModel) covers.getAdapter().getItem(task)).getPaper_count());

		tapCover(sources, ResourceTypeIcon.TRAIN);
		// The click does not bring up the next screen here; Robolectric records the intent, which
		// is read back to check its target and the chapter it carries.
		Intent started = shadowOf(sources).getNextStartedActivity();
		assertEquals(TimeLimitTrainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("bf1-1", ((SubjectBookChapter) started.getSerializableExtra("bundle.book.chapter")).getChapterId());
		// 返回, its word whole on both screens, closes the sources
		for (String size : AppRun.SIZES) {
			AppRun.resize(sources, size);
			// The words are read as laid out at each size, so a word cut off at either size would
			// not equal 返回.
			assertEquals("返回", AppRun.words(sources.getWindow().getDecorView(), R.id.ws_back));
		}
		AppRun.tap(sources.findViewById(R.id.ws_back));
		// After the back tap the activity must be finishing.
		assertTrue(sources.isFinishing());
	}
}
