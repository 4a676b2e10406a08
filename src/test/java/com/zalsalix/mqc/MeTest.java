/*
 * Tests the me tab and the password and unblocking screens against the replacement server, and
 * holds helpers that MeScreensTest also calls. newUser registers a fresh logged-in user with a
 * unique phone, and meTab opens the main screen on the me tab and waits for its menu. rows,
 * clickRow, pickPhoto and dialogText let tests poll a list's size, click a list row, answer a
 * gallery pick and read the text of the app's dialog. Each test changes the server's User record
 * or SPUtils and then checks both the screens and that record.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasano.common.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalsalix.mqc.server.ReplacementServer.User;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;
import com.zalsalix.mqc.ui.activity.me.UnblockingActivity;
import com.zalsalix.mqc.ui.activity.me.UpdatePwdActivity;
import com.zalsalix.mqc.ui.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me tab against the replacement server: profile and menu, total consumption, avatar, log out,
 * change of the login or pay password with an SMS code, and unblocking an account.
 */
public class MeTest extends AppTest {

    /**
     * Static counter shared by every newUser call in the test JVM, so each user gets a different
     * phone number.
     */
    private static int phones = 0;

    /** A new logged-in user with login password secret1 and pay password 111111. */
    static User newUser() {
        // The counter is zero-padded to seven digits after 1378, so the first call gives
        // 13780000001. The server stores login password secret1 and pay password 111111 for area
        // 86.
        User user = server.addUser(String.format("1378%07d", ++phones), "86", "secret1", "111111", "MQC001");
        // Logs the client in as this user before any screen is started.
        loggedIn(user.phone);
        return user;
    }

    /** The main screen on its me tab, once the me data arrived. */
    static MainActivity meTab() {
        // Child 3 of the bottom bar is clicked to open the me tab; nine menu rows mean its data
        // has arrived.
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        waitFor("me menu", () -> rows(main, R.id.rv_me_menu) == 9);
        return main;
    }

