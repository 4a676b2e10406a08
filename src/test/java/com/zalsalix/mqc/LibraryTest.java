/*
 * Exercises the shared library directly, with native graphics. HTTP calls go through HttpProxy and
 * are checked against the server's echo page, whose JSON answer has code 0001 and a data object
 * listing the received fields and files. Downloads are checked against a stored sample file. The
 * tests also cover umeng ImageUtils encoding, temp files and compression on a generated picture,
 * ImageLoadUtil loads into ImageViews, a grid decoration and Glide's manifest parsing. Result and
 * Download keep what their callbacks report, so tests poll those fields with waitFor. signed
 * builds request params through ParamsManager.
 */
package com.zalsalix.mqc;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasano.common.api.ParamsManager;
import com.brasano.common.api.httpUtil.HttpProxy;
import com.brasano.common.api.httpUtil.ICallback;
import com.brasano.common.api.httpUtil.callback.FileCallback;
import com.brasano.common.api.httpUtil.okhttp.OkhttpProxy;
import com.brasano.common.utils.SpaceBaseItemDecoration;
import com.brasano.common.utils.image_util.ImageLoadUtil;
import com.brasano.common.utils.image_util.ImageType;
import com.brasano.common.utils.image_util.module.DiskCacheGlideModule;
import com.brasano.common.utils.image_util.transform.GlideRoundTransform;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.socialize.image.ImageUtils;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base library's calls that no screen makes: the OkhttpProxy and RetrofitProxy backends
 * against the replacement server's echo (library/echo.html) and file (library/sample.bin), the
 * umeng image copy on a picture made here, and Glide's module from the manifest.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest extends AppTest {

    /**
     * Both paths are relative and the proxies resolve them against the server's base URL; direct
     * calls to the server add server.baseUrl() themselves.
     */
    static final String ECHO = "library/echo.html";
    static final String FILE = "library/sample.bin";

    /** What a call reports through its ICallback. */
    static class Result implements ICallback {
        /**
         * body and error stay null until a callback fires, and tests wait for either one to become
         * non-null.
         */
        String body, error;
        /**
         * progress keeps each reported rate cast to long, and total keeps the last networkSpeed.
         * The upload test expects the final rate to equal total.
         */
        final List<Long> progress = new ArrayList<>();
        long total;

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onFail(String error) {
            this.error = error;
        }

        @Override
        public void onProgress(float rate, long networkSpeed) {
            progress.add((long) rate);
            total = networkSpeed;
        }

        /** Waits for the answer and returns the echo's data. */
        Map<String, Object> echo() {
            // Any reported error fails the test before parsing; a successful echo must carry code
            // 0001, and its data object is returned.
            waitFor("an answer", () -> body != null || error != null);
            assertNull(error);
            // Gson parses into plain maps, so numbers come back as Double; that is why upload
            // sizes are compared as doubles.
            Map<?, ?> answer = new Gson().fromJson(body, Map.class);
            assertEquals("0001", answer.get("code"));
            return (Map<String, Object>) answer.get("data");
        }
    }

    /** What a download reports through its FileCallback. */
    static class Download extends FileCallback {
        /**
         * file is set on success. error takes only errorMsg, and errorNo is dropped.
         */
        File file;
        String error;
        final List<Long> progress = new ArrayList<>();

        @Override
        public void onSuccess(File file) {
            this.file = file;
        }

        @Override
        public void onFail(String errorNo, String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onProgress(float rate, long networkSpeed) {
            // The download test waits for a rate equal to the served byte length, so the rates
            // here are byte counts.
            progress.add((long) rate);
        }
    }

    /**
     * Wraps one key and value in a map and passes it through ParamsManager.buildParams with false;
     * the tests then read the original key back from the echo's fields.
     */
    static Map<String, String> signed(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * Reads one received form or query field from the echo's data.fields map.
     */
    static Object fields(Map<String, Object> echo, String key) {
        return ((Map<?, ?>) echo.get("fields")).get(key);
    }

    /**
     * How the echo describes one uploaded part. size is a double to match Gson's parsed numbers,
     * so 3000 is compared as 3000.0.
     */
    static Map<String, Object> upload(String key, String name, int size) {
        return Map.of("key", key, "name", name, "size", (double) size);
    }

    static File file(String name, int size) throws Exception {
        // Writes a cache-dir file whose byte i is (byte) (i * 7), giving 0, 7, 14 and so on. The
        // content is predictable but is no real image, even when the name ends in .png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void okhttpProxyPostsGetsAndUploadsThroughHttpProxy() throws Exception {
        // Makes the OkHttp backend, pointed at the server's base URL, the one that
        // HttpProxy.obtain returns.
        HttpProxy.init(new OkhttpProxy(server.baseUrl()));
        Result post = new Result();
        HttpProxy.obtain().formPost(ECHO, signed("name", "张三"), post);
        assertEquals("张三", fields(post.echo(), "name"));

        Result get = new Result();
        HttpProxy.obtain().get(ECHO, signed("page", "2"), get);
        assertEquals("2", fields(get.echo(), "page"));

        Result upload = new Result();
        // Sends 3000 bytes as the multipart field file, with type image/png, plus the note param;
        // the echo lists each file part by field key, name and size.
        HttpProxy.obtain().uploadFile(ECHO, file("avatar.png", 3000), "file", "image/png", signed("note", "头像"), upload);
        Map<String, Object> echo = upload.echo();
        assertEquals("头像", fields(echo, "note"));
        assertEquals(List.of(upload("file", "avatar.png", 3000)), echo.get("files"));
    }

    @Test
    public void okhttpProxyReportsAFailedConnectionThroughOnFail() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the post cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Result post = new Result();
        new OkhttpProxy("http://127.0.0.1:" + port + "/").formPost(ECHO, signed("name", "x"), post);
        waitFor("the failure", () -> post.error != null);
        // A failed call must not also report a body.
        assertNull(post.body);
    }

    @Test
    public void retrofitProxySendsJsonGetAndExecutePost() {
        Result json = new Result();
        // Three request styles, each expected to deliver its single param to the echo's fields.
        HttpProxy.obtain().json(ECHO, signed("name", "张三"), json);
        assertEquals("张三", fields(json.echo(), "name"));

        Result get = new Result();
        HttpProxy.obtain().get(ECHO, signed("page", "3"), get);
        assertEquals("3", fields(get.echo(), "page"));

        Result post = new Result();
        HttpProxy.obtain().executePost(ECHO, signed("id", "7"), post);
        assertEquals("7", fields(post.echo(), "id"));
    }

    @Test
    public void retrofitProxyDownloadsToFilesWithProgress() throws Exception {
        // The target folder is under the app cache. server.stored gives the exact bytes the server
        // sends for the file URL.
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads").getPath();
        Download plain = new Download();
        HttpProxy.obtain().downloadFile(FILE, dir, "sample.bin", plain);
        byte[] served = server.stored(server.baseUrl() + FILE);
        // Done once a progress report equals the full length. More than one report is also
        // required, so progress is reported along the way and not only at the end.
        waitFor("the download", () -> plain.progress.contains((long) served.length));
        assertArrayEquals(served, Files.readAllBytes(plain.file.toPath()));
        assertTrue(plain.progress.size() > 1);

        // With params, the query carries them: the echo saved as the file names them.
        Download withParams = new Download();
        HttpProxy.obtain().downloadFile(ECHO, signed("name", "report"), dir, "echo.json", withParams);
        waitFor("the download", () -> withParams.file != null || withParams.error != null);
        String saved = new String(Files.readAllBytes(withParams.file.toPath()), StandardCharsets.UTF_8);
        assertEquals("report", fields((Map<String, Object>) new Gson().fromJson(saved, Map.class).get("data"), "name"));

        // A folder that can't be made fails the download through onFail.
        Download nowhere = new Download();
        // The parent given is a path below the downloaded file, which is a regular file, so the
        // folder cannot be created and onFail must fire with no file.
        HttpProxy.obtain().downloadFile(FILE, new File(plain.file, "sub").getPath(), "sample.bin", nowhere);
        waitFor("the failure", () -> nowhere.error != null);
        assertNull(nowhere.file);
    }

    @Test
    public void retrofitProxyUploadsOneAndManyFilesWithProgress() throws Exception {
        File one = file("one.png", 20000);
        File two = file("two.jpg", 5000);
        Result single = new Result();
        HttpProxy.obtain().uploadFile(ECHO, one, "file", "image/png", signed("note", "one"), single);
        Map<String, Object> echo = single.echo();
        assertEquals(List.of(upload("file", "one.png", 20000)), echo.get("files"));
        assertEquals("one", fields(echo, "note"));
        // total is above 20000 because the multipart body also carries part headers and the note
        // next to the file's 20000 bytes; the last rate must match it.
        assertTrue(single.total > 20000);
        assertEquals(single.total, (long) single.progress.get(single.progress.size() - 1));

        Result many = new Result();
        // Two files under the one field name files: the echo lists them in the order sent, with
        // their sizes.
        HttpProxy.obtain().uploadFiles(ECHO, List.of(one, two), "files", "image/*", signed("note", "two"), many);
        assertEquals(List.of(upload("files", "one.png", 20000), upload("files", "two.jpg", 5000)), many.echo().get("files"));
        assertEquals(many.total, (long) many.progress.get(many.progress.size() - 1));
    }

    @Test
    public void imageUtilsEncodesCachesAndCompressesAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 1600 x 1200 opaque gradient whose varied pixels keep the PNG large. For example, x =
        // 800 and y = 600 give red 800 * 255 / 1600 = 127, green 600 * 255 / 1200 = 127 and blue
        // 480000 % 256 = 0.
        int[] pixels = new int[1600 * 1200];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 1600, y = i / 1600;
            pixels[i] = 0xff000000 | (x * 255 / 1600) << 16 | (y * 255 / 1200) << 8 | (x * y) % 256;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
        byte[] png = ImageUtils.bitmapToBytes(picture, Bitmap.CompressFormat.PNG);
        // detectImageType reads the format from the bytes: png for the PNG encoding and jpeg for
        // the JPEG one.
        assertEquals("png", ImageUtils.detectImageType(png));
        assertEquals("jpeg", ImageUtils.detectImageType(ImageUtils.bitmapToBytes(picture, Bitmap.CompressFormat.JPEG)));

        // The temp file must hold exactly the PNG bytes.
        File cached = ImageUtils.saveToTempFile(png);
        assertArrayEquals(png, Files.readAllBytes(cached.toPath()));

        // Read from a file, a picture over 768 x 1024 is decoded sampled down.
        byte[] sampled = ImageUtils.fileToBytes(cached, Bitmap.CompressFormat.JPEG);
        // The bound allows a width of 800, half of the source's 1600.
        assertTrue(BitmapFactory.decodeByteArray(sampled, 0, sampled.length).getWidth() <= 800);

        UMImage image = new UMImage(app, cached);
        // In the default style the result must fit in 100 KiB and be narrower than 1600, so it was
        // scaled. In QUALITY style the width stays 1600 and only the encoding drops under the
        // limit.
        byte[] scaled = ImageUtils.compressImageData(image, 100 * 1024);
        assertTrue(scaled.length <= 100 * 1024);
        assertTrue(BitmapFactory.decodeByteArray(scaled, 0, scaled.length).getWidth() < 1600);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        byte[] lower = ImageUtils.compressImageData(image, 100 * 1024);
        assertTrue(lower.length < 100 * 1024);
        assertEquals(1600, BitmapFactory.decodeByteArray(lower, 0, lower.length).getWidth());

        // downloadBytes on the stored file's URL must return exactly the stored bytes.
        assertArrayEquals(server.stored(server.baseUrl() + FILE), ImageUtils.downloadBytes(server.baseUrl() + FILE));
    }

    @Test
    public void imageUtilsLeavesSmallDataAndGifsAsTheyAre() throws Exception {
        byte[] small = ImageUtils.bitmapToBytes(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        // A limit of length + 1 is just above the data's size, so the same array must come back,
        // not a copy.
        assertSame(small, ImageUtils.compressToSize(small, small.length + 1, Bitmap.CompressFormat.PNG));
        File file = ImageUtils.saveToTempFile(small);
        // A file already under the limit comes back from compressImageData with its bytes
        // unchanged.
        assertArrayEquals(small, ImageUtils.compressImageData(new UMImage(RuntimeEnvironment.getApplication(), file), small.length + 1));

        // A GIF is returned as read, not re-encoded (which would lose its frames).
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moving.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // Only the GIF89a header is real and the rest cannot be decoded, so getting equal
            // bytes back shows they were passed through.
            out.write("GIF89a not decoded".getBytes(StandardCharsets.US_ASCII));
        }
        assertArrayEquals(Files.readAllBytes(gif.toPath()), ImageUtils.fileToBytes(gif, Bitmap.CompressFormat.JPEG));
    }

    @Test
    public void imageLoadUtilTakesABitmapNoPlaceholderAndAResourceIdToFit() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageView circle = new ImageView(app);
        circle.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
        // 0 stands for no placeholder. The 60 x 60 layout params give each view a size to load
        // into.
        ImageLoadUtil.loadCircleImage(app, red, 0, circle);
        waitFor("circle", () -> circle.getDrawable() instanceof BitmapDrawable);
        // Nothing goes to the user's gallery on the way.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        ImageView fit = new ImageView(app);
        fit.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
        ImageLoadUtil.loadImage(app, R.mipmap.ic_add_pic, fit, false, ImageType.FITX);
        waitFor("fit", () -> fit.getDrawable() instanceof BitmapDrawable);
        // Loading a resource id with FITX must leave the view scaled FIT_CENTER.
        assertEquals(ImageView.ScaleType.FIT_CENTER, fit.getScaleType());
        // Checks only that an anonymous subclass of GlideRoundTransform can be built with the
        // no-argument constructor.
        assertNotNull(new GlideRoundTransform() { });
    }

    @Test
    public void spaceDecorationLaysOutAGrid() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        // Three columns and four items make two rows.
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        grid.addItemDecoration(new SpaceBaseItemDecoration());
        grid.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_team, new ArrayList<>(List.of("a", "b", "c", "d"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        });
        // measure(0, 0) passes unspecified specs, and layout then gives the grid 900 x 2000; all
        // four children must be placed with the decoration attached.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 2000);
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void glideFindsTheDiskCacheModuleInTheManifest() {
        // ManifestParser reads the GlideModule entries from the app's manifest metadata. Exactly
        // one must be declared, and it must be the disk cache module.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof DiskCacheGlideModule);
    }
}
