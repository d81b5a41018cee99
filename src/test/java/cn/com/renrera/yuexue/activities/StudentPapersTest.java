/*
 * Each test logs in as s1 through AppRun, opens a paper through papers() and openPaper(), answers
 * by calling the page's JSInterface bridge directly, presses the paper's menu items by their tags,
 * and then checks rows in the StubServer's store: my_examinations, exam_results, exam_drafts,
 * messages and uploaded files. Fixture rows are written into the store before login by addResult
 * and finished. Uploaded pictures are decoded and judged by brightness. The static opened intent
 * links openPaper to handBack so the main screen receives the paper's result the way it would
 * after a real activity result.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.follow;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.logInToMain;
import static cn.com.renrera.yuexue.AppRun.texts;
import static cn.com.renrera.yuexue.AppRun.withText;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.welnetor.android.draw.MarkCanvasView;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.JSInterface;
import stubserver.StubServer;

/**
 * The student s1 from the app's start: 学习 -> a course -> its papers -> a paper. Answers an exam in the
 * praxes page through its "android" bridge (the object the page's scripts call) and hands it in, saves
 * answers, is asked to hand in on leaving the exam unfinished and finds the answers on reopening, saves a
 * courseware draft and an exam draft, reads a classmate's finished paper and marks it, searches the papers.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPapersTest {
	private StubServer server;
	/** the intent that opened the paper last, for handing its result back to the main screen */
	private static Intent opened;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	@Test
	public void examHandedInComesBackWithItsScore() {
		// the written question was saved before with no answer
		addResult("me1", "pp4", null);
		MainActivity main = logInToMain("student", "student123");
		StudyPaperViewActivity paper = openPaper(main, "语文", "第一单元测验");
		JSInterface page = start(paper);
		// The bridge methods are called directly, as the page's scripts would call them, so
		// answers are recorded without running the page.
		page.optSelect("1", "1", "true");
		page.optSelect("2", "0", "true");
		page.textChange("3", "0", "北京");
		page.textChange("3", "1", "上海");
		menu(paper, 3);
		// the written question is left open: the student hands in anyway
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> paper.findViewById(R.id.start_paper_btn_ly).getVisibility() == View.VISIBLE);
		// After hand-in the exam's status is "70" and its score 75, and the unanswered question's
		// result is stored as an empty string.
		assertEquals("70", exam("me1").get("status"));
		assertEquals(75, ((Number) exam("me1").get("paper_score")).intValue());
		assertEquals("", result("me1", "pp4").get("praxes_result"));
		paper.findViewById(R.id.left_btn).performClick();
		// Closing the paper and handing its result to the main screen lets the reopened paper show
		// the new score.
		handBack(main, paper);

		StudyPaperViewActivity reopened = openPaper(main, "语文", "第一单元测验");
		assertEquals("75", ((TextView) reopened.findViewById(R.id.paper_score_tv)).getText().toString());
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.stu_score_ly).getVisibility());
	}

	@Test
	public void leavingAnUnfinishedExamAsksToHandInAndSavedAnswersStay() {
		MainActivity main = logInToMain("student", "student123");
		StudyPaperViewActivity paper = openPaper(main, "语文", "第一单元测验");
		JSInterface page = start(paper);
		page.optSelect("2", "1", "true");
		page.textChange("3", "0", "5$");
		menu(paper, 2);
		idle();
		// a second save names the results the first one made
		menu(paper, 2);
		idle();
		// Equal ids show that the second save referred to the result the first save created rather
		// than adding another.
		assertEquals(result("me1", "pp3").get("result_id"), result("me1", "pp3").get("posted_result_id"));
		paper.findViewById(R.id.left_btn).performClick();
		// the other questions are left open: 返回, then the paper asks to hand in; 取消 keeps it open
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("交卷", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(paper.isFinishing());
		// Status "40" shows that the exam was not handed in.
		assertEquals("40", exam("me1").get("status"));

		// the app started again (still logged in): what 保存 kept is there
		MainActivity again = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), MainActivity.class);
		idle();
		StudyPaperViewActivity reopened = openPaper(again, "语文", "第一单元测验");
		String content = start(reopened).getContent();
		// The reopened page's content must contain the selected option's "checked" and the typed
		// "5$", and the content itself is the failure message.
		assertTrue(content, content.contains("checked") && content.contains("5$"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void coursewareDraftIsSaved() {
		MainActivity main = logInToMain("student", "student123");
		// the course's training paper is on the training list only
		assertEquals(null, withText(papers(main, "数学"), "课前练习 加法"));
		StudyPaperViewActivity paper = openPaper(main, "数学", "第一课 认识数字");
		// the web page attached to the courseware opens in the paper's body
		((View) withText(paper.findViewById(R.id.paper_attachment_ly), "paper-lesson1.html").getParent()).performClick();
		WebView web = (WebView) paper.findViewById(R.id.webview);
		// Only the end of the loaded URL is checked, since the server's port changes from run to
		// run.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/pa2/paper-lesson1.html"));
		saveDraft(paper, "me3");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void examDraftIsSaved() {
		MainActivity main = logInToMain("student", "student123");
		StudyPaperViewActivity paper = openPaper(main, "语文", "第一单元测验");
		start(paper);
		saveDraft(paper, "me1");
	}

	@Test
	public void classmatesFinishedPaperOpens() {
		StudyPaperViewActivity classmate = classmatesPaper();
		WebView web = (WebView) classmate.findViewById(R.id.webview);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The bridge registered under "android" exposes the loaded page's content.
		String content = ((JSInterface) shadowOf(web).getJavascriptInterface("android")).getContent();
		assertTrue(content, content.contains("天津"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void classmatesPaperTakesAMark() {
		StudyPaperViewActivity classmate = classmatesPaper();
		// the body takes its size for the drawing a moment after it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		menu(classmate, 31);
		draw(classmate);
		menu(classmate, 3);
		// The mark is sent as a message for paper 101; its first attachment is the uploaded
		// picture that gets checked.
		await(() -> server.store.where("messages", "paper_id", "101").size() == 1);
		Map<?, ?> mark = (Map<?, ?>) ((List<?>) server.store.find("messages", "paper_id", "101").get("Attachments")).get(0);
		assertLightWithStrokes(mark.get("attachment_id"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void classmatesPaperTakesAMarkAtOnce() {
		StudyPaperViewActivity classmate = classmatesPaper();
		// the mark is begun before the body has taken its size for the drawing
		menu(classmate, 31);
		// Drawing starts even though the body has not yet been sized: paint_main is visible at
		// once.
		assertEquals(View.VISIBLE, classmate.findViewById(R.id.paint_main).getVisibility());
	}

	@Test
	public void keywordMatchingNoPaperShowsTheEmptyList() {
		MainActivity main = logInToMain("student", "student123");
		ListView papers = papers(main, "语文");
		View body = main.findViewById(R.id.main_body_ly);
		assertNotNull(withText(body, "第一单元测验"));
		((EditText) body.findViewById(R.id.search_et)).setText("没有这份试卷");
		body.findViewById(R.id.search_iv).performClick();
		idle();
		assertEquals(null, withText(papers, "第一单元测验"));
		assertEquals(View.VISIBLE, body.findViewById(R.id.nodata).getVisibility());
	}

	/** Both have handed in and been marked (张华 wrote 天津 in the second blank); s1 opens 张华's paper. */
	private StudyPaperViewActivity classmatesPaper() {
		// Both exams are marked as handed in with one scored answer each, so the classmate grid
		// lists the classmate and their paper can be opened.
		finished("me1", "pp3", "北京,上海");
		finished("me2", "pp3", "北京,天津");
		MainActivity main = logInToMain("student", "student123");
		StudyPaperViewActivity paper = openPaper(main, "语文", "第一单元测验");
		GridView classmates = (GridView) paper.findViewById(R.id.clp_stuseestu_gv);
		await(() -> withText(classmates, "张华") != null);
		click(classmates, "张华");
		// Selecting the classmate starts another StudyPaperViewActivity, which follow builds and
		// hands back.
		return follow(paper, StudyPaperViewActivity.class);
	}

	/** Opens the draft (草稿), its menu with the words clear of the other items' icons, draws a stroke, leaves it and saves: the stand-in holds one draft of the exam, its picture mostly light with the stroke. */
	private void saveDraft(StudyPaperViewActivity paper, String myExamination) {
		// the body takes its size for the drawing a moment after it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		menu(paper, 1);
		ViewGroup pathMenu = (ViewGroup) paper.findViewById(R.id.body_path_menu);
		AppRun.tap(pathMenu.getChildAt(1));
		AppRun.wordsClearOfIcons(pathMenu);
		draw(paper);
		menu(paper, 17);
		menu(paper, 2);
		await(() -> server.store.where("exam_drafts", "my_examination_id", myExamination).size() == 1);
		assertEquals(1, server.store.where("exam_drafts", "my_examination_id", myExamination).size());
		assertLightWithStrokes(server.store.find("exam_drafts", "my_examination_id", myExamination).get("attachment_id"));
	}

	/** Draws a stroke on the paper's drawing canvas. */
	private static void draw(StudyPaperViewActivity paper) {
		// A 200x200 layout gives the canvas room for the stroke's coordinates, which run from 20
		// to 120.
		MarkCanvasView canvas = (MarkCanvasView) paper.findViewById(R.id.paint_main);
		canvas.layout(0, 0, 200, 200);
		// Down at (20,20), a move to (120,120) and up: one diagonal stroke, with event times 0, 10
		// and 20 ms.
		canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 120, 0));
	}

	/** The uploaded JPEG shows the stroke (dark or red) on a light ground. */
	private void assertLightWithStrokes(Object attachmentId) {
		// The attachment id is the key of the uploaded bytes in the store's files.
		byte[] jpeg = server.store.files.get(attachmentId).data;
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		int light = 0, stroke = 0;
		for (int c : pixels) {
			// The channel sum runs from 0 to 765: a sum above 600 counts as light and below 400 as
			// stroke, while sums in between count as neither. For a 200x200 picture, more than
			// 36000 of its 40000 pixels must be light and more than 50 must be stroke.
			int sum = Color.red(c) + Color.green(c) + Color.blue(c);
			light += sum > 600 ? 1 : 0;
			stroke += sum < 400 ? 1 : 0;
		}
		assertTrue(light + " light of " + pixels.length, light > pixels.length * 9 / 10);
		assertTrue(stroke + " stroke pixels", stroke > 50);
	}

	/** Taps the course on the 学习 page; hands back the paper list the body then shows. */
	private static ListView papers(MainActivity main, String course) {
		click((ListView) main.findViewById(R.id.course_lv), course);
		ListView list = (ListView) main.findViewById(R.id.main_body_ly).findViewById(R.id.refresh_listview);
		// Waits until the list has more than two children before handing it back.
		await(() -> list.getChildCount() > 2);
		return list;
	}

	/** Taps the course, then the paper; waits for the paper's info. */
	private static StudyPaperViewActivity openPaper(MainActivity main, String course, String name) {
		click(papers(main, course), name);
		// peek leaves the intent queued so follow can still build the paper from it; the intent is
		// also kept for handBack.
		opened = shadowOf(main).peekNextStartedActivity();
		StudyPaperViewActivity paper = follow(main, StudyPaperViewActivity.class);
		// The paper's name is filled in once its info arrives from the server, which is what the
		// wait is for.
		await(() -> ((TextView) paper.findViewById(R.id.paper_name_tv)).getText().length() > 0);
		idle();
		return paper;
	}

	/**
	 * Finds the row showing the text, failing with the list's texts if there is none, then clicks
	 * it with its adapter position and that position's item id, headers included.
	 */
	private static void click(AbsListView list, String text) {
		View row = withText(list, text);
		assertNotNull(texts(list), row);
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	/** Presses the start button and waits for the praxes page; hands back the page's bridge. */
	private static JSInterface start(StudyPaperViewActivity paper) {
		paper.findViewById(R.id.start_paper_btn).performClick();
		WebView web = (WebView) paper.findViewById(R.id.webview);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return (JSInterface) shadowOf(web).getJavascriptInterface("android");
	}

	/** Presses the paper's menu item. */
	private static void menu(StudyPaperViewActivity paper, int id) {
		// Menu items are found by their integer tag within body_path_menu, and the looper is idled
		// so the item's work is done before the next step.
		paper.findViewById(R.id.body_path_menu).findViewWithTag(id).performClick();
		idle();
	}

	/** The paper has closed: the list gets the paper back. */
	private static void handBack(MainActivity main, StudyPaperViewActivity paper) {
		idle();
		assertTrue(paper.isFinishing());
		shadowOf(main).receiveResult(opened,
				shadowOf(paper).getResultCode(), shadowOf(paper).getResultIntent());
		idle();
	}

	private Map<String, Object> exam(String id) {
		return server.store.find("my_examinations", "my_examination_id", id);
	}

	/** The stand-in's result of the exam for the question. */
	private Map<String, Object> result(String examId, String praxesId) {
		// Gives null when the exam has no result for that question.
		for (Map<String, Object> x : server.store.where("exam_results", "my_examination_id", examId)) {
			if (praxesId.equals(x.get("paper_praxes_id"))) {
				return x;
			}
		}
		return null;
	}

	/** A handed-in, marked copy with one answer. */
	private void finished(String examId, String praxesId, String answer) {
		Map<String, Object> exam = exam(examId);
		// Status "70" with a score of 25 marks the copy as handed in and marked.
		exam.put("status", "70");
		exam.put("paper_score", 25);
		addResult(examId, praxesId, answer).put("praxes_score", 25);
	}

	/** A saved answer of the exam. */
	private Map<String, Object> addResult(String examId, String praxesId, String answer) {
		Map<String, Object> exam = exam(examId);
		Map<String, Object> result = new java.util.LinkedHashMap<String, Object>();
		// The id comes from the store's own counter, and the paper and user are copied from the
		// exam so the result belongs to it. A LinkedHashMap keeps the fields in insertion order.
		result.put("result_id", server.store.nextId());
		result.put("my_examination_id", examId);
		result.put("paper_praxes_id", praxesId);
		result.put("paper_id", exam.get("paper_id"));
		result.put("userid", exam.get("userid"));
		result.put("praxes_result", answer);
		server.store.insert("exam_results", result);
		return result;
	}
}
