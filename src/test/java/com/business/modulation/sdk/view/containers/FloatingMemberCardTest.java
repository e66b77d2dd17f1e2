/*
 * Drives one membership card of style 1024, from a parsed server body through a tap on its gold
 * tab, and checks what lands in the shared floating-card store. The app is initialized and a user
 * signed in with a silver VIP status. The card is then built by ContainerFactory from the parsed
 * template, and an observer on FloatingCardObserver records notifications while the gold button is
 * clicked. The stored card is looked up by the scene and subscene ids set on RequestParams, so the
 * lookup must use the same pair.
 */
package com.business.modulation.sdk.view.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.export.view.EmbedListViewTest;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCard;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardDataHolder;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardObserver;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.mutually.VipStatusManager;
import com.melsarix.mutually.compat.model.MembershipInfo;
import com.melsarix.passport.PassportTestEnv;
import com.tools.utils.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * A silver member taps the gold tab of the membership card (1024): the floating member card
 * of that change is handed to the scene's list.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingMemberCardTest {

    @Test
    public void silverMemberTappingGoldHandsTheSilverToGoldCardToTheList() throws Exception {
        // A set-up activity gives the card a real context and a window to be attached to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInServer.shared();
        // Process and app initialization run before sign-in and before the VIP status is set, in
        // that order.
        ProcessInitializer.initOnce(activity.getApplication(), DeviceInfo.getInstance(), true);
        AppInitializer.initApp(activity.getApplication());
        PassportTestEnv.signIn("13800000041");
        MembershipInfo silver = new MembershipInfo();
        silver.isMember = true;
        silver.memberInfo = new MembershipInfo.MemberInfo();
        silver.memberInfo.symbol = "silver";
        // The silver symbol decides which of the two info entries the card should use when gold is
        // tapped.
        VipStatusManager.getInstance().setVipStatus(silver);

        // Both info values are JSON text inside a string, not nested objects; a gold tap by a
        // silver member should pick silver_to_gold_info.
        JSONObject attr = new JSONObject().put("title", "会员特价")
                .put("silver_to_silver_info", "{\"image\":\"https://img.example/silver.png\",\"action\":\"https://m.example/silver\"}")
                .put("silver_to_gold_info", "{\"image\":\"https://img.example/gold.png\",\"action\":\"https://m.example/gold\"}");
        String body = new JSONObject().put("errno", 0).put("data", new JSONObject().put("templates",
                new JSONArray().put(new JSONObject().put("style", 1024).put("attr", attr)))).toString();
        RequestParams params = new RequestParams();
        params.scene = 1002;
        params.subscene = 5;
        // The lookup key further down reuses these two numbers: scene 1002, subscene 5.
        List<TemplateBase> templates = TemplateParser.parseTemplates(activity, 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(), body);
        // The card is made the content view so its buttons are attached and can be clicked.
        ViewGroup card = ContainerFactory.create(activity, templates.get(0));
        activity.setContentView(card);

        List<String> changes = new ArrayList<>();
        // Registered after the card is built and before the click, so only notifications caused by
        // the click are recorded.
        FloatingCardObserver.getInstance().register(() -> changes.add("changed"));
        Button gold = EmbedListViewTest.find(card, Button.class, "金卡");
        // The silver tab must exist too, which shows the lookup by text found the pair of tabs and
        // not some other button.
        assertTrue(EmbedListViewTest.find(card, Button.class, "银卡") != null);
        gold.performClick();

        // Keyed by the same 1002 and 5 given to RequestParams; any other pair would look up a
        // different entry.
        FloatingCard floating = FloatingCardDataHolder.getInstance().get(IdFormatter.formatIds(1002, 5));
        assertEquals("https://img.example/gold.png", floating.image);
        assertEquals("https://m.example/gold", floating.action);
        // Exactly one entry: the click notifies the observer once, not zero or several times.
        assertEquals(List.of("changed"), changes);
    }
}
