/*
 * Registers the account endpoints on the replacement server, each a lambda answering a request
 * with data, an Answer or a thrown Refusal. The update check points at a zero-filled file sized
 * from the seed. SMS codes are kept under area code plus phone, printed to standard output, and
 * used up by checkCode during registration and password reset; registration also needs a known
 * invite code.
 */
package com.zalsalix.mqc.server;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account paths of the replacement server: version check and update package, login, area codes,
 * SMS codes, register and password reset.
 */
class AccountRoutes {

    static void register(ReplacementServer server) {
        Map<String, Object> version = server.seed().version;
        String apk = "download/mqc.apk";
        server.file(apk, new byte[((Number) version.get("apkSize")).intValue()]);
        server.route("api/versionupdate.html", false, (request, user) -> {
            Map<String, Object> data = new LinkedHashMap<>(version);
            data.remove("apkSize");
            data.put("url", server.baseUrl() + apk);
            return data;
        });

        server.route("api/loginapi.html", false, (request, user) -> {
            User found = server.user(request.get("phone"));
            if (found == null || !found.password.equals(request.get("password"))) {
                throw new Refusal("0002", request.text("账号或密码错误", "Wrong account or password"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", server.logIn(found));
            data.put("user", profile(found));
            return new Answer(request.text("登录成功", "Logged in"), data);
        });

        server.route("user/areacode.html", false, (request, user) -> server.seed().areaCodes);

        server.route("api/intsendmsg.html", false, (request, user) -> {
            String code = server.randomDigits(6);
            server.smsCodes.put(request.get("quhao") + request.get("phone"), code);
            System.out.println("[server] SMS code for +" + request.get("quhao") + " " + request.get("phone") + ": " + code);
            return new Answer(request.text("验证码已发送", "Code sent"), null);
        });

        server.route("api/registerapi.html", false, (request, user) -> {
            checkCode(server, request, request.get("quhao") + request.get("phone"));
            if (server.user(request.get("phone")) != null) {
                throw new Refusal("0002", request.text("该手机号已注册", "This phone is already registered"));
            }
            User inviter = null;
            for (User candidate : server.users) {
                if (candidate.inviteCode.equalsIgnoreCase(request.get("invite_code"))) {
                    inviter = candidate;
                }
            }
            if (inviter == null) {
                throw new Refusal("0002", request.text("邀请码不存在", "Unknown invite code"));
            }
            server.addUser(request.get("phone"), request.get("quhao"), request.get("password"), request.get("traspass"), inviter.inviteCode);
            return new Answer(request.text("注册成功", "Registered"), null);
        });

        server.route("api/forgetpasswordapi.html", false, (request, user) -> {
            checkCode(server, request, request.get("strphone"));
            for (User candidate : server.users) {
                if ((candidate.areaCode + candidate.phone).equals(request.get("strphone"))) {
                    candidate.password = request.get("password");
                    candidate.token = null;
                    return new Answer(request.text("密码已重置", "Password reset"), null);
                }
            }
            throw new Refusal("0002", request.text("该手机号未注册", "This phone is not registered"));
        });
    }

    /** The SMS code must be the last one sent to this area code + phone; it is used up. */
    static void checkCode(ReplacementServer server, ReplacementServer.Request request, String phone) {
        String code = server.smsCodes.get(phone);
        if (code == null || !code.equals(request.get("code"))) {
            throw new Refusal("0002", request.text("验证码错误", "Wrong verification code"));
        }
        server.smsCodes.remove(phone);
    }

    static Map<String, Object> profile(User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", String.valueOf(user.id));
        profile.put("phone", user.phone);
        profile.put("username", user.phone);
        return profile;
    }
}
