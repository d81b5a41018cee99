package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.model.WisdomSourceModel;
import cn.com.renrera.yuexue.ui.fancycoverflow.FancyCoverFlow;
import cn.com.renrera.yuexue.view.PaperCountIcon;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.time.Duration;

import stubserver.StubServer;

/**
 * A chapter's wisdom sources (WisdomSourceActivity, opened by SubjectBookActivity.openWisdomSource): the covers
 * with the student's unfinished papers, and a cover opening its screen for the same chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class WisdomSourceTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword("student", "student123");
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		new UserDao().save(user);
		PrefUtils.putString("welnetor.userid", user.getUserid());
		PrefUtils.putString("welnetor.username", user.getUsername());
		PrefUtils.putString("welnetor.usertype", user.getUsertype());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void chapterShowsUnfinishedCountsAndOpensTraining() throws Exception {
		SubjectBookChapter chapter = new SubjectBookChapter();
		chapter.setChapterId("f1");
		chapter.setChapterName("第一单元");
		Intent intent = new Intent().putExtra("bundle.book.chapter", chapter);
		WisdomSourceActivity activity = Robolectric.buildActivity(WisdomSourceActivity.class, intent).setup().get();
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}

		FancyCoverFlow covers = (FancyCoverFlow) activity.findViewById(R.id.ws_coverflow);
		int train = -1;
		for (int i = 0; i < covers.getAdapter().getCount(); i++) {
			WisdomSourceModel source = (WisdomSourceModel) covers.getAdapter().getItem(i);
			if (ResourceTypeIcon.fromType(source.getResource_type()) == ResourceTypeIcon.TRAIN) {
				train = i;
			}
		}
		// the seed's training paper p3 in folder f1 is not finished by the student
		WisdomSourceModel source = (WisdomSourceModel) covers.getAdapter().getItem(train);
		assertEquals(1, source.getPaper_count());
		View cover = covers.getAdapter().getView(train, null, covers);
		ImageView badge = (ImageView) cover.findViewById(R.id.ws_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(PaperCountIcon.ONE.iconRes, shadowOf(badge.getDrawable()).getCreatedFromResId());

		covers.performItemClick(cover, train, train);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("cn.com.renrera.yuexue.activities.TimeLimitTrainActivity", started.getComponent().getClassName());
		assertEquals("f1", ((SubjectBookChapter) started.getSerializableExtra("bundle.book.chapter")).getChapterId());
	}
}
