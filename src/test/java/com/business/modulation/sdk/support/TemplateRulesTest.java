/*
 * Tests for the template SDK's rules outside any view: parsing a server answer, the cache key
 * format and the template cache, the paging counters, the shipped offline defaults, and the news
 * and favourites loaders against StandInServer. The loader tests share load, which runs
 * PageTemplateLoader or ErrcodeTemplateLoader and polls until the callback has stored its payload,
 * while scene builds the RequestParams used throughout. The After hook empties the news list so
 * article counts stay per test.
 */
package com.business.modulation.sdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvivel.pedometer.util.ContextHolder;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.counter.CounterPair;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.business.modulation.sdk.template.loader.ErrcodeTemplateLoader;
import com.business.modulation.sdk.template.loader.PageTemplateLoader;
import com.google.gson.JsonParser;
import com.tools.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.ModulationEndpoints;
import standin.StandInServer;

/** Parsing, cache keys, paging and offline defaults, and the news and favourites lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateRulesTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ContextHolder.setAppContext(app);
    }

    @After
    public void clear() {
        synchronized (ModulationEndpoints.news) {
            while (ModulationEndpoints.news.size() > 0) {
                ModulationEndpoints.news.remove(0);
            }
        }
    }

    @Test
    public void parsingKeepsKnownStylesAndRejectsAnErrorAnswer() {
        // FallbackUrlProvider wraps these params, and the parsed templates carry their scene, 1001
        // here.
        RequestParams params = scene(1001, 5, null);
        ModulationPayload payload = new ModulationPayload();
        // The answer holds a known style 1012 and an unknown 4242; only the known one survives,
        // and the payload's pageIndex comes out as 1.
        List<TemplateBase> list = TemplateParser.parseTemplates(RuntimeEnvironment.getApplication(), 0, 0,
                new FallbackUrlProvider(params), payload,
                "{\"errcode\":0,\"end_state\":1,\"data\":{\"templates\":[{\"style\":1012,\"attr\":{\"content\":\"a\"}},{\"style\":4242,\"attr\":{}}]}}");
        assertEquals(1, list.size());
        assertEquals(1012, list.get(0).templateid);
        assertEquals(1001, list.get(0).scene);
        assertEquals(1, payload.pageIndex);

        ModulationPayload failed = new ModulationPayload();
        // An errno of 3 makes the parser return null, put 3 into failed.total and still fill
        // failed.config.
        assertNull(TemplateParser.parseTemplates(RuntimeEnvironment.getApplication(), 0, 0,
                new FallbackUrlProvider(params), failed, "{\"errno\":3,\"data\":{\"templates\":[]}}"));
        assertEquals(3, failed.total);
        assertNotNull(failed.config);
    }

    @Test
    public void cacheKeyTakesTheChannelAndTheSavedListIsReadUnderIt() throws Exception {
        // The key is scene and subscene each zero-padded to eight digits, then the channel: 1001
        // becomes 00001001, 2 becomes 00000002, then ch.
        assertEquals("0000100100000002ch", IdFormatter.formatIdsWithCode(1001, 2, "ch"));
        // A null channel gives a different key, so the channel separates cache entries of the same
        // scene.
        assertNotEquals(IdFormatter.formatIdsWithCode(1001, 2, "ch"), IdFormatter.formatIdsWithCode(1001, 2, null));

        RequestParams params = scene(1001, 2, "ch");
        List<TemplateBase> list = TemplateParser.parseTemplates(RuntimeEnvironment.getApplication(), 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(),
                "{\"errno\":0,\"data\":{\"templates\":[{\"style\":1069,\"attr\":{}},{\"style\":1070,\"attr\":{}}]}}");
        String key = IdFormatter.formatIdsWithCode(1001, 2, "ch");
        // The loop below re-reads every 20 ms, up to 100 times, until the read returns a non-empty
        // list, so a write that finishes later is still seen.
        TemplateCacheRouter.getInstance().putCachedTemplates(key, list);

        List<TemplateBase> cached = null;
        for (int i = 0; i < 100 && (cached == null || cached.isEmpty()); i++) {
            Thread.sleep(20);
            cached = TemplateCacheRouter.getInstance().getCachedTemplates(key);
        }
        assertEquals(2, cached.size());
        // Templates read back from the cache are flagged local_runtime_from_cache.
        assertTrue(cached.get(0).local_runtime_from_cache);
    }

    @Test
    public void pagingCountsRefreshDownAndLoadMoreUpUntilCleared() {
        // The asserts trace the last argument: 1 steps down and 2 steps up, adjustCount returns
        // the new value while getCount returns the value the next step would give, so after -1 it
        // reports -2, and 0 reads 0.
        CounterPair.clearCounts(1001, 6);
        assertEquals(0, CounterPair.getCount(1001, 6, null, 0));
        assertEquals(-1, CounterPair.adjustCount(1001, 6, null, 1));
        assertEquals(-2, CounterPair.getCount(1001, 6, null, 1));
        assertEquals(1, CounterPair.adjustCount(1001, 6, null, 2));
        assertEquals(2, CounterPair.adjustCount(1001, 6, null, 2));

        // After the second clear both directions start over: the next load more is 1 and the next
        // refresh is -1.
        CounterPair.clearCounts(1001, 6);
        assertEquals(1, CounterPair.getCount(1001, 6, null, 2));
        assertEquals(-1, CounterPair.getCount(1001, 6, null, 1));
    }

    @Test
    public void offlineDefaultsCoverTheShippedScenesOnly() {
        // Scene 1000/1 ships five tabs, 1001/1 ships a non-empty list, and 2000/1 ships nothing.
        assertEquals(5, TemplateCache.loadTemplates(scene(1000, 1, null)).size());
        assertTrue(TemplateCache.loadTemplates(scene(1001, 1, null)).size() > 0);
        assertTrue(TemplateCache.loadTemplates(scene(2000, 1, null)).isEmpty());
    }

    @Test
    public void newsListPagesUntilTheLastArticle() throws Exception {
        StandInServer.shared();
        // Twelve articles give a first page of 10 and a last page of 2.
        for (int i = 0; i < 12; i++) {
            ModulationEndpoints.news.add(JsonParser.parseString("{\"attr\":{\"content\":{\"title\":\"article " + i
                    + "\",\"article_info\":{\"thumb_images\":[{\"url\":\"https://img.example/" + i + ".png\"}]}}}}"));
        }
        RequestParams params = scene(2000, 1, null);
        // With action 1 the first page comes back with pageIndex 0, and with action 2 the next one
        // with pageIndex 1.
        params.action = 1;
        Object[] first = load(params, false);
        assertEquals(10, ((List<?>) first[0]).size());
        assertEquals(0, ((ModulationPayload) first[1]).pageIndex);

        params.action = 2;
        Object[] second = load(params, false);
        assertEquals(2, ((List<?>) second[0]).size());
        assertEquals(1, ((ModulationPayload) second[1]).pageIndex);
    }

    @Test
    public void favouritesNeedASignedInUser() throws Exception {
        StandInServer.shared();
        // Favourites scene 2000/2 goes through ErrcodeTemplateLoader; with no signed-in user the
        // callback gets null templates and 401 in the payload's total.
        Object[] answer = load(scene(2000, 2, null), true);
        assertNull(answer[0]);
        assertEquals(401, ((ModulationPayload) answer[1]).total);
    }

    /**
     * Waits up to 300 rounds of 20 ms for the callback; the payload slot is polled because
     * templates can be null, as for favourites, and the main looper is never idled here, so the
     * callback must arrive without it.
     */
    private static Object[] load(RequestParams params, boolean favourites) throws InterruptedException {
        final Object[] answer = new Object[2];
        if (favourites) {
            ErrcodeTemplateLoader.load(RuntimeEnvironment.getApplication(), params, (url, payload, templates) -> {
                answer[0] = templates;
                answer[1] = payload;
            });
        } else {
            PageTemplateLoader.load(RuntimeEnvironment.getApplication(), params, (url, payload, templates) -> {
                answer[0] = templates;
                answer[1] = payload;
            });
        }
        for (int i = 0; i < 300 && answer[1] == null; i++) {
            Thread.sleep(20);
        }
        return answer;
    }

    /**
     * Builds request params; channel may be null.
     */
    private static RequestParams scene(int scene, int subscene, String channel) {
        RequestParams params = new RequestParams();
        params.scene = scene;
        params.subscene = subscene;
        params.channel = channel;
        return params;
    }
}
