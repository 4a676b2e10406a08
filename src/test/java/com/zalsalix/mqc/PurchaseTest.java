/*
 * Checks purchases through the purchase and record screens, then posts straight to the server's
 * purchase endpoints to check its rules. The UI tests fill in the form, confirm through two
 * dialogs and follow the started PurchaseRecordActivity, whose status tabs are read through
 * numbers. The server test shrinks the seeded amount for sale, submits from two users, and moves
 * their purchase times into the past so that the next record read settles them. Tests that change
 * seeded data or users' purchases restore them in finally blocks.
 */
package com.zalsalix.mqc;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.server.ReplacementServer.User;
import com.zalsalix.mqc.ui.activity.home.PurchaseActivity;
import com.zalsalix.mqc.ui.activity.home.PurchaseRecordActivity;
import com.zalsalix.mqc.ui.bean.PurchaseRecordBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase jobs through their screens against the replacement server: the purchase page and coin
 * pick, submitting a purchase, the records under their status tabs; then the server's rules.
 */
public class PurchaseTest extends AppTest {

    @Test
    public void purchaseShowsUnderItsStatusTab() {
        User buyer = server.addUser("13911011001", "86", "secret1", "123456", "MQC001");
        loggedIn(buyer.phone);
        try {
            PurchaseActivity purchase = start(PurchaseActivity.class);
            waitFor("purchase page", () -> !text(purchase, R.id.tv_purchase_thl).isEmpty());
            // The price 0.50 is formatted into the tip; with 5 THL bought, it gives the 2.5 USDT
            // due in the submit message.
            assertEquals(String.format(string(R.string.purchase_tip), "0.50"), text(purchase, R.id.tv_purchase_tip));
            click(purchase, R.id.tv_purchase_currency);
            // Coin option 0 is the USDT entry, shown with the label the server sends.
            pick(0);
            assertEquals("泰达币(usdt)1", text(purchase, R.id.tv_purchase_currency));
            type(purchase, R.id.et_purchase_wallet_address, "0xabc");
            type(purchase, R.id.et_purchase_address, "memo-1");
            type(purchase, R.id.et_purchase_number, "5");
            click(purchase, R.id.btn_purchase_confirm);
            // The first OK confirms the submit. pressOkOn then finds the success dialog with the
            // amount due, 5 × 0.50 = 2.5 USDT.
            pressDialogOk();
            pressOkOn("认购已提交，请支付 2.5 USDT");

            // Dismissing the dialog starts the records screen, which the test then starts from
            // that same intent.
            Intent next = shadowOf(purchase).getNextStartedActivity();
            assertEquals(PurchaseRecordActivity.class.getName(), next.getComponent().getClassName());
            PurchaseRecordActivity records = start(PurchaseRecordActivity.class, next);
            waitFor("in progress", () -> numbers(records, 0).size() == 1);
            assertEquals("5", numbers(records, 0).get(0));

            // Past the payment time the next read settles it: tab "completed" lists it.
            buyer.purchases.get(0).put("time", System.currentTimeMillis() - 60_000);
            ((ViewPager) records.findViewById(R.id.vp_currency_detail)).setCurrentItem(1);
            // Switching to tab 1 makes the next read settle the purchase: that tab lists the 5,
            // and the buyer is credited 5 THL.
            waitFor("completed", () -> numbers(records, 1).size() == 1);
            assertEquals(new BigDecimal("5"), buyer.balance("THL"));
        } finally {
            // Cleared so that later record reads and server sums do not see this purchase.
            buyer.purchases.clear();
        }
    }

