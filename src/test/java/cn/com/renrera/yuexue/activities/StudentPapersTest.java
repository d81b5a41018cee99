package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.welnetor.android.draw.MarkCanvasView;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.EntityRegistry;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.task.SaveExamTask;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The student s1 opens papers sent to class c1 the way ExamPaperList.openPaper and ExamPaperView's
 * classmates grid start them: answers an exam in the praxes page through its "android" bridge and hands it
 * in, saves answers and finds them on reopening, saves a courseware draft, reads a classmate's paper.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPapersTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		EntityRegistry.registerEntities();
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		login("student", "student123");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void examHandedInComesBackWithItsScore() throws Exception {
		StudyPaperViewActivity activity = open(ownPaper("k1"), 22);
		JSInterface page = start(activity);
		page.optSelect("1", "1", "true");
		page.optSelect("2", "0", "true");
		page.textChange("3", "0", "北京");
		page.textChange("3", "1", "上海");
		menu(activity, 3);
		// the written question is left open: the student hands in anyway
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> root(activity).findViewById(R.id.start_paper_btn_ly).getVisibility() == View.VISIBLE
				&& "70".equals(status("p1", "me1")));
		activity.finish();

		StudyPaperViewActivity reopened = open(ownPaper("k1"), 22);
		waitFor(() -> "75".equals(text(reopened, R.id.paper_score_tv)));
		assertEquals(View.VISIBLE, root(reopened).findViewById(R.id.stu_score_ly).getVisibility());
	}

	@Test
	public void savedAnswersAreThereOnReopening() throws Exception {
		StudyPaperViewActivity activity = open(ownPaper("k1"), 22);
		start(activity).optSelect("2", "1", "true");
		menu(activity, 2);
		waitFor(() -> "N".equals(answerOf("p1", "me1", 1)));
		activity.finish();

		StudyPaperViewActivity reopened = open(ownPaper("k1"), 22);
		String content = start(reopened).getContent();
		assertTrue(content, content.contains("checked"));
	}

	@Test
	public void coursewareDraftIsSaved() throws Exception {
		StudyPaperViewActivity activity = open(ownPaper("k2"), 22);
		menu(activity, 1);
		MarkCanvasView canvas = (MarkCanvasView) root(activity).findViewById(R.id.paint_main);
		canvas.layout(0, 0, 200, 200);
		canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
		canvas.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 120, 0));
		menu(activity, 17);
		menu(activity, 2);
		waitFor(() -> drafts("p2", "me3") == 1);
	}

	@Test
	public void classmatesHandedInPaperOpens() throws Exception {
		login("student2", "student123");
		List<PraxesAnswer> answers = new ArrayList<PraxesAnswer>();
		for (PaperPraxes praxes : ApiFactory.getApiService().getPaperPraxesByPair("p1", "me2")) {
			answers.add(new PraxesAnswer(praxes));
		}
		answers.get(2).setAnswer(0, "北京");
		SaveExamTask handIn = new SaveExamTask("p1", "me2", true);
		handIn.setPraxesAndIds(answers, null);
		handIn.start(new String[0]);
		waitFor(() -> handIn.getStatus() == android.os.AsyncTask.Status.FINISHED);
		login("student", "student123");

		// what ExamPaperView.showStudentStatus hands on for a cell of the classmates grid
		StuExamPaper paper = new StuExamPaper();
		paper.setUser_id("s2");
		paper.setUsername("张华");
		paper.setMy_examination_id("me2");
		paper.setPaper_id("p1");
		paper.setResource_type("30");
		StudyPaperViewActivity activity = open(paper, 24);
		WebView web = (WebView) root(activity).findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String content = ((JSInterface) shadowOf(web).getJavascriptInterface("android")).getContent();
		assertTrue(content, content.contains("北京"));
	}

	private void login(String name, String password) throws Exception {
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword(name, password);
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		new UserDao().save(user);
		PrefUtils.putString("welnetor.userid", String.valueOf(user.getId()));
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
		PrefUtils.putString("welnetor.user.json", user.getJsonStr());
	}

	private static ExamPaper ownPaper(String courseId) throws Exception {
		return ApiFactory.getApiService().getExamPapers(courseId, null, null, null, null).get(0);
	}

	/** Starts the paper screen with the extras ExamPaperList.openPaper passes; waits for the paper info. */
	private static StudyPaperViewActivity open(AbstractPaper paper, int type) {
		Bundle params = new Bundle();
		params.putString("classid", "c1");
		Intent intent = new Intent();
		intent.putExtra("bc.param.obj", paper);
		intent.putExtra("extraType", type);
		intent.putExtra("extraParams", params);
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), StudyPaperViewActivity.class);
		StudyPaperViewActivity activity = Robolectric.buildActivity(StudyPaperViewActivity.class, intent).setup().get();
		if (type == 22) {
			waitFor(() -> text(activity, R.id.paper_name_tv).length() > 0);
		}
		return activity;
	}

	/** Presses the start button and waits for the praxes page; hands back the page's bridge. */
	private static JSInterface start(StudyPaperViewActivity activity) {
		root(activity).findViewById(R.id.start_paper_btn).performClick();
		WebView web = (WebView) root(activity).findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return (JSInterface) shadowOf(web).getJavascriptInterface("android");
	}

	private static void menu(StudyPaperViewActivity activity, int id) {
		root(activity).findViewById(R.id.body_path_menu).findViewWithTag(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View root(StudyPaperViewActivity activity) {
		return activity.views.get(0).createView(false);
	}

	private static String text(StudyPaperViewActivity activity, int id) {
		return ((TextView) root(activity).findViewById(id)).getText().toString();
	}

	private static String status(String paperId, String examId) {
		try {
			return ApiFactory.getApiService().getPaperInfo(paperId, examId, false).getStatus();
		} catch (Exception e) {
			return null;
		}
	}

	private static String answerOf(String paperId, String examId, int index) {
		try {
			return ApiFactory.getApiService().getPaperPraxesByPair(paperId, examId).get(index).getPraxes_result();
		} catch (Exception e) {
			return null;
		}
	}

	private static int drafts(String paperId, String examId) {
		try {
			return ApiFactory.getApiService().getPaperInfo(paperId, examId, true).getDrafts().size();
		} catch (Exception e) {
			return -1;
		}
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
