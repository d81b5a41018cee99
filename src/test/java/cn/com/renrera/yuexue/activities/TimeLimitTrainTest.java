package cn.com.renrera.yuexue.activities;

import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.follow;
import static cn.com.renrera.yuexue.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitTrainTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static TimeLimitTrainActivity openTraining(String account, String password) throws Exception {
		WisdomSourceActivity sources = WisdomSourceTest.openSources(account, password);
		WisdomSourceTest.tapCover(sources, ResourceTypeIcon.TRAIN);
		TimeLimitTrainActivity training = follow(sources, TimeLimitTrainActivity.class);
		await(() -> list(training).getAdapter().getCount() > 2);
		return training;
	}

	private static ListView list(TimeLimitTrainActivity training) {
		return (ListView) training.findViewById(R.id.trainlist);
	}

	/** The row of the n-th paper (the list's first row is the pull header). */
	private static View row(TimeLimitTrainActivity training, int n) {
		ListView list = list(training);
		return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
	}

	private static JSInterface page(TimeLimitTrainActivity training) {
		WebView web = (WebView) training.findViewById(R.id.webview);
		return (JSInterface) shadowOf(web).getJavascriptInterface("android");
	}

	private static String text(TimeLimitTrainActivity training, int id) {
		return ((TextView) training.findViewById(id)).getText().toString();
	}

	@Test
	public void aStudentAnswersATimedPaperQuestionByQuestionAndSubmits() throws Exception {
		TimeLimitTrainActivity training = openTraining("student", "student123");
		assertEquals("课前练习 加法", ((TextView) row(training, 0).findViewById(R.id.trainname)).getText().toString());
		row(training, 0).findViewById(R.id.trainname).performClick();
		await(() -> "1/2".equals(text(training, R.id.pageview)));
		assertTrue(page(training).getContent().contains("2+3等于几"));

		page(training).optSelect("1", "1", "true");
		Thread.sleep(1100);
		training.findViewById(R.id.nextbutt).performClick();
		assertEquals("2/2", text(training, R.id.pageview));
		// the first answer is saved on the way
		await(() -> !training.getListenerRegistry().isTaskRunning(SaveExamTask.class.getName()));
		assertTrue(page(training).getContent().contains("4+4=9"));
		page(training).optSelect("2", "1", "true");
		training.findViewById(R.id.submit).performClick();
		await(() -> training.findViewById(R.id.submit_ok_ly).getVisibility() == View.VISIBLE);
		AppRun.idle();

		// both answers are right: the paper is marked at once; the time spent on the first question is kept
		assertEquals("70", server.store.find("my_examinations", "my_examination_id", "me5").get("status"));
		Map<String, Object> first = server.store.where("exam_results", "my_examination_id", "me5").get(0);
		assertEquals("pp5", first.get("paper_praxes_id"));
		assertTrue(((Number) first.get("consuming_time")).intValue() >= 1);
	}

	@Test
	public void aTeacherSendsATrainingPaperAndDeletesAnother() throws Exception {
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		assertEquals("课前练习 减法\n课前练习 加法\n已发送1次\n", AppRun.texts(row(training, 0)) + AppRun.texts(row(training, 1)));

		// 课前练习 加法 goes to 李明 (一年级一班, 第1组)
		row(training, 1).findViewById(R.id.sendtostu).performClick();
		AppRun.idle();
		DialogFragment dialog = (DialogFragment) training.getFragmentManager().findFragmentByTag("dialog");
		ListView tree = (ListView) dialog.getView().findViewById(R.id.code_list);
		tree.performItemClick(null, 1, 1);
		tree.performItemClick(null, 2, 2);
		assertEquals("李明", ((TreeNode) tree.getAdapter().getItem(3)).getName());
		tree.getAdapter().getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		dialog.getView().findViewById(R.id.send).performClick();
		await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> sends = server.store.where("paper_sends", "paper_id", "p3");
		assertEquals(Arrays.asList("s1"), sends.get(sends.size() - 1).get("receiver_ids"));

		// 课前练习 减法 is deleted after the question
		row(training, 0).findViewById(R.id.deletebutt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> server.store.find("papers", "paper_id", "p5") == null);
		AppRun.idle();
		// the tab shows the one training paper left (not the chapter's task sheet)
		assertEquals(3, list(training).getAdapter().getCount());
		assertEquals("课前练习 加法", ((TextView) row(training, 0).findViewById(R.id.trainname)).getText().toString());
	}

	@Test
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
		pages.setCurrentItem(1);
		AppRun.idle();
		assertEquals("2/2", ((TextView) bank.findViewById(R.id.pagenumber)).getText().toString());
		withText(pages.getChildAt(1), "加入组卷").performClick();
		assertEquals("2", ((TextView) bank.findViewById(R.id.shoppingnum)).getText().toString());

		bank.findViewById(R.id.addshoppingcart).performClick();
		ListView cart = (ListView) bank.findViewById(R.id.paperlist);
		assertEquals("单选题 判断题", cartOrder(cart));
		cart.getAdapter().getView(0, null, cart).findViewById(R.id.downmove).performClick();
		assertEquals("判断题 单选题", cartOrder(cart));
	}

	private static String cartOrder(ListView cart) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cart.getAdapter().getCount(); i++) {
			View row = cart.getAdapter().getView(i, null, cart);
			sb.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.questionname)).getText());
		}
		return sb.toString();
	}

	@Test
	public void theTeachersAnalysisGridOpensOneStudentsPaper() throws Exception {
		// 李明 has handed in 课前练习 加法: both answers right
		server.store.find("my_examinations", "my_examination_id", "me5").put("status", "70");
		server.store.insert("exam_results", result("pp5", "o5", 3));
		server.store.insert("exam_results", result("pp6", "N", 5));
		TimeLimitTrainActivity training = openTraining("teacher", "teacher123");
		row(training, 1).findViewById(R.id.compeletnum).performClick();
		AppRun.idle();
		ListView sends = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.senddetail_list);
		View send = sends.getAdapter().getView(0, null, sends);
		assertEquals("一年级一班\n完成人数 1/2\n", AppRun.texts(send));
		send.findViewById(R.id.complanalysis).performClick();
		AnalysisForTeacherActivity analysis = follow(training, AnalysisForTeacherActivity.class);
		AppRun.idle();
		// the grid: a row per group; 第1组 opens to its student 李明
		ListView groups = (ListView) analysis.findViewById(R.id.group_list);
		assertEquals("第1组\n", AppRun.texts(groups.getAdapter().getView(0, null, groups)));
		groups.performItemClick(null, 0, 0);
		assertEquals("李明\n", AppRun.texts(groups.getAdapter().getView(1, null, groups)));

		// 李明's cell of question 1 opens his paper there
		ListView grid = (ListView) analysis.findViewById(R.id.body_list);
		ViewGroup cells = (ViewGroup) ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0);
		assertEquals(2, cells.getChildCount());
		cells.getChildAt(0).performClick();
		AppRun.idle();
		View paper = analysis.findViewById(R.id.analysisseestupaper);
		assertEquals(View.VISIBLE, paper.getVisibility());
		assertEquals(View.GONE, analysis.findViewById(R.id.analysisforteacher).getVisibility());
		String content = ((JSInterface) shadowOf((WebView) paper.findViewById(R.id.webview)).getJavascriptInterface("android")).getContent();
		assertTrue(content, content.contains("2+3等于几") && content.contains("checked style=\"display:\" onclick=\"android.optSelect('1','1'"));
		assertTrue(AppRun.texts(paper).contains("李明\n第1题 3秒\n第2题 5秒\n"));
	}

	private static Map<String, Object> result(String praxes, String answer, int seconds) {
		Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
		m.put("result_id", "r-" + praxes);
		m.put("my_examination_id", "me5");
		m.put("paper_praxes_id", praxes);
		m.put("paper_id", "p3");
		m.put("userid", "s1");
		m.put("praxes_result", answer);
		m.put("consuming_time", seconds);
		m.put("is_right", "1");
		m.put("praxes_score", 50);
		m.put("marked", true);
		return m;
	}
}