    @Test
    public void formIsCheckedFieldByFieldBeforeItIsSent() {
        loggedIn("13800000000");
        PurchaseActivity purchase = start(PurchaseActivity.class);
        waitFor("coins", () -> !text(purchase, R.id.tv_purchase_thl).isEmpty());
        String[][] steps = {
                {"", "purchase_currency_hint"},
                {"pick", "purchase_wallet_address_hint"},
                {"et_purchase_wallet_address", "purchase_address_hint"},
                {"et_purchase_address", "purchase_number_hint"},
        };
        // Each step adds one field ("pick" chooses coin option 1; other names are typed with "x")
        // and expects the next hint, whose text is looked up by resource name.
        for (String[] step : steps) {
            if (step[0].equals("pick")) {
                click(purchase, R.id.tv_purchase_currency);
                pick(1);
            } else if (!step[0].isEmpty()) {
                type(purchase, purchase.getResources().getIdentifier(step[0], "id", purchase.getPackageName()), "x");
            }
            click(purchase, R.id.btn_purchase_confirm);
            pressDialogOk();
            assertEquals(string(purchase.getResources().getIdentifier(step[1], "string", purchase.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serverRefusesBadPurchasesAndSettlesOldestFirstWhileTheSaleCoversThem() throws Exception {
        User first = server.addUser("13911011002", "86", "secret1", "123456", "MQC001");
        User second = server.addUser("13911011003", "86", "secret1", "123456", "MQC001");
        // The seed's purchase map is shared server state; its original forSale value is kept so it
        // can be restored in finally.
        Map<String, Object> sale = server.seed().purchase;
        Object forSale = sale.get("forSale");
        loggedIn(first.phone);
        // sell_wa on the purchase page is the amount still for sale.
        String left = (String) ((Map<String, Object>) post("trade/purchasepage.html", RequestManager.getParams(true)).get("data")).get("sell_wa");
        // 8 THL left for sale.
        sale.put("forSale", new BigDecimal((String) forSale).subtract(new BigDecimal(left)).add(new BigDecimal(8)).toPlainString());
        try {
            // Each refusal is checked before anything is sold: an unknown coin, zero, a
            // non-number, and more than the 8 left.
            assertEquals("请选择币种", submit("BTC", "1").get("message"));
            assertEquals("认购数量有误", submit("USDT", "0").get("message"));
            assertEquals("认购数量有误", submit("USDT", "abc").get("message"));
            assertEquals("可认购THL不足", submit("USDT", "9").get("message"));
            // The first user's 5 THL paid in ETH is accepted, and the second user's 5 in USDT then
            // also gets code 0001, though together they ask for 10 of the 8 left.
            assertEquals("认购已提交，请支付 0.00125 ETH", submit("ETH", "5").get("message"));
            loggedIn(second.phone);
            assertEquals("0001", submit("USDT", "5").get("code"));

            // Both are in progress until the payment time has passed; then the older completes and
            // the newer, which the 3 THL left no longer cover, is unsuccessful.
            assertEquals("1", records("1").getList().getSum());
            // The first user's purchase gets the older time, so it settles first: 8 − 5 leaves 3,
            // too few for the second user's 5, which moves to unsuccessful type 3. The record
            // reads are made as the logged-in second user.
            first.purchases.get(0).put("time", System.currentTimeMillis() - 70_000);
            second.purchases.get(0).put("time", System.currentTimeMillis() - 60_000);
            assertEquals("0", records("1").getList().getSum());
            assertEquals("1", records("3").getList().getSum());
            assertEquals("2", first.purchases.get(0).get("status"));
            assertEquals(new BigDecimal("5"), first.balance("THL"));
            assertEquals(BigDecimal.ZERO, second.balance("THL"));
            // An empty record type is refused with a record-type error.
            assertEquals("记录类型有误", post("trade/purchaserecord.html", RequestManager.getInstance().getTypePageParams("", 1)).get("message"));
        } finally {
            sale.put("forSale", forSale);
            first.purchases.clear();
            second.purchases.clear();
        }
    }

    /** The numbers listed by the record tab at this index, once it has loaded. */
    private static List<String> numbers(PurchaseRecordActivity records, int tab) {
        // The fragment index matches the tab index. The result stays empty until the view, the
        // list and a BaseQuickAdapter exist, so a waitFor keeps polling.
        Fragment fragment = records.getSupportFragmentManager().getFragments().get(tab);
        View view = fragment.getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.rv_purchase_record);
        if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter)) {
            return java.util.Collections.emptyList();
        }
        List<String> numbers = new java.util.ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            numbers.add(((PurchaseRecordBean.ListBeanX.ListBean) item).getNumber());
        }
        return numbers;
    }

    /**
     * Presses OK on the showing dialog with this message. Not the latest dialog: the "refresh"
     * event reaches home tabs that earlier tests left open, and their loading dialogs come later.
     */
    static void pressOkOn(String message) {
        // A one-element array lets the lambda hand the match out; if several dialogs match, the
        // last one found is kept.
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + message, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View content = dialog.findViewById(R.id.tv_dialog_content);
                if (dialog.isShowing() && content != null && message.equals(((TextView) content).getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        // The click is followed by idling the main looper so that whatever it posted has run
        // before the caller goes on.
        found[0].findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> submit(String coin, String number) throws Exception {
        // Posts straight to the endpoint with a fixed wallet address and memo, which skips the
        // form's checks.
        return post("trade/purchase.html", RequestManager.getInstance().getPurchaseParams(coin, "0xabc", "memo", number));
    }

    private static PurchaseRecordBean records(String type) throws Exception {
        Gson gson = new Gson();
        // data arrives as a parsed map; Gson turns it back into JSON and then into
        // PurchaseRecordBean, so the test can read getList().getSum().
        return gson.fromJson(gson.toJson(post("trade/purchaserecord.html", RequestManager.getInstance().getTypePageParams(type, 1)).get("data")), PurchaseRecordBean.class);
    }

}
