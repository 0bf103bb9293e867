/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: a member's points (member points and question points, their exchange and history),
 * coupons and collections (see BackendServer). Seeds are in points-data.json beside this file.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberPointsMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/points-data.json";

    /** Member ranks: a total below one of these has it as the next goal. */
    private static final int[] RANKS = { 1000, 5000, 8000, 10000, 15000, 20000 };

    private BackendServer server;

    public void register(final BackendServer server) {
        this.server = server;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
            for (String table : new String[] { "member_points", "integral_history", "credit_history", "coupons" })
                server.table(table).addAll(seed.getJSONArray(table));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // Member points: the total, the next rank and the history, newest first.
        server.register("evredex.member.myMemberIntegral", (params, files) -> {
            JSONObject account = account(params.get("user_id"), null);
            int total = Integer.parseInt(account.getString("total_integral"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("integral", totals(total));
            data.put("history", history("integral_history", "user_id", account.getString("user_id")));
            return data;
        });

        // Question points: the same for credit1, looked up by member_id.
        server.register("evredex.member.myQuestionIntegral", (params, files) -> {
            JSONObject account = account(null, params.get("member_id"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("integral", totals(Integer.parseInt(account.getString("credit1"))));
            data.put("history", history("credit_history", "member_id", account.getString("member_id")));
            return data;
        });

        // What can be exchanged: member points and question points.
        server.register("evredex.member.showIntegral", (params, files) -> {
            if (!ArticleMethods.has(params.get("user_id")))
                throw new ApiError(401, "请先登录");
            JSONObject account = account(params.get("user_id"), params.get("member_id"));
            Map<String, Object> member = new HashMap<String, Object>();
            member.put("total_integral", account.getString("total_integral"));
            Map<String, Object> ask = new HashMap<String, Object>();
            ask.put("credit1", account.getString("credit1"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("member", member);
            data.put("ask", ask);
            return data;
        });

        // Moves question points into member points, one for one, and logs it three ways.
        server.register("evredex.member.integralExchange", (params, files) -> {
            if (!ArticleMethods.has(params.get("user_id")))
                return ArticleMethods.status("0", "请先登录");
            JSONObject account = account(params.get("user_id"), params.get("member_id"));
            int credit1 = Integer.parseInt(account.getString("credit1"));
            int integral;
            try {
                integral = Integer.parseInt(params.get("integral"));
            } catch (NumberFormatException e) {
                return ArticleMethods.status("0", "兑换数量不正确");
            }
            if (integral <= 0 || integral > credit1)
                return ArticleMethods.status("0", "问答积分不足");
            credit1 -= integral;
            account.put("credit1", String.valueOf(credit1));
            account.put("total_integral", String.valueOf(Integer.parseInt(account.getString("total_integral")) + integral));
            String now = ArticleMethods.now().substring(0, 16);
            JSONObject log = new JSONObject();
            log.put("user_id", account.getString("user_id"));
            log.put("dateline", now);
            log.put("info", String.valueOf(credit1));
            log.put("integral", String.valueOf(integral));
            server.table("exchange_log").add(log);
            JSONObject memberLog = new JSONObject();
            memberLog.put("user_id", account.getString("user_id"));
            memberLog.put("dateline", now);
            memberLog.put("info", "问答积分兑换");
            memberLog.put("integral", "+" + integral);
            server.table("integral_history").add(memberLog);
            JSONObject creditLog = new JSONObject();
            creditLog.put("member_id", account.getString("member_id"));
            creditLog.put("date", now);
            creditLog.put("operation", "兑换会员积分");
            creditLog.put("credit1", "-" + integral);
            server.table("credit_history").add(creditLog);
            return ArticleMethods.status("1", "兑换成功");
        });

        // The exchanges made, newest first.
        server.register("evredex.member.integralExchangeLog", (params, files) -> {
            JSONObject account = account(params.get("user_id"), null);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("info", history("exchange_log", "user_id", account.getString("user_id")).get("info"));
            return data;
        });

        // A member's coupons by state: "unexpired" (not used, end_time not passed), "used", "expired".
        server.register("evredex.Api.coupon", (params, files) -> {
            String today = ArticleMethods.now().substring(0, 10);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Object o : server.table("coupons")) {
                JSONObject coupon = (JSONObject) o;
                String state = "1".equals(coupon.getString("used")) ? "used"
                        : coupon.getString("end_time").compareTo(today) < 0 ? "expired" : "unexpired";
                if (coupon.getString("member_id").equals(params.get("member_id")) && state.equals(params.get("operate")))
                    rows.add(new HashMap<String, Object>(coupon));
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("list", rows);
            return data;
        });

        // Collections: type 1 the user's goods favourites ("collects", joined with products), type 3
        // the member's favourite encyclopedia articles, type 2 the shared ones; newest first.
        server.register("evredex.member.myCollect", (params, files) -> {
            String type = params.get("type");
            Map<String, Object> data = new HashMap<String, Object>();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            if ("1".equals(type)) {
                JSONArray collects = server.table("collects");
                for (int i = collects.size() - 1; i >= 0; i--) {
                    JSONObject collect = collects.getJSONObject(i);
                    JSONObject product = ArticleMethods.find(server.table("products"), "goods_id", collect.getString("goods_id"));
                    if (product != null && collect.getString("user_id") != null && collect.getString("user_id").equals(params.get("user_id")))
                        rows.add(pick(product, "goods_id", "goods_name", "goods_thumb", "market_price", "shop_price", "size"));
                }
                data.put("product", rows);
            } else if ("2".equals(type) || "3".equals(type)) {
                JSONArray stows = server.table("arc_stows");
                for (int i = stows.size() - 1; i >= 0; i--) {
                    JSONObject stow = stows.getJSONObject(i);
                    JSONObject article = ArticleMethods.find(server.table("articles"), "id", stow.getString("aid"));
                    if (article != null && stow.getString("member_id").equals(params.get("member_id"))
                            && ArticleMethods.isShare(server, article) == "2".equals(type))
                        rows.add(pick(article, "id", "litpic", "title", "description", "pubdate"));
                }
                data.put("2".equals(type) ? "share_arch" : "arch", rows);
            } else {
                throw new ApiError(400, "收藏类型不正确");
            }
            return data;
        });
    }

    /**
     * The points of a user (by user_id, else by member_id): the user's row in the users table,
     * which holds total_integral and credit1; for a user not there, a row of member_points,
     * created empty when absent.
     */
    private JSONObject account(String userId, String memberId) {
        String key = ArticleMethods.has(userId) ? "user_id" : "member_id";
        String id = ArticleMethods.has(userId) ? userId : memberId;
        JSONObject account = ArticleMethods.find(server.table("users"), key, id);
        if (account == null)
            account = ArticleMethods.find(server.table("member_points"), key, id);
        if (account == null) {
            account = new JSONObject();
            account.put("user_id", String.valueOf(userId));
            account.put("member_id", String.valueOf(memberId));
            server.table("member_points").add(account);
        }
        for (String points : new String[] { "total_integral", "credit1" })
            if (!ArticleMethods.has(account.getString(points)))
                account.put(points, "0");
        return account;
    }

    private static Map<String, Object> totals(int total) {
        int max = RANKS[RANKS.length - 1];
        for (int i = RANKS.length - 1; i >= 0; i--)
            if (total < RANKS[i])
                max = RANKS[i];
        Map<String, Object> integral = new HashMap<String, Object>();
        integral.put("total_integral", String.valueOf(total));
        integral.put("maxcosts", String.valueOf(max));
        return integral;
    }

    /** {info: the rows of table whose key is id, newest first}. */
    private Map<String, Object> history(String table, String key, String id) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        JSONArray all = server.table(table);
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.getJSONObject(i).getString(key).equals(id))
                rows.add(new HashMap<String, Object>(all.getJSONObject(i)));
        Map<String, Object> history = new HashMap<String, Object>();
        history.put("info", rows);
        return history;
    }

    private static Map<String, Object> pick(JSONObject source, String... keys) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (String key : keys)
            row.put(key, source.getString(key) == null ? "" : source.getString(key));
        return row;
    }
}
