/*
 * Shared set-up for the pay tests. start() prepares the app context, router, login and the local
 * server, then empties the card and service maps of MutualPayEndpoints. card() then seeds club
 * cards on the server one by one, keyed by member number, with the fields the pay screens read.
 * Tests call start() first, so cards from a previous test never remain.
 */
package com.melsarix.mutually.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.mutually.LoginApiImpl;
import com.tools.utils.AppContext;

import org.robolectric.RuntimeEnvironment;

import standin.MutualPayEndpoints;
import standin.StandInServer;

/**
 * Set-up shared by the pay, club card, settings and login tests: the app context and routes, the
 * stand-in server, and club cards seeded on it.
 */
public final class PayTestEnv {

    /**
     * Call before card(), since it clears the maps that card() fills; returns the Robolectric
     * application for routing and assertions.
     */
    public static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // A device's ANDROID_ID, which the request headers carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        com.business.policy.Router.init(app, false);
        LoginApiImpl.getInstance().init(app);
        // The server is created after the app context, router and login are initialised.
        StandInServer.shared();
        MutualPayEndpoints.cards.clear();
        MutualPayEndpoints.services.clear();
        return app;
    }

    /** A club card (and member) on the server; state "10" is active. */
    public static JsonObject card(String memberNo, String name, String price, String state, String... services) {
        JsonObject card = new JsonObject();
        card.addProperty("member_no", memberNo);
        // The uuid is derived from the member number, so "m1" gives "p-m1".
        card.addProperty("uuid", "p-" + memberNo);
        card.addProperty("name", name);
        card.addProperty("plan_id", "plan-1");
        card.addProperty("plan_name", "少儿互助计划");
        card.addProperty("price", price);
        card.addProperty("type", 1);
        card.addProperty("state", state);
        card.addProperty("state_str", "10".equals(state) ? "保障中" : "未激活");
        card.addProperty("balance", 9.5);
        card.addProperty("balance_level", "充足");
        card.addProperty("balance_color", "#33AA55");
        JsonArray levels = new JsonArray();
        levels.add("不足");
        levels.add("充足");
        levels.add("富余");
        card.add("balance_level_list", levels);
        JsonArray ids = new JsonArray();
        for (String id : services) {
            ids.add(id);
        }
        card.add("services", ids);
        // Keyed by member number, so seeding the same number again replaces the earlier card.
        MutualPayEndpoints.cards.put(memberNo, card);
        return card;
    }


    /**
     * Only static helpers; not meant to be created.
     */
    private PayTestEnv() {
    }
}
