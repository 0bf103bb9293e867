/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the free phone callback (Api.call, counted per phone and day in the table calls) and
 * the member's exclusive physicians (Member.doctor, over the table doctors).
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * calls: phone, cid1, date (yyyy-MM-dd), time. doctors: uid, username, introduction, specialty,
 * avatar, answers, mobile; a member has them once Member.recode has kept the user's health record
 * (table health_records, the health group's).
 */
public class ConsultMethods implements MethodGroup {

    /** Callbacks one phone may ask for in a day. */
    static final int CALLS_PER_DAY = 3;

    public void register(final BackendServer server) {
        server.register("evredex.Api.call", (params, files) -> {
            String phone = params.get("phone");
            if (phone == null || phone.isEmpty())
                throw new ApiError(400, "手机号码不能为空");
            String today = LocalDate.now().toString();
            int count = 0;
            for (JSONObject call : AskMethods.rows(server.table("calls")))
                if (phone.equals(call.getString("phone")) && today.equals(call.getString("date")))
                    count++;
            Map<String, Object> data = new HashMap<String, Object>();
            if (count >= CALLS_PER_DAY) {
                data.put("status", "0");
                return BackendServer.reply(data, "同一天同一号码不可重复提交" + CALLS_PER_DAY + "次");
            }
            JSONObject call = new JSONObject(true);
            call.put("phone", phone);
            call.put("cid1", AskMethods.value(params.get("cid1")));
            call.put("date", today);
            call.put("time", LocalTime.now().withNano(0).toString());
            server.table("calls").add(call);
            data.put("status", "1");
            data.put("list", AskMethods.relatedByDepartment(server, params.get("cid1"), null));
            return BackendServer.reply(data, "提交成功，医生将尽快给您回电");
        });

        server.register("evredex.Member.doctor", (params, files) -> {
            List<Object> doctors = new ArrayList<Object>();
            if (AskMethods.find(server.table("health_records"), "user_id", params.get("user_id")) != null)
                for (JSONObject d : AskMethods.rows(server.table("doctors"))) {
                    int answers = 0;
                    for (JSONObject a : AskMethods.rows(server.table("answers")))
                        if (d.getString("uid").equals(a.getString("doctor_id")))
                            answers++;
                    Map<String, Object> row = new HashMap<String, Object>();
                    for (String key : new String[] {"uid", "username", "introduction", "avatar"})
                        row.put(key, AskMethods.value(d.getString(key)));
                    row.put("answers", String.valueOf(answers));
                    doctors.add(row);
                }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("doctor", doctors);
            return data;
        });
    }
}
