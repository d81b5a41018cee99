/*
 * Exercises SearchLogClient against a StubServer on a free local port. The server's address is put
 * into the welnetor.ip system property before the client is built. Tests check how responses
 * become an AccessToken, a data map, or a CodedException subclass, and which message and code
 * TaskResult.fromException gives each of these. The last test checks that JsonMapper fills
 * annotated fields, including a list of nested objects.
 */
package cn.welnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnetor.android.exception.ArgumentException;
import cn.welnetor.android.exception.CodedException;
import cn.welnetor.android.exception.TokenExpiredException;
import cn.welnetor.android.exception.ValueException;
import cn.welnetor.android.exception.WrappedException;
import cn.welnetor.android.net.client.SearchLogClient;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;
import cn.welnetor.jraf.orm.json.JsonMapper;
import cn.welnetor.oauth.client.AccessToken;
import stubserver.ApiError;
import stubserver.StubServer;

/** The base client against the server stand-in: responses mapped to exceptions, and to results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BCApplication.class)
public class BaseLibraryTest {
	private StubServer server;
	private SearchLogClient client;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// The property must be set before the client is constructed; port 0 lets the server pick a
		// free port.
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		client = new SearchLogClient();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sends a signed GET to the path and returns the CodedException it throws; the test fails if
	 * none is thrown, so the return of null is never reached.
	 */
	private CodedException failureOf(String path) {
		try {
			client.getRequest(client.getUrl(false).concat(path), null, true);
		} catch (CodedException e) {
			return e;
		}
		fail("no exception for " + path);
		return null;
	}

	@Test
	public void loginMapsTokenAndSignsLaterCalls() {
		// A successful password login yields both an access token and a MAC key, and the next
		// request is signed with them.
		AccessToken token = client.loginWithPassword("teacher", "teacher123");
		assertNotNull(token.getAccessToken());
		assertNotNull(token.getMacKey());
		assertTrue(client.getRequest(client.getUrl(false).concat("yuexue/user/detail.json"), null, true)
				.getDataMap().containsValue("王老师"));
	}

	@Test
	public void errorStatusesAndFieldsBecomeExceptionsAndMessages() {
		// 401 with 104: the token is refused.
		CodedException e = failureOf("yuexue/user/detail.json");
		// The fresh client has not logged in, so the server refuses its token.
		assertTrue(e instanceof TokenExpiredException);
		assertEquals("Token过期,请重新登录", TaskResult.fromException(e).getMessage());

		// 400 with another code: the server's message when the code is longer than 3 characters.
		try {
			client.loginWithPassword("teacher", "wrong");
			fail();
		} catch (ValueException ve) {
			assertEquals("用户名或密码错误", TaskResult.fromException(ve).getMessage());
			// A ValueException maps to code 0.
			assertEquals(0, TaskResult.fromException(ve).getCode());
		}
		// Logging in first lets the request pass the token check and reach the registered handler.
		// Its code "101" has only three characters, so the message comes from the client and not
		// from the server.
		client.loginWithPassword("student", "student123");
		server.register("test/short.json", req -> { throw new ApiError(400, "101", "坏请求"); });
		assertEquals("Token错误,请求无效", TaskResult.fromException(failureOf("test/short.json")).getMessage());

		// An error field on a 200 response.
		server.register("test/field.json", req -> { throw new ApiError(200, "E1", "操作失败"); });
		CodedException field = failureOf("test/field.json");
		// An error on a 200 status becomes an ArgumentException that carries the server's message.
		assertTrue(field instanceof ArgumentException);
		assertEquals("操作失败", TaskResult.fromException(field).getMessage());
	}

	@Test
	public void connectionFailureIsATimeout() {
		// With the server stopped the connection fails, and that failure is wrapped and reported
		// as a timeout.
		server.stop();
		CodedException e = failureOf("pcmc/log/searchLog.json");
		assertTrue(e instanceof WrappedException);
		assertEquals("连接超时", TaskResult.fromException(e).getMessage());
		// A plain CodedException maps to code 2.
		assertEquals(2, TaskResult.fromException(new CodedException("x")).getCode());
	}

	/**
	 * name is read from the JSON key item_name, count from its own field name.
	 */
	public static class Item {
		@OrmJson(name = "item_name")
		String name;
		@OrmJson
		int count;
	}

	/**
	 * unmapped has no OrmJson annotation, so the mapper leaves it null even though the JSON
	 * contains it.
	 */
	public static class Holder {
		@OrmJson(name = "Items")
		@OrmReferList(cls = Item.class)
		List<Item> items;
		@OrmJson
		boolean done;
		String unmapped;
	}

	@Test
	public void mapperReadsJsonNamesAndReferLists() {
		Holder h = JsonMapper.getInstance().fromJson(Holder.class,
				"{\"Items\":[{\"item_name\":\"a\",\"count\":\"2\"},{\"item_name\":\"b\",\"count\":3}],\"done\":true,\"unmapped\":\"x\"}");
		assertEquals(2, h.items.size());
		assertEquals("b", h.items.get(1).name);
		// The count "2" is a JSON string here and the mapper converts it to the int 2; the second
		// item gives a plain number.
		assertEquals(2, h.items.get(0).count);
		assertTrue(h.done);
		assertNull(h.unmapped);
	}
}
