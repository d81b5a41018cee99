/*
 * Checks the lists of the 联络 tab against a stub server. openMessages logs in and selects the tab;
 * the timeline tests use it too. Lists are read back with texts, one line per section letter and
 * per entry, so an expected string such as "Z\n张华\n" is a letter and one name. Two tests put a
 * comment row into the server's messages table, through comment, before or after the tab opens.
 * They check that each conversation is listed once and that a paper conversation opens on the tabs
 * expected for a student and for a teacher.
 */
package cn.com.renrera.yuexue.ui;

import static cn.com.renrera.yuexue.AppRun.clickRow;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.logInToMain;
import static cn.com.renrera.yuexue.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.welnetor.android.util.PrefUtils;
import stubserver.StubServer;

/** The 联络 tab of the main screen: contacts by flag (老师, 同学, the teacher's 群聊) and found by name (the search buttons' words at 480x800 too, drawn natively so that they are measured); the class conversation; a paper's and a video's, of one second, and the paper opening on its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
public class MessageListsTest {
	/**
	 * A fresh stub server for each test, so comments added by one test never reach another.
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

	/** Logs in from the launcher and opens the 联络 tab. */
	static MainActivity openMessages(String account, String password) {
		MainActivity main = logInToMain(account, password);
		// The main menu's 联络 row switches the body to the message lists.
		clickRow((ListView) main.findViewById(R.id.main_menu_lv), "联络");
		return main;
	}

	@Test
	public void contactsListedByFlagAndFoundByName() throws Exception {
		MainActivity main = openMessages("student", "student123");
		ListView kinds = (ListView) main.findViewById(R.id.msg_group_lv);
		View body = main.findViewById(R.id.main_body_ly);

		clickRow(kinds, "老师");
		ListView contacts = (ListView) body.findViewById(R.id.members_lv);
		assertEquals("老师", ((TextView) body.findViewById(R.id.title_tv)).getText().toString());
		// A section letter, then the teacher's name and subject: one teacher in all.
		assertEquals("W\n王老师\n语文\n", texts(contacts));

		clickRow(kinds, "同学");
		assertEquals("同学", ((TextView) body.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("Z\n张华\n", texts(contacts));

		// the title bar's 清空 and 搜索 (scrolled into the narrow body at 480x800) and the page's 清空 show whole on both screens
		for (String size : AppRun.SIZES) {
			AppRun.resize(main, size);
			// Checked after each resize, so words that show whole on one screen size but not on
			// the other fail.
			assertEquals("清空 搜索", AppRun.words(main.findViewById(R.id.title_ly), R.id.searchReset_iv, R.id.search_iv));
			assertEquals("清空", AppRun.words(main.findViewById(R.id.body_viewpager), R.id.searchReset_iv));
		}
		EditText bar = (EditText) main.findViewById(R.id.title_ly).findViewById(R.id.search_et);
		bar.setText("张");
		// The title bar's 清空 empties the title bar's own field.
		AppRun.tap(main.findViewById(R.id.title_ly).findViewById(R.id.searchReset_iv));
		assertEquals("", bar.getText().toString());

		// the contacts page's own search field, by name, its pinyin or its initials; its 清空 shows all again
		EditText search = (EditText) main.findViewById(R.id.body_viewpager).findViewById(R.id.search_et);
		search.setText("li");
		idle();
		// "li" matches no one in the classmates list, so the list shows nothing.
		assertEquals("", texts(contacts));
		AppRun.tap(main.findViewById(R.id.body_viewpager).findViewById(R.id.searchReset_iv));
		assertEquals("Z\n张华\n", texts(contacts));
		// A pinyin prefix of the full name matches, just like the Chinese character below.
		search.setText("zhangh");
		idle();
		assertEquals("Z\n张华\n", texts(contacts));
		search.setText("张");
		idle();
		assertEquals("Z\n张华\n", texts(contacts));
	}

	@Test
	public void teacherGroupChatListsClassAndItsLearningGroup() throws Exception {
		MainActivity main = openMessages("teacher", "teacher123");
		clickRow((ListView) main.findViewById(R.id.msg_group_lv), "群聊");
		View body = main.findViewById(R.id.main_body_ly);
		assertEquals("群聊", ((TextView) body.findViewById(R.id.title_tv)).getText().toString());
		// 第1组: the '1' has no pinyin
		assertEquals("D\n第1组\n一年级一班-课堂讨论\nY\n一年级一班\n一年级一班-班级群\n", texts(body.findViewById(R.id.members_lv)));
	}

	@Test
	public void paperAndVideoConversationsShowTheirNames() throws Exception {
		// 李明 has commented on the courseware 第一课 认识数字, and in the same second on the video 识字 第一课 讲解
		comment("paper_id", server.store.find("papers", "paper_name", "第一课 认识数字").get("paper_id"));
		MainActivity main = openMessages("student", "student123");
		// This comment is added after the tab has loaded, with the same create time as the first
		// one.
		comment("attachment_id", "att-v1");
		// 联络 again: the list asks for what is newer than its newest conversation, of that second too
		clickRow((ListView) main.findViewById(R.id.main_menu_lv), "联络");
		String shown = texts(main.findViewById(R.id.ct_group_lv));
		// split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
		// the lines with that name; exactly one means the conversation is listed once, neither
		// missing nor twice.
		assertEquals(shown, 1, shown.split("第一课 认识数字\n", -1).length - 1);
		assertEquals(shown, 1, shown.split("识字 第一课 讲解\n", -1).length - 1);
	}

	@Test
	public void paperConversationOpensOnThePapersTabs() throws Exception {
		comment("paper_id", server.store.find("papers", "paper_name", "第一课 认识数字").get("paper_id"));
		// Each entry holds an account, its password and the tab words expected for that role.
		for (String[] who : new String[][] {{"student", "student123", "课件阅读\n习后感\n"}, {"teacher", "teacher123", "阅读详情\n课件信息\n习后感\n"}}) {
			// Saved prefs are cleared so that the second login does not carry over the first
			// user's state.
			PrefUtils.clearAll();
			MainActivity main = openMessages(who[0], who[1]);
			clickRow((ListView) main.findViewById(R.id.ct_group_lv), "第一课 认识数字");
			StudyPaperViewActivity paper = AppRun.follow(main, StudyPaperViewActivity.class);
			idle();
			String tabs = texts(paper.findViewById(R.id.title_group_ly));
			assertTrue(tabs, tabs.contains(who[2]));
		}
	}

	/** 李明's comment in the class on the paper or video, on its send as the paper's 习后感 posts it, at one fixed second. */
	private void comment(String on, Object id) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// The id is built from the target's id, so a paper comment and a video comment get
		// different ids.
		m.put("comment_id", "c-" + id);
		m.put("userid", "s1");
		m.put("classid", "c1");
		m.put(on, id);
		// Only a paper comment carries a send id; a video comment stores null.
		m.put("send_id", "paper_id".equals(on) ? "ps2" : null);
		m.put("comment", "看过了");
		m.put("create_date", "2024-09-03 10:00:00");
		server.store.insert("messages", m);
	}
}
