/*
 * Checks that the container factory maps every registered template type to its card and shows its
 * data, plus a handful of single-card behaviours. The main test builds one server body holding a
 * template for each TemplateDefine.TemplateType. Each template has an attr filling the fields
 * various types read, plus four child templates. It parses the body once, builds every container
 * into one list, and collects all mismatches before a single assertion. The expected class comes
 * from ContainerDefine.containerClasses by container id, or EmptyContainer for the NO_CARD types,
 * and the title is read by reflection and looked for among visible text views.
 */
package com.business.modulation.sdk.view.containers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.pedometer.PedometerManager;
import com.business.interfaces.R;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateDefine;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.templates.Template1003;
import com.business.modulation.sdk.model.templates.Template1008;
import com.business.modulation.sdk.model.templates.Template1025;
import com.business.modulation.sdk.model.templates.Template1029;
import com.business.modulation.sdk.model.templates.Template1037;
import com.business.modulation.sdk.model.templates.demo.Template2;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerDefine;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.EmptyContainer;
import com.business.modulation.sdk.view.containers.demo.Container2001;
import com.melsarix.mutually.LoginApiImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each registered template type, from one template list, renders its card with its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateCardsTest {

    /** Types with no card of their own: 1056 and 1058 have no container, 1064 and 1069-1073 are data only. */
    private static final List<Integer> NO_CARD = Arrays.asList(1056, 1058, 1064, 1069, 1070, 1071, 1072, 1073);

    /**
     * Types whose card shows no title: 1002 (a layout without views), 1010 (titles of its two
     * items), 1013/1023/1026/1047 (placeholder cards showing their ids), 1020/10201 (background picture).
     */
    private static final List<Integer> SHOW_NO_TITLE = Arrays.asList(1002, 1010, 1013, 1020, 10201, 1023, 1026, 1047);

    @Test
    public void everyRegisteredTypeRendersItsData() throws Exception {
        // One activity serves every card in this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start sets the pedometer up before any card exists (the step gift card uses it)
        PedometerManager.getInstance().init(activity.getApplication());
        // Every card is added to this one attached list, so its text views can report isShown as
        // true.
        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);

        JSONArray items = new JSONArray();
        // One template per registered type, all in a single body; a type the parser drops is later
        // reported as "not parsed".
        for (TemplateDefine.TemplateType type : TemplateDefine.TemplateType.values()) {
            // One attr shared by every type: each type takes the keys it reads, and the rest are
            // extra.
            JSONObject attr = new JSONObject()
                    .put("title", "卡片" + type.id)
                    .put("begin_time", 0).put("end_time", 4102444800L).put("show_times", 9)
                    // tab pages (1001, 1053, 1054), picture articles (1035), splash ads (10301-10303)
                    .put("bottom_tab", new JSONObject()).put("center", new JSONObject()).put("top_navigation", new JSONObject())
                    .put("images", "[\"https://img.example/1.png\"]").put("duration_time", 3)
                    .put("material_object", "[{\"download_url\":\"https://img.example/splash.png\"}]")
                    // news articles (10102)
                    .put("content", new JSONObject().put("title", "卡片" + type.id).put("url", "https://m.example/a")
                            .put("article_info", new JSONObject().put("thumb_images",
                                    new JSONArray().put(new JSONObject().put("url", "https://img.example/2.png")))));
            // grids (1017, 1034, ...) need their items as child templates
            JSONArray children = new JSONArray();
            // Four children of style 1018, titled 格0 to 格3.
            for (int i = 0; i < 4; i++) {
                children.put(new JSONObject().put("style", 1018).put("attr", new JSONObject().put("title", "格" + i)));
            }
            // Children go under "templates" beside attr for every type, not only for grids.
            items.put(new JSONObject().put("style", type.id).put("attr", attr).put("templates", children));
        }
        String body = new JSONObject().put("errno", 0).put("data", new JSONObject().put("templates", items)).toString();
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 1;
        // Parsed under scene 1001, subscene 1.
        List<TemplateBase> templates = TemplateParser.parseTemplates(activity, 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(), body);
        assertNotNull(templates);

        List<String> failures = new ArrayList<>();
        // Records each parsed template id so dropped types can be reported afterwards.
        List<Integer> seen = new ArrayList<>();
        for (TemplateBase template : templates) {
            seen.add(template.templateid);
            ContainerBase container = ContainerFactory.create(activity, template);
            list.addView(container);
            // NO_CARD types should get an EmptyContainer; every other type gets the class
            // registered for its containerid.
            Class<?> expected = NO_CARD.contains(template.templateid)
                    ? EmptyContainer.class : ContainerDefine.containerClasses.get(template.containerid);
            // The class comparison is exact, so a subclass of the expected card also counts as a
            // failure.
            if (container.getClass() != expected) {
                failures.add(template.templateid + ": " + container.getClass().getSimpleName() + " for " + expected);
                // A wrong class skips the title check, so each template adds at most one failure
                // in this loop.
                continue;
            }
            // null when the template has no non-empty String title, which skips the title check.
            String title = titleOf(template);
            // Titles are checked only for real cards whose type is outside SHOW_NO_TITLE, and the
            // title must be found in a text view that is shown.
            if (expected != EmptyContainer.class && title != null && !SHOW_NO_TITLE.contains(template.templateid)
                    && !shows(container, title)) {
                failures.add(template.templateid + ": title not shown by " + container.getClass().getSimpleName());
            }
        }
        // Each type missing from the parsed list adds "id: not parsed".
        for (TemplateDefine.TemplateType type : TemplateDefine.TemplateType.values()) {
            if (!seen.contains(type.id)) {
                failures.add(type.id + ": not parsed");
            }
        }
        // The message lists every failure, so one run reports all broken types together.
        assertEquals(failures.toString(), 0, failures.size());
    }

    /** The status bar is reset on leave only where the card's context is an activity. */
    @Test
    public void pageLeaveWithAWrappedContextKeepsTheVipCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginApiImpl.getInstance().init(activity.getApplication());
        // Wrapping the activity in a ContextWrapper means the card's context is not itself an
        // Activity; the test passes if enter and leave do not throw.
        Container1003 card = new Container1003(new ContextWrapper(activity), new Template1003());
        // Enter is sent before leave, as during a page visit.
        card.onNotify("method_call_on_fragment_enter", null, null, null);
        card.onNotify("method_call_on_fragment_leave", null, null, null);
    }

    @Test
    public void theTagShowsItsBackgroundColour() {
        Template1025 template = new Template1025();
        // The tag is shown, with text and a background colour; only the background is checked.
        template.show_tag = true;
        template.tag_text = "无门槛";
        template.tag_bg_color = "#C3A477";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Container1025 card = new Container1025(activity, template);
        // The tag's background is a GradientDrawable whose single colour equals the parsed hex
        // value.
        assertEquals(Color.parseColor("#C3A477"), ((GradientDrawable) card.tvTag.getBackground()).getColor().getDefaultColor());
        // only its bottom-right corner is square
        assertArrayEquals(new float[]{7, 7, 7, 7, 0, 0, 7, 7}, ((GradientDrawable) card.tvTag.getBackground()).getCornerRadii(), 0f);
        // Container1008 gets the same colour check, with no tag text set.
        Template1008 twin = new Template1008();
        twin.show_tag = true;
        twin.tag_bg_color = "#C3A477";
        Container1008 twinCard = new Container1008(activity, twin);
        assertEquals(Color.parseColor("#C3A477"), ((GradientDrawable) twinCard.tvTag.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void theListIsBoundUnderItsAnnotatedId() {
        // A bare template is enough: binding the list does not depend on template data.
        Container1037 card = new Container1037(Robolectric.buildActivity(Activity.class).setup().get(), new Template1037());
        assertNotNull(card.mHorizontalRecyclerView);
        // The field and the view found by R.id.recycler_horizontal must be the same object.
        assertSame(card.mHorizontalRecyclerView, card.findViewById(R.id.recycler_horizontal));
    }

    /** A pager card restored without items (no "templates") updates without an exception. */
    @Test
    public void aPagerWithoutItemsUpdatesWithoutError() {
        // Construction with a bare Template1029, which has no items, is the whole action under
        // test.
        new Container1029(Robolectric.buildActivity(Activity.class).setup().get(), new Template1029());
        // No log line under TEMPLATESDK_INFLATE is taken to mean no error occurred.
        assertEquals(0, ShadowLog.getLogsForTag("TEMPLATESDK_INFLATE").size());
    }

    @Test
    public void aChildOfAnotherTypeReplacesTheOneAtItsIndex() {
        // The first demo template has one child at index 0, with containerid 1025.
        Template2 first = new Template2();
        first.items = Arrays.<TemplateBase>asList(new Template1025());
        first.items.get(0).containerid = 1025;
        Container2001 demo = new Container2001(Robolectric.buildActivity(Activity.class).setup().get(), first);
        // The update carries a child of a different type, containerid 1029, at the same index 0.
        Template2 second = new Template2();
        second.items = Arrays.<TemplateBase>asList(new Template1029());
        second.items.get(0).containerid = 1029;
        demo.updateView(second);
        // Index 0 of llChildren must now hold a Container1029, not the earlier Container1025.
        assertTrue(((ViewGroup) demo.findViewById(R.id.llChildren)).getChildAt(0) instanceof Container1029);
    }

    /**
     * Walks from the template's own class up to, but not including, TemplateBase, reading the
     * first field declared as title. If its value is a non-empty String it is returned; any other
     * value, empty or not a String, gives null without looking further up. A title declared only
     * on TemplateBase itself is never read.
     */
    private static String titleOf(TemplateBase template) throws IllegalAccessException {
        for (Class<?> c = template.getClass(); c != TemplateBase.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("title");
                // The field may be private, so access checks are switched off before reading it.
                field.setAccessible(true);
                Object value = field.get(template);
                return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // No class below TemplateBase declares a title field.
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; a match counts only if
     * it is shown, meaning it and all its ancestors are visible and it is attached to a window.
     */
    static boolean shows(View view, String text) {
        // contentEquals compares against the CharSequence, which may be styled text rather than a
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The result is the match's visibility; a hidden match gives false here, and the
            // parent's loop moves on to the next child.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The first child subtree that shows the text ends the search.
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
