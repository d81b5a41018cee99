/*
 * Tests the class group's chat timeline by driving MainActivity as a user. openClassGroup clears
 * prefs, logs in, opens the 联络 tab and the 一年级一班 conversation, then waits for a known message.
 * leave sends back so the polling stops; tearDown always calls it on the current main, so a test
 * that switches user must leave first, since the new login overwrites main. The helpers, which the
 * attachment tests share, find the timeline, the lowest shown row carrying a view, and whether a
 * view overlaps the desk's path menu button. Assertions read the stub server's messages table,
 * whose last row is the newest send.
 */
package cn.com.renrera.yuexue.ui;

import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.clickRow;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.texts;
import static cn.com.renrera.yuexue.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.Message;
import stubserver.StubServer;

/**
 * The class group's timeline, opened from the 联络 tab's conversations after logging in: a student's text reaches
 * the teacher, also by the timeline's poll; a reply; a voice message recorded, sent and played back; an empty text
 * is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class MessageTimelineTest {
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		leave(main);
		// Removes the microphone source that the voice test sets.
		ShadowAudioRecord.clearSource();
		AppRun.stop(server);
	}

	/** Logs in from the start, opens the 联络 tab and the conversation 一年级一班; its timeline shows. */
	static MainActivity openClassGroup(String account, String password) {
		// Saved prefs are cleared so that a previous login's state does not carry over, even for a
		// test's second user.
		PrefUtils.clearAll();
		MainActivity main = MessageListsTest.openMessages(account, password);
		clickRow((ListView) main.findViewById(R.id.ct_group_lv), "一年级一班");
		// The wait ends when this seed message shows, which means the history has loaded.
		await(() -> withText(timeline(main), "收到，谢谢老师！") != null);
		return main;
	}

	/** Back from the timeline to the conversations, which stops its polling. */
	static void leave(MainActivity main) {
		// main is null when a test failed before opening the group.
		if (main != null) {
			// Only the key down is sent, which is the event onKeyDown handles.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	static ListView timeline(MainActivity main) {
		return (ListView) main.findViewById(R.id.chatting_history_lv);
	}

	/** The shown row of the timeline whose view of the given id is shown. */
	static View rowShowing(MainActivity main, int id) {
		ListView list = timeline(main);
		// Searched from the bottom, so the lowest matching row is returned; the index counts shown
		// rows, not adapter positions.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null && v.isShown()) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + id + " in " + texts(list));
	}

	/** Gives the window the screen of these qualifiers and lets it draw a few frames, which end the pager's scroll as on a phone. */
	static void resize(MainActivity main, String size) {
		AppRun.resize(main, size);
		View screen = main.getWindow().getDecorView();
		// Each of the three rounds advances the main looper by one second and draws the whole
		// window into a bitmap of its size.
		for (int i = 0; i < 3; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			idle();
		}
	}

	/** The words of the toggle, the given control, + and 发送, each whole and clear of the desk's path menu button. */
	private static String inputRow(MainActivity main, int middle) {
		// The four ids in the order they sit in the row, which is the order the expected words are
		// written in.
		int[] row = { R.id.btn_to_voice, middle, R.id.btn_to_image, R.id.btnSend };
		String words = AppRun.words(main.getWindow().getDecorView(), row);
		for (int id : row) {
			assertFalse(main.getResources().getResourceEntryName(id) + " under the path menu button", underPathMenuButton(main, main.findViewById(id)));
		}
		return words;
	}

	/** Whether the view lies partly under the desk's path menu button (the menu's last child). */
	static boolean underPathMenuButton(MainActivity main, View v) {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.body_path_menu);
		Rect button = new Rect(), shown = new Rect();
		// Both views' global visible rects are compared, and any overlap at all counts as lying
		// under the button.
		menu.getChildAt(menu.getChildCount() - 1).getGlobalVisibleRect(button);
		v.getGlobalVisibleRect(shown);
		return Rect.intersects(button, shown);
	}

	private static void tap(View v) {
		// A down and an up 50 ms apart at (1,1) are sent straight to the view, then the queue is
		// idled so the click's work runs.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	private List<Map<String, Object>> messages() {
		return server.store.table("messages");
	}

	private Map<String, Object> last() {
		// The newest row of the messages table.
		return messages().get(messages().size() - 1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
	@Config(qualifiers = "w480dp-h800dp") // on the phone, then the tablet
	public void studentTextReachesTeacherTimelineAlsoByPolling() throws Exception {
		main = openClassGroup("student", "student123");
		assertEquals("消息中心--消息--一年级一班", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
		// older history comes with the pull down; the list has no 加载更多 row
		assertNull(withText(main.findViewById(R.id.chatting_history_lv), "加载更多"));
		// on both screens the input row's controls show whole with their words, clear of the desk's path menu button, and
		// tapped through the window: + opens the more tools, 语音 turns the field into 按住说话 and itself into 文字, which
		// turns back; the field takes typing and 发送 sends it
		View screen = main.getWindow().getDecorView();
		EditText input = (EditText) main.findViewById(R.id.txtMessage);
		for (String size : AppRun.SIZES) {
			resize(main, size);
			assertEquals("语音 ? + 发送", inputRow(main, R.id.txtMessage));
			AppRun.tap(main.findViewById(R.id.btn_to_image));
			assertTrue(main.findViewById(R.id.chat_more_tool_gridview).isShown());
			AppRun.tap(main.findViewById(R.id.btn_to_voice));
			assertEquals("文字 按住说话 + 发送", inputRow(main, R.id.btnSendVoice));
			AppRun.tap(main.findViewById(R.id.btn_to_voice));
			AppRun.tap(input);
			// The text is typed as one key event to the window, which hands it to the focused
			// field.
			screen.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "在吗", KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
			// The count is taken before each send, so every size waits for its own new row.
			int sent = messages().size();
			AppRun.tap(main.findViewById(R.id.btnSend));
			await(() -> messages().size() > sent);
			assertEquals("在吗", last().get("comment"));
		}
		// the send empties the field, which fades 发送 alone: the title bar of the same colour keeps its solid face
		assertEquals(255, main.findViewById(R.id.title_ly).getBackground().getAlpha());

		// the server cannot be reached while the message goes: it is marked 重发, which sends it once the server is back
		ApiFactory.getSessionManager().setBaseUrl("http://127.0.0.1:1/");
		input.setText("明天要带尺子吗？");
		tap(main.findViewById(R.id.btnSend));
		AppRun.idle();
		for (String size : AppRun.SIZES) {
			resize(main, size);
			assertEquals("重发", AppRun.words(rowShowing(main, R.id.send_msg_fail_imageview), R.id.send_msg_fail_imageview));
		}
		// The failed message never reached the server.
		assertTrue(server.store.where("messages", "comment", "明天要带尺子吗？").isEmpty());
		// Restores the server address that the run was given through a system property.
		ApiFactory.getSessionManager().setBaseUrl(System.getProperty("welnetor.ip"));
		AppRun.tap(rowShowing(main, R.id.send_msg_fail_imageview).findViewById(R.id.send_msg_fail_imageview));
		await(() -> "明天要带尺子吗？".equals(last().get("comment")));
		// The resent message belongs to the class group and carries the student's id.
		assertEquals("g_c1", last().get("group_id"));
		assertEquals("s1", last().get("userid"));
		assertEquals("", input.getText().toString());
		// The student leaves before the teacher's login replaces main.
		leave(main);

		main = openClassGroup("teacher", "teacher123");
		assertTrue(texts(timeline(main)).contains("李明:\n明天要带尺子吗？\n"));

		// another device posts to the group while the teacher's timeline is open; the poll brings it in
		Map<String, Object> later = new LinkedHashMap<String, Object>();
		later.put("comment_id", server.store.nextId());
		later.put("userid", "s2");
		later.put("classid", "c1");
		later.put("group_id", "g_c1");
		later.put("comment", "要带。");
		// Dated two seconds ahead, so it is newer than anything the teacher's timeline already
		// holds.
		later.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
		server.store.insert("messages", later);
		// Real time passes so that the timeline's poll can run after the insert.
		Thread.sleep(3200);
		await(() -> withText(timeline(main), "要带。") != null);
		assertTrue(texts(timeline(main)).contains("张华:\n要带。\n"));
	}

	@Test
	public void teacherRepliesToStudentMessage() throws Exception {
		main = openClassGroup("teacher", "teacher123");
		clickRow(timeline(main), "收到，谢谢老师！");
		// Tapping a message opens a prompt; the reply is typed into its field.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.prompt_edit_et)).setText("不客气");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "不客气".equals(last().get("comment")));

		// The reply points to the tapped message by its id, m2, and is posted as t1.
		assertEquals("m2", last().get("p_comment_id"));
		assertEquals("t1", last().get("userid"));
		await(() -> withText(timeline(main), "不客气") != null);
		assertTrue(texts(timeline(main)).contains("李明:\n收到，谢谢老师！\n王老师:\n不客气\n"));
	}

	@Test
	public void voiceRecordedSentAndPlayedBack() throws Exception {
		// the microphone: a 440 Hz tone (8 kHz, stereo, 16 bit), at half the real byte rate to keep the encoding short
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Counts frames across calls, so each read continues the tone where the last one
			// stopped.
			int n;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Four bytes per frame: the same 16-bit little-endian sample in both channels; the
				// test i + 3 < size stops before a partial frame.
				for (int i = 0; i + 3 < size; i += 4, n++) {
					// Amplitude 8000 out of a 16-bit maximum of 32767, sampled at 8000 frames a
					// second.
					short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 8000.0));
					data[offset + i] = data[offset + i + 2] = (byte) s;
					data[offset + i + 1] = data[offset + i + 3] = (byte) (s >> 8);
				}
				try {
					// size × 1000 / 16000 ms, so 16000 bytes take one second and 3200 bytes take
					// 200 ms; at least 1 ms.
					Thread.sleep(Math.max(1, size * 1000L / 16000)); // SystemClock.sleep does not wait under Robolectric
				} catch (InterruptedException e) {
					// An interrupted read reports that no bytes were read.
					return 0;
				}
				return size;
			}
		});
		main = openClassGroup("student", "student123");
		int before = messages().size();

		main.findViewById(R.id.btn_to_voice).performClick();
		Button hold = (Button) main.findViewById(R.id.btnSendVoice);
		assertTrue(hold.isShown());
		// A long press starts recording; the 1.2 seconds of real time that follow give the
		// recording more than a second of sound.
		hold.performLongClick();
		Thread.sleep(1200);
		idle();
		long t = SystemClock.uptimeMillis();
		// The up event alone is the release that ends recording.
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
				// Up to 100 rounds of 50 ms, about five seconds, for the encoding and the upload.
				for (int i = 0; i < 100 && messages().size() == before; i++) {
			idle();
			Thread.sleep(50);
		}

		Map<?, ?> voice = (Map<?, ?>) ((List<?>) last().get("Attachments")).get(0);
		assertEquals("mp3", voice.get("file_type"));
		assertTrue(String.valueOf(voice.get("file_name")).startsWith("VOICE_"));
		byte[] mp3 = server.store.files.get(voice.get("attachment_id")).data;
		assertTrue(mp3.length > 1000);
		// The file starts either with an MPEG frame sync, which is eleven set bits, or with an ID3
		// tag.
		assertTrue("an MP3 frame", (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0 || new String(mp3, 0, 3).equals("ID3"));
		leave(main);

		main = openClassGroup("teacher", "teacher123");
		// Every source reports a duration of 1000 ms, so the player can prepare and start under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		View row = rowShowing(main, R.id.private_voice_all);
		row.findViewById(R.id.private_voice_all).performClick();
		// The pause icon shows once playback has started.
		await(() -> shadowOf(rowShowing(main, R.id.private_voice_all).findViewById(R.id.private_chatting_play).getBackground())
				.getCreatedFromResId() == R.drawable.icon_voice_play_pause);

		ListView list = timeline(main);
		Message played = (Message) list.getItemAtPosition(list.getPositionForView(rowShowing(main, R.id.private_voice_all)));
		// The local copy the timeline played has the same length as the uploaded bytes.
		assertEquals(mp3.length, Files.readAllBytes(new File(played.getAttachments().get(0).getLocal_path()).toPath()).length);
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		main = openClassGroup("student", "student123");
		int before = messages().size();
		Button send = (Button) main.findViewById(R.id.btnSend);
		EditText input = (EditText) main.findViewById(R.id.txtMessage);

		// 发送 is disabled while the field is empty; the local tap still sends the touches to it.
		assertFalse(send.isEnabled());
		tap(send);
		input.setText("好");
		assertTrue(send.isEnabled());
		input.setText("");
		assertFalse(send.isEnabled());
		tap(send);

		// nor an empty reply
		clickRow(timeline(main), "收到，谢谢老师！");
		// The reply prompt's positive button, pressed with nothing typed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Neither the empty text nor the empty reply reached the server.
		assertEquals(before, messages().size());
		// Nor does the timeline show a sender line followed by an empty message.
		assertFalse(texts(timeline(main)).contains("李明:\n\n"));
	}
}
