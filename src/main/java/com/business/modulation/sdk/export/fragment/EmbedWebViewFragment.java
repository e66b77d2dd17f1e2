/*
 * Creates web view fragments from a route URL: createFragment normalizes the URL through
 * FragmentRegistry, puts it in an Intent extra named "url" and returns a new instance carrying
 * that intent. The couldPull flag passes through setTitleBarEnabled and is returned as
 * isInViewPager.
 */
package com.business.modulation.sdk.export.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.business.modulation.sdk.export.fragment.registry.FragmentProvider;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.webview.export.WebViewExportFragment;

public class EmbedWebViewFragment extends WebViewExportFragment
        implements FragmentProvider {

    private boolean userVisible;

    @Override
    protected boolean isInViewPager() {
        return userVisible;
    }

    /**
     * Stores the flag as the isInViewPager result and does not call the superclass.
     */
    @Override
    public void setTitleBarEnabled(boolean enabled) {
        userVisible = enabled;
    }

    @Override
    public Fragment createFragment(boolean couldPull, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The normalized form is what the new fragment receives under the "url" extra.
            url = FragmentRegistry.normalizeKey(url);
            Intent intent = new Intent();
            intent.putExtra("url", url);
            EmbedWebViewFragment webViewFragment = new EmbedWebViewFragment();
            webViewFragment.setTitleBarEnabled(couldPull);
            webViewFragment.setIntent(intent);
            return webViewFragment;
        }
        return null;
    }
}
