/*
 * Drives the me-tab screens one by one through Robolectric against the replacement server,
 * checking both what each screen shows and what the server's user record holds afterwards. Each
 * test creates a logged-in user with MeTest.newUser, starts the activity, and then polls with
 * waitFor or waitForToast, because the screens load and submit asynchronously. The helpers are
 * shared by several tests: upload answers a gallery pick and waits for the upload dialog to close,
 * rowText reads one view from a list row, and checkInOrder walks a form's validation messages. A
 * test that changes the server's seed data restores it in a finally block, so later tests see the
 * seeded values.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasano.common.utils.LiveDataBus;
import com.zalsalix.mqc.server.ReplacementServer.User;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.me.AboutUsActivity;
import com.zalsalix.mqc.ui.activity.me.AccountRecordActivity;
import com.zalsalix.mqc.ui.activity.me.BindAlipayActivity;
import com.zalsalix.mqc.ui.activity.me.NoticesActivity;
import com.zalsalix.mqc.ui.activity.me.UserInfoActivity;
import com.zalsalix.mqc.ui.activity.me.VerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the me tab's menu against the replacement server: user info with the avatar,
 * Alipay binding, account records, notices, about us, real-name verification.
 */
public class MeScreensTest extends AppTest {

    /** Picks a photo for the screen and waits until its upload has returned. */
    private static File upload(Activity activity, int view, byte[] content) throws Exception {
        // The click must come first: it starts the gallery request that pickPhoto answers, and
        // without it there is no started activity to reply to.
        click(activity, view);
        File file = MeTest.pickPhoto(activity, content);
        // The latest dialog is taken to be the upload's progress dialog, so this returns only once
        // it is hidden and the caller can press confirm with the upload finished.
        waitFor("upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        return file;
    }

    /**
     * Reads view id inside the list row at position. The list is measured and laid out on a 1080
     * by 5000 box first because a RecyclerView has no view holders before layout, and
     * findViewHolderForAdapterPosition would then return null.
     */
    private static String rowText(Activity activity, int list, int position, int id) {
        RecyclerView view = activity.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 5000);
        return ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button and waits for each validation toast in turn, typing the field between. */
    private static void checkInOrder(Activity activity, int button, String[][] steps) {
        // Each step is {"" or "idName=value", expected toast}. The field is typed before the
        // press, so each step shows that the form now passes the previous check and stops at the
        // next one.
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split("=");
                // The id is resolved from its resource name: "et_verify_name=..." splits into the
                // id name and the text to type.
                type(activity, activity.getResources().getIdentifier(field[0], "id", activity.getPackageName()), field[1]);
            }
            // Reset so that waitForToast is satisfied only by this press's toast and not by one
            // left over from the previous step.
            ShadowToast.reset();
            click(activity, button);
            waitForToast(step[1]);
        }
    }

    @Test
    public void userInfoShowsProfileAndChangesAvatar() throws Exception {
        User user = MeTest.newUser();
        UserInfoActivity info = start(UserInfoActivity.class);
        // The name field is expected to show the phone number, and the phone field the same number
        // with a +86 prefix.
        waitFor("profile", () -> user.phone.equals(text(info, R.id.tv_user_info_name)));
        assertEquals("+86 " + user.phone, text(info, R.id.tv_user_info_phone));

        // The two bytes need not form an image, because the check compares the raw bytes the
        // server stored under the user's icon path.
        upload(info, R.id.iv_user_info_avatar, new byte[]{4, 5});
        waitForToast("头像已更新");
        assertArrayEquals(new byte[]{4, 5}, server.stored(user.icon));
        // The new avatar is also published on LiveDataBus under "avatar" as a file path, and
        // reading that file back must give the same bytes.
        String relayed = String.valueOf(LiveDataBus.getInstance().with("avatar").getValue());
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(Paths.get(relayed)));
    }

    @Test
    public void alipayIsBoundWithQrAfterFieldsAreCheckedInOrder() throws Exception {
        User user = MeTest.newUser();
        BindAlipayActivity bind = start(BindAlipayActivity.class);
        // Four presses: an empty form gives the name hint, then the account hint, then the ID-card
        // hint, and with all three typed but no QR picture, the QR tip.
        checkInOrder(bind, R.id.btn_bind_alipay_confirm, new String[][]{
                {"", string(R.string.bind_alipay_name_hint)},
                {"et_bind_alipay_name=张三", string(R.string.bind_alipay_acc_hint)},
                {"et_bind_alipay_acc=zhangsan@example.com", string(R.string.bind_alipay_idcard_hint)},
                {"et_bind_alipay_idcard=110101199001011234", string(R.string.bind_alipay_qr_tip)},
        });

        // Only after the QR upload does the same confirm button go through to the server.
        upload(bind, R.id.iv_bind_alipay_qr, new byte[]{7});
        click(bind, R.id.btn_bind_alipay_confirm);
        waitFor("bound", () -> "支付宝绑定成功".equals(MeTest.dialogText()));
        pressDialogOk();
        // OK on the success dialog finishes the screen, and the server record then holds the three
        // typed fields and the QR bytes.
        assertTrue(bind.isFinishing());
        assertEquals("张三", user.truename);
        assertEquals("zhangsan@example.com", user.alipay);
        assertEquals("110101199001011234", user.idcard);
        assertArrayEquals(new byte[]{7}, server.stored(user.alipayImg));

        // A fresh screen must load the stored binding into the account field.
        BindAlipayActivity again = start(BindAlipayActivity.class);
        waitFor("binding shown", () -> "zhangsan@example.com".equals(text(again, R.id.et_bind_alipay_acc)));
    }

    /**
     * Builds one ledger entry as the server stores it. The creation time is fixed because only
     * type, wallet and number are asserted.
     */
    private static Map<String, Object> entry(String event, String wallet, String number) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("event_type", event);
        entry.put("wallet_type", wallet);
        entry.put("number", number);
        entry.put("created_at", "2019-03-01 10:00:00");
        return entry;
    }

    @Test
    public void accountRecordsArePagedAndFilteredByType() {
        User user = MeTest.newUser();
        // 21 transfers plus the two entries inserted below make 23 records, more than one page:
        // the first wait expects 20 rows, the second expects 23.
        for (int i = 0; i < 21; i++) {
            user.ledger.add(entry("transfer_in", "THL", "5"));
        }
        // Inserting at index 0 twice puts the exchange entry first and the team award second, so
        // row 0 is the exchange in ASSET.
        user.ledger.add(0, entry("team_award", "THL", "10"));
        user.ledger.add(0, entry("thl_exchange", "ASSET", "12"));
        AccountRecordActivity records = start(AccountRecordActivity.class);
        waitFor("first page", () -> MeTest.rows(records, R.id.rv_account_record) == 20);
        assertEquals("资产增值兑换 ASSET", rowText(records, R.id.rv_account_record, 0, R.id.tv_item_account_record_title));
        // Reaching 23 needs the next page to have loaded, since the first page holds 20.
        waitFor("second page", () -> MeTest.rows(records, R.id.rv_account_record) == 23);

        click(records, R.id.tv_account_record_event);
        // Event option 4 filters to team awards: one of the 23 entries matches, and its number is
        // 10.
        pick(4);
        waitFor("team awards", () -> MeTest.rows(records, R.id.rv_account_record) == 1);
        assertEquals("10", rowText(records, R.id.rv_account_record, 0, R.id.tv_item_account_record_number));
        click(records, R.id.tv_account_record_event);
        // Option 0 drops the event filter and wallet option 2 keeps THL only: the team award plus
        // 21 transfers give 22 entries, with the team award in row 0 and 22 rows after two pages.
        pick(0);
        click(records, R.id.tv_account_record_wallet);
        pick(2);
        waitFor("THL only", () -> "团队奖励 THL".equals(rowText(records, R.id.rv_account_record, 0, R.id.tv_item_account_record_title)));
        waitFor("THL second page", () -> MeTest.rows(records, R.id.rv_account_record) == 22);
    }

    @Test
    public void noticesAndAboutUsComeFromTheServer() {
        MeTest.newUser();
        NoticesActivity notices = start(NoticesActivity.class);
        // Two notices and two about-us rows are expected from the server's seed data.
        waitFor("notices", () -> MeTest.rows(notices, R.id.rv_notice) == 2);
        assertEquals("系统维护通知", rowText(notices, R.id.rv_notice, 0, R.id.tv_item_notice_title));

        AboutUsActivity about = start(AboutUsActivity.class);
        waitFor("about us", () -> MeTest.rows(about, R.id.rv_about_us) == 2);
        assertEquals("联系我们", rowText(about, R.id.rv_about_us, 1, R.id.tv_item_about_us_title));
        // With the seeded version unchanged, the check reports that this is the latest version in
        // a toast.
        click(about, R.id.btn_about_us_check);
        waitForToast(string(R.string.about_us_latest_version));

        // Raising the seeded version makes the check offer an update in an AlertDialog. The
        // finally block puts the old value back for the tests that follow.
        server.seed().version.put("version", "1.0.1");
        try {
            click(about, R.id.btn_about_us_check);
            waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The negative button declines the update, and the about screen must stay open.
            assertTrue(!about.isFinishing());
        } finally {
            server.seed().version.put("version", "1.0.0");
        }
    }

    @Test
    public void realNameVerificationReturnsOkAndTheMeTabThenSaysVerified() throws Exception {
        User user = MeTest.newUser();
        MainActivity main = MeTest.meTab();
        // Menu row 8 is expected to start VerifyActivity for a result. The captured intent is
        // reused both to start the screen and to hand the result back.
        MeTest.clickRow(main, R.id.rv_me_menu, 8);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VerifyActivity.class.getName(), open.getComponent().getClassName());

        VerifyActivity verify = start(VerifyActivity.class, open);
        // The name hint comes first, then the ID number hint, then the photo hint once both text
        // fields are filled.
        checkInOrder(verify, R.id.btn_verify_confirm, new String[][]{
                {"", string(R.string.real_name_hint)},
                {"et_verify_name=张三", string(R.string.id_card_no_hint)},
                {"et_verify_id_no=110101199001011234", string(R.string.upload_id_photo_hint)},
        });
        // With only the front photo uploaded, confirm still stops at the photo hint; the back
        // photo is needed too.
        upload(verify, R.id.iv_verify_front, new byte[]{1});
        click(verify, R.id.btn_verify_confirm);
        waitForToast(string(R.string.upload_id_photo_hint));
        upload(verify, R.id.iv_verify_back, new byte[]{2});
        click(verify, R.id.btn_verify_confirm);
        waitFor("verified", () -> "实名认证成功".equals(MeTest.dialogText()));
        pressDialogOk();
        // Pressing OK sets RESULT_OK on the screen, and the server record holds the name and each
        // photo's bytes.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("张三", user.realname);
        assertArrayEquals(new byte[]{1}, server.stored(user.frontImg));
        assertArrayEquals(new byte[]{2}, server.stored(user.backImg));

        // Once the main screen receives RESULT_OK, row 8 is expected to toast the verified text
        // instead of opening the screen.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        // The row is clicked again on each poll, one second apart by way of clickRow, until the
        // toast reads the verified text.
        waitFor("verified toast", () -> {
            MeTest.clickRow(main, R.id.rv_me_menu, 8);
            return string(R.string.verified).equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void serverRefusesASecondVerification() {
        User user = MeTest.newUser();
        // The user is already verified on the server, and both photo fields point at the server's
        // download path.
        user.realname = "张三";
        user.realIdcard = "110101199001011234";
        user.frontImg = user.backImg = server.baseUrl() + "download/mqc.apk";
        VerifyActivity verify = start(VerifyActivity.class);
        // Waiting for the stored name shows the screen has loaded the record before confirm is
        // pressed.
        waitFor("shown", () -> "张三".equals(text(verify, R.id.et_verify_name)));
        click(verify, R.id.btn_verify_confirm);
        // The refusal comes from the server, whose message says the account is already verified,
        // and the record keeps its name.
        waitForToast("已实名认证");
        assertNotNull(user.realname);
    }
}
