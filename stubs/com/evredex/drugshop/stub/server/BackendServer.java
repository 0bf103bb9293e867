/*
 * Stand-in for the app's backend API, which is not available: the server behind
 * http://api.drugshop.example/index.php?service=<method> (and the three multipart uploads to the
 * same address). A small HTTP server (JDK com.sun.net.httpserver) that routes by service name,
 * answers in the API's envelope {"ret":200,"data":{...},"msg":"..."}, and keeps its state in
 * memory, loaded at start from its own data file backend-data.json beside this file.
 * The app reaches it through AppSettings.setBaseUrl("http://127.0.0.1:<port>").
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in backend server.
 *
 * <h3>Adding API methods</h3>
 * Write a class implementing {@link MethodGroup} in this package (one per group of methods, e.g.
 * {@code MemberMethods}), add an instance to {@link #GROUPS}, and in its {@code register} call
 * {@link #register(String, Handler)} once per method:
 * <pre>
 * public class AskMethods implements MethodGroup {
 *     public void register(final BackendServer server) {
 *         server.register("evredex.ask.getSelfNames", (params, files) -&gt; {
 *             List&lt;Object&gt; rows = ...filter server.table("diseases") by params...;
 *             Map&lt;String, Object&gt; data = new HashMap&lt;&gt;();
 *             data.put("info", BackendServer.page(rows, params));
 *             return data;                       // or BackendServer.reply(data, "提交成功")
 *         });
 *     }
 * }
 * </pre>
 * The name is matched trimmed and without case, so register each method once under any of the
 * spellings the app uses. A handler returns the envelope's {@code data} (a Map or a List; a List is
 * sent as a JSON array) or a {@link Reply} to set {@code msg}; it throws {@link ApiError} for a
 * reply with another {@code ret}. Send scalars as strings and never null (the app calls
 * toString() on them). State lives in {@link #data()} / {@link #table(String)} (fastjson
 * JSONObject/JSONArray, loaded from backend-data.json for each instance), which handlers read and
 * change; requests are served one at a time, so handlers need no locking.
 *
 * <h3>Starting it</h3>
 * Tests: {@code BackendServer server = BackendServer.start(0);} (free loopback port), then
 * {@code AppSettings.setBaseUrl(server.getBaseUrl())}, and {@code server.stop()} at the end.
 * A test may add its own method with {@code server.register(...)}.
 * Command line: {@code java ... com.evredex.drugshop.stub.server.BackendServer <port>}.
 */
public class BackendServer {

    /** Every method group; add yours here. */
    private static final MethodGroup[] GROUPS = {
            new AddressMethods(),
            new AskMethods(),
            new ArticleMethods(),
            new ConsultMethods(),
            new DiseaseMethods(),
            new FeedbackMethods(),
            new HealthMethods(),
            new HomeMethods(),
            new MemberPointsMethods(),
            new OrderMethods(),
            new ShopMethods(),
            new UserMethods(),
    };

    /** The data file, relative to the project folder (the working directory of Maven and the README). */
    public static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/backend-data.json";

    /** A reply with a message: {"ret":200,"data":data,"msg":msg}. */
    public static final class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** user_id / member_id of the last request that sent either (uploads and some calls send none). */
    private final Map<String, String> lastIdentity = new HashMap<String, String>();
    private final JSONObject data;
    private HttpServer http;

    private BackendServer(JSONObject data) {
        this.data = data;
        for (MethodGroup group : GROUPS)
            group.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the state of the data file. */
    public static BackendServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(JSON.parseObject(text, Feature.OrderedField));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/index.php", server::serve);
        server.http.createContext("/uploads/", server::serveUpload);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL for AppSettings.setBaseUrl, e.g. "http://127.0.0.1:8080". */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds or replaces a method; the name is trimmed and matched without case. */
    public void register(String service, Handler handler) {
        handlers.put(key(service), handler);
    }

    /** The whole in-memory state (the parsed data file). */
    public JSONObject data() {
        return data;
    }

    /** One table of the state, e.g. "products"; created empty if absent. */
    public JSONArray table(String name) {
        JSONArray rows = data.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            data.put(name, rows);
        }
        return rows;
    }

    /**
     * "user_id" or "member_id" as the last request carrying an identity sent it, or null: the user
     * the app last acted for, for calls that send no identity (Ask.consulting).
     */
    public String lastIdentity(String key) {
        return lastIdentity.get(key);
    }

    private static boolean hasValue(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    /** A reply with a message. */
    public static Reply reply(Object data, String msg) {
        return new Reply(data, msg);
    }

    /**
     * The rows of the requested page: with a "page" param (1-based), "offset" rows per page (20 if
     * absent); without one, all rows.
     */
    public static List<Object> page(List<?> rows, Map<String, String> params) {
        List<Object> all = new ArrayList<Object>(rows);
        if (params.get("page") == null)
            return all;
        int page = Integer.parseInt(params.get("page"));
        int size = params.get("offset") == null ? 20 : Integer.parseInt(params.get("offset"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String key(String service) {
        return service.trim().toLowerCase(Locale.ROOT);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, List<byte[]>> files = new LinkedHashMap<String, List<byte[]>>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String service = params.remove("service");
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data"))
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), params, files);
            else
                parseForm(new String(body, StandardCharsets.UTF_8), params);

            if (hasValue(params.get("user_id")) || hasValue(params.get("member_id"))) {
                lastIdentity.clear();
                for (String key : new String[] {"user_id", "member_id"})
                    if (hasValue(params.get(key)))
                        lastIdentity.put(key, params.get(key));
            }
            Handler handler = service == null ? null : handlers.get(key(service));
            if (handler == null)
                throw new ApiError(400, "未知的接口方法: " + service);
            Object result = handler.handle(params, files);
            String msg = "成功";
            if (result instanceof Reply) {
                msg = ((Reply) result).msg;
                result = ((Reply) result).data;
            }
            envelope.put("ret", 200);
            envelope.put("data", result == null ? new JSONObject() : result);
            envelope.put("msg", msg);
        } catch (ApiError e) {
            envelope.put("ret", e.ret);
            envelope.put("data", new JSONObject());
            envelope.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("ret", 500);
            envelope.put("data", new JSONObject());
            envelope.put("msg", "服务器内部错误: " + e);
        }
        byte[] out = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** GET <base>/uploads/<name>: a file a method kept in the "uploads" table ({name, type, data: base64}). */
    private synchronized void serveUpload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        for (Object row : table("uploads")) {
            JSONObject upload = (JSONObject) row;
            if (upload.getString("name").equals(name)) {
                byte[] out = Base64.getDecoder().decode(upload.getString("data"));
                exchange.getResponseHeaders().set("Content-Type", upload.getString("type"));
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1)
            buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text fields (params) and file parts (files). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, List<byte[]>> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                if (!files.containsKey(name))
                    files.put(name, new ArrayList<byte[]>());
                files.get(name).add(content);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String marker = " " + attr + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0)
            marker = ";" + attr + "=\"";
        i = headers.indexOf(marker);
        if (i < 0)
            return null;
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
