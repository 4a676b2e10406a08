package com.zalsalix.mqc.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Replacement of the app's backend, which can't be had (stand-in, not the real server). It listens on
 * 127.0.0.1 on a free port, answers the paths the app posts to (relative to the base URL) with
 * {"code", "message", "data"} ("0001" success, "0002" refused, "0003" token missing or stale),
 * checks the sign of every request and the token of every request that carries one, and keeps
 * all its state in memory, seeded from stubs/server/seed.json.
 */
public class ReplacementServer {

    /** The key ParamsManager signs with. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private static ReplacementServer shared;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Seed seed;
    private HttpServer http;

    final List<User> users = new ArrayList<>();
    /** Orders of the THL market (DealRoutes), in the order they were made. */
    final List<DealRoutes.Order> orders = new ArrayList<>();
    /** Last SMS code sent to each area code + phone. */
    final Map<String, String> smsCodes = new HashMap<>();

    public ReplacementServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        for (User user : seed.users) {
            User added = addUser(user.phone, user.areaCode, user.password, user.payPassword, null);
            added.inviteCode = user.inviteCode;
            added.wallets.putAll(user.wallets);
        }
        AccountRoutes.register(this);
        PurchaseRoutes.register(this);
        SuggestionRoutes.register(this);
        LibraryRoutes.register(this);
        WalletRoutes.register(this);
        HomeRoutes.register(this);
        ShareRoutes.register(this);
        DealRoutes.register(this);
        WebRoutes.register(this);
        MeRoutes.register(this);
        route("user/appupload.html", true, (request, user) -> {
            if (request.files.isEmpty()) {
                throw new Refusal("0002", request.text("请选择图片", "Choose a picture"));
            }
            Map.Entry<String, byte[]> file = request.files.values().iterator().next();
            return Collections.singletonMap("src", store(file.getKey(), file.getValue()));
        });
    }

    /**
     * The server of this JVM, started on first use; the app's base URL setting (system property
     * api.base.url) points at it.
     */
    public static synchronized ReplacementServer shared() throws IOException {
        if (shared == null) {
            shared = new ReplacementServer().start();
            System.setProperty("api.base.url", shared.baseUrl());
        }
        return shared;
    }

    public ReplacementServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Seed seed() {
        return seed;
    }

    /** The last SMS code sent to this area code and phone, as a test or the start run reads it. */
    public String smsCode(String areaCode, String phone) {
        return smsCodes.get(areaCode + phone);
    }

    public User user(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new user; its invite code is made from its id. */
    public User addUser(String phone, String areaCode, String password, String payPassword, String invitedBy) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.areaCode = areaCode;
        user.password = password;
        user.payPassword = payPassword;
        user.inviteCode = "MQC" + String.format("%03d", user.id);
        user.invitedBy = invitedBy;
        users.add(user);
        return user;
    }

    /** Logs the user in: a new token, which the app keeps under "token". */
    public String logIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /**
     * Changes a wallet of the user by amount (negative to take) and records it in the user's
     * ledger with its event type; refuses when the wallet would go below zero.
     */
    void change(Request request, User user, String wallet, BigDecimal amount, String event) {
        BigDecimal balance = user.balance(wallet).add(amount);
        if (balance.signum() < 0) {
            throw new Refusal("0002", request.text("余额不足", "Insufficient balance"));
        }
        user.wallets.put(wallet, balance);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("event_type", event);
        entry.put("wallet_type", wallet);
        entry.put("number", amount.toPlainString());
        entry.put("created_at", now());
        user.ledger.add(0, entry);
    }

    /**
     * Checks the trade password of a trade or transfer: a blocked account is refused, and the
     * third wrong password in a row blocks the account (unblocked through api/deblock.html).
     */
    void checkPayPassword(Request request, User user, String password) {
        if (user.blocked) {
            throw new Refusal("0002", request.text("账号已冻结，请先解封", "The account is blocked, unblock it first"));
        }
        if (!user.payPassword.equals(password)) {
            user.blocked = ++user.payPasswordErrors >= 3;
            throw new Refusal("0002", user.blocked ? request.text("交易密码错误次数过多，账号已冻结", "Too many wrong trade passwords, the account is blocked")
                    : request.text("交易密码错误", "Wrong trade password"));
        }
        user.payPasswordErrors = 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    static Map<String, Object> item(String key1, Object value1, String key2, Object value2) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put(key1, value1);
        item.put(key2, value2);
        return item;
    }

    /** Stores an uploaded file and serves it; returns its URL. */
    public String store(String name, byte[] content) {
        String path = "uploads/" + (files.size() + 1) + "-" + name;
        files.put(path, content);
        return baseUrl() + path;
    }

    /** The stored file behind a URL this server gave, or null. */
    public byte[] stored(String url) {
        return url == null || !url.startsWith(baseUrl()) ? null : files.get(url.substring(baseUrl().length()));
    }

    String randomDigits(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /** Adds a path; with needsUser, the request must carry the token of a logged-in user. */
    void route(String path, boolean needsUser, Route route) {
        routes.put(path, (request, user) -> {
            if (needsUser && user == null) {
                throw new Refusal("0003", request.text("登录已失效，请重新登录", "Please log in again"));
            }
            return route.answer(request, user);
        });
    }

    /** Files that the server hands out as they are (the update package). */
    void file(String path, byte[] content) {
        files.put(path, content);
    }

    private final Map<String, byte[]> files = new HashMap<>();
    /** Paths the server closes unanswered, as a site that is down. */
    public final Set<String> dropped = new HashSet<>();

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (dropped.contains(path)) {
                return;
            }
            if (files.containsKey(path)) {
                byte[] content = files.get(path);
                // Files go gzipped to a client that accepts it, as a web server sends them.
                if (String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
                    ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
                        out.write(content);
                    }
                    content = gzipped.toByteArray();
                    exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                }
                send(exchange, path.endsWith(".html") ? "text/html" : "application/octet-stream", content);
                return;
            }
            Request request = new Request(exchange);
            Route route = routes.get(path);
            Object data;
            String message;
            try {
                if (route == null) {
                    throw new Refusal("0002", "unknown path " + path);
                }
                checkSign(request);
                data = route.answer(request, tokenUser(request));
                message = request.text("成功", "Success");
                if (data instanceof Answer) {
                    message = ((Answer) data).message;
                    data = ((Answer) data).data;
                }
                send(exchange, "application/json", json("0001", message, data));
            } catch (Refusal refusal) {
                send(exchange, "application/json", json(refusal.code, refusal.getMessage(), null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private byte[] json(String code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void checkSign(Request request) {
        Map<String, String> fields = new TreeMap<>(request.fields);
        String sign = fields.remove("sign");
        if (sign == null || !sign.equals(sign(fields))) {
            throw new Refusal("0002", request.text("签名错误", "Bad sign"));
        }
    }

    /** The sign as ParamsCryptUtils.buildSign makes it, upper-cased as ParamsManager sends it. */
    static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request that carries a token must carry a live one. */
    private User tokenUser(Request request) {
        String token = request.fields.get("token");
        if (token == null) {
            return null;
        }
        for (User user : users) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        throw new Refusal("0003", request.text("登录已失效，请重新登录", "Please log in again"));
    }

    interface Route {
        Object answer(Request request, User user);
    }

    /** Data with a message of its own. */
    static class Answer {
        final String message;
        final Object data;

        Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The form fields of a request (query, url-encoded or multipart body) and its uploaded files. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        /** Uploaded files by form key: file name and content. */
        final Map<String, Map.Entry<String, byte[]>> files = new HashMap<>();
        /** Every uploaded file in the order sent, with its form key (several may share one). */
        final List<Map.Entry<String, Map.Entry<String, byte[]>>> uploads = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                fields.putAll(new Gson().fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName.find()) {
                    files.put(name.group(1), new AbstractMap.SimpleEntry<>(fileName.group(1), bytes));
                    uploads.add(new AbstractMap.SimpleEntry<>(name.group(1), files.get(name.group(1))));
                } else {
                    fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        /** The message in the language the app asked for (lang). */
        String text(String chinese, String english) {
            return get("lang").startsWith("en") ? english : chinese;
        }

        /** The rows of page "page" (from 1; else the first), 20 a page. */
        <T> List<T> page(List<T> all) {
            int page;
            try {
                page = Math.max(1, Integer.parseInt(get("page")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            int from = Math.min(all.size(), (page - 1) * 20);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20)));
        }

        /** Page "page" of the rows, with their number as count_total. */
        Map<String, Object> countedPage(List<?> all) {
            return item("count_total", all.size(), "list", page(all));
        }

        /** The field as a positive number, or a refusal with this message. */
        BigDecimal positive(String key, String chinese, String english) {
            try {
                BigDecimal number = new BigDecimal(get(key));
                if (number.signum() > 0) {
                    return number;
                }
            } catch (NumberFormatException e) {
                // refused below
            }
            throw new Refusal("0002", text(chinese, english));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** seed.json */
    public static class Seed {
        public List<String> areaCodes;
        public Map<String, Object> version;
        public Map<String, Object> home;
        public Map<String, Object> deal;
        public Map<String, Object> purchase;
        public Map<String, Object> me;
        public List<User> users;
    }

    public static class User {
        public final Map<String, BigDecimal> wallets = new HashMap<>();
        public final List<Map<String, Object>> ledger = new ArrayList<>();
        public String phone;
        public String areaCode;
        public String password;
        public String payPassword;
        public String inviteCode;
        public String invitedBy;
        public String createdAt = now();
        public String token;
        public int id;
        public String icon;
        public String signDate;
        public String noticeFor;
        public String truename, alipay, idcard, alipayImg;
        public final List<Map<String, Object>> purchases = new ArrayList<>();
        public final List<Map<String, Object>> suggestions = new ArrayList<>();
        public boolean blocked;
        public int payPasswordErrors;
        public String realname, realIdcard, frontImg, backImg;

        public BigDecimal balance(String wallet) {
            return wallets.getOrDefault(wallet, BigDecimal.ZERO);
        }
    }
}
