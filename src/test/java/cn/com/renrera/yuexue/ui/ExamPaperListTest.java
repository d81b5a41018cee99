package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.Course;
import cn.com.renrera.yuexue.model.EntityRegistry;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.task.StudyPapersTask;
import stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** The student's paper list of a course, driven as StuCourseListMenuUi.setStatus drives it for the search hint. */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		EntityRegistry.registerEntities();
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword("student", "student123");
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		new UserDao().save(user);
		PrefUtils.putString("welnetor.userid", String.valueOf(user.getId()));
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
		PrefUtils.putString("welnetor.user.json", user.getJsonStr());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void keywordMatchingNoPaperShowsTheEmptyList() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExamPaperList list = new ExamPaperList();
		list.attachContext(activity, activity);
		View root = list.createView(true);
		Course course = new Course();
		course.setCourseid("k1");
		list.setCourse(course);
		list.setStageId("");
		list.refresh();
		waitFor(() -> list.paperList.size() == 1 && !running(list));
		assertEquals(View.GONE, root.findViewById(R.id.nodata).getVisibility());

		list.setKeyword("没有这份试卷");
		list.refresh();
		waitFor(() -> !running(list));
		assertTrue(list.paperList.isEmpty());
		assertEquals(View.VISIBLE, root.findViewById(R.id.nodata).getVisibility());
	}

	private static boolean running(ExamPaperList list) {
		return list.delegate.isTaskRunning(StudyPapersTask.class.getName());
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
