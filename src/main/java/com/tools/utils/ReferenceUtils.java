/*
 * Decides whether an object, held directly or through a weak reference, may still be used for UI
 * work. An object counts as alive when it is non-null and, if it is an Activity, a View whose
 * context is an Activity, or a support Fragment with an attached Activity, that Activity is
 * neither finishing nor destroyed. isAvailable and getAliveReferent apply the same checks to a
 * WeakReference: one returns a flag, the other the referent or null.
 */
package com.tools.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;

/** 考虑使用 ActivityCompat.isDestroyed(Activity) */
public class ReferenceUtils {
    /**
     * Any other non-null type counts as alive, so a plain object or a Dialog is never rejected.
     */
    private static boolean isAlive(Object obj){
        boolean alive = false;
        if(obj != null){
            alive = true;
            if(obj instanceof Activity){
                Activity activity = (Activity) obj;
                if(activity.isFinishing() || activity.isDestroyed()){
                    alive = false;
                }
            }else if(obj instanceof View){
                // A View whose context is not itself an Activity, such as a wrapper around one,
                // skips the check and counts as alive.
                if(((View) obj).getContext()!=null && ((View) obj).getContext() instanceof Activity){
                    Activity activity = (Activity) ((View) obj).getContext();
                    if(activity.isFinishing() || activity.isDestroyed()){
                        alive = false;
                    }
                }
            }else if(obj instanceof Fragment){
                // A Fragment that is not attached yet or is already detached has a null Activity
                // and is treated as alive.
                if(((Fragment) obj).getActivity()!=null){
                    Activity activity = ((Fragment) obj).getActivity();
                    if(activity.isFinishing() || activity.isDestroyed()){
                        alive = false;
                    }
                }
            }
        }
        return alive;
    }

    public static boolean isAvailable(WeakReference weakRef){
        boolean alive = false;
        // The referent is fetched again on the next line and can be cleared between the two calls,
        // which is why the result is still tested for null there.
        if(weakRef!=null && weakRef.get()!= null){
            Object obj = weakRef.get();
            alive = obj != null;
            if(obj instanceof Activity){
                Activity activity = (Activity) obj;
                if(activity.isFinishing() || activity.isDestroyed()){
                    alive = false;
                }
            }else if(obj instanceof View){
                if(((View) obj).getContext()!=null && ((View) obj).getContext() instanceof Activity){
                    Activity activity = (Activity) ((View) obj).getContext();
                    if(activity.isFinishing() || activity.isDestroyed()){
                        alive = false;
                    }
                }
            }else if(obj instanceof Fragment){
                if(((Fragment) obj).getActivity()!=null){
                    Activity activity = ((Fragment) obj).getActivity();
                    if(activity.isFinishing() || activity.isDestroyed()){
                        alive = false;
                    }
                }
            }
        }
        return alive;
    }

    /**
     * Gives weak references the isAlive name and returns exactly what isAvailable returns.
     */
    public static boolean isAlive(WeakReference weakRef){
        return isAvailable(weakRef);
    }

    /**
     * Returns a strong reference the caller can use without calling get() again; null means the
     * reference was null or cleared, or the owning Activity is finishing or destroyed.
     */
    public static Object getAliveReferent(WeakReference weakRef){
        Object referent = null;
        if(weakRef!=null && weakRef.get()!= null){
            Object obj = weakRef.get();
            if(obj != null){
                referent = obj;
                if(obj instanceof Activity){
                    Activity activity = (Activity) obj;
                    if(activity.isFinishing() || activity.isDestroyed()){
                        referent = null;
                    }
                }else if(obj instanceof View){
                    if(((View) obj).getContext()!=null && ((View) obj).getContext() instanceof Activity){
                        Activity activity = (Activity) ((View) obj).getContext();
                        if(activity.isFinishing() || activity.isDestroyed()){
                            referent = null;
                        }
                    }
                }else if(obj instanceof Fragment){
                    if(((Fragment) obj).getActivity()!=null){
                        Activity activity = ((Fragment) obj).getActivity();
                        if(activity.isFinishing() || activity.isDestroyed()){
                            referent = null;
                        }
                    }
                }
            }
        }
        return referent;
    }
}
