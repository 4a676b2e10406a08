/*
 * Drives the wallet screens of the home menu against the replacement server and checks both what
 * they show and, through each User's wallets, balance and ledger, what the server changed. user
 * adds a user with an inviter and a THL balance; waitForDialog and waitForToast wait for the
 * asynchronous server answers; rows lays a list out and collects one text per row. Success tests
 * act on one screen, then open it again or its records to read the new state; refusal tests step
 * through each error in turn and end by checking that no balance or ledger changed. The paging
 * test blocks one server path to make a page fail.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasano.common.utils.LiveDataBus;
import com.zalsalix.mqc.server.ReplacementServer;
import com.zalsalix.mqc.ui.activity.home.AssetAppreciationActivity;
import com.zalsalix.mqc.ui.activity.home.AwardActivity;
import com.zalsalix.mqc.ui.activity.home.TeamActvity;
import com.zalsalix.mqc.ui.activity.home.TeamSecondActivity;
import com.zalsalix.mqc.ui.activity.home.ThlExchangeRecordActivity;
import com.zalsalix.mqc.ui.activity.home.TransferOutActivity;
import com.zalsalix.mqc.ui.activity.home.TransferRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home menu screens against the replacement server: asset appreciation (exchange of THL and its
 * records), transfer out and transfer records, team with its second level and award, award records.
 */
public class WalletTest extends AppTest {

    /**
     * THL is set after addUser, replacing any THL balance it gave; new BigDecimal(int) has scale
     * 0, which matters to the later equals checks on balances, since BigDecimal.equals compares
     * scale and 100 does not equal 100.0.
     */
    private static ReplacementServer.User user(String phone, String invitedBy, int thl) {
        ReplacementServer.User user = server.addUser(phone, "86", "secret1", "654321", invitedBy);
        user.wallets.put("THL", new BigDecimal(thl));
        return user;
    }

