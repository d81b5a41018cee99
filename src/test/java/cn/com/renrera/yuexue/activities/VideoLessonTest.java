/*
 * Runs a chapter's video lessons end to end on Robolectric against a StubServer seeded for each
 * test: the lesson grid, sending a lesson from a teacher, playing a lesson, commenting on it,
 * rating it and logging play time. openChapter reaches the grid through the wisdom sources, and
 * openLesson turns a grid click into a started VideoChatActivity built from the captured intent.
 * The app's loads are delayed work on the main looper, so settle moves that looper's clock forward
 * after each step before the test reads the screen. The last test builds UpDownActivity on its own
 * and passes results between it and SelectPicActivity by hand.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.image.MediaStoreStandIn;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.view.ResourceTypeIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * A chapter's video lessons (VideoCustomShowActivity, the video cover of book ba1's wisdom sources), watching one
 * (VideoChatActivity, started by the lesson grid) and the task upload screen (UpDownActivity, which nothing in the
 * app starts). Drawn natively, so that a button's word is measured as a phone measures it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoLessonTest {
	/**
	 * A new server for each test, started in setUp and stopped in tearDown, so rows seeded or
	 * written in one test never reach another.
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

	/** Lets the main looper's clock run on, then what that starts. */
	private static void settle(long millis) {
		// idleFor runs every message that falls due within the given time, and AppRun.idle then
		// runs whatever those messages queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		AppRun.idle();
	}

	/** Book ba1's material button, then the video cover of chapter bf1-1's wisdom sources. */
	private static VideoCustomShowActivity openChapter(String account, String password) throws Exception {
		WisdomSourceActivity sources = WisdomSourceTest.openSources(account, password);
		WisdomSourceTest.tapCover(sources, ResourceTypeIcon.VIDEO);
		VideoCustomShowActivity activity = AppRun.follow(sources, VideoCustomShowActivity.class);
		// 800 ms lets the chapter's lessons arrive before the grid is read.
		settle(800);
		return activity;
	}

	/** The student opens the chapter's first lesson through its grid, as a tap does. */
	private static VideoChatActivity openLesson() throws Exception {
		return openLesson(openChapter("student", "student123"));
	}

	private static VideoChatActivity openLesson(VideoCustomShowActivity chapter) throws Exception {
		((GridView) chapter.findViewById(R.id.move_Gv)).performItemClick(null, 0, 0);
		Intent started = shadowOf(chapter).getNextStartedActivity();
		assertEquals(VideoChatActivity.class.getName(), started.getComponent().getClassName());
		VideoChatActivity activity = Robolectric.buildActivity(VideoChatActivity.class, started).setup().get();
		settle(1000);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aStudentSeesTheLessonsOfTheChapter() throws Exception {
		VideoCustomShowActivity chapter = openChapter("student", "student123");
		GridView grid = (GridView) chapter.findViewById(R.id.move_Gv);
		ListAdapter lessons = grid.getAdapter();
		// The seeded chapter has exactly one lesson, so position 0 is the only one.
		assertEquals(1, lessons.getCount());
		View row = lessons.getView(0, null, grid);
		assertEquals("识字 第一课 讲解", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("点击量:1", ((TextView) row.findViewById(R.id.last_play)).getText().toString());
		assertEquals("评分:4.0", ((TextView) row.findViewById(R.id.good_num)).getText().toString());
		// Students get no send button on a lesson.
		assertEquals(View.GONE, row.findViewById(R.id.send_to_stu).getVisibility());
		// 返回 shows its word whole on both screens and leaves the chapter
		for (String size : AppRun.SIZES) {
			AppRun.resize(chapter, size);
			assertEquals("返回", AppRun.words(chapter.getWindow().getDecorView(), R.id.imageView1));
		}
		AppRun.tap(chapter.findViewById(R.id.imageView1));
		assertTrue(chapter.isFinishing());
	}

	@Test
	public void aTeacherSendsALessonToAStudent() throws Exception {
		VideoCustomShowActivity activity = openChapter("teacher", "teacher123");
		GridView grid = (GridView) activity.findViewById(R.id.move_Gv);
		// a lesson's 发送 shows its word whole on both screens
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("发送", AppRun.words(grid.getChildAt(0), R.id.send_to_stu));
		}

		AppRun.tap(grid.getChildAt(0).findViewById(R.id.send_to_stu));
		settle(800);
		// The fragment tag is "dilog", spelled as the app spells it; a different spelling would
		// return null here.
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dilog");
		ListView tree = (ListView) dialog.getView().findViewById(R.id.code_list);
		ListAdapter nodes = tree.getAdapter();
		// Each click opens one tree level, so after two clicks the student sits at position 3.
		tree.performItemClick(null, 1, 1); // 一年级一班
		tree.performItemClick(null, 2, 2); // 第1组
		assertEquals("李明", ((TreeNode) nodes.getItem(3)).getName());
		nodes.getView(3, null, tree).findViewById(R.id.ivIcon).performClick();
		dialog.getView().findViewById(R.id.send).performClick();
		settle(500);

		// A lesson send is stored among paper_sends under paper_id "vp1", and the newest row is
		// the one just made.
		List<Map<String, Object>> sends = server.store.where("paper_sends", "paper_id", "vp1");
		Map<String, Object> send = sends.get(sends.size() - 1);
		assertEquals(Arrays.asList("s1"), send.get("receiver_ids"));
		assertEquals(Arrays.asList("李明"), send.get("receiver_names"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingALessonPlaysItAndShowsItsStatisticsAndComments() throws Exception {
		// A comment by another user, "s2", on the lesson's attachment, so the list shows exactly
		// one row when it opens.
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("comment_id", "vc1");
		comment.put("userid", "s2");
		comment.put("attachment_id", "att-v1");
		comment.put("comment", "讲得很清楚");
		comment.put("create_by", "张华");
		comment.put("create_date", "2024-09-03 10:00:00");
		server.store.insert("messages", comment);
		VideoChatActivity activity = openLesson();

		VideoView video = (VideoView) activity.findViewById(R.id.surface_view);
		// Only the path of the player's URI is compared, so the host the video is served from does
		// not matter.
		assertEquals(server.store.find("videos", "attachment_id", "att-v1").get("access_path"),
				Uri.parse(shadowOf(video).getVideoURIString()).getPath());
		assertTrue(video.isPlaying());
		assertEquals("50%", text(activity, R.id.time_persent_one));
		assertEquals("0次数", text(activity, R.id.chongfu_one));
		assertEquals("1次数", text(activity, R.id.dianji_one));
		assertEquals("4.0分", text(activity, R.id.pingfen_one));
		assertEquals(View.GONE, activity.findViewById(R.id.no_list).getVisibility());
		ListView comments = (ListView) activity.findViewById(R.id.chat_list);
		assertEquals(1, comments.getAdapter().getCount());
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("讲得很清楚", ((TextView) row.findViewById(R.id.tolk_content)).getText().toString());
		// opening it logged a play of the student
		assertEquals(1, server.store.where("video_logs", "userid", "s1").size());

		// 返回, 全屏 and the comment bar's 发送 show their words whole on both screens; 全屏 shows the video over the
		// screen, and again back in its place
		View screen = activity.getWindow().getDecorView();
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("返回 全屏 发送", AppRun.words(screen, R.id.imageView3, R.id.imageView4, R.id.tolk));
		}
		// The first tap on 全屏 moves the video view into the tv container and shows show_ll; the
		// second tap puts it back under show_video and hides show_ll.
		AppRun.tap(activity.findViewById(R.id.imageView4));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.show_ll).getVisibility());
		assertEquals(activity.findViewById(R.id.tv), activity.findViewById(R.id.video_quanpin).getParent());
		AppRun.tap(activity.findViewById(R.id.imageView4));
		assertEquals(View.GONE, activity.findViewById(R.id.show_ll).getVisibility());
		assertEquals(activity.findViewById(R.id.show_video), activity.findViewById(R.id.video_quanpin).getParent());
	}

	@Test
	public void aPostedCommentShowsInTheList() throws Exception {
		VideoChatActivity activity = openLesson();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_list).getVisibility());

		EditText input = (EditText) activity.findViewById(R.id.send_msg);
		// Input made only of spaces is refused with a toast and nothing is posted.
		input.setText("  ");
		activity.findViewById(R.id.tolk).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("第二段没听懂");
		AppRun.tap(activity.findViewById(R.id.tolk));
		settle(800);

		// After a successful post the input box is cleared, and the new comment heads the list
		// with the poster's name.
		assertEquals("", input.getText().toString());
		ListView comments = (ListView) activity.findViewById(R.id.chat_list);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_list_ly).getVisibility());
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("第二段没听懂", ((TextView) row.findViewById(R.id.tolk_content)).getText().toString());
		assertEquals("李明", ((TextView) row.findViewById(R.id.tolk_name)).getText().toString());
	}

	@Test
	public void ratingALessonChangesItsAverage() throws Exception {
		VideoCustomShowActivity chapter = openChapter("student", "student123");
		VideoChatActivity activity = openLesson(chapter);
		// 提交评分 stays invisible until a rating is set.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_pinfen).getVisibility());

		((RatingBar) activity.findViewById(R.id.ratingBar1)).setRating(2f);
		settle(100);
		assertEquals("2.0分", text(activity, R.id.core));
		for (String size : AppRun.SIZES) {
			AppRun.resize(activity, size);
			assertEquals("提交评分", AppRun.words(activity.getWindow().getDecorView(), R.id.video_pinfen));
		}
		AppRun.tap(activity.findViewById(R.id.video_pinfen));
		settle(500);
		assertEquals("评分成功", ShadowToast.getTextOfLatestToast());

		// the lesson opened again shows the new average of 4 and 2
		assertEquals("3.0分", text(openLesson(chapter), R.id.pingfen_one));
	}

	@Test
	public void scoringBeforeTheLessonHasLoadedDoesNotCrash() throws Exception {
		VideoCustomShowActivity chapter = openChapter("student", "student123");
		((GridView) chapter.findViewById(R.id.move_Gv)).performItemClick(null, 0, 0);
		// No settle follows setup, so the lesson's data is still pending when the rating is given.
		VideoChatActivity activity = Robolectric.buildActivity(VideoChatActivity.class, shadowOf(chapter).getNextStartedActivity()).setup().get();
		// the student rates and taps 提交评分 while the lesson's data is still on its way
		((RatingBar) activity.findViewById(R.id.ratingBar1)).setRating(2f);
		// idle runs only the messages already due without moving the clock, so the delayed load is
		// still waiting when 提交评分 is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.video_pinfen).performClick();
		settle(1000);

		// Once the load arrives, the average is still the seeded 4.0, so the early press did not
		// change it.
		assertEquals("4.0分", text(activity, R.id.pingfen_one));
	}

	@Test
	public void leavingALessonLogsItsPlayTime() throws Exception {
		VideoChatActivity activity = openLesson();
		// the player stands at two minutes
		((VideoView) activity.findViewById(R.id.surface_view)).seekTo(120000);

		AppRun.tap(activity.findViewById(R.id.imageView3));
		settle(500);

		assertTrue(activity.isFinishing());
		Map<String, Object> log = server.store.where("video_logs", "userid", "s1").get(0);
		assertEquals(120, log.get("play_time"));
	}

	@Test
	public void theUploadScreenTakesACoverPictureAndSwitchesHelp() throws Exception {
		// Sets up the device side of the pick: AppRun.deviceApp for ACTION_PICK and a content
		// provider under the authority "media", so the picked content URI can be looked up.
		AppRun.deviceApp(Intent.ACTION_PICK, null);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		// A 4 by 3 PNG in DCIM/Camera; its width of 4 later shows this very file became the cover.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		folder.mkdirs();
		File picture = new File(folder, "cover.png");
		FileOutputStream out = new FileOutputStream(picture);
		android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		UpDownActivity upload = Robolectric.buildActivity(UpDownActivity.class).setup().get();
		View help = ((android.view.ViewGroup) upload.findViewById(R.id.help_ly)).getChildAt(0);
		assertEquals(View.GONE, help.findViewById(R.id.answer_slect).getVisibility());
		upload.findViewById(R.id.task_selef_ly).performClick();
		// The help view is fetched again after the click, because the earlier reference may no
		// longer be the child that is shown.
		help = ((android.view.ViewGroup) upload.findViewById(R.id.help_ly)).getChildAt(0);
		assertEquals(View.VISIBLE, help.findViewById(R.id.answer_slect).getVisibility());

		for (String size : AppRun.SIZES) {
			AppRun.resize(upload, size);
			assertEquals("选择封面", AppRun.words(upload.getWindow().getDecorView(), R.id.slelct_cover));
		}
		AppRun.tap(upload.findViewById(R.id.slelct_cover));
		ShadowActivity.IntentForResult select = shadowOf(upload).getNextStartedActivityForResult();
		// The upload screen asks for its cover with request code 3, and the same intent is passed
		// back when the result is delivered.
		assertEquals(3, select.requestCode);
		SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, select.intent).setup().get();
		picker.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the picker's pick with the content URI of image "1".
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

		assertTrue(picker.isFinishing());
		// The picker turns the content URI into the file's path and finishes with it as the
		// "photo_path" extra.
		assertEquals(picture.getPath(), shadowOf(picker).getResultIntent().getStringExtra("photo_path"));
		// Results do not travel between the activities on their own here, so the picker's code and
		// intent are handed to the upload screen by hand.
		shadowOf(upload).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		BitmapDrawable cover = (BitmapDrawable) ((ImageView) upload.findViewById(R.id.upload_pic)).getDrawable();
		assertNotNull(cover);
		assertEquals(4, cover.getBitmap().getWidth());
	}
}
