package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.texts;
import static cn.com.renrera.yuexue.AppRun.withText;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import stubserver.StubServer;

/**
 * The teacher's sent papers (教学 -> a class -> its papers): send, who finished, a question's analysis,
 * one student's answers, showing results, marking a courseware page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class TeacherPapersTest {
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void sendingAPaperIsRecordedByTheServer() throws Exception {
		ListView papers = openClassPapers();
		View row = row(papers, "第一单元测验");
		row.findViewById(R.id.subject_resend_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("试卷发布", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Map<String, Object> send = server.store.find("paper_sends", "send_id", "ps1");
		await(() -> "2".equals(send.get("public_status")));
		assertTrue(!"2024-09-02 09:00:00".equals(send.get("send_date")));
		// the sent paper now offers a resend
		row(papers, "第一单元测验").findViewById(R.id.subject_resend_btn).performClick();
		assertEquals("试卷重发?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Logs the teacher in, opens 教学 and the class 一年级一班; returns its list of sent papers. */
	private ListView openClassPapers() {
		main = AppRun.logInToMain("teacher", "teacher123");
		ListView tabs = (ListView) main.findViewById(R.id.main_menu_lv);
		click(tabs, row(tabs, "教学"));
		ListView classes = (ListView) main.findViewById(R.id.class_lv);
		await(() -> withText(classes, "一年级一班") != null);
		click(classes, row(classes, "一年级一班"));
		ListView papers = (ListView) main.findViewById(R.id.refresh_listview);
		await(() -> papers.isShown() && withText(papers, "第一单元测验") != null);
		return papers;
	}

	/** The row of the list that shows the text. */
	private static View row(ListView list, String text) {
		idle();
		View v = withText(list, text);
		assertNotNull(text + " not in " + texts(list), v);
		while (v.getParent() != list) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static void click(ListView list, View row) {
		int pos = list.getPositionForView(row);
		assertTrue(list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
		idle();
	}
}
