/*
 * Drives the app's web page screen and QR scanner under Robolectric against the test server,
 * checking how the activity handles titles, progress, ad requests, back navigation, file choosing,
 * load failures, app URL schemes and cookies. The shadow web view fetches and renders nothing, so
 * load() plays its engine: it takes the last loaded URL, fetches it from the server or the app's
 * assets, and calls the activity's WebViewClient and WebChromeClient in a real engine's order
 * before idling the main looper. view() reaches the system WebView inside the X5 wrapper. open()
 * builds and startedWeb() checks the launch intent, which carries web_url and an empty web_title.
 * frame() builds camera frames that hold a real QR code for the scanner to decode.
 */
package com.zalsalix.mqc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brasano.common.api.httpUtil.cookie.CookieManger;
import com.brasano.common.service.InitializeService;
import com.brasano.common.web.JavaScriptInterface;
import com.brasano.common.web.ui.WebActivity;
import com.example.qrcode.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalsalix.mqc.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen (WebActivity) and QR scanning (ScannerActivity) against the replacement
 * server's pages. Under Robolectric the web view loads nothing: load() plays its engine.
 */
public class WebTest extends AppTest {

    /**
     * The activity loads this asset after a failed load; fetch() reads it from the assets, so
     * load() can play it like any other page.
     */
    static final String ERROR_PAGE = "file:///android_asset/web/error.html";

    /** Runs the InitializeService the application started, as the system would (it creates the SonicEngine). */
    @Before
    public void initializeService() {
        // Takes the first queued service intent; the assertion fails if the application started
        // anything else first.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
        // The service runs its whole create, handle and destroy cycle synchronously on the test
        // thread.
        Robolectric.buildIntentService(InitializeService.class, started).create().handleIntent().destroy();
    }

