/*
 * Drives the account screens under Robolectric against the replacement server and checks both what
 * the screens show and what the server recorded. Each test starts an activity with start, fills
 * fields with type and presses views with click. It then polls with waitFor or waitForToast until
 * the server's answer has reached the main looper. Tests that change server state other tests read
 * (the seeded version, the seeded user's password) put it back in a finally block. Several tests
 * log in through the shared logIn helper.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.utils.StorageUtils;

import com.brasano.common.base.AppManager;
import com.brasano.common.utils.CodeUtils;
import com.brasano.common.utils.LocaleUtils;
import com.brasano.common.utils.SPUtils;
import com.zalsalix.mqc.base.FailCallback;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.account.ForgetPwdActivity;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;
import com.zalsalix.mqc.ui.activity.account.RegisterActivity;
import com.zalsalix.mqc.ui.activity.home.PurchaseRecordActivity;
import com.zalsalix.mqc.ui.fragment.PurchaseRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs through their screens against the replacement server: login screen, log in,
 * version check and update, language, register, forgotten password.
 */
public class AccountTest extends AppTest {

    /**
     * The seeded account that tests log in with. forgottenPasswordIsResetWithSmsCode changes this
     * password on the server and sets it back afterwards, so other tests can rely on it.
     */
    static final String SEED_PHONE = "13800000000";
    static final String SEED_PASSWORD = "admin123";

