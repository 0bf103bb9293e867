/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: one API method of the stand-in server (see BackendServer).
 */
package com.evredex.drugshop.stub.server;

import java.util.List;
import java.util.Map;

/**
 * One API method. Gets the request's form fields (URL-encoded or multipart text parts, including
 * the signing fields api_key, ver, format, api_sign and, for paged requests, page and offset) and
 * the uploaded files by field name (the app sends them as "data_stream[]").
 * Returns the envelope's "data": a Map (a JSON object) or a List (sent as a JSON array), or a
 * {@link BackendServer.Reply} to set "msg" as well. Throws {@link ApiError} for a reply whose
 * "ret" is not 200.
 */
public interface Handler {
    Object handle(Map<String, String> params, Map<String, List<byte[]>> files) throws ApiError;
}
