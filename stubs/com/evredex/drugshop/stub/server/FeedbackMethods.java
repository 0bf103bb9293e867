/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the app feedback method evredex.member.addOpinion (see BackendServer).
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeedbackMethods implements MethodGroup {

    public void register(final BackendServer server) {
        // Keeps the feedback (content, contact) in the "opinions" table; nothing reads it back.
        server.register("evredex.member.addOpinion", (params, files) -> {
            JSONObject opinion = new JSONObject();
            opinion.put("content", params.get("content"));
            opinion.put("contact", params.get("contact"));
            server.table("opinions").add(opinion);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            return BackendServer.reply(data, "感谢您的反馈");
        });
    }
}
