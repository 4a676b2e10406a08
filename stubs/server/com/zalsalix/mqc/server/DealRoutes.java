package com.zalsalix.mqc.server;

import static com.zalsalix.mqc.server.ReplacementServer.plain;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.Request;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deal paths of the replacement server: the THL market. A user applies to buy an amount of THL
 * (buy management, with the trade password); the application is an order in the market. Another
 * user trades it (with the trade password) and so sells to the applicant: the THL and the miner
 * fee leave the seller's wallet then. The buyer pays the seller outside the app (to the seller's
 * bound Alipay), uploads the proof and confirms; the seller confirms receipt and the THL reaches
 * the buyer, or appeals: an appeal suggestion of the seller naming a paid order (SuggestionRoutes)
 * marks it appealed. The buyer may cancel an order nobody has traded yet.
 */
class DealRoutes {

    /** Order statuses, as TransactionDetailActivity acts on them ("0" cancel, "7"/"2" confirm, "2" appeal). */
    static final String LISTED = "0";
    static final String UNPAID = "7";
    static final String PAID = "2";
    static final String DONE = "3";
    static final String CANCELLED = "4";
    static final String APPEALED = "5";

    static class Order {
        int id;
        User buyer;
        User seller;
        BigDecimal number;
        BigDecimal price;
        BigDecimal fee;
        String createdAt = ReplacementServer.now();
        String status = LISTED;
        String proof;

        BigDecimal amount() {
            return price.multiply(number).setScale(2, RoundingMode.HALF_UP);
        }
    }

    static void register(ReplacementServer server) {
        Map<String, Object> deal = server.seed().deal;
        BigDecimal price = new BigDecimal((String) deal.get("price"));
        BigDecimal feeRate = new BigDecimal((String) deal.get("feeRate"));

        // The market: applications to buy of the other users, newest first. The header is the
        // user's THL, today's price and what the user can sell with the fee on top.
        server.route("trade/tradeindex.html", true, (request, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : newestFirst(server)) {
                if (LISTED.equals(order.status) && order.buyer != user) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(order.id));
                    row.put("username", order.buyer.phone);
                    row.put("number", plain(order.number));
                    row.put("price", order.price.toPlainString());
                    rows.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cash_wa", plain(user.balance("THL")));
            data.put("currSysPrice", price.toPlainString());
            data.put("sell_wa", plain(user.balance("THL").divide(BigDecimal.ONE.add(feeRate), 4, RoundingMode.DOWN)));
            data.put("list", page(request, rows));
            return data;
        });

        server.route("trade/buyapply.html", true, (request, user) -> {
            server.checkPayPassword(request, user, request.get("jymm"));
            Order order = new Order();
            order.number = request.positive("number", "请输入正确的数量", "Enter a valid amount");
            order.id = server.orders.size() + 1;
            order.buyer = user;
            order.price = price;
            order.fee = order.number.multiply(feeRate);
            server.orders.add(order);
            return new Answer(request.text("申请成功，等待卖家交易", "Applied; waiting for a seller"), null);
        });

        server.route("trade/gotrade.html", true, (request, user) -> {
            server.checkPayPassword(request, user, request.get("jymm"));
            Order order = find(server, request.get("id"));
            if (order == null || !LISTED.equals(order.status)) {
                throw new Refusal("0002", request.text("该订单已不能交易", "This order can no longer be traded"));
            }
            if (order.buyer == user) {
                throw new Refusal("0002", request.text("不能与自己交易", "You cannot trade with yourself"));
            }
            server.change(request, user, "THL", order.number.add(order.fee).negate(), "deal_sell");
            order.seller = user;
            order.status = UNPAID;
            return new Answer(request.text("交易成功，等待买家付款", "Traded; waiting for the buyer's payment"), null);
        });

        server.route("trade/buyindex.html", true, (request, user) -> page(request, rows(request, server, user, true)));
        server.route("trade/sellindex.html", true, (request, user) -> page(request, rows(request, server, user, false)));

        server.route("trade/orderdetail.html", true, (request, user) -> detail(request, order(server, request, user, request.get("id")), user));

        server.route("trade/cancel.html", true, (request, user) -> {
            Order order = step(server, request, user, request.get("id"), true, LISTED);
            order.status = CANCELLED;
            return new Answer(request.text("订单已取消", "Order cancelled"), null);
        });

        server.route("trade/buyconfirm.html", true, (request, user) -> {
            Order order = step(server, request, user, request.get("id"), true, UNPAID);
            if (server.stored(request.get("src")) == null) {
                throw new Refusal("0002", request.text("请上传付款凭证", "Upload the payment proof"));
            }
            order.proof = request.get("src");
            order.status = PAID;
            return new Answer(request.text("已确认付款，等待卖家确认收款", "Payment confirmed; waiting for the seller"), null);
        });