    @Test
    public void homeMenuItemNineOpensPageWithTitleProgressAndAdsBlocked() {
        // menu() returns the seed's live map, so its original open and url are kept here and put
        // back in finally for the other tests.
        Map<String, Object> mall = menu("9");
        Object open = mall.get("open");
        Object url = mall.get("url");
        mall.put("open", true);
        mall.put("url", server.baseUrl() + "web/page.html");
        try {
            loggedIn(AccountTest.SEED_PHONE);
            MainActivity main = start(MainActivity.class);
            RecyclerView menu = main.findViewById(R.id.rv_home_menu);
            // Nine items are awaited; the ninth item sits at adapter position 8 because positions
            // start at zero.
            waitFor("home menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            menu.findViewHolderForAdapterPosition(8).itemView.performClick();

            // The intent the click started is launched here by hand, as the system would launch
            // it.
            WebActivity web = start(WebActivity.class, startedWeb(main, server.baseUrl() + "web/page.html"));
            assertEquals(server.baseUrl() + "web/page.html", shadowOf(view(web)).getLastLoadedUrl());
            // The page's title reaches the top bar through onReceivedTitle because web_title is
            // empty; the only script answered by the activity is the ad URL below.
            List<String> blocked = load(web);
            assertEquals("MQC 公告", text(web, R.id.tv_top_bar_title));
            ProgressBar progress = web.findViewById(R.id.progressBar1);
            // At 100 percent the bar keeps its value and is hidden.
            assertEquals(100, progress.getProgress());
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(Collections.singletonList("https://pos.baidu.com/s?hei=90&wid=640"), blocked);

            // A title the screen is given stands in place of the page's.
            WebActivity titled = start(WebActivity.class, new Intent(web.getIntent()).putExtra("web_title", "公告"));
            assertEquals("公告", text(titled, R.id.tv_top_bar_title));
            load(titled);
            // The later onReceivedTitle from load() does not replace the given title.
            assertEquals("公告", text(titled, R.id.tv_top_bar_title));
        } finally {
            mall.put("open", open);
            mall.put("url", url);
        }
    }

    @Test
    public void scannedQrCodeOpensInWebPageScreen() throws Exception {
        String content = server.baseUrl() + "web/page.html";
        loggedIn(AccountTest.SEED_PHONE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_top_bar_right);
        // The scanner is started for a result; scan.intent is kept so the result can be delivered
        // under the same request.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

        // setup() runs create, start and resume, but Robolectric never creates the preview
        // surface, so each registered callback is told by hand; this opens the camera and starts
        // the preview.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.scanner_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is private to the scanner's cameraManager, so field() reaches it by
        // reflection.
        Camera camera = (Camera) field(field(scanner, "cameraManager"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames must have the preview's size because the scanner reads the bytes as an NV21 image
        // of that size.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A frame without a code: the scanner waits for the next one.
        shadowOf(camera).invokePreviewCallback(frame(null, size));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(content, size));
        // Decoding may finish off the main thread, so this polls rather than checking once.
        waitFor("scan result", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(content, result.getStringExtra("result_content"));
        assertEquals("QR_CODE", result.getStringExtra("result_code_type"));

        // The result goes to MainActivity's onActivityResult, which must start WebActivity with
        // the scanned text as web_url.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        WebActivity web = start(WebActivity.class, startedWeb(main, content));
        assertEquals(content, shadowOf(view(web)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenClosesAndCloseCloses() throws Exception {
        String page = server.baseUrl() + "web/page.html";
        WebActivity web = open(page);
        load(web);
        WebView view = view(web);
        // The page's link to its next page is loaded in place.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "?page=2"));
        load(web);

        // With two pages in the history, the back icon goes back once instead of closing the
        // screen.
        click(web, R.id.iv_top_bar_left);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The page's own back link calls the bridge on its thread; the web view goes back on its own.
        shadowOf(view).pushEntryToHistory(page + "?page=2");
        Thread bridge = new Thread(((JavaScriptInterface) shadowOf(view).getJavascriptInterface("android"))::goBack);
        bridge.start();
        bridge.join();
        // The bridge runs on its own thread and only posts the go-back; it happens once the main
        // looper is idled.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(view).getGoBackInvocations());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        ActivityController<WebActivity> second = Robolectric.buildActivity(WebActivity.class, web.getIntent()).setup();
        load(second.get());
        click(second.get(), R.id.iv_top_bar_close);
        assertTrue(second.get().isFinishing());
        // Closing releases the web view.
        second.pause().stop().destroy();
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() throws Exception {
        WebActivity web = open(server.baseUrl() + "web/page.html");
        WebView view = view(web);
        List<Uri> chosen = new ArrayList<>();
        // true means the activity took the request; the lambda collects the Uris it hands back.
        // The file chooser parameters are null.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.addAll(Arrays.asList(uris)), null));
        // Idling lets the activity's posted work run, so the picker is started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A three-byte temp file acts as the picked image; the page may get a copy, so the check
        // compares bytes, not paths.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, chosen.size());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(chosen.get(0).getPath()).toPath()));

        // Refused the camera, the page's file input is answered with nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null));
        shadowOf(Looper.getMainLooper()).idle();
        // answerPermissions delivers the denied camera result; the page's callback must then get
        // exactly one null answer.
        answerPermissions(web, Manifest.permission.CAMERA);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void failedLoadShowsErrorPageWhoseReloadLoadsThePageAgain() {
        // The server does not serve down.html, so fetch() throws and load() reports
        // onReceivedError; the activity then loads ERROR_PAGE.
        String down = server.baseUrl() + "web/down.html";
        WebActivity web = open(down);
        WebView view = view(web);
        load(web);
        assertEquals(ERROR_PAGE, shadowOf(view).getLastLoadedUrl());
        // The second load plays the error page itself; the top bar then shows the failure title.
        load(web);
        assertEquals("网页加载失败", text(web, R.id.tv_top_bar_title));
        // resetPage() returns the failed URL, which the error page uses to reload.
        assertEquals(down, ((JavaScriptInterface) shadowOf(view).getJavascriptInterface("android")).resetPage());

        // The error page's reload link.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "label://update_view"));
        assertEquals(down, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void adUrlsAreAnsweredEmptyAndOtherRequestsLoad() {
        WebActivity web = open(server.baseUrl() + "web/page.html");
        WebView view = view(web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each entry of the block list is used as a host. A blocked request gets a non-null
        // response with no data, so the page receives nothing.
        for (String ad : web.getResources().getStringArray(R.array.adBlockUrl)) {
            android.webkit.WebResourceResponse response = client.shouldInterceptRequest(view, "https://" + ad + "/ad.js?id=1");
            assertNotNull(ad, response);
            assertNull(ad, response.getData());
        }
        // null lets the web view fetch the request itself.
        assertNull(client.shouldInterceptRequest(view, server.baseUrl() + "web/page.html"));
        assertNull(client.shouldInterceptRequest(view, "https://www.baidu.com/"));
    }

    @Test
    public void appSchemesGoToTheSystemAndLinksLoadInPlaceWithStoredCookies() {
        String page = server.baseUrl() + "web/page.html";
        WebActivity web = open(page);
        load(web);
        WebView view = view(web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String link : Arrays.asList("weixin://", "alipays://platformapi/startapp?appId=20000067",
                "intent://scan/#Intent;scheme=zxing;end", "mqqapi://card/show_pslcard")) {
            assertTrue(link, client.shouldOverrideUrlLoading(view, link));
            Intent system = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, system.getAction());
            // An intent: link opens the intent it carries, for a browsable activity.
            assertEquals(link.startsWith("intent:") ? "zxing://scan/" : link, system.getDataString());
            assertEquals(link.startsWith("intent:"), system.hasCategory(Intent.CATEGORY_BROWSABLE));
        }
        // None of the app links was loaded into the web view.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // tel: links are swallowed.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // A cookie an API response left in the app's cookie jar goes with the link into the web view.
        HttpUrl api = HttpUrl.get(server.baseUrl());
        // The cookie goes into the app's own OkHttp jar for the API host. Loading the link must
        // copy it into the platform CookieManager.
        new CookieManger(web).saveFromResponse(api, Collections.singletonList(Cookie.parse(api, "PHPSESSID=web5; Path=/")));
        assertTrue(client.shouldOverrideUrlLoading(view, page + "?page=2"));
        assertEquals(page + "?page=2", shadowOf(view).getLastLoadedUrl());
        assertEquals("PHPSESSID=web5", android.webkit.CookieManager.getInstance().getCookie(page + "?page=2"));
    }

    /** WebActivity as BaseFragment.openWeb starts it. */
    private static WebActivity open(String url) {
        // An empty web_title makes the screen show the page's own title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", "");
        return start(WebActivity.class, intent);
    }

    /** The WebActivity the activity started for this url, as BaseFragment.openWeb starts it. */
    private static Intent startedWeb(Activity activity, String url) {
        // The start may come later, so this peeks without taking the intent until one is there,
        // then takes it.
        waitFor("web page screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("web_url"));
        assertEquals("", intent.getStringExtra("web_title"));
        return intent;
    }

    /** The system web view inside the X5 web view (the X5 core is absent). */
    private static WebView view(WebActivity web) {
        ViewGroup holder = web.findViewById(R.id.webView1);
        // With no X5 core, the X5 view's only child wraps the system WebView, and getView()
        // returns it.
        return (WebView) ((com.tencent.smtt.sdk.WebView) holder.getChildAt(0)).getView();
    }

    /**
     * Loads what the web view was last asked to load, as its engine would: the page is fetched (a
     * server page or an app asset), each of its scripts is requested through shouldInterceptRequest,
     * and the clients hear of the start, progress, title and finish, or of the error. Returns the
     * scripts the activity answered itself (blocked).
     */
    private static List<String> load(WebActivity web) {
        WebView view = view(web);
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        WebViewClient client = shadow.getWebViewClient();
        WebChromeClient chrome = shadow.getWebChromeClient();
        List<String> blocked = new ArrayList<>();
        // onPageStarted is called before the fetch, so the screen sees a start even when the load
        // fails.
        client.onPageStarted(view, url, null);
        try {
            String page = fetch(url);
            // The history grows only after a fetch succeeds, so a failed URL adds no back step.
            shadow.pushEntryToHistory(url);
            chrome.onProgressChanged(view, 50);
            // Only double-quoted src attributes count as scripts; a response other than null means
            // the activity answered the request itself.
            Matcher script = Pattern.compile("<script src=\"([^\"]+)\"").matcher(page);
            while (script.find()) {
                if (client.shouldInterceptRequest(view, script.group(1)) != null) {
                    blocked.add(script.group(1));
                }
            }
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
            // Without a title tag the URL becomes the title, as with a page that has none.
            chrome.onReceivedTitle(view, title.find() ? title.group(1) : url);
            chrome.onProgressChanged(view, 100);
        } catch (IOException e) {
            // getMessage() may be null, so String.valueOf turns it into "null" instead of passing
            // null.
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e.getMessage()), url);
        }
        // Both the success and the error path finish the page; the idle then runs whatever the
        // clients posted.
        client.onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
        return blocked;
    }

    private static String fetch(String url) throws IOException {
        String asset = "file:///android_asset/";
        // Asset URLs lose their prefix, so ERROR_PAGE opens "web/error.html" from the app's
        // assets; any other URL is read over the network.
        try (InputStream in = url.startsWith(asset)
                ? RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))
                : new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A preview frame (NV21) of the camera's size: a QR code of the text in its middle, or blank. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
        // For 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 gives neutral chroma everywhere; the luma plane is then filled with 255, a white
        // image.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        if (text != null) {
            // The code is a square three quarters of the height. For 640x480 it is 360 wide, at
            // left (640-360)/2 = 140 and top (480-360)/2 = 60.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height * 3 / 4, size.height * 3 / 4);
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only the luma of dark modules is set to 0; the chroma stays neutral.
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> menu(String number) {
        // The matching map is the seed's own object, so changes to it reach the server's answers;
        // with no match the test fails with an AssertionError.
        for (Map<String, Object> item : (List<Map<String, Object>>) server.seed().home.get("menu")) {
            if (number.equals(item.get("menuNum"))) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + number);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
