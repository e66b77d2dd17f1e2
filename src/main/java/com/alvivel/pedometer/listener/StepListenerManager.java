/*
 * Holds step listeners by key and pushes each new StepRecord to them on the caller's thread.
 * Listeners are held through weak references, so registering does not keep an Activity, View or
 * Fragment alive. Before each call, isActive skips listeners whose hosting Activity is finishing.
 * One process-wide instance serves behind StepListenerRegistry.
 */
package com.alvivel.pedometer.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alvivel.pedometer.data.StepRecord;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.Map;

public class StepListenerManager implements StepListenerRegistry {

	/**
	 * ConcurrentHashMap lets listeners be added or removed during notifyStepChange without
	 * ConcurrentModificationException. Entries whose referents were collected are skipped, not
	 * removed.
	 */
	private Map<String, WeakReference<StepListener>> listeners = new ConcurrentHashMap<String, WeakReference<StepListener>>();

	private static class InstanceHolder{

		private static StepListenerManager instance = new StepListenerManager();
	}

	public static StepListenerManager getInstance(){

		return InstanceHolder.instance;
	}

	private StepListenerManager(){
		
	}

	@Override
	public void addListener(String key, StepListener listener) {

		// An empty key or a null listener is ignored, and an existing key gets the new listener.
		if(!TextUtils.isEmpty(key) && (listener != null)) {

			listeners.put(key, new WeakReference<StepListener>(listener));
		}
	}

	@Override
	public void removeListener(String unionId) {

		if(!TextUtils.isEmpty(unionId)) {

			listeners.remove(unionId);
		}
	}

	@Override
	public void notifyStepChange(StepRecord record) {

		if(listeners.size() > 0) {

			Iterator<String> iterator = listeners.keySet().iterator();
			while (iterator.hasNext()) {

				String unionId = iterator.next();
				WeakReference<StepListener> listener = listeners.get(unionId);
				if (listener != null) {

					StepListener stepListener = listener.get();
					if(isActive(stepListener)) {
                        
                        stepListener.onStepChange(record);
                    }
				}
			}
		}
	}

	@Override
	public void clearListeners() {
		if(listeners.size() > 0) {
			listeners.clear();
		}
	}

    /**
     * Returns false for a collected (null) listener, a finishing Activity, a View whose Activity
     * context is finishing, or a support-library Fragment whose Activity is finishing. A View with
     * a non-Activity context, a Fragment with no Activity, and any other listener type count as
     * active.
     */
    private static boolean isActive(StepListener stepListener) {

		if (stepListener != null) {

			if (stepListener instanceof Activity) {
				return !((Activity)stepListener).isFinishing();
			}
			else if (stepListener instanceof View) {
                View v = (View) stepListener;
                if ((v.getContext() != null) && (v.getContext() instanceof Activity)) {
                    Activity activity = (Activity)v.getContext();
                    return !activity.isFinishing();
                }
            }
			else if (stepListener instanceof Fragment) {
                Fragment fragment = (Fragment) stepListener;
                if (fragment.getActivity() != null) {
                    return !fragment.getActivity().isFinishing();
                }
            }
		}
		else {

			return false;
		}

		return true;
	}
}
