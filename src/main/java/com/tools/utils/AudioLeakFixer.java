/*
 * Cuts the link between an activity's cached AudioManager and its context using reflection. It
 * unwraps one level of ContextWrapper from the base context and reads that object's mServiceCache
 * field. When the cache is an ArrayList, it clears the first AudioManager slot and that manager's
 * mContext, then stops. Any failure is swallowed and printed only in debug mode.
 */
package com.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;

import com.tools.utils.reflect.ClassUtil;

import java.util.ArrayList;

public class AudioLeakFixer {
    @SuppressWarnings("unchecked")
    public static void fixAudioManagerLeak(Activity context) {
        if (context == null) {
            return;
        }

        try {
            Context baseContext = context.getBaseContext();
            // Only a single extra wrapper layer is removed; deeper wrapping leaves the outer
            // wrapper in use.
            if ((baseContext instanceof ContextWrapper)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            if (baseContext != null) {
                Object map = ClassUtil.getField(baseContext, "mServiceCache").get(baseContext);
                if (map == null)
                    return;
                // Caches of any other type are left untouched.
                if ((map instanceof ArrayList)) {
                    ArrayList<Object> list = (ArrayList<Object>) map;
                    int len = list.size();
                    for (int i = 0; i < len; ++i) {
                        Object cacheObj = list.get(i);
                        if (cacheObj != null) {
                            if ((cacheObj instanceof AudioManager)) {
                                list.set(i, null);
                                ClassUtil.setField(
                                        cacheObj, "mContext", null);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            if (LogUtils2.isDebug())
                throwable.printStackTrace();
        }
    }
}
