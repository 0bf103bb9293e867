/*
 * Parses one API reply envelope. It takes the message from "msg" or "message", and marks success
 * when "ret" or "code" reads as "200". It keeps "data" as the result map, wrapping a non-empty
 * list under "list". toResultCode combines the success flag and the result into the code that
 * ResponseHandler delivers.
 */
package com.evredex.drugshop.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次接口应答：{"ret":200,"data":{...},"msg":"..."}。getResult() 是 data（从不为 null），
 * getMessage() 是 msg
 */
public class ResponseTask {
	private String rawText;
	private String message = "";
	private Map<String, Object> result = new HashMap<String, Object>();
	/** 应答是 JSON 且 ret 为 200 */
	private boolean ok = false;

	@SuppressWarnings("unchecked")
	public ResponseTask(String rawText) {
		this.rawText = rawText;
		// When parsing yields null, the reply stays not ok, with an empty message and an empty
		// result.
		Map<String, Object> envelope = new JsonParser().parseJson(rawText);
		if (envelope == null)
			return;
		Object msg = envelope.containsKey("msg") ? envelope.get("msg") : envelope.get("message");
		if (msg != null)
			message = msg.toString();
		Object ret = envelope.containsKey("ret") ? envelope.get("ret") : envelope.get("code");
		// Compared as text, so only a value whose toString is exactly "200" counts as success.
		ok = ret != null && ret.toString().equals("200");
		Object data = envelope.get("data");
		// An empty list, or data that is neither a map nor a list, leaves the result empty, which
		// gives ISNULL when ret is 200.
		if (data instanceof Map)
			result = (Map<String, Object>) data;
		else if (data instanceof List && !((List<?>) data).isEmpty())
			result.put("list", data);
	}

	/** 传输出错时的应答：没有内容，只有消息 */
	ResponseTask(String rawText, String message) {
		this(rawText);
		// The given message replaces any message parsed from the text.
		this.message = message == null ? "" : message;
	}

	public Map<String, Object> getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getRawResponse() {
		return rawText;
	}

	public String getResponseText() {
		return rawText == null ? "" : rawText;
	}

	public String getRequestKey() {
		return getResponseText();
	}

	/**
	 * ret 为 200 且 data 有内容为 OK，data 为空为 ISNULL，其余（ret 不是 200、不是 JSON）为 OTHERERR
	 */
	RequestTask.ResultCode toResultCode() {
		if (!ok)
			return RequestTask.ResultCode.RESP_STATE_OTHERERR;
		// Example: ret 200 with data {"list":[...]} gives OK, and ret 200 with data {} gives
		// ISNULL.
		return result.isEmpty() ? RequestTask.ResultCode.RESP_RESULT_ISNULL : RequestTask.ResultCode.RESP_RESULT_OK;
	}
}
