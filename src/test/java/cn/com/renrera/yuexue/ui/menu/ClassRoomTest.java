/*
 * Drives the teacher's class page end to end against a local StubServer that each test starts
 * fresh. Each test logs in, opens the class list, and picks a class and a page in a dialog. It
 * then taps, drags or swipes through the activity's window and checks both the views and the
 * server's store. openTab must run before openClass, because openClass reads the class list and
 * the alert dialog that tapping a class produces. Tests that need particular groups reseed the
 * store before logging in. The helpers idle the main looper before reading adapter children, so
 * assertions see rows that have been laid out.
 */
package cn.com.renrera.yuexue.ui.menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import stubserver.StubServer;

/**
 * The teacher's 课堂 page, opened from the main screen's 课堂 row after logging in: the classes, a class's posts,
 * its learning groups (generate, drag a member, rename).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ClassRoomTest {
	/**
	 * Created in setUp and stopped in tearDown; tests read and change its store directly to seed
	 * data or to check what the app saved.
	 */
	private StubServer server;
	/**
	 * Set only by openTab, so every helper that reads views needs openTab to have run first.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// A new server per test keeps store changes, such as cleared tables or reseeded groups,
		// from leaking into the next test.
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/** Logs in as the teacher and taps the main screen's 课堂 row. */
	private void openTab() {
		activity = AppRun.logInToMain("teacher", "teacher123");
		activity.findViewById(R.id.main_monitor_ly).performClick();
		// Waits until the class list has been filled from the server, then runs the UI work still
		// queued so the rows exist.
		await(() -> list(R.id.class_lv).getCount() > 0);
		AppRun.idle();
	}

	/** Taps the class on the page and picks the page (0 posts, 1 groups) in the dialog. */
	private void openClass(int page) {
		ListView classes = list(R.id.class_lv);
		// Always the first class; the seed holds one class, 一年级一班 with id c1, as the first test
		// asserts.
		clickItem(classes, 0);
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		// The page number is used as the view id of the dialog's choice, so the choices must carry
		// ids 0 and 1.
		pick.findViewById(page).performClick();
		// Nothing opens until the dialog's confirm button is pressed; the idle then lets the
		// chosen page load.
		pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
	}

	@Test
	public void classOpensFromTheClassroomPage() {
		openTab();
		ListView classes = list(R.id.class_lv);
		assertEquals(1, classes.getCount());
		assertEquals("一年级一班", text(classes.getChildAt(0), R.id.item_text_tv));

		openClass(0);
		// Opening a class stores its id and name in preferences as well as showing the name in two
		// places.
		assertEquals("c1", PrefUtils.getString("current.grade.class"));
		assertEquals("一年级一班", PrefUtils.getString("current.grade.clsname"));
		assertEquals("一年级一班", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("一年级一班", ((TextView) activity.findViewById(R.id.classname)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.room_monitor_ly).getVisibility());
		// The students appear in seed order, and the group area stays hidden on the posts page.
		assertEquals(new ArrayList<String>(List.of("李明", "张华")), names(list2(R.id.all_stu_gv)));
		assertEquals(View.GONE, activity.findViewById(R.id.stu_group_ly).getVisibility());

		// 关闭 goes back to the classes
		AppRun.tap(activity.findViewById(R.id.cancelall));
		// Closing hides the class panel and shows the class list again.
		assertEquals(View.GONE, activity.findViewById(R.id.room_monitor_ly).getVisibility());
		assertEquals(View.VISIBLE, classes.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void teacherSetsAStudentsPost() {
		openTab();
		openClass(0);
		// Tapping a student opens the dialog of posts that can be given to that student.
		clickItem(list2(R.id.all_stu_gv), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView posts = (ListView) dialog.findViewById(R.id.setposions);
		// Idling lets the dialog's list lay out its rows before they are counted and measured.
		shadowOf(getMainLooper()).idle();
		assertEquals(12, posts.getCount());
		// the list is wide enough for a post a line
		assertTrue(posts.getWidth() > 200);
		assertEquals("班长", ((TextView) posts.getChildAt(0)).getText().toString());
		// Choosing a post closes the dialog by itself.
		clickItem(posts, 0);
		assertFalse(dialog.isShowing());
		// the dialog's 关闭 closes it
		clickItem(list2(R.id.all_stu_gv), 0);
		Dialog again = ShadowDialog.getLatestDialog();
		// The close word must be measured whole at every screen size the app supports, not only
		// the current one.
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("关闭", AppRun.words(again.getWindow().getDecorView(), R.id.cacendilog));
		}
		AppRun.tap(again.findViewById(R.id.cacendilog));
		assertFalse(again.isShowing());
	}

	@Test
	public void teacherGeneratesTwoGroups() {
		openTab();
		openClass(1);
		// the seed: 李明 in 第1组, 张华 waiting
		assertEquals(1, groups().getCount());
		assertEquals("待分组（1）", ((TextView) activity.findViewById(R.id.ungrouptv)).getText().toString());

		// The grouping dialog takes the number of groups and a topic; the groups are made on the
		// server.
		AppRun.tap(activity.findViewById(R.id.adjustgroup));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.group_num_et)).setText("2");
		((EditText) dialog.findViewById(R.id.group_topic_et)).setText("分角色朗读");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new groups arrive asynchronously, so the test waits for the second row before
		// reading the grids.
		await(() -> groups().getCount() == 2);

		assertEquals(2, groups().getCount());
		// With two groups, 李明 stays in the first group and the waiting 张华 fills the second, which
		// leaves no one ungrouped.
		assertEquals(List.of("李明"), names(grid(0)));
		assertEquals(List.of("张华"), names(grid(1)));
		assertEquals("第2组", text(groups().getChildAt(1), R.id.group_name_tv));
		assertEquals("待分组（0）", ((TextView) activity.findViewById(R.id.ungrouptv)).getText().toString());
		// Exactly two group rows for c1 on the server shows that the old group was replaced, not
		// added to.
		assertEquals(2, server.store.where("learn_groups", "classid", "c1").size());
	}

	@Test
	public void draggedMemberStaysInTheOtherGroupAfterAReload() {
		// Reseeding before the login makes the page load groups lgA and lgB instead of the default
		// seed.
		twoGroups();
		openTab();
		openClass(1);
		assertEquals(List.of("李明"), names(grid(0)));

		// Drags the only member of the first group onto the second group's grid.
		drag(grid(0).getChildAt(0), grid(1));
		await(() -> names(grid(1)).size() == 2);
		assertEquals(List.of(), names(grid(0)));
		// The moved member is placed after the member the group already had.
		assertEquals(List.of("张华", "李明"), names(grid(1)));

		// open the class again: the groups come back from the server as moved
		clickItem(list(R.id.class_lv), 0);
		// Confirm is pressed without choosing a page; the grid assertions that follow need the
		// groups page to show again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertEquals(List.of(), names(grid(0)));
		assertEquals(2, names(grid(1)).size());
		// The server now links s1's membership row to lgB, which is why the reload shows the move.
		assertEquals("lgB", member("s1").get("group_id"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the menu's words measured as drawn
	public void teacherGroupsAndAdjustsThroughTheDesksMenu() {
		openTab();
		openClass(1);
		// Fixes one screen size so the menu's positions and measured words are stable.
		AppRun.resize(activity, AppRun.SIZES[0]);
		// 菜单 → 分组 → 确定 makes the groups at the stand-in
		menu(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.group_num_et)).setText("2");
		AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		await(() -> groups().getCount() == 2);
		assertEquals(2, server.store.where("learn_groups", "classid", "c1").size());
		// Grouping through the menu places the waiting student 张华 in the second group, just as the
		// page's own button does.
		assertEquals(List.of("张华"), names(grid(1)));

		// the first 调整 locks the desk's pages for dragging, and a dragged member is kept in the other group
		menu(2);
		// The pager shows page 1 here; a locked pager stays on page 1 despite the swipe.
		assertEquals(1, swipeBody());
		drag(grid(0).getChildAt(0), grid(1));
		await(() -> names(grid(1)).size() == 2);
		// After the drag, both students' membership rows on the server share one group id.
		assertEquals(member("s2").get("group_id"), member("s1").get("group_id"));

		// the second turns dragging off and frees the pages
		menu(2);
		// With dragging off, this drag moves nothing: grid 0 stays empty and the server rows keep
		// their shared group.
		drag(grid(1).getChildAt(0), grid(0));
		assertEquals(List.of(), names(grid(0)));
		assertEquals(member("s2").get("group_id"), member("s1").get("group_id"));
		// The freed pager now follows the swipe back to page 0.
		assertEquals(0, swipeBody());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void teacherRenamesAGroup() {
		openTab();
		openClass(1);
		// 编辑 opens the name for writing and turns to 确定, each its word whole on both screens, as the page's 分组 and 关闭
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("编辑", AppRun.words(groups().getChildAt(0), R.id.group_name_iv));
			assertEquals("分组 关闭", AppRun.words(activity.findViewById(R.id.room_monitor_ly), R.id.adjustgroup, R.id.cancelall));
		}
		// Tapping 编辑 shows the name editor and turns the same button into 确定.
		AppRun.tap(groups().getChildAt(0).findViewById(R.id.group_name_iv));
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("确定", AppRun.words(groups().getChildAt(0), R.id.group_name_iv));
		}
		View row = groups().getChildAt(0);
		EditText name = (EditText) row.findViewById(R.id.group_name_et);
		assertEquals(View.VISIBLE, name.getVisibility());
		name.setText("朗读组");
		AppRun.tap(row.findViewById(R.id.group_name_iv));
		// Waits until the server's row for the first group, lg1, carries the new name; the toast
		// and the label are checked only after that.
		await(() -> "朗读组".equals(server.store.find("learn_groups", "group_id", "lg1").get("group_name")));
		assertEquals("组名已修改", ShadowToast.getTextOfLatestToast());
		assertEquals("朗读组", text(groups().getChildAt(0), R.id.group_name_tv));
	}

	@Test
	public void refusedGroupingTellsAndKeepsTheGroups() {
		openTab();
		openClass(1);
		// Clearing the classes table makes the server refuse the grouping; the toast carries the
		// refusal and the list keeps its one group.
		server.store.table("classes").clear();
		activity.findViewById(R.id.adjustgroup).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.group_num_et)).setText("2");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertEquals("生成分组失败：班级或分组数错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, groups().getCount());
	}

	/** Two groups of c1, 李明 in A, 张华 in B. */
	private void twoGroups() {
		// Both tables are cleared so that only these two groups and their two memberships exist.
		server.store.table("learn_groups").clear();
		server.store.table("group_members").clear();
		// Each row holds the group id, the group name, the member's userid and the member id.
		for (String[] g : new String[][] { { "lgA", "甲组", "s1", "gmA" }, { "lgB", "乙组", "s2", "gmB" } }) {
			// Copied into a HashMap because Map.of returns an immutable map.
			server.store.insert("learn_groups", new java.util.HashMap<String, Object>(Map.of("group_id", g[0],
					"group_name", g[1], "classid", "c1")));
			server.store.insert("group_members", new java.util.HashMap<String, Object>(Map.of("member_id", g[3],
					"group_id", g[0], "userid", g[2], "valid", "1")));
		}
	}

	/** Taps the desk's 菜单, which opens 分组 and 调整 with their words clear of the other's icon, then the item of that id, each through the window. */
	private void menu(int id) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.body_path_menu);
		// Child 1 is the menu's button; child 0 holds the items that the tap opens.
		AppRun.tap(menu.getChildAt(1));
		AppRun.wordsClearOfIcons(menu);
		// The texts of the opened items come back one per line, each ending with a newline.
		assertEquals("分组\n调整\n", AppRun.texts(menu.getChildAt(0)));
		// Items are found by a tag equal to the id: 1 opens 分组 and 2 toggles 调整.
		AppRun.tap(menu.findViewWithTag(id));
		// Advances the clock one second so any delayed work started by the tap finishes before the
		// test goes on.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Holds a finger on the view, as a drag starts, and lifts it over the other. */
	private void drag(View from, View to) {
		// Centres are in window coordinates, which is what events dispatched on the decor view
		// expect.
		int[] a = centre(from), b = centre(to);
		View window = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Dispatching on the decor view routes the event through the whole hierarchy, as a real
		// touch is routed.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
		// Holding for 1100 ms before the lift lets a long press register, which is what starts a
		// drag.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		// No move events are sent, so the lift position alone decides where the member lands; the
		// up event keeps the down time t.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, b[0], b[1], 0));
		AppRun.idle();
	}

	/** Swipes a finger across the desk's body to the right; gives the page the body then shows. */
	private int swipeBody() {
		ViewPager pages = (ViewPager) activity.findViewById(R.id.body_viewpager);
		int[] at = new int[2];
		pages.getLocationInWindow(at);
		// The swipe runs along the vertical middle of the pager.
		int y = at[1] + pages.getHeight() / 2;
		View window = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], y, 0));
		// Ten steps of a tenth of the width each: for a width of 1000, x goes at[0]+100, +200 …
		// +1000. Steps 1 to 9 are moves and step 10 is the lift.
		for (int i = 1; i <= 10; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 10 ? MotionEvent.ACTION_MOVE
					: MotionEvent.ACTION_UP, at[0] + pages.getWidth() * i / 10, y, 0));
		}
		// Lets the pager settle on its page before the current item is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return pages.getCurrentItem();
	}

	private Map<String, Object> member(String userid) {
		// Reads the server's membership row for this user, whose group_id shows where the member
		// is stored.
		return server.store.find("group_members", "userid", userid);
	}

	private ListView groups() {
		return list(R.id.all_group_lv);
	}

	private AdapterView<?> grid(int group) {
		// The group index is a child index of the list, so it only works for rows that are
		// currently on screen.
		return (AdapterView<?>) groups().getChildAt(group).findViewById(R.id.group_gridview);
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private AdapterView<?> list2(int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	private static void clickItem(AdapterView<?> v, int position) {
		shadowOf(getMainLooper()).idle();
		// getChildAt takes a child index, so the adapter position is shifted by the first visible
		// position; the position is also passed as the item id.
		v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
		shadowOf(getMainLooper()).idle();
	}

	private List<String> names(AdapterView<?> v) {
		// Idles first so adapter changes have become children; only children currently laid out
		// are read.
		shadowOf(getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < v.getChildCount(); i++) {
			out.add(text(v.getChildAt(i), R.id.name_tv));
		}
		return out;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int[] centre(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Integer halves of width and height give the centre point in window coordinates.
		return new int[] { at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2 };
	}
}
