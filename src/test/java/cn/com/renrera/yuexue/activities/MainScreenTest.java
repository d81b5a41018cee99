/*
 * Logs in through AppRun.logInToMain as different users and inspects MainActivity: the menu list
 * of tabs, whether the monitor area shows, and the page placed in main_tab_ly with its list or
 * empty state. names() turns a ListView into a comma-joined string of each row's first text line,
 * so a whole list is compared in one assertion.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.logInToMain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import stubserver.StubServer;

/** The main screen after logging in: the tabs of the user's role, the page of the tab, its list or empty state, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/** The first text of each of the list's rows, without its pull header and footer. */
	private static String names(ListView lv) {
		// The pull-to-refresh list wraps its data in a HeaderViewListAdapter; unwrapping it counts
		// only data rows, and a plain adapter is used as it is.
		ListAdapter rows = lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row view is built fresh with getView(i, null, lv), so rows scrolled off screen
			// count too; for example, three rows give "教学,联络,社区".
			sb.append(sb.length() == 0 ? "" : ",").append(AppRun.texts(rows.getView(i, null, lv)).split("\n")[0]);
		}
		return sb.toString();
	}

	/**
	 * Looked up on every call because switching tabs replaces what main_tab_ly holds.
	 */
	private static ViewGroup page(MainActivity main) {
		return (ViewGroup) main.findViewById(R.id.main_tab_ly);
	}

	@Test
	public void teacherSeesHisTabsAndClasses() {
		MainActivity main = logInToMain("teacher", "teacher123");
		assertEquals("教学,联络,社区", names((ListView) main.findViewById(R.id.main_menu_lv)));
		// the menu loads nothing more: it has no 加载更多 row
		assertNull(AppRun.withText(main.findViewById(R.id.main_menu_lv), "加载更多"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_monitor_ly).getVisibility());
		assertEquals("一年级一班", names((ListView) page(main).findViewById(R.id.class_lv)));
		assertEquals(View.GONE, page(main).findViewById(R.id.nodata).getVisibility());
	}

	@Test
	public void studentSeesHisTabsAndCourses() {
		MainActivity main = logInToMain("student", "student123");
		assertEquals("学习,联络,社区", names((ListView) main.findViewById(R.id.main_menu_lv)));
		assertEquals(View.GONE, main.findViewById(R.id.main_monitor_ly).getVisibility());
		assertEquals("语文,数学", names((ListView) page(main).findViewById(R.id.course_lv)));
	}

	@Test
	public void switchingTabsShowsEachTabsPage() {
		MainActivity main = logInToMain("teacher", "teacher123");
		ListView menu = (ListView) main.findViewById(R.id.main_menu_lv);
		// the list's first row is the pull header: tab n is row n + 1
		menu.performItemClick(null, 2, 0);
		AppRun.idle();
		assertNull(page(main).findViewById(R.id.class_lv));
		// The 联络 page's root is kept so the next step can check that the same view instance is
		// still in place.
		View contacts = page(main).getChildAt(0);
		// 社区 has no page: the 联络 page stays
		menu.performItemClick(null, 3, 0);
		assertEquals(contacts, page(main).getChildAt(0));
		// Position 1 returns to the first tab, whose class list is built again.
		menu.performItemClick(null, 1, 0);
		AppRun.idle();
		assertEquals("一年级一班", names((ListView) page(main).findViewById(R.id.class_lv)));
	}

	@Test
	public void teacherWithoutClassesSeesEmptyStateAndHisPortrait() {
		// The teacher2 account has no classes on the server, so the empty state shows.
		MainActivity main = logInToMain("teacher2", "teacher123");
		assertEquals(View.VISIBLE, page(main).findViewById(R.id.nodata).getVisibility());
		assertEquals("暂无数据，点击重新加载", ((TextView) page(main).findViewById(R.id.NoMessage)).getText().toString());
		// the avatar's portrait came from the server into the image cache
		String url = "http://127.0.0.1:" + server.getPort() + "/files/portrait-t2/portrait.png";
		// The avatar loads asynchronously, so the test polls the image loader's memory cache until
		// a bitmap for this URL appears, then requires exactly one cached entry.
		await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
		assertEquals(1, MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).size());
	}
}
