package com.business.modulation.sdk.view.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.business.modulation.sdk.config2.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.policy.Router;
import com.tools.utils.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J39: tapping a card opens its jump link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardClickTest {

    @Test
    public void tappingACardOpensItsJumpLink() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // The app's start sets the router up, as TypeOneInitializer does.
        Router.init(RuntimeEnvironment.getApplication(), false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject attr = new JSONObject().put("title", "会员设置")
                .put("action", "qsb://policy.app.example/main/activity/settings?from=card");
        JSONArray items = new JSONArray().put(new JSONObject().put("style", 1008).put("attr", attr));
        String body = new JSONObject().put("errno", 0).put("data", new JSONObject().put("templates", items)).toString();
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 1;
        TemplateBase template = TemplateParser.parseTemplates(activity, 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(), body).get(0);
        ContainerBase card = ContainerFactory.create(activity, template);
        LinearLayout root = new LinearLayout(activity);
        root.addView(card);
        activity.setContentView(root);

        card.findViewById(com.business.interfaces.R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.caldevo.main.modules.mine.UserEditActivity", opened.getComponent().getClassName());
        assertEquals("card", opened.getStringExtra("from"));
    }
}
