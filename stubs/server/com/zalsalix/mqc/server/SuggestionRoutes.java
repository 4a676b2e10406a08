package com.zalsalix.mqc.server;

import com.zalsalix.mqc.server.ReplacementServer.Answer;
import com.zalsalix.mqc.server.ReplacementServer.Refusal;
import com.zalsalix.mqc.server.ReplacementServer.Request;
import com.zalsalix.mqc.server.ReplacementServer.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Suggestion paths of the replacement server: submitting a suggestion, complaint or order appeal
 * with a picture uploaded before (user/appupload.html), the user's records and one's detail.
 * Suggestions are kept on their user (User.suggestions) with cs_type ("1" suggestion, "2"
 * complaint, "3" order appeal) and, for an appeal, cs_id (the order id); appellant() tells the
 * deal paths who appealed an order.
 * <p>
 * Reply rule: customer service answers each suggestion at once, by its type: an appeal that the
 * order stays frozen while its payment is reviewed, a complaint that it is being looked into, a
 * suggestion with thanks.
 */
class SuggestionRoutes {

    static void register(ReplacementServer server) {
        server.route("user/comsubmit.html", true, (request, user) -> {
            if (request.get("title").isEmpty()) {
                throw new Refusal("0002", request.text("请输入标题", "Enter a title"));
            }
            if (request.get("describe").isEmpty()) {
                throw new Refusal("0002", request.text("请输入内容", "Enter the content"));
            }
            if (server.stored(request.get("src")) == null) {
                throw new Refusal("0002", request.text("请选择图片", "Choose a picture"));
            }
            String type = request.get("cs_type");
            if (!type.matches("[123]") || type.equals("3") && request.get("cs_id").isEmpty()) {
                throw new Refusal("0002", request.text("投诉类型有误", "Unknown suggestion type"));
            }
            int id = 0;
            for (User other : server.users) {
                for (Map<String, Object> suggestion : other.suggestions) {
                    id = Math.max(id, Integer.parseInt((String) suggestion.get("id")));
                }
            }
            Map<String, Object> suggestion = new LinkedHashMap<>();
            suggestion.put("id", String.valueOf(id + 1));
            suggestion.put("title", request.get("title"));
            suggestion.put("content", request.get("describe"));
            suggestion.put("src", request.get("src"));
            suggestion.put("cs_type", type);
            suggestion.put("cs_id", request.get("cs_id"));
            suggestion.put("created_at", ReplacementServer.now());
            user.suggestions.add(0, suggestion);
            return new Answer(request.text("提交成功", "Submitted"), null);
        });

        server.route("user/mycomplain.html", true, (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> suggestion : request.page(user.suggestions)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", suggestion.get("id"));
                item.put("title", suggestion.get("title"));
                item.put("created_at", suggestion.get("created_at"));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("countTotal", user.suggestions.size());
            data.put("list", list);
            return data;
        });

        server.route("user/complaincontent.html", true, (request, user) -> {
            for (Map<String, Object> suggestion : user.suggestions) {
                if (suggestion.get("id").equals(request.get("id"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("title", suggestion.get("title"));
                    data.put("content", suggestion.get("content"));
                    data.put("replay", reply(request, suggestion));
                    data.put("src", suggestion.get("src"));
                    return data;
                }
            }
            throw new Refusal("0002", request.text("投诉不存在", "No such suggestion"));
        });
    }

    /** The user who appealed this order (a suggestion of type "3" naming it), or null. */
    static User appellant(ReplacementServer server, String orderId) {
        for (User user : server.users) {
            for (Map<String, Object> suggestion : user.suggestions) {
                if ("3".equals(suggestion.get("cs_type")) && orderId.equals(suggestion.get("cs_id"))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The reply of the class comment's rule. */
    private static String reply(Request request, Map<String, Object> suggestion) {
        switch ((String) suggestion.get("cs_type")) {
            case "3":
                return request.text("您对订单" + suggestion.get("cs_id") + "的申诉已受理，订单在核实付款期间冻结。",
                        "Your appeal on order " + suggestion.get("cs_id") + " is accepted; the order stays frozen while the payment is checked.");
            case "2":
                return request.text("您的投诉已受理，我们正在核实。", "Your complaint is accepted; we are looking into it.");
            default:
                return request.text("感谢您的建议！", "Thank you for your suggestion!");
        }
    }
}
