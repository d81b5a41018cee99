package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.ui.BookShelfTest;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The class panel opened from a book on the shelf (the reader's message button), for class c1: its groups and a group's members; today's homework written by the teacher and seen by the
 * student; a homework deleted; a subject assistant appointed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class MessageOnlienAndWorkTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		SqliteDao.deleteAll(WorkTask.class);
		SqliteDao.deleteAll(SubjectBook.class);
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void teacherSeesClassGroupsAndAGroupsMembers() throws Exception {
		MessageOnlienAndWork activity = open("teacher", "teacher123");
		// 全班 before a class is picked leaves the screen as it is
		activity.findViewById(R.id.allgroup).performClick();
		ListView groups = (ListView) activity.findViewById(R.id.grouplist);
		// the class's chat group and its learning group, one subject header each (chat groups first)
		waitFor(() -> groups.getCount() == 2);
		rows(groups).get(1).findViewById(R.id.levelone).performClick();
		waitFor(() -> groups.getCount() == 3);
		row(groups, "第1组").findViewById(R.id.frgroupheadimage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView members = (GridView) dialog.findViewById(R.id.groupgrid);
		waitFor(() -> members.getCount() == 1);
		// the dialog gives its five columns of members room
		assertTrue(members.getWidth() > 300);
		assertEquals("李明", ((TextView) members.getAdapter().getView(0, null, members).findViewById(R.id.name_tv)).getText().toString());
		assertEquals("0/1", ((TextView) dialog.findViewById(R.id.onlinenum)).getText().toString());
		dialog.dismiss();
		// the groups' 关闭 and the teacher's 分组 and 班级职务, each its word whole on both screens; 关闭 closes the groups,
		// 分组 opens the class's groups
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("关闭 分组 班级职务", AppRun.words(activity.getWindow().getDecorView(), R.id.cencelAll, R.id.dividegroup, R.id.setposition));
		}
		AppRun.tap(activity.findViewById(R.id.cencelAll));
		assertEquals(View.GONE, activity.findViewById(R.id.group).getVisibility());
		AppRun.tap(activity.findViewById(R.id.dividegroup));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dividinggroup).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void teacherWritesTodaysHomeworkAndStudentSeesIt() throws Exception {
		MessageOnlienAndWork teacher = open("teacher", "teacher123");
		ListView board = openBoard(teacher);
		// today's 数学 has no homework yet: its row opens for writing; 发布 sends it and turns to 编辑, each its
		// word whole on both screens
		words(teacher, board, R.drawable.subject_math, R.id.sendimgbutt, "发布");
		View math = subjectRow(board, R.drawable.subject_math);
		EditText text = (EditText) ((ListView) math.findViewById(R.id.workcontentlist)).getChildAt(0).findViewById(R.id.workcontentEdit);
		text.setText("完成练习册第5页");
		// the item's 清除 (once there is a text), 删除 and 添加, each its word whole on both screens
		for (String size : AppRun.SIZES) {
			AppRun.resize(teacher, size);
			View item = ((ListView) subjectRow(board, R.drawable.subject_math).findViewById(R.id.workcontentlist)).getChildAt(0);
			assertEquals("清除 删除 添加", AppRun.words(item, R.id.dlet, R.id.delet, R.id.add));
		}
		// 添加 opens a second line; 发布 sends both and shows them read only, with no 清除; 编辑 opens them with their texts
		AppRun.tap(((ListView) math.findViewById(R.id.workcontentlist)).getChildAt(0).findViewById(R.id.add));
		ListView items = (ListView) subjectRow(board, R.drawable.subject_math).findViewById(R.id.workcontentlist);
		waitFor(() -> items.getChildCount() == 2);
		((EditText) items.getChildAt(1).findViewById(R.id.workcontentEdit)).setText("预习第三课");
		AppRun.tap(subjectRow(board, R.drawable.subject_math).findViewById(R.id.sendimgbutt));
		waitFor(() -> contents("c1").contains("完成练习册第5页") && contents("c1").contains("预习第三课"));
		words(teacher, board, R.drawable.subject_math, R.id.sendimgbutt, "编辑");
		ListView published = (ListView) subjectRow(board, R.drawable.subject_math).findViewById(R.id.workcontentlist);
		assertEquals("完成练习册第5页|预习第三课|", texts(published));
		for (int i = 0; i < published.getChildCount(); i++) {
			assertFalse("清除 on a published line", published.getChildAt(i).findViewById(R.id.dlet).isShown());
		}
		AppRun.tap(subjectRow(board, R.drawable.subject_math).findViewById(R.id.sendimgbutt));
		ListView editing = (ListView) subjectRow(board, R.drawable.subject_math).findViewById(R.id.workcontentlist);
		waitFor(() -> editing.getChildCount() == 2 && editing.getChildAt(0).findViewById(R.id.workcontentEdit).isShown());
		assertEquals("完成练习册第5页|预习第三课|", texts(editing));
		teacher.finish();

		// the student, on their own tablet
		PrefUtils.getDefaultPrefs().edit().clear().commit();
		SqliteDao.deleteAll(WorkTask.class);
		SqliteDao.deleteAll(SubjectBook.class);
		MessageOnlienAndWork student = open("student", "student123");
		ListView studentBoard = openBoard(student);
		waitFor(() -> shown(studentBoard).contains("完成练习册第5页"));
	}

	@Test
	public void teacherDeletesHomework() throws Exception {
		MessageOnlienAndWork teacher = open("teacher", "teacher123");
		ListView board = openBoard(teacher);
		waitFor(() -> shown(board).contains("朗读第一课课文三遍"));
		View chinese = subjectRow(board, R.drawable.yuwentitle);
		chinese.findViewById(R.id.sendimgbutt).performClick();
		idle();
		ListView items = (ListView) chinese.findViewById(R.id.workcontentlist);
		waitFor(() -> items.getChildCount() == 1 && items.getChildAt(0).findViewById(R.id.delet).getVisibility() == View.VISIBLE);
		AppRun.tap(items.getChildAt(0).findViewById(R.id.delet));
		waitFor(() -> !contents("c1").contains("朗读第一课课文三遍"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	public void teacherAppointsSubjectAssistant() throws Exception {
		MessageOnlienAndWork teacher = open("teacher", "teacher123");
		ListView board = openBoard(teacher);
		waitFor(() -> shown(board).contains("朗读第一课课文三遍"));
		words(teacher, board, R.drawable.yuwentitle, R.id.replacesend, "指定代发");
		View chinese = subjectRow(board, R.drawable.yuwentitle);
		AppRun.tap(chinese.findViewById(R.id.replacesend));
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView students = (GridView) dialog.findViewById(R.id.groupgrid);
		waitFor(() -> students.getCount() == 2);
		assertTrue(students.getWidth() > 300);
		int at = -1;
		for (int i = 0; i < students.getCount(); i++) {
			if ("张华".equals(((TextView) students.getAdapter().getView(i, null, students).findViewById(R.id.name_tv)).getText().toString())) {
				at = i;
			}
		}
		students.performItemClick(null, at, at);
		TextView sendTo = (TextView) chinese.findViewById(R.id.sendsomebody);
		waitFor(() -> "已指定张华代发".equals(sendTo.getText().toString()));
		assertFalse(dialog.isShowing());
		// the row, shown for 数学 (the teacher's own, with no assistant), names no one; shown again for 语文, 张华
		int math = board.getPositionForView(subjectRow(board, R.drawable.subject_math)), yuwen = board.getPositionForView(chinese);
		board.getAdapter().getView(math, chinese, board);
		assertEquals("指定代发", AppRun.word(chinese.findViewById(R.id.replacesend)));
		assertEquals("", sendTo.getText().toString());
		board.getAdapter().getView(yuwen, chinese, board);
		assertEquals("已指定张华代发", sendTo.getText().toString());
		words(teacher, board, R.drawable.yuwentitle, R.id.replacesend, "取消代发");
		for (WorkTask w : ApiFactory.getApiService().getWorkTasksByDate("c1", null, null)) {
			if ("1".equals(w.getSubjectid())) {
				assertEquals("s2", w.getAssistant_id());
			}
		}
		// 取消代发 takes 张华 away, also from the row shown again
		View row = subjectRow(board, R.drawable.yuwentitle);
		AppRun.tap(row.findViewById(R.id.replacesend));
		waitFor(() -> !row.findViewById(R.id.sendsomebody).isShown());
		board.getAdapter().getView(board.getPositionForView(row), row, board);
		assertEquals("指定代发", AppRun.word(row.findViewById(R.id.replacesend)));
	}

	/**
	 * Logs in, opens the book on the shelf (the teacher's for class 一年级一班 under 教学, the student's under 学习)
	 * and presses the reader's message button: the panel opens.
	 */
	private MessageOnlienAndWork open(String name, String password) throws Exception {
		MainActivity main = AppRun.logInToMain(name, password);
		GridView shelf = BookShelfTest.openShelf(main);
		shelf.performItemClick(shelf.getChildAt(0), 0, 0);
		SubjectBookActivity book = AppRun.follow(main, SubjectBookActivity.class);
		BookShelfTest.later(500);
		waitFor(() -> book.chapterPanel.findChapterByPage(book.currentPage) != null);
		book.findViewById(R.id.book_msg_btn).performClick();
		MessageOnlienAndWork activity = AppRun.follow(book, MessageOnlienAndWork.class);
		idle();
		return activity;
	}

	/** The 作业 button, then the board's rows once today's homework is in. */
	private ListView openBoard(MessageOnlienAndWork activity) {
		activity.findViewById(R.id.workbutt).performClick();
		assertTrue(activity.isHomework());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.worktask).getVisibility());
		ListView board = (ListView) activity.findViewById(R.id.worklist);
		waitFor(() -> rows(board).size() == 2);
		return board;
	}

	/** The word the button of that subject's row shows, whole, on both screens. */
	private static void words(MessageOnlienAndWork activity, ListView board, int subject, int button, String word) {
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals(word, AppRun.words(subjectRow(board, subject), button));
		}
	}

	private static List<View> rows(ListView list) {
		idle();
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.workcontentlist) != null || list.getChildAt(i).findViewById(R.id.levelone) != null) {
				out.add(list.getChildAt(i));
			}
		}
		return out;
	}

	/** A group list row whose text shows the given name. */
	private static View row(ListView list, String text) {
		for (View v : rows(list)) {
			if (texts(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError("no row " + text + " in " + shown(list));
	}

	/** A homework row by the subject icon it shows. */
	private static View subjectRow(ListView list, int drawable) {
		for (View v : rows(list)) {
			if (drawable == shadowOf(v.findViewById(R.id.worktitle).getBackground()).getCreatedFromResId()) {
				return v;
			}
		}
		throw new AssertionError("no such subject row");
	}

	private static String shown(ListView list) {
		StringBuilder all = new StringBuilder();
		for (View v : rows(list)) {
			all.append(texts(v));
		}
		return all.toString();
	}

	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** The class's homework contents on the server. */
	private static String contents(String classId) {
		try {
			StringBuilder all = new StringBuilder();
			for (WorkTask w : ApiFactory.getApiService().getWorkTasksByDate(classId, null, null)) {
				all.append(w.getHomework_content()).append('|');
			}
			return all.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void idle() {
		AppRun.idle();
	}

	/** Lets the main looper run while the app's tasks go on. */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
