package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.NewStoreBookActivity;
import cn.com.renrera.yuexue.adapter.StoreBookAdapter;
import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.StoreBook;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.model.User;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The book store (NewStoreBookActivity): a list per book type, "more" pages on, a book goes onto the shelf, and a
 * teacher sends a book to students.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {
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

	/** Logs in as the app does and keeps the user as UserInfoTask does. */
	static void login(String name, String password) throws Exception {
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword(name, password);
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		new UserDao().save(user);
		PrefUtils.putString("welnetor.userid", user.getUserid());
		PrefUtils.putString("welnetor.username", user.getUsername());
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
	}

	/** Runs the main looper (delayed messages included) while the app's AsyncTasks finish. */
	static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	private NewStoreBookActivity openStore() throws Exception {
		NewStoreBookActivity activity = Robolectric.buildActivity(NewStoreBookActivity.class).setup().get();
		settle(1500);
		return activity;
	}

	private static BookStoreTypeListUi typeList(NewStoreBookActivity activity, String typeCode) {
		return (BookStoreTypeListUi) activity.getSupportFragmentManager().findFragmentByTag("Book_" + typeCode);
	}

	private static View row(BookStoreTypeListUi ui, int position) {
		return ui.storeBookAdapter.getView(position, null, (ViewGroup) ui.rootView);
	}

	private static String title(BookStoreTypeListUi ui, int position) {
		return ((TextView) row(ui, position).findViewById(R.id.title)).getText().toString();
	}

	private void addCatalogueBooks(int count) {
		for (int i = 1; i <= count; i++) {
			Map<String, Object> book = new LinkedHashMap<String, Object>(server.store.find("books", "book_attachment_id", "ba2"));
			book.put("book_attachment_id", "bx" + i);
			book.put("file_name", "数学 练习 " + i);
			server.store.insert("books", book);
		}
	}

	@Test
	public void storeListsBooksOfATypeAndMorePagesOn() throws Exception {
		addCatalogueBooks(11);
		login("teacher", "teacher123");
		NewStoreBookActivity activity = openStore();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.book_type_list_ly).getVisibility());
		BookStoreTypeListUi jiaocai = typeList(activity, "1");
		assertEquals(1, jiaocai.storeBookAdapter.getCount());
		assertEquals("语文 一年级 上册", title(jiaocai, 0));
		BookStoreTypeListUi jiaofu = typeList(activity, "2");
		assertEquals(10, jiaofu.storeBookAdapter.getCount());
		assertEquals("数学 一年级 练习册", title(jiaofu, 0));

		jiaofu.newRecentButton.performClick();
		BookStoreTypeMoreUi more = (BookStoreTypeMoreUi) activity.getSupportFragmentManager().findFragmentById(R.id.book_more);
		assertEquals(View.VISIBLE, more.getView().getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollview).getVisibility());
		assertEquals(10, more.gridView.getAdapter().getCount());

		// pull the grid down past the header and let go: the next page is appended
		long now = SystemClock.uptimeMillis();
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		more.refreshGridView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		settle(500);
		assertEquals(12, more.gridView.getAdapter().getCount());
		assertEquals("数学 练习 11", ((StoreBook) more.gridView.getAdapter().getItem(11)).getFile_name());

		activity.findViewById(R.id.mclose).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollview).getVisibility());
	}

	@Test
	public void addingPutsTheBookOnTheShelf() throws Exception {
		login("teacher", "teacher123");
		BookStoreTypeListUi jiaofu = typeList(openStore(), "2");
		StoreBook book = jiaofu.getStoreBooks().get(0);
		assertEquals(0, book.getMy_download_count());

		row(jiaofu, 0).findViewById(R.id.bottom_ly).performClick();
		settle(500);

		assertEquals(1, book.getMy_download_count());
		View row = row(jiaofu, 0);
		assertEquals(R.drawable.icon_select, shadowOf(((android.widget.ImageView) row.findViewById(R.id.mark)).getDrawable()).getCreatedFromResId());
		List<String> shelf = new java.util.ArrayList<String>();
		for (Object b : ApiFactory.getApiService().getSubjectBooks()) {
			shelf.add(((cn.com.renrera.yuexue.model.SubjectBook) b).getFile_name());
		}
		assertEquals(Arrays.asList("语文 一年级 上册", "数学 一年级 练习册"), shelf);
	}

	@Test
	public void sendingABookToTwoStudentsRecordsTheSend() throws Exception {
		login("teacher", "teacher123");
		new GradeClassDao().saveAll(ApiFactory.getApiService().getGradeClasses());
		NewStoreBookActivity activity = openStore();
		BookStoreTypeListUi jiaocai = typeList(activity, "1");

		row(jiaocai, 0).findViewById(R.id.send_stu).performClick();
		settle(800);
		SendBookToStuFragment dialog = jiaocai.sendBookFragment;
		assertNotNull(dialog);
		ListView tree = dialog.classList;
		TreeAdapter nodes = (TreeAdapter) tree.getAdapter();
		// 发送列表 > 一年级一班 > 第1组 (李明), 未分组 (张华)
		assertEquals("一年级一班", ((TreeNode) nodes.getItem(1)).getName());
		tree.performItemClick(null, 1, 1);
		assertEquals("第1组", ((TreeNode) nodes.getItem(2)).getName());
		tree.performItemClick(null, 2, 2);
		assertEquals("李明", ((TreeNode) nodes.getItem(3)).getName());
		assertEquals("未分组", ((TreeNode) nodes.getItem(4)).getName());
		tree.performItemClick(null, 4, 4);
		assertEquals("张华", ((TreeNode) nodes.getItem(5)).getName());
		nodes.getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		nodes.getView(5, null, tree).findViewById(R.id.ivIcon).performClick();
		assertEquals(2, dialog.selectedAdapter.getCount());

		dialog.getView().findViewById(R.id.send).performClick();
		settle(500);

		Map<String, Object> send = server.store.where("paper_sends", "paper_id", "ba1").get(1);
		assertEquals("t1", send.get("sender_id"));
		assertEquals(Arrays.asList("s1", "s2"), send.get("receiver_ids"));
		assertEquals(Arrays.asList("李明", "张华"), send.get("receiver_names"));
		assertNull(jiaocai.sendBookFragment);
		assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
	}
}
