/*
 * Checks the app's start from the splash screen: the launcher intent reaches the login screen with
 * its captcha once the main looper's clock advances, and refused splash permissions either leave
 * the process running or end it. Exits are caught by installing AccountTest.ExitGuard as the
 * security manager and reading the status it recorded.
 */
package com.zalsalix.mqc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zalsalix.mqc.ui.activity.WelconmeActivity;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Granted in full before each start in the refusal test, which then denies a subset of them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /**
     * Starts the app from its launcher intent, as a user whose permissions are granted: the splash
     * opens the login screen after about 3 s, and the login screen shows its captcha.
     */
    @Test
    public void launcherReachesLoginWithCaptcha() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(WelconmeActivity.class, launcher).setup().get();

        // Advances the main looper's clock by 3 seconds, running whatever the splash posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // getNextStartedActivity consumes the intent; it is null if the splash started nothing,
        // which fails on the next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ImageView captcha = login.findViewById(R.id.iv_login_code);
        assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());
    }

    /**
     * The splash's permissions refused one at a time, on three starts, do not restart the app;
     * all four refused at once do.
     */
    @Test
    public void onlyRefusingAllOfTheSplashPermissionsRestartsTheApp() {
        String[][] refusals = {{Manifest.permission.CALL_PHONE}, {Manifest.permission.READ_PHONE_STATE},
                {Manifest.permission.ACCESS_FINE_LOCATION},
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}};
        // The previous manager is restored in finally, so later tests do not run under the guard.
        SecurityManager previous = System.getSecurityManager();
        AccountTest.ExitGuard guard = new AccountTest.ExitGuard();
        System.setSecurityManager(guard);
        try {
            for (String[] refused : refusals) {
                // Grants are reset on every pass since the denials of the previous pass stay on
                // the shadow application.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(refused);
                answerPermissions(Robolectric.buildActivity(WelconmeActivity.class).setup().get(), refused);
                // status stays null unless an exit was caught; the four-permission case comes
                // last, so each earlier pass expects null before any exit could be recorded.
                assertEquals(refused.length == 4 ? Integer.valueOf(0) : null, guard.status);
            }
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
