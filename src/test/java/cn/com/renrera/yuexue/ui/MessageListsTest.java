package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.view.MessageGroupType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The 联络 tab's lists, hosted in a BaseActivity the way MessageGroupListMenuUi hosts them: contacts by flag
 * (T, S) and found by name; the teacher's conversations with the class group's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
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

	/** Logs in as the login task leaves it: token, and the user as UserInfoTask.saveUserToPrefs keeps him. */
	static BaseActivity login(String name, String pwd) throws Exception {
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword(name, pwd);
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		PrefUtils.putString("welnetor.userid", String.valueOf(user.getId()));
		PrefUtils.putString("welnetor.username", user.getUsername());
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
		return Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	/** Lets the app's AsyncTasks finish and their results reach the screen. */
	static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a list's rows show in the given view. */
	static List<String> rowTexts(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			View v = row == null ? null : row.findViewById(id);
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	@Test
	public void contactsListedByFlagAndFoundByName() throws Exception {
		BaseActivity activity = login("student", "student123");
		Contacts contacts = new Contacts();
		contacts.attachContext(activity, activity);
		activity.setContentView(contacts.createView(false));

		contacts.setQueryId("T");
		contacts.refresh();
		settle();
		ListView list = (ListView) activity.findViewById(R.id.members_lv);
		assertEquals("[王老师]", rowTexts(list, R.id.username_tv).toString());
		assertEquals("[语文]", rowTexts(list, R.id.groupnm_tv).toString());

		contacts.setQueryId("S");
		contacts.refresh();
		settle();
		assertEquals("[张华]", rowTexts(list, R.id.username_tv).toString());
		assertEquals("[Z]", rowTexts(list, R.id.groupto_tv).toString());

		EditText search = (EditText) activity.findViewById(R.id.search_et);
		search.setText("li");
		assertEquals("[]", rowTexts(list, R.id.username_tv).toString());
		search.setText("zhangh");
		assertEquals("[张华]", rowTexts(list, R.id.username_tv).toString());
		search.setText("张");
		assertEquals("[张华]", rowTexts(list, R.id.username_tv).toString());
	}

	@Test
	public void teacherSeesClassConversationAndOpensIt() throws Exception {
		BaseActivity activity = login("teacher", "teacher123");
		MessageCtGroupList groups = new MessageCtGroupList();
		groups.attachContext(activity, activity);
		activity.setContentView(groups.createView(false));
		final AtomicReference<MessageGroup> opened = new AtomicReference<MessageGroup>();
		groups.setStartListener(new MessageCtGroupList.GroupSelectListener() {
			public void onGroupSelected(MessageGroup message) {
				opened.set(message);
			}
		});

		groups.refresh();
		settle();
		ListView list = (ListView) activity.findViewById(R.id.ct_group_lv);
		assertEquals("[一年级一班]", rowTexts(list, R.id.group_name_tv).toString());
		assertEquals("[收到，谢谢老师！]", rowTexts(list, R.id.comment_tv).toString());
		assertEquals("[李明:]", rowTexts(list, R.id.createby_tv).toString());

		list.performItemClick(null, 1, 1);
		assertEquals("g_c1", opened.get().getGroupId());
		assertEquals(MessageGroupType.GROUP.code, opened.get().getGroupType());
		assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
	}
}
