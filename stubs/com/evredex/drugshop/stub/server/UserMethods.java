/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the account methods (see BackendServer) - log in, register by SMS code, reset and
 * change the password, the member's profile, email and avatar. It also stands in for the SMS
 * gateway: a code it "sends" is printed on the console and kept in the state under "sms_codes"
 * (phone -> code). Its users and addresses are seeded from account-data.json beside this file.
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
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/account-data.json";

    private final Random random = new Random();

    public void register(final BackendServer server) {
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
            server.table("users").addAll(seed.getJSONArray("users"));
            server.table("addresses").addAll(seed.getJSONArray("addresses"));
            server.data().put("regions", seed.getJSONObject("regions"));
            server.data().put("sms_codes", new JSONObject());
            server.data().put("reset_verified", new JSONObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // Log in by mobile, user name or email and the password hash; a new session each time.
        server.register("evredex.User.logSubmit", (params, files) -> {
            JSONObject user = findUser(server, params.get("account"));
            if (user == null || !user.getString("password").equals(params.get("password")))
                return BackendServer.reply(status("0"), "账号或密码错误");
            user.put("session_id", newSession());
            return BackendServer.reply(userReply(server, user), "登录成功");
        });

        // Registration code for a phone not registered yet.
        server.register("evredex.User.sendValNum", (params, files) -> {
            String mobile = params.get("account");
            if (findUser(server, mobile) != null)
                throw new ApiError(400, "该手机号已注册");
            sendCode(server, mobile);
            return BackendServer.reply(status("1"), "验证码已发送");
        });

        // Creates the user when the code is the last one sent to that phone, and logs them in.
        server.register("evredex.User.regSubmit", (params, files) -> {
            String mobile = params.get("account");
            if (!takeCode(server, mobile, params.get("code")))
                return BackendServer.reply(status("0"), "验证码错误");
            if (findUser(server, mobile) != null)
                return BackendServer.reply(status("0"), "该手机号已注册");
            int id = 0;
            for (Object row : server.table("users"))
                id = Math.max(id, Integer.parseInt(((JSONObject) row).getString("user_id")));
            id++;
            // The member id is above every one in use: seed posts name members who have no account.
            int memberId = 1000 + id;
            for (Object table : server.data().values())
                if (table instanceof JSONArray)
                    for (Object row : (JSONArray) table)
                        if (row instanceof JSONObject && ArticleMethods.has(((JSONObject) row).getString("member_id")))
                            memberId = Math.max(memberId, Integer.parseInt(((JSONObject) row).getString("member_id")) + 1);
            JSONObject user = new JSONObject(true);
            user.put("user_id", "" + id);
            user.put("member_id", "" + memberId);
            user.put("session_id", newSession());
            user.put("user_name", "");
            user.put("alias", "");
            user.put("email", "");
            user.put("mobile", mobile);
            user.put("password", params.get("password"));
            user.put("avatar", "");
            user.put("sex", "0");
            user.put("total_integral", "0");
            user.put("credit1", "0");
            server.table("users").add(user);
            return BackendServer.reply(userReply(server, user), "注册成功");
        });

        // Forgot password, step 1: a reset code for a registered phone.
        server.register("evredex.User.checkAccount", (params, files) -> {
            String mobile = params.get("mobile");
            if (findUser(server, mobile) == null)
                throw new ApiError(400, "该手机号未注册");
            sendCode(server, mobile);
            return BackendServer.reply(status("1"), "验证码已发送");
        });

        // Step 2: the code is right, so the phone may set a new password.
        server.register("evredex.User.checkCode", (params, files) -> {
            String mobile = params.get("mobile");
            if (!takeCode(server, mobile, params.get("code")))
                throw new ApiError(400, "验证码错误");
            server.data().getJSONObject("reset_verified").put(mobile, "1");
            Map<String, Object> data = status("1");
            data.put("mobile", mobile);
            return data;
        });

        // Step 3: the new password hash for a phone that passed checkCode.
        server.register("evredex.User.findpwd", (params, files) -> {
            String mobile = params.get("mobile");
            JSONObject user = findUser(server, mobile);
            if (user == null || server.data().getJSONObject("reset_verified").remove(mobile) == null)
                throw new ApiError(400, "请先验证手机号");
            user.put("password", params.get("password"));
            return BackendServer.reply(status("1"), "密码修改成功");
        });

        // Logged-in change: the old hash must be the stored one (the key is spelled as the app sends it).
        server.register("evredex.User.chang_pwd", (params, files) -> {
            JSONObject user = userById(server, params.get("user_id"));
            if (user == null || !user.getString("password").equals(params.get("old_password")))
                throw new ApiError(400, "原密码错误");
            user.put("password", params.get("new_passowrd"));
            return BackendServer.reply(status("1"), "密码修改成功");
        });

        server.register("evredex.Member.get_user_info", (params, files) -> {
            JSONObject user = userById(server, params.get("user_id"));
            if (user == null)
                throw new ApiError(400, "用户不存在");
            return userReply(server, user);
        });

        server.register("evredex.Member.bind_email", (params, files) -> {
            JSONObject user = userById(server, params.get("user_id"));
            String email = params.get("email");
            JSONObject owner = findUser(server, email);
            if (user == null || (owner != null && owner != user)) {
                Map<String, Object> data = status("0");
                data.put("msg", "该邮箱已被绑定");
                return BackendServer.reply(data, "该邮箱已被绑定");
            }
            user.put("email", email);
            Map<String, Object> data = status("1");
            data.put("msg", "绑定成功");
            return BackendServer.reply(data, "绑定成功");
        });

        // Multipart: user_id and the image in data_stream[]; the image is kept in the "uploads" table,
        // which the server serves at <base>/uploads/<name>.
        server.register("evredex.Member.avatar", (params, files) -> {
            JSONObject user = userById(server, params.get("user_id"));
            List<byte[]> images = files.get("data_stream[]");
            if (user == null || images == null || images.isEmpty())
                return BackendServer.reply(status("0"), "修改头像失败");
            JSONObject upload = new JSONObject(true);
            upload.put("name", "avatar" + (server.table("uploads").size() + 1) + ".jpg");
            upload.put("type", "image/jpeg");
            upload.put("data", Base64.getEncoder().encodeToString(images.get(0)));
            server.table("uploads").add(upload);
            String url = server.getBaseUrl() + "/uploads/" + upload.getString("name");
            user.put("avatar", url);
            Map<String, Object> data = status("1");
            data.put("avatar", url);
            return BackendServer.reply(data, "修改头像成功");
        });
    }

    static Map<String, Object> status(String status) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", status);
        return data;
    }

    static JSONObject userById(BackendServer server, String userId) {
        for (Object row : server.table("users"))
            if (((JSONObject) row).getString("user_id").equals(userId))
                return (JSONObject) row;
        return null;
    }

    /** The user whose mobile, user name or email is the account. */
    private static JSONObject findUser(BackendServer server, String account) {
        if (account == null || account.isEmpty())
            return null;
        for (Object row : server.table("users")) {
            JSONObject user = (JSONObject) row;
            if (account.equals(user.getString("mobile")) || account.equals(user.getString("user_name"))
                    || account.equals(user.getString("email")))
                return user;
        }
        return null;
    }

    /** {status:"1", user:{every field of the user, default_address: the default address or absent}}. */
    private static Map<String, Object> userReply(BackendServer server, JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.put("default_address", AddressMethods.defaultAddress(server, user.getString("user_id")));
        Map<String, Object> data = status("1");
        data.put("user", copy);
        return data;
    }

    private String newSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The SMS gateway: a new six-digit code for the phone, printed as the message it would send. */
    private void sendCode(BackendServer server, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        server.data().getJSONObject("sms_codes").put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code);
    }

    /** Whether the code is the last one sent to the phone; a right code is used up. */
    private static boolean takeCode(BackendServer server, String mobile, String code) {
        JSONObject codes = server.data().getJSONObject("sms_codes");
        if (mobile == null || code == null || !code.equals(codes.getString(mobile)))
            return false;
        codes.remove(mobile);
        return true;
    }
}
