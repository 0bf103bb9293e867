/*
 * Sends real requests through ApiRequest and ResponseHandler to a BackendServer on a free port.
 * Each test registers a handler under a method name, then checks the ResultCode and ResponseTask
 * recorded by the shared callback. Replies are awaited by polling while idling the Robolectric
 * main looper, so callbacks queued there can run.
 */
package com.evredex.drugshop.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.stub.server.ApiError;
import com.evredex.drugshop.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The request layer (ApiRequest, ResponseHandler) against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
	private BackendServer server;
	private Context context;
	/**
	 * Entry i of codes and entry i of replies come from the same callback call. The lists are
	 * never cleared, so run() reads them by index.
	 */
	private final List<RequestTask.ResultCode> codes = new ArrayList<>();
	private final List<ResponseTask> replies = new ArrayList<>();
	private final RequestTask.ResponseCallback callback = (code, task) -> {
		codes.add(code);
		replies.add(task);
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = BackendServer.start(0);
		AppSettings.setBaseUrl(server.getBaseUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		// The base URL is static in AppSettings, so it is reset here to keep this server's address
		// out of the next test.
		AppSettings.setBaseUrl(null);
	}

	/**
	 * Fails after 10 seconds. Between checks it sleeps 10 ms and runs whatever is queued on the
	 * main looper.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("no reply", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The size taken before execute() is the index of this call's entry, even after earlier calls
	 * in the same test.
	 */
	private ResponseTask run(ResponseHandler handler, RequestTask.ResultCode expected) throws Exception {
		int before = codes.size();
		handler.execute();
		waitFor(() -> codes.size() > before);
		assertEquals(expected, codes.get(before));
		return replies.get(before);
	}

	private ResponseTask call(RequestParams params, RequestTask.ResultCode expected) throws Exception {
		return run(new ResponseHandler(context, new ApiRequest(context, params), callback), expected);
	}

	@Test
	public void okReplyGivesDataAndMessage() throws Exception {
		server.register("test.Echo.get", (params, files) -> {
			Map<String, Object> data = new HashMap<>();
			data.put("name", params.get("name"));
			// 13800000000 is above the int maximum of 2147483647, so this checks that a long comes
			// back as a long.
			data.put("phone", 13800000000L);
			return BackendServer.reply(data, "好的");
		});
		// The handler is registered as test.Echo.get, so the test expects the name to match
		// despite the different case and the trailing space.
		RequestParams params = new RequestParams("test.echo.get ", "t");
		params.putParam("name", "张三&李四");
		ResponseTask reply = call(params, RequestTask.ResultCode.RESP_RESULT_OK);
		assertEquals("张三&李四", reply.getResult().get("name"));
		assertEquals(13800000000L, reply.getResult().get("phone"));
		assertEquals("好的", reply.getMessage());
	}

	@Test
	public void emptyDataIsNull() throws Exception {
		// Returns an empty list directly, without reply(). The layer is expected to report this as
		// ISNULL, not OK.
		server.register("test.list.get", (params, files) -> new ArrayList<Object>());
		call(new RequestParams("test.list.get", "t"), RequestTask.ResultCode.RESP_RESULT_ISNULL);
	}

	@Test
	public void retOtherThan200IsOtherError() throws Exception {
		server.register("test.cart.add", (params, files) -> {
			throw new ApiError(403, "库存不足");
		});
		ResponseTask reply = call(new RequestParams("test.cart.add", "t"), RequestTask.ResultCode.RESP_STATE_OTHERERR);
		assertEquals("库存不足", reply.getMessage());
		assertTrue(reply.getResult().isEmpty());
	}

	@Test
	public void httpErrorIsOtherError() throws Exception {
		AppSettings.setBaseUrl(server.getBaseUrl() + "/missing");
		ResponseTask reply = call(new RequestParams("test.list.get", "t"), RequestTask.ResultCode.RESP_STATE_OTHERERR);
		assertEquals("服务器异常", reply.getMessage());
	}

	@Test
	public void noServerIsNetworkError() throws Exception {
		int port;
		// Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
		// the request's connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AppSettings.setBaseUrl("http://127.0.0.1:" + port);
		ResponseTask reply = call(new RequestParams("test.list.get", "t"), RequestTask.ResultCode.RESP_STATE_NETERR);
		assertTrue(reply.getResult().isEmpty());
	}
}
