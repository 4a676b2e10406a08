package com.zalsalix.mqc.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Paths for the base library's HTTP backends (OkhttpProxy, RetrofitProxy): an echo of what a
 * request carried, and a file to download.
 */
class LibraryRoutes {

    /** Served as it is; larger than one 8 KB read, so a download reports progress more than once. */
    static final String FILE = "library/sample.bin";

    static void register(ReplacementServer server) {
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i % 251);
        }
        server.file(FILE, content);

        // The fields (query, form, multipart or JSON) and the uploaded files, in the order sent.
        server.route("library/echo.html", false, (request, user) -> {
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map.Entry<String, Map.Entry<String, byte[]>> upload : request.uploads) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("key", upload.getKey());
                file.put("name", upload.getValue().getKey());
                file.put("size", upload.getValue().getValue().length);
                files.add(file);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fields", new TreeMap<>(request.fields));
            data.put("files", files);
            return data;
        });
    }
}
