package com.evredex.drugshop.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.fragment.BaseListFragment;
import com.evredex.drugshop.stub.server.ApiError;
import com.evredex.drugshop.stub.server.BackendServer;
import com.evredex.drugshop.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** The request layer (ApiRequest, ResponseHandler) against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
	private BackendServer server;
	private Context context;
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
		AppSettings.setBaseUrl(null);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("no reply", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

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
			data.put("phone", 13800000000L);
			return BackendServer.reply(data, "好的");
		});
		RequestParams params = new RequestParams("test.echo.get ", "t");
		params.putParam("name", "张三&李四");
		ResponseTask reply = call(params, RequestTask.ResultCode.RESP_RESULT_OK);
		assertEquals("张三&李四", reply.getResult().get("name"));
		assertEquals(13800000000L, reply.getResult().get("phone"));
		assertEquals("好的", reply.getMessage());
	}

	@Test
	public void emptyDataIsNull() throws Exception {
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
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AppSettings.setBaseUrl("http://127.0.0.1:" + port);
		ResponseTask reply = call(new RequestParams("test.list.get", "t"), RequestTask.ResultCode.RESP_STATE_NETERR);
		assertTrue(reply.getResult().isEmpty());
	}

	@Test
	public void setPageAsksForTheNextPageAndResetPageForTheFirst() throws Exception {
		server.register("test.list.page", (params, files) -> {
			Map<String, Object> data = new HashMap<>();
			data.put("page", params.get("page"));
			data.put("offset", params.get("offset"));
			return data;
		});
		RequestParams params = new RequestParams("test.list.page", "t");
		params.setPaged(true);
		ApiRequest request = new ApiRequest(context, params);
		ResponseHandler handler = new ResponseHandler(context, request, callback);
		assertEquals("1", run(handler, RequestTask.ResultCode.RESP_RESULT_OK).getResult().get("page"));
		request.setPage(request.getPage());
		ResponseTask second = run(handler, RequestTask.ResultCode.RESP_RESULT_OK);
		assertEquals("2", second.getResult().get("page"));
		assertEquals("20", second.getResult().get("offset"));
		request.resetPage();
		assertEquals("1", run(handler, RequestTask.ResultCode.RESP_RESULT_OK).getResult().get("page"));
	}

	@Test
	public void requestIsSignedOverAllValuesSortedByKey() throws Exception {
		server.register("test.echo.all", (params, files) -> new HashMap<String, Object>(params));
		RequestParams params = new RequestParams("test.echo.all", "t");
		params.putParam("user_id", "7");
		params.putParam("account", "13800000000");
		Map<String, Object> sent = call(params, RequestTask.ResultCode.RESP_RESULT_OK).getResult();
		assertEquals("YOUR_API_KEY", sent.get("api_key"));
		assertEquals("json", sent.get("format"));
		assertEquals(AppUtils.getVersionName(context), sent.get("ver"));
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, Object> e : new TreeMap<>(sent).entrySet())
			if (!e.getKey().equals("api_sign"))
				signed.append(e.getValue());
		signed.append("YOUR_API_SECRET");
		assertEquals(AppUtils.md5Hex(signed.toString().getBytes("UTF-8")), sent.get("api_sign"));
	}

	@Test
	public void uploadToTheCodedUrlReachesTheConfiguredBase() throws Exception {
		server.register("evredex.Member.avatar", (params, files) -> {
			Map<String, Object> data = new HashMap<>();
			data.put("user_id", params.get("user_id"));
			data.put("bytes", String.valueOf(files.get("data_stream[]").get(0).length));
			return data;
		});
		File image = new File(context.getCacheDir(), "a.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[300]);
		}
		MultipartUpload upload = new MultipartUpload(context);
		upload.addParam("user_id", "7");
		upload.addFile("data_stream[]", "a.jpg", "image/jpeg", image);
		UploadTask task = new UploadTask(context, "http://api.drugshop.example/index.php?service=evredex.Member.avatar",
				upload, progress -> { });
		Map<String, Object> data = run(new ResponseHandler(context, task, callback), RequestTask.ResultCode.RESP_RESULT_OK).getResult();
		assertEquals("7", data.get("user_id"));
		assertEquals("300", data.get("bytes"));
	}

	@Test
	public void cachedFirstPageIsServedFromFileCache() throws Exception {
		int[] calls = {0};
		server.register("test.list.cached", (params, files) -> {
			calls[0]++;
			List<Object> rows = new ArrayList<>();
			rows.add(new HashMap<String, Object>());
			return rows;
		});
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CachedList first = new CachedList();
		activity.getSupportFragmentManager().beginTransaction().add(first, "first").commitNow();
		first.loadFirstPage();
		waitFor(() -> first.rows.getCount() == 1 && context.getCacheDir().list().length > 0);

		CachedList second = new CachedList();
		activity.getSupportFragmentManager().beginTransaction().add(second, "second").commitNow();
		second.loadFirstPage();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, second.rows.getCount());
		assertEquals(1, calls[0]);
	}

	public static class CachedList extends BaseListFragment {
		ArrayAdapter<Object> rows;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			rows = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
			listView.setAdapter(rows);
		}

		@Override
		protected View createHeaderView() {
			return null;
		}

		@Override
		protected View createFooterView() {
			return null;
		}

		@Override
		protected View createStatusView(ViewStatus status) {
			return new View(getActivity());
		}

		@Override
		protected RequestParams buildRequest() {
			RequestParams params = new RequestParams("test.list.cached", "CachedList");
			params.setCacheEnabled(true);
			return params;
		}

		@Override
		protected int addQuestions(boolean append, Map<String, Object> result) {
			List<?> list = (List<?>) result.get("list");
			rows.clear();
			rows.addAll(list);
			return list.size();
		}
	}
}
