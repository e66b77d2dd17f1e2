/*
 * Checks the two ways a splash card of style 10301 finishes: its countdown running out, and a tap
 * on its skip button. A helper parses a one-template body, builds the card, attaches a listener
 * that appends one word per callback to a shared list, and puts the card in the activity's
 * content. Time moves only when a test idles Robolectric's main looper, so each test controls
 * exactly how far the countdown runs. Each test starts from an empty list because JUnit creates a
 * new instance per test.
 */
package com.business.modulation.sdk.view.containers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.splash.SplashAction;
import com.business.modulation.sdk.view.containers.splash.SplashInterface;
import com.tools.utils.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash ad card counts down to its end, and its skip button ends it early. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashCardTest {

    /**
     * Callback names in the order they arrived: "click", "skip", "end" or "exception".
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void splashEndsAfterItsCountdownOrWhenSkipped() throws Exception {
        // AppContext is set up before any card is built.
        AppContext.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SplashInterface splash = splash(activity);
        // With duration_time 3, two seconds in the countdown has not finished, so nothing may be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new ArrayList<String>(), events);
        // Two more seconds, four in all, passes the three-second duration, and exactly one "end"
        // must arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("end"), events);

        // Cleared so the second card's events are judged on their own.
        events.clear();
        // Building this card makes it the new content view in place of the first.
        SplashInterface skipped = splash(activity);
        ((android.view.View) skipped).findViewById(com.business.interfaces.R.id.splashad_skipbtn).performClick();
        // Runs what the click posted; the skip must be reported without waiting for the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("skip"), events);
    }

    @Test
    public void aSkippedSplashDoesNotEndAgainWhenItsCountdownRunsOut() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SplashInterface skipped = splash(activity);
        ((android.view.View) skipped).findViewById(com.business.interfaces.R.id.splashad_skipbtn).performClick();
        // Four seconds is past the three-second duration, so an "end" would show up here if the
        // skip had not stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Only the skip is recorded; the countdown running out afterwards adds nothing.
        assertEquals(List.of("skip"), events);
    }

    private SplashInterface splash(Activity activity) throws Exception {
        // The material list is given as JSON text in material_object rather than as a nested
        // array.
        JSONArray material = new JSONArray().put(new JSONObject().put("download_url", "https://static.example/splash.png"));
        // duration_time 3 is the countdown length the tests idle against: no end after 2 seconds,
        // an end by 4.
        JSONObject attr = new JSONObject().put("material_object", material.toString()).put("duration_time", 3)
                .put("begin_time", 0).put("end_time", 4102444800L);
        JSONArray items = new JSONArray().put(new JSONObject().put("style", 10301).put("attr", attr));
        String body = new JSONObject().put("errno", 0).put("data", new JSONObject().put("templates", items)).toString();
        // Scene 1002 and subscene 6 are the ids the template is parsed under.
        RequestParams params = new RequestParams();
        params.scene = 1002;
        params.subscene = 6;
        TemplateBase template = TemplateParser.parseTemplates(activity, 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(), body).get(0);
        // For this style the factory's container also implements SplashInterface; the cast depends
        // on that.
        SplashInterface splash = (SplashInterface) ContainerFactory.create(activity, template);
        // Every callback is recorded, so an unexpected click or exception would also make the list
        // assertions fail.
        splash.registerActionListener(new SplashAction() {
            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onSkip() {
                events.add("skip");
            }

            @Override
            public void onEnd(int code) {
                events.add("end");
            }

            @Override
            public void onException() {
                events.add("exception");
            }
        });
        LinearLayout root = new LinearLayout(activity);
        // Placed under a root that becomes the content view, so the card is in the window and its
        // skip button can be clicked.
        root.addView((android.view.View) splash);
        activity.setContentView(root);
        return splash;
    }
}
