/*
 * Tests the task sheet flow on Robolectric against a stub server: a teacher sends a sheet to two
 * students, a student writes and hands in, and the teacher marks a reply that the student then
 * sees. Each test seeds the server's store and opens the sheet list through the wisdom-source
 * screen with its own login. Activities the app starts are not run by Robolectric, so the test
 * builds each one from the intent it captured, pausing and stopping the list while a
 * WorkOrderActivity is open and then handing the order's result back through restart,
 * receiveResult and resume. settle advances the main looper's clock, and redPixels reads drawings
 * back as pixels.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * A chapter's task sheets (TaskListActivity, the task cover of book ba1's wisdom sources): the teacher sends one to
 * two students; a student writes on it and hands it in; the teacher marks a reply on WorkOrderActivity and the student
 * sees the mark.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskListActivityTest {
	/**
	 * Tests insert rows into its store to set up sends, examinations and replies.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// There is no login here; each test logs in through openTaskList with the account it
		// needs.
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/** Lets the main looper's clock run on (the pages' delayed work), then what that starts. */
	private static void settle(long millis) {
		// Advancing the main looper's clock runs work posted with a delay up to that time;
		// AppRun.idle then runs what that work started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		AppRun.idle();
	}

	/** Book ba1's material button, then the task cover of chapter bf1-1's wisdom sources. */
	private ActivityController<TaskListActivity> openTaskList(String account, String password) throws Exception {
		// Logs in and opens the wisdom sources of book ba1, then taps the task cover.
		WisdomSourceActivity sources = WisdomSourceTest.openSources(account, password);
		WisdomSourceTest.tapCover(sources, ResourceTypeIcon.TASK);
		// The started intent is checked to name TaskListActivity before it is used to build the
		// list.
		Intent started = shadowOf(sources).getNextStartedActivity();
		assertEquals(TaskListActivity.class.getName(), started.getComponent().getClassName());
		// setup() carries the list through create, start and resume, as a launch would.
		ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, started).setup();
		settle(800);
		return list;
	}

	private static GridView grid(TaskListActivity activity) {
		return (GridView) activity.findViewById(R.id.move_Gv);
	}

	/** Taps the first task; the list goes to the background while the work order it starts is open. */
	private static WorkOrderActivity openFirstTask(ActivityController<TaskListActivity> list) throws Exception {
		GridView grid = grid(list.get());
		// A fresh row view stands in for the clicked first task.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The order was started for a result, which backToList later delivers.
		Intent started = shadowOf(list.get()).getNextStartedActivityForResult().intent;
		// The list is paused and stopped, as it would be while another activity covers it.
		list.pause().stop();
		WorkOrderActivity order = Robolectric.buildActivity(WorkOrderActivity.class, started).setup().get();
		settle(800);
		WebView page = (WebView) order.findViewById(R.id.webview);
		// No page loads in the test WebView, so the client's onPageFinished is called by hand to
		// run the code that waits for the page.
		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		settle(800);
		return order;
	}

	/** The work order has finished: the list comes back with its result. */
	private static void backToList(ActivityController<TaskListActivity> list, WorkOrderActivity order) throws Exception {
		// Restart, result, then resume, the order a device uses when an activity comes back with a
		// result.
		list.restart();
		// The request intent names WorkOrderActivity so the shadow can match it to the earlier
		// start for a result; the order's result code and data are passed on.
		shadowOf(list.get()).receiveResult(new Intent(list.get(), WorkOrderActivity.class), shadowOf(order).getResultCode(),
				shadowOf(order).getResultIntent());
		list.resume();
		settle(800);
	}

	/** Counts the red pixels the canvas draws. */
	private static int redPixels(View canvas) {
		Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(shown));
		int red = 0;
		// Every pixel is tested, so a larger canvas costs more time.
		for (int x = 0; x < shown.getWidth(); x++) {
			for (int y = 0; y < shown.getHeight(); y++) {
				int c = shown.getPixel(x, y);
				// Red means visible with red above 200 and green below 80: 0xFFFF0000 counts,
				// 0xFFFF8080 does not (green 128). Blue is not checked.
				red += Color.alpha(c) > 0 && Color.red(c) > 200 && Color.green(c) < 80 ? 1 : 0;
			}
		}
		return red;
	}

	private static void stroke(View canvas) {
		// A horizontal stroke from (20, 40) to (120, 40) in the view's own coordinates, with one
		// move between down and up.
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
	}

	/** The teacher has sent the task sheet 104 to 李明 and 张华. */
	private void sendTaskToBothStudents() {
		// Send ps4 of sheet 104 from t1 to s1 and s2; the empty read_by list means no receiver has
		// read it yet.
		Map<String, Object> send = new LinkedHashMap<String, Object>();
		send.put("send_id", "ps4");
		send.put("paper_id", "104");
		send.put("sender_id", "t1");
		send.put("receiver_ids", Arrays.asList("s1", "s2"));
		send.put("receiver_names", Arrays.asList("李明", "张华"));
		send.put("send_date", "2024-09-04 09:00:00");
		send.put("read_by", new ArrayList<String>());
		// Reply and examination rows in the last test refer back to this send_id.
		server.store.insert("paper_sends", send);
	}

	@Test
	public void teacherSendsATaskToTwoStudents() throws Exception {
		TaskListActivity activity = openTaskList("teacher", "teacher123").get();

		GridView grid = grid(activity);
		// The teacher's list holds the one sheet.
		assertEquals(1, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("任务单 认识汉字", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// on both screens the buttons show their words whole; 自我评价 turns to its (empty) tab, 主题活动 back
		View screen = activity.getWindow().getDecorView();
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("关闭 自我评价 帮助 发送", AppRun.words(screen, R.id.imageView1, R.id.rightbutt, R.id.imageView4, R.id.send));
			AppRun.tap(activity.findViewById(R.id.rightbutt));
			// The 自我评价 tab has no children.
			assertEquals(0, ((ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildCount());
			assertEquals("主题活动", AppRun.words(screen, R.id.leftbutt));
			AppRun.tap(activity.findViewById(R.id.leftbutt));
			// Switching back must restore the single-sheet grid, checked on each size.
			assertEquals(1, grid(activity).getAdapter().getCount());
		}

		// The row's own send button opens the receiver tree in the pager.
		AppRun.tap(grid(activity).getChildAt(0).findViewById(R.id.send));
		settle(800);
		ListView tree = (ListView) activity.taskPager.getView().findViewById(R.id.code_list);
		TreeAdapter nodes = (TreeAdapter) tree.getAdapter();
		// Each click opens a node and pushes the rows below it down, so the positions follow the
		// tree as it grows; after the three clicks the two students sit at rows 3 and 5.
		tree.performItemClick(null, 1, 1);
		tree.performItemClick(null, 2, 2);
		tree.performItemClick(null, 4, 4);
		assertEquals("李明", ((TreeNode) nodes.getItem(3)).getName());
		assertEquals("张华", ((TreeNode) nodes.getItem(5)).getName());
		// Each student is ticked through its icon in a fresh row view.
		nodes.getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		nodes.getView(5, null, tree).findViewById(R.id.ivIcon).performClick();
		// The pager's own send button sends to the ticked students.
		activity.taskPager.getView().findViewById(R.id.send).performClick();
		settle(800);

		Map<String, Object> send = server.store.where("paper_sends", "paper_id", "104").get(0);
		// The stored send lists the two students in the order they were ticked.
		assertEquals(Arrays.asList("s1", "s2"), send.get("receiver_ids"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The list of chosen students is empty again after sending.
		assertEquals(0, ((GridView) activity.taskPager.getView().findViewById(R.id.select_stu_list)).getAdapter().getCount());
		AppRun.tap(activity.findViewById(R.id.imageView1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void studentWritesOnTheSheetAndSubmitsAndTheListReloads() throws Exception {
		// Without the seeded send, the student's list would have no sheet to open.
		sendTaskToBothStudents();
		ActivityController<TaskListActivity> list = openTaskList("student", "student123");
		WorkOrderActivity order = openFirstTask(list);
		assertEquals("任务单 认识汉字", ((TextView) order.findViewById(R.id.papername)).getText().toString());
		assertEquals("第1题", ((TextView) order.findViewById(R.id.titlepromble)).getText().toString());

		// on both screens the buttons show their words whole; 图片 opens 拍照/图片, 图片 the picker
		View screen = order.getWindow().getDecorView();
		for (String size : AppRun.SIZES) {
			AppRun.resize(order, size);
			assertEquals("返回 画笔 橡皮 题目列表 提交", AppRun.words(screen, R.id.breakback, R.id.writepan, R.id.rubber, R.id.problemlist, R.id.submit));
		}
		AppRun.tap(order.findViewById(R.id.btn_to_image));
		View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("拍照 图片", AppRun.words(tools, R.id.photographbutt, R.id.picturebutt));
		// A chooser activity with an ACTION_CHOOSER filter is registered so the picker's chooser
		// intent resolves in the test's package manager.
		ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity"); // the phone's own
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
		IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
		choose.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, choose);
		AppRun.tap(tools.findViewById(R.id.picturebutt));
		// The picker is started for a result with request code 122.
		assertEquals(122, shadowOf(order).getNextStartedActivityForResult().requestCode);

		((TextView) order.findViewById(R.id.txtMessage)).setText("林 树 桥");
		order.findViewById(R.id.btnSend).performClick();
		settle(500);
		AppRun.tap(order.findViewById(R.id.writepan));
		SurfaceCanvasView canvas = (SurfaceCanvasView) order.findViewById(R.id.mark_main);
		// The paint button makes the mark canvas visible.
		assertEquals(View.VISIBLE, canvas.getVisibility());
		stroke(canvas);
		AppRun.tap(order.findViewById(R.id.submit));
		settle(800);

		List<Map<String, Object>> replies = server.store.table("task_replies");
		// The sent text is stored as the first reply.
		assertEquals("林 树 桥", replies.get(0).get("comment"));
		// The hand-in is the second reply, marked Y and carrying one attachment.
		assertEquals("Y", replies.get(1).get("submit_flag"));
		assertEquals(1, replies.get(1).get("attachment_count"));
		assertTrue(order.isFinishing());
		// Submitting finishes the order with result code 103, which backToList passes to the list.
		assertEquals(103, shadowOf(order).getResultCode());

		backToList(list, order);
		GridView reloaded = grid(list.get());
		reloaded.performItemClick(reloaded.getAdapter().getView(0, null, reloaded), 0, 0);
		TaskListModel task = (TaskListModel) shadowOf(list.get()).getNextStartedActivityForResult().intent.getSerializableExtra("tasklist");
		// After reloading, the sheet's row carries status "50", the same status the last test
		// seeds for a handed-in examination.
		assertEquals("50", task.getStatus());
	}

	@Test
	public void anOptionTickedAndUntickedIsNotHandedIn() throws Exception {
		sendTaskToBothStudents();
		// the sheet's question is a multiple choice one
		Map<String, Object> question = server.store.find("paper_praxes", "paper_praxes_id", "pp7");
		// Question pp7 is given type "2" and borrows the options of pp1.
		question.put("praxes_type", "2");
		question.put("Options", server.store.find("paper_praxes", "paper_praxes_id", "pp1").get("Options"));
		WorkOrderActivity order = openFirstTask(openTaskList("student", "student123"));
		// The JavaScript interface registered as "android" is called directly, as the page's
		// script would call it.
		JSInterface page = (JSInterface) shadowOf((WebView) order.findViewById(R.id.webview)).getJavascriptInterface("android");
		// Option "0" of question "1" is ticked and then unticked.
		page.optSelect("1", "0", "true");
		page.optSelect("1", "0", "false");
		AppRun.tap(order.findViewById(R.id.submit));
		settle(800);

		Map<String, Object> handedIn = server.store.table("task_replies").get(0);
		assertEquals("Y", handedIn.get("submit_flag"));
		// The hand-in carries no comment, so the unticked option left no answer.
		assertEquals(null, handedIn.get("comment"));
	}

	@Test
	public void teacherMarksAReplyAndTheStudentSeesTheMark() throws Exception {
		sendTaskToBothStudents();
		// 李明 has answered it and handed it in
		Map<String, Object> mine = new LinkedHashMap<String, Object>();
		// Examination me7 for s1 in class c1 and course k1 ties the student to send ps4 with
		// status "50".
		mine.put("my_examination_id", "me7");
		mine.put("send_id", "ps4");
		mine.put("paper_id", "104");
		mine.put("userid", "s1");
		mine.put("classid", "c1");
		mine.put("courseid", "k1");
		mine.put("status", "50");
		mine.put("arrived_time", "2024-09-04 09:00:00");
		server.store.insert("my_examinations", mine);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		// Reply tr1 points to question pp7 and examination me7, has no attachments, and is the one
		// text the teacher will see.
		reply.put("comment_id", "tr1");
		reply.put("paper_id", "104");
		reply.put("paper_praxes_id", "pp7");
		reply.put("send_id", "ps4");
		reply.put("my_examination_id", "me7");
		reply.put("submit_flag", "Y");
		reply.put("comment", "林 树 桥");
		reply.put("userid", "s1");
		reply.put("send_name", "李明");
		reply.put("usertype", "1");
		reply.put("create_date", "2024-09-04 10:00:00");
		reply.put("attachment_count", 0);
		reply.put("Attachments", new ArrayList<Object>());
		server.store.insert("task_replies", reply);
		// 张华 has handed it in too
		Map<String, Object> hers = new LinkedHashMap<String, Object>(mine);
		hers.put("my_examination_id", "me8");
		hers.put("userid", "s2");
		server.store.insert("my_examinations", hers);

		ActivityController<TaskListActivity> list = openTaskList("teacher", "teacher123");
		WorkOrderActivity order = openFirstTask(list);
		// The order opens at the first student, whose name and class head the page.
		assertEquals("李明 一年级一班", ((TextView) order.findViewById(R.id.nameandclass)).getText().toString());
		ListView replies = (ListView) order.findViewById(R.id.workcontentlist);
		// Only the first student's reply is listed.
		assertEquals(1, replies.getAdapter().getCount());
		assertEquals("林 树 桥", ((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.msgtv)).getText().toString());
		// 下一个学生 turns to 张华, 上一个学生 back to 李明, each its word whole on both screens
		View screen = order.getWindow().getDecorView();
		TextView student = (TextView) order.findViewById(R.id.nameandclass);
		for (String size : AppRun.SIZES) {
			AppRun.resize(order, size);
			assertEquals("返回 下一个学生 画笔 橡皮 题目列表", AppRun.words(screen, R.id.breakback, R.id.rightbutt, R.id.writepan, R.id.rubber, R.id.problemlist));
			AppRun.tap(order.findViewById(R.id.rightbutt));
			// A second of looper time lets the switch to the next student finish.
			settle(1000);
			assertEquals("张华 一年级一班", student.getText().toString());
			assertEquals("上一个学生", AppRun.words(screen, R.id.leftbutt));
			AppRun.tap(order.findViewById(R.id.leftbutt));
			settle(1000);
			assertEquals("李明 一年级一班", student.getText().toString());
		}

		AppRun.tap(order.findViewById(R.id.writepan));
		SurfaceCanvasView canvas = (SurfaceCanvasView) order.findViewById(R.id.mark_main);
		// The blank canvas has no red, so red after the stroke can only come from the stroke.
		assertEquals(0, redPixels(canvas));
		stroke(canvas);
		assertTrue(redPixels(canvas) > 0);
		// Going back stores a correction draft for examination me7 and question pp7.
		AppRun.tap(order.findViewById(R.id.breakback));
		settle(800);
		Map<String, Object> draft = server.store.table("correct_drafts").get(0);
		assertEquals("me7", draft.get("my_examination_id"));
		assertEquals("pp7", draft.get("paper_praxes_id"));

		backToList(list, order);
		WorkOrderActivity again = openFirstTask(list);
		// More looper time lets the reopened order start loading the stored mark.
		settle(1500);
		View kept = again.findViewById(R.id.mark_main);
		assertEquals(View.VISIBLE, kept.getVisibility());
		// the mark image comes from the server in the background
		AppRun.await(() -> redPixels(kept) > 0);
		assertTrue(redPixels(kept) > 0);

		// 李明 logs in and opens his handed-in sheet (a second question added): the teacher's mark lies over it
		Map<String, Object> second = new LinkedHashMap<String, Object>(server.store.find("paper_praxes", "paper_praxes_id", "pp7"));
		second.put("paper_praxes_id", "pp8");
		server.store.insert("paper_praxes", second);
		// Stored preferences are cleared before the student logs in, so nothing kept from the
		// teacher's login carries over.
		PrefUtils.clearAll();
		WorkOrderActivity his = openFirstTask(openTaskList("student", "student123"));
		ImageView mark = (ImageView) his.findViewById(R.id.tea_mark_iv);
		// The mark view's tag turns to "Load" once its image is in.
		AppRun.await(() -> "Load".equals(mark.getTag()));
		assertEquals(View.VISIBLE, mark.getVisibility());
		// The teacher's red stroke shows in the student's mark image.
		assertTrue(redPixels(mark) > 0);
		// 下一题 and 上一题 step through the two questions, each its word whole on both screens
		View sheet = his.getWindow().getDecorView();
		TextView title = (TextView) his.findViewById(R.id.titlepromble);
		for (String size : AppRun.SIZES) {
			AppRun.resize(his, size);
			assertEquals("下一题", AppRun.words(sheet, R.id.nextbutt));
			AppRun.tap(his.findViewById(R.id.nextbutt));
			settle(1000);
			// The title counts questions from 1, so the second question reads 第2题.
			assertEquals("第2题", title.getText().toString());
			assertEquals("上一题", AppRun.words(sheet, R.id.lastbutt));
			AppRun.tap(his.findViewById(R.id.lastbutt));
			settle(1000);
			assertEquals("第1题", title.getText().toString());
		}
	}
}