    @Before
    public void device() {
        // Before each test the shadow telephony service is given a fixed device id, so anything
        // that reads it during the test gets a value.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Logs in through the login screen with the captcha the screen shows; returns the screen. */
    static LoginActivity logIn(String phone, String password) {
        // Fills the login form the way a user would and returns the screen. Callers use the
        // returned screen to see what it starts next.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_acc, phone);
        type(login, R.id.et_login_pwd, password);
        // The expected captcha is taken from CodeUtils.create(login), the same accessor that
        // loginScreenPrefillsSavedAccountAndRenewsCaptcha shows changing when the image is tapped,
        // so the typed code matches the one on screen.
        type(login, R.id.et_login_code, CodeUtils.create(login).getCode());
        // No wait follows the click. Each caller waits for its own sign: the main screen starting,
        // a toast, or a token on the server.
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginScreenPrefillsSavedAccountAndRenewsCaptcha() {
        // The saved credentials go into SPUtils before the screen is created, because the
        // assertions right after start expect them to be filled in already.
        SPUtils.put("account", SEED_PHONE);
        SPUtils.put("password", SEED_PASSWORD);
        LoginActivity login = start(LoginActivity.class);
        assertEquals(SEED_PHONE, text(login, R.id.et_login_acc));
        assertEquals(SEED_PASSWORD, text(login, R.id.et_login_pwd));

        // The code is read before and after tapping the captcha image through the same accessor;
        // tapping must yield a different code.
        String code = CodeUtils.create(login).getCode();
        click(login, R.id.iv_login_code);
        assertNotEquals(code, CodeUtils.create(login).getCode());
    }

    @Test
    public void logInSavesTokenAndOpensMainScreen() {
        LoginActivity login = logIn(SEED_PHONE, SEED_PASSWORD);
        // The login answer arrives asynchronously, so the test polls until another activity has
        // been started. peek leaves the intent in place for getNextStartedActivity on the next
        // line.
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token the device keeps must be exactly the one the server holds for the seeded user.
        assertEquals(server.user(SEED_PHONE).token, SPUtils.get("token", ""));
        assertEquals(SEED_PHONE, SPUtils.get("account", ""));
        // The password is not kept on the device.
        assertEquals("", SPUtils.get("password", ""));
    }

    @Test
    public void loginRefusalsShowTheirToast() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_acc, SEED_PHONE);
        type(login, R.id.et_login_pwd, SEED_PASSWORD);
        // A wrong captcha is refused with the app's own account_code_tip string. The second
        // attempt passes the captcha, so its refusal shows the server's message text.
        type(login, R.id.et_login_code, "wrong");
        click(login, R.id.btn_login);
        waitForToast(string(R.string.account_code_tip));

        logIn(SEED_PHONE, "not-the-password");
        waitForToast("账号或密码错误");
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
        // A seeded version above 1.0.0 makes the login screen offer an update, whereas 1.0.0 shows
        // no dialog (see sameVersionShowsNoUpdateDialog). The finally block sets the version back
        // so later tests start without the dialog.
        server.seed().version.put("version", "1.0.1");
        try {
            start(LoginActivity.class);
            waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button starts the download. The install intent is watched on the
            // application's shadow rather than the login screen's.
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            waitFor("install intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The intent must be a view of an apk, as ApkUtils.install builds it.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is saved as the server has it, though the server gzips what it may.
            File apk = new File(StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), "mqc.apk");
            // The expected content is an array of apkSize bytes that are all zero. The saved
            // mqc.apk must therefore have exactly that length and only zero bytes. apkSize is read
            // as a Number, so either an Integer or a Double in the map works.
            assertArrayEquals(new byte[((Number) server.seed().version.get("apkSize")).intValue()], Files.readAllBytes(apk.toPath()));
        } finally {
            server.seed().version.put("version", "1.0.0");
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        start(LoginActivity.class);
        // The version answer comes asynchronously. Sleeping 300 ms of real time and then idling
        // the looper once (the condition is true at once) lets any answer be handled before
        // checking that no dialog appeared.
        Thread.sleep(300);
        waitFor("idle", () -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void languagePickSavesItAndReopensLogin() {
        LoginActivity login = start(LoginActivity.class);
        // The top bar's right view opens the language picker. Item 1 is saved as en_US and sets
        // the English locale.
        click(login, R.id.tv_top_bar_right);
        pick(1);

        assertEquals("en_US", SPUtils.get("language", ""));
        assertEquals(Locale.ENGLISH, LocaleUtils.getLocale(login));
        // Picking a language finishes the login screen and starts a new one, so the screen is
        // built again under the chosen locale.
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeAndInviteCode() {
        RegisterActivity register = start(RegisterActivity.class);
        // The click is inside the condition, so it is repeated on each poll until the area picker
        // dialog shows.
        waitFor("area codes", () -> {
            click(register, R.id.tv_register_area);
            return ShadowAlertDialog.getLatestDialog() != null;
        });
        // Item 1 of the area picker sets +852, and later requests use that area.
        pick(1);
        assertEquals("+852", text(register, R.id.tv_register_area));

        type(register, R.id.et_register_acc, "13900000001");
        click(register, R.id.btn_register_code);
        // The server files SMS codes by area code without the plus sign and by phone. The next
        // wait checks that the code button is disabled while its countdown runs.
        waitFor("SMS code", () -> server.smsCode("852", "13900000001") != null);
        waitFor("countdown", () -> !register.findViewById(R.id.btn_register_code).isEnabled());

        type(register, R.id.et_register_code, server.smsCode("852", "13900000001"));
        type(register, R.id.et_register_login_pwd, "secret1");
        type(register, R.id.et_register_confirm_login_pwd, "secret1");
        type(register, R.id.et_register_pay_pwd, "654321");
        type(register, R.id.et_register_confirm_pay_pwd, "654321");
        type(register, R.id.et_invite_code, "MQC001");
        click(register, R.id.btn_register_regist);
        waitFor("registered", () -> server.user("13900000001") != null);
        // The notice is the app's own dialog with a btn_dialog_ok button, so the wait looks for
        // that view rather than for any dialog.
        waitFor("notice", () -> ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok) != null);
        assertEquals("注册成功", MeTest.dialogText());
        pressDialogOk();

        assertTrue(register.isFinishing());
        assertEquals("MQC001", server.user("13900000001").invitedBy);
        // The new account must be able to log in with the password it registered with. This is
        // shown by the server issuing it a token.
        logIn("13900000001", "secret1");
        waitFor("token", () -> server.user("13900000001").token != null);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_forget_pwd_acc, SEED_PHONE);
        click(forget, R.id.btn_forget_pwd_code);
        waitFor("SMS code", () -> server.smsCode("86", SEED_PHONE) != null);

        type(forget, R.id.et_forget_pwd_code, server.smsCode("86", SEED_PHONE));
        type(forget, R.id.et_forget_pwd_login_pwd, "newpass1");
        type(forget, R.id.et_forget_pwd_confirm_login_pwd, "newpass1");
        click(forget, R.id.btn_forget_pwd_confirm);
        try {
            // The wait confirms that the server stored the new password before logging in with it.
            // The finally block restores SEED_PASSWORD because other tests log in as the seeded
            // user.
            waitFor("reset", () -> "newpass1".equals(server.user(SEED_PHONE).password));
            LoginActivity login = logIn(SEED_PHONE, "newpass1");
            waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        } finally {
            server.user(SEED_PHONE).password = SEED_PASSWORD;
        }
    }

    @Test
    public void cancelOfUpdateEndsTheApp() {
        server.seed().version.put("version", "1.0.1");
        // Cancelling the update calls System.exit. ExitGuard turns that call into a
        // SecurityException and records the status, and the previous security manager is restored
        // in the finally block.
        SecurityManager previous = System.getSecurityManager();
        ExitGuard guard = new ExitGuard();
        System.setSecurityManager(guard);
        try {
            LoginActivity login = start(LoginActivity.class);
            waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(login.isFinishing());
            // The app must have asked to exit with status 0.
            assertEquals(Integer.valueOf(0), guard.status);
        } finally {
            System.setSecurityManager(previous);
            server.seed().version.put("version", "1.0.0");
        }
    }

    @Test
    public void registerChecksEachFieldInOrder() {
        RegisterActivity register = start(RegisterActivity.class);
        // Each step is an optional id=value to type (the view is looked up by resource name),
        // followed by a press of register. The latest toast must then be the string named second.
        // For example, after only et_register_acc=13900000002 has been typed, the toast is
        // account_code_hint. The steps follow the order in which the screen checks its fields, so
        // each step reports the next missing or mismatched one.
        String[][] steps = {
                {"", "register_phone_hint"},
                {"et_register_acc=13900000002", "account_code_hint"},
                {"et_register_code=123456", "account_login_pwd_hint"},
                {"et_register_login_pwd=secret1", "account_inconsistent_login_pwd"},
                {"et_register_confirm_login_pwd=secret1", "account_pay_pwd_hint"},
                {"et_register_pay_pwd=654321", "account_inconsistent_pay_pwd"},
                {"et_register_confirm_pay_pwd=654321", "register_invite_code_hint"},
        };
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split("=");
                type(register, register.getResources().getIdentifier(field[0], "id", register.getPackageName()), field[1]);
            }
            click(register, R.id.btn_register_regist);
            // The string's resource name is also passed as the assertion message, so a failure
            // names the step that broke.
            assertEquals(step[1], string(register.getResources().getIdentifier(step[1], "string", register.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void serverRefusesWrongCodeUsedPhoneAndUnknownInviteCode() {
        // Each case gives a phone, an SMS code (null means use the code the server actually sent),
        // an invite code and the server's refusal text. No case may leave 13900000003 registered.
        String[][] cases = {
                {"13900000003", "000000", "MQC001", "验证码错误"},
                {SEED_PHONE, null, "MQC001", "该手机号已注册"},
                {"13900000003", null, "NOPE", "邀请码不存在"},
        };
        for (String[] refusal : cases) {
            RegisterActivity register = start(RegisterActivity.class);
            type(register, R.id.et_register_acc, refusal[0]);
            // Resetting the toasts lets waitForToast see this case's send confirmation rather than
            // one left over from the previous case.
            ShadowToast.reset();
            click(register, R.id.btn_register_code);
            waitForToast("验证码已发送");
            // The code is fetched from the server under area 86, since these screens are not
            // switched to another area.
            type(register, R.id.et_register_code, refusal[1] != null ? refusal[1] : server.smsCode("86", refusal[0]));
            type(register, R.id.et_register_login_pwd, "secret1");
            type(register, R.id.et_register_confirm_login_pwd, "secret1");
            type(register, R.id.et_register_pay_pwd, "654321");
            type(register, R.id.et_register_confirm_pay_pwd, "654321");
            type(register, R.id.et_invite_code, refusal[2]);
            click(register, R.id.btn_register_regist);
            waitForToast(refusal[3]);
        }
        assertNull(server.user("13900000003"));
    }

    @Test
    public void serverChecksSignAndTokenAndTheAppAsksToLogInAgain() throws Exception {
        // The app's builder signs the map, and posting it unchanged returns 0001. Changing type
        // after signing makes the server answer 0002.
        Map<String, String> signed = RequestManager.getInstance().getTypeParams();
        assertEquals("0001", post("api/versionupdate.html", signed).get("code"));
        signed.put("type", "2");
        assertEquals("0002", post("api/versionupdate.html", signed).get("code"));
        // A token the server never issued, saved where getParams reads it, makes the server answer
        // 0003.
        SPUtils.put("token", "stale");
        Map<String, Object> stale = post("api/versionupdate.html", RequestManager.getParams(true));
        assertEquals("0003", stale.get("code"));

        LoginActivity login = start(LoginActivity.class);
        // showError with 0003 shows the token_invalid prompt. Confirming it finishes the screen
        // and starts a new login screen.
        FailCallback.showError(login, "0003", (String) stale.get("message"));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.token_invalid), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A tab whose screen has gone gets the same answer: the prompt shows on the screen below.
        start(LoginActivity.class);
        ActivityController<PurchaseRecordActivity> records = Robolectric.buildActivity(PurchaseRecordActivity.class).setup();
        PurchaseRecordFragment tab = (PurchaseRecordFragment) records.get().getSupportFragmentManager().getFragments().get(0);
        // Pausing, stopping and destroying the tab's activity leaves the fragment without its
        // screen before showError is called. The prompt must still show, on the login screen
        // started just before.
        records.pause().stop().destroy();
        tab.showError("0003", (String) stale.get("message"));
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.token_invalid), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }


    /** Keeps the test JVM alive when the app calls System.exit, and remembers the status. */
    static class ExitGuard extends SecurityManager {
        /**
         * The status passed to System.exit; it stays null until the app calls exit.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing cancels the exit, so the JVM running the tests carries on.
            throw new SecurityException("exit " + status);
        }

        /**
         * Permits every other permission check, so installing this manager affects nothing but
         * exit.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }
    }
}
