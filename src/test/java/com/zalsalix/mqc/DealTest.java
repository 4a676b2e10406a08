/*
 * Tests the deal flow end to end. Orders are set up directly on the replacement server through
 * post and the app's RequestManager builders, while the screens under test (buy list, market tab,
 * sell list, order detail, appeal form) are driven with clicks. Each test creates its own users
 * with user, numbered from a static counter so their phones differ. It switches identity with
 * loggedIn, which saves that user's token where the builders sign with it. Balances are read from
 * the server's User objects after each step, so a screen's claim can be checked against the
 * server's ledger.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasano.common.base.ImageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.server.ReplacementServer.User;
import com.zalsalix.mqc.ui.activity.MainActivity;
import com.zalsalix.mqc.ui.activity.deal.BuyMgrActivity;
import com.zalsalix.mqc.ui.activity.deal.SellMgrActivity;
import com.zalsalix.mqc.ui.activity.deal.TransactionDetailActivity;
import com.zalsalix.mqc.ui.activity.home.SuggestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deal tab against the replacement server: applying to buy, trading an order of the market with
 * the trade password, the sell and buy lists, and an order's detail through cancel, or payment
 * with proof and confirmation of receipt.
 */
public class DealTest extends AppTest {

    /**
     * Counter for new phone numbers. A phone is 1396 followed by the count padded to seven digits,
     * so the first user gets 13960000001.
     */
    private static int phones = 0;

    /** A new user with trade password 111111 and this much THL. */
    private static User user(String thl) {
        // Each user is in area 86, with login password secret1, trade password 111111 and invite
        // code MQC001. The THL wallet is then set to the given amount, replacing any value it had.
        User user = server.addUser(String.format("1396%07d", ++phones), "86", "secret1", "111111", "MQC001");
        user.wallets.put("THL", new BigDecimal(thl));
        return user;
    }

    /** Types the trade password into the 6-digit dialog that shows and confirms it. */
    private static void enterPassword(String password) {
        // The latest dialog is taken to be the password dialog. Confirming does not idle the
        // looper, so callers wait for the answer themselves.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_pwd)).setText(password);
        dialog.findViewById(R.id.btn_dialog_pwd_confirm).performClick();
    }

