package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.model.User;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * A chapter's task sheets (TaskListActivity, opened from the wisdom sources): the teacher sends one to two
 * students; a student writes on it and hands it in; the teacher marks a reply on WorkOrderActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskListActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void login(String name, String password) throws Exception {
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword(name, password);
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		new UserDao().save(user);
		PrefUtils.putString("welnetor.userid", user.getUserid());
		PrefUtils.putString("welnetor.username", user.getUsername());
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
	}

	private static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The extras WisdomSourceActivity passes for chapter bf1-1 of the 语文 book on the shelf. */
	private ActivityController<TaskListActivity> openTaskList() throws Exception {
		SubjectBookChapter chapter = ApiFactory.getApiService().getBookChapters("sb1", "bf1").get(0);
		Intent intent = new Intent().putExtra("bundle.book", ApiFactory.getApiService().getSubjectBooks().get(0))
				.putExtra("bundle.book.chapter", chapter).putExtra("gradeCode", "1");
		ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, intent).setup();
		settle(800);
		return list;
	}

	private static GridView grid(TaskListActivity activity) {
		return (GridView) activity.findViewById(R.id.move_Gv);
	}

	/** Taps the first task; the list goes to the background while the work order it starts is open. */
	private static WorkOrderActivity openFirstTask(ActivityController<TaskListActivity> list) throws Exception {
		GridView grid = grid(list.get());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent started = shadowOf(list.get()).getNextStartedActivityForResult().intent;
		list.pause().stop();
		WorkOrderActivity order = Robolectric.buildActivity(WorkOrderActivity.class, started).setup().get();
		settle(800);
		WebView page = (WebView) order.findViewById(R.id.webview);
		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		settle(800);
		return order;
	}

	/** The work order has finished: the list comes back with its result. */
	private static void backToList(ActivityController<TaskListActivity> list, WorkOrderActivity order) throws Exception {
		list.restart();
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
		for (int x = 0; x < shown.getWidth(); x++) {
			for (int y = 0; y < shown.getHeight(); y++) {
				int c = shown.getPixel(x, y);
				red += Color.alpha(c) > 0 && Color.red(c) > 200 && Color.green(c) < 80 ? 1 : 0;
			}
		}
		return red;
	}

	private static void stroke(View canvas) {
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
	}

	private void sendTaskToBothStudents() throws Exception {
		login("teacher", "teacher123");
		ApiFactory.getApiService().getLoadMessages("p4", "李明,张华", "s1,s2");
	}

	@Test
	public void teacherSendsATaskToTwoStudents() throws Exception {
		login("teacher", "teacher123");
		new GradeClassDao().saveAll(ApiFactory.getApiService().getGradeClasses());
		TaskListActivity activity = openTaskList().get();

		GridView grid = grid(activity);
		assertEquals(1, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("任务单 认识汉字", ((TextView) row.findViewById(R.id.title)).getText().toString());

		row.findViewById(R.id.send).performClick();
		settle(800);
		ListView tree = (ListView) activity.taskPager.getView().findViewById(R.id.code_list);
		TreeAdapter nodes = (TreeAdapter) tree.getAdapter();
		tree.performItemClick(null, 1, 1);
		tree.performItemClick(null, 2, 2);
		tree.performItemClick(null, 4, 4);
		assertEquals("李明", ((TreeNode) nodes.getItem(3)).getName());
		assertEquals("张华", ((TreeNode) nodes.getItem(5)).getName());
		nodes.getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		nodes.getView(5, null, tree).findViewById(R.id.ivIcon).performClick();
		activity.taskPager.getView().findViewById(R.id.send).performClick();
		settle(800);

		Map<String, Object> send = server.store.where("paper_sends", "paper_id", "p4").get(0);
		assertEquals(Arrays.asList("s1", "s2"), send.get("receiver_ids"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((GridView) activity.taskPager.getView().findViewById(R.id.select_stu_list)).getAdapter().getCount());
	}

	@Test
	public void studentWritesOnTheSheetAndSubmitsAndTheListReloads() throws Exception {
		sendTaskToBothStudents();
		login("student", "student123");
		ActivityController<TaskListActivity> list = openTaskList();
		WorkOrderActivity order = openFirstTask(list);
		assertEquals("任务单 认识汉字", ((TextView) order.findViewById(R.id.papername)).getText().toString());
		assertEquals("第1题", ((TextView) order.findViewById(R.id.titlepromble)).getText().toString());

		((TextView) order.findViewById(R.id.txtMessage)).setText("林 树 桥");
		order.findViewById(R.id.btnSend).performClick();
		settle(500);
		order.findViewById(R.id.writepan).performClick();
		SurfaceCanvasView canvas = (SurfaceCanvasView) order.findViewById(R.id.mark_main);
		assertEquals(View.VISIBLE, canvas.getVisibility());
		stroke(canvas);
		assertEquals(View.VISIBLE, order.findViewById(R.id.submit).getVisibility());
		order.findViewById(R.id.submit).performClick();
		settle(800);

		List<Map<String, Object>> replies = server.store.table("task_replies");
		assertEquals("林 树 桥", replies.get(0).get("comment"));
		assertEquals("Y", replies.get(1).get("submit_flag"));
		assertEquals(1, replies.get(1).get("attachment_count"));
		assertTrue(order.isFinishing());
		assertEquals(103, shadowOf(order).getResultCode());

		backToList(list, order);
		GridView reloaded = grid(list.get());
		reloaded.performItemClick(reloaded.getAdapter().getView(0, null, reloaded), 0, 0);
		TaskListModel task = (TaskListModel) shadowOf(list.get()).getNextStartedActivityForResult().intent.getSerializableExtra("tasklist");
		assertEquals("50", task.getStatus());
	}

	@Test
	public void teacherMarksAReplyAndTheMarkIsKept() throws Exception {
		sendTaskToBothStudents();
		login("student", "student123");
		TaskListModel mine = ApiFactory.getApiService().queryTaskLists("10", "1", "1").get(0);
		Message reply = new Message();
		reply.setPaper_id("p4");
		reply.setPaper_praxes_id("pp7");
		reply.setSend_id(mine.getSend_id());
		reply.setMy_examination_id(mine.getMy_examination_id());
		reply.setSubmit_flag("Y");
		reply.setComment("林 树 桥");
		ApiFactory.getApiService().sendMessage(reply);

		login("teacher", "teacher123");
		ActivityController<TaskListActivity> list = openTaskList();
		WorkOrderActivity order = openFirstTask(list);
		assertEquals("李明 一年级一班", ((TextView) order.findViewById(R.id.nameandclass)).getText().toString());
		ListView replies = (ListView) order.findViewById(R.id.workcontentlist);
		assertEquals(1, replies.getAdapter().getCount());
		assertEquals("林 树 桥", ((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.msgtv)).getText().toString());

		order.findViewById(R.id.writepan).performClick();
		SurfaceCanvasView canvas = (SurfaceCanvasView) order.findViewById(R.id.mark_main);
		assertEquals(0, redPixels(canvas));
		stroke(canvas);
		assertTrue(redPixels(canvas) > 0);
		order.findViewById(R.id.breakback).performClick();
		settle(800);
		Map<String, Object> draft = server.store.table("correct_drafts").get(0);
		assertEquals(mine.getMy_examination_id(), draft.get("my_examination_id"));
		assertEquals("pp7", draft.get("paper_praxes_id"));

		backToList(list, order);
		WorkOrderActivity again = openFirstTask(list);
		settle(1500);
		View kept = again.findViewById(R.id.mark_main);
		assertEquals(View.VISIBLE, kept.getVisibility());
		assertTrue(redPixels(kept) > 0);
	}
}
