package com.business.modulation.sdk.export.fragment.registry;

import android.support.v4.app.Fragment;

public interface FragmentProvider
{
    /**
     * Create fragments due to provider.
     */
    Fragment createFragment(boolean storable, String id);
}
