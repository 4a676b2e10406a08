package com.zalsalix.mqc.server;

import com.zalsalix.mqc.server.ReplacementServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Share paths of the replacement server: the user's invite code and share URL (the register page,
 * served here, carrying the invite code), and the users registered with that invite code.
 */
class ShareRoutes {

    static final String REGISTER_PAGE = "site/register.html";

    static void register(ReplacementServer server) {
        server.file(REGISTER_PAGE, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册 MQC</title></head><body>"
                + "<h3>注册 MQC</h3><p>邀请码：<b id=\"code\"></b></p><p>请在 MQC 应用的注册页填写此邀请码。</p>"
                + "<script>document.getElementById('code').textContent="
                + "new URLSearchParams(location.search).get('invite_code');</script></body></html>")
                .getBytes(StandardCharsets.UTF_8));

        server.route("site/sharecode.html", true, (request, user) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mycode", user.inviteCode);
            data.put("share_qrcode", server.baseUrl() + REGISTER_PAGE + "?invite_code=" + user.inviteCode);
            return data;
        });

        server.route("user/sharerecord.html", true, (request, user) -> {
            List<Map<String, Object>> invited = new ArrayList<>();
            for (User candidate : server.users) {
                if (user.inviteCode.equals(candidate.invitedBy)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("username", candidate.phone);
                    row.put("phone", candidate.phone);
                    row.put("created_at", candidate.createdAt);
                    invited.add(0, row);
                }
            }
            int page = Integer.parseInt(request.get("page"));
            int from = Math.min(invited.size(), (page - 1) * 20);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count_total", invited.size());
            data.put("list", invited.subList(from, Math.min(invited.size(), from + 20)));
            return data;
        });
    }
}
