package com.melsarix.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.mock.MockTemplateData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.BaseEndpoints;
import standin.StandInServer;

/**
 * Starts the app in its host, Robolectric, as README.md says: starts the stand-in server with the host
 * setting pointed at it, boots the Application that the manifest names, launches the manifest's LAUNCHER activity, runs the main looper, follows each screen that a
 * screen starts, prints each screen with its visible texts and saves a screenshot of it under
 * target/screens/; then starts the launcher a second time. Run with {@code mvn -q test-compile exec:exec@start}.
 */
public class StartApp {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int MAX_SCREENS = 10;

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element application = (Element) factory.newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("application").item(0);
        String launcher = null;
        NodeList activities = application.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttributeNS(ANDROID, "name"))) {
                    launcher = activity.getAttributeNS(ANDROID, "name");
                }
            }
        }
        for (String name : new String[]{application.getAttributeNS(ANDROID, "name"), launcher}) {
            try {
                Class.forName(name, false, StartApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.err.println("Cannot start the app: " + name + " (from the manifest) is not built yet;"
                        + " it is kept out of the build in pom.xml's compiler excludes.");
                System.exit(1);
            }
        }
        // The app's *.example hosts go to the stand-in server (the host setting).
        System.out.println("Stand-in server: " + StandInServer.shared().url());
        // The server's templates for the bottom tabs and the home list: the code's own sample JSON.
        for (int[] scene : new int[][]{{1000, 1}, {1001, 1}}) {
            RequestParams params = new RequestParams();
            params.scene = scene[0];
            params.subscene = scene[1];
            JsonObject json = JsonParser.parseString(MockTemplateData.getMockJson(params)).getAsJsonObject();
            BaseEndpoints.templates.putIfAbsent(scene[0] + "_" + scene[1], json.getAsJsonObject("data").getAsJsonArray("templates"));
        }
        // Robolectric loads Run in its own class loader: the launcher's name goes to it as a property.
        System.setProperty("start.launcher", launcher);
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        /** The privacy dialog's agree button. */
        private static final String AGREE = "同意并继续";

        @Test
        public void start() throws Exception {
            File screens = new File("target/screens");
            screens.mkdirs();
            // A device has an ANDROID_ID (the app sends it as the DeviceId header); Robolectric's has none.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            int n = 1;
            // The second start finds the policy agreed to and goes straight to the main screen.
            for (int start = 1; start <= 2; start++) {
                System.out.println("Start " + start + ":");
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(RuntimeEnvironment.getApplication(), System.getProperty("start.launcher"));
                for (; intent != null && n <= MAX_SCREENS; n++) {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    // Background requests answer on real threads: let real time pass with the looper.
                    for (int i = 0; i < 30; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                        Thread.sleep(100);
                    }
                    agreeToDialog();
                    List<String> texts = new ArrayList<>();
                    View decor = activity.getWindow().getDecorView();
                    collectTexts(decor, texts);
                    System.out.println("Screen " + n + ": " + type.getName() + " " + texts);
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
                    decor.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + type.getSimpleName() + ".png"))) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }

        /** Prints a showing dialog's texts and clicks its agree button, as a user would. */
        private static void agreeToDialog() {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  Dialog: " + texts);
            View agree = findByText(dialog.getWindow().getDecorView(), AGREE);
            if (agree != null) {
                System.out.println("  Clicking " + AGREE);
                agree.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
        }

        private static View findByText(View view, String text) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = findByText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
