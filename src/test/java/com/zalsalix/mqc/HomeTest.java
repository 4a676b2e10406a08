/*
 * Drives MainActivity and its home tab under Robolectric against the replacement server held by
 * the base class. Each test seeds a user on the server and starts the main screen. It then polls
 * with waitFor until the screen shows the server's data, and clicks views or posts LiveDataBus
 * events. Finally it checks the started intents, dialogs, toasts and views. Helpers at the end
 * read RecyclerView cells by adapter position, count notice dialogs, find the one visible fragment
 * and build PNG avatars stored on the server.
 */
package com.zalsalix.mqc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasano.common.utils.LiveDataBus;
import com.brasano.common.web.ui.WebActivity;
import com.brasano.common.widget.BottomBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalsalix.mqc.server.ReplacementServer;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;
import com.zalsalix.mqc.ui.activity.home.AssetAppreciationActivity;
import com.zalsalix.mqc.ui.activity.home.AwardActivity;
import com.zalsalix.mqc.ui.activity.home.PurchaseActivity;
import com.zalsalix.mqc.ui.activity.home.SuggestionActivity;
import com.zalsalix.mqc.ui.activity.home.TeamActvity;
import com.zalsalix.mqc.ui.activity.home.TransferOutActivity;
import com.zalsalix.mqc.ui.activity.home.TransferRecordActivity;
import com.zalsalix.mqc.ui.fragment.DealFragment;
import com.zalsalix.mqc.ui.fragment.HomeFragment;
import com.zalsalix.mqc.ui.fragment.MeFragment;
import com.zalsalix.mqc.ui.fragment.ShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen and home tab through their screens against the replacement server: bottom bar, home
 * data, menu, daily sign-in, back twice, avatar and refresh events.
 */
public class HomeTest extends AppTest {

    @Before
    public void device() {
        // Borrows AccountTest's device setup, so each test here starts from the same device state
        // as the account tests.
        new AccountTest().device();
    }

    @Test
    public void afterLoginMainShowsFourTabsAndSwitches() {
        // Logs in with the seeded account and waits for LoginActivity to start its next screen.
        // MainActivity is then started from that captured intent, so it gets whatever extras login
        // passed.
        LoginActivity login = AccountTest.logIn(AccountTest.SEED_PHONE, AccountTest.SEED_PASSWORD);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());

        BottomBar bar = main.findViewById(R.id.bottom_bar);
        // Expected titles in bar order. Each tab is a ViewGroup whose second child (index 1) is
        // the title TextView.
        int[] titles = {R.string.bottom_bar_home, R.string.bottom_bar_thl, R.string.bottom_bar_share, R.string.bottom_bar_me};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(string(titles[i]), ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertTrue(shown(main) instanceof HomeFragment);
        // The user number ends with the seeded phone only after the home data has come back from
        // the server.
        waitFor("home data", () -> text(main, R.id.tv_home_user_no).endsWith(AccountTest.SEED_PHONE));

        // Clicking child (i + 1) % 4 visits tabs 1, 2 and 3, then wraps to 0; for example, i = 3
        // gives (3 + 1) % 4 = 0. That is why the expected list ends back on HomeFragment.
        Class<?>[] tabs = {DealFragment.class, ShareFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt((i + 1) % 4).performClick();
            Class<?> tab = tabs[i];
            waitFor(tab.getSimpleName(), () -> tab.isInstance(shown(main)));
        }
    }