    /** Waits for the JDialog showing this message. */
    private static void waitForDialog(String message) {
        waitFor("dialog " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // findViewById gives null for a dialog without a tv_dialog_content view, and such a
            // dialog never matches.
            TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_content);
            return dialog.isShowing() && content != null && message.equals(content.getText().toString());
        });
    }

    /** The texts of this view in each row the list shows, once it has rows. */
    private static List<String> rows(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // The list counts as loaded once its adapter reports view type 0 for the first item.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemViewType(0) == 0);
        list.measure(0, 0);
        // getChildCount counts only laid-out children, so the 20000 height is what lets every
        // loaded row be read; it also lays out the last row, after which the paging test waits for
        // the next page.
        list.layout(0, 0, 1000, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * string(id) is a format taking one number: format(R.string.team_num, 3) is what the team
     * total shows for three members.
     */
    private static String format(int id, int count) {
        return String.format(string(id), count);
    }

    /**
     * The transfer_type extra selects which records the screen lists; "transfer_type_in" gives the
     * received ones.
     */
    private static Intent transferRecords(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), TransferRecordActivity.class).putExtra("transfer_type", type);
    }

    @Test
    public void exchangeTakesThlAtTheScaleAndShowsInTotalsAndRecords() {
        loggedIn(user("13600000001", "MQC001", 500).phone);
        AssetAppreciationActivity asset = start(AssetAppreciationActivity.class);
        waitFor("assets", () -> "500".equals(text(asset, R.id.tv_asset_appreciation_thl)));
        assertEquals("500", text(asset, R.id.tv_asset_appreciation_all));
        // Exchange scale 1.2: at this rate 100 THL is worth 120.
        assertEquals("1.2", text(asset, R.id.tv_asset_appreciation_scale));

        type(asset, R.id.et_asset_appreciation_thl, "100");
        type(asset, R.id.et_asset_appreciation_password, "654321");
        click(asset, R.id.btn_asset_appreciation_confirm);
        waitForDialog("兑换成功");
        pressDialogOk();
        assertTrue(asset.isFinishing());
        // After the exchange the "refresh" channel of LiveDataBus holds true.
        assertEquals(true, LiveDataBus.getInstance().with("refresh").getValue());

        AssetAppreciationActivity again = start(AssetAppreciationActivity.class);
        waitFor("new balance", () -> "400".equals(text(again, R.id.tv_asset_appreciation_thl)));
        // Total 520 is the 400 THL left plus 100 × 1.2 = 120 from the exchange.
        assertEquals("520", text(again, R.id.tv_asset_appreciation_all));
        // The top bar's right item opens the exchange records.
        click(again, R.id.tv_top_bar_right);
        ThlExchangeRecordActivity records = start(ThlExchangeRecordActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(Arrays.asList("100"), rows(records, R.id.rv_thl_exchange_record, R.id.tv_item_thl_exchange_record_num));
    }

    @Test
    public void transferMovesThlBetweenUsersAndShowsInBothRecords() {
        ReplacementServer.User sender = user("13600000011", "MQC001", 300);
        ReplacementServer.User receiver = user("13600000012", "MQC001", 0);
        loggedIn(sender.phone);
        TransferOutActivity out = start(TransferOutActivity.class);
        waitFor("balance", () -> "300".equals(text(out, R.id.tv_transfer_out_thl)));
        type(out, R.id.et_transfer_out_other_account, receiver.phone);
        type(out, R.id.et_transfer_out_number, "50");
        // Last four digits of the receiver's phone 13600000012; the refusal test shows a mismatch
        // is refused.
        type(out, R.id.et_transfer_out_phone, "0012");
        type(out, R.id.et_transfer_out_password, "654321");
        click(out, R.id.btn_transfer_out);
        waitForDialog("转出成功");
        pressDialogOk();
        assertTrue(out.isFinishing());

        TransferOutActivity again = start(TransferOutActivity.class);
        // 300 - 50 = 250 left with the sender.
        waitFor("sender's balance", () -> "250".equals(text(again, R.id.tv_transfer_out_thl)));
        click(again, R.id.tv_top_bar_right);
        TransferRecordActivity sent = start(TransferRecordActivity.class, shadowOf(again).getNextStartedActivity());
        // The title shows the records opened from the top bar are the outgoing ones.
        assertEquals(string(R.string.transfer_out_record), text(sent, R.id.tv_top_bar_title));
        assertEquals(Arrays.asList(receiver.phone), rows(sent, R.id.rv_transfer_record, R.id.tv_item_transfer_record_username));
        assertEquals(Arrays.asList("50"), rows(sent, R.id.rv_transfer_record, R.id.tv_item_transfer_record_num));

        loggedIn(receiver.phone);
        TransferOutActivity theirs = start(TransferOutActivity.class);
        waitFor("receiver's balance", () -> "50".equals(text(theirs, R.id.tv_transfer_out_thl)));
        // Incoming records are opened directly with the "transfer_type_in" extra.
        TransferRecordActivity received = start(TransferRecordActivity.class, transferRecords("transfer_type_in"));
        assertEquals(Arrays.asList(sender.phone), rows(received, R.id.rv_transfer_record, R.id.tv_item_transfer_record_username));
        assertEquals(Arrays.asList("50"), rows(received, R.id.rv_transfer_record, R.id.tv_item_transfer_record_num));
    }

    @Test
    public void teamShowsDirectMembersAndEachMembersOwn() {
        // The leader has two direct members, and 13600000024 sits under the first of them, on the
        // second level.
        ReplacementServer.User leader = user("13600000021", "MQC001", 0);
        ReplacementServer.User first = user("13600000022", leader.inviteCode, 0);
        user("13600000023", leader.inviteCode, 0);
        user("13600000024", first.inviteCode, 0);
        loggedIn(leader.phone);
        TeamActvity team = start(TeamActvity.class);
        // Total 3 is the 2 direct members plus the 1 on the second level.
        waitFor("counts", () -> format(R.string.team_num, 3).equals(text(team, R.id.tv_team_total)));
        assertEquals(format(R.string.team_num, 2), text(team, R.id.tv_team_direct));
        assertEquals(format(R.string.team_num, 1), text(team, R.id.tv_team_second));
        assertEquals(format(R.string.team_direct_title, 2), text(team, R.id.tv_team_direct_title));
        assertEquals(Arrays.asList("13600000022", "13600000023"), rows(team, R.id.rv_team, R.id.tv_item_team_phone));

        // The clicked member starts its second-level screen, titled with the member's phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) team.findViewById(R.id.rv_team)).getChildAt(0).performClick();
        TeamSecondActivity second = start(TeamSecondActivity.class, shadowOf(team).getNextStartedActivity());
        assertEquals(first.phone, text(second, R.id.tv_top_bar_title));
        assertEquals(Arrays.asList("13600000024"), rows(second, R.id.rv_second_team, R.id.tv_item_team_phone));
        assertEquals(format(R.string.team_second_title, 1), text(second, R.id.tv_team_second_title));
    }

    @Test
    public void teamAwardPaysEachMemberOnceAndShowsInAwardRecords() {
        // Leader with one direct member, 13600000032, and one member under it.
        ReplacementServer.User leader = user("13600000031", "MQC001", 0);
        ReplacementServer.User first = user("13600000032", leader.inviteCode, 0);
        user("13600000033", first.inviteCode, 0);
        loggedIn(leader.phone);
        TeamActvity team = start(TeamActvity.class);
        click(team, R.id.btn_team_get_award);
        // The 15 here covers one direct and one second-level member; the later claim pays 10 for
        // one new direct member alone.
        waitForDialog("领取成功，获得 15 THL");
        // The balance is read from the server's own record, not from the screen.
        assertEquals(new BigDecimal(15), leader.balance("THL"));

        click(team, R.id.btn_team_get_award);
        // A second claim with no new member is refused; members already paid are not paid again.
        waitForToast("暂无可领取的团队奖励");
        user("13600000034", leader.inviteCode, 0);
        click(team, R.id.btn_team_get_award);
        waitForDialog("领取成功，获得 10 THL");

        AwardActivity awards = start(AwardActivity.class);
        // Newest first: the later award of 10 heads the list.
        assertEquals(Arrays.asList("10", "15"), rows(awards, R.id.rv_award, R.id.tv_item_award_num));
        assertEquals("团队奖励", rows(awards, R.id.rv_award, R.id.tv_item_award_remark).get(0));
    }

    @Test
    public void exchangeIsRefusedForBadAmountWrongPasswordOrShortBalance() {
        ReplacementServer.User user = user("13600000041", "MQC001", 100);
        loggedIn(user.phone);
        AssetAppreciationActivity asset = start(AssetAppreciationActivity.class);
        // Client checks come first: an empty amount, then an empty password, each refused with its
        // hint toast.
        click(asset, R.id.btn_asset_appreciation_confirm);
        waitForToast(string(R.string.asset_appreciation_exchange_thl_hint));
        type(asset, R.id.et_asset_appreciation_thl, "10");
        click(asset, R.id.btn_asset_appreciation_confirm);
        waitForToast(string(R.string.asset_appreciation_exchange_password_hint));

        // With 10 typed, a wrong password gets the password refusal before any amount check.
        type(asset, R.id.et_asset_appreciation_password, "000000");
        click(asset, R.id.btn_asset_appreciation_confirm);
        waitForToast("交易密码错误");
        type(asset, R.id.et_asset_appreciation_password, "654321");
        type(asset, R.id.et_asset_appreciation_thl, "0");
        click(asset, R.id.btn_asset_appreciation_confirm);
        // Zero is refused as an amount; 100.5 passes that check but exceeds the balance of 100.
        waitForToast("请输入正确的数量");
        type(asset, R.id.et_asset_appreciation_thl, "100.5");
        click(asset, R.id.btn_asset_appreciation_confirm);
        waitForToast("余额不足");

        // assertEquals uses BigDecimal.equals, so scales must match as well as values.
        assertEquals(new BigDecimal(100), user.balance("THL"));
        assertEquals(BigDecimal.ZERO, user.balance("ASSET"));
        // Nothing was exchanged: no ASSET credited and no ledger entry.
        assertTrue(user.ledger.isEmpty());
    }

    @Test
    public void transferIsRefusedForUnknownAccountWrongPhoneTailWrongPasswordOrShortBalance() {
        ReplacementServer.User sender = user("13600000051", "MQC001", 100);
        ReplacementServer.User receiver = user("13600000052", "MQC001", 0);
        loggedIn(sender.phone);
        TransferOutActivity out = start(TransferOutActivity.class);
        // 13600000059 belongs to no user added by this test.
        type(out, R.id.et_transfer_out_other_account, "13600000059");
        type(out, R.id.et_transfer_out_number, "10");
        type(out, R.id.et_transfer_out_phone, "0052");
        type(out, R.id.et_transfer_out_password, "654321");
        click(out, R.id.btn_transfer_out);
        waitForToast("转让账号不存在");
        // The sender's own account, with its matching tail, is refused with the same message as an
        // unknown one.
        type(out, R.id.et_transfer_out_other_account, sender.phone);
        type(out, R.id.et_transfer_out_phone, "0051");
        // The same refusal again: the toast is cleared so the wait is for this answer.
        ShadowToast.reset();
        click(out, R.id.btn_transfer_out);
        waitForToast("转让账号不存在");

        type(out, R.id.et_transfer_out_other_account, receiver.phone);
        // The sender's tail 0051 does not match the receiver 13600000052.
        type(out, R.id.et_transfer_out_phone, "0051");
        click(out, R.id.btn_transfer_out);
        waitForToast("手机号码与转让账号不符");
        // Two matching digits are not enough; only the four digits 0052 are accepted.
        type(out, R.id.et_transfer_out_phone, "52");
        ShadowToast.reset();
        click(out, R.id.btn_transfer_out);
        waitForToast("手机号码与转让账号不符");

        type(out, R.id.et_transfer_out_phone, "0052");
        type(out, R.id.et_transfer_out_password, "000000");
        click(out, R.id.btn_transfer_out);
        waitForToast("交易密码错误");
        type(out, R.id.et_transfer_out_password, "654321");
        // Negative amount -5 is refused; 101 then passes the amount check but exceeds the sender's
        // 100.
        type(out, R.id.et_transfer_out_number, "-5");
        click(out, R.id.btn_transfer_out);
        waitForToast("请输入正确的数量");
        type(out, R.id.et_transfer_out_number, "101");
        click(out, R.id.btn_transfer_out);
        waitForToast("余额不足");

        assertEquals(new BigDecimal(100), sender.balance("THL"));
        assertEquals(BigDecimal.ZERO, receiver.balance("THL"));
        // Neither side's balance nor ledger changed after all seven refusals.
        assertTrue(sender.ledger.isEmpty() && receiver.ledger.isEmpty());
    }

    @Test
    public void teamPagesItsDirectMembersAndShowsNoOneElsesTeam() {
        ReplacementServer.User leader = user("13600000061", "MQC001", 0);
        for (int i = 0; i < 25; i++) {
            // 25 direct members, 13600001100 to 13600001124: %02d pads i, so i = 0 gives "00".
            user(String.format("136000011%02d", i), leader.inviteCode, 0);
        }
        loggedIn(leader.phone);
        TeamActvity team = start(TeamActvity.class);
        // The first page holds 20; laying out its last row leads to the second page of 5.
        assertEquals(20, rows(team, R.id.rv_team, R.id.tv_item_team_phone).size());
        waitFor("page 2", () -> rows(team, R.id.rv_team, R.id.tv_item_team_phone).size() == 25);
        assertEquals("13600001124", rows(team, R.id.rv_team, R.id.tv_item_team_phone).get(24));

        // A member's second page that fails leaves the count and the rows, and loads when asked again.
        ReplacementServer.User member = server.user("13600001100");
        // The first direct member gets 25 members of its own, 13600001200 to 13600001224.
        for (int i = 0; i < 25; i++) {
            user(String.format("136000012%02d", i), member.inviteCode, 0);
        }
        TeamSecondActivity own = start(TeamSecondActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamSecondActivity.class)
                .putExtra("team_id", String.valueOf(member.id)).putExtra("team_username", member.phone));
        // The title count, 25, arrives with the first page, before any second page.
        waitFor("page 1", () -> format(R.string.team_second_title, 25).equals(text(own, R.id.tv_team_second_title)));
        // Requests to this path are dropped by the server while it is in the set, so the second
        // page's request fails.
        server.dropped.add("user/searchteam.html");
        try {
            assertEquals(20, rows(own, R.id.rv_second_team, R.id.tv_item_team_phone).size());
            // Pending main-looper work is run so the dialog taken next is the one shown for the
            // page request.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor("page 2 failed", () -> !loading.isShowing());
            // After the failure the title count and the 20 rows stay as they were.
            assertEquals(format(R.string.team_second_title, 25), text(own, R.id.tv_team_second_title));
            assertEquals(20, rows(own, R.id.rv_second_team, R.id.tv_item_team_phone).size());
        } finally {
            // Removed in finally so a failed assertion does not leave the path dropped for later
            // requests.
            server.dropped.remove("user/searchteam.html");
        }
        // The user scrolls back to the last row.
        ((RecyclerView) own.findViewById(R.id.rv_second_team)).getAdapter().notifyDataSetChanged();
        // Rebinding and laying the rows out again reaches the last row once more, and this time
        // the second page loads.
        waitFor("page 2", () -> rows(own, R.id.rv_second_team, R.id.tv_item_team_phone).size() == 25);

        // Team id "1" is not among the leader's members, so the screen shows no one.
        Intent stranger = new Intent(RuntimeEnvironment.getApplication(), TeamSecondActivity.class)
                .putExtra("team_id", "1")
                .putExtra("team_username", "13800000000");
        TeamSecondActivity second = start(TeamSecondActivity.class, stranger);
        waitFor("refused", () -> format(R.string.team_second_title, 0).equals(text(second, R.id.tv_team_second_title)));
    }
}
