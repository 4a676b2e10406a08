package com.zalsalix.mqc.server;

import static com.zalsalix.mqc.server.ReplacementServer.item;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.Request;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Me tab paths of the replacement server: the me data and its menu, the total consumption, the
 * avatar, password change with an SMS code, unblocking, user info, the Alipay binding, the
 * account records (the user's ledger), notices, about us and real-name verification. Menu titles,
 * event names, notices and about-us entries come from seed.json "me".
 */
class MeRoutes {

    static void register(ReplacementServer server) {
        Map<String, Object> me = server.seed().me;

        // Menu items 1..9; item 9 (real-name verification) opens while the user is not verified.
        server.route("user/mycontent.html", true, (request, user) -> {
            List<Map<String, Object>> menu = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) me.get("menu")) {
                menu.add(item("menuNum", item.get("menuNum"), "title", request.text((String) item.get("title"), (String) item.get("titleEn"))));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("icon", user.icon == null ? "" : user.icon);
            data.put("username", user.phone);
            data.put("isvip", totalBuy(user).signum() > 0 ? "VIP" : request.text("普通用户", "Member"));
            data.put("realnameClick", user.realname == null);
            data.put("menu_list", menu);
            return data;
        });

        // The sum of the user's completed purchases (status "2", PurchaseRoutes).
        server.route("user/gettotalbuy.html", true, (request, user) -> {
            String total = totalBuy(user).stripTrailingZeros().toPlainString();
            return new Answer(request.text("累计消费：" + total + " THL", "Total consumption: " + total + " THL"), null);
        });

        server.route("user/updicon.html", true, (request, user) -> {
            String src = request.get("filename");
            if (server.stored(src) == null) {
                throw new Refusal("0002", request.text("请先上传头像", "Upload the picture first"));
            }
            user.icon = src;
            return new Answer(request.text("头像已更新", "Avatar updated"), item("src", src, "icon", src));
        });

        // type "1" login password (the user logs in again), "2" trade password; the phone is the
        // user's own, with the last SMS code sent to it.
        server.route("user/changepassword.html", true, (request, user) -> {
            if (!user.phone.equals(request.get("phone")) || !user.areaCode.equals(request.get("quhao"))) {
                throw new Refusal("0002", request.text("手机号与当前账号不符", "The phone is not this account's"));
            }
            AccountRoutes.checkCode(server, request, user.areaCode + user.phone);
            if ("2".equals(request.get("type"))) {
                user.payPassword = request.get("newpwd");
                return new Answer(request.text("交易密码修改成功", "Trade password changed"), null);
            }
            user.password = request.get("newpwd");
            user.token = null;
            return new Answer(request.text("登录密码修改成功，请重新登录", "Login password changed, log in again"), null);
        });

        // An account blocked after wrong trade passwords (ReplacementServer.checkPayPassword) is
        // unblocked with its login password.
        server.route("api/deblock.html", false, (request, user) -> {
            User found = server.user(request.get("username"));
            if (found == null || !found.password.equals(request.get("pwd"))) {
                throw new Refusal("0002", request.text("账号或密码错误", "Wrong account or password"));
            }
            if (!found.blocked) {
                throw new Refusal("0002", request.text("该账号未被冻结", "This account is not blocked"));
            }
            found.blocked = false;
            found.payPasswordErrors = 0;
            return new Answer(request.text("账号已解封", "Account unblocked"), null);
        });

        server.route("user/userinfo.html", true, (request, user) -> {
            Map<String, Object> data = item("icon", user.icon == null ? "" : user.icon, "username", user.phone);
            data.put("phone", "+" + user.areaCode + " " + user.phone);
            return data;
        });

        server.route("user/getalipay.html", true, (request, user) -> {
            Map<String, Object> data = item("truename", user.truename, "alipay", user.alipay);
            data.put("idcard", user.idcard);
            data.put("alipay_img", user.alipayImg);
            return data;
        });

        server.route("user/bindalipay.html", true, (request, user) -> {
            if (server.stored(request.get("alipay_img")) == null) {
                throw new Refusal("0002", request.text("请上传支付宝收款二维码", "Upload the Alipay receiving QR code"));
            }
            user.truename = request.get("truename");
            user.alipay = request.get("alipay");
            user.idcard = request.get("idcard");
            user.alipayImg = request.get("alipay_img");
            return new Answer(request.text("支付宝绑定成功", "Alipay bound"), null);
        });

        // The filters: the seeded event types and any other in the user's ledger; the user's wallets.
        server.route("user/accounttype.html", true, (request, user) -> {
            Set<String> events = new LinkedHashSet<>(events(me).keySet());
            Set<String> wallets = new TreeSet<>(user.wallets.keySet());
            for (Map<String, Object> entry : user.ledger) {
                events.add((String) entry.get("event_type"));
                wallets.add((String) entry.get("wallet_type"));
            }
            List<Map<String, Object>> eventTypes = new ArrayList<>();
            for (String event : events) {
                eventTypes.add(item("type", event, "name", eventName(request, me, event)));
            }
            List<Map<String, Object>> walletTypes = new ArrayList<>();
            for (String wallet : wallets) {
                walletTypes.add(item("type", wallet, "name", wallet));
            }
            return item("event_type", eventTypes, "wallet_type", walletTypes);
        });

        // The user's ledger, newest first, filtered by event and wallet type when given.
        server.route("user/accountlist.html", true, (request, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> entry : user.ledger) {
                if (matches(request, "event_type", entry) && matches(request, "wallet_type", entry)) {
                    Map<String, Object> row = new LinkedHashMap<>(entry);
                    row.put("event_name", eventName(request, me, (String) entry.get("event_type")) + " " + entry.get("wallet_type"));
                    rows.add(row);
                }
            }
            return request.countedPage(rows);
        });

        server.route("user/noticelist.html", true, (request, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> notice : (List<Map<String, Object>>) me.get("notices")) {
                Map<String, Object> row = item("title", request.text((String) notice.get("title"), (String) notice.get("titleEn")),
                        "content", request.text((String) notice.get("content"), (String) notice.get("contentEn")));
                row.put("created_at", notice.get("created_at"));
                rows.add(row);
            }
            return request.countedPage(rows);
        });

        server.route("user/aboutus.html", true, (request, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> entry : (List<Map<String, Object>>) me.get("aboutUs")) {
                rows.add(item("title", request.text((String) entry.get("title"), (String) entry.get("titleEn")),
                        "content", request.text((String) entry.get("content"), (String) entry.get("contentEn"))));
            }
            return rows;
        });

        server.route("user/getrealname.html", true, (request, user) -> {
            Map<String, Object> data = item("realname", user.realname, "idcard", user.realIdcard);
            data.put("front_img", user.frontImg);
            data.put("back_img", user.backImg);
            return data;
        });

        server.route("user/realname.html", true, (request, user) -> {
            if (user.realname != null) {
                throw new Refusal("0002", request.text("已实名认证", "Already verified"));
            }
            if (server.stored(request.get("front_img")) == null || server.stored(request.get("back_img")) == null) {
                throw new Refusal("0002", request.text("请分别上传身份证正反面", "Upload both sides of the ID card"));
            }
            user.realname = request.get("realname");
            user.realIdcard = request.get("idcard");
            user.frontImg = request.get("front_img");
            user.backImg = request.get("back_img");
            return new Answer(request.text("实名认证成功", "Verified"), null);
        });
    }

    static BigDecimal totalBuy(User user) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> purchase : user.purchases) {
            if ("2".equals(purchase.get("status"))) {
                total = total.add(new BigDecimal(String.valueOf(purchase.get("number"))));
            }
        }
        return total;
    }

    private static boolean matches(Request request, String key, Map<String, Object> entry) {
        return request.get(key).isEmpty() || request.get(key).equals(entry.get(key));
    }

    private static Map<String, List<String>> events(Map<String, Object> me) {
        return (Map<String, List<String>>) me.get("events");
    }

    /** The seeded name of an event type in the request's language, else the type itself. */
    private static String eventName(Request request, Map<String, Object> me, String event) {
        List<String> names = events(me).get(event);
        return names == null ? event : request.text(names.get(0), names.get(1));
    }
}