    @Test
    public void homeShowsTheUsersDataMenuAndNoticeOnceAndReloads() {
        // Wallets live on the server's user object, so a put into user.wallets changes what the
        // next home load returns.
        ReplacementServer.User user = newUser("13911110001");
        user.wallets.put("THL", new BigDecimal("12.5"));
        // Two members of the first level and one of the second make a team of three.
        ReplacementServer.User member = server.addUser("13911110101", "86", "secret1", "654321", user.inviteCode);
        server.addUser("13911110102", "86", "secret1", "654321", user.inviteCode);
        server.addUser("13911110103", "86", "secret1", "654321", member.inviteCode);
        MainActivity main = start(MainActivity.class);
        // A non-empty user id shows that the first home load has finished before anything is read.
        waitFor("home data", () -> !text(main, R.id.tv_home_user_id).isEmpty());

        assertEquals(String.format(string(R.string.user_id), user.id), text(main, R.id.tv_home_user_id));
        assertEquals(String.format(string(R.string.user_no), "13911110001"), text(main, R.id.tv_home_user_no));
        // The level text and the team count of 3 are what the server answers for this user.
        assertEquals(String.format(string(R.string.user_level), "一星会员"), text(main, R.id.tv_home_user_level));
        assertEquals(String.format(string(R.string.team_number), "3"), text(main, R.id.tv_home_team_number));
        // cell joins the asset name and amount with a space, so a THL balance of 12.5 reads "THL
        // 12.5".
        assertEquals("THL 12.5", cell(main, R.id.rv_home_assets, 0));
        RecyclerView menu = main.findViewById(R.id.rv_home_menu);
        // Nine menu entries. Position 5 is the daily sign-in item, which signInOnceADay clicks.
        assertEquals(9, menu.getAdapter().getItemCount());
        assertEquals("每日签到", cell(main, R.id.rv_home_menu, 5));
        // Exactly one notice dialog after the first load.
        assertEquals(1, notices());

        // Pull to refresh and the "refresh" event reload; the notice does not show again.
        user.wallets.put("THL", new BigDecimal("20"));
        ((SmartRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
        // The first asset cell reads THL 20 only once the pull-to-refresh has reloaded from the
        // server.
        waitFor("reload", () -> "THL 20".equals(cell(main, R.id.rv_home_assets, 0)));
        user.wallets.put("USDT", new BigDecimal("3"));
        // Posting true on the refresh channel triggers a reload with no gesture. The new USDT
        // wallet is expected as the second asset cell, at index 1.
        LiveDataBus.getInstance().with("refresh").postValue(true);
        waitFor("refresh event", () -> "USDT 3".equals(cell(main, R.id.rv_home_assets, 1)));
        assertEquals(1, notices());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        newUser("13911110002");
        MainActivity main = start(MainActivity.class);
        waitFor("menu", () -> menuItem(main, 0) != null);
        // The expected screen for each menu position from 0 to 7. Position 5 is null because
        // sign-in starts no activity, so the loop skips it. Position 8 is covered by
        // item9OpensItsPageWhenOpenElseSaysToBeDeveloped.
        Class<?>[] screens = {TransferRecordActivity.class, TransferOutActivity.class, AssetAppreciationActivity.class,
                TeamActvity.class, SuggestionActivity.class, null, AwardActivity.class, PurchaseActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                continue;
            }
            clickMenu(main, i);
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked once and cannot be mistaken for the next one.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The first item must also pass transfer_type_in as its transfer_type extra.
            if (i == 0) {
                assertEquals("transfer_type_in", next.getStringExtra("transfer_type"));
            }
        }
    }

    @Test
    public void signInOnceADay() {
        ReplacementServer.User user = newUser("13911110003");
        MainActivity main = start(MainActivity.class);
        waitFor("menu", () -> menuItem(main, 5) != null);

        // The first click of the day shows a dialog with the success text. The server then records
        // today's ISO date as the user's sign date.
        clickMenu(main, 5);
        waitFor("signed in", () -> "签到成功".equals(dialogContent()));
        assertEquals(LocalDate.now().toString(), user.signDate);

        clickMenu(main, 5);
        // A second click on the same date is refused with a toast instead of a dialog.
        waitForToast("今天已经签到过了");

        // Moving the stored date back one day makes the next click a new day. ShadowDialog.reset
        // clears the old dialog, so dialogContent can only match a newly shown one.
        user.signDate = LocalDate.now().minusDays(1).toString();
        ShadowDialog.reset();
        clickMenu(main, 5);
        waitFor("signed in the next day", () -> "签到成功".equals(dialogContent()));
    }

    @Test
    public void item9OpensItsPageWhenOpenElseSaysToBeDeveloped() {
        newUser("13911110004");
        // Edits the ninth entry of the server's seeded home menu in place. The unchecked cast
        // relies on the seed keeping menu as a list of maps.
        Map<String, Object> item = ((List<Map<String, Object>>) server.seed().home.get("menu")).get(8);
        item.put("open", false);
        try {
            MainActivity main = start(MainActivity.class);
            waitFor("menu", () -> menuItem(main, 8) != null);
            clickMenu(main, 8);
            // With open set to false, the click shows only the to-be-developed toast and starts
            // nothing.
            assertEquals(string(R.string.to_be_developed), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());

            item.put("open", true);
            ((SmartRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
            // The click is repeated inside the condition because each click keeps toasting until
            // the refresh delivers open = true. peek leaves the intent in place for the checks
            // below.
            waitFor("reload", () -> {
                clickMenu(main, 8);
                return shadowOf(main).peekNextStartedActivity() != null;
            });
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The web page URL is the server's base URL followed by the item's url field.
            assertEquals(server.baseUrl() + item.get("url"), web.getStringExtra("web_url"));
        } finally {
            item.put("open", true);
        }
    }

    @Test
    public void avatarFromTheServerAndFromTheAvatarEventShowsOnHome() throws Exception {
        ReplacementServer.User user = newUser("13911110005");
        // The icon is the URL of a 7-pixel square PNG, so the width of the loaded bitmap shows
        // which image is on screen.
        user.icon = png(7);
        MainActivity main = start(MainActivity.class);
        ImageView avatar = main.findViewById(R.id.iv_home_avatar);
        waitFor("server avatar", () -> avatarSize(avatar) == 7);

        // A URL to a 5-pixel PNG posted on the avatar channel replaces the server's avatar; the
        // width of 5 tells the two images apart.
        LiveDataBus.getInstance().with("avatar").postValue(png(5));
        waitFor("relayed avatar", () -> avatarSize(avatar) == 5);
    }

    @Test
    public void backTwiceEndsTheApp() {
        newUser("13911110006");
        MainActivity main = start(MainActivity.class);
        // Keeps the current security manager so the finally block can put it back after ExitGuard
        // is installed.
        SecurityManager previous = System.getSecurityManager();
        AccountTest.ExitGuard guard = new AccountTest.ExitGuard();
        System.setSecurityManager(guard);
        try {
            // The first back press only shows the warning toast, and guard.status stays null.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitForToast("再按一次真的会退出了哦~");
            assertNull(guard.status);
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
            // The second press finishes the activity and leaves exit status 0 in the guard.
            assertEquals(Integer.valueOf(0), guard.status);
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** A user of this test, logged in on the device. */
    private static ReplacementServer.User newUser(String phone) {
        // Every user shares the same password, code and inviter MQC001, so each test passes its
        // own distinct phone.
        server.addUser(phone, "86", "secret1", "654321", "MQC001");
        return loggedIn(phone);
    }

    /**
     * Null until the holder for that position is laid out, which is what the waitFor conditions
     * poll on.
     */
    private static View menuItem(MainActivity main, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(R.id.rv_home_menu)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void clickMenu(MainActivity main, int position) {
        // Advancing the main looper by a second runs pending delayed work before the click. Idling
        // afterwards runs what the click posted, so callers can check results at once. The item
        // must already exist, or performClick throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menuItem(main, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a grid cell, joined by spaces. */
    private static String cell(MainActivity main, int grid, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(grid)).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        // A cell is either one TextView or a group whose first two children are TextViews; for
        // example, THL and 12.5 give "THL 12.5".
        if (holder.itemView instanceof TextView) {
            return ((TextView) holder.itemView).getText().toString();
        }
        ViewGroup group = (ViewGroup) holder.itemView;
        return ((TextView) group.getChildAt(0)).getText() + " " + ((TextView) group.getChildAt(1)).getText();
    }

    private static String dialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has shown or it has no content view, so callers comparing
        // with equals just keep waiting.
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_content);
        return content == null ? null : content.getText().toString();
    }

    /** Notice dialogs shown so far. */
    private static long notices() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            // Counts every shown dialog whose title view reads the notice title, so a repeated
            // notice would push the count above 1.
            return title != null && "公告".contentEquals(title.getText());
        }).count();
    }

    /** A square PNG of this size, stored on the server; its URL. */
    private static String png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A black TYPE_INT_RGB square; only its size matters, because tests read the bitmap width
        // back. server.store returns the URL the app loads it from.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return server.store(size + ".png", out.toByteArray());
    }

    private static int avatarSize(ImageView avatar) {
        Drawable drawable = avatar.getDrawable();
        // -1 means no bitmap yet, and it can never equal a positive size.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    /** The one fragment of the main screen that is visible. */
    private static Fragment shown(MainActivity main) {
        // assertNull fails the test if more than one fragment is visible at once. If none is
        // visible, null is returned.
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull(visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
