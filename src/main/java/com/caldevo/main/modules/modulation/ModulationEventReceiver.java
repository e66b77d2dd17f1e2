/*
 * Listens for modulation SDK results and asks VipStatusManager to refetch the VIP status when a
 * result with a negative action arrives for scene 1001 with subscene 1, 2, 3, 4 or 7. The single
 * instance is created on first use of InstanceHolder and is attached to SdkManager by register.
 */
package com.caldevo.main.modules.modulation;

import android.content.Context;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.config.listener.ModulationListener;
import com.business.modulation.sdk.support.IdFormatter;
import com.melsarix.mutually.VipStatusManager;

public class ModulationEventReceiver implements ModulationListener {

    private static class InstanceHolder {
        public static ModulationEventReceiver INSTANCE = new ModulationEventReceiver();
    }

    public static ModulationEventReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The keys are built with the same IdFormatter call that onResult uses, so matching compares
     * formatted ids.
     */
    private static final String KEY_ONE = IdFormatter.formatIdsWithCode(1001, 1, null);
    private static final String KEY_TWO = IdFormatter.formatIdsWithCode(1001, 2, null);
    private static final String KEY_THREE = IdFormatter.formatIdsWithCode(1001, 3, null);
    private static final String KEY_FOUR = IdFormatter.formatIdsWithCode(1001, 4, null);
    private static final String KEY_SEVEN = IdFormatter.formatIdsWithCode(1001, 7, null);

    public void register(Context context) {
        SdkManager.addEventListener(this);
    }

    @Override
    public void onResult(RequestParams params, ModulationPayload config) {
        // Null params and any action of zero or above are ignored. For example, scene 1001,
        // subscene 3 and action -1 trigger a fetch.
        if (params == null || params.action >= 0) {
            return;
        }

        String id = IdFormatter.formatIdsWithCode(params.scene, params.subscene, null);
        if (KEY_ONE.equals(id) || KEY_TWO.equals(id)
                || KEY_THREE.equals(id) || KEY_FOUR.equals(id)
                || KEY_SEVEN.equals(id)) {
            VipStatusManager.getInstance().fetchVipStatus();
        }
    }

}
