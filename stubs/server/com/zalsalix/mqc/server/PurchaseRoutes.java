package com.zalsalix.mqc.server;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.Request;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchase paths of the replacement server: the purchase page (THL for sale, its price, the coins
 * that pay), submitting a purchase and the purchase records by status. The sale, the price and the
 * coins come from seed.json "purchase"; purchases are kept on the buyer (User.purchases).
 * <p>
 * Status rule: a purchase is in progress ("1") while the buyer pays, for PAYMENT_MILLIS after it
 * was submitted. Once that time has passed, the next request for the purchase page or the records
 * (of any user) settles it, oldest first: it is completed ("2") when the THL still for sale covers
 * its number, which is then credited to the buyer's THL wallet (ledger event "purchase"), and
 * unsuccessful ("3") when it doesn't. THL still for sale = seed "forSale" less the completed
 * purchases of all users.
 */
class PurchaseRoutes {

    static final long PAYMENT_MILLIS = 60_000;

    static void register(ReplacementServer server) {
        Map<String, Object> sale = server.seed().purchase;

        server.route("trade/purchasepage.html", true, (request, user) -> {
            settle(server, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sell_wa", forSale(server).toPlainString());
            data.put("currSysPrice", sale.get("price"));
            data.put("coinslist", sale.get("coins"));
            return data;
        });

        server.route("trade/purchase.html", true, (request, user) -> {
            Map<String, Object> coin = null;
            for (Map<String, Object> candidate : (List<Map<String, Object>>) sale.get("coins")) {
                if (((String) candidate.get("en_name")).equalsIgnoreCase(request.get("coin_type"))) {
                    coin = candidate;
                }
            }
            if (coin == null) {
                throw new Refusal("0002", request.text("请选择币种", "Choose a coin"));
            }
            if (request.get("wallet_token").isEmpty() || request.get("add_label").isEmpty()) {
                throw new Refusal("0002", request.text("请输入钱包地址和地址标签", "Enter the wallet address and its label"));
            }
            BigDecimal number = request.positive("number", "认购数量有误", "Invalid number");
            settle(server, request);
            if (number.compareTo(forSale(server)) > 0) {
                throw new Refusal("0002", request.text("可认购THL不足", "Not enough THL for sale"));
            }
            BigDecimal price = new BigDecimal((String) sale.get("price"));
            // What the buyer pays, in the chosen coin: number x THL price / coin price.
            String pay = number.multiply(price).divide(new BigDecimal((String) coin.get("price")), 8, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString() + " " + request.get("coin_type").toUpperCase();
            Map<String, Object> purchase = new LinkedHashMap<>();
            purchase.put("coin_type", request.get("coin_type").toUpperCase());
            purchase.put("wallet_token", request.get("wallet_token"));
            purchase.put("add_label", request.get("add_label"));
            purchase.put("number", number.toPlainString());
            purchase.put("price", price.toPlainString());
            purchase.put("pay", pay);
            purchase.put("status", "1");
            purchase.put("created_at", ReplacementServer.now());
            purchase.put("time", System.currentTimeMillis());
            user.purchases.add(0, purchase);
            return new Answer(request.text("认购已提交，请支付 " + pay, "Purchase submitted, please pay " + pay), null);
        });

        server.route("trade/purchaserecord.html", true, (request, user) -> {
            String status = request.get("type");
            if (!status.matches("[123]")) {
                throw new Refusal("0002", request.text("记录类型有误", "Unknown record type"));
            }
            settle(server, request);
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> purchase : user.purchases) {
                if (status.equals(purchase.get("status"))) {
                    matching.add(purchase);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> purchase : request.page(matching)) {
                Map<String, Object> item = new LinkedHashMap<>(purchase);
                item.remove("time");
                list.add(item);
            }
            Map<String, Object> records = new LinkedHashMap<>();
            records.put("sum", String.valueOf(matching.size()));
            records.put("list", list);
            return Collections.singletonMap("list", records);
        });
    }

    /** THL still for sale: the seed's forSale less all completed purchases. */
    static BigDecimal forSale(ReplacementServer server) {
        BigDecimal left = new BigDecimal((String) server.seed().purchase.get("forSale"));
        for (User user : server.users) {
            for (Map<String, Object> purchase : user.purchases) {
                if ("2".equals(purchase.get("status"))) {
                    left = left.subtract(new BigDecimal(String.valueOf(purchase.get("number"))));
                }
            }
        }
        return left;
    }

    /** Settles the purchases whose payment time has passed, oldest first (the rule of the class comment). */
    private static void settle(ReplacementServer server, Request request) {
        List<Object[]> due = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (User user : server.users) {
            for (Map<String, Object> purchase : user.purchases) {
                Object time = purchase.get("time");
                if ("1".equals(purchase.get("status")) && time instanceof Number && now - ((Number) time).longValue() >= PAYMENT_MILLIS) {
                    due.add(new Object[]{user, purchase});
                }
            }
        }
        due.sort(Comparator.comparingLong(entry -> ((Number) ((Map<String, Object>) entry[1]).get("time")).longValue()));
        for (Object[] entry : due) {
            Map<String, Object> purchase = (Map<String, Object>) entry[1];
            BigDecimal number = new BigDecimal(String.valueOf(purchase.get("number")));
            if (number.compareTo(forSale(server)) <= 0) {
                purchase.put("status", "2");
                server.change(request, (User) entry[0], "THL", number, "purchase");
            } else {
                purchase.put("status", "3");
            }
        }
    }
}
