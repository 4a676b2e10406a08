/*
 * Drives the suggestion screens against the replacement server and checks what the server stored
 * in user.suggestions. submit fills the form, hands a temporary three-byte picture back through
 * the picker result, waits for the upload dialog to close and then submits; upload posts a picture
 * straight to the server for the calls made without the screens. The tests cover a suggestion
 * through its records and detail, an appeal carrying an order type and id, the form's field
 * checks, and the server's refusals for a foreign picture, a bad type and another user's
 * suggestion.
 */
package com.zalsalix.mqc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasano.common.base.ImageActivity;
import com.google.gson.Gson;
import com.zalsalix.mqc.common.RequestManager;
import com.zalsalix.mqc.server.ReplacementServer.User;
import com.zalsalix.mqc.ui.activity.home.SuggestionActivity;
import com.zalsalix.mqc.ui.activity.home.SuggestionDetailActivity;
import com.zalsalix.mqc.ui.activity.home.SuggestionRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suggestion jobs through their screens against the replacement server: a suggestion with a
 * picture, its records and detail with the reply; an order appeal; then the server's rules.
 */
public class SuggestionTest extends AppTest {

    @Test
    public void submittedSuggestionShowsInRecordsAndDetail() throws Exception {
        User user = server.addUser("13911011011", "86", "secret1", "123456", "MQC001");
        loggedIn(user.phone);
        SuggestionActivity suggestion = start(SuggestionActivity.class);
        submit(suggestion, "Slow page", "The page loads slowly");
        PurchaseTest.pressOkOn("提交成功");

        Intent next = shadowOf(suggestion).getNextStartedActivity();
        assertEquals(SuggestionRecordActivity.class.getName(), next.getComponent().getClassName());
        SuggestionRecordActivity records = start(SuggestionRecordActivity.class, next);
        RecyclerView list = records.findViewById(R.id.rv_suggestion_record);
        // Waits for the first item to be of view type 0, the row type from which the title is then
        // read.
        waitFor("record", () -> list.getAdapter() != null && list.getAdapter().getItemViewType(0) == 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("Slow page", ((TextView) row.findViewById(R.id.tv_item_suggestion_record_title)).getText().toString());
        shadowOf(records.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row.performClick();

        SuggestionDetailActivity detail = start(SuggestionDetailActivity.class, shadowOf(records).getNextStartedActivity());
        // A non-empty title marks that the detail has loaded from the server.
        waitFor("detail", () -> !text(detail, R.id.tv_suggestion_detail_title).isEmpty());
        assertEquals("The page loads slowly", text(detail, R.id.tv_suggestion_detail_content));
        assertEquals("感谢您的建议！", text(detail, R.id.tv_suggestion_detail_reply));
        click(detail, R.id.iv_suggestion_detail_pic);
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // The server stored the same three bytes submit wrote to the temporary file, under the src
        // kept with the suggestion.
        assertArrayEquals(new byte[]{1, 2, 3}, server.stored((String) user.suggestions.get(0).get("src")));
    }

    @Test
    public void orderAppealKeepsItsOrderAndIsAnswered() {
        User user = server.addUser("13911011012", "86", "secret1", "123456", "MQC001");
        loggedIn(user.phone);
        // Type "3" with an id makes the form an appeal about order 42.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SuggestionActivity.class)
                .putExtra("suggestion_type", "3").putExtra("suggestion_id", "42");
        SuggestionActivity appeal = start(SuggestionActivity.class, intent);
        submit(appeal, "Not paid", "The buyer has not paid");
        PurchaseTest.pressOkOn("提交成功");

        Map<String, Object> stored = user.suggestions.get(0);
        // The server keeps the intent's type and id as cs_type and cs_id.
        assertEquals("3", stored.get("cs_type"));
        assertEquals("42", stored.get("cs_id"));
        SuggestionDetailActivity detail = start(SuggestionDetailActivity.class,
                new Intent().putExtra("suggestion_id", (String) stored.get("id")));
        // The reply is waited for until it names order 42.
        waitFor("reply", () -> text(detail, R.id.tv_suggestion_detail_reply).contains("订单42"));
    }

    @Test
    public void formIsCheckedFieldByFieldAndTheServerChecksPictureTypeAndOwner() throws Exception {
        loggedIn("13800000000");
        SuggestionActivity suggestion = start(SuggestionActivity.class);
        // Each empty field is refused with its own toast, title first, then content, then picture;
        // the test fills one more field before each click.
        click(suggestion, R.id.btn_suggestion_submit);
        assertEquals(string(R.string.suggestions_title), ShadowToast.getTextOfLatestToast());
        type(suggestion, R.id.et_suggestion_title, "t");
        click(suggestion, R.id.btn_suggestion_submit);
        assertEquals(string(R.string.suggestions_content), ShadowToast.getTextOfLatestToast());
        type(suggestion, R.id.et_suggestion_content, "c");
        click(suggestion, R.id.btn_suggestion_submit);
        assertEquals(string(R.string.suggestions_pic), ShadowToast.getTextOfLatestToast());

        // A picture URL on another host is refused.
        assertEquals("请选择图片", post("user/comsubmit.html", RequestManager.getInstance()
                .getSuggestionParams("t", "c", "http://elsewhere/x.jpg", "1", null)).get("message"));
        User other = server.addUser("13911011013", "86", "secret1", "123456", "MQC001");
        loggedIn(other.phone);
        String picture = upload();
        // Type "3" with a null last argument is refused; type "2" with the same uploaded picture
        // is accepted with code "0001".
        assertEquals("投诉类型有误", post("user/comsubmit.html", RequestManager.getInstance()
                .getSuggestionParams("t", "c", picture, "3", null)).get("message"));
        assertEquals("0001", post("user/comsubmit.html", RequestManager.getInstance()
                .getSuggestionParams("t", "c", picture, "2", null)).get("code"));
        // The accepted suggestion belongs to the other user; read back as 13800000000 it is
        // reported as not existing.
        String id = (String) other.suggestions.get(0).get("id");
        loggedIn("13800000000");
        assertEquals("投诉不存在", post("user/complaincontent.html", RequestManager.getInstance().getIdParams(id)).get("message"));
    }

    /** Fills the form, attaches a picture through the picker and submits. */
    private static void submit(SuggestionActivity activity, String title, String content) {
        type(activity, R.id.et_suggestion_title, title);
        type(activity, R.id.et_suggestion_content, content);
        try {
            // The picture is a real file so that the app can read its bytes through the file Uri.
            File picture = File.createTempFile("suggestion", ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            click(activity, R.id.iv_suggestion_pic);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            // receiveResult hands the activity RESULT_OK with the file Uri as data, the answer a
            // picker would give.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } catch (java.io.IOException e) {
            // IOException is wrapped because submit declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        // Submit is clicked only once the latest dialog, the one shown for the upload, is no
        // longer showing.
        waitFor("upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.btn_suggestion_submit);
    }

    /** Uploads a picture as the logged-in user; returns its src. */
    @SuppressWarnings("unchecked")
    private static String upload() throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{4}));
        // Each entry of RequestManager.getParams(true) is added as a plain form field beside the
        // file part.
        RequestManager.getParams(true).forEach(form::addFormDataPart);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "user/appupload.html").post(form.build()).build()).execute()) {
            // The JSON answer is parsed into a Map and the uploaded picture's src is read from its
            // data object.
            return (String) ((Map<String, Object>) new Gson().fromJson(response.body().string(), Map.class).get("data")).get("src");
        }
    }

}
