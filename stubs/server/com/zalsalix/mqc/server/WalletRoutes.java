package com.zalsalix.mqc.server;

import static com.zalsalix.mqc.server.ReplacementServer.plain;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet paths of the replacement server (home menu screens): the THL and ASSET wallets and the
 * exchange of THL into ASSET, transfers of THL between users, award records, and the team made
 * from invite codes with its award. Every change of a wallet goes through server.change, so it
 * lands in the user's ledger, which the record lists read back.
 */
class WalletRoutes {

    /** ASSET a user gets for one THL exchanged; the screen shows it as the scale. */
    static final BigDecimal SCALE = new BigDecimal("1.2");
    /**
     * The team award: 10 THL for each direct member and 5 THL for each member of theirs. A claim
     * pays what the team has earned so far less what earlier claims paid (the user's "team_award"
     * ledger entries), so each member pays once.
     */
    static final BigDecimal DIRECT_AWARD = new BigDecimal("10");
    static final BigDecimal SECOND_AWARD = new BigDecimal("5");

    static void register(ReplacementServer server) {
        // The total asset is THL and ASSET together: an exchange at a scale above 1 raises it.
        server.route("user/getwalletcare.html", true, (request, user) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("asset", plain(user.balance("THL").add(user.balance("ASSET"))));
            data.put("THL", plain(user.balance("THL")));
            data.put("scale", plain(SCALE));
            return data;
        });

        server.route("user/thlexchange.html", true, (request, user) -> {
            BigDecimal num = request.positive("num", "请输入正确的数量", "Enter a valid amount");
            server.checkPayPassword(request, user, request.get("jy_pwd"));
            server.change(request, user, "THL", num.negate(), "thl_exchange");
            server.change(request, user, "ASSET", num.multiply(SCALE).stripTrailingZeros(), "thl_exchange");
            return new Answer(request.text("兑换成功", "Exchanged"), null);
        });

        server.route("user/thlexchangelist.html", true, (request, user) ->
                request.countedPage(records(user, "thl_exchange", "THL")));

        server.route("user/thlrollout.html", true, (request, user) -> {
            BigDecimal num = request.positive("num", "请输入正确的数量", "Enter a valid amount");
            User receiver = server.user(request.get("account"));
            if (receiver == null || receiver == user) {
                throw new Refusal("0002", request.text("转让账号不存在", "No such account"));
            }
            String tail = request.get("phone_end");
            if (tail.length() < 4 || !receiver.phone.endsWith(tail)) {
                throw new Refusal("0002", request.text("手机号码与转让账号不符", "The phone does not match the account"));
            }
            server.checkPayPassword(request, user, request.get("jy_pwd"));
            server.change(request, user, "THL", num.negate(), "transfer_out");
            user.ledger.get(0).put("username", receiver.phone);
            server.change(request, receiver, "THL", num, "transfer_in");
            receiver.ledger.get(0).put("username", user.phone);
            return new Answer(request.text("转出成功", "Transferred"), null);
        });

        // type "1": transfers in, "2": transfers out.
        server.route("user/transferrecord.html", true, (request, user) ->
                request.countedPage(records(user, "2".equals(request.get("type")) ? "transfer_out" : "transfer_in", "THL")));

        // Awards are the ledger entries whose event ends in "award".
        server.route("user/myawardrecord.html", true, (request, user) -> {
            List<Map<String, Object>> awards = new ArrayList<>();
            for (Map<String, Object> entry : user.ledger) {
                String event = (String) entry.get("event_type");
                if (event.endsWith("award")) {
                    Map<String, Object> row = record(entry);
                    row.put("remark", "team_award".equals(event) ? request.text("团队奖励", "Team award") : event);
                    awards.add(row);
                }
            }
            return request.countedPage(awards);
        });

        server.route("user/myteam.html", true, (request, user) -> {
            List<User> direct = members(server, user);
            int second = 0;
            for (User member : direct) {
                second += members(server, member).size();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count_total", String.valueOf(direct.size() + second));
            data.put("count_first", String.valueOf(direct.size()));
            data.put("count_second", String.valueOf(second));
            data.put("datainfo", request.countedPage(rows(direct)).get("list"));
            return data;
        });

        // Only the user's own direct members can be looked into.
        server.route("user/searchteam.html", true, (request, user) -> {
            for (User member : members(server, user)) {
                if (String.valueOf(member.id).equals(request.get("id"))) {
                    Map<String, Object> data = request.countedPage(rows(members(server, member)));
                    data.put("count_total", String.valueOf(data.get("count_total")));
                    return data;
                }
            }
            throw new Refusal("0002", request.text("该用户不是你的直推成员", "Not a member of your team"));
        });

        server.route("user/teamaward.html", true, (request, user) -> {
            BigDecimal earned = BigDecimal.ZERO;
            for (User member : members(server, user)) {
                earned = earned.add(DIRECT_AWARD).add(SECOND_AWARD.multiply(new BigDecimal(members(server, member).size())));
            }
            for (Map<String, Object> entry : user.ledger) {
                if ("team_award".equals(entry.get("event_type"))) {
                    earned = earned.subtract(new BigDecimal((String) entry.get("number")));
                }
            }
            if (earned.signum() <= 0) {
                throw new Refusal("0002", request.text("暂无可领取的团队奖励", "No team award to claim"));
            }
            server.change(request, user, "THL", earned, "team_award");
            return new Answer(request.text("领取成功，获得 " + plain(earned) + " THL", "Claimed " + plain(earned) + " THL"), null);
        });
    }

    /** The user's ledger entries of this event on this wallet, newest first, as record rows. */
    private static List<Map<String, Object>> records(User user, String event, String wallet) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> entry : user.ledger) {
            if (event.equals(entry.get("event_type")) && wallet.equals(entry.get("wallet_type"))) {
                records.add(record(entry));
            }
        }
        return records;
    }

    private static Map<String, Object> record(Map<String, Object> entry) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", entry.get("username"));
        row.put("num", plain(new BigDecimal((String) entry.get("number")).abs()));
        row.put("created_at", entry.get("created_at"));
        return row;
    }

    /** The users registered with this user's invite code, in the order they joined. */
    private static List<User> members(ReplacementServer server, User user) {
        List<User> members = new ArrayList<>();
        for (User candidate : server.users) {
            if (user.inviteCode.equals(candidate.invitedBy)) {
                members.add(candidate);
            }
        }
        return members;
    }

    private static List<Map<String, Object>> rows(List<User> members) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User member : members) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", String.valueOf(member.id));
            row.put("username", member.phone);
            row.put("phone", member.phone);
            row.put("created_at", member.createdAt);
            rows.add(row);
        }
        return rows;
    }
}
