package com.zalsalix.mqc.server;

import static com.zalsalix.mqc.server.ReplacementServer.item;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Home tab paths of the replacement server: the home data (user header, balances, menu, the notice
 * once a login) and the daily sign-in. Levels, menu and notice come from seed.json "home".
 */
class HomeRoutes {

    static void register(ReplacementServer server) {
        server.route("api/usermsg.html", true, (request, user) -> {
            Map<String, Object> home = server.seed().home;
            int team = team(server, user);
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("user_img", user.icon == null ? "" : user.icon);
            header.put("userid", String.valueOf(user.id));
            header.put("username", user.phone);
            header.put("levelname", level(request, home, team));
            header.put("groupnum", String.valueOf(team));

            Map<String, BigDecimal> wallets = new TreeMap<>(user.wallets);
            wallets.putIfAbsent("THL", BigDecimal.ZERO);
            List<Map<String, Object>> assets = new ArrayList<>();
            wallets.forEach((name, balance) -> assets.add(item("name", name, "num", balance.toPlainString())));

            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> menu : (List<Map<String, Object>>) home.get("menu")) {
                Map<String, Object> entry = item("menuNum", menu.get("menuNum"), "title", request.text((String) menu.get("title"), (String) menu.get("titleEn")));
                entry.put("open", menu.get("open"));
                // A page of this server is given by its path.
                String url = (String) menu.get("url");
                entry.put("url", url == null || url.contains("://") ? url : server.baseUrl() + url);
                content.add(entry);
            }

            Map<String, Object> notice = (Map<String, Object>) home.get("notice");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", header);
            data.put("assets", assets);
            data.put("content", content);
            // The notice shows on the first home data of each login.
            data.put("showNotice", !user.token.equals(user.noticeFor));
            data.put("adds", item("title", request.text((String) notice.get("title"), (String) notice.get("titleEn")),
                    "content", request.text((String) notice.get("content"), (String) notice.get("contentEn"))));
            user.noticeFor = user.token;
            return data;
        });

        server.route("api/checksign.html", true, (request, user) -> {
            String today = LocalDate.now().toString();
            if (today.equals(user.signDate)) {
                throw new Refusal("0002", request.text("今天已经签到过了", "Already signed in today"));
            }
            user.signDate = today;
            return new Answer(request.text("签到成功", "Signed in"), null);
        });
    }

    /** Members the user invited and the ones they invited. */
    static int team(ReplacementServer server, User user) {
        int count = 0;
        for (User first : server.users) {
            if (user.inviteCode.equals(first.invitedBy)) {
                count++;
                for (User second : server.users) {
                    if (first.inviteCode.equals(second.invitedBy)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** The highest level whose team size the user's team reaches. */
    private static String level(ReplacementServer.Request request, Map<String, Object> home, int team) {
        String name = "";
        for (Map<String, Object> level : (List<Map<String, Object>>) home.get("levels")) {
            if (team >= ((Number) level.get("team")).intValue()) {
                name = request.text((String) level.get("name"), (String) level.get("nameEn"));
            }
        }
        return name;
    }
}
