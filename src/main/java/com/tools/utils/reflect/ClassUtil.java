package com.tools.utils.reflect;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

/**
 * Reflection helpers. Lookups that fail return null rather than throw.
 */
public class ClassUtil {

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The field of that name declared by the object's class or one of its superclasses, made
     * accessible; null when there is none.
     */
    public static Field getField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Throwable e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Returns false when the field is missing or can't be set.
     */
    public static boolean setField(Object object, String fieldName, Object value) {
        Field field = getField(object, fieldName);
        if (field == null) {
            return false;
        }
        try {
            field.set(object, value);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The running application, read from ActivityThread; null when it can't be read.
     */
    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
