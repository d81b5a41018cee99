/*
 * Drives the teacher's side of a class's sent papers on a 1280x800 screen against a stub server.
 * The teacher goes through 教学 and the class to its list, and from there sends a paper, shows
 * results, opens a paper's tabs and analysis, opens one student's answers and marks a courseware
 * page. Student hand-ins go straight through the API service in handIn: it logs the student in,
 * puts the token in the prefs, saves answers, then clears the prefs. That is why hand-ins come
 * before the teacher logs in through the UI. Checks read the server store, the dialogs and the
 * paper web view's JavaScript bridge.
 */
package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.row;
import static cn.com.renrera.yuexue.AppRun.texts;
import static cn.com.renrera.yuexue.AppRun.withText;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.adapter.ViewPagerAdapter;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.welnetor.android.draw.MarkCanvasView;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.extra.widget.PullRefreshGridView;
import cn.welnetor.oauth.client.AccessToken;
import stubserver.StubServer;

/**
 * The teacher's sent papers (教学 -> a class -> its papers): send, who finished, a question's analysis,
 * one student's answers, showing results, marking a courseware page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class TeacherPapersTest {
	/**
	 * Started fresh for each test; tests wait on changes in its store.
	 */
	private StubServer server;
	/**
	 * Set only by openClassPapers, so it is usable only after that has run.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Only the server starts here; each test logs the teacher in itself, because some tests
		// hand in first.
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	@Test
	public void sendingAPaperIsRecordedByTheServer() throws Exception {
		ListView papers = openClassPapers();
		View row = row(papers, "第一单元测验");
		// On a paper not yet sent, this button asks to publish it.
		row.findViewById(R.id.subject_resend_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("试卷发布", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row map is fetched once and then polled, so the wait sees the change only if the
		// store updates that row in place.
		Map<String, Object> send = server.store.find("paper_sends", "send_id", "ps1");
		// Waits until the row's public_status becomes "2".
		await(() -> "2".equals(send.get("public_status")));
		// Sending also changes the stored send date from the value it held before.
		assertTrue(!"2024-09-02 09:00:00".equals(send.get("send_date")));
		// the sent paper now offers a resend
		row(papers, "第一单元测验").findViewById(R.id.subject_resend_btn).performClick();
		// Once sent, the same button asks for a resend instead.
		assertEquals("试卷重发?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void everyPaperOfTheClassOpensOnItsTabs() throws Exception {
		ListView papers = openClassPapers();
		// the training paper 课前练习 加法 is reached through 训练, not the class's list
		assertEquals(null, withText(papers, "课前练习 加法"));
		int opened = 0;
		// Walks only the visible children. Child i is list position first visible + i; with the
		// first visible at 3, child 0 is item 3.
		for (int i = 0; i < papers.getChildCount(); i++) {
			// Only StudyPaper items are opened; other rows are skipped.
			if (papers.getItemAtPosition(papers.getFirstVisiblePosition() + i) instanceof StudyPaper) {
				click(papers, papers.getChildAt(i));
				StudyPaperViewActivity paper = AppRun.follow(main, StudyPaperViewActivity.class);
				// The decor view's texts are the failure message, so a failure shows what the
				// paper screen held.
				assertTrue(texts(paper.getWindow().getDecorView()), ((ViewPager) paper.findViewById(R.id.body_viewpager)).getAdapter().getCount() > 0);
				opened++;
			}
		}
		// The class's list holds exactly two papers.
		assertEquals(2, opened);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the menu's words measured as drawn
	public void teacherSeesWhoFinished() throws Exception {
		// The hand-in comes before the teacher logs in, since handIn clears the prefs when it
		// ends.
		handIn("student", "me1", 1, null);
		StudyPaperViewActivity paper = openPaper("第一单元测验");
		View status = paper.findViewById(R.id.pull_refresh_grid);
		// The second student's cell appearing means the finished grid has loaded.
		await(() -> withText(status, "张华") != null);
		// One of the two students has handed in.
		assertEquals("1/2", ((TextView) paper.findViewById(R.id.dynamic_text_tv)).getText().toString());
		View li = cell(status, "李明");
		// Option 1 on the first question scores 25, the same score the answers test expects.
		assertEquals("得分：25", ((TextView) li.findViewById(R.id.stu_score_tv)).getText().toString());
		// The not-finished icon is hidden for the student who handed in and shown for the one who
		// did not.
		assertEquals(View.GONE, li.findViewById(R.id.stu_nocpl_iv).getVisibility());
		assertEquals(View.VISIBLE, cell(status, "张华").findViewById(R.id.stu_nocpl_iv).getVisibility());
		// At each size the menu button is tapped to open the menu, the words are checked, and it
		// is tapped again to close, so the next size starts closed.
		for (String size : AppRun.SIZES) {
			AppRun.resize(paper, size);
			AppRun.tap(pathMenu(paper).getChildAt(1));
			AppRun.wordsClearOfIcons(pathMenu(paper));
			AppRun.tap(pathMenu(paper).getChildAt(1));
		}
	}

	@Test
	public void questionAnalysisShowsCountsAndWhoPickedAnOption() throws Exception {
		// The first student picks option 1 and the second picks option 0.
		handIn("student", "me1", 1, null);
		handIn("student2", "me2", 0, null);
		StudyPaperViewActivity paper = openPaper("第一单元测验");
		tab(paper, "成绩分析");
		ListView questions = (ListView) paper.findViewById(R.id.refresh_listview);
		// The fourth question showing means the analysis list has loaded.
		await(() -> withText(questions, "第4题") != null);
		click(questions, row(questions, "第1题"));
		// One right and one wrong, matching the two hand-ins.
		assertEquals("正确:1", text(paper, R.id.item_right_tv));
		assertEquals("错误:1", text(paper, R.id.item_error_tv));
		WebView web = (WebView) paper.findViewById(R.id.webview);
		// The page's bridge object is registered under the name android.
		JSInterface page = (JSInterface) shadowOf(web).getJavascriptInterface("android");
		String content = page.getContent();
		// The content links each option's count to optSelect; option 0 of question 1 shows 1人.
		assertTrue(content, content.contains("1+1等于几？") && content.contains("optSelect('1','0','true')\">1人"));
		// the count beside option A: the page calls the bridge
		page.optSelect("1", "0", "true");
		// Waits for a dialog that contains the student grid, not just any new dialog.
		await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.paper_stu_grid) != null);
		AlertDialog who = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择A:1", shadowOf(who).getTitle().toString());
		// Option 0 is A; the one student who picked it is listed as wrong.
		assertEquals("张华\n错误\n", texts(who.findViewById(R.id.paper_stu_grid)));
	}

	@Test
	public void teacherOpensOneStudentsAnswers() throws Exception {
		handIn("student", "me1", 0, null);
		handIn("student2", "me2", 1, null);
		StudyPaperViewActivity paper = openPaper("第一单元测验");
		// getRefreshableView gives the inner GridView, which performItemClick and
		// getPositionForView work on.
		GridView status = ((PullRefreshGridView.PullToRefreshGridView) paper.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		await(() -> withText(status, "张华") != null);
		// 李明's answers are opened and left before they have come
		View li = cell(status, "李明");
		// The first student's answers are opened here.
		status.performItemClick(li, status.getPositionForView(li), 0);
		// The started activity is built and finished at once, before its data comes. The later
		// open must then show the second student's answers, not what this one asked for.
		Robolectric.buildActivity(StudyPaperViewActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get().finish();
		View cell = cell(status, "张华");
		status.performItemClick(cell, status.getPositionForView(cell), 0);
		StudyPaperViewActivity answers = AppRun.follow(paper, StudyPaperViewActivity.class);
		WebView web = (WebView) answers.findViewById(R.id.webview);
		// Waits both for the page data to load and for the score to read 25.
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && "25".equals(text(answers, R.id.paper_score_tv)));
		assertEquals("张华--试卷答题", texts(answers.findViewById(R.id.title_group_ly)).trim());
		String content = ((JSInterface) shadowOf(web).getJavascriptInterface("android")).getContent();
		// 张华's B, not 李明's A
		assertTrue(content, content.contains("checked style=\"display:\" onclick=\"android.optSelect('1','1',"));
	}

	@Test
	public void showingResultsLetsTheStudentSeeTheKey() throws Exception {
		// Option 1 plus a written answer to question index 3, which stays unmarked.
		handIn("student", "me1", 1, "因为光合作用");
		// handed in, the written answer not marked yet: no key
		logInAs("student");
		// Before results are shown, the first question's right result comes back empty to the
		// student.
		assertEquals("", ApiFactory.getApiService().getPaperPraxesByPair("101", "me1").get(0).getRight_result());
		// Clears the student's token before the teacher logs in through the UI.
		PrefUtils.clearAll();
		ListView papers = openClassPapers();
		row(papers, "第一单元测验").findViewById(R.id.show_result_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否显示答案?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Map<String, Object> send = server.store.find("paper_sends", "send_id", "ps1");
		// Waits until show_result becomes Y in the send row.
		await(() -> "Y".equals(send.get("show_result")));
		// the row now offers to take the answers back
		row(papers, "第一单元测验").findViewById(R.id.show_result_btn).performClick();
		// Once shown, the same button asks to take the answers back.
		assertEquals("是否收回答案?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		logInAs("student");
		// After the teacher shows results, the student is given o2 as the right result.
		assertEquals("o2", ApiFactory.getApiService().getPaperPraxesByPair("101", "me1").get(0).getRight_result());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the menu's button measured as drawn
	public void teacherMarksACoursewarePage() throws Exception {
		StudyPaperViewActivity paper = openLessonPage();
		// the page is laid out before the teacher starts drawing
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		// the path menu's button stands apart from the body behind it, shows its word, and a tap opens the menu
		ViewGroup pathMenu = pathMenu(paper);
		// Child 1 of the path menu is its button; child 0 holds the items.
		View button = pathMenu.getChildAt(1), root = paper.getWindow().getDecorView();
		// The bitmap is sized to the decor view, so the whole window is drawn into it.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		root.draw(new Canvas(shot)); // a second frame, in which the pager ends its scroll to the tab as on the screen
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// Compares the pixel 2px inside the button's top-left corner with the pixel 2px above it,
		// on the body behind.
		float face = Color.luminance(shot.getPixel(at[0] + 2, at[1] + 2)), body = Color.luminance(shot.getPixel(at[0] + 2, at[1] - 2));
		// Contrast ratio (lighter + 0.05) / (darker + 0.05) must be at least 3. Luminances 0.9 and
		// 0.2 give 0.95 / 0.25 = 3.8, which passes.
		assertTrue(face + " on " + body, (Math.max(face, body) + 0.05) / (Math.min(face, body) + 0.05) >= 3);
		assertEquals("菜单", AppRun.word(button));
		AppRun.tap(button);
		// The opened menu lists its two items in order.
		assertEquals("留痕\n返回\n", texts(pathMenu.getChildAt(0)));
		// Item tag 1 starts marking and shows the drawing canvas.
		menu(paper, 1);
		MarkCanvasView canvas = (MarkCanvasView) paper.findViewById(R.id.paint_main);
		assertEquals(View.VISIBLE, canvas.getVisibility());
		// Taps the button again while marking; the menu's words must still clear its icons.
		AppRun.tap(button);
		AppRun.wordsClearOfIcons(pathMenu);
		// Down, move and up draw one stroke from (20,20) to (120,90) on the canvas.
		canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));
		// Item tag 17 ends marking: the canvas hides and one MARK_ file is saved.
		menu(paper, 17);
		assertEquals(View.GONE, canvas.getVisibility());
		// Exactly one file, so the stroke was saved once.
		String[] marks = new File(AppUtils.getStoragePath(StorageDir.Pictures, true)).list();
		assertEquals(1, marks.length);
		assertTrue(marks[0], marks[0].startsWith("MARK_"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void teacherMarksACoursewarePageAtOnce() throws Exception {
		StudyPaperViewActivity paper = openLessonPage();
		// the mark is begun a moment after the page shows, before it has taken its size for the drawing
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		menu(paper, 1);
		assertEquals(View.VISIBLE, paper.findViewById(R.id.paint_main).getVisibility());
	}

	/**
	 * The student hands in exam 101 through the app's service, logged in as them: picks the given option of
	 * the first question, writes the written answer if given, leaves the rest; then logs out.
	 */
	private static void handIn(String account, String examId, int option, String written) throws Exception {
		// Each hand-in runs under that student's own login.
		logInAs(account);
		// Exam 101's questions, in order, for the student's exam id.
		List<PaperPraxes> praxes = ApiFactory.getApiService().getPaperPraxesByPair("101", examId);
		if (written != null) {
			// Question index 3 takes the written answer in its first slot.
			PraxesAnswer text = new PraxesAnswer(praxes.get(3));
			text.setAnswer(0, written);
			ApiFactory.getApiService().saveExamResult("101", examId, text, 3, null, false);
		}
		PraxesAnswer answer = new PraxesAnswer(praxes.get(0));
		answer.selectOption(option, true);
		// The choice is always saved last and with true as the final argument, after any written
		// answer.
		ApiFactory.getApiService().saveExamResult("101", examId, answer, 3, null, true);
		// Clears the student's token so the next login starts clean.
		PrefUtils.clearAll();
	}

	/**
	 * Every account logged in this way uses the password student123.
	 */
	private static void logInAs(String account) throws Exception {
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword(account, "student123");
		// Both token and MAC key go into the prefs; the service calls right after this rely on
		// that to act as the account.
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
	}

	/** Opens the class's sent paper of that name. */
	private StudyPaperViewActivity openPaper(String name) {
		ListView papers = openClassPapers();
		click(papers, row(papers, name));
		// follow takes the activity that the row click started.
		StudyPaperViewActivity paper = AppRun.follow(main, StudyPaperViewActivity.class);
		idle();
		return paper;
	}

	/** Opens the courseware 第一课 认识数字 and, on its 课件信息 tab, its web page. */
	private StudyPaperViewActivity openLessonPage() {
		// A paper of the class that carries courseware.
		StudyPaperViewActivity paper = openPaper("第一课 认识数字");
		tab(paper, "课件信息");
		View attachments = paper.findViewById(R.id.paper_attachment_ly);
		// Waits for the attachment to be listed, then clicks the row that holds its name.
		await(() -> withText(attachments, "paper-lesson1.html") != null);
		((View) withText(attachments, "paper-lesson1.html").getParent()).performClick();
		return paper;
	}

	/** Clicks the paper's title tab of that name. */
	private static void tab(StudyPaperViewActivity paper, String title) {
		// The tab is found by its label text inside the title group.
		withText(paper.findViewById(R.id.title_group_ly), title).performClick();
		idle();
	}

	private static String text(StudyPaperViewActivity paper, int id) {
		return ((TextView) paper.findViewById(id)).getText().toString();
	}

	/** Clicks the item of the shown page's path menu. */
	private static void menu(StudyPaperViewActivity paper, int id) {
		// The int is boxed to Integer, so it matches the item whose tag equals that Integer.
		pathMenu(paper).findViewWithTag(id).performClick();
		idle();
	}

	/** The shown page's path menu: its items, then its button. */
	private static ViewGroup pathMenu(StudyPaperViewActivity paper) {
		ViewPager pages = (ViewPager) paper.findViewById(R.id.body_viewpager);
		// The adapter gives the view of the pager's current page, so the menu is the one on the
		// shown page.
		View page = ((ViewPagerAdapter) pages.getAdapter()).getViewAt(pages.getCurrentItem());
		return (ViewGroup) page.findViewById(R.id.body_path_menu);
	}

	/** The grid cell that shows the text. */
	private static View cell(View grid, String text) {
		View v = withText(grid, text);
		assertNotNull(text + " not in " + texts(grid), v);
		// Climbs from the text view until the parent is the GridView, so the cell returned is a
		// direct child of the grid.
		while (!(v.getParent() instanceof GridView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Logs the teacher in, opens 教学 and the class 一年级一班; returns its list of sent papers. */
	private ListView openClassPapers() {
		// Sets main, which openPaper and other steps use later.
		main = AppRun.logInToMain("teacher", "teacher123");
		ListView tabs = (ListView) main.findViewById(R.id.main_menu_lv);
		click(tabs, row(tabs, "教学"));
		ListView classes = (ListView) main.findViewById(R.id.class_lv);
		await(() -> withText(classes, "一年级一班") != null);
		click(classes, row(classes, "一年级一班"));
		ListView papers = (ListView) main.findViewById(R.id.refresh_listview);
		// isShown is also required, so the list must be visible and not just filled.
		await(() -> papers.isShown() && withText(papers, "第一单元测验") != null);
		return papers;
	}

	private static void click(ListView list, View row) {
		int pos = list.getPositionForView(row);
		// performItemClick returns true only when a click listener handled it, so an unclickable
		// row fails here.
		assertTrue(list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
		idle();
	}
}
