/*
 * Drives the online-doctor screens end to end under Robolectric against a local StandInServer
 * whose data sits in the static collections of InquiryMspEndpoints. setUp resets that data and
 * seeds one department and one doctor, so every test starts from the same server state. Each test
 * opens a screen through the router, then follows the screens it starts in order, taking their
 * intents from a single queue with started(). Server-side objects such as problems are read and
 * changed in place during a test to stand for the doctor's side.
 */
package com.melsarix.mutually.main.join.inquiry;

import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ImageAddCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.chat.InquiryChatActivity;
import com.melsarix.mutually.main.join.inquiry.department.InquiryDepartmentActivity;
import com.melsarix.mutually.main.join.inquiry.doctor.InquiryDoctorActivity;
import com.melsarix.mutually.main.join.inquiry.list.InquiryDepartmentListActivity;
import com.melsarix.mutually.main.join.inquiry.quiz.InquiryQuizActivity;
import com.melsarix.mutually.main.join.inquiry.quiz.image.QuizImageManager;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.passport.PassportTestEnv;
import com.melsarix.widget.swap.QSCSwapRecyclerView;
import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.InquiryMspEndpoints;
import standin.StandInServer;

/**
 * The online doctor opened by its routes on the stand-in server: departments, a department's
 * doctors and a doctor's page; a question and its chat; the picture limit of a question; a question
 * to a doctor stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    /**
     * 29 characters long, so it clears the 20-character minimum named by the toast in
     * asksAQuestionAndChats, which the two-character text 头痛 does not.
     */
    private static final String QUESTION = "最近三天一直头痛，晚上睡不好，白天没有精神，需要做什么检查";

    /**
     * Set in setUp before each test and read by every helper that opens or collects screens.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a device's ANDROID_ID, which the request headers carry
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The shared server is created here, before the app, router and login are set up against
        // it.
        StandInServer.shared();
        AppContext.init(app, app);
        com.business.policy.Router.init(app, false);
        PassportTestEnv.routeFrom(app);
        LoginApiImpl.getInstance().init(app);
        // Clears what earlier tests left in the endpoint collections; the seeding below assumes
        // they are empty.
        InquiryMspEndpoints.reset();
        JsonObject department = new JsonObject();
        department.addProperty("name", "神经内科");
        department.addProperty("value", 3);
        InquiryMspEndpoints.departments.add(department);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("id", "d1");
        doctor.addProperty("third_id", "d1");
        // The doctor's department "3" equals the seeded department's value 3, so the one
        // department and the one doctor belong together.
        doctor.addProperty("department", "3");
        doctor.addProperty("name", "王医生");
        // Price "25" is the figure that later shows as ￥25 on the doctor's page and ¥25 on the pay
        // button.
        doctor.addProperty("price", "25");
        doctor.addProperty("title", "主任医师");
        doctor.addProperty("hospital", "市人民医院");
        doctor.addProperty("recommend_star", 4.5);
        doctor.addProperty("good_at", "头痛、失眠");
        InquiryMspEndpoints.doctors.put("d1", doctor);
    }

    /** The screen the app opened last (ARouter opens it from the main looper). */
    private <T extends Activity> T started(Class<T> type) throws Exception {
        // peek leaves the intent queued while waiting for it; getNextStartedActivity then removes
        // it, so each call uses up exactly one started screen and the next call waits for the one
        // after.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the created activity through create, start and resume, so its views exist
        // and its first load has begun.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Routes to the path and returns the screen it opens; params may be null.
     */
    private <T extends Activity> T open(String path, Map<String, String> params, Class<T> type) throws Exception {
        Router.navigate(app, path, params, false);
        return started(type);
    }

    private static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Some screens wrap their list in a QSCSwapRecyclerView, so the inner RecyclerView is
        // taken from it; any other view must itself be a RecyclerView or the cast fails.
        return view instanceof QSCSwapRecyclerView ? ((QSCSwapRecyclerView) view).getCustomRecyclerView() : (RecyclerView) view;
    }

    private static void tapFirst(RecyclerView list) throws Exception {
        // Rows appear only after the screen's data arrives, so clicking before the first child is
        // laid out would fail.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    /**
     * Opens the question form and fills in an age and QUESTION; params carry the doctor and price,
     * and null gives the free question.
     */
    private InquiryQuizActivity ask(Map<String, String> params) throws Exception {
        InquiryQuizActivity quiz = open("/join/inquiry/doctor/quiz", params, InquiryQuizActivity.class);
        ((EditText) quiz.findViewById(R.id.et_age)).setText("35");
        ((EditText) quiz.findViewById(R.id.et_content)).setText(QUESTION);
        return quiz;
    }

    // Department grid, its doctors, a doctor's page with the price of a question

    @Test
    public void findsADoctorByDepartment() throws Exception {
        InquiryDepartmentActivity departments = open("/join/inquiry/department", null, InquiryDepartmentActivity.class);
        // The department grid, the doctor list and the doctor's page all reuse the id rvDepartment
        // for their list.
        tapFirst(list(departments, R.id.rvDepartment));

        InquiryDepartmentListActivity doctors = started(InquiryDepartmentListActivity.class);
        tapFirst(list(doctors, R.id.rvDepartment));

        InquiryDoctorActivity doctor = started(InquiryDoctorActivity.class);
        RecyclerView cards = list(doctor, R.id.rvDepartment);
        // The doctor's page shows two cards once its data has loaded; the price text is checked
        // after that, since it is filled from the same data.
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("在线提问（￥25元/次）", ((TextView) doctor.findViewById(R.id.tv_quiz_price)).getText().toString());
    }

    // A free question opens its chat; the doctor's reply shows, a message is added, ending
    // it hides the input

    @Test
    public void asksAQuestionAndChats() throws Exception {
        InquiryQuizActivity quiz = ask(null);
        ((EditText) quiz.findViewById(R.id.et_content)).setText("头痛");
        quiz.findViewById(R.id.btn_pay_quiz).performClick();
        await(() -> "内容至少输入20个字".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) quiz.findViewById(R.id.et_content)).setText(QUESTION);
        quiz.findViewById(R.id.btn_pay_quiz).performClick();
        // Waits for the chat screen's intent without taking it, so the reply below is on the
        // server before the chat screen is built and loads.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        JsonObject problem = InquiryMspEndpoints.problems.values().iterator().next();
        // A free question is stored as "open", unlike the "unpaid" state of a question to a
        // doctor.
        assertEquals("open", problem.get("status").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "r1");
        reply.addProperty("type", "doctor");
        JsonObject text = new JsonObject();
        text.addProperty("text", "建议先做头颅CT");
        reply.add("content", text);
        // Appends the doctor's answer to the problem's contents on the server, as if the doctor
        // had replied.
        problem.getAsJsonArray("contents").add(reply);

        InquiryChatActivity chat = started(InquiryChatActivity.class);
        RecyclerView messages = list(chat, R.id.rvChat);
        // Two messages: the question and the appended reply; sending one more makes three.
        await(() -> messages.getAdapter().getItemCount() == 2);
        ((EditText) chat.findViewById(R.id.et_chat)).setText("好的，谢谢医生");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> messages.getAdapter().getItemCount() == 3);

        // The adapter count can reach three before the rows are laid out, so this waits for the
        // third child view before using getChildAt.
        await(() -> messages.getChildCount() == 3);
        // Child 1 is the doctor's reply row; its close button ends the question, which sets the
        // server status to "closed" and hides the input bar ll_bottom.
        messages.getChildAt(1).findViewById(R.id.btn_close_quiz).performClick();
        await(() -> chat.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals("closed", problem.get("status").getAsString());
    }

    // a question takes at most QuizImageManager.MAX_IMAGES pictures; the add button goes once
    // they are there, and each is uploaded

    @Test
    public void aQuestionTakesAtMostNinePictures() throws Exception {
        InquiryQuizActivity quiz = ask(null);
        RecyclerView grid = list(quiz, R.id.rv_images);
        // The grid starts with only the add card, so tapping the first child opens the picker.
        tapFirst(grid);
        Intent pick = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        ClipData picked = null;
        // One file more than MAX_IMAGES is picked so that the extra one must be dropped; the third
        // byte is i, so no two files have the same content.
        for (int i = 0; i < QuizImageManager.MAX_IMAGES + 1; i++) {
            File file = new File(app.getCacheDir(), "picked" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // ClipData is built from its first item, and the others are added to it.
            if (picked == null) {
                picked = new ClipData("images", new String[]{"image/jpeg"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(quiz).receiveResult(pick, Activity.RESULT_OK, result);

        CardAdapter images = (CardAdapter) grid.getAdapter();
        // The extra picture is dropped and, with the grid full, the add card is gone, so all
        // MAX_IMAGES positions hold pictures.
        assertEquals(QuizImageManager.MAX_IMAGES, images.getItemCount());
        for (int i = 0; i < images.getItemCount(); i++) {
            assertTrue(!(images.getItem(i) instanceof ImageAddCard));
        }
        await(() -> "最多只能选择9张图片".equals(ShadowToast.getTextOfLatestToast()));
        // Each kept picture is uploaded, giving MAX_IMAGES paths on the screen and MAX_IMAGES
        // images on the server.
        await(() -> quiz.getImagePaths().size() == QuizImageManager.MAX_IMAGES);
        assertEquals(QuizImageManager.MAX_IMAGES, InquiryMspEndpoints.images.size());

        quiz.findViewById(R.id.btn_pay_quiz).performClick();
        await(() -> !InquiryMspEndpoints.problems.isEmpty());
        // The question is the first entry of the problem's contents, and its image array holds the
        // uploaded pictures.
        JsonArray sent = InquiryMspEndpoints.problems.values().iterator().next()
                .getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("image");
        assertEquals(QuizImageManager.MAX_IMAGES, sent.size());
    }

    // a tapped picture opens in a viewer through the app's file provider, as a viewer can't read
    // the app's cache by a file path

    @Test
    public void aTappedPictureOpensThroughTheFileProvider() throws Exception {
        android.content.ComponentName viewer = new android.content.ComponentName("com.example.gallery", "com.example.gallery.View");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        InquiryQuizActivity quiz = ask(null);
        RecyclerView grid = list(quiz, R.id.rv_images);
        tapFirst(grid);
        Intent pick = shadowOf(quiz).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        // A single pick comes back as the intent's data, not as ClipData.
        shadowOf(quiz).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Two children: the picked picture, then the add card, since the grid is not full.
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.iv_show_img).performClick();
        Intent view = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.melsarix.mutually.fileprovider", view.getData().getAuthority());
        // The content URI is useless to another app without this read grant.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // a question to a doctor is paid for; the payment stand-in leaves it unpaid and no chat opens

    @Test
    public void aQuestionToADoctorStaysUnpaid() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(RouteParams.KEY_ID, "d1");
        // KEY_ID names the seeded doctor and "price" the amount shown on the pay button.
        params.put("price", "25");
        InquiryQuizActivity quiz = ask(params);
        Button pay = quiz.findViewById(R.id.btn_pay_quiz);
        assertEquals("立即支付(¥25/次)", pay.getText().toString());

        pay.performClick();
        // Waits for the button to be enabled again, which here follows the paid question reaching
        // the server.
        await(() -> pay.isEnabled() && !InquiryMspEndpoints.problems.isEmpty());
        JsonObject problem = InquiryMspEndpoints.problems.values().iterator().next();
        assertEquals("unpaid", problem.get("status").getAsString());
        assertEquals("王医生", problem.getAsJsonObject("doctor").get("name").getAsString());
        // No screen is started, so no chat opens for an unpaid question.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
