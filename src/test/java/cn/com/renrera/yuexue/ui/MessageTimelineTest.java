package cn.com.renrera.yuexue.ui;

import static cn.com.renrera.yuexue.ui.MessageListsTest.login;
import static cn.com.renrera.yuexue.ui.MessageListsTest.rowTexts;
import static cn.com.renrera.yuexue.ui.MessageListsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The class group's timeline, hosted in a BaseActivity the way MessageGroupListMenuUi hosts it (init, setQuery,
 * resume): a student's text reaches the teacher's timeline, also by its 5 s poll; a reply; a voice message
 * recorded, sent and played back; an empty text is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTimelineTest {
	private StubServer server;
	private MessageTimeline open;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void tearDown() {
		if (open != null) {
			open.onPause();
		}
		ShadowAudioRecord.clearSource();
		server.stop();
	}

	/** Opens the class group c1's timeline as MessageGroupListMenuUi.showGroup does for a GROUP conversation. */
	private MessageTimeline openClassGroup(BaseActivity activity) throws Exception {
		if (open != null) {
			open.onPause();
		}
		MessageTimeline timeline = new MessageTimeline();
		timeline.attachContext(activity, activity);
		activity.setContentView(timeline.createView(false));
		MessageListQuery query = new MessageListQuery();
		query.setGroupId("g_c1");
		timeline.init();
		timeline.setChatParams(query);
		timeline.onResume();
		settle();
		open = timeline;
		return timeline;
	}

	private static ListView list(BaseActivity activity) {
		return (ListView) activity.findViewById(R.id.chatting_history_lv);
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Map<String, Object>> messages() {
		return server.store.table("messages");
	}

	@Test
	public void studentTextReachesTeacherTimelineAlsoByPolling() throws Exception {
		BaseActivity student = login("student", "student123");
		openClassGroup(student);
		assertEquals("[同学们好，明天请带上语文课本。, 收到，谢谢老师！]", rowTexts(list(student), R.id.content).toString());

		((EditText) student.findViewById(R.id.txtMessage)).setText("明天要带尺子吗？");
		tap(student.findViewById(R.id.btnSend));
		settle();
		Map<String, Object> sent = messages().get(messages().size() - 1);
		assertEquals("明天要带尺子吗？", sent.get("comment"));
		assertEquals("g_c1", sent.get("group_id"));
		assertEquals("s1", sent.get("userid"));
		assertEquals("", ((EditText) student.findViewById(R.id.txtMessage)).getText().toString());

		BaseActivity teacher = login("teacher", "teacher123");
		openClassGroup(teacher);
		List<String> texts = rowTexts(list(teacher), R.id.content);
		assertEquals("明天要带尺子吗？", texts.get(texts.size() - 1));
		List<String> names = rowTexts(list(teacher), R.id.user_name_tv);
		assertEquals("李明:", names.get(names.size() - 1));

		// another device posts to the group while the teacher's timeline is open; the poll brings it in
		Map<String, Object> later = new LinkedHashMap<String, Object>();
		later.put("comment_id", server.store.nextId());
		later.put("userid", "s2");
		later.put("classid", "c1");
		later.put("group_id", "g_c1");
		later.put("comment", "要带。");
		later.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
		server.store.insert("messages", later);
		Thread.sleep(3500);
		settle();
		texts = rowTexts(list(teacher), R.id.content);
		assertEquals("要带。", texts.get(texts.size() - 1));
	}

	@Test
	public void teacherRepliesToStudentMessage() throws Exception {
		BaseActivity teacher = login("teacher", "teacher123");
		openClassGroup(teacher);

		list(teacher).performItemClick(null, 2, 2);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.prompt_edit_et)).setText("不客气");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		Map<String, Object> reply = messages().get(messages().size() - 1);
		assertEquals("m2", reply.get("p_comment_id"));
		assertEquals("不客气", reply.get("comment"));
		assertEquals("t1", reply.get("userid"));
		assertEquals("[王老师:]", rowTexts(list(teacher), R.id.msg_item_replyer_tv).toString());
		assertEquals("[不客气]", rowTexts(list(teacher), R.id.msg_item_replymsg_tv).toString());
	}

	@Test
	public void voiceRecordedSentAndPlayedBack() throws Exception {
		// the microphone: a 440 Hz tone (8 kHz, stereo, 16 bit), at half the real byte rate to keep the encoding short
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int n;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i + 3 < size; i += 4, n++) {
					short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 8000.0));
					data[offset + i] = data[offset + i + 2] = (byte) s;
					data[offset + i + 1] = data[offset + i + 3] = (byte) (s >> 8);
				}
				SystemClock.sleep(Math.max(1, size * 1000L / 16000));
				return size;
			}
		});
		BaseActivity student = login("student", "student123");
		openClassGroup(student);
		int before = messages().size();

		student.findViewById(R.id.btn_to_voice).performClick();
		Button hold = (Button) student.findViewById(R.id.btnSendVoice);
		assertEquals(View.VISIBLE, hold.getVisibility());
		hold.performLongClick();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		for (int i = 0; i < 100 && messages().size() == before; i++) {
			settle();
		}
		settle();

		Map<String, Object> sent = messages().get(messages().size() - 1);
		Map<?, ?> voice = (Map<?, ?>) ((List<?>) sent.get("Attachments")).get(0);
		assertEquals("mp3", voice.get("file_type"));
		assertTrue(String.valueOf(voice.get("file_name")).startsWith("VOICE_"));
		byte[] mp3 = server.store.files.get(voice.get("attachment_id")).data;
		assertTrue(mp3.length > 1000);
		assertTrue("an MP3 frame", (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0 || new String(mp3, 0, 3).equals("ID3"));

		BaseActivity teacher = login("teacher", "teacher123");
		MessageTimeline timeline = openClassGroup(teacher);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		ListView list = list(teacher);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int last = rows.getCount() - 1;
		View row = rows.getView(last, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.private_voice_all).getVisibility());
		row.findViewById(R.id.private_voice_all).performClick();
		settle();

		FileInfo played = ((Message) rows.getItem(last)).getAttachments().get(0);
		assertTrue(Files.readAllBytes(new File(played.getLocal_path()).toPath()).length == mp3.length);
		MediaPlayer player = ((MessageTimelineVoicePlayer) timeline.voicePlayHelper).player;
		assertTrue(player.isPlaying());
		assertEquals(0, timeline.voicePlayHelper.getPlayState());
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		BaseActivity student = login("student", "student123");
		openClassGroup(student);
		int before = messages().size();
		int shown = list(student).getAdapter().getCount();
		Button send = (Button) student.findViewById(R.id.btnSend);
		EditText input = (EditText) student.findViewById(R.id.txtMessage);

		assertFalse(send.isEnabled());
		tap(send);
		input.setText("好");
		assertTrue(send.isEnabled());
		input.setText("");
		assertFalse(send.isEnabled());
		tap(send);

		list(student).performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(before, messages().size());
		assertEquals(shown, list(student).getAdapter().getCount());
	}
}
