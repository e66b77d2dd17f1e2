/*
 * Relays drawer and goods events between page code and a GiftExchangeListView. setRootView must
 * come before show. show builds the view on first use with the head and scene data current at that
 * moment, sets items and offset, re-adds it to the root and starts opening, while expand starts
 * closing. On CLOSED, every live listener in the weak registry and then the single close listener
 * receive the head before the view is let go, so the next show builds a new one. Refresh and
 * exchange-success notices each go to one plain listener, which each setter replaces.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.bean.BalanceRecord;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton owning at most one drawer view. It attaches the view to the root from
 * setRootView and drops it when the view reports CLOSED.
 */
public class StepGiftManager implements GiftExchangeListView.OnStateChangeListener, StepGiftController {

    private static StepGiftManager instance;

    /**
     * Null before the first show and after each close; getState returns -1 at those times.
     */
    private GiftExchangeListView listView;
    private ViewGroup rootView;
    private RefreshGoodsListener refreshListener;
    private GoodsExchangeListener goodsListener;
    private StepGiftClickListener clickListener;
    private CloseStepGiftListener closeListener;
    private RequestParams sceneData;
    /**
     * Weak values never keep a page alive, but collected entries stay until they are unregistered
     * or cleared.
     */
    private Map<String, WeakReference<CloseStepGiftListener>> registry = new HashMap<>();

    private StepGiftManager() {

    }

    public static StepGiftManager getInstance() {
        if (instance == null) {
            synchronized (StepGiftManager.class) {
                if (instance == null) {
                    instance = new StepGiftManager();
                }
            }
        }
        return instance;
    }

    public void setRefreshListener(RefreshGoodsListener listener) {
        refreshListener = listener;
    }

    public void notifyRefreshGoods() {
        if (refreshListener != null) {
            refreshListener.onRefreshGoodsList();
        }
    }

    public void setGoodsListener(GoodsExchangeListener listener) {
        goodsListener = listener;
    }

    public void notifyGoodsExchangeSuccess(BalanceRecord record) {
        if (goodsListener != null) {
            goodsListener.onGoodsExchangeSuccess(record);
        }
    }

    @Override
    public void setClickListener(StepGiftClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setCloseListener(CloseStepGiftListener listener) {
        closeListener = listener;
    }

    public void registerListener(String eventKey, String key, CloseStepGiftListener listener) {
        // Example: eventKey "home" with key "A" gives "homeA", while an empty or null key leaves
        // just eventKey. A repeated id replaces the earlier listener.
        String id = !TextUtils.isEmpty(key) ? "" + eventKey + key : eventKey;
        WeakReference<CloseStepGiftListener> weakCallback = new WeakReference<>(listener);
        registry.put(id, weakCallback);
    }

    public void notifyCloseStepGift(View v) {
        if (registry.size() > 0) {
            Set<String> keys = registry.keySet();
            for (String id : keys) {
                WeakReference<CloseStepGiftListener> weakCallback = registry.get(id);
                if (weakCallback != null) {
                    CloseStepGiftListener listener = weakCallback.get();
                    // Collected or finishing listeners are skipped but stay in the map.
                    if (isAlive(listener)) {
                        listener.onCloseStepGift(v);
                    }
                }
            }
        }
    }

    private static boolean isAlive(CloseStepGiftListener callback) {
        if (callback == null) return false;

        if (callback instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) callback;
            return !activity.isFinishing();
        } else if (callback instanceof android.view.View) {
            android.view.View v = (android.view.View) callback;
            if (v.getContext() != null && v.getContext() instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) v.getContext();
                return !activity.isFinishing();
            }
        }
        if (callback instanceof Fragment) {
            Fragment fragment = (Fragment) callback;
            if (fragment.getActivity() != null) {
                return !fragment.getActivity().isFinishing();
            }
        }
        // 默认：仅检查弱引用是否存活（callback != null）
        return true;
    }

    /**
     * Rebuilds the id the same way registerListener does. An empty id removes nothing, so such an
     * entry can leave only through clearListeners.
     */
    public void unregisterListener(String eventKey, String key) {
        if (!TextUtils.isEmpty(key)) {
            eventKey += key;
        }
        if (!TextUtils.isEmpty(eventKey)) {
            if (registry.containsKey(eventKey)) {
                registry.remove(eventKey);
            }
        }
    }

    public void clearListeners() {
        if (registry != null && !registry.isEmpty()) {
            registry.clear();
        }
    }

    @Override
    public void setRootView(ViewGroup vg) {
        // Null is rejected at once, because show needs this root both to host the view and to
        // supply its Context.
        if (vg == null) {
            throw new NullPointerException("rootView can`t be null");
        }
        rootView = vg;
    }

    @Override
    public void show(View head, List<TemplateBase> template) {
        if (rootView == null) {
            throw new NullPointerException("rootView can`t be null,you should call setRootView(ViewGroup) at first");
        }
        // The head and scene data are read only when the view is created; later calls reuse that
        // view.
        if (listView == null) {
            listView = new GiftExchangeListView(rootView.getContext());
            listView.setOnStateChangeListener(this);
            listView.setHead(head);
            listView.setSceneCommData(sceneData);
        }
        listView.setItems(template);
        // The float is truncated, so 12.7 becomes 12 px.
        listView.setSelectionFromTop((int) scrollOffset);
        // Removing first keeps the view from being added twice and makes it the root's last child.
        rootView.removeView(listView);
        rootView.addView(listView);
        // Opening starts only from STATE_IDLE, so showing the drawer again does not restart the
        // animation.
        listView.collapse();
    }

    @Override
    public void expand() {
        // Closing starts only from STATE_OPENED; in any other state this does nothing.
        if (listView != null) {
            listView.expand();
        }
    }

    private void removeView2() {
        if (listView != null && rootView != null) {
            rootView.removeView(listView);
            listView = null;
        }
    }

    @Override
    public void onStateChanged(View head, int currentState) {
        // Only STATE_CLOSED is acted on. Registry listeners run first, then the close listener,
        // then removeView2, so every listener runs while the drawer is still in the root.
        switch (currentState) {
            case GiftExchangeListView.STATE_CLOSED:
            notifyCloseStepGift(head);
            if (closeListener != null) {
                closeListener.onCloseStepGift(head);
            }
            removeView2();
            break;
        }
    }

    public void updateItems(List<TemplateBase> template) {
        // Items change only while the drawer is fully open; in any other state the call is
        // dropped.
        if (listView != null && getState() == GiftExchangeListView.STATE_OPENED) {
            listView.setItems(template);
        }
    }

    public int getState() {
        if (listView != null) {
            return listView.getCurrentState();
        }
        return -1;
    }

    private float scrollOffset;

    public void setScrollOffset(float offset) {
        scrollOffset = offset;
    }

    /**
     * Used only by a drawer created after this call, since show passes the data on when it creates
     * the view.
     */
    public void setSceneData(RequestParams data) {
        sceneData = data;
    }
}
