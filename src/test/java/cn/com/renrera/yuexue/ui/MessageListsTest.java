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

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import stubserver.StubServer;

/** The 联络 tab of the main screen: contacts by flag (老师, 同学, the teacher's 群聊) and found by name; the class conversation; a paper's and a video's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class MessageListsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in from the launcher and opens the 联络 tab. */
	static MainActivity openMessages(String account, String password) {
		MainActivity main = logInToMain(account, password);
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
		assertEquals("W\n王老师\n语文\n", texts(contacts));

		clickRow(kinds, "同学");
		assertEquals("同学", ((TextView) body.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("Z\n张华\n", texts(contacts));

		// the contacts page's own search field, by name, its pinyin or its initials
		EditText search = (EditText) main.findViewById(R.id.body_viewpager).findViewById(R.id.search_et);
		search.setText("li");
		idle();
		assertEquals("", texts(contacts));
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
		// 李明 has commented on the courseware 第一课 认识数字 and on the video 识字 第一课 讲解
		Object paper = server.store.find("papers", "paper_name", "第一课 认识数字").get("paper_id");
		for (String[] on : new String[][] {{"paper_id", paper.toString()}, {"attachment_id", "att-v1"}}) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("comment_id", "c-" + on[1]);
			m.put("userid", "s1");
			m.put("classid", "c1");
			m.put(on[0], on[1]);
			m.put("comment", "看过了");
			m.put("create_date", "2024-09-03 10:00:00");
			server.store.insert("messages", m);
		}
		MainActivity main = openMessages("student", "student123");
		String shown = texts(main.findViewById(R.id.ct_group_lv));
		assertTrue(shown, shown.contains("第一课 认识数字\n") && shown.contains("识字 第一课 讲解\n"));
	}
}