    /** Waits for the JDialog with the server's message and presses its OK. */
    private static void okOn(String message) {
        // A match needs a showing dialog whose content equals the message exactly, so an earlier
        // JDialog with another text is not pressed.
        waitFor("dialog " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View content = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_content);
            return content != null && dialog.isShowing() && message.equals(((TextView) content).getText().toString());
        });
        pressDialogOk();
    }

    /** Taps the view that opens the gallery and picks a new picture there. */
    private static void pickPhoto(Activity activity, int id) throws Exception {
        // A three-byte temporary file is the picked picture. The activity's gallery request is
        // answered with its file uri, as though the user had chosen it.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        click(activity, id);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Taps a view of a list row a second after the last thing, as click does. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No idle follows the tap, so callers wait for its effects.
        view.performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Measuring the list and laying it out at 1080x1920 by hand binds the rows that fit, so
        // findViewHolderForAdapterPosition can return them. A row outside that area would still
        // give null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The rows the list's adapter holds (not counting its empty view); -1 before it has an adapter. */
    private static int rows(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // Counts the adapter's data rather than its child views, so the count does not depend on
        // layout. The value -1 lets a wait for 0 also wait for the first load.
        return adapter == null ? -1 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    private static String thl(User user) {
        // stripTrailingZeros turns 89.50 into 89.5. toPlainString keeps 10.00 as 10 instead of
        // 1E+1, which is how the expected strings are written.
        return user.balance("THL").stripTrailingZeros().toPlainString();
    }


    /** The buyer applies to buy this much through the server; returns the new order's id. */
    @SuppressWarnings("unchecked")
    private static String apply(User buyer, String number) throws Exception {
        loggedIn(buyer.phone);
        // Applies with trade password 111111. The new order's id is then read from the first entry
        // on page 1 of the buyer's buy list.
        assertEquals("0001", post("trade/buyapply.html", RequestManager.getInstance().getNumberParams(number, "111111")).get("code"));
        Map<String, Object> list = (Map<String, Object>) post("trade/buyindex.html", RequestManager.getInstance().getAssetPageParams(1)).get("data");
        return (String) ((Map<String, Object>) ((List<?>) list.get("list")).get(0)).get("id");
    }

    private static Map<String, Object> trade(User seller, String id, String password) throws Exception {
        loggedIn(seller.phone);
        // The seller's token is saved first, so the builder signs the trade as the seller. The
        // whole answer is returned so callers can check either its code or its message.
        return post("trade/gotrade.html", RequestManager.getInstance().getTradeParams(id, password));
    }

    private static TransactionDetailActivity detail(User user, String id) {
        loggedIn(user.phone);
        // The order id goes in the transaction_id extra. The wait ends once the screen shows that
        // id as its order number, meaning the detail answer has been applied.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class).putExtra("transaction_id", id);
        TransactionDetailActivity detail = start(TransactionDetailActivity.class, intent);
        waitFor("order " + id, () -> id.equals(text(detail, R.id.tv_transaction_detail_order_no)));
        return detail;
    }

    @Test
    public void applyToBuyWithTradePasswordListsTheOrder() {
        User buyer = user("0");
        loggedIn(buyer.phone);
        BuyMgrActivity buy = start(BuyMgrActivity.class);
        // Waiting for exactly 0 rows waits until the first load has set the adapter, since rows
        // gives -1 before that.
        waitFor("empty list", () -> rows(buy, R.id.rv_buy_mgr) == 0);

        type(buy, R.id.et_buy_mgr_num, "10");
        click(buy, R.id.btn_buy_mgr_apply);
        enterPassword("111111");
        // With a price of 1.50, an application for 10 is listed with the amount 15.00, as the row
        // assertions below check.
        okOn("申请成功，等待卖家交易");

        waitFor("order listed", () -> rows(buy, R.id.rv_buy_mgr) == 1);
        View row = row(buy, R.id.rv_buy_mgr, 0).itemView;
        assertEquals(buy.getString(R.string.transaction_mgr_price, "1.50"), text(row, R.id.tv_item_transaction_mgr_price));
        assertEquals(buy.getString(R.string.transaction_mgr_amount, "15.00"), text(row, R.id.tv_item_transaction_mgr_amount));
        assertEquals("待交易", text(row, R.id.tv_item_transaction_mgr_status));
        // A successful apply clears the amount field.
        assertEquals("", text(buy, R.id.et_buy_mgr_num));
    }

    @Test
    public void tradeInTheMarketShowsInBothListsAndOpensTheDetail() throws Exception {
        User buyer = user("0");
        User seller = user("100");
        String id = apply(buyer, "10");

        loggedIn(seller.phone);
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The second child of the bottom bar opens the market. tv_deal_sale_chain shows the
        // seller's 100 THL once the market has loaded.
        waitFor("market", () -> "100".equals(text(main, R.id.tv_deal_sale_chain)));
        assertEquals("1.50", text(main, R.id.tv_deal_sale_today_price));
        assertEquals("95.238", text(main, R.id.tv_deal_sale_balance));
        // The market can hold orders from other tests, so the buyer's row is found by phone.
        // Without a break, the last matching row is the one tapped.
        int index = -1;
        for (int i = 0; i < rows(main, R.id.rv_deal); i++) {
            if (buyer.phone.equals(text(row(main, R.id.rv_deal, i).itemView, R.id.tv_item_deal_name))) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        tap(row(main, R.id.rv_deal, index).itemView.findViewById(R.id.btn_item_deal_status));
        enterPassword("111111");
        okOn("交易成功，等待买家付款");
        // Trading 10 takes 10.5 THL from the seller: 100 − 10.5 = 89.5. The extra 0.5 appears on
        // the detail as the miner fee.
        assertEquals("89.5", thl(seller));
        // After the trade the market tab reloads and shows the new balance.
        waitFor("market reloaded", () -> "89.5".equals(text(main, R.id.tv_deal_sale_chain)));

        SellMgrActivity sell = start(SellMgrActivity.class);
        waitFor("sell list", () -> rows(sell, R.id.rv_sell_mgr) == 1);
        assertEquals("待付款", text(row(sell, R.id.rv_sell_mgr, 0).itemView, R.id.tv_item_transaction_mgr_status));
        // Tapping a sell row opens the order detail, with the order id passed as transaction_id.
        tap(row(sell, R.id.rv_sell_mgr, 0).itemView);
        Intent opened = shadowOf(sell).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("transaction_id"));

        // Saving the buyer's token makes the next screen load the buyer's list, where the same
        // order shows as awaiting payment.
        loggedIn(buyer.phone);
        BuyMgrActivity buy = start(BuyMgrActivity.class);
        waitFor("buy list", () -> rows(buy, R.id.rv_buy_mgr) == 1);
        assertEquals("待付款", text(row(buy, R.id.rv_buy_mgr, 0).itemView, R.id.tv_item_transaction_mgr_status));
    }

    @Test
    public void buyerPaysWithProofAndSellerConfirmsReceipt() throws Exception {
        User buyer = user("0");
        User seller = user("100");
        // The seller's alipay account and QR image are set on the server before the detail loads,
        // so the buyer's detail shows them as where to pay.
        seller.alipay = "seller@alipay";
        seller.alipayImg = server.baseUrl() + "uploads/qr.png";
        String id = apply(buyer, "10");
        trade(seller, id, "111111");

        TransactionDetailActivity pay = detail(buyer, id);
        assertEquals("seller@alipay", text(pay, R.id.tv_transaction_detail_accounts_receivable));
        assertEquals(seller.phone, text(pay, R.id.tv_transaction_detail_seller_phone));
        assertEquals("0.5", text(pay, R.id.tv_transaction_detail_miner_fee));
        // For the buyer of a traded order there is no appeal button yet; only the payment
        // confirmation is offered.
        assertEquals(View.GONE, pay.findViewById(R.id.btn_transaction_detail_appeal).getVisibility());
        assertEquals("确认付款", text(pay, R.id.btn_transaction_detail_confirm));
        click(pay, R.id.iv_transaction_detail_qrCode);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), qr.getComponent().getClassName());

        // Confirming before any proof is picked is refused on the device with the upload tip.
        click(pay, R.id.btn_transaction_detail_confirm);
        waitForToast(string(R.string.transaction_detail_upload_certification_tip));

        pickPhoto(pay, R.id.iv_transaction_detail_upload_certification);
        // The proof uploads in the background, so confirm is pressed on each poll until a press
        // shows no toast. Resetting the toasts first tells a new refusal apart from an earlier
        // one.
        waitFor("proof uploaded", () -> {
            ShadowToast.reset();
            click(pay, R.id.btn_transaction_detail_confirm);
            return ShadowToast.getTextOfLatestToast() == null;
        });
        okOn("已确认付款，等待卖家确认收款");
        // Once paid, the buyer's confirm button is hidden.
        waitFor("paid", () -> pay.findViewById(R.id.btn_transaction_detail_confirm).getVisibility() == View.GONE);

        TransactionDetailActivity receive = detail(seller, id);
        assertEquals("申诉", text(receive, R.id.btn_transaction_detail_appeal));
        // For the seller, the certification view opens the buyer's proof. Its image_url must name
        // a file the server stored from the upload.
        click(receive, R.id.iv_transaction_detail_upload_certification);
        Intent shown = shadowOf(receive).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), shown.getComponent().getClassName());
        assertNotNull(server.stored(shown.getStringExtra("image_url")));
        click(receive, R.id.btn_transaction_detail_confirm);
        okOn("已确认收款，THL已转给买家");
        // The buyer started at 0 and now holds the 10 THL of the order.
        assertEquals("10", thl(buyer));
        waitFor("done", () -> receive.findViewById(R.id.btn_transaction_detail_confirm).getVisibility() == View.GONE);
    }

    @Test
    public void buyerCancelsAnOrderNobodyTradedAndSellerAppealsAPaidOne() throws Exception {
        User buyer = user("0");
        User seller = user("100");
        String listed = apply(buyer, "5");
        TransactionDetailActivity cancel = detail(buyer, listed);
        // Before anyone trades, the buyer's only action is cancel, shown on the appeal button
        // while confirm is hidden.
        assertEquals("取消订单", text(cancel, R.id.btn_transaction_detail_appeal));
        assertEquals(View.GONE, cancel.findViewById(R.id.btn_transaction_detail_confirm).getVisibility());
        click(cancel, R.id.btn_transaction_detail_appeal);
        okOn("订单已取消");
        waitFor("cancelled", () -> cancel.findViewById(R.id.btn_transaction_detail_appeal).getVisibility() == View.GONE);
        // The server refuses to trade a cancelled order.
        assertEquals("该订单已不能交易", trade(seller, listed, "111111").get("message"));

        String paid = apply(buyer, "5");
        trade(seller, paid, "111111");
        // The second order is paid directly on the server with an uploaded proof, which skips the
        // screens already covered above.
        String proof = upload(buyer);
        as(buyer, "trade/buyconfirm.html", () -> RequestManager.getInstance().getCertificationParams(paid, proof));
        TransactionDetailActivity appeal = detail(seller, paid);
        click(appeal, R.id.btn_transaction_detail_appeal);
        Intent opened = shadowOf(appeal).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), opened.getComponent().getClassName());
        // Appeal opens the suggestion form with type 3 and the order id.
        assertEquals("3", opened.getStringExtra("suggestion_type"));
        assertEquals(paid, opened.getStringExtra("suggestion_id"));

        SuggestionActivity suggestion = start(SuggestionActivity.class, opened);
        type(suggestion, R.id.et_suggestion_title, "未收到付款");
        type(suggestion, R.id.et_suggestion_content, "买家的付款凭证与到账不符");
        pickPhoto(suggestion, R.id.iv_suggestion_pic);
        // Submit is pressed on each poll until it no longer raises a toast, which happens once the
        // picture's upload has finished.
        waitFor("picture uploaded", () -> {
            ShadowToast.reset();
            click(suggestion, R.id.btn_suggestion_submit);
            return ShadowToast.getTextOfLatestToast() == null;
        });
        okOn("提交成功");
        // After the appeal the seller can neither confirm nor appeal again, and the server refuses
        // sellconfirm in this state.
        TransactionDetailActivity appealed = detail(seller, paid);
        assertEquals(View.GONE, appealed.findViewById(R.id.btn_transaction_detail_confirm).getVisibility());
        assertEquals(View.GONE, appealed.findViewById(R.id.btn_transaction_detail_appeal).getVisibility());
        assertEquals("当前订单状态不能进行此操作", as(seller, "trade/sellconfirm.html", () -> RequestManager.getInstance().getDetailParams(paid)));
    }

    @Test
    public void tradePasswordAndAmountAreChecked() throws Exception {
        User buyer = user("0");
        loggedIn(buyer.phone);
        BuyMgrActivity buy = start(BuyMgrActivity.class);
        // Each case gives an amount, a trade password and the expected toast. An empty amount gets
        // the app's own tip. With abc and a wrong password, the password error is reported rather
        // than the amount error.
        String[][] cases = {
                {"", "111111", string(R.string.buy_mgr_apply_num_tip)},
                {"abc", "222222", "交易密码错误"},
                {"0", "111111", "请输入正确的数量"},
                {"-3", "111111", "请输入正确的数量"},
        };
        for (String[] refusal : cases) {
            type(buy, R.id.et_buy_mgr_num, refusal[0]);
            click(buy, R.id.btn_buy_mgr_apply);
            enterPassword(refusal[1]);
            waitForToast(refusal[2]);
        }
        // None of the refused applications may have listed an order.
        assertEquals(0, rows(buy, R.id.rv_buy_mgr));

        String id = apply(buyer, "10");
        // 10.4 THL is just under the 10.5 a trade of 10 takes, so the trade is refused and the
        // balance is left as it was. 10.5 is exactly enough and leaves 0.
        User poor = user("10.4");
        assertEquals("交易密码错误", trade(poor, id, "222222").get("message"));
        // A buyer can't trade their own order, even with the right password.
        assertEquals("不能与自己交易", trade(buyer, id, "111111").get("message"));
        assertEquals("余额不足", trade(poor, id, "111111").get("message"));
        assertEquals("10.4", thl(poor));
        User rich = user("10.5");
        assertEquals("0001", trade(rich, id, "111111").get("code"));
        assertEquals("0", thl(rich));
        // Once traded, the order is refused to any other seller.
        assertEquals("该订单已不能交易", trade(user("100"), id, "111111").get("message"));
    }

    @Test
    public void eachSideActsOnlyInItsStatus() throws Exception {
        User buyer = user("0");
        User seller = user("100");
        User other = user("0");
        String id = apply(buyer, "10");
        // The order goes through each of its states, and every call made out of turn must get this
        // same refusal.
        String refused = "当前订单状态不能进行此操作";
        String proof = upload(buyer);

        // Before the trade, the buyer can't confirm payment even with a valid proof.
        assertEquals(refused, as(buyer, "trade/buyconfirm.html", () -> RequestManager.getInstance().getCertificationParams(id, proof)));
        trade(seller, id, "111111");
        assertEquals(refused, as(buyer, "trade/cancel.html", () -> RequestManager.getInstance().getDeleteParams(id)));
        assertEquals(refused, as(seller, "trade/sellconfirm.html", () -> RequestManager.getInstance().getDetailParams(id)));
        assertEquals(refused, as(seller, "trade/buyconfirm.html", () -> RequestManager.getInstance().getCertificationParams(id, proof)));
        // A src the server did not store from an upload is treated as no proof at all.
        assertEquals("请上传付款凭证", as(buyer, "trade/buyconfirm.html", () -> RequestManager.getInstance().getCertificationParams(id, "elsewhere.jpg")));
        // A user who is neither buyer nor seller is told the order does not exist, both for the
        // detail and for cancel.
        assertEquals("订单不存在", as(other, "trade/orderdetail.html", () -> RequestManager.getInstance().getItemParams(id)));
        assertEquals("订单不存在", as(other, "trade/cancel.html", () -> RequestManager.getInstance().getDeleteParams(id)));

        assertEquals("已确认付款，等待卖家确认收款", as(buyer, "trade/buyconfirm.html", () -> RequestManager.getInstance().getCertificationParams(id, proof)));
        assertEquals(refused, as(buyer, "trade/sellconfirm.html", () -> RequestManager.getInstance().getDetailParams(id)));
        assertEquals(refused, as(buyer, "trade/cancel.html", () -> RequestManager.getInstance().getDeleteParams(id)));
        // Paying moves no THL; it reaches the buyer only when the seller confirms receipt. A
        // second confirm is refused.
        assertEquals("0", thl(buyer));
        assertEquals("已确认收款，THL已转给买家", as(seller, "trade/sellconfirm.html", () -> RequestManager.getInstance().getDetailParams(id)));
        assertEquals(refused, as(seller, "trade/sellconfirm.html", () -> RequestManager.getInstance().getDetailParams(id)));
        assertEquals("10", thl(buyer));
    }

    /** The message of the server's answer to this user, for the fields the builder makes with the user's token. */
    private static String as(User user, String path, Supplier<Map<String, String>> fields) throws Exception {
        // The token is saved before the supplier runs, because the builders sign with the saved
        // token. That is why fields is passed as a Supplier rather than a built map.
        loggedIn(user.phone);
        return (String) post(path, fields.get()).get("message");
    }

    /** Uploads a picture as this user; returns its src. */
    @SuppressWarnings("unchecked")
    private static String upload(User user) throws Exception {
        loggedIn(user.phone);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The signed token parameters go in as form parts next to the file part.
        RequestManager.getParams(true).forEach(form::addFormDataPart);
        form.addFormDataPart("file", "proof.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "user/appupload.html").post(form.build()).build()).execute()) {
            // Returns data.src of the answer, the value buyconfirm accepts as proof.
            return (String) ((Map<String, Object>) new Gson().fromJson(response.body().string(), Map.class).get("data")).get("src");
        }
    }
}
