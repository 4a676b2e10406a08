package com.zalsalix.mqc.server;

import java.nio.charset.StandardCharsets;

/**
 * Web pages of the replacement server for WebActivity: a plain page (with an ad script, a link to
 * its next page and a WeChat link) and a path that the server drops unanswered, as a site that is
 * down.
 */
class WebRoutes {

    static final String PAGE = "web/page.html";
    static final String DOWN = "web/down.html";

    static void register(ReplacementServer server) {
        server.file(PAGE, ("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>MQC 公告</title>\n"
                + "<script src=\"https://pos.baidu.com/s?hei=90&wid=640\"></script>\n"
                + "</head>\n<body>\n<h3>MQC 公告</h3>\n"
                + "<p><a href=\"page.html?page=2\">下一页</a></p>\n<p><a href=\"weixin://\">打开微信</a></p>\n"
                + "</body>\n</html>\n").getBytes(StandardCharsets.UTF_8));
        server.dropped.add(DOWN);
    }
}
