/*
 * Checks the data layer against a fresh StubServer for each test: the manifest's application class
 * is YuexueBCApplication, a password login returns a token, the current user is fetched once the
 * token is stored in PrefUtils, and that user survives a save and lookup through UserDao.
 */
package cn.com.renrera.yuexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.User;
import stubserver.StubServer;

/** The manifest's application starts; a login through its API client fetches the user, who is kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A new server for each test, stopped again in tearDown, so no test sees data another test
		// changed.
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	@Test
	public void loginLoadsCurrentUserAndKeepsIt() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof YuexueBCApplication);

		AccessToken token = ApiFactory.getRequestClient().loginWithPassword("teacher", "teacher123");
		// The token and the mac key are both stored before getCurrentUser is called; the test
		// expects the user of this login back.
		PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", token.getMacKey());
		User user = ApiFactory.getApiService().getCurrentUser();
		assertEquals("t1", user.getUserid());

		// Separate UserDao instances save and read, so the record is read back from the database
		// and not taken from the saving object.
		new UserDao().save(user);
		User stored = new UserDao().findById("t1");
		assertEquals("王老师", stored.getUsername());
		assertEquals("2", stored.getUsertype());
		// Comparing the whole JSON string checks that every field survives storage, not only the
		// three compared above.
		assertEquals(user.getJsonStr(), stored.getJsonStr());
	}
}
