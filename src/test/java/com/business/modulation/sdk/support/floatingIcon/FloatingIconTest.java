package com.business.modulation.sdk.support.floatingIcon;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;

import com.business.interfaces.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.tools.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import standin.BaseEndpoints;
import standin.StandInServer;

/**
 * The floating icon of a list scene shows the first item inside its time window, and an
 * item stops showing once it has been shown its number of times.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingIconTest {

    @Test
    public void iconShowsInsideItsTimeWindowUntilItsShowCountIsUsed() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Application app = publish("1002_5", item("ended", now - 7200, now - 3600, 5), item("live", now - 3600, now + 3600, 1));

        RelativeLayout first = show(app, 5);
        await(() -> first.findViewById(R.id.embed_floating_icon_view_id) != null);

        // "live" may be shown once: a second page of the scene shows no icon
        RelativeLayout second = show(app, 5);
        Thread.sleep(1500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(second.findViewById(R.id.embed_floating_icon_view_id));
    }

    @Test
    public void anIconShownFromTheCacheAndThenTheNetworkCountsOnce() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Application app = publish("1002_6", item("thrice", now - 3600, now + 3600, 3));

        // the first page reads the network, the second the cache and then the network
        for (int page = 1; page <= 3; page++) {
            RelativeLayout content = show(app, 6);
            await(() -> content.findViewById(R.id.embed_floating_icon_view_id) != null);
            Thread.sleep(1500);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app as its splash does and publishes a floating-icon template of these items for a scene. */
    private static Application publish(String scene, JsonObject... items) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared();
        // what GlobalSplashActivity.onAgree runs once the policy is agreed to
        ProcessInitializer.initOnce(app, DeviceInfo.getInstance(), true);
        AppInitializer.initApp(app);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        BaseEndpoints.files.put("floating.png", new StandInServer.Reply(200, "image/png", png.toByteArray()));
        JsonArray data = new JsonArray();
        for (JsonObject item : items) {
            data.add(item);
        }
        JsonObject attr = new JsonObject();
        attr.add("data", data);
        JsonObject template = new JsonObject();
        template.addProperty("style", 1064);
        template.add("attr", attr);
        JsonArray templates = new JsonArray();
        templates.add(template);
        BaseEndpoints.templates.put(scene, templates);
        return app;
    }

    /** Held as the list view holds its manager: the manager's background work keeps only a weak reference. */
    private final java.util.List<FloatingIconManager> managers = new java.util.ArrayList<>();

    private RelativeLayout show(Application app, int subscene) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout content = new RelativeLayout(activity);
        activity.setContentView(content);
        FloatingIconManager manager = new FloatingIconManager(content, 1002, subscene);
        managers.add(manager);
        manager.start();
        return content;
    }

    private static JsonObject item(String id, long begin, long end, int showTimes) {
        JsonObject item = new JsonObject();
        item.addProperty("activity_id", id);
        item.addProperty("image", "https://center-files.example/files/floating.png");
        item.addProperty("begin_time", begin);
        item.addProperty("end_time", end);
        item.addProperty("show_times", showTimes);
        return item;
    }
}
