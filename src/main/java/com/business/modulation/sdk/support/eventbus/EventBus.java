/*
 * Routes string-tagged events to receivers held weakly in one static map, keyed by who, or by who
 * followed by base when base is non-null. register stores or replaces a receiver and unregister
 * drops it. post hands the event to every matching receiver, while postSync stops at the first
 * receiver that returns true. Matching is by key prefix, so a post without base reaches every key
 * that starts with who. Both walks drop entries whose receiver was collected or that isAlive
 * rejects.
 */
package com.business.modulation.sdk.support.eventbus;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventBus {
    /**
     * Action strings handed to receivers as the action argument; FragmentStateTracker posts the
     * FRAGMENT_ ones and ScrollThrottle posts the SCROLL_ ones.
     */
    public static final String FRAGMENT_ENTER = "method_call_on_fragment_enter";
    public static final String FRAGMENT_LEAVE = "method_call_on_fragment_leave";
    public static final String FRAGMENT_DESTROY = "method_call_on_fragment_destory";
    public static final String MSG_TO_CONTAINER = "method_call_on_msg_to_container";
    public static final String MSG_TO_FRAGMENT = "method_call_on_msg_to_fragment";
    public static final String MSG_FRAGMENT_TO_CONTAINER = "method_call_on_msg_fragment_to_container";
    public static final String REMOVE_TEMPLATE = "method_remove_template";
    public static final String TEMPLATE_UNIQUE_ID = "key_template_uniqueid";
    public static final String SCROLL_CHANGED = "method_call_on_scroll_changed";
    public static final String SCROLL_STATE_CHANGED = "method_call_on_scroll_state_changed";
    public static final String PAGE_SELECTED = "method_call_on_page_SELECTED";
    public static final String PAGE_SCROLL_STATE_CHANGED = "method_call_on_page_scroll_state_changed";
    /**
     * Weak values let a receiver be collected without unregistering, and its entry stays until a
     * later walk removes it. Receivers must not call register or unregister from onNotify, because
     * the map is being iterated at that moment.
     */
    private static final Map<String, WeakReference<EventReceiver>> receivers = new HashMap();

    public EventBus() {
    }

    /**
     * A second register with the same who and base replaces the earlier receiver. Example: who
     * "feed" with base "_2" gives the key "feed_2", and with base null gives "feed".
     */
    public static void register(String who, String base, EventReceiver eventReceiver) {
        String identifier = base != null ? who + base : who;
        receivers.put(identifier, new WeakReference(eventReceiver));
    }

    public static void unregister(String who, String base) {
        String identifier = base != null ? who + base : who;
        receivers.remove(identifier);
    }

    // Notifies every live receiver whose key starts with the identifier; dead receivers are pruned.
    public static void post(String who, String action, String base, String key, Bundle params) {
        // Example: post("feed", ..., null, ...) reaches the keys "feed" and "feed_2", while
        // post("feed", ..., "_2", ...) reaches "feed_2" but not "feed".
        String identifier = base != null ? who + base : who;
        Iterator iterator = receivers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<EventReceiver>> entry = (Map.Entry) iterator.next();
            WeakReference<EventReceiver> receiverRef = (WeakReference) entry.getValue();
            if (receiverRef != null) {
                EventReceiver receiver = receiverRef.get();
                if (receiver != null && isAlive(receiver)) {
                    String registeredKey = entry.getKey();
                    // An empty key or an empty identifier never matches, so a post with an empty
                    // who and a null base notifies nobody.
                    if (!TextUtils.isEmpty(registeredKey) && !TextUtils.isEmpty(identifier) && registeredKey.startsWith(identifier)) {
                        receiver.onNotify(action, base, key, params);
                    }
                } else {
                    // Removing through the iterator keeps the walk valid; an entry whose reference
                    // itself is null is skipped and left in the map.
                    iterator.remove();
                }
            }
        }

    }

    // Stops at the first receiver that reports the event as handled.
    public static boolean postSync(String who, String action, String base, String key, Bundle params) {
        String identifier = base != null ? who + base : who;
        Iterator iterator = receivers.entrySet().iterator();

        // The inner do-while skips entries with a null reference. The outer loop ends only by
        // returning, and it returns false once the iterator runs out with no receiver claiming the
        // event.
        while (true) {
            Map.Entry entry;
            WeakReference receiverRef;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                entry = (Map.Entry) iterator.next();
                receiverRef = (WeakReference) entry.getValue();
            } while (receiverRef == null);

            EventReceiver receiver = (EventReceiver) receiverRef.get();
            if (receiver != null && isAlive(receiver)) {
                String registeredKey = (String) entry.getKey();
                // HashMap order is unspecified, so when several keys match, it is not defined
                // which receiver is asked first and therefore which one claims the event.
                if (!TextUtils.isEmpty(registeredKey) && registeredKey.startsWith(identifier) && receiver.onNotifySync(action, base, key, params)) {
                    return true;
                }
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Counts a receiver as alive unless it is a finishing Activity, a View whose context is a
     * finishing Activity, or a Fragment attached to a finishing Activity. Anything else, including
     * a detached Fragment, counts as alive.
     */
    private static boolean isAlive(EventReceiver receiverSource) {
        if (receiverSource != null) {
            if (receiverSource instanceof Activity) {
                return !((Activity) receiverSource).isFinishing();
            } else {
                if (receiverSource instanceof View) {
                    View view = (View) receiverSource;
                    if (view.getContext() != null && view.getContext() instanceof Activity) {
                        return !((Activity) view.getContext()).isFinishing();
                    }
                }

                return receiverSource instanceof Fragment && ((Fragment) receiverSource).getActivity() != null ? !((Fragment) receiverSource).getActivity().isFinishing() : true;
            }
        } else {
            return false;
        }
    }
}