        server.route("trade/sellconfirm.html", true, (request, user) -> {
            Order order = step(server, request, user, request.get("id"), false, PAID);
            server.change(request, order.buyer, "THL", order.number, "deal_buy");
            order.status = DONE;
            return new Answer(request.text("已确认收款，THL已转给买家", "Receipt confirmed; the THL went to the buyer"), null);
        });
    }

    /** The user's order of this id when the user is its buyer (or seller) and it is in this status. */
    private static Order step(ReplacementServer server, Request request, User user, String id, boolean buyer, String status) {
        Order order = order(server, request, user, id);
        if ((buyer ? order.buyer : order.seller) != user || !status.equals(order.status)) {
            throw new Refusal("0002", request.text("当前订单状态不能进行此操作", "Not possible for this order now"));
        }
        return order;
    }

    /** The order of this id, which only its buyer and its seller see. */
    private static Order order(ReplacementServer server, Request request, User user, String id) {
        Order order = find(server, id);
        if (order == null || (order.buyer != user && order.seller != user)) {
            throw new Refusal("0002", request.text("订单不存在", "No such order"));
        }
        return order;
    }

    private static Order find(ReplacementServer server, String id) {
        for (Order order : server.orders) {
            if (String.valueOf(order.id).equals(id)) {
                return appealed(server, order);
            }
        }
        return null;
    }

    /** A paid order is appealed once its seller has sent an appeal suggestion naming it. */
    private static Order appealed(ReplacementServer server, Order order) {
        if (PAID.equals(order.status) && SuggestionRoutes.appellant(server, String.valueOf(order.id)) == order.seller) {
            order.status = APPEALED;
        }
        return order;
    }

    private static List<Order> newestFirst(ReplacementServer server) {
        List<Order> orders = new ArrayList<>();
        for (Order order : server.orders) {
            orders.add(0, appealed(server, order));
        }
        return orders;
    }

    /** The user's buy (or sell) orders, newest first; all but cancelled ones open their detail. */
    private static List<Map<String, Object>> rows(Request request, ReplacementServer server, User user, boolean buys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : newestFirst(server)) {
            if ((buys ? order.buyer : order.seller) == user) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(order.id));
                row.put("isdetail", !CANCELLED.equals(order.status));
                row.put("created_at", order.createdAt);
                row.put("price", order.price.toPlainString());
                row.put("number", plain(order.number));
                row.put("amount", order.amount().toPlainString());
                row.put("status_name", statusName(request, order.status));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The order as the user sees it: type "1" for its buyer, and the buttons of the user's side in its status. */
    private static Map<String, Object> detail(Request request, Order order, User user) {
        boolean buyer = order.buyer == user;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(order.id));
        data.put("type", buyer ? "1" : "2");
        data.put("upload", buyer && UNPAID.equals(order.status) ? "0" : "1");
        data.put("status", order.status);
        data.put("created_at", order.createdAt);
        data.put("price", order.price.toPlainString());
        data.put("number", plain(order.number));
        data.put("terrace_fee", plain(order.fee));
        data.put("amount", order.amount().toPlainString());
        data.put("in_username", order.buyer.phone);
        data.put("in_phone", order.buyer.phone);
        if (order.seller != null) {
            data.put("out_username", order.seller.phone);
            data.put("out_phone", order.seller.phone);
            data.put("alipay", order.seller.alipay);
            data.put("alipay_img", order.seller.alipayImg);
        }
        data.put("img_url", order.proof);
        if (buyer && LISTED.equals(order.status)) {
            data.put("control", request.text("取消订单", "Cancel order"));
        } else if (buyer && UNPAID.equals(order.status)) {
            data.put("control2", request.text("确认付款", "Confirm payment"));
        } else if (!buyer && PAID.equals(order.status)) {
            data.put("control", request.text("申诉", "Appeal"));
            data.put("control2", request.text("确认收款", "Confirm receipt"));
        }
        return data;
    }

    private static String statusName(Request request, String status) {
        switch (status) {
            case LISTED:
                return request.text("待交易", "Waiting for a seller");
            case UNPAID:
                return request.text("待付款", "Pending payment");
            case PAID:
                return request.text("已付款", "Paid");
            case DONE:
                return request.text("已完成", "Completed");
            case CANCELLED:
                return request.text("已取消", "Cancelled");
            default:
                return request.text("申诉中", "Appealed");
        }
    }

    /** Page "page" of the rows, with their number as a string. */
    private static Map<String, Object> page(Request request, List<Map<String, Object>> all) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sum", String.valueOf(all.size()));
        data.put("list", request.page(all));
        return data;
    }
}
