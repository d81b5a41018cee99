package cn.com.renrera.yuexue.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the student's paper views rest on: an exam is saved one answer a call and handed in with the
 * last, the stand-in scores it; a courseware draft goes up with no question and comes back with the paper.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveExamTaskTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		AccessToken token = ApiFactory.getRequestClient().loginWithPassword("student", "student123");
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void submitSendsEveryAnswerAndIsScored() throws Exception {
		List<PraxesAnswer> answers = new ArrayList<PraxesAnswer>();
		for (PaperPraxes praxes : ApiFactory.getApiService().getPaperPraxesByPair("p1", "me1")) {
			answers.add(new PraxesAnswer(praxes));
		}
		answers.get(0).selectOption(1, true); // 2
		answers.get(1).selectOption(0, true); // Y
		answers.get(2).setAnswer(0, "北京");
		answers.get(2).setAnswer(1, "上海");
		SaveExamTask task = new SaveExamTask("p1", "me1", true);
		task.setPraxesAndIds(answers, new ArrayList<String>());

		TaskResult result = task.runTask();

		assertTrue(result.getMessage(), result.isError());
		assertEquals("1", result.getString("task.exec.type"));
		assertEquals(4, ((List<?>) result.getData("task.data")).size());
		PaperInfo info = ApiFactory.getApiService().getPaperInfo("p1", "me1", false);
		// the unanswered written question counts 0, so nothing waits for the teacher
		assertEquals("70", info.getStatus());
		assertEquals(75, info.getPaper_score());
	}

	@Test
	public void coursewareDraftIsKeptWithThePaper() throws Exception {
		File draft = new File(RuntimeEnvironment.getApplication().getCacheDir(), "MARK_1.jpg");
		FileOutputStream out = new FileOutputStream(draft);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		out.close();
		SaveExamTask task = new SaveExamTask("p2", "me3", false);
		task.setPaperAndIds(new PraxesAnswer(new PaperPraxes()), Arrays.asList(draft.getPath()), 10000);

		TaskResult result = task.runTask();

		assertTrue(result.getMessage(), result.isError());
		assertEquals(1, ApiFactory.getApiService().getPaperInfo("p2", "me3", true).getDrafts().size());
	}
}