    static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // Returns -1 while the list or its adapter is missing, which keeps a waitFor polling
        // instead of throwing.
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }

    /** Clicks a row of a list a second after the last click. */
    static void clickRow(Activity activity, int list, int position) {
        // Advances the main looper's clock one second before the click, so this click does not
        // follow the previous one within the same moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView view = activity.findViewById(list);
        // Measure and layout create the list's view holders; without them
        // findViewHolderForAdapterPosition returns null.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 5000);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs what the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery pick the activity started with a picture file of these bytes; returns the file. */
    static File pickPhoto(Activity activity, byte[] content) throws Exception {
        // Fails unless the activity has just started a GET_CONTENT pick for a result. The bytes go
        // into a temp .jpg file, and its file Uri comes back as RESULT_OK data.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), content);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** The content of the JDialog that shows, or null. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog, when the latest one is hidden, or when it lacks the
        // content view, so a polling wait simply sees no match.
        View content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_dialog_content);
        return content == null ? null : ((TextView) content).getText().toString();
    }

    /**
     * Builds a purchase record with number and status as strings, in the form the server's records
     * hold them.
     */
    static Map<String, Object> purchase(String number, String status) {
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("number", number);
        purchase.put("status", status);
        return purchase;
    }

    @Test
    public void meTabShowsProfileMenuAndTotalConsumption() {
        User user = newUser();
        MainActivity main = meTab();
        assertEquals(user.phone, text(main, R.id.tv_me_name));
        // Before the refresh, a new user is shown as an ordinary user.
        assertEquals("普通用户", text(main, R.id.tv_me_vip));

        // Only status 2 entries count toward total consumption: 100 + 20.5 = 120.5, while 50
        // (status 1) and 30 (status 3) are left out.
        user.purchases.add(purchase("100", "2"));
        user.purchases.add(purchase("20.5", "2"));
        user.purchases.add(purchase("50", "1"));
        user.purchases.add(purchase("30", "3"));
        // The refresh is started on the me fragment's SmartRefreshLayout, as a pull would, so the
        // tab reloads with the new purchases; afterwards the label is expected to read VIP.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refresh)).autoRefresh();
            }
        }
        waitFor("pulled to refresh", () -> "VIP".equals(text(main, R.id.tv_me_vip)));
        // Menu row 7 shows the total in a dialog; row 4 starts UnblockingActivity.
        clickRow(main, R.id.rv_me_menu, 7);
        waitFor("total consumption", () -> "累计消费：120.5 THL".equals(dialogText()));

        clickRow(main, R.id.rv_me_menu, 4);
        assertEquals(UnblockingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Native graphics mode lets the JPEG decode into real pixels that showsPicked can test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedUploadedSetAndRelayedToHome() throws Exception {
        User user = newUser();
        MainActivity main = meTab();
        click(main, R.id.iv_me_avatar);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A 6 by 6 all-red picture encoded as JPEG. A real image is needed here because the avatar
        // is decoded and shown, not only stored.
        BufferedImage red = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
        Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 6, 6);
        ImageIO.write(red, "jpg", picture);
        pickPhoto(main, picture.toByteArray());

        waitForToast("头像已更新");
        // The server keeps the exact uploaded bytes, while the views get the decoded picture.
        assertArrayEquals(picture.toByteArray(), server.stored(user.icon));
        waitFor("avatar on the me tab", () -> showsPicked(main.findViewById(R.id.iv_me_avatar)));
        // The home tab's avatar must change too, without home being reopened.
        waitFor("avatar relayed to home", () -> showsPicked(main.findViewById(R.id.iv_home_avatar)));
    }

    /** Whether the avatar shows the picked 6 px red JPEG (lossy, so about red) rather than the placeholder. */
    private static boolean showsPicked(ImageView avatar) {
        Drawable drawable = avatar.getDrawable();
        Bitmap shown = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // Any other drawable or size reads as black and fails. The centre pixel (3,3) must be
        // nearly pure red: red above 240 and green and blue below 16, which allows for JPEG loss.
        int pixel = shown == null || shown.getWidth() != 6 ? Color.BLACK : shown.getPixel(3, 3);
        return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
    }

    @Test
    public void logOutClearsPasswordAndRestartsTheApp() {
        newUser();
        // A password is stored first so the test can see logging out clear it.
        SPUtils.put("password", "secret1");
        MainActivity main = meTab();
        // AccountTest's guard is installed as the security manager to catch the app's System.exit.
        // The previous manager is restored in finally so other tests do not run under it.
        SecurityManager previous = System.getSecurityManager();
        AccountTest.ExitGuard guard = new AccountTest.ExitGuard();
        System.setSecurityManager(guard);
        try {
            click(main, R.id.btn_me_logout);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.me_logout), ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
            assertEquals(string(R.string.sure), ((TextView) confirm.findViewById(R.id.btn_dialog_ok)).getText().toString());
            pressDialogOk();
        } finally {
            System.setSecurityManager(previous);
        }
        // Exit status 0 was caught, and the stored password is now the empty string; the default
        // "x" would show that the key was missing instead.
        assertEquals(Integer.valueOf(0), guard.status);
        assertEquals("", SPUtils.get("password", "x"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Changes a password through the screen: type picked (0 login, 1 pay), SMS code sent and typed. */
    private static UpdatePwdActivity changePassword(User user, int type, String password) {
        // The type is picked before the phone is typed. After requesting the code, the test waits
        // both for the server to issue it and for the button to disable for its countdown, then
        // types the code and the new password twice.
        UpdatePwdActivity update = start(UpdatePwdActivity.class);
        click(update, R.id.tv_update_pwd_type);
        pick(type);
        type(update, R.id.et_update_pwd_phone, user.phone);
        click(update, R.id.btn_update_pwd_get_code);
        waitFor("SMS code", () -> server.smsCode("86", user.phone) != null);
        waitFor("countdown", () -> !update.findViewById(R.id.btn_update_pwd_get_code).isEnabled());
        type(update, R.id.et_update_pwd_code, server.smsCode("86", user.phone));
        type(update, R.id.et_update_pwd_new_pwd, password);
        type(update, R.id.et_update_pwd_new_pwd_confirm, password);
        click(update, R.id.btn_update_pwd_confirm);
        return update;
    }

    @Test
    public void changedPayPasswordClosesAndChangedLoginPasswordLogsOut() {
        User user = newUser();
        // Changing the pay password closes the screen, and the server stores 222222.
        UpdatePwdActivity pay = changePassword(user, 1, "222222");
        waitFor("notice", () -> "交易密码修改成功".equals(dialogText()));
        pressDialogOk();
        assertTrue(pay.isFinishing());
        assertEquals("222222", user.payPassword);

        // Changing the login password must log out: the token is cleared, the stored password is
        // emptied and LoginActivity is started.
        SPUtils.put("password", "secret1");
        UpdatePwdActivity login = changePassword(user, 0, "secret2");
        waitFor("notice", () -> "登录密码修改成功，请重新登录".equals(dialogText()));
        pressDialogOk();
        assertEquals("secret2", user.password);
        assertNull(user.token);
        assertEquals("", SPUtils.get("password", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksFieldsInOrderAndServerChecksPhoneAndCode() {
        User user = newUser();
        UpdatePwdActivity update = start(UpdatePwdActivity.class);
        // Each step types one more field and expects the next hint. A new password with an empty
        // confirm field gives the mismatch message, and "000000" passes the local code check but
        // is wrong on the server, so the last step gets the server's wrong-code reply.
        String[][] steps = {
                {"", string(R.string.update_pwd_phone_hint)},
                {"et_update_pwd_phone=" + user.phone, string(R.string.update_pwd_code_hint)},
                {"et_update_pwd_code=000000", string(R.string.update_pwd_new_pwd_hint)},
                {"et_update_pwd_new_pwd=secret2", string(R.string.account_inconsistent_pwd)},
                {"et_update_pwd_new_pwd_confirm=secret2", "验证码错误"},
        };
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split("=");
                type(update, update.getResources().getIdentifier(field[0], "id", update.getPackageName()), field[1]);
            }
            ShadowToast.reset();
            click(update, R.id.btn_update_pwd_confirm);
            waitForToast(step[1]);
        }
        // The area-code field is clicked again on each poll until a dialog has shown.
        waitFor("area codes", () -> {
            click(update, R.id.tv_update_pwd_area_code);
            return ShadowDialog.getLatestDialog() != null;
        });
        // Option 1 is +852, so the phone no longer matches the account registered under 86; the
        // server refuses and the password stays secret1.
        pick(1);
        assertEquals("+852", text(update, R.id.tv_update_pwd_area_code));
        click(update, R.id.btn_update_pwd_confirm);
        waitForToast("手机号与当前账号不符");
        assertEquals("secret1", user.password);
    }

    @Test
    public void blockedAccountIsUnblockedWithItsPassword() {
        User user = newUser();
        // The account is blocked and has three pay-password errors; unblocking with the login
        // password clears both.
        user.blocked = true;
        user.payPasswordErrors = 3;
        UnblockingActivity unblock = start(UnblockingActivity.class);
        type(unblock, R.id.et_unblocking_account, user.phone);
        type(unblock, R.id.et_unblocking_password, "secret1");
        click(unblock, R.id.btn_unblocking_confirm);

        waitFor("unblocked", () -> "账号已解封".equals(dialogText()));
        pressDialogOk();
        assertTrue(unblock.isFinishing());
        assertEquals(false, user.blocked);
        assertEquals(0, user.payPasswordErrors);
    }

    @Test
    public void unblockChecksFieldsThenRefusesWrongPasswordAndUnblockedAccount() {
        User user = newUser();
        UnblockingActivity unblock = start(UnblockingActivity.class);
        // Each step gives the account, the password and the expected toast. The last two are
        // server replies: a wrong password, then a refusal because this account is not frozen, so
        // the screen stays open.
        String[][] steps = {
                {"", "", string(R.string.unblocking_account_hint)},
                {user.phone, "", string(R.string.unblocking_password_hint)},
                {user.phone, "wrong", "账号或密码错误"},
                {user.phone, "secret1", "该账号未被冻结"},
        };
        for (String[] step : steps) {
            type(unblock, R.id.et_unblocking_account, step[0]);
            type(unblock, R.id.et_unblocking_password, step[1]);
            ShadowToast.reset();
            click(unblock, R.id.btn_unblocking_confirm);
            waitForToast(step[2]);
        }
        assertTrue(!unblock.isFinishing());
    }
}
