/*
 * Watches fragment state events from the modulation SDK. When the fragment whose id is formatted
 * from scene 1001 and subscene 2 is entered, it requests the "health_online" red point with the
 * argument 200. The single instance comes from InstanceHolder and is attached by register; leaving
 * or destroying a fragment needs no action.
 */
package com.caldevo.main.modules.modulation;

import android.content.Context;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateDispatcher;
import com.business.redpoint.RedPointManager;

public class ModulationEventRegistrar implements FragmentStateDispatcher.FragmentStateListener {

    private static class InstanceHolder {
        public static ModulationEventRegistrar INSTANCE = new ModulationEventRegistrar();
    }

    public static ModulationEventRegistrar getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String KEY_HEALTH_ONLINE = IdFormatter.formatIdsWithCode(1001, 2, null);
    private static final String KEY_HEALTH_NOTIFY = IdFormatter.formatIdsWithCode(1001, 4, null);

    public void register(Context context) {
        SdkManager.addEventListener(this);
    }

    @Override
    public void onEnter(String id) {
        if (KEY_HEALTH_ONLINE.equals(id)) {
            RedPointManager.getInstance().requestRedPoint("health_online", 200L);
        }
    }

    @Override
    public void onLeave(String id) {

    }

    @Override
    public void onDestroy(String id) {

    }

}
