/*
 * Runs the timed-training screens end to end on Robolectric against a StubServer that every test
 * starts fresh and seeds through server.store before it opens a screen. openTraining logs in, taps
 * the training cover and waits for the paper list, and the later steps drive that list, the
 * question page, the bank, the send dialog and the teacher's analysis grid. The page's JavaScript
 * bridge is reached through the WebView's shadow, so the tests answer questions the way the page's
 * script would. The private helpers read lists through fresh adapter views or walk the laid-out
 * view tree, and buttons() also asserts that each button it reads shows whole.
 */
package cn.com.renrera.yuexue.activities;

import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.follow;
import static cn.com.renrera.yuexue.AppRun.resize;
import static cn.com.renrera.yuexue.AppRun.tap;
import static cn.com.renrera.yuexue.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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

import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.SaveExamTask;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Timed training from a chapter's wisdom sources (TimeLimitTrainActivity): a student answers a paper question by
 * question; a teacher sends and deletes papers, picks questions from the bank and opens the analysis of a send.
 * Runs on the phone's 480x800; where a screen's buttons or grid are checked, its window is resized to the tablet's 1280x800 too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TimeLimitTrainTest {
	/**
	 * A new server for each test, built in setUp and stopped in tearDown, so rows a test seeds or
	 * changes never reach another test.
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
	 * Logs in through WisdomSourceTest, taps the TRAIN cover and follows the activity that tap
	 * starts. It returns only once the list's adapter holds more than two entries, so the papers
	 * from the server are already in place when the caller reads a row.
	 */
	private static TimeLimitTrainActivity openTraining(String account, String password) throws Exception {
		WisdomSourceActivity sources = WisdomSourceTest.openSources(account, password);
		WisdomSourceTest.tapCover(sources, ResourceTypeIcon.TRAIN);
		TimeLimitTrainActivity training = follow(sources, TimeLimitTrainActivity.class);
		// ListView.getAdapter wraps the adapter once header or footer views are added, and this
		// count includes them as well as the paper rows.
		await(() -> list(training).getAdapter().getCount() > 2);
		return training;
	}

	private static ListView list(TimeLimitTrainActivity training) {
		return (ListView) training.findViewById(R.id.trainlist);
	}

	/** The row of the n-th paper (the list's first row is the pull header). */
	private static View row(TimeLimitTrainActivity training, int n) {
		ListView list = list(training);
		// Asking the adapter with a null convertView builds a fresh row that is not attached to
		// the screen, so its texts and click listeners can be used, but its layout is never
		// measured.
		return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
	}

	private static JSInterface page(TimeLimitTrainActivity training) {
		WebView web = (WebView) training.findViewById(R.id.webview);
		// The bridge object the WebView registered under the name "android"; its getContent
		// returns the HTML the page was given, and calls such as optSelect act as the page's own
		// onclick handlers.
		return (JSInterface) shadowOf(web).getJavascriptInterface("android");
	}

	private static String text(TimeLimitTrainActivity training, int id) {
		return ((TextView) training.findViewById(id)).getText().toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void aStudentAnswersATimedPaperQuestionByQuestionAndSubmits() throws Exception {
		// 张华 has handed in the same send: 11 seconds on question 1
		server.store.find("my_examinations", "my_examination_id", "me6").put("status", "70");
		// result() sets userid to "s2" for any exam other than me5, so this row belongs to the
		// other student.
		server.store.insert("exam_results", result("me6", "pp5", "o5", 11));
		TimeLimitTrainActivity training = openTraining("student", "student123");
		assertEquals("课前练习 加法", ((TextView) row(training, 0).findViewById(R.id.trainname)).getText().toString());
		row(training, 0).findViewById(R.id.trainname).performClick();
		// The page counter reads "current/total", so "1/2" means the first of the paper's two
		// questions has loaded.
		await(() -> "1/2".equals(text(training, R.id.pageview)));
		// the label and the title (with the question's points) are filled on the load
		assertEquals("1. 单选题 (50分)", text(training, R.id.problemtitle).trim());
		assertTrue(page(training).getContent().contains("2+3等于几"));
		// each button shows its word, whole on both screens; the teacher's marking radios are not shown
		View paper = training.findViewById(R.id.paper_ly);
		// Each marking word must be missing from the student's paper; withText returns null when
		// no view shows that text.
		for (String mark : "整分 半分 优秀 典型 问题".split(" ")) {
			assertNull(mark, withText(paper, mark));
		}
		assertEquals("下一题 题目列表 画笔 橡皮", buttons(paper));
		assertEquals("返回", AppRun.words(training.getWindow().getDecorView(), R.id.canceall));
		// Resizing to the tablet width lays the screen out again, so the button words and their
		// whole-on-screen checks are rerun at the larger size.
		resize(training, "w1280dp-h800dp");
		assertEquals("下一题 题目列表 画笔 橡皮", buttons(paper));
		assertEquals("返回", AppRun.words(training.getWindow().getDecorView(), R.id.canceall));

		// Calls optSelect as the radio's onclick handler does, answering question 1.
		page(training).optSelect("1", "1", "true");
		// Real time passes here so the time recorded for question 1 reaches at least one second,
		// which the assertion mine >= 1 below relies on.
		Thread.sleep(1100);
		tap(training.findViewById(R.id.nextbutt));
		assertEquals("2/2", text(training, R.id.pageview));
		assertEquals("上一题 交卷 题目列表 画笔 橡皮", buttons(paper));
		// the first answer is saved on the way
		await(() -> !training.getListenerRegistry().isTaskRunning(SaveExamTask.class.getName()));
		assertTrue(page(training).getContent().contains("4+4=9"));
		page(training).optSelect("2", "0", "true");
		tap(training.findViewById(R.id.submit));
		// The confirmation panel appears only after the hand-in returns; AppRun.idle then runs
		// whatever work that response queued.
		await(() -> training.findViewById(R.id.submit_ok_ly).getVisibility() == View.VISIBLE);
		AppRun.idle();

		// choice answers are marked at once (the second is wrong); the time spent on the first question is kept
		assertEquals("70", server.store.find("my_examinations", "my_examination_id", "me5").get("status"));
		// The logged-in student's paper is me5, and the one seeded row above is on me6, so this is
		// the row the app wrote.
		Map<String, Object> first = server.store.where("exam_results", "my_examination_id", "me5").get(0);
		assertEquals("pp5", first.get("paper_praxes_id"));
		int mine = ((Number) first.get("consuming_time")).intValue();
		assertTrue(mine >= 1);

		// opened again in the same visit: the review, with the class average of each question and the points got
		training.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> AppRun.texts(row(training, 0)).contains("已完成试卷"));
		row(training, 0).findViewById(R.id.trainname).performClick();
		await(() -> AppRun.texts(paper).contains("班级平均用时"));
		// The average is the rounded mean of this student's time and the other student's 11
		// seconds. For example, mine = 1 gives (1 + 11) / 2f = 6.0, shown as "6秒", and mine = 2
		// gives 6.5, which Math.round turns into 7.
		assertTrue(AppRun.texts(paper), AppRun.texts(paper).contains("班级平均用时\n第1题 " + Math.round((mine + 11) / 2f) + "秒\n"));
		// The first answer was right and scores 50; the second was wrong, so moving to question 2
		// shows +0.
		assertEquals("+50", text(training, R.id.scored));
		training.findViewById(R.id.nextbutt).performClick();
		assertEquals("+0", text(training, R.id.scored));
	}

	@Test
	public void aTeacherSendsATrainingPaperAndDeletesAnother() throws Exception {
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		// The rows come in the order 减法, then 加法, and only the 加法 paper shows a send count.
		assertEquals("课前练习 减法\n课前练习 加法\n已发送1次\n", AppRun.texts(row(training, 0)) + AppRun.texts(row(training, 1)));
		// Covers the two rows' clickable images in tree order; the paper that has been sent offers
		// 查看 where the other offers 编辑.
		assertEquals("删除 发送 编辑 删除 发送 查看", buttons(list(training)));
		resize(training, "w1280dp-h800dp");
		assertEquals("删除 发送 编辑 删除 发送 查看", buttons(list(training)));

		// 课前练习 加法 goes to 李明 (一年级一班, 第1组)
		tap(AppRun.row(list(training), "课前练习 加法").findViewById(R.id.sendtostu));
		AppRun.idle();
		// The send dialog is a DialogFragment added under the tag "dialog".
		DialogFragment dialog = (DialogFragment) training.getFragmentManager().findFragmentByTag("dialog");
		ListView tree = (ListView) dialog.getView().findViewById(R.id.code_list);
		// Each item click opens one level of the tree, first the class at position 1 and then the
		// group at position 2, so the group's first student moves up to position 3.
		tree.performItemClick(null, 1, 1);
		tree.performItemClick(null, 2, 2);
		assertEquals("李明", ((TreeNode) tree.getAdapter().getItem(3)).getName());
		// Tapping the icon of a fresh view for that position selects the student node before 发送 is
		// pressed.
		tree.getAdapter().getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		dialog.getView().findViewById(R.id.send).performClick();
		await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> sends = server.store.where("paper_sends", "paper_id", "103");
		// A new send is appended to paper 103's sends, so the last row is the one just made, and
		// it must carry only receiver "s1".
		assertEquals(Arrays.asList("s1"), sends.get(sends.size() - 1).get("receiver_ids"));

		// 课前练习 减法 is deleted after the question
		tap(AppRun.row(list(training), "课前练习 减法").findViewById(R.id.deletebutt));
		// Deleting first shows an alert, and the paper is removed only after its positive button
		// is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> server.store.find("papers", "paper_id", "105") == null);
		AppRun.idle();
		// the tab shows the one training paper left (not the chapter's task sheet)
		assertEquals(3, list(training).getAdapter().getCount());
		assertEquals("课前练习 加法", ((TextView) row(training, 0).findViewById(R.id.trainname)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void aTeacherPicksQuestionsFromTheBankIntoTheCartAndReordersThem() throws Exception {
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		// the paper's name opens its questions in the bank
		row(training, 1).findViewById(R.id.trainname).performClick();
		PaperBankActivity bank = follow(training, PaperBankActivity.class);
		ViewPager pages = (ViewPager) bank.findViewById(R.id.paperviewpager);
		await(() -> pages.getAdapter().getCount() == 2);
		assertEquals("1/2", ((TextView) bank.findViewById(R.id.pagenumber)).getText().toString());
		AppRun.idle();

		// both questions into the cart, one page after the other
		withText(pages.getChildAt(0), "加入组卷").performClick();
		assertEquals("1", ((TextView) bank.findViewById(R.id.shoppingnum)).getText().toString());
		// setCurrentItem has to settle before the page counter changes, which is why idle runs
		// before "2/2" is read.
		pages.setCurrentItem(1);
		AppRun.idle();
		assertEquals("2/2", ((TextView) bank.findViewById(R.id.pagenumber)).getText().toString());
		withText(pages.getChildAt(1), "加入组卷").performClick();
		assertEquals("2", ((TextView) bank.findViewById(R.id.shoppingnum)).getText().toString());
		// buttons() also counts the root view itself, so the cart button has to be a clickable
		// image with its word showing whole.
		assertEquals("试题篮", buttons(bank.findViewById(R.id.addshoppingcart)));

		tap(bank.findViewById(R.id.addshoppingcart));
		ListView cart = (ListView) bank.findViewById(R.id.paperlist);
		assertEquals("单选题 判断题", cartOrder(cart));
		// the cart shows each question's text whole, with its buttons readable (whole, the word on one line), on both screens
		for (String size : AppRun.SIZES) {
			resize(bank, size);
			// Both cart rows must be laid-out children at every size, since the checks below read
			// them from the screen and not from the adapter.
			assertEquals(2, cart.getChildCount());
			for (int i = 0; i < 2; i++) {
				TextView question = (TextView) cart.getChildAt(i).findViewById(R.id.detail_content);
				TextView out = (TextView) withText(cart.getChildAt(i), "移出组卷");
				assertTrue(size + " " + question.getText(), AppRun.whole(cart.getChildAt(i)) && AppRun.whole(question) && AppRun.whole(out));
				assertEquals(size, 1, out.getLineCount());
			}
			assertEquals("移除 上移 下移 答案 移除 上移 下移 答案", buttons(cart));
			assertEquals("返回", AppRun.words(bank.getWindow().getDecorView(), R.id.bank_return));
		}
		// 下移 on the first row swaps the two questions, which cartOrder reads back from fresh
		// adapter views.
		tap(cart.getChildAt(0).findViewById(R.id.downmove));
		assertEquals("判断题 单选题", cartOrder(cart));
		// the training screen's 返回, its word whole on both screens, closes it
		for (String size : AppRun.SIZES) {
			resize(training, size);
			assertEquals("返回", AppRun.words(training.getWindow().getDecorView(), R.id.canceall));
		}
		tap(training.findViewById(R.id.canceall));
		assertTrue(training.isFinishing());
	}

	@Test
	public void theBankTabListsTheBooksQuestionsSortsThemAndReturnsTheChosenType() throws Exception {
		// the task sheet 104 has been sent twice; 李明's answers to 103: question 1 right, question 2 wrong
		for (String id : Arrays.asList("sd-a", "sd-b")) {
			Map<String, Object> sd = new java.util.LinkedHashMap<String, Object>();
			sd.put("send_id", id);
			sd.put("paper_id", "104");
			server.store.insert("paper_sends", sd);
		}
		server.store.find("my_examinations", "my_examination_id", "me5").put("status", "70");
		server.store.insert("exam_results", result("me5", "pp5", "o5", 3));
		// The put on the map that insert returned sets is_right to "0", making this the wrong
		// second answer.
		server.store.insert("exam_results", result("me5", "pp6", "Y", 5)).put("is_right", "0");
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		training.findViewById(R.id.questionbanklayout).performClick();
		PaperBankActivity bank = follow(training, PaperBankActivity.class);
		ViewPager pages = (ViewPager) bank.findViewById(R.id.paperviewpager);
		await(() -> pages.getAdapter().getCount() > 0);
		// the questions of the papers in the book's chapters (103 and the task sheet 104)
		assertEquals("单选题 判断题 问答题", bankOrder(pages));
		withText(bank.getWindow().getDecorView(), "使用次数").performClick();
		assertEquals("问答题 单选题 判断题", bankOrder(pages));
		withText(bank.getWindow().getDecorView(), "难度").performClick();
		assertEquals("单选题 问答题 判断题", bankOrder(pages));
		withText(bank.getWindow().getDecorView(), "入库时间").performClick();
		assertEquals("单选题 判断题 问答题", bankOrder(pages));

		// the cart opens on the training's type 课前; 课中 is chosen instead and the bank returns it
		bank.findViewById(R.id.addshoppingcart).performClick();
		RadioButton qian = (RadioButton) bank.findViewById(R.id.keqianrb), zhong = (RadioButton) bank.findViewById(R.id.kezhongrb);
		assertTrue(qian.isChecked());
		withText(bank.findViewById(R.id.bank_incart_ly), "课中").performClick();
		assertTrue(zhong.isChecked() && !qian.isChecked());
		tap(bank.findViewById(R.id.bank_return));
		// the training screen comes to the front again as the bank closes, and gets its result
		training.onResume();
		AppRun.returnResult(bank, training);
		// The returned type selects the 课中 tab and clears 课前, and that tab shows its nodata view.
		await(() -> training.findViewById(R.id.kezhonglayot).isSelected());
		assertTrue(!training.findViewById(R.id.keqianlayot).isSelected());
		assertEquals(View.VISIBLE, training.findViewById(R.id.nodata).getVisibility());
	}

	/** The question types of the bank's pages, in order. */
	private static String bankOrder(ViewPager pages) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			// instantiateItem builds the page view inside a throwaway FrameLayout, so pages the
			// pager has not created yet can still be read.
			View page = (View) pages.getAdapter().instantiateItem(new FrameLayout(pages.getContext()), i);
			sb.append(i == 0 ? "" : " ").append(((TextView) page.findViewById(R.id.detail_type)).getText());
		}
		return sb.toString();
	}

	/**
	 * Reads the question type of each cart position from a fresh view, so the order comes from the
	 * adapter's data and not from what is currently on screen.
	 */
	private static String cartOrder(ListView cart) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cart.getAdapter().getCount(); i++) {
			View row = cart.getAdapter().getView(i, null, cart);
			sb.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.questionname)).getText());
		}
		return sb.toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
	public void theTeachersAnalysisGridOpensOneStudentsPaper() throws Exception {
		// 李明 has handed in 课前练习 加法: both answers right
		server.store.find("my_examinations", "my_examination_id", "me5").put("status", "70");
		server.store.insert("exam_results", result("me5", "pp5", "o5", 3));
		server.store.insert("exam_results", result("me5", "pp6", "N", 5));
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		// The completion count on the sent paper's row opens a dialog that lists each send by
		// class.
		row(training, 1).findViewById(R.id.compeletnum).performClick();
		AppRun.idle();
		ListView sends = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.senddetail_list);
		View send = sends.getAdapter().getView(0, null, sends);
		// "1/2" is the count of students who handed in over the number the paper was sent to.
		assertEquals("一年级一班\n完成人数 1/2\n", AppRun.texts(send));
		// its 分析 shows its word whole on both screens
		for (String size : AppRun.SIZES) {
			resize(training, size);
			assertEquals("分析", AppRun.words(sends.getChildAt(0), R.id.complanalysis));
		}
		tap(sends.getChildAt(0).findViewById(R.id.complanalysis));
		AnalysisForTeacherActivity analysis = follow(training, AnalysisForTeacherActivity.class);
		AppRun.idle();
		// the grid: a row per group; 第1组 opens to its student 李明
		ListView groups = (ListView) analysis.findViewById(R.id.group_list);
		assertEquals("第1组\n", AppRun.texts(groups.getAdapter().getView(0, null, groups)));
		// Clicking group 0 opens it, so its student appears as the list's second child.
		groups.performItemClick(null, 0, 0);
		AppRun.idle();
		assertEquals("李明\n", AppRun.texts(groups.getChildAt(1)));
		// the group's name reads clearly on its row's colour (a luminance contrast of 4.5 or more)
		TextView group = (TextView) groups.getChildAt(0).findViewById(R.id.group_name_tv);
		// The background colour is sampled from the group name's bitmap at pixel (4, 4), inside
		// its edge. For example, white on black gives (1 + 0.05) / (0 + 0.05) = 21, and the test
		// requires a ratio of at least 4.5.
		float text = Color.luminance(group.getCurrentTextColor()), back = Color.luminance(((BitmapDrawable) group.getBackground()).getBitmap().getPixel(4, 4));
		assertTrue(text + " on " + back, (Math.max(text, back) + 0.05f) / (Math.min(text, back) + 0.05f) >= 4.5f);

		// on both screens each name is on the line of its cells, each question's title over its column
		ListView grid = (ListView) analysis.findViewById(R.id.body_list);
		ViewGroup titles = (ViewGroup) analysis.findViewById(R.id.title_list), cells = null;
		assertEquals("第1题\n第2题\n", AppRun.texts(titles));
		for (String size : AppRun.SIZES) {
			resize(analysis, size);
			for (int i = 0; i < 2; i++) {
				// Matching top ([1]) and height ([3]) keep each name row on the same line as its
				// row of cells.
				assertEquals(box(groups.getChildAt(i))[1], box(grid.getChildAt(i))[1]);
				assertEquals(box(groups.getChildAt(i))[3], box(grid.getChildAt(i))[3]);
			}
			// Row 1 of the grid is the student's row; its first child holds one cell for each
			// question.
			cells = (ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
			assertEquals(2, cells.getChildCount());
			for (int j = 0; j < 2; j++) {
				// Matching left ([0]) and width ([2]) put each question's title over its cell.
				assertEquals(box(titles.getChildAt(j))[0], box(cells.getChildAt(j))[0]);
				assertEquals(box(titles.getChildAt(j))[2], box(cells.getChildAt(j))[2]);
			}
		}

		// 李明's cell of question 1 opens his paper there, without the marking radios; 关闭 goes back to the grid
		tap(cells.getChildAt(0));
		View paper = analysis.findViewById(R.id.analysisseestupaper);
		assertEquals(View.VISIBLE, paper.getVisibility());
		assertEquals(View.GONE, analysis.findViewById(R.id.analysisforteacher).getVisibility());
		String content = ((JSInterface) shadowOf((WebView) paper.findViewById(R.id.webview)).getJavascriptInterface("android")).getContent();
		// The student's answer must be rendered as a checked radio whose onclick calls optSelect
		// for question 1.
		assertTrue(content, content.contains("2+3等于几") && content.contains("checked style=\"display:\" onclick=\"android.optSelect('1','1'"));
		// The times 3 and 5 are the consuming_time values seeded above.
		assertTrue(AppRun.texts(paper).contains("李明\n第1题 3秒\n第2题 5秒\n"));
		assertNull(withText(paper, "整分"));
		assertEquals("画笔 橡皮 关闭", buttons(paper));
		// nor 交卷, 向左 and 向右, which do nothing there
		for (int id : new int[] { R.id.submit, R.id.gotoleftbutt, R.id.gotorightbutt }) {
			// isShown is false when the view or any of its ancestors is not visible.
			assertTrue(paper.findViewById(id) + " shown", !paper.findViewById(id).isShown());
		}
		tap(paper.findViewById(R.id.close));
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.analysisforteacher).getVisibility());
	}

	/** Where the view shows in its window: left, top, width, height. */
	private static int[] box(View v) {
		int[] at = new int[2];
		// getLocationInWindow fills the array with x and then y, both relative to the window.
		v.getLocationInWindow(at);
		return new int[] { at[0], at[1], v.getWidth(), v.getHeight() };
	}

	/**
	 * The words on the buttons (clickable images) shown under root, in order, "?" for a blank one; each must
	 * show whole in its window, scrolled into it.
	 */
	private static String buttons(View root) {
		StringBuilder sb = new StringBuilder();
		buttons(root, sb);
		// Each word is added with a leading space, so trim removes only the first one; with no
		// buttons the result is an empty string.
		return sb.toString().trim();
	}

	private static void buttons(View v, StringBuilder sb) {
		// INVISIBLE and GONE subtrees are skipped whole, so hidden buttons neither count nor have
		// to fit on the screen.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only clickable ImageViews count, and the walk is depth-first in child order, so words
		// come in view-tree order, which is not always screen order.
		if (v instanceof ImageView && v.isClickable()) {
			assertTrue(v + " not whole on the screen", AppRun.whole(v));
			sb.append(' ').append(AppRun.word(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			buttons(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * Builds an exam_results row for paper 103 whose answer is right and worth 50 points. The
	 * result_id joins exam and question, for example "r-me5pp5", and callers change fields after
	 * inserting the row where a case needs it.
	 */
	private static Map<String, Object> result(String exam, String praxes, String answer, int seconds) {
		Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
		m.put("result_id", "r-" + exam + praxes);
		m.put("my_examination_id", exam);
		m.put("paper_praxes_id", praxes);
		m.put("paper_id", "103");
		m.put("userid", "me5".equals(exam) ? "s1" : "s2");
		m.put("praxes_result", answer);
		m.put("consuming_time", seconds);
		m.put("is_right", "1");
		m.put("praxes_score", 50);
		m.put("marked", true);
		return m;
	}
}
