/*
 * Drives the share tab and the share-record screen under Robolectric against the replacement
 * server, to which each test first adds the users it needs. shareTab sets the login before
 * starting the main screen, then clicks the bottom bar's third child. The tests read the QR code
 * back from the tab's bitmap and fetch its URL, register a user with an inviter's code through the
 * register screen, and seed 21 invitees to check paging and order.
 */
package com.zalsalix.mqc;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalsalix.mqc.server.ReplacementServer;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.account.RegisterActivity;
import com.zalsalix.mqc.ui.activity.share.ShareRecordActivity;
import com.zalsalix.mqc.ui.adapter.ShareRecordAdapter;
import com.zalsalix.mqc.ui.bean.ShareRecordBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share tab against the replacement server: invite code and QR code of the share URL, saving the
 * QR code, and the users registered with the invite code in the share records.
 * Native graphics, as MediaStore.insertImage decodes the saved file with ImageDecoder.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest {

    /** The main screen of a logged-in user, on its share tab. */
    private static MainActivity shareTab(String phone) {
        // Login is set before the activity starts so that the main screen opens as this user.
        loggedIn(phone);
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        return main;
    }

    @Test
    public void shareTabShowsInviteCodeAndQrCodeOfTheRegisterPageAndSavesIt() throws Exception {
        // Arguments are phone, country code, login password, pay password and the code of the
        // inviting user; the new user's own code is read back as user.inviteCode.
        ReplacementServer.User user = server.addUser("13700000071", "86", "secret1", "654321", "MQC001");
        MainActivity main = shareTab(user.phone);
        waitFor("invite code", () -> user.inviteCode.equals(text(main, R.id.tv_share_invite_code)));

        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_share_qr_code)).getDrawable()).getBitmap();
        // getPixels fills this array row by row in packed ARGB with a stride equal to the width,
        // the form RGBLuminanceSource takes; decode throws if it finds no QR code, failing the
        // test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded URL must point at this server and end with the user's own code; the URL is
        // also the failure message.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("invite_code=" + user.inviteCode));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("invite_code"));
        }

        click(main, R.id.tv_share_save);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存地址："));
        // File.length is 0 for a missing file, so this checks both that the path after the prefix
        // exists and that bytes were written to it.
        assertTrue(new File(toast.substring("图片保存地址：".length())).length() > 0);
    }

    @Test
    public void userRegisteredWithTheInviteCodeShowsInShareRecords() {
        ReplacementServer.User inviter = server.addUser("13700000072", "86", "secret1", "654321", "MQC001");
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_register_acc, "13700000073");
        click(register, R.id.btn_register_code);
        // The server holds the SMS code only after the app has asked for it, so the test waits
        // before reading it.
        waitFor("SMS code", () -> server.smsCode("86", "13700000073") != null);
        type(register, R.id.et_register_code, server.smsCode("86", "13700000073"));
        type(register, R.id.et_register_login_pwd, "secret1");
        type(register, R.id.et_register_confirm_login_pwd, "secret1");
        type(register, R.id.et_register_pay_pwd, "654321");
        type(register, R.id.et_register_confirm_pay_pwd, "654321");
        type(register, R.id.et_invite_code, inviter.inviteCode);
        click(register, R.id.btn_register_regist);
        waitFor("registered", () -> server.user("13700000073") != null);

        MainActivity main = shareTab(inviter.phone);
        click(main, R.id.tv_share_record);
        // The records screen is started from the intent the share tab fired, so it gets whatever
        // extras that click put in it.
        ShareRecordActivity records = start(ShareRecordActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv_share_record);
        waitFor("share records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass a RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("13700000073", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_share_record_phone)).getText().toString());
    }

    @Test
    public void shareRecordsArePagedTwentyAtATimeNewestFirst() {
        ReplacementServer.User inviter = server.addUser("13700000080", "86", "secret1", "654321", "MQC001");
        for (int i = 1; i <= 21; i++) {
            // Phones run 13700000101 to 13700000121: i below 10 is padded, so i = 1 gives "01" and
            // i = 21 gives "21"; that is one more invitee than the 20 the first page holds.
            server.addUser("137000001" + (i < 10 ? "0" + i : i), "86", "secret1", "654321", inviter.inviteCode);
        }
        loggedIn(inviter.phone);
        ShareRecordActivity records = start(ShareRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_share_record);
        waitFor("first page", () -> list.getAdapter() != null);
        // The adapter's list is kept, and the later wait on its size relies on the next page being
        // appended to this same list.
        List<ShareRecordBean.ListBean> shown = ((ShareRecordAdapter) list.getAdapter()).getData();
        assertEquals(20, shown.size());
        // Newest first: the last invitee added, 13700000121, heads the first page.
        assertEquals("13700000121", shown.get(0).getPhone());

        list.measure(0, 0);
        // A height of 100000 lays out every one of the 20 rows, the last among them, after which
        // the test waits for the 21st record, the first invitee added.
        list.layout(0, 0, 1000, 100000);
        waitFor("second page", () -> shown.size() == 21);
        assertEquals("13700000101", shown.get(20).getPhone());
    }
}
