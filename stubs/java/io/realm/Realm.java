/*
 * Stand-in for io.realm.Realm of the Realm Java database, whose native core can't run on the JVM host.
 * It does the real work in memory: one store per process, a table per class, objects copied in and
 * out, queries and deletes. Nothing is kept across processes. Only the members this project calls.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {

    private static final Map<Class<?>, List<RealmModel>> TABLES = new ConcurrentHashMap<>();

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        List<RealmModel> table = table(object.getClass());
        synchronized (table) {
            table.add(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).table = table;
        }
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /** An unmanaged copy of a stored object, field by field. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        List<RealmModel> table = table(clazz);
        synchronized (table) {
            for (RealmModel object : table) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).table = null;
                }
            }
            table.clear();
        }
    }

    private static List<RealmModel> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static Object readField(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getName());
    }
}
