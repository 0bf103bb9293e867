/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the member's delivery addresses (see BackendServer). Rows of the "addresses" table
 * (seeded with the users by UserMethods from account-data.json) carry the region ids of the app's
 * address.db and their names from the "regions" map; a user has at most one is_default "1", which
 * the user object shows as default_address.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressMethods implements MethodGroup {

    private static final String[] FIELDS = { "consignee", "mobile", "province", "city", "district", "address", "zipcode" };

    public void register(final BackendServer server) {
        server.register("evredex.Member.get_address_list", (params, files) -> {
            Map<String, Object> data = UserMethods.status("1");
            data.put("list", addresses(server, params.get("user_id")));
            return data;
        });

        // A new address; "2" when the user already has the same one.
        server.register("evredex.Member.add_address", (params, files) -> {
            String userId = params.get("user_id");
            if (UserMethods.userById(server, userId) == null)
                return BackendServer.reply(UserMethods.status("0"), "提交失败");
            if (findSame(server, userId, params, null) != null)
                return BackendServer.reply(UserMethods.status("2"), "地址重复");
            int id = 0;
            for (Object row : server.table("addresses"))
                id = Math.max(id, Integer.parseInt(((JSONObject) row).getString("address_id")));
            JSONObject address = new JSONObject(true);
            address.put("address_id", "" + (id + 1));
            address.put("user_id", userId);
            fill(server, address, params);
            server.table("addresses").add(address);
            Map<String, Object> data = UserMethods.status("1");
            data.put("info", address);
            return BackendServer.reply(data, "提交成功");
        });

        server.register("evredex.Member.update_address", (params, files) -> {
            String userId = params.get("user_id");
            JSONObject address = find(server, userId, params.get("address_id"));
            if (address == null)
                return BackendServer.reply(UserMethods.status("0"), "地址不存在");
            if (findSame(server, userId, params, address) != null)
                return BackendServer.reply(UserMethods.status("2"), "地址重复");
            fill(server, address, params);
            Map<String, Object> data = UserMethods.status("1");
            data.put("info", address);
            return BackendServer.reply(data, "修改成功");
        });

        server.register("evredex.Member.del_address", (params, files) -> {
            JSONObject address = find(server, params.get("user_id"), params.get("address_id"));
            if (address == null)
                return BackendServer.reply(UserMethods.status("0"), "地址不存在");
            server.table("addresses").remove(address);
            return BackendServer.reply(UserMethods.status("1"), "删除成功");
        });
    }

    /** The user's default address, or null. */
    static JSONObject defaultAddress(BackendServer server, String userId) {
        for (JSONObject address : addresses(server, userId))
            if ("1".equals(address.getString("is_default")))
                return address;
        return null;
    }

    private static List<JSONObject> addresses(BackendServer server, String userId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object row : server.table("addresses"))
            if (((JSONObject) row).getString("user_id").equals(userId))
                rows.add((JSONObject) row);
        return rows;
    }

    private static JSONObject find(BackendServer server, String userId, String addressId) {
        for (JSONObject address : addresses(server, userId))
            if (address.getString("address_id").equals(addressId))
                return address;
        return null;
    }

    /** Another address of the user with the same fields as the params. */
    private static JSONObject findSame(BackendServer server, String userId, Map<String, String> params, JSONObject except) {
        next:
        for (JSONObject address : addresses(server, userId)) {
            if (address == except)
                continue;
            for (String field : FIELDS)
                if (!address.getString(field).equals(params.getOrDefault(field, "")))
                    continue next;
            return address;
        }
        return null;
    }

    /** Sets the fields and region names from the params; a new default clears the user's others. */
    private static void fill(BackendServer server, JSONObject address, Map<String, String> params) {
        for (String field : FIELDS)
            address.put(field, params.getOrDefault(field, ""));
        JSONObject regions = server.data().getJSONObject("regions");
        for (String region : new String[] { "province", "city", "district" })
            address.put(region + "_value", regions.getOrDefault(address.getString(region), address.getString(region)));
        String isDefault = "1".equals(params.get("is_default")) ? "1" : "0";
        if (isDefault.equals("1"))
            for (JSONObject other : addresses(server, address.getString("user_id")))
                other.put("is_default", "0");
        address.put("is_default", isDefault);
    }
}
