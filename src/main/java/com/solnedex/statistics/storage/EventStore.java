/*
 * Stores statistics Event records in the global Realm through static methods: save and saveAll
 * write copies, getByUid and getAll return copies detached from Realm, and deleteByUid, deleteAll
 * and clearAll remove records. Each call gets its own Realm from RealmFactory, runs its work
 * inside one transaction, and closes the realm before returning. Calls share no state other than
 * the database. Every object handed back is unmanaged, so callers can keep using it after the
 * realm is closed.
 */
package com.solnedex.statistics.storage;

import android.text.TextUtils;

import com.solnedex.realm.RealmFactory;
import com.solnedex.realm.stat.Event;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件存储
 */
public class EventStore {

    /**
     * 保存事件记录
     */
    public static void save(Event event) {
        // The realm is closed in finally, so it is released even when a step between beginTransaction() and commitTransaction()
        // throws. Every method in this class follows the same shape.
        Realm realm = RealmFactory.getInstance().getGlobalRealm();
        try {
            realm.beginTransaction();
            // copyToRealm stores a managed copy of what it receives; the object it is given stays
            // unmanaged.
            realm.copyToRealm(event.copyInstance());
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * 保存事件列表
     */
    public static void saveAll(List<Event> events) {
        // A null or empty list returns at once, without opening a realm.
        if (events != null && events.size() > 0) {
            Realm realm = RealmFactory.getInstance().getGlobalRealm();
            try {
                // All events are inserted in a single transaction, so the whole list is committed
                // together.
                realm.beginTransaction();
                for (Event event : events) {
                    realm.copyToRealm(event.copyInstance());
                }
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        }
    }

    /**
     * 根据uid获取事件，不存在时返回null
     */
    public static Event getByUid(String uid) {
        Event result = null;
        Realm realm = RealmFactory.getInstance().getGlobalRealm();
        try {
            // The lookup runs inside a transaction even though it writes nothing.
            realm.beginTransaction();
            Event storedEvent = realm.where(Event.class).equalTo("uid", uid)
                    .findFirst();
            if (storedEvent != null) {
                // copyFromRealm detaches the record, so the result stays readable after
                // realm.close() below.
                result = realm.copyFromRealm(storedEvent);
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
        // Returns null when no stored record has this uid.
        return result != null ? result.copyInstance() : null;
    }

    /**
     * 获取所有事件列表
     */
    public static List<Event> getAll() {
        // Never returns null: an empty list means no stored events. Entries that are null, before
        // or after realm.copyFromRealm(), are left out.
        List<Event> events = new ArrayList<Event>();
        Realm realm = RealmFactory.getInstance().getGlobalRealm();
        try {
            realm.beginTransaction();
            RealmResults<Event> storedEvents =
                    realm.where(Event.class)
                            .findAll();
            if (storedEvents != null && storedEvents.size() > 0) {
                for (Event event : storedEvents) {
                    if (event != null) {
                        // Each managed record is detached before close, because managed objects
                        // become unusable once their realm is closed.
                        event = realm.copyFromRealm(event);
                        if (event != null) {
                            events.add(event.copyInstance());
                        }
                    }
                }
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
        return events;
    }

    /**
     * 根据uid删除事件
     */
    public static void deleteByUid(String uid) {
        Realm realm = RealmFactory.getInstance().getGlobalRealm();
        try {
            realm.beginTransaction();
            Event storedEvent = realm.where(Event.class).equalTo("uid", uid)
                    .findFirst();
            // An unknown uid is a no-op, not an error.
            if (storedEvent != null) {
                storedEvent.deleteFromRealm();
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * 删除列表对应的事件
     */
    public static void deleteAll(List<Event> events) {
        if (events != null && events.size() > 0) {
            Realm realm = RealmFactory.getInstance().getGlobalRealm();
            try {
                realm.beginTransaction();
                for (Event event : events) {
                    // Null entries and entries with an empty uid are skipped. For each entry,
                    // findFirst removes at most one stored record, so two records sharing a uid
                    // need two list entries to both go.
                    if (event != null && !TextUtils.isEmpty(event.getUid())) {
                        Event storedEvent = realm.where(Event.class)
                                .equalTo("uid", event.getUid())
                                .findFirst();
                        if (storedEvent != null) {
                            storedEvent.deleteFromRealm();
                        }
                    }
                }
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        }
    }

    /**
     * 清空所有事件
     */
    public static void clearAll() {
        Realm realm = RealmFactory.getInstance().getGlobalRealm();
        try {
            realm.beginTransaction();
            // Deletes every stored Event, whatever its uid.
            realm.delete(Event.class);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }
}
